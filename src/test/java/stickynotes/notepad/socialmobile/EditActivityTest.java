/*
 * Runs Edit_Activity under Robolectric against the app's own SQLite notes table. Each test stores
 * a row through DataBaseHelper, opens the editor with the same extras that MainActivity sends,
 * types into the title and content fields and clicks the toolbar images. It then checks the
 * toasts, the stored row, the started activities and the calendar inserts. Edit_Activity keeps its
 * reminder state in static fields, so resetReminder restores them after each test to keep the
 * tests independent.
 */
package stickynotes.notepad.socialmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import stickynotes.notepad.socialmobile.DataBase.DataBaseHelper;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @After
    public void resetReminder() {
        // These fields are static, so a reminder set by one test would otherwise carry into the
        // next; "no", "date" and "time" are the values restored.
        Edit_Activity.reminder = "no";
        Edit_Activity.date_reminder = "date";
        Edit_Activity.time_reminder = "time";
    }

    private static Edit_Activity openNote(long id, String title, String content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Edit_Activity.class)
                .putExtra("Id", String.valueOf(id)).putExtra("title", title).putExtra("content", content);
        // setup() drives create, start and resume, so the views are filled from the extras before
        // the test touches them.
        return Robolectric.buildActivity(Edit_Activity.class, intent).setup().get();
    }

    private static long storeNote(String title, String content) {
        // The new row has empty date and time and reminder "no"; the returned row id is what the
        // editor receives as "Id".
        return new DataBaseHelper(RuntimeEnvironment.getApplication()).Insert(title, content, "", "", "no");
    }

    private static String[] readNote(long id) {
        // The row is read with plain SQL so the checks do not depend on the editor; the result is
        // {title, content, reminder}.
        Cursor cursor = new DataBaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(
                "SELECT title, content, reminder FROM notes WHERE id = ?", new String[]{String.valueOf(id)});
        // The row must exist, because the result of moveToFirst is not checked before reading.
        cursor.moveToFirst();
        String[] note = {cursor.getString(0), cursor.getString(1), cursor.getString(2)};
        cursor.close();
        return note;
    }

    private static void type(Edit_Activity activity, String title, String content) {
        ((EditText) activity.findViewById(R.id.edttitle)).setText(title);
        ((EditText) activity.findViewById(R.id.edtcontent)).setText(content);
    }

    @Test
    public void saveStoresNoteAndReturnsToList() {
        long id = storeNote("Old", "old text");
        Edit_Activity activity = openNote(id, "Old", "old text");
        // This shows that the content extra was placed in the content field when the editor
        // opened.
        assertEquals("old text", ((EditText) activity.findViewById(R.id.edtcontent)).getText().toString());
        type(activity, "New", "new text");

        activity.findViewById(R.id.imgsave).performClick();

        // A successful save shows "update", keeps reminder "no", starts MainActivity and finishes
        // the editor.
        assertEquals("update", ShadowToast.getTextOfLatestToast());
        String[] note = readNote(id);
        assertEquals("New", note[0]);
        assertEquals("new text", note[1]);
        assertEquals("no", note[2]);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveRefusesEmptyContentBlankTitledReminderAndMissingNote() {
        long id = storeNote("Old", "old text");
        Edit_Activity activity = openNote(id, "Old", "old text");
        type(activity, "New", "");
        activity.findViewById(R.id.imgsave).performClick();
        // The same activity is reused for all three refusals, so each step checks only the newest
        // toast or state.
        assertEquals("Content is empty", ShadowToast.getTextOfLatestToast());

        Edit_Activity.reminder = "yes";
        type(activity, "", "new text");
        activity.findViewById(R.id.imgsave).performClick();
        // showedToast passes if "Title is empty" was shown at any point, not only as the latest
        // toast.
        assertTrue(ShadowToast.showedToast("Title is empty"));
        String[] note = readNote(id);
        assertEquals("Old", note[0]);
        assertEquals("old text", note[1]);
        // The row still holds its old values and nothing was started, so neither refusal saved the
        // note.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Edit_Activity.reminder = "no";
        // id + 1 is past the last inserted id, so no row has it and the update changes nothing.
        Edit_Activity missing = openNote(id + 1, "", "");
        type(missing, "Lost", "text");
        missing.findViewById(R.id.imgsave).performClick();
        assertEquals("Not Update", ShadowToast.getTextOfLatestToast());
        assertFalse(missing.isFinishing());
    }

    @Test
    public void reminderPickedInDialogIsSavedAndPutInCalendarOnce() {
        // The permissions are granted before setup so the calendar insert can run during the save.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        long id = storeNote("", "");
        Edit_Activity activity = openNote(id, "", "");
        // Every long read from this calendar cursor is 7, so the event that is saved must carry
        // calendar id 7.
        shadowOf(activity.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public long getLong(int column) { return 7; }
            @Override public void close() { }
        });

        activity.findViewById(R.id.imgreminder).performClick();
        // Idling runs the fragment transaction, so the dialog tagged "DialogReminder" exists
        // before it is looked up.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogReminder")).getDialog();
        dialog.findViewById(R.id.btnset).performClick();
        // Pressing set before picking a date and time only shows a prompt and leaves the dialog
        // open.
        assertEquals("Please enter date and time", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.txtdate).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(2027, Calendar.MARCH, 15);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.txttime).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(15, 7);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("03/15/2027", ((TextView) dialog.findViewById(R.id.txtdate)).getText().toString());
        // The time is shown in 12-hour form with unpadded minutes: 15:07 becomes "3:7 pm".
        assertEquals("3:7 pm", ((TextView) dialog.findViewById(R.id.txttime)).getText().toString());
        dialog.findViewById(R.id.btnset).performClick();
        // With both the date and the time picked, set closes the dialog.
        assertFalse(dialog.isShowing());

        type(activity, "Dentist", "at the clinic");
        activity.findViewById(R.id.imgsave).performClick();

        assertEquals("yes", readNote(id)[2]);
        List<org.robolectric.shadows.ShadowContentResolver.InsertStatement> inserts =
                shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals(CalendarContract.Events.CONTENT_URI, inserts.get(0).getUri());
        ContentValues event = inserts.get(0).getContentValues();
        assertEquals("Dentist", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(7L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        // Calendar.getInstance uses the default time zone, so DTSTART is checked against the
        // picked local date and time.
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(2027, start.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, start.get(Calendar.MONTH));
        assertEquals(15, start.get(Calendar.DAY_OF_MONTH));
        assertEquals(15, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(7, start.get(Calendar.MINUTE));

        // A second note saved after the reminder note keeps reminder "no" and adds no calendar
        // event, so the earlier reminder does not carry over.
        long other = storeNote("", "");
        Edit_Activity next = openNote(other, "", "");
        type(next, "Groceries", "milk");
        next.findViewById(R.id.imgsave).performClick();
        assertEquals("no", readNote(other)[2]);
        assertEquals(1, inserts.size());
    }

    @Test
    public void soundSpeaksContentOrAsksForIt() {
        Edit_Activity activity = openNote(storeNote("", ""), "", "");
        activity.findViewById(R.id.imgsound).performClick();
        // With empty content the sound button only prompts.
        assertEquals("enter content", ShadowToast.getTextOfLatestToast());

        type(activity, "", "buy bread");
        activity.findViewById(R.id.imgsound).performClick();
        // With content present, the activity's TextToSpeech speaks the content text.
        assertEquals("buy bread", shadowOf(activity.tospeech).getLastSpokenText());
    }

    @Test
    public void showsBannerInBannerAdview() {
        Edit_Activity activity = openNote(storeNote("", ""), "", "");
        LinearLayout banner = activity.findViewById(R.id.BannerAdview);
        // The editor's banner uses the small BANNER size, while MainActivity uses
        // MEDIUM_RECTANGLE.
        assertEquals(AdSize.BANNER, ((AdView) banner.getChildAt(0)).getAdSize());
    }
}
