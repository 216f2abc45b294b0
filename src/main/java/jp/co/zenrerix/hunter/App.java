/*
 * Holds the ad platform app ID and the banner, reward-video and splash placement IDs that the ad
 * screens read.
 */
package jp.co.zenrerix.hunter;

import android.app.Application;

public class App extends Application {
	public static final String AD_APP_ID = "YOUR_GDT_APP_ID";
	public static final String NATIVE_BANNER_ID = "YOUR_GDT_BANNER_POS_ID";
	public static final String NATIVE_REWARD_ID = "YOUR_GDT_REWARD_POS_ID";
	public static final String NATIVE_SPLASH_ID = "YOUR_GDT_SPLASH_POS_ID";
	
}
