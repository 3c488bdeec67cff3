/*
 * The shooter behind midlet.game. Keys 2, 4, 6, 8 or the joystick move the cross hairs and 5 or
 * fire shoots. Enemies appear at random places on the night city; a hit removes one, adds to
 * score and counts toward levelchange, and an enemy left alive too long shoots the player. The
 * game hands back to Intro by setting OneManArmy.state and showing midlet.intro: 100 (pause
 * menu), 15 (menu with "Continue"), 16 or 17 (game over), 19 or 9999 (last level cleared).
 */
package project;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game extends Canvas implements Runnable {

    static final int ENEMIES = 3;
    static final int LAST_LEVEL = 9;
    static final int FULL_HEALTH = 100;
    OneManArmy midlet;
    public int score;
    public int levelgame;
    /**
     * Kills still needed to clear the level.
     */
    public int levelchange;
    /**
     * While true the game stands still; set whenever the game hands back to Intro.
     */
    public boolean checkPause;
    /**
     * True while the game loop runs.
     */
    public boolean checkRun;
    Thread loop;
    Image background, enemy;
    int health;
    int cx, cy;
    /**
     * Enemy slots: position and the ticks each has been alive, -1 for an empty slot.
     */
    int ex[] = new int[ENEMIES], ey[] = new int[ENEMIES], age[] = new int[ENEMIES];
    Random random = new Random();

    public Game(OneManArmy midlet) {
        this.midlet = midlet;
    }

    public void imgcreate() {
        try {
            background = Image.createImage("/gamebg.png");
            enemy = Image.createImage("/enemy.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void imgstop() {
        background = null;
        enemy = null;
        System.gc();
    }

    /**
     * Intro starts a new game by setting level 1 and score 0 and showing this canvas; a game
     * with no kill yet starts over then. Showing the canvas starts the loop when it is not
     * running.
     */
    protected void showNotify() {
        if (background == null) {
            imgcreate();
        }
        if (levelgame == 1 && score == 0) {
            health = FULL_HEALTH;
            cx = getWidth() / 2;
            cy = getHeight() / 2;
            for (int i = 0; i < ENEMIES; i++) {
                age[i] = -1;
            }
        }
        checkPause = false;
        if (!checkRun) {
            checkRun = true;
            loop = new Thread(this);
            loop.start();
        }
    }

    public void run() {
        while (checkRun && loop == Thread.currentThread()) {
            if (!checkPause) {
                tick();
                repaint();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * One step of the game: enemies appear in empty slots now and then, and one alive longer
     * than its level allows shoots the player and starts its count again.
     */
    void tick() {
        for (int i = 0; i < ENEMIES; i++) {
            if (age[i] < 0) {
                if (random.nextInt(30) == 0) {
                    ex[i] = random.nextInt(getWidth() - 16);
                    ey[i] = 20 + random.nextInt(getHeight() - 44);
                    age[i] = 0;
                }
            } else if (++age[i] > 100 - 8 * levelgame) {
                age[i] = 0;
                health -= 10;
                if (health <= 0) {
                    handBack(midlet.enranpture.gprs == 1 ? 17 : 16);
                    return;
                }
            }
        }
    }

    /**
     * A shot at the cross hairs removes the first enemy under them. Each kill adds to score and
     * counts toward levelchange; the last kill of level 9 ends the game.
     */
    void shoot() {
        for (int i = 0; i < ENEMIES; i++) {
            if (age[i] >= 0 && cx >= ex[i] && cx < ex[i] + 16 && cy >= ey[i] && cy < ey[i] + 24) {
                age[i] = -1;
                score += 10 * levelgame;
                if (--levelchange <= 0) {
                    if (levelgame == LAST_LEVEL) {
                        handBack(midlet.enranpture.gprs == 1 ? 9999 : 19);
                    } else {
                        levelgame++;
                        levelchange = 20;
                    }
                }
                return;
            }
        }
    }

    void handBack(int next) {
        checkPause = true;
        OneManArmy.state = next;
        midlet.display.setCurrent(midlet.intro);
    }

    protected void keyPressed(int keyCode) {
        if (checkPause) {
            return;
        }
        if (keyCode == KEY_STAR || keyCode == -6) {
            handBack(100);
        } else if (keyCode == KEY_POUND || keyCode == -7) {
            handBack(15);
        } else if (keyCode == KEY_NUM5 || keyCode == -5) {
            shoot();
        } else {
            moveCrossHairs(keyCode);
        }
        repaint();
    }

    protected void keyRepeated(int keyCode) {
        moveCrossHairs(keyCode);
    }

    void moveCrossHairs(int keyCode) {
        int action = getGameAction(keyCode);
        if (keyCode == KEY_NUM2 || action == UP) {
            cy = Math.max(0, cy - 8);
        } else if (keyCode == KEY_NUM8 || action == DOWN) {
            cy = Math.min(getHeight() - 1, cy + 8);
        } else if (keyCode == KEY_NUM4 || action == LEFT) {
            cx = Math.max(0, cx - 8);
        } else if (keyCode == KEY_NUM6 || action == RIGHT) {
            cx = Math.min(getWidth() - 1, cx + 8);
        }
    }

    protected void paint(Graphics g) {
        g.setFont(midlet.pSmall);
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (background != null) {
            g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        for (int i = 0; i < ENEMIES; i++) {
            if (age[i] >= 0 && enemy != null) {
                g.drawImage(enemy, ex[i], ey[i], Graphics.TOP | Graphics.LEFT);
            }
        }
        g.setColor(0x00FF00);
        g.drawArc(cx - 8, cy - 8, 16, 16, 0, 360);
        g.drawLine(cx - 12, cy, cx + 12, cy);
        g.drawLine(cx, cy - 12, cx, cy + 12);
        midlet.font.setColor(1);
        midlet.font.drawString(g, "Score " + score, 2, 2, Graphics.TOP | Graphics.LEFT);
        midlet.font.drawString(g, "Level " + levelgame + " (" + levelchange + ")", getWidth() - 2, 2,
                Graphics.TOP | Graphics.RIGHT);
        g.setColor(0xFF0000);
        g.fillRect(2, getHeight() - 8, health * (getWidth() - 4) / FULL_HEALTH, 6);
    }
}
