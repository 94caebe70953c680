/*
 * Drives the game canvas's menu commands as a user does and checks the forms they open and what
 * Save, Cancel and Return leave behind. All tests share one running MIDlet through TISGrawHost, so
 * each test that depends on the game starts its own with newGame. Options reach the record store
 * on Save, but the running game only at the next New Game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/** The commands of the game screen and the forms they open. */
public class TISGrawCommandsTest extends TISGrawHost
{
	@Test
	public void newGameTakesTypeChosenInOptions() throws Exception {
		// newGame returns the doc built by New Game, and its class follows the type saved in
		// Options.
		assertEquals(TISGrawSimpleDoc.class, newGame(STAGED, ONE_MOVE).getClass());
		assertEquals(TISGrawContDoc.class, newGame(SLIDE, ONE_MOVE).getClass());
	}

	@Test
	public void gameInfoListsStateOfEitherType() throws Exception {
		newGame(STAGED, ONE_MOVE);
		command(canvas(), "Game Info");
		Form info = (Form) current();
		// items joins each label and text with a trailing space, so the expected string ends in
		// one.
		assertEquals("Stage: 1 Level: 1 Score: 0 Playfield: 10 square Target: 50 tiles ", items(info));
		command(info, "Return");
		assertSame(canvas(), current());

		newGame(SLIDE, ONE_MOVE);
		// ONE_MOVE makes stack 0 one group of ten. The first tap selects it, the second removes it
		// for 2 * 10 * 10 = 200, and the slide game puts one new stack in its place.
		tap(0, 0);
		tap(0, 0);
		command(canvas(), "Game Info");
		assertEquals("Stage: 1 Level: 1 Score: 200 Playfield: 10 square Add. Stacks: 1 ", items((Form) current()));
	}

	@Test
	public void scoresShowCurrentTypesList() throws Exception {
		getApp().getScoreList(STAGED).addScore("Ann", 70);
		getApp().getScoreList(SLIDE).addScore("Bob", 80);
		newGame(SLIDE, ONE_MOVE);
		command(canvas(), "Scores");
		Form scores = (Form) current();
		// Only Bob's entry shows, because the running game is slide; Ann's staged entry stays out.
		assertEquals("Bob : 80\n", ((StringItem) scores.get(0)).getText());
		command(scores, "Return");
		assertSame(canvas(), current());
	}

	@Test
	public void playerNameIsSavedAndScoredUnder() throws Exception {
		command(canvas(), "Player Name");
		Form form = (Form) current();
		((TextField) form.get(0)).setString("Ann");
		command(form, "Save");
		assertSame(canvas(), current());
		command(canvas(), "Player Name");
		form = (Form) current();
		((TextField) form.get(0)).setString("Bob");
		// Cancel must drop the edit, both in memory and in the store.
		command(form, "Cancel");
		assertEquals("Ann", getApp().getParams().getPlayerName());
		assertEquals("Ann", stored().getPlayerName());

		newGame(STAGED, ONE_MOVE);
		tap(0, 0);
		tap(0, 0);
		// Removing stack 0 leaves no move, so the game ends and its score is entered under the
		// saved name.
		assertTrue(getApp().getScoreList(STAGED).getScoreList().contains("Ann : 200\n"));
	}

	@Test
	public void optionsSaveToStoreAndApplyAtNewGame() throws Exception {
		newGame(STAGED, ONE_MOVE);
		chooseOptions("Cancel");
		assertEquals(STAGED, stored().getActiveGameType());

		chooseOptions("Save");
		assertSame(canvas(), current());
		TISGrawParam saved = stored();
		assertEquals(SLIDE, saved.getActiveGameType());
		assertEquals(3, saved.getLevel());
		assertEquals(8, saved.getGrawCount());
		assertEquals(STAGED, doc().getGameType());

		// The new game takes the saved type, while its level and playfield read 1 and 10 rather
		// than the saved 3 and 8.
		command(canvas(), "New Game");
		assertEquals(SLIDE, doc().getGameType());
		assertEquals(1, doc().nLevel);
		assertEquals(10, doc().getGrawCount());
	}

	/** Slide 'n Grow, level 3, board size 8. */
	private static void chooseOptions(String choice) throws Exception {
		// The form's items by index are 0 the type choice, 1 the level gauge and 2 the size gauge;
		// choice names the command that closes the form.
		command(canvas(), "Options");
		Form options = (Form) current();
		((ChoiceGroup) options.get(0)).setSelectedIndex(SLIDE, true);
		((Gauge) options.get(1)).setValue(3);
		((Gauge) options.get(2)).setValue(8);
		command(options, choice);
	}

	private static TISGrawMIDlet getApp() {
		return TISGrawMIDlet.getApp();
	}

	private static String items(Form form) {
		String text = "";
		for (int i = 0; i < form.size(); i++) {
			text += ((StringItem) form.get(i)).getLabel() + ((StringItem) form.get(i)).getText() + " ";
		}
		return text;
	}
}
