/*
 * Game model: a row of tile stacks together with the current selection, score, stage and level.
 * The canvas asks for a selection at the cursor with isValidSelection, which collects a group of
 * at least two tiles into vTiles. When that group is selected again, the canvas calls
 * deleteSelection, which adds the score, removes the tiles from their stacks and closes up any
 * empty stacks. isEndOfGame asks the stacks whether the stage is still open, the stage has ended,
 * or the game is over. setGameParams must run before a document is built, because the constructor
 * copies the static level and size.
 */
import java.util.Enumeration;
import java.util.Vector;

public class TISGrawDoc
{
	public static final int		OPENSTAGE = 0;
	public static final int		ENDOFSTAGE = 1;
	public static final int		ENDOFGAME = 2;
	
	private static int			nBaseLevel = 4;
	protected static int[]		aTarget = { 50,60,70,80,90,100,100 };
	protected static int		nGameLevel;
	/**
	 * Static and equal to the configured count, so stacks are as tall as the board is wide, while
	 * nGrawCount holds the live number of stacks.
	 */
	protected static int		nStackHeight;
	private static int			nGameGrawCount;

	protected	int				nLevel;
	protected	int				nGrawCount;
	protected	int				nScore;	
	protected	int				nStage;
	/**
	 * Counts down only while it is positive. A value of 0 makes a stuck board a stage end and
	 * doubles selection scores, and any other value makes a stuck board a game end.
	 */
	protected	int				tileTarget;
	private		TISGrawStack[]	aStacks;
	private		TISGrawCanvas	theCanvas;
	private		Vector 			vTiles;
	private		boolean			bEnd;
	private		boolean			bSelected;
	
	protected	int				nGameType;
	
	
	public TISGrawDoc(TISGrawCanvas canvas) {
		nLevel = nGameLevel;
		nGrawCount = nGameGrawCount;		
		nStackHeight = nGameGrawCount;
		nScore = 0;
		nStage = 1;
		tileTarget = 0;
		nGameType = 0;
		theCanvas = canvas;
		init();
	}
	
	
	protected void init() {
		aStacks = new TISGrawStack[nGrawCount];
		
		for (int i = 0;i < nGrawCount;i++) {
			addStack(i);
		}		
		bEnd = false;
		bSelected = false;
	}
	
	
	public void initStage() {
		nGrawCount = nStackHeight;
		nStage++;
		init();
	}
	
	
	protected void addStack(int nPosition) {
		aStacks[nPosition] = new TISGrawStack(this,nStackHeight,nBaseLevel + nLevel);
	}
	
	
	public static void setGameParams(int newLevel, int newGrawCount) {
		nGameLevel = newLevel;
		nGameGrawCount = newGrawCount;
		for (int i = 0;i < 6;i++) {
			// Fills only the first six targets. A count of 8 gives 5*64/10 = 32 up to 10*64/10 =
			// 64, and the seventh entry stays 100.
			aTarget[i] = (i + 5) * nGameGrawCount * nGameGrawCount / 10;
		}
	}

	
    public void setEnd(boolean theEnd)
    {
    	bEnd = theEnd;
    }
	
	
	public int getGrawCount() {
		return nGrawCount;
	}
	
	
	public static int getGameGrawCount() {
		return nGameGrawCount;
	}
	
	
	protected int getScore() {
		return nScore;
	}

	
	public int getTarget() {
		return tileTarget;
	}
	
	
	public String getGameInfo() {
		String theInfo = new String(	"Score " + getScore() + 
										" in stage " + nStage);
		return theInfo;
	}
	
	
	public void getGameInfo(TISGrawInfoForm theInfo) {
		theInfo.addInfoItem("Stage: ","" + nStage);
		theInfo.addInfoItem("Level: ","" + nLevel);
		theInfo.addInfoItem("Score: ","" + getScore());
		theInfo.addInfoItem("Playfield: ",getGameGrawCount() + " square");
	}
	
	
	public String getStatusInfo() {
		String theInfo = new String(	" S:" + getScore() + 
										" T " + getTarget() + 
										" @ " + nStage);
		return theInfo;
	}
	
	
	public int getGameType() {
		return nGameType; 
	}
	
	
	public TISGrawCanvas getCanvas() {
		return theCanvas;
	}
	
	
	public TISGrawTile getTile(int stack,int tile) throws Exception
	{
		// Only the upper bound is checked. After purging, columns at or beyond nGrawCount throw,
		// and the selection methods turn that into false.
		if (stack >= nGrawCount) {
			Exception e = new Exception("Out of bound cell index");
			throw e;
		}
		return aStacks[stack].getTile(tile);
	}
	
	
	public TISGrawTile getTile(TWPosition thePos) throws Exception
	{
		return getTile(thePos.getLongitude(),thePos.getLatitude());
	}
	
	
	public boolean isActiveSelection(TWPosition first) {
		TISGrawTile theTile;
		try {
			theTile = getTile(first);
		} catch (Exception e) {
			return false;
		}
		return theTile.isSelected();
	}


	public boolean isValidSelection(TWPosition first) throws Exception {
		TISGrawTile theTile;
		try {
			theTile = getTile(first);
		} catch (Exception e) {
			return false;
		}
		// addSelection appends to this vector, so it is created before the group is extended.
		vTiles = new Vector();
		theTile.extendSelection(first,theTile.getType());
		// A group of one tile cannot be removed, so it is unmarked and rejected.
		if (vTiles.size() < 2) {
			resetSelection();
			return false;
		}
		bSelected = true;
		return true;
	}
	
	
	public int isEndOfGame() {
		boolean isEnd = true;
		int stack = 0;
		// Stops at the first stack whose isEndOfStage is false; with no stacks left, the board
		// counts as ended.
		while ((stack < nGrawCount) && isEnd) {
			isEnd = aStacks[stack].isEndOfStage(stack);
			stack++;
		}
		if (!isEnd) {
			return OPENSTAGE;
		}
		if (tileTarget == 0) {
			return ENDOFSTAGE;
		}
		
		return ENDOFGAME;
	}

	
	public void addSelection(TISGrawTile theTile) {
		vTiles.addElement(theTile);
	}


	public void deleteSelection() {
		Enumeration e = vTiles.elements();
		// Scored before removal, because getSelectionScore reads vTiles and bSelected, and both
		// are cleared below.
		incrementScore(getSelectionScore());

		while (e.hasMoreElements()) {
			TISGrawTile cell = (TISGrawTile)e.nextElement();
			cell.getStack().deleteTile(cell);
			removedTile();
		}
		purgeStack();
		vTiles = null;
		bSelected = false;		
	}

	
	public int purgeStack() {
		for (int i = 0;i < nGrawCount;i++) {
			if (aStacks[i].getHeight() == 0) {
				deleteStack(i);
				// Steps back so that the stack shifted into slot i is checked too, as happens when
				// two neighbouring stacks are empty.
				i--;
			}
		}
		return nGrawCount;
	}
	
	
	private int deleteStack(int theStack) {
		for (int i = theStack + 1;i < nGrawCount;i++) {
			aStacks[i - 1] = aStacks[i];
		}
		nGrawCount--;
		return nGrawCount;
	}
	
	
	protected void realignTiles() {
		for (int stack = 0;stack < nGrawCount;stack++) {
			if (aStacks[stack].getHeight() < nStackHeight) {
				aStacks[stack].realignTiles(stack);
			}
		}		
	}


	public void resetSelection() {
		if (vTiles == null) {
			return;
		}
		Enumeration e = vTiles.elements();

		while (e.hasMoreElements()) {
			TISGrawTile cell = (TISGrawTile)e.nextElement();
			cell.setSelected(false);
		}
		bSelected = false;
	}

	
	public int getSelectionScore() {
		int theScore = 0;
		
		if (bSelected) {
			// Grows with the square of the group size: level 2 and 5 tiles give 3*5*5 = 75, or 150
			// when tileTarget is 0.
			theScore = (nLevel + 1) * vTiles.size() * vTiles.size(); 
		}
		if (tileTarget == 0) {
			theScore *= 2;
		}
		return theScore;
	}
	
	
	private void incrementScore(int theScore) {
		nScore += theScore;
	}
	
	
	private void removedTile() {
		if (tileTarget > 0) {
			tileTarget--;
		}
	}
	
	
	public void paint() {
		for (int i = 0;i < nGrawCount;i++) {
			// Each stack draws through the canvas, which draws only while its own paint is
			// running.
			aStacks[i].paint(theCanvas,i);
		}

		String theInfo;
		if (bSelected) {
			theInfo = new String(	" Sel:" + getSelectionScore());
		} else if (isEndOfGame() == ENDOFSTAGE) {
			theInfo = new String(	" Next Stage");
		} else {
			theInfo = getStatusInfo();
		}
			
		theCanvas.paintStatusBar(theInfo);			
	}
}
