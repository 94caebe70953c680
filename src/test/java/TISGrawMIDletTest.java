/*
 * Checks the MIDlet as launched: the canvas shows a full board, a pause and restart keep the
 * running game, and the black-and-white tile images build.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** The MIDlet as the host starts it. */
public class TISGrawMIDletTest extends TISGrawHost
{
	@Test
	public void startShowsFullBoardOfDefaultType() throws Exception {
		assertSame(canvas(), current());
		TISGrawDoc doc = doc();
		assertEquals(TISGrawContDoc.class, doc.getClass());
		assertEquals(10, doc.getGrawCount());
		for (int stack = 0; stack < 10; stack++) {
			assertEquals(10, doc.getTile(stack, 0).getStack().getHeight());
		}
	}

	/** The host pauses the MIDlet when its window is minimized, and starts it again when restored. */
	@Test
	public void resumeGoesOnWithRunningGame() throws Exception {
		// Removing stack 0, of type 3, leaves 9 stacks, and the restarted app must still show that
		// same game.
		TISGrawDoc doc = newGame(STAGED, (s, t) -> s == 0 ? 3 : t < 6 ? 0 : t % 2 + 1);
		tap(0, 0);
		tap(0, 0);
		MIDletAccess host = MIDletBridge.getMIDletAccess(TISGrawMIDlet.getApp());
		host.pauseApp();
		host.startApp();
		assertSame(canvas(), current());
		assertSame(doc, doc());
		assertEquals(9, doc.getGrawCount());
	}

	/** The tiles of a display without colour are stamped from the patterns in /resources. */
	@Test
	public void buildsBlackAndWhiteTiles() {
		// Passes when no image build throws, for types 0 to 6.
		for (int tile = 0; tile < 7; tile++) {
			canvas().initTileImage(tile);
		}
	}
}
