package project;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator's headless emulator, once per JVM, and drives it as a player
 * would: keys go to the current canvas on the emulator's event thread, and the MIDlet's own
 * thread repaints Intro. A MIDlet that has exited is started again in the same emulator, so the
 * record store stays.
 */
class Phone {
    static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, STAR = 42, POUND = 35;
    static OneManArmy midlet;

    static OneManArmy start() throws Exception {
        if (MIDletBridge.getMicroEmulator() == null) {
            Headless.main(new String[] {"--device", "phone/device.xml", "--rms", "memory", "--appclassloader", "system",
                    "project.OneManArmy"});
        } else if (MIDletBridge.getCurrentMIDlet() != midlet) {
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
        midlet = (OneManArmy) MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    /**
     * Starts the MIDlet if needed and goes to the main menu through state 11112. The state is set
     * before Intro is shown, as the game does, so no paint of the old state comes in between.
     */
    static OneManArmy menu() throws Exception {
        start();
        OneManArmy.state = 11112;
        midlet.display.setCurrent(midlet.intro);
        waitFor(2);
        return midlet;
    }

    /**
     * Runs r on the emulator's event thread, as the phone runs key events and paints; gives up
     * after 5 s, since a MIDlet that has exited runs nothing more.
     */
    static void serially(Runnable r) throws InterruptedException {
        final boolean[] done = {false};
        midlet.display.callSerially(() -> {
            r.run();
            synchronized (done) {
                done[0] = true;
                done.notify();
            }
        });
        synchronized (done) {
            if (!done[0]) {
                done.wait(5000);
            }
        }
    }

    static void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            Canvas canvas = (Canvas) midlet.display.getCurrent();
            serially(() -> {
                if (canvas == midlet.intro) {
                    midlet.intro.keyPressed(key);
                } else {
                    midlet.game.keyPressed(key);
                }
            });
            serially(() -> { });
        }
    }

    /** Paints Intro's current screen into an image. */
    static Image screen() throws InterruptedException {
        Image image = Image.createImage(240, 320);
        serially(() -> midlet.intro.paint(image.getGraphics()));
        return image;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    static void waitFor(int state) throws InterruptedException {
        for (int i = 0; i < 200 && OneManArmy.state != state; i++) {
            Thread.sleep(50);
        }
        assertEquals(state, OneManArmy.state);
    }

    static void waitForScreen(Object screen) throws InterruptedException {
        for (int i = 0; i < 200 && midlet.display.getCurrent() != screen; i++) {
            Thread.sleep(50);
        }
        assertEquals(screen, midlet.display.getCurrent());
    }

    /** Exits from the main menu's last row and waits until the emulator has dropped the MIDlet. */
    static void exitFromMenu() throws Exception {
        midlet.intro.menuSelectIndex = 5;
        press(FIRE);
        for (int i = 0; i < 200 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            Thread.sleep(50);
        }
    }
}
