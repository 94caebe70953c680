/*
 * Draws the tile game and handles its input. initClass works out the layout, the font and the tile
 * images from the screen size and from the board size held by TISGrawDoc. The document draws
 * itself by calling back into paintTile and paintStatusBar, and these draw only while paint has
 * put a Graphics in theGC. Keys or taps move a cursor and pass selections to the document, and
 * verifyEnd then reacts to a finished stage or game. The menu commands start games or stages and
 * open the info, score, player and options forms.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TISGrawCanvas extends Canvas implements CommandListener {
	
	private Command cmExit;
	private Command cmNewGame;
	private Command cmNextStage;
	private Command cmGameInfo;
	private Command cmScoreInfo;
	private Command cmPlayer;
	private Command cmPreferences;
	
	/**
	 * Indexed by tile type 0..6, because paintTile uses the type directly as the index.
	 */
	private static Image[]	aTiles;
	private static boolean	bInitialised = false;
	private boolean			bUseStylus;
	
	private static int		maxTiles;
	private static int		tileWidth;
	private static int		tileHeight;
	private static int		horOffset;
	private static int		verOffset;
	private static int		playWidth;
	private static int		playHeight;
	
	private static int		barHeight;
	
	private TISGrawDoc		theDoc;
	/**
	 * Holds the Graphics of the paint call in progress and is null otherwise, so painting
	 * callbacks made outside paint draw nothing.
	 */
	private Graphics		theGC;
	/**
	 * Longitude is the stack index and latitude the tile index within that stack, both in
	 * 0..maxTiles-1.
	 */
	private TWPosition		posCursor;
	
	private static Font		fnStatusBar;
	
	public TISGrawCanvas()
	{
		super();
		
		if (!bInitialised) {
			initClass();
		}
		
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace ();
		}		
	}
	

	private void jbInit() throws Exception
	{		
			
		theDoc = null;
        // The cursor stays at this placeholder until setDoc centres it, and paint skips the board
        // while theDoc is null.
        posCursor = new TWPosition(0,0);
		setCommandListener(this);
		
		// NEXT STAGE
		cmNextStage = new Command("Next Stage", Command.OK, 1);
		
		// GAME MENU
		cmNewGame = new Command("New Game", Command.SCREEN, 1);
		// cmNextStage is created above but not added here; verifyEnd adds it once a stage is
		// finished.
		addCommand(cmNewGame);

		// GAME INFO
		cmGameInfo = new Command("Game Info", Command.SCREEN, 2);
		addCommand(cmGameInfo);

		// SCORES RECAP
		cmScoreInfo = new Command("Scores", Command.SCREEN, 3);
		addCommand(cmScoreInfo);
		
		// PLAYER NAME
		cmPlayer = new Command("Player Name", Command.SCREEN, 4);
		addCommand(cmPlayer);
		
		// PARAMETERS
		cmPreferences = new Command("Options", Command.SCREEN, 5);
		addCommand(cmPreferences);
			
		// EXIT
		cmExit = new Command("Exit", Command.EXIT, 1);
		addCommand(cmExit);
		
	}
	
	protected void initClass()
	{
		if (bInitialised) {
			return;
		}
		
		fnStatusBar = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		barHeight = fnStatusBar.getHeight();
		// The board size must already be set by TISGrawDoc.setGameParams, since a count of zero
		// would make the divisions below throw ArithmeticException.
		maxTiles = TISGrawDoc.getGameGrawCount();
		// Integer division leaves a remainder that is split into margins. A 176 by 208 screen with
		// a 16-pixel bar and 8 tiles gives 22 by 24 tiles, a 176 by 192 play area and offsets of
		// 0.
		tileWidth = getWidth() / maxTiles;
		tileHeight = (getHeight() - barHeight) / maxTiles;
		playWidth = tileWidth * maxTiles;
		playHeight = tileHeight * maxTiles;
		horOffset = (getWidth() - playWidth) / 2;
		verOffset = (getHeight() - barHeight - playHeight) / 2;
		
		aTiles = new Image[7];
		
		// Set color and color tiles depending on the capability of the device
	    Display theDisplay = Display.getDisplay(TISGrawMIDlet.getApp());
	    boolean bColor = theDisplay.isColor();		
		// Colour screens get a flat tile for each type with a bevelled edge, and other screens get
		// patterned tiles from resource images.
		if (bColor) {
			initTileImage(0,0xff0000);
			initTileImage(1,0x00ff00);
			initTileImage(2,0x0000ff);
			initTileImage(3,0xffff00);
			initTileImage(4,0xff00ff);
			initTileImage(5,0x00ffff);
			initTileImage(6,0xbfbfbf);
		} else {
			initTileImage(0);
			initTileImage(1);
			initTileImage(2);
			initTileImage(3);
			initTileImage(4);
			initTileImage(5);
			initTileImage(6);
		}
		
		// With a pointer, taps select directly, so paintCursor draws no cursor frame.
		bUseStylus = hasPointerEvents();
	}
	

	protected void initTileImage(int tileID, int color)
	{
		Image theImage = Image.createImage(tileWidth,tileHeight);
		Graphics theGD = theImage.getGraphics();
		theGD.setColor(color);
		theGD.fillRect(0,0,tileWidth,tileHeight);
		
		// Halves each channel. For example, 0xff0000 gives 0x7f0000 for the bottom and right
		// edges, and 0xffffff minus that, 0x80ffff, is used for the top and left edges.
		int halfColor = (((color & 0xff0000) >> 17) << 16) + (((color & 0xff00) >> 9) << 8) + ((color & 0xff) >> 1);
		theGD.setColor(halfColor);
		theGD.drawLine(tileWidth - 1, 0, tileWidth - 1, tileHeight - 1);
		theGD.drawLine(0, tileHeight - 1, tileWidth - 1, tileHeight - 1);
		
		halfColor = 0xffffff - halfColor;
		theGD.setColor(halfColor);
		theGD.drawLine(0, 0,0, tileHeight - 1);
		theGD.drawLine(0, 0,tileWidth - 1, 0);
		
		aTiles[tileID] = theImage;
	}
	
	
	protected void initTileImage(int tileID)
	{
		Image theImage = Image.createImage(tileWidth, tileHeight);
		Image fileBitmap = null;
		
		try {
			String sPath = new String("/resources/bw" + tileID + ".png");
			fileBitmap = Image.createImage(sPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Graphics theGD = theImage.getGraphics();

		// Stamps the image every 4 pixels. The <= bound also covers a last partial block, which is
		// clipped at the tile edge, so a width of 22 gives 6 columns, the last starting at 20.
		for (int i = 0;i <= (tileWidth / 4); i++) {
			for (int j = 0;j <= (tileHeight / 4); j++) {
				theGD.drawImage(fileBitmap, i * 4, j * 4, Graphics.LEFT | Graphics.TOP);
			}
		}
		
		theGD.setStrokeStyle(Graphics.DOTTED);
		theGD.drawRect(0, 0, tileWidth - 1, tileHeight - 1);
		
		aTiles[tileID] = theImage;
	}
	
	
    public void setDoc(TISGrawDoc newDoc) {
    	theDoc = newDoc;
    	// The cursor starts in the middle cell, for example (4,4) with 8 tiles.
    	posCursor = new TWPosition(maxTiles / 2,maxTiles / 2);
    }
    
    
	public void show() {
        Display.getDisplay(TISGrawMIDlet.getApp()).setCurrent(this);
	}
	

	protected void paint(Graphics g)
	{
		theGC = g;
		
		// Clears the whole screen, status bar included, before the document draws again.
		theGC.setColor(255,255,255);
		theGC.fillRect(0,0,getWidth(),getHeight());
		theGC.setColor(0);
		theGC.drawRect(horOffset,verOffset,playWidth,playHeight);
		
		// The cursor is drawn after the tiles so that it stays on top of them.
		if (theDoc != null) {
			theDoc.paint();
			paintCursor();
		}
		theGC = null;
	}
	
	
	public void paintTile(int stack, int tile, int type, boolean select) {
		if (theGC != null) {
			// Stack 0 is the rightmost column and tile 0 the bottom row. With 8 tiles of 22 pixels
			// and no offset, stack 0 starts at x 154.
			int xStart = (maxTiles - stack - 1) * tileWidth + horOffset;
			int yStart = (maxTiles - tile - 1) * tileHeight + verOffset;

			theGC.drawImage(aTiles[type],xStart,yStart,Graphics.LEFT | Graphics.TOP);
		}
	}
	

	public void paintCursor() {
		if ((theGC != null) && (!bUseStylus)) {
			int xStart = horOffset + (maxTiles - posCursor.getLongitude() - 1) * tileWidth;
			int yStart = verOffset + (maxTiles - posCursor.getLatitude() - 1) * tileHeight;
			int xEnd = xStart + tileWidth - 1;
			int yEnd = yStart + tileHeight - 1;
			theGC.setColor(0);
			theGC.drawRect(xStart,yStart,tileWidth - 1, tileHeight - 1);
			theGC.drawLine(xStart,yStart,xEnd,yEnd);
			theGC.drawLine(xStart,yEnd,xEnd,yStart);
		}
	}
	

	public void paintStatusBar(String theText) {
		if (theGC != null) {
		    
			theGC.setColor(0);
			theGC.setFont(fnStatusBar);
			// Frames a strip barHeight pixels high at the bottom of the screen and anchors the
			// text to its bottom-left corner.
			theGC.drawRect(0,getHeight() - barHeight - 1,getWidth(),barHeight);
			theGC.drawString(theText,0,getHeight() - 1,Graphics.LEFT | Graphics.BOTTOM);
		}
	}
	 	

	protected void keyRepeated(int keyCode)
	{
		// A held key keeps moving the cursor by repeating the release action.
		keyReleased(keyCode);
	}
	
	
	protected void keyReleased(int keyCode)
	{
		// Input is ignored once the stage or game has ended, until a new stage or game is started.
		if (theDoc.isEndOfGame() != TISGrawDoc.OPENSTAGE) {
			return;
		}
		
		int x = posCursor.getLongitude();
		int y = posCursor.getLatitude();
		boolean bSelected = false;
		boolean bMoved = true;
		
		// The playfield is drawn mirrored, so LEFT increases x
		switch (getGameAction(keyCode)) {
			case UP: 	y++;y %= maxTiles; break;
			case LEFT:  x++;x %= maxTiles; break;
			case RIGHT: x--;x %= maxTiles; break;
			case DOWN: 	y--;y %= maxTiles; break;
			case FIRE:	bSelected = true; bMoved = false; break;
			default: 	bMoved = false; break;
		}

		if (bMoved) {
			// Java's % keeps the sign, so moving right from x 0 gives -1 % 8 = -1, which is
			// corrected here to 7.
			if (x < 0) {
				x += maxTiles;
			}
			if (y < 0) {
				y += maxTiles;
			}
			posCursor = new TWPosition(x,y);
			repaint();
		}
			
		if (bSelected) {
			selectNextTile();
			verifyEnd();
		}		
	}
	

	protected void pointerPressed(int x, int y)
	{
		if (theDoc.isEndOfGame() != TISGrawDoc.OPENSTAGE) {
			return;
		}
		
		// Distances are measured from the last pixel of the right and bottom edges of the play
		// area, to match the mirrored drawing. For example, verOffset 1, playHeight 192 and y 200
		// give -8, so a tap on the bar is rejected.
		int posX = horOffset + playWidth - 1 - x;
		int posY = verOffset + playHeight - 1 - y;
		
		if ((posX < 0) || (posX >= playWidth) || (posY < 0) || (posY >= playHeight)) {
			return;
		}
		
		// Dividing by the tile size gives the cell. With 22-pixel tiles and no offset, x 0 gives
		// posX 175 and stack 7, the leftmost column.
		posCursor = new TWPosition(posX / tileWidth,posY / tileHeight);
		
		selectNextTile();
		verifyEnd();
	}
	

	private void selectNextTile()
	{
		// Selecting a group that is already highlighted removes it, while the first selection only
		// highlights it.
		if (theDoc.isActiveSelection(posCursor)) {
			theDoc.deleteSelection(); 
			repaint();
			return;
		}
		
		// Any earlier group is unmarked before a new one is tried, so at most one group is
		// highlighted at a time.
		theDoc.resetSelection();
		try {
			// A failed selection leaves nothing marked, and the screen is repainted in either
			// case.
			theDoc.isValidSelection(posCursor);
			repaint();	
		} catch (Exception e) {	
		}				
	}


	private void verifyEnd() {
		int nEnd = theDoc.isEndOfGame();
		if (nEnd == TISGrawDoc.OPENSTAGE) {
			return;
		}
		
		if (nEnd == TISGrawDoc.ENDOFGAME) {
			// Marks the game as ended, then records the score and shows an alert that stays until
			// dismissed and then returns to this canvas.
			theDoc.setEnd(true);
			// We return to the record system to verify if this is a new score
			TISGrawMIDlet.getApp().addScore(theDoc.getGameType(),theDoc.getScore());
	        Alert theStatus = new Alert("End of Game",theDoc.getGameInfo(),null,AlertType.INFO);
	        theStatus.setTimeout(Alert.FOREVER);
	        Display theDisplay = Display.getDisplay(TISGrawMIDlet.getApp());
	        theDisplay.setCurrent(theStatus,this);
	        
		} else if (nEnd == TISGrawDoc.ENDOFSTAGE) {
			// Offered only at the end of a stage, and removed again when used or at a New Game.
			addCommand(cmNextStage);
		}
	}
	
	
	public void commandAction(Command command, Displayable displayable)
	{
		TISGrawMIDlet theApp = TISGrawMIDlet.getApp();
	    Display theDisplay = Display.getDisplay(theApp);
		if (command == cmNewGame) {
			// Creates a new document of the active game type, which the MIDlet hands to its
			// canvas.
			theApp.init(); 
			removeCommand(cmNextStage);
		}
		if (command == cmNextStage) {
			// Next Stage keeps the same document, so the score carries over and the stage number
			// goes up.
			theDoc.initStage(); 
			removeCommand(cmNextStage);
			repaint();
		}
		if (command == cmGameInfo) {
		    TISGrawInfoForm theStatus = new TISGrawInfoForm(theDoc);
		    theDisplay.setCurrent(theStatus);
		}
		if (command == cmScoreInfo) {
		    TWScoreForm theScore = new TWScoreForm(theApp.getScoreList(theDoc.getGameType()));
		    theScore.display(theDisplay);
		}
		if (command == cmPlayer) {
			TISGrawPlayerForm theParam = new TISGrawPlayerForm(theApp.getParams());
			theParam.display(theDisplay);
		}
		if (command == cmPreferences) {
		    TISGrawParamForm theParam = new TISGrawParamForm(theApp.getParams());
		    theParam.display(theDisplay);
		}
		if (command == cmExit) {
			TISGrawMIDlet.quitApp();
		}
	}
}
