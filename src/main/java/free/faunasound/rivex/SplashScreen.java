/*
 * Shows an animated splash image, then opens FaunaActivity after about two seconds or as soon as
 * the screen is touched. A background thread polls every 100 ms and shares the volatile _active
 * flag with onTouchEvent. The thread's finally block finishes this screen and starts the next one
 * however its loop ends.
 */
package free.faunasound.rivex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

public class SplashScreen extends Activity
{

	protected volatile boolean	_active = true;
	protected int		_splashTime = 2000;

	AnimationDrawable mAnim;

	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		ImageView iv = findViewById(R.id.splashView);
		iv.setImageResource(R.drawable.android_anim);
		mAnim = (AnimationDrawable)iv.getDrawable();
		// start() is posted to the view so the animation begins once the view is laid out rather
		// than during onCreate.
		iv.post(new Starter());

		Thread splashThread = new Thread() {
			@Override
			public void run()
			{
				try
				{
					int waited = 0;
					while (_active && waited < _splashTime)
					{
						sleep(100L);
						// After a touch clears _active the count stops, and the loop exits on its
						// next check.
						if (_active)
							waited += 100;
					}
				} catch(InterruptedException e)
				{}
				finally
				{
					finish();
					Intent intent = new Intent(SplashScreen.this, FaunaActivity.class);
					startActivity(intent);
				}
			}
		};
		splashThread.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The first finger press skips the splash.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			_active = false;
		}
		return true;
	}

	class Starter implements Runnable {
		public void run() {
			mAnim.start();
		}

	}

}
