/*
 * Runs the edit round trip for one sent report. onCreate wires up the photo slots and buttons,
 * starts loadData, and, when the local access table enables the form's input window, checks today
 * against it. New photos, from the capture screen or the gallery, pass through setFoto. That
 * method uses countfoto and countfotoedit to pick a slot and records the file in fileaaps. On
 * submit, ambil checks the form, a confirmation leads to SendFile, and SendFile starts the storage
 * uploads and posts the multipart form only after every upload has succeeded. The subclass hooks
 * fill in the form's own fields around these steps.
 */
package com.evlarex.siwaslu.history;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.model.MenuAkses;
import com.evlarex.siwaslu.sqlite.SQLiteHelper;
import com.evlarex.siwaslu.utilities.TouchImageView;
import com.evlarex.siwaslu.utilities.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * What the edit screens of sent reports share. Each loads one report ("idhis") from {tabel}/id/{idhis},
 * shows its fields and photo slots, lets a slot be replaced or the next free one filled from the form's
 * capture screen or the gallery, and within the form's input window posts the change to
 * {tabel}/edit/{idhis} with the new photos in storage. The subclasses give the report's own fields.
 */
abstract class EditLaporanActivity extends AppCompatActivity {
    /**
     * Request codes that let onActivityResult tell a capture-screen result from a gallery pick.
     */
    private static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;
    /**
     * These id tables are indexed by 0-based slot, so foto must not exceed their six entries.
     */
    private static final int[] FOTO = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6};
    private static final int[] EDIT = {R.id.rlEdit1, R.id.rlEdit2, R.id.rlEdit3, R.id.rlEdit4, R.id.rlEdit5, R.id.rlEdit6};
    /**
     * Cells come in pairs, and slot n sits in ROW[n / 2]. For example, slot 3 is CELL[3] (ll22)
     * inside ROW[1] (ll2).
     */
    private static final int[] CELL = {R.id.ll11, R.id.ll12, R.id.ll21, R.id.ll22, R.id.ll31, R.id.ll32};
    private static final int[] ROW = {R.id.ll1, R.id.ll2, R.id.ll3};

    /**
     * layout is passed to setContentView; foto sets the length of miv, AlatBukti and fileaaps.
     */
    private final int layout, foto;
    private final String idform, tabel;
    /**
     * Activity started for the camera choice; its photo is read back through fileKamera.
     */
    private final Class<?> capture;

    ImageView[] miv;
    LinearLayout mllTakeFullBodyPhoto, mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    TextView mtvMessageAll;
    /**
     * timeMillis is set once per submit and read by path, so the upload paths and the posted paths
     * carry the same stamp.
     */
    String idhis, timeMillis, tglmulai, tglselesai, today;
    /** Server path of each photo slot ("null" when empty), and the new file chosen for it here. */
    String[] AlatBukti;
    /**
     * A null entry means the slot keeps its stored photo; only non-null entries are uploaded and
     * posted.
     */
    File[] fileaaps;
    /** countfoto: slots in use; countfotoedit: the slot being replaced, 0 when adding. */
    int countfoto = 0, countfotoedit = 0;
    SQLiteHelper sqldb;
    SweetAlertDialog pDialog;
    StorageReference storageReference;
    /**
     * Holds the storage upload tasks of the current submit; SendFile waits on all of them before
     * posting.
     */
    private final List<Task<?>> uploads = new ArrayList<>();

    /** The form idform's screen in layout, with foto photo slots, editing the reports of tabel. */
    EditLaporanActivity(int layout, String idform, String tabel, Class<?> capture, int foto) {
        // Runs before onCreate, so it only stores values and sizes the arrays; no views are looked
        // up yet.
        this.layout = layout;
        this.idform = idform;
        this.tabel = tabel;
        this.capture = capture;
        this.foto = foto;
        miv = new ImageView[foto];
        AlatBukti = new String[foto];
        fileaaps = new File[foto];
    }

    /** Looks up the report's own fields. */
    abstract void initForm();

    /** Reads the report's own fields from its record; the Runnable shows them, on the UI thread. */
    abstract Runnable baca(JSONObject c) throws JSONException;

    /** Takes the report's own fields for the submit; false stops it. */
    abstract boolean ambil();

    /** Adds the report's own fields to the post, before UpdateOleh and UpdateWaktu. */
    abstract void isiForm(MultipartBody.Builder builder);

    /** The photo that the capture screen left in its static field. */
    abstract File fileKamera();

    /** After a sent edit, updates the report stored on this phone, which the history list and its detail read. */
    void updateLokal(String UpdateWaktu) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        storageReference = FirebaseStorage.getInstance().getReference();
        sqldb = new SQLiteHelper(this);

        // The screen needs an "idhis" extra; getExtras() returns null when the intent carries no
        // extras.
        idhis = getIntent().getExtras().getString("idhis");

        // Runs before loadData, so the views that the Runnable returned by baca fills have already
        // been looked up.
        initForm();
        for (int i = 0; i < foto; i++) {
            // Copied into a final local so each anonymous listener keeps its own slot index.
            final int slot = i;
            miv[i] = (ImageView) findViewById(FOTO[i]);
            miv[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getfoto(slot);
                }
            });
            findViewById(EDIT[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored 1-based; setFoto subtracts 1 to find the slot to replace.
                    countfotoedit = slot + 1;
                    showPictureDialog();
                }
            });
        }
        mllTakeFullBodyPhoto = (LinearLayout) findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) findViewById(R.id.llbtnSubmit);
        mtvMessageAll = (TextView) findViewById(R.id.tvMessageAll);

        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 makes setFoto put the next photo in the next free slot.
                countfotoedit = 0;
                showPictureDialog();
            }
        });
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Submit();
            }
        });

        // Asynchronous: the input-window check below runs before the record arrives.
        loadData();

        // Outside the input window of the form the submit button only tells the window.
        List<MenuAkses> menuAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, idform);
        // With no access row, or validasi not "1", the submit button keeps calling Submit.
        if (menuAkses.size() != 0 && menuAkses.get(0).getvalidasi().equals("1")) {
            tglmulai = menuAkses.get(0).gettglmulai();
            tglselesai = menuAkses.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();
            // Both checks can apply. The second waktuInput call replaces the text and the
            // listener, so its message is the one shown.
            if (!Utils.compareDates(today, tglmulai)) {
                waktuInput("Waktu Penginputan Pada Tanggal " + tglmulai);
            }
            if (Utils.compareDates(today, tglselesai)) {
                waktuInput("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);
            }
        }

        // The window pans to the focused field instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void waktuInput(final String pesan) {
        mtvMessageAll.setVisibility(VISIBLE);
        mtvMessageAll.setText(pesan);
        // This replaces the listener set in onCreate, so Submit can no longer be reached from this
        // screen.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SweetAlertDialog(EditLaporanActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Waktu Input")
                        .setContentText(pesan)
                        .setConfirmText("OK")
                        .show();
            }
        });
    }

    /** Closes the progress dialog and, when text is given, shows it in a Snackbar. */
    private void message(final String text) {
        // Called from OkHttp callbacks on background threads; the dialog and the Snackbar must be
        // touched on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pDialog.dismiss();
                if (text != null) {
                    Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    private void loadData() {
        pDialog.show();
        Request request = new Request.Builder()
                .header("API-KEY", MainActivity.gb.getAPIKey())
                .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + tabel + "/id/" + idhis)
                .get()
                .build();
        // enqueue returns at once. Both callbacks run on an OkHttp thread, so every view change is
        // posted with runOnUiThread or message.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message(getString(R.string.text_slow_connection_msg));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String myResponse = response.body().string();
                Log.i("response", myResponse);
                try {
                    JSONObject jo = new JSONObject(myResponse);
                    // status is compared as a string; anything but "200" shows the server's
                    // message and leaves the form empty.
                    if (!jo.getString("status").equals("200")) {
                        message(jo.getString("message"));
                        return;
                    }
                    JSONArray data = jo.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject c = data.getJSONObject(i);
                        // baca parses on this thread; its Runnable only touches views later, on
                        // the UI thread.
                        final Runnable isi = baca(c);
                        for (int n = 0; n < foto; n++) {
                            // Slot 0 reads the key "AlatBukti" and slot n reads "AlatBukti" + (n +
                            // 1), up to "AlatBukti6". A missing key reads as the string "null".
                            AlatBukti[n] = c.optString(n == 0 ? "AlatBukti" : "AlatBukti" + (n + 1), "null");
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isi.run();
                                for (int n = 0; n < foto; n++) {
                                    if (!AlatBukti[n].equals("null") && !AlatBukti[n].isEmpty()) {
                                        // countfoto ends one past the last filled slot, not at the
                                        // number of photos. For example, with slots 0 and 2 filled
                                        // it is 3, so the next added photo goes to slot 3.
                                        countfoto = n + 1;
                                        showSlot(n);
                                        Picasso.with(EditLaporanActivity.this).load(url(AlatBukti[n]))
                                                .placeholder(R.drawable.nopic).resize(500, 500).into(miv[n]);
                                    }
                                }
                                // With every slot in use, the add-photo button is hidden; slots
                                // can still be replaced through their edit buttons.
                                if (countfoto == foto) {
                                    mllTakeFullBodyPhoto.setVisibility(GONE);
                                }
                            }
                        });
                    }
                    // Closes the progress dialog without a Snackbar after the fill Runnables have
                    // been posted.
                    message(null);
                } catch (Throwable t) {
                    // Catching Throwable also covers anything that baca or the field reads throw.
                    message(getString(R.string.text_json_convert));
                }
            }
        });
    }

    private String url(String path) {
        // For example, the path "a/b.jpg" becomes URL_FOTO + "a%2Fb.jpg?alt=media": every slash is
        // escaped, so the whole path forms one URL segment.
        return getString(R.string.URL_FOTO) + path.replaceAll("/", "%2F") + "?alt=media";
    }

    /** Shows photo slot n (0-based): its row and cell; an odd slot hides the cell beside it. */
    private void showSlot(int n) {
        findViewById(ROW[n / 2]).setVisibility(VISIBLE);
        findViewById(CELL[n]).setVisibility(VISIBLE);
        // For even n, the neighbouring cell stays hidden until its own slot is shown. For example,
        // n = 2 shows ROW[1] and CELL[2] and hides CELL[3]. With foto = 3, n + 1 < foto fails, so
        // nothing is hidden.
        if (n % 2 == 0 && n + 1 < foto) {
            findViewById(CELL[n + 1]).setVisibility(GONE);
        }
    }

    /** Bottom sheet: camera, gallery or cancel, for the slot countfotoedit (0 adds one). */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        dialog.findViewById(R.id.llFoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent(EditLaporanActivity.this, capture);
                // When adding, the count of slots in use is passed; when replacing, the 1-based
                // slot. Either is passed as a string.
                i.putExtra("countfoto", Integer.toString(countfotoedit == 0 ? countfoto : countfotoedit));
                startActivityForResult(i, REQUEST_CAMERA);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        dialog.findViewById(R.id.llMedia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                gallery.setType("image/*");
                // Several images may be picked at once; onActivityResult walks the ClipData when
                // there is one.
                gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(gallery, "Pilih Alat Bukti"), REQUEST_GALLERY);
            }
        });
        dialog.findViewById(R.id.llBatal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /** Preview of slot n: the new file once chosen here, otherwise the stored photo. */
    private void getfoto(int n) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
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
        if (fileaaps[n] != null) {
            Picasso.with(this).load(fileaaps[n]).placeholder(R.drawable.nopic).fit().into(ivImage);
        } else {
            Picasso.with(this).load(url(AlatBukti[n])).placeholder(R.drawable.nopic).fit().into(ivImage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick or capture changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // fileKamera reads a static field of the capture screen, so it returns whatever that
        // screen last stored there.
        if (requestCode == REQUEST_CAMERA && fileKamera() != null) {
            setFoto(fileKamera());
        }
        if (requestCode == REQUEST_GALLERY && data != null) {
            // Without ClipData the single image comes from getData. With three picked while
            // adding, setFoto runs three times, and images beyond the free slots are dropped.
            // While replacing, each image lands in the same slot, so the last one stays.
            int picked = data.getClipData() == null ? 1 : data.getClipData().getItemCount();
            for (int i = 0; i < picked; i++) {
                try {
                    setFoto(bipmap(data.getClipData() == null ? data.getData() : data.getClipData().getItemAt(i).getUri()));
                } catch (IOException e) {
                    e.printStackTrace();
                    // An unreadable image is skipped and the remaining picks are still processed.
                    snackbar("Foto tidak dapat dibaca");
                }
            }
        }
    }

    /** Puts a new photo in the slot being replaced, or in the next free slot. */
    private void setFoto(File file) {
        int n;
        // Replacing keeps countfoto unchanged and does not change which slots are visible.
        if (countfotoedit != 0) {
            n = countfotoedit - 1;
        } else {
            // When all slots are full, the new file is not used.
            if (countfoto == foto) {
                return;
            }
            // Post-increment: the new photo takes the old count as its slot, and the count grows
            // by one.
            n = countfoto++;
            showSlot(n);
        }
        fileaaps[n] = file;
        Picasso.with(this).load(file).resize(500, 500).into(miv[n]);
        if (countfoto == foto) {
            mllTakeFullBodyPhoto.setVisibility(GONE);
        }
    }

    /** Copies a picked image, at most 1024 px a side, as JPEG into the app's picture folder. */
    private File bipmap(Uri uri) throws IOException {
        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        // Only downscales. For example, a 4000×3000 image gives a scale of 0.256 and becomes
        // 1024×768, while an 800×600 image keeps scale 1 and is left as it is.
        float scale = Math.min(1f, 1024f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        // mkdirs returns false when the folder already exists; the result is not needed.
        File dir = new File(Environment.getExternalStorageDirectory(), MainActivity.IMAGE_DIRECTORY);
        dir.mkdirs();
        long t = System.currentTimeMillis();
        File f;
        // The name is the current millisecond, stepped up until no file has it, so two images
        // saved in the same millisecond still get distinct names.
        while ((f = new File(dir, t + ".jpg")).exists()) {
            t++;
        }
        FileOutputStream fo = new FileOutputStream(f);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fo);
        fo.close();
        // Registers the new JPEG with the media store so it appears in galleries.
        MediaScannerConnection.scanFile(this, new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);
        return f;
    }

    private void Submit() {
        // When ambil returns false, no confirmation is shown and nothing is sent.
        if (!ambil()) {
            return;
        }

        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Konfirmasi!!!")
                .setContentText("Apakah anda sudah yakin merubah data ini?")
                .setCancelText("Tidak")
                .setConfirmText("Ya")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        SendFile();
                    }
                })
                .show();
    }

    /** Storage path of the new photo of slot n for this submit. */
    private String path(int n) {
        // For example, with PathGambar "P", slot 0 and timeMillis "123", the path is
        // "P/AlatBukti1_123.jpg". The path number is 1-based, while the form key for slot 0 is
        // plain "AlatBukti".
        return MainActivity.PathGambar + "/AlatBukti" + (n + 1) + "_" + timeMillis + ".jpg";
    }

    /** Uploads the new photos and posts the report with their storage paths. */
    private void SendFile() {
        pDialog.show();
        // The timeouts are seconds read from string resources; a non-numeric value makes
        // Integer.valueOf throw.
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                .build();
        final String UpdateWaktu = Utils.getCurrentTimeUsingDate();
        // Set before uploadImage and the path loop, so the storage object names and the posted
        // paths agree.
        timeMillis = Long.toString(System.currentTimeMillis());

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The subclass fields come first, then UpdateOleh and UpdateWaktu.
        isiForm(builder);
        builder.addFormDataPart("UpdateOleh", MainActivity.user_id)
                .addFormDataPart("UpdateWaktu", UpdateWaktu);

        // The uploads start now, while the rest of the form is still being built; only slots with
        // a new file are uploaded.
        uploadImage();
        for (int n = 0; n < foto; n++) {
            if (fileaaps[n] != null) {
                // Only replaced or added slots are posted; slots without a new file leave their
                // stored path untouched on the server.
                builder.addFormDataPart(n == 0 ? "AlatBukti" : "AlatBukti" + (n + 1), path(n));
            }
        }

        final Request request = new Request.Builder()
                .header("API-KEY", MainActivity.gb.getAPIKey())
                .url(MainActivity.gb.getUrlAPI(this) + tabel + "/edit/" + idhis)
                .post(builder.build())
                .build();
        final Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message(getString(R.string.text_connection_on_server));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String myResponse = response.body().string();
                Log.i("response", myResponse);
                try {
                    JSONObject jo = new JSONObject(myResponse);
                    if (!jo.getString("status").equals("200")) {
                        message(jo.getString("message"));
                        return;
                    }
                    // Runs on the OkHttp thread, before the success dialog is posted to the UI.
                    updateLokal(UpdateWaktu);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.dismiss();
                            new SweetAlertDialog(EditLaporanActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("Berhasil!")
                                    .setContentText("Data anda berhasil disimpan :)")
                                    .setConfirmText("OK")
                                    .show();
                            mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                            // After a successful save the button is greyed out and cannot be
                            // pressed again on this screen.
                            mllbtnSubmit.setEnabled(false);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    message(getString(R.string.text_json_convert));
                }
            }
        };
        // With no new photos the list is empty and whenAll completes at once. If any upload fails,
        // the post is not sent, so the server never gets a path to a photo that was not stored.
        Tasks.whenAll(uploads).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (!task.isSuccessful()) {
                    message("Foto gagal diunggah, data belum disimpan");
                    return;
                }
                client.newCall(request).enqueue(callback);
            }
        });
    }

    /** Local path of the new photo of slot n, "" to keep the stored one. */
    String lokal(int n) {
        // Read by subclasses' updateLokal when they rewrite the local row.
        return fileaaps[n] == null ? "" : fileaaps[n].getPath();
    }

    private void uploadImage() {
        // Cleared first, so a repeat submit after a failure waits only on its own uploads, which
        // run again under a new timeMillis.
        uploads.clear();
        for (int n = 0; n < foto; n++) {
            if (fileaaps[n] != null) {
                // putFile starts the upload at once; the listeners only report each file's outcome
                // in a Snackbar.
                uploads.add(storageReference.child(path(n)).putFile(Uri.fromFile(fileaaps[n]))
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                snackbar("Uploaded");
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                snackbar("Failed");
                            }
                        }));
            }
        }
    }

    private void snackbar(final String text) {
        // Storage listeners and other callers may not be on the UI thread, so the Snackbar is
        // posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Snackbar.make(findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes the screen with the same slide animation as the other
        // screens.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
        return super.onOptionsItemSelected(item);
    }
}
