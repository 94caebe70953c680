/**
 * <p>Title: Slide 'n Grow - Mobile Edition</p>
 * <p>Description: configurable top score record keeping</p>
 */

public class TWScoreList
{
  /**
   * the list of top scores.
   */
  private TWScore[] aScore = new TWScore[MAXLISTLEN];

  /**
   * minimmum qualifying score
   */
  private int nMinScore;

  /**
   * maximum score ever registered
   */
  private int nMaxScore;

  /**
   *  number of qualifying scores so far
   */
  private int nListLength = 0;

  /**
   * allowance for number of entries in the high score table
   */
  private static final int MAXLISTLEN = 10;

/**
 * initialising constructor
 */
  public TWScoreList()
  {
    nMaxScore = 0;
    nMinScore = 0;
  }


/**
 * updates the scorelist with data from the record store starting at the
 * specified offset
 * @param rs appl. class record store
 * @param offset record holding the number of saved scores
 * @return the offset for the last record of this scorelist object
 */
  public int initScore(TWRecordStore rs, int offset)
  {
    // Record offset holds the count, followed by that many score records. The return value counts
    // every slot, even unreadable ones, so the next list starts at the right record.
    int savedScores = rs.getIntParam(offset, 0);
    for (int i = 1; i <= savedScores; i++)
    {
      TWScore newScore = rs.getScoreParam(offset + i);
      if(newScore != null)
      { addScore(newScore); }
    }
    return offset + savedScores;
  }


/**
 * saves the score list parameters to the record store starting at record
 * offset
 * @param rs the record store
 * @param offset the record offset for this data object
 * @return the offset for the last record of this object
 */
  public int saveScore(TWRecordStore rs, int offset)
  {
    // Writes the count, then each score in the following records. With an empty list it returns
    // offset itself, the count record.
    rs.writeIntParam(offset, nListLength);

    for (int i = 0; i < nListLength; i++)
    {
      rs.writeScoreParam(++offset, aScore[i]);
    }
    return offset;
  }


/**
 * adds a new score to the list, and sorts it
 * @param theName player nick name
 * @param theScore score value
 */
  public void addScore(String theName, int theScore)
  {
    // nMinScore stays 0 until the list is full, so any positive score enters until then. Zero and
    // negative scores never do.
    if (theScore <= nMinScore)
      { return; }

    TWScore newScore = new TWScore(theName, theScore);
    insertScore(newScore);
  }


/**
 * adds the score object to the list/table, and sorts it
 * @param theScore the score data itself
 */
  protected void addScore(TWScore theScore)
  {
    if (theScore.getScore() <= nMinScore)
      { return; }
    insertScore(theScore);
  }


/**
 * inserts an object into the top score list
 * @param theScore the new score information
 */
  private void insertScore(TWScore theScore)
  {
    int i = 0;
    int newScore = theScore.getScore();
    // Finds the first entry with a lower score, so a new score goes after existing equal ones.
    // Example: 50 inserted into 80, 50, 30 lands at index 2.
    for (; i < nListLength && newScore <= aScore[i].getScore(); i++);
    int newPosition = i;
    int maxPosition;
    // shift lower entries down; when the list is full the last one drops off
   if(nListLength < MAXLISTLEN)
    { maxPosition = nListLength; }
   else
    { maxPosition = MAXLISTLEN-1; }

   // When the list is full, shifting from index 9 overwrites the lowest entry.
   for (i = maxPosition; i > newPosition; i--)
    {
      aScore[i] = aScore[i - 1];
    }

    aScore[newPosition] = theScore;

    // The list is sorted descending, so the first entry is the best.
    nMaxScore = aScore[0].getScore();

    // Once the list is full, the minimum becomes the lowest entry, which raises the bar for later
    // scores.
    if (nListLength == MAXLISTLEN)
    {
      nMinScore = aScore[MAXLISTLEN-1].getScore();
    }
    else
    {
      nListLength++;
      if (nListLength == MAXLISTLEN)
      {
        nMinScore = aScore[MAXLISTLEN-1].getScore();
      }
    }
  }


/**
 * methods to help with score updating: do I qualify for top score?
 * @param theScore
 * @return true if so
 */
  public boolean isHighScore(int theScore)
  {
    return theScore > nMinScore;
  }


  /**
   * methods to help with score updating: do I qualify for best score?
   * @param theScore
   * @return true if so
   */
  public boolean isHighestScore(int theScore)
  {
      return theScore > nMaxScore;
  }


/**
 * how many qualifying scores are in the table?
 * @return how many entries in the list
 */
  public int getLength()
  {
    return nListLength;
  }


/**
 * return a single score item
 * @param i offset for the requested member
 * @return a printable list entry
 */
  public String getScore(int i)
  {
    try
    {
      // Indexes past the array or empty slots return an empty string.
      return aScore[i].toString();
    }
    catch (Exception e)
    {
      return "";
    }
  }


/**
 * returns a printable version of the score list
 * @return string with the list, formatted
 */
  public String getScoreList()
  {
    String summary = new String("");
    // One line per entry, each ending with a newline. An empty list gives an empty string.
    for (int i = 0; i < nListLength; i++)
    {
      summary = summary + aScore[i].toString() + "\n";
    }

    return summary;
  }
}
