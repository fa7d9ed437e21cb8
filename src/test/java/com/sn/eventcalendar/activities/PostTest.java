/*
 * Tests UploadPostActivity, where an event is posted with an image, a video or a voice note. The
 * admin reaches it from HomeActivity, with date and country extras, or from EventsHomeActivity,
 * with an "add" extra; fill types the five fields, an attachment is picked, and after imgSend the
 * test reads the stored event and opens the file behind its url.
 * ShadowPausedAsyncTask.overrideExecutor(Runnable::run) runs AsyncTask work inline, while a no-op
 * executor stops the recording counter so the test calls onProgressUpdate itself. For video,
 * ShadowMediaExtractor, ShadowMediaCodec and ShadowMediaMetadataRetriever are set up so
 * MediaController's compression and the thumbnail can run. Refusals cover a blank field, no
 * attachment, a long video, a file with no video track and a failed upload.
 */
package com.sn.eventcalendar.activities;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.sn.eventcalendar.activities.CalendarTest.dayKey;
import static com.sn.eventcalendar.activities.CalendarTest.markedDays;
import static com.sn.eventcalendar.activities.CalendarTest.text;
import static com.sn.eventcalendar.activities.EventsTest.card;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.sn.eventcalendar.R;
import com.sn.eventcalendar.custom.videocompression.MediaController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;

/** The admin posts events with an image, a video or a voice note. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostTest extends AppTest {
    /**
     * The texts match AppTest.event, so fill(upload, "Expo") stores "Hall of Expo" as the
     * location.
     */
    private static void fill(UploadPostActivity upload, String name) {
        type(upload, R.id.edtEventName, name);
        type(upload, R.id.edtDetails, name + " described");
        type(upload, R.id.edtInstructername, "Instructor of " + name);
        type(upload, R.id.edtInstructerLink, "https://example.com/" + name);
        type(upload, R.id.edtEventLocation, "Hall of " + name);
    }

    /** The only event stored at path. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> onlyEvent(String path) {
        // Children under path are keyed by push id, so exactly one child must exist and its value
        // map is returned.
        Map<String, Object> events = (Map<String, Object>) read(path);
        assertEquals(1, events.size());
        return (Map<String, Object>) events.values().iterator().next();
    }

    /** The stored copy that a download URL opens. */
    private static File opened(Object url) {
        // Keeps only the path of the url, so a query such as ?alt=media&Time=12 is dropped and the
        // local file remains.
        return new File(Uri.parse(url.toString()).getPath());
    }

    private File writeFile(String name, byte[] data) throws Exception {
        // Written to the app's external files directory, where the picked files live.
        File file = new File(app.getExternalFilesDir(null), name);
        Files.write(file.toPath(), data);
        return file;
    }

    private File writeImage() throws Exception {
        File file = new File(app.getExternalFilesDir(null), "poster.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40×30 PNG is enough for the preview and upload to decode it.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void pickImage(UploadPostActivity upload, File image) {
        // The image button must start a pick for result with code 200; receiveResult hands back
        // the file's Uri as RESULT_OK.
        tap(upload.findViewById(R.id.imgPicture));
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(200, pick.requestCode);
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
    }

    @Test
    public void adminPostsADatedEventWithAnImage() throws Exception {
        signInAdmin();
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // AsyncTask work runs inline, so posting finishes within the tap.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String day = dayKey(Calendar.getInstance());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        // The home screen's add button carries today's date and the English country name, although
        // the spinner shows the Arabic one.
        tap(home.get().fabAddPost);
        Intent add = nextScreen(UploadPostActivity.class);
        assertEquals(day, add.getStringExtra("date"));
        assertEquals("Saudi Arabia", add.getStringExtra("country"));

        UploadPostActivity upload = start(UploadPostActivity.class, add);
        fill(upload, "Expo");
        pickImage(upload, writeImage());
        // The picked image is previewed in cvImageView.
        assertEquals(View.VISIBLE, upload.cvImageView.getVisibility());
        tap(upload.imgSend);

        assertEquals("Posted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(upload.isFinishing());
        Map<String, Object> stored = onlyEvent("Data/" + day.substring(0, 7) + "/Saudi Arabia/" + day);
        assertEquals("PHOTO", stored.get("typeOF"));
        assertEquals("Expo", stored.get("eventName"));
        assertEquals("Hall of Expo", stored.get("eventLocation"));
        assertEquals(day, stored.get("date"));
        // The uploaded copy behind the stored url decodes as an image.
        assertNotNull(BitmapFactory.decodeFile(opened(stored.get("url")).getPath()));

        // Resuming home reloads its markers, which now include today.
        home.pause().resume();
        idle();
        assertEquals(java.util.Set.of(day), markedDays(home.get()));
    }

    @Test
    public void everyFieldAndAnAttachmentAreNeeded() throws Exception {
        signInAdmin();
        UploadPostActivity upload = start(UploadPostActivity.class, new Intent(app, UploadPostActivity.class)
                .putExtra("date", "2026-12-05").putExtra("country", "Qatar"));
        fill(upload, "Expo");
        // A link of one space fails the link check, so text of blanks only counts as missing.
        type(upload, R.id.edtInstructerLink, " ");
        tap(upload.imgSend);
        assertEquals(app.getString(R.string.validate_instructer_link), ShadowToast.getTextOfLatestToast());
        // With every field filled again but no attachment, the general validation message is
        // shown.
        fill(upload, "Expo");
        tap(upload.imgSend);
        assertEquals(app.getString(R.string.validation), ShadowToast.getTextOfLatestToast());
        // Nothing was written to the Data tree, and the screen stays open.
        assertNull(read("Data"));
        assertFalse(upload.isFinishing());
    }

    @Test
    public void adminPostsACountryEventShownOnReturn() throws Exception {
        signInAdmin();
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<EventsHomeActivity> events = Robolectric.buildActivity(EventsHomeActivity.class).setup();
        idle();
        tap(events.get().fabAddPost);
        Intent add = nextScreen(UploadPostActivity.class);
        // The events list sends "add" as true, and the post goes to EventData/Saudi Arabia.
        assertTrue(add.getBooleanExtra("add", false));

        UploadPostActivity upload = start(UploadPostActivity.class, add);
        fill(upload, "Fair");
        pickImage(upload, writeImage());
        tap(upload.imgSend);
        assertEquals("Fair", onlyEvent("EventData/Saudi Arabia").get("eventName"));

        // Resuming the list reloads it and shows the new event.
        events.pause().resume();
        idle();
        assertEquals("Fair", text(card(events.get().rvHome, 0), R.id.tvEventName));
    }

    /** Plays the device for a picked video: its metadata, tracks and codecs. */
    private File pickVideo(UploadPostActivity upload, long durationMs) throws Exception {
        // Seed 1 makes the 4096 random bytes the same on every run.
        byte[] frames = new byte[4096];
        new Random(1).nextBytes(frames);
        File video = writeFile("clip.mp4", frames);
        // The picked file holds one video track with these frames and one 1000-byte audio track.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()), MediaFormat.createVideoFormat("video/avc", 320, 240), frames);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), new byte[1000]);
        // The decoder gives frames twice the size of its input; the encoder keeps a quarter.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(512, 1024, (in, out) -> {
            while (in.hasRemaining()) {
                byte b = in.get();
                out.put(b).put(b);
            }
        }));
        // The encoder keeps bytes 0, 4, 8 and so on of each input buffer; the index starts again
        // for every call.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1024, 256, (in, out) -> {
            for (int i = 0; in.hasRemaining(); i++) {
                byte b = in.get();
                if (i % 4 == 0) {
                    out.put(b);
                }
            }
        }));
        return pickVideo(upload, video, durationMs);
    }

    /** Picks the video from the gallery; its metadata gives its duration. */
    private File pickVideo(UploadPostActivity upload, File video, long durationMs) {
        // The duration is keyed by the file's Uri, as the screen reads it after the pick.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(video)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        tap(upload.imgVideo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        // The video pick uses request code 2222, and onActivityResult is called directly with the
        // file.
        assertEquals(2222, pick.requestCode);
        upload.onActivityResult(2222, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        return video;
    }

    @Test
    public void adminPostsACompressedVideoWithItsThumbnail() throws Exception {
        signInAdmin();
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        UploadPostActivity upload = start(UploadPostActivity.class, new Intent(app, UploadPostActivity.class)
                .putExtra("date", "2026-12-05").putExtra("country", "Qatar"));
        fill(upload, "Clip");
        File video = pickVideo(upload, 12000);

        // The compressed file is the one that is shown, thumbnailed and uploaded.
        String compressed = MediaController.cachedFile.getPath();
        // 4096 video bytes are decoded to 8192 and encoded to 2048, a quarter, and the 1000 audio
        // bytes are added: 2048 + 1000 = 3048.
        assertEquals(4096 / 2 + 1000, MediaController.cachedFile.length());
        ShadowMediaMetadataRetriever.addMetadata(compressed, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        ShadowMediaMetadataRetriever.addMetadata(compressed, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(compressed, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        // 6000000 µs is 6 s, half of the 12000 ms duration given above.
        ShadowMediaMetadataRetriever.addFrame(compressed, 6000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        idle();
        // After the thumbnail work runs, the play icon shows on the preview.
        assertEquals(View.VISIBLE, upload.imgPlay.getVisibility());
        // A failed upload posts nothing and leaves the post to be sent again.
        File away = new File(compressed + ".away");
        // With the compressed file moved away the upload cannot read it and fails.
        assertTrue(MediaController.cachedFile.renameTo(away));
        tap(upload.imgSend);
        assertEquals(app.getString(R.string.upload_failed), ShadowToast.getTextOfLatestToast());
        // The failure shows upload_failed, closes the wait dialog and stores nothing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(read("Data"));
        // The file is put back, and the same post is sent again.
        assertTrue(away.renameTo(MediaController.cachedFile));
        tap(upload.imgSend);

        Map<String, Object> stored = onlyEvent("Data/2026-12/Qatar/2026-12-05");
        assertEquals("VIDEO", stored.get("typeOF"));
        // The uploaded bytes are exactly the compressed file's.
        assertArrayEquals(Files.readAllBytes(MediaController.cachedFile.toPath()), Files.readAllBytes(opened(stored.get("url")).toPath()));
        // The thumbnail has the 240-pixel height of the frame registered above.
        assertEquals(240, BitmapFactory.decodeFile(opened(stored.get("thumbImage")).getPath()).getHeight());
        // The picked original is left in place.
        assertTrue(video.exists());
    }

    @Test
    public void aVideoOverThirtySecondsIsRefused() throws Exception {
        signInAdmin();
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        UploadPostActivity upload = start(UploadPostActivity.class, new Intent(app, UploadPostActivity.class)
                .putExtra("date", "2026-12-05").putExtra("country", "Qatar"));
        // Cleared so the null check below shows that no compression was started.
        MediaController.cachedFile = null;
        // 31000 ms is over 30 s, so the video is refused with please_select_video.
        pickVideo(upload, 31000);
        idle();
        assertEquals(app.getString(R.string.please_select_video), ShadowToast.getTextOfLatestToast());
        assertNull(MediaController.cachedFile);

        // A short file that has no video track can't be compressed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // 64 zero bytes with no tracks registered for that path.
        pickVideo(upload, writeFile("voice.mp4", new byte[64]), 12000);
        idle();
        assertEquals(app.getString(R.string.sorry), ShadowToast.getTextOfLatestToast());
        // The failure shows the sorry toast and closes the wait dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void adminRecordsPlaysAndPostsAVoiceNote() throws Exception {
        signInAdmin();
        shadowOf(app).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        // The test ticks the recording's counter itself.
        ShadowPausedAsyncTask.overrideExecutor(command -> { });
        UploadPostActivity upload = start(UploadPostActivity.class, new Intent(app, UploadPostActivity.class)
                .putExtra("date", "2026-12-05").putExtra("country", "Qatar"));
        fill(upload, "Talk");
        // imgAudio opens the recording panel, relProgress.
        tap(upload.imgAudio);
        assertEquals(View.VISIBLE, upload.relProgress.getVisibility());
        // linRecord starts the MediaRecorder; tapping it again stops it and sets mediaRecorder to
        // null.
        tap(upload.findViewById(R.id.linRecord));
        ShadowMediaRecorder recorder = shadowOf(upload.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        // The microphone's part: what it recorded, and the counter's 12th second.
        File note = new File(recorder.getOutputPath());
        Files.write(note.toPath(), new byte[2048]);
        // 11500 ms counted leads to the &Time=12 suffix checked at the end.
        upload.timeCounterTask.onProgressUpdate(11500L);
        tap(upload.findViewById(R.id.linRecord));
        assertNull(upload.mediaRecorder);

        // Playback of the recorded file by path gets a 12000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(note.getPath())), new ShadowMediaPlayer.MediaInfo(12000, 0));
        tap(upload.findViewById(R.id.linPlay));
        idleFor(200);
        assertTrue(upload.mpA.isPlaying());
        idleFor(12000);
        // After playing through, the timer shows the full "12 Sec".
        assertEquals("12 Sec", upload.tvTimer.getText().toString());

        // linUpload keeps the note as the attachment and hides the panel.
        tap(upload.findViewById(R.id.linUpload));
        assertEquals(View.GONE, upload.relProgress.getVisibility());
        tap(upload.imgSend);
        Map<String, Object> stored = onlyEvent("Data/2026-12/Qatar/2026-12-05");
        assertEquals("VOICE", stored.get("typeOF"));
        String url = stored.get("url").toString();
        // The failure message is the url itself.
        assertTrue(url, url.endsWith("&Time=12"));
        // The stored file is the 2048 bytes written as the recording.
        assertEquals(2048, opened(url).length());
    }

    @Test
    public void recordingStopsItselfAtThirtySeconds() {
        shadowOf(app).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        // The test ticks the recording's counter itself.
        ShadowPausedAsyncTask.overrideExecutor(command -> { });
        UploadPostActivity upload = start(UploadPostActivity.class, new Intent(app, UploadPostActivity.class)
                .putExtra("date", "2026-12-05").putExtra("country", "Qatar"));
        tap(upload.imgAudio);
        tap(upload.findViewById(R.id.linRecord));
        // No sign-in is needed here; at 29100 ms counted the recording stops itself.
        upload.timeCounterTask.onProgressUpdate(29100L);
        assertNull(upload.mediaRecorder);
        // The recorder is released and the timer reads "30 Sec".
        assertEquals("30 Sec", upload.tvTimer.getText().toString());
    }
}
