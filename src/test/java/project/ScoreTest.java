/*
 * Checks the two ways a finished game's score is kept: saved locally in RMS through the submit
 * prompt's "#", and sent online from name entry, after which the scorecard is fetched and parsed.
 * The score server runs in the test JVM. Tests that stop it, or swap in another server, restart it
 * in finally, so the class-wide setup holds for the next test.
 */
package project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static project.Phone.*;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import server.ScoreServer;

public class ScoreTest {
    static HttpServer server;

    /** The stand-in score server on a free port, reached through the JVM's proxy settings. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Binding port 0 and then closing the socket yields a free port for the server.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        server = ScoreServer.start(port);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** Ends a game with the given score on the submit prompt, state 13. */
    static OneManArmy promptWithScore(int score) throws Exception {
        OneManArmy midlet = menu();
        midlet.game.score = score;
        // Setting the game's score and state 13 puts Intro on the submit prompt with that score,
        // as a finished game would.
        OneManArmy.state = 13;
        return midlet;
    }

    /** Opens name entry from the submit prompt and presses OK with the given name and email. */
    static OneManArmy submit(int score, String name, String email) throws Exception {
        OneManArmy midlet = promptWithScore(score);
        press(STAR);
        waitForScreen(midlet.entername);
        midlet.entername.name.setString(name);
        midlet.entername.email.setString(email);
        // OK is fired on the event thread, as the phone would run it; commandAction submits and
        // fetches before it shows Intro.
        serially(() -> midlet.entername.commandAction(midlet.entername.ok, midlet.entername));
        waitForScreen(midlet.intro);
        return midlet;
    }

    @Test
    public void savedTableTakesTheScoreAtItsRankAndSurvivesARestart() throws Exception {
        OneManArmy midlet = promptWithScore(35);
        Intro intro = midlet.intro;
        intro.loadGamedata("A@50/B*40~C^30(D)20!E#10%F&0$3");
        midlet.entername.name1 = "ZED";
        // The record gives scores 50 down to 0 in slots 0 to 5. "#" is expected to save ZED's 35
        // from slot 5: SaveGamedata swaps it past 10, 20 and 30 and stops below 40, which leaves
        // 50, 40, 35, 30, 20, 10.
        press(POUND);
        assertEquals(2, OneManArmy.state);
        assertEquals("ZED", intro.str1[2]);
        assertEquals(35, intro.scr1[2]);
        assertEquals(30, intro.scr1[3]);
        assertEquals(10, intro.scr1[5]);

        // The restart creates a new MIDlet instance in the same emulator, whose in-memory record
        // store keeps the saved table for loadGamedata.
        exitFromMenu();
        intro = start().intro;
        assertEquals("A", intro.str1[0]);
        assertEquals("ZED", intro.str1[2]);
        assertEquals(35, intro.scr1[2]);
        assertEquals(20, intro.scr1[4]);
    }

    @Test
    public void nameEntrySubmitsAndShowsTheScorecard() throws Exception {
        submit(50, "ann", "ann@example.org");
        OneManArmy midlet = submit(80, "bob", "bob@example.org");
        Intro intro = midlet.intro;
        // bob's 80 is expected to rank above ann's 50, with the rank line filling rank and the
        // entries starting at index 1.
        assertEquals(255, OneManArmy.state);
        assertEquals("bob", midlet.entername.name1);
        assertEquals("YOUR RANK IS 1", intro.rank);
        assertEquals("bob", intro.gsc[1].toString());
        assertEquals("80", intro.score[1].toString());
        assertEquals("ann", intro.gsc[2].toString());
        assertEquals("50", intro.score[2].toString());
        screen();
        press(DOWN);
        assertEquals(1, intro.gsSelectIndex);
        press(UP);
        assertEquals(0, intro.gsSelectIndex);
        press(POUND);
        assertEquals(2, OneManArmy.state);

        // An empty name and email still submit, and the entry is listed with an empty name.
        submit(5, "", "");
        assertEquals(255, OneManArmy.state);
        assertEquals("YOUR RANK IS 3", intro.rank);
        assertEquals("", intro.gsc[3].toString());
        assertEquals("5", intro.score[3].toString());
    }

    @Test
    public void withoutARankLineEveryEntryIsListed() throws Exception {
        // This server answers every request under /backend/ with two name-score entries split by
        // "~~" and no rank line; the proxy port is pointed at it.
        server.stop(0);
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/backend/", exchange -> {
            byte[] body = "P-90~~Q-70~~".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        plain.start();
        System.setProperty("http.proxyPort", String.valueOf(plain.getAddress().getPort()));
        try {
            Intro intro = submit(60, "cy", "cy@example.org").intro;
            assertNull(intro.rank);
            assertEquals("P", intro.gsc[0].toString());
            assertEquals("90", intro.score[1].toString());
            assertEquals("Q", intro.gsc[1].toString());
            assertEquals("70", intro.score[2].toString());
        } finally {
            plain.stop(0);
            startServer();
        }
    }

    @Test
    public void withTheServerStoppedTheEmptyScorecardShows() throws Exception {
        server.stop(0);
        try {
            // rank is cleared first because Intro is shared with earlier tests. A failed request
            // is expected to leave rank null and to show an empty scorecard in state 255.
            Phone.midlet.intro.rank = null;
            OneManArmy midlet = submit(60, "cy", "cy@example.org");
            assertEquals(255, OneManArmy.state);
            assertNull(midlet.intro.rank);
            assertEquals("", midlet.intro.gsc[1].toString());
            screen();
        } finally {
            startServer();
        }
    }
}
