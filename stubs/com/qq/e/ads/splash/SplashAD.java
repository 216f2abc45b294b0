// Stand-in for the GDT ad SDK's splash ad, which no registry serves. With a network it shows a
// plain placeholder ad for five seconds, ticking once a second; the skip view ends it at once.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {

	private static final long SHOW_MILLIS = 5000;

	private final Activity activity;
	private final View skipView;
	private final SplashADListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean showing;
	private long end;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			long left = end - SystemClock.uptimeMillis();
			if (left <= 0) {
				Dismiss();
				return;
			}
			listener.onADTick(left);
			handler.postDelayed(this, Math.min(1000, left));
		}
	};

	/**
	 * appId, posId and fetchDelay are ignored here, unlike the GDT SDK, whose SplashAD uses the
	 * IDs to request its ad.
	 */
	public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener,
			int fetchDelay) {
		this.activity = activity;
		this.skipView = skipView;
		this.listener = listener;
	}

	public void fetchAndShowIn(ViewGroup container) {
		NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			listener.onNoAD(new AdError(4011, "no network"));
			return;
		}
		TextView ad = new TextView(activity);
		ad.setText("AD");
		ad.setGravity(Gravity.CENTER);
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(0xFF1565C0);
		ad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onADClicked();
			}
		});
		container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		if (skipView != null) {
			skipView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Dismiss();
				}
			});
		}
		showing = true;
		end = SystemClock.uptimeMillis() + SHOW_MILLIS;
		listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
		listener.onADPresent();
		listener.onADExposure();
		tick.run();
	}

	private void Dismiss() {
		if (showing) {
			showing = false;
			handler.removeCallbacks(tick);
			listener.onADDismissed();
		}
	}
}
