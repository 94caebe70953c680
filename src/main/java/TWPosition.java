/**
 * <p>Title: Slide 'n Grow - Mobile Edition</p>
 * <p>Description: 2D position index (fixed)</p>
 */
public class TWPosition
{


  private int longitude;
  private int latitude;
  /**
   * Always zero, yet still compared in isEqual.
   */
  private int altitude;


  public TWPosition(int horizontal, int vertical)
  {
    longitude = horizontal;
    latitude = vertical;
    altitude = 0;
  }


  public int getLongitude()
  {
    return longitude;
  }


  public int getLatitude()
  {
    return latitude;
  }


  /**
   * Two positions match when column, row and altitude all agree; with altitude fixed at zero, that
   * means column and row.
   */
  public boolean isEqual(TWPosition other)
  {
    return(longitude == other.longitude &&
           latitude == other.latitude &&
           altitude == other.altitude);
  }


}
