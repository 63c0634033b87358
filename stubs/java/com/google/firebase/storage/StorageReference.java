// Stand-in for Firebase Storage's StorageReference: a path in the stand-in server's storage that a file can be uploaded to.
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String name) {
        String joined = (path + "/" + name).replaceAll("/+", "/");
        return new StorageReference(storage, joined.startsWith("/") ? joined.substring(1) : joined);
    }

    /** Starts uploading the file at once (POST <base>?name=<path> with the raw bytes); the listeners only observe it. */
    public UploadTask putFile(Uri uri) {
        return new UploadTask(storage, path, new File(uri.getPath()));
    }
}
