/*
 * Loads one saved A3ps1 checklist record from the server, lets the user change its nine yes/no
 * answers, its note and up to four evidence photos, and posts the edit back. onCreate binds the
 * views and calls loadData, whose OkHttp callback fills the radios, the note and the photo slots
 * on the UI thread. Photos come from the CaptureAlatBukti screen or the gallery through
 * onActivityResult. That method writes each one into a slot field chosen by countfoto when
 * appending, or by countfotoedit when replacing. Submit reads the form and runs SendFile, which
 * uploads the new photos to Firebase Storage, waits for them, then posts the form with their
 * storage paths.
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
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
import com.google.android.gms.tasks.Task;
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

public class A3ps1EditActivity extends AppCompatActivity {
    protected static final String TAG = "A3ps1EditActivity";
    /**
     * Request code for the CaptureAlatBukti screen. Under this code onActivityResult reads the
     * captured file from the static CaptureAlatBukti.fileaaps1, not from the result Intent.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Request code for the gallery picker. Its result arrives either as one Uri in getData or as
     * several in getClipData, and onActivityResult handles both shapes.
     */
    private static final int REQUEST_GALLERY = 2;
    /**
     * Each question has a yes (_y) and a no (_t) button. Submit maps yes to "1" and no to "0", and
     * loadData only ever checks the yes side, when the server value is "1".
     */
    RadioButton mrb_s1_y, mrb_s1_t, mrb_s2_y, mrb_s2_t, mrb_s3_y, mrb_s3_t, mrb_s4_y, mrb_s4_t, mrb_s5_y, mrb_s5_t;
    RadioButton mrb_s6_y, mrb_s6_t, mrb_s7_y, mrb_s7_t, mrb_s8_y, mrb_s8_t, mrb_s9_y, mrb_s9_t;
    EditText metKet;
    ImageView miv1, miv2, miv3, miv4, mivFotoFullBody;
    LinearLayout mll1, mll11, mll12, mll2, mll21, mll22;
    RelativeLayout mrlEdit1, mrlEdit2, mrlEdit3, mrlEdit4, mrlEdit5, mrlEdit6, mrlTakeFullBodyPhoto;
    TextView mtvMessageAll;
    /**
     * Local JPEG for photo slots 1 to 4. A slot's file is only read when its matching
     * stateFullBodyPhotoN flag is non-empty; otherwise the slot still shows the server copy named
     * by AlatBukti, AlatBukti2, AlatBukti3 or AlatBukti4.
     */
    File fileaaps1_1, fileaaps1_2, fileaaps1_3, fileaaps1_4;
    private ConnectionDetector cd;
    private String err_msg, err_no;
    SweetAlertDialog pDialog;
    LinearLayout mllTakeFullBodyPhoto, mllbtnSubmit;
    SQLiteHelper sqldb;
    /**
     * s1 to s9 and Ket hold the values Submit reads off the form for SendFile to send. idhis is
     * the record id from the launching Intent. tglmulai and tglselesai are the input window read
     * from local access rows in onCreate.
     */
    String s1, s2, s3, s4, s5, s6, s7, s8, s9, Ket, alatbukti = "", idhis, tglmulai, tglselesai, today;
    /**
     * Per-slot flags: "" means the slot has no new local photo, and "success" means fileaaps1_N
     * holds one that SendFile must upload and reference. AlatBukti to AlatBukti4 keep the storage
     * paths from loadData, with the text "null" for an empty slot. stateFullBodyPhoto turns
     * "success" whenever a new photo lands in any slot.
     */
    String stateFullBodyPhoto = "", stateFullBodyPhoto1 = "", stateFullBodyPhoto2 = "", stateFullBodyPhoto3 = "", stateFullBodyPhoto4 = "", AlatBukti, AlatBukti2, AlatBukti3, AlatBukti4;
    /**
     * countfoto is the highest slot filled so far and decides which slot the next appended photo
     * takes. countfotoedit is 0 when appending and 1 to 4 when the user is replacing that slot.
     * onActivityResult reads both.
     */
    int countfoto = 0, countfotoedit = 0;
    /**
     * Suffix shared by the upload names and the form values of one SendFile run; SendFile sets it
     * before uploadImage builds names from it.
     */
    String timeMillis;
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Upload tasks of the current submit. SendFile clears the list, uploadImage fills it, and
     * SendFile then waits on all of them together.
     */
    final List<Task<?>> uploadTasks = new ArrayList<>();

    /**
     * Builds the screen in a fixed order: views are bound first, then the listeners, then
     * loadData, then the input-window check, which may replace the submit listener set earlier.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a3ps1_edit);

        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        // One progress dialog shared by loadData, Submit and SendFile; the success and error paths
        // of each dismiss it.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        sqldb = new SQLiteHelper(this);
        // The launching Intent must carry an "idhis" string extra; with no extras at all
        // getExtras() returns null and this line throws. The same id keys the GET in loadData and
        // the edit POST in SendFile.
        idhis = getIntent().getExtras().getString("idhis");
        storage = FirebaseStorage.getInstance();
        // Root storage reference; uploadImage builds each photo's path under it from
        // MainActivity.PathGambar.
        storageReference = FirebaseStorage.getInstance().getReference();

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

        // Default submit action. The input-window check further down may replace this listener, so
        // it has to be attached first.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Submit();
            }
        });

        // Adds a new photo to the next free slot. showPictureDialog routes to the append versions
        // of the camera and gallery calls, which reset countfotoedit to 0.
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });


        // Replace slot 1. countfotoedit is set before the dialog opens because onActivityResult
        // reads it, when the camera or gallery returns, to know which slot to overwrite.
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


        // loadData only enqueues the request and returns. The AlatBukti fields that the image
        // click handlers below read stay null until the response has been handled.
        loadData(idhis);

        miv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new local photo takes priority. Status "1" tells getfoto to load a File path;
                // otherwise it loads the server copy by URL.
                if (!stateFullBodyPhoto1.equals("")) {
                    getfoto(fileaaps1_1.getPath(), "1");
                } else {
                    // The stored path gets its slashes encoded and "?alt=media" appended after
                    // R.string.URL_FOTO; for a stored path "dir/x.jpg" the URL ends in
                    // "dir%2Fx.jpg?alt=media".
                    getfoto(getString(R.string.URL_FOTO) + AlatBukti.replaceAll("/", "%2F") + "?alt=media", "0");
                }
            }
        });

        // Slots 2 to 4 below repeat the slot 1 rule, each with its own flag, file and stored path.
        miv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!stateFullBodyPhoto2.equals("")) {
                    getfoto(fileaaps1_2.getPath(), "1");
                } else {
                    getfoto(getString(R.string.URL_FOTO) + AlatBukti2.replaceAll("/", "%2F") + "?alt=media", "0");
                }
            }
        });

        miv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!stateFullBodyPhoto3.equals("")) {
                    getfoto(fileaaps1_3.getPath(), "1");
                } else {
                    getfoto(getString(R.string.URL_FOTO) + AlatBukti3.replaceAll("/", "%2F") + "?alt=media", "0");
                }
            }
        });

        miv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!stateFullBodyPhoto4.equals("")) {
                    getfoto(fileaaps1_4.getPath(), "1");
                } else {
                    getfoto(getString(R.string.URL_FOTO) + AlatBukti4.replaceAll("/", "%2F") + "?alt=media", "0");
                }
            }
        });

        // Input-window check for this form. It reads the access rows for the user's level and form
        // "1" from local SQLite, and only the first row is used.
        List<MenuAkses> menuakses;
        menuakses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "1");
        // No rows means no window applies, so the default submit listener stays.
        if (menuakses.size() != 0) {

            tglmulai = menuakses.get(0).gettglmulai();
            tglselesai = menuakses.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();
            // Dates are compared only when the row's validasi is "1"; any other value leaves
            // submit untouched.
            if (menuakses.get(0).getvalidasi().equals("1")) {
                Boolean statpenyimpanan = Utils.compareDates(today, tglmulai);
                Log.d("cek", Boolean.toString(statpenyimpanan));
                // When compareDates(today, tglmulai) is false, the start message is shown and
                // submit only opens an error dialog instead of calling Submit.
                if (!statpenyimpanan) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(A3ps1EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal " + tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
                // Checked after the start date, so when both cases hold, the end-date text and
                // listener overwrite the start-date ones.
                Boolean statpenyimpanan1 = Utils.compareDates(today, tglselesai);
                Log.d("cek", Boolean.toString(statpenyimpanan1));
                if (statpenyimpanan1) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(A3ps1EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
            }
        }

        // Resizes the window when the soft keyboard opens, so the layout shrinks instead of being
        // covered while the note is typed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Bottom dialog for replacing a slot. It leaves countfotoedit as the rlEdit click set it, so
     * whichever source the user picks writes to that slot.
     */
    private void showPictureDialogEdit() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        final View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The dialog's child views are looked up only after show(), since an AlertDialog installs
        // its content view when it is first shown.
        dialog.show();

        LinearLayout llTakeFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout llChooseFromMedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout llCancel = (LinearLayout) dialog.findViewById(R.id.llBatal);

        // Each choice starts its source and then dismisses the dialog. The chosen photo comes back
        // later through onActivityResult.
        llTakeFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCameraEdit();
                dialog.dismiss();
            }
        });

        llChooseFromMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallaryEdit();
                dialog.dismiss();
            }
        });

        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same dialog as showPictureDialogEdit, but its camera and gallery choices reset countfotoedit
     * to 0, so the result is appended after countfoto.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        final View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        LinearLayout llTakeFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout llChooseFromMedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout llCancel = (LinearLayout) dialog.findViewById(R.id.llBatal);

        llTakeFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });

        llChooseFromMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });

        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Append-mode gallery pick. Setting countfotoedit to 0 makes onActivityResult advance
     * countfoto for each picked image.
     */
    public void choosePhotoFromGallary() {
        countfotoedit = 0;
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.setType("image/*");
        // With multiple selection allowed, the picker may return ClipData instead of a single Uri;
        // onActivityResult branches on which one is present.
        pickPhoto.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(pickPhoto, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * Replace-mode gallery pick; countfotoedit keeps the slot number the rlEdit click set.
     */
    public void choosePhotoFromGallaryEdit() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.setType("image/*");
        pickPhoto.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(pickPhoto, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * Append-mode capture. The extra carries the current countfoto as a decimal string, so with
     * two filled slots CaptureAlatBukti receives "2".
     */
    private void takePhotoFromCamera() {
        countfotoedit = 0;
        Intent intent = new Intent(A3ps1EditActivity.this, CaptureAlatBukti.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        A3ps1EditActivity.this.startActivityForResult(intent, REQUEST_CAMERA);
        A3ps1EditActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Replace-mode capture. The extra carries the slot being replaced (1 to 4) instead of the
     * count of filled slots.
     */
    private void takePhotoFromCameraEdit() {
        Intent intent = new Intent(A3ps1EditActivity.this, CaptureAlatBukti.class);
        intent.putExtra("countfoto", Integer.toString(countfotoedit));
        A3ps1EditActivity.this.startActivityForResult(intent, REQUEST_CAMERA);
        A3ps1EditActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows one photo in a zoomable TouchImageView inside a transparent dialog. Status "1" treats
     * pathurl as a local file path; any other value treats it as a URL. The nopic drawable shows
     * until Picasso delivers the image.
     */
    private void getfoto(String pathurl, String status) {
        final AlertDialog dialog = new AlertDialog.Builder(A3ps1EditActivity.this).create();
        LayoutInflater inflater = getLayoutInflater();
        final View dialogLayout = inflater.inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogLayout);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();

        TouchImageView ivImage = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // fit() waits until the view has been measured and then scales the image to the view's
        // size.
        try {
            if (status.equals("1")) {
                File filefoto = new File(pathurl);
                Picasso.with(A3ps1EditActivity.this).load(filefoto).placeholder(R.drawable.nopic).fit().into(ivImage);
            } else {
                Picasso.with(A3ps1EditActivity.this).load(pathurl).placeholder(R.drawable.nopic).fit().into(ivImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches record idhis with GET a3ps1/id/<idhis> and fills the form. The progress dialog is
     * made non-cancelable so the form can't be used before the values arrive; each path through
     * the callbacks dismisses it.
     */
    private void loadData(String idhis) {

        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        Log.i("id", idhis);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .header("API-KEY", MainActivity.gb.getAPIKey())
                .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a3ps1/id/" + idhis)
                .get()
                .build();

        // enqueue runs the call on OkHttp's worker threads, so the callbacks switch to the UI
        // thread before changing views.
        client.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure or timeout: the form keeps its layout defaults and a
                // slow-connection Snackbar is shown.
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_slow_connection_msg), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // body().string() reads the whole body into memory and can be called only once per
                // response.
                final String myResponse = response.body().string();
                Log.i("response", myResponse.toString());
                try {
                    JSONObject mainJSON = new JSONObject(myResponse);
                    // Only status "200" counts as success; any other status shows the server's own
                    // message.
                    err_no = mainJSON.getString("status").toString();
                    err_msg = mainJSON.getString("message").toString();
                    if (err_no.equals("200")) {
                        pDialog.dismiss();

                        // Each element of data is applied in turn, so with more than one element
                        // the last one's values and photos remain on screen.
                        JSONArray jsonMainNode = mainJSON.getJSONArray("data");
                        for (int i = 0; i < jsonMainNode.length(); i++) {
                            JSONObject jsonChildNode;
                            jsonChildNode = jsonMainNode.getJSONObject(i);
                            final String Pertanyaan1 = jsonChildNode.getString("Pertanyaan1").toString();
                            final String Pertanyaan2 = jsonChildNode.getString("Pertanyaan2").toString();
                            final String Pertanyaan3 = jsonChildNode.getString("Pertanyaan3").toString();
                            final String Pertanyaan4 = jsonChildNode.getString("Pertanyaan4").toString();
                            final String Pertanyaan5 = jsonChildNode.getString("Pertanyaan5").toString();
                            final String Pertanyaan6 = jsonChildNode.getString("Pertanyaan6").toString();
                            final String Pertanyaan7 = jsonChildNode.getString("Pertanyaan7").toString();
                            final String Pertanyaan8 = jsonChildNode.getString("Pertanyaan8").toString();
                            final String Pertanyaan9 = jsonChildNode.getString("Pertanyaan9").toString();
                            final String Keterangan = jsonChildNode.getString("Keterangan").toString();
                            // These are fields, not locals, because the image click handlers read
                            // them later. getString on a JSON null gives the text "null", which
                            // the slot checks below treat as an empty slot.
                            AlatBukti = jsonChildNode.getString("AlatBukti").toString();
                            AlatBukti2 = jsonChildNode.getString("AlatBukti2").toString();
                            AlatBukti3 = jsonChildNode.getString("AlatBukti3").toString();
                            AlatBukti4 = jsonChildNode.getString("AlatBukti4").toString();

                            // Views may only be touched on the UI thread. The question values were
                            // captured as final locals so this Runnable can read them.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only "1" changes a pair; any other value leaves whatever
                                    // state the layout gives the two buttons.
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

                                    metKet.setText(Keterangan);

                                    // Slots are checked in order 1 to 4, and countfoto ends as the
                                    // number of the last non-empty slot. Example: AlatBukti and
                                    // AlatBukti2 set, AlatBukti3 and AlatBukti4 "null" gives
                                    // countfoto 2, so the next appended photo goes to slot 3.
                                    try {
                                        if (!AlatBukti.equals("null")) {
                                            countfoto = 1;
                                            mll1.setVisibility(View.VISIBLE);
                                            // Slot 2's cell stays hidden unless the AlatBukti2
                                            // check below shows it.
                                            mll12.setVisibility(View.GONE);
                                            // resize(500, 500) decodes the server copy at a fixed
                                            // size for the thumbnail rather than at full
                                            // resolution.
                                            Picasso.with(A3ps1EditActivity.this).load(getString(R.string.URL_FOTO) + AlatBukti.replaceAll("/", "%2F") + "?alt=media").placeholder(R.drawable.nopic).resize(500, 500).into(miv1);
                                        }

                                        if (!AlatBukti2.equals("null")) {
                                            countfoto = 2;
                                            mll12.setVisibility(View.VISIBLE);
                                            Picasso.with(A3ps1EditActivity.this).load(getString(R.string.URL_FOTO) + AlatBukti2.replaceAll("/", "%2F") + "?alt=media").placeholder(R.drawable.nopic).resize(500, 500).into(miv2);
                                        }

                                        if (!AlatBukti3.equals("null")) {
                                            countfoto = 3;
                                            mll2.setVisibility(View.VISIBLE);
                                            mll21.setVisibility(View.VISIBLE);
                                            Picasso.with(A3ps1EditActivity.this).load(getString(R.string.URL_FOTO) + AlatBukti3.replaceAll("/", "%2F") + "?alt=media").placeholder(R.drawable.nopic).resize(500, 500).into(miv3);

                                        }


                                        if (!AlatBukti4.equals("null")) {
                                            countfoto = 4;
                                            mll22.setVisibility(View.VISIBLE);
                                            Picasso.with(A3ps1EditActivity.this).load(getString(R.string.URL_FOTO) + AlatBukti4.replaceAll("/", "%2F") + "?alt=media").placeholder(R.drawable.nopic).resize(500, 500).into(miv4);

                                        }

                                        // All four slots hold a photo, so the add button is
                                        // hidden; slots can still be replaced through their edit
                                        // buttons.
                                        if (countfoto == 4) {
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
                    // A body that is not JSON, or that lacks status, message or data, lands here
                    // and shows the conversion-error text.
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Reads the form into the s1 to s9 and Ket fields, asks for confirmation, and starts SendFile
     * only on confirm. Cancelling leaves every slot and field as it was.
     */
    private void Submit() {

        // Yes gives "1" and no gives "0". If neither button of a pair is checked, that field keeps
        // its earlier value, which is null on the first submit.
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

        // The note is captured here, at the click, not when SendFile later builds the form.
        Ket = metKet.getText().toString();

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
                        // The confirm dialog closes before the shared progress dialog is shown.
                        // SendFile.onPreExecute then shows that same instance again.
                        sDialog.dismiss();
                        pDialog.setCancelable(false);
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                        pDialog.show();
                        new SendFile().execute();
                    }
                }).show();

    }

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

        Ket = metKet.getText().toString();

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
                        pDialog.setCancelable(false);
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                        pDialog.show();
                        OkHttpClient client = new OkHttpClient();

                        RequestBody formBody = null;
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

                            if (!stateFullBodyPhoto1.equals("")) {
                                formBody = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM)
                                        .addFormDataPart("Pertanyaan1", s1)
                                        .addFormDataPart("Pertanyaan2", s2)
                                        .addFormDataPart("Keterangan", Ket)
                                        .addFormDataPart("UpdateOleh", MainActivity.user_id)
                                        .addFormDataPart("UpdateWaktu", today)
                                        .addFormDataPart("AlatBukti", fileaaps1_1.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_1))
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
                                        .addFormDataPart("AlatBukti2", fileaaps1_2.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_2))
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
                                        .addFormDataPart("AlatBukti3", fileaaps1_3.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_3))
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
                                        .addFormDataPart("AlatBukti4", fileaaps1_4.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_4))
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
                                        .addFormDataPart("AlatBukti", fileaaps1_1.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_1))
                                        .addFormDataPart("AlatBukti2", fileaaps1_2.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_2))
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
                                        .addFormDataPart("AlatBukti", fileaaps1_1.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_1))
                                        .addFormDataPart("AlatBukti3", fileaaps1_3.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_3))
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
                                        .addFormDataPart("AlatBukti", fileaaps1_1.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_1))
                                        .addFormDataPart("AlatBukti4", fileaaps1_4.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_4))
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
                                        .addFormDataPart("AlatBukti2", fileaaps1_2.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_2))
                                        .addFormDataPart("AlatBukti3", fileaaps1_3.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_3))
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
                                        .addFormDataPart("AlatBukti2", fileaaps1_2.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_2))
                                        .addFormDataPart("AlatBukti4", fileaaps1_4.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_4))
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
                                        .addFormDataPart("AlatBukti3", fileaaps1_3.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_3))
                                        .addFormDataPart("AlatBukti4", fileaaps1_4.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_4))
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
                                        .addFormDataPart("AlatBukti2", fileaaps1_2.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_2))
                                        .addFormDataPart("AlatBukti3", fileaaps1_3.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_3))
                                        .addFormDataPart("AlatBukti4", fileaaps1_4.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_4))
                                        .build();
                            }

                            if (!stateFullBodyPhoto1.equals("") && !stateFullBodyPhoto2.equals("") && !stateFullBodyPhoto3.equals("") && !stateFullBodyPhoto4.equals("")) {
                                formBody = new MultipartBody.Builder()
                                        .setType(MultipartBody.FORM)
                                        .addFormDataPart("Pertanyaan1", s1)
                                        .addFormDataPart("Pertanyaan2", s2)
                                        .addFormDataPart("Keterangan", Ket)
                                        .addFormDataPart("UpdateOleh", MainActivity.user_id)
                                        .addFormDataPart("UpdateWaktu", today)
                                        .addFormDataPart("AlatBukti", fileaaps1_1.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_1))
                                        .addFormDataPart("AlatBukti2", fileaaps1_2.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_2))
                                        .addFormDataPart("AlatBukti3", fileaaps1_3.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_3))
                                        .addFormDataPart("AlatBukti4", fileaaps1_4.getName(), RequestBody.create(MediaType.parse("image/jpeg"), fileaaps1_4))
                                        .build();
                            }

                        }
                        Request request = new Request.Builder()
                                .header("API-KEY", MainActivity.gb.getAPIKey())
                                .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a3ps1/edit/" + idhis)
                                .post(formBody)
                                .build();

                        client.newBuilder()
                                .protocols(Arrays.asList(Protocol.HTTP_1_1))
                                .build()
                                .newCall(request)
                                .enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, final IOException e) {
                                        pDialog.dismiss();
                                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        final String myResponse = response.body().string();
                                        Log.i("response", myResponse.toString());

                                        try {
                                            JSONObject mainJSON = new JSONObject(myResponse);
                                            err_no = mainJSON.getString("status").toString();
                                            err_msg = mainJSON.getString("message").toString();

                                            Log.i("err_no", err_no.toString());
                                            if (err_no.equals("200")) {
                                                pDialog.dismiss();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        new SweetAlertDialog(A3ps1EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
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
                    }
                }).show();

    }

    /**
     * Routes camera and gallery results into photo slots. countfotoedit 1 to 4 overwrites that
     * slot; 0 appends to slot countfoto + 1. Results other than RESULT_OK change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:
                BitmapFactory.Options optionsPhoto = new BitmapFactory.Options();
                if (resultCode == RESULT_OK) {
                    // The capture screen hands its file over through this static field, so it is
                    // read right here after RESULT_OK; a null field means nothing was captured.
                    if (CaptureAlatBukti.fileaaps1 != null) {
                        optionsPhoto.inJustDecodeBounds = true;

                        // Marks that at least one new photo exists; the per-slot flags set below
                        // decide which files SendFile uploads.
                        stateFullBodyPhoto = "success";
                        // Replace mode: the slot's flag is set so SendFile uploads it, and the
                        // cell is refreshed with fit(). countfoto is not touched.
                        if (countfotoedit == 1) {
                            stateFullBodyPhoto1 = "success";
                            fileaaps1_1 = CaptureAlatBukti.fileaaps1;
                            Picasso.with(A3ps1EditActivity.this).load(fileaaps1_1).fit().into(miv1);
                        }
                        if (countfotoedit == 2) {
                            stateFullBodyPhoto2 = "success";
                            fileaaps1_2 = CaptureAlatBukti.fileaaps1;
                            Picasso.with(A3ps1EditActivity.this).load(fileaaps1_2).fit().into(miv2);
                        }
                        if (countfotoedit == 3) {
                            stateFullBodyPhoto3 = "success";
                            fileaaps1_3 = CaptureAlatBukti.fileaaps1;
                            Picasso.with(A3ps1EditActivity.this).load(fileaaps1_3).fit().into(miv3);
                        }
                        if (countfotoedit == 4) {
                            stateFullBodyPhoto4 = "success";
                            fileaaps1_4 = CaptureAlatBukti.fileaaps1;
                            Picasso.with(A3ps1EditActivity.this).load(fileaaps1_4).fit().into(miv4);
                        }
                        // Append mode. countfoto is advanced first, then its new value picks the
                        // slot: 1 and 2 share the first row (mll1), 3 and 4 the second (mll2).
                        // Example: countfoto 2 after loadData becomes 3, which shows mll2, hides
                        // mll22 and fills slot 3.
                        if (countfotoedit == 0) {
                            countfoto++;
                            if (countfoto >= 1) {
                                mll1.setVisibility(View.VISIBLE);
                                if (countfoto == 1) {
                                    stateFullBodyPhoto1 = "success";
                                    mll11.setVisibility(View.VISIBLE);
                                    mll12.setVisibility(View.GONE);

                                    fileaaps1_1 = CaptureAlatBukti.fileaaps1;
                                    Picasso.with(A3ps1EditActivity.this).load(fileaaps1_1).resize(500, 500).into(miv1);
                                } else if (countfoto == 2) {
                                    stateFullBodyPhoto2 = "success";
                                    mll12.setVisibility(View.VISIBLE);

                                    fileaaps1_2 = CaptureAlatBukti.fileaaps1;
                                    Picasso.with(A3ps1EditActivity.this).load(fileaaps1_2).resize(500, 500).into(miv2);
                                }
                            }
                            // Any count of 3 or more lands here. 3 fills slot 3; every higher
                            // count fills slot 4 and shows its cell.
                            if (countfoto >= 3) {
                                mll2.setVisibility(View.VISIBLE);

                                if (countfoto == 3) {
                                    stateFullBodyPhoto3 = "success";
                                    mll22.setVisibility(View.GONE);
                                    fileaaps1_3 = CaptureAlatBukti.fileaaps1;
                                    Picasso.with(A3ps1EditActivity.this).load(fileaaps1_3).resize(500, 500).into(miv3);
                                } else {
                                    stateFullBodyPhoto4 = "success";
                                    mll22.setVisibility(View.VISIBLE);
                                    fileaaps1_4 = CaptureAlatBukti.fileaaps1;
                                    Picasso.with(A3ps1EditActivity.this).load(fileaaps1_4).resize(500, 500).into(miv4);
                                }
                            }
                        }

                        // Reaching four hides the add button, which is what keeps camera appends
                        // from going past slot 4.
                        if (countfoto == 4) {
                            mllTakeFullBodyPhoto.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // A null data Intent is skipped along with cancelled picks.
            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK && data != null) {
                    Bitmap bitmap;
                    Uri selectedImageUri = data.getData();
                    // Single pick: the Uri is in getData and getClipData is null.
                    if (data.getClipData() == null) {
                        try {
                            // The full-size image is loaded first. bipmap then scales it, saves it
                            // as a new JPEG and returns that file's path.
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                            String path = bipmap(bitmap);
                            // An empty path means bipmap could not save. Throwing skips every slot
                            // change and goes straight to the catch below.
                            if (path.equals("")) throw new IOException("Gambar tidak tersimpan");
                            stateFullBodyPhoto = "success";
                            if (countfotoedit == 1) {
                                stateFullBodyPhoto1 = "success";
                                fileaaps1_1 = new File(path);
                                Picasso.with(A3ps1EditActivity.this).load(fileaaps1_1).fit().into(miv1);
                            }
                            if (countfotoedit == 2) {
                                stateFullBodyPhoto2 = "success";
                                fileaaps1_2 = new File(path);
                                Picasso.with(A3ps1EditActivity.this).load(fileaaps1_2).fit().into(miv2);
                            }
                            if (countfotoedit == 3) {
                                stateFullBodyPhoto3 = "success";
                                fileaaps1_3 = new File(path);
                                Picasso.with(A3ps1EditActivity.this).load(fileaaps1_3).fit().into(miv3);
                            }
                            if (countfotoedit == 4) {
                                stateFullBodyPhoto4 = "success";
                                fileaaps1_4 = new File(path);
                                Picasso.with(A3ps1EditActivity.this).load(fileaaps1_4).fit().into(miv4);
                            }
                            // Append mode uses the same slot choice as the camera branch, with the
                            // saved gallery copy as the file.
                            if (countfotoedit == 0) {
                                countfoto++;
                                if (countfoto >= 1) {
                                    mll1.setVisibility(View.VISIBLE);
                                    if (countfoto == 1) {
                                        stateFullBodyPhoto1 = "success";
                                        mll11.setVisibility(View.VISIBLE);
                                        mll12.setVisibility(View.GONE);
                                        fileaaps1_1 = new File(path);
                                        Log.d("fileaaps1_1", fileaaps1_1.getPath());
                                        Picasso.with(A3ps1EditActivity.this).load(fileaaps1_1).resize(500, 500).into(miv1);
                                    } else if (countfoto == 2) {
                                        stateFullBodyPhoto2 = "success";
                                        mll12.setVisibility(View.VISIBLE);
                                        fileaaps1_2 = new File(path);
                                        Picasso.with(A3ps1EditActivity.this).load(fileaaps1_2).resize(500, 500).into(miv2);

                                    }
                                }
                                if (countfoto >= 3) {
                                    mll2.setVisibility(View.VISIBLE);
                                    if (countfoto == 3) {
                                        stateFullBodyPhoto3 = "success";
                                        mll22.setVisibility(View.GONE);
                                        fileaaps1_3 = new File(path);
                                        Picasso.with(A3ps1EditActivity.this).load(fileaaps1_3).resize(500, 500).into(miv3);
                                    } else {
                                        stateFullBodyPhoto4 = "success";
                                        mll22.setVisibility(View.VISIBLE);
                                        fileaaps1_4 = new File(path);
                                        Picasso.with(A3ps1EditActivity.this).load(fileaaps1_4).resize(500, 500).into(miv4);
                                    }
                                }
                            }

                            if (countfoto == 4) {
                                mllTakeFullBodyPhoto.setVisibility(View.GONE);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With multi-select, each ClipData item goes through the same slot logic.
                        // In add mode each item takes the next slot, up to four slots. In edit
                        // mode every item writes the same slot, and the last item is the one that
                        // stays.
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            // Checked before each item, so once slot 4 is taken in append mode the
                            // remaining picks are dropped. Example: countfoto 2 with five items
                            // picked fills slots 3 and 4 and ignores the other three.
                            if (countfotoedit == 0 && countfoto >= 4) break;
                            try {
                                // Each item is loaded and saved separately, so one failed item is
                                // logged and the loop goes on to the next.
                                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                String path = bipmap(bitmap);
                                if (path.equals("")) throw new IOException("Gambar tidak tersimpan");
                                stateFullBodyPhoto = "success";
                                if (countfotoedit == 1) {
                                    stateFullBodyPhoto1 = "success";
                                    fileaaps1_1 = new File(path);
                                    Picasso.with(A3ps1EditActivity.this).load(fileaaps1_1).fit().into(miv1);
                                }
                                if (countfotoedit == 2) {
                                    stateFullBodyPhoto2 = "success";
                                    fileaaps1_2 = new File(path);
                                    Picasso.with(A3ps1EditActivity.this).load(fileaaps1_2).fit().into(miv2);
                                }
                                if (countfotoedit == 3) {
                                    stateFullBodyPhoto3 = "success";
                                    fileaaps1_3 = new File(path);
                                    Picasso.with(A3ps1EditActivity.this).load(fileaaps1_3).fit().into(miv3);
                                }
                                if (countfotoedit == 4) {
                                    stateFullBodyPhoto4 = "success";
                                    fileaaps1_4 = new File(path);
                                    Picasso.with(A3ps1EditActivity.this).load(fileaaps1_4).fit().into(miv4);
                                }
                                if (countfotoedit == 0) {
                                    countfoto++;
                                    if (countfoto >= 1) {
                                        mll1.setVisibility(View.VISIBLE);
                                        if (countfoto == 1) {
                                            stateFullBodyPhoto1 = "success";
                                            mll11.setVisibility(View.VISIBLE);
                                            mll12.setVisibility(View.GONE);
                                            fileaaps1_1 = new File(path);
                                            Log.d("fileaaps1_1", fileaaps1_1.getPath());
                                            Picasso.with(A3ps1EditActivity.this).load(fileaaps1_1).resize(500, 500).into(miv1);
                                        } else if (countfoto == 2) {
                                            stateFullBodyPhoto2 = "success";
                                            mll12.setVisibility(View.VISIBLE);
                                            fileaaps1_2 = new File(path);
                                            Picasso.with(A3ps1EditActivity.this).load(fileaaps1_2).resize(500, 500).into(miv2);

                                        }
                                    }
                                    if (countfoto >= 3) {
                                        mll2.setVisibility(View.VISIBLE);
                                        if (countfoto == 3) {
                                            stateFullBodyPhoto3 = "success";
                                            mll22.setVisibility(View.GONE);
                                            fileaaps1_3 = new File(path);
                                            Picasso.with(A3ps1EditActivity.this).load(fileaaps1_3).resize(500, 500).into(miv3);
                                        } else {
                                            stateFullBodyPhoto4 = "success";
                                            mll22.setVisibility(View.VISIBLE);
                                            fileaaps1_4 = new File(path);
                                            Picasso.with(A3ps1EditActivity.this).load(fileaaps1_4).resize(500, 500).into(miv4);
                                        }
                                    }
                                }

                                if (countfoto == 4) {
                                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
        }
    }


    // Scales the bitmap down, saves it as JPEG under /SIWASLU and returns the saved file's path.
    public String bipmap(Bitmap mybitmap1)
    {
        File filealatbukti = null;

        // Both ratios are computed once and passed down: imgRatio is width/height and ratioH is
        // height/width. Example: 4000x3000 gives 1.333 and 0.75.
        int actualHeight = mybitmap1.getHeight();
        int actualWidth = mybitmap1.getWidth();
        double imgRatio = actualWidth * 1.0 / actualHeight;
        double ratioH = actualHeight * 1.0 / actualWidth;

        // Limits are 1024 on each side; an image within both limits passes through unscaled.
        Bitmap bitmap = getScaledBitmap(mybitmap1, actualWidth, actualHeight, imgRatio, ratioH, 1024, 1024);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        // Compressed to JPEG at quality 90 in memory first, so the file is only created once the
        // bytes exist.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // Saved under a SIWASLU folder at the root of external storage, created on first use.
        File dir = new File(Environment.getExternalStorageDirectory() + "/SIWASLU");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        try {
            // The file name is the current time in milliseconds plus ".jpg".
            filealatbukti = new File(dir, Calendar.getInstance().getTimeInMillis() + ".jpg");

            filealatbukti.createNewFile();

            FileOutputStream fo = null;
            fo = new FileOutputStream(filealatbukti);
            try {
                fo.write(bytes.toByteArray());

                // Asks the media scanner to index the new file so it appears in the gallery; the
                // call does not wait for the scan.
                MediaScannerConnection.scanFile(A3ps1EditActivity.this, new String[]{
                        filealatbukti.getPath()
                }, new String[]{
                        "image/jpeg"
                }, null);
            } finally {
                // close runs even if write throws. That IOException then reaches the catch below,
                // and the method returns "".
                fo.close();
            }
            Log.d("TAG", "File Saved::--->" + filealatbukti.getAbsolutePath());
            // Also stored in the capture screen's static field, the same place the camera result
            // is read from.
            CaptureAlatBukti.fileaaps1 = new File(filealatbukti.getPath());


            // Callers build their slot File from this absolute path.
            return filealatbukti.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only after an IOException; the gallery callers treat "" as a failed save and
        // skip the slot.
        return "";
    }

    /**
     * Scales only when either side exceeds its limit. Wider-than-tall images go through
     * scaleDeminsFromWidth, tall and square ones through scaleDeminsFromHeight. Example: 800x600
     * is returned as is; 2000x2000 goes to scaleDeminsFromHeight and becomes 1024x1024.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int actualWidth, int actualHeight, double imgRatio, double imgRatioH, int maxHeight, int maxWidth) {
        if (actualWidth > maxWidth || actualHeight > maxHeight) {
            if (actualWidth > actualHeight) {
                bitmap = scaleDeminsFromWidth(bitmap, maxWidth, actualHeight, imgRatioH);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, maxHeight, actualHeight, imgRatio);
            }
        }
        return bitmap;
    }

    /**
     * Portrait and square case. The new height is min(maxHeight, 55% of the actual height), and
     * the width is that times width/height. Example: 3000x4000 gives min(1024, 2200) = 1024 and
     * 1024 × 0.75 = 768, so 768x1024. 900x1100 gives min(1024, 605) = 605 and 605 × 900/1100 =
     * 495, so 495x605.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight, int actualHeight, double imgRatio) {
        int height = (int) Math.min(maxHeight, (actualHeight * 0.55));
        int width = (int) (height * imgRatio);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Landscape case. The new width is min(maxWidth, 75% of the actual height), and the new
     * height is that value times height/width. Example: 4000x3000 gives min(1024,
     * 2250) = 1024 and 1024 × 0.75 = 768, so 1024x768. 1500x1200 gives min(1024, 900) = 900 and
     * 900 × 0.8 = 720, so 900x720.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth, int actualHeight, double imgRatioH) {
        int newWidth = (int) Math.min(maxWidth, (actualHeight * 0.75));
        int newHeight = (int) (newWidth * imgRatioH);
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Starts one Firebase Storage upload for each slot that holds a new local file. Each upload is
     * named AlatBukti<N>_<timeMillis>.jpg under MainActivity.PathGambar, so timeMillis must
     * already be set. The listeners only show a Snackbar. Each task is added to uploadTasks, and
     * SendFile waits for them.
     */
    private void uploadImage() {
        // Slot 1. putFile starts the upload at once. The task goes into uploadTasks before any
        // listener is attached, so SendFile's wait covers it whatever the listeners do.
        if (stateFullBodyPhoto1 != "") {
            Uri file = Uri.fromFile(fileaaps1_1);
            // This path must match the AlatBukti value SendFile puts in the form: same PathGambar,
            // same slot number, same timeMillis.
            StorageReference fileToUpload = storageReference.child(MainActivity.PathGambar + "/AlatBukti1_" + timeMillis + ".jpg");
            UploadTask uploadTask = fileToUpload.putFile(file);
            uploadTasks.add(uploadTask);
            // Listeners attached without an executor run on the main thread, which lets the
            // Snackbar calls reach the views.
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot
                                                      taskSnapshot) {
                            final Handler handler;
                            // A Handler created here binds to the current thread's looper and runs
                            // the Snackbar after this callback returns.
                            handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    final Handler handler;
                    handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    double progress = (100.0 * taskSnapshot.getBytesTransferred())
                            / taskSnapshot.getTotalByteCount();
                }
            });
        }
        // Slot 2, same steps as slot 1 under the AlatBukti2_ name.
        if (stateFullBodyPhoto2 != "") {
            Uri file2 = Uri.fromFile(fileaaps1_2);
            StorageReference fileToUpload2 = storageReference.child(MainActivity.PathGambar + "/AlatBukti2_" + timeMillis + ".jpg");
            UploadTask uploadTask = fileToUpload2.putFile(file2);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot
                                                      taskSnapshot) {
                            final Handler handler;
                            handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    final Handler handler;
                    handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    double progress = (100.0 * taskSnapshot.getBytesTransferred())
                            / taskSnapshot.getTotalByteCount();
                }
            });
        }

        // Slot 3, same steps as slot 1 under the AlatBukti3_ name.
        if (stateFullBodyPhoto3 != "") {
            Uri file3 = Uri.fromFile(fileaaps1_3);
            StorageReference fileToUpload3 = storageReference.child(MainActivity.PathGambar + "/AlatBukti3_" + timeMillis + ".jpg");
            UploadTask uploadTask = fileToUpload3.putFile(file3);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot
                                                      taskSnapshot) {
                            final Handler handler;
                            handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    final Handler handler;
                    handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    double progress = (100.0 * taskSnapshot.getBytesTransferred())
                            / taskSnapshot.getTotalByteCount();
                }
            });
        }

        // Slot 4, same steps as slot 1 under the AlatBukti4_ name.
        if (stateFullBodyPhoto4 != "") {
            Uri file4 = Uri.fromFile(fileaaps1_4);
            StorageReference fileToUpload4 = storageReference.child(MainActivity.PathGambar + "/AlatBukti4_" + timeMillis + ".jpg");
            UploadTask uploadTask = fileToUpload4.putFile(file4);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot
                                                      taskSnapshot) {
                            final Handler handler;
                            handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    final Handler handler;
                    handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    double progress = (100.0 * taskSnapshot.getBytesTransferred())
                            / taskSnapshot.getTotalByteCount();
                }
            });
        }
    }


    /**
     * Builds and posts the edit form. doInBackground waits for the photo uploads, then enqueues the
     * request and returns true. A failed upload returns false, which onPostExecute reports;
     * otherwise the outcome is handled in the OkHttp callbacks.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {
        /**
         * Runs on the UI thread before doInBackground and shows the shared progress dialog.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        /**
         * Runs on a background thread, which Tasks.await below needs: it throws when called on the
         * main thread.
         */
        protected Boolean doInBackground(final Void... params) {

            // Timeouts come from string resources as whole seconds; a value that is not a number
            // makes Integer.valueOf throw.
            int connectTimeout = Integer.valueOf(getString(R.string.connectTimeout)), writeTimeout = Integer.valueOf(getString(R.string.writeTimeout));
            int readTimeout = Integer.valueOf(getString(R.string.readTimeout));

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .build();

            // Edit time from Utils, sent as UpdateWaktu.
            String UpdateWaktu = Utils.getCurrentTimeUsingDate();
            // Taken once per submit so every upload name and form value in this run share the same
            // suffix. It must be set before uploadImage runs.
            timeMillis = Long.toString(System.currentTimeMillis());
            // Fields sent on every edit: the nine answers, the note, the user id and the edit
            // time. Photo fields are added only after their uploads succeed.
            MultipartBody.Builder formBody = new MultipartBody.Builder()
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
                    .addFormDataPart("Keterangan", Ket)
                    .addFormDataPart("UpdateOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateWaktu", UpdateWaktu);

            // New photos go to Firebase Storage; the form only carries their storage paths.
            uploadTasks.clear();
            uploadImage();
            try {
                // Blocks until every upload ends. whenAll fails if any one upload fails, and await
                // then throws. With no new photos the list is empty and this returns at once.
                Tasks.await(Tasks.whenAll(uploadTasks));
            } catch (Exception e) {
                e.printStackTrace();
                // The form is not posted when an upload fails; onPostExecute reports the failure
                // instead.
                return false;
            }

            // Only slots with a new photo send their AlatBukti field, and untouched slots send
            // none. Example: replacing only slot 2 sends AlatBukti2 = PathGambar + "/AlatBukti2_"
            // + timeMillis + ".jpg".
            if (!stateFullBodyPhoto1.equals("")) {
                formBody.addFormDataPart("AlatBukti", MainActivity.PathGambar + "/AlatBukti1_" + timeMillis + ".jpg");
            }
            if (!stateFullBodyPhoto2.equals("")) {
                formBody.addFormDataPart("AlatBukti2", MainActivity.PathGambar + "/AlatBukti2_" + timeMillis + ".jpg");
            }
            if (!stateFullBodyPhoto3.equals("")) {
                formBody.addFormDataPart("AlatBukti3", MainActivity.PathGambar + "/AlatBukti3_" + timeMillis + ".jpg");
            }
            if (!stateFullBodyPhoto4.equals("")) {
                formBody.addFormDataPart("AlatBukti4", MainActivity.PathGambar + "/AlatBukti4_" + timeMillis + ".jpg");
            }

            MultipartBody formBodyfix = formBody.build();

            // POST a3ps1/edit/<idhis> with the API-KEY header, addressing the same record loadData
            // read.
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(A3ps1EditActivity.this) + "a3ps1/edit/" + idhis)
                    .post(formBodyfix)
                    .build();

            // Enqueued, not executed: doInBackground returns before the server answers. These
            // callbacks run on an OkHttp thread and dismiss the dialog themselves.
            client.newCall(request).enqueue(new Callback() {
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
                        JSONObject mainJSON = new JSONObject(myResponse);
                        err_no = mainJSON.getString("status").toString();
                        err_msg = mainJSON.getString("message").toString();

                        // Status "200" means saved. The success dialog opens, and the submit
                        // button is greyed and disabled, blocking further submits from this
                        // screen.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();

                            Utils.getCurrentTimeUsingDate();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new SweetAlertDialog(A3ps1EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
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
            // true only means the request was queued; the real outcome is reported by the
            // callbacks above.
            return true;
        }

        /**
         * Runs on the UI thread. Only the failed-upload case is handled here, since the posted
         * request reports its own result.
         */
        protected void onPostExecute(final Boolean result) {
            if (!result) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }
        }

    }

    /**
     * The toolbar home button closes the screen with the reverse slide; other items go to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
