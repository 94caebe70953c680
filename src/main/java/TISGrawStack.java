import java.util.Random;

/**
 * <p>Title: Slide 'n Grow - Mobile Edition</p> <p>Description: game column
 * object a column or 'stack' in the grid holds a variable number of tiles up to
 * 'height' as defined by the game parameters.</p>
 */
public class TISGrawStack
{
  /**
   * current column height
   */
  private int nHeight;

  /**
   * maximum tile value for a new tile
   */
  private int nLevel;

  /**
   * reference to the parent 'Document'
   */
  private TISGrawDoc theDoc;

  /**
   * the array of tiles
   */
  private TISGrawTile[] aTiles;

  /**
   * random tile generator, shared among all stacks
   */
  public static Random theRandom;


  /**
   * initialising constructor takes reference to parent--
   *
   * @param parent "document", grid height and capping level
   */
  public TISGrawStack(TISGrawDoc parent, int theHeight, int theLevel)
  {
    theDoc = parent;
    nHeight = theHeight;
    nLevel = theLevel;
    init();
  }


  /**
   * generates new tiles with random values to fill the column
   */
  private void init()
  {
    aTiles = new TISGrawTile[nHeight];
    for (int i = 0; i < nHeight; i++)
    {
      // Scales a random int to a tile value from 0 to nLevel. Long arithmetic keeps the product
      // from overflowing. Example with nLevel 3: 1073741823 * 3 / 2147483647 gives 1. Only values
      // at the extremes of the int range reach nLevel itself.
      long lValue = theRandom.nextInt();
      lValue *= nLevel;
      lValue /= Integer.MAX_VALUE;
      int tileLevel = (int) (lValue < 0 ? -lValue : lValue);
      aTiles[i] = new TISGrawTile(this, tileLevel);
    }
  }


  /**
   * returns tile pointer in specified location, exception if error
   *
   * @param loc coordinate within column
   * @return pointer to the tile, or exception
   * @throws Exception
   */
  public TISGrawTile getTile(int loc)
      throws Exception
  {
    // Indexes at or above the current height count as empty cells, not just those past the array.
    if (loc < 0 || loc >= nHeight)
    {
      Exception e = new Exception("Out of bounds cell index");
      throw e;
    }

    return aTiles[loc];
  }


  /**
   * Accessor for classwide 'Document' reference
   *
   * @return parent document object
   */
  public TISGrawDoc getDoc()
  {
    return theDoc;
  }


  /**
   * returns the current stack height
   *
   * @return height of stack
   */
  public int getHeight()
  {
    return nHeight;
  }


  /**
   * checks whether none of the tiles in this column has a same-valued
   * neighbour above or to the right
   *
   * @param stack container column
   * @return true if no tile in the column can still be selected with a neighbour
   */
  public boolean isEndOfStage(int stack)
  {
    boolean bEnd = true;
    // Stops at the first tile that still has a matching neighbour above or to the right.
    for (int tile = 0; tile < nHeight && bEnd; tile++)
    {
      bEnd = aTiles[tile].isEndOfStage(stack, tile);
    }
    return bEnd;
  }


  /**
   * deletes the requested tile from the column
   *
   * @param theTile selected tile to be deleted
   * @return false if tile not found in column
   */
  public boolean deleteTile(TISGrawTile theTile)
  {
    int nSelectedTile = 0;
    boolean bFound = false;

    for (int i = 0; i < nHeight; i++)
    {
      if (aTiles[i] == theTile)
      {
        bFound = true;
        nSelectedTile = i;
        break;
      }
    }

    if (!bFound)
    {
      return bFound;
    }

    // shift the tiles above the deleted one down by one
    for (int i = nSelectedTile + 1; i < nHeight; i++)
    {
      // The slot at the old top keeps its reference, but it lies past the reduced height and is
      // not read.
      aTiles[i - 1] = aTiles[i];
    }

    nHeight--;
    return bFound;
  }


  /**
   * adds tiles to the top a column from the section to the right of the
   * selection
   *
   * @param stack of the tile receiving new entries from neighboring column
   */
  public void realignTiles(int stack)
  {
    TISGrawTile theTile = null;
    // Empty slots are visited from the top of the grid down. Taking a tile out of a donor only
    // shifts that donor's tiles above it, which were already visited, so the positions still to
    // check stay in place. aTiles was sized to the initial height, so the grid height must not
    // exceed it.
    int newHeight = nHeight;

    // shift from wherever the height starts
    for (int tile = TISGrawDoc.getGameGrawCount() - 1; tile >= nHeight; tile--)
    {
      // find tile that I can hang from the top
      boolean bFound = false;
      int donor;
      // Takes the nearest column to the right that has a tile at this height. getTile throws for
      // an empty or out-of-range cell, which moves the search on to the next column.
      for (donor = stack + 1; donor < theDoc.getGrawCount(); donor++)
      {
        try
        {
          theTile = theDoc.getTile(donor, tile);
          bFound = true;
        }
        catch (Exception e)
        {
          continue;
        }
        break;
      }

      if (bFound)
      {
        aTiles[tile] = theTile;
        // Remove the tile from the donor before setStack, because deleteTile is called on the old
        // owner found through getStack.
        theTile.getStack().deleteTile(theTile);
        theTile.setStack(this);
        // set new height to highest freshmeat encountered
        if (newHeight <= tile)
        {
          // The height ends one past the highest slot filled.
          newHeight = tile + 1;
        }
      }
    }
    // set column height past last freshmeat
    nHeight = newHeight;
  }


  /**
   * paints the column of tiles
   *
   * @param theCanvas pointer to canvas
   * @param stack canvas container tile column
   */
  public void paint(TISGrawCanvas theCanvas,
                    int stack)
  {

    for (int i = 0; i < nHeight; i++)
    {
      aTiles[i].paint(theCanvas, stack, i);
    }
  }


} // public class TISGrawStack
