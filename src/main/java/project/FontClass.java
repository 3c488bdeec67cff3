/*
 * Draws text with the current system font of the Graphics in a colour picked by index.
 */
package project;

import javax.microedition.lcdui.Graphics;

public class FontClass {

    /**
     * 0 highlights the selected pause-menu row, 1 is light text on the dark screens, 2 is grey
     * and 3 is dark text on the white loading screens.
     */
    int colours[] = {0xFFCC00, 0xFFFFFF, 0x999999, 0x000000};
    int colour = 0xFFFFFF;

    public void setColor(int index) {
        colour = colours[index];
    }

    public void drawString(Graphics g, String s, int x, int y, int anchor) {
        g.setColor(colour);
        g.drawString(s, x, y, anchor);
    }
}
