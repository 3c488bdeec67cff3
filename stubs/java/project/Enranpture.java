/*
 * Stand-in for the phone's ad service (not rebuilt here). It says a data connection is on, so ads
 * and online scores are shown, and its ad is a blank image.
 */
package project;

import javax.microedition.lcdui.Image;

public class Enranpture {

    /**
     * 1 when a data connection is on: the ad splash and the online scores are used.
     */
    public int gprs = 1;
    public Image ad = Image.createImage(120, 60);
    /**
     * Counts the games started, as the ad service would.
     */
    public int adcount;
}
