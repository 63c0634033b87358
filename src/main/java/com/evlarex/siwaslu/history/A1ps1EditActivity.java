/*
 * Loads one a1ps1 record by the idhis extra and lets the user edit it: twelve radio-pair answers,
 * a remark and up to four evidence photo slots. loadData fills the form from the API and records
 * which slots already hold server photos. The user can replace a slot or append photos into the
 * next empty slot, from the CaptureAlatBukti screen or from the gallery; gallery images are
 * rescaled and saved as JPEG files by bipmap. Per-slot state sits in the stateFullBodyPhotoN flags
 * and fileaaps1_N files, with countfoto as the highest filled slot and countfotoedit choosing
 * replace (1–4) or append (0) mode. On confirm, SendFile uploads each replaced slot to Firebase
 * Storage under one shared timestamp, waits for all of them, and then posts the form with the
 * storage paths. A date window from the local menu-access table can swap the submit action for an
 * error dialog.
 */
package com.evlarex.siwaslu.history;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.home.CaptureAlatBukti;
import com.evlarex.siwaslu.model.MenuAkses;
import com.evlarex.siwaslu.sqlite.SQLiteHelper;
import com.evlarex.siwaslu.utilities.ConnectionDetector;
import com.evlarex.siwaslu.utilities.TouchImageView;
import com.evlarex.siwaslu.utilities.Utils;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class A1ps1EditActivity extends AppCompatActivity {
    protected static final String TAG = "A1ps1EditActivity";
    TextView mtvMessageAll;
    /**
     * Visibility of these containers follows the filled slots: mll1 is shown once slot 1 or 2 is
     * filled, mll12 for slot 2, mll2 for slots 3 and 4, mll21 when slot 3 is loaded from the
     * server, and mll22 for slot 4.
     */
    LinearLayout mll1, mll11, mll12, mll2, mll21, mll22, mllTakeFullBodyPhoto, mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto, mrlEdit1, mrlEdit2, mrlEdit3, mrlEdit4, mrlEdit5, mrlEdit6;
    /**
     * One pair per question. Submit turns a checked _y button into "1" and a checked _t button
     * into "0". loadData only ever checks the _y button and clears the _t button.
     */
    RadioButton mrb_s1_y, mrb_s1_t, mrb_s2_y, mrb_s2_t, mrb_s3_y, mrb_s3_t, mrb_s4_y, mrb_s4_t, mrb_s5_y, mrb_s5_t, mrb_s6_y, mrb_s6_t, mrb_s7_y, mrb_s7_t, mrb_s8_y, mrb_s8_t, mrb_s9_y, mrb_s9_t, mrb_s10_y,
            mrb_s10_t, mrb_s11_y, mrb_s11_t, mrb_s12_y, mrb_s12_t;
    EditText metKet;
    ImageView mivFotoFullBody, miv1, miv2, miv3, miv4;
    /**
     * s1..s12 hold the answers sent in the form. stateFullBodyPhoto1..4 stay "" until that slot
     * gets a new image this session, then become "success". AlatBukti..AlatBukti4 hold the server
     * storage paths read by loadData, or the text "null" for an empty slot.
     */
    String s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, Ket, alatbukti = "", stateFullBodyPhoto = "", stateFullBodyPhoto1 = "", stateFullBodyPhoto2 = "", stateFullBodyPhoto3 = "", stateFullBodyPhoto4 = "", today, timeMillis, tglmulai, tglselesai, idhis, AlatBukti, AlatBukti2, AlatBukti3, AlatBukti4;
    SQLiteHelper sqldb;
    /**
     * Local JPEG files for slots 1–4. Each is set only when its slot receives a camera or gallery
     * image this session, and the matching stateFullBodyPhoto flag tells whether it has been set.
     */
    File fileaaps1_1, fileaaps1_2, fileaaps1_3, fileaaps1_4;
    /**
     * Multipart form builder that SendFile creates fresh on each run and then extends with the
     * AlatBukti path fields after the uploads finish.
     */
    MultipartBody.Builder buildernew;
    SweetAlertDialog pDialog;
    /**
     * Status and message of the most recent API response, written by whichever OkHttp callback ran
     * last.
     */
    private String err_no, err_msg;
    private ConnectionDetector cd;
    /**
     * countfoto is the number of the highest filled slot, set by loadData and raised by each
     * appended image. countfotoedit is 0 in append mode, or 1–4 to name the slot being replaced.
     */
    int countfoto=0, countfotoedit=0;
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Upload tasks of the current submit round, filled by uploadImage and awaited by SendFile. The
     * field is final, so the same list object is cleared and refilled on each round.
     */
    final List<UploadTask> uploadTasks = new ArrayList<UploadTask>();
    /**
     * Request codes that route onActivityResult to the camera-result or gallery-result branch.
     */
    private static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a1ps1_edit);
        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        // One progress dialog is shared by loadData, Submit, SubmitOffline and SendFile. The load
        // path, the edit path and the upload-failure path each dismiss it when they finish.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

        // storageReference points at the bucket root, and uploadImage builds child object paths
        // under MainActivity.PathGambar from it.
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        // The local SQLite helper is used below to read the menu-access rows that control the
        // input date window.
        sqldb = new SQLiteHelper(this);

        // getExtras() returns null when the launching intent has no extras, so this screen must be
        // started with an idhis string. That value keys both the load URL and the edit URL.
        idhis = getIntent().getExtras().getString("idhis");

        mrb_s1_y = (RadioButton) findViewById(R.id.rb_s1_y);
        mrb_s1_t = (RadioButton) findViewById(R.id.rb_s1_t);

        mrb_s2_y = (RadioButton) findViewById(R.id.rb_s2_y);
        mrb_s2_t = (RadioButton) findViewById(R.id.rb_s2_t);

        mrb_s3_y = (RadioButton) findViewById(R.id.rb_s3_y);
        mrb_s3_t = (RadioButton) findViewById(R.id.rb_s3_t);

        mrb_s4_y = (RadioButton) findViewById(R.id.rb_s4_y);
        mrb_s4_t = (RadioButton) findViewById(R.id.rb_s4_t);

        mrb_s5_y = (RadioButton) findViewById(R.id.rb_s5_y);
        mrb_s5_t = (RadioButton) findViewById(R.id.rb_s5_t);

        mrb_s6_y = (RadioButton) findViewById(R.id.rb_s6_y);
        mrb_s6_t = (RadioButton) findViewById(R.id.rb_s6_t);

        mrb_s7_y = (RadioButton) findViewById(R.id.rb_s7_y);
        mrb_s7_t = (RadioButton) findViewById(R.id.rb_s7_t);

        mrb_s8_y = (RadioButton) findViewById(R.id.rb_s8_y);
        mrb_s8_t = (RadioButton) findViewById(R.id.rb_s8_t);

        mrb_s9_y = (RadioButton) findViewById(R.id.rb_s9_y);
        mrb_s9_t = (RadioButton) findViewById(R.id.rb_s9_t);

        mrb_s10_y = (RadioButton) findViewById(R.id.rb_s10_y);
        mrb_s10_t = (RadioButton) findViewById(R.id.rb_s10_t);

        mrb_s11_y = (RadioButton) findViewById(R.id.rb_s11_y);
        mrb_s11_t = (RadioButton) findViewById(R.id.rb_s11_t);

        mrb_s12_y = (RadioButton) findViewById(R.id.rb_s12_y);
        mrb_s12_t = (RadioButton) findViewById(R.id.rb_s12_t);

        metKet = (EditText) findViewById(R.id.etKet);

        mivFotoFullBody = (ImageView) findViewById(R.id.ivFotoFullBody);

        miv1 = (ImageView) findViewById(R.id.iv1);
        miv2 = (ImageView) findViewById(R.id.iv2);
        miv3 = (ImageView) findViewById(R.id.iv3);
        miv4 = (ImageView) findViewById(R.id.iv4);

        mll1 = (LinearLayout) findViewById(R.id.ll1);
        mll11 = (LinearLayout) findViewById(R.id.ll11);
        mll12 = (LinearLayout) findViewById(R.id.ll12);

        mll2 = (LinearLayout) findViewById(R.id.ll2);
        mll21 = (LinearLayout) findViewById(R.id.ll21);
        mll22 = (LinearLayout) findViewById(R.id.ll22);

        mrlEdit1 = (RelativeLayout) findViewById(R.id.rlEdit1);
        mrlEdit2 = (RelativeLayout) findViewById(R.id.rlEdit2);
        mrlEdit3 = (RelativeLayout) findViewById(R.id.rlEdit3);
        mrlEdit4 = (RelativeLayout) findViewById(R.id.rlEdit4);
        mrlEdit5 = (RelativeLayout) findViewById(R.id.rlEdit5);
        mrlEdit6 = (RelativeLayout) findViewById(R.id.rlEdit6);

        mllTakeFullBodyPhoto = (LinearLayout) findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) findViewById(R.id.rlTakeFullBodyPhoto);

        mllbtnSubmit = (LinearLayout) findViewById(R.id.llbtnSubmit);
        mtvMessageAll = (TextView) findViewById(R.id.tvMessageAll);

        // This handler may be replaced further down when the date-window check fails. The
        // replacement shows an error dialog instead of calling Submit.
        mllbtnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Submit();
            }
        });

        // Append mode: the picker leads to takePhotoFromCamera or choosePhotoFromGallary, and both
        // reset countfotoedit to 0 so the result fills the next empty slot.
        mrlTakeFullBodyPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog();
            }
        });

        // Replace mode: countfotoedit is set to the slot number before the picker opens.
        // onActivityResult reads it to decide which single slot the new image overwrites.
        mrlEdit1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                countfotoedit=1;
                showPictureDialogEdit();
            }
        });

        // Same as the slot 1 edit area, targeting slot 2.
        mrlEdit2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                countfotoedit=2;
                showPictureDialogEdit();
            }
        });

        // Same as the slot 1 edit area, targeting slot 3.
        mrlEdit3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                countfotoedit=3;
                showPictureDialogEdit();
            }
        });

        // Same as the slot 1 edit area, targeting slot 4.
        mrlEdit4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                countfotoedit=4;
                showPictureDialogEdit();
            }
        });


        // loadData runs after every view is bound because its callback writes answers and
        // thumbnails directly into them. It also sets the AlatBukti fields and countfoto that the
        // thumbnail listeners and onActivityResult rely on.
        loadData(idhis);


        // Tapping a thumbnail opens a full-size preview. An empty stateFullBodyPhoto1 means the
        // slot still shows the server copy, so the preview loads it by URL (flag "0"). Otherwise
        // it loads the local file chosen this session (flag "1").
        miv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stateFullBodyPhoto1.equals("")) {
                    // Slashes in the storage path become %2F so the whole object path forms one
                    // URL segment. alt=media asks Firebase Storage for the file content rather
                    // than its metadata.
                    getfoto(getString(R.string.URL_FOTO) + AlatBukti.replaceAll("/", "%2F") + "?alt=media", "0");
                } else {
                    getfoto(fileaaps1_1.getPath(), "1");
                }
            }
        });

        // Same lookup as slot 1, using AlatBukti2 and fileaaps1_2.
        miv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stateFullBodyPhoto2.equals("")) {
                    getfoto(getString(R.string.URL_FOTO) + AlatBukti2.replaceAll("/", "%2F") + "?alt=media", "0");
                } else {
                    getfoto(fileaaps1_2.getPath(), "1");
                }
            }
        });

        // Same lookup as slot 1, using AlatBukti3 and fileaaps1_3.
        miv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stateFullBodyPhoto3.equals("")) {
                    getfoto(getString(R.string.URL_FOTO) + AlatBukti3.replaceAll("/", "%2F") + "?alt=media", "0");
                } else {
                    getfoto(fileaaps1_3.getPath(), "1");
                }
            }
        });

        // Same lookup as slot 1, using AlatBukti4 and fileaaps1_4.
        miv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stateFullBodyPhoto4.equals("")) {
                    getfoto(getString(R.string.URL_FOTO) + AlatBukti4.replaceAll("/", "%2F") + "?alt=media", "0");
                } else {
                    getfoto(fileaaps1_4.getPath(), "1");
                }
            }
        });

        // Reads the access rows for the current level and form "1" from SQLite and uses only the
        // first row. With no rows, no window check runs and the submit button keeps calling
        // Submit.
        List<MenuAkses> getakses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "1");

        if (getakses.size() != 0) {
            tglmulai = getakses.get(0).gettglmulai();
            tglselesai = getakses.get(0).gettglselesai();
            // today is also the UpdateWaktu value that SubmitOffline sends, and it is only
            // assigned here when an access row exists.
            today = Utils.getCurrentTimeUsingDate();
            // The date window applies only when the row's validasi field is "1".
            if (getakses.get(0).getvalidasi().equals("1")) {
                // When compareDates(today, tglmulai) returns false, the start-date message is
                // shown and the submit button is rebound to an error dialog quoting tglmulai.
                boolean after = Utils.compareDates(today, tglmulai);
                Log.d("cek", Boolean.toString(after));
                if (!after) {
                    mtvMessageAll.setVisibility(VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(A1ps1EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal " + tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }

                // When compareDates(today, tglselesai) returns true, the end-date message and
                // handler take the place of any set by the start check, because both write the
                // same TextView and the same button listener.
                boolean before = Utils.compareDates(today, tglselesai);
                Log.d("cek", Boolean.toString(before));
                if (before) {
                    mtvMessageAll.setVisibility(VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);
                    mllbtnSubmit.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(A1ps1EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
            }
        }

        // ADJUST_PAN shifts the window so the focused field, such as the remark box, stays visible
        // above the keyboard instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Source picker for replace mode. It uses the same bottom-anchored dialog as
     * showPictureDialog, but its options call the Edit variants, which keep the slot number
     * already in countfotoedit.
     */
    private void showPictureDialogEdit() {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View v = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(v);
        // requestWindowFeature must come before the dialog is shown, since window features cannot
        // be requested once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The option views are looked up only after show(), because an AlertDialog installs its
        // content view when it is first shown and findViewById returns null before that.
        dialog.show();

        LinearLayout
                llFoto = (LinearLayout) dialog.findViewById(R.id.llFoto),
                llMedia = (LinearLayout) dialog.findViewById(R.id.llMedia),
                llBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

        llFoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes right after the capture screen is launched. The captured image
                // comes back through onActivityResult.
                takePhotoFromCameraEdit();
                dialog.dismiss();
            }
        });
        llMedia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery is launched first and the dialog is dismissed after it; the picked
                // images arrive in onActivityResult under REQUEST_GALLERY.
                choosePhotoFromGallaryEdit();
                dialog.dismiss();
            }
        });
        llBatal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Source picker for append mode, with the same layout and window setup as the edit picker. Its
     * options call the methods that reset countfotoedit to 0.
     */
    private void showPictureDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View v = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(v);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        LinearLayout
                llFoto = (LinearLayout) dialog.findViewById(R.id.llFoto),
                llMedia = (LinearLayout) dialog.findViewById(R.id.llMedia),
                llBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

        llFoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });
        llMedia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });
        llBatal.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Resets countfotoedit to 0 so onActivityResult appends the result to the next slot.
     * EXTRA_ALLOW_MULTIPLE lets the gallery return several images as ClipData, which
     * onActivityResult walks item by item.
     */
    public void choosePhotoFromGallary() {
        countfotoedit=0;
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallery.setType("image/*");
        gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(gallery, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }
    /**
     * Leaves countfotoedit as the edit area set it, so every image returned replaces that one
     * slot.
     */
    public void choosePhotoFromGallaryEdit() {
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallery.setType("image/*");
        gallery.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(gallery, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * Sends the current countfoto to CaptureAlatBukti as a string extra. The captured file is read
     * back from the static CaptureAlatBukti.fileaaps1, not from the result intent.
     */
    private void takePhotoFromCamera() {
        countfotoedit=0;
        Intent i = new Intent(this, CaptureAlatBukti.class);
        i.putExtra("countfoto", Integer.toString(countfoto));
        startActivityForResult(i, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * Passes the slot being replaced (1–4) in the same countfoto extra, instead of the filled-slot
     * count.
     */
    private void takePhotoFromCameraEdit() {
        Intent i = new Intent(this, CaptureAlatBukti.class);
        i.putExtra("countfoto", Integer.toString(countfotoedit));
        startActivityForResult(i, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows a zoomable preview in a dialog. When val is "1", param is treated as a local file path
     * and loaded as a File; any other value treats param as a URL. The nopic placeholder shows
     * while Picasso loads, and the close icon only dismisses the dialog.
     */
    private void getfoto(String param, final String val) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View v = getLayoutInflater().inflate(R.layout.activity_image_preview, null);
        dialog.setView(v);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();
        TouchImageView miv = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView miv_tutup = (ImageView) dialog.findViewById(R.id.ivClose);
        miv_tutup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        try {
            if (val.equals("1")) {
                File f = new File(param);
                // fit() scales the image to the TouchImageView's measured size, which exists
                // because the dialog has already been shown above.
                Picasso.with(this).load(f).placeholder(R.drawable.nopic).fit().into(miv);
            } else {
                Picasso.with(this).load(param).placeholder(R.drawable.nopic).fit().into(miv);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the record by idhis and fills the form. The progress dialog is made non-cancelable
     * so the screen stays blocked until the response arrives, and every branch of the callback
     * dismisses it.
     */
    private void loadData(final String idhis) {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        Log.i("id", idhis);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .header("API-KEY", MainActivity.gb.getAPIKey())
                .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a1ps1/id/"+idhis)
                .get()
                .build();
        // enqueue runs the call on OkHttp worker threads, so both callbacks run off the main
        // thread. The view updates in onResponse therefore go through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), A1ps1EditActivity.this.getString(R.string.text_slow_connection_msg),
                        Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it. The text is then reused for both
                // the log and the JSON parse.
                final String myResponse = response.body().string();
                Log.i("response", myResponse.toString());

                try {

                    final JSONObject jo = new JSONObject(myResponse);
                    // status is read as text and compared with "200". Any other value shows the
                    // server's message instead of filling the form.
                    err_no = jo.getString("status").toString();
                    err_msg = jo.getString("message").toString();

                    if (err_no.equals("200")) {
                        pDialog.dismiss();
                        // A record missing any of the named fields makes getString throw
                        // JSONException, which the catch below reports as a conversion error.
                        final JSONArray data = jo.getJSONArray("data");
                        // Each record is applied in turn. The AlatBukti values are fields shared
                        // by every posted Runnable, so if several records arrive, all Runnables
                        // see the last record's paths.
                        for (int i0 = 0; i0 < data.length(); i0++) {

                            JSONObject c = data.getJSONObject(i0);
                            final String Pertanyaan1 = c.getString("Pertanyaan1").toString();
                            final String Pertanyaan2 = c.getString("Pertanyaan2").toString();
                            final String Pertanyaan3 = c.getString("Pertanyaan3").toString();
                            final String Pertanyaan4 = c.getString("Pertanyaan4").toString();
                            final String Pertanyaan5 = c.getString("Pertanyaan5").toString();
                            final String Pertanyaan6 = c.getString("Pertanyaan6").toString();
                            final String Pertanyaan7 = c.getString("Pertanyaan7").toString();
                            final String Pertanyaan8 = c.getString("Pertanyaan8").toString();
                            final String Pertanyaan9 = c.getString("Pertanyaan9").toString();
                            final String Pertanyaan10 = c.getString("Pertanyaan10").toString();
                            final String Pertanyaan11 = c.getString("Pertanyaan11").toString();
                            final String Pertanyaan12 = c.getString("Pertanyaan12").toString();
                            final String Keterangan = c.getString("Keterangan").toString();

                            // These are fields, not locals, because the thumbnail click handlers
                            // and the Runnable below read them after this method returns.
                            AlatBukti = c.getString("AlatBukti").toString();
                            AlatBukti2 = c.getString("AlatBukti2").toString();
                            AlatBukti3 = c.getString("AlatBukti3").toString();
                            AlatBukti4 = c.getString("AlatBukti4").toString();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Only an answer of "1" changes a radio pair; any other value
                                    // leaves the pair as the layout defines it.
                                    if (Pertanyaan1.equals("1")) {
                                        mrb_s1_y.setChecked(true);
                                        mrb_s1_t.setChecked(false);
                                    }
                                    if (Pertanyaan2.equals("1")) {
                                        mrb_s2_y.setChecked(true);
                                        mrb_s2_t.setChecked(false);
                                    }
                                    if (Pertanyaan3.equals("1")) {
                                        mrb_s3_y.setChecked(true);
                                        mrb_s3_t.setChecked(false);
                                    }
                                    if (Pertanyaan4.equals("1")) {
                                        mrb_s4_y.setChecked(true);
                                        mrb_s4_t.setChecked(false);
                                    }
                                    if (Pertanyaan5.equals("1")) {
                                        mrb_s5_y.setChecked(true);
                                        mrb_s5_t.setChecked(false);
                                    }
                                    if (Pertanyaan6.equals("1")) {
                                        mrb_s6_y.setChecked(true);
                                        mrb_s6_t.setChecked(false);
                                    }
                                    if (Pertanyaan7.equals("1")) {
                                        mrb_s7_y.setChecked(true);
                                        mrb_s7_t.setChecked(false);
                                    }
                                    if (Pertanyaan8.equals("1")) {
                                        mrb_s8_y.setChecked(true);
                                        mrb_s8_t.setChecked(false);
                                    }
                                    if (Pertanyaan9.equals("1")) {
                                        mrb_s9_y.setChecked(true);
                                        mrb_s9_t.setChecked(false);
                                    }
                                    if (Pertanyaan10.equals("1")) {
                                        mrb_s10_y.setChecked(true);
                                        mrb_s10_t.setChecked(false);
                                    }
                                    if (Pertanyaan11.equals("1")) {
                                        mrb_s11_y.setChecked(true);
                                        mrb_s11_t.setChecked(false);
                                    }
                                    if (Pertanyaan12.equals("1")) {
                                        mrb_s12_y.setChecked(true);
                                        mrb_s12_t.setChecked(false);
                                    }

                                    // setText replaces the remark box contents with the stored
                                    // Keterangan.
                                    metKet.setText(Keterangan);

                                    try {
                                        // org.json's getString returns the text "null" for a JSON
                                        // null, so that string marks an empty slot. countfoto ends
                                        // at the highest non-empty slot number. For example, with
                                        // AlatBukti and AlatBukti2 present it becomes 2, and the
                                        // next appended photo goes into slot 3.
                                        if (!AlatBukti.equals("null")) {
                                            countfoto=1;
                                            mll1.setVisibility(VISIBLE);
                                            // mll12 is hidden first and shown again only if slot 2
                                            // turns out to be filled.
                                            mll12.setVisibility(GONE);
                                            // resize(500, 500) decodes the thumbnail at 500 by 500
                                            // pixels rather than at the full stored size.
                                            Picasso.with(A1ps1EditActivity.this).load(A1ps1EditActivity.this.getString(R.string.URL_FOTO) + AlatBukti.replaceAll("/", "%2F") + "?alt=media").placeholder(R.drawable.nopic).resize(500, 500).into(miv1);
                                        }
                                        if (!AlatBukti2.equals("null")) {
                                            countfoto=2;
                                            mll12.setVisibility(VISIBLE);
                                            Picasso.with(A1ps1EditActivity.this).load(A1ps1EditActivity.this.getString(R.string.URL_FOTO) + AlatBukti2.replaceAll("/", "%2F") + "?alt=media").placeholder(R.drawable.nopic).resize(500, 500).into(miv2);
                                        }
                                        if (!AlatBukti3.equals("null")) {
                                            countfoto=3;
                                            mll2.setVisibility(VISIBLE);
                                            mll21.setVisibility(VISIBLE);
                                            Picasso.with(A1ps1EditActivity.this).load(A1ps1EditActivity.this.getString(R.string.URL_FOTO) + AlatBukti3.replaceAll("/", "%2F") + "?alt=media").placeholder(R.drawable.nopic).resize(500, 500).into(miv3);
                                        }
                                        if (!AlatBukti4.equals("null")) {
                                            countfoto=4;
                                            mll22.setVisibility(VISIBLE);
                                            Picasso.with(A1ps1EditActivity.this).load(A1ps1EditActivity.this.getString(R.string.URL_FOTO) + AlatBukti4.replaceAll("/", "%2F") + "?alt=media").placeholder(R.drawable.nopic).resize(500, 500).into(miv4);
                                        }
                                        // With all four slots filled, the add-photo row is hidden
                                        // so photos can only be replaced through the edit areas.
                                        if(countfoto==4){
                                            mllTakeFullBodyPhoto.setVisibility(GONE);
                                        }


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    } else {
                        // The server's own message is shown and the form stays unfilled.
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable t) {
                    // Any throwable raised while parsing or applying the response ends here,
                    // including a body that is not JSON.
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), A1ps1EditActivity.this.getString(R.string.text_json_convert),
                            Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Reads each radio pair into s1..s12: "1" when the _y button is checked, "0" when the _t
     * button is checked, and the previous value when neither is (null on the first call). These
     * are fields because SendFile reads them later on its background thread.
     */
    private void Submit() {
        if (mrb_s1_y.isChecked()) {
            s1 = "1";
        } else if (mrb_s1_t.isChecked()) {
            s1 = "0";
        }

        if (mrb_s2_y.isChecked()) {
            s2 = "1";
        } else if (mrb_s2_t.isChecked()) {
            s2 = "0";
        }

        if (mrb_s3_y.isChecked()) {
            s3 = "1";
        } else if (mrb_s3_t.isChecked()) {
            s3 = "0";
        }

        if (mrb_s4_y.isChecked()) {
            s4 = "1";
        } else if (mrb_s4_t.isChecked()) {
            s4 = "0";
        }

        if (mrb_s5_y.isChecked()) {
            s5 = "1";
        } else if (mrb_s5_t.isChecked()) {
            s5 = "0";
        }

        if (mrb_s6_y.isChecked()) {
            s6 = "1";
        } else if (mrb_s6_t.isChecked()) {
            s6 = "0";
        }

        if (mrb_s7_y.isChecked()) {
            s7 = "1";
        } else if (mrb_s7_t.isChecked()) {
            s7 = "0";
        }

        if (mrb_s8_y.isChecked()) {
            s8 = "1";
        } else if (mrb_s8_t.isChecked()) {
            s8 = "0";
        }

        if (mrb_s9_y.isChecked()) {
            s9 = "1";
        } else if (mrb_s9_t.isChecked()) {
            s9 = "0";
        }

        if (mrb_s10_y.isChecked()) {
            s10 = "1";
        } else if (mrb_s10_t.isChecked()) {
            s10 = "0";
        }

        if (mrb_s11_y.isChecked()) {
            s11 = "1";
        } else if (mrb_s11_t.isChecked()) {
            s11 = "0";
        }

        if (mrb_s12_y.isChecked()) {
            s12 = "1";
        } else if (mrb_s12_t.isChecked()) {
            s12 = "0";
        }

        // The remark is captured before the confirmation dialog, so what is sent is the text
        // present when Submit was tapped.
        Ket = metKet.getText().toString();



        // Nothing is sent until the user confirms. Cancel only closes the dialog and leaves all
        // answers and photo state as they are.
        new SweetAlertDialog(A1ps1EditActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();

                        // The progress dialog is shown here, and SendFile.onPreExecute shows it
                        // again before the background work starts.
                        pDialog.setCancelable(false);
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                        pDialog.show();
                        // A new SendFile instance is created on each confirm, since an AsyncTask
                        // can execute only once.
                        new SendFile().execute();
                    }
                })
                .show();
    }

    /**
     * Collects the answers and confirms in the same way as Submit. On confirm, however, it posts
     * directly over OkHttp with the image files embedded in the multipart body, instead of
     * uploading to Firebase first. The form carries Pertanyaan1, Pertanyaan2, Keterangan,
     * UpdateOleh and UpdateWaktu.
     */
    private void SubmitOffline() {
        if (mrb_s1_y.isChecked()) {
            s1 = "1";
        } else if (mrb_s1_t.isChecked()) {
            s1 = "0";
        }

        if (mrb_s2_y.isChecked()) {
            s2 = "1";
        } else if (mrb_s2_t.isChecked()) {
            s2 = "0";
        }

        if (mrb_s3_y.isChecked()) {
            s3 = "1";
        } else if (mrb_s3_t.isChecked()) {
            s3 = "0";
        }

        if (mrb_s4_y.isChecked()) {
            s4 = "1";
        } else if (mrb_s4_t.isChecked()) {
            s4 = "0";
        }

        if (mrb_s5_y.isChecked()) {
            s5 = "1";
        } else if (mrb_s5_t.isChecked()) {
            s5 = "0";
        }

        if (mrb_s6_y.isChecked()) {
            s6 = "1";
        } else if (mrb_s6_t.isChecked()) {
            s6 = "0";
        }

        if (mrb_s7_y.isChecked()) {
            s7 = "1";
        } else if (mrb_s7_t.isChecked()) {
            s7 = "0";
        }

        if (mrb_s8_y.isChecked()) {
            s8 = "1";
        } else if (mrb_s8_t.isChecked()) {
            s8 = "0";
        }

        if (mrb_s9_y.isChecked()) {
            s9 = "1";
        } else if (mrb_s9_t.isChecked()) {
            s9 = "0";
        }

        if (mrb_s10_y.isChecked()) {
            s10 = "1";
        } else if (mrb_s10_t.isChecked()) {
            s10 = "0";
        }

        if (mrb_s11_y.isChecked()) {
            s11 = "1";
        } else if (mrb_s11_t.isChecked()) {
            s11 = "0";
        }

        if (mrb_s12_y.isChecked()) {
            s12 = "1";
        } else if (mrb_s12_t.isChecked()) {
            s12 = "0";
        }

        Ket = metKet.getText().toString();



        new SweetAlertDialog(A1ps1EditActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        pDialog.setCancelable(false);
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                        pDialog.show();
                        OkHttpClient client = new OkHttpClient();
                        RequestBody formBody;
                        // stateFullBodyPhoto is set by any image result this session, so an empty
                        // value means no slot got a new file and the form goes out without images.
                        if (stateFullBodyPhoto.equals("")) {
                            formBody = new MultipartBody.Builder()
                                    .setType(MultipartBody.FORM)
                                    .addFormDataPart("Pertanyaan1", s1)
                                    .addFormDataPart("Pertanyaan2", s2)
                                    .addFormDataPart("Keterangan", Ket)
                                    .addFormDataPart("UpdateOleh", MainActivity.user_id)
                                    .addFormDataPart("UpdateWaktu", today)
                                    .build();
                        } else {
                            formBody = new MultipartBody.Builder()
                                    .setType(MultipartBody.FORM)
                                    .addFormDataPart("Pertanyaan1", s1)
                                    .addFormDataPart("Pertanyaan2", s2)
                                    .addFormDataPart("Keterangan", Ket)
                                    .addFormDataPart("UpdateOleh", MainActivity.user_id)
                                    .addFormDataPart("UpdateWaktu", today)
                                    .build();
                            // The checks below run in order, and each match rebuilds formBody from
                            // scratch, so the body sent comes from the last condition that holds.
                            // With slots 1 and 3 replaced, the single-slot checks end on slot 3;
                            // then the slot 1 and 3 pair replaces that body with one carrying both
                            // AlatBukti and AlatBukti3.
                            if (!stateFullBodyPhoto1.equals("")) {
                                formBody = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM)
                                        .addFormDataPart("Pertanyaan1", s1)
                                        .addFormDataPart("Pertanyaan2", s2)
                                        .addFormDataPart("Keterangan", Ket)
                                        .addFormDataPart("UpdateOleh", MainActivity.user_id)
                                        .addFormDataPart("UpdateWaktu", today)
                                        .addFormDataPart("AlatBukti", fileaaps1_1.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_1))
                                        .build();
                            }
                            if (!stateFullBodyPhoto2.equals("")) {
                                formBody = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM)
                                        .addFormDataPart("Pertanyaan1", s1)
                                        .addFormDataPart("Pertanyaan2", s2)
                                        .addFormDataPart("Keterangan", Ket)
                                        .addFormDataPart("UpdateOleh", MainActivity.user_id)
                                        .addFormDataPart("UpdateWaktu", today)
                                        .addFormDataPart("AlatBukti2", fileaaps1_2.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_2))
                                        .build();
                            }
                            if (!stateFullBodyPhoto3.equals("")) {
                                formBody = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM)
                                        .addFormDataPart("Pertanyaan1", s1)
                                        .addFormDataPart("Pertanyaan2", s2)
                                        .addFormDataPart("Keterangan", Ket)
                                        .addFormDataPart("UpdateOleh", MainActivity.user_id)
                                        .addFormDataPart("UpdateWaktu", today)
                                        .addFormDataPart("AlatBukti3", fileaaps1_3.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_3))
                                        .build();
                            }
                            if (!stateFullBodyPhoto4.equals("")) {
                                formBody = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM)
                                        .addFormDataPart("Pertanyaan1", s1)
                                        .addFormDataPart("Pertanyaan2", s2)
                                        .addFormDataPart("Keterangan", Ket)
                                        .addFormDataPart("UpdateOleh", MainActivity.user_id)
                                        .addFormDataPart("UpdateWaktu", today)
                                        .addFormDataPart("AlatBukti4", fileaaps1_4.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_4))
                                        .build();
                            }

                            if (!stateFullBodyPhoto1.equals("") && !stateFullBodyPhoto2.equals("")) {
                                formBody = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM)
                                        .addFormDataPart("Pertanyaan1", s1)
                                        .addFormDataPart("Pertanyaan2", s2)
                                        .addFormDataPart("Keterangan", Ket)
                                        .addFormDataPart("UpdateOleh", MainActivity.user_id)
                                        .addFormDataPart("UpdateWaktu", today)
                                        .addFormDataPart("AlatBukti", fileaaps1_1.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_1))
                                        .addFormDataPart("AlatBukti2", fileaaps1_2.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_2))
                                        .build();
                            }
                            if (!stateFullBodyPhoto1.equals("") && !stateFullBodyPhoto3.equals("")) {
                                formBody = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM)
                                        .addFormDataPart("Pertanyaan1", s1)
                                        .addFormDataPart("Pertanyaan2", s2)
                                        .addFormDataPart("Keterangan", Ket)
                                        .addFormDataPart("UpdateOleh", MainActivity.user_id)
                                        .addFormDataPart("UpdateWaktu", today)
                                        .addFormDataPart("AlatBukti", fileaaps1_1.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_1))
                                        .addFormDataPart("AlatBukti3", fileaaps1_3.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_3))
                                        .build();
                            }
                            if (!stateFullBodyPhoto1.equals("") && !stateFullBodyPhoto4.equals("")) {
                                formBody = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM)
                                        .addFormDataPart("Pertanyaan1", s1)
                                        .addFormDataPart("Pertanyaan2", s2)
                                        .addFormDataPart("Keterangan", Ket)
                                        .addFormDataPart("UpdateOleh", MainActivity.user_id)
                                        .addFormDataPart("UpdateWaktu", today)
                                        .addFormDataPart("AlatBukti", fileaaps1_1.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_1))
                                        .addFormDataPart("AlatBukti4", fileaaps1_4.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_4))
                                        .build();
                            }
                            if (!stateFullBodyPhoto2.equals("") && !stateFullBodyPhoto3.equals("")) {
                                formBody = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM)
                                        .addFormDataPart("Pertanyaan1", s1)
                                        .addFormDataPart("Pertanyaan2", s2)
                                        .addFormDataPart("Keterangan", Ket)
                                        .addFormDataPart("UpdateOleh", MainActivity.user_id)
                                        .addFormDataPart("UpdateWaktu", today)
                                        .addFormDataPart("AlatBukti2", fileaaps1_2.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_2))
                                        .addFormDataPart("AlatBukti3", fileaaps1_3.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_3))
                                        .build();
                            }
                            if (!stateFullBodyPhoto2.equals("") && !stateFullBodyPhoto4.equals("")) {
                                formBody = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM)
                                        .addFormDataPart("Pertanyaan1", s1)
                                        .addFormDataPart("Pertanyaan2", s2)
                                        .addFormDataPart("Keterangan", Ket)
                                        .addFormDataPart("UpdateOleh", MainActivity.user_id)
                                        .addFormDataPart("UpdateWaktu", today)
                                        .addFormDataPart("AlatBukti2", fileaaps1_2.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_2))
                                        .addFormDataPart("AlatBukti4", fileaaps1_4.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_4))
                                        .build();
                            }
                            if (!stateFullBodyPhoto3.equals("") && !stateFullBodyPhoto4.equals("")) {
                                formBody = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM)
                                        .addFormDataPart("Pertanyaan1", s1)
                                        .addFormDataPart("Pertanyaan2", s2)
                                        .addFormDataPart("Keterangan", Ket)
                                        .addFormDataPart("UpdateOleh", MainActivity.user_id)
                                        .addFormDataPart("UpdateWaktu", today)
                                        .addFormDataPart("AlatBukti3", fileaaps1_3.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_3))
                                        .addFormDataPart("AlatBukti4", fileaaps1_4.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_4))
                                        .build();
                            }
                            if (!stateFullBodyPhoto2.equals("") && !stateFullBodyPhoto3.equals("") && !stateFullBodyPhoto4.equals("")) {
                                formBody = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM)
                                        .addFormDataPart("Pertanyaan1", s1)
                                        .addFormDataPart("Pertanyaan2", s2)
                                        .addFormDataPart("Keterangan", Ket)
                                        .addFormDataPart("UpdateOleh", MainActivity.user_id)
                                        .addFormDataPart("UpdateWaktu", today)
                                        .addFormDataPart("AlatBukti2", fileaaps1_2.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_2))
                                        .addFormDataPart("AlatBukti3", fileaaps1_3.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_3))
                                        .addFormDataPart("AlatBukti4", fileaaps1_4.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_4))
                                        .build();
                            }
                            // When all four slots were replaced, this final check wins and every
                            // file is attached as image/jpeg under its AlatBukti field name.
                            if (!stateFullBodyPhoto1.equals("") && !stateFullBodyPhoto2.equals("") && !stateFullBodyPhoto3.equals("") && !stateFullBodyPhoto4.equals("")) {
                                formBody = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM)
                                        .addFormDataPart("Pertanyaan1", s1)
                                        .addFormDataPart("Pertanyaan2", s2)
                                        .addFormDataPart("Keterangan", Ket)
                                        .addFormDataPart("UpdateOleh", MainActivity.user_id)
                                        .addFormDataPart("UpdateWaktu", today)
                                        .addFormDataPart("AlatBukti", fileaaps1_1.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_1))
                                        .addFormDataPart("AlatBukti2", fileaaps1_2.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_2))
                                        .addFormDataPart("AlatBukti3", fileaaps1_3.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_3))
                                        .addFormDataPart("AlatBukti4", fileaaps1_4.getName(),
                                                RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_4))
                                        .build();
                            }

                        }
                        // Posts to a1ps1/edit/ with the record's idhis, the same endpoint SendFile
                        // uses.
                        Request request = new Request.Builder()
                                .header("API-KEY", MainActivity.gb.getAPIKey())
                                .url(MainActivity.gb.getUrlAPI(A1ps1EditActivity.this.getApplicationContext()) + "a1ps1/edit/"+idhis)
                                .post(formBody)
                                .build();
                        // The client is rebuilt to use HTTP/1.1 only before this call is enqueued.
                        client = client.newBuilder().protocols(Arrays.asList(Protocol.HTTP_1_1)).build();
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, final IOException e) {
                                // On a transport failure the server-connection message is shown
                                // and the form stays editable for another try.
                                pDialog.dismiss();
                                Snackbar.make(findViewById(android.R.id.content), A1ps1EditActivity.this.getString(R.string.text_connection_on_server),
                                        Snackbar.LENGTH_LONG).show();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                final String myResponse = response.body().string();
                                Log.i("response", myResponse.toString());

                                try {

                                    final JSONObject jo = new JSONObject(myResponse);
                                    err_no = jo.getString("status").toString();
                                    err_msg = jo.getString("message").toString();
                                    Log.i("err_no", err_no.toString());
                                    // On success a confirmation is shown on the main thread, and
                                    // the submit button is greyed and disabled so the same edit
                                    // cannot be posted again from this screen.
                                    if (err_no.equals("200")) {
                                        pDialog.dismiss();

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                new SweetAlertDialog(A1ps1EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                        .setTitleText("Berhasil!")
                                                        .setContentText("Data anda berhasil disimpan :)")
                                                        .setConfirmText("OK")
                                                        .show();
                                                mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                                mllbtnSubmit.setEnabled(false);
                                            }
                                        });


                                    } else {
                                        pDialog.dismiss();
                                        Snackbar.make(findViewById(android.R.id.content), err_msg,
                                                Snackbar.LENGTH_LONG).show();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    pDialog.dismiss();
                                    Snackbar.make(findViewById(android.R.id.content), A1ps1EditActivity.this.getString(R.string.text_json_convert),
                                            Snackbar.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Handles camera and gallery results. countfotoedit picks the mode: 1–4 overwrites that slot
     * and leaves countfoto unchanged, while 0 appends by raising countfoto and filling the slot it
     * now names. Every slot filled here gets its flag set to "success" and its file stored; this
     * is what makes uploadImage send it and the preview read the local file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA: {
                // A cancelled capture changes nothing.
                if (resultCode == RESULT_OK) {

                    // The captured file arrives through the static CaptureAlatBukti.fileaaps1.
                    // When it is null, even an OK result changes nothing.
                    if(CaptureAlatBukti.fileaaps1 != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        // stateFullBodyPhoto records that at least one image arrived this session;
                        // SubmitOffline checks it.
                        stateFullBodyPhoto = "success";

                        // Replace mode changes only the chosen slot; fit() sizes the new image to
                        // the existing thumbnail view.
                        if(countfotoedit==1){
                            stateFullBodyPhoto1 = "success";
                            fileaaps1_1 = CaptureAlatBukti.fileaaps1;
                            Picasso.with(A1ps1EditActivity.this).load(fileaaps1_1).fit().into(miv1);
                        }
                        if(countfotoedit==2){
                            stateFullBodyPhoto2 = "success";
                            fileaaps1_2 = CaptureAlatBukti.fileaaps1;
                            Picasso.with(A1ps1EditActivity.this).load(fileaaps1_2).fit().into(miv2);
                        }
                        if(countfotoedit==3){
                            stateFullBodyPhoto3 = "success";
                            fileaaps1_3 = CaptureAlatBukti.fileaaps1;
                            Picasso.with(A1ps1EditActivity.this).load(fileaaps1_3).fit().into(miv3);
                        }
                        if(countfotoedit==4){
                            stateFullBodyPhoto4 = "success";
                            fileaaps1_4 = CaptureAlatBukti.fileaaps1;
                            Picasso.with(A1ps1EditActivity.this).load(fileaaps1_4).fit().into(miv4);
                        }

                        // Append example: after loadData found two photos, countfoto is 2. This
                        // raises it to 3, the first block matches neither of its inner branches,
                        // and the second block fills slot 3, shows mll2 and hides mll22 until slot
                        // 4 arrives.
                        if(countfotoedit==0){
                            countfoto++;
                            // After the increment countfoto is at least 1, so mll1 is always shown
                            // here. The inner branches fill slot 1 or slot 2 only.
                            if (countfoto >= 1) {
                                mll1.setVisibility(VISIBLE);
                                if(countfoto==1){
                                    stateFullBodyPhoto1 = "success";
                                    mll11.setVisibility(VISIBLE);
                                    mll12.setVisibility(GONE);
                                    fileaaps1_1 = CaptureAlatBukti.fileaaps1;
                                    Picasso.with(A1ps1EditActivity.this).load(fileaaps1_1).resize(500, 500).into(miv1);
                                }else if(countfoto==2){
                                    stateFullBodyPhoto2 = "success";
                                    mll12.setVisibility(VISIBLE);
                                    fileaaps1_2 = CaptureAlatBukti.fileaaps1;
                                    Picasso.with(A1ps1EditActivity.this).load(fileaaps1_2).resize(500, 500).into(miv2);
                                }
                            }
                            // A value of 3 fills slot 3. Any larger value reaches the else branch
                            // and writes slot 4.
                            if (countfoto >= 3) {
                                mll2.setVisibility(VISIBLE);
                                if(countfoto==3){
                                    stateFullBodyPhoto3 = "success";
                                    mll22.setVisibility(GONE);
                                    fileaaps1_3 = CaptureAlatBukti.fileaaps1;
                                    Picasso.with(A1ps1EditActivity.this).load(fileaaps1_3).resize(500, 500).into(miv3);
                                }else{
                                    stateFullBodyPhoto4 = "success";
                                    mll22.setVisibility(VISIBLE);
                                    fileaaps1_4 = CaptureAlatBukti.fileaaps1;
                                    Picasso.with(A1ps1EditActivity.this).load(fileaaps1_4).resize(500, 500).into(miv4);
                                }
                            }
                        }

                        // This check runs in both modes, but only an append can change countfoto,
                        // so the row is hidden after the fourth slot is appended.
                        if(countfoto==4){
                            mllTakeFullBodyPhoto.setVisibility(GONE);
                        }
                    }

                }
            }
            break;
            // Gallery result: a single pick arrives through getData(), and a multiple pick through
            // getClipData().
            case REQUEST_GALLERY: {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String imagePatch;
                        Uri PatchUri = data.getData();

                        // Single image: bipmap decodes, rescales and saves it, and the slot keeps
                        // the saved copy, not the gallery original.
                        if (data.getClipData() == null) {

                            try {
                                // getBitmap decodes the full image into memory before bipmap
                                // scales it down.
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), PatchUri);
                                imagePatch = bipmap(bitmap);
                                // bipmap returns "" when the file could not be written. Throwing
                                // here jumps to the catch, so no slot flag or file is set for an
                                // image that was not saved.
                                if (imagePatch.equals("")) throw new IOException("Gambar tidak tersimpan");
                                stateFullBodyPhoto = "success";

                                if(countfotoedit==1){
                                    stateFullBodyPhoto1 = "success";
                                    fileaaps1_1 = new File(imagePatch);
                                    Picasso.with(A1ps1EditActivity.this).load(fileaaps1_1).fit().into(miv1);
                                }
                                if(countfotoedit==2){
                                    stateFullBodyPhoto2 = "success";
                                    fileaaps1_2 = new File(imagePatch);
                                    Picasso.with(A1ps1EditActivity.this).load(fileaaps1_2).fit().into(miv2);
                                }
                                if(countfotoedit==3){
                                    stateFullBodyPhoto3 = "success";
                                    fileaaps1_3 = new File(imagePatch);
                                    Picasso.with(A1ps1EditActivity.this).load(fileaaps1_3).fit().into(miv3);
                                }
                                if(countfotoedit==4){
                                    stateFullBodyPhoto4 = "success";
                                    fileaaps1_4 = new File(imagePatch);
                                    Picasso.with(A1ps1EditActivity.this).load(fileaaps1_4).fit().into(miv4);
                                }

                                // Same append placement as in the camera branch, using the saved
                                // gallery copy.
                                if(countfotoedit==0){
                                    countfoto++;
                                    if (countfoto >= 1) {
                                        mll1.setVisibility(VISIBLE);
                                        if(countfoto==1){
                                            stateFullBodyPhoto1 = "success";
                                            mll11.setVisibility(VISIBLE);
                                            mll12.setVisibility(GONE);
                                            fileaaps1_1 = new File(imagePatch);
                                            Picasso.with(A1ps1EditActivity.this).load(fileaaps1_1).resize(500, 500).into(miv1);
                                        }else if(countfoto==2){
                                            stateFullBodyPhoto2 = "success";
                                            mll12.setVisibility(VISIBLE);
                                            fileaaps1_2 = new File(imagePatch);
                                            Picasso.with(A1ps1EditActivity.this).load(fileaaps1_2).resize(500, 500).into(miv2);
                                        }
                                    }
                                    if (countfoto >= 3) {
                                        mll2.setVisibility(VISIBLE);
                                        if(countfoto==3){
                                            stateFullBodyPhoto3 = "success";
                                            mll22.setVisibility(GONE);
                                            fileaaps1_3 = new File(imagePatch);
                                            Picasso.with(A1ps1EditActivity.this).load(fileaaps1_3).resize(500, 500).into(miv3);
                                        }else{
                                            stateFullBodyPhoto4 = "success";
                                            mll22.setVisibility(VISIBLE);
                                            fileaaps1_4 = new File(imagePatch);
                                            Picasso.with(A1ps1EditActivity.this).load(fileaaps1_4).resize(500, 500).into(miv4);
                                        }
                                    }
                                }

                                if(countfoto==4){
                                    mllTakeFullBodyPhoto.setVisibility(GONE);
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else {
                            // Each clip item goes through the same slot logic as a single pick. In
                            // append mode every item raises countfoto and fills the next slot, up
                            // to four slots. In edit mode every item replaces the same slot, so the
                            // last item is the one kept.
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                Uri uri = data.getClipData().getItemAt(i).getUri();
                                // The limit is checked before decoding, so picks beyond the fourth
                                // slot are neither decoded nor written to storage.
                                if (countfotoedit == 0 && countfoto >= 4) {
                                    break;
                                }
                                try {
                                    // A failure on one item is caught inside the loop, so the
                                    // remaining items are still processed.
                                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                                    imagePatch = bipmap(bitmap);
                                    if (imagePatch.equals("")) throw new IOException("Gambar tidak tersimpan");
                                    stateFullBodyPhoto = "success";

                                    if(countfotoedit==1){
                                        stateFullBodyPhoto1 = "success";
                                        fileaaps1_1 = new File(imagePatch);
                                        Picasso.with(A1ps1EditActivity.this).load(fileaaps1_1).fit().into(miv1);
                                    }
                                    if(countfotoedit==2){
                                        stateFullBodyPhoto2 = "success";
                                        fileaaps1_2 = new File(imagePatch);
                                        Picasso.with(A1ps1EditActivity.this).load(fileaaps1_2).fit().into(miv2);
                                    }
                                    if(countfotoedit==3){
                                        stateFullBodyPhoto3 = "success";
                                        fileaaps1_3 = new File(imagePatch);
                                        Picasso.with(A1ps1EditActivity.this).load(fileaaps1_3).fit().into(miv3);
                                    }
                                    if(countfotoedit==4){
                                        stateFullBodyPhoto4 = "success";
                                        fileaaps1_4 = new File(imagePatch);
                                        Picasso.with(A1ps1EditActivity.this).load(fileaaps1_4).fit().into(miv4);
                                    }

                                    // Append example: three images picked on an empty form raise
                                    // countfoto to 1, 2 and 3 in turn and fill slots 1 to 3 in the
                                    // order they appear in the clip data.
                                    if(countfotoedit==0){
                                        countfoto++;
                                        if (countfoto >= 1) {
                                            mll1.setVisibility(VISIBLE);
                                            if(countfoto==1){
                                                stateFullBodyPhoto1 = "success";
                                                mll11.setVisibility(VISIBLE);
                                                mll12.setVisibility(GONE);
                                                fileaaps1_1 = new File(imagePatch);
                                                Picasso.with(A1ps1EditActivity.this).load(fileaaps1_1).resize(500, 500).into(miv1);
                                            }else if(countfoto==2){
                                                stateFullBodyPhoto2 = "success";
                                                mll12.setVisibility(VISIBLE);
                                                fileaaps1_2 = new File(imagePatch);
                                                Picasso.with(A1ps1EditActivity.this).load(fileaaps1_2).resize(500, 500).into(miv2);
                                            }
                                        }
                                        if (countfoto >= 3) {
                                            mll2.setVisibility(VISIBLE);
                                            if(countfoto==3){
                                                stateFullBodyPhoto3 = "success";
                                                mll22.setVisibility(GONE);
                                                fileaaps1_3 = new File(imagePatch);
                                                Picasso.with(A1ps1EditActivity.this).load(fileaaps1_3).resize(500, 500).into(miv3);
                                            }else{
                                                stateFullBodyPhoto4 = "success";
                                                mll22.setVisibility(VISIBLE);
                                                fileaaps1_4 = new File(imagePatch);
                                                Picasso.with(A1ps1EditActivity.this).load(fileaaps1_4).resize(500, 500).into(miv4);
                                            }
                                        }
                                    }

                                    if(countfoto==4){
                                        mllTakeFullBodyPhoto.setVisibility(GONE);
                                    }

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                }
            }
            break;
        }
    }

    /**
     * Rescales a decoded image so that neither side exceeds 1024 pixels, compresses it as JPEG at
     * quality 90, and writes it to a SIWASLU folder in external storage named by a millisecond
     * timestamp. Returns the absolute path, or "" if any file step throws IOException. As a side
     * effect it points CaptureAlatBukti.fileaaps1 at the new file.
     */
    public String bipmap(Bitmap bitmap) {
        int bmWidth = bitmap.getWidth();
        int bmHeight = bitmap.getHeight();
        // Both ratios come from the original size so the scaling helpers keep the aspect ratio.
        // Multiplying by 1.0 forces floating-point division instead of integer division.
        double originalWidthToHeightRatio = 1.0 * bmWidth / bmHeight;
        double originalHeightToWidthRatio = 1.0 * bmHeight / bmWidth;
        // Both limits are 1024, so passing newH and newW into the maxHeight and maxWidth
        // parameters gives the same result in either order.
        int newW = 1024;
        int newH = 1024;

        bitmap = getScaledBitmap(bitmap, bmWidth, bmHeight, originalWidthToHeightRatio, originalHeightToWidthRatio, newH, newW);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The JPEG is compressed into memory first, and the bytes are then written to the file in
        // a single write call.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // If the folder cannot be created, createNewFile below throws IOException and the method
        // returns "".
        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + "/SIWASLU");

        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            // The file name is the current time in milliseconds, for example 1234567890123.jpg.
            File f = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                // scanFile registers the new JPEG with the media store so gallery apps can list
                // it. It runs asynchronously and no completion callback is passed.
                MediaScannerConnection.scanFile(this, new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                // close() sits in finally so the stream is released even if the write throws.
                fo.close();
            }
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());

            // The static field read by the camera branch of onActivityResult is set to the saved
            // file.
            CaptureAlatBukti.fileaaps1 = new File(f.getPath());

            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return "";
    }

    /**
     * Images within both limits are returned untouched. Larger landscape images are scaled from
     * the width and all others, squares included, from the height. Example: 4000 by 3000 goes to
     * scaleDeminsFromWidth and becomes 1024 by 768, while 3000 by 4000 goes to
     * scaleDeminsFromHeight and becomes 768 by 1024.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bmWidth, int bmHeight, double originalWidthToHeightRatio, double originalHeightToWidthRatio, int maxHeight, int maxWidth) {
        if (bmWidth > maxWidth || bmHeight > maxHeight) {
            if (bmWidth > bmHeight) {
                bitmap = scaleDeminsFromWidth(bitmap, maxWidth, bmHeight, originalHeightToWidthRatio);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, maxHeight, bmHeight, originalWidthToHeightRatio);
            }
        }

        return bitmap;
    }

    /**
     * The target height is the smaller of the limit and 55% of the original height, and the width
     * follows the original ratio. For 900 by 1200, the height becomes min(1024, 660) = 660 and the
     * width (int)(660 * 0.75) = 495.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeightPixels, int bmHeight, double originalWidthToHeightRatio) {
        int newHeight = (int) Math.min(maxHeightPixels, (0.55 * bmHeight));
        int newWidth = (int) (newHeight * originalWidthToHeightRatio);

        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

        return bitmap;
    }

    /**
     * The new width is the smaller of the limit and 75% of the original height, and the height
     * follows the ratio. For 1600 by 1200, the width becomes min(1024, 900) = 900 and the height
     * (int)(900 * 0.75) = 675.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidthPixels, int bmHeight, double originalHeightToWidthRatio) {
        int newWidth = (int) Math.min(maxWidthPixels, (0.75 * bmHeight));
        int newHeight = (int) (newWidth * originalHeightToWidthRatio);

        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

        return bitmap;
    }

    /**
     * Uploads each slot replaced in this session to PathGambar/AlatBuktiN_timeMillis.jpg, using
     * the timeMillis set by SendFile. Slots still showing the server copy are not uploaded.
     * Success and failure are reported with a snackbar, and each task is kept in uploadTasks for
     * SendFile to wait on.
     */
    private void uploadImage() {
        // Clearing first keeps tasks from an earlier SendFile run out of this round's wait, so a
        // second submit waits only on its own uploads.
        uploadTasks.clear();

        // The object name pairs the slot number with timeMillis, so each submit round writes new
        // objects instead of reusing earlier names.
        if(stateFullBodyPhoto1 != ""){
            final Uri uriFoto = Uri.fromFile(fileaaps1_1);
            StorageReference ref = storageReference.child(MainActivity.PathGambar+"/"+"AlatBukti1_" + timeMillis + ".jpg");

            // putFile starts the upload at once. The task joins uploadTasks before any listener is
            // attached, so SendFile's Tasks.whenAll covers it.
            UploadTask uploadTask = ref.putFile(uriFoto);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // Play services task listeners added without an executor run on the
                            // main thread, so this Handler binds to the main looper and the
                            // snackbar is posted there.
                            new android.os.Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }

                            });
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            // Handle unsuccessful uploads
                            new android.os.Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                }

                            });
                        }
                    }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                }
            });
        }

        // Slot 2 follows the same steps, with the object name AlatBukti2_ and the same timeMillis.
        if(stateFullBodyPhoto2 != ""){
            final Uri uriFoto = Uri.fromFile(fileaaps1_2);
            StorageReference ref = storageReference.child(MainActivity.PathGambar+"/"+"AlatBukti2_" + timeMillis + ".jpg");

            UploadTask uploadTask = ref.putFile(uriFoto);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            new android.os.Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }

                            });
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            // Handle unsuccessful uploads
                            new android.os.Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                }

                            });
                        }
                    }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                }
            });
        }

        // Slot 3 follows the same steps, with the object name AlatBukti3_.
        if(stateFullBodyPhoto3 != ""){
            final Uri uriFoto = Uri.fromFile(fileaaps1_3);
            StorageReference ref = storageReference.child(MainActivity.PathGambar+"/"+"AlatBukti3_" + timeMillis + ".jpg");

            UploadTask uploadTask = ref.putFile(uriFoto);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            new android.os.Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }

                            });
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            // Handle unsuccessful uploads
                            new android.os.Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                }

                            });
                        }
                    }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                }
            });
        }

        // Slot 4 follows the same steps, with the object name AlatBukti4_.
        if(stateFullBodyPhoto4 != ""){
            final Uri uriFoto = Uri.fromFile(fileaaps1_4);
            StorageReference ref = storageReference.child(MainActivity.PathGambar+"/"+"AlatBukti4_" + timeMillis + ".jpg");

            UploadTask uploadTask = ref.putFile(uriFoto);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            new android.os.Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }

                            });
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            // Handle unsuccessful uploads
                            new android.os.Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                }

                            });
                        }
                    }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                }
            });
        }

    }

    /**
     * The toolbar's home arrow closes the screen with a reverse slide animation; other items go to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds and sends the edit request. doInBackground waits for the photo uploads, then enqueues
     * the call and returns. A failed upload returns false without posting, and onPostExecute then
     * dismisses the dialog. Otherwise all result handling lives in the OkHttp callback.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {

        /**
         * Shows the shared progress dialog on the main thread before doInBackground starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The timeouts are read from string resources and parsed with Integer.valueOf, so each
            // resource must hold a plain whole number of seconds or a NumberFormatException is
            // thrown.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();
            // This local today hides the field, so UpdateWaktu is the time of this submit rather
            // than the time the screen opened.
            String today = Utils.getCurrentTimeUsingDate();

            // timeMillis is set before uploadImage, so the storage object names and the paths
            // added to the form below carry the same value.
            timeMillis = Long.toString(System.currentTimeMillis());
            final RequestBody formBody;
            // Alongside the twelve answers and the remark from Submit, the form repeats the
            // region, TPS and user details held in MainActivity's static fields.
            buildernew = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("Pertanyaan1", s1)
                    .addFormDataPart("Pertanyaan2", s2)
                    .addFormDataPart("Pertanyaan3", s3)
                    .addFormDataPart("Pertanyaan4", s4)
                    .addFormDataPart("Pertanyaan5", s5)
                    .addFormDataPart("Pertanyaan6", s6)
                    .addFormDataPart("Pertanyaan7", s7)
                    .addFormDataPart("Pertanyaan8", s8)
                    .addFormDataPart("Pertanyaan9", s9)
                    .addFormDataPart("Pertanyaan10", s10)
                    .addFormDataPart("Pertanyaan11", s11)
                    .addFormDataPart("Pertanyaan12", s12)
                    .addFormDataPart("Keterangan", Ket)
                    .addFormDataPart("ProvinsiId", MainActivity.idprovinsi)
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
                    .addFormDataPart("UpdateOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateWaktu", today);


            // The form below is posted only after every Firebase upload has succeeded.
            uploadImage();
            try {
                // Tasks.await blocks this worker thread until every upload ends, and it may not be
                // called on the main thread, which is why this runs in doInBackground. With no
                // replaced slots the list is empty and whenAll completes immediately.
                Tasks.await(Tasks.whenAll(uploadTasks));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // The form only carries the storage paths; the images themselves go to Firebase Storage
            if (!stateFullBodyPhoto1.equals("")) {
                // Slots without a new image add no AlatBukti field, so the form leaves out the
                // path the server already has for them.
                buildernew.addFormDataPart("AlatBukti",MainActivity.PathGambar+"/AlatBukti1_" + timeMillis + ".jpg");
            }
            if (!stateFullBodyPhoto2.equals("")) {
                buildernew.addFormDataPart("AlatBukti2",MainActivity.PathGambar+"/AlatBukti2_" + timeMillis + ".jpg");
            }
            if (!stateFullBodyPhoto3.equals("")) {
                buildernew.addFormDataPart("AlatBukti3",MainActivity.PathGambar+"/AlatBukti3_" + timeMillis + ".jpg");
            }
            if (!stateFullBodyPhoto4.equals("")) {
                buildernew.addFormDataPart("AlatBukti4",MainActivity.PathGambar+"/AlatBukti4_" + timeMillis + ".jpg");
            }

            formBody = buildernew.build();
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(A1ps1EditActivity.this) + "a1ps1/edit/"+idhis)
                    .post(formBody)
                    .build();
            // enqueue returns at once, so doInBackground finishes and onPostExecute runs before
            // the server answers. Dismissing the dialog after a response is left to these
            // callbacks.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), A1ps1EditActivity.this.getString(R.string.text_connection_on_server),
                            Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String myResponse = response.body().string();
                    Log.i("response", myResponse.toString());
                    try {
                        final JSONObject jo = new JSONObject(myResponse);
                        err_no = jo.getString("status").toString();
                        err_msg = jo.getString("message").toString();
                        // On success the button is greyed and disabled so this screen cannot post
                        // the same edit twice; the entered values stay in place.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new SweetAlertDialog(A1ps1EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Berhasil!")
                                            .setContentText("Data anda berhasil disimpan :)")
                                            .setConfirmText("OK")
                                            .show();
                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);
                                }
                            });

                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg,
                                    Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), A1ps1EditActivity.this.getString(R.string.text_json_convert),
                                Snackbar.LENGTH_LONG).show();
                    }
                }
            });
            // true only means the edit request was queued, not that the server accepted it.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Only the failed-upload case dismisses the dialog here. After a queued request, the
            // dialog stays up until the OkHttp callback closes it.
            if (!aBoolean) {
                pDialog.dismiss();
            }
        }

    }

}
