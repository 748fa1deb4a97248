/*
 * Starts the activity that the package manager names as the app's launch entry, drives it through
 * setup under Robolectric and prints its visible view tree. print walks the views depth-first from
 * the content root.
 */
package stickynotes.notepad.socialmobile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android's launcher does and prints what its first screen shows. Plain test runs
 * skip it; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch class is loaded by name; asSubclass throws ClassCastException if it is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + ", its screen shows:");
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // Returning here skips the whole subtree of a view that is not visible, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView or any subclass is printed with its text; any other view is printed only when
        // it has an id, shown by its resource entry name.
        if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        } else if (view.getId() != View.NO_ID) {
            System.out.println("  " + view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId()));
        }
        // Children are visited in index order, so the output follows the layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
