package com.evlarex.siwaslu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** App-wide notices. */
public class WorldVariable {

    /**
     * This version may no longer be used: a dialog that cannot be dismissed offers the store page
     * of the app (the store app, else the Play Store web page).
     */
    public static void updateRequiredDialog(final Activity activity) {
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Update Aplikasi")
                .setContentText("Versi aplikasi ini sudah tidak dapat digunakan, silahkan update aplikasi")
                .setConfirmText("Update")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        String id = activity.getPackageName();
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }
}
