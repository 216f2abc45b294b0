/*
 * Walks the app through one recursive Open. Open builds each activity from its intent and answers
 * any permission request by granting everything. For each activity a screen starts for result, it
 * pauses the starter and opens the child. Each child gets up to sixty one-second clock steps to
 * finish, and its result code and data then go back to the parent. Print idles the looper first
 * and then dumps the content view tree with positions, sizes and texts.
 */
package jp.co.zenrerix.hunter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays Android's part under Robolectric, the app's host here. It opens the launcher
 * activity that the manifest names, grants what it asks, opens each activity that it starts, lets
 * the clock run until a screen started for result ends and hands its result back, and prints each
 * screen with the app's log lines. Run by "mvn test -Dtest=Start"; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void Run() throws Exception {
		// Robolectric's log lines go to standard output among the printed screens.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		// -1 marks the root, which has no parent to report a result to.
		Open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
	}

	private void Open(Intent intent, Activity parent, int requestCode) throws Exception {
		// asSubclass throws ClassCastException if the intent's component is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		Activity activity = controller.get();
		Print(activity);
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		if (request != null) {
			// Takes the permission dialog off the list of started activities: it is answered here.
			shadowOf(activity).getNextStartedActivityForResult();
			shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
			System.out.println("(all permissions granted)");
			// A new int array is all zeros, which is PERMISSION_GRANTED for each requested
			// permission.
			activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
					new int[request.requestedPermissions.length]);
		}
		// Each child started for result is opened in turn until none remain; a child that starts
		// others recurses.
		for (IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null;) {
			controller.pause();
			Open(next.intent, activity, next.requestCode);
			// A parent that finished meanwhile is neither resumed nor printed again.
			if (!activity.isFinishing()) {
				controller.resume();
				Print(activity);
			}
		}
		if (requestCode >= 0) {
			// The sixty steps cap the wait, so a screen that never finishes still hands back
			// whatever result it holds.
			for (int second = 0; second < 60 && !activity.isFinishing(); second++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			}
			// receiveResult calls the parent's onActivityResult as the system would.
			shadowOf(parent).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
		}
	}

	private void Print(Activity activity) {
		// Runs pending main-looper work first so views added by posted tasks are shown.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("==== Screen: " + activity.getClass().getSimpleName());
		Print(activity.findViewById(android.R.id.content), "  ");
	}

	private void Print(View view, String indent) {
		System.out.println(indent + view.getClass().getSimpleName() + " at " + view.getLeft() + "," + view.getTop() + " "
				+ view.getWidth() + "x" + view.getHeight() + (view instanceof TextView ? " " + ((TextView) view).getText() : ""));
		// Recurses two spaces deeper per level; the loop condition also stops at once for a view
		// that is not a ViewGroup.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
