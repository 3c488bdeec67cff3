/*
 * Drives the shooter through Phone's helpers: each test reaches the game canvas from Intro's menu,
 * sets Game's fields directly to set up a case, then presses keys and checks Game's fields and
 * OneManArmy.state. gprs is set for each game, since it picks between the hand-back states used
 * with and without a data connection.
 */
package project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static project.Phone.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameTest {

    /** Starts a new game from the menu's first row, through the splash and the story. */
    static Game newGame(String label, int gprs) throws Exception {
        OneManArmy midlet = menu();
        midlet.enranpture.gprs = gprs;
        // Row 0's label decides where the first fire leads; once state 20 is reached, a second
        // fire shows the canvas.
        midlet.intro.menu[0] = label;
        midlet.intro.menuSelectIndex = 0;
        press(FIRE);
        waitFor(20);
        press(FIRE);
        waitForScreen(midlet.game);
        return midlet.game;
    }

    /** Puts enemy 0 under the cross hairs. */
    static void enemyAtCrossHairs(Game game) {
        // Offsets of 4 put the cross hairs inside the 16 by 24 box that shoot tests. Age 0 gives
        // about 93 ticks at level 1 before the enemy shoots, since the limit is 100 - 8 = 92.
        game.ex[0] = game.cx - 4;
        game.ey[0] = game.cy - 4;
        game.age[0] = 0;
    }

    @Test
    public void newGameAimsShootsScoresAndChangesLevel() throws Exception {
        OneManArmy midlet = menu();
        midlet.enranpture.gprs = 1;
        midlet.intro.menu[0] = "Play Again";
        midlet.intro.menuSelectIndex = 0;
        int ads = midlet.enranpture.adcount;
        press(FIRE);
        // With gprs 1 and "Play Again", the first fire gives state 88888 at once.
        assertEquals(88888, OneManArmy.state);
        waitFor(20);
        screen();
        press(DOWN, DOWN);
        screen();
        assertEquals(3, midlet.intro.page);
        press(FIRE);
        waitForScreen(midlet.game);
        Game game = midlet.game;
        assertEquals(1, game.levelgame);
        assertEquals(0, game.score);
        assertEquals(20, game.levelchange);
        assertEquals(ads + 1, midlet.enranpture.adcount);

        int x = game.cx, y = game.cy;
        // '6' and LEFT cancel out and '2' moves up 8; from the centre of the screen no clamp
        // applies.
        press('6', '2', LEFT);
        assertEquals(x, game.cx);
        assertEquals(y - 8, game.cy);
        enemyAtCrossHairs(game);
        press('5');
        // A level-1 hit adds 10 * 1 to score, takes levelchange from 20 to 19 and empties slot 0.
        assertEquals(10, game.score);
        assertEquals(19, game.levelchange);
        assertEquals(-1, game.age[0]);

        // With one kill left, this hit moves the game to level 2; FIRE (-5) shoots like '5'.
        game.levelchange = 1;
        enemyAtCrossHairs(game);
        press(FIRE);
        assertEquals(2, game.levelgame);
        assertEquals(20, game.levelchange);
    }

    @Test
    public void gameEndsWhenHealthRunsOutOrLastLevelIsCleared() throws Exception {
        Game game = newGame("Start Game", 1);
        // Health 10 and an age far past the limit make the next tick end the game with state 17.
        // Intro is expected to reach state 9, and then fire opens the submit prompt, state 13.
        game.health = 10;
        game.age[0] = 1000;
        waitFor(9);
        press(FIRE);
        assertEquals(13, OneManArmy.state);

        game = newGame("Start Game", 0);
        game.score = 900;
        game.health = 10;
        game.age[0] = 1000;
        // Without gprs the game hands back 16, and the 900 is expected at the top of the local
        // table under the default name "E".
        waitFor(2);
        Intro intro = Phone.midlet.intro;
        assertEquals("Play Again", intro.menu[0]);
        assertEquals("E", intro.str1[0]);
        assertEquals(900, intro.scr1[0]);

        game = newGame("Start Game", 1);
        game.levelgame = 9;
        game.levelchange = 1;
        enemyAtCrossHairs(game);
        press(FIRE);
        waitFor(910);
        press(FIRE);
        assertEquals(13, OneManArmy.state);
    }

    @Test
    public void pauseAndContinueKeepTheGameAndNewGameStartsOver() throws Exception {
        Game game = newGame("Start Game", 1);
        // Score 30 and level 2 keep showNotify from starting the game over when the canvas is
        // shown again.
        game.score = 30;
        game.levelgame = 2;
        press(STAR);
        assertEquals(100, OneManArmy.state);
        Intro intro = Phone.midlet.intro;
        intro.pauseMenuSelectIndex = 0;
        press(FIRE);
        waitForScreen(game);
        assertEquals(30, game.score);
        assertEquals(2, game.levelgame);

        press(POUND);
        waitFor(2);
        assertEquals("Continue", intro.menu[0]);
        intro.menuSelectIndex = 0;
        press(FIRE);
        waitForScreen(game);
        assertEquals(30, game.score);
        assertEquals(2, game.levelgame);

        Phone.midlet.pauseApp();
        assertEquals(18, OneManArmy.state);
        Phone.midlet.startApp();
        waitFor(2);
        assertEquals("Continue", intro.menu[0]);
        press(FIRE);
        waitForScreen(game);

        press(STAR, DOWN, FIRE);
        waitFor(20);
        press(FIRE);
        waitForScreen(game);
        assertEquals(1, game.levelgame);
        assertEquals(0, game.score);

        press(POUND);
        waitFor(2);
        // With Intro showing, pauseApp leaves the state alone, so startApp with gprs 1 goes to the
        // ad splash, state 8888.
        Phone.midlet.pauseApp();
        Phone.midlet.startApp();
        assertEquals(8888, OneManArmy.state);
        waitFor(1);
    }

    @Test
    public void pauseMenuExitEndsTheMidlet() throws Exception {
        OneManArmy midlet = newGame("Start Game", 1).midlet;
        midlet.intro.pauseMenuSelectIndex = 0;
        // UP from row 0 selects the row that ends the MIDlet; the loop then waits up to 100 times
        // 50 ms for the emulator to drop it.
        press(STAR, UP, FIRE);
        assertEquals(25, OneManArmy.state);
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            Thread.sleep(50);
        }
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
