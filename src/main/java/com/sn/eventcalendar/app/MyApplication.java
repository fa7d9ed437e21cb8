/*
 * The single application object: onCreate stores it in a static field and starts Firebase. Each of
 * the four upload methods builds the reference folder/name under images, thumbnails, audios or
 * videos. It starts the upload from bytes or from a file, and passes the task to upload together
 * with the callback method that should get the URL. upload reports progress as a percentage, and
 * once the upload succeeds it asks the store for the download URL.
 */
package com.sn.eventcalendar.app;

import android.app.Application;
import android.net.Uri;

import com.google.firebase.FirebaseApp;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.sn.eventcalendar.objects.CallbackFireBaseUrl;

import java.util.function.Consumer;

/**
 * The application: uploads the posts' media to the file store, one folder per kind, and hands
 * each download URL (null when the upload fails) to the matching callback.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    /**
     * Null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
    }

    public void firebaseImageUploadSetup(String name, byte[] data, CallbackFireBaseUrl callback) {
        StorageReference reference = getReference("images", name);
        upload(reference, reference.putBytes(data), callback, callback::onImageUploadedURLReceived);
    }

    public void firebaseVideoThumbUploadSetup(String name, byte[] data, CallbackFireBaseUrl callback) {
        StorageReference reference = getReference("thumbnails", name);
        upload(reference, reference.putBytes(data), callback, callback::onVideoThumbnailUploadedURLReceived);
    }

    public void firebaseAudioUploadSetup(String name, Uri file, CallbackFireBaseUrl callback) {
        StorageReference reference = getReference("audios", name);
        upload(reference, reference.putFile(file), callback, callback::onAudioUploadedURLReceived);
    }

    public void firebaseVideoUploadSetup(String name, Uri file, CallbackFireBaseUrl callback) {
        StorageReference reference = getReference("videos", name);
        upload(reference, reference.putFile(file), callback, callback::onVideoUploadedURLReceived);
    }

    private StorageReference getReference(String folder, String name) {
        return FirebaseStorage.getInstance().getReference().child(folder).child(name);
    }

    private void upload(StorageReference reference, UploadTask task, CallbackFireBaseUrl callback, Consumer<String> onUrl) {
        // Percent done, multiplied before dividing so that integer division does not round small
        // fractions to zero: 512 of 2048 bytes gives 25. The URL is fetched in a second request
        // after success, and a failure at either step passes null.
        task.addOnProgressListener(snapshot -> callback.progressOnUpload((int) (100 * snapshot.getBytesTransferred() / snapshot.getTotalByteCount())))
                .addOnFailureListener(e -> onUrl.accept(null))
                .addOnSuccessListener(snapshot -> reference.getDownloadUrl()
                        .addOnSuccessListener(uri -> onUrl.accept(uri.toString()))
                        .addOnFailureListener(e -> onUrl.accept(null)));
    }
}
