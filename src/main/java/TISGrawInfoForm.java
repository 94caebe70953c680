/*
 * Form listing game details. The document fills it through addInfoItem while it is being built,
 * and Return puts the document's canvas back on screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class TISGrawInfoForm extends Form implements CommandListener
{
	private TISGrawDoc theDoc;
	private Command cmReturn;

	public TISGrawInfoForm(TISGrawDoc doc)
	{
		super("Game Info");
		theDoc = doc;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }				
	}


	private void jbInit() throws Exception
	{
        setCommandListener(this);
        // The document calls back into addInfoItem, so a subclass can append its own rows after
        // the base rows.
        theDoc.getGameInfo(this);
		cmReturn = new Command("Return", Command.OK, 1);
		addCommand(cmReturn);
	}
	
	
	public void addInfoItem(String theLabel,String theContent)
	{
		StringItem theItem = new StringItem(theLabel,theContent);
		append(theItem);
	}

	
	public void commandAction(Command command, Displayable displayable)
	{
		if (command == cmReturn) {
            Display.getDisplay(TISGrawMIDlet.getApp()).setCurrent(theDoc.getCanvas());
		}
	}
}
