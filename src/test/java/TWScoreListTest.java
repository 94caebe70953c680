/*
 * Checks TWScoreList's ranking: a zero score is never entered, only the ten best are kept, best
 * first, and a score equal to a listed one goes below it.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TWScoreListTest
{
	@Test
	public void keepsTenBestSortedDroppingZeroAndScoresBelowAFullList() {
		TWScoreList list = new TWScoreList();
		list.addScore("Zed", 0);
		assertEquals(0, list.getLength());
		for (int i = 1; i <= 11; i++) {
			list.addScore("P" + i, i * 10);
		}
		assertEquals(10, list.getLength());
		assertEquals("P11 : 110", list.getScore(0));
		assertEquals("P2 : 20", list.getScore(9));

		// Low ties the last entry of a full list and stays out; Mid ties P6, goes after it and
		// pushes P2 out.
		list.addScore("Low", 20);
		assertEquals("P2 : 20", list.getScore(9));
		list.addScore("Mid", 60);
		assertEquals("P6 : 60", list.getScore(5));
		assertEquals("Mid : 60", list.getScore(6));
		assertEquals("P3 : 30", list.getScore(9));
		assertEquals(10, list.getLength());
	}
}
