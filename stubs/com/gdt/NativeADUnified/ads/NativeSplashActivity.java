// Stand-in for the native-ad wrapper's splash screen, which no registry serves. It shows the
// splash ad for the IDs its subclass gives, in a plain container of its own, and goes on when
// the ad is dismissed or there is none.
package com.gdt.NativeADUnified.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public abstract class NativeSplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		setContentView(container);
		String[] ids = GetSplashPosID();
		new SplashAD(this, null, ids[0], ids[1], new SplashADListener() {
			@Override
			public void onADDismissed() {
				GoNextActivity();
			}

			@Override
			public void onNoAD(AdError error) {
				GoNextActivity();
			}

			@Override
			public void onADPresent() {
			}

			@Override
			public void onADClicked() {
			}

			@Override
			public void onADTick(long millisUntilFinished) {
			}

			@Override
			public void onADExposure() {
			}

			@Override
			public void onADLoaded(long expireTimestamp) {
			}
		}, 0).fetchAndShowIn(container);
	}

	protected abstract String[] GetSplashPosID();

	protected abstract void GoNextActivity();
}
