/*
 * Stand-in for Firebase Storage's StorageReference: a file in the FirebaseStorage stand-in's
 * folder. Its download URL opens the stored copy; like the service's own, it carries a query part
 * (?alt=media), so that text appended to it stays out of the path.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        return new StorageReference(new File(file, path));
    }

    public UploadTask putBytes(byte[] bytes) {
        return new UploadTask(file, () -> new ByteArrayInputStream(bytes));
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(file, () -> new FileInputStream(uri.getPath()));
    }

    public Task<Uri> getDownloadUrl() {
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location."));
        }
        return Tasks.forResult(Uri.fromFile(file).buildUpon().appendQueryParameter("alt", "media").build());
    }
}
