// Stand-in for the GDT ad SDK's reward video, which no registry serves. Loading answers on the
// main looper; showing a loaded video runs through its callbacks at once.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

	private final Context context;
	private final RewardVideoADListener listener;
	private boolean loaded;

	/**
	 * appId and posId are ignored here, unlike the GDT SDK, which uses them to request the video.
	 */
	public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void loadAD() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
						.getActiveNetworkInfo();
				if (info == null || !info.isConnected()) {
					listener.onError(new AdError(4011, "no network"));
					return;
				}
				loaded = true;
				listener.onADLoad();
				listener.onVideoCached();
			}
		});
	}

	public void showAD() {
		if (!loaded) {
			listener.onError(new AdError(4014, "video not loaded"));
			return;
		}
		loaded = false;
		listener.onADShow();
		listener.onADExpose();
		listener.onReward();
		listener.onVideoComplete();
		listener.onADClose();
	}
}
