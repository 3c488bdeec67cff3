/*
 * Walks through Intro's start-up, main menu, option rows and info pages by key presses on the
 * shared MIDlet, checking OneManArmy.state, Intro's fields and painted pixels. decodeUnicode is
 * checked on its own, without the emulator.
 */
package project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static project.Phone.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class IntroTest {

    @Test
    public void startUpShowsBarsSoundPromptIntroAndMenu() throws Exception {
        OneManArmy midlet = start();
        // The MIDlet may already be past start-up from an earlier test in the same JVM, so state 0
        // is set and Intro is shown again.
        OneManArmy.state = 0;
        midlet.display.setCurrent(midlet.intro);
        waitFor(10);
        waitFor(101);
        // At state 101, STAR gives sound 0, which the menu later shows as "Sound On"; POUND gives
        // sound 1, shown as "Sound Off".
        press(STAR);
        assertEquals(1, OneManArmy.state);
        assertEquals(0, midlet.sound);
        press(FIRE);
        waitFor(2);
        assertEquals("Sound On", midlet.intro.menu[2]);

        OneManArmy.state = 101;
        press(POUND);
        assertEquals(1, OneManArmy.state);
        assertEquals(1, midlet.sound);
        assertEquals("Sound Off", midlet.intro.menu[2]);
    }

    @Test
    public void menuWrapsAndSetsVolumeAndSound() throws Exception {
        Intro intro = menu().intro;
        intro.menuSelectIndex = 0;
        // The menu has rows 0 to 5 and wraps: UP from 0 gives 5, and three DOWNs then go to 0, 1
        // and 2.
        press(UP);
        assertEquals(5, intro.menuSelectIndex);
        press(DOWN, DOWN, DOWN);
        assertEquals(2, intro.menuSelectIndex);

        intro.menu[2] = "Sound On";
        Phone.midlet.sound = 0;
        intro.setlevel = 5;
        // 5 + 1 - 1 - 1 leaves volume level 3.
        press(RIGHT, LEFT, LEFT);
        assertEquals(3, intro.setlevel);
        Image screen = screen();
        // At level 3 the filled part of the bar is expected to end at barX + 14, with the grey
        // rest starting one pixel further on.
        int barX = Phone.midlet.w / 2 + 58;
        assertEquals(0x30C030, pixel(screen, barX + 14, 130));
        assertEquals(0x505050, pixel(screen, barX + 15, 130));

        // Fire on the sound row flips both the label and midlet.sound.
        press(FIRE);
        assertEquals("Sound Off", intro.menu[2]);
        assertEquals(1, Phone.midlet.sound);
        press(FIRE);
        assertEquals("Sound On", intro.menu[2]);
        assertEquals(0, Phone.midlet.sound);
    }

    @Test
    public void infoPagesOpenTurnAndGoBack() throws Exception {
        Intro intro = menu().intro;
        intro.menuSelectIndex = 1;
        press(FIRE);
        assertEquals(21, OneManArmy.state);
        screen();
        assertEquals(1, intro.page);
        press(DOWN, DOWN);
        screen();
        assertEquals(2, intro.page);
        press(POUND);
        assertEquals(2, OneManArmy.state);

        // Rows 3 and 4 open states 23 and 24; fire on 23 and POUND on 24 each return to the menu,
        // state 2.
        intro.menuSelectIndex = 3;
        press(FIRE);
        assertEquals(23, OneManArmy.state);
        screen();
        press(FIRE);
        assertEquals(2, OneManArmy.state);

        intro.menuSelectIndex = 4;
        press(FIRE);
        assertEquals(24, OneManArmy.state);
        screen();
        press(POUND);
        assertEquals(2, OneManArmy.state);
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        OneManArmy midlet = menu();
        exitFromMenu();
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
        // destroyApp sets thread to null, which ends OneManArmy's repaint loop.
        assertNull(midlet.thread);
    }

    @Test
    public void decodeUnicodeTurnsEscapesIntoCharacters() {
        // Each backslash-u with four hex digits becomes one character, so the escape for A
        // followed by b reads Ab; text without escapes comes back unchanged.
        assertEquals("Jos\u00e9 Ab", Intro.decodeUnicode("Jos\\u00e9 \\u0041b"));
        assertEquals("\u00c5land", Intro.decodeUnicode("\\u00c5land"));
        assertEquals("plain", Intro.decodeUnicode("plain"));
    }
}
