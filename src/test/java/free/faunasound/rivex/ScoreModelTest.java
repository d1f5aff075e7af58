package free.faunasound.rivex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreModelTest {

	@Test
	public void keysAreSortedAndRemovalTakesEveryCopy() {
		ScoreModel model = new ScoreModel(RuntimeEnvironment.getApplication(), null);
		model.add1(12);
		model.add1(3);
		model.add1(12);
		assertEquals("3 12 12 ", model.getKeys());
		assertEquals("12", model.getKey(12));
		model.remove1(12);
		assertEquals("3 ", model.getKeys());
		assertEquals("", model.getKey(12));
	}
}
