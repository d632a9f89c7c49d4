/*
 * Every public method funnels into the private animate, which loads R.anim.fade and starts it on
 * the view. The launching and finishing variants wrap startActivity, startActivityForResult or
 * finish in a Runnable that a listener runs at the animation's end. Only then does the screen
 * change, after the fade has played.
 */
package org.pelrolor.undosms.anim;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import org.pelrolor.undosms.R;

/**
 * Plays a short fade on the touched view; the launching and finishing forms act once it ends.
 */
public class Anim {

	/**
	 * No follow-up action: the null Runnable makes animate attach no listener.
	 */
	public static void animate(Activity activity, View view) {
		animate(activity, view, null);
	}

	public static void animateAndLaunch(final Activity activity, final Intent intent, View view) {
		animate(activity, view, new Runnable() {
			public void run() {
				activity.startActivity(intent);
			}
		});
	}

	public static void animateAndLaunchForResult(final Activity activity, final Intent intent,
			final int requestCode, View view) {
		animate(activity, view, new Runnable() {
			public void run() {
				activity.startActivityForResult(intent, requestCode);
			}
		});
	}

	public static void animateAndFinish(final Activity activity, View view) {
		animate(activity, view, new Runnable() {
			public void run() {
				activity.finish();
			}
		});
	}

	/**
	 * loadAnimation inflates a new Animation on each call, so one call's listener never fires for
	 * another.
	 */
	private static void animate(Activity activity, View view, final Runnable onEnd) {
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade);

		if (onEnd != null) {
			animation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					// Runs on the UI thread once the fade finishes.
					onEnd.run();
				}
			});
		}

		// Returns at once; any action tied to the fade happens later, when it ends.
		view.startAnimation(animation);
	}
}
