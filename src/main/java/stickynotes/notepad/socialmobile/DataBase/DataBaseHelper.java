package stickynotes.notepad.socialmobile.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores the notes, one row each: id, title, content, the date and time of the last save, and
 * whether a reminder was set ("yes" or "no").
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME="notes.db";
    public static final String TABLE_NAME="notes";

    public DataBaseHelper(Context context) {
        // With version fixed at 1, onUpgrade never runs; raising it without adding upgrade steps
        // leaves the existing table unchanged.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow and are never reused, so ordering by id gives the order in
        // which notes were added.
        db.execSQL("CREATE TABLE "+TABLE_NAME+" (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, date TEXT, time TEXT, reminder TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /** Stores a new note and returns its id, or -1 when it could not be stored. */
    public long Insert(String title, String content, String date, String time, String reminder) {
        return getWritableDatabase().insert(TABLE_NAME, null, values(title, content, date, time, reminder));
    }

    /** Returns true only when the note with this id was changed. */
    public boolean Update(String title, String content, String date, String time, String reminder, String id) {
        // Gives false when no row has this id, for example one never stored or -1 from a failed
        // insert.
        return getWritableDatabase().update(TABLE_NAME, values(title, content, date, time, reminder), "id = ?", new String[]{id}) > 0;
    }

    /** All notes in the order they were added. */
    public Cursor getAllData() {
        return getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, "id");
    }

    /**
     * The keys must match the column names in onCreate. The id is left out, so SQLite assigns it
     * on insert.
     */
    private static ContentValues values(String title, String content, String date, String time, String reminder) {
        ContentValues values=new ContentValues();
        values.put("title", title);
        values.put("content", content);
        values.put("date", date);
        values.put("time", time);
        values.put("reminder", reminder);
        return values;
    }
}
