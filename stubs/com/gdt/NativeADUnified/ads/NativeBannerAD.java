// Stand-in for the native-ad wrapper's banner, which no registry serves. It puts a plain
// placeholder banner into the container and puts a fresh one there each refresh time.
package com.gdt.NativeADUnified.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class NativeBannerAD {

	private static int refreshSeconds = 30;
	private static Handler handler;
	private static Runnable refresh;

	public static void SetRefreshTime(int seconds) {
		refreshSeconds = seconds;
	}

	public static void ShowBanner(final Activity activity, final ViewGroup container, String appId, String posId,
			boolean closeable) {
		if (handler != null) {
			handler.removeCallbacks(refresh);
		}
		handler = new Handler(Looper.getMainLooper());
		refresh = new Runnable() {
			@Override
			public void run() {
				TextView banner = new TextView(activity);
				banner.setText("AD");
				banner.setGravity(Gravity.CENTER);
				banner.setTextColor(Color.WHITE);
				banner.setBackgroundColor(0xFF2E7D32);
				container.removeAllViews();
				container.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				handler.postDelayed(this, refreshSeconds * 1000L);
			}
		};
		refresh.run();
	}
}
