/*
 * Shows a screen whose three buttons each ask for confirmation. On confirmation, the sound named
 * by All.namepic is copied to storage, added to MediaStore and made the device's default ringtone,
 * alarm or notification sound. On Android 6 and up, a tap first needs the storage permission from
 * permissions() and the system write-settings right. If either is missing, the tap only starts the
 * request or opens the settings page, so the user taps again afterwards. An interstitial ad is
 * loaded in onCreate through adsLoad, retried with growing delays after failures, and shown from
 * onDestroy if ready.
 */
package free.faunasound.rivex;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class EditItem extends Activity {

	/**
	 * Passed to requestPermissions and matched again in onRequestPermissionsResult; any other
	 * value there is ignored.
	 */
	private static final int PERMISSION_REQUEST_CODE = 1;
	/**
	 * Used below Android 13; checkPermission tests only element 0, WRITE_EXTERNAL_STORAGE, while
	 * requestPermission asks for both.
	 */
	public static String[] storage_permissions =
			{
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE
			};
	/**
	 * Used from Android 13, where audio access is granted through READ_MEDIA_AUDIO instead of the
	 * broad storage permissions.
	 */
	public static String[] storage_permissions_33 = {
			Manifest.permission.READ_MEDIA_AUDIO
	};
	MediaPlayer mediaPlayer;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_item);

		// The ad starts loading as soon as the screen opens so it has time to become ready before
		// onDestroy tries to show it.
		adsLoad(this);

		// Hardware volume keys change the media stream while this screen is in front, not the
		// ringer.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		Button buttonSetRingtone = findViewById(R.id.button_ringtone);

		Button buttonSetAlarm = findViewById(R.id.button_alarm);

		Button buttonSetNotification = findViewById(R.id.button_notification);

		Button buttonCancel = findViewById(R.id.button_cancel);

		//Ringtone button
		buttonSetRingtone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AlertDialog.Builder alertDialogRingTone = new AlertDialog.Builder(EditItem.this);
				// The sound's display text from All.nametext titles the dialog, and the string
				// resource says which role is about to change.
				alertDialogRingTone.setTitle(All.nametext);
				alertDialogRingTone.setMessage(R.string.ringtone_btn);
				alertDialogRingTone.setCancelable(true);
				alertDialogRingTone.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// From Android 6 two separate grants are needed: the runtime storage
							// permission and the write-settings right that
							// setActualDefaultRingtoneUri relies on. Below 6 both come with
							// installation, so the copy runs at once.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

								if (checkPermission()){
									// Without write-settings access, the system page for this
									// package opens and nothing is set on this tap; the user must
									// confirm again after returning.
									if (Settings.System.canWrite(getBaseContext())) {
										SetAsRingtoneOrNotification(All.namepic, true, false, false);
									} else {
										Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
										intent.setData(Uri.parse("package:" + getPackageName()));
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
									}
								} else {

									// The answer comes back later in onRequestPermissionsResult,
									// which only shows a toast, so the sound is set only on a
									// later tap.
									requestPermission(); // Code for permission
								}

							} else {
								SetAsRingtoneOrNotification(All.namepic, true, false, false);
							}
						} catch (Exception e){
							Toast.makeText(EditItem.this,"ERROR: " + e, Toast.LENGTH_SHORT).show();
						}
					}
				});
				alertDialogRingTone.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog alert = alertDialogRingTone.create();
				alert.show();
			}
		});

		//alarm button
		buttonSetAlarm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AlertDialog.Builder alertDialogAlarm = new AlertDialog.Builder(EditItem.this);
				alertDialogAlarm.setTitle(All.nametext);
				alertDialogAlarm.setMessage(R.string.alarm_btn);
				alertDialogAlarm.setCancelable(true);
				alertDialogAlarm.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// Same flow as the ringtone button; only the second flag, alarm, is
							// passed as true.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

								if (checkPermission()){
									if (Settings.System.canWrite(getBaseContext())) {
										SetAsRingtoneOrNotification(All.namepic,false, true, false);
									} else {
										Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
										intent.setData(Uri.parse("package:" + getPackageName()));
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
									}
								} else {

									requestPermission(); // Code for permission
								}

							} else {
								SetAsRingtoneOrNotification(All.namepic,false, true, false);
							}
						} catch (Exception e){
							Toast.makeText(EditItem.this,"ERROR: " + e, Toast.LENGTH_SHORT).show();
						}
					}
				});
				alertDialogAlarm.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog alert = alertDialogAlarm.create();
				alert.show();
			}
		});

		//notification button
		buttonSetNotification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				AlertDialog.Builder alertDialogNotification = new AlertDialog.Builder(EditItem.this);
				alertDialogNotification.setTitle(All.nametext);
				alertDialogNotification.setMessage(R.string.notification_btn);
				alertDialogNotification.setCancelable(true);
				alertDialogNotification.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// Same flow as the ringtone button; only the third flag, notification,
							// is passed as true.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

								if (checkPermission()){
									if (Settings.System.canWrite(getBaseContext())) {
										SetAsRingtoneOrNotification(All.namepic, false, false, true);
									} else {
										Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
										intent.setData(Uri.parse("package:" + getPackageName()));
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
									}
								} else {
									requestPermission(); // Code for permission
								}

							} else {
								SetAsRingtoneOrNotification(All.namepic, false, false, true);
							}
						} catch (Exception e){
							Toast.makeText(EditItem.this,"ERROR: " + e, Toast.LENGTH_SHORT).show();
						}
					}
				});
				alertDialogNotification.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog alert = alertDialogNotification.create();
				alert.show();
			}
		});

		//cancel button
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Closing the screen leads to onDestroy, which is where a loaded interstitial gets
				// shown.
				finish();
			}
		});
	}

	//Permission
	public static String[] permissions() {
		// The permission set depends on the running API level: TIRAMISU (Android 13) and newer get
		// storage_permissions_33, older releases get storage_permissions.
		String[] p;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			p = storage_permissions_33;
		else
			p = storage_permissions;
		return p;
	}

	/**
	 * Copies raw resource "name" to an .mp3 file and registers it in MediaStore, then sets it as
	 * the default for each flag that is true. Returns false, after a toast, when the folder cannot be
	 * made, the .mp3 cannot be written or the Android 10+ copy into MediaStore throws.
	 */
	private boolean SetAsRingtoneOrNotification(String name, Boolean ringtone, Boolean alarm, Boolean notification) {

		// The copy is named after the resource, e.g. raw resource "bird" is written as "bird.mp3".
		String namemp3 = name + ".mp3";

		String path = null; // Set a ring folder
		byte[] buffer = null;                                    // Output buffer
		// getIdentifier resolves "raw/<name>" to a resource id and returns 0 when no such resource
		// exists, in which case openRawResource throws Resources.NotFoundException to the dialog's
		// catch.
		InputStream fIn = getBaseContext().getResources().openRawResource(
				this.getResources().getIdentifier("raw/" + name, null, this.getPackageName()));
		int size = 0;
		try {
			// The whole sound is held in memory; the buffer size comes from available() and one
			// read fills it.
			size = fIn.available();
			buffer = new byte[size];
			fIn.read(buffer);
			fIn.close();
		} catch (IOException e) {
			Log.d("trace", "IO 1" + e);
		}

		File file = null;
		// The first app-specific external files folder is used; concatenating with "" turns a null
		// entry into the text "null", which is why the checks compare against "null".
		path = "" + ContextCompat.getExternalFilesDirs(this, null)[0];
		if (path.equals("null")) {
			// Fallback folder media/ringtone under the shared external storage root.
			path = Environment.getExternalStorageDirectory().getPath() + "/media/ringtone";
			if (path.equals("null")) {
				path = null;
			}
		}

		Log.e("RINGTONE", path);

		// When the path is the literal "null" or the folder cannot be made, only a toast is shown;
		// file stays null and the method returns false below.
		if (path.equals("null") ) {
			Toast.makeText(this,  "This function is not allowed on your device", Toast.LENGTH_SHORT).show();
		}
		else {
			// The trailing slash lets path + namemp3 form the full file name.
			path = path +"/";

			// mkdirs creates any missing parent folders; the exists check after it decides whether
			// the file is written.
			if (!(new File(path)).exists()) {
				new File(path).mkdirs();
			}
			if ((new File(path)).exists()) {
				Log.d("RINGTONE", "path added" + path);
				// An earlier copy with the same name is overwritten; try-with-resources closes the
				// stream even when write fails.
				try (FileOutputStream save = new FileOutputStream(path + namemp3)) {
					save.write(buffer);
					save.flush();
					save.close();
				} catch (FileNotFoundException e) {
					Log.d("RINGTONE", "FileNotFound" + e);
					Toast.makeText(this, "ERROR: " + e, Toast.LENGTH_SHORT).show();
					return false;
				} catch (IOException e) {
					Log.d("RINGTONE", "IO 2" + e);
					Toast.makeText(this, "ERROR: " + e, Toast.LENGTH_SHORT).show();
					return false;
				}

				// file is set only after a successful write, which is what the null check below
				// depends on.
				file = new File(path, namemp3);
			}
			else
			{
				Toast.makeText(this, "This function is not allowed on your device.",Toast.LENGTH_SHORT).show();
				Log.d("RINGTONE", "path not added "+ path);
			}
		}
		if (file == null) {
			return false;
		}

		ContentValues values = new ContentValues();
		// MimeTypeMap takes the extension from the path, here "mp3", and maps it to its registered
		// MIME type, or null when none is known.
		String extension = MimeTypeMap.getFileExtensionFromUrl(path+namemp3);
		String mimeType ;
		if (extension != null) {
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		} else {
			mimeType = null;
		}
		Log.d("RINGTONE", "File: " + path + namemp3 + " type: " + mimeType);

		// The title stored in MediaStore is the file name including ".mp3".
		values.put(MediaStore.MediaColumns.TITLE, file.getName());

		values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);


		// Only the roles asked for are flagged on the MediaStore entry.
		if (ringtone) {
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		}
		if (alarm) {
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
		}
		if (notification) {
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		}

		Uri uri;
		// Android 10 (Q) and up: a new MediaStore row is inserted without a DATA path, and the
		// bytes of the copied file are streamed into it through openOutputStream, so every
		// successful tap adds another entry.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			{
				uri = this.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
				try (OutputStream outputStream = this.getContentResolver().openOutputStream(uri)) {
					// The file length is cast to int and the whole file is read into one array
					// before being written out.
					int size2 = (int) file.length();
					byte[] bytes = new byte[size2];
					try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file))) {
						buf.read(bytes, 0, bytes.length);
						buf.close();
						outputStream.write(bytes);
						outputStream.close();
						outputStream.flush();
						Log.d("RINGTONE", "File new: " + uri.toString() + bytes.length);
					} catch (IOException e) {
						Log.d("RINGTONE", "IO 3" + e);
						Toast.makeText(this, "ERROR: " + e, Toast.LENGTH_SHORT).show();
						return false;
					}
				} catch (Exception e) {
					Log.d("RINGTONE", "MediaStore " + e);
					Toast.makeText(this, "ERROR: " + e, Toast.LENGTH_SHORT).show();
					return false;
				}

				// Each requested role is pointed at the same uri with its own toast, so one call
				// with several flags true sets all of them.
				if (ringtone) {
					RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, uri);
					Toast.makeText(this, getString(R.string.update) + "\n" + getString(R.string.ringtone_btn) + ": OK", Toast.LENGTH_SHORT).show();
				}
				if (alarm) {
					RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, uri);
					Toast.makeText(this, getString(R.string.update) + "\n" + getString(R.string.alarm_btn) + ": OK", Toast.LENGTH_SHORT).show();
				}
				if (notification) {
					RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, uri);
					Toast.makeText(this, getString(R.string.update) + "\n" + getString(R.string.notification_btn) + ": OK", Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// Before Android 10 the entry is tied to the file by its absolute path in the DATA
			// column.
			values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

			Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

			// Any earlier row for the same path is deleted first, so repeated taps replace the
			// entry rather than adding duplicates.
			this.getContentResolver().delete(contentUri, MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);

			Uri newUri = this.getContentResolver().insert(contentUri, values);

			if (ringtone) {
				RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
				Toast.makeText(this, getString(R.string.update) + "\n" + getString(R.string.ringtone_btn) + ": OK", Toast.LENGTH_SHORT).show();
			}
			if (alarm) {
				RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
				Toast.makeText(this, getString(R.string.update) + "\n" + getString(R.string.alarm_btn) + ": OK", Toast.LENGTH_SHORT).show();
			}
			if (notification) {
				RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
				Toast.makeText(this, getString(R.string.update) + "\n" + getString(R.string.notification_btn) + ": OK", Toast.LENGTH_SHORT).show();
			}
		}

		return true;
	}

	@SuppressWarnings("unused")
	private void setRingtone(String name, Boolean ringtone, Boolean alarm, Boolean notification) {

		String namemp3 = name + ".mp3";
		String path = null;                                 // Set a ring folder
		byte[] buffer = null;                                    // Output buffer
		InputStream fIn = getBaseContext().getResources().openRawResource(
				this.getResources().getIdentifier("raw/" + name, null, this.getPackageName()));
		int size = 0;
		try {
			size = fIn.available();
			buffer = new byte[size];
			fIn.read(buffer);
			fIn.close();
		} catch (IOException e) {
			Log.d("trace", "IO 1" + e);
		}

		path = "" + ContextCompat.getExternalFilesDirs(this, null)[0];
		if (path.equals("null")) {
			path = Environment.getExternalStorageDirectory().getPath() + "/media/ringtone";
			if (path.equals("null")) {
				path = null;
			}
		}
		Log.e("RINGTONE", path);

		if (path.equals("null") ) {
			Toast.makeText(this,  "This function is not allowed on your device", Toast.LENGTH_SHORT).show();
		}
		else {
			path = path + "/";
			if (!(new File(path)).exists()) {
				new File(path).mkdirs();
			}
			if (!(new File(path)).exists()) {
				Toast.makeText(this, "This function is not allowed on your device.",Toast.LENGTH_SHORT).show();
				Log.d("trace", "path not added "+ path);
			}
			else {
				Log.d("trace", "path added" + path);
				try (FileOutputStream save = new FileOutputStream(path + namemp3)) {
					save.write(buffer);
					save.flush();
					save.close();
				} catch (FileNotFoundException e) {
					Log.d("trace", "FileNotFound" + e);
					Toast.makeText(this, "ERROR: " + e, Toast.LENGTH_SHORT).show();
					return;
				} catch (IOException e) {
					Log.d("trace", "IO 2" + e);
					Toast.makeText(this, "ERROR: " + e, Toast.LENGTH_SHORT).show();
					return;
				}
				this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path + namemp3)));

				File k = new File(path, namemp3);

				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());

				// All three roles are marked on the row regardless of the arguments, and IS_MUSIC
				// false keeps it out of music listings.
				values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
				values.put(MediaStore.Audio.Media.IS_ALARM, true);
				values.put(MediaStore.Audio.Media.IS_MUSIC, false);

				Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());

				// The row for this path is deleted before insert so that repeated calls keep a
				// single entry.
				this.getContentResolver().delete(contentUri, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);

				Uri newUri = this.getContentResolver().insert(contentUri, values);

				if (ringtone) {
					RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
					Toast.makeText(this, getString(R.string.update) + "\n" + getString(R.string.ringtone_btn) + ": OK", Toast.LENGTH_SHORT).show();
				}
				if (alarm) {
					RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
					Toast.makeText(this, getString(R.string.update) + "\n" + getString(R.string.alarm_btn) + ": OK", Toast.LENGTH_SHORT).show();
				}
				if (notification) {
					RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
					Toast.makeText(this, getString(R.string.update) + "\n" + getString(R.string.notification_btn) + ": OK", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * True when the first entry of permissions() is granted: WRITE_EXTERNAL_STORAGE before Android
	 * 13, READ_MEDIA_AUDIO from 13.
	 */
	private boolean checkPermission() {
		return ContextCompat.checkSelfPermission(EditItem.this,
				permissions()[0]
		) == PackageManager.PERMISSION_GRANTED ;
	}

	private void requestPermission() {
		// The rationale check names the permission that is about to be asked for: READ_MEDIA_AUDIO
		// on Android 13 and up, WRITE_EXTERNAL_STORAGE below.
		if
		(ActivityCompat.
				shouldShowRequestPermissionRationale
						(this,
								permissions()[0]))
		{
			// When the rationale should be shown, only this toast appears and no system dialog is
			// opened, so the grant has to be made in App Settings.
			Toast.makeText(EditItem.this,
					"Write External Storage permission allows us to do store files. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
		}
		else
		{
			// Asks for the whole array from permissions(); the result comes back to
			// onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
			ActivityCompat.requestPermissions(this,
					permissions(), PERMISSION_REQUEST_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:
				// Only the first result is checked; an empty array, as after an interrupted
				// request, counts as denied.
				if (grantResults.length > 0 && grantResults[0]
						== PackageManager.PERMISSION_GRANTED) {
					Log.e("value", "Permission Granted, Now you can use local drive .");
					Toast.makeText(EditItem.this, "Permission Granted. Now you can use mp3 files in the app.", Toast.LENGTH_LONG).show();

				} else {
					Log.e("value", "Permission Denied, You cannot use local drive.");
					Toast.makeText(EditItem.this, "Permission Denied. You cannot use mp3 files in the app.", Toast.LENGTH_LONG).show();

				}
				break;
		}
	}
	/**
	 * One static ad object is shared across screens; each adsLoad call replaces it with a new one
	 * bound to the given activity.
	 */
	@SuppressLint("StaticFieldLeak")
	public static MaxInterstitialAd interstitialAd;
	/**
	 * Counts load failures since the last success and sets the retry delay; a loaded ad resets it
	 * to 0.
	 */
	private static int retryAttempt;
	public static String adId = "YOUR_APPLOVIN_AD_UNIT_ID"; // AppLovin ad unit id
	public static void adsLoad(Context context) {
		// The context must be an Activity, because it is cast for the ad and for the isDestroyed
		// check.
		interstitialAd = new MaxInterstitialAd(adId, (Activity) context);
		interstitialAd.setListener(new MaxAdListener() {
			@Override
			public void onAdLoaded(MaxAd ad) {
				Log.d(TAG, "appLovin Ad can now be shown!");
				retryAttempt = 0;
			}

			@Override
			public void onAdLoadFailed(String adUnitId, MaxError error) {
				Log.d(TAG, "appLovin Ad load failed!");
				retryAttempt++;
				// The delay doubles with each failure and is capped at 2^6 seconds: attempt 1
				// waits 2 s, attempt 3 waits 8 s, attempt 6 and later wait 64 s.
				long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0, Math.min(6, retryAttempt)));
				// Retries end once the screen that asked for the ad is destroyed.
				new Handler().postDelayed(() -> {
					if (!((Activity) context).isDestroyed()) {
						interstitialAd.loadAd();
					}
				}, delayMillis);
			}

			@Override
			public void onAdDisplayed(MaxAd maxAd) {

			}

			// No action is taken after an ad is displayed or hidden, so a new ad is loaded only
			// when adsLoad runs again.
			@Override
			public void onAdHidden(MaxAd maxAd) {

			}

			@Override
			public void onAdClicked(MaxAd maxAd) {

			}

			@Override
			public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

			}
		});
		interstitialAd.loadAd();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Exceptions from showing the ad are printed rather than thrown, so closing the screen
		// still completes.
		try {
			if (interstitialAd.isReady()) {
				interstitialAd.showAd();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
