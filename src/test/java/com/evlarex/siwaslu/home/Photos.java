package com.evlarex.siwaslu.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.evlarex.siwaslu.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The phone's part in the form tests: the camera app under a capture screen, and the gallery. */
public final class Photos {

    private static int made;

    /** A real JPEG of a solid colour at that file. */
    public static File jpeg(File file) {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40 * (++made % 6), 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file;
    }

    /** Taps the form's take-photo row, then the camera in the dialog it opens, and plays the camera (see takeCamera). */
    public static File camera(Activity host, View form) {
        choose(form, R.id.llFoto);
        return takeCamera(host);
    }

    /**
     * Answers the capture screen that the host started last as the phone does: the camera app writes a JPEG where it
     * was asked to, the preview's "Ya" keeps it, and the capture screen's answer goes back to the host. The photo's file.
     */
    public static File takeCamera(Activity host) {
        IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        Activity capture = open(request.intent);
        IntentForResult camera = shadowOf(capture).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = jpeg(new File(Environment.getExternalStorageDirectory(), "SIWASLU/" + output.getLastPathSegment()));
        shadowOf(capture).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult preview = shadowOf(capture).getNextStartedActivityForResult();
        Activity keep = open(preview.intent);
        keep.findViewById(R.id.llbtnya).performClick();
        shadowOf(capture).receiveResult(preview.intent, shadowOf(keep).getResultCode(), shadowOf(keep).getResultIntent());
        shadowOf(host).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        return photo;
    }

    /** Taps the take-photo row and the gallery, and answers the gallery with n new pictures (several as ClipData). */
    public static void gallery(Activity host, View form, int n) {
        choose(form, R.id.llMedia);
        IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        Intent data = new Intent();
        for (int i = 0; i < n; i++) {
            Uri uri = Uri.fromFile(jpeg(new File(host.getCacheDir(), "gallery/" + System.nanoTime() + ".jpg")));
            if (n == 1) {
                data.setData(uri);
            } else if (i == 0) {
                data.setClipData(ClipData.newRawUri("", uri));
            } else {
                data.getClipData().addItem(new ClipData.Item(uri));
            }
        }
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    private static void choose(View form, int item) {
        form.findViewById(R.id.rlTakeFullBodyPhoto).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(item).performClick();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
