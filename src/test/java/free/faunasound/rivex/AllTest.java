/*
 * Drives the card screen All through Robolectric and checks each of its controls: the first card's
 * picture, name and clip, wrapping and random stepping, the sound toggle, the favourites toggle
 * and favourites-only browsing, the screens it closes into or opens, and the promo shown once the
 * banner fails. Every test starts from the static FaunaActivity.choice and rdm that setUp resets,
 * registers the clips through Start.clips, and then builds the activity.
 */
package free.faunasound.rivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AllTest {

	@Before
	public void setUp() {
		// choice and rdm are static, so a value that an earlier test set, such as 1 or null, would
		// carry into the next test; 0 and 0 select all animals in order.
		FaunaActivity.choice = 0;
		FaunaActivity.rdm = 0;
	}

	static All card() {
		// Clip registration must come before setup, because the first clip is expected to be
		// playing right after creation, and ShadowMediaPlayer only knows the data sources that
		// Start.clips adds.
		Start.clips(RuntimeEnvironment.getApplication());
		return Robolectric.buildActivity(All.class).setup().get();
	}

	static String name(All all) {
		return ((TextView) all.findViewById(R.id.textLearn)).getText().toString();
	}

	static int image(All all, int id) {
		// The picture lives in an ImageSwitcher, so the drawable shown is on its current child;
		// every other id is read as a plain ImageView.
		ImageView view = id == R.id.switcherl
				? (ImageView) ((ImageSwitcher) all.findViewById(id)).getCurrentView()
				: (ImageView) all.findViewById(id);
		// Returns the resource id that the drawable was created from, so callers can compare it
		// with R.drawable constants.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsPictureAndNameAndPlaysClip() {
		All all = card();
		assertEquals("Cat", name(all));
		assertEquals(R.drawable.cat, image(all, R.id.switcherl));
		assertTrue(all.mediaPlayer.isPlaying());
		assertEquals(R.drawable.sound, image(all, R.id.sound));
	}

	@Test
	public void nextAndPriorWrapAtBothEnds() {
		All all = card();
		String[] seen = new String[4];
		// Four steps over three animals: the fourth name read shows that Next wraps from the last
		// animal back to index 0.
		for (int i = 0; i < 4; i++) {
			seen[i] = name(all);
			all.findViewById(R.id.lNext).performClick();
		}
		assertEquals("Cat Dog Cow Cat", String.join(" ", seen));
		// The loop's last click left the card on Dog; one Prior reaches Cat, and the second wraps
		// from index 0 to the last animal, Cow.
		all.findViewById(R.id.lPrior).performClick();
		all.findViewById(R.id.lPrior).performClick();
		assertEquals("Cow", name(all));
		assertEquals(R.drawable.cow, image(all, R.id.switcherl));
	}

	@Test
	public void randomModeMovesToAnotherAnimal() {
		FaunaActivity.rdm = 1;
		All all = card();
		// Alternates Next and Prior five times; with rdm at 1, each step must land on a name
		// different from the one before it, in either direction.
		for (int i = 0; i < 5; i++) {
			String before = name(all);
			all.findViewById(i % 2 == 0 ? R.id.lNext : R.id.lPrior).performClick();
			assertNotEquals(before, name(all));
		}
	}

	@Test
	public void soundButtonStopsThenPlaysAgain() {
		All all = card();
		View sound = all.findViewById(R.id.sound);
		// The first click stops the playing clip, sets played to 0 and swaps the icon to sound2;
		// the second click restarts the clip.
		sound.performClick();
		assertEquals(0, all.played);
		assertEquals(R.drawable.sound2, image(all, R.id.sound));
		sound.performClick();
		assertEquals(1, all.played);
		assertTrue(all.mediaPlayer.isPlaying());
	}

	@Test
	public void clipThatCannotBeCreatedIsNotMarkedPlaying() {
		All all = card();
		// words is shared static state, so the finally block puts "dog" back; a name with no raw
		// resource makes the step to index 1 fail to create its clip, which must leave played at 0
		// and the stopped icon.
		FaunaActivity.words[1] = "missing";
		try {
			all.findViewById(R.id.lNext).performClick();
			assertEquals(0, all.played);
			assertEquals(R.drawable.sound2, image(all, R.id.sound));
		} finally {
			FaunaActivity.words[1] = "dog";
		}
	}

	@Test
	public void favouriteButtonAddsThenRemovesTheAnimal() {
		All all = card();
		// Steps to Dog at index 1, so a fresh ScoreModel must read back the key "1 ", each key
		// followed by a space.
		all.findViewById(R.id.lNext).performClick();
		View favorite = all.findViewById(R.id.favorites);
		favorite.performClick();
		ScoreModel model = new ScoreModel(all, null);
		assertEquals("1 ", model.getKeys());
		assertEquals(R.drawable.favoritesremove, image(all, R.id.favorites));
		favorite.performClick();
		assertEquals("", model.getKeys());
		assertEquals(R.drawable.favoritesadd, image(all, R.id.favorites));
	}

	@Test
	public void favouritesModeBrowsesOnlyTheFavourites() {
		ScoreModel model = new ScoreModel(RuntimeEnvironment.getApplication(), null);
		// Keys are stored out of order before the screen is built; favourites mode must then go
		// from 0 to 2, wrap back to 0 and skip Dog at index 1.
		model.add1(2);
		model.add1(0);
		FaunaActivity.choice = 1;
		All all = card();
		assertEquals("Cat", name(all));
		assertEquals(R.drawable.favoritesremove, image(all, R.id.favorites));
		all.findViewById(R.id.lNext).performClick();
		assertEquals("Cow", name(all));
		all.findViewById(R.id.lNext).performClick();
		assertEquals("Cat", name(all));
		all.findViewById(R.id.lPrior).performClick();
		assertEquals("Cow", name(all));
	}

	@Test
	public void favouritesModeWithNoneToastsAndCloses() {
		FaunaActivity.choice = 1;
		All all = card();
		// With choice 1 and no stored favourites, the screen must toast, finish, and neither set a
		// name nor create a player.
		assertEquals("No favourites yet", ShadowToast.getTextOfLatestToast());
		assertTrue(all.isFinishing());
		assertEquals("", name(all));
		assertNull(all.mediaPlayer);
	}

	@Test
	public void recreatedWithoutChoiceReturnsToTheMainScreen() {
		// Null is the value before the user picks on the main screen; the card must then finish
		// and start FaunaActivity.
		FaunaActivity.choice = null;
		All all = card();
		assertTrue(all.isFinishing());
		assertEquals(FaunaActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedBannerShowsPromoThatOpensTheStore() {
		All all = card();
		ImageView promo = (ImageView) all.findViewById(R.id.myImage_l);
		// MaxAdView.loadAd posts its failure to the main looper, so idling the looper delivers it;
		// the promo is expected to be visible only after that.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, promo.getVisibility());
		String drawable = all.getResources().getResourceEntryName(image(all, R.id.myImage_l));
		// Accepts the entry names adsb0 through adsb18.
		assertTrue(drawable, drawable.matches("adsb([0-9]|1[0-8])"));
		promo.performClick();
		Intent store = shadowOf(all).getNextStartedActivity();
		assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id="));
	}

	@Test
	public void televisionHasNoBannerAndNoSettings() {
		UiModeManager uiMode = (UiModeManager) RuntimeEnvironment.getApplication().getSystemService(UiModeManager.class);
		// Television mode is set before the card is built; the settings button must then not be
		// visible, and the ad container must keep exactly one child.
		shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
		All all = card();
		assertNotEquals(View.VISIBLE, all.findViewById(R.id.settings).getVisibility());
		assertEquals(1, ((ViewGroup) all.findViewById(R.id.ad_container)).getChildCount());
	}

	@Test
	public void settingsButtonOpensEditItem() {
		All all = card();
		all.findViewById(R.id.settings).performClick();
		assertEquals(EditItem.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
	}
}
