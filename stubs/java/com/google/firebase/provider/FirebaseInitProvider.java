// Stand-in for Firebase's init ContentProvider: hands the application Context to the firebase stand-ins and reads their settings.
package com.google.firebase.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class FirebaseInitProvider extends ContentProvider {

    private static Context context;

    @Override
    public boolean onCreate() {
        context = getContext().getApplicationContext();
        return false;
    }

    /**
     * The string resource of that name in the app (e.g. firebase_database_url), as Firebase reads its options.
     * Where no provider was created (Robolectric creates none from the manifest), the Context is the running
     * application's, from ActivityThread.
     */
    public static String setting(String name) {
        Context c = context;
        if (c == null) {
            try {
                c = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No application Context for the Firebase stand-ins", e);
            }
        }
        return c.getString(c.getResources().getIdentifier(name, "string", c.getPackageName()));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
