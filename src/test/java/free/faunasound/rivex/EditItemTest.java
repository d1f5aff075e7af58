/*
 * Exercises EditItem, the screen that sets the current animal's clip as a system sound. Each
 * confirmed choice must copy the raw clip into external files, insert it into the media store,
 * write the matching Settings.System key and toast the outcome. Other tests cover the two gates in
 * front of that work, the READ_MEDIA_AUDIO permission and the write-settings app-op, as well as
 * the timing of the interstitial retries. setUp fixes the static All.namepic and nametext before
 * building the screen, which makes cat.mp3 and R.raw.cat the expected file and clip.
 */
package free.faunasound.rivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditItemTest {
	EditItem edit;

	@Before
	public void setUp() throws Exception {
		// retryAttempt is a private static counter, so reflection resets it to 0; otherwise a
		// previous test's back-off would shift the delays that the last test expects.
		Field retryAttempt = EditItem.class.getDeclaredField("retryAttempt");
		retryAttempt.setAccessible(true);
		retryAttempt.set(null, 0);
		All.namepic = "cat";
		All.nametext = "Cat";
		edit = Robolectric.buildActivity(EditItem.class).setup().get();
	}

	/**
	 * Each button opens a confirmation dialog; pressing its positive button and then idling the
	 * main looper runs the posted work before the toast and settings are read.
	 */
	void confirm(int button) {
		edit.findViewById(button).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void confirmedChoiceCopiesTheClipAndSetsThatDefault() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
		// Each row holds the button id, the Settings.System key that it must set, and the label
		// expected in the toast.
		Object[][] choices = {{R.id.button_ringtone, Settings.System.RINGTONE, "Ringtone"},
				{R.id.button_alarm, Settings.System.ALARM_ALERT, "Alarm"},
				{R.id.button_notification, Settings.System.NOTIFICATION_SOUND, "Notification"}};
		for (Object[] choice : choices) {
			confirm((int) choice[0]);
			String uri = Settings.System.getString(edit.getContentResolver(), (String) choice[1]);
			assertTrue(uri, uri.startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()));
			assertEquals("Updated\n" + choice[2] + ": OK", ShadowToast.getTextOfLatestToast());
		}
		File copy = new File(edit.getExternalFilesDir(null), "cat.mp3");
		// The copy must match the raw resource's length, and three insert statements mean one
		// media store row per confirmation.
		assertEquals(edit.getResources().openRawResourceFd(R.raw.cat).getLength(), copy.length());
		assertEquals(3, shadowOf(edit.getContentResolver()).getInsertStatements().size());
	}

	@Test
	public void copyThatCannotBeWrittenIsNeitherRegisteredNorSet() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
		// A directory at the copy's path makes opening the file for writing fail with
		// FileNotFoundException; nothing may then be inserted or set.
		new File(edit.getExternalFilesDir(null), "cat.mp3").mkdirs();
		confirm(R.id.button_ringtone);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ERROR: java.io.FileNotFoundException"));
		assertEquals(null, Settings.System.getString(edit.getContentResolver(), Settings.System.RINGTONE));
		assertEquals(0, shadowOf(edit.getContentResolver()).getInsertStatements().size());
	}

	@Test
	public void withoutPermissionItIsAskedForWithRationaleOnceDenied() {
		// With no permission granted, the first confirmation requests READ_MEDIA_AUDIO; once the
		// rationale flag is true, the second shows the rationale toast instead, and the alarm
		// stays unset.
		confirm(R.id.button_ringtone);
		assertEquals(Manifest.permission.READ_MEDIA_AUDIO, shadowOf(edit).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(edit.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_AUDIO, true);
		confirm(R.id.button_alarm);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Write External Storage permission"));
		assertEquals(null, Settings.System.getString(edit.getContentResolver(), Settings.System.ALARM_ALERT));
	}

	@Test
	public void withoutWriteSettingsGrantItOpensThatScreen() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
		// The permission is granted but the write-settings op is errored, so the confirmation must
		// open ACTION_MANAGE_WRITE_SETTINGS for this package instead of writing the setting.
		edit.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
				edit.getPackageName(), AppOpsManager.MODE_ERRORED);
		confirm(R.id.button_notification);
		Intent opened = shadowOf(edit).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, opened.getAction());
		assertEquals("package:free.faunasound.rivex", opened.getDataString());
	}

	@Test
	public void cancelClosesTheScreen() {
		edit.findViewById(R.id.button_cancel).performClick();
		assertTrue(edit.isFinishing());
	}

	@Test
	public void permissionResultShowsItsToast() {
		String[] asked = EditItem.permissions();
		// Request code 1 with a granted result toasts Granted; an empty result array counts as
		// denied.
		edit.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Granted"));
		edit.onRequestPermissionsResult(1, asked, new int[0]);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied"));
	}

	@Test
	public void failedInterstitialIsRetriedWithBackOff() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// The delays double from 2 s after each failed load and stop growing at 64 s. Each pass
		// reads the next scheduled task's delay, rounds it to whole seconds, then advances the
		// clock by that delay, so the next load runs and fails again.
		for (long seconds : new long[]{2, 4, 8, 16, 32, 64, 64}) {
			Duration next = looper.getNextScheduledTaskTime().minusMillis(SystemClock.uptimeMillis());
			assertEquals(seconds, Math.round(next.toMillis() / 1000.0));
			looper.idleFor(next);
		}
	}
}
