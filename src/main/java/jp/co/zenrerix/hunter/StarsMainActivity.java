/*
 * Hosts the Cocos2d-x game and connects it to ads and analytics. onCreate records the screen
 * height, starts analytics, and launches GDTSplashActivity for a result. When that activity
 * returns with the "splashFinish" extra, a bottom banner one twelfth of the screen height tall is
 * added. A request string of "hintmovie" passed to MrNCallJava loads a rewarded video and plays it
 * as soon as it has loaded. The static fields activity and mContext are set in onCreate and are
 * read by the static entry points, so those must not run before onCreate.
 */
package jp.co.zenrerix.hunter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;

import com.gdt.NativeADUnified.ads.NativeBannerAD;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class StarsMainActivity extends Cocos2dxActivity {
	
	/**
	 * Static references to the running instance, used by the static reward-video and network-check
	 * methods.
	 */
	public static Activity activity;
	public static StarsMainActivity mContext;
	public static NativeAdContainer mBannerContainer;
	
	public static native void MrNCallC(int flag);
	/**
	 * Equals 1 only while MrNReward runs inside onReward; at all other times it is 0.
	 */
	public static int RewardNum = 0;  
	
	private int mHeight;
	private static RewardVideoAD mRewardVideoAD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// A window feature has to be requested before any content is set, and the base onCreate
		// may set content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Kept so that ShowGDTBanner can size the banner relative to the screen.
		mHeight = dm.heightPixels;
		
        UMGameAgent.init(this);
        
		// 显示启动页
		ShowGDTSplash();
		
		// Assigned after the splash is launched. The splash returns asynchronously, so these are
		// set before any callback uses them.
		activity = this;
		mContext = this;
	}
	
	///////////////////////////// Activity生命周期执行方法 /////////////////////////////
	
	@Override
	protected void onNewIntent(Intent intent) {
		// 当某个Activity的实例已经存在，它会将请求投递给这个实例，不会创建新实例
		// 此处会将intent进行保存
		setIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMGameAgent.onResume(this);  
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
    /**
     * Posts ShowRewardVideo to the UI thread so the ad objects are created there.
     */
    private void LoadRewardVideo(String state) {
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ShowRewardVideo();
			}
		});
    }
    
	/**
	 * Static entry point that forwards the request string to AppMovie.
	 */
	public static void MrNCallJava(final String state) {
		AppMovie(state);
	}
	
	// 开屏页面
	private static final int SPLASH_REQ_CODE = 7658900;
	
	private void ShowGDTSplash() {
		Intent intent = new Intent();
		intent.setClass(this, GDTSplashActivity.class);
		startActivityForResult(intent, SPLASH_REQ_CODE);
	}
	
	public void ShowGDTBanner() {
		// Clears the views of any earlier banner before a new container replaces the reference.
		if (mBannerContainer != null) {
			mBannerContainer.removeAllViews();
		}
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				mHeight / 12);
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		
		mBannerContainer = new NativeAdContainer(this);
		getWindow().addContentView(mBannerContainer, lp);
		
		NativeBannerAD.SetRefreshTime(20);
		NativeBannerAD.ShowBanner(this, mBannerContainer, App.AD_APP_ID, App.NATIVE_BANNER_ID, false);
	}
	
	public static void ShowRewardVideo() {
		// A new ad object is created on every call and replaces the static reference. The listener
		// reads mRewardVideoAD when the load completes, so it plays the most recent ad.
		mRewardVideoAD = new RewardVideoAD(mContext, App.AD_APP_ID, App.NATIVE_REWARD_ID, new RewardVideoADListener() {
			@Override
			public void onADLoad() {
				// 加载完成后立即播放
				Log.w("RewardVideo", "-----------------------------onADLoad===========");
				mRewardVideoAD.showAD();
			}

			@Override
			public void onVideoCached() {
				Log.w("RewardVideo", "------------------------------onVideoCached===========");
			}

			@Override
			public void onADShow() {
				Log.w("RewardVideo", "-------------------------------onADShow===========");
			}

			@Override
			public void onADExpose() {
				Log.w("RewardVideo", "-------------------------------onADExpose===========");
			}

			@Override
			public void onReward() {
				Log.w("RewardVideo", "-------------------------------onReward===========");
				// The flag is set to 1, passed to native code through MrNReward, and then reset so
				// that later reads see 0.
				RewardNum = 1;
				MrNReward();
				RewardNum = 0;
			}

			@Override
			public void onADClick() {
				Log.w("RewardVideo", "-------------------------------onADClick===========");
			}

			@Override
			public void onVideoComplete() {
				Log.w("RewardVideo", "-------------------------------onVideoComplete===========");
			}

			@Override
			public void onADClose() {
				Log.w("RewardVideo", "-------------------------------onADClose===========");
			}

			@Override
			public void onError(AdError error) {
				Log.w("RewardVideo", "-------------------------------onError===========" + "AdErrorCode:"
						+ error.getErrorCode() + "||AdErrorMsg" + error.getErrorMsg());
			}
		});
		// Loading is asynchronous and ends in either onADLoad, which plays the video, or onError.
		mRewardVideoAD.loadAD();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with no data is ignored, so no banner is shown. The result code itself is not
		// checked.
		if (data != null) {
			switch (requestCode) {
			case SPLASH_REQ_CODE:
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					String result = bundle.getString("result");
					// Only the exact "splashFinish" value adds the banner.
					if (result != null && result.equals("splashFinish")) {
						System.out.println("----------------------------开始调取Banner");
						ShowGDTBanner();
					}
				}
				break;
			default:
			}
		}
	}
	
	// 激励视频
    public static void AppMovie(String state){
        // Any other request string, or the absence of an available network, does nothing.
        if (state.equals("hintmovie") && isNetworkConnected(activity)) {
        	// Native code receives 1 from onReward, once the video has been watched.
            ShowRewardVideo();
        }
    }
    
    public static void MrNReward() {  
        MrNCallC(RewardNum);
    }
    
    /**
     * Returns false for a null context or when there is no active network. Otherwise it returns
     * whether the active network is available.
     */
    public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}
    
    private void HideInterstitial(String state){
    }
    
}
