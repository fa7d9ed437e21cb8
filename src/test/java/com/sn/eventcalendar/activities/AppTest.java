/*
 * Base class for the Robolectric tests of the app's screens: before each test it empties the
 * sign-in accounts map through reflection, signs out, removes the Data and EventData trees and
 * resets Constant's static fields, and after each test it dismisses Base_Activity's dialog. The
 * main looper is paused, so start, tap and answer each idle it after acting, letting posted work
 * and database callbacks run before the test asserts. store and read go through
 * FirebaseDatabase.getInstance(), so tests can seed events and check what the screens wrote.
 */
package com.sn.eventcalendar.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.sn.eventcalendar.Base_Activity;
import com.sn.eventcalendar.constant.Constant;
import com.sn.eventcalendar.objects.EventDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * What the app's tests share: a fresh store and sign-in per test, and the user's taps, typing and
 * readings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Used with Base_Activity.ADMIN_EMAIL in signInAdmin, which the delete and post tests need for
     * admin-only actions.
     */
    static final String ADMIN_PASSWORD = "<ADMIN_PASSWORD>";
    Application app;

    @Before
    public void resetServices() throws ReflectiveOperationException {
        // Kept per test so nextScreen can read the intents started on this application.
        app = RuntimeEnvironment.getApplication();
        // The sign-in stand-in lives as long as the process; each test starts with no account.
        Field accounts = FirebaseAuth.class.getDeclaredField("accounts");
        // The field is private, so it must be made accessible before get; a missing field throws
        // NoSuchFieldException, which is why the method declares ReflectiveOperationException.
        accounts.setAccessible(true);
        ((Map<?, ?>) accounts.get(FirebaseAuth.getInstance())).clear();
        // Signing out after clearing leaves no current user, so a test that never signs in sees
        // reads denied.
        FirebaseAuth.getInstance().signOut();
        // Both trees the screens read and write are emptied, so events stored by an earlier test
        // neither mark days nor fill lists.
        FirebaseDatabase.getInstance().getReference("Data").removeValue(null);
        FirebaseDatabase.getInstance().getReference("EventData").removeValue(null);
        // Constant's fields are static and outlive a single activity, so they are reset here or a
        // list left by one test would show in the next.
        Constant.needToUpdate = false;
        Constant.list = new ArrayList<>();
    }

    @After
    public void closeDialog() {
        // Closes any dialog Base_Activity still holds, so a dialog left open by one test is not
        // found by ShadowDialog.getLatestDialog in the next.
        Base_Activity.dismissDialog();
    }

    static void idle() {
        // Runs every task already due on the main looper without moving its clock; delayed work
        // needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Moves the looper clock forward and runs what falls due on the way, so idleFor(1400) then
        // idleFor(100) reaches a task posted 1500 ms ahead only on the second call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume; the idle after it delivers
        // the database callbacks its listeners asked for.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    /**
     * Only sets the text; nothing is run on the looper, so callers tap afterwards.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a button of the dialog on top. */
    static void answer(int which) {
        // Takes the most recently created dialog; it must be an AppCompat or framework
        // AlertDialog, otherwise the cast throws ClassCastException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        idle();
    }

    static void answerYes() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /** The screen the app asked to start next. */
    Intent nextScreen(Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call sees the following
        // start; if nothing was started the null intent makes getComponent throw.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void signIn(String email, String password) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password);
    }

    /** The app's fixed account, which the launcher signs in before any screen reads the store. */
    static void signInAppUser() {
        signIn("user@mail.example", "PASSWORD_PLACEHOLDER");
    }

    static void signInAdmin() {
        signIn(Base_Activity.ADMIN_EMAIL, ADMIN_PASSWORD);
    }

    /**
     * Every text comes from name, so event("PHOTO", "", "Expo") gives "Expo described",
     * "Instructor of Expo" and "Hall of Expo", which tests then read back on the cards.
     */
    static EventDetails event(String type, String url, String name) {
        EventDetails event = new EventDetails();
        event.setTypeOF(type);
        event.setUrl(url);
        event.setThumbImage("");
        event.setEventName(name);
        event.setEventDiscription(name + " described");
        event.setInstructorName("Instructor of " + name);
        event.setInstructorLink("https://example.com/" + name);
        event.setEventLocation("Hall of " + name);
        event.setTimeStamp(1700000000000L);
        return event;
    }

    /** Stores the event under path/<new id> as the app does, and returns its id. */
    static String store(DatabaseReference path, EventDetails event) {
        // push creates a new unique key; the id is set before setValue so the stored event carries
        // the same id as its child key, which tests compare with keySet.
        String id = path.push().getKey();
        event.setId(id);
        path.child(id).setValue(event);
        idle();
        return id;
    }

    /** What the store holds at path: a map of children, a leaf, or null. */
    static Object read(String path) {
        // A map holds the value because the anonymous listener can only capture an effectively
        // final variable; if onCancelled fires instead, nothing is put and read returns null.
        Map<String, Object> holder = new HashMap<>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                holder.put("value", snapshot.getValue());
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        // The single value event is delivered on the main looper, so the value exists only after
        // this idle.
        idle();
        return holder.get("value");
    }
}
