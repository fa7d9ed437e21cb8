/*
 * Tests SplashActivity: it asks for CAMERA and then WRITE_EXTERNAL_STORAGE one prompt at a time,
 * signs in the app's account once both are granted and opens HomeActivity after a delay. Results
 * are handed to onRequestPermissionsResult by hand, each followed by pause and resume as a device
 * would do. The other tests check that a denial asks nothing more and signs in nobody, that a user
 * already signed in is kept, that back cancels the forward, and that a refused sign-in shows the
 * service's message and goes nowhere.
 */
package com.sn.eventcalendar.activities;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The launcher asks for its permissions, signs in and opens the home screen. */
public class LaunchTest extends AppTest {
    @Test
    public void asksForEachMissingPermissionThenSignsInAndOpensHome() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // On first setup only the camera is asked for.
        assertArrayEquals(new String[]{CAMERA}, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // As on a device, each answer to a prompt is followed by the screen's resume.
        shadowOf(app).grantPermissions(CAMERA);
        // Results are given with 23 for the camera prompt and 24 for the storage prompt.
        splash.onRequestPermissionsResult(23, new String[]{CAMERA}, new int[]{PERMISSION_GRANTED});
        controller.pause().resume();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        splash.onRequestPermissionsResult(24, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PERMISSION_GRANTED});
        controller.pause().resume();
        idle();
        // Once both are granted the app's own account is signed in.
        assertEquals("user@mail.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        // Earlier starts are dropped so only the delayed forward is seen below.
        shadowOf(app).clearNextStartedActivities();

        idleFor(1400);
        // Nothing has started 1400 ms on; HomeActivity has by 1500 ms.
        assertNull(shadowOf(app).getNextStartedActivity());
        idleFor(100);
        nextScreen(HomeActivity.class);
        idleFor(3000);
        // The forward happens once: nothing more starts in the next 3000 ms.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDeniedPermissionIsNotAskedAgain() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        controller.get().onRequestPermissionsResult(23, new String[]{CAMERA}, new int[]{PERMISSION_DENIED});
        controller.pause().resume();
        idleFor(3000);
        // The latest request is still the first one, so after a denial no new prompt is shown and
        // nobody is signed in.
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void signedInUserGoesStraightOn() {
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        // Permissions are already granted and the admin is signed in before the screen starts.
        signInAdmin();
        start(SplashActivity.class);
        idleFor(1500);
        nextScreen(HomeActivity.class);
        // The screen forwards within 1500 ms and keeps the admin account instead of signing in the
        // app's.
        assertEquals("admin@eventcalendar.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void backCancelsTheForward() {
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = start(SplashActivity.class);
        // Back is pressed before the forward is due, and in the next 3000 ms nothing starts.
        splash.onBackPressed();
        idleFor(3000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void failedSignInStaysWithTheServicesMessage() {
        // The app's account exists with a different password, so the launcher's sign-in is
        // refused.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("user@mail.example", "another password");
        FirebaseAuth.getInstance().signOut();
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleFor(3000);
        // The toast shows the sign-in error's own message, and no screen follows.
        assertEquals("The password is invalid or the user does not have a password.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
