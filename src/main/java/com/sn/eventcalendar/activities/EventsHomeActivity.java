/*
 * Shows the events stored for one country in the Firebase Realtime Database, one per page, in a
 * horizontal list that snaps to one whole item at a time. Picking a country in the spinner,
 * opening the screen, or returning to it with Constant.needToUpdate set calls fetchData. fetchData
 * reads EventData/<English country name> once, caches the list in hashMap under the title text,
 * and passes it through showEventOfTheDay to the adapter. Admins get the add button and a delete
 * icon on each row, and a confirmed delete removes the record and fetches again. Voice rows each
 * get their own MediaPlayer, driven by the row's play button, while video rows open their url
 * through playVideo.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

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

/**
 * The Class EventsHomeActivity shows the events of the selected country as a
 * horizontally paged list.
 */
public class EventsHomeActivity extends Base_Activity {

    /**
     * Database entry point, obtained in onCreate and used both to read and to delete under
     * EventData.
     */
    FirebaseDatabase database;

    @BindView(R.id.rvHome)
    RecyclerView rvHome;
    @BindView(R.id.fabAddPost)
    FloatingActionButton fabAddPost;
    @BindView(R.id.linHeader)
    LinearLayout linHeader;
    @BindView(R.id.pager_indicator2)
    ScrollingPagerIndicator pager_indicator2;

    @BindView(R.id.spinnerCountry)
    AppCompatSpinner spinnerCountry;

    MediaPlayer mpG;
    @BindView(R.id.tvTitle)
    SnTextView tvTitle;

    /**
     * Created once in onCreate with an empty list. Later loads replace its list through update.
     */
    MyListingViewAdapter myRecyclerViewAdapter;

    /**
     * Cache of fetched events, keyed by the title text at the time of the fetch. The spinner
     * clears it on every change of country.
     */
    LinkedHashMap<String, ArrayList<EventDetails>> hashMap = new LinkedHashMap<>();
    /**
     * Reassigned on each fetchData call to the country node being read.
     */
    private DatabaseReference mFirebaseRef;
    /**
     * Read once in onCreate. It decides whether the add button and the rows' delete icons are
     * shown.
     */
    boolean isAdmin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because ButterKnife.bind looks up the annotated
        // views inside it.
        setContentView(R.layout.activity_event_home);
        ButterKnife.bind(this);


        // Starts with an empty list, so the RecyclerView has an adapter before any data arrives.
        myRecyclerViewAdapter = new MyListingViewAdapter(new ArrayList<>());
        linHeader.setVisibility(View.VISIBLE);
        rvHome.setAdapter(myRecyclerViewAdapter);
        rvHome.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        pager_indicator2.attachToRecyclerView(rvHome);
        // With the horizontal LinearLayoutManager, PagerSnapHelper makes each fling settle on a
        // single item, and the indicator above tracks which item is current.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvHome);

        database = FirebaseDatabase.getInstance();


        // For non-admins the add button is hidden here, while they still see the list.
        isAdmin = isAdmin();
        if (!isAdmin) {
            fabAddPost.hide();
        }

        fabAddPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The upload screen receives the title text, an add flag, and the English name at
                // the spinner's position. That name is the same key the database paths use.
                bundle.putString("date", tvTitle.getText().toString());
                bundle.putBoolean("add", true);
                bundle.putString("country", getEnglishArr()[spinnerCountry.getSelectedItemPosition()]);
                callActivity(UploadPostActivity.class, bundle);
            }
        });

        // The spinner shows R.array.country, and getEnglishArr() is indexed by the same position.
        // The two arrays must therefore stay in the same order.
        ArrayAdapter arrayAdapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_style, getResources().getStringArray(R.array.country));
        spinnerCountry.setAdapter(arrayAdapter);

        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Clearing the cache and showing an empty list before fetching keeps the previous
                // country's events off screen while the new read is pending.
                hashMap.clear();
                ArrayList<EventDetails> arr = new ArrayList<>();
                ArrayList<EventDetails> arrHashmap = new ArrayList<>();
                myRecyclerViewAdapter.update(arr);
                fetchData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Restores the saved country position from preferences, defaulting to the first entry.
        spinnerCountry.setSelection(SharedPreferanceClass.getInt(getApplicationContext(), "COUNTRY_ID", 0));

        fetchData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before fetching, so one setting of it triggers one reload.
        if (Constant.needToUpdate) {
            Constant.needToUpdate = false;
            fetchData();
        }
    }

    /**
     * Delete data.
     *
     * @param id the id
     */
    public void deleteData(String id) {

        // date is not used by the delete. country picks the same node that fetchData reads.
        String date = tvTitle.getText().toString();
        String country = getEnglishArr()[spinnerCountry.getSelectedItemPosition()];
        // Removes EventData/<English country>/<id>. The callback runs on success, where
        // databaseError is null, and on failure, where its message is shown. In both cases the
        // list is emptied and reloaded.
        database.getReference("EventData").child(country).child(id).removeValue(new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(@Nullable DatabaseError databaseError,
                                   @NonNull DatabaseReference databaseReference) {
                System.out.println("databaseErorr" + databaseError);
                if (databaseError != null) showToast(databaseError.getMessage());
                ArrayList<EventDetails> arr = new ArrayList<>();
                myRecyclerViewAdapter.update(arr);
                fetchData();
            }
        });
    }

    /**
     * Fetch data.
     */
    public void fetchData() {
        // A progress dialog is shown until either callback runs. date is captured now, so the
        // cache key is the title text at request time, not at reply time. The read is one-shot, so
        // later database changes do not reach the list until another fetch.
        showDialog();
        String date = tvTitle.getText().toString();
        String country = getEnglishArr()[spinnerCountry.getSelectedItemPosition()];
        mFirebaseRef = database.getReference("EventData").child(country);
        mFirebaseRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                dismissDialog();
                // A late reply for a country that is no longer selected is dropped.
                if (!country.equals(getEnglishArr()[spinnerCountry.getSelectedItemPosition()])) return;
                // A missing or empty node leaves the list that is currently shown unchanged.
                if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                    try {
                        ArrayList<EventDetails> arr = new ArrayList<>();
                        // Each child becomes one EventDetails, in the order the snapshot returns.
                        // If a conversion throws, the catch logs it before the put, so the cache
                        // and the list stay as they were.
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            arr.add(snapshot.getValue(EventDetails.class));
                        }
                        // Replaces any earlier list stored under the same title text instead of
                        // appending to it.
                        hashMap.put(date, arr);
                        System.out.println(hashMap);
                        showEventOfTheDay();
                    } catch (Exception e) {
                        Log.e("TAG", e.getMessage());
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a cancelled read the dialog is closed and the error text shown; the list
                // keeps whatever it showed before.
                dismissDialog();
                showToast(databaseError.getMessage());
            }
        });
    }

    /**
     * Show event of the day.
     */
    public void showEventOfTheDay() {
        // Collects every cached list whose key equals the current title, ignoring case. For
        // example, with keys "A" and "B" and the title "a", only the list under "A" is shown.
        String date = tvTitle.getText().toString();
        String country = spinnerCountry.getSelectedItem().toString();
        ArrayList<EventDetails> arr = new ArrayList<>();
        ArrayList<EventDetails> arrHashmap = new ArrayList<>();
        // Keys are unique in the map, but because matching ignores case, more than one entry can
        // match. Their lists are then joined in insertion order.
        for (Map.Entry<String, ArrayList<EventDetails>> entry : hashMap.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(date)) {
                arr.addAll(entry.getValue());
            }

        }
        // Updates the adapter even when nothing matched, which empties the list.
        myRecyclerViewAdapter.update(arr);
    }


    /**
     * Binds one EventDetails per full-screen page. isPlaying, finalTime and timeElapsed are single
     * fields shared by every row, not kept per row.
     */
    public class MyListingViewAdapter extends RecyclerView.Adapter<MyListingViewAdapter.DataObjectHolder> {
        private List<EventDetails> mDataset;
        boolean isPlaying = false;
        int finalTime, timeElapsed;

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class DataObjectHolder extends RecyclerView.ViewHolder {

            /**
             * These fields are filled by ButterKnife.bind in the constructor through the generated
             * binding class, and each id must exist in the row layout.
             */
            @BindView(R.id.tvComment)
            SnTextView tvComment;

            @BindView(R.id.tvUserFullName)
            SnTextView tvUserFullName;

            @BindView(R.id.imgDelete)
            ImageView imgDelete;

            @BindView(R.id.tvTotaltime)
            SnTextView tvTotaltime;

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

            @BindView(R.id.audioSeekBar)
            SeekBar audioSeekBar;

            @BindView(R.id.tvtimeStamp)
            SnTextView tvtimeStamp;

            @BindView(R.id.checkBtn)
            Button checkBtn;

            public DataObjectHolder(View itemView) {
                // Binding here means onBindViewHolder can use every field without looking views
                // up.
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        // Provide a suitable constructor (depends on the kind of dataset)
        public MyListingViewAdapter(List<EventDetails> myDataset) {
            // The given list is kept as it is, not copied. getItemCount reads it directly, so it
            // must not be null.
            mDataset = myDataset;
        }


        /**
         * Swaps in the new list and redraws every row. Each caller here passes a newly built list.
         */
        public void update(List<EventDetails> arr) {
            mDataset = arr;
            notifyDataSetChanged();

        }

        // Create new views (invoked by the layout manager)
        @Override
        public MyListingViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                        int viewType) {
            // create a new view
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_home_details_listitem_fullscreen, parent, false);

            // Every row uses the same full-screen layout, and viewType is not consulted.
            MyListingViewAdapter.DataObjectHolder dataObjectHolder = new MyListingViewAdapter.DataObjectHolder(itemView);
            return dataObjectHolder;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final MyListingViewAdapter.DataObjectHolder holder, final int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            final EventDetails object = mDataset.get(position);

            // Each view is set again on every bind because holders are recycled. A value left over
            // from an earlier row would otherwise stay visible.
            holder.tvComment.setText("" + object.getEventDiscription());
            String image = object.getThumbImage();
            Glide.with(getApplicationContext())
                    .load(image)
                    .placeholder(R.drawable.placeholder).
                    into(holder.imgProfile);


            StringBuffer stringBuffer = new StringBuffer();
            // An empty event name is made INVISIBLE, which keeps its space. The other optional
            // texts use GONE, which collapses them.
            if (object.getEventName() != null && object.getEventName().length() > 0) {
                stringBuffer.append(object.getEventName() + "\n");
                holder.tvEventName.setText(object.getEventName());
                holder.tvEventName.setVisibility(View.VISIBLE);
            } else {
                holder.tvEventName.setText("");
                holder.tvEventName.setVisibility(View.INVISIBLE);
            }

            if (object.getEventDiscription() != null && object.getEventDiscription().length() > 0) {
                stringBuffer.append(object.getEventDiscription() + "\n");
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

            if (object.getInstructorLink() != null && object.getInstructorLink().length() > 0) {
                stringBuffer.append(object.getInstructorLink() + "\n");
                holder.checkBtn.setVisibility(View.GONE);
            } else {
                holder.checkBtn.setVisibility(View.GONE);
            }


            // The date shown comes from the record's timestamp, not from the title text.
            holder.tvEventDate.setText(Base_Activity.getDate(object.getTimeStamp()));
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


            // Hidden first and then shown only for admins, so the icon matches isAdmin whichever
            // row the holder showed before.
            holder.imgDelete.setVisibility(View.GONE);
            if (isAdmin) {
                holder.imgDelete.setVisibility(View.VISIBLE);
            }

            holder.imgDelete.setOnClickListener(view -> {

                // The dialog cannot be dismissed by tapping outside it. Only yes deletes, passing
                // the record id that deleteData uses as the child key.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(Base_Activity.mContext.getResources().getString(R.string.app_name));
                builder.setMessage(Base_Activity.mContext.getString(R.string.wouldyouliketodelete))
                        .setCancelable(false)
                        .setNegativeButton(Base_Activity.mContext.
                                        getString(R.string.no),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                })
                        .setPositiveButton(Base_Activity.mContext.
                                        getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        deleteData(object.getId());
                                    }
                                });

                AlertDialog alert = builder.create();
                alert.show();
            });


            // The type string picks the layout, compared ignoring case: VOICE gives 2, VIDEO gives
            // 3, and IMAGE or any other text gives 1.
            String typeOf = object.getTypeOF();

            int typeIntOF = 1;
            int durationFix = 0;
            if (typeOf.equalsIgnoreCase("VOICE")) {
                // the url of a voice post ends with "&Time=" and its duration in seconds
                String arr[] = object.getUrl().split("&Time=");
                durationFix = 0;
                try {
                    // Takes the text after "&Time=". For example, "x&Time=7" gives 7. If that
                    // text is missing or not an integer, the duration stays 0.
                    durationFix = Integer.parseInt(arr[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                typeIntOF = 2;
            } else if (typeOf.equalsIgnoreCase("VIDEO")) {
                typeIntOF = 3;
            } else if (typeOf.equalsIgnoreCase("IMAGE")) {
                typeIntOF = 1;
            }

            // Case 1 shows the thumbnail without a play icon, case 2 shows the audio bar, and case
            // 3 shows the thumbnail with a play icon that opens the url.
            switch (typeIntOF) {
                case 1:
                    holder.relAudio.setVisibility(View.GONE);
                    holder.relVideo.setVisibility(View.VISIBLE);
                    holder.imgVideoThumb.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext())
                            .load(object.getThumbImage())
                            .placeholder(R.drawable.placeholder).
                            into(holder.imgVideoThumb);
                    holder.imgVideoPlay.bringToFront();
                    holder.imgVideoPlay.setVisibility(View.GONE);
                    // An empty listener replaces any listener left by a recycled video row, so
                    // tapping an image thumbnail does nothing.
                    holder.imgVideoThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    break;

                case 2:
                    // Pads single digits to two. A duration of 7 shows "07 Sec", and 42 shows "42
                    // Sec".
                    final String time = durationFix < 10 ? "0" + durationFix : "" + durationFix;

                    holder.tvTotaltime.setText(time + " Sec");

                    holder.relVideo.setVisibility(View.GONE);
                    // Hiding relVideo keeps a recycled image or video row from showing its
                    // thumbnail beside the audio bar.
                    holder.relAudio.setVisibility(View.VISIBLE);

                    // Each bind of a voice row creates its own player, released when the screen is
                    // destroyed. The player is only loaded on the first tap of play.
                    Handler durationHandler = countdownHandler;

                    // Created without a data source. The url is set only by the load branch of the
                    // play button.
                    final MediaPlayer mp = new MediaPlayer();
                    players.add(mp);

                    // Runs on durationHandler. The seek bar works in milliseconds, with the
                    // duration as its max and the current position as its progress.
                    final Runnable UpdateSongTime = new Runnable() {
                        public void run() {
                            holder.audioSeekBar.setMax(mp.getDuration());
                            timeElapsed = mp.getCurrentPosition();
                            holder.audioSeekBar.setProgress(timeElapsed);
                            finalTime = mp.getDuration();
                            double remainingTime = finalTime - timeElapsed;

                            long minutes = TimeUnit.MILLISECONDS.toMinutes((long) remainingTime);
                            int seconds = 0;
                            if (minutes < 10) {
                                seconds = -1;
                            } else if (minutes == 10) {
                                seconds = 0;
                            } else {
                                seconds = 1;
                            }

                            // Keeps only the seconds within the current minute. For 75,400 ms
                            // remaining, 75 seconds minus 60 gives 15, shown as "15 Sec". For
                            // 5,000 ms it shows "05 Sec".
                            seconds = (int) (TimeUnit.MILLISECONDS.toSeconds((long) remainingTime) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) remainingTime)));

                            String time = "" + seconds;
                            if (seconds < 10) {
                                time = "0" + seconds;
                            }

                            holder.tvTotaltime.setText(time + " Sec");

                            // Reschedules itself every 100 ms while the player plays, until the
                            // completion listener removes it.
                            if (mp.isPlaying()) durationHandler.postDelayed(this, 100);
                        }
                    };

                    // The touch listener set after the switch replaces this null one.
                    holder.audioSeekBar.setClickable(false);
                    holder.audioSeekBar.setOnTouchListener(null);
                    holder.imgAudioPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The branches are tested in order. The player pauses when playing,
                            // resumes when the bar has moved past 1 ms, and otherwise loads the
                            // url.
                            int progress = holder.audioSeekBar.getProgress();
                            // isPlaying is shared by all rows, so this branch also requires this
                            // row's own player to report that it is playing.
                            if (isPlaying && mp.isPlaying() && mp != null) {
                                mp.pause();
                                isPlaying = false;
                                holder.imgAudioPlay.setBackgroundResource(R.mipmap.playicon);
                            } else if (!mp.isPlaying() && progress > 1) {
                                mp.start();
                                durationHandler.postDelayed(UpdateSongTime, 100);
                                isPlaying = true;
                                holder.imgAudioPlay.setBackgroundResource(R.mipmap.pause);
                            } else if (!mp.isPlaying() && mp != null) {
                                // The load is posted 100 ms later on a new Handler, while the
                                // listeners below are set at once, so both are in place before
                                // prepareAsync can finish. The dialog stays up until onPrepared,
                                // or until setting the source throws.
                                Base_Activity.showDialog();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The data source is the record's whole url, including
                                            // any "&Time=" part.
                                            mp.setDataSource(holder.relAudio.getContext(), Uri.parse(object.getUrl()));
                                            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                            mp.prepareAsync();

                                        } catch (Exception e) {
                                            Base_Activity.dismissDialog();
                                            e.printStackTrace();
                                        }
                                    }
                                }, 100);


                                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mediaPlayer) {
                                        // Playback starts as soon as preparation ends, so the
                                        // first tap both loads and plays.
                                        object.stateForPlay = 1;
                                        // mpG holds the most recently prepared player. onStop acts
                                        // on that player only.
                                        mpG = mediaPlayer;
                                        isPlaying = true;
                                        mediaPlayer.start();
                                        Base_Activity.dismissDialog();
                                        holder.imgAudioPlay.setBackgroundResource(R.mipmap.pause);
                                        durationHandler.postDelayed(UpdateSongTime, 100);

                                    }
                                });

                                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        object.stateForPlay = 0;
                                        mediaPlayer.seekTo(0);
                                        // reset returns the stopped player to the idle state, and
                                        // progress is set back to 0 below. The next tap therefore
                                        // takes the load branch and sets the data source again.
                                        mediaPlayer.stop();
                                        mediaPlayer.reset();


                                        // time is the label computed at bind, so the row shows its
                                        // full duration again.
                                        holder.tvTotaltime.setText(time + " Sec");
                                        holder.audioSeekBar.setProgress(0);
                                        holder.imgAudioPlay.setBackgroundResource(R.mipmap.playicon);

                                        isPlaying = false;
                                        // Stops this row's 100 ms updates.
                                        durationHandler.removeCallbacks(UpdateSongTime);

                                    }
                                });
                            }
                        }
                    });
                    break;

                case 3:
                    // Case 3 wires both the thumbnail and the play icon to playVideo with the
                    // record's url.
                    holder.relAudio.setVisibility(View.GONE);
                    holder.relVideo.setVisibility(View.VISIBLE);
                    holder.imgVideoThumb.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext())
                            .load(object.getThumbImage())
                            .placeholder(R.drawable.placeholder).
                            into(holder.imgVideoThumb);
                    holder.imgVideoPlay.bringToFront();
                    holder.imgVideoPlay.setVisibility(View.VISIBLE);
                    holder.imgVideoPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            playVideo(object.getUrl());
                        }
                    });
                    holder.imgVideoThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            playVideo(object.getUrl());
                        }
                    });
                    break;
            }


            // Returning true consumes every touch, so the bar only reflects playback and cannot be
            // dragged. It is set for rows of every type.
            holder.audioSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // The row count is the size of the list last passed to the constructor or to update.
            return mDataset.size();
        }
    }


    /**
     * The url is handed to startOpenWebPage. Any exception it throws shows the sorry string
     * instead.
     */
    public void playVideo(String url) {

        try {
            startOpenWebPage(url);
        } catch (Exception e) {
            setToast(getString(R.string.sorry));
        }
    }

    @Override
    public void onStop() {
        // Dismisses any progress dialog still showing. Only the last prepared player is paused,
        // and only if it is playing, so that its play button resumes it.
        super.onStop();
        dismissDialog();
        if (mpG != null && mpG.isPlaying())
            mpG.pause();
    }

    /**
     * Tapping the menu image closes this screen.
     */
    @OnClick(R.id.imageMENU)
    public void onClick(View v) {
        this.finish();
    }
}
