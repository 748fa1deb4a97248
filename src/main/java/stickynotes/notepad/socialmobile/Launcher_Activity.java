/*
 * Acts as the full-screen launch screen, which gates entry to MainActivity on the WRITE_CALENDAR
 * permission. With the permission already granted, it waits 2000 ms, then hands MainActivity to
 * the shared Admob interstitial and finishes. Without it, a button asks for permissions through
 * the PermissionManager library. The result handler toasts each granted and denied entry, and
 * starts MainActivity directly once WRITE_CALENDAR is granted.
 */
package stickynotes.notepad.socialmobile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.karan.churi.PermissionManager.PermissionManager;

import java.util.ArrayList;

public class Launcher_Activity extends AppCompatActivity {
    Button permissionbuttomn;
    PermissionManager pmanager;
    Intent intent;
    Admob obj;
    Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, which is why these calls
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_launcher_);
        View view=findViewById(R.id.BannerAdview);
        obj=new Admob(Launcher_Activity.this,view);
        // Loading starts here so the interstitial has the splash delay to become ready before
        // AdmobPassIntent shows it.
        obj.LoadAdmobInterstitial();
        permissionbuttomn=findViewById(R.id.btncontinoue);
        permissionbuttomn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndRequestPermissions();
            }
        });
        // Only WRITE_CALENDAR is checked, although Add_event also requires READ_CALENDAR before it
        // inserts.
        if(ContextCompat.checkSelfPermission(Launcher_Activity.this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            handler = new Handler();
            // The handler is kept in a field so onDestroy can cancel this delayed start.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    intent = new Intent(Launcher_Activity.this, MainActivity.class);
                    AdmobPassIntent();
                    finish();
                }
            }, 2000);
        }
        else{
            permissionbuttomn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // pmanager is only created in checkAndRequestPermissions, so this assumes the request came
        // from the button.
        pmanager.checkResult(requestCode,permissions,grantResults);



        // Reads only the first status entry's granted and denied lists from the library.
        ArrayList<String> granted = pmanager.getStatus().get(0).granted;
        ArrayList<String> denied = pmanager.getStatus().get(0).denied;

        for(String a:granted){
            Toast.makeText(this, "Granted  "+a, Toast.LENGTH_SHORT).show();
        }

        for(String a:denied){
            Toast.makeText(this, "Denied", Toast.LENGTH_SHORT).show();
        }

        // This path starts MainActivity without the interstitial and without finishing, so the
        // launcher stays beneath it.
        if(ContextCompat.checkSelfPermission(Launcher_Activity.this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
           Intent intent = new Intent(Launcher_Activity.this, MainActivity.class);
            startActivity(intent);
        }
    }
    @Override
    protected void onDestroy() {
        // Drops the pending start when the launcher goes away within the delay.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
    public void checkAndRequestPermissions() {
        // The library sends the permission request, and the answer arrives in
        // onRequestPermissionsResult.
        pmanager = new PermissionManager() {};
        pmanager.checkAndRequestPermissions(this);

    }
    /**
     * Uses the same static handoff as Edit_Activity: the intent is stored in Admob and started
     * with the context set in onCreate.
     */
    void AdmobPassIntent()
    {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Admob obj = new Admob(intent);
        obj.ShowAdmob_Interstitial();
    }
}
