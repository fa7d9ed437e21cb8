/*
 * A plain data holder: a no-argument constructor, and a getter and setter for each private field,
 * with no checks on the values.
 */
package com.sn.eventcalendar.objects;

/**
 * One stored event: its text, its media (typeOF PHOTO, VIDEO or VOICE, with url and thumbImage),
 * the day and country it is stored under, and when it was posted.
 */
public class EventDetails {
    private String id;
    private String typeOF;
    private String url;
    private String thumbImage;
    private String date;
    private String eventName;
    private String eventDiscription;
    private String instructorName;
    private String instructorLink;
    private String eventLocation;
    private String country;
    private long timeStamp;
    /**
     * 1 while a card plays this event's voice note, else 0. Not stored.
     */
    public int stateForPlay;

    /**
     * Leaves every String field null, and timeStamp and stateForPlay at zero, until the setters
     * fill them.
     */
    public EventDetails() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeOF() {
        return typeOF;
    }

    public void setTypeOF(String typeOF) {
        this.typeOF = typeOF;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventDiscription() {
        return eventDiscription;
    }

    public void setEventDiscription(String eventDiscription) {
        this.eventDiscription = eventDiscription;
    }

    public String getInstructorName() {
        return instructorName;
    }

    public void setInstructorName(String instructorName) {
        this.instructorName = instructorName;
    }

    public String getInstructorLink() {
        return instructorLink;
    }

    public void setInstructorLink(String instructorLink) {
        this.instructorLink = instructorLink;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public void setEventLocation(String eventLocation) {
        this.eventLocation = eventLocation;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Zero until set, because a long field starts at zero.
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
