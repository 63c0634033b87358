package com.evlarex.siwaslu.history;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evlarex.siwaslu.AppTest;
import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What the history tests share: sending a report from its Home tab, and a finger on the history lists. */
abstract class HistoryBase extends AppTest {

    static final int[] TALLY = {R.id.et_s1_1, R.id.et_s1_2, R.id.et_s2, R.id.et_s2a, R.id.et_s2b, R.id.et_s3, R.id.et_s4};

    /** The form on a Home tab (and inner tab when inner >= 0), once the user has chosen it. */
    static View homeForm(MainActivity main, int tab, int inner, Class<? extends Fragment> form) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(tab).select();
        idle();
        if (inner >= 0) {
            ((TabLayout) main.findViewById(R.id.tabschild)).getTabAt(inner).select();
            idle();
        }
        Fragment f = find(main.getSupportFragmentManager(), form);
        assertNotNull(form.getSimpleName() + " not shown", f);
        return f.getView();
    }

    static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            Fragment found = type.isInstance(f) ? f : find(f.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Answers the second question yes, writes the remark and sends the questionnaire. */
    static void sendAnswers(View form, String remark) {
        ((CompoundButton) form.findViewById(R.id.rb_s2_y)).setChecked(true);
        type(form, R.id.etKet, remark);
        send(form);
    }

    /** Fills a tally's numbers (the sum of valid and invalid votes follows), takes its photos from the gallery and sends it. */
    static void sendTally(MainActivity main, View form, int photos) {
        String[] values = {"700", "515", "1250", "3", "2", "1215", "5"};
        for (int i = 0; i < TALLY.length; i++) type(form, TALLY[i], values[i]);
        gallery(main, form, photos);
        send(form);
    }

    /** Taps send on a form or edit screen and "Ya", and waits for the success dialog. */
    static void send(View form) {
        form.findViewById(R.id.llbtnSubmit).performClick();
        confirm();
        waitFor(() -> showing("Berhasil!") != null);
        showing("Berhasil!").dismiss();
    }

    /** Taps "Ya" on the confirmation that is open. */
    static void confirm() {
        idle();
        showing("Ya").findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
    }

    /** The newest dialog showing that shows this text, or null. */
    static Dialog showing(String text) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return d;
        }
        return null;
    }

    static void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Takes n pictures from the gallery into a form (host: the activity that shows it). */
    static void gallery(Activity host, View form, int n) {
        form.findViewById(R.id.rlTakeFullBodyPhoto).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.llMedia).performClick();
        IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        Intent data = new Intent();
        for (int i = 0; i < n; i++) {
            Uri uri = Uri.fromFile(jpeg(new File(host.getCacheDir(), "gallery/" + System.nanoTime() + ".jpg")));
            if (i == 0) {
                data.setClipData(ClipData.newRawUri("", uri));
            } else {
                data.getClipData().addItem(new ClipData.Item(uri));
            }
        }
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, data);
        idle();
    }

    static File jpeg(File file) {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, (int) (System.nanoTime() & 0xff)));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file;
    }

    /** Opens the History tab; its list of forms once filled. */
    static ListView historyTab(MainActivity main) {
        main.findViewById(R.id.menu_histori).performClick();
        idle();
        ListView forms = shown(main).getView().findViewById(R.id.lvSearchResult);
        waitFor(() -> forms.getCount() > 0);
        return forms;
    }

    /** The screen an intent starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A history list screen, once it lists n reports. */
    static <T extends Activity> T list(Class<T> screen, int n) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        ListView list = activity.findViewById(R.id.lvSearchResult);
        waitFor(() -> list.getCount() == n && list.getChildCount() == n);
        return activity;
    }

    /** A finger put on a row of a history list, moved sideways by dx (0: a tap) and lifted. */
    static void touch(Activity screen, int position, float dx) {
        ListView list = screen.findViewById(R.id.lvSearchResult);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    /** A half swipe on the row: the edit screen it opens, once shown. */
    static <T extends Activity> T halfSwipe(Activity screen, int position) {
        touch(screen, position, screen.getResources().getDisplayMetrics().widthPixels / 2f);
        return open(nextStarted(screen));
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Fragment> form(Class<?> type) {
        return (Class<? extends Fragment>) type;
    }

    @SuppressWarnings("unchecked")
    static Class<Activity> screen(Class<?> type) {
        return (Class<Activity>) type;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
