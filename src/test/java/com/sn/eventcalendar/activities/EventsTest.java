/*
 * Tests EventsHomeActivity, which lists one country's events from EventData/<country>, admin
 * deletion from both lists, a card's voice, video and link actions, and ImageDetailsActivity.
 * devicePlayers, playerOf and voice set up ShadowMediaPlayer: they register a duration per url and
 * record every created player in invalid-state ASSERT mode, so tests can check each clip's play
 * state and that every player reaches END once the screen is destroyed.
 * aDeniedReadEndsTheWaitWithTheServicesMessage runs with no sign-in and checks how a refused read
 * is shown on both screens.
 */
package com.sn.eventcalendar.activities;

import static com.sn.eventcalendar.activities.CalendarTest.dayKey;
import static com.sn.eventcalendar.activities.CalendarTest.dayPath;
import static com.sn.eventcalendar.activities.CalendarTest.tapDay;
import static com.sn.eventcalendar.activities.CalendarTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.sn.eventcalendar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A country's events, deleting, a card's media and link, an image. */
public class EventsTest extends AppTest {
    static DatabaseReference countryPath(String country) {
        // Country events have no month or day level, unlike dayPath's Data tree.
        return FirebaseDatabase.getInstance().getReference("EventData").child(country);
    }

    /**
     * Goes through HomeActivity and a tapped day so the details screen gets the intent built by
     * the app itself.
     */
    private EventsDetailsActivity openDay(String day) {
        HomeActivity home = start(HomeActivity.class);
        tapDay(home, day);
        return start(EventsDetailsActivity.class, nextScreen(EventsDetailsActivity.class));
    }

    /**
     * RecyclerView only lays out rows near the screen, so the row is scrolled to and the looper
     * idled before findViewByPosition.
     */
    static View card(androidx.recyclerview.widget.RecyclerView cards, int position) {
        cards.scrollToPosition(position);
        idle();
        return cards.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void the365IconOpensTheCountrysEvents() {
        signInAppUser();
        // The url carries Time=7, and only this Saudi Arabia event should be listed.
        store(countryPath("Saudi Arabia"), event("VOICE", "file:///note.aac?alt=media&Time=7", "Talk"));
        store(countryPath("Kuwait"), event("PHOTO", "", "Elsewhere"));
        HomeActivity home = start(HomeActivity.class);
        tap(home.img365);

        EventsHomeActivity events = start(EventsHomeActivity.class, nextScreen(EventsHomeActivity.class));
        assertEquals(1, events.rvHome.getAdapter().getItemCount());
        View card = card(events.rvHome, 0);
        assertEquals("Talk", text(card, R.id.tvEventName));
        assertEquals("Hall of Talk", text(card, R.id.tvEventLocation));
        // The player's media info is only added after this check, so the "07 Sec" shown before
        // playing matches the url's Time=7 padded to two digits.
        assertEquals("07 Sec", text(card, R.id.tvTotaltime));
        // The app account is not the admin, so the delete button is hidden.
        assertEquals(View.GONE, card.findViewById(R.id.imgDelete).getVisibility());
        // The duration is registered before the tap, because a player with no media info for its
        // source cannot prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("file:///note.aac?alt=media&Time=7")),
                new ShadowMediaPlayer.MediaInfo(7000, 0));
        View play = card.findViewById(R.id.imgAudioPlay);
        tap(play);
        idleFor(200);
        // While playing, the button's background is the pause image.
        assertEquals(R.mipmap.pause, shadowOf(play.getBackground()).getCreatedFromResId());
        tap(events.findViewById(R.id.imgBack));
        assertTrue(events.isFinishing());
    }

    /** Every player that the screens make; a call that a device refuses in the player's state fails the test. */
    static List<MediaPlayer> devicePlayers() {
        // The create listener is static in ShadowMediaPlayer and adds to the returned list as
        // players are made, so this must run before the screen starts.
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // ASSERT makes a call that is invalid in the player's current state throw at once
            // instead of being ignored.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            players.add(player);
        });
        return players;
    }

    /** The player that plays url. */
    static MediaPlayer playerOf(List<MediaPlayer> players, String url) {
        // The source is built from the same context and Uri form the players receive; get throws
        // NoSuchElementException when no player uses that url.
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url));
        return players.stream().filter(player -> source.equals(shadowOf(player).getDataSource())).findFirst().get();
    }

    static String voice(String name, int millis) {
        String url = "file:///" + name + ".aac?alt=media&Time=" + millis / 1000;
        // MediaInfo's first value is the clip's duration in ms and its second the preparation
        // delay, here none.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(millis, 0));
        return url;
    }

    @Test
    public void eachVoiceRowPausesAndReplaysItsOwnClip() {
        signInAppUser();
        List<MediaPlayer> players = devicePlayers();
        String talk = voice("talk", 7000), song = voice("song", 5000);
        store(countryPath("Saudi Arabia"), event("VOICE", talk, "Talk"));
        store(countryPath("Saudi Arabia"), event("VOICE", song, "Song"));
        ActivityController<EventsHomeActivity> controller = Robolectric.buildActivity(EventsHomeActivity.class).setup();
        idle();
        RecyclerView rows = controller.get().rvHome;
        // Talk's button is kept, and after the second row is shown it is scrolled back into layout
        // before the next tap.
        View playTalk = card(rows, 0).findViewById(R.id.imgAudioPlay);
        tap(playTalk);
        idleFor(200);
        View playSong = card(rows, 1).findViewById(R.id.imgAudioPlay);
        // The song starts while the talk is still playing.
        tap(playSong);
        idleFor(200);
        card(rows, 0);
        tap(playTalk);
        // Tapping the talk's button again pauses only the talk; the song keeps playing.
        assertFalse(playerOf(players, talk).isPlaying());
        assertTrue(playerOf(players, song).isPlaying());

        // The song lasts 5000 ms and has already played 200 ms, so it has ended by now.
        idleFor(5000);
        assertFalse(playerOf(players, song).isPlaying());
        tap(playSong);
        idleFor(200);
        // Tapping an ended clip plays it from the start.
        assertTrue(playerOf(players, song).isPlaying());

        controller.pause().stop().destroy();
        for (MediaPlayer player : players) {
            // Destroying the screen must release every player it made, including the paused one.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void aDeniedReadEndsTheWaitWithTheServicesMessage() {
        // Nobody is signed in, so the database refuses the read.
        HomeActivity home = start(HomeActivity.class);
        // The toast text is the database error's message, and the wait dialog is no longer
        // showing.
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cleared so the next check can only pass on a toast from EventsHomeActivity.
        ShadowToast.reset();
        tap(home.img365);
        start(EventsHomeActivity.class, nextScreen(EventsHomeActivity.class));
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void adminDeletesADaysEventThenReturnsHome() {
        signInAdmin();
        String day = dayKey(Calendar.getInstance());
        store(dayPath("Saudi Arabia", day), event("PHOTO", "", "Expo"));
        String fair = store(dayPath("Saudi Arabia", day), event("PHOTO", "", "Fair"));
        EventsDetailsActivity details = openDay(day);

        // Deletes the first card, Expo; answerYes confirms the prompt.
        tap(card(details.rvHome, 0).findViewById(R.id.imgDelete));
        answerYes();
        // Only Fair's id is left under the day.
        assertEquals(Set.of(fair), ((Map<?, ?>) read("Data/" + day.substring(0, 7) + "/Saudi Arabia/" + day)).keySet());
        // HomeActivity is not opened at once: it follows within the next 3000 ms, and the details
        // screen then finishes.
        assertNull(shadowOf(app).getNextStartedActivity());
        idleFor(3000);
        nextScreen(HomeActivity.class);
        assertTrue(details.isFinishing());
    }

    @Test
    public void adminDeletesACountryEventAndTheListReloads() {
        signInAdmin();
        store(countryPath("Saudi Arabia"), event("PHOTO", "", "Expo"));
        String fair = store(countryPath("Saudi Arabia"), event("PHOTO", "", "Fair"));
        EventsHomeActivity events = start(EventsHomeActivity.class);

        tap(card(events.rvHome, 0).findViewById(R.id.imgDelete));
        // The negative answer cancels, and both events stay listed.
        answer(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, events.rvHome.getAdapter().getItemCount());
        tap(card(events.rvHome, 0).findViewById(R.id.imgDelete));
        answerYes();
        // After confirming, the store holds Fair alone and the list reloads to that one card.
        assertEquals(Set.of(fair), ((Map<?, ?>) read("EventData/Saudi Arabia")).keySet());
        assertEquals(1, events.rvHome.getAdapter().getItemCount());
        assertEquals("Fair", text(card(events.rvHome, 0), R.id.tvEventName));
    }

    @Test
    public void aCardOpensItsVideoAndItsLinkOrSaysSorry() {
        signInAppUser();
        String day = dayKey(Calendar.getInstance());
        store(dayPath("Saudi Arabia", day), event("VIDEO", "file:///clip.mp4?alt=media", "Clip"));
        View card = card(openDay(day).rvHome, 0);

        tap(card.findViewById(R.id.imgVideoPlay));
        // The video button starts a view intent with the event's url as its data.
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Uri.parse("file:///clip.mp4?alt=media"), play.getData());
        tap(card.findViewById(R.id.checkBtn));
        // checkBtn opens the instructor link that event() built from the name.
        assertEquals(Uri.parse("https://example.com/Clip"), shadowOf(app).getNextStartedActivity().getData());

        // From here Robolectric throws ActivityNotFoundException for an intent that no activity
        // resolves, so the thumbnail's start fails and the screen must show its sorry toast.
        shadowOf(app).checkActivities(true);
        tap(card.findViewById(R.id.imgVideoThumb));
        assertEquals(app.getString(R.string.sorry), ShadowToast.getTextOfLatestToast());
    }

    private static int shownColor(ImageDetailsActivity screen) {
        Bitmap shown = ((BitmapDrawable) screen.imgDetails.getDrawable()).getBitmap();
        // Reads the centre pixel of the shown bitmap, which is magenta only once the poster has
        // been decoded and set.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageDetailsShowsTheImageOfItsUrl() throws Exception {
        File file = new File(app.getFilesDir(), "poster.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap poster = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            poster.eraseColor(Color.MAGENTA);
            poster.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The screen gets the image as a file url in the "url" extra.
        Intent intent = new Intent(app, ImageDetailsActivity.class).putExtra("url", Uri.fromFile(file).toString());
        ImageDetailsActivity screen = start(ImageDetailsActivity.class, intent);
        // Glide decodes on its own threads: wait for the image to replace the placeholder.
        for (int i = 0; i < 500 && shownColor(screen) != Color.MAGENTA; i++) {
            // Up to 500 rounds of 20 ms, about 10 s, before the assertion below fails.
            Thread.sleep(20);
            idle();
        }
        assertEquals(Color.MAGENTA, shownColor(screen));
        // The back button finishes the screen.
        tap(screen.findViewById(R.id.imgBack));
        assertTrue(screen.isFinishing());
    }
}
