// Stand-in for Firebase Storage's OnProgressListener: told how much of an upload has been sent.
package com.google.firebase.storage;

public interface OnProgressListener<T> {

    void onProgress(T snapshot);
}
