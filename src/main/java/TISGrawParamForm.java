/*
 * Lets the user edit play level, board size and game type, and writes them back to the shared
 * settings object. The constructor builds the controls preset from the current settings. display
 * shows the form and remembers the screen it replaced. Save hands the three values to the
 * settings, which store them at once, while Cancel drops them; both go back to the remembered
 * screen. The game type index is also the index of that game's score list.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

/**
 * <p>Title: Slide 'n Grow - Mobile Edition</p>
 * <p>Description: J2ME parameter form</p>
 */
public class TISGrawParamForm
    extends Form
    implements CommandListener
{
  private Gauge gaLevel;
  private Gauge gaGrawCount;
  private ChoiceGroup cgGameType;
  private TISGrawParam theParam;
  private Command cmOK;
  private Command cmCN;
  private Displayable prevDisp;
  private Display theDisplay;


  public TISGrawParamForm(TISGrawParam gameParam)
  {
    super("Parameters");
    theParam = gameParam;

    // Any exception while building is only printed, which can leave the form partly built.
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
    cgGameType = new ChoiceGroup("Game Type", Choice.EXCLUSIVE);
    gaLevel = new Gauge("Play level:", true, 3, theParam.getLevel());
    gaGrawCount = new Gauge("Board size:", true, 10, theParam.getGrawCount());
    this.append(cgGameType);
    this.append(gaLevel);
    this.append(gaGrawCount);
    cmOK = new Command("Save", Command.OK, 1);
    this.addCommand(cmOK);
    cmCN = new Command("Cancel", Command.CANCEL, 1);
    this.addCommand(cmCN);
    cgGameType.append("Staged", null);
    cgGameType.append("Slide 'n Grow", null);
    // Must follow the two appends, since the index read from the settings picks one of these
    // entries: 0 is Staged, 1 is Slide 'n Grow.
    cgGameType.setSelectedIndex(theParam.getActiveGameType(), true);
  }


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
      // Gauge values lie in 0..3 and 0..10 and are passed on unchanged.
      theParam.setParameters(
          gaLevel.getValue(),
          gaGrawCount.getValue(),
          cgGameType.getSelectedIndex());
      theDisplay.setCurrent(prevDisp);
    }
    else if (command == cmCN)
    {
      theDisplay.setCurrent(prevDisp);
    }
  }


}
