/*
 * Shows a full-screen splash ad and then returns to the activity that launched it. On Android 6.0
 * and later it first checks phone-state and storage permissions and requests any that are missing.
 * The ad is fetched either at once or after the permission result arrives, whether or not the
 * permissions were granted. The SDK listener callbacks update the skip-button countdown. When the
 * ad is dismissed or none is available, the activity finishes with result code 2 and the extra
 * "result" set to "splashFinish".
 */
package jp.co.zenrerix.hunter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.example.gdttbsad_v1.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GDTSplashActivity extends Activity implements SplashADListener {
	
	/**
	 * Matched in onRequestPermissionsResult so that only this activity's own request continues to
	 * the ad.
	 */
	private static int REQ_PERMISSION_CODE = 1001;
	private static final String[] PERMISSIONS =
			new String[] {
			            Manifest.permission.READ_PHONE_STATE,
			            Manifest.permission.WRITE_EXTERNAL_STORAGE};
	
	private TextView skipView;
	private ViewGroup container;
	/**
	 * True only while the activity is in the foreground after its first resume. A dismissal that
	 * arrives in the background defers finishing until the next onResume.
	 */
	private boolean canJump = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		container = this.findViewById(R.id.splash_container);
		skipView = findViewById(R.id.skip_view);
		// 判断系统版本，请求权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			CheckAndRequestPermissions();
		} 
		else {
			// Below Android 6.0 permissions are granted at install time, so the ad can be fetched
			// immediately.
			ShowSplashAD(this, container, skipView, this);
		}
	}
	
	private void CheckAndRequestPermissions() {
		// 判断一二权限
		if (!HasPermission(Manifest.permission.READ_PHONE_STATE)
				|| !HasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			ActivityCompat.requestPermissions(this, PERMISSIONS, REQ_PERMISSION_CODE);
		} 
		else {
			ShowSplashAD(this, container, skipView, this);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQ_PERMISSION_CODE) {
			boolean isHasPermission = HasPermission(Manifest.permission.READ_PHONE_STATE)
					&& HasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (!isHasPermission) {
				Toast.makeText(this, "部分权限未开启游戏可能无法正常启动", Toast.LENGTH_SHORT).show();
			}
			// The ad is still shown when permissions are denied; the toast is the only
			// consequence.
			ShowSplashAD(this, container, skipView, this);
		}
	}
	
	private boolean HasPermission(String permission) {
		return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
	}
	
	private static final String SKIP_TEXT = "点击跳过 %d";
	private void ShowSplashAD(Activity activity, ViewGroup container, View skipButton, SplashADListener listener) {
		// skipView is handed to the SDK as the skip button, and this activity receives every ad
		// callback.
		SplashAD splashAD = new SplashAD(activity, skipButton, App.AD_APP_ID, App.NATIVE_SPLASH_ID, listener, 0);
		splashAD.fetchAndShowIn(container);
	}
	
	@Override
	public void onADPresent() {
		Log.w("Splash", "onADPresent=========");
	}

	@Override
	public void onADClicked() {
		Log.w("Splash", "onADClicked=========");
	}

	@Override
	public void onADExposure() {
		Log.w("Splash", "onADExposure=========");
	}

	@Override
	public void onADLoaded(long expireTimestamp) {
		Log.w("Splash", "onADLoaded=========");
	}

	@Override
	public void onADTick(long millisUntilFinished) {
		Log.w("Splash", "onADTick=========");
		// The countdown is rounded to whole seconds. For example, 2600 ms gives 2.6, which rounds
		// to 3 and shows "点击跳过 3".
		skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
	}

	@Override
	public void onADDismissed() {
		Log.w("Splash", "onADDismissed=========");
		next();
	}

	@Override
	public void onNoAD(AdError error) {
		// 获取错误码
		Log.w("Splash",
				"onNoAD=========" + "ErrorCode:" + error.getErrorCode() + "||ErrorMsg:" + error.getErrorMsg());
		// With no ad there is nothing to wait for, so this finishes directly and bypasses the
		// canJump check.
		GoNextActivity();
	}

	/**
	 * Finishes only if the activity is in the foreground. Otherwise it sets canJump, so the next
	 * onResume calls next() again and finishes then.
	 */
	private void next() {
		if (canJump) {
			GoNextActivity();
		} 
		else {
			canJump = true;
		}
	}

	private void GoNextActivity() {
		Intent intent = this.getIntent();
		intent.putExtra("result", "splashFinish");
		// The caller's onActivityResult looks for the "result" extra before it shows its banner.
		this.setResult(2, intent);
		finish();
	}

	/**
	 * 设置是否允许跳转，当应用从后台重新回到前台，也认为应该跳转
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the foreground, for example after an ad click, blocks finishing until the user
		// comes back.
		canJump = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (canJump) {
			next();
		}
		// On the first resume canJump starts false, so next() is skipped and the flag is only
		// armed for a later dismissal.
		canJump = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
			// 开屏页面禁止使用物理返回按钮
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
