/*
 * Shows a horizontally paged list of events, one card per page, starting from Constant.list. Each
 * card shows the event's name, description, instructor, location and date, and either an image, an
 * audio clip or a video link. The inner adapter binds each EventDetails to a holder. For audio
 * rows it builds a MediaPlayer whose progress drives a seek bar and a seconds countdown through
 * repeated handler posts. Admins get a delete icon that, after a yes in a dialog, calls
 * deleteData. fetchData stores a country's events in hashMap under the title text, and
 * showEventOfTheDay then shows the entries whose key matches that title.
 */
package com.sn.eventcalendar.activities;

import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sn.eventcalendar.Base_Activity;
import com.sn.eventcalendar.R;
import com.sn.eventcalendar.constant.Constant;
import com.sn.eventcalendar.constant.SharedPreferanceClass;
import com.sn.eventcalendar.custom.SnTextView;
import com.sn.eventcalendar.objects.EventDetails;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class EventsDetailsActivity extends Base_Activity {
    @BindView(R.id.rvHome)
    RecyclerView rvHome;

    @BindView(R.id.linHeader)
    LinearLayout linHeader;
    @BindView(R.id.tvTitle)
    SnTextView tvTitle;
    @BindView(R.id.spinnerCountry)
    AppCompatSpinner spinnerCountry;

    @BindView(R.id.relSpinner)
    RelativeLayout relSpinner;
    @BindView(R.id.fabAddPost)
    FloatingActionButton fabAddPost;

    /**
     * Filled once in onCreate from isAdmin(), and read on every bind to decide whether the delete
     * icon shows.
     */
    boolean isAdmin = false;

    @BindView(R.id.pager_indicator2)
    ScrollingPagerIndicator pager_indicator2;

    /**
     * Date string from the launching intent's "date" extra. deleteData uses it, and its first
     * seven characters, as path segments.
     */
    String dated;
    /**
     * Maps title text to the events fetched for it. Insertion order is kept, so showEventOfTheDay
     * appends matching lists in the order they were stored.
     */
    LinkedHashMap<String, ArrayList<EventDetails>> hashMap = new LinkedHashMap<>();

    /**
     * Only the back image is wired here, and it closes this screen.
     */
    @OnClick({R.id.imgBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:

                finish();
                break;

        }
    }

    /**
     * Set by a player's prepared callback, and read by onStop.
     */
    MediaPlayer mpG;

    FirebaseDatabase database;
    MyListingViewAdapter myRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        ButterKnife.bind(this);
        // The adapter starts with an empty list, so the RecyclerView can be given an adapter
        // before any data is present.
        myRecyclerViewAdapter = new MyListingViewAdapter(new ArrayList<>());
        linHeader.setVisibility(View.VISIBLE);
        dated = getIntent().getStringExtra("date");

        rvHome.setAdapter(myRecyclerViewAdapter);
        // A horizontal layout together with PagerSnapHelper makes each swipe settle on exactly one
        // card, and the pager indicator shows the current card among all of them.
        rvHome.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        pager_indicator2.attachToRecyclerView(rvHome);
        new PagerSnapHelper().attachToRecyclerView(rvHome);
        database = FirebaseDatabase.getInstance();
        isAdmin = isAdmin();
        fabAddPost.hide();

        spinnerCountry.setVisibility(View.GONE);
        relSpinner.setVisibility(View.GONE);
        // The spinner is hidden, but its saved selection ("COUNTRY_ID", default 0) still picks the
        // country: deleteData and fetchData use the selected position as an index into
        // getEnglishArr().
        spinnerCountry.setSelection(SharedPreferanceClass.getInt(getApplicationContext(), "COUNTRY_ID", 0));

        // Shows the shared list directly. update keeps this list object itself rather than a copy.
        myRecyclerViewAdapter.update(Constant.list);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Removes Data/<first seven chars of dated>/<country>/<dated>/<id>. The callback runs on
     * success and on error alike, so the user is always sent back to HomeActivity; an error's
     * message is shown first.
     */
    public void deleteData(String id, int pos) {
        String date = tvTitle.getText().toString();

        // The country segment comes from the hidden spinner's position, as restored in onCreate.
        String country = getEnglishArr()[spinnerCountry.getSelectedItemPosition()];
        database.getReference("Data").child(dated.substring(0, 7)).child(country).child(dated).child(id).removeValue(new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                System.out.println("DatabaseErrpr" + databaseError);
                if (databaseError != null) showToast(databaseError.getMessage());
                // The dialog stays up for 3000 ms. After that, HomeActivity is started and
                // finishAffinity closes this activity along with the activities below it in the
                // task.
                showDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        callActivity(HomeActivity.class, null);
                        finishAffinity();
                    }
                }, 3000);
            }
        });
    }

    private DatabaseReference mFirebaseRef;

    /**
     * Reads Data/<country> once. Each child is converted into an EventDetails, and the list is
     * stored under the current title text before the cards are refreshed.
     */
    public void fetchData() {
        showDialog();


        String date = tvTitle.getText().toString();

        String country = getEnglishArr()[spinnerCountry.getSelectedItemPosition()];
        mFirebaseRef = database.getReference("Data").child(country);

        // A single-value listener fires once and then detaches, so later database changes do not
        // refresh the list.
        mFirebaseRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshots) {

                dismissDialog();
                // An absent node leaves the current cards and hashMap unchanged.
                if (dataSnapshots == null || dataSnapshots.getValue() == null) {
                    return;
                }

                try {

                    ArrayList<EventDetails> list = new ArrayList<>();
                    for (DataSnapshot dataSnapshot : dataSnapshots.getChildren()) {
                        EventDetails eventDetails = dataSnapshot.getValue(EventDetails.class);
                        list.add(eventDetails);

                    }
                    // A second fetch for the same title replaces the earlier list rather than
                    // adding to it.
                    hashMap.put(date, list);
                    System.out.println(hashMap);
                    showEventOfTheDay();
                } catch (Exception e) {
                    Log.e("TAG", e.getMessage());
                }
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {

            }

        });
    }

    /**
     * The title is compared ignoring case, so keys that differ only in letter case are all shown,
     * with their lists joined in hashMap order. If nothing matches, the adapter gets an empty list
     * and shows no cards.
     */
    public void showEventOfTheDay() {
        String country = getEnglishArr()[spinnerCountry.getSelectedItemPosition()];

        String date = tvTitle.getText().toString();
        ArrayList<EventDetails> list = new ArrayList<>();
        ArrayList<EventDetails> listNew = new ArrayList<>();
        for (Map.Entry<String, ArrayList<EventDetails>> entry : hashMap.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(date)) {
                list.addAll(entry.getValue());


            }
        }

        myRecyclerViewAdapter.update(list);
    }


    public class MyListingViewAdapter extends RecyclerView.Adapter<MyListingViewAdapter.DataObjectHolder> {
        /**
         * Replaced by update, and read by position in onBindViewHolder and by size in
         * getItemCount.
         */
        private List<EventDetails> mDataset;
        /**
         * Shared by every row of the adapter, not kept per row. The seek-bar runnable overwrites
         * them on each tick.
         */
        int timeElapsed, finalTime;
        /**
         * One flag for the whole adapter. Any row's pause, play or completion changes it for all
         * rows.
         */
        boolean isPlaying = false;

        public MyListingViewAdapter(List<EventDetails> myDataSet) {

            mDataset = myDataSet;
        }

        /**
         * Swaps in the list reference and redraws every row. No per-item change is computed.
         */
        public void update(List<EventDetails> myDataSet) {
            mDataset = myDataSet;
            notifyDataSetChanged();
        }

        @Override
        public MyListingViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_home_details_listitem_fullscreen, parent, false);
            DataObjectHolder rcv = new DataObjectHolder(v);
            return rcv;
        }

        public class DataObjectHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvUserFullName)
            SnTextView tvUserFullName;
            @BindView(R.id.tvComment)
            SnTextView tvComment;
            @BindView(R.id.imgDelete)
            ImageView imgDelete;
            @BindView(R.id.tvTotaltime)
            SnTextView tvTotaltime;
            @BindView(R.id.relVideo)
            RelativeLayout relVideo;
            @BindView(R.id.relAudio)
            RelativeLayout relAudio;
            @BindView(R.id.imgAudioPlay)
            ImageView imgAudioPlay;

            @BindView(R.id.imgVideoThumb)
            ImageView imgVideoThumb;

            @BindView(R.id.imgVideoPlay)
            ImageView imgVideoPlay;
            @BindView(R.id.imgProfile)
            ImageView imgProfile;
            @BindView(R.id.tvInstructerName)
            SnTextView tvInstructerName;
            @BindView(R.id.tvEventLocation)
            SnTextView tvEventLocation;
            @BindView(R.id.tvEventDesc)
            SnTextView tvEventDesc;
            @BindView(R.id.tvEventDate)
            SnTextView tvEventDate;
            @BindView(R.id.imgLink)
            ImageView imgLink;

            @BindView(R.id.tvEventName)
            SnTextView tvEventName;
            @BindView(R.id.audioSeekBar)
            SeekBar audioSeekBar;
            @BindView(R.id.tvtimeStamp)
            SnTextView tvtimeStamp;
            @BindView(R.id.checkBtn)
            Button checkBtn;

            /**
             * Binding here fills all the annotated fields through the generated ViewBinding before
             * the adapter uses the holder.
             */
            public DataObjectHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);


            }
        }

        @Override
        public void onBindViewHolder(MyListingViewAdapter.DataObjectHolder holder, final int position) {
            final EventDetails object = mDataset.get(position);
            holder.tvComment.setText(object.getEventDiscription() + "");
            String imgUrl = object.getThumbImage();

            Glide.with(getApplicationContext())
                    .load(imgUrl)
                    .placeholder(R.drawable.placeholder)
                    .into(holder.imgProfile);

            StringBuffer sb = new StringBuffer();

            // Holders are reused for other rows, so every branch below sets both the text and the
            // visibility. An empty name uses INVISIBLE, which keeps its space; the other empty
            // fields use GONE, which frees theirs.
            if (object.getEventName() != null && object.getEventName().length() > 0) {
                sb.append(object.getEventName() + "\n");
                holder.tvEventName.setText(object.getEventName());
                holder.tvEventName.setVisibility(View.VISIBLE);
            } else {
                holder.tvEventName.setText("");
                holder.tvEventName.setVisibility(View.INVISIBLE);

            }
            if (object.getEventDiscription() != null && object.getEventDiscription().length() > 0) {
                sb.append(object.getEventDiscription() + "\n");
                holder.tvEventDesc.setText(object.getEventDiscription());
                holder.tvEventDesc.setVisibility(View.VISIBLE);
            } else {
                holder.tvEventDesc.setText("");
                holder.tvEventDesc.setVisibility(View.GONE);

            }
            if (object.getInstructorName() != null && object.getInstructorName().length() > 0) {
                holder.tvInstructerName.setText(object.getInstructorName());
                holder.tvInstructerName.setVisibility(View.VISIBLE);
            } else {
                holder.tvInstructerName.setText("");
                holder.tvInstructerName.setVisibility(View.GONE);

            }
            // The check button only appears when an instructor link is present. Its listener is
            // still attached in either case.
            if (object.getInstructorLink() != null && object.getInstructorLink().length() > 0) {
                sb.append(object.getInstructorLink() + "\n");
                holder.checkBtn.setVisibility(View.VISIBLE);

            } else {
                holder.checkBtn.setVisibility(View.GONE);

            }
            holder.tvEventDate.setText(object.getDate());

            holder.checkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startOpenWebPage(object.getInstructorLink());

                }
            });
            if (object.getEventLocation() != null && object.getEventLocation().length() > 0) {
                holder.tvEventLocation.setText(object.getEventLocation());
                holder.tvEventLocation.setVisibility(View.VISIBLE);
            } else {
                holder.tvEventLocation.setText("");
                holder.tvEventLocation.setVisibility(View.GONE);

            }
            // The icon is hidden first, because a reused holder may still show it from an earlier
            // admin bind.
            holder.imgDelete.setVisibility(View.GONE);
            if (isAdmin) {
                holder.imgDelete.setVisibility(View.VISIBLE);
            }


            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(mContext.getResources().getString(R.string.app_name));
                    builder.setMessage(mContext.getString(R.string.wouldyouliketodelete))
                            .setCancelable(false)
                            .setNegativeButton(mContext.getString(R.string.no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    //  Action for 'NO' Button
                                    dialog.cancel();
                                }
                            })
                            .setPositiveButton(mContext.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The id and position captured at bind time are passed on,
                                    // even if the list changes before the user confirms.
                                    deleteData(object.getId(), position);

                                }
                            });
                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    alert.show();

                }
            });


            // The type is chosen from getTypeOF ignoring case: "VOICE" gives audio (2), "VIDEO"
            // gives video (3), and any other value keeps image (1).
            int type = 1; //1 image,2 audio,3 video
            int videoduration = 0;
            String types = object.getTypeOF();
            if (types.equalsIgnoreCase("VOICE")) {
                type = 2;
                String tempUrl = object.getUrl();
                // The text after "&Time=" must parse as whole seconds. Otherwise, or if that
                // marker is absent, the duration stays 0.
                String[] arr = tempUrl.split("&Time=");
                try {
                    // Example: a URL ending "&Time=7" yields 7. If the marker occurs twice, only
                    // the text between the first and second occurrence is parsed.
                    videoduration = Integer.parseInt(arr[1]);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else if (types.equalsIgnoreCase("VIDEO")) {
                type = 3;

            }
            switch (type) {
                case 1:

                    holder.relAudio.setVisibility(View.GONE);
                    holder.relVideo.setVisibility(View.VISIBLE);
                    holder.imgVideoThumb.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext())
                            .load(object.getThumbImage())
                            .placeholder(R.drawable.placeholder)
                            .into(holder.imgVideoThumb);
                    // The play icon is moved to the front and then hidden, so image rows show only
                    // the thumbnail, and tapping it does nothing.
                    holder.imgVideoPlay.bringToFront();
                    holder.imgVideoPlay.setVisibility(View.GONE);
                    holder.imgVideoThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    break;
                case 2:

                    String duration = "";
                    // Pads single digits, so 7 is shown as "07 Sec" and 45 as "45 Sec". The padded
                    // text is kept in seconds so that completion can restore it.
                    if (videoduration < 10)
                        duration = "0" + videoduration;
                    else
                        duration = videoduration + "";
                    final String seconds = duration;
                    holder.tvTotaltime.setText(duration + " Sec");
                    holder.relVideo.setVisibility(View.GONE);
                    holder.relAudio.setVisibility(View.VISIBLE);
                    // A fresh player is made on every bind of an audio row, before any tap, and is
                    // released when the screen is destroyed.
                    Handler durationHandler = countdownHandler;
                    MediaPlayer mp = new MediaPlayer();
                    players.add(mp);
                    final Runnable updateSeekBarTime = new Runnable() {
                        public void run() {

                            holder.audioSeekBar.setMax(mp.getDuration());
                            //get current position
                            timeElapsed = mp.getCurrentPosition();
                            //set seekbar progress
                            holder.audioSeekBar.setProgress(timeElapsed);

                            finalTime = mp.getDuration();

                            // diff is the playback time left in milliseconds.
                            long diff = finalTime - timeElapsed;

                            long minutes = TimeUnit.MILLISECONDS.toMinutes(finalTime - timeElapsed);
                            minutes = minutes < 10 ? -1 : (minutes == 10 ? 0 : 1);


                            // Keeps only the seconds within the current minute. Example: diff =
                            // 75000 gives 75 − 60 = 15, shown as "15 Sec"; 5000 gives "05 Sec".
                            long timeRemaining = TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff));

                            String s = timeRemaining < 10 ? "0" + timeRemaining : timeRemaining + "";

                            holder.tvTotaltime.setText(s + " Sec");

                            //repeat yourself that again in 100 miliseconds, while it plays
                            if (mp.isPlaying()) durationHandler.postDelayed(this, 100);
                        }
                    };

                    // Audio rows start with no touch handling. The listener set after the switch
                    // then replaces this one.
                    holder.audioSeekBar.setClickable(false);
                    holder.audioSeekBar.setOnTouchListener(null);
                    holder.imgAudioPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The bar's progress tells a paused clip apart from one that was never
                            // started. Progress above 1 ms resumes the player in place; progress
                            // of 0 or 1 leads to a fresh load.
                            int position = holder.audioSeekBar.getProgress();
                            if (isPlaying && mp.isPlaying() && mp != null) {
                                mp.pause();
                                isPlaying = false;
                                holder.imgAudioPlay.setBackgroundResource(R.mipmap.playicon);
                            } else if (!mp.isPlaying() && position > 1) {
                                mp.start();
                                durationHandler.postDelayed(updateSeekBarTime, 100);
                                isPlaying = true;
                                holder.imgAudioPlay.setBackgroundResource(R.mipmap.pause);

                            } else if (!mp.isPlaying() && mp != null) {
                                showDialog();
                                // The source is set 100 ms later on a new main-thread handler.
                                // prepareAsync returns at once, and playback begins in the
                                // prepared callback. If setting the source fails, the loading
                                // dialog is closed and the clip never plays.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mp.setDataSource(holder.relAudio.getContext(), Uri.parse(object.getUrl()));
                                            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                            mp.prepareAsync();
                                        } catch (Exception e) {
                                            dismissDialog();


                                            e.printStackTrace();
                                        }

                                    }
                                }, 100);

                                // The listeners are registered on each load tap, after the delayed
                                // source set is queued, so they are in place before preparation
                                // can finish.
                                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    public void onPrepared(MediaPlayer mpr) {
                                        object.stateForPlay = 1;
                                        // Remembers the last prepared player, so onStop can pause
                                        // it.
                                        mpG = mpr;
                                        isPlaying = true;
                                        mpr.start();
                                        dismissDialog();
                                        holder.imgAudioPlay.setBackgroundResource(R.mipmap.pause);
                                        // Starts the repeating bar update. It ends when the player
                                        // pauses or stops, and onCompletion removes it.
                                        durationHandler.postDelayed(updateSeekBarTime, 100);
                                    }
                                });


                                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        object.stateForPlay = 0;
                                        // The player is stopped and reset so that the next tap
                                        // takes the load branch. The row's text, bar and icon are
                                        // restored to the state they had before playing.
                                        mp.seekTo(0);
                                        mp.stop();
                                        mp.reset();

                                        holder.tvTotaltime.setText(seconds + " Sec");
                                        holder.audioSeekBar.setProgress(0);
                                        holder.imgAudioPlay.setBackgroundResource(R.mipmap.playicon);
                                        isPlaying = false;
                                        durationHandler.removeCallbacks(updateSeekBarTime);
                                    }
                                });
                            }
                        }
                    });


                    break;
                case 3:

                    holder.relAudio.setVisibility(View.GONE);
                    holder.relVideo.setVisibility(View.VISIBLE);
                    holder.imgVideoThumb.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext())
                            .load(object.getThumbImage())
                            .placeholder(R.drawable.placeholder)
                            .into(holder.imgVideoThumb);
                    holder.imgVideoPlay.bringToFront();
                    // Video rows show the play icon. Both the icon and the thumbnail open the
                    // clip's URL.
                    holder.imgVideoPlay.setVisibility(View.VISIBLE);
                    holder.imgVideoPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playVideo(object.getUrl());

                        }
                    });

                    holder.imgVideoThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playVideo(object.getUrl());

                        }
                    });
                    break;
            }

            // Consuming every touch keeps the user from dragging the bar, so it changes only
            // through the update runnable.
            holder.audioSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return true;
                }
            });
        }


        @Override
        public int getItemCount() {
            // Counts whichever list update last supplied.
            return mDataset.size();
        }

    }

    /**
     * Opens the URL through startOpenWebPage. If that throws, a "sorry" message is shown instead.
     */
    public void playVideo(String url) {
        try {
            startOpenWebPage(url);

        } catch (Exception e) {
            setToast(getString(R.string.sorry));
        }

    }

    /**
     * Pauses only the most recently prepared player, and only while it is playing, so that its
     * play button resumes it.
     */
    @Override
    public void onStop() {
        super.onStop();
        dismissDialog();
        // Players prepared before the latest one are not reached here.
        if (mpG != null && mpG.isPlaying()) {
            mpG.pause();

        }
    }


}
