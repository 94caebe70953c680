/**
 * <p>Description: Slide 'n Grow : basic mobile edition</p> <p> a staged game
 * with a tile target taken from the stage target table</p>
 */
public class TISGrawSimpleDoc
    extends TISGrawDoc
{

  /**
   * Constructor, across base class
   *
   * @param theCanvas canvas reference
   */
  public TISGrawSimpleDoc(TISGrawCanvas theCanvas)
  {
    super(theCanvas);
    // Evaluates to 0, the index of the Staged entry in the game type list and of its score list.
    nGameType = TISGrawParam.INSTALLEDGAMES - 2;
  }


  /**
   * initializes game progress.
   */
  protected void init()
  {
    super.init();
    // nStage counts from 1, so stage 1 takes the first entry of aTarget. Later stages than it
    // holds take its last entry.
    tileTarget = TISGrawDoc.aTarget[Math.min(nStage, TISGrawDoc.aTarget.length) - 1];
  }


  /**
   * returns the current game info
   *
   * @param theInfo the info container to fill
   */
  public void getGameInfo(TISGrawInfoForm theInfo)
  {
    super.getGameInfo(theInfo);
    theInfo.addInfoItem("Target: ",
                        String.valueOf(getTarget()) + " tiles");
  }

} // public class TISGrawSimpleDoc
