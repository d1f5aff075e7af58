/*
 * Checks ScoreModel's favourite keys. getKeys must list every stored key in ascending numeric
 * order, duplicates included, each followed by a space. getKey returns the key or an empty string,
 * remove1 deletes every copy, and every cursor from getAllOrdered1 must end up closed.
 */
package free.faunasound.rivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreModelTest {

	@Test
	public void keysAreSortedAndRemovalTakesEveryCopy() {
		final List<Cursor> opened = new ArrayList<>();
		// The subclass records each cursor that getAllOrdered1 returns, so the final loop can
		// check that the model closed them all.
		ScoreModel model = new ScoreModel(RuntimeEnvironment.getApplication(), null) {
			@Override
			public Cursor getAllOrdered1() {
				opened.add(super.getAllOrdered1());
				return opened.get(opened.size() - 1);
			}
		};
		model.add1(12);
		model.add1(3);
		model.add1(12);
		// Numeric order puts 3 before 12, whereas text order would put "12" first.
		assertEquals("3 12 12 ", model.getKeys());
		assertEquals("12", model.getKey(12));
		// A single remove1 call must take out both copies of 12.
		model.remove1(12);
		assertEquals("3 ", model.getKeys());
		assertEquals("", model.getKey(12));
		for (Cursor cursor : opened) {
			assertTrue(cursor.isClosed());
		}
	}
}
