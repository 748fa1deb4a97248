/*
 * Checks MainActivity against the real notes table. Notes inserted beforehand appear by title in
 * insertion order, and tapping one passes its id, title and content to Edit_Activity. The add
 * button stores an empty row and opens the editor on it. The list screen shows a medium-rectangle
 * banner.
 */
package stickynotes.notepad.socialmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stickynotes.notepad.socialmobile.DataBase.DataBaseHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsNotesOpensTappedOneAndShowsMediumBanner() {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        db.Insert("Shopping", "milk", "", "", "no");
        long id = db.Insert("Work", "call Bob", "", "", "no");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ListView list = activity.findViewById(R.id.listnotes);
        // populateItems lays out the list's child views so getChildAt works without a real screen.
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        // Index 1 holds "Work" because getAllData orders rows by id and "Work" was inserted
        // second.
        assertEquals("Work", ((TextView) list.getChildAt(1)).getText().toString());
        shadowOf(list).performItemClick(1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Edit_Activity.class.getName(), started.getComponent().getClassName());
        // The "Id" extra is the row id returned by Insert, in string form.
        assertEquals(String.valueOf(id), started.getStringExtra("Id"));
        assertEquals("Work", started.getStringExtra("title"));
        assertEquals("call Bob", started.getStringExtra("content"));

        LinearLayout banner = activity.findViewById(R.id.Banner);
        assertEquals(AdSize.MEDIUM_RECTANGLE, ((AdView) banner.getChildAt(0)).getAdSize());
    }

    @Test
    public void addStoresNewNoteAndOpensEditorOnIt() {
        // The controller is kept so the test can pause and resume the activity later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.btnadd).performClick();
        // Pausing and resuming reloads the lists, so the adapter then counts the row that the add
        // button inserted.
        controller.pause().resume();
        assertEquals(1, activity.listView_notes.getAdapter().getCount());

        Cursor notes = new DataBaseHelper(activity).getAllData();
        // Exactly one row exists, the empty note inserted by the add button.
        assertEquals(1, notes.getCount());
        notes.moveToFirst();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Edit_Activity.class.getName(), started.getComponent().getClassName());
        // The editor is opened on that new row's id, with empty title and content.
        assertEquals(notes.getString(notes.getColumnIndexOrThrow("id")), started.getStringExtra("Id"));
        assertEquals("", started.getStringExtra("title"));
        assertEquals("", started.getStringExtra("content"));
        notes.close();
    }
}
