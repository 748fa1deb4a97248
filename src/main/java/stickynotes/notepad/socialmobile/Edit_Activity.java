/*
 * Edits one note and saves it through DataBaseHelper.Update, optionally adding a calendar event as
 * a reminder. onCreate fills the fields from the "Id", "title" and "content" extras, starts a
 * banner and two interstitials, and wires three buttons: reminder, read aloud and save. The
 * reminder button opens dialog_rem, which passes the chosen date and time back only through the
 * static reminder fields. On save, Add_event parses those strings into a calendar insert, and the
 * activity then returns to MainActivity through the shared Admob interstitial.
 */
package stickynotes.notepad.socialmobile;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import stickynotes.notepad.socialmobile.DataBase.DataBaseHelper;

public class Edit_Activity extends AppCompatActivity {

    /**
     * Built at the end of onCreate; setup is asynchronous, and the US locale is applied only when
     * initialization does not report ERROR.
     */
    TextToSpeech tospeech;
    /**
     * These static fields are shared between the dialog and Add_event. Each new editor starts with
     * reminder "no"; only the dialog's set button changes them.
     */
    public static String reminder="no";
    /**
     * Filled by the dialog's date picker in "MM/dd/yyy" form, which Add_event splits on "/".
     */
    public static String date_reminder="date";
    /**
     * Filled by the time picker as hour, colon, unpadded minute, space, and "am" or "pm", which
     * Add_event splits on ":" and " ".
     */
    public static String time_reminder="time";

    LottieAnimationView imageView_remnder;
    LottieAnimationView imageView_sound;
    LottieAnimationView imageView_save;

    /**
     * Both are formatted once in onCreate, so a save stores the time the editor opened, not the
     * time of saving.
     */
    String current_date;
    String current_time;
    EditText editText_title;
    EditText editText_detail;
    DataBaseHelper dataBase_Helper;
    /**
     * A field rather than a local, so it keeps the result of an earlier save attempt between
     * clicks.
     */
    boolean isupdated;
    Intent  intent;
    String id;
    String title;
    String cntn;
    /**
     * Stored as the title when the title box is empty. It is only overwritten by a non-empty
     * title, so clearing the box later keeps the last non-empty title.
     */
    String title_text="not";

    Admob obj;
    InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_);
        // Resets the shared flag only on a fresh start, so a recreated activity keeps a reminder
        // that was already chosen.
        if (savedInstanceState == null) {
            reminder="no";
        }



        imageView_sound=findViewById(R.id.imgsound);
        imageView_remnder=findViewById(R.id.imgreminder);
        imageView_save=findViewById(R.id.imgsave);

        editText_detail =findViewById(R.id.edtcontent);
        editText_title=findViewById(R.id.edttitle);
        View view=findViewById(R.id.BannerAdview);
        // Sets Admob's static context to this activity, so the later AdmobPassIntent starts
        // MainActivity from here.
        obj=new Admob(Edit_Activity.this,view);
        obj.ShowAdmob_Banner();
        obj.LoadAdmobInterstitial();

        // A second interstitial, separate from Admob's shared one, used only to gate the reminder
        // and sound buttons.
        interstitialAd=new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_screen));
        AdRequest request=new AdRequest.Builder().build();
        interstitialAd.loadAd(request);


        get_currentdate();
        get_currenttime();
        dataBase_Helper=new DataBaseHelper(this);

        Intent intent = getIntent();
        id = intent.getStringExtra("Id");
        title = intent.getStringExtra("title");
        cntn = intent.getStringExtra("content");

        // isEmpty is called on each extra, so callers must pass all three, even as empty strings.
        // All three empty means a new note with blank fields; otherwise the fields are prefilled.
        if(title.isEmpty() && cntn.isEmpty() && id.isEmpty())
        {

        }
        else
        {
            editText_title.setText(title);
            editText_detail.setText(cntn);
        }

        // A loaded ad is shown first and the dialog opens when it closes; with no loaded ad the
        // dialog opens at once. Each click replaces the listener, and closing the ad loads the
        // next one.
        imageView_remnder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isLoaded()==true)
                {
                    interstitialAd.show();
                }
                else {
                    new dialog_rem().show(getSupportFragmentManager(), "DialogReminder");
                }

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        new dialog_rem().show(getSupportFragmentManager(), "DialogReminder");
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });

            }
        });

        // Speech follows the same ad gating as the reminder button. QUEUE_FLUSH drops any speech
        // still playing, and the rate is 0.6 of normal.
        imageView_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (interstitialAd.isLoaded()==true)
                {
                    interstitialAd.show();
                }
                else {
                    if(editText_detail.getText().toString().isEmpty())
                    {
                        Toast.makeText(Edit_Activity.this, "enter content" ,Toast.LENGTH_SHORT).show();
                    }
                    else{
                        tospeech.setSpeechRate(0.6f);
                        tospeech.speak(editText_detail.getText().toString(),TextToSpeech.QUEUE_FLUSH,null);
                    }
                }
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        if(editText_detail.getText().toString().isEmpty())
                        {
                            Toast.makeText(Edit_Activity.this, "Please enter Content" , Toast.LENGTH_SHORT).show();

                        }
                        else{
                            tospeech.setSpeechRate(0.6f);
                            tospeech.speak(editText_detail.getText().toString(),TextToSpeech.QUEUE_FLUSH,null);
                        }
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });
            }
        });

        imageView_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!editText_title.getText().toString().isEmpty()){
                    title_text=editText_title.getText().toString();
                }

                // Empty content stops the save with a toast, whatever the title.
                if(editText_detail.getText().toString().isEmpty())
                {
                    Toast.makeText(Edit_Activity.this, "Content is empty",
                            Toast.LENGTH_SHORT).show();
                }
              else {
                  // With a reminder set, both title and content must be non-empty. Otherwise
                  // isupdated keeps its earlier value, which can still let the update branch
                  // below run.
                  if (!reminder.equals("no")) {
                      if (!editText_title.getText().toString().isEmpty() && !editText_detail.getText().toString().isEmpty()) {
                          // Stores "yes" as the note's reminder flag before the calendar event is
                          // added from the dialog's strings.
                          isupdated = dataBase_Helper.Update(title_text, editText_detail.getText().toString(), current_date, current_time, "yes", id);
                          Add_event();
                      } else
                      {
                          Toast.makeText(Edit_Activity.this, "Title is empty",
                                  Toast.LENGTH_SHORT).show();
                      }
                  }

                    else{
                        // Here reminder is still "no", so that value is stored.
                        isupdated = dataBase_Helper.Update(title_text, editText_detail.getText().toString(), current_date, current_time, reminder, id);
                    }


                    // On success the MainActivity intent goes into the field that AdmobPassIntent
                    // reads, and the editor finishes while the interstitial or the direct start
                    // takes over.
                    if (isupdated == true) {
                        Toast.makeText(getBaseContext(), "update", Toast.LENGTH_SHORT).show();
                        Edit_Activity.this.intent=new Intent(Edit_Activity.this,MainActivity.class);
                        AdmobPassIntent();
                        finish();
                    } else {
                        Toast.makeText(getBaseContext(), "Not Update", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        tospeech=new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR)
                {
                    tospeech.setLanguage(Locale.US);
                }
            }
        });


    }
    /**
     * Releases the speech engine built in onCreate.
     */
    @Override
    protected void onDestroy() {
        tospeech.shutdown();
        super.onDestroy();
    }
    /**
     * Hands this.intent to Admob's static field. ShowAdmob_Interstitial starts it with the context
     * that the Admob constructor stored in onCreate.
     */
    void AdmobPassIntent()
    {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Admob obj = new Admob(intent);
        obj.ShowAdmob_Interstitial();
    }

    /**
     * Day, abbreviated month name in the default locale, and four-digit year, separated by
     * slashes.
     */
    public void get_currentdate(){
        Date calender = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy");
        current_date = sdf.format(calender);

    }
    /**
     * 12-hour hour without padding followed directly by the AM/PM marker; for example, 15:05
     * becomes "3:05PM".
     */
    public void get_currenttime()
    {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mma");
        current_time = simpleDateFormat.format(c.getTime());
    }
    /**
     * A static nested fragment with no reference to its activity; it reports the chosen reminder
     * only by writing Edit_Activity's static fields. myCalendar starts at the current time and
     * accumulates the picked date and time.
     */
    public static class dialog_rem extends AppCompatDialogFragment{
        final Calendar myCalendar=Calendar.getInstance();
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
            View view=getActivity().getLayoutInflater().inflate(R.layout.item_list_reminder,null);
            builder.setView(view);

            Button btn_set= view.findViewById(R.id.btnset);

            Button btn_cncl= view.findViewById(R.id.btncncl);
            final TextView textView_date=view.findViewById(R.id.txtdate);
            final TextView textView_time=view.findViewById(R.id.txttime);



            // Dismisses without touching the static fields, so an earlier confirmed reminder stays
            // in effect.
            btn_cncl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog_rem.this.dismiss();
                }
            });

            // Sets reminder to "yes" only when both text views hold text; otherwise it shows a
            // toast and the dialog stays open.
            btn_set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!textView_date.getText().toString().isEmpty() && !textView_time.getText().toString().isEmpty()) {
                        date_reminder=textView_date.getText().toString();
                        time_reminder=textView_time.getText().toString();
                        reminder="yes";
                        dialog_rem.this.dismiss();
                    }
                    else{
                        Toast.makeText(getActivity(), "Please enter date and time", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // monthOfYear is zero-based; the "MM" pattern prints it one-based, and Add_event
            // subtracts one again. With the US locale the output is all digits for
            // Integer.parseInt.
            final DatePickerDialog.OnDateSetListener date=new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    String myformat="MM/dd/yyy";
                    SimpleDateFormat sdf=new SimpleDateFormat(myformat, Locale.US);
                    textView_date.setText(sdf.format(myCalendar.getTime()));

                }
            };

            // The picker opens at myCalendar's values, so after one pick it reopens at that date.
            textView_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DatePickerDialog(getActivity(),date,myCalendar.get(Calendar.YEAR),myCalendar.get(Calendar.MONTH),myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            });

            //timePickerDailog

            textView_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens in 12-hour mode at myCalendar's hour and minute. Calendar.HOUR yields
                    // 0 for noon and midnight, and the minute is not padded; for example, 15:05
                    // becomes "3:5 pm" and 12:30 becomes "0:30 pm".
                    TimePickerDialog timePickerDialog=new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            myCalendar.set(Calendar.MINUTE, minute);
                            myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            String times=myCalendar.get(Calendar.HOUR)+":"+myCalendar.get(Calendar.MINUTE)+" "+(myCalendar.get(Calendar.AM_PM)==Calendar.AM ? "am":"pm");
                            textView_time.setText(times);
                        }
                    },myCalendar.get(Calendar.HOUR_OF_DAY),myCalendar.get(Calendar.MINUTE),false);
                    timePickerDialog.setTitle("Select Time");
                    timePickerDialog.show();
                }
            });
            return builder.create();
        }
    }
    /**
     * Converts the dialog's strings into an event inserted through the calendar provider. It is
     * called only after the dialog set reminder to "yes", which guarantees the formats it splits.
     * Worked example: "3:5 pm" gives h=3 and min=5, then "pm" adds 12 to make 15; "0:30 pm" gives
     * 12 and "0:30 am" gives 0.
     */
    public void Add_event()
    {
        String[] arr = date_reminder.split("/");
        String month = arr[0];
        // Calendar months are zero-based, so the one-based month from the "MM" text is reduced by
        // one.
        m = Integer.parseInt(month)-1;
        String day = arr[1];
        d = Integer.parseInt(day);
        String year = arr[2];
        y = Integer.parseInt(year);
        String[] arr_time = time_reminder.split(":");
        String hour = arr_time[0];
        h = Integer.parseInt(hour);
        arr_time = arr_time[1].split(" ");
        String minute = arr_time[0];
        min = Integer.parseInt(minute);
        // the reminder time is stored in 12-hour form with an am/pm suffix
        if (arr_time.length > 1 && arr_time[1].equals("pm")) {
            h += 12;
        }

        // set leaves the seconds and milliseconds of the current time in place, and start equals
        // end, so the event has zero length.
        Calendar startTime = Calendar.getInstance();
        startTime.set(y,m, d,h , min);
        long startMillis = startTime.getTimeInMillis();


        Calendar endtime = Calendar.getInstance();
        endtime.set(y,m, d,h , min);
        long endMillis = endtime.getTimeInMillis();

        ContentResolver cr = getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, startMillis);
        values.put(CalendarContract.Events.DTEND, endMillis);
        values.put(CalendarContract.Events.TITLE, editText_title.getText().toString());
        values.put(CalendarContract.Events.DESCRIPTION, editText_detail.getText().toString());
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "(GMT+5)");
        // Without the calendar permissions, or with no calendar that takes events, the event is
        // silently not inserted.
        if (ContextCompat.checkSelfPermission(Edit_Activity.this, Manifest.permission.WRITE_CALENDAR)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Edit_Activity.this,
                Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            // The primary calendar comes first, then any other that the user may add events to.
            try (Cursor calendars = cr.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID},
                    CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
                    new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)},
                    CalendarContract.Calendars.IS_PRIMARY + " DESC")) {
                // Only the first row is used, so the event lands in one calendar; with no matching
                // rows nothing is inserted.
                if (calendars != null && calendars.moveToFirst()) {
                    values.put(CalendarContract.Events.CALENDAR_ID, calendars.getLong(0));
                    cr.insert(CalendarContract.Events.CONTENT_URI, values);
                }
            }
        }

    }
    /**
     * The parsed reminder parts written by Add_event: hour in 24-hour form, zero-based month, day,
     * year and minute.
     */
    public static int h=0;
    public static int m=0;
    public static int d=0;
    public static int y=0;
    public static int min=0;

}
