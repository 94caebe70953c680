/**
 * A game variant that refills the board: after each removal it appends new stacks back to full
 * width and counts them, and its tileTarget of -1 makes a stuck board end the game rather than the
 * stage.
 */
public class TISGrawContDoc extends TISGrawDoc
{
	protected int		nStacksAdded;

	public TISGrawContDoc(TISGrawCanvas canvas)
	{
		super(canvas);
		nGameType = 1;
	}
	
	
	protected void init() {
		super.init();
		
		tileTarget = -1;
		nStacksAdded = 0;
	}
	
	
	public String getGameInfo() {
		String theInfo = new String(	"Score " + getScore() + "  " + 
										nStacksAdded + " stacks added.");
		return theInfo;
	}

	
	public void getGameInfo(TISGrawInfoForm theInfo) {
		super.getGameInfo(theInfo);
		
		theInfo.addInfoItem("Add. Stacks: ","" + nStacksAdded);
	}
	

	public String getStatusInfo() {
		String theInfo = new String(	" S:" + getScore() + 
										" A:" + nStacksAdded);
		return theInfo;
	}


	public void deleteSelection() {
		super.deleteSelection();
		
		// These slots were freed by purgeStack; with 8 stacks and 2 purged, indexes 6 and 7 are
		// filled again.
		for (int i = nGrawCount;i < nStackHeight;i++) {
			addStack(i);
			nStacksAdded++;
		}		
		nGrawCount = nStackHeight;
		realignTiles();
	}

}
