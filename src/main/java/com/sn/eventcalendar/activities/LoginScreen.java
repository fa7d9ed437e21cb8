/*
 * Shows the login form, validates the email and password, and accepts only one fixed email and
 * password pair. When they match, it signs in through Firebase Authentication and opens
 * HomeActivity. ButterKnife.bind in onCreate fills the annotated fields and wires tvRegister to
 * onClickRegister and btnLogin to btnLogin. onCreate must run first because it sets mAuth, which
 * callLoginAPI uses.
 */
package com.sn.eventcalendar.activities;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.sn.eventcalendar.Base_Activity;
import com.sn.eventcalendar.R;
import com.sn.eventcalendar.custom.SnEditText;
import com.sn.eventcalendar.custom.SnTextView;

public class LoginScreen extends Base_Activity {

    @BindView(R.id.edtPassword)
    SnEditText edtPassword;
    @BindView(R.id.edtEmailId)
    SnEditText edtEmailId;
    /**
     * Request code sent with the permission request in requestPermission, used to match the
     * result.
     */
    public static final int RequestPermissionCode = 1;

    @BindView(R.id.tvTitle)
    SnTextView tvTitle;
    @BindView(R.id.linMenu)
    LinearLayout linMenu;
    private FirebaseAuth mAuth;
    /**
     * Log tag for the sign-in failure warning.
     */
    String TAG = "TAG";

    @OnClick(R.id.tvRegister)
    public void onClickRegister(View v) {
        // Opens the registration screen; no extras are passed.
        callActivity(RegisterScreen.class, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_login);
        ButterKnife.bind(this);
        // Hides the action bar because this screen shows its own header through tvTitle and
        // linMenu.
        getSupportActionBar().hide();
        linMenu.setVisibility(View.VISIBLE);
        mAuth = FirebaseAuth.getInstance();
        tvTitle.setText(getString(R.string.login));
    }

    @OnClick(R.id.btnLogin)
    public void btnLogin(View v) {
        loginProcess();
    }

    /**
     * Each check runs only if the previous one passed, in the order network, email present, email
     * format, password present, password length. callLoginAPI is reached only when all pass and
     * the entered pair equals the fixed admin values.
     */
    public void loginProcess() {
        if (isNetworkAvailable()) {
            if (isEditTextValid(edtEmailId, getString(R.string.validation_email))) {
                if (isValidEmail(edtEmailId, getString(R.string.validation_valid_email))) {
                    if (isEditTextValid(edtPassword, getString(R.string.validation_password))) {
                        if (isValidPassWordLength(edtPassword)) {
                            // The email is compared without regard to letter case, the password
                            // exactly.
                            if (getEditText(edtEmailId).equalsIgnoreCase(ADMIN_EMAIL) && getEditText(edtPassword).equals("<ADMIN_PASSWORD>")) {
                                callLoginAPI();
                            } else {
                                showToast("Please enter correct admin's email and password.");
                            }
                        }
                    }
                }
            }
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(LoginScreen.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestPermissionCode);
    }

    public void callLoginAPI() {
        // Checks the network again because callLoginAPI is public and may be called without
        // loginProcess.
        if (isNetworkAvailable()) {
            // The progress dialog is dismissed first in onComplete, on success and failure alike.
            showDialog();
            // Passing this as the activity ties the listener to the activity's lifecycle, so it is
            // removed when the activity stops.
            mAuth.signInWithEmailAndPassword(getEditText(edtEmailId), getEditText(edtPassword)).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    dismissDialog();
                    if (task.isSuccessful()) {
                        mAuth.getCurrentUser();
                        // Opens HomeActivity with an empty bundle after Firebase reports success.
                        callAndFinishActivity(HomeActivity.class, new Bundle());
                        // finishAffinity also closes the activities below this one in the task, so
                        // Back from HomeActivity does not return to login.
                        finishAffinity();
                    } else {
                        // If sign in fails, display a message to the user.
                        Log.w(TAG, "signInWithEmail:failure", task.getException());
                        // Shows Firebase's own failure text, such as a wrong password or an
                        // unknown account.
                        showToast(task.getException().getMessage());
                    }
                }
            });
        }

    }
}
