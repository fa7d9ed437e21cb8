/*
 * Tests HomeActivity's month calendar and the EventsDetailsActivity opened by tapping a day. Day
 * events are stored under Data/<yyyy-MM>/<country>/<yyyy-MM-dd> through dayPath, and markedDays
 * and tapDay walk the calendar's GridView pages to read which cells carry a day icon and to click
 * a visible cell. The tests check markers per country, with the spinner's choice kept across a new
 * start, the month picker dialog, a day's cards with a voice clip's play, pause and countdown, and
 * that an empty day starts nothing. dayKey, dayPath, tapDay, markedDays and text are reused by the
 * other test classes.
 */
package com.sn.eventcalendar.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.sn.eventcalendar.R;
import com.sn.eventcalendar.constant.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/** The month calendar with its markers, and a day's events. */
public class CalendarTest extends AppTest {
    /**
     * The fixed pattern and English locale give keys such as 2026-12-05 whatever the default
     * locale, in the same form as the date extra the screens send.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    static String dayKey(Calendar day) {
        return DAY.format(day.getTime());
    }

    static DatabaseReference dayPath(String country, String day) {
        // The month level is the first seven characters of the day: "2026-12-05" gives
        // Data/2026-12/Saudi Arabia/2026-12-05.
        return FirebaseDatabase.getInstance().getReference("Data").child(day.substring(0, 7)).child(country).child(day);
    }

    /** The views of that kind in the tree, in the order they are laid out. */
    static <T extends View> List<T> find(View view, Class<T> kind, List<T> found) {
        // Depth first in child order; a view of the wanted kind is collected without looking
        // inside it, so matches nested in a match are not found.
        if (kind.isInstance(view)) {
            found.add(kind.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), kind, found);
            }
        }
        return found;
    }

    /** The days that show a marker, as day keys. */
    static Set<String> markedDays(HomeActivity home) {
        Set<String> days = new TreeSet<>();
        // Several GridView pages can be laid out at once; each child cell's dayIcon is checked,
        // and the adapter item at the same index is the cell's date.
        for (GridView grid : find(home.dpDateTime, GridView.class, new ArrayList<>())) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                ImageView icon = grid.getChildAt(i).findViewById(com.applandeo.materialcalendarview.R.id.dayIcon);
                if (icon.getDrawable() != null) {
                    // A set, so a day marked on two laid out pages counts once; comparison with
                    // Set.of ignores order.
                    days.add(DAY.format(grid.getAdapter().getItem(i)));
                }
            }
        }
        return days;
    }

    /** Taps the day on the month page on screen. */
    static void tapDay(HomeActivity home, String day) {
        for (GridView grid : find(home.dpDateTime, GridView.class, new ArrayList<>())) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                // Pages beside the shown month are laid out too and can hold the same date, so
                // only a cell whose rect is actually visible is tapped.
                if (cell.getGlobalVisibleRect(new Rect()) && day.equals(DAY.format(grid.getAdapter().getItem(i)))) {
                    grid.performItemClick(cell, i, i);
                    idle();
                    return;
                }
            }
        }
        // Fails the test when no visible cell has that date.
        throw new AssertionError("no day " + day + " on screen");
    }

    @Test
    public void showsTheMonthAndMarksTheDaysWithEventsOfTheCountry() {
        signInAppUser();
        Calendar today = Calendar.getInstance();
        String day = dayKey(today);
        store(dayPath("Saudi Arabia", day), event("PHOTO", "", "Expo"));
        store(dayPath("Saudi Arabia", day), event("PHOTO", "", "Fair"));
        // The first of the same month: "2026-12-05" keeps "2026-12-" and adds "01". If today is
        // the first, both countries share one day and the checks still hold.
        String first = day.substring(0, 8) + "01";
        store(dayPath("Kuwait", first), event("PHOTO", "", "Talk"));

        HomeActivity home = start(HomeActivity.class);
        // The month title uses Arabic month names, and tvTitle shows the selected day as a day
        // key.
        assertEquals(new SimpleDateFormat("MMMM yyyy", new Locale("ar")).format(today.getTime()), home.tvMonthTitle.getText().toString());
        assertEquals(day, home.tvTitle.getText().toString());
        assertEquals("السعودية", home.spinnerCountry.getSelectedItem());
        // Two events on one day still give a single marked day.
        assertEquals(Set.of(day), markedDays(home));

        // Index 2 is the entry shown as الكويت below; after the change only the Kuwait event's day
        // is marked.
        home.spinnerCountry.setSelection(2);
        idle();
        assertEquals(Set.of(first), markedDays(home));
        // A fresh HomeActivity starts on the last chosen country.
        HomeActivity again = start(HomeActivity.class);
        assertEquals("الكويت", again.spinnerCountry.getSelectedItem());
    }

    @Test
    public void monthPickerOpensTheChosenMonth() {
        signInAppUser();
        Calendar next = Calendar.getInstance();
        // Moving to day 1 before adding a month keeps the result on the next month's first day,
        // for example 2026-01-31 goes to 2026-01-01 and then 2026-02-01.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        String day = dayKey(next);
        store(dayPath("Saudi Arabia", day), event("PHOTO", "", "Expo"));
        HomeActivity home = start(HomeActivity.class);
        // The event lies in next month, and no day is marked while this month is shown.
        assertEquals(Set.of(), markedDays(home));

        tap(home.tvMonthTitle);
        // NumberPickers are found in layout order: the first takes the month, the second the year.
        List<NumberPicker> found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        // Calendar's month is zero-based, so January is set as 0.
        found.get(0).setValue(next.get(Calendar.MONTH));
        found.get(1).setValue(next.get(Calendar.YEAR));
        // Confirming the picker selects the first day of the chosen month, so tvTitle equals that
        // day's key.
        answerYes();
        assertEquals(day, home.tvTitle.getText().toString());
        assertEquals(Set.of(day), markedDays(home));
    }

    @Test
    public void tappingADayWithEventsOpensThem() {
        signInAppUser();
        // Called before the screen starts so every player it creates is recorded and checked for
        // invalid calls.
        List<MediaPlayer> players = EventsTest.devicePlayers();
        String day = dayKey(Calendar.getInstance());
        // A 12000 ms clip with a url ending in Time=12, which the card shows as "12 Sec".
        String note = EventsTest.voice("note", 12000);
        store(dayPath("Saudi Arabia", day), event("PHOTO", "", "Expo"));
        store(dayPath("Saudi Arabia", day), event("VOICE", note, "Talk"));
        HomeActivity home = start(HomeActivity.class);
        tapDay(home, day);

        // The controller is kept so the screen can be paused, stopped and destroyed at the end.
        ActivityController<EventsDetailsActivity> controller = Robolectric.buildActivity(EventsDetailsActivity.class, nextScreen(EventsDetailsActivity.class)).setup();
        idle();
        EventsDetailsActivity details = controller.get();
        assertEquals(day, details.getIntent().getStringExtra("date"));
        RecyclerView cards = details.rvHome;
        assertEquals(2, cards.getAdapter().getItemCount());
        View card = cards.getLayoutManager().findViewByPosition(0);
        assertEquals("Expo", text(card, R.id.tvEventName));
        assertEquals("Expo described", text(card, R.id.tvEventDesc));
        assertEquals("Instructor of Expo", text(card, R.id.tvInstructerName));
        assertEquals("Hall of Expo", text(card, R.id.tvEventLocation));
        // The second row is only laid out after scrolling to it; findViewByPosition would return
        // null otherwise.
        cards.scrollToPosition(1);
        idle();
        card = cards.getLayoutManager().findViewByPosition(1);
        assertEquals("Talk", text(card, R.id.tvEventName));
        assertEquals("12 Sec", text(card, R.id.tvTotaltime));

        // The voice card plays, pauses (its countdown with it), resumes, and plays again after its end.
        View play = card.findViewById(R.id.imgAudioPlay);
        tap(play);
        idleFor(1000);
        tap(play);
        idleFor(200);
        // No task is left on the looper after the pause, so the countdown stops together with
        // playback.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        tap(play);
        idleFor(1000);
        // One second played before the pause and one after it: 12 - 2 leaves "10 Sec".
        assertEquals("10 Sec", text(card, R.id.tvTotaltime));
        idleFor(10200);
        // 10200 ms more passes the clip's end (12.2 s played in all), and the label goes back to
        // the full "12 Sec".
        assertEquals("12 Sec", text(card, R.id.tvTotaltime));
        tap(play);
        idleFor(200);
        // Tapping after the end starts the same clip again.
        assertTrue(EventsTest.playerOf(players, note).isPlaying());
        controller.pause().stop().destroy();
        // Destroying the screen releases its player, which leaves it in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(EventsTest.playerOf(players, note)).getState());
    }

    @Test
    public void tappingADayWithoutEventsStays() {
        signInAppUser();
        HomeActivity home = start(HomeActivity.class);
        tapDay(home, dayKey(Calendar.getInstance()));
        // The day has no events, so no intent is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Reads a TextView's text inside a card by id.
     */
    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
