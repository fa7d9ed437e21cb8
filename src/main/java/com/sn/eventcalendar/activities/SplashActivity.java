/*
 * Decides where the app goes after the splash screen. On every resume it first makes sure camera
 * and external-storage write permissions are granted, asking for whichever is missing (after a
 * denied prompt it asks no more). With both
 * granted, a signed-in Firebase user is forwarded to HomeActivity after a short delay. Without
 * one, the activity signs in with fixed credentials and, on success, runs the same delayed
 * forward. The shared Runnable re-reads the current user when it runs, so it picks the target
 * screen from the auth state at that moment.
 */
package com.sn.eventcalendar.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.sn.eventcalendar.Base_Activity;
import com.sn.eventcalendar.R;

public class SplashActivity extends Base_Activity {

    /**
     * The handler and runnable are created in onCreate. Both must exist before onResume,
     * callLoginAPI or onBackPressed use them.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * Delay in milliseconds before the runnable navigates. For example, 1500 means the splash
     * stays up 1.5 s after the decision to move on.
     */
    public int SPLASH_DURATION = 1500;
    FirebaseUser user;
    FirebaseAuth mAuth;

    /**
     * Request codes that tell the two permission prompts apart in onRequestPermissionsResult. They
     * must differ from each other.
     */
    private int STORAGE_PERMISSION_CODE = 24;
    private int CAMERA_PERMISSION_CODE = 23;
    /** Whether the last permission prompt was denied; the resume that follows then asks no more. */
    private boolean permissionDenied;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setHeaderTransparent();
        getSupportActionBar().hide();

        mAuth = FirebaseAuth.getInstance();
        user = mAuth.getCurrentUser();
        mHandler = new Handler();

        // Shared by the resume path and the post-login path, so both reach the same navigation
        // code.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Read again here rather than using the value from onCreate. After a successful
                // sign-in this returns the new user, so the flow goes to HomeActivity instead of
                // back to LoginScreen.
                user = mAuth.getCurrentUser();
                if(user == null) {
                    callAndFinishActivity(LoginScreen.class, new Bundle());
                }else{
                    callAndFinishActivity(HomeActivity.class, new Bundle());
                }
            }
        };



    }

    /**
     * Does nothing without a network connection, so no navigation is scheduled in that case. The
     * dialog shown here is dismissed in the completion callback whatever the outcome.
     */
    public void callLoginAPI() {
        if (isNetworkAvailable()) {
            showDialog();
            mAuth.signInWithEmailAndPassword("user@mail.example", "PASSWORD_PLACEHOLDER")
                    .addOnCompleteListener(SplashActivity.this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            dismissDialog();
                            if (task.isSuccessful()) {

                                // Only a successful sign-in schedules navigation, replacing one
                                // that an earlier sign-in scheduled. On failure the user stays on
                                // the splash screen with a toast.
                                mHandler.removeCallbacks(mRunnable);
                                mHandler.postDelayed(mRunnable, SPLASH_DURATION);

                            } else {
                                // If sign in fails, display a message to the user.
                                Log.w("TAG", "signInWithEmail:failure", task.getException());
                                showToast(task.getException().getMessage());
                            }
                        }
                    });

        }
    }





    /**
     * Called when camera permission is missing. The result arrives in onRequestPermissionsResult
     * with CAMERA_PERMISSION_CODE.
     */
    private void requestCameraPermission(){
        boolean isShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);
    }


    private void requestStoragePermission() {
        boolean isShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }


    private boolean isCameraAllowed() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE, the same permission requestStoragePermission asks for.
     */
    private boolean isReadStorageAllowed() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Each branch confirms the permission just granted, then checks the other one and asks for it
     * if it is still missing. Both prompts therefore run in turn until both are granted. Login
     * starts here only when no user is signed in. A denial ends the chain without further action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionDenied = grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED;
        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (isCameraAllowed()) {

                    if(user == null) {


                        callLoginAPI();



                    }



                } else {
                    requestCameraPermission();
                }
            }
        } else if (requestCode == CAMERA_PERMISSION_CODE) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                if (isReadStorageAllowed()) {
                    if (user == null) {


                        callLoginAPI();


                    }

                } else {
                    requestStoragePermission();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

            // Runs on every resume, so the permission and login checks repeat each time the
            // activity comes back to the foreground, except after a denied prompt.
            if (!permissionDenied) callNext();


    }

    /**
     * Camera permission is checked before storage, so at most one permission request is made per
     * call.
     */
    public void callNext(){

        if(isCameraAllowed()){
            if(isReadStorageAllowed()){

                if (user == null) {

                    callLoginAPI();

                } else {


                    mHandler.postDelayed(mRunnable, SPLASH_DURATION);


                }

            }else{
                requestStoragePermission();
            }
        }else{
            requestCameraPermission();

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Drops any pending navigation so the runnable cannot start LoginScreen or HomeActivity
        // after the user has backed out.
        mHandler.removeCallbacks(mRunnable);
    }



}
