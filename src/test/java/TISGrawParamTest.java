/*
 * Reads TISGrawParam from stores of its own, so the running game's settings stay untouched.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Loading the saved settings, each from a record store of its own. */
public class TISGrawParamTest extends TISGrawHost
{
	@Test
	public void emptyStoreGivesDefaults() throws Exception {
		TISGrawParam param = new TISGrawParam(open("dbEmpty"));
		assertEquals(SLIDE, param.getActiveGameType());
		assertEquals(1, param.getLevel());
		assertEquals(10, param.getGrawCount());
		assertEquals("Me", param.getPlayerName());
		assertEquals(0, param.getScoreList(STAGED).getLength() + param.getScoreList(SLIDE).getLength());
	}

	/**
	 * Versions 2 to 199: the score count at record 4, the scores after it, then the player's name.
	 * The store is read after it is closed and opened again.
	 */
	@Test
	public void olderLayoutGivesScoresAndNameAfterThem() throws Exception {
		TWRecordStore rs = open("dbOlder");
		// Record 1 holds the version, 2 the level, 3 the size and 4 the score count; with a count
		// of 2, the name sits at record 7.
		rs.writeIntParam(1, 150);
		rs.writeIntParam(2, 3);
		rs.writeIntParam(3, 8);
		rs.writeIntParam(4, 2);
		rs.writeScoreParam(5, new TWScore("Ann", 90));
		rs.writeScoreParam(6, new TWScore("Bob", 120));
		rs.writeStringParam(7, "Cy");
		rs.closeRecordStore();
		rs.openRecordStore("dbOlder", false);

		TISGrawParam param = new TISGrawParam(rs);
		assertEquals(3, param.getLevel());
		assertEquals(8, param.getGrawCount());
		assertEquals("Cy", param.getPlayerName());
		// This layout holds no active type, so slide is the default, while the old scores land in
		// the staged list, best first.
		assertEquals(SLIDE, param.getActiveGameType());
		assertEquals("Bob : 120\nAnn : 90\n", param.getScoreList(STAGED).getScoreList());
		assertEquals(0, param.getScoreList(SLIDE).getLength());
	}
}
