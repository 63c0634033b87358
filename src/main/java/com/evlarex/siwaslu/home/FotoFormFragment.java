/*
 * Gives the photo report pages a shared flow from capture to send. buatView inflates the page and
 * binds its buttons. A photo comes back either from the page's capture screen, through the static
 * file that fileKamera reads, or from the gallery, where bipmap writes a scaled copy; either way
 * it reaches the subclass's tambahFoto. The subclass's Submit checks the page, calls lokasi so
 * that latitude and longitude hold the position, and starts SendFile. SendFile builds a multipart
 * form: isian first, then the region, sender, position and time, then alatBukti, which uploads the
 * photos one by one and blocks until each is done. It posts the form to the API URL plus tabel,
 * and on status 200 it calls tersimpan before showing success and disabling the send button.
 * countfoto, latitude, longitude and timeMillis are shared with the subclasses.
 */
package com.evlarex.siwaslu.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.utilities.ConnectionDetector;
import com.evlarex.siwaslu.utilities.GPSTracker;
import com.evlarex.siwaslu.utilities.TouchImageView;
import com.evlarex.siwaslu.utilities.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the report pages with photos share (A1ps2aActivity and AapsFormFragment through SlotFormFragment,
 * DPRRIActivity): the take-photo dialog that starts the page's capture screen or the gallery, the gallery copy,
 * the photo preview, the messages and the confirmation, the upload of a photo, the send of the report with the
 * place, the sender and the time, and the list menu that opens the page's history.
 */
abstract class FotoFormFragment extends Fragment {
    /**
     * Request codes that tell onActivityResult whether a result came from the capture screen or
     * from the gallery picker.
     */
    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_GALLERY = 2;

    private final Class<?> capture, history;
    private final String tabel;

    View rootView;
    LinearLayout mllTakeFullBodyPhoto, mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    SweetAlertDialog pDialog;
    ConnectionDetector cd;
    GPSTracker gps;
    StorageReference storageReference;
    /**
     * Set at the start of each send, so that subclasses can build the photo names for that send
     * from one time value.
     */
    String timeMillis;
    /**
     * These stay at "0", or at an earlier reading, until lokasi gets a position.
     */
    String latitude = "0", longitude = "0";
    /**
     * One-based number of the next photo. Both pages shown raise it in tambahFoto, and muat and
     * the camera loop compare it against the page's photo count.
     */
    int countfoto = 1;

    /** capture takes the photos, history is the list that the menu opens, tabel the API path the report is posted to. */
    FotoFormFragment(Class<?> capture, Class<?> history, String tabel) {
        this.capture = capture;
        this.history = history;
        this.tabel = tabel;
    }

    /** The photo that the page's capture screen left in its static field. */
    abstract File fileKamera();

    /** Gallery picks go through the capture screen's static field too, as after a camera shot. */
    abstract void setFileKamera(File f);

    /**
     * Receives each photo file that onActivityResult accepts, one call per file, and places it on
     * the page.
     */
    abstract void tambahFoto(File f);

    /** The send button: checks the page and sends it (or keeps it). */
    abstract void Submit();

    /** The report's own parts, ahead of the place, the sender and the time. */
    abstract void isian(MultipartBody.Builder body);

    /** Uploads the photos and adds their parts after the place, the sender and the time. */
    abstract void alatBukti(MultipartBody.Builder body);

    /** Runs once the server has taken the report (jawaban: its answer), before the success shows. */
    void tersimpan(JSONObject jawaban) throws JSONException {
    }

    /** Whether a gallery pick still has room for another photo. */
    boolean muat() {
        return true;
    }

    /** Inflates the page and binds its take-photo and send buttons; the page starts with no photos. */
    View buatView(LayoutInflater inflater, ViewGroup container, int layout) {
        rootView = inflater.inflate(layout, container, false);
        // Without this, onCreateOptionsMenu is not called and the history menu does not appear.
        setHasOptionsMenu(true);
        storageReference = FirebaseStorage.getInstance().getReference();
        cd = new ConnectionDetector(getActivity());
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        // Reset on each inflation, so a recreated view starts again from the first photo.
        countfoto = 1;

        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Submit();
            }
        });
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });
        return rootView;
    }

    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        // The dialog's views are looked up after show(), once its content has been laid out.
        dialog.findViewById(R.id.llFoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera(countfoto);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.llMedia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.llBatal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void choosePhotoFromGallary() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // With multiple selection the picks come back as ClipData, which onActivityResult reads
        // item by item.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    void takePhotoFromCamera(int nomor) {
        Intent intent = new Intent(getActivity(), capture);
        // The capture screen is told, as a string, which photo number it is taking.
        intent.putExtra("countfoto", Integer.toString(nomor));
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    void getfoto(File f) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(getLayoutInflater().inflate(R.layout.activity_image_preview, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();
        TouchImageView ivImage = (TouchImageView) dialog.findViewById(R.id.ivImage);
        dialog.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // A null or unreadable file fails inside the try; the exception is only logged and the
        // preview stays empty.
        try {
            ivImage.setImageBitmap(BitmapFactory.decodeFile(f.getPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dialog(String title, String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(getLayoutInflater().inflate(R.layout.activity_dialog, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvContent)).setText(msg);
        dialog.findViewById(R.id.llok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /** Asks whether the data is right; "Ya" goes on with lanjut. */
    void tanya(String judul, final Runnable lanjut) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText(judul)
                .setContentText("Apakah anda sudah yakin data anda sudah benar?")
                .setCancelText("Tidak")
                .setConfirmText("Ya")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Cancel only closes the dialog. lanjut runs on the confirm button alone,
                        // after the dialog is dismissed.
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        lanjut.run();
                    }
                })
                .show();
    }

    /** The phone's position for the report, or the prompt to switch location on. */
    void lokasi() {
        gps = new GPSTracker(getActivity());
        // When no position is available, the settings prompt shows and latitude and longitude keep
        // their earlier values.
        if (gps.canGetLocation()) {
            latitude = Double.toString(gps.getLatitude());
            longitude = Double.toString(gps.getLongitude());
        } else {
            gps.showSettingsAlert();
        }
    }

    void tombolSelesai() {
        // Greyed and disabled after a finished send, so the same report cannot be sent again from
        // this view.
        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
        mllbtnSubmit.setEnabled(false);
    }

    void pesan(final String isi) {
        final Activity activity = getActivity();
        // Called from upload listeners and HTTP callbacks, which may run after the fragment has
        // left its activity; the message is then dropped.
        if (activity == null) {
            return;
        }
        // The Snackbar is posted to the UI thread because callers may be on background threads.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Snackbar.make(activity.findViewById(android.R.id.content), isi, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /** What a failed upload says. */
    String gagal(Exception exception) {
        // Subclasses may override this to turn an upload exception into their own message.
        return "Failed";
    }

    /** Uploads one photo to storage under nama and waits for it; a failed upload throws IllegalStateException. */
    void unggah(String nama, File file) {
        // nama is the object's path under the storage root.
        UploadTask upload = storageReference.child(nama).putFile(Uri.fromFile(file));
        upload
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        pesan("Uploaded");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        pesan(gagal(exception));
                    }
                });
        try {
            // Tasks.await blocks the calling thread and throws on the main thread, so this must
            // run off it, as doInBackground does. A failed upload or an interrupted wait is
            // rethrown wrapped, which SendFile catches.
            Tasks.await(upload);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    class SendFile extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress cannot be dismissed by the user while the upload and post run; every
            // exit path below dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Each timeout is read from a string resource as a number of seconds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();
            timeMillis = Long.toString(System.currentTimeMillis());
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // The page's own parts go first, ahead of the shared parts and the photos.
            isian(body);
            body.addFormDataPart("ProvinsiId", MainActivity.idprovinsi)
                    .addFormDataPart("ProvinsiNama", MainActivity.namaProvinsi)
                    .addFormDataPart("KabupatenId", MainActivity.idkabupaten)
                    .addFormDataPart("KabupatenNama", MainActivity.namaKabupaten)
                    .addFormDataPart("KecamatanId", MainActivity.idkecamatan)
                    .addFormDataPart("KecamatanNama", MainActivity.namaKecamatan)
                    .addFormDataPart("KelurahanId", MainActivity.idkelurahan)
                    .addFormDataPart("KelurahanNama", MainActivity.namaKelurahan)
                    .addFormDataPart("Tps", MainActivity.idtps)
                    .addFormDataPart("InputOlehNama", MainActivity.NamaLengkap)
                    .addFormDataPart("Telepon", MainActivity.NomorTelepon)
                    .addFormDataPart("Latitute", latitude)
                    .addFormDataPart("Longitute", longitude)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("InputWaktu", Utils.getCurrentTimeUsingDate());
            try {
                // Photos are uploaded here, before the request is built, so the names placed in
                // the form refer to files already in storage.
                alatBukti(body);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                pDialog.dismiss();
                pesan(getString(R.string.text_connection_on_server));
                return false;
            }
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + tabel)
                    .post(body.build())
                    .build();
            // The request runs on OkHttp's thread, and doInBackground returns true as soon as it
            // is queued, before any answer.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    // The fragment may have been detached while waiting; getString would then
                    // fail, so the message is skipped.
                    if (getActivity() == null) return;
                    pesan(getString(R.string.text_connection_on_server));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String res = response.body().string();
                    Log.i("response", res);
                    try {
                        JSONObject jo = new JSONObject(res);
                        // status is compared as text; any value other than "200" shows the
                        // server's message and stops.
                        if (!jo.getString("status").equals("200")) {
                            pDialog.dismiss();
                            pesan(jo.getString("message"));
                            return;
                        }
                        // Runs on the callback thread before the success dialog; if it throws, the
                        // JSON error message shows instead of success.
                        tersimpan(jo);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread because the fragment may have
                                // left its activity in between.
                                if (getActivity() == null) return;
                                pDialog.dismiss();
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("Berhasil!")
                                        .setContentText("Data anda berhasil disimpan :)")
                                        .setConfirmText("OK")
                                        .show();
                                tombolSelesai();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.dismiss();
                        if (getActivity() == null) return;
                        pesan(getString(R.string.text_json_convert));
                    }
                }
            });
            return true;
        }
    }

    /** Scales the picked image down, writes it as a JPEG in the app's picture folder and returns its path ("" on failure). */
    public String bipmap(Bitmap b) {
        int w = b.getWidth(), h = b.getHeight();
        // Only images with a side over 1024 px are scaled, keeping the aspect ratio. For 4000×3000
        // the width is min(1024, 2250) = 1024 and the height 1024·3000/4000 = 768. For 1500×600
        // the width is min(1024, 450) = 450 and the height 180.
        if (w > 1024 || h > 1024) {
            if (w > h) {
                int nw = (int) Math.min(1024, h * 0.75);
                b = Bitmap.createScaledBitmap(b, nw, (int) (nw * (double) h / w), true);
            } else {
                // Used when the image is taller or square: 3000×4000 gives a height of 1024 and a
                // width of 768, and 800×1100 gives min(1024, 605) = 605 by 440.
                int nh = (int) Math.min(1024, h * 0.55);
                b = Bitmap.createScaledBitmap(b, (int) (nh * (double) w / h), nh, true);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // JPEG at quality 90, held in memory before the file is written.
        b.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + MainActivity.IMAGE_DIRECTORY);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // The file is named by the current time in milliseconds.
            File f = new File(dir, Calendar.getInstance().getTimeInMillis() + ".jpg");
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }
            // A media scan makes the new file visible to other apps' galleries.
            MediaScannerConnection.scanFile(getActivity(), new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);
            // A gallery pick is stored where camera shots are kept, so fileKamera also points at
            // it.
            setFileKamera(f);
            return f.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture or pick adds nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && fileKamera() != null) {
            tambahFoto(fileKamera());
        } else if (requestCode == REQUEST_GALLERY && data != null) {
            // A multiple pick comes as ClipData with one item per image; a single pick has no
            // ClipData and uses data.getData().
            int jumlah = data.getClipData() != null ? data.getClipData().getItemCount() : 1;
            // The loop stops once muat reports no room. With room for one more photo and three
            // picks, the first is added and the other two are dropped.
            for (int i = 0; i < jumlah && muat(); i++) {
                Uri uri = data.getClipData() != null ? data.getClipData().getItemAt(i).getUri() : data.getData();
                try {
                    String p = bipmap(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri));
                    // An empty path means writing the copy failed, so that pick is skipped.
                    if (!p.isEmpty()) {
                        tambahFoto(new File(p));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the host's items so that this page shows only its list action.
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);
        menu.findItem(R.id.action_list).getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_list) {
            startActivity(new Intent(getActivity(), history));
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        // Returns true for every item, so this fragment consumes all menu selections.
        return true;
    }
}
