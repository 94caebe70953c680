import java.util.Date;

/**
 * <p>Title: Slide 'n Grow - Mobile Edition</p>
 * <p>Description: score record class</p>
 */
public class TWScore
{
  /** the player name */
  private String sNickName;

  /** the score */
  private int nScore;

  /** the game date */
  private Date m_date;

/**
 * initialising constructor 1
 * @param theName the player
 * @param theScore the game score
 */
  public TWScore(String theName, int theScore)
  {
  sNickName = theName;
  nScore = theScore;
  // Stamped with the current time when the score is created.
  m_date = new Date();
  }

/**
 * initialising constructor 2
 * @param theName the player
 * @param theScore the game score
 * @param theDate the game date
 */
  public TWScore(String theName, int theScore, Date theDate)
  {
  sNickName = theName;
  nScore = theScore;
  m_date = theDate;
  }

/**
 * detaches the score value
 * @return score
 */
  public int getScore()
  {
     return nScore;
  }

/**
 * detaches the player name
 * @return the name
 */
  public String getName()
  {
    return sNickName;
  }

/**
 * detaches the date
 * @return game date
 */
  public Date getDate()
  {
  // Returns the stored Date itself, so changing it changes this score.
  return m_date;
  }

/**
 * formats the score object as a string
 * @return formatted string
 */
  public String toString()
  {
    // The date is left out of the printed form.
    String theFormat = new String(sNickName + " : " + nScore);
    return theFormat;
 }
}
