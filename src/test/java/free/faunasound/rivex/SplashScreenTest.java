/*
 * Checks that the splash screen hands over to FaunaActivity and finishes: either after at least
 * two seconds, with its animation running meanwhile, or within a second of the first touch. The
 * start arrives without the test advancing the looper, so waitForMainScreen polls on wall-clock
 * time.
 */
package free.faunasound.rivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	static long waitForMainScreen(SplashScreen splash, long began) throws InterruptedException {
		// Polls every 20 ms for up to 10 s of wall-clock time, then idles the main looper so that
		// posted work runs before the screen is checked as finishing.
		while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() - began < 10000) {
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		assertEquals(FaunaActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		return System.currentTimeMillis() - began;
	}

	@Test
	public void opensTheMainScreenAfterTwoSeconds() throws InterruptedException {
		long began = System.currentTimeMillis();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// mAnim is expected to be running once the looper has been idled.
		assertTrue(splash.mAnim.isRunning());
		assertTrue(waitForMainScreen(splash, began) >= 2000);
	}

	@Test
	public void firstTouchOpensTheMainScreenAtOnce() throws InterruptedException {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		long began = System.currentTimeMillis();
		// Here began is taken after setup, so the one-second bound counts only from the touch.
		splash.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertTrue(waitForMainScreen(splash, began) < 1000);
	}
}
