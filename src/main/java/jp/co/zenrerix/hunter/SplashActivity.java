/*
 * Adapts a library splash base class to this app. It supplies the app and splash placement IDs,
 * blocks the Back and Home keys, and on leaving finishes with result code 2 and the "splashFinish"
 * extra that StarsMainActivity waits for.
 */
package jp.co.zenrerix.hunter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.gdt.NativeADUnified.ads.NativeSplashActivity;

public class SplashActivity extends NativeSplashActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.w("SplashActivity", "进入开屏界面========");
	}
	
	@Override
	protected void GoNextActivity() {
		Log.w("SplashActivity", "离开开屏界面========");
		Intent intent = this.getIntent();
		intent.putExtra("result", "splashFinish");
		this.setResult(2, intent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
			// 开屏页面禁止使用物理返回按钮
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected String[] GetSplashPosID() {
		return new String[] {
				App.AD_APP_ID, App.NATIVE_SPLASH_ID
		};
	}
	
}
