package com.evlarex.siwaslu.home;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlarex.siwaslu.AppTest;
import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** What the A1/A2/A3.PS report tests share: the form's tab as a user opens it, the dialogs, the connection. */
public abstract class PsFormTest extends AppTest {

    /** Selects the Home tab, and the inner tab when inner >= 0, and returns the form shown there. */
    protected static <T extends Fragment> T open(MainActivity main, int tab, int inner, Class<T> type) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(tab).select();
        waitFor(() -> true);
        if (inner >= 0) {
            ((TabLayout) main.findViewById(R.id.tabschild)).getTabAt(inner).select();
            waitFor(() -> true);
        }
        return find(main.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
            T inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The app opened again from the launcher, with the session of the last login. */
    protected static MainActivity reopen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        return main;
    }

    protected static void click(View form, int... ids) {
        for (int id : ids) form.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /** Taps the confirm button ("Ya") of the dialog on top. */
    protected static void yes() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> true);
    }

    /** The texts of every dialog still showing. */
    protected static List<String> dialogs() {
        List<String> out = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) out.addAll(texts(dialog.getWindow().getDecorView()));
        }
        return out;
    }

    protected static void online(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    protected static void fillTally(View form) {
        int[] ids = {R.id.et_s1_1, R.id.et_s1_2, R.id.et_s2, R.id.et_s2a, R.id.et_s2b, R.id.et_s3, R.id.et_s4};
        String[] values = {"120", "80", "1500", "5", "3", "1200", "10"};
        for (int i = 0; i < ids.length; i++) type(form, ids[i], values[i]);
    }

    protected static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    protected static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** Taps "Kirim" and "Ya" online: the record the server stored, once the form shows its success. */
    protected JSONObject send(View form, String table) throws Exception {
        click(form, R.id.llbtnSubmit);
        yes();
        waitFor(() -> server.records(table).size() == 1 && dialogs().contains("Berhasil!"));
        assertFalse(form.findViewById(R.id.llbtnSubmit).isEnabled());
        return server.records(table).get(0);
    }
}
