import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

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

	/** The tiles of a display without colour are stamped from the patterns in /resources. */
	@Test
	public void buildsBlackAndWhiteTiles() {
		for (int tile = 0; tile < 7; tile++) {
			canvas().initTileImage(tile);
		}
	}
}
