/*
 * Callback contract for upload progress and for the URL returned after each kind of media upload.
 */
package com.sn.eventcalendar.objects;

public interface CallbackFireBaseUrl {
    void onAudioUploadedURLReceived(String url);
    void onImageUploadedURLReceived(String url);
    void onVideoThumbnailUploadedURLReceived(String url);
    void onVideoUploadedURLReceived(String url);
    void progressOnUpload(int per);
}
