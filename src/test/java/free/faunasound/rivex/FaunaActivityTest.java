/*
 * Checks the main screen's hand-off to the card screen and the card's language. Each button click
 * must start All, with the static choice taken from the button and rdm from the random checkbox.
 * The first card's name must come from the word array that matches the device locale.
 */
package free.faunasound.rivex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaunaActivityTest {

	@Test
	public void choiceOpensTheCardScreenInEachMode() {
		FaunaActivity main = Robolectric.buildActivity(FaunaActivity.class).setup().get();
		// Each row holds a button, the expected choice and the expected rdm; the checkbox starts
		// unchecked and is toggled on every pass, so it reads checked, unchecked, checked,
		// unchecked, which gives rdm 1, 0, 1, 0.
		int[][] modes = {{R.id.button_all, 0, 1}, {R.id.button_favorites, 1, 0}, {R.id.button_favorites, 1, 1}, {R.id.button_all, 0, 0}};
		for (int[] mode : modes) {
			main.findViewById(R.id.random).performClick();
			main.findViewById(mode[0]).performClick();
			Intent opened = shadowOf(main).getNextStartedActivity();
			assertEquals(All.class.getName(), opened.getComponent().getClassName());
			assertEquals(mode[1], (int) FaunaActivity.choice);
			assertEquals(mode[2], FaunaActivity.rdm);
		}
	}

	@Test
	public void cardShowsTheNameInTheDeviceLanguage() {
		// Parallel to names: zh is expected to select zhsw, and zh-rTW to select zhtw.
		String[] locales = {"ru", "es", "fr", "de", "it", "ko", "pl", "pt", "uk", "zh", "zh-rTW"};
		String[][] names = {FaunaActivity.rusw, FaunaActivity.espw, FaunaActivity.fraw, FaunaActivity.gerw, FaunaActivity.itaw,
				FaunaActivity.korw, FaunaActivity.polw, FaunaActivity.porw, FaunaActivity.ukrw, FaunaActivity.zhsw, FaunaActivity.zhtw};
		FaunaActivity.choice = 0;
		FaunaActivity.rdm = 0;
		for (int i = 0; i < locales.length; i++) {
			RuntimeEnvironment.setQualifiers(locales[i]);
			// Each locale builds a fresh card, and the locale string serves as the assertion
			// message.
			assertEquals(locales[i], names[i][0], AllTest.name(AllTest.card()));
		}
	}
}
