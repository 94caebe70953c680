/*
 * Plays both types on boards from TISGrawHost.deal, so every tile, group and score is known. A tap
 * or FIRE on a group selects it, and a second removes it for 2 * n * n points, n being its size.
 * Staged games close up emptied stacks and end a stage at its target; slide games refill the field
 * with new stacks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Playing both game types on known boards, by taps and keys. */
public class TISGrawPlayTest extends TISGrawHost
{
	@Test
	public void tapSelectsThenRemovesGroup() throws Exception {
		TISGrawDoc doc = newGame(STAGED, ONE_MOVE);
		// Stack 5, tile 5 stands alone in the checkerboard, so nothing is selected.
		tap(5, 5);
		assertFalse(doc.isActiveSelection(new TWPosition(5, 5)));
		// The status bar, below stack 0.
		canvas().pointerPressed(canvas().getWidth() - 5, canvas().getHeight() - 1);
		assertFalse(doc.isActiveSelection(new TWPosition(0, 0)));

		// Tapping the top of stack 0 selects the whole stack, reported at its foot.
		tap(0, 9);
		assertTrue(doc.isActiveSelection(new TWPosition(0, 0)));
		assertEquals(2 * 10 * 10, doc.getSelectionScore());
		tap(0, 9);
		assertEquals(200, doc.getScore());
		assertEquals(9, doc.getGrawCount());
	}

	@Test
	public void keysMoveMirroredAndWrapThenFireSelectsAndRemoves() throws Exception {
		// A pair at stack 1, tiles 0 and 1; the cursor starts at (5,5).
		TISGrawDoc doc = newGame(STAGED, (s, t) -> s == 1 && t < 2 ? 2 : (s + t) % 2);
		// The moves are mirrored: RIGHT lowers the stack. Six steps from 5 pass 0 and wrap to 9,
		// and two LEFT steps wrap back through 0 to 1; DOWN and UP take the tile the same way to
		// 1, on the pair.
		for (int i = 0; i < 6; i++) {
			key(Canvas.RIGHT);
			key(Canvas.DOWN);
		}
		for (int i = 0; i < 2; i++) {
			key(Canvas.LEFT);
			key(Canvas.UP);
		}
		key(Canvas.FIRE);
		assertTrue(doc.isActiveSelection(new TWPosition(1, 0)));
		key(Canvas.FIRE);
		assertEquals(2 * 2 * 2, doc.getScore());
		assertEquals(8, doc.getTile(1, 0).getStack().getHeight());
	}

	@Test
	public void stagedTilesFallStacksCloseUpAndScoresDoubleAtTarget() throws Exception {
		// Stack 0 of type 3; over the other stacks a block of 6 rows of type 0, then rows of 1, 2, 1, 2.
		TISGrawDoc doc = newGame(STAGED, (s, t) -> s == 0 ? 3 : t < 6 ? 0 : t % 2 + 1);
		TISGrawTile second = doc.getTile(1, 0);
		tap(0, 0);
		tap(0, 0);
		assertEquals(9, doc.getGrawCount());
		// With stack 0 gone, the old stack 1 moves to index 0, and the target drops by its 10
		// tiles.
		assertSame(second, doc.getTile(0, 0));
		assertEquals(40, doc.getTarget());

		tap(0, 0);
		// The type 0 block spans 9 stacks by 6 rows, 54 tiles, and passes the target of 40, which
		// then reads 0. Each stack keeps its 4 top rows, with type 1 at the foot.
		tap(0, 0);
		assertEquals(2 * 10 * 10 + 2 * 54 * 54, doc.getScore());
		assertEquals(0, doc.getTarget());
		assertEquals(1, doc.getTile(0, 0).getType());
		assertEquals(4, doc.getTile(0, 0).getStack().getHeight());
		tap(0, 0);
		// The foot row is 9 tiles of type 1, and past the target a selection scores double.
		assertEquals(2 * 9 * 9 * 2, doc.getSelectionScore());
	}

	@Test
	public void stageEndsAtTargetThenNextStageBuildsNewField() throws Exception {
		// With every tile of one type, a single group of 100 meets the target of 50 at once.
		TISGrawDoc doc = newGame(STAGED, (s, t) -> 0);
		tap(0, 0);
		tap(0, 0);
		assertEquals(TISGrawDoc.ENDOFSTAGE, doc.isEndOfGame());
		assertNotNull(findCommand(canvas(), "Next Stage"));

		// The next stage deals a full new field with target 60 and keeps the score.
		command(canvas(), "Next Stage");
		assertEquals(2, doc.nStage);
		assertEquals(10, doc.getGrawCount());
		assertEquals(10, doc.getTile(9, 9).getStack().getHeight());
		assertEquals(60, doc.getTarget());
		assertEquals(2 * 100 * 100, doc.getScore());
		assertNull(findCommand(canvas(), "Next Stage"));
		assertEquals(TISGrawDoc.OPENSTAGE, doc.isEndOfGame());

		// Stages past the target table take its last entry.
		for (int stage = 2; stage < 8; stage++) {
			tap(0, 0);
			tap(0, 0);
			command(canvas(), "Next Stage");
		}
		assertEquals(8, doc.nStage);
		assertEquals(100, doc.getTarget());

		// A new game started while a stage is ended must drop the Next Stage command.
		tap(0, 0);
		tap(0, 0);
		newGame(STAGED, ONE_MOVE);
		assertNull(findCommand(canvas(), "Next Stage"));
	}

	@Test
	public void stagedGameEndsWithoutMoveBeforeTarget() throws Exception {
		TISGrawDoc doc = newGame(STAGED, ONE_MOVE);
		// Removing stack 0 leaves only the checkerboard, so the game ends at 200, below the
		// target.
		tap(0, 0);
		tap(0, 0);
		assertEquals(TISGrawDoc.ENDOFGAME, doc.isEndOfGame());
		TWScoreList scores = TISGrawMIDlet.getApp().getScoreList(STAGED);
		String player = TISGrawMIDlet.getApp().getParams().getPlayerName();
		assertTrue(scores.getScoreList().contains(player + " : 200\n"));
		Alert alert = (Alert) current();
		assertEquals("End of Game", alert.getTitle());
		assertEquals("Score 200 in stage 1", alert.getString());

		// Input that went through would end the game, and enter its score, once more.
		int entries = scores.getLength();
		tap(1, 1);
		key(Canvas.FIRE);
		assertEquals(entries, scores.getLength());
	}

	@Test
	public void slideReplacesEmptiedStacksAndSlidesTilesOver() throws Exception {
		// Stack 0 of type 2, then a pair of type 3 at the foot of stack 1, in a checkerboard.
		TISGrawDoc doc = newGame(SLIDE, (s, t) -> s == 0 ? 2 : s == 1 && t < 2 ? 3 : (s + t) % 2);
		// The emptied stack 0 is replaced: the old stack 1, with its pair, moves to 0, and the new
		// stack, dealt as stack 10, stands full at 9.
		tap(0, 0);
		tap(0, 0);
		assertEquals(10, doc.getGrawCount());
		assertEquals(1, ((TISGrawContDoc) doc).nStacksAdded);
		assertEquals(3, doc.getTile(0, 0).getType());
		assertEquals(10, doc.getTile(9, 0).getStack().getHeight());

		TISGrawTile top = doc.getTile(1, 9);
		tap(0, 0);
		tap(0, 0);
		// The pair adds 2 * 2 * 2, and the old top of stack 1 then sits at (0, 9), in the same
		// stack as the foot of stack 0.
		assertEquals(2 * 10 * 10 + 2 * 2 * 2, doc.getScore());
		assertSame(top, doc.getTile(0, 9));
		assertSame(doc.getTile(0, 0).getStack(), top.getStack());
	}

	@Test
	public void slideGameEndsWithoutMove() throws Exception {
		TISGrawDoc doc = newGame(SLIDE, ONE_MOVE);
		// The new stack is dealt as (10 + t) % 2 and keeps the checkerboard, so no move is left.
		tap(0, 0);
		tap(0, 0);
		assertEquals(TISGrawDoc.ENDOFGAME, doc.isEndOfGame());
		assertTrue(TISGrawMIDlet.getApp().getScoreList(SLIDE).getScoreList().contains(" : 200\n"));
	}

	/** A single pair keeps the stage open, wherever it lies on the field. */
	@Test
	public void endCheckFindsPairsAtFarEdges() throws Exception {
		// A pair along the top of stacks 8 and 9, then a pair at the top of stack 9, each keep the
		// stage open; the plain checkerboard ends it.
		assertEquals(TISGrawDoc.OPENSTAGE, newGame(STAGED, (s, t) -> s > 7 && t == 9 ? 2 : (s + t) % 2).isEndOfGame());
		assertEquals(TISGrawDoc.OPENSTAGE, newGame(STAGED, (s, t) -> s == 9 && t > 7 ? 2 : (s + t) % 2).isEndOfGame());
		assertEquals(TISGrawDoc.ENDOFGAME, newGame(STAGED, (s, t) -> (s + t) % 2).isEndOfGame());
	}
}
