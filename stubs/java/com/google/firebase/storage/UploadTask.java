// Stand-in for Firebase Storage's UploadTask: uploads one file on OkHttp's worker thread and calls the listeners on the main thread.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class UploadTask {

    public static class TaskSnapshot {

        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }

    private final List<OnSuccessListener<? super TaskSnapshot>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();
    private boolean done;
    private TaskSnapshot result;
    private Exception error;

    UploadTask(FirebaseStorage storage, String path, final File file) {
        final long total = file.length();
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return total;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                byte[] buffer = new byte[64 * 1024];
                long sent = 0;
                try (InputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        sink.write(buffer, 0, n);
                        sent += n;
                        progress(new TaskSnapshot(sent, total));
                    }
                }
            }
        };
        HttpUrl url = HttpUrl.parse(storage.url).newBuilder().addQueryParameter("name", path).build();
        storage.client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                if (response.isSuccessful()) {
                    finish(new TaskSnapshot(total, total), null);
                } else {
                    finish(null, new IOException("Upload failed: HTTP " + response.code()));
                }
            }
        });
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        synchronized (this) {
            if (!done) {
                successListeners.add(listener);
                return this;
            }
        }
        deliver(listener, null);
        return this;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        synchronized (this) {
            if (!done) {
                failureListeners.add(listener);
                return this;
            }
        }
        deliver(null, listener);
        return this;
    }

    public synchronized UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    private void progress(final TaskSnapshot snapshot) {
        post(new Runnable() {
            @Override
            public void run() {
                List<OnProgressListener<? super TaskSnapshot>> listeners;
                synchronized (UploadTask.this) {
                    listeners = new ArrayList<>(progressListeners);
                }
                for (OnProgressListener<? super TaskSnapshot> l : listeners) {
                    l.onProgress(snapshot);
                }
            }
        });
    }

    private void finish(TaskSnapshot snapshot, Exception e) {
        List<OnSuccessListener<? super TaskSnapshot>> onSuccess;
        List<OnFailureListener> onFailure;
        synchronized (this) {
            done = true;
            result = snapshot;
            error = e;
            onSuccess = new ArrayList<>(successListeners);
            onFailure = new ArrayList<>(failureListeners);
        }
        for (OnSuccessListener<? super TaskSnapshot> l : onSuccess) {
            deliver(l, null);
        }
        for (OnFailureListener l : onFailure) {
            deliver(null, l);
        }
    }

    /** Calls a success listener with the result, or a failure listener with the error, whichever the outcome fits. */
    private void deliver(final OnSuccessListener<? super TaskSnapshot> onSuccess, final OnFailureListener onFailure) {
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null && onSuccess != null) {
                    onSuccess.onSuccess(result);
                } else if (error != null && onFailure != null) {
                    onFailure.onFailure(error);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
