/**
 * <p>Title: Slide 'n Grow - Mobile Edition</p> <p>Description: game tile /
 * cell</p>
 */
public class TISGrawTile
{
  /**
   * selected status
   */
  private boolean bSelected;

  /**
   * tile value level
   */
  private int nType;

  /**
   * reference to parent, owning stack
   */
  private TISGrawStack theStack;


  /**
   * initializer constructor, passes reference to parent stack and level value
   *
   * @param parent
   * @param theType
   */
  public TISGrawTile(TISGrawStack parent, int theType)
  {
    theStack = parent;
    nType = theType;
    bSelected = false;
  }


  /**
   * Accessor for the tile value
   *
   * @return tile value
   */
  public int getType()
  {
    return nType;
  }


  /**
   * Accessor for the parent stack
   *
   * @return parent stack reference
   */
  public TISGrawStack getStack()
  {
    return theStack;
  }


  /**
   * transfers tile to new owner column (used during slides)
   *
   * @param newStack - new owner column
   */
  public void setStack(TISGrawStack newStack)
  {
    theStack = newStack;
  }


  /**
   * Accessor for the selected state
   *
   * @return true - tile is currently selected
   */
  public boolean isSelected()
  {
    return bSelected;
  }


  /**
   * sets the selected state
   *
   * @param state new state
   */
  public void setSelected(boolean state)
  {
    bSelected = state;
  }


  /**
   * checks if I'm a 'final' tile, ie. if neither the neighbour above nor the
   * one to the right has the same value
   *
   * @param stack tile container column
   * @param tile position within column
   * @return boolean value, true if end of stage
   */
  public boolean isEndOfStage(int stack, int tile)
  {
    // Only the neighbours above and to the right are checked. Scanning every tile this way still
    // covers each adjacent pair once.
    TWPosition thePosition = new TWPosition(stack, tile + 1);
    boolean bEnd = true;
    TISGrawTile theTile;
    try
    {
      // A missing or out-of-grid neighbour counts as no match.
      theTile = theStack.getDoc().getTile(thePosition);
      bEnd = nType != theTile.nType;
    }
    catch (Exception e)
    {
      bEnd = true;
    }

    // One matching neighbour is enough for the stage to continue.
    if (bEnd == false)
    {
      return bEnd;
    }

    thePosition = new TWPosition(stack + 1, tile);
    try
    {
      theTile = theStack.getDoc().getTile(thePosition);
      bEnd = nType != theTile.nType;
    }
    catch (Exception e)
    {
      bEnd = true;
    }

    return bEnd;
  }


  /**
   * the recursive part of 'fill' algorithm, selects any neighboring tile the
   * same value
   *
   * @param pos current location
   * @param theType value to find
   * @return true if a new tile tagged
   */
  public boolean extendSelection(TWPosition pos, int theType)
  {
    TWPosition newPosition = null;

    if (nType == theType && !bSelected)
    {
      // Marking the tile before visiting its neighbours stops the fill from coming back to it,
      // which ends the recursion. The depth grows with the size of the matching region.
      setSelected(true);
      theStack.getDoc().addSelection(this);

      // Visits the neighbours left, right, above and below. Each one that matches is tagged in
      // turn.
      newPosition = new TWPosition(pos.getLongitude() - 1, pos.getLatitude());
      extendNeighbour(newPosition, theType);

      newPosition = new TWPosition(pos.getLongitude() + 1, pos.getLatitude());
      extendNeighbour(newPosition, theType);

      newPosition = new TWPosition(pos.getLongitude(), pos.getLatitude() + 1);
      extendNeighbour(newPosition, theType);

      newPosition = new TWPosition(pos.getLongitude(), pos.getLatitude() - 1);
      extendNeighbour(newPosition, theType);

      return true;
    }
    else
    {
      return false;
    }
  }


  /**
   * gets the next neighbor, extends selection into there
   *
   * @param pos position requested
   * @param theType tile type (value)
   * @return true - neighbor tagged
   */
  private boolean extendNeighbour(TWPosition pos, int theType)
  {
    TISGrawTile theTile;

    try
    {
      // Cells off the grid or past a column's height throw, which ends the fill in that direction.
      theTile = theStack.getDoc().getTile(pos);
    }
    catch (Exception e)
    {
      return false;
    }
    return theTile.extendSelection(pos, theType);
  }


  /**
   * draws the tile
   *
   * @param theCanvas reference to rendering canvas
   * @param stack column
   * @param tile position in column
   */
  public void paint(TISGrawCanvas theCanvas, int stack, int tile)
  {
    theCanvas.paintTile(stack, tile, nType, bSelected);
  }


} // public class TISGrawTile
