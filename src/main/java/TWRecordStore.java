import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Date;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * <p>Title: Slide 'n Grow - Mobile Edition</p>
 * <p>Description: simple recordstore wrapper</p>
 */
public class TWRecordStore
{
  /**
   * Static, so every instance shares one open store. The constructor and closing reset it to null
   * for all of them.
   */
  private static RecordStore m_rs;


/**
 * default constructor
 */
  public TWRecordStore()
  {
    m_rs = null;
  }


/**
 * mobile rms open
 * @param recordStoreName
 * @param create
 * @throws RecordStoreNotFoundException
 * @throws RecordStoreFullException
 * @throws RecordStoreException
 */
  public void openRecordStore(String recordStoreName, boolean create)
      throws RecordStoreNotFoundException, RecordStoreFullException,
      RecordStoreException
  {
    // Opens only once until closed. Later calls keep the store already open, whatever name they
    // pass.
    if (m_rs == null)
    {
      m_rs = RecordStore.openRecordStore(recordStoreName, create);
    }
  }


/**
 * mobile rms close
 * @throws RecordStoreException
 * @throws RecordStoreNotOpenException
 */
  public void closeRecordStore()
      throws RecordStoreException, RecordStoreNotOpenException
  {
    m_rs.closeRecordStore();
    m_rs = null;
  }


/**
 * retrieves an integer Record store
 * @param recordID identifier
 * @param defValue default value
 * @return value in question
 */
  public int getIntParam(int recordID, int defValue)
  {
    // Returned when the record is missing or unreadable. A record too short for an int is reported
    // and also yields the default.
    int value = defValue;
    try
    {
      ByteArrayInputStream bais =
          new ByteArrayInputStream(m_rs.getRecord(recordID));
      DataInputStream inputStream =
          new DataInputStream(bais);
      try
      {
        value = inputStream.readInt();
      }
      catch (EOFException eofe)
      {
        db(eofe);
      }
      catch (IOException ie)
      {
        db(ie);
      }
    }
    catch (RecordStoreException e)
    {
    }
    return value;
  }


/**
 * retrieves a string param
 * @param recordID param identifier
 * @param defValue default value
 * @return string value
 */
  public String getStringParam(int recordID, String defValue)
  {
    String value = defValue;
    try
    {
      ByteArrayInputStream bais =
          new ByteArrayInputStream(m_rs.getRecord(recordID));
      DataInputStream inputStream = new DataInputStream(bais);
      try
      {
        value = inputStream.readUTF();
      }
      catch (EOFException eofe)
      {
        db(eofe);
      }
      catch (IOException ie)
      {
        db(ie);
      }
    }
    catch (RecordStoreException e)
    {
    }
    return value;
  }


/**
 * retrieves a score info param
 * @param recordID identifier
 * @return the score objects
 */
  public TWScore getScoreParam(int recordID)
  {
    // A missing or short record leaves these values in place. A zero score stands for no entry.
    int score = 0;
    long time = 0;
    String player = "";

    try
    {
      ByteArrayInputStream bais =
          new ByteArrayInputStream(m_rs.getRecord(recordID));
      DataInputStream inputStream = new DataInputStream(bais);
      try
      {
        player = inputStream.readUTF();
        score = inputStream.readInt();
        time = inputStream.readLong();
      }
      catch (EOFException eofe)
      {
        db(eofe);
      }
      catch (IOException ie)
      {
        db(ie);
      }
    }
    catch (RecordStoreException e)
    {
    }

    TWScore theScore = null;

    // null means no stored score. A score read without its time gets a date at the epoch.
    if (score != 0)
    {
      Date theDate = new Date();
      theDate.setTime(time);
      theScore = new TWScore(player, score, theDate);
    }

    return theScore;
  }


/**
 * writes an integer parameter to the record store
 * @param recordID param identifier
 * @param nValue its value
 */
  public void writeIntParam(int recordID, int nValue)
  {
    ByteArrayOutputStream baos =
        new ByteArrayOutputStream();
    DataOutputStream outputStream = new DataOutputStream(baos);
    try
    {
      outputStream.writeInt(nValue);
    }
    catch (IOException e) {}
    byte[] b = baos.toByteArray();

    try
    {
      // Record IDs start at 1 and addRecord hands out the next one, so the count equals the
      // highest ID only while no record is deleted. An existing ID is overwritten, the next free
      // ID is appended, and any higher ID is dropped without notice.
      int nRecord = m_rs.getNumRecords();
      if (nRecord >= recordID)
      {
        m_rs.setRecord(recordID, b, 0, b.length);
      }
      else if (nRecord == recordID - 1)
      {
        m_rs.addRecord(b, 0, b.length);
      }

    }
    catch (RecordStoreException rse)
    {
      db(rse);
    }
  }


/**
 * write a string param to the Store
 * @param recordID identifier
 * @param sValue passed value
 */
  public void writeStringParam(int recordID, String sValue)
  {
    ByteArrayOutputStream baos =
        new ByteArrayOutputStream();
    DataOutputStream outputStream = new DataOutputStream(baos);
    try
    {
      outputStream.writeUTF(sValue);
    }
    catch (IOException e) {}
    byte[] b = baos.toByteArray();

    try
    {
      // Same ID rules as writeIntParam.
      int nRecord = m_rs.getNumRecords();
      if (nRecord >= recordID)
      {
        m_rs.setRecord(recordID, b, 0, b.length);
      }
      else if (nRecord == recordID - 1)
      {
        m_rs.addRecord(b, 0, b.length);
      }
    }
    catch (RecordStoreException rse)
    {
      db(rse);
    }
  }


/**
 * write the score info to the record store
 * @param recordID info identifier
 * @param theScore score information
 */
  public void writeScoreParam(int recordID, TWScore theScore)
  {
    ByteArrayOutputStream baos =
        new ByteArrayOutputStream();
    DataOutputStream outputStream = new DataOutputStream(baos);
    try
    {
      // Field order must match getScoreParam: name, score, then the time in milliseconds. theScore
      // must not be null.
      outputStream.writeUTF(theScore.getName());
      outputStream.writeInt(theScore.getScore());
      outputStream.writeLong(theScore.getDate().getTime());
    }
    catch (IOException e) {}
    byte[] b = baos.toByteArray();

    try
    {
      // Same ID rules as writeIntParam.
      int nRecord = m_rs.getNumRecords();
      if (nRecord >= recordID)
      {
        m_rs.setRecord(recordID, b, 0, b.length);
      }
      else if (nRecord == recordID - 1)
      {
        m_rs.addRecord(b, 0, b.length);
      }
    }
    catch (RecordStoreException rse)
    {
      db(rse);
    }
  }


/**
 * prints error info
 * @param e
 */
  private void db(Exception e)
  {
      System.err.println("Err: " + e.toString());
  }


}
