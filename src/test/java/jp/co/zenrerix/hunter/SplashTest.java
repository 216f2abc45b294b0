/*
 * Drives GDTSplashActivity as StarsMainActivity launches it, and SplashActivity directly. It
 * checks the skip-view countdown, that Back is ignored, the denial toast, and that the screen ends
 * with result code 2 and result=splashFinish in three cases: after five seconds, at the next
 * resume after a dismissal while paused, or at once without a network. Its static helpers are
 * reused by StarsMainActivityTest, and time moves only when Wait idles the main looper.
 */
package jp.co.zenrerix.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.gdttbsad_v1.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 and 6: the splash screens, started for result by the game screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/**
	 * Builds the game screen first so the splash gets the very intent StarsMainActivity passed to
	 * startActivityForResult; granted decides whether permissions are already held when the splash
	 * starts.
	 */
	static ActivityController<GDTSplashActivity> StartSplash(boolean granted) {
		if (granted) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RequestPermissionsTest.PERMISSIONS);
		}
		StarsMainActivity main = Robolectric.buildActivity(StarsMainActivity.class).setup().get();
		return Robolectric.buildActivity(GDTSplashActivity.class,
				shadowOf(main).getNextStartedActivityForResult().intent).setup();
	}

	/**
	 * Runs every main-looper task due within the span on Robolectric's paused clock; Wait(0) runs
	 * only tasks already due, such as posted ad loads.
	 */
	static void Wait(long seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * A null active network makes SplashAD and RewardVideoAD treat the device as offline.
	 */
	static void NoNetwork() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private static void AssertFinished(Activity splash) {
		assertTrue(splash.isFinishing());
		// Code 2 together with the splashFinish extra is what makes StarsMainActivity show its
		// banner.
		assertEquals(2, shadowOf(splash).getResultCode());
		assertEquals("splashFinish", shadowOf(splash).getResultIntent().getStringExtra("result"));
	}

	private static void AssertBackSwallowed(Activity splash) {
		// Both key halves are sent because Activity's default Back handling acts on the key-up
		// event.
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(splash.isFinishing());
	}

	@Test
	public void AdCountsDownThenEnds() {
		GDTSplashActivity splash = StartSplash(true).get();
		TextView skip = splash.findViewById(R.id.skip_view);
		assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
		// SplashAD ticks at once with 5000 ms left, which shows as 5; after one second 4000 ms
		// shows as 4.
		assertEquals("点击跳过 5", skip.getText().toString());
		Wait(1);
		assertEquals("点击跳过 4", skip.getText().toString());
		// Calling onADTick directly shows the label follows the given milliseconds: 4600 ms shows
		// as 5, so a partial second is not dropped.
		splash.onADTick(4600);
		assertEquals("点击跳过 5", skip.getText().toString());
		AssertBackSwallowed(splash);
		// One plus four seconds reaches SplashAD's end time, so its next tick dismisses the ad.
		Wait(4);
		AssertFinished(splash);
	}

	@Test
	public void DismissWhilePausedEndsAtNextResume() {
		ActivityController<GDTSplashActivity> controller = StartSplash(true);
		// Paused before the five seconds pass, so the dismissal arrives while the activity is not
		// resumed and must wait for resume.
		controller.pause();
		Wait(5);
		assertFalse(controller.get().isFinishing());
		controller.resume();
		AssertFinished(controller.get());
	}

	@Test
	public void NoNetworkEndsAtOnce() {
		NoNetwork();
		AssertFinished(StartSplash(true).get());
	}

	@Test
	public void DenialShowsToastAndTheAd() {
		GDTSplashActivity splash = StartSplash(false).get();
		PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
		// Both permissions denied; the splash must still toast and show the ad in its container.
		splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1, -1});
		assertEquals("部分权限未开启游戏可能无法正常启动", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
	}

	@Test
	public void NativeSplashEndsLikeTheAdSplash() {
		// Built on its own with no intent and the default connected network; it must end the same
		// way after five seconds.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AssertBackSwallowed(splash);
		Wait(5);
		AssertFinished(splash);
	}
}
