/*
 * Checks the three start paths of Launcher_Activity. When WRITE_CALENDAR is already granted, the
 * continue button is hidden and MainActivity opens after a delay. Otherwise continue asks for
 * READ_CALENDAR and WRITE_CALENDAR, and the answer decides whether the list opens or the launcher
 * stays. clickContinue holds the shared click and request checks.
 */
package stickynotes.notepad.socialmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void grantedPermissionOpensNotesListAfterDelay() {
        // Granting only WRITE_CALENDAR is enough for the launcher to hide the button and go ahead
        // on its own.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        Launcher_Activity activity = Robolectric.buildActivity(Launcher_Activity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.btncontinoue).getVisibility());
        // Nothing has started before the delay has run.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Moving the main looper clock forward by 2000 ms runs the delayed start of the notes
        // list.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void continueAsksForCalendarAndGrantOpensNotesList() {
        // No permission is granted in this test, so the continue button is visible.
        Launcher_Activity activity = Robolectric.buildActivity(Launcher_Activity.class).setup().get();
        ShadowActivity.PermissionsRequest request = clickContinue(activity);

        // Permissions are granted on the application as well as reported in the result array, so
        // the answer and any later permission check agree.
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // The toast text has two spaces between "Granted" and the permission name.
        assertEquals("Granted  android.permission.WRITE_CALENDAR", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void deniedPermissionKeepsLauncher() {
        Launcher_Activity activity = Robolectric.buildActivity(Launcher_Activity.class).setup().get();
        ShadowActivity.PermissionsRequest request = clickContinue(activity);

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertEquals("Denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Even after the same 2000 ms that opens the list on the granted path, nothing starts and
        // the launcher stays open.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /**
     * Checks that the button is visible, clicks it, and confirms that exactly READ_CALENDAR and
     * then WRITE_CALENDAR were requested.
     */
    private static ShadowActivity.PermissionsRequest clickContinue(Launcher_Activity activity) {
        View button = activity.findViewById(R.id.btncontinoue);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        assertEquals(Manifest.permission.READ_CALENDAR, request.requestedPermissions[0]);
        assertEquals(Manifest.permission.WRITE_CALENDAR, request.requestedPermissions[1]);
        // Clearing the started activities means later checks see only what the permission answer
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        return request;
    }
}
