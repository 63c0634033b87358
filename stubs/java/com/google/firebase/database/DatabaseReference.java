// Stand-in for Firebase Realtime Database's DatabaseReference: fetches its node as JSON (GET <base><path>.json) and reports it on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String url;

    DatabaseReference(FirebaseDatabase database, String url) {
        this.database = database;
        this.url = url;
    }

    /** Reads the node once and calls onDataChange with it, or onCancelled when the read fails. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Call read = database.client.newCall(new Request.Builder().url(url).build());
        // Firebase keeps a value listener attached and calls it on every change; this stub drops
        // it after one report.
        database.listening.put(listener, read);
        read.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (database.listening.remove(listener) != null) {
                            // Firebase calls onCancelled only when the server refuses the read,
                            // and waits out lost connections; this stub cancels on any failure.
                            listener.onCancelled(new DatabaseError(e.toString()));
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code() + " " + body));
                    return;
                }
                final DataSnapshot snapshot;
                try {
                    snapshot = new DataSnapshot(DataSnapshot.fromJson(new JSONTokener(body).nextValue()));
                } catch (JSONException e) {
                    onFailure(call, new IOException(e.toString()));
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (database.listening.remove(listener) != null) {
                            listener.onDataChange(snapshot);
                        }
                    }
                });
            }
        });
        return listener;
    }

    /** Stops a read that has not reported yet; the listener is not called for it. */
    public void removeEventListener(ValueEventListener listener) {
        Call read = database.listening.remove(listener);
        if (read != null) {
            read.cancel();
        }
    }
}
