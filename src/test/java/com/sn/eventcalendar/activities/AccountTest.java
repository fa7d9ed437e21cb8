/*
 * Robolectric tests that drive LoginScreen and RegisterScreen through their views. They check the
 * signed-in Firebase user, the latest toast and dialog, and which screen is started next. The
 * register helper goes from the login screen to registration, fills all three fields and taps the
 * button. It returns the screen so each test can check the result. The helpers start, tap, type,
 * nextScreen, signInAppUser, signInAdmin and answerYes, and ADMIN_PASSWORD, come from AppTest.
 */
package com.sn.eventcalendar.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.sn.eventcalendar.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Registering, and the admin's sign-in and sign-out. */
public class AccountTest extends AppTest {
    private RegisterScreen register(String name, String email, String password) {
        LoginScreen login = start(LoginScreen.class);
        // Registration is reached by tapping the link on a fresh login screen, so every call also
        // tests that step.
        tap(login.findViewById(R.id.tvRegister));
        RegisterScreen screen = start(RegisterScreen.class, nextScreen(RegisterScreen.class));
        type(screen, R.id.edtFullName, name);
        type(screen, R.id.edtEmailId, email);
        type(screen, R.id.edtPassword, password);
        tap(screen.findViewById(R.id.btnLogin));
        return screen;
    }

    @Test
    public void registersWithFullNameAndOpensHome() {
        register("Sara Ali", "sara@mail.example", "secret1");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals("sara@mail.example", user.getEmail());
        assertEquals("Sara Ali", user.getDisplayName());
        nextScreen(HomeActivity.class);
    }

    @Test
    public void takenEmailShowsTheServicesMessage() {
        // Makes the email taken, then signs out so registration begins with no user.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("taken@mail.example", "secret1");
        FirebaseAuth.getInstance().signOut();
        register("Sara Ali", "taken@mail.example", "secret2");
        // The service's own error text is the toast, the progress dialog is closed, no user is
        // signed in and no screen opens.
        assertEquals("The email address is already in use by another account.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void eachFieldIsCheckedBeforeAnAccountIsMade() {
        // A single space trims to empty, so the name check fails. Each later call fixes the field
        // that failed before and breaks the next one; five characters are one short of the
        // minimum.
        register(" ", "sara@mail.example", "secret1");
        assertEquals(app.getString(R.string.validation_fullname), ShadowToast.getTextOfLatestToast());
        register("Sara", "sara.mail.example", "secret1");
        assertEquals(app.getString(R.string.validation_valid_email), ShadowToast.getTextOfLatestToast());
        register("Sara", "sara@mail.example", "12345");
        assertEquals(app.getString(R.string.validation_password_length), ShadowToast.getTextOfLatestToast());
        // No call gets past the checks, so no account is made.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void adminSignsInFromHomeAndGetsAdminControls() {
        signInAppUser();
        HomeActivity home = start(HomeActivity.class);
        // A signed-in user who is not the admin gets no add-post button.
        assertEquals(View.GONE, home.fabAddPost.getVisibility());
        tap(home.findViewById(R.id.imgLogOut));
        LoginScreen login = start(LoginScreen.class, nextScreen(LoginScreen.class));
        type(login, R.id.edtEmailId, "admin@eventcalendar.example");
        type(login, R.id.edtPassword, ADMIN_PASSWORD);
        tap(login.findViewById(R.id.btnLogin));

        // The login screen finishes itself after the admin signs in.
        assertTrue(login.isFinishing());
        HomeActivity adminHome = start(HomeActivity.class, nextScreen(HomeActivity.class));
        assertEquals(View.VISIBLE, adminHome.fabAddPost.getVisibility());
        assertEquals(R.drawable.logout, shadowOf(adminHome.imgLogOut.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void onlyTheAdminsPairPasses() {
        LoginScreen login = start(LoginScreen.class);
        type(login, R.id.edtEmailId, "admin@eventcalendar.example");
        type(login, R.id.edtPassword, "not the password");
        tap(login.findViewById(R.id.btnLogin));
        assertEquals("Please enter correct admin's email and password.", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edtEmailId, "someone@mail.example");
        type(login, R.id.edtPassword, ADMIN_PASSWORD);
        tap(login.findViewById(R.id.btnLogin));
        assertEquals("Please enter correct admin's email and password.", ShadowToast.getTextOfLatestToast());
        // Reset so the last assertion cannot pass on an earlier toast with the same text.
        ShadowToast.reset();
        // A differently cased email sent with a lower-cased password is refused too.
        type(login, R.id.edtEmailId, "Admin@EventCalendar.example");
        type(login, R.id.edtPassword, ADMIN_PASSWORD.toLowerCase(Locale.ROOT));
        tap(login.findViewById(R.id.btnLogin));
        assertEquals("Please enter correct admin's email and password.", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void adminSignsOutAfterConfirming() {
        signInAdmin();
        HomeActivity home = start(HomeActivity.class);
        tap(home.imgLogOut);
        // answerYes confirms the dialog that logOutAlert opened.
        answerYes();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        nextScreen(SplashActivity.class);
        assertFalse(home.isAdmin());
    }
}
