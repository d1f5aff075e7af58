package free.faunasound.rivex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app in its host, Robolectric, as a phone would: the launcher activity named in the
 * manifest, its splash, then the screen that the splash opens, whose text is printed. Not part of
 * the test suite: the README runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Tells the host about each animal's clip, as a device would simply play the file. */
	static void clips(Context context) {
		for (String word : FaunaActivity.words) {
			// Each clip is registered under its resource URI with a 500 ms duration. A clip that
			// is not registered cannot be prepared by the host.
			int id = context.getResources().getIdentifier(word, "raw", context.getPackageName());
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + id),
					new ShadowMediaPlayer.MediaInfo(500, 0));
		}
	}

	static Activity open(Intent intent) throws ClassNotFoundException {
		// The started class must be an Activity, since asSubclass throws otherwise.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		clips(context);
		// The launcher intent named in the manifest opens the splash.
		Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
		System.out.println("Started " + splash.getLocalClassName());
		// Waits with no time limit until the splash starts the next screen.
		while (shadowOf(splash).peekNextStartedActivity() == null) {
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
		Activity main = open(shadowOf(splash).getNextStartedActivity());
		System.out.println("Then " + main.getLocalClassName() + " shows:");
		print(main.findViewById(android.R.id.content));
	}

	/**
	 * Walks the view tree depth first and prints only TextViews, which include buttons.
	 */
	static void print(View view) {
		if (view instanceof TextView) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
