/*
 * Draws and drives the menus, loading screens, text pages and score tables around the game, using
 * one paint switch keyed on the shared static OneManArmy.state. The flow runs like this: paint
 * draws the screen for the current state, and some states advance themselves. keyPressed and
 * KeyFire read keys and write the next state, then a later repaint shows it. The menu image and
 * the intro MIDI player are dropped by menuhide and rebuilt by menushow whenever the menu comes
 * back. The local top-five table lives in str1/scr1 and is refreshed by loadGamedata. Global
 * scores are fetched over HTTP, parsed into gsc/score/rank, and shown in state 255.
 */
package project;

import java.io.InputStream;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class Intro extends Canvas{
	
    /**
     * Owning MIDlet; its static state field is the screen selector that every method here reads
     * and writes.
     */
    OneManArmy midlet;
    int pastlevel;
    /**
     * Page count computed by the most recent drawstr call; the paging arrows rely on it.
     */
    int strPages;	
    int gc=1;  
    int plevel;
    int icolour;
    String infostr;
   
    Image loading; 
    Image fuguloading;
    Image imgintro;    
    Image menubg;    
    Image sound;  
    Image volumeEmpty,volumeFull;
    public int page;		
    /**
     * Frame counter shared by the progress bars (states 0 and 10) and the timed splash states
     * 88888 and 8888. It rises 5 per paint and resets at 120, so each such screen lasts 24 paints,
     * and 120 still fits in a byte.
     */
    byte count;       
    Random mRandom=new Random();      
    /**
     * While true, the fire and arrow keys in keyPressed do nothing.
     */
    boolean checkPause;
    boolean yes;
    /**
     * When true, state 20 jumps straight back to the game canvas instead of showing the story
     * pages.
     */
    boolean isContinue;
    int len[]={1,1,1,1,1,1};
    String str1[]={"A","B","C","D","E","F"};
    /**
     * Local high-score table: slots 0 to 4 are the five ranks drawn in state 23, and slot 5 holds
     * a candidate entry (score in scr1, name in str1) before SaveGamedata is called.
     */
    int scr1[]=new int[6];
    String str2[]={"A","B","C","D","E","F"};
    int  scr2[]=new int[6];
    String str3[]={"A","B","C","D","E","F"};
    int  scr3[]=new int[6];
    String str4[]={"A","B","C","D","E","F"};
    int  scr4[]=new int[6];    
    /**
     * Labels double as flags. KeyFire reads menu[0] ("Start Game", "Continue" or "Play Again") to
     * decide what fire on the first row does, and menu[2] to toggle sound.
     */
    String menu[]={"Start Game","Instructions","Sound On","Top Score","About","Exit"};
    String pauseMenu[]={"Continue","New Game","Main Menu", "Exit"};
    String text[];
    /**
     * Highlighted main-menu row, 0 to 5; up and down wrap around at both ends.
     */
    int menuSelectIndex;
    int pauseMenuSelectIndex;
    int gameState;  
    int gameselect;   
    int trackselect;     
    int conditionselect;    
    String mcountry[]={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
    String country[][];			
    String countrystr;
    int mci;
    int ci;
    /**
     * Volume step from 0 to 5, changed by left and right while the sound row is selected. paint
     * passes setlevel*20 to the player, for example 3 gives level 60.
     */
    int setlevel=5;
    int checkselect;
    int strlength;
    int tpi;
    /**
     * Entry text for the global scorecard, indexed from gsSelectIndex; filled by getServerData.
     */
    public StringBuffer gsc[];	
    /**
     * Eleven score buffers. The parser leaves index 0 empty and puts the first score in index 1,
     * which is why state 255 reads score[gsSelectIndex+k] with k starting at 1.
     */
    public StringBuffer score[];
    /**
     * Upper-cased first server entry when that entry starts with "your rank is", otherwise null;
     * it decides whether state 255 shows a rank line.
     */
    public String rank;
    String strglobe[];
  	String strglobe1[];
  	String gname;
  	String gemail;  
    VolumeControl volumeControl;
    private String response;
    private String urlstr;
    HttpConnection c;     
    public Player pintro;
    public InputStream introIS;
    /**
     * Scroll offset of the global scorecard, kept between 0 and 5 by the up and down keys and
     * reset to 0 by KeyFire.
     */
    int gsSelectIndex; 
    int iselected;
    int ropey; 
    int dbt;   
    /**
     * Loads the splash, intro and volume images, then creates and realizes the intro MIDI player
     * so that its VolumeControl can be fetched at once. Any failure is only printed, which leaves
     * the later fields null.
     */
    public Intro(OneManArmy midlet)
    {    	
		this.midlet = midlet;
	try
		{
			     fuguloading = Image.createImage("/fugulogo.png");	
			     loading = Image.createImage("/loading.png");
			     imgintro = Image.createImage("/intro.png");
			     sound=Image.createImage("/sound.png");	
			     volumeEmpty= Image.createImage("/vol0.png");
			     volumeFull= Image.createImage("/vol1.png");
			     introIS = getClass().getResourceAsStream("/intro.mid");
			     pintro = Manager.createPlayer(introIS, "audio/midi");
				 pintro.realize();
                 volumeControl=(VolumeControl)pintro.getControl("VolumeControl");
		}
		catch(Exception e)
		  {
			e.printStackTrace();
		  }
    } 
    /**
     * Drops the references to the large menu images, closes and drops the intro player, then asks
     * for garbage collection, so the game screen has memory to work with. volumeEmpty, volumeFull and
     * volumeControl are kept.
     */
    public void menuhide()
    { 
    	fuguloading=null;      
        loading=null;      
        imgintro = null;
        menubg=null;         
        introIS = null;
     	try{pintro.close();}catch(Exception e){;}
     	pintro = null; 
     	sound=null;  	
     	System.gc(); 
    }
    /**
     * Calls back into the game object to release its images, then rebuilds the intro image, a
     * fresh MIDI player (closing any old one) from a newly opened resource stream, its volume control and the menu
     * background. The player must be realized before getControl can return the VolumeControl.
     */
    public void menushow()
    {      
     	midlet.game.imgstop();	
		try
			{
				 imgintro = Image.createImage("/intro.png");
				 introIS = getClass().getResourceAsStream("/intro.mid");
				 try{pintro.close();}catch(Exception e){;}
			     pintro = Manager.createPlayer(introIS, "audio/midi");
				 pintro.realize();
                 volumeControl=(VolumeControl)pintro.getControl("VolumeControl");
	             menubg=Image.createImage("/menubg.png");	
			}
			catch(Exception e)
		   { e.printStackTrace();  }
    }
	    
	public void paint(Graphics g) 
	{	
		// Every paint starts by clearing a 320 by 320 area to black, so screens that draw only an
		// image still cover whatever came before.
		g.setFont(midlet.pSmall);   	  
		g.setColor(0X000000);
		g.fillRect(0, 0, 320, 320);
		switch(midlet.state)
			{	
				// First loading screen: a white page, a logo and a 120-pixel bar whose red part is
				// count pixels wide. After 24 paints it hands over to state 10.
				case 0:
						g.setColor(0xffffff);
						g.fillRect(0, 0,midlet.w,320);
						g.drawImage(loading,midlet.w /2,midlet.h /2, g.HCENTER | g.VCENTER);
						midlet.font.setColor(3);
						midlet.font.drawString(g, "Loading...", midlet.w /2, midlet.h -20, g.BOTTOM | g.HCENTER);	
						
						g.setColor(0xffffff);
						g.fillRect(midlet.w /2 -60, midlet.h -15, 120, 10);
						g.setColor(0xff0000);
						g.fillRect(midlet.w /2 -60, midlet.h -15, count , 10);
						g.setColor(0x000000);
						g.drawRect(midlet.w /2 -60, midlet.h -15, 120, 10);
										
						// The bar grows only because paint runs repeatedly; nothing else in this
						// file advances count for this state.
						count +=5;
						if(count>=120)
							{
								count=0;	
								midlet.state=10;
							}
						break;
						
			    // Intro image screen. Fire moves to 11112, which rebuilds the menu assets before
			    // the main menu appears.
			    case 1: 
			    			// A sound value of 0 means sound is on; that convention holds in every
			    			// branch here that starts or stops the player.
			    			if(midlet.sound==0)
			    			{
			    			try{pintro.start();}catch(Exception e){;}	
			    			}
			    			g.drawImage(imgintro,0,0,Graphics.TOP | Graphics.LEFT);						       
			    			midlet.font.drawString(g, "Press Joystick/5", midlet.w /2, midlet.h -5, g.BOTTOM | g.HCENTER);
			    			 break;	
			    	    			
			    	    			
			    // Main menu: rows alternate between two greys, and the selected row is drawn dark
			    // red with font colour 1. Row i fills from y = 85 + 20i, and its label is drawn at
			    // 84 + 20i.
			    case 2: 	
			    			if(midlet.sound==0)
			    			{
			    			try{pintro.start();}catch(Exception e){;}	
			    			}
			    			 g.drawImage(menubg,0,0,Graphics.TOP | Graphics.LEFT);
				             
							  for(int i=0;i<menu.length;i++)
							  {							 
								  if(i%2==0)
								  {    							   
									  g.setColor(0X353535);
								  }
								  else
								  {
									  g.setColor(0X282828);	
								  }
								  
							   if(i==menuSelectIndex)
							   {
								   g.setColor(0X740000);
								   midlet.font.setColor(1);			    			   											   
							   }
							   
							   g.fillRect(0, 85+i*20, midlet.w, 20);	            				   
							   midlet.font.drawString(g, menu[i], midlet.w /2, 80+20*i+4, g.TOP | g.HCENTER);
							   
								}	
							   
							   // The volume is pushed to the player on every menu paint, so
							   // changes made with the arrow keys take effect at the next repaint.
							   volumeControl.setLevel(setlevel*20);
				           		if(midlet.sound==0)
							   {   		
							   	g.drawImage(volumeEmpty,midlet.w/2+39+10,125,Graphics.TOP | Graphics.LEFT);
							   	// The clip reveals only the first 5*setlevel pixels of the full
							   	// volume image, drawn over the empty one. At level 5 that is 25
							   	// pixels; at 0 nothing shows. The clip is then set back to the
							   	// full screen.
							   	g.setClip(midlet.w/2+48+10,126,5*setlevel,15);
				          		g.drawImage(volumeFull,midlet.w/2+48+10,126, Graphics.TOP | Graphics.LEFT);
				           		g.setClip(0,0,midlet.w,midlet.h);
							    }
							  
							   break;
							   
			    // Plain background used just before the score-submit prompt; fire here moves to
			    // state 13.
			    case 9:  g.drawImage(menubg,0,0,Graphics.TOP | Graphics.LEFT);			    			
			    		break;	 
			    		
			    // Second loading bar, identical to state 0 but showing the other logo, and ending
			    // in the sound prompt, state 101.
			    case 10:
						g.setColor(0xffffff);
						g.fillRect(0, 0,midlet.w,320);
						g.drawImage(fuguloading,midlet.w /2,midlet.h /2, g.HCENTER | g.VCENTER);
						midlet.font.setColor(3);
						midlet.font.drawString(g, "Loading...", midlet.w /2, midlet.h -20, g.BOTTOM | g.HCENTER);	
						
						g.setColor(0xffffff);
						g.fillRect(midlet.w /2 -60, midlet.h -15, 120, 10);
						g.setColor(0xff0000);
						g.fillRect(midlet.w /2 -60, midlet.h -15, count , 10);
						g.setColor(0x000000);
						g.drawRect(midlet.w /2 -60, midlet.h -15, 120, 10);
										
						count +=5;
						if(count>=120)
							{
								count=0;	
								midlet.state=101;
							}
						break;
			     	 
			     // Asks whether to submit the score online. "*" opens the name entry screen and
			     // "#" saves the score locally and returns to the menu, both handled in
			     // keyPressed.
			     case 13:
			    		 g.setColor(0X000000);
							g.fillRect(0, 0, midlet.w, midlet.h);							
							g.drawImage(menubg,0,0,Graphics.TOP | Graphics.LEFT);							
			    			
							text=new String[4];
			    			text[0]="Submit your score to compete with";
			    			text[1]="gamers from all around the globe";
							text[2]="(This feature will depend on carrier";
							text[3]="networks and handset compatibility.)";
							drawstr(g,text,20,100,9,17,1);		
							
							g.setColor(0x000000);
							g.fillRect(0, midlet.h -20, midlet.w, 20);							
							midlet.font.setColor(1);
							midlet.font.drawString(g, "Yes(*)", 5, midlet.h-20+1, Graphics.TOP | Graphics.LEFT);
							midlet.font.drawString(g, "No(#)", midlet.w-5, midlet.h -20+1, Graphics.TOP | Graphics.RIGHT); 

			    			break;
			    			
			     // Loading frame that prepares the menu to resume a paused game: menu[0] becomes
			     // "Continue", isContinue is set, and the menu canvas is shown.
			     case 15:
			    	 drawLoading(g);
		    			menushow();
	    			 menu[0]="Continue";
	    			 isContinue=true;
	    			 pauseMenuSelectIndex=0;
	    				 midlet.state=2;    
	    				 gameState=0;
		    			 midlet.display.setCurrent(midlet.intro);
		
	    			 break;
			     // Game-over path. The score joins the local table as a candidate when it is at
			     // least any of the five stored scores; it is written into slot 5 with the name
			     // "E" before saving.
			     case 16:
			    	 drawLoading(g);
			    	 menuhide();
	    			 menushow();
	    			  menu[0]="Play Again";
	    			 if(midlet.game.score>=scr1[0]||midlet.game.score>=scr1[1]||midlet.game.score>=scr1[2]||midlet.game.score>=scr1[3]||midlet.game.score>=scr1[4])
					  {
						    scr1[5]=midlet.game.score;
							str1[5]="E";
							midlet.entername.SaveGamedata();
					  }
	    				  
	    				 midlet.state=2;  
	    				  gameState=0;
		    			 midlet.display.setCurrent(midlet.intro);
				    			break;
			     // Like 16, but it lands on state 9, from which fire leads to the submit prompt
			     // instead of the menu.
			     case 17:
			    	 menuhide();
	    			 menushow();
	    			 drawLoading(g);
	    			 menu[0]="Play Again";
	    			 gameState=0;
	    			 midlet.state=9;
		    			 midlet.display.setCurrent(midlet.intro);
	    			 break;
			     case 18:
			    	   drawLoading(g);
			    	   menuhide();
			    	   menushow();
			    	   if(midlet.game.score>=scr1[0]||midlet.game.score>=scr1[1]||midlet.game.score>=scr1[2]||midlet.game.score>=scr1[3]||midlet.game.score>=scr1[4])
					   {
					    	scr1[5]=midlet.game.score;
				 			str1[5]="E";
				 			midlet.entername.SaveGamedata();
									  
					   }
					 menu[0]="Continue";    			 
	    			 gameState=0;
	    			 midlet.state=2;  
		    			 midlet.display.setCurrent(midlet.intro);
				break;
			     // Same flow as 16: rebuild the menu, save a qualifying score and show the menu
			     // with "Play Again".
			     case 19:
				    		 drawLoading(g);
				    		 menuhide();
				    		 menushow();
				    		 if(midlet.game.score>=scr1[0]||midlet.game.score>=scr1[1]||midlet.game.score>=scr1[2]||midlet.game.score>=scr1[3]||midlet.game.score>=scr1[4])
							  {
							    scr1[5]=midlet.game.score;
								str1[5]="E";
								midlet.entername.SaveGamedata(); 
							  }
					    	 menu[0]="Play Again";
					    	 gameState=0;
					    	 midlet.state=2;
				    		 midlet.display.setCurrent(midlet.intro); 	    
						   
				    		 break; 
			     // Story screen. When a game is being resumed it goes straight to the game canvas;
			     // otherwise it shows 15 lines, 6 per page, so there are 3 pages turned by the up
			     // and down keys.
			     case 20:
			    	
			    	 if(isContinue)
			    	 {
			    		 gameState=2;
			    	 midlet.display.setCurrent(midlet.game);
			    	 }
			    	 else{
			    		 if(midlet.sound==0)
				    		{
				    			try{pintro.start();}catch(Exception e){;}	
				    		}
				                g.drawImage(menubg,0,0,Graphics.TOP | Graphics.LEFT);
			                   	text=new String[15];
				                text[0]="Under the cover of darkness,";
				                text[1]="while the city sleeps,";
				                text[2]="a strike force of low life";
				                text[3]="terrorists have crawled";
				                text[4]="out of their holes to take";
				                text[5]="over the city and control";
				                text[6]="its main institutions. As the";
				                text[7]="only professional trained";
				                text[8]="in low-light urban combat,";
				                text[9]="armed with your trusted M16";
				                text[10]="rifle with night vision scope,";
				                text[11]="take out these terrorists";
				                text[12]="before they overrun the city";
				                text[13]="and its citizens awake to a";
				                text[14]="new and terrifying dawn.";
				                
	                drawstr(g,text,20,80,6,17,1);
	                midlet.font.drawString(g, "Press Joystick/5", midlet.w /2, midlet.h,Graphics.BOTTOM | Graphics.HCENTER);
			    	 }
			    	 break;
			   			     				     
			     // Instructions: the highlighted title row, 8 lines at 6 per page (2 pages), and a
			     // Back label.
			     case 21: 
			    	 		if(midlet.sound==0)
			    	 		{
			    	 		try{pintro.start();}catch(Exception e){;}	
			    	 		}			    	 		
				            g.drawImage(menubg,0,0,Graphics.TOP | Graphics.LEFT);
				                
				                midlet.font.setColor(1);
				                
				                 g.setColor(0X740000);
				                g.fillRect(0, 80, midlet.w, 20);
				               
								   midlet.font.drawString(g, menu[1], midlet.w /2, 80, g.TOP | g.HCENTER);
				                text=new String[8];
				                text[0]="Use your mobile keypad or";
				                midlet.font.setColor(1);
								midlet.font.drawString(g, "Back(#)", midlet.w, midlet.h+1, Graphics.BOTTOM | Graphics.RIGHT);
								text[1]="joystick to control the cross";
								text[2]="hairs of your gun and ";								
								text[3]="press 5 / joystick to shoot";
								text[4]="down the enemy. You need to";
								text[5]="kill a minimum number of enemy";
								text[6]="combatants to move to the";
								text[7]="next level";
								
								drawstr(g,text,20,110,6,17,1);				
							
			    			 break;
			    			
			     // About screen: 6 lines with up to 9 per page, so drawstr shows a single page
			     // with no arrows.
			     case 24:
			    	 
								g.drawImage(menubg,0,0,Graphics.TOP | Graphics.LEFT); 
								g.setColor(0X740000);
								g.fillRect(0, 80, midlet.w, 20);	
								midlet.font.setColor(1);
				                midlet.font.drawString(g, menu[4], midlet.w /2, 80, g.TOP | g.HCENTER);
								text=new String[6];
								text[0]="Did you know that Fugu is a fatal";
								text[1]="delicacy? Now experience the same";
								text[2]="heart pounding but yet deliciously";
								text[3]="prepared menu of games";
								text[4]="@ www.gamestudio.example.";
								text[5]="What are you waiting for? Get Hooked!";
								drawstr(g,text,15,100,9,16,1);
								midlet.font.setColor(1);
								midlet.font.drawString(g, "Back(#)", midlet.w, midlet.h-20+1, Graphics.TOP | Graphics.RIGHT);
			    			break;
				
			     // Exit: stops the intro music when sound is on, then lets the MIDlet clean up and
			     // end.
			     case 25: 
			    	 		if(midlet.sound==0)	
			    	 		{
			    	 		try{pintro.stop();}catch(Exception e){;}	
			    	 		}
							midlet.destroyApp(false);
			    			midlet.notifyDestroyed();								  	
					  		break;			    	
			    	 
			    // Pause menu. The selected entry uses font colour 0 and the others colour 1;
			    // KeyFire acts on pauseMenuSelectIndex.
			    case 100: 	
			    			if(midlet.sound==0)
			    			{
			    			try{pintro.start();}catch(Exception e){;}	
			    			}
			    			g.drawImage(menubg,0,0,Graphics.TOP | Graphics.LEFT);
			    			for(int i=0;i<pauseMenu.length;i++)
							{
								 if(i!=pauseMenuSelectIndex)
									 {  
									 midlet.font.setColor(1);   	     				    				    				    
									 }
								 else                   
								  { 
									 midlet.font.setColor(0);								
								  }
								 midlet.font.drawString(g, pauseMenu[i], 17, 130+20*i+4, Graphics.LEFT|Graphics.TOP);
							}
			    			break;
			     // Sound prompt. "*" (KeyFire) keeps sound on and goes to the intro; "#" sets
			     // sound off and goes to the intro.
			     case 101:		
		    	 			    g.setColor(0xffffff);
								g.fillRect(0, 0,midlet.w,320);							
								g.drawImage(sound,midlet.w /2,midlet.h /2, g.HCENTER | g.VCENTER);								
								
								g.setColor(0x000000);
								g.fillRect(0, midlet.h -20, midlet.w, 20);							
								midlet.font.setColor(1);
								midlet.font.drawString(g, "Yes(*)", 5, midlet.h, Graphics.BOTTOM | Graphics.LEFT);
								midlet.font.drawString(g, "No(#)", midlet.w-5, midlet.h,Graphics.BOTTOM | Graphics.RIGHT);
			    	 			break;
			     // Local top-score table: a grey panel with alternating black and dark-grey
			     // 20-pixel bands, then ranks 1 to 5 drawn 20 pixels apart starting 15 below the
			     // header.
			     case 23: 
			    	 		if(midlet.sound==0)
							{
							try{pintro.start();}catch(Exception e){;}	
							}
			    	 		 int height=15;
			    			g.drawImage(menubg,0,0,Graphics.TOP | Graphics.LEFT);
			    			midlet.font.setColor(1);
			    			midlet.font.drawString(g, menu[3], midlet.w/2, midlet.h/2-60, g.TOP | g.HCENTER); 
				 			
				 			g.setColor(0X999999);
				 			g.fillRect(10, midlet.h/2-40, midlet.w-20,130);
				 			for(int i=0;i<3;i++)
				 			{
				 			  g.setColor(0X000000);
				 			  g.fillRect(15,midlet.h/2-40+5+40*i, midlet.w-30, 20);	
				 			}
				 			for(int i=0;i<3;i++)
								{
								  g.setColor(0X5B5B5B);
								  g.fillRect(15,midlet.h/2-40+5+40*i+20, midlet.w-30, 20);
								}
						         int strHeight=midlet.h/2-40+5+height;
							    midlet.font.setColor(1);
				   				midlet.font.drawString(g, "Rank", 20, midlet.h/2-40+5,Graphics.TOP | Graphics.LEFT);
				   				midlet.font.drawString(g, "Score", midlet.w/2, midlet.h/2-40+5,Graphics.TOP | Graphics.LEFT);
				   				// Stops one short of the array length, so the candidate slot 5 is
				   				// never listed.
				   				for(int k=0;k<scr1.length-1;k++){
				   					midlet.font.drawString(g, ""+(k+1), 25, strHeight+1,Graphics.TOP | Graphics.LEFT);
				   					midlet.font.drawString(g, ""+scr1[k], midlet.w/2+10, strHeight+1,Graphics.TOP | Graphics.LEFT);
									 strHeight+=height+5;
								}									 
				 			 g.setColor(0XFFFFFF);
							 g.fillRect(midlet.w/2-20, midlet.h/2-40+5, 2, 120);
							 midlet.font.setColor(1);	

								midlet.font.drawString(g, "Back(#)", midlet.w-2, midlet.h-4,Graphics.BOTTOM | Graphics.RIGHT);
			    			break;
			     // Global scorecard with five 22-pixel rows starting at y 100. Up and down move
			     // gsSelectIndex between 0 and 5, and the "{" and "}" marks show whether the list
			     // can scroll further.
			     case 255: 
			    	 		 int height1=22;
			    			g.drawImage(menubg,0,0,Graphics.TOP | Graphics.LEFT);
			                	
			    			g.setColor(0X000000);
			    			g.fillRect(10, 80, midlet.w-20,150);
			    			midlet.font.setColor(1);
			    			midlet.font.drawString(g, "GLOBAL SCORECARD", midlet.w/2, midlet.h/2-60, Graphics.TOP | Graphics.HCENTER); 

				 			int length;
				 			int strHeight1=100;
						 	for(int i=0;i<3;i++)
								{
								  g.setColor(0X999999);
								  g.fillRect(15,100+i*44, midlet.w-30, 22);
								}
							for(int i=0;i<2;i++)
							{
							  g.setColor(0X5B5B5B);
							  g.fillRect(15,100+i*44+22, midlet.w-30, 22);	
							}
				                  	
				 			 int i=0;
					    	 					midlet.font.setColor(1);
					    			    // With a rank line, rows use gsc indexes gsSelectIndex+1
					    			    // to +5; without one they use +0 to +4. In both cases
					    			    // scores come from score[gsSelectIndex+1] to +5, and the
					    			    // top value, 5+5, is still within the eleven buffers.
					    			    if(rank!=null){
								    				midlet.font.drawString(g, rank, midlet.w/2, 90,g.TOP  | g.HCENTER);
													length=6; i=1;
											}
								    		else
								    			{
								    			length=5;
								    			i=0;
								    			}									    									    
									try{
									    		// The loop tests i, while k advances with it; k
									    		// always starts at 1 because the parser stores the
									    		// first score in score[1].
									    		for(int k=1;i<length;k++){
									    			
															midlet.font.drawString(g, gsc[gsSelectIndex+i].toString(), 30, strHeight1+1,g.LEFT  | g.TOP );
															
															midlet.font.drawString(g, score[gsSelectIndex+k].toString(), midlet.w-30-5, strHeight1+1,Graphics.TOP | Graphics.RIGHT);
															
															strHeight1+=height1;
															i++;
															
														}
									}
				    	   catch(Exception e) { e.printStackTrace(); }								 								
								 g.setColor(0x000000);
								 g.fillRect(0, midlet.h-15, midlet.w, 19);
								 midlet.font.setColor(1);
								
								midlet.font.drawString(g, "Back(#)", midlet.w-2, midlet.h-4,Graphics.BOTTOM | Graphics.RIGHT);
								
								// The two marks sit above and below the same point.
								if(gsSelectIndex>0)
				    	 			 midlet.font.drawString(g, "{", midlet.w/2, midlet.h-2,Graphics.BOTTOM | Graphics.HCENTER);
								if(gsSelectIndex<5)
									midlet.font.drawString(g, "}", midlet.w/2, midlet.h-2,Graphics.TOP | Graphics.HCENTER);
						 break;
			    			
               // Timed splash shown before a new game when the gprs flag is 1: after 24 paints it
               // goes to the story screen, state 20.
               case 88888:
            	  				g.setColor(255,255,255);
            	  				g.fillRect(0, 0,midlet.w,midlet.h );
            				  	g.drawImage(midlet.enranpture.ad,midlet.w/2,midlet.h/2,Graphics.HCENTER|Graphics.VCENTER);
            				  	count+=5;
            				  	if(count>=120)
            				  	{
            				  	count=0;  
              			  		midlet.state=20;  
            				  
            				  	}	            		  	
            		  	break;
               // Same timed splash as 88888, but it leads to the intro screen, state 1.
               case 8888:
         	  				g.setColor(255,255,255);
         	  				g.fillRect(0, 0,midlet.w,midlet.h );
         				  	g.drawImage(midlet.enranpture.ad,midlet.w/2,midlet.h/2,Graphics.HCENTER|Graphics.VCENTER);
         				  	count+=5;
         				  	if(count>=120)
         				  	{
         				  	count=0;  
           			  		midlet.state=1;  
         				  
         				  	}	            		  	
         		  	break;
               // Leaving the intro: stop the music, reset count, then rebuild the menu assets.
               // menuhide must run first so the old player is dropped before menushow creates a
               // new one.
               case 11112: 
            	   			if(midlet.sound==0)
			    			{
			    			try{pintro.stop();}catch(Exception e){;}	
			    			}
            	   			count=0;
            	   			menuhide();
            	   			menushow();
            	   			midlet.state=2;		    				
          	    		 	break;
               // Like 17, but it rebuilds and then lands on the plain background of state 910,
               // from which fire goes to the submit prompt.
               case 9999:drawLoading(g);
    	    			 menuhide();
    		    			menushow();
    		    			menu[0]="Play Again";    		
    		    			gameState=0;
 		    			 midlet.state=910;
 		    			 midlet.display.setCurrent(midlet.intro);
 		    			 	break;
          	   			
          	   case 910:
	   			    g.drawImage(menubg,0,0,Graphics.TOP | Graphics.LEFT);
	   			 	break;
          	   // Starts a fresh game: stops the music, bumps the ad counter, sets level 1, score 0
          	   // and levelchange 20, then switches to the game canvas.
          	   case 7778: 
          		   
          			if(midlet.sound==0)
	    			{
	    			try{pintro.stop();}catch(Exception e){;}	
	    			}
        		     midlet.enranpture.adcount++;
                     g.setColor(255,255,255);
                     g.drawString("LOADING...",midlet.w/2,midlet.h/2-15,g.TOP | g.HCENTER);
                	 midlet.game.levelgame=1;
                	 midlet.game.score=0;
                	 midlet.game.levelchange=20;
                	 gameState=2;
	                   midlet.display.setCurrent(midlet.game);         		    
         		    repaint();
		   			 		break;
          	   case 999:drawLoading(g);        	          	   			
   			    			break;
        }
		// Blanks the strip below y 320 on every paint.
		g.setColor(0,0,0);
		g.fillRect(0, 320, 240, 50);		
	}
	/**
	 * Schedules a repaint of the top-left 320 by 320 area, the same area paint clears first.
	 */
	public void repaintScreen()
	{
		repaint(0, 0, 320, 320);
	}
    /**
     * Maps raw key codes to actions based on the current state.
     */
    public void keyPressed(int keyCode)
    {
    	switch(keyCode)
    	{    	
    	case -5:
    	case KEY_NUM5:if(!checkPause)
				     {
		    	    // In states 10, 7, 13, 11 and 9, fire never reaches KeyFire; of these, only
		    	    // state 9 does anything, moving on to the submit prompt.
		    	    if ((midlet.state == 10) || (midlet.state == 7) || (midlet.state == 13) || (midlet.state == 11)||midlet.state==9) 
		    	    {
						if(midlet.state==9)
						{
							midlet.state=13;
							midlet.display.setCurrent(midlet.intro); 
						}
					} 
					else
					{
						KeyFire();
					}
				     }
						break; 
    	case -4:
    	// Volume changes depend only on the sound row being highlighted, not on the state.
    	// setlevel is clamped to the range 0 to 5.
    	case KEY_NUM6:if(!checkPause&&menuSelectIndex==2)
			   	   {
				    	if(setlevel<5)
						{				    	
				    		setlevel++ ; 
						}
			   	   }
        			break; 
    	case -3:
    	case KEY_NUM4:if(!checkPause&&menuSelectIndex==2)
					{
    				if(setlevel>0)
    				{
    					setlevel--;
    				}
					}
        			break; 
    	 case -2:
    	 case KEY_NUM8:if(!checkPause) {
    				if (midlet.state == 2) {
			    					// Wraps around: on the last row (5) the next row is 0.
			    					menuSelectIndex=
						menuSelectIndex>=menu.length-1?
						0:menuSelectIndex+1;
								    }
								else if (midlet.state == 100) {
											pauseMenuSelectIndex=
													pauseMenuSelectIndex>=pauseMenu.length-1?
															0:pauseMenuSelectIndex+1;
										}
									else if(midlet.state==255)
									{
										if(gsSelectIndex<5)
										gsSelectIndex++;
									}
									else	if(midlet.state==7777)
									{
										if(checkselect<2)
										checkselect++;	
										else
										checkselect=0;
									}
									else if(midlet.state==210||midlet.state==20||midlet.state==21||midlet.state==212||midlet.state==213||midlet.state==214)
									{
										// On paged text screens the page may move out of range
										// here; drawstr clamps it back when it next draws.
										page++;
									}
    	 			}
					 break; 
    	 case -1:
    	 case KEY_NUM2:    if(!checkPause) {
    	 			if (midlet.state == 2) {
		    	 // Wraps around: from row 0 this gives 0 + 5, the last row.
		    	 menuSelectIndex=menuSelectIndex<=0?
									menuSelectIndex+(menu.length-1):
									menuSelectIndex-1;
								}
							else if (midlet.state == 100) {
										pauseMenuSelectIndex=pauseMenuSelectIndex<=0?
												pauseMenuSelectIndex+(pauseMenu.length-1):
												pauseMenuSelectIndex-1;
									}
							else if(midlet.state==255)
							{
								if(gsSelectIndex>0)
								gsSelectIndex--;	
							}
							else if(midlet.state==7777)
							{
								if(checkselect>0)
								checkselect--;	
								else
								checkselect=2;
							}
							else if(midlet.state==210||midlet.state==20||midlet.state==21||midlet.state==212||midlet.state==213||midlet.state==214)
							{
								page--;
							}
    	 			}					
    	 		break; 
    	 case -21:  
    	 case KEY_STAR: // Yes(*)
    	 case 21: 
    	 case -6:
    	    		 // State 11 opens the subPts screen and state 13 opens the name entry screen.
    	    		 // KeyFire is skipped in both, so the state is not changed here.
    	    		 if (midlet.state == 11) {
    	    			 yes = true;
    	    			 midlet.display.setCurrent(midlet.subPts);
							}
							else if (midlet.state == 13) {
										yes = true;
										midlet.display.setCurrent(midlet.entername);
							}
	          		
		    			if(midlet.state!=10&&midlet.state!=7&&midlet.state!=13&&midlet.state!=11)
		    			{
		    				KeyFire();
		    			}
    	    			break;
    	 case -22:
    	 case KEY_POUND: // Back(#)
    	 case 22:
    	 case -7:
							if ((midlet.state == 24)|| (midlet.state == 21)
										|| midlet.state == 23||midlet.state == 25||midlet.state==255) {
									    midlet.state = 2;
							}
    	    			else if (midlet.state == 101) {
										// Declining at the sound prompt sets sound off before the
										// intro screen, so states 1 and 2 never start the player.
										menu[2] = "Sound Off";
										midlet.sound = 1;
										midlet.state = 1;
									}
						  else if (midlet.state == 13) {
										// Declining online submission still saves a qualifying
										// score locally, under the name held in entername.name1.
										yes = false;
										scr1[5] = midlet.game.score;
										if (midlet.game.score >= scr1[0]
												|| midlet.game.score >= scr1[1]
												|| midlet.game.score >= scr1[2]
												|| midlet.game.score >= scr1[3]
												|| midlet.game.score >= scr1[4]) {
											scr1[5] = midlet.game.score;
											str1[5] = midlet.entername.name1;
											midlet.entername.SaveGamedata();
										}
										midlet.state = 2;
										midlet.display.setCurrent(midlet.intro);
							}
    					break;
    	default:
    		break;
    	}
    }
		  /**
		   * Carries out the fire action for the current state. Info screens return to the menu,
		   * the intro goes to 11112, the story goes to 7778, and the menu and pause menu branch on
		   * the selected row. gsSelectIndex and page are always reset afterwards, so the next
		   * scorecard or text screen starts at the top.
		   */
		  public void KeyFire()
		    {
		    	 if ((midlet.state == 23)|| (midlet.state == 21)||(midlet.state == 24)||(midlet.state == 211)||(midlet.state == 212) || (midlet.state == 213) || (midlet.state == 214)||(midlet.state == 255))
					{
		    		 midlet.state = 2;
					}
		    	 else if (midlet.state == 101) {
						midlet.state = 1;
					}	
		    	 else if (midlet.state == 1) {
							midlet.state = 11112;	
							}
				else if (midlet.state == 20){
						    	 		 midlet.state = 7778;	
						    	  		
									 }
					 else if (midlet.state == 2) {
		    			
		    			// Rows other than 0 and the sound row map to a state by adding 20: row 1
		    			// gives 21 (instructions), row 3 gives 23 (top score), row 4 gives 24
		    			// (about) and row 5 gives 25 (exit).
		    			if(menuSelectIndex>0){
		    				
		    				if(menuSelectIndex==2){		    					
		    					// The label is both the display text and the toggle state; sound 1
		    					// means off and 0 means on.
		    					if(menu[menuSelectIndex].equals("Sound On"))
		    					{
		    						menu[2]="Sound Off";
		    						try{
		    							pintro.stop();
		    							}
		    						catch(Exception e){;}
		    						 midlet.sound=1;
		    					}
		    					else if(menu[2].equals("Sound Off"))
		    					{
		    						menu[2]="Sound On";
		    						try{
		    							pintro.start();
		    							}
		    						catch(Exception e){;}
		    						midlet.sound=0;	
		    					}    	
		    							    						
		    				}
		    				else
		    				{
		    					midlet.state=menuSelectIndex+20;
		    					}
		    				
		    				}
						else{		    					
								 	// Row 0 first clears the game's pause and run flags, then acts
								 	// on the label in menu[0]. "Play Again" and "Start Game" go to
								 	// the story (through the splash when gprs is 1), and
								 	// "Continue" resumes the game canvas.
								 	midlet.game.checkPause=false;
								 	midlet.game.checkRun=false;	
								 	
								 	if(menu[0].equals("Play Again"))
								 	{
								 		isContinue=false;
								 		if(midlet.enranpture.gprs==1)
								 		midlet.state=88888;
								 		else
								 		{
								 		midlet.state=20;
		    		 					midlet.display.setCurrent(midlet.intro);	
								 		}
								 	}
		    		 			if(menu[0].equals("Start Game"))
		    					{
		    		 				midlet.state=20;	
		    		 				 midlet.display.setCurrent(midlet.intro);
		    					}	
		    		 			else if(menu[0].equals("Continue"))
		    					{
		    		 				if(midlet.sound==0)
		    			    		{
		    			    		try{pintro.stop();}catch(Exception e){;}
		    			    		}
		    		 				midlet.game.checkRun=false;
					    			midlet.game.imgcreate();
					    			gameState=2;
					    			midlet.display.setCurrent(midlet.game);
		    					}
		    				
								}
		    			
						}
					else if(midlet.state==240)
					{
						getScore();
					}
		    		else if (midlet.state == 100) {
									// Pause menu rows: 0 resumes the game, 1 starts a new game
									// through the story, 2 returns to the main menu and 3 exits
									// (state 25).
									switch (pauseMenuSelectIndex) {
									case 0: if(midlet.sound==0)
									{
									try{pintro.stop();}catch(Exception e){;}
									}
											gameState=2;									
											midlet.display.setCurrent(midlet.game);
											break;
									case 1: isContinue=false;											
											if(midlet.enranpture.gprs==1)
											midlet.state=88888;
									 		else
									 		midlet.state=20;
											midlet.display.setCurrent(midlet.intro);
											break;
									case 2: 
											midlet.state = 2;
											midlet.display.setCurrent(midlet.intro);
											break;
									case 3: midlet.state = 25;
											break;
									}
    
					      }
					else if(midlet.state==910)
					{
						midlet.state=13;	
						midlet.display.setCurrent(midlet.intro);
					}
								 gsSelectIndex=0;
								page=0;
		    }
		  
		  /**
		   * Fills the whole screen black and writes LOADING... in white; the transition states use
		   * it as their one-frame visual.
		   */
		  public void drawLoading(Graphics g)
		  {
			g.setColor(0x000000);
			g.fillRect(0, 0, midlet.w, midlet.h);	
			g.setColor(255,255,255);
			g.drawString("LOADING...",midlet.w/2,midlet.h/2-15,g.TOP | g.HCENTER);
		
		  }

		  /**
		   * Draws one page of str with counter lines per page and space1 pixels between them,
		   * centred on the screen width. The page count is rounded up, for example 15 lines at 6
		   * per page gives 3 pages. The shared page field is clamped to the range 1 to strPages,
		   * which also turns the 0 set by KeyFire into 1.
		   */
		  public void drawstr(Graphics g,String str[],int x,int y,int counter,int space1,int colour)
		    {
		    	if(str.length%counter==0)
		        {
		    			strPages=str.length/counter;
		        }
		        else
		    	{
		    			strPages=(str.length/counter)+1;            
		        }
		        if(page<1)
		        	 page=1;
		        if(page>strPages)
		        	 page=strPages;  
		              midlet.font.setColor(colour);
		              // Page p shows indexes (p-1)*counter up to p*counter-1, for example 12 to 17
		              // on page 3. Each line's y offset counts from the top of that page.
		              for(int i=page*counter-counter;i<page*counter;i++)
		    		  {
		            	    
		                   midlet.font.drawString(g,str[i], midlet.w/2,y+(i-page*counter+counter)*space1, g.TOP | g.HCENTER);
			               
		                   // stop after the last line of a partly filled page
		                   if(i==str.length-1)
		                	   break;
		    		  }
			            // The first page of several shows only "}", the last only "{", and a
			            // middle page shows both; a single page shows neither.
			            if(page==1&&strPages!=1)  
			            {
			                 midlet.font.drawString(g, "}", midlet.w/2, midlet.h-12, g.TOP | g.HCENTER);
			            }
			            else if(page==strPages&&strPages!=1)
			            {    	       
			            	 midlet.font.drawString(g, "{", midlet.w/2, midlet.h-12, Graphics.BOTTOM | Graphics.HCENTER);	 
			            }
			            else
			            {  if(strPages>1) 
			            {
				            midlet.font.drawString(g, "}", midlet.w/2, midlet.h-12, g.TOP | g.HCENTER);	 
			 	            midlet.font.drawString(g, "{", midlet.w/2, midlet.h-12,  Graphics.BOTTOM | Graphics.HCENTER);	
			            }
			        } 
		    }		  
		 /**
		  * Draws text centred at x with a one-pixel outline: the shadow colour is drawn offset up,
		  * down, left and right, and then the text colour on top.
		  */
		 public void paintString(Graphics g,String text,int x,int y,int shadowR,int shadowG,int shadowB,int textR,int textG,int textB)
		 {
			 g.setColor(shadowR,shadowG,shadowB);
			    g.drawString(text,x-1,y,g.TOP | g.HCENTER);
			    g.drawString(text,x+1,y,g.TOP | g.HCENTER);
			    g.drawString(text,x,y+1,g.TOP | g.HCENTER);
			    g.drawString(text,x,y-1,g.TOP | g.HCENTER);
			    g.setColor(textR,textG,textB);
			    g.drawString(text,x, y,g.TOP | g.HCENTER);
		 }
		 /**
		  * Parses a saved score record. Six name and score pairs are separated by the delimiters @
		  * / * ~ ^ ( ) ! # % &, with an optional $ before extra info, and the last character is a
		  * level digit. For example "A@50/B*40~C^30(D)20!E#10%F&5$x3" fills names A to F with
		  * scores 50, 40, 30, 20, 10 and 5, sets infostr to "x" and sets pastlevel to 3. A parse
		  * error is printed, and fields set before it keep their new values.
		  */
		 void loadGamedata(String temp)
			{
				try{
			str1[0]=temp.substring(0,temp.indexOf('@'));
			scr1[0]=Integer.parseInt(temp.substring(temp.indexOf('@')+1,temp.indexOf('/')));
			str1[1]=temp.substring(temp.indexOf('/')+1,temp.indexOf('*'));
			scr1[1]=Integer.parseInt(temp.substring(temp.indexOf('*')+1,temp.indexOf('~')));
			str1[2]=temp.substring(temp.indexOf('~')+1,temp.indexOf('^'));
			scr1[2]=Integer.parseInt(temp.substring(temp.indexOf('^')+1,temp.indexOf('(')));
			str1[3]=temp.substring(temp.indexOf('(')+1,temp.indexOf(')'));
			scr1[3]=Integer.parseInt(temp.substring(temp.indexOf(')')+1,temp.indexOf('!')));
			str1[4]=temp.substring(temp.indexOf('!')+1,temp.indexOf('#'));
			scr1[4]=Integer.parseInt(temp.substring(temp.indexOf('#')+1,temp.indexOf('%')));
			str1[5]=temp.substring(temp.indexOf('%')+1,temp.indexOf('&'));
			if(temp.indexOf("$")!=-1)
			{
			scr1[5]=Integer.parseInt(temp.substring(temp.indexOf('&')+1,temp.indexOf('$')));
			}
			else
			{
			scr1[5]=Integer.parseInt(temp.substring(temp.indexOf('&')+1,temp.length()-1));
			}
			if(temp.indexOf("$")!=-1)
			midlet.infostr=temp.substring(temp.indexOf('$')+1,temp.length()-1);
			pastlevel=Integer.parseInt(temp.substring(temp.length()-1));
				}
				catch(Exception e){ e.printStackTrace(); }
			}
		 /**
		  * Fetches the global score text using the entered name and email (empty when either is
		  * missing), reads the whole response and passes it to formatScore. On any error
		  * the screen falls back to the main menu; the connection is closed in finally.
		  */
		 public void getScore(){			
					 try 
					 {		 				  		  

						  if(midlet.entername.values[0]!=null&&midlet.entername.values[0]!="")
						  {
					  		gname=midlet.entername.values[0];
						  }	
					  	else
					  	{
					  		gname="";	
					  	}
					  	if(midlet.entername.values[1]!=null&&midlet.entername.values[1]!="")
						{
					  		gemail=midlet.entername.values[1];
						}	
					  	else
					  	{
					  		gemail="";
					  	}					  	
	  		   			 response="";
						 urlstr="http://www.gamestudio.example/backend/globalhighscore1.asp?game=OneManArmy&name="+encode(gname)+"&email="+encode(gemail);
						 c = (HttpConnection) Connector.open(urlstr);
						 InputStream is = c.openInputStream();
						 int ch;						
						 c.getResponseCode();
						 while((ch=is.read())!=-1)
						 {
							 // The response is built one character at a time, each byte cast
							 // straight to a char.
							 response+=(char)ch;
						 }
						 is.close();
						 System.out.println(response);
						 formatScore();
						
				 }
					catch (Exception e) 
					{ 
						 OneManArmy.state=2;
						 e.printStackTrace(); 
					}
					finally
					{
						
							try
							{
								c.close();
								c=null;
								System.gc();
							}
							catch(Exception e){e.printStackTrace();};
							// close content connection    		
					}
		}
		 /**
		  * score must be allocated before getServerData runs, because the parser appends digits
		  * into score[sx] directly.
		  */
		 public void getGlobalScore(){	
			  
				score=new StringBuffer[11];
				for(int i=0;i<score.length;i++){
					score[i]=new StringBuffer("");
				}
			   	 gsc=getServerData();
		}
		 /**
		  * Downloads the global scores and splits them into entries. Entries are separated by
		  * "~~", and within an entry the text after '-' goes into score[sx], with sx incremented
		  * at each '-'. For "your rank is 4~~P-90~~Q-70~~", rank becomes "YOUR RANK IS 4", gsc[1]
		  * is "P" with score[1] "90", and gsc[2] is "Q" with score[2] "70". After closing the
		  * connection it always sets state 255.
		  */
		 public StringBuffer[] getServerData()
		 {
			StringBuffer[] serverData = null; 
			HttpConnection c = null;
			try
			{
			    int ch;
			    serverData = new StringBuffer[100];
			    
			    if(midlet.entername.values[0]!=null&&midlet.entername.values[0]!="")
				  {
			  		gname=midlet.entername.values[0];
				  }	
			  	else
			  	{
			  		gname="";	
			  	}
			  	if(midlet.entername.values[1]!=null&&midlet.entername.values[1]!="")
				{
			  		gemail=midlet.entername.values[1];
				}	
			  	else
			  	{
			  		gemail="";
			  	}			  
				for(int i=0;i<serverData.length;i++)
				{
					serverData[i]= new StringBuffer("");
				}
				StringBuffer str = new StringBuffer("");
				String urlstr="http://www.gamestudio.example/backend/globalhighscore1.asp?game=OneManArmy&name="+encode(gname)+"&email="+encode(gemail);
			   c = (HttpConnection) Connector.open(urlstr);

				InputStream is = c.openInputStream();
				while((ch=is.read())!=-1)
				{
					str.append((char)ch);
				}
				is.close();
				System.out.println(str);
				int x=0;
				int sx=0;
				boolean firstTime=true;
				boolean getScore=false;
				rank=null;
				// entries are separated by "~~"; the text after '-' in an entry is its score
				for(int i=0;i<str.length();i++)
				{
					if(str.charAt(i)=='~'&&str.charAt(i+1)=='~')
					{
						if(firstTime)
						{
							firstTime=!firstTime;
							// Only the first entry is checked for a rank line, in its first 12
							// characters.
							String temp=serverData[x].toString().substring(0,Math.min(12,serverData[x].length())).trim();
							System.out.println("temp="+temp);
							if(temp.endsWith("your rank is"))
							{
								rank=serverData[x].toString().toUpperCase();
								System.out.println("rank="+rank);

							}
						}
						// Skips the second '~' and moves to the next entry; getScore is cleared so
						// the next entry's name characters go to serverData again.
						i++;
						x++;
						getScore=false;
					}
					else if(serverData[x]==null)
					{
						 serverData[x]= new StringBuffer(str.charAt(i));
					}
					else if(getScore&&sx<11)
					{
						score[sx].append(str.charAt(i));
					}
					else if(str.charAt(i)=='-')
					{
						getScore=true;
						sx++;
					}
					else
					{
						serverData[x].append(str.charAt(i));
					}
				}
				
			} 
			catch (Exception e) 
			{ e.printStackTrace(); }
			finally
			{
					try
					{
						c.close();
						c=null;
						System.gc();
						OneManArmy.state=255;
					}
					catch(Exception e){ e.printStackTrace(); };
					// close content connection    		
			}
			
			return serverData;	

		}
		 /**
		  * Expects response to end with '{' followed by an entry count. It splits response on "~~" and
		  * decodes each piece into strglobe. For "a~~b~~c~~{3" it stores a, b and c, and when the
		  * index reaches 2 (count minus one) it switches to state 255. Later pieces would keep
		  * overwriting the last slot.
		  */
		 private void formatScore()
			{
				try
				{
					strlength=Integer.parseInt(response.substring(response.indexOf('{')+1,response.length()));
					strglobe1=new String[strlength];
					strglobe=new String[strlength];
					int i=0;
					while(response.indexOf("~~")!=-1)
					{
					
					strglobe1[i]=response.substring(0,response.indexOf("~~"));
					
					strglobe[i]=decodeUnicode(strglobe1[i]);
					
					response=response.substring(response.indexOf("~~")+2);
					
					if(i<strlength-1)
					{
						i++;
						if(i==strlength-1)
						{
							midlet.state=255;
							midlet.display.setCurrent(midlet.intro);
						}
					}
					}
				}
				catch(Exception e){ e.printStackTrace(); }
			}
		 public static String decodeUnicode(String dataStr){

				StringBuffer buffer = new StringBuffer();
				int start = -2; // beginning index, inclusive.
				int end = dataStr.indexOf("\\u", start); // ending index, exclusive.

				while(start != end){
				if(end == -1){	// index of "\\u" not found.
				buffer.append(dataStr); // just output remaining data.
				break;
				}
				if(start < 0){
				start = 0;
				}
				// appends the substring before '\\u' to buffer.
				if(end == 0){
				end = dataStr.indexOf("\\u", start + 2);
				}
				if(end == -1){
				end = 0;
				}

				String tempString = dataStr.substring(start, end);
				decodeToken(tempString, buffer);

				start = end;
				end = dataStr.indexOf("\\u", start + 2);
				if(end == -1){
				end = dataStr.length();
				}
				}
				return buffer.toString();
				}
				/**
				* Percent-encodes a query value from its UTF-8 bytes; letters and digits stay as
				* they are, so a space, '&' or '=' in a name or email can't break the request.
				*/
				static String encode(String value) throws Exception{
				StringBuffer buffer = new StringBuffer();
				byte[] bytes = value.getBytes("UTF-8");
				for(int i=0;i<bytes.length;i++){
				int b = bytes[i] & 0xFF;
				if((b>='a'&&b<='z')||(b>='A'&&b<='Z')||(b>='0'&&b<='9')){
				buffer.append((char)b);
				}
				else{
				buffer.append('%').append(Integer.toHexString(0x100|b).substring(1));
				}
				}
				return buffer.toString();
				}

				/**
				* This method is used to decode the input string, and the decoded value will be appended to buffer.
				* @param element chunk of text that may start with a \\u escape.
				* @param buffer StringBuffer with original data
				*/
				private static void decodeToken(String element, StringBuffer buffer){
				if(element.indexOf("\\u")>= 0 ){
				String unicodeStr = element.substring(2, 6);
				String unUnicodeStr = element.substring(6, element.length());
				char letter = (char)Integer.parseInt(unicodeStr,16);
				buffer.append(letter);

				buffer.append(unUnicodeStr);
				}
				else
				buffer.append(element);
				}
   }
