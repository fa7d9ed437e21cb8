/*
 * Collects an event's text fields and one media attachment, then stores them as an EventDetails
 * record in Firebase Realtime Database. The attachment is a photo picked and optionally cropped, a
 * voice note recorded here, or a video captured or picked and then compressed. The fields
 * selectedImageUri, AudioSavePathInDevice and videoFilePath carry the attachment between steps:
 * setImageWithResponse shows or clears its preview, and onClickSend starts the matching upload
 * through MyApplication. Each upload reports back through a CallbackFireBaseUrl method, which
 * stores the URL and either uploads the next piece or calls callToPostRequest. callFireBase pushes
 * the record under mFirebaseRef, the node that onCreate picks from the intent extras.
 */
package com.sn.eventcalendar.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.sn.eventcalendar.Base_Activity;
import com.sn.eventcalendar.R;
import com.sn.eventcalendar.app.MyApplication;
import com.sn.eventcalendar.constant.Constant;
import com.sn.eventcalendar.custom.SnEditText;
import com.sn.eventcalendar.custom.SnTextView;
import com.sn.eventcalendar.custom.videocompression.MediaController;
import com.sn.eventcalendar.objects.CallbackFireBaseUrl;
import com.sn.eventcalendar.objects.EventDetails;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity passes itself as the callback to every MyApplication upload helper, so all four URL
 * methods below land here, and a null URL in any of them ends the post through uploadFailed.
 */
public class UploadPostActivity extends Base_Activity implements CallbackFireBaseUrl {
    @BindView(R.id.tvTitle)
    SnTextView tvTitle;
    @BindView(R.id.linHeader)
    LinearLayout linHeader;

    /**
     * A new player is created on each tap of the play button; the prepared listener, completion
     * listener and progress runnable all read this field.
     */
    MediaPlayer mpA;
    /**
     * Set to the prepared player in onPrepared, so it refers to the instance that actually started
     * playing.
     */
    MediaPlayer mpGA;

    /**
     * Playback position and total duration in milliseconds, refreshed by the progress runnable
     * every 100 ms while a voice note plays.
     */
    int timeElapsedA;
    int finalTimeA;
    @BindView(R.id.relProgress)
    RelativeLayout relProgress;
    @BindView(R.id.tvCounter)
    SnTextView tvCounter;
    @BindView(R.id.tvTimer)
    SnTextView tvTimer;
    @BindView(R.id.imgVideo)
    ImageView imgVideo;
    @BindView(R.id.imgAudio)
    ImageView imgAudio;
    @BindView(R.id.audioSeekBar)
    SeekBar audioSeekBar;
    @BindView(R.id.linBottom)
    LinearLayout linBottom;
    @BindView(R.id.imgPlay)
    ImageView imgPlay;
    @BindView(R.id.imgPicture)
    ImageView imgPicture;
    @BindView(R.id.cvImageView)
    CardView cvImageView;
    @BindView(R.id.imgClear)
    ImageView imgClear;
    @BindView(R.id.imgSend)
    ImageView imgSend;
    @BindView(R.id.imgBackground)
    ImageView imgBackground;
    @BindView(R.id.edtDetails)
    SnEditText edtDetails;

    @BindView(R.id.imgAudioRecordDisable)
    ImageView imgAudioRecordDisable;
    @BindView(R.id.imgAudioPlayDisable)
    ImageView imgAudioPlayDisable;
    @BindView(R.id.imgAudioSendDisable)
    ImageView imgAudioSendDisable;

    @BindView(R.id.edtEventName)
    SnEditText edtEventName;
    @BindView(R.id.edtInstructername)
    SnEditText edtInstructername;
    @BindView(R.id.edtInstructerLink)
    SnEditText edtInstructerLink;
    @BindView(R.id.edtEventLocation)
    SnEditText edtEventLocation;


    /**
     * Node chosen once in onCreate; callFireBase pushes each new record as a child of it.
     */
    private DatabaseReference mFirebaseRef;
    boolean isFieldRequiredToVisibleButton = false;
    MediaRecorder mediaRecorder;
    /**
     * True from onPrepared until the note finishes or is paused.
     */
    boolean isPlayingA = false;
    /**
     * Zero-based second of the latest recording-timer tick; the screen and the posted audio URL
     * both add one. For example, a tick at 12,400 ms elapsed stores 12 here, shows "13 Sec" and
     * later posts "&Time=13".
     */
    public int stopSeconds;
    /**
     * Set by onClickAudio and on every timer tick, cleared by stopRecord; onClickAudio reads it to
     * decide whether a tap starts or stops recording.
     */
    boolean isRecodingAudio = false;
    /**
     * An AsyncTask can run only once, so startRecord replaces this with a fresh task before each
     * recording; the instance built in onCreate is not executed.
     */
    TimeCounterTask timeCounterTask;
    /**
     * Attachment kinds passed to setImageWithResponse and to callToPostRequest and callFireBase.
     */
    public static final int TYPE_CLEAR = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;

    /**
     * Maximum of the seek bar while recording; startRecord resets it to totalSecondForAudioVideo.
     */
    int totalAudioTime = 30;
    /**
     * Request codes that route results in onRequestPermissionsResult: RequestPermissionCode opens
     * the recorder panel and RequestPermissionCodeForVideo opens the video dialog.
     */
    public static final int RequestPermissionCode = 1;
    public static final int RequestPermissionCodeForVideo = 2;
    public static final int RequestPermissionCodeForLocation = 3;

    /**
     * Filesystem path of the chosen video; after compression it points at the compressed file.
     * Null or empty means no video, and onClickSend checks this before the image and the voice
     * note.
     */
    String videoFilePath = null;
    /**
     * "yes" when the camera captured the video here and "no" when it was picked from the gallery;
     * VideoCompressor deletes the source file only for "yes".
     */
    String shouldDeleteOriginalFile = "";

    /**
     * Output target handed to the camera app: a FileProvider content URI on Android N and later,
     * otherwise a file URI.
     */
    private Uri videoFileUri;
    /**
     * Both are read from the launching intent; they build the database path and are copied into
     * the stored record.
     */
    String date, country;
    /**
     * Comes from the "add" extra; true stores the record under EventData/country, false under
     * Data/yearMonth/country/date.
     */
    boolean isForAdd = false;
    /**
     * Download URLs delivered by the upload callbacks and read by callFireBase.
     */
    String photoUrl, audioUrl, videoUrl, videoThumburl;
    /**
     * createVideoFile sets this to "file:" plus the absolute path, so Uri.parse yields a
     * file-scheme URI that getFilePath turns straight back into a path.
     */
    String mCurrentVideoPath;
    /**
     * Image chosen through CropImage, from either the picker or the crop screen; null means no
     * image.
     */
    Uri selectedImageUri;
    /**
     * Request codes passed to the base-class camera and storage permission requests in
     * takePicture.
     */
    public int STORAGE_PERMISSION_CODE = 24, CAMERA_PERMISSION_CODE = 23;
    /**
     * Mini-kind thumbnail of the current video, shown in the preview.
     */
    Bitmap thumbOfVideo;

    /**
     * Shared 30-second limit: the camera's EXTRA_DURATION_LIMIT, the longest accepted video and
     * the point where recording stops by itself.
     */
    int totalSecondForAudioVideo=30;


    /**
     * Every text field must pass validation before anything is uploaded. A chosen video wins over
     * a chosen image, an image over an attached voice note, and only one media item is ever sent
     * per post.
     */
    @OnClick(R.id.imgSend)
    public void onClickSend(View view) {
        // The && chain is evaluated left to right and stops at the first field that fails, so
        // later fields are not checked until the earlier ones pass.
        if (isEditTextValid(edtDetails, getString(R.string.validation_description)) && isEditTextValid(edtEventName, getString(R.string.validate_event_name))
                && isEditTextValid(edtDetails, getString(R.string.validation_description))
                && isEditTextValid(edtInstructername, getString(R.string.validate_instructer_name))
                && isEditTextValid(edtInstructerLink, getString(R.string.validate_instructer_link))
                && isEditTextValid(edtEventLocation, getString(R.string.validate_event_location))) {
            // A cleared attachment leaves the voice note's path empty.
            boolean isAudioAttached = AudioSavePathInDevice != null && AudioSavePathInDevice.length() > 0;
            if (videoFilePath != null && videoFilePath.length() > 0) {
                // The progress dialog stays up through compression and upload; a failure path or
                // callFireBase's completion listener dismisses it.
                showDialog();
                uploadVideoToFireBaseFromSelected();
            } else if (selectedImageUri != null) {
                showDialog();
                uploadImageToFireBaseFromSelected();
            } else if (isAudioAttached) {
                showDialog();
                uploadAudioToFireBaseFromSelected();
            }
            // This toast appears only when neither a video path, an image nor a voice note is set.
            if (videoFilePath == null && selectedImageUri == null && !isAudioAttached) {
                setToast(getString(R.string.validation));
            }
        }
    }

    /**
     * Compression runs in an AsyncTask so decoding and encoding the bitmap stay off the main
     * thread; the URL arrives later in onImageUploadedURLReceived.
     */
    public void uploadImageToFireBaseFromSelected() {
        AsychTaskToCompressimage asychTaskToCompressimage = new AsychTaskToCompressimage();
        asychTaskToCompressimage.execute();

    }


    /**
     * onPreExecute derives the upload file name on the main thread. doInBackground decodes and
     * re-encodes the image. onPostExecute passes the bytes to MyApplication's image upload, with
     * this activity as the callback.
     */
    public class AsychTaskToCompressimage extends AsyncTask<Void, Void, Void> {
        String path, imagename;
        /**
         * Stays null when decoding or encoding throws, and onPostExecute reports that as failure.
         */
        byte[] byteArray;

        String[] name;

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An image that could not be decoded is not uploaded.
            if (byteArray == null) {
                dismissDialog();
                setToast(getString(R.string.sorry));
                return;
            }
            MyApplication.getInstance().firebaseImageUploadSetup(imagename, byteArray, UploadPostActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            path = selectedImageUri.toString();
            if (!path.contains("file"))
                path = "file://" + path;
            name = path.split("/");
            imagename = name[name.length - 1];


        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Loads the full-size bitmap through the content resolver, so both file and
                // content URIs work.
                Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Bitmap.compress ignores the quality argument for lossless PNG, so the 10 does
                // not shrink the output; the bytes are a full PNG encoding.
                imageBitmap.compress(Bitmap.CompressFormat.PNG, 10, stream);
                byteArray = stream.toByteArray();


            } catch (Exception e) {
                // The exception is only printed, and byteArray then stays null.
                System.out.print(e);

            }

            return null;
        }
    }


    /**
     * The upload name is the last path segment of the recording, e.g. ".../folder/abc.aac" gives
     * "abc.aac". The local file goes up as a file URI, and the URL returns through
     * onAudioUploadedURLReceived.
     */
    public void uploadAudioToFireBaseFromSelected() {
        String[] name = AudioSavePathInDevice.split("/");
        String imagename = name[name.length - 1];
        MyApplication.getInstance().firebaseAudioUploadSetup(imagename, Uri.fromFile(new File(AudioSavePathInDevice)), this);
    }

    /**
     * Uses the same naming rule for the compressed video; the URL comes back through
     * onVideoUploadedURLReceived, which then uploads the thumbnail.
     */
    public void uploadVideoToFireBaseFromSelected() {
        String[] name = videoFilePath.split("/");
        String imagename = name[name.length - 1];
        MyApplication.getInstance().firebaseVideoUploadSetup(imagename, Uri.fromFile(new File(videoFilePath)), this);

    }

    /**
     * Closes the recording panel and shows the voice note as the attachment preview; with no
     * recording yet it only shows a toast.
     */
    @OnClick(R.id.imgUpload)
    public void onClickUpload(View view) {
        if (AudioSavePathInDevice == null) {
            showToast(getString(R.string.noaudiofilefound));
            return;
        }
        relProgress.setVisibility(View.GONE);
        setImageWithResponse(TYPE_AUDIO);
    }

    /**
     * Null before the first recording, a new .aac path after MediaRecorderReady, and an empty
     * string after the attachment is cleared; onClickSend treats both null and empty as no voice
     * note.
     */
    String AudioSavePathInDevice = null;
    MediaPlayer mpG;

    /**
     * While recording, overlays cover the play and send buttons. bringToFront puts them above the
     * real buttons, and their empty click handlers take the taps; false hides only those two
     * overlays.
     */
    public void enableDisablebtn(boolean isVisible) {
        if (isVisible) {
            imgAudioPlayDisable.setVisibility(View.VISIBLE);
            imgAudioPlayDisable.bringToFront();

            imgAudioSendDisable.setVisibility(View.VISIBLE);
            imgAudioSendDisable.bringToFront();
        } else {
            imgAudioPlayDisable.setVisibility(View.GONE);
            imgAudioSendDisable.setVisibility(View.GONE);
        }

    }

    /**
     * During playback the overlays cover the record and send buttons; false hides all three
     * overlays, including the play overlay shown in onPrepared.
     */
    public void playEnableDisablebtn(boolean isVisible) {
        if (isVisible) {
            imgAudioRecordDisable.setVisibility(View.VISIBLE);
            imgAudioRecordDisable.bringToFront();

            imgAudioSendDisable.setVisibility(View.VISIBLE);
            imgAudioSendDisable.bringToFront();
        } else {
            imgAudioPlayDisable.setVisibility(View.GONE);
            imgAudioSendDisable.setVisibility(View.GONE);
            imgAudioRecordDisable.setVisibility(View.GONE);
        }

    }

    /**
     * Plays the recorded note with a new MediaPlayer. Setup is deferred 100 ms and preparation is
     * asynchronous. onPrepared starts playback and the progress runnable, and onCompletion
     * releases the player and puts the recorded length back on the timer.
     */
    @OnClick(R.id.imgPlay)
    public void onClickPlay(View view) {
        if (AudioSavePathInDevice == null) {
            showToast(getString(R.string.noaudiofilefound));
        }

        // Created on the main thread, so the progress runnable updates views on that thread.
        final Handler durationHandler = new Handler();
        mpA = new MediaPlayer();
        final Runnable runnableAudio = new Runnable() {
            @Override
            public void run() {
                // The seek bar switches to millisecond units during playback, since its max and
                // progress both come from the player.
                audioSeekBar.setMax(mpA.getDuration());

                timeElapsedA = mpA.getCurrentPosition();
                audioSeekBar.setProgress(timeElapsedA);
                finalTimeA = mpA.getDuration();
                long remaining = finalTimeA - timeElapsedA;

                // seconds left within the current minute, shown 1-based
                long val = TimeUnit.MILLISECONDS.toSeconds(remaining)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remaining));
                // For example, 12,345 ms left gives 12, then 13 and "13 Sec"; 500 ms left gives 0,
                // then 1 and "01 Sec".
                val = val + 1;
                String timerStr;
                if (val < 10) {
                    timerStr = "0" + val + " Sec";
                } else {
                    timerStr = val + " Sec";
                }

                tvTimer.setText(timerStr);
                // Reposts itself every 100 ms until onCompletion removes it.
                durationHandler.postDelayed(this, 100);
            }
        };

        if (isPlayingA && !mpA.isPlaying()) {
            if (mpA != null) {
                mpGA.pause();
            }
        }
        if (mpA.isPlaying()) {

            if (mpA != null) {
                mpA.pause();
                isPlayingA = false;
                return;
            }
        }
        if (!mpA.isPlaying()) {
            if (mpA != null) {
                // The dialog covers preparation; onPrepared or a setup exception dismisses it.
                showDialog();

                // The runnable executes after this method returns, so the prepared and completion
                // listeners below are already attached when prepareAsync is called.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try {
                            mpA.setDataSource(getApplicationContext(), Uri.parse(AudioSavePathInDevice));
                            mpA.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // Returns at once; onPrepared fires when the player is ready.
                            mpA.prepareAsync();
                        }  catch (Exception e) {
                            e.printStackTrace(); dismissDialog();
                        }
                    }
                }, 100);






                mpA.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        playEnableDisablebtn(true);
                        // Keeps the prepared instance so it can be paused later through this
                        // field.
                        mpGA = mediaPlayer;
                        isPlayingA = true;
                        mediaPlayer.start();
                        dismissDialog();
                        // The play overlay now covers the play button, so further taps reach its
                        // empty handler while the note plays.
                        imgAudioPlayDisable.setVisibility(View.VISIBLE);
                        imgAudioPlayDisable.bringToFront();
                        durationHandler.postDelayed(runnableAudio, 100);
                    }
                });

                mpA.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        dismissDialog();
                        playEnableDisablebtn(false);
                        // The player is released after completion, so the next tap must set the
                        // data source again. onClickPlay does this with a fresh MediaPlayer each time.
                        mediaPlayer.seekTo(0);
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();

                        imgAudioPlayDisable.setVisibility(View.GONE);
                        isPlayingA = false;
                        String strMinutes = "";
                        String timeToDisplay = "";
                        // Shows the recorded length, not the playback length: stopSeconds 12 gives
                        // "13 Sec". strMinutes stays empty, so no minutes part appears.
                        String strSeconds = String.valueOf(stopSeconds + 1);
                        if ((stopSeconds + 1) < 10) {
                            strSeconds = "0" + strSeconds;
                        }
                        durationHandler.removeCallbacks(runnableAudio);

                        // Returns the seek bar to second units, with the recorded length as
                        // maximum, matching the scale stopRecord leaves.
                        audioSeekBar.setMax(stopSeconds);


                        timeToDisplay = strMinutes + strSeconds + " Sec";
                        tvTimer.setText(timeToDisplay);
                        audioSeekBar.setProgress(0);
                    }
                });

            }
        }

    }

    /**
     * With both storage and record permission, opens the recording panel at zero. Otherwise it
     * asks, and onRequestPermissionsResult opens the panel once both are granted.
     */
    @OnClick(R.id.imgAudio)
    public void onClickImgAudio(View v) {
        if (checkPermission()) {
            audioSeekBar.setProgress(0);
            tvTimer.setText("00 Sec");
            relProgress.setVisibility(View.VISIBLE);
            relProgress.bringToFront();
        } else {
            requestPermission();
        }
    }

    /**
     * Tapping the panel asks for confirmation: "yes" hides the panel and stops the recorder, and
     * "no" leaves recording running.
     */
    @OnClick(R.id.relProgress)
    public void onClickRelProgress(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(UploadPostActivity.this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.wouldyouliketostopaudio)).setCancelable(
                false).setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {

                        relProgress.setVisibility(View.GONE);
                        stopRecord();

                    }
                })
                .setNegativeButton(getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * These empty handlers on the disable overlays consume taps, so the covered buttons beneath do
     * not react.
     */
    @OnClick(R.id.imgAudioSendDisable)
    public void onClickimgAudioSendDisable(View view) {

    }

    @OnClick(R.id.imgAudioRecordDisable)
    public void onClickimgAudioRecordDisable(View view) {

    }

    @OnClick(R.id.imgAudioPlayDisable)
    public void onClickimgAudioPlayDisable(View view) {

    }


    /**
     * One button toggles recording, and isRecodingAudio decides whether this tap starts or stops
     * it.
     */
    @OnClick(R.id.imgAudio1)
    public void onClickAudio(View v) {
        if (isRecodingAudio) {
            isRecodingAudio = false;
            stopRecord();
        } else {
            isRecodingAudio = true;
            startRecord();
            enableDisablebtn(true);
        }

    }

    /**
     * Shows the count followed by "|140", e.g. 25 gives "25|140".
     */
    public void setCounter(int count) {
        tvCounter.setText(count + "|140");
    }

    @OnClick(R.id.imgBack)
    public void onClick(View view) {
        finish();
    }

    /**
     * Binds views, picks the database node from the intent extras, hides the action bar and makes
     * the seek bar display-only.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadpost);
        ButterKnife.bind(this);
        linHeader.setVisibility(View.VISIBLE);

        date = getIntent().getStringExtra("date");
        country = getIntent().getStringExtra("country");
        FirebaseDatabase mRootRef = FirebaseDatabase.getInstance();
        String yearMonth = "";
        try {
            // The first seven characters of date form the month level of the path. A null or
            // shorter date throws here; the exception is printed and yearMonth stays empty.
            yearMonth = date.substring(0, 7);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getIntent().getExtras() != null) {
            isForAdd = getIntent().getBooleanExtra("add", false);
            String title = getIntent().getStringExtra("title");
            // A non-empty title fills and hides the event-name field, so that field passes
            // validation without user input.
            if (title != null && title.length() > 0) {
                tvTitle.setText(title);
                edtEventName.setText(title);
                edtEventName.setVisibility(View.GONE);
            }
        }
        // Add mode keys records by country only, while the default mode nests them under month,
        // country and day.
        if (isForAdd)
            mFirebaseRef = mRootRef.getReference("EventData").child(country);
        else
            mFirebaseRef = mRootRef.getReference("Data").child(yearMonth).child(country).child(date);
        // Overwrites any intent title set above, so the title survives only inside edtEventName.
        tvTitle.setText(getString(R.string.upload_post));
        getSupportActionBar().hide();
        deleteFiles();
        createFolder();
        showSendButton(true);

        relProgress.setVisibility(View.GONE);
        relProgress.bringToFront();
        // The initial maximum is 30 seconds, matching the unit of the recording counter.
        audioSeekBar.setMax(totalAudioTime);

        audioSeekBar.setClickable(false);
        //view OnclickListiner
        audioSeekBar.setOnClickListener(null);
        // view Touch Listiner
        audioSeekBar.setOnTouchListener(null);

        // Returning true consumes every touch, so the bar only shows progress and cannot be
        // dragged.
        audioSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        timeCounterTask = new TimeCounterTask();


    }


    /**
     * Converts a content or document URI into a filesystem path for compression and thumbnails. An
     * external-storage id "primary:DCIM/a.mp4" becomes the storage root plus "/DCIM/a.mp4". A
     * media id "video:17" becomes a query of the video table with _id 17, and a downloads id is
     * appended to the public downloads URI and queried. Returns null when the query finds no row
     * or fails, or for any other scheme.
     */
    public static String getFilePath(Context context, Uri uri) throws URISyntaxException {
        String selection = null;
        String[] selectionArgs = null;
        // Uri is different in versions after KITKAT (Android 4.4)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // split[1] is the path relative to the storage root; the volume name in split[0]
                // is not checked.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // A non-numeric id makes Long.valueOf throw NumberFormatException out of this
                // method.
                uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
            } else if (isMediaDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // The media id goes in as a bound selection argument against the _id column of the
                // chosen table.
                selection = "_id=?";
                selectionArgs = new String[]{
                        split[1]
                };
            }
        }
        // Document URIs rewritten above and plain content URIs both end up here; the DATA column
        // holds the stored file path.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    MediaStore.Images.Media.DATA
            };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
                // A null cursor or a missing column throws into the catch below, which prints it,
                // so the method falls through to return null.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // File URIs already carry the path.
            return uri.getPath();
        }
        return null;
    }

    /**
     * These three checks recognize each document provider only by its authority string.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }


    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }


    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Opens url through the base class's startOpenWebPage.
     */
    public void callBrowser(String url, String text) {
        startOpenWebPage(url);

    }


    /**
     * The only call that hides send is in the TYPE_CLEAR case.
     */
    public void showSendButton(boolean isVisible) {
        if (isVisible) {
            imgSend.setVisibility(View.VISIBLE);
        } else {
            imgSend.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Stops mpG if it is playing when the activity leaves the screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mpG != null && mpG.isPlaying()) {
            mpG.stop();
        }
    }

    public void uploadAudioToFireBase() {
        String[] name = AudioSavePathInDevice.split("/");
        String imagename = name[name.length - 1];


    }

    /**
     * Called after compression succeeds: it hides the dialog and shows the video preview. The
     * video itself is uploaded only when the user taps send.
     */
    public void uploadVideoToFireBase() {
        dismissDialog();
        setImageWithResponse(TYPE_VIDEO);
    }

    /**
     * Extracts a mini thumbnail from the current videoFilePath, encodes it as JPEG at quality 40
     * and uploads it under a random name. The URL arrives in onVideoThumbnailUploadedURLReceived,
     * which posts the record.
     */
    public void uploadVideoImageToFireBase() {
        Bitmap bm = ThumbnailUtils.createVideoThumbnail(videoFilePath, MediaStore.Video.Thumbnails.MINI_KIND);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        byte[] byteArrayFile = baos.toByteArray();
        String path = createRandomFileName() + ".png";
        MyApplication.getInstance().firebaseVideoThumbUploadSetup(path, byteArrayFile, this);
    }


    /**
     * Progress is not shown; the dialog stays until a URL callback arrives.
     */
    @Override
    public void progressOnUpload(int uploadedPercentage) {

    }

    /**
     * Storage is requested first and recording second, the order onRequestPermissionsResult reads
     * from grantResults.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO},
                RequestPermissionCode);
    }

    /**
     * Same order rule: storage at index 0 and camera at index 1.
     */
    private void requestVideoCodePermission() {
        ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA},
                RequestPermissionCodeForVideo);
    }


    /**
     * Offers capture or gallery pick. Item 0 starts the camera with request code 222, and any
     * other item opens a video picker with 2222; onActivityResult handles both.
     */
    public void startVideo() {
        String[] bottomSheetArray = getResources().getStringArray(R.array.video);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Video");
        builder.setItems(bottomSheetArray, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    // The directory must exist before createVideoFile runs, because
                    // File.createTempFile throws IOException for a missing directory.
                    File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/eventcalendar/video/");
                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs();
                    }

                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, totalSecondForAudioVideo);
                    // From Android N, handing a file URI to another app throws
                    // FileUriExposedException. A FileProvider content URI is used instead, and the
                    // grant flags let the camera app write to it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            videoFileUri = FileProvider.getUriForFile(getApplicationContext(), "com.sn.eventcalendar.fileprovider", createVideoFile());
                        } catch (Exception e) {
                        }
                    } else {
                        videoFileUri = getOutputMediaFileUri(2);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, videoFileUri);
                    startActivityForResult(intent, 222);

                } else {
                    Intent intentGallerys = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intentGallerys.setType("video/*");
                    startActivityForResult(Intent.createChooser(intentGallerys, "Select File"), 2222);
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Create a file Uri for saving an image or video
     */
    public static Uri getOutputMediaFileUri(int type) {
        // Type 1 is an image file and type 2 a video file. On Android N and later the file is
        // wrapped in a FileProvider URI, otherwise in a file URI; this class calls it only with 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(mContext, "com.sn.eventcalendar.fileprovider",
                    getOutputMediaFile(type));
        } else {
            return Uri.fromFile(getOutputMediaFile(type));
        }
    }

    /**
     * Create a File for saving an image (type 1) or video (type 2)
     */
    private static File getOutputMediaFile(int type) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = null;
        if (type == 1) {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "/eventcalendar/image/");
        } else {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "/eventcalendar/video/");
        }


        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
            mediaStorageDir.mkdir();
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // Names follow VID_yyyyMMdd_HHmmss.mp4 or IMG_yyyyMMdd_HHmmss.png, so two files made
        // within the same second get the same name. Null is returned when the directory cannot be
        // created or the type is neither 1 nor 2.
        File mediaFile;
        if (type == 2) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        } else if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".png");
        } else {
            return null;
        }

        return mediaFile;
    }


    /**
     * Checks camera permission, then read-storage permission, and only then opens CropImage's
     * picker; the chosen URI arrives in onActivityResult under PICK_IMAGE_CHOOSER_REQUEST_CODE.
     */
    @OnClick(R.id.imgPicture)
    public void takePicture(View view) {

        if (isCameraAllowed(this)) {
            if (isReadStorageAllowed(this)) {
                CropImage.startPickImageActivity(this);
            } else {
                //If the app has not the permission then asking for the permission
                requestStoragePermission(this, STORAGE_PERMISSION_CODE);
            }

        } else {
            requestCameraPermission(this, CAMERA_PERMISSION_CODE);

        }
    }


    /**
     * Drops every attachment and hides send until a new one is chosen.
     */
    @OnClick(R.id.imgClear)
    public void imageClear(View view) {

        setImageWithResponse(TYPE_CLEAR);

    }

    /**
     * Needs storage and camera permission; when they are granted through the request,
     * onRequestPermissionsResult opens the same dialog.
     */
    @OnClick(R.id.imgVideo)
    public void startRecording(View v) {
        if (checkVideoPermission()) {
            startVideo();
        } else {
            requestVideoCodePermission();
        }

    }


    private void requestCameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

        }

        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);
    }


    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    /**
     * createTempFile inserts random characters between prefix and suffix, so captures within the
     * same second still get distinct names; the directory must already exist.
     */
    public File createVideoFile() throws IOException {
        // Create a video file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "TEMP_" + timeStamp + "_";
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "/eventcalendar/video/");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".mp4",         /* suffix */
                mediaStorageDir      /* directory */
        );

        // Save a file: path, read back in onActivityResult
        mCurrentVideoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {

    }

    /**
     * This registration is paired with the unregister in onPause.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * doInBackground publishes the elapsed milliseconds once a second. cancel(true) interrupts the
     * sleep, the InterruptedException breaks the loop and the task ends. Each value is handled on
     * the main thread in onProgressUpdate.
     */
    public class TimeCounterTask extends AsyncTask<TimeCounter, Long, Void> {
        @Override
        protected Void doInBackground(TimeCounter... params) {
            TimeCounter timeCounter = params[0];
            do {
                publishProgress(timeCounter.countTime());
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    break;
                }
            } while (true);
            return null;
        }

        /**
         * Whole seconds modulo 60 drive the display and the seek bar. At 29,100 ms elapsed,
         * seconds is 29 and the timer shows "30 Sec", which equals the 30-second limit, so the
         * task cancels itself and stopRecord ends the recording.
         */
        @Override
        protected void onProgressUpdate(Long... values) {
            super.onProgressUpdate(values);
            isRecodingAudio = true;
            long timeinmilisec = values[0];
            long timeinSec = timeinmilisec / 1000;
            int minutes = (int) (timeinSec / 60);
            int seconds = (int) (timeinSec % 60);
            String strMinutes = String.valueOf(minutes);
            if (minutes < 10)
                strMinutes = "0" + minutes;
            String timeToDisplay = "";
            String strSeconds = String.valueOf(seconds + 1);
            if ((seconds + 1) < 10) {
                strSeconds = "0" + strSeconds;
            }
            // Kept for playback and for the Time value of the posted audio URL.
            stopSeconds = seconds;
            audioSeekBar.setProgress(seconds);
            timeToDisplay = strSeconds + " Sec";

            tvTimer.setText(timeToDisplay);

            if ((seconds + 1) == totalSecondForAudioVideo) {
                timeCounterTask.cancel(true);
                stopRecord();
            }
        }
    }


    /**
     * Measures wall-clock milliseconds since construction; startRecord builds a new one per
     * recording, so each count starts at zero.
     */
    public static class TimeCounter {
        private long startTime;

        public TimeCounter() {
            startTime = new Date().getTime();
        }

        public long countTime() {
            return new Date().getTime() - startTime;
        }
    }

    /**
     * Request 222 is the camera capture and 2222 the gallery pick from startVideo; both resolve a
     * file path, check the length and compress. The CropImage codes set the image attachment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 222) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Uri videoURI = null;
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // On Android N and later the camera wrote to the FileProvider URI, so
                            // the file-scheme path saved by createVideoFile is parsed instead.
                            videoURI = Uri.parse(mCurrentVideoPath);
                        } else {
                            videoURI = videoFileUri;
                        }
                        videoFilePath = getFilePath(UploadPostActivity.this, videoURI);

                        // Duration is truncated to whole seconds: 30,900 ms gives 30 and is
                        // accepted, while 31,000 ms gives 31 and is rejected.
                        int duration = getVideoDuration(videoURI);//30

                        System.out.println("size of video===" + duration + "--------");
                        int maxDurationAllowed = totalSecondForAudioVideo;//30

                        if (duration <= maxDurationAllowed) {
                            shouldDeleteOriginalFile = "yes";//delete the captured original after compression
                            VideoCompressor videoCompressor = new VideoCompressor();
                            videoCompressor.execute();

                        } else {
                            setToast(getString(R.string.please_select_video));
                        }

                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }


                    System.out.println("captured video uri" + videoURI + " abcd");
                    System.out.println("captured video before compression" + videoFilePath + " abcd");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2222) {
            try {
                // Any exception here, including one from a missing result Intent, is caught by the
                // outer try and printed.
                Uri selectedVideo = data.getData();
                try {
                    videoFilePath = getFilePath(UploadPostActivity.this, selectedVideo);
                    int duration = getVideoDuration(selectedVideo);
                    System.out.println("size of video===" + duration + "--------");
                    int maxDurationAllowed = totalSecondForAudioVideo;

                    if (duration <= maxDurationAllowed) {
                        // Gallery videos are kept; only the compressed copy is uploaded.
                        shouldDeleteOriginalFile = "no";
                        VideoCompressor videoCompressor = new VideoCompressor();
                        videoCompressor.execute();
                    } else {
                        setToast(getString(R.string.please_select_video));
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }

                System.out.println("captured video uri" + selectedVideo + " abcd");
                System.out.println("captured video before compression" + videoFilePath + " abcd");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // CropImage's pick and crop results both set selectedImageUri and show the image.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // getPickImageResultUri returns the camera output URI or the gallery URI, whichever
            // the picker produced.
            selectedImageUri = CropImage.getPickImageResultUri(this, data);

            setImageWithResponse(TYPE_IMAGE);

        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                // The cropped image is accepted only when the result Intent carries extras.
                Bundle extra = data.getExtras();
                if (extra != null) {
                    selectedImageUri = resultUri;
                    setImageWithResponse(TYPE_IMAGE);


                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The toast includes the library's error text.
                setToast("Cropping failed: " + result.getError());
            }
        }
    }

    /**
     * Reads the duration metadata in milliseconds and divides by 1000, truncating. Any failure,
     * including a missing duration value that makes parseLong throw, is rethrown unchanged for the
     * caller's catch.
     */
    public int getVideoDuration(Uri uri) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(getApplicationContext(), uri);
            long durationSec = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000L;
            retriever.release();
            return (int) durationSec;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // rethrows any throwable unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is. T is
        // inferred as RuntimeException at the call site, so no throws clause is needed, and the
        // return type lets callers write "throw rethrow(t)" to end the branch.
        throw (T) thrown;
    }


    /**
     * image "0" -> visibility gone
     * image "1" -> visibility visible
     * image "2->audio
     * image "3-> video
     */
    public void setImageWithResponse(int type) {
        // Each case sets send visibility and the preview for one attachment kind; only TYPE_CLEAR
        // changes the attachment fields, and a value outside the four types does nothing.
        switch (type) {
            case TYPE_CLEAR:
                // Clearing nulls the image and video fields and empties the audio path, so
                // onClickSend finds no attachment and shows its validation toast.
                isFieldRequiredToVisibleButton = true;
                showSendButton(false);
                imgBackground.setImageBitmap(null);
                cvImageView.setVisibility(View.GONE);
                imgClear.setVisibility(View.GONE);
                imgPlay.setVisibility(View.GONE);
                selectedImageUri = null;
                videoFilePath = null;
                videoFileUri = null;
                AudioSavePathInDevice = "";
                break;
            case TYPE_IMAGE:
                //showing the send button to to allowed send the data
                isFieldRequiredToVisibleButton = true;
                showSendButton(true);

                // Dropping the old bitmap first removes an earlier video thumbnail before the new
                // URI loads.
                imgBackground.setImageBitmap(null);
                imgBackground.setImageURI(selectedImageUri);
                cvImageView.setVisibility(View.VISIBLE);
                imgClear.setVisibility(View.VISIBLE);

                imgPlay.setVisibility(View.GONE);
                imgPlay.bringToFront();
                ((View) imgPlay.getParent()).requestLayout();
                ((View) imgPlay.getParent()).invalidate();
                break;
            case TYPE_AUDIO:
                //showing the send button to to allowed send the data
                isFieldRequiredToVisibleButton = true;
                showSendButton(true);
                imgBackground.setImageBitmap(null);

                imgPlay.bringToFront();
                // A voice note has no image, so the preview is a primary-color background with the
                // speaker icon on the play button.
                imgBackground.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                cvImageView.setVisibility(View.VISIBLE);
                imgClear.setVisibility(View.VISIBLE);
                imgPlay.bringToFront();
                imgPlay.setVisibility(View.VISIBLE);
                imgPlay.setImageBitmap(null);
                imgPlay.setBackgroundResource(R.mipmap.speakericon);
                ((View) imgPlay.getParent()).requestLayout();
                ((View) imgPlay.getParent()).invalidate();
                break;
            case TYPE_VIDEO:
                //showing the send button to to allowed send the data
                imgBackground.setImageBitmap(null);
                isFieldRequiredToVisibleButton = true;
                showSendButton(true);
                imgPlay.setImageBitmap(null);
                imgPlay.setBackgroundResource(R.mipmap.playicon);
                // Uses the current videoFilePath, which is the compressed file when this is called
                // after VideoCompressor.
                thumbOfVideo= ThumbnailUtils.createVideoThumbnail(videoFilePath, MediaStore.Video.Thumbnails.MINI_KIND);
                imgBackground.setImageBitmap(thumbOfVideo);
                cvImageView.setVisibility(View.VISIBLE);
                imgClear.setVisibility(View.VISIBLE);
                imgPlay.setVisibility(View.VISIBLE);
                imgPlay.bringToFront();
                ((View) imgPlay.getParent()).requestLayout();
                ((View) imgPlay.getParent()).invalidate();

                break;

        }
    }

    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    /**
     * Results come in the order requested: index 0 is storage and index 1 is record audio or
     * camera. Both must be granted to continue.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        switch (requestCode) {
            case RequestPermissionCode:
                if (grantResults.length > 0) {
                    boolean StoragePermission = grantResults[0] ==
                            PackageManager.PERMISSION_GRANTED;
                    boolean RecordPermission = grantResults[1] ==
                            PackageManager.PERMISSION_GRANTED;

                    if (StoragePermission && RecordPermission) {
                        relProgress.setVisibility(View.VISIBLE);
                        relProgress.bringToFront();
                    } else {
                        setToast(getString(R.string.permission_denied));
                    }
                }
                break;
            case RequestPermissionCodeForVideo:
                if (grantResults.length > 0) {
                    boolean StoragePermission = grantResults[0] ==
                            PackageManager.PERMISSION_GRANTED;
                    boolean CameraPermission = grantResults[1] ==
                            PackageManager.PERMISSION_GRANTED;

                    if (StoragePermission && CameraPermission) {
                        startVideo();
                    } else {
                        setToast(getString(R.string.permission_denied));
                    }
                }
                break;
        }
    }


    /**
     * Both storage write and audio recording must be granted.
     */
    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.RECORD_AUDIO);
        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both storage write and camera must be granted.
     */
    public boolean checkVideoPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED;
    }


    //Start Recording method of App.//

    public void startRecord() {
        // Prepares and starts the recorder, then shows the panel and starts a fresh timer. A start
        // failure is only printed, and the timer still runs.
        tvTimer.setText("00 Sec");
        if (checkPermission()) {
            try {
                MediaRecorderReady();
                mediaRecorder.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

            relProgress.setVisibility(View.VISIBLE);
            relProgress.bringToFront();
            totalAudioTime = totalSecondForAudioVideo;
            audioSeekBar.setMax(totalAudioTime);
            // With totalAudioTime just reset to 30, this is 30 - 30 = 0, so the timer reads "0
            // Sec" until the first tick.
            int seconds = totalSecondForAudioVideo - totalAudioTime;
            tvTimer.setText(seconds + " Sec");
            audioSeekBar.setProgress(0);
            // A new task each time, since a finished or cancelled AsyncTask cannot be executed
            // again.
            timeCounterTask = new TimeCounterTask();
            timeCounterTask.execute(new TimeCounter());
        } else {
            requestPermission();
        }
    }

    /**
     * Does nothing without an active recorder. It cancels the timer, then sets the seek bar
     * maximum to the last second reached, so the bar's scale matches the recorded length for
     * playback.
     */
    public void stopRecord() {
        if (mediaRecorder != null) {
            try {
                isRecodingAudio = false;
                enableDisablebtn(false);
                timeCounterTask.cancel(true);
                audioSeekBar.setMax(audioSeekBar.getProgress());
                audioSeekBar.setProgress(0);


                // stop() can throw when nothing was captured. The catch then releases the
                // recorder too.
                mediaRecorder.stop();
                // Releasing and nulling makes this method a no-op until the next startRecord
                // builds a new recorder.
                mediaRecorder.release();
                mediaRecorder = null;
            } catch (Exception e) {
                System.out.println(e);
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }

    /**
     * Builds a recorder that writes AAC in an MPEG-4 container to a new random file name under
     * folderName on external storage. MediaRecorder needs this order: audio source, then output
     * format, then encoder and output file, then prepare. startRecord calls start afterwards, and
     * a prepare failure is only printed.
     */
    public void MediaRecorderReady() {
        AudioSavePathInDevice =
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName + "/" +
                        createRandomFileName() + ".aac";

        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(AudioSavePathInDevice);
        try {
            mediaRecorder.prepare();
        } catch (Exception e) {
            System.out.print(e);
        }
    }


    //End Recording method of App.//


    @Override
    public void onImageUploadedURLReceived(String uploadedURL) {
        // The URL is stored before the null check; a non-null URL posts the record as PHOTO.
        photoUrl = uploadedURL;

        if (uploadedURL != null) {
            callToPostRequest(TYPE_IMAGE);
        } else {
            uploadFailed();
        }

    }

    @Override
    public void onAudioUploadedURLReceived(String uploadedURL) {
        // A non-null URL posts the record as VOICE.
        audioUrl = uploadedURL;
        if (uploadedURL != null) {
            callToPostRequest(TYPE_AUDIO);
        } else {
            uploadFailed();
        }
    }

    /**
     * Video posts take two uploads: the video URL arrives here, then the thumbnail is uploaded,
     * and only its callback triggers the post. A null URL stops the post here.
     */
    @Override
    public void onVideoUploadedURLReceived(String uploadedURL) {
        videoUrl = uploadedURL;
        if (uploadedURL != null) {
            uploadVideoImageToFireBase();
        } else {
            uploadFailed();
        }
    }

    /** A failed upload ends the wait and says so; the post stays on screen to be sent again. */
    private void uploadFailed() {
        dismissDialog();
        setToast(getString(R.string.upload_failed));
    }

    @Override
    public void onVideoThumbnailUploadedURLReceived(String videoThumbURL) {
        // The thumbnail is the last upload of a video post, so a non-null URL posts the record
        // with both URLs.
        videoThumburl = videoThumbURL;
        if (videoThumburl != null) {
            callToPostRequest(TYPE_VIDEO);
        } else {
            uploadFailed();
        }
    }


    /**
     * TYPE_VIDEO sends the video and thumbnail URLs. TYPE_AUDIO is stored as "VOICE", its url
     * ending with "&Time=" and the recorded seconds. Every other type is stored as "PHOTO", with
     * the photo URL used for both url and thumbImage.
     */
    public void callFireBase(int postType) {

        // Builds the record from the form and the stored URLs, pushes it and closes the activity
        // once the write succeeds.
        showDialog();
        String url = "";
        String thumbImg = "";
        String postVideoType = "";
        if (postType == TYPE_VIDEO) {
            postVideoType = "VIDEO";
            url = videoUrl;
            thumbImg = videoThumburl;
        } else if (postType == TYPE_AUDIO) {
            postVideoType = "VOICE";
            // stopSeconds 12 gives the audio URL followed by "&Time=13".
            url = audioUrl + "&Time=" + (stopSeconds + 1);
        } else {
            url = photoUrl;
            thumbImg = photoUrl;
            postVideoType = "PHOTO";
        }
        final EventDetails eventDetails = new EventDetails();
        eventDetails.setTypeOF(postVideoType);
        eventDetails.setUrl(url);
        eventDetails.setThumbImage(thumbImg);
        eventDetails.setDate(date);
        eventDetails.setEventName(getEditText(edtEventName));
        eventDetails.setInstructorName(getEditText(edtInstructername));
        eventDetails.setInstructorLink(getEditText(edtInstructerLink));
        eventDetails.setEventLocation(getEditText(edtEventLocation));
        eventDetails.setCountry(country);
        eventDetails.setTimeStamp(System.currentTimeMillis());
        eventDetails.setEventDiscription(getEditText(edtDetails));
        // push() creates a child with a client-generated key. The key is stored as the record's id
        // and used as its child name, so the id and the path match.
        String newId = mFirebaseRef.push().getKey();
        eventDetails.setId(newId);
        // The listener runs once the write completes. Success sets Constant.needToUpdate and
        // finishes the activity; failure shows the exception message and keeps the form.
        mFirebaseRef.child(newId).setValue(eventDetails).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                dismissDialog();
                if (task.isSuccessful()) {
                    Constant.needToUpdate = true;
                    showToast("Posted successfully");
                    finishActivity();
                } else {
                    showToast(task.getException().getMessage());
                }
            }
        });


    }



    /**
     * Compresses videoFilePath off the main thread, then replaces it with the compressed file and
     * starts the upload. If compression fails, the dialog is dismissed, the sorry message is shown
     * and nothing is uploaded.
     */
    private class VideoCompressor extends AsyncTask<Void, Void, Boolean> {
        /**
         * The dialog stays up through compression; onPostExecute's paths dismiss it.
         */
        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... strings) {
            // Runs on a background thread and returns true when MediaController produced its
            // output, which it exposes through the static cachedFile read in onPostExecute.
            return MediaController.getInstance().convertVideo(videoFilePath);
        }

        @Override
        protected void onPostExecute(Boolean compressed) {
            super.onPostExecute(compressed);
            try {
                if (compressed) {
                    // Removal is tried three ways: a direct delete, the canonical path, and the
                    // app's private files by name. Each later step runs only if the file still
                    // exists.
                    if (shouldDeleteOriginalFile.equalsIgnoreCase("yes")) {//code to delete original file
                        try {
                            File fdelete = new File(videoFilePath);
                            fdelete.delete();
                            if (fdelete.exists()) {
                                fdelete.getCanonicalFile().delete();
                                if (fdelete.exists()) {
                                    getApplicationContext().deleteFile(fdelete.getName());
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // From here on the compressed file is the attachment, so the preview thumbnail
                    // and the later upload both use it.
                    videoFilePath = MediaController.cachedFile.getPath();
                    uploadVideoToFireBase();
                    Log.e("Compression", "Compression successfully!");

                } else {
                    dismissDialog();
                    setToast(getString(R.string.sorry));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Posts only when isNetworkAvailable reports a connection; otherwise nothing is written.
     */
    public void callToPostRequest(int postType) {
        if (isNetworkAvailable()) {
            callFireBase(postType);
        }
    }
}
