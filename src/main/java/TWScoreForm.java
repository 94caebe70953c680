/*
 * Shows one game's top scores as a read-only form and returns to the previous screen. The score
 * text is read once, when the form is built, so later changes to the list show only on a new form.
 * display shows the form and remembers the screen it replaced, and Return goes back to it.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * <p>Title: Slide 'n Grow - Mobile Edition</p>
 * <p>Description: J2ME high score dialog</p>
 */

public class TWScoreForm
    extends Form
    implements CommandListener
{
  private TWScoreList theList;
  private StringItem[] asItem;

  private Command cmReturn;

  private Display theDisplay;
  private Displayable prevDisp;


  public TWScoreForm(TWScoreList list)
  {
    super("Top Scores");
    theList = list;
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
    // One line per entry, each ending in a newline, best score first.
    this.append(theList.getScoreList());
    this.append("Congrats!");
    cmReturn = new Command("Return", Command.ITEM, 1);
    this.addCommand(cmReturn);
  }


  public void display(Display display)
  {
    theDisplay = display;
    prevDisp = theDisplay.getCurrent();
    theDisplay.setCurrent(this);
  }


  public void commandAction(Command command, Displayable displayable)
  {
    if (command == cmReturn)
    {
      theDisplay.setCurrent(prevDisp);
    }
  }


}
