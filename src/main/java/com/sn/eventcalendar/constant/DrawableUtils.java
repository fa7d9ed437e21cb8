/*
 * Turns an event count into a marker drawable and a label color, taken from two arrays at the same
 * index.
 */
package com.sn.eventcalendar.constant;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.sn.eventcalendar.R;

/**
 * The calendar's day markers: one, two, or three and more events.
 */
public class DrawableUtils {
    private static final int[] MARKERS = {R.drawable.event_one, R.drawable.event_two, R.drawable.event_many};
    private static final int[] LABEL_COLORS = {R.color.eventOne, R.color.eventTwo, R.color.eventMany};

    private static int level(int count) {
        // Clamps the count to an index from 0 to 2: 1 gives 0, 2 gives 1, 5 gives 2, and 0 or a
        // negative count also gives 0.
        return Math.max(0, Math.min(count, MARKERS.length) - 1);
    }

    public static int getImageResource(int count) {
        return MARKERS[level(count)];
    }

    public static int getCurrentDots(Context context, int count) {
        return ContextCompat.getColor(context, LABEL_COLORS[level(count)]);
    }
}
