/*
 * Lets the user change the player name kept in the shared settings. The constructor fills a text
 * field with the current name. display shows the form and remembers the screen it replaced. Save
 * passes the typed text to the settings, which store it at once, while Cancel leaves the name
 * alone; both return to the remembered screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * <p>Title: Slide 'n Grow - Mobile Edition</p>
 * <p>Description: J2ME player name form</p>
 */

public class TISGrawPlayerForm
    extends Form
    implements CommandListener
{
  private TextField tfPlayer;
  private TISGrawParam theParam;
  private Command cmOK;
  private Command cmCN;
  private Displayable prevDisp;
  private Display theDisplay;


  public TISGrawPlayerForm(TISGrawParam gameParam)
  {
    super("Player Name");
    theParam = gameParam;

    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }


  private void jbInit()
      throws Exception
  {
    this.setCommandListener(this);
    // Holds at most 8 characters of any kind.
    tfPlayer = new TextField("Player name:",
                             theParam.getPlayerName(),
                             8, TextField.ANY);
    this.append(tfPlayer);
    cmOK = new Command("Save", Command.OK, 1);
    this.addCommand(cmOK);
    cmCN = new Command("Cancel", Command.CANCEL, 1);
    this.addCommand(cmCN);
  }


  /**
   * Must be called before any command arrives, since commandAction uses the display and screen
   * saved here.
   */
  public void display(Display display)
  {
    theDisplay = display;
    prevDisp = theDisplay.getCurrent();
    theDisplay.setCurrent(this);
  }


  public void commandAction(Command command, Displayable displayable)
  {
    if (command == cmOK)
    {
      theParam.setPlayerName(tfPlayer.getString());
      theDisplay.setCurrent(prevDisp);
    }
    else if (command == cmCN)
    {
      theDisplay.setCurrent(prevDisp);
    }
  }


}
