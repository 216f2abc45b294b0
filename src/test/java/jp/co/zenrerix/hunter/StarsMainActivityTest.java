/*
 * Checks StarsMainActivity end to end. On creation it must start GDTSplashActivity for result with
 * request code 7658900, drop the title bar, report init and onResume to the analytics agent and
 * store itself in the static mContext. A splashFinish result must add a banner container over the
 * bottom twelfth of the screen. MrNCallJava("hintmovie") must load and play a reward video and log
 * "MrNCallC 1" under the game tag once the video plays. The statics mContext, mBannerContainer and
 * RewardNum carry state between calls, and idling the looper drives the ad callbacks.
 */
package jp.co.zenrerix.hunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

/** Jobs 2, 4 and 5: the game screen, its banner and the reward video for native code. */
@RunWith(RobolectricTestRunner.class)
public class StarsMainActivityTest {

	/**
	 * Joins every message logged under the tag with commas, in order, so a call sequence can be
	 * matched as one string; empty when nothing was logged.
	 */
	private static String Logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining(","));
	}

	@Test
	public void StartsSplashForResultAndAnalytics() {
		StarsMainActivity main = Robolectric.buildActivity(StarsMainActivity.class).setup().get();
		IntentForResult splash = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(GDTSplashActivity.class.getName(), splash.intent.getComponent().getClassName());
		assertEquals(7658900, splash.requestCode);
		assertTrue(main.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// init must come before onResume, and nothing else is reported.
		assertEquals("init StarsMainActivity,onResume StarsMainActivity", Logs("UMGameAgent"));
		assertSame(main, StarsMainActivity.mContext);
	}

	@Test
	public void SplashFinishShowsBannerAtBottom() {
		GDTSplashActivity splash = SplashTest.StartSplash(true).get();
		// StartSplash built the game screen itself; the static mContext is the only handle to it.
		StarsMainActivity main = StarsMainActivity.mContext;
		SplashTest.Wait(5);
		// Robolectric does not pass results between activities by itself, so the splash's result
		// is handed back here.
		shadowOf(main).receiveResult(splash.getIntent(), shadowOf(splash).getResultCode(),
				shadowOf(splash).getResultIntent());
		ViewGroup banner = StarsMainActivity.mBannerContainer;
		assertSame(main.findViewById(android.R.id.content), banner.getParent());
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, lp.width);
		// For example, on a display 1920 pixels high the banner is 160 pixels high.
		assertEquals(main.getResources().getDisplayMetrics().heightPixels / 12, lp.height);
		assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, lp.gravity);
		assertEquals(1, banner.getChildCount());
		// Calling ShowGDTBanner again replaces mBannerContainer: the old container is emptied and
		// the new one holds the single banner.
		main.ShowGDTBanner();
		assertEquals(0, banner.getChildCount());
		assertEquals(1, StarsMainActivity.mBannerContainer.getChildCount());
	}

	@Test
	public void NoBannerWithoutSplashFinish() {
		StarsMainActivity main = Robolectric.buildActivity(StarsMainActivity.class).setup().get();
		Intent splash = shadowOf(main).getNextStartedActivityForResult().intent;
		// null data, an intent with no extra, and a different result value must all be ignored
		// even with result code 2.
		for (Intent data : new Intent[] {null, new Intent(), new Intent().putExtra("result", "other")}) {
			shadowOf(main).receiveResult(splash, 2, data);
		}
		// Only the game's own root view stays in the content frame.
		assertEquals(1, ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void HintmovieRewardsNativeCodeOnlyOnceTheVideoPlays() {
		Robolectric.buildActivity(StarsMainActivity.class).setup();
		StarsMainActivity.MrNCallJava("hintmovie");
		// loadAD posts its work to the main looper, so nothing has reached native code until the
		// looper is idled.
		assertEquals("", Logs("game"));
		SplashTest.Wait(0);
		assertEquals("MrNCallC 1", Logs("game"));
		// RewardNum reads 0 after the one reward is reported.
		assertEquals(0, StarsMainActivity.RewardNum);
		// The pattern requires the load first, then the show, with reward and close after it in
		// that order.
		assertTrue(Logs("RewardVideo").matches("[^,]*onADLoad=+,[^,]*onADShow=.*onReward=.*onADClose=.*"));
		StarsMainActivity.MrNCallJava("hintmovie");
		// The second request's posted load runs with no network, so no second reward is logged.
		SplashTest.NoNetwork();
		SplashTest.Wait(0);
		assertEquals("MrNCallC 1", Logs("game"));
	}

	@Test
	public void OtherStateOrNoNetworkDoesNothing() {
		Robolectric.buildActivity(StarsMainActivity.class).setup();
		// A state other than hintmovie starts no video.
		StarsMainActivity.MrNCallJava("hint");
		SplashTest.NoNetwork();
		StarsMainActivity.MrNCallJava("hintmovie");
		SplashTest.Wait(0);
		assertEquals("", Logs("game") + Logs("RewardVideo"));
		// A null context gives false instead of throwing.
		assertFalse(StarsMainActivity.isNetworkConnected(null));
	}
}
