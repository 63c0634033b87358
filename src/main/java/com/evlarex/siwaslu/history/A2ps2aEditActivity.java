/*
 * Edits one saved form record named by the "idhis" intent extra: it fetches eight numeric values
 * and up to six photo paths from the API, shows them, and lets the user change the numbers and
 * replace or add photos. Photos come from a capture screen or the gallery, are scaled down and
 * saved as JPEG files, and are tracked per slot through fileaaps5a_N and stateFullBodyPhotoN, with
 * countfoto and countfotoedit choosing the target slot. Submit strips the grouping dots from the
 * numbers and validates them. SendFile then uploads only the newly chosen photos to Firebase
 * Storage, waits for all of them, and posts the values and new photo paths as a multipart form to
 * the edit endpoint. The submit action is swapped for an error dialog when the date checks against
 * the access row for form "2a" fail, and each number field is regrouped with '.' as it is typed.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.evlarex.siwaslu.home.CaptureC1Pilpres;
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
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class A2ps2aEditActivity extends AppCompatActivity  {
    SQLiteHelper sqldb;
    /**
     * Used only by loadData, which skips the request and just closes the progress dialog when this
     * reports no connection.
     */
    private ConnectionDetector cd;

    RelativeLayout mrlEdit1, mrlEdit2, mrlEdit3, mrlEdit4, mrlEdit5, mrlEdit6, mrlTakeFullBodyPhoto;
    /**
     * Row containers for the photo grid, shown as slots fill: mll1 for slot 1 (with mll12 hidden
     * until slot 2 exists), mll12 for slot 2, mll2 and mll21 for slot 3, mll22 for slot 4, mll3
     * and mll31 for slot 5, mll32 for slot 6. mllTakeFullBodyPhoto, the add-photo control, is
     * hidden once six slots are filled.
     */
    LinearLayout mll1, mll11, mll12, mll2, mll21, mll22, mll3, mll31, mll32, mllTakeFullBodyPhoto, mllbtnSubmit;
    EditText met_s1_1, met_s1_2, met_s2, met_s2a, met_s2b, met_s3, met_s4, met_s5;
    TextView mtvMessageAll;
    ImageView mivFotoFullBody, miv1, miv2, miv3, miv4, miv5, miv6;

    // server return msg
    private String err_no;
    /**
     * Both the load callback and the submit callback write these from the response "status" and
     * "message" keys. Only "200" counts as success, and err_msg is shown to the user otherwise.
     */
    private String err_msg;

    /**
     * Submit fills the s fields with the field text after removing '.', and SendFile reads them as
     * form parts, so Submit must run before SendFile. idhis is the record id used in both the load
     * and the edit URLs.
     */
    String s1_1, s1_2, s2, s2a, s2b, s3, s4, s5, idhis;
    /**
     * Local JPEG per photo slot, set by onActivityResult from the capture screen's static file or
     * from a rescaled gallery copy. It is read only when the matching stateFullBodyPhotoN is
     * non-empty.
     */
    File fileaaps5a_1, fileaaps5a_2, fileaaps5a_3, fileaaps5a_4, fileaaps5a_5, fileaaps5a_6;
    /**
     * Storage paths of the photos already saved on the server, filled by loadData. A slot without
     * a photo holds the text "null", which loadData skips and the thumbnail click handlers read
     * whenever no new image has been chosen for that slot.
     */
    String AlatBukti, AlatBukti2, AlatBukti3, AlatBukti4, AlatBukti5, AlatBukti6;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. The edit and
     * append flows share them, and countfotoedit tells them apart.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    String alatbukti = "";

    /**
     * Each numbered field is "success" once a new local image has been placed in that slot on this
     * screen, and "" otherwise. A non-empty value makes the thumbnail open the local file, makes
     * uploadImage send it, and makes SendFile add its AlatBukti path to the form.
     */
    String stateFullBodyPhoto = "", stateFullBodyPhoto1 = "", stateFullBodyPhoto2 = "", stateFullBodyPhoto3 = "", stateFullBodyPhoto4 = "", stateFullBodyPhoto5 = "", stateFullBodyPhoto6 = "";
    /**
     * One progress dialog shared by loadData, Submit and SendFile. Every success, error and
     * failure branch dismisses it.
     */
    SweetAlertDialog pDialog;

    /**
     * Set once per submit in SendFile before uploadImage runs, so the Storage object names and the
     * form paths share the same suffix, for example "AlatBukti3_1700000000000.jpg".
     */
    String timeMillis;
    /**
     * Built in doInBackground with the numeric parts first. The AlatBukti parts are appended only
     * after the uploads have finished.
     */
    MultipartBody.Builder buildernew;
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Upload tasks from the latest uploadImage call. SendFile waits on all of them before posting
     * the form.
     */
    final List<UploadTask> uploadTasks = new ArrayList<UploadTask>();
    /**
     * countfoto is the highest filled slot (0 to 6) and drives append mode, where a new photo goes
     * to slot countfoto + 1. countfotoedit is the slot being replaced (1 to 6), or 0 for append
     * mode.
     */
    int countfoto = 0, countfotoedit = 0;

    /**
     * Input window bounds read from the access row and today's date from Utils. They are fields
     * because the error dialogs built in onCreate read tglmulai and tglselesai later, when
     * clicked.
     */
    String tglmulai, tglselesai, today;
    protected final static String TAG = A2ps2aEditActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a2ps2a_edit);
        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        pDialog = new SweetAlertDialog(A2ps2aEditActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("Mohon Tunggu");

        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        sqldb = new SQLiteHelper(this);

        // The launching intent must carry extras with "idhis". Without extras getExtras() returns
        // null and this line throws before the screen is set up.
        idhis = this.getIntent().getExtras().getString("idhis");

        met_s1_1 = (EditText) findViewById(R.id.et_s1_1);
        met_s1_2 = (EditText) findViewById(R.id.et_s1_2);
        met_s2 = (EditText) findViewById(R.id.et_s2);
        met_s2a = (EditText) findViewById(R.id.et_s2a);
        met_s2b = (EditText) findViewById(R.id.et_s2b);
        met_s3 = (EditText) findViewById(R.id.et_s3);
        met_s4 = (EditText) findViewById(R.id.et_s4);
        met_s5 = (EditText) findViewById(R.id.et_s5);

        mivFotoFullBody = (ImageView) findViewById(R.id.ivFotoFullBody);
        miv1 = (ImageView) findViewById(R.id.iv1);
        miv2 = (ImageView) findViewById(R.id.iv2);
        miv3 = (ImageView) findViewById(R.id.iv3);
        miv4 = (ImageView) findViewById(R.id.iv4);
        miv5 = (ImageView) findViewById(R.id.iv5);
        miv6 = (ImageView) findViewById(R.id.iv6);

        mll1 = (LinearLayout) findViewById(R.id.ll1);
        mll11 = (LinearLayout) findViewById(R.id.ll11);
        mll12 = (LinearLayout) findViewById(R.id.ll12);
        mll2 = (LinearLayout) findViewById(R.id.ll2);
        mll21 = (LinearLayout) findViewById(R.id.ll21);
        mll22 = (LinearLayout) findViewById(R.id.ll22);
        mll3 = (LinearLayout) findViewById(R.id.ll3);
        mll31 = (LinearLayout) findViewById(R.id.ll31);
        mll32 = (LinearLayout) findViewById(R.id.ll32);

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

        // This default submit action may be replaced further down in onCreate by an error dialog
        // when a date check fails. That is why the date checks run after this assignment.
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

        // Each number field gets its own watcher instance, because the watcher keeps per-field
        // cursor and formatting state.
        met_s1_1.addTextChangedListener(new A2ps2aEditActivity.CurrencyTextWatcher(met_s1_1));
        met_s1_2.addTextChangedListener(new A2ps2aEditActivity.CurrencyTextWatcher(met_s1_2));
        met_s2.addTextChangedListener(new A2ps2aEditActivity.CurrencyTextWatcher(met_s2));
        met_s2a.addTextChangedListener(new A2ps2aEditActivity.CurrencyTextWatcher(met_s2a));
        met_s2b.addTextChangedListener(new A2ps2aEditActivity.CurrencyTextWatcher(met_s2b));
        met_s3.addTextChangedListener(new A2ps2aEditActivity.CurrencyTextWatcher(met_s3));
        met_s4.addTextChangedListener(new A2ps2aEditActivity.CurrencyTextWatcher(met_s4));
        met_s5.addTextChangedListener(new A2ps2aEditActivity.CurrencyTextWatcher(met_s5));

        // The six edit buttons record their slot number in countfotoedit before opening the
        // picker. onActivityResult then writes the result into that slot instead of appending.
        mrlEdit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countfotoedit = 1;
                showPictureDialogEdit();
            }
        });
        mrlEdit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countfotoedit = 2;
                showPictureDialogEdit();
            }
        });
        mrlEdit3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countfotoedit = 3;
                showPictureDialogEdit();
            }
        });
        mrlEdit4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countfotoedit = 4;
                showPictureDialogEdit();
            }
        });
        mrlEdit5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countfotoedit = 5;
                showPictureDialogEdit();
            }
        });
        mrlEdit6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countfotoedit = 6;
                showPictureDialogEdit();
            }
        });

        // The request runs asynchronously. The fields, AlatBukti paths and countfoto are filled
        // later on the UI thread, so nothing below may rely on them yet.
        loadData(idhis);

        // The server copy is shown until a new image replaces the slot. Its URL is URL_FOTO plus
        // the storage path with '/' encoded as %2F and "?alt=media" added, so "x/AlatBukti1_5.jpg"
        // becomes "x%2FAlatBukti1_5.jpg?alt=media".
        miv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stateFullBodyPhoto1.equals("")) {
                    getfoto(getString(R.string.URL_FOTO)+AlatBukti.replaceAll("/", "%2F")+"?alt=media", "0");
                } else {
                    getfoto(fileaaps5a_1.getPath(), "1");
                }
            }
        });
        miv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stateFullBodyPhoto2.equals("")) {
                    getfoto(getString(R.string.URL_FOTO)+AlatBukti2.replaceAll("/", "%2F")+"?alt=media", "0");
                } else {
                    getfoto(fileaaps5a_2.getPath(), "1");
                }
            }
        });
        miv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stateFullBodyPhoto3.equals("")) {
                    getfoto(getString(R.string.URL_FOTO)+AlatBukti3.replaceAll("/", "%2F")+"?alt=media", "0");
                } else {
                    getfoto(fileaaps5a_3.getPath(), "1");
                }
            }
        });
        miv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stateFullBodyPhoto4.equals("")) {
                    getfoto(getString(R.string.URL_FOTO)+AlatBukti4.replaceAll("/", "%2F")+"?alt=media", "0");
                } else {
                    getfoto(fileaaps5a_4.getPath(), "1");
                }
            }
        });
        miv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stateFullBodyPhoto5.equals("")) {
                    getfoto(getString(R.string.URL_FOTO)+AlatBukti5.replaceAll("/", "%2F")+"?alt=media", "0");
                } else {
                    getfoto(fileaaps5a_5.getPath(), "1");
                }
            }
        });
        miv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stateFullBodyPhoto6.equals("")) {
                    getfoto(getString(R.string.URL_FOTO)+AlatBukti6.replaceAll("/", "%2F")+"?alt=media", "0");
                } else {
                    getfoto(fileaaps5a_6.getPath(), "1");
                }
            }
        });

        // Applies the input window for form "2a" at this user's level, and only when the access
        // row has validasi "1".
        List<MenuAkses> listData = sqldb.getMenuAksesByLevelForm(MainActivity.level_id ,"2a");
        // With no access row for this level and form, neither date check runs and the default
        // submit action stays.
        if (listData.size() != 0) {

            tglmulai = listData.get(0).gettglmulai();
            tglselesai = listData.get(0).gettglselesai();

            today = Utils.getCurrentTimeUsingDate();

            if (listData.get(0).getvalidasi().equals("1")) {

                // The result is used as it stands. A false result replaces the submit action with
                // an error dialog naming the start date and shows the same text in mtvMessageAll.
                boolean is_tglmulai = Utils.compareDates(today, tglmulai);
                Log.d("cek", Boolean.toString(is_tglmulai));

                if (is_tglmulai == false){
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal "+tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(A2ps2aEditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal "+tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }

                // This check runs even when the first one has already replaced the action. If both
                // trigger, this later message and listener are the ones that remain.
                boolean is_tglselesai = Utils.compareDates(today, tglselesai);
                Log.d("cek", Boolean.toString(is_tglselesai));

                if (is_tglselesai == true){
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal "+tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(A2ps2aEditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal "+tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }

            }

        }
        // Pan mode keeps the focused number field visible above the keyboard without resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Bottom sheet style chooser for replacing one slot. It leaves countfotoedit as set by the
     * rlEdit click, so camera and gallery results land in that slot.
     */
    private void showPictureDialogEdit() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View vDlg = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(vDlg);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        LinearLayout llFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout llMedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout llBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

        llFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCameraEdit();
                dialog.dismiss();
            }
        });

        llMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallaryEdit();
                dialog.dismiss();
            }
        });

        llBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Chooser for adding a photo. Both of its actions reset countfotoedit to 0, so
     * onActivityResult appends to the next free slot.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View vDlg = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(vDlg);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        LinearLayout llFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout llMedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout llBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

        llFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });

        llMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });

        llBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Append mode. Several images may be picked at once, and onActivityResult adds them one by one
     * until six slots are filled.
     */
    public void choosePhotoFromGallary() {
        countfotoedit = 0;
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * Keeps countfotoedit from the rlEdit click. If several images are picked, each overwrites the
     * same slot in turn.
     */
    public void choosePhotoFromGallaryEdit() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * Passes the current photo count to the capture screen as a string extra. The captured file
     * comes back through the static CaptureC1Pilpres.fileaaps5a, not through the result intent.
     */
    private void takePhotoFromCamera() {
        countfotoedit = 0;
        Intent i = new Intent(this, CaptureC1Pilpres.class);
        i.putExtra("countfoto",Integer.toString(countfoto));
        startActivityForResult(i, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Passes the slot being replaced (1 to 6) instead of the photo count.
     */
    private void takePhotoFromCameraEdit() {
        Intent i = new Intent(this, CaptureC1Pilpres.class);
        i.putExtra("countfoto",Integer.toString(countfotoedit));
        startActivityForResult(i, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows a zoomable full-screen preview. jeniscapture "1" loads path as a local file, and any
     * other value loads it as a URL string. The nopic placeholder stays if loading fails.
     */
    private void getfoto(String path, String jeniscapture) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View vDlg = getLayoutInflater().inflate(R.layout.activity_image_preview, null);
        dialog.setView(vDlg);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();

        TouchImageView iv = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        File file;

        try {
            // Loads File resource
            if (jeniscapture.equals("1")) {
                file = new File(path);
                Picasso.with(this).load(file).placeholder(R.drawable.nopic).fit().into(iv);
            } else {
                Picasso.with(this).load(path).placeholder(R.drawable.nopic).fit().into(iv);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GETs a2ps2a/id/{idhis} with the API key header. On status "200" it copies the record's
     * values into the fields and its photo paths into AlatBukti..AlatBukti6, then loads thumbnails
     * and sets countfoto. A network failure, another status or unparsable JSON each close the
     * dialog and show a Snackbar.
     */
    private void loadData(String idhis) {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a2ps2a/id/" + idhis)
                    .get()
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // OkHttp runs this callback on a background thread. UI writes below therefore
                    // go through runOnUiThread, except the dialog dismiss and Snackbar calls.
                    final String myResponse = response.body().string();
                    Log.i("data", myResponse.toString());
                    try {
                        JSONObject jsonObj = new JSONObject(myResponse);

                        err_no = jsonObj.getString("status").toString();
                        err_msg = jsonObj.getString("message").toString();

                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            JSONArray datajsn = jsonObj.getJSONArray("data");
                            // Each element overwrites the same fields and AlatBukti paths, so with
                            // several elements the last one is what the screen ends up showing.
                            for (int i = 0; i < datajsn.length(); i++) {
                                JSONObject c = datajsn.getJSONObject(i);

                                final String Nilai1 = c.getString("Nilai1").toString();
                                final String Nilai2 = c.getString("Nilai2").toString();
                                final String Nilai3 = c.getString("Nilai3").toString();
                                final String Nilai3a = c.getString("Nilai3a").toString();
                                final String Nilai3b = c.getString("Nilai3b").toString();
                                final String Nilai4 = c.getString("Nilai4").toString();
                                final String Nilai5 = c.getString("Nilai5").toString();
                                final String Nilai6 = c.getString("Nilai6").toString();

                                AlatBukti = c.getString("AlatBukti").toString();
                                AlatBukti2 = c.getString("AlatBukti2").toString();
                                AlatBukti3 = c.getString("AlatBukti3").toString();
                                AlatBukti4 = c.getString("AlatBukti4").toString();
                                AlatBukti5 = c.getString("AlatBukti5").toString();
                                AlatBukti6 = c.getString("AlatBukti6").toString();

                                // The Runnable captures the final Nilai strings from this
                                // iteration. It reads the AlatBukti fields when it runs, not when
                                // it is posted.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        met_s1_1.setText(Nilai1);
                                        met_s1_2.setText(Nilai2);
                                        met_s2.setText(Nilai3);
                                        met_s2a.setText(Nilai3a);
                                        met_s2b.setText(Nilai3b);
                                        met_s3.setText(Nilai4);
                                        met_s4.setText(Nilai5);
                                        met_s5.setText(Nilai6);

                                        try {
                                            // Slots are checked in order, and each non-"null" slot
                                            // sets countfoto to its own number. With photos only
                                            // in slots 1 and 3, countfoto ends at 3, so the next
                                            // appended photo goes to slot 4.
                                            if (!AlatBukti.equals("null")) {
                                                countfoto = 1;
                                                mll1.setVisibility(View.VISIBLE);
                                                mll12.setVisibility(View.GONE);
                                                Picasso.with(A2ps2aEditActivity.this).load(getString(R.string.URL_FOTO)+AlatBukti.replaceAll("/", "%2F")+"?alt=media").placeholder(R.drawable.nopic).resize(500, 500).into(miv1);
                                            }
                                            if (!AlatBukti2.equals("null")) {
                                                countfoto = 2;
                                                mll12.setVisibility(View.VISIBLE);
                                                Picasso.with(A2ps2aEditActivity.this).load(getString(R.string.URL_FOTO)+AlatBukti2.replaceAll("/", "%2F")+"?alt=media").placeholder(R.drawable.nopic).resize(500, 500).into(miv2);
                                            }
                                            if (!AlatBukti3.equals("null")) {
                                                countfoto = 3;
                                                mll2.setVisibility(View.VISIBLE);
                                                mll21.setVisibility(View.VISIBLE);
                                                Picasso.with(A2ps2aEditActivity.this).load(getString(R.string.URL_FOTO)+AlatBukti3.replaceAll("/", "%2F")+"?alt=media").placeholder(R.drawable.nopic).resize(500, 500).into(miv3);
                                            }
                                            if (!AlatBukti4.equals("null")) {
                                                countfoto = 4;
                                                mll22.setVisibility(View.VISIBLE);
                                                Picasso.with(A2ps2aEditActivity.this).load(getString(R.string.URL_FOTO)+AlatBukti4.replaceAll("/", "%2F")+"?alt=media").placeholder(R.drawable.nopic).resize(500, 500).into(miv4);
                                            }
                                            if (!AlatBukti5.equals("null")) {
                                                countfoto = 5;
                                                mll3.setVisibility(View.VISIBLE);
                                                mll31.setVisibility(View.VISIBLE);
                                                Picasso.with(A2ps2aEditActivity.this).load(getString(R.string.URL_FOTO)+AlatBukti5.replaceAll("/", "%2F")+"?alt=media").placeholder(R.drawable.nopic).resize(500, 500).into(miv5);
                                            }
                                            if (!AlatBukti6.equals("null")) {
                                                countfoto = 6;
                                                mll32.setVisibility(View.VISIBLE);
                                                Picasso.with(A2ps2aEditActivity.this).load(getString(R.string.URL_FOTO)+AlatBukti6.replaceAll("/", "%2F")+"?alt=media").placeholder(R.drawable.nopic).resize(500, 500).into(miv6);
                                            }
                                            // Six filled slots hide the add-photo control, leaving
                                            // only the per-slot edit buttons.
                                            if (countfoto == 6) {
                                                mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }

                    } catch (Throwable t) {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            // When offline, no request is made and the form stays empty apart from the closed
            // dialog.
            pDialog.dismiss();
        }
    }

    /**
     * Strips the '.' grouping added by CurrencyTextWatcher, so "1.234.567" is stored as "1234567".
     * Then it validates and asks for confirmation before SendFile runs.
     */
    private void Submit() {
        s1_1 = met_s1_1.getText().toString().replace(".", "");
        s1_2 = met_s1_2.getText().toString().replace(".", "");
        s2 = met_s2.getText().toString().replace(".", "");
        s2a = met_s2a.getText().toString().replace(".", "");
        s2b = met_s2b.getText().toString().replace(".", "");
        s3 = met_s3.getText().toString().replace(".", "");
        s4 = met_s4.getText().toString().replace(".", "");
        s5 = met_s5.getText().toString().replace(".", "");
        // Nothing is sent unless every field is non-empty. The confirm button closes this alert,
        // shows the progress dialog and starts a new SendFile task.
        if (InputValidation()){
            new SweetAlertDialog(A2ps2aEditActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();
                            new A2ps2aEditActivity.SendFile().execute();
                        }
                    })
                    .show();
        }
    }

    /**
     * Every field is checked, not just the first empty one, so all empty fields show their error
     * together. It reads the s fields, so Submit must fill them first.
     */
    private boolean InputValidation() {
        boolean Validate = true;
        if (TextUtils.isEmpty(s1_1)){
            met_s1_1.setError("Nomor urut 01 harus diisi");
            Validate = false;
        }
        if (TextUtils.isEmpty(s1_2)){
            met_s1_2.setError("Nomor urut 02 harus diisi");
            Validate = false;
        }
        if (TextUtils.isEmpty(s2)){
            met_s2.setError("Jumlah DPT harus diisi");
            Validate = false;
        }
        if (TextUtils.isEmpty(s2a)){
            met_s2a.setError("Jumlah DPTB harus diisi");
            Validate = false;
        }
        if (TextUtils.isEmpty(s2b)){
            met_s2b.setError("Jumlah DPTK harus diisi");
            Validate = false;
        }
        if (TextUtils.isEmpty(s3)){
            met_s3.setError("Jumlah suara sah harus diisi");
            Validate = false;
        }
        if (TextUtils.isEmpty(s4)){
            met_s4.setError("Jumlah suara tidak sah harus diisi");
            Validate = false;
        }
        if (TextUtils.isEmpty(s5)){
            met_s5.setError("Jumlah suara sah dan tidak sah harus diisi");
            Validate = false;
        }
        return Validate;
    }

    /**
     * Handles both pickers. countfotoedit 1 to 6 overwrites that slot, and 0 appends to slot
     * countfoto + 1. Gallery images are rescaled to a file and then, in append mode, routed back
     * through the REQUEST_CAMERA branch with a null intent, which that branch never reads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataimg) {
        super.onActivityResult(requestCode, resultCode, dataimg);
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The capture screen and bipmap both publish the image through this static
                    // field. A null value, such as when the capture produced no file, leaves every
                    // slot unchanged.
                    if (CaptureC1Pilpres.fileaaps5a != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        stateFullBodyPhoto = "success";
                        // Replacement keeps the slot's layout rows as they are. It only swaps the
                        // file, marks the slot as new and reloads its thumbnail.
                        if (countfotoedit == 1) {
                            stateFullBodyPhoto1 = "success";
                            fileaaps5a_1 = CaptureC1Pilpres.fileaaps5a;
                            Picasso.with(this).load(fileaaps5a_1).fit().into(miv1);
                        }
                        if (countfotoedit == 2) {
                            stateFullBodyPhoto2 = "success";
                            fileaaps5a_2 = CaptureC1Pilpres.fileaaps5a;
                            Picasso.with(this).load(fileaaps5a_2).fit().into(miv2);
                        }
                        if (countfotoedit == 3) {
                            stateFullBodyPhoto3 = "success";
                            fileaaps5a_3 = CaptureC1Pilpres.fileaaps5a;
                            Picasso.with(this).load(fileaaps5a_3).fit().into(miv3);
                        }
                        if (countfotoedit == 4) {
                            stateFullBodyPhoto4 = "success";
                            fileaaps5a_4 = CaptureC1Pilpres.fileaaps5a;
                            Picasso.with(this).load(fileaaps5a_4).fit().into(miv4);
                        }
                        if (countfotoedit == 5) {
                            stateFullBodyPhoto5 = "success";
                            fileaaps5a_5 = CaptureC1Pilpres.fileaaps5a;
                            Picasso.with(this).load(fileaaps5a_5).fit().into(miv5);
                        }
                        if (countfotoedit == 6) {
                            stateFullBodyPhoto6 = "success";
                            fileaaps5a_6 = CaptureC1Pilpres.fileaaps5a;
                            Picasso.with(this).load(fileaaps5a_6).fit().into(miv6);
                        }
                        // Append mode. The nested checks open the row for the new slot. For
                        // example countfoto going from 2 to 3 shows mll1 (already visible), then
                        // shows mll2 and hides mll22 until slot 4 arrives, and puts the file in
                        // slot 3.
                        if (countfotoedit == 0) {
                            countfoto = countfoto + 1;
                            if (countfoto >= 1) {
                                mll1.setVisibility(View.VISIBLE);
                                if (countfoto == 1) {
                                    stateFullBodyPhoto1 = "success";
                                    mll11.setVisibility(View.VISIBLE);
                                    mll12.setVisibility(View.GONE);
                                    fileaaps5a_1 = CaptureC1Pilpres.fileaaps5a;
                                    Picasso.with(this).load(fileaaps5a_1).resize(500, 500).into(miv1);

                                } else if (countfoto == 2) {
                                    stateFullBodyPhoto2 = "success";
                                    mll12.setVisibility(View.VISIBLE);
                                    fileaaps5a_2 = CaptureC1Pilpres.fileaaps5a;
                                    Picasso.with(this).load(fileaaps5a_2).resize(500, 500).into(miv2);
                                }
                            }
                            if (countfoto >= 3) {
                                mll2.setVisibility(View.VISIBLE);
                                if (countfoto == 3) {
                                    stateFullBodyPhoto3 = "success";
                                    mll22.setVisibility(View.GONE);
                                    fileaaps5a_3 = CaptureC1Pilpres.fileaaps5a;
                                    Picasso.with(this).load(fileaaps5a_3).resize(500, 500).into(miv3);

                                } else if (countfoto == 4) {
                                    stateFullBodyPhoto4 = "success";
                                    mll22.setVisibility(View.VISIBLE);
                                    fileaaps5a_4 = CaptureC1Pilpres.fileaaps5a;
                                    Picasso.with(this).load(fileaaps5a_4).resize(500, 500).into(miv4);
                                }
                            }
                            // The else branch takes any count above 5, so the sixth photo lands in
                            // slot 6.
                            if (countfoto >= 5) {
                                mll3.setVisibility(View.VISIBLE);
                                if (countfoto == 5) {
                                    stateFullBodyPhoto5 = "success";
                                    mll32.setVisibility(View.GONE);
                                    fileaaps5a_5 = CaptureC1Pilpres.fileaaps5a;
                                    Picasso.with(this).load(fileaaps5a_5).resize(500, 500).into(miv5);

                                } else {
                                    stateFullBodyPhoto6 = "success";
                                    mll32.setVisibility(View.VISIBLE);
                                    fileaaps5a_6 = CaptureC1Pilpres.fileaaps5a;
                                    Picasso.with(this).load(fileaaps5a_6).resize(500, 500).into(miv6);
                                }
                            }
                        }
                        // Runs after both edit and append, so the add-photo control disappears as
                        // soon as slot 6 is filled.
                        if (countfoto == 6) {
                            mllTakeFullBodyPhoto.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    if (dataimg != null) {
                        // A single pick arrives through getData with no clip data. A multi-pick
                        // arrives as ClipData, handled in the loop below.
                        Uri ImageUri = dataimg.getData();
                        if (dataimg.getClipData() == null) {
                            try {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), ImageUri);
                                stateFullBodyPhoto = "success";
                                // bipmapChecked throws on a failed save, which jumps to the catch
                                // before the slot is marked. A failed write therefore never leaves
                                // a slot pointing at an empty path.
                                if (countfotoedit == 1) {
                                    String filescale = bipmapChecked(bitmap);
                                    stateFullBodyPhoto1 = "success";
                                    fileaaps5a_1 = new File(filescale);
                                    Picasso.with(this).load(fileaaps5a_1).fit().into(miv1);
                                }
                                if (countfotoedit == 2) {
                                    String filescale = bipmapChecked(bitmap);
                                    stateFullBodyPhoto2 = "success";
                                    fileaaps5a_2 = new File(filescale);
                                    Picasso.with(this).load(fileaaps5a_2).fit().into(miv2);
                                }
                                if (countfotoedit == 3) {
                                    String filescale = bipmapChecked(bitmap);
                                    stateFullBodyPhoto3 = "success";
                                    fileaaps5a_3 = new File(filescale);
                                    Picasso.with(this).load(fileaaps5a_3).fit().into(miv3);
                                }
                                if (countfotoedit == 4) {
                                    String filescale = bipmapChecked(bitmap);
                                    stateFullBodyPhoto4 = "success";
                                    fileaaps5a_4 = new File(filescale);
                                    Picasso.with(this).load(fileaaps5a_4).fit().into(miv4);
                                }
                                if (countfotoedit == 5) {
                                    String filescale = bipmapChecked(bitmap);
                                    stateFullBodyPhoto5 = "success";
                                    fileaaps5a_5 = new File(filescale);
                                    Picasso.with(this).load(fileaaps5a_5).fit().into(miv5);
                                }
                                if (countfotoedit == 6) {
                                    String filescale = bipmapChecked(bitmap);
                                    stateFullBodyPhoto6 = "success";
                                    fileaaps5a_6 = new File(filescale);
                                    Picasso.with(this).load(fileaaps5a_6).fit().into(miv6);
                                }
                                if (countfotoedit == 0) {
                                    // Append mode: the scaled copy goes to the next slot as a camera photo would.
                                    bipmapChecked(bitmap);
                                    // bipmap has just set CaptureC1Pilpres.fileaaps5a to the
                                    // scaled copy, and this call picks it up exactly as a camera
                                    // result.
                                    onActivityResult(REQUEST_CAMERA, RESULT_OK, null);
                                }
                                if (countfoto == 6) {
                                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // When replacing a slot, each picked image is written into that slot,
                            // so the last item in the selection is the one kept. In append mode
                            // each one goes to the next free slot.
                            for (int i = 0; i < dataimg.getClipData().getItemCount(); i++) {
                                try {
                                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), dataimg.getClipData().getItemAt(i).getUri());
                                    stateFullBodyPhoto = "success";
                                    if (countfotoedit == 1) {
                                        String filescale = bipmapChecked(bitmap);
                                        stateFullBodyPhoto1 = "success";
                                        fileaaps5a_1 = new File(filescale);
                                        Picasso.with(this).load(fileaaps5a_1).fit().into(miv1);
                                    }
                                    if (countfotoedit == 2) {
                                        String filescale = bipmapChecked(bitmap);
                                        stateFullBodyPhoto2 = "success";
                                        fileaaps5a_2 = new File(filescale);
                                        Picasso.with(this).load(fileaaps5a_2).fit().into(miv2);
                                    }
                                    if (countfotoedit == 3) {
                                        String filescale = bipmapChecked(bitmap);
                                        stateFullBodyPhoto3 = "success";
                                        fileaaps5a_3 = new File(filescale);
                                        Picasso.with(this).load(fileaaps5a_3).fit().into(miv3);
                                    }
                                    if (countfotoedit == 4) {
                                        String filescale = bipmapChecked(bitmap);
                                        stateFullBodyPhoto4 = "success";
                                        fileaaps5a_4 = new File(filescale);
                                        Picasso.with(this).load(fileaaps5a_4).fit().into(miv4);
                                    }
                                    if (countfotoedit == 5) {
                                        String filescale = bipmapChecked(bitmap);
                                        stateFullBodyPhoto5 = "success";
                                        fileaaps5a_5 = new File(filescale);
                                        Picasso.with(this).load(fileaaps5a_5).fit().into(miv5);
                                    }
                                    if (countfotoedit == 6) {
                                        String filescale = bipmapChecked(bitmap);
                                        stateFullBodyPhoto6 = "success";
                                        fileaaps5a_6 = new File(filescale);
                                        Picasso.with(this).load(fileaaps5a_6).fit().into(miv6);
                                    }
                                    // The count guard stops appending once six slots exist. Extra
                                    // selections are still decoded but then dropped.
                                    if (countfotoedit == 0 && countfoto < 6) {
                                        bipmapChecked(bitmap);
                                        onActivityResult(REQUEST_CAMERA, RESULT_OK, null);
                                    }
                                    // Checked after each item, so the control hides as soon as the
                                    // sixth slot fills in the middle of a multi-pick.
                                    if (countfoto == 6) {
                                        mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Scales the bitmap to at most 1024 on its long side, encodes it as JPEG at quality 90, and
     * writes it to SIWASLU/<current millis>.jpg under external storage. It then points
     * CaptureC1Pilpres.fileaaps5a at the file and returns the absolute path, or "" when the write
     * throws.
     */
    public String bipmap(Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        double ratio = (double) bitmapWidth / (double) bitmapHeight;
        double ratio2 = (double) bitmapHeight / (double) bitmapWidth;
        int maxBitmapWidth = 1024;
        int maxBitmapHeight = 1024;


        // ratio is width/height and ratio2 is height/width. getScaledBitmap passes the one it
        // needs to keep the aspect ratio on the dimension it derives.
        bitmap = getScaledBitmap(bitmap, bitmapWidth, bitmapHeight, ratio, ratio2, maxBitmapWidth, maxBitmapHeight);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 90 is applied to the scaled image in memory, before any file is created.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // The folder is created on first use. mkdirs makes any missing parent folders as well.
        File file1 = new File(Environment.getExternalStorageDirectory() + "/" + "SIWASLU");
        if (!file1.exists()) {
            file1.mkdirs();
        }
        try {
            File f = new File(file1, Calendar.getInstance()
                    .getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                // Registering the file with the media scanner makes it visible in the device
                // gallery. The scan runs asynchronously.
                MediaScannerConnection.scanFile(this,
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());

            // This static field is how the append path in onActivityResult finds the new file, so
            // it must be set before bipmap returns.
            CaptureC1Pilpres.fileaaps5a = new File(f.getPath());

            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Reached only after an IOException. bipmapChecked turns this empty result into an
        // exception.
        return "";
    }

    /**
     * Same as bipmap, but throws when the scaled copy could not be written.
     */
    private String bipmapChecked(Bitmap bitmap) throws IOException {
        String path = bipmap(bitmap);
        if (path.equals("")) {
            throw new IOException("Gambar tidak dapat disimpan");
        }
        return path;
    }

    /**
     * Images with both sides at or under 1024 are returned unchanged. Landscape images are sized
     * from the width and all others from the height. Example: 4000x3000 becomes 1024x768,
     * 3000x4000 becomes 768x1024, and 1500x1200 becomes 900x720, because the cap is min(1024, 1200
     * * 0.75).
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapWidth, int bitmapHeight, double ratioX,
                                          double ratioY, int maxBitmapWidth, int maxBitmapHeight) {

        int scaledWidth = bitmapWidth;

        int scaledHeight = bitmapHeight;

        if (scaledWidth > maxBitmapWidth || scaledHeight > maxBitmapHeight) {
            if (scaledWidth > scaledHeight) {
                bitmap = scaleDeminsFromWidth(bitmap, maxBitmapWidth, bitmapHeight, ratioY);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, maxBitmapHeight, bitmapHeight, ratioX);

            }

        }

        return bitmap;

    }

    /**
     * The new height is the smaller of maxHeight and 0.55 of the original height, and the width
     * follows from ratioX. A 2000x2000 image becomes min(1024, 1100) = 1024 high and 1024 * 1.0 =
     * 1024 wide.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight, int bitmapHeight, double ratioX) {

        int scaledHeight = (int) Math.min(maxHeight, bitmapHeight * 0.55);
        return Bitmap.createScaledBitmap(bitmap, (int) (scaledHeight * ratioX), scaledHeight, true);

    }

    /**
     * The new width is the smaller of maxWidth and 0.75 of the original height, and the height
     * follows from ratioY. For 4000x3000: min(1024, 2250) = 1024 wide, then (int)(1024 * 0.75) =
     * 768 high.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth, int bitmapHeight, double ratioY) {

        int scaledWidth = (int) Math.min(maxWidth, bitmapHeight * 0.75);
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, (int) (scaledWidth * ratioY), true);

    }

    /**
     * Starts one Firebase Storage upload for each slot set on this screen. putFile is
     * asynchronous, so this method returns before any upload ends; the outcome is shown as a
     * Snackbar and each task is kept in uploadTasks for SendFile to wait on. Object names here must
     * match the AlatBukti paths added to the form in SendFile; both are built from PathGambar and
     * timeMillis.
     */
    private void uploadImage() {
        // Clearing first means a repeated submit waits only on the uploads it started, not on
        // tasks from an earlier attempt.
        uploadTasks.clear();
        // Only slots given a new image on this screen are uploaded. Slots loaded from the server
        // keep their state "" and their stored files.
        if (stateFullBodyPhoto1 != "") {
            Uri file_1 = Uri.fromFile(fileaaps5a_1);
            StorageReference alatbukti = storageReference.child(MainActivity.PathGambar + "/AlatBukti1_" + timeMillis + ".jpg");
            UploadTask upTask_1 = alatbukti.putFile(file_1);
            uploadTasks.add(upTask_1);

            upTask_1.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // Firebase delivers these listeners on the main thread by default. The Handler
                    // posts the Snackbar to the looper of whichever thread runs the callback.
                    new Handler().post(new Runnable() {
                        public void run() {
                            Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    long progress = taskSnapshot.getBytesTransferred();
                    long total = taskSnapshot.getTotalByteCount();
                }
            });
        }
        if (stateFullBodyPhoto2 != "") {
            Uri file_2 = Uri.fromFile(fileaaps5a_2);
            StorageReference alatbukti2 = storageReference.child(MainActivity.PathGambar + "/AlatBukti2_" + timeMillis + ".jpg");
            UploadTask upTask_2 = alatbukti2.putFile(file_2);
            uploadTasks.add(upTask_2);

            upTask_2.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    long progress = taskSnapshot.getBytesTransferred();
                    long total = taskSnapshot.getTotalByteCount();
                }
            });
        }
        if (stateFullBodyPhoto3 != "") {
            Uri file_3 = Uri.fromFile(fileaaps5a_3);
            StorageReference alatbukti3 = storageReference.child(MainActivity.PathGambar + "/AlatBukti3_" + timeMillis + ".jpg");
            UploadTask upTask_3 = alatbukti3.putFile(file_3);
            uploadTasks.add(upTask_3);

            upTask_3.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    long progress = taskSnapshot.getBytesTransferred();
                    long total = taskSnapshot.getTotalByteCount();
                }
            });
        }
        if (stateFullBodyPhoto4 != "") {
            Uri file_4 = Uri.fromFile(fileaaps5a_4);
            StorageReference alatbukti4 = storageReference.child(MainActivity.PathGambar + "/AlatBukti4_" + timeMillis + ".jpg");
            UploadTask upTask_4 = alatbukti4.putFile(file_4);
            uploadTasks.add(upTask_4);

            upTask_4.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    long progress = taskSnapshot.getBytesTransferred();
                    long total = taskSnapshot.getTotalByteCount();
                }
            });
        }
        if (stateFullBodyPhoto5 != "") {
            Uri file_5 = Uri.fromFile(fileaaps5a_5);
            StorageReference alatbukti5 = storageReference.child(MainActivity.PathGambar + "/AlatBukti5_" + timeMillis + ".jpg");
            UploadTask upTask_5 = alatbukti5.putFile(file_5);
            uploadTasks.add(upTask_5);

            upTask_5.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    long progress = taskSnapshot.getBytesTransferred();
                    long total = taskSnapshot.getTotalByteCount();
                }
            });
        }
        if (stateFullBodyPhoto6 != "") {
            Uri file_6 = Uri.fromFile(fileaaps5a_6);
            StorageReference alatbukti6 = storageReference.child(MainActivity.PathGambar + "/AlatBukti6_" + timeMillis + ".jpg");
            UploadTask upTask_6 = alatbukti6.putFile(file_6);
            uploadTasks.add(upTask_6);

            upTask_6.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    new Handler().post(new Runnable() {
                        public void run() {
                            Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    long progress = taskSnapshot.getBytesTransferred();
                    long total = taskSnapshot.getTotalByteCount();
                }
            });
        }
    }

    /**
     * doInBackground waits for the photo uploads, then builds the request and enqueues it. enqueue
     * returns at once, so the task ends while the request is still running. The progress dialog is
     * closed in the OkHttp callback, or in onPostExecute when an upload failed.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {
        /**
         * Shows the same shared progress dialog that the confirm handler in Submit has already
         * shown.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        /**
         * false means an upload failed or waiting for it threw, so no request was sent and nothing
         * else will close the dialog. true leaves closing it to the OkHttp callback.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (!aBoolean) {
                pDialog.dismiss();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Timeouts come from string resources read as whole seconds. A non-numeric value would
            // make Integer.valueOf throw here, inside the background task.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            String datetime = Utils.getCurrentTimeUsingDate();
            // Must be set before uploadImage, because that method and the AlatBukti form parts
            // below both embed it in their paths.
            timeMillis = Long.toString(System.currentTimeMillis());

            // form param
            buildernew = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("Nilai1", s1_1)
                    .addFormDataPart("Nilai2", s1_2)
                    .addFormDataPart("Nilai3", s2)
                    .addFormDataPart("Nilai3a", s2a)
                    .addFormDataPart("Nilai3b", s2b)
                    .addFormDataPart("Nilai4", s3)
                    .addFormDataPart("Nilai5", s4)
                    .addFormDataPart("Nilai6", s5)
                    .addFormDataPart("UpdateOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateWaktu", datetime);

            // Uploads start first. The form is posted with their target paths only after every
            // upload has succeeded.
            uploadImage();
            try {
                // Blocks this background thread until every upload ends. Tasks.await may not be
                // called on the main thread, which is why this runs in doInBackground. If any
                // upload fails, whenAll fails and the form is never posted.
                Tasks.await(Tasks.whenAll(uploadTasks));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // Paths are added only for slots with a new image, matching the object names used in
            // uploadImage. Slots left out of the form carry no AlatBukti part.
            if (stateFullBodyPhoto1 != "") {
                buildernew.addFormDataPart("AlatBukti", MainActivity.PathGambar + "/AlatBukti1_" + timeMillis + ".jpg");
            }
            if (stateFullBodyPhoto2 != "") {
                buildernew.addFormDataPart("AlatBukti2", MainActivity.PathGambar + "/AlatBukti2_" + timeMillis + ".jpg");
            }
            if (stateFullBodyPhoto3 != "") {
                buildernew.addFormDataPart("AlatBukti3", MainActivity.PathGambar + "/AlatBukti3_" + timeMillis + ".jpg");
            }
            if (stateFullBodyPhoto4 != "") {
                buildernew.addFormDataPart("AlatBukti4", MainActivity.PathGambar + "/AlatBukti4_" + timeMillis + ".jpg");
            }
            if (stateFullBodyPhoto5 != "") {
                buildernew.addFormDataPart("AlatBukti5", MainActivity.PathGambar + "/AlatBukti5_" + timeMillis + ".jpg");
            }
            if (stateFullBodyPhoto6 != "") {
                buildernew.addFormDataPart("AlatBukti6", MainActivity.PathGambar + "/AlatBukti6_" + timeMillis + ".jpg");
            }

            // Built only after the AlatBukti parts, since the builder must hold every part before
            // build().
            MultipartBody requestBody = buildernew.build();

            // create request
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(A2ps2aEditActivity.this) + "a2ps2a/edit/" + idhis)
                    .post(requestBody)
                    .build();

            // send data to server
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String myResponse = response.body().string();
                    Log.i("response", myResponse.toString());
                    try {
                        // get response
                        JSONObject jsonObject = new JSONObject(myResponse);
                        err_no = jsonObject.getString("status").toString();
                        err_msg = jsonObject.getString("message").toString();
                        // Success shows a confirmation dialog and greys and disables the submit
                        // button, so the same edit cannot be posted twice from this screen.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new SweetAlertDialog(A2ps2aEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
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
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                    }
                }
            });

            // true only means the request was queued, not that the server accepted it.
            return true;
        }

    }

    /**
     * Regroups a number field with '.' between thousands as the user types, for example "1234567"
     * shown as "1.234.567". It removes itself while rewriting the text so its own setText does not
     * trigger it again. Submit removes the dots again before sending.
     */
    private class CurrencyTextWatcher implements TextWatcher {
        /**
         * isChangeZero marks that the last remaining character was deleted, so the field shows "0"
         * instead of going empty.
         */
        private boolean isChangeZero = false, isRemoveFirstZero = false;
        private boolean deletingDecimalPoint;
        private final EditText currency;
        /**
         * Distance of the cursor from the end of the text, measured before the edit. Keeping the
         * cursor that far from the end survives the regrouping, which can shift characters before
         * it.
         */
        private int index;
        /**
         * The last text this watcher produced. afterTextChanged skips any text equal to it.
         */
        private String current = "";

        public CurrencyTextWatcher(final EditText currency) {
            this.currency = currency;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            isChangeZero = false;

            // Typing "8" at the end of "1.234" gives start 5 and index 0, so the cursor stays at
            // the end. A backspace at start 1 of "1.234" gives index 5 - 1 - 1 = 3.
            if (after > 0) {
                index = charSequence.length() - start;
            } else {
                index = charSequence.length() - start - 1;
            }

            // Records when the removed character is a grouping dot, so afterTextChanged can also
            // remove the digit before it.
            if (count > 0 && charSequence.charAt(start) == '.') {
                deletingDecimalPoint = true;
            } else {
                deletingDecimalPoint = false;
            }

            // This matches the only character removed with nothing inserted.
            if (start == 0 && count == 1 && after == 0 && charSequence.length() == 1) {
                Log.e(TAG, "EMPTY");
                isChangeZero = true;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public synchronized void afterTextChanged(Editable editable) {
            // Text equal to current is this watcher's own output, or unchanged input, and is left
            // alone.
            if (!editable.toString().equals(current)) {
                currency.removeTextChangedListener(this);

                // Backspace on the dot in "1.234" leaves "1234" with index 3, so this deletes
                // range 0 to 1, the "1", giving "234". Without this, regrouping would just put the
                // dot back.
                if (deletingDecimalPoint) {
                    editable.delete(editable.length() - index - 1, editable.length() - index);
                }

                // Removes '$', ',' and '.', so only digits are left for regrouping. "12.3485"
                // becomes "123485".
                String cleanString = editable.toString().replaceAll("[$,.]", "");
                // parsed only feeds the log line below. The formatted text is built from
                // cleanString.
                double parsed = 0.00;

                if (cleanString != null && cleanString.length() > 0) {
                    // Digits only at this point. A leading zero disappears here, so "05" is
                    // regrouped as "5".
                    parsed = Double.parseDouble(cleanString);
                }

                // The field is set to "0" with the cursor after it. current is not updated here,
                // so the next keystroke is always processed.
                if (isChangeZero) {
                    currency.setText("0");
                    int cursorPosition = currency.getText().length();
                    currency.setSelection(cursorPosition);

                    isChangeZero = false;
                }
                else {
                    String formatted;
                    if (!cleanString.equals("")) {
                        formatted = formatDecimalSeparator(cleanString);
                    }
                    else {
                        formatted = cleanString;
                    }

                    Log.e(TAG, "TEXT: " + cleanString + " REAL: " + parsed + " FORMATTED: " + formatted);

                    // Storing the result before setText lets a later callback recognise this text
                    // as already formatted.
                    current = formatted;
                    currency.setText(formatted);

                    // When the text got shorter than the saved distance from the end, for example
                    // after the digit deletion above, the cursor goes to the end instead of a
                    // negative position.
                    if (index > formatted.length()) {
                        currency.setSelection(formatted.length());
                    } else {
                        currency.setSelection(formatted.length() - index);
                    }
                }

                // Re-attached only after the text and cursor are set, so the rewrite above is not
                // processed again.
                currency.addTextChangedListener(this);
            }
        }

        /**
         * Parses the digits as a double and formats them with '.' for grouping and ',' for
         * decimals. Since field holds only digits, no decimal part appears, so "1234567" gives
         * "1.234.567". The field must not be empty, or parseDouble throws.
         */
        public String formatDecimalSeparator(String field) {
            DecimalFormat numberFormat = new DecimalFormat("###,###.##");
            DecimalFormatSymbols decFormatSymbols = new DecimalFormatSymbols();
            decFormatSymbols.setDecimalSeparator(',');
            decFormatSymbols.setGroupingSeparator('.');
            numberFormat.setDecimalFormatSymbols(decFormatSymbols);

            field = numberFormat.format(Double.parseDouble(field));

            return field;
        }
    }

    /**
     * The toolbar's home arrow closes this screen with a slide transition. Other items fall
     * through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
