/*
 * Name entry for the online scores, and the keeper of the local top-five table in RMS. OK
 * submits the game's score with the name and email to the score server, then fetches and shows
 * the global scorecard (state 255); Back returns to the submit prompt (state 13).
 */
package project;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class EnterName extends Form implements CommandListener {

    /**
     * Record store holding the local table as one record, in the format loadGamedata parses.
     */
    static final String STORE = "OneManArmy";
    OneManArmy midlet;
    TextField name = new TextField("Name", "", 10, TextField.ANY);
    TextField email = new TextField("Email", "", 40, TextField.EMAILADDR);
    Command ok = new Command("OK", Command.OK, 1);
    Command back = new Command("Back", Command.BACK, 1);
    /**
     * values[0] is the entered name and values[1] the email.
     */
    public String values[] = new String[2];
    /**
     * Name under which the submit prompt's "#" saves locally.
     */
    public String name1 = "E";

    public EnterName(OneManArmy midlet) {
        super("Submit Score");
        this.midlet = midlet;
        append(name);
        append(email);
        addCommand(ok);
        addCommand(back);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == ok) {
            values[0] = name.getString();
            name1 = values[0];
            values[1] = email.getString();
            submitScore();
            midlet.intro.getGlobalScore();
        } else {
            OneManArmy.state = 13;
        }
        midlet.display.setCurrent(midlet.intro);
    }

    /**
     * Sends the game's score with the name and email to the score server; a failure is only
     * printed.
     */
    void submitScore() {
        HttpConnection c = null;
        try {
            c = (HttpConnection) Connector.open("http://www.gamestudio.example/backend/submitscore.asp?game=OneManArmy&name="
                    + Intro.encode(values[0]) + "&email=" + Intro.encode(values[1]) + "&score=" + midlet.game.score);
            InputStream is = c.openInputStream();
            while (is.read() != -1) {
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                c.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Moves the candidate in slot 5 of the local table up to its rank, best first, and writes
     * the table to RMS with infostr and the level digit.
     */
    public void SaveGamedata() {
        String str1[] = midlet.intro.str1;
        int scr1[] = midlet.intro.scr1;
        for (int i = 5; i > 0 && scr1[i] > scr1[i - 1]; i--) {
            int s = scr1[i];
            scr1[i] = scr1[i - 1];
            scr1[i - 1] = s;
            String n = str1[i];
            str1[i] = str1[i - 1];
            str1[i - 1] = n;
        }
        String record = str1[0] + "@" + scr1[0] + "/" + str1[1] + "*" + scr1[1] + "~" + str1[2] + "^" + scr1[2]
                + "(" + str1[3] + ")" + scr1[3] + "!" + str1[4] + "#" + scr1[4] + "%" + str1[5] + "&" + scr1[5]
                + "$" + midlet.infostr + midlet.game.levelgame;
        try {
            RecordStore rs = RecordStore.openRecordStore(STORE, true);
            byte data[] = record.getBytes();
            if (rs.getNumRecords() == 0) {
                rs.addRecord(data, 0, data.length);
            } else {
                rs.setRecord(1, data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
