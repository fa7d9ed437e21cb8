/*
 * Shows a month calendar in an Arabic locale, loads one country's events for the shown month from
 * Firebase Realtime Database, marks days that have events and opens their details on a tap. The
 * text of tvTitle is the shared selected-day key: fetchData takes its first seven characters as
 * the month node under Data, reads that month's country child once into hashMap (day key to
 * EventDetails list), then showEventOfTheDay redraws the markers. Page turns, country changes, the
 * month picker, deletion and a flagged onResume all end in fetchData, so tvTitle must be set
 * first. Admin status decides whether adding, deleting and logging out are offered.
 */
package com.sn.eventcalendar.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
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
import com.sn.eventcalendar.constant.DrawableUtils;
import com.sn.eventcalendar.constant.SharedPreferanceClass;
import com.sn.eventcalendar.custom.SnTextView;
import com.sn.eventcalendar.objects.EventDetails;
import com.sn.eventcalendar.objects.EventObject;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HomeActivity extends Base_Activity {
    @BindView(R.id.fabAddPost)
    FloatingActionButton fabAddPost;
    @BindView(R.id.imgLogOut)
    ImageView imgLogOut;
    @BindView(R.id.rvHome)
    RecyclerView rvHome;

    @BindView(R.id.dpDateTime)
    com.applandeo.materialcalendarview.CalendarView dpDateTime;

    @BindView(R.id.tvTitle)
    SnTextView tvTitle;

    @BindView(R.id.tvMonthTitle)
    SnTextView tvMonthTitle;

    @BindView(R.id.imgEvents)
    ImageView imgEvents;
    @BindView(R.id.img365)
    ImageView img365;

    /**
     * Post list bound to rvHome; in this class it is only ever handed empty lists, so each reload
     * clears its rows.
     */
    MyListingViewAdapter myRecyclerViewAdapter;

    @BindView(R.id.spinnerCountry)
    AppCompatSpinner spinnerCountry;
    /**
     * Root database handle, set in onCreate before the first fetchData; fetchData and deleteData
     * build their paths from it.
     */
    FirebaseDatabase database;
    /**
     * The month-and-country reference last read by fetchData; replaced on every fetch.
     */
    private DatabaseReference mFirebaseRef;
    @BindView(R.id.linMenu)
    LinearLayout linMenu;

    boolean isApproved;
    /**
     * Set from isAdmin() in onCreate; decides the add button, the log-out icon, the delete icons
     * on post rows and where event-list taps lead.
     */
    boolean isAdmin = false;
    /**
     * The player that most recently finished preparing in the post list; onStop pauses it.
     */
    MediaPlayer mpG;
    /**
     * Day key to that day's posts for the selected country, in the order the database returned
     * them. Cleared only when the country changes; other reloads overwrite matching day keys, so
     * days loaded for earlier months stay and keep their markers.
     */
    LinkedHashMap<String, ArrayList<EventDetails>> hashMap = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding activity with view
        ButterKnife.bind(this);
        // Sets the default locale to Arabic before any formatting, so the month names setTitle
        // produces come out in Arabic.
        setLanguage();
        myRecyclerViewAdapter = new MyListingViewAdapter(new ArrayList<EventDetails>());

        linMenu.setVisibility(View.VISIBLE);
        // imgEvents is hidden again below, after its listener is set; img365 opens the same
        // screen.
        imgEvents.setVisibility(View.VISIBLE);
        imgLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Admins get logOutAlert; others open LoginScreen, which is why non-admins see an
                // admin icon here.
                if (isAdmin) {
                    logOutAlert();
                } else {
                    callActivity(LoginScreen.class, null);
                }

            }
        });
        imgEvents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callActivity(EventsHomeActivity.class, null);
            }
        });
        imgEvents.setVisibility(View.GONE);
        img365.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callActivity(EventsHomeActivity.class, null);
            }
        });
        imgLogOut.setVisibility(View.VISIBLE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvHome.setLayoutManager(mLayoutManager);
        rvHome.setAdapter(myRecyclerViewAdapter);
        database = FirebaseDatabase.getInstance();
        // Must be known before the admin checks further down and before any row binds, as both
        // read this field.
        isAdmin = isAdmin();

        // A failure here is logged and startup goes on, leaving the month title unset.
        Calendar cal = Calendar.getInstance(new Locale("ar"));
        try {
            dpDateTime.setDate(cal);
            setTitle(cal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // tvTitle becomes the selected day's formatted date, which fetchData later cuts into
            // the month key; if this fails and the text stays shorter than seven characters, the
            // substring in fetchData throws.
            tvTitle.setText(getFormattedDate(dpDateTime.getSelectedDates().get(0)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dpDateTime.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                // A tap only reads hashMap: it retitles to the tapped day and, through
                // showEventOfTheDay(true), opens the details screen when that day has posts;
                // nothing is fetched.
                try {
                    Calendar myCalendar = eventDay.getCalendar();
                    tvTitle.setText(getFormattedDate(myCalendar));
                    showEventOfTheDay(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // With swiping off and the library header hidden, tvMonthTitle and its month picker take
        // the header's place; the page listeners below still react when the page changes.
        dpDateTime.setSwipeEnabled(false);
        dpDateTime.setHeaderVisibility(View.GONE);
        dpDateTime.setOnPreviousPageChangeListener(new OnCalendarPageChangeListener() {
            @Override
            public void onChange() {
                // Moving back a month: the title becomes the new page's date, markers and rows are
                // cleared, then the new month is fetched, since fetchData takes the month from
                // tvTitle.
                Calendar myCalendar = dpDateTime.getCurrentPageDate();
                tvTitle.setText(getFormattedDate(myCalendar));
                List<EventDetails> list = new ArrayList<>();

                List<EventDay> eventDays = new ArrayList<>();
                dpDateTime.setEvents(eventDays);
                myRecyclerViewAdapter.update(list);
                fetchData();

            }
        });
        dpDateTime.setOnForwardPageChangeListener(new OnCalendarPageChangeListener() {
            @Override
            public void onChange() {
                // Same steps as the backward listener, for moving forward.
                Calendar myCalendar = dpDateTime.getCurrentPageDate();
                tvTitle.setText(getFormattedDate(myCalendar));
                List<EventDetails> list = new ArrayList<>();

                List<EventDay> eventDays = new ArrayList<>();
                dpDateTime.setEvents(eventDays);
                myRecyclerViewAdapter.update(list);
                fetchData();
            }
        });
        // Non-admins cannot add posts and see an admin icon that leads to the login screen; admins
        // see a logout icon.
        if (!isAdmin) {
            fabAddPost.hide();
            imgLogOut.setImageResource(R.drawable.ic_admin);

        } else {
            imgLogOut.setImageResource(R.drawable.logout);
        }
        fabAddPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The upload screen gets the selected day text and the English country name;
                // getEnglishArr must list countries in the same order as R.array.country, because
                // the spinner position indexes it.
                bundle.putString("date", tvTitle.getText().toString());
                bundle.putString("country", getEnglishArr()[spinnerCountry.getSelectedItemPosition()]);
                callActivity(UploadPostActivity.class, bundle);
            }
        });
        // The spinner shows the names from R.array.country while database paths use getEnglishArr
        // at the same position.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getApplicationContext(), R.layout.spinner_style, getResources().getStringArray(R.array.country));
        spinnerCountry.setAdapter(adapter);
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // Right-align the selected item's text
                ((TextView) adapter.getChildAt(0))
                        .setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                // The selected position is persisted so the next launch restores the same country.
                SharedPreferanceClass.setInt(getApplicationContext(), "COUNTRY_ID", position);
                // Posts are stored per country, so the old country's days are dropped before
                // markers and rows are cleared and the new country is fetched.
                hashMap.clear();
                List<EventDetails> list = new ArrayList<>();

                List<EventDay> eventDays = new ArrayList<>();
                dpDateTime.setEvents(eventDays);
                myRecyclerViewAdapter.update(list);

                fetchData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Selecting a stored position fires onItemSelected, which fetches data. Together with the
        // fetch below, startup may request the same node twice.
        spinnerCountry.setSelection(SharedPreferanceClass.getInt(getApplicationContext(), "COUNTRY_ID", 0));
        // The month title opens the month picker, the way to jump between months while swiping is
        // off.
        tvMonthTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalendar();
            }
        });
        fetchData();

    }

    /**
     * Writes the month and year of cal to tvMonthTitle with pattern MMMM yyyy, using the default
     * locale that setLanguage set to Arabic.
     */
    public void setTitle(Calendar cal) {
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM yyyy");
        String date = month_date.format(cal.getTime());
        tvMonthTitle.setText(date);
    }

    /**
     * Forces Arabic on the JVM default locale and on the resources of the shared mContext; the
     * Configuration is built fresh with only the locale set before it replaces the resources'
     * configuration.
     */
    public static void setLanguage() {
        String languagePref = "ar";
        Locale myLocale = new Locale(languagePref);
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        mContext.getResources().updateConfiguration(config, mContext.getResources()
                .getDisplayMetrics());

    }

    /**
     * Opens a month and year picker starting at the current month, with years from 2010 to three
     * years ahead. A chosen month moves the calendar and both titles to the first of that month
     * and then reloads, in that order, because fetchData reads the month from tvTitle.
     */
    public void openCalendar() {
        Calendar today = Calendar.getInstance(new Locale("ar"));
        MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(HomeActivity.this, new MonthPickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int selectedMonth, int selectedYear) {
                // today is captured and changed in place; setting DATE to 1 makes the selected day
                // the first of the chosen month.
                today.set(Calendar.MONTH, selectedMonth);
                today.set(Calendar.YEAR, selectedYear);
                today.set(Calendar.DATE, 1);
                try {
                    dpDateTime.setDate(today);
                    setTitle(today);
                    tvTitle.setText(getFormattedDate(today));
                    fetchData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH));

        // The in-dialog month and year change listeners do nothing; only a confirmed choice in
        // onDateSet acts.
        builder.setActivatedMonth(today.get(Calendar.MONTH))
                .setTitle("Select Month")
                .setMonthRange(Calendar.JANUARY, Calendar.DECEMBER)
                .setYearRange(2010, today.get(Calendar.YEAR) + 3)
                .setOnMonthChangedListener(new MonthPickerDialog.OnMonthChangedListener() {
                    @Override
                    public void onMonthChanged(int selectedMonth) {
                    }
                })
                .setOnYearChangedListener(new MonthPickerDialog.OnYearChangedListener() {
                    @Override
                    public void onYearChanged(int selectedYear) {
                    }
                }).build().show();
    }

    /**
     * Returns true when the day given as year, 1-based month and day strings is today or later,
     * and false when it is earlier. Both sides carry a time of day: date1 is taken first and date2
     * gets the time of its own later getInstance, so for today date2 is equal or a few
     * milliseconds later and the result is true. A month part of "03" sets Calendar month 2.
     * Non-numeric parts throw NumberFormatException and fewer than three parts throw
     * ArrayIndexOutOfBoundsException.
     */
    private static boolean compareLocalDates(String arr[]) {
        Date date1 = Calendar.getInstance().getTime();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, Integer.parseInt(arr[0]));
        cal.set(Calendar.MONTH, Integer.parseInt(arr[1]) - 1);
        cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(arr[2]));
        Date date2 = cal.getTime();

        // The formatted strings feed only the log line below; the comparison uses the Date
        // objects, times included.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String d1String = sdf.format(date1);
        String d2String = sdf.format(date2);

        System.out.println("Date1 =" + d1String + "  ---Date2---  " + d2String);

        if (date1.after(date2)) {
            System.out.println("Date1 is after Date2");
            return false;

        } else if (date1.before(date2)) {
            System.out.println("Date1 is before Date2");
            return true;

        } else if (date1.equals(date2)) {
            System.out.println("Date1 is equal to Date2");
            return true;

        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Constant.needToUpdate is a static flag; it is reset before fetching so one raised flag
        // causes one reload.
        if (Constant.needToUpdate) {
            Constant.needToUpdate = false;
            fetchData();
        }
    }

    /**
     * Deletes Data/<first 7 chars of day>/<country>/<day>/<id>, then resets the title to the
     * current page date and reloads. The completion error's message is shown, and the refresh runs
     * either way.
     */
    public void deleteData(String id) {
        // The post node is addressed by the id stored in its EventDetails, so that id must equal
        // the post's key under the day node.
        String dateTitle = tvTitle.getText().toString();
        String countryName = getEnglishArr()[spinnerCountry.getSelectedItemPosition()];
        database.getReference("Data").child(dateTitle.substring(0,7)).child(countryName).child(dateTitle).child(id).removeValue(new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference ref) {
                if (error != null) showToast(error.getMessage());
                Calendar myCalendar = dpDateTime.getCurrentPageDate();
                tvTitle.setText(getFormattedDate(myCalendar));
                List<EventDetails> list = new ArrayList<>();

                List<EventDay> eventDays = new ArrayList<>();
                dpDateTime.setEvents(eventDays);
                myRecyclerViewAdapter.update(list);
                fetchData();
            }
        });
    }

    public void fetchData() {
        // The progress dialog opened here is closed by whichever read callback runs.
        showDialog();
        String dateTitle = tvTitle.getText().toString();
        // The spinner position must be a valid index into getEnglishArr; deleteData and the upload
        // hand-off use the same lookup.
        String countryName = getEnglishArr()[spinnerCountry.getSelectedItemPosition()];
        // Reads Data/<first seven characters of the title>/<country>; under it each child is a day
        // key holding posts by id.
        mFirebaseRef = database.getReference("Data").child(dateTitle.substring(0,7)).child(countryName);
        // A single-value read: later database changes do not reach the screen until the next
        // fetchData.
        mFirebaseRef.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The dialog is dismissed here, and in onCancelled if the read is
                        // cancelled.
                        dismissDialog();
                        // An empty country node leaves hashMap as it was and skips the redraw; the
                        // page, country and delete callers have cleared the markers beforehand.
                        if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                            try {
                                dataSnapshot.child(countryName);

                                // Each child here is one day; its children are deserialized into
                                // EventDetails and the list replaces that day's entry in hashMap,
                                // so reading a day again does not duplicate posts.
                                for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                                    System.out.println("TAG 1---" + userSnapshot.getKey());
                                    System.out.println("TAG 1 val---" + userSnapshot.getValue());
                                    String key = userSnapshot.getKey();
                                    ArrayList<EventDetails> list = new ArrayList<>();
                                    for (DataSnapshot user : userSnapshot.getChildren()) {
                                        EventDetails update = user.getValue(EventDetails.class);
                                        list.add(update);
                                    }
                                    hashMap.put(key, list);
                                }
                                System.out.println(hashMap);
                                // Redraws markers without opening the details screen. Any
                                // exception while reading or redrawing, such as a day key that is
                                // not numeric year-month-day parts, is logged below, and hashMap
                                // may then hold only the days read before it.
                                showEventOfTheDay(false);

                            } catch (Exception e) {
                                Log.e("TAG", e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError firebaseError) {
                        System.out.println(firebaseError.getMessage());
                        dismissDialog();
                        showToast(firebaseError.getMessage());
                    }
                });
    }

    /**
     * Rebuilds every calendar marker from hashMap and gathers the posts of the day in tvTitle.
     * Each key is split on '-' into year, 1-based month and day; parts "03" and "15" give Calendar
     * month 2, day 15, and the list size picks the marker image and dots from DrawableUtils.
     * setEvents replaces the previous markers. Only when isClick is true and the day has posts are
     * they handed over through the static Constant.list and EventsDetailsActivity opened with the
     * day text.
     */
    public void showEventOfTheDay(boolean isClick) {
        String dateTitle = tvTitle.getText().toString();
        ArrayList<EventDetails> list = new ArrayList<>();
        List<EventDay> eventDays = new ArrayList<>();
        List<Calendar> dateList = new ArrayList<>();
        for (Map.Entry<String, ArrayList<EventDetails>> entry : hashMap.entrySet()) {
            String key = entry.getKey();
            ArrayList<EventDetails> value = entry.getValue();
            String[] arr = key.split("-");
            // The Calendar keeps the current time of day; only year, month and day are set.
            Calendar downCal = Calendar.getInstance();
            downCal.set(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]) - 1, Integer.parseInt(arr[2]));
            Log.d("TAG", "" + value.size());
            Log.d("TAG", "" + entry);
            eventDays.add(new EventDay(downCal, DrawableUtils.getImageResource(value.size()), DrawableUtils.getCurrentDots(this, value.size())));
            dateList.add(downCal);
            // The day match is a case-insensitive string comparison, so tvTitle must be formatted
            // exactly like the database's day keys.
            if (key.equalsIgnoreCase(dateTitle)) {
                list.addAll(entry.getValue());
            }
        }
        dpDateTime.setEvents(eventDays);
        if (isClick && list.size() > 0) {
            Constant.list = list;
            Intent intent = new Intent(getApplicationContext(), EventsDetailsActivity.class);
            intent.putExtra("date", tvTitle.getText().toString());
            startActivity(intent);
        }
    }

    /**
     * Draws posts as image, voice or video rows. finalTime, timeElapsed and isPlaying belong to
     * the adapter, so all rows share them, while each voice row gets its own MediaPlayer.
     */
    public class MyListingViewAdapter extends RecyclerView.Adapter<MyListingViewAdapter.DataObjectHolder> {
        private List<EventDetails> mDataset;
        int finalTime, timeElapsed;

        boolean isPlaying = false;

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
            @BindView(R.id.audioSeekBar)
            SeekBar audioSeekBar;

            @BindView(R.id.tvtimeStamp)
            SnTextView tvtimeStamp;

            public DataObjectHolder(View itemView) {

                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Takes the given list as the new data and redraws every row.
         */
        public void update(List<EventDetails> data) {
            mDataset = data;
            notifyDataSetChanged();
        }

        public MyListingViewAdapter(List<EventDetails> dataSet) {
            mDataset = dataSet;
        }

        @Override
        public MyListingViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_home_details_listitem, parent, false);

            MyListingViewAdapter.DataObjectHolder dataObjectHolder = new MyListingViewAdapter.DataObjectHolder(view);
            return dataObjectHolder;
        }

        @Override
        public void onBindViewHolder(final MyListingViewAdapter.DataObjectHolder holder, int position) {
            // The row's layout is chosen from getTypeOF below: VOICE, VIDEO, or anything else
            // shown as an image.
            final EventDetails object = mDataset.get(position);
            holder.tvComment.setText("" + object.getEventDiscription());
            String imgUrl = object.getThumbImage();

            Glide.with(getApplicationContext()).load(imgUrl)
                    .placeholder(R.drawable.placeholder)
                    .into(holder.imgProfile);

            // The delete icon is reset to hidden first because a recycled view keeps the earlier
            // row's visibility; only admins see it.
            holder.imgDelete.setVisibility(View.GONE);
            if (isAdmin) {
                holder.imgDelete.setVisibility(View.VISIBLE);
            }
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion is confirmed in a non-cancellable dialog; Yes calls deleteData with
                    // the post's id, No just closes it.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                    alertDialogBuilder.setTitle(mContext.getResources().getString(R.string.app_name));
                    alertDialogBuilder.setMessage(mContext.getString(R.string.wouldyouliketodelete)).setCancelable(false).setNegativeButton(mContext.getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    }).setPositiveButton(mContext.getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            deleteData(object.getId());

                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                }
            });

            int type = 0;
            int time = 0;
            // A URL ending in "&Time=7" splits into two parts, time becomes 7 and the label reads
            // 07 Sec; without the marker the split has one part, arr[1] throws, the exception is
            // logged and time stays 0, giving 00 Sec.
            if (object.getTypeOF().equalsIgnoreCase("VOICE")) {
                // Voice URLs carry their length in seconds after "&Time="
                String arr[] = object.getUrl().split("&Time=");
                try {
                    time = Integer.parseInt(arr[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                type = 2;
            } else if (object.getTypeOF().equalsIgnoreCase("VIDEO")) {
                type = 3;
            } else {
                type = 1;
            }

            switch (type) {

                case 1:
                    // Image posts reuse the video container with the play icon hidden; tapping the
                    // thumbnail opens ImageDetailsActivity when a thumbnail URL exists.
                    holder.relAudio.setVisibility(View.GONE);
                    holder.relVideo.setVisibility(View.VISIBLE);
                    holder.imgVideoThumb.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load(object.getThumbImage())
                            .placeholder(R.drawable.placeholder)
                            .into(holder.imgVideoThumb);
                    holder.imgVideoPlay.bringToFront();
                    holder.imgVideoPlay.setVisibility(View.GONE);
                    holder.imgVideoThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (object.getThumbImage() != null && object.getThumbImage().length() > 0) {
                                Intent intent = new Intent(HomeActivity.this, ImageDetailsActivity.class);
                                intent.putExtra("url", object.getThumbImage());
                                startActivity(intent);
                            }
                        }
                    });
                    break;
                case 2:
                    String defaultTime = "";
                    if (time < 10) {
                        defaultTime = "0" + time;
                    } else {
                        defaultTime = "" + time;
                    }
                    holder.tvTotaltime.setText(defaultTime + " " + "Sec");
                    holder.relVideo.setVisibility(View.GONE);
                    holder.relAudio.setVisibility(View.VISIBLE);
                    // durationHandler is the activity's countdownHandler, so updater runnables of
                    // several rows can be queued on it; completion removes only this row's
                    // runnable.
                    final Handler durationHandler = countdownHandler;
                    // Each bind creates a new player, so a recycled row loses any player an
                    // earlier bind created; all are released when the screen is destroyed.
                    final MediaPlayer mediaPlayer = new MediaPlayer();
                    players.add(mediaPlayer);
                    final String finalDefaultTime = defaultTime;
                    // Refreshes this row's seek bar and label from its player, then posts itself
                    // again after 100 ms while the player is still playing, so it stops once
                    // playback pauses or ends.
                    Runnable UpdateSongTime = new Runnable() {
                        public void run() {

/// initializing seekbar  max value
                            holder.audioSeekBar.setMax(mediaPlayer.getDuration());
///updates seekbar progress
                            timeElapsed = mediaPlayer.getCurrentPosition();
                            holder.audioSeekBar.setProgress(timeElapsed);

                            finalTime = mediaPlayer.getDuration();


                            double timeRemaining = finalTime - timeElapsed;

                            // Remaining milliseconds become the seconds within the current minute:
                            // 75,500 ms gives 75 seconds minus 60 for the whole minute, so the
                            // label reads 15 Sec.
                            long seconds = TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining));
                            String defaultTime1 = "";
                            if (seconds < 10) {
                                defaultTime1 = "0" + seconds;
                            } else {
                                defaultTime1 = "" + seconds;
                            }
                            holder.tvTotaltime.setText(defaultTime1 + " " + "Sec");

/// repeat task every 100 ms while it plays
                            if (mediaPlayer.isPlaying()) durationHandler.postDelayed(this, 100);
                        }
                    };
                    holder.audioSeekBar.setClickable(false);

                    holder.audioSeekBar.setOnTouchListener(null);
                    holder.imgAudioPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Progress is in milliseconds, since the bar's max is the player's
                            // duration; it decides below whether a paused clip resumes.
                            final int currentposition = holder.audioSeekBar.getProgress();
                            // Pausing uses this row's player.
                            if (isPlaying && mediaPlayer.isPlaying() && mediaPlayer != null) {

                                mediaPlayer.pause();
                                isPlaying = false;
                                holder.imgAudioPlay.setBackgroundResource(R.mipmap.playicon);
                            } else {
                                // Progress above 1 means this clip was started and then paused, so
                                // playback resumes and the updater restarts; a progress of 0 sends
                                // the tap on to the prepare branch.
                                if (!mediaPlayer.isPlaying() && currentposition > 1) {
                                    mediaPlayer.start();
                                    durationHandler.postDelayed(UpdateSongTime, 100);
                                    isPlaying = true;
                                    holder.imgAudioPlay.setBackgroundResource(R.mipmap.pause);
                                } else {
                                    if (!mediaPlayer.isPlaying() && mediaPlayer != null) {
                                        showDialog();

                                        // Setting the source is posted 100 ms later, so the
                                        // prepared and completion listeners below are registered
                                        // before prepareAsync runs. A tap while a clip is still
                                        // preparing also reaches here, and setDataSource on a
                                        // player that already has a source throws; the catch then
                                        // closes the dialog.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    mediaPlayer.setDataSource(holder.relAudio.getContext(), Uri.parse(object.getUrl()));
                                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                                    mediaPlayer.prepareAsync();
                                                } catch (Exception e) {
                                                    dismissDialog();
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, 100);
                                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            @Override
                                            public void onPrepared(MediaPlayer mp) {
                                                // Once ready, the row starts playing, becomes the
                                                // player onStop pauses, switches to the pause icon
                                                // and starts the updater.
                                                object.stateForPlay = 1;
                                                mpG = mp;
                                                isPlaying = true;
                                                mp.start();
                                                dismissDialog();
                                                holder.imgAudioPlay.setBackgroundResource(R.mipmap.pause);
                                                durationHandler.postDelayed(UpdateSongTime, 100);
                                            }
                                        });
                                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                object.stateForPlay = 0;
                                                mp.seekTo(0);
                                                // After stop() and reset() the player is idle and
                                                // needs a new data source, which the next tap
                                                // supplies through the prepare branch.
                                                mp.stop();
                                                mp.reset();
                                                holder.tvTotaltime.setText(finalDefaultTime + " " + "Sec");
                                                // Progress 0 makes the next tap take the prepare
                                                // branch, and the label returns to the clip length
                                                // taken from the URL.
                                                holder.audioSeekBar.setProgress(0);
                                                holder.imgAudioPlay.setBackgroundResource(R.mipmap.playicon);
                                                isPlaying = false;
                                                durationHandler.removeCallbacks(UpdateSongTime);


                                            }
                                        });
                                    }

                                }

                            }
                        }
                    });
                    break;
                case 3:
                    // Video posts show the play icon over the thumbnail; tapping either opens the
                    // URL through playVideo.
                    holder.relAudio.setVisibility(View.GONE);
                    holder.relVideo.setVisibility(View.VISIBLE);
                    holder.imgVideoThumb.setVisibility(View.VISIBLE);
                    Glide.with(getApplicationContext()).load(object.getThumbImage())
                            .placeholder(R.drawable.placeholder)
                            .into(holder.imgVideoThumb);
                    holder.imgVideoPlay.bringToFront();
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
            // Set after the switch for every row type, replacing the null listener set in the
            // voice branch; returning true consumes every touch, so the bar only shows progress
            // and cannot be dragged.
            holder.audioSeekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }
    }

    /**
     * Hands the URL to startOpenWebPage; an exception from it shows the sorry message instead of
     * ending the screen.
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
        super.onStop();
        // Closes any progress dialog left open by a pending fetch or audio preparation.
        dismissDialog();
        // Only the most recently prepared player is paused, so that its play button resumes it.
        // It is released in onDestroy.
        if (mpG != null && mpG.isPlaying()) {
            mpG.pause();
        }
    }

    /**
     * Shows one EventObject name per row. A tap opens the upload screen for admins, and for other
     * users stores the event and its list in Constant and opens EventsDetailsActivity.
     */
    public class EventListViewAdapter extends RecyclerView.Adapter<EventListViewAdapter.DataObjectHolder> {
        private List<EventObject> mDataset;

        /**
         * Holds the name view that ButterKnife binds in the constructor.
         */
        public class DataObjectHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvEventName)
            SnTextView tvEventName;


            public DataObjectHolder(View itemView) {

                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Takes the given list as the new data and redraws every row.
         */
        public void update(List<EventObject> data) {
            mDataset = data;
            notifyDataSetChanged();
        }

        public EventListViewAdapter(List<EventObject> dataSet) {
            mDataset = dataSet;
        }

        @Override
        public EventListViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_event_details_listitem, parent, false);

            EventListViewAdapter.DataObjectHolder dataObjectHolder = new EventListViewAdapter.DataObjectHolder(view);
            return dataObjectHolder;
        }

        @Override
        public void onBindViewHolder(final EventListViewAdapter.DataObjectHolder holder, int position) {
            // Admins go to the upload screen for the selected day and country; other users get the
            // event and its list through static Constant fields, and EventsDetailsActivity is
            // opened with no extras.
            final EventObject object = mDataset.get(position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAdmin) {
                        Bundle bundle = new Bundle();
                        bundle.putString("date", tvTitle.getText().toString());
                        bundle.putString("country", getEnglishArr()[spinnerCountry.getSelectedItemPosition()]);
                        callActivity(UploadPostActivity.class, bundle);
                    } else {
                        Constant.eventObject = object;
                        Constant.list = object.getArrayList();
                        callActivity(EventsDetailsActivity.class, null);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }
    }

}
