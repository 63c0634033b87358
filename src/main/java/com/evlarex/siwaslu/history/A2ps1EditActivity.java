/*
 * Edits one stored record: it fetches the record by id from the API, fills ten yes/no radio pairs,
 * a note and up to four evidence photo slots, and lets the user add photos or replace a slot from
 * the camera screen or the gallery. Photo results arrive in onActivityResult, which stores the
 * slot's local file and a "success" flag. countfoto tracks how many slots are filled, and
 * countfotoedit names the slot being replaced, with 0 meaning the next free slot. Submit copies
 * the answers into fields and, after confirmation, SendFile uploads every flagged slot to Firebase
 * Storage, waits for those uploads, then posts the answers and storage paths as a multipart form.
 * Network answers arrive on OkHttp threads and reach the views through runOnUiThread, and an
 * access row from SQLite can replace the submit action with an error dialog outside a date window.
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

/**
 * State moves between steps through fields rather than parameters: loadData fills
 * AlatBukti..AlatBukti4 and countfoto, onActivityResult fills the per-slot files and flags, Submit
 * fills s1..s10 and Ket, and SendFile later reads all of them on a background thread.
 */
public class A2ps1EditActivity extends AppCompatActivity {

    /**
     * idhis is the record id from the launching intent, used for both the fetch and the edit URL.
     * tglmulai, tglselesai and today drive the date check in onCreate. timeMillis is set once per
     * SendFile run and reused, so storage object names and posted paths match.
     */
    String idhis,tglmulai,tglselesai,today,timeMillis;
    ImageView mivFotoFullBody,miv1,miv2,miv3,miv4;
    LinearLayout mllbtnSubmit,mllTakeFullBodyPhoto,mll1,mll2,mll11,mll12,mll21,mll22;
    RelativeLayout mrlTakeFullBodyPhoto,mrlEdit1,mrlEdit2,mrlEdit3,
            mrlEdit4,mrlEdit5,mrlEdit6;
    TextView mtvMessageAll;
    protected static final String TAG = "A2ps1EditActivity";
    /**
     * Holds the multipart form between adding the text fields and appending the image paths, which
     * SendFile can only do after the uploads finish.
     */
    MultipartBody.Builder buildernew;
    /**
     * Each question has a pair: Submit sends the _y button as "1" and the _t button as "0", and
     * loadData only ticks the _y button of answers stored as "1".
     */
    RadioButton mrb_s1_y,mrb_s1_t,mrb_s2_y,mrb_s2_t,mrb_s3_y,mrb_s3_t,mrb_s4_y,mrb_s4_t,mrb_s5_y,mrb_s5_t,mrb_s6_y,mrb_s6_t,mrb_s7_y,mrb_s7_t,
            mrb_s8_y,mrb_s8_t,mrb_s9_y,mrb_s9_t,mrb_s10_y,mrb_s10_t;
    EditText metKet;
    /**
     * One progress dialog shared by loading and submitting. Each request path dismisses it on
     * success, server error, parse error and network failure, so a new path must do the same or
     * the non-cancelable dialog stays on screen.
     */
    SweetAlertDialog pDialog;
    /**
     * Request code for the CaptureAlatBukti screen; onActivityResult reads that screen's output
     * from the static CaptureAlatBukti.fileaaps1 rather than from the result intent.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * Request code for the gallery picker, whose result holds one image in getData or several in
     * ClipData.
     */
    private static final int REQUEST_GALLERY = 2;
    String alatbukti = "";
    /**
     * AlatBukti..AlatBukti4 are the stored paths from loadData, where the literal text "null"
     * marks an empty slot. stateFullBodyPhoto1..4 become "success" when that slot holds a new
     * local file that SendFile must upload; while they are empty the stored image is kept and its
     * thumbnail previews from the remote path. stateFullBodyPhoto is set on any accepted photo and
     * is read only by SubmitOffline.
     */
    String AlatBukti, s1, s2, s3, s4,s5,s6,s7,s8,s9,s10, Ket, err_msg, err_no, stateFullBodyPhoto = "", stateFullBodyPhoto1 = "",
            stateFullBodyPhoto2 = "",stateFullBodyPhoto3 = "",stateFullBodyPhoto4 = "",AlatBukti2,AlatBukti3,AlatBukti4;
    /**
     * Local JPEG files for slots 1 to 4; each is meaningful only while the matching
     * stateFullBodyPhoto flag is non-empty.
     */
    File fileaaps1_1,fileaaps1_2,fileaaps1_3,fileaaps1_4;

    SQLiteHelper sqldb;

    private ConnectionDetector cd;

    FirebaseStorage storage;
    /**
     * Root of the storage bucket; uploadImage places each file under MainActivity.PathGambar below
     * it.
     */
    StorageReference storageReference;
    /**
     * Tasks started by the latest uploadImage call. It clears the list before adding, so SendFile
     * waits only on the uploads of the current submit.
     */
    List<UploadTask> uploadTasks = new ArrayList<UploadTask>();

    /**
     * countfoto is the number of filled slots, counting stored photos from loadData plus added
     * ones, and the next added photo goes to slot countfoto + 1. countfotoedit is the slot 1 to 4
     * being replaced, or 0 for add mode; the slot overlays set it and the add-mode launchers reset
     * it.
     */
    int countfoto=0,countfotoedit=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a2ps1_edit);
        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this,R.id.toolbar,true,"","",R.drawable.ic_launcher);

        // Created once and reused; loadData, Submit and SendFile only restyle and show it.
        pDialog = new SweetAlertDialog(A2ps1EditActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        sqldb = new SQLiteHelper(this);

        // The record id is expected in the intent extras under the key "idhis".
        Bundle b = getIntent().getExtras();
        idhis = b.getString("idhis");

        storage         = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        mrb_s1_y = (RadioButton)findViewById(R.id.rb_s1_y);
        mrb_s1_t = (RadioButton)findViewById(R.id.rb_s1_t);
        mrb_s2_y = (RadioButton)findViewById(R.id.rb_s2_y);
        mrb_s2_t = (RadioButton)findViewById(R.id.rb_s2_t);
        mrb_s3_y = (RadioButton)findViewById(R.id.rb_s3_y);
        mrb_s3_t = (RadioButton)findViewById(R.id.rb_s3_t);
        mrb_s4_y = (RadioButton)findViewById(R.id.rb_s4_y);
        mrb_s4_t = (RadioButton)findViewById(R.id.rb_s4_t);
        mrb_s5_y = (RadioButton)findViewById(R.id.rb_s5_y);
        mrb_s5_t = (RadioButton)findViewById(R.id.rb_s5_t);
        mrb_s6_y = (RadioButton)findViewById(R.id.rb_s6_y);
        mrb_s6_t = (RadioButton)findViewById(R.id.rb_s6_t);
        mrb_s7_y = (RadioButton)findViewById(R.id.rb_s7_y);
        mrb_s7_t = (RadioButton)findViewById(R.id.rb_s7_t);
        mrb_s8_y = (RadioButton)findViewById(R.id.rb_s8_y);
        mrb_s8_t = (RadioButton)findViewById(R.id.rb_s8_t);
        mrb_s9_y = (RadioButton)findViewById(R.id.rb_s9_y);
        mrb_s9_t = (RadioButton)findViewById(R.id.rb_s9_t);
        mrb_s10_y = (RadioButton)findViewById(R.id.rb_s10_y);
        mrb_s10_t = (RadioButton)findViewById(R.id.rb_s10_t);
        metKet      = (EditText)findViewById(R.id.etKet);
        mivFotoFullBody      = (ImageView)findViewById(R.id.ivFotoFullBody);
        miv1      = (ImageView)findViewById(R.id.iv1);
        miv2      = (ImageView)findViewById(R.id.iv2);
        miv3      = (ImageView)findViewById(R.id.iv3);
        miv4      = (ImageView)findViewById(R.id.iv4);
        mll1 = (LinearLayout)findViewById(R.id.ll1);
        mll11 = (LinearLayout)findViewById(R.id.ll11);
        mll12 = (LinearLayout)findViewById(R.id.ll12);
        mll2 = (LinearLayout)findViewById(R.id.ll2);
        mll21 = (LinearLayout)findViewById(R.id.ll21);
        mll22 = (LinearLayout)findViewById(R.id.ll22);
        mrlEdit1      = (RelativeLayout)findViewById(R.id.rlEdit1);
        mrlEdit2      = (RelativeLayout)findViewById(R.id.rlEdit2);
        mrlEdit3      = (RelativeLayout)findViewById(R.id.rlEdit3);
        mrlEdit4      = (RelativeLayout)findViewById(R.id.rlEdit4);
        mrlEdit5      = (RelativeLayout)findViewById(R.id.rlEdit5);
        mrlEdit6      = (RelativeLayout)findViewById(R.id.rlEdit6);
        mllTakeFullBodyPhoto = (LinearLayout)findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout)findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout)findViewById(R.id.llbtnSubmit);
        mtvMessageAll = (TextView)findViewById(R.id.tvMessageAll);

        // Default submit action. The date checks below may replace this listener, and since a view
        // keeps only its last click listener, Submit is then unreachable from this button.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Submit();

            }
        });

        // The add area opens the source chooser in add mode, whose launchers clear countfotoedit
        // so the result fills the next free slot.
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog();
            }
        });
        // Each edit overlay records its slot in countfotoedit before opening the chooser, and
        // onActivityResult reads it later to pick the slot. For example, tapping mrlEdit3 and then
        // taking a photo stores it in fileaaps1_3 and sets stateFullBodyPhoto3.
        mrlEdit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countfotoedit = 1;
                showPictureDialogEdit();
            }
        });
        mrlEdit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countfotoedit = 2;
                showPictureDialogEdit();
            }
        });
        mrlEdit3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countfotoedit = 3;
                showPictureDialogEdit();
            }
        });
        mrlEdit4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countfotoedit = 4;
                showPictureDialogEdit();
            }
        });



        // Starts the asynchronous fetch and returns at once; the form is filled when the response
        // arrives.
        loadData(idhis);

        // A tapped thumbnail previews the new local file when the slot was replaced or added,
        // otherwise the stored image from the server. The second getfoto argument "1" selects file
        // loading and "0" URL loading.
        miv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stateFullBodyPhoto1.equals("")){
                    // Every "/" in the stored path becomes "%2F" so the path forms one escaped
                    // segment after the URL_FOTO prefix, and "?alt=media" is appended; a path
                    // a/b.jpg becomes URL_FOTO + "a%2Fb.jpg?alt=media".
                    getfoto(getString(R.string.URL_FOTO) + AlatBukti.replaceAll("/","%2F") + "?alt=media", "0");
                } else {
                    getfoto(fileaaps1_1.getPath(), "1");
                }
            }
        });

        miv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stateFullBodyPhoto2.equals("")){
                    getfoto(getString(R.string.URL_FOTO) + AlatBukti2.replaceAll("/","%2F") + "?alt=media", "0");
                } else {
                    getfoto(fileaaps1_2.getPath(), "1");
                }
            }
        });

        miv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stateFullBodyPhoto3.equals("")){
                    getfoto(getString(R.string.URL_FOTO) + AlatBukti3.replaceAll("/","%2F") + "?alt=media", "0");
                } else {
                    getfoto(fileaaps1_3.getPath(), "1");
                }
            }
        });
        miv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (stateFullBodyPhoto4.equals("")){
                    getfoto(getString(R.string.URL_FOTO) + AlatBukti4.replaceAll("/","%2F") + "?alt=media", "0");
                } else {
                    getfoto(fileaaps1_4.getPath(), "1");
                }
            }
        });

        // Only the first access row for this user level and form "1" is used; when there are no
        // rows, no date restriction applies.
        List<MenuAkses> data = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "1");
        if (data.size() != 0) {
            tglmulai = data.get(0).gettglmulai();
            tglselesai = data.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();

            // The window applies only when validasi is "1", and Utils.compareDates decides both
            // checks. If it returns false for (today, tglmulai), or true for (today, tglselesai),
            // the date appears in mtvMessageAll and the submit listener is replaced by one that
            // only shows an error dialog.
            if (data.get(0).getvalidasi().equals("1")) {
                if (!Utils.compareDates(today, tglmulai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(A2ps1EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal " + tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
                // Checked after the start date, so when both conditions hold, this message and
                // this listener are the ones left in place.
                if (Utils.compareDates(today, tglselesai)) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(A2ps1EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
            }
        }

        // The window pans when the keyboard opens instead of resizing, so the layout is not
        // measured again around the keyboard.
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
    private void loadDataOffline(String id){
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        Log.i("id", id);



    }
    /**
     * Chooser for replacing a slot. It leaves countfotoedit as the slot overlay set it, so the
     * camera or gallery result overwrites that slot.
     */
    private void showPictureDialogEdit(){
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout draw its own shape; the dialog
        // sits at the bottom of the screen and uses the DialogAnimation style.
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        // The views are looked up after show() because an AlertDialog installs its content only
        // when shown; before that these lookups return null.
        final LinearLayout llFoto     = (LinearLayout)dialog.findViewById(R.id.llFoto);
        final LinearLayout llMedia    = (LinearLayout)dialog.findViewById(R.id.llMedia);
        final LinearLayout llBatal    = (LinearLayout)dialog.findViewById(R.id.llBatal);

        llFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoFromCameraEdit();
                dialog.dismiss();
            }
        });

        llMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhotoFromGallaryEdit();
                dialog.dismiss();
            }
        });

        llBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Same chooser as showPictureDialogEdit, but its buttons call the add-mode launchers, which
     * reset countfotoedit to 0.
     */
    private void showPictureDialog(){
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        final LinearLayout llFoto     = (LinearLayout)dialog.findViewById(R.id.llFoto);
        final LinearLayout llMedia    = (LinearLayout)dialog.findViewById(R.id.llMedia);
        final LinearLayout llBatal    = (LinearLayout)dialog.findViewById(R.id.llBatal);

        llFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });

        llMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });

        llBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Add-mode gallery pick. It resets countfotoedit so results go to the next free slots and
     * allows several images, which onActivityResult takes from ClipData until four slots are full.
     */
    public void choosePhotoFromGallary() {
        countfotoedit = 0;
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }
    /**
     * Edit-mode gallery pick keeps countfotoedit. If several images are picked, each is written to
     * the same slot in turn and the last one stays.
     */
    public void choosePhotoFromGallaryEdit() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }
    /**
     * Add-mode capture. It resets countfotoedit and passes the current filled count as a string
     * extra; the captured file comes back through the static CaptureAlatBukti.fileaaps1.
     */
    private void takePhotoFromCamera() {
        countfotoedit = 0;
        Intent intent = new Intent(A2ps1EditActivity.this, CaptureAlatBukti.class);
        intent.putExtra("countfoto",Integer.toString(countfoto));
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * Edit-mode capture sends the slot being replaced (1 to 4) in the same "countfoto" extra that
     * add mode uses for the filled count.
     */
    private void takePhotoFromCameraEdit() {
        Intent intent = new Intent(A2ps1EditActivity.this, CaptureAlatBukti.class);
        intent.putExtra("countfoto",Integer.toString(countfotoedit));
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * Shows a zoomable preview in a dialog. With fromLocal "1", path is read as a file path; any
     * other value loads it as a URL. Picasso shows nopic until the image arrives.
     */
    private void getfoto(String path, String fromLocal){
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();
        TouchImageView photoView = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Exceptions while starting the load are only logged, so the dialog stays open with its
        // placeholder.
        try {
            if(fromLocal.equals("1")){
                File galleryFile = new File(path);
                Picasso.with(this)
                        .load(galleryFile)
                        .placeholder(R.drawable.nopic)
                        .fit()
                        .into(photoView);
            }else{
                Picasso.with(this)
                        .load(path)
                        .placeholder(R.drawable.nopic)
                        .fit()
                        .into(photoView);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * GETs base URL + "a2ps1/id/" + id with the API-KEY header. Success is judged from the JSON
     * status field, not the HTTP code, and on "200" each element of data fills the form.
     */
    private void loadData(String id){
        // Shown non-cancelable, so the form cannot be dismissed behind the dialog while the fetch
        // runs.
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        Log.i("id",id);

        OkHttpClient client = new OkHttpClient();
        Request request = null;

        request = new Request.Builder()
                .header("API-KEY",MainActivity.gb.getAPIKey())
                .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "a2ps1/id/" + id)
                .get()
                .build();

        // Both callbacks run on an OkHttp worker thread, so view changes in onResponse go through
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure shows the slow-connection message, and the form keeps its
                // layout defaults.
                pDialog.dismiss();
                Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.text_slow_connection_msg), Snackbar.LENGTH_LONG).show();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for both logging and
                // parsing.
                final String myResponse = response.body().string();

                Log.i("response", myResponse.toString());
                try {
                    JSONObject jsonObject = new JSONObject(myResponse);
                    err_no = jsonObject.getString("status").toString();
                    err_msg = jsonObject.getString("message").toString();

                    // status is read with getString, which also turns a numeric 200 into "200", so
                    // either JSON form passes this comparison.
                    if (err_no.equals("200")) {
                        pDialog.dismiss();
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject iObject = jsonArray.getJSONObject(i);

                            final String Pertanyaan1 = iObject.getString("Pertanyaan1").toString();
                            final String Pertanyaan2 = iObject.getString("Pertanyaan2").toString();
                            final String Pertanyaan3 = iObject.getString("Pertanyaan3").toString();
                            final String Pertanyaan4 = iObject.getString("Pertanyaan4").toString();
                            final String Pertanyaan5 = iObject.getString("Pertanyaan5").toString();
                            final String Pertanyaan6 = iObject.getString("Pertanyaan6").toString();
                            final String Pertanyaan7 = iObject.getString("Pertanyaan7").toString();
                            final String Pertanyaan8 = iObject.getString("Pertanyaan8").toString();
                            final String Pertanyaan9 = iObject.getString("Pertanyaan9").toString();
                            final String Pertanyaan10 = iObject.getString("Pertanyaan10").toString();
                            final String Keterangan = iObject.getString("Keterangan").toString();

                            // The photo paths go into fields, not final locals, so the runnable
                            // posted below reads whatever they hold when it runs; with several
                            // elements in data, every runnable sees the last element's paths.
                            AlatBukti = iObject.getString("AlatBukti").toString();
                            AlatBukti2 = iObject.getString("AlatBukti2").toString();
                            AlatBukti3 = iObject.getString("AlatBukti3").toString();
                            AlatBukti4 = iObject.getString("AlatBukti4").toString();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only answers equal to "1" change the radios; any other value
                                    // leaves the pair as the layout defines it.
                                    if(Pertanyaan1.equals("1")){mrb_s1_y.setChecked(true);mrb_s1_t.setChecked(false);}
                                    if(Pertanyaan2.equals("1")){mrb_s2_y.setChecked(true);mrb_s2_t.setChecked(false);}
                                    if(Pertanyaan3.equals("1")){mrb_s3_y.setChecked(true);mrb_s3_t.setChecked(false);}
                                    if(Pertanyaan4.equals("1")){mrb_s4_y.setChecked(true);mrb_s4_t.setChecked(false);}
                                    if(Pertanyaan5.equals("1")){mrb_s5_y.setChecked(true);mrb_s5_t.setChecked(false);}
                                    if(Pertanyaan6.equals("1")){mrb_s6_y.setChecked(true);mrb_s6_t.setChecked(false);}
                                    if(Pertanyaan7.equals("1")){mrb_s7_y.setChecked(true);mrb_s7_t.setChecked(false);}
                                    if(Pertanyaan8.equals("1")){mrb_s8_y.setChecked(true);mrb_s8_t.setChecked(false);}
                                    if(Pertanyaan9.equals("1")){mrb_s9_y.setChecked(true);mrb_s9_t.setChecked(false);}
                                    if(Pertanyaan10.equals("1")){mrb_s10_y.setChecked(true);mrb_s10_t.setChecked(false);}

                                    Log.d("Keterangan",Keterangan);
                                    metKet.setText(Keterangan);

                                    // The stored photos, as A1ps1EditActivity shows them: countfoto ends at
                                    // the highest filled slot, so the next photo goes to the slot after it.
                                    if (!AlatBukti.equals("null")) {
                                        countfoto=1;
                                        mll1.setVisibility(View.VISIBLE);
                                        mll12.setVisibility(View.GONE);
                                        Picasso.with(A2ps1EditActivity.this).load(getString(R.string.URL_FOTO) + AlatBukti.replaceAll("/", "%2F") + "?alt=media").placeholder(R.drawable.nopic).resize(500, 500).into(miv1);
                                    }
                                    if (!AlatBukti2.equals("null")) {
                                        countfoto=2;
                                        mll12.setVisibility(View.VISIBLE);
                                        Picasso.with(A2ps1EditActivity.this).load(getString(R.string.URL_FOTO) + AlatBukti2.replaceAll("/", "%2F") + "?alt=media").placeholder(R.drawable.nopic).resize(500, 500).into(miv2);
                                    }
                                    if (!AlatBukti3.equals("null")) {
                                        countfoto=3;
                                        mll2.setVisibility(View.VISIBLE);
                                        mll21.setVisibility(View.VISIBLE);
                                        Picasso.with(A2ps1EditActivity.this).load(getString(R.string.URL_FOTO) + AlatBukti3.replaceAll("/", "%2F") + "?alt=media").placeholder(R.drawable.nopic).resize(500, 500).into(miv3);
                                    }
                                    if (!AlatBukti4.equals("null")) {
                                        countfoto=4;
                                        mll22.setVisibility(View.VISIBLE);
                                        Picasso.with(A2ps1EditActivity.this).load(getString(R.string.URL_FOTO) + AlatBukti4.replaceAll("/", "%2F") + "?alt=media").placeholder(R.drawable.nopic).resize(500, 500).into(miv4);
                                    }
                                    // Four filled slots hide the add area because add mode has no
                                    // fifth slot; the edit overlays still allow replacing any
                                    // slot.
                                    if(countfoto==4){
                                        mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                    }

                                }
                            });
                        }
                    }else{
                        // A non-200 status shows the server's message field.
                        pDialog.dismiss();
                        Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }

                }catch (Throwable t) {
                    pDialog.dismiss();
                    Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Reads each radio pair into s1..s10 as "1" or "0". If neither button of a pair is checked,
     * that field keeps its earlier value, which is null before any submit. The upload and post run
     * in SendFile after confirmation.
     */
    private void Submit() {
        if (mrb_s1_y.isChecked()){ s1 = "1"; }
        else if (mrb_s1_t.isChecked()){ s1 = "0"; }
        if (mrb_s2_y.isChecked()){ s2 = "1"; }
        else if (mrb_s2_t.isChecked()){ s2 = "0"; }
        if (mrb_s3_y.isChecked()){ s3 = "1"; }
        else if (mrb_s3_t.isChecked()){ s3 = "0"; }
        if (mrb_s4_y.isChecked()){ s4 = "1"; }
        else if (mrb_s4_t.isChecked()){ s4 = "0"; }
        if (mrb_s5_y.isChecked()){ s5 = "1"; }
        else if (mrb_s5_t.isChecked()){ s5 = "0"; }
        if (mrb_s6_y.isChecked()){ s6 = "1"; }
        else if (mrb_s6_t.isChecked()){ s6 = "0"; }
        if (mrb_s7_y.isChecked()){ s7 = "1"; }
        else if (mrb_s7_t.isChecked()){ s7 = "0"; }
        if (mrb_s8_y.isChecked()){ s8 = "1"; }
        else if (mrb_s8_t.isChecked()){ s8 = "0"; }
        if (mrb_s9_y.isChecked()){ s9 = "1"; }
        else if (mrb_s9_t.isChecked()){ s9 = "0"; }
        if (mrb_s10_y.isChecked()){ s10 = "1"; }
        else if (mrb_s10_t.isChecked()){ s10 = "0"; }

        // The note is read here on the UI thread because SendFile uses Ket from a background
        // thread, where views should not be touched.
        Ket = metKet.getText().toString();

        // Nothing is sent unless the user confirms with "Ya"; "Tidak" only closes the dialog.
        new SweetAlertDialog(A2ps1EditActivity.this, SweetAlertDialog.WARNING_TYPE)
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

                        // The progress dialog is shown here and again in SendFile.onPreExecute;
                        // showing a dialog that is already visible has no further effect.
                        pDialog.setCancelable(false);
                        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                        pDialog.show();

                        // A new SendFile instance is needed for each submit, because an AsyncTask
                        // can be executed only once.
                        new SendFile().execute();

                    }
                })
                .show();
    }

    /**
     * Alternative submit that posts directly with OkHttp and attaches the photo files themselves
     * instead of storage paths. It reads only the first two radio pairs and sends Pertanyaan1,
     * Pertanyaan2, Keterangan, UpdateOleh and UpdateWaktu, with today as the update time.
     */
    private void SubmitOffline() {
        if (mrb_s1_y.isChecked()){ s1 = "1"; }
        else if (mrb_s1_t.isChecked()){ s1 = "0"; }
        if (mrb_s2_y.isChecked()){ s2 = "1"; }
        else if (mrb_s2_t.isChecked()){ s2 = "0"; }

        Ket = metKet.getText().toString();

        new SweetAlertDialog(A2ps1EditActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        Request request = null;
                        MultipartBody body = null;
                        // With no new photo, only the text fields are sent.
                        if (stateFullBodyPhoto.equals("")){
                            body = new MultipartBody.Builder()
                                    .setType(MultipartBody.FORM)
                                    .addFormDataPart("Pertanyaan1", s1)
                                    .addFormDataPart("Pertanyaan2", s2)
                                    .addFormDataPart("Keterangan", Ket)
                                    .addFormDataPart("UpdateOleh", MainActivity.user_id)
                                    .addFormDataPart("UpdateWaktu", today)
                                    .build();
                        } else {
                            body = new MultipartBody.Builder()
                                    .setType(MultipartBody.FORM)
                                    .addFormDataPart("Pertanyaan1", s1)
                                    .addFormDataPart("Pertanyaan2", s2)
                                    .addFormDataPart("Keterangan", Ket)
                                    .addFormDataPart("UpdateOleh", MainActivity.user_id)
                                    .addFormDataPart("UpdateWaktu", today)
                                    .build();
                            // Each matching condition rebuilds body from scratch instead of adding
                            // to it, so the last condition in this sequence that matches decides
                            // which files are attached.
                            if (!stateFullBodyPhoto1.equals("")){
                                body = new MultipartBody.Builder()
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
                            if (!stateFullBodyPhoto2.equals("")){
                                body = new MultipartBody.Builder()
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
                            if (!stateFullBodyPhoto3.equals("")){
                                body = new MultipartBody.Builder()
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
                            if (!stateFullBodyPhoto4.equals("")){
                                body = new MultipartBody.Builder()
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
                            if (!stateFullBodyPhoto1.equals("") && !stateFullBodyPhoto2.equals("")){
                                body = new MultipartBody.Builder()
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
                            if (!stateFullBodyPhoto1.equals("") && !stateFullBodyPhoto3.equals("")){
                                body = new MultipartBody.Builder()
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
                            if (!stateFullBodyPhoto1.equals("") && !stateFullBodyPhoto4.equals("")){
                                body = new MultipartBody.Builder()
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
                            if (!stateFullBodyPhoto2.equals("") && !stateFullBodyPhoto3.equals("")){
                                body = new MultipartBody.Builder()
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
                            if (!stateFullBodyPhoto2.equals("") && !stateFullBodyPhoto4.equals("")){
                                body = new MultipartBody.Builder()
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
                            if (!stateFullBodyPhoto3.equals("") && !stateFullBodyPhoto4.equals("")){
                                body = new MultipartBody.Builder()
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
                            if (!stateFullBodyPhoto2.equals("") && !stateFullBodyPhoto3.equals("") && !stateFullBodyPhoto4.equals("")){
                                body = new MultipartBody.Builder()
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
                            if (!stateFullBodyPhoto1.equals("") && !stateFullBodyPhoto2.equals("") && !stateFullBodyPhoto3.equals("") && !stateFullBodyPhoto4.equals("")){
                                body = new MultipartBody.Builder()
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

                        // Same edit endpoint as SendFile, keyed by idhis.
                        request = new Request.Builder()
                                .header("API-KEY",MainActivity.gb.getAPIKey())
                                .url(MainActivity.gb.getUrlAPI(A2ps1EditActivity.this.getApplicationContext()) + "a2ps1/edit/" + idhis)
                                .post(body)
                                .build();
                        // A client derived with newBuilder keeps the default client's settings but
                        // limits this call to HTTP/1.1.
                        client.newBuilder()
                                .protocols(Arrays.asList(Protocol.HTTP_1_1))
                                .build().newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                pDialog.dismiss();
                                Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                final String myResponse = response.body().string();

                                Log.i("response", myResponse.toString());
                                try {
                                    JSONObject jsonObject = new JSONObject(myResponse);
                                    err_no = jsonObject.getString("status").toString();
                                    err_msg = jsonObject.getString("message").toString();
                                    Log.i("err_no",err_no.toString());

                                    // On status "200" a success dialog shows, and the submit area
                                    // is greyed and disabled so further taps do not trigger it.
                                    if (err_no.equals("200")) {
                                        pDialog.dismiss();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                new SweetAlertDialog(A2ps1EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                        .setTitleText("Berhasil!")
                                                        .setContentText("Data anda berhasil disimpan :)")
                                                        .setConfirmText("OK")
                                                        .show();
                                                mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                                mllbtnSubmit.setEnabled(false);

                                            }
                                        });
                                    }else{
                                        pDialog.dismiss();
                                        Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                                    }
                                }catch (Exception e) {
                                    e.printStackTrace();
                                    pDialog.dismiss();
                                    Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                                }

                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Routes results by request code. Edit mode (countfotoedit 1 to 4) overwrites that slot's file
     * and flag, and add mode (0) increments countfoto and fills the slot with that number. Results
     * other than RESULT_OK are ignored and leave every slot as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CAMERA:
                // CaptureAlatBukti publishes its file through a static field, so when that field
                // is null nothing is stored, even if the result is OK.
                if (resultCode == RESULT_OK && CaptureAlatBukti.fileaaps1 != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // Any accepted photo sets the overall flag; the per-slot flags below decide
                    // what SendFile uploads.
                    stateFullBodyPhoto = "success";
                    // Replacement branches size the image to the existing ImageView with fit(),
                    // while the add-mode branches below resize it to 500 x 500.
                    if (countfotoedit==1){
                        stateFullBodyPhoto1 = "success";
                        fileaaps1_1 = CaptureAlatBukti.fileaaps1;
                        Picasso.with(A2ps1EditActivity.this)
                                .load(fileaaps1_1)
                                .fit()
                                .into(miv1);
                    }if (countfotoedit==2){
                        stateFullBodyPhoto2 = "success";
                        fileaaps1_2 = CaptureAlatBukti.fileaaps1;
                        Picasso.with(A2ps1EditActivity.this)
                                .load(fileaaps1_2)
                                .fit()
                                .into(miv2);
                    }if (countfotoedit==3){
                        stateFullBodyPhoto3 = "success";
                        fileaaps1_3 = CaptureAlatBukti.fileaaps1;
                        Picasso.with(A2ps1EditActivity.this)
                                .load(fileaaps1_3)
                                .fit()
                                .into(miv3);
                    }if (countfotoedit==4){
                        stateFullBodyPhoto4 = "success";
                        fileaaps1_4 = CaptureAlatBukti.fileaaps1;
                        Picasso.with(A2ps1EditActivity.this)
                                .load(fileaaps1_4)
                                .fit()
                                .into(miv4);
                    }
                    // Add mode. With two stored photos countfoto is 2, so this photo raises it to
                    // 3, reveals mll2, hides mll22 and fills slot 3; the next photo raises it to 4
                    // and takes the else branch into slot 4.
                    if (countfotoedit==0) {

                        countfoto++;
                        // countfoto is at least 1 after the increment, so this block always shows
                        // mll1; it fills slot 1 or slot 2 when countfoto is 1 or 2.
                        if (countfoto >= 1) {
                            mll1.setVisibility(View.VISIBLE);
                            if (countfoto == 1) {
                                stateFullBodyPhoto1 = "success";
                                mll11.setVisibility(View.VISIBLE);
                                mll12.setVisibility(View.GONE);
                                fileaaps1_1 = CaptureAlatBukti.fileaaps1;
                                Picasso.with(A2ps1EditActivity.this)
                                        .load(fileaaps1_1)
                                        .resize(500, 500)
                                        .into(miv1);

                            } else if (countfoto == 2) {
                                stateFullBodyPhoto2 = "success";
                                mll12.setVisibility(View.VISIBLE);
                                fileaaps1_2 = CaptureAlatBukti.fileaaps1;
                                Picasso.with(A2ps1EditActivity.this)
                                        .load(fileaaps1_2)
                                        .resize(500, 500)
                                        .into(miv2);
                            }
                        }
                        // Values of 3 and above reveal mll2; any value above 3 takes the else
                        // branch and writes slot 4.
                        if (countfoto >= 3) {
                            mll2.setVisibility(View.VISIBLE);
                            if (countfoto == 3) {
                                stateFullBodyPhoto3 = "success";
                                mll22.setVisibility(View.GONE);
                                fileaaps1_3 = CaptureAlatBukti.fileaaps1;
                                Picasso.with(A2ps1EditActivity.this)
                                        .load(fileaaps1_3)
                                        .resize(500, 500)
                                        .into(miv3);

                            } else {
                                stateFullBodyPhoto4 = "success";
                                mll22.setVisibility(View.VISIBLE);
                                fileaaps1_4 = CaptureAlatBukti.fileaaps1;
                                Picasso.with(A2ps1EditActivity.this)
                                        .load(fileaaps1_4)
                                        .resize(500, 500)
                                        .into(miv4);
                            }
                        }
                    }

                    // Checked in both modes, so the add area hides as soon as the fourth slot is
                    // filled.
                    if (countfoto == 4){
                        mllTakeFullBodyPhoto.setVisibility(View.GONE);
                    }
                }
                break;

            case REQUEST_GALLERY:
                // data is required, since both single and multiple picks are delivered through it.
                if (resultCode == RESULT_OK && data != null) {
                    Bitmap bipmap = null;
                    Uri imageuri = data.getData();
                    // With multiple selection the images arrive in ClipData; a single pick can
                    // come only through getData, which the else branch handles.
                    if(data.getClipData() != null) {
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            // In add mode the loop stops once four slots are full, so extra picks
                            // are dropped. With countfoto 3 and three images picked, the first
                            // fills slot 4 and the loop ends on the second. Edit mode has no cap
                            // and keeps overwriting the chosen slot.
                            if (countfotoedit == 0 && countfoto >= 4) break;
                            try {
                                // Each picked image is decoded in full, then shrunk and saved by
                                // bipmap, so the slot holds the JPEG copy bipmap writes rather
                                // than the gallery file.
                                bipmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                String saved = bipmap(bipmap);
                                // An empty path means the save failed. Throwing jumps to the
                                // catch, so this image is skipped without touching any slot, and
                                // the loop goes on to the next one.
                                if (saved.equals("")) throw new IOException("Gambar tidak tersimpan");
                                stateFullBodyPhoto = "success";
                                if (countfotoedit==1){
                                    stateFullBodyPhoto1 = "success";
                                    fileaaps1_1 = new File(saved);
                                    Picasso.with(A2ps1EditActivity.this)
                                            .load(fileaaps1_1)
                                            .fit()
                                            .into(miv1);
                                }if (countfotoedit==2){
                                    stateFullBodyPhoto2 = "success";
                                    fileaaps1_2 = new File(saved);
                                    Picasso.with(A2ps1EditActivity.this)
                                            .load(fileaaps1_2)
                                            .fit()
                                            .into(miv2);
                                }if (countfotoedit==3){
                                    stateFullBodyPhoto3 = "success";
                                    fileaaps1_3 = new File(saved);
                                    Picasso.with(A2ps1EditActivity.this)
                                            .load(fileaaps1_3)
                                            .fit()
                                            .into(miv3);
                                }if (countfotoedit==4){
                                    stateFullBodyPhoto4 = "success";
                                    fileaaps1_4 = new File(saved);
                                    Picasso.with(A2ps1EditActivity.this)
                                            .load(fileaaps1_4)
                                            .fit()
                                            .into(miv4);
                                }
                                if (countfotoedit==0) {

                                    // Same add-mode slot choice as the camera branch, applied to
                                    // each picked image in turn.
                                    countfoto++;
                                    if (countfoto >= 1) {
                                        mll1.setVisibility(View.VISIBLE);
                                        if (countfoto == 1) {
                                            stateFullBodyPhoto1 = "success";
                                            mll11.setVisibility(View.VISIBLE);
                                            mll12.setVisibility(View.GONE);
                                            fileaaps1_1 = new File(saved);
                                            Picasso.with(A2ps1EditActivity.this)
                                                    .load(fileaaps1_1)
                                                    .resize(500, 500)
                                                    .into(miv1);

                                        } else if (countfoto == 2) {
                                            stateFullBodyPhoto2 = "success";
                                            mll12.setVisibility(View.VISIBLE);
                                            fileaaps1_2 = new File(saved);
                                            Picasso.with(A2ps1EditActivity.this)
                                                    .load(fileaaps1_2)
                                                    .resize(500, 500)
                                                    .into(miv2);
                                        }
                                    }
                                    if (countfoto >= 3) {
                                        mll2.setVisibility(View.VISIBLE);
                                        if (countfoto == 3) {
                                            stateFullBodyPhoto3 = "success";
                                            mll22.setVisibility(View.GONE);
                                            fileaaps1_3 = new File(saved);
                                            Picasso.with(A2ps1EditActivity.this)
                                                    .load(fileaaps1_3)
                                                    .resize(500, 500)
                                                    .into(miv3);

                                        } else {
                                            stateFullBodyPhoto4 = "success";
                                            mll22.setVisibility(View.VISIBLE);
                                            fileaaps1_4 = new File(saved);
                                            Picasso.with(A2ps1EditActivity.this)
                                                    .load(fileaaps1_4)
                                                    .resize(500, 500)
                                                    .into(miv4);
                                        }
                                    }
                                }

                                // Inside the loop, so the add area hides as soon as the fourth
                                // image lands, even when more were picked.
                                if (countfoto == 4){
                                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                }
                            } catch (IOException e) {
                                // A decode or save failure is only logged; the slot counters stay
                                // unchanged, because countfoto is raised only after a successful
                                // save.
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Single image from getData: the same slot logic as one loop iteration
                        // above.
                        try {
                            bipmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageuri);
                            String saved = bipmap(bipmap);
                            if (saved.equals("")) throw new IOException("Gambar tidak tersimpan");

                            stateFullBodyPhoto = "success";
                            if (countfotoedit==1){
                                stateFullBodyPhoto1 = "success";
                                fileaaps1_1 = new File(saved);
                                Picasso.with(A2ps1EditActivity.this)
                                        .load(fileaaps1_1)
                                        .fit()
                                        .into(miv1);
                            }if (countfotoedit==2){
                                stateFullBodyPhoto2 = "success";
                                fileaaps1_2 = new File(saved);
                                Picasso.with(A2ps1EditActivity.this)
                                        .load(fileaaps1_2)
                                        .fit()
                                        .into(miv2);
                            }if (countfotoedit==3){
                                stateFullBodyPhoto3 = "success";
                                fileaaps1_3 = new File(saved);
                                Picasso.with(A2ps1EditActivity.this)
                                        .load(fileaaps1_3)
                                        .fit()
                                        .into(miv3);
                            }if (countfotoedit==4){
                                stateFullBodyPhoto4 = "success";
                                fileaaps1_4 = new File(saved);
                                Picasso.with(A2ps1EditActivity.this)
                                        .load(fileaaps1_4)
                                        .fit()
                                        .into(miv4);
                            }
                            if (countfotoedit==0) {

                                countfoto++;
                                if (countfoto >= 1) {
                                    mll1.setVisibility(View.VISIBLE);
                                    if (countfoto == 1) {
                                        stateFullBodyPhoto1 = "success";
                                        mll11.setVisibility(View.VISIBLE);
                                        mll12.setVisibility(View.GONE);
                                        fileaaps1_1 = new File(saved);
                                        Picasso.with(A2ps1EditActivity.this)
                                                .load(fileaaps1_1)
                                                .resize(500, 500)
                                                .into(miv1);

                                    } else if (countfoto == 2) {
                                        stateFullBodyPhoto2 = "success";
                                        mll12.setVisibility(View.VISIBLE);
                                        fileaaps1_2 = new File(saved);
                                        Picasso.with(A2ps1EditActivity.this)
                                                .load(fileaaps1_2)
                                                .resize(500, 500)
                                                .into(miv2);
                                    }
                                }
                                if (countfoto >= 3) {
                                    mll2.setVisibility(View.VISIBLE);
                                    if (countfoto == 3) {
                                        stateFullBodyPhoto3 = "success";
                                        mll22.setVisibility(View.GONE);
                                        fileaaps1_3 = new File(saved);
                                        Picasso.with(A2ps1EditActivity.this)
                                                .load(fileaaps1_3)
                                                .resize(500, 500)
                                                .into(miv3);

                                    } else {
                                        stateFullBodyPhoto4 = "success";
                                        mll22.setVisibility(View.VISIBLE);
                                        fileaaps1_4 = new File(saved);
                                        Picasso.with(A2ps1EditActivity.this)
                                                .load(fileaaps1_4)
                                                .resize(500, 500)
                                                .into(miv4);
                                    }
                                }
                            }

                            if (countfoto == 4){
                                mllTakeFullBodyPhoto.setVisibility(View.GONE);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }
    /**
     * Downscales the bitmap to fit within 1024 px, compresses it as JPEG, writes it to the SIWASLU
     * folder on external storage under the current time in milliseconds, and returns its absolute
     * path, or "" if writing fails. It also stores the file in CaptureAlatBukti.fileaaps1, the
     * same static the camera screen fills.
     */
    public String bipmap(Bitmap photo2){
        int width = photo2.getWidth();
        int height = photo2.getHeight();
        // Both limits are 1024. They are passed to getScaledBitmap as height then width, which
        // matters only if they ever differ.
        int newWidth = 1024;
        int newHeight = 1024;
        // For example, 4000 x 3000 gives originalWidthToHeightRatio 1.333 and
        // originalHeightToWidthRatio 0.75.
        Bitmap newbitmap = getScaledBitmap(photo2, width, height, ((double) width) * 1.0 / ((double) height), ((double) height) * 1.0 / ((double) width), newHeight, newWidth);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 90 out of 100; the whole JPEG is held in memory and written to the file in one
        // call below.
        newbitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);

        // mkdirs creates the folder and any missing parents on first use. Its result is not
        // checked, so a failure shows up as an IOException when the file is created.
        File myFileStorage = new File(Environment.getExternalStorageDirectory() + "/SIWASLU");
        if (!myFileStorage.exists()) {
            myFileStorage.mkdirs();
        }

        try {
            Calendar cal = Calendar.getInstance();
            // Millisecond timestamps keep the names of separate saves apart; if the name already
            // exists, createNewFile leaves that file and the stream below overwrites it.
            File outFile = new File(myFileStorage, cal.getTimeInMillis() + ".jpg");
            outFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(outFile);
            try {
                fos.write(baos.toByteArray());
            } finally {
                // Closed in finally so the file handle is released even if the write throws; the
                // exception still reaches the outer catch.
                fos.close();
            }
            // scan the file so that it can be viewed by other apps
            MediaScannerConnection.scanFile(this,
                    new String[]{outFile.getPath()}, new String[]{"image/jpeg"}, null);
            Log.d("TAG","File Saved::--->" + outFile.getAbsolutePath());
            // Updating the camera screen's static here keeps that field pointing at the newest
            // saved photo.
            CaptureAlatBukti.fileaaps1 = new File(outFile.getPath());
            return outFile.getAbsolutePath();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Reached only after an IOException; callers treat "" as failure.
        return "";
    }

    /**
     * Picks the side to scale from: landscape images scale by width, portrait and square ones by
     * height. With 1024 limits, 4000 x 3000 goes to scaleDeminsFromWidth and becomes 1024 x 768,
     * while 800 x 600 is returned as it is.
     */
    private static Bitmap getScaledBitmap(Bitmap imageSrc, int imageWidth, int imageHeight,
                                          double originalWidthToHeightRatio, double originalHeightToWidthRatio, int baseImageHeight, int baseImageWidth) {
        // images within the limits are returned unchanged
        Bitmap scaledImage = imageSrc;

        // Scaling happens only when at least one side exceeds its limit.
        if ((imageWidth > baseImageWidth) || (imageHeight > baseImageHeight)) {
            if (imageWidth > imageHeight) {
                scaledImage = scaleDeminsFromWidth(imageSrc, baseImageWidth, imageHeight, originalHeightToWidthRatio);
            } else {
                scaledImage = scaleDeminsFromHeight(imageSrc, baseImageHeight, imageHeight, originalWidthToHeightRatio);
            }

        }
        return scaledImage;
    }
    /**
     * Target height is the smaller of the limit and 55% of the current height, and the width
     * follows the aspect ratio. For 3000 x 4000 that is min(1024, 2200) = 1024 high and 1024 x
     * 0.75 = 768 wide; a 1500 x 1500 square gives min(1024, 825) = 825, so 825 x 825.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap imageSrc, int baseImageHeight, int imageHeight, double originalWidthToHeightRatio) {

        int intermediateHeight = (int) Math.min(baseImageHeight, (imageHeight * 0.55));
        int intermediateWidth = (int) (intermediateHeight * originalWidthToHeightRatio);
        return Bitmap.createScaledBitmap(imageSrc, intermediateWidth, intermediateHeight, true);
    }
    /**
     * Target width is the smaller of the limit and 75% of the current height (the height, not the
     * width, is passed in), and the height follows the ratio. For 4000 x 3000 that is min(1024,
     * 2250) = 1024 wide and 768 high; for 1600 x 1200 it is min(1024, 900) = 900 wide and 900 x
     * 0.75 = 675 high.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap imageSrc, int baseImageWidth, int imageHeight, double originalHeightToWidthRatio) {
        int intermediateWidth = (int) Math.min(baseImageWidth, (imageHeight * 0.75));
        int intermediateHeight = (int) (intermediateWidth * originalHeightToWidthRatio);
        return Bitmap.createScaledBitmap(imageSrc, intermediateWidth, intermediateHeight, true);
    }

    /**
     * Starts one Firebase Storage upload per replaced slot and returns at once. Each task is kept
     * in uploadTasks for SendFile to wait on, and results also show as "Uploaded" or "Failed".
     */
    private void uploadImage() {
        // Only tasks from this submit are kept, so SendFile does not wait on uploads from an
        // earlier attempt.
        uploadTasks.clear();
        // A slot is uploaded only when it holds a new local file; slots that keep their stored
        // photo are not sent to storage.
        if(stateFullBodyPhoto1 != ""){
            Uri file = Uri.fromFile(fileaaps1_1);
            // The object name is PathGambar + "/AlatBukti1_" + timeMillis + ".jpg", built the same
            // way SendFile posts it, so timeMillis must be set before this method runs.
            StorageReference riversRef = storageReference.child(
                    MainActivity.PathGambar + "/AlatBukti1_" + timeMillis + ".jpg");

            UploadTask uploadTask = riversRef.putFile(file);
            uploadTasks.add(uploadTask);

            // Register observers to listen for when the upload is done or if it fails
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                        }
                    });

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    long bytesTransferred = taskSnapshot.getBytesTransferred();
                    long bytesTotal = taskSnapshot.getTotalByteCount();
                }
            });
        }
        // Slot 2, with the same steps and the AlatBukti2_ object name.
        if(stateFullBodyPhoto2 != "") {
            Uri file = Uri.fromFile(fileaaps1_2);
            StorageReference riversRef = storageReference.child(
                    MainActivity.PathGambar + "/AlatBukti2_" + timeMillis + ".jpg");

            UploadTask uploadTask = riversRef.putFile(file);
            uploadTasks.add(uploadTask);

            // Register observers to listen for when the upload is done or if it fails
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                        }
                    });

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    long bytesTransferred = taskSnapshot.getBytesTransferred();
                    long bytesTotal = taskSnapshot.getTotalByteCount();
                }
            });
        }
        // Slot 3, with the same steps and the AlatBukti3_ object name.
        if(stateFullBodyPhoto3 != ""){
            Uri file = Uri.fromFile(fileaaps1_3);
            StorageReference riversRef = storageReference.child(
                    MainActivity.PathGambar + "/AlatBukti3_" + timeMillis + ".jpg");

            UploadTask uploadTask = riversRef.putFile(file);
            uploadTasks.add(uploadTask);

            // Register observers to listen for when the upload is done or if it fails
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                        }
                    });

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    long bytesTransferred = taskSnapshot.getBytesTransferred();
                    long bytesTotal = taskSnapshot.getTotalByteCount();
                }
            });
        }
        // Slot 4, with the same steps and the AlatBukti4_ object name.
        if(stateFullBodyPhoto4 != ""){
            Uri file = Uri.fromFile(fileaaps1_4);
            StorageReference riversRef = storageReference.child(
                    MainActivity.PathGambar + "/AlatBukti4_" + timeMillis + ".jpg");

            UploadTask uploadTask = riversRef.putFile(file);
            uploadTasks.add(uploadTask);

            // Register observers to listen for when the upload is done or if it fails
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                        }
                    });

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    long bytesTransferred = taskSnapshot.getBytesTransferred();
                    long bytesTotal = taskSnapshot.getTotalByteCount();
                }
            });
        }

    }

    /**
     * The toolbar's up button finishes the activity with the left_to_right and right_to_left
     * transition; every item still reaches the default handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds and posts the edit form. doInBackground waits for the image uploads, then enqueues the
     * request, and the server's answer is handled in the OkHttp callbacks.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {


        /**
         * Shows the progress dialog before the background work starts; a response callback or
         * onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();

        }

        /**
         * Runs off the main thread, which Tasks.await needs because it blocks. All uploads must
         * complete before the form is posted, so a failed upload ends the run before any request
         * is made.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            // Timeouts come from string resources that must parse as whole numbers, and are
            // applied in seconds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();
            // The posted update time is taken at send time, not from the today value read in
            // onCreate.
            String UpdateWaktu = Utils.getCurrentTimeUsingDate();

            // Set before uploadImage, so the storage object names and the paths posted below share
            // one timestamp.
            timeMillis = Long.toString(System.currentTimeMillis());

            // Text fields are added first; image paths are appended only after the uploads
            // succeed.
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
                    .addFormDataPart("Keterangan", Ket)
                    .addFormDataPart("UpdateOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateWaktu", UpdateWaktu);
            uploadImage();
            // Waits on each upload in turn. They were all started together, so the total wait is
            // about that of the slowest one.
            for (UploadTask task : uploadTasks) {
                try {
                    Tasks.await(task);
                } catch (Exception e) {
                    e.printStackTrace();
                    // One failed upload cancels the whole submit, and onPostExecute then closes
                    // the progress dialog.
                    return false;
                }
            }
            // Only replaced or added slots send a path; slots without a new file send no AlatBukti
            // field at all.
            if (!stateFullBodyPhoto1.equals("")){
                buildernew.addFormDataPart("AlatBukti",MainActivity.PathGambar + "/AlatBukti1_" + timeMillis  + ".jpg");
            }
            if (!stateFullBodyPhoto2.equals("")){
                buildernew.addFormDataPart("AlatBukti2",MainActivity.PathGambar + "/AlatBukti2_" + timeMillis  + ".jpg");
            }
            if (!stateFullBodyPhoto3.equals("")){
                buildernew.addFormDataPart("AlatBukti3",MainActivity.PathGambar + "/AlatBukti3_" + timeMillis  + ".jpg");
            }
            if (!stateFullBodyPhoto4.equals("")){
                buildernew.addFormDataPart("AlatBukti4",MainActivity.PathGambar + "/AlatBukti4_" + timeMillis  + ".jpg");
            }
            RequestBody body = buildernew
                    .build();
            Request request = null;

            // POSTs to base URL + "a2ps1/edit/" + idhis with the API-KEY header.
            request = new Request.Builder()
                    .header("API-KEY",MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(A2ps1EditActivity.this) + "a2ps1/edit/" + idhis)
                    .post(body)
                    .build();
            // enqueue returns at once, so doInBackground finishes before the server answers, and
            // the dialog is dismissed from these callbacks.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String myResponse = response.body().string();

                    Log.i("response", myResponse.toString());

                    try {
                        JSONObject jsonObject = new JSONObject(myResponse);
                        err_no = jsonObject.getString("status").toString();
                        err_msg = jsonObject.getString("message").toString();

                        // Success is judged by the JSON status "200"; the success dialog and the
                        // disabling of the submit area run on the UI thread.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new SweetAlertDialog(A2ps1EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Berhasil!")
                                            .setContentText("Data anda berhasil disimpan :)")
                                            .setConfirmText("OK")
                                            .show();
                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);
                                }
                            });
                        }else{
                            // A rejection from the server shows its message field.
                            pDialog.dismiss();
                            Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    }catch (final Exception e) {
                        // A body that is not valid JSON, or one missing status or message, shows
                        // the conversion error.
                        e.printStackTrace();
                        pDialog.dismiss();
                        Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                    }

                }
            });


            // True once the request is queued. False if an image upload did not complete.
            return true;
        }

        /**
         * Only the failed-upload case closes the dialog here; when result is true, the request
         * callbacks do it.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            if (!result) {
                pDialog.dismiss();
            }


        }
    }

}
