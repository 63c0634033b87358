// Stand-in for Firebase Realtime Database: reads nodes of the stand-in server's config database (setting firebase_database_url) over HTTP.
package com.google.firebase.database;

import com.google.firebase.provider.FirebaseInitProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final OkHttpClient client = new OkHttpClient();
    /** Reads not yet reported, by listener. */
    final Map<ValueEventListener, Call> listening = new ConcurrentHashMap<>();
    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(FirebaseInitProvider.setting("firebase_database_url"));
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, url + path + ".json");
    }
}
