/**
 * <p>Title: Slide 'n Grow - Mobile Edition</p>
 * <p>Description: Application parameter/settings class</p>
 */

public class TISGrawParam
{

  /**
   * application version identifier
   */
  private int nVersion;

  /**
   * default grid size
   */
  private int nGrawCount;

  /**
   * default play level
   */
  private int nLevel;

  /**
   * default name for this user
   */
  private String sPlayer;

  /**
   * active/current game type
   */
  private int nActiveGameType;

  /**
   * number of installed playable games
   */
  static public final int INSTALLEDGAMES = 2;

  /**
   * scores list for all games.
   */
  private TWScoreList[] aScoreList = new TWScoreList[INSTALLEDGAMES];

  /**
   * application persistance record store object
   */
  private TWRecordStore rs;


  /**
   * Loads the saved settings at once, so the record store must already be open. The game type set
   * here survives only when the saved data predates version 200.
   */
  TISGrawParam(TWRecordStore newrs)
  {
    rs = newrs;
    nActiveGameType = 1;
    updateSettingsFromProperties();
  }


  /**
   * initializes the settings from saved data
   */
  protected void updateSettingsFromProperties()
  {
    // Record layout from version 200: 1 version, 2 level, 3 grid size, 4 player, 5 active game
    // type, 6 number of score lists, then each list as a count record followed by its scores. A
    // missing record yields the default given here.
    nVersion = rs.getIntParam(1, 1);
    nLevel = rs.getIntParam(2, 1);
    nGrawCount = rs.getIntParam(3, 10);

    if (nVersion >= 200)
    {
      sPlayer = rs.getStringParam(4, "Me");
      nActiveGameType = rs.getIntParam(5, 0);
      // Each list starts one past the last record of the previous one. Example: if list 0 holds 3
      // scores, its count is record 7, its scores are 8 to 10, and list 1's count is record 11.
      int recordID = 6;
      int nStoredScore = rs.getIntParam(recordID, 1);
      for (int i = 0; i < INSTALLEDGAMES; i++)
      {
        aScoreList[i] = new TWScoreList();
        // if value was read in...initialize the object
        if (i < nStoredScore)
        {
          recordID = aScoreList[i].initScore(rs, ++recordID);
        }
      }
    }
    else if (nVersion >= 2)
    {
      // Older layout: a single score list whose count sits at record 4, with the player name in
      // the record right after it. The second list starts empty.
      aScoreList[0] = new TWScoreList();
      int recordID = aScoreList[0].initScore(rs, 4);
      sPlayer = rs.getStringParam(++recordID, "Me");
      aScoreList[1] = new TWScoreList();
    }
    else
    {
      // No usable version record, so start from defaults with empty lists.
      sPlayer = new String("Me");
      for (int i = 0; i < INSTALLEDGAMES; i++)
      {
        aScoreList[i] = new TWScoreList();
      }
    }
    // Marks the settings as the current layout, so the next save rewrites them in the version 200
    // order.
    nVersion = 200;
  }


  /**
   * saves all settings and score lists to the record store
   */
  protected void updatePropertiesFromSettings()
  {
    // Records must be written in ascending ID order. A write to an ID beyond the next free one is
    // dropped, so on an empty store only this order creates records 1, 2, 3 and so on.
    rs.writeIntParam(1, nVersion);
    rs.writeIntParam(2, nLevel);
    rs.writeIntParam(3, nGrawCount);
    rs.writeStringParam(4, sPlayer);
    rs.writeIntParam(5, nActiveGameType);
    rs.writeIntParam(6, INSTALLEDGAMES);

    int recordID = 6;
    for (int i = 0; i < INSTALLEDGAMES; i++)
    {
      recordID = aScoreList[i].saveScore(rs, ++recordID);
    }
  }


  /**
   * commit to Record store
   */
  protected void saveParameters()
  {
    updatePropertiesFromSettings();
  }


  /**
   * updates player's name
   *
   * @param name new name
   */
  public void setPlayerName(String name)
  {
    sPlayer = name;
    saveParameters();
  }


  /**
   * returns the current player name
   *
   * @return player name
   */
  public String getPlayerName()
  {
    return sPlayer;
  }


  /**
   * Accessor for default grid size
   *
   * @return grid size
   */
  int getGrawCount()
  {
    return nGrawCount;
  }


  /**
   * Accessor for run level
   *
   * @return play level
   */
  int getLevel()
  {
    return nLevel;
  }


  /**
   * returns pointer to active scorelist object
   *
   * @param gType - which scorelist (game type)
   * @return TWScorelist object
   */
  public TWScoreList getScoreList(int gType)
  {
    // gType must be 0 to INSTALLEDGAMES - 1. It matches the index chosen in the game type list.
    return aScoreList[gType];
  }


  public int getActiveGameType()
  {
    return nActiveGameType;
  }


  /**
   * sets new level/count parameters from the menu form
   *
   * @param level new play level
   * @param count current grid size
   * @param ActiveGameType selected game type
   */
    public void setParameters(int level, int count, int ActiveGameType)
    {
      nLevel = level;
      nGrawCount = count;
      nActiveGameType = ActiveGameType;
      // Every change rewrites all settings and score lists at once.
      saveParameters();
    }
} //public class TISGrawParam
