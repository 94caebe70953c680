/*
 * MIDlet that owns the record store, the parameters, the canvas and the current game document. The
 * constructor sets the shared Random used by TISGrawStack, opens the record store and passes the
 * stored level and size to TISGrawDoc before any canvas or document exists. startApp then builds
 * the canvas and a document of the active game type. destroyApp saves the parameters and closes
 * the store. Other classes reach the MIDlet through the static getApp.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

public class TISGrawMIDlet extends MIDlet
{
	/**
	 * Set in the constructor; getApp and quitApp read it, so both depend on the MIDlet having been
	 * constructed.
	 */
	private static TISGrawMIDlet	instance;
	private TISGrawDoc				theDoc;
	private TWRecordStore			rs;
	private final static String		REC_STORE = "dbTISGrawMe";
	private TISGrawCanvas			theCanvas;
	private TISGrawParam			gameParam;
    
    
	public TISGrawMIDlet()
	{
		instance = this;
        try {
            // start up 
            TISGrawStack.theRandom = new Random();
            
            // Initialize RecStore
            openRecStore();
            
            // Now we connect to the parameter
            gameParam = new TISGrawParam(rs);
            TISGrawDoc.setGameParams(gameParam.getLevel(),gameParam.getGrawCount());
            
        } catch (Exception e) {
        	db(e);
            quitApp();
        }
	}


	protected void pauseApp()
	{
	}


	protected void startApp()
	{
        // On resume, a game that has not ended goes on, on the screen that was current.
        if ((theDoc != null) && (theDoc.isEndOfGame() != TISGrawDoc.ENDOFGAME)) {
            return;
        }
        theCanvas = new TISGrawCanvas();
        init();
	}


	protected void destroyApp(boolean force)
	{
        if (gameParam != null) {
            gameParam.saveParameters();
        }
        closeRecStore();
        theDoc = null;		
        theCanvas = null;
	}
	
	
    public void init() {		
		initDoc();
    }


    /**
     * The document takes the canvas in its constructor and the canvas takes the document in
     * setDoc, so theCanvas must exist before this runs. Any game type other than 1 gets the simple
     * game.
     */
    private void initDoc() {
		int nType = getParams().getActiveGameType();
		
		if (nType == 1) {
			theDoc = new TISGrawContDoc(theCanvas);
		} else {
			theDoc = new TISGrawSimpleDoc(theCanvas);
		}
		theCanvas.setDoc(theDoc);
    	theCanvas.show();
        theCanvas.repaint();
    }
    
    
    public void addScore(int nGameType,int nScore) {
        gameParam.getScoreList(nGameType).addScore(gameParam.getPlayerName(),nScore);    	
    }
	
	
    private void db(Exception e)
    {
        System.err.println("Err: " + e.toString());
    }
    
    
    private void openRecStore()
    {
        try {
            rs = new TWRecordStore();
            rs.openRecordStore(REC_STORE, true);
        } catch (Exception e) {
            db(e);
        }
    }
    

    private void closeRecStore()
    {
        try {
            rs.closeRecordStore();
        } catch (Exception e) {
            db(e);
        }
    }

    
    public static TISGrawMIDlet getApp()
    {
        return instance;
    }    

    
    public TISGrawParam getParams()
    {
        return gameParam;
    }
    

    public TWScoreList getScoreList(int nGameType)
    {
        return gameParam.getScoreList(nGameType);
    }
    
    
    public Canvas getCanvas() {
    	return theCanvas;
    }


    public static void quitApp()
    {
        // destroyApp runs first, so the parameters are saved and the store closed before the
        // platform is told the MIDlet is gone.
        instance.destroyApp(true);
        instance.notifyDestroyed();
    }
    

    public void exitMIDlet()
    {
        destroyApp(true);
        notifyDestroyed();
    }
    

}
