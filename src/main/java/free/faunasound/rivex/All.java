/*
 * Shows one animal card at a time: a picture in an ImageSwitcher, a localized name and a sound
 * clip, all found by the resource name at FaunaActivity.words[wordIndex]. onCreate picks the
 * starting index from the full list or from the favourite indices stored by ScoreModel, then wires
 * the prior, next, favourite, sound and settings buttons. Each navigation click moves the index
 * and calls Update, which redraws the card and starts the clip. PlaySound and StopSound share
 * mediaPlayer and the played flag, and the pause, destroy and back handlers stop playback. Outside
 * TV mode a banner ad is added, with a local image as fallback.
 */
package free.faunasound.rivex;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import java.util.Date;
import java.util.Random;

public class All extends Activity {
	/**
	 * Resource name of the current card, used both as the drawable name and as the raw clip name.
	 */
	static String namepic = "";
	static String nametext;
	/**
	 * Space-separated word indices of the favourites, read from ScoreModel once in onCreate.
	 */
	static String favs = "";

	/**
	 * Index into FaunaActivity.words and the parallel per-language name arrays; Update reads it.
	 */
	int wordIndex;
	/**
	 * Last randomly chosen word index, so that a random pick can avoid showing the same card twice
	 * in a row.
	 */
	int lastWordIndex = 0;

	/**
	 * Position within the split favs list while in favourites mode (FaunaActivity.choice > 0).
	 */
	int favIndex;
	int lastFavIndex = 0;

	MediaPlayer mediaPlayer;
	/**
	 * played is 1 while a clip is playing and 0 otherwise; the sound button and the lifecycle
	 * handlers branch on it.
	 */
	int count, played;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
		// On a TV the settings button is hidden and no banner is created.
		if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
			Log.d("DEVTAG", "Running on a TV Device");
			final ImageView tvSetting = findViewById(R.id.settings);
			tvSetting.setVisibility(View.GONE);
		} else {
			Log.d("DEVTAG", "Running on a non-TV Device");
			MaxAdView adView = new MaxAdView("YOUR_AD_UNIT_ID", this);
			RelativeLayout layout = findViewById(R.id.ad_container);
			// The banner is full width and 50 dp high, converted to pixels for the current screen
			// density.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
							getResources().getDisplayMetrics()));
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layout.addView(adView, params);
			adView.loadAd();

			// Local image shown in place of the banner when no ad can be loaded.
			final ImageView image = findViewById(R.id.myImage_l);
			adView.setListener(new MaxAdViewAdListener() {
				@Override
				public void onAdLoaded(final MaxAd ad) {
				}

				@Override
				public void onAdHidden(final MaxAd ad) {
				}

				@Override
				public void onAdClicked(final MaxAd ad) {
				}

				@Override
				public void onAdLoadFailed(final String adUnitId, final MaxError error) {
					Random rand = new Random(new Date().getTime());
					String[] adv = {"com.example.smarteach.tts", "com.example.metro.maps", "com.example.smarteach.en", "com.example.smarteach.de", "com.example.smarteach.fr", "com.example.smarteach.es", "com.example.smarteach.it", "com.example.smarteach.us", "com.example.smarteach.nl", "com.example.smarteach.ar", "com.example.smarteach.bn", "com.example.smarteach.pt", "com.example.smarteach.ru", "com.example.smarteach.ua", "com.example.smarteach.cs", "com.example.smarteach.fi", "com.example.smarteach.pl", "com.example.smarteach.tr", "com.example.smarteach.zh"};
					// num picks both the package name in adv and the drawable named "adsb" plus
					// num, so the picture and the store link stay paired.
					final int num = rand.nextInt(adv.length);
					image.setImageResource(getResources().getIdentifier("adsb" + num, "drawable", getPackageName()));
					image.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent i = new Intent(Intent.ACTION_VIEW);
							// startActivity throws when no installed app handles the URI, so each
							// failure falls through to the next store scheme and finally to a
							// plain web address.
							try {
								i.setData(Uri.parse("market://details?id=" + adv[num]));
								startActivity(i);
							} catch (Exception exception) {
								try {
									i.setData(Uri.parse("samsungapps://ProductDetail/" + adv[num]));
									startActivity(i);
								} catch (Exception exception1) {
									try {
										i.setData(Uri.parse("amzn://apps/android?p=" + adv[num]));
										startActivity(i);
									} catch (Exception exception2) {
										i.setData(Uri.parse("http://apps.example"));
										startActivity(i);
									}
								}
							}
						}
					});
					// The fallback image replaces the banner; onAdDisplayed below swaps them back
					// once an ad shows.
					adView.setVisibility(View.GONE);
					image.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdDisplayed(final MaxAd ad) {
					// Clearing the bitmap drops the fallback picture while the ad is visible.
					image.setImageBitmap(null);
					image.setVisibility(View.INVISIBLE);
					adView.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
				}

				@Override
				public void onAdExpanded(final MaxAd ad) {
				}

				@Override
				public void onAdCollapsed(final MaxAd ad) {
				}
			});
		}
		// favs is read only here, so add1 and remove1 below change the stored keys but not the
		// list that prior and next walk through in this activity.
		final ScoreModel model = new ScoreModel(this, null);
		favs = model.getKeys();

		final ImageView Favorites = findViewById(R.id.favorites);
		final ImageView Settings = findViewById(R.id.settings);
		final ImageView Sound = findViewById(R.id.sound);

		final ImageView lPrior = findViewById(R.id.lPrior);
		final ImageView lNext = findViewById(R.id.lNext);

		final ImageSwitcher switcher = findViewById(R.id.switcherl);
		final Animation priorin = AnimationUtils.loadAnimation(this, R.anim.left_to_center);
		final Animation priorout = AnimationUtils.loadAnimation(this, R.anim.center_to_right);
		final Animation nextin = AnimationUtils.loadAnimation(this, R.anim.right_to_center);
		final Animation nextout = AnimationUtils.loadAnimation(this, R.anim.center_to_left);

		if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
			Settings.setVisibility(View.INVISIBLE);
		}

		switcher.setVisibility(View.VISIBLE);
		// The switcher needs this factory before setImageResource can be called in Update; it
		// builds the ImageViews that the switcher alternates between.
		switcher.setFactory(new ViewSwitcher.ViewFactory() {

			public View makeView() {
				// create new ImageView
				ImageView mImage = new ImageView(All.this);
				// set image scale type:
				mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				// set ImageView's layout parameters
				mImage.setLayoutParams(new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				// return created View
				return mImage;
			}
		});

		// Random start: up to 100 draws try to differ from lastWordIndex; with a single word every
		// draw is 0 and the loop simply ends.
		if (FaunaActivity.rdm == 1) {
			Random rand = new Random(new Date().getTime());
			for (int i = 0; i < 100; i++) {
				wordIndex = rand.nextInt(FaunaActivity.words.length);
				if (lastWordIndex != wordIndex) break;
			}
			lastWordIndex = wordIndex;
		}
		// After the process is recreated choice is null again; the card then starts like "all
		// animals" and onResume sends the user back to the main screen.
		if (FaunaActivity.choice != null && FaunaActivity.choice > 0) {
			// Splitting an empty favs string gives one empty element, which is how the check below
			// detects that there are no favourites.
			final String[] fave = favs.split(" ");
			if (!fave[0].equals("")) {
				// Without random mode favIndex stays 0, so the card starts at the first favourite.
				if (FaunaActivity.rdm == 1 & fave.length > 0) {
					Random rand = new Random(new Date().getTime());
					favIndex = rand.nextInt(fave.length);
					lastFavIndex = favIndex;
				}
				// Each key is a word index; for favs "3 7", favIndex 1 gives wordIndex 7.
				wordIndex = Integer.parseInt(fave[favIndex]);
			} else {
				Toast.makeText(this, getString(R.string.nofav), Toast.LENGTH_SHORT).show();
				// finish() does not stop this method, so it returns here before Update().
				finish();
				return;
			}
		}

		Update();

		Favorites.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The tag holds the drawable id that Update or this listener last set, so it tells
				// whether the current word is already a favourite.
				if (Favorites.getTag().equals(R.drawable.favoritesadd)) {
					model.add1(wordIndex);
					Favorites.setImageResource(R.drawable.favoritesremove);
					Favorites.setTag(R.drawable.favoritesremove);
				} else {
					model.remove1(wordIndex);
					Favorites.setImageResource(R.drawable.favoritesadd);
					Favorites.setTag(R.drawable.favoritesadd);
				}
			}
		});

		Settings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(All.this,
						EditItem.class));
			}
		});

		Sound.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The sound button toggles: it stops a playing clip, otherwise it replays the
				// current card's clip.
				if (played == 1) {
					StopSound();
				} else {
					PlaySound(namepic);
				}
			}
		});

		lPrior.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Animations are set before Update so the image change slides in from the left.
				switcher.setInAnimation(priorin);
				switcher.setOutAnimation(priorout);
				if (FaunaActivity.choice > 0) {
					String[] fave = favs.split(" ");
					// Wraps around at the start: with 3 favourites, favIndex 0 becomes 2.
					if (favIndex < 1) {
						favIndex = fave.length - 1;
					} else {
						favIndex--;
					}
					// In random mode the stepped index is overwritten by a draw that tries to
					// differ from the previous one.
					if (FaunaActivity.rdm == 1 & fave.length > 0) {
						Random rand = new Random(new Date().getTime());
						for (int i = 0; i < 100; i++) {
							favIndex = rand.nextInt(fave.length);
							if (lastFavIndex != favIndex) break;
						}
						lastFavIndex = favIndex;
					}
					wordIndex = Integer.parseInt(fave[favIndex]);
				} else {
					// Same wrap over the whole word list: wordIndex 0 goes to the last word.
					if (wordIndex < 1) {
						wordIndex = FaunaActivity.words.length - 1;
					} else {
						wordIndex--;
					}
					if (FaunaActivity.rdm == 1) {
						Random rand = new Random(new Date().getTime());
						for (int i = 0; i < 100; i++) {
							wordIndex = rand.nextInt(FaunaActivity.words.length);
							if (lastWordIndex != wordIndex) break;
						}
						lastWordIndex = wordIndex;
					}
				}
				Update();
			}
		});

		lNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Next uses the opposite animations, so the image slides in from the right.
				switcher.setInAnimation(nextin);
				switcher.setOutAnimation(nextout);
				if (FaunaActivity.choice > 0) {
					String[] fave = favs.split(" ");
					// Wraps around at the end: with 3 favourites, favIndex 2 becomes 0.
					if (favIndex == fave.length - 1) {
						favIndex = 0;
					} else {
						favIndex++;
					}
					if (FaunaActivity.rdm == 1 & fave.length > 0) {
						Random rand = new Random(new Date().getTime());
						for (int i = 0; i < 100; i++) {
							favIndex = rand.nextInt(fave.length);
							if (lastFavIndex != favIndex) break;
						}
						lastFavIndex = favIndex;
					}
					wordIndex = Integer.parseInt(fave[favIndex]);
				} else {
					// At the last word the index goes back to 0.
					if (wordIndex == FaunaActivity.words.length - 1) {
						wordIndex = 0;
					} else {
						wordIndex++;
					}
					if (FaunaActivity.rdm == 1) {
						Random rand = new Random(new Date().getTime());
						for (int i = 0; i < 100; i++) {
							wordIndex = rand.nextInt(FaunaActivity.words.length);
							if (lastWordIndex != wordIndex) break;
						}
						lastWordIndex = wordIndex;
					}
				}
				Update();
			}
		});
	}

	/**
	 * Redraws the card for wordIndex and plays its clip; navigation clicks and onCreate call it
	 * after setting the index.
	 */
	public void Update() {
		// Calling onPause here stops a clip that is still playing before mediaPlayer is replaced
		// by the new one.
		onPause();
		final ImageView Favorites = findViewById(R.id.favorites);

		final ScoreModel model = new ScoreModel(this, null);
		// A non-empty key for this index means the word is a favourite, which decides the icon and
		// the tag read by the Favorites listener.
		if (model.getKey(wordIndex).length() > 0) {
			Favorites.setImageResource(R.drawable.favoritesremove);
			Favorites.setTag(R.drawable.favoritesremove);
		} else {
			Favorites.setImageResource(R.drawable.favoritesadd);
			Favorites.setTag(R.drawable.favoritesadd);
		}
		model.close();

		// The name starts from engw and is replaced below only when the localized value of
		// R.string.sound matches one of the listed words; any other locale keeps the English name.
		namepic = FaunaActivity.words[wordIndex].toString();
		nametext = FaunaActivity.engw[wordIndex].toString();
		if (getString(R.string.sound).equals("звук")) {
			nametext = FaunaActivity.rusw[wordIndex].toString();
		}
		if (getString(R.string.sound).equals("sonido")) {
			nametext = FaunaActivity.espw[wordIndex].toString();
		}
		if (getString(R.string.sound).equals("son")) {
			nametext = FaunaActivity.fraw[wordIndex].toString();
		}
		if (getString(R.string.sound).equals("Ton")) {
			nametext = FaunaActivity.gerw[wordIndex].toString();
		}
		if (getString(R.string.sound).equals("suono")) {
			nametext = FaunaActivity.itaw[wordIndex].toString();
		}
		if (getString(R.string.sound).equals("소리")) {
			nametext = FaunaActivity.korw[wordIndex].toString();
		}
		if (getString(R.string.sound).equals("dźwięk")) {
			nametext = FaunaActivity.polw[wordIndex].toString();
		}
		if (getString(R.string.sound).equals("som")) {
			nametext = FaunaActivity.porw[wordIndex].toString();
		}
		if (getString(R.string.sound).equals("звуки")) {
			nametext = FaunaActivity.ukrw[wordIndex].toString();
		}
		if (getString(R.string.sound).equals("响音")) {
			nametext = FaunaActivity.zhsw[wordIndex].toString();
		}
		if (getString(R.string.sound).equals("響音")) {
			nametext = FaunaActivity.zhtw[wordIndex].toString();
		}
		final ImageSwitcher viewAll = findViewById(R.id.switcherl);
		// The drawable is found by the same name as the clip, so each word needs both resources
		// under one name.
		viewAll.setImageResource(getResources().getIdentifier(namepic, "drawable", getPackageName()));
		TextView textLearn = findViewById(R.id.textLearn);
		textLearn.setText(nametext);
		// Each card starts its sound as soon as it is shown.
		PlaySound(namepic);
	}

	/**
	 * Any failure, for example a missing raw resource leaving create() with nothing to start, is
	 * only logged; played becomes 1 only once the clip has started.
	 */
	public void PlaySound(String value) {
		try {
			ImageView Sound = findViewById(R.id.sound);
			// The clip is looked up as a raw resource with the same name as the card's drawable.
			mediaPlayer = MediaPlayer.create(this,
					getResources().getIdentifier("raw/" + value, null, getPackageName()));
			// When the clip ends, StopSound resets the icon and the played flag, so the next press
			// of the sound button plays again.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					StopSound();
				}
			});
			mediaPlayer.start();
			Sound.setImageResource(R.drawable.sound);
			played = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * played is cleared before stop and release, so even when those throw, for example with a null
	 * mediaPlayer after a failed create, the flag and icon still read as stopped.
	 */
	public void StopSound() {
		ImageView Sound = findViewById(R.id.sound);
		try {
			Sound.setImageResource(R.drawable.sound2);
			played = 0;
			mediaPlayer.stop();
			mediaPlayer.release();
		} catch (Exception ignored) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The played check keeps StopSound from releasing a player that is not playing.
		if (played == 1) {
			StopSound();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (played == 1) {
			StopSound();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A null choice means the selection from the main screen was lost; this activity closes
		// and FaunaActivity is brought to the front.
		if (FaunaActivity.choice == null) {
			finish();
			Intent intent = new Intent(this, FaunaActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing FaunaActivity in the task instead of
			// stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// Back only finishes the activity; onPause and onDestroy then stop any playing clip.
		finishing();
	}

	public void finishing() {
		finish();
	}
}
