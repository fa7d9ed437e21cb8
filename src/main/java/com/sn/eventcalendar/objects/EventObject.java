/*
 * Holds a list of EventDetails that starts empty rather than null.
 */
package com.sn.eventcalendar.objects;

import java.util.ArrayList;

public class EventObject {
    ArrayList<EventDetails> arrayList=new ArrayList<>();

    public ArrayList<EventDetails> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<EventDetails> arrayList) {
        // Keeps the caller's list itself, not a copy, so later changes made through either
        // reference are shared.
        this.arrayList = arrayList;
    }
}
