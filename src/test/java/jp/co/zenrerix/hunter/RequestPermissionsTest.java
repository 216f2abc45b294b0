/*
 * Checks under Robolectric that RequestPermissions starts StarsMainActivity and finishes at once
 * when both permissions are already held. Otherwise it must request exactly those two and stay
 * alive until the answer comes. On denial it then shows a toast, starts the same activity and
 * finishes.
 */
package jp.co.zenrerix.hunter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the launcher asks for the permissions it lacks, then opens the game and finishes. */
@RunWith(RobolectricTestRunner.class)
public class RequestPermissionsTest {

	/**
	 * Shared with SplashTest; the order matters because assertArrayEquals compares the requested
	 * array element by element.
	 */
	static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};

	@Test
	public void GrantedOpensGameAndFinishes() {
		// Granted before the activity is built, so setup already sees both permissions held and no
		// request is pending.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		RequestPermissions activity = Robolectric.buildActivity(RequestPermissions.class).setup().get();
		assertEquals(StarsMainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void DenialShowsToastAndStillOpensGame() {
		RequestPermissions activity = Robolectric.buildActivity(RequestPermissions.class).setup().get();
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(PERMISSIONS, request.requestedPermissions);
		// Before the answer arrives the launcher must still be alive to receive it.
		assertFalse(activity.isFinishing());
		// -1 is PackageManager.PERMISSION_DENIED, once for each of the two permissions.
		activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[] {-1, -1});
		assertEquals("部分权限未开启游戏可能无法正常启动", ShadowToast.getTextOfLatestToast());
		assertEquals(StarsMainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
