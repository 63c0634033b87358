// Stand-in for Firebase Storage: stores files on the stand-in server's storage (setting firebase_storage_url) over HTTP.
package com.google.firebase.storage;

import com.google.firebase.provider.FirebaseInitProvider;

import okhttp3.OkHttpClient;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    final OkHttpClient client = new OkHttpClient();
    final String url;

    private FirebaseStorage(String url) {
        this.url = url;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage(FirebaseInitProvider.setting("firebase_storage_url"));
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
