/*
 * Checks that Exit writes the active type, the player name and both score lists, so that a
 * TISGrawParam read from the store, as at the next start, gets them back.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Exit, and the next start that reads back what it wrote. */
public class TISGrawExitTest extends TISGrawHost
{
	@Test
	public void exitWritesSettingsAndBothScoreListsForNextStart() throws Exception {
		newGame(STAGED, ONE_MOVE);
		tap(0, 0);
		tap(0, 0);
		// The slide game comes last, so slide is the type saved as active.
		newGame(SLIDE, ONE_MOVE);
		tap(0, 0);
		tap(0, 0);
		command(canvas(), "Exit");

		TISGrawParam next = stored();
		assertEquals(SLIDE, next.getActiveGameType());
		assertEquals("Me", next.getPlayerName());
		assertEquals("Me : 200\n", next.getScoreList(STAGED).getScoreList());
		assertEquals("Me : 200\n", next.getScoreList(SLIDE).getScoreList());
	}
}
