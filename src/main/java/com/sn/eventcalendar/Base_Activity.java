/*
 * Shared base for the app's screens. Each screen stores itself in mContext on create and on
 * resume, so the static progress dialog always opens on the screen in front. The form helpers read
 * a trimmed field. When a check fails, they toast the given message and return false, so several
 * checks can be joined in one condition. The admin check compares the signed-in Firebase user's
 * email with ADMIN_EMAIL. Sign-out clears the whole task and starts again from the splash screen.
 * Voice rows put their players and countdown callbacks here, and onDestroy stops and releases
 * them.
 */
package com.sn.eventcalendar;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.sn.eventcalendar.activities.SplashActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Base of every screen: the shared progress dialog, toasts, navigation, form checks, the admin
 * check and sign-out, date keys, the app's folder for recordings, and the voice rows' players.
 */
public class Base_Activity extends AppCompatActivity {
    /**
     * The screen created or resumed last. The progress dialog and the list adapters' dialogs are
     * shown on it.
     */
    public static Context mContext;
    /**
     * Holds at most one dialog: showDialog dismisses the previous one before it makes a new one,
     * and dismissDialog sets this back to null.
     */
    private static ProgressDialog progressDialog;
    /**
     * The one email that LoginScreen lets through as the admin's.
     */
    public static final String ADMIN_EMAIL = "admin@eventcalendar.example";
    /**
     * The service refuses shorter passwords.
     */
    public static final int MIN_PASSWORD_LENGTH = 6;
    /**
     * The app's folder under external storage, for voice recordings.
     */
    public String folderName = "EventCalendar";
    /**
     * Runs the voice rows' countdowns and keeps their players, so that onDestroy ends and frees them.
     */
    public Handler countdownHandler = new Handler();
    /**
     * Every player added to this list is released in onDestroy.
     */
    public ArrayList<MediaPlayer> players = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside the subclass's call to super.onCreate, before the subclass's own code, so a
        // dialog shown later in that onCreate attaches to this screen.
        mContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to a screen makes it current again, because a screen opened on top of it
        // replaced mContext.
        mContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the rows' countdowns and frees every player that the rows made.
        countdownHandler.removeCallbacksAndMessages(null);
        for (MediaPlayer player : players) {
            player.release();
        }
    }

    /**
     * Static, so it works from mContext and needs some screen to have run onCreate first. The
     * dialog cannot be cancelled, so it stays until dismissDialog is called.
     */
    public static void showDialog() {
        dismissDialog();
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(mContext.getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissDialog() {
        // When no dialog exists or it is already hidden, this only clears the field.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as showToast.
     */
    public void setToast(String message) {
        showToast(message);
    }

    public void callActivity(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void callAndFinishActivity(Class<?> activity, Bundle bundle) {
        callActivity(activity, bundle);
        // finish runs after startActivity, so the new screen opens and this one leaves the back
        // stack.
        finish();
    }

    public void finishActivity() {
        finish();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // There is no active network when info is null; a null network and one that is not
        // connected both count as offline.
        return info != null && info.isConnected();
    }

    public String getEditText(EditText editText) {
        // Leading and trailing spaces are trimmed, so a field holding only spaces reads as empty.
        return editText.getText().toString().trim();
    }

    public boolean isEditTextValid(EditText editText, String message) {
        if (getEditText(editText).isEmpty()) {
            showToast(message);
            return false;
        }
        return true;
    }

    public boolean isValidEmail(EditText editText, String message) {
        // The trimmed text is matched against Android's email pattern; for example, a text with no
        // at sign fails and shows the message.
        if (!Patterns.EMAIL_ADDRESS.matcher(getEditText(editText)).matches()) {
            showToast(message);
            return false;
        }
        return true;
    }

    public boolean isValidPassWordLength(EditText editText) {
        // Counts the trimmed length, so five characters fail and six pass.
        if (getEditText(editText).length() < MIN_PASSWORD_LENGTH) {
            showToast(getString(R.string.validation_password_length));
            return false;
        }
        return true;
    }

    public void setHeaderTransparent() {
        // The layout flags let the content draw under the status bar, and the bar is then made
        // transparent so that content shows through.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public boolean isAdmin() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // No current user means signed out, which is not admin; the email match ignores case.
        return user != null && ADMIN_EMAIL.equalsIgnoreCase(user.getEmail());
    }

    /**
     * On yes, signs out and starts again from the splash screen, which goes on as a visitor.
     */
    public void logOutAlert() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.wouldyouliketologout))
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                    FirebaseAuth.getInstance().signOut();
                    Intent intent = new Intent(this, SplashActivity.class);
                    // Clearing the task removes every screen behind this one, so back cannot
                    // return to screens shown while signed in.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finishAffinity();
                })
                .setNegativeButton(getString(R.string.no), null)
                .show();
    }

    /**
     * The countries' names in the store, index-aligned with R.array.country.
     */
    public String[] getEnglishArr() {
        return getResources().getStringArray(R.array.country_english);
    }

    /**
     * The day key yyyy-MM-dd, with ASCII digits whatever the default locale.
     */
    public String getFormattedDate(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Uses the calendar's own time zone so the key names the day the calendar holds; the fifth
        // of March gives a key ending in -03-05.
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    public static String getDate(long time) {
        // Uses the default locale and time zone, so the month name and the AM or PM mark follow
        // the device; hh is the 12-hour clock.
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a").format(new Date(time));
    }

    public void startOpenWebPage(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void createFolder() {
        // mkdirs also creates missing parent folders; its result is ignored, so a folder that
        // already exists, or that cannot be made, goes unreported.
        new File(Environment.getExternalStorageDirectory(), folderName).mkdirs();
    }

    /**
     * Empties the app's folder of earlier recordings.
     */
    public void deleteFiles() {
        File[] files = new File(Environment.getExternalStorageDirectory(), folderName).listFiles();
        // listFiles gives null when the folder is missing or cannot be read, and then nothing is
        // deleted.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public String createRandomFileName() {
        // A random UUID string, so two recordings do not get the same name.
        return UUID.randomUUID().toString();
    }

    public boolean isCameraAllowed(Activity activity) {
        // Only reports the current grant; it does not ask the user.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isReadStorageAllowed(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestCameraPermission(Activity activity, int requestCode) {
        // The answer comes back to the activity's onRequestPermissionsResult with this request
        // code.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    public void requestStoragePermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
    }
}
