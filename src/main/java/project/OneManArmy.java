/*
 * The MIDlet that the phone starts. It creates the screens once, hands the saved local score
 * record to Intro, and runs the thread that repaints Intro about every 100 ms, since Intro's
 * loading bars and timed splashes advance one step per paint. The screen selector is the static
 * state field that Intro and the game canvas read and write.
 */
package project;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class OneManArmy extends MIDlet implements Runnable {

    static int state;
    Display display;
    Intro intro;
    Game game;
    EnterName entername;
    /**
     * Score-submission screen of state 11; the same form as entername.
     */
    EnterName subPts;
    Enranpture enranpture;
    /**
     * 0 means sound on, 1 sound off.
     */
    int sound;
    int w, h;
    Font pSmall;
    FontClass font;
    /**
     * Extra info kept in the saved score record between '$' and the level digit.
     */
    String infostr = "";
    /**
     * The repaint thread; set to null to stop it.
     */
    Thread thread;

    /**
     * Creates the screens on the first call. A later call comes back from pauseApp: a game that
     * was running waits in state 18, anything else starts again through the ad splash 8888 when
     * ads are on.
     */
    public void startApp() {
        if (display == null) {
            display = Display.getDisplay(this);
            pSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            font = new FontClass();
            enranpture = new Enranpture();
            intro = new Intro(this);
            w = intro.getWidth();
            h = intro.getHeight();
            game = new Game(this);
            entername = new EnterName(this);
            subPts = entername;
            try {
                RecordStore rs = RecordStore.openRecordStore(EnterName.STORE, true);
                if (rs.getNumRecords() > 0) {
                    intro.loadGamedata(new String(rs.getRecord(1)));
                }
                rs.closeRecordStore();
            } catch (Exception e) {
                e.printStackTrace();
            }
            state = 0;
            thread = new Thread(this);
            thread.start();
        } else if (state != 18 && enranpture.gprs == 1) {
            state = 8888;
        }
        display.setCurrent(intro);
    }

    /**
     * A pause during the game (a phone call, say) stops the game and leaves state 18, which keeps
     * the score and offers "Continue" on the menu.
     */
    public void pauseApp() {
        if (display.getCurrent() == game) {
            game.checkPause = true;
            state = 18;
        }
    }

    public void destroyApp(boolean unconditional) {
        thread = null;
        game.checkRun = false;
    }

    public void run() {
        while (thread == Thread.currentThread()) {
            if (display.getCurrent() == intro) {
                intro.repaintScreen();
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }
}
