/*
 * Collects a full name, email and password, validates them, and creates a Firebase account. It
 * then sets the account's display name to the full name and moves on. Two async steps are chained:
 * account creation, then the profile update inside its success callback. Navigation happens only
 * after the second step succeeds. The user field carries the signed-in account between the two
 * callbacks, and mAuth, set in onCreate, must exist before callLoginAPI runs.
 */
package com.sn.eventcalendar.activities;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.sn.eventcalendar.Base_Activity;
import com.sn.eventcalendar.R;
import com.sn.eventcalendar.custom.SnButton;
import com.sn.eventcalendar.custom.SnEditText;
import com.sn.eventcalendar.custom.SnTextView;

public class RegisterScreen extends Base_Activity {

    @BindView(R.id.edtFullName)
    SnEditText edtFullName;
    @BindView(R.id.edtPassword)
    SnEditText edtPassword;
    @BindView(R.id.edtEmailId)
    SnEditText edtEmailId;
    public static final int RequestPermissionCode = 1;

    @BindView(R.id.tvTitle)
    SnTextView tvTitle;
    @BindView(R.id.btnLogin)
    SnButton btnLogin;
    private FirebaseAuth mAuth;
    /**
     * Set from mAuth after account creation and read again after the profile update.
     */
    FirebaseUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_register);
        ButterKnife.bind(this);
        mAuth = FirebaseAuth.getInstance();
        // The layout's btnLogin button is reused for registration, so its label is replaced here.
        btnLogin.setText(getString(R.string.register));
        tvTitle.setText(getString(R.string.register));
    }

    @OnClick(R.id.btnLogin)
    public void btnLogin(View v) {
        loginProcess();
    }

    /**
     * Checks stop at the first failure: network, full name, email present, email format, password
     * present, password length. Only when all pass does callLoginAPI create the account.
     */
    public void loginProcess() {
        if (isNetworkAvailable()) {
            if (isEditTextValid(edtFullName, getString(R.string.validation_fullname))) {
                if (isEditTextValid(edtEmailId, getString(R.string.validation_email))) {
                    if (isValidEmail(edtEmailId, getString(R.string.validation_valid_email))) {
                        if (isEditTextValid(edtPassword, getString(R.string.validation_password))) {
                            if (isValidPassWordLength(edtPassword)) {
                                callLoginAPI();
                            }
                        }
                    }
                }
            }
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(RegisterScreen.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, RequestPermissionCode);
    }

    public void callLoginAPI() {
        // Checked again because callLoginAPI is public and can be called directly.
        if (isNetworkAvailable()) {
            showDialog();
            // On success Firebase also signs the new account in, which is why getCurrentUser
            // returns it next.
            mAuth.createUserWithEmailAndPassword(getEditText(edtEmailId), getEditText(edtPassword))
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            dismissDialog();
                            if (task.isSuccessful()) {
                                user = mAuth.getCurrentUser();

                                // Only the display name is changed; it takes the full name as
                                // typed.
                                UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                                        .setDisplayName(getEditText(edtFullName))
                                        .build();

                                // This listener is not tied to the activity, so it can still fire
                                // after the activity stops.
                                user.updateProfile(profileUpdates)
                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                            @Override
                                            public void onComplete(Task<Void> task) {
                                                // Navigation happens only if the profile update
                                                // succeeds; on failure the service's message is
                                                // shown.
                                                if (task.isSuccessful()) {
                                                    // Re-reads the current user after the update.
                                                    // Non-null opens HomeActivity, and null falls back
                                                    // to LoginScreen.
                                                    user = mAuth.getCurrentUser();
                                                    if (user != null) {
                                                        callAndFinishActivity(HomeActivity.class, new Bundle());
                                                    } else {
                                                        callAndFinishActivity(LoginScreen.class, new Bundle());
                                                    }
                                                } else {
                                                    showToast(task.getException().getMessage());
                                                }
                                            }
                                        });
                            } else {
                                // Shows Firebase's error text when account creation fails, for
                                // example for an email already registered.
                                showToast(task.getException().getMessage());
                            }
                        }
                    });
        }

    }
}
