// Stand-in for the Cocos2d-x engine's activity, which no registry serves. It loads the game's
// native library (stubs/native/game.c here) as the engine does, and shows a plain FrameLayout
// in place of the game's view.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new FrameLayout(this));
	}
}
