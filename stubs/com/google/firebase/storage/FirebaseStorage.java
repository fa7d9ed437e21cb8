/*
 * Stand-in for Firebase Storage, a file store that can't be had here: a small working replacement
 * that keeps each uploaded file under the folder "storage" of the app's files on this machine.
 */
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage(new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "storage"));
    }

    public StorageReference getReference() {
        return new StorageReference(root);
    }
}
