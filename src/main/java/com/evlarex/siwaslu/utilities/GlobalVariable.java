package com.evlarex.siwaslu.utilities;

import android.content.Context;

import com.evlarex.siwaslu.R;

/**
 * Where the app finds its servers. Host names and keys are settings (values/settings.xml); the
 * REST base can be replaced at run time through the "apiurl" preference.
 */
public class GlobalVariable {

    /** The REST base: the "apiurl" preference written by MainActivity, else the url_api setting. */
    public String getUrlAPI(Context context) {
        return context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                .getString("apiurl", context.getString(R.string.url_api));
    }

    public String getAPIKey() {
        return setting(R.string.api_key);
    }

    /** The per-install id LoginActivity stores encrypted under "guid"; "" before the first online login. */
    public String getGUID(Context context) {
        return Utils.decryption(context.getSharedPreferences(context.getString(R.string.preference_file_key),
                Context.MODE_PRIVATE).getString("guid", ""));
    }

    public String getHostFTP() {
        return setting(R.string.ftp_host);
    }

    public String getUserFTP() {
        return setting(R.string.ftp_user);
    }

    public String getPwFTP() {
        return setting(R.string.ftp_password);
    }

    /**
     * Reads a setting without a Context from the callers: the getters above take none, so the
     * running application is asked for through ActivityThread.
     */
    static String setting(int id) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getString(id);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
