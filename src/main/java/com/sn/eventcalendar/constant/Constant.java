package com.sn.eventcalendar.constant;

import com.sn.eventcalendar.objects.EventDetails;
import com.sn.eventcalendar.objects.EventObject;

import java.util.ArrayList;

/**
 * Values handed between screens.
 */
public class Constant {
    /**
     * Raised once a post is stored, so the screen below refetches on resume.
     */
    public static boolean needToUpdate = false;
    /**
     * The events EventsDetailsActivity shows.
     */
    public static ArrayList<EventDetails> list = new ArrayList<>();
    public static EventObject eventObject;
}
