/*
 * Acts as a permission gate in front of StarsMainActivity. On Android 6.0 and later it requests
 * phone-state and storage permissions if either is missing. On older releases, or once both
 * permissions are held, it goes straight on. After a request result it continues whatever the
 * outcome, showing a toast if either permission is still denied.
 */
package jp.co.zenrerix.hunter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

public class RequestPermissions extends Activity {
	
	private static int REQ_PERMISSION_CODE = 1001;
	private static final String[] PERMISSIONS =
			new String[] {
			            Manifest.permission.READ_PHONE_STATE,
			            Manifest.permission.WRITE_EXTERNAL_STORAGE};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 判断系统版本，请求权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			CheckAndRequestPermissions();
		} 
		else {
			GoNextActivity();
		}
	}
	
	private void CheckAndRequestPermissions() {
		// 判断一二权限
		if (!HasPermission(Manifest.permission.READ_PHONE_STATE)
				|| !HasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			// The result arrives asynchronously in onRequestPermissionsResult, which is where the
			// flow continues.
			ActivityCompat.requestPermissions(this, PERMISSIONS, REQ_PERMISSION_CODE);
		} 
		else {
			GoNextActivity();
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
			// Proceeds even when permissions are denied, so the game always starts.
			GoNextActivity();
		}
	}
	
	private boolean HasPermission(String permission) {
		return ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
	}
	
	private void GoNextActivity() {
		// finish() removes this gate from the back stack, so Back from the game does not return
		// here.
		Intent intent = new Intent(this, StarsMainActivity.class); 
        startActivity(intent);
        finish();
	}
	
}
