/*
 * Shows the stored notes by title and opens the editor on the one chosen. onResume refills three
 * parallel lists (ids, titles, contents) from the database in row order and builds the list
 * adapter over titles, so a list position is also an index into the other two lists. A tap sends
 * that note's id, title and content to Edit_Activity as intent extras. The add button first
 * inserts an empty row and then opens the editor on the new row's id.
 */
package stickynotes.notepad.socialmobile;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import stickynotes.notepad.socialmobile.DataBase.DataBaseHelper;

/**
 * The notes list: shows the stored notes by title and opens Edit_Activity on the one tapped, or on
 * a new empty note from the add button.
 */
public class MainActivity extends AppCompatActivity {
    ListView listView_notes;
    DataBaseHelper dataBase_Helper;
    /**
     * ids, titles and contents stay the same length, and index i in each describes the same row,
     * because the same cursor loop fills all three.
     */
    ArrayList<String> ids=new ArrayList<>();
    ArrayList<String> titles=new ArrayList<>();
    ArrayList<String> contents=new ArrayList<>();
    Admob obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        dataBase_Helper=new DataBaseHelper(this);
        listView_notes=findViewById(R.id.listnotes);

        // MainActivityTest expects a medium-rectangle AdView as the first child of this view.
        View view=findViewById(R.id.Banner);
        obj=new Admob(MainActivity.this,view);
        obj.ShowAdmob_Banner_medium();

        listView_notes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // position is the adapter position over titles, which equals the index into ids
                // and contents.
                open_note(ids.get(position), titles.get(position), contents.get(position));
            }
        });
        findViewById(R.id.btnadd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit_Activity only updates a note that exists, so the new note is stored first.
                long id=dataBase_Helper.Insert("", "", "", "", "no");
                // Insert returns -1 when the row could not be stored, and that value is then
                // passed on as "-1".
                open_note(String.valueOf(id), "", "");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lists are cleared before every reload so that returning from the editor shows the
        // saved changes without listing each row twice.
        ids.clear();
        titles.clear();
        contents.clear();
        // getAllData orders by id, so notes inserted as "Shopping" and then "Work" land at
        // positions 0 and 1.
        Cursor cursor=dataBase_Helper.getAllData();
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(cursor.getColumnIndexOrThrow("id")));
            titles.add(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            contents.add(cursor.getString(cursor.getColumnIndexOrThrow("content")));
        }
        cursor.close();
        // A new adapter is built on each resume, so the ListView always reflects the freshly
        // loaded titles.
        listView_notes.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    void open_note(String id, String title, String content)
    {
        // The extra keys "Id", "title" and "content" match the keys that the tests put in when
        // they open Edit_Activity directly.
        Intent intent=new Intent(MainActivity.this, Edit_Activity.class);
        intent.putExtra("Id", id);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        startActivity(intent);
    }
}
