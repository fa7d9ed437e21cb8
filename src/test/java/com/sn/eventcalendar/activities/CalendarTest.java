package com.sn.eventcalendar.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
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
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/** Jobs 5 and 6: the month calendar with its markers, and a day's events. */
public class CalendarTest extends AppTest {
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    static String dayKey(Calendar day) {
        return DAY.format(day.getTime());
    }

    static DatabaseReference dayPath(String country, String day) {
        return FirebaseDatabase.getInstance().getReference("Data").child(day.substring(0, 7)).child(country).child(day);
    }

    /** The views of that kind in the tree, in the order they are laid out. */
    static <T extends View> List<T> find(View view, Class<T> kind, List<T> found) {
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
        for (GridView grid : find(home.dpDateTime, GridView.class, new ArrayList<>())) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                ImageView icon = grid.getChildAt(i).findViewById(com.applandeo.materialcalendarview.R.id.dayIcon);
                if (icon.getDrawable() != null) {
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
                if (cell.getGlobalVisibleRect(new Rect()) && day.equals(DAY.format(grid.getAdapter().getItem(i)))) {
                    grid.performItemClick(cell, i, i);
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no day " + day + " on screen");
    }

    @Test
    public void showsTheMonthAndMarksTheDaysWithEventsOfTheCountry() {
        Calendar today = Calendar.getInstance();
        String day = dayKey(today);
        store(dayPath("Saudi Arabia", day), event("PHOTO", "", "Expo"));
        store(dayPath("Saudi Arabia", day), event("PHOTO", "", "Fair"));
        String first = day.substring(0, 8) + "01";
        store(dayPath("Kuwait", first), event("PHOTO", "", "Talk"));

        HomeActivity home = start(HomeActivity.class);
        assertEquals(new SimpleDateFormat("MMMM yyyy", new Locale("ar")).format(today.getTime()), home.tvMonthTitle.getText().toString());
        assertEquals(day, home.tvTitle.getText().toString());
        assertEquals("السعودية", home.spinnerCountry.getSelectedItem());
        assertEquals(Set.of(day), markedDays(home));

        home.spinnerCountry.setSelection(2);
        idle();
        assertEquals(Set.of(first), markedDays(home));
        HomeActivity again = start(HomeActivity.class);
        assertEquals("الكويت", again.spinnerCountry.getSelectedItem());
    }

    @Test
    public void monthPickerOpensTheChosenMonth() {
        Calendar next = Calendar.getInstance();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        String day = dayKey(next);
        store(dayPath("Saudi Arabia", day), event("PHOTO", "", "Expo"));
        HomeActivity home = start(HomeActivity.class);
        assertEquals(Set.of(), markedDays(home));

        tap(home.tvMonthTitle);
        List<NumberPicker> found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        found.get(0).setValue(next.get(Calendar.MONTH));
        found.get(1).setValue(next.get(Calendar.YEAR));
        answerYes();
        assertEquals(day, home.tvTitle.getText().toString());
        assertEquals(Set.of(day), markedDays(home));
    }

    @Test
    public void tappingADayWithEventsOpensThem() {
        String day = dayKey(Calendar.getInstance());
        store(dayPath("Saudi Arabia", day), event("PHOTO", "", "Expo"));
        store(dayPath("Saudi Arabia", day), event("VOICE", "file:///note.aac?alt=media&Time=12", "Talk"));
        HomeActivity home = start(HomeActivity.class);
        tapDay(home, day);

        EventsDetailsActivity details = start(EventsDetailsActivity.class, nextScreen(EventsDetailsActivity.class));
        assertEquals(day, details.getIntent().getStringExtra("date"));
        RecyclerView cards = details.rvHome;
        assertEquals(2, cards.getAdapter().getItemCount());
        View card = cards.getLayoutManager().findViewByPosition(0);
        assertEquals("Expo", text(card, R.id.tvEventName));
        assertEquals("Expo described", text(card, R.id.tvEventDesc));
        assertEquals("Instructor of Expo", text(card, R.id.tvInstructerName));
        assertEquals("Hall of Expo", text(card, R.id.tvEventLocation));
        cards.scrollToPosition(1);
        idle();
        card = cards.getLayoutManager().findViewByPosition(1);
        assertEquals("Talk", text(card, R.id.tvEventName));
        assertEquals("12 Sec", text(card, R.id.tvTotaltime));
    }

    @Test
    public void tappingADayWithoutEventsStays() {
        HomeActivity home = start(HomeActivity.class);
        tapDay(home, dayKey(Calendar.getInstance()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
