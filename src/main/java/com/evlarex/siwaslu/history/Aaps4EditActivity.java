/*
 * Edits the stored record named by the "idhis" Intent extra: six yes/no questions, a free-text
 * note and up to four evidence photos. onCreate binds the views, fills them through
 * loadDataOffline from the local SQLite table, and routes the submit button at click time to
 * Submit when cd.isConnectingToInternet() is true or to SubmitOffline otherwise. The date window
 * of the first MenuAkses entry can replace that route with an error dialog. Photos come back
 * through onActivityResult from CaptureAlatBuktiApps4 or the gallery, are scaled and saved by
 * bipmap, and fill four slots tracked by fileaaps4_N, stateFullBodyPhotoN, countfoto and
 * countfotoedit. Submit starts SendFile, which uploads new photos through uploadImage, waits for
 * them, posts the form with OkHttp and rewrites the single local row, while SubmitOffline writes
 * that row only on the device.
 */
package com.evlarex.siwaslu.history;

import android.app.AlertDialog;
import android.content.ClipData;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.evlarex.siwaslu.home.CaptureAlatBuktiApps4;
import com.evlarex.siwaslu.model.Aaps4;
import com.evlarex.siwaslu.model.MenuAkses;
import com.evlarex.siwaslu.sqlite.SQLiteHelper;
import com.evlarex.siwaslu.utilities.ConnectionDetector;
import com.evlarex.siwaslu.utilities.GPSTracker;
import com.evlarex.siwaslu.utilities.TouchImageView;
import com.evlarex.siwaslu.utilities.Utils;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class Aaps4EditActivity extends AppCompatActivity {
    protected static final String TAG = "Aaps4EditActivity";

    /**
     * Each question has a pair of buttons. The _y button maps to "1" and the _t button to "0"
     * wherever the form is read. Loading only ever checks the _y side, so a stored value other
     * than "1" leaves the layout's default checked state in place.
     */
    RadioButton mrb_s1_y, mrb_s1_t
            , mrb_s2_y, mrb_s2_t
            , mrb_s3_y, mrb_s3_t
            , mrb_s4_y, mrb_s4_t
            , mrb_s5_y, mrb_s5_t
            , mrb_s6_y, mrb_s6_t;
    EditText metKet;
    /**
     * s1 to s6 hold "1" or "0" per question and Ket holds the note, all captured from the views
     * right before a confirmation dialog. When neither button of a pair is checked, the value
     * keeps what it held before, which is null on the first submit. AlatBukti to AlatBukti4 keep
     * the photo paths read from the stored row, and the previews use them while a slot has no new
     * photo. idhis is parsed with Integer.parseInt whenever a local row is written.
     */
    String alatbukti = "", s1, s2, s3, s4, s5, s6, Ket, AlatBukti, AlatBukti2, AlatBukti3, AlatBukti4, idhis;
    /**
     * onActivityResult uses these request codes to tell camera results from gallery results.
     */
    private static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;
    ImageView mivFotoFullBody, miv1, miv2, miv3, miv4;
    /**
     * Each slot holds the file shown in it. After loadDataOffline it is the stored path, and once
     * the user takes or picks a new photo it is that saved file. Null means the slot has no photo,
     * and the local row writers test these fields for null to decide which paths to store.
     */
    File fileaaps4_1, fileaaps4_2, fileaaps4_3, fileaaps4_4;
    LinearLayout mll1, mll2, mllTakeFullBodyPhoto, mllbtnSubmit, mll11, mll12, mll21, mll22;
    RelativeLayout mrlTakeFullBodyPhoto, mrlEdit1, mrlEdit2, mrlEdit3, mrlEdit4, mrlEdit5, mrlEdit6;
    /**
     * For slots 1 to 4, "" means no new photo was chosen this session and "success" means one was
     * taken or picked. SendFile adds a form field only for slots whose flag is not "", and the
     * preview taps use the flag to choose between the stored path and the new file.
     */
    String stateFullBodyPhoto = "", stateFullBodyPhoto1 = "", stateFullBodyPhoto2 = "", stateFullBodyPhoto3 = "", stateFullBodyPhoto4 = "";
    SQLiteHelper sqldb;
    /**
     * countfoto is the number of filled slots in append mode, from 0 to 4. It names the next slot
     * to fill and hides the add tile at 4. countfotoedit is 0 for append mode, or 1 to 4 for the
     * slot that a replacement goes to. The edit tiles set it, and the add-tile camera and gallery
     * calls reset it to 0.
     */
    int countfoto = 0, countfotoedit = 0;
    /**
     * A single progress dialog serves every load and submit path. Each success, error or failure
     * branch dismisses it, and callers mark it non-cancelable and recolor its bar before each
     * show().
     */
    SweetAlertDialog pDialog;
    /**
     * These are sent as "0" until a GPS fix is read in SubmitOffline or SubmitFTP. Submit reads no
     * GPS, so SendFile posts whatever these fields hold: "0" or a fix left from an earlier save on
     * this screen.
     */
    String latitude = "0";
    String longitude = "0";
    GPSTracker gps;
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * uploadImage fills this list and SendFile waits on it. The field is final, so both share one
     * list object, and the list is cleared at the start of each upload round.
     */
    final List<UploadTask> uploadTasks = new ArrayList<UploadTask>();
    /**
     * SendFile sets this millisecond stamp before uploadImage runs. Both build names from it, so
     * each Storage object name matches the AlatBuktiN field value posted to the server for the
     * same slot.
     */
    String timeMillis;
    TextView mtvMessageAll;
    /**
     * tglmulai and tglselesai are the start and end values of the first MenuAkses entry. onCreate
     * compares them with today through Utils.compareDates.
     */
    String tglmulai, tglselesai, today;
    private ConnectionDetector cd;
    /**
     * These hold the status and message of the last server JSON reply. "200" is the only status
     * the callbacks treat as success, and any other status shows err_msg in a Snackbar.
     */
    private String err_no, err_msg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aaps4_edit);

        cd = new ConnectionDetector(this);

        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        // The dialog is built once here and reused for every load and submit path rather than
        // created per request.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");

        sqldb = new SQLiteHelper(this);

        storage = FirebaseStorage.getInstance();
        // storage is kept, but uploads go through storageReference, the bucket root, under which
        // uploadImage creates the child paths.
        storageReference = FirebaseStorage.getInstance().getReference();

        // The starting Intent must carry an "idhis" string extra, because getExtras() is read
        // without a check. The value must also parse as an int once a local row is written.
        idhis = getIntent().getExtras().getString("idhis");

        mrb_s1_y = findViewById(R.id.rb_s1_y);
        mrb_s1_t = findViewById(R.id.rb_s1_t);

        mrb_s2_y = findViewById(R.id.rb_s2_y);
        mrb_s2_t = findViewById(R.id.rb_s2_t);

        mrb_s3_y = findViewById(R.id.rb_s3_y);
        mrb_s3_t = findViewById(R.id.rb_s3_t);

        mrb_s4_y = findViewById(R.id.rb_s4_y);
        mrb_s4_t = findViewById(R.id.rb_s4_t);

        mrb_s5_y = findViewById(R.id.rb_s5_y);
        mrb_s5_t = findViewById(R.id.rb_s5_t);

        mrb_s6_y = findViewById(R.id.rb_s6_y);
        mrb_s6_t = findViewById(R.id.rb_s6_t);

        metKet = findViewById(R.id.etKet);

        mivFotoFullBody = findViewById(R.id.ivFotoFullBody);
        miv1 = findViewById(R.id.iv1);
        miv2 = findViewById(R.id.iv2);
        miv3 = findViewById(R.id.iv3);
        miv4 = findViewById(R.id.iv4);

        mll1 = findViewById(R.id.ll1);
        mll11 = findViewById(R.id.ll11);
        mll12 = findViewById(R.id.ll12);
        mll2 = findViewById(R.id.ll2);
        mll21 = findViewById(R.id.ll21);
        mll22 = findViewById(R.id.ll22);

        mrlEdit1 = findViewById(R.id.rlEdit1);
        mrlEdit2 = findViewById(R.id.rlEdit2);
        mrlEdit3 = findViewById(R.id.rlEdit3);
        mrlEdit4 = findViewById(R.id.rlEdit4);

        mrlEdit5 = findViewById(R.id.rlEdit5);
        mrlEdit6 = findViewById(R.id.rlEdit6);

        mllTakeFullBodyPhoto = findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = findViewById(R.id.rlTakeFullBodyPhoto);

        mllbtnSubmit = findViewById(R.id.llbtnSubmit);
        // The route is chosen at click time rather than once at start, so a connection that
        // appears or drops while the screen is open is taken into account. The date checks further
        // down can replace this listener.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cd.isConnectingToInternet()) {
                    Submit();
                } else {
                    SubmitOffline();
                }
            }
        });

        mtvMessageAll = findViewById(R.id.tvMessageAll);

        // The add tile goes to showPictureDialog, whose camera and gallery choices reset
        // countfotoedit to 0, so the result is appended to the next free slot.
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog();
            }
        });

        // Each edit tile records its slot number before opening the dialog. onActivityResult then
        // replaces that slot instead of appending, and countfoto stays unchanged.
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

        // This call must come after all views are bound, because it checks radio buttons, fills
        // the note, shows slot rows and loads thumbnails.
        loadDataOffline();


        // Until a new photo is chosen for slot 1, the preview opens the stored path from
        // loadDataOffline, and after that it opens the new file. Both are local file paths, hence
        // jenis "1".
        miv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateFullBodyPhoto1.equals("")) {
                    getfoto(AlatBukti, "1");
                } else {
                    getfoto(fileaaps4_1.getPath(), "1");
                }
            }
        });

        miv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateFullBodyPhoto2.equals("")) {
                    getfoto(AlatBukti2, "1");
                } else {
                    getfoto(fileaaps4_2.getPath(), "1");
                }

            }
        });

        miv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateFullBodyPhoto3.equals("")) {
                    getfoto(AlatBukti3, "1");
                } else {
                    getfoto(fileaaps4_3.getPath(), "1");
                }
            }
        });

        miv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateFullBodyPhoto4.equals("")) {
                    getfoto(AlatBukti4, "1");
                } else {
                    getfoto(fileaaps4_4.getPath(), "1");
                }
            }
        });

        // Only the first MenuAkses entry for the user's level and form "4" is used. An empty list
        // skips every date check and keeps the normal submit route.
        List<MenuAkses> menuAkses = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "4");

        if (menuAkses.size() != 0) {
            tglmulai = menuAkses.get(0).gettglmulai();
            tglselesai = menuAkses.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();
            String cekValidasi = menuAkses.get(0).getvalidasi();

            // The window is enforced only when validasi is "1". Any other value leaves the submit
            // button as wired above.
            if (cekValidasi.equals("1")) {
                boolean beforeStart = Utils.compareDates(today, tglmulai);
                Log.d("cek", Boolean.toString(beforeStart));
                // When compareDates(today, tglmulai) returns false, the banner shows the start
                // value. The submit button then only opens an error dialog, so nothing is sent or
                // saved.
                if (beforeStart == false) {
                    mtvMessageAll.setVisibility(VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(Aaps4EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal " + tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
                // The end check runs after the start check. When both trigger, the end message and
                // its listener are the ones left, because each overwrites the banner text and the
                // click listener.
                boolean afterEnd = Utils.compareDates(today, tglselesai);
                Log.d("cek", Boolean.toString(afterEnd));
                if (afterEnd == true) {
                    mtvMessageAll.setVisibility(VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(Aaps4EditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
            }
        }

        // Pans the window rather than resizing it when the keyboard opens, so the layout keeps its
        // size while the note is typed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    /**
     * Bottom-anchored dialog with camera, gallery and cancel choices. It leaves countfotoedit as
     * the tapped edit tile set it, so the chosen image replaces that slot.
     */
    private void showPictureDialogEdit() {
        AlertDialog alertDialog = new AlertDialog.Builder(Aaps4EditActivity.this).create();
        View dialogView = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);

        alertDialog.setView(dialogView);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.show();

        // The option views are looked up only after show(), because the dialog installs its
        // content view when it is first shown. Before that these lookups would find nothing.
        LinearLayout llFoto = (LinearLayout) alertDialog.findViewById(R.id.llFoto);
        LinearLayout llMedia = (LinearLayout) alertDialog.findViewById(R.id.llMedia);
        LinearLayout llBatal = (LinearLayout) alertDialog.findViewById(R.id.llBatal);

        llFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes right after the capture screen is started. Its result arrives
                // later in onActivityResult under REQUEST_CAMERA.
                takePhotoFromCameraEdit();
                alertDialog.dismiss();
            }
        });

        llMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallaryEdit();
                alertDialog.dismiss();
            }
        });

        llBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Same dialog as showPictureDialogEdit, used by the add tile. Its camera and gallery calls
     * reset countfotoedit to 0, which sends the result to append mode.
     */
    private void showPictureDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(Aaps4EditActivity.this).create();
        View dialogView = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);

        alertDialog.setView(dialogView);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.show();

        LinearLayout llFoto = (LinearLayout) alertDialog.findViewById(R.id.llFoto);
        LinearLayout llMedia = (LinearLayout) alertDialog.findViewById(R.id.llMedia);
        LinearLayout llBatal = (LinearLayout) alertDialog.findViewById(R.id.llBatal);

        llFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                alertDialog.dismiss();
            }
        });

        llMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                alertDialog.dismiss();
            }
        });

        llBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Append variant: it resets countfotoedit so that onActivityResult fills the next free slot.
     * EXTRA_ALLOW_MULTIPLE lets the picker return several images in ClipData, and those are placed
     * one by one until slot 4 is filled.
     */
    public void choosePhotoFromGallary() {
        countfotoedit = 0;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * Replace variant: it keeps countfotoedit at the slot number set by the edit tile. Multiple
     * selection is still offered, and the gallery branch of onActivityResult handles it.
     */
    public void choosePhotoFromGallaryEdit() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * Starts the capture screen with the current count of filled slots as a string extra. The
     * captured file comes back through the static CaptureAlatBuktiApps4.fileaaps4, not through the
     * result Intent.
     */
    private void takePhotoFromCamera() {
        countfotoedit = 0;
        Intent intent = new Intent(Aaps4EditActivity.this, CaptureAlatBuktiApps4.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Same capture screen, but the extra carries the slot number being replaced instead of the
     * filled-slot count.
     */
    private void takePhotoFromCameraEdit() {
        Intent intent = new Intent(Aaps4EditActivity.this, CaptureAlatBuktiApps4.class);
        intent.putExtra("countfoto", Integer.toString(countfotoedit));
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows a zoomable full-screen preview. With jenis "1", lokasifoto is wrapped in a File; any
     * other value is handed to Picasso as a string, such as a URL. The nopic drawable shows while
     * loading, and an exception thrown while starting the load is only logged.
     */
    private void getfoto(final String lokasifoto, String jenis) {
        final AlertDialog alertDialog = new AlertDialog.Builder(Aaps4EditActivity.this).create();
        View dialogView = getLayoutInflater().inflate(R.layout.activity_image_preview, null);

        alertDialog.setView(dialogView);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        alertDialog.show();

        // These views are looked up after show(), for the same reason as in the picture dialogs.
        TouchImageView ivImage = (TouchImageView) alertDialog.findViewById(R.id.ivImage);
        ImageView ivClose = (ImageView) alertDialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        try {
            if (jenis.equals("1")) {
                File imgFile = new File(lokasifoto);
                Picasso.with(this).load(imgFile)
                        .placeholder(R.drawable.nopic)
                        .fit()
                        .into(ivImage);
            } else {
                Picasso.with(this).load(lokasifoto)
                        .placeholder(R.drawable.nopic)
                        .fit()
                        .into(ivImage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the form from every row of the local Aaps4 table, in order. With several rows, the
     * last row decides the note and the photos, while a "1" in any row leaves that question's yes
     * button checked. Each write in this class deletes the table before adding, so normally one
     * row is read.
     */
    private void loadDataOffline() {

        List<Aaps4> list = sqldb.getAaps4All();
        Log.e("list", Integer.toString(list.size()));

        for (int i = 0; i < list.size(); i++) {
            String Pertanyaan1 = list.get(i).getPertanyaan1();
            String Pertanyaan2 = list.get(i).getPertanyaan2();
            String Pertanyaan3 = list.get(i).getPertanyaan3();
            String Pertanyaan4 = list.get(i).getPertanyaan4();
            String Pertanyaan5 = list.get(i).getPertanyaan5();
            String Pertanyaan6 = list.get(i).getPertanyaan6();
            String Keterangan = list.get(i).getKeterangan();
            AlatBukti = list.get(i).getAlatBukti();
            AlatBukti2 = list.get(i).getAlatBukti2();
            AlatBukti3 = list.get(i).getAlatBukti3();
            AlatBukti4 = list.get(i).getAlatBukti4();

            // Only "1" changes a pair. Any other stored value, "0" included, keeps whatever the
            // layout checks by default.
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
            metKet.setText(Keterangan);

            try {

                // A slot counts as filled when its stored path is not empty. countfoto ends at the
                // highest filled slot number: paths in slots 1 and 2 give 2, so the next appended
                // photo goes to slot 3. An exception in this block is caught below, and the slots
                // after it are then skipped.
                if (!AlatBukti.equals("")) {
                    countfoto = 1;
                    mll1.setVisibility(VISIBLE);
                    // The slot 2 cell in the first row stays hidden until slot 2 is found filled
                    // just below.
                    mll12.setVisibility(GONE);
                    fileaaps4_1 = new File(AlatBukti);
                    // Thumbnails are decoded at 500 by 500 to limit memory use, and the preview
                    // dialog loads the full file.
                    Picasso.with(this).load(fileaaps4_1)
                            .placeholder(R.drawable.nopic)
                            .resize(500, 500)
                            .into(miv1);
                }

                if (!AlatBukti2.equals("")) {
                    countfoto = 2;
                    mll12.setVisibility(VISIBLE);
                    fileaaps4_2 = new File(AlatBukti2);
                    Picasso.with(this).load(fileaaps4_2)
                            .placeholder(R.drawable.nopic)
                            .resize(500, 500)
                            .into(miv2);
                }

                if (!AlatBukti3.equals("")) {
                    countfoto = 3;
                    mll2.setVisibility(VISIBLE);
                    mll21.setVisibility(VISIBLE);
                    fileaaps4_3 = new File(AlatBukti3);
                    Picasso.with(this).load(fileaaps4_3)
                            .placeholder(R.drawable.nopic)
                            .resize(500, 500)
                            .into(miv3);
                }

                if (!AlatBukti4.equals("")) {
                    countfoto = 4;
                    mll22.setVisibility(VISIBLE);
                    fileaaps4_4 = new File(AlatBukti4);
                    Picasso.with(this).load(fileaaps4_4)
                            .placeholder(R.drawable.nopic)
                            .resize(500, 500)
                            .into(miv4);
                }

                // With four filled slots the add tile is hidden, so only replacement through the
                // edit tiles is left.
                if (countfoto == 4) {
                    mllTakeFullBodyPhoto.setVisibility(GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Server version of loadDataOffline. It sends a GET to "aaps4/id/<id>" with the API-KEY header
     * and fills the same views from the reply's "data" array. Without a connection it only closes
     * the progress dialog it just showed.
     */
    private void loadData(String id) {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        if (cd.isConnectingToInternet()) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext()) + "aaps4/id/" + id)
                    .get()
                    .build();

            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // OkHttp runs this callback on a worker thread, so the view updates below are
                    // posted through runOnUiThread.
                    final String myResponse = response.body().string();
                    Log.i("data", myResponse.toString());
                    try {
                        JSONObject jsonRootObject = new JSONObject(myResponse);
                        err_no = jsonRootObject.getString("status").toString();
                        err_msg = jsonRootObject.getString("message").toString();
                        // Any status other than "200" shows the server's message. A reply that
                        // fails to parse lands in the Throwable catch and shows the JSON
                        // conversion text.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();

                            JSONArray array = jsonRootObject.getJSONArray("data");
                            for (int a = 0; a < array.length(); a++) {
                                JSONObject object = array.getJSONObject(a);
                                String Pertanyaan1 = object.getString("Pertanyaan1").toString();
                                String Pertanyaan2 = object.getString("Pertanyaan2").toString();
                                String Pertanyaan3 = object.getString("Pertanyaan3").toString();
                                String Pertanyaan4 = object.getString("Pertanyaan4").toString();
                                String Pertanyaan5 = object.getString("Pertanyaan5").toString();
                                String Pertanyaan6 = object.getString("Pertanyaan6").toString();
                                String Keterangan = object.getString("Keterangan").toString();
                                AlatBukti = object.getString("AlatBukti").toString();
                                AlatBukti2 = object.getString("AlatBukti2").toString();
                                AlatBukti3 = object.getString("AlatBukti3").toString();
                                AlatBukti4 = object.getString("AlatBukti4").toString();
                                // The Runnable captures the question strings as effectively final
                                // locals, while the AlatBukti fields are shared. With several
                                // array entries, the last assignment before a Runnable runs is the
                                // one it uses.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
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
                                        metKet.setText(Keterangan);

                                        try {

                                            // Here an empty slot is the string "null" rather than
                                            // "". The stored value is a file name appended to the
                                            // URL_FOTO string resource, so Picasso loads it over
                                            // the network.
                                            if (!AlatBukti.equals("null")) {
                                                countfoto = 1;
                                                mll1.setVisibility(VISIBLE);
                                                mll12.setVisibility(GONE);
                                                Picasso.with(Aaps4EditActivity.this).load(getString(R.string.URL_FOTO)+AlatBukti)
                                                        .placeholder(R.drawable.nopic)
                                                        .resize(500, 500)
                                                        .into(miv1);
                                            }

                                            if (!AlatBukti2.equals("null")) {
                                                countfoto = 2;
                                                mll12.setVisibility(VISIBLE);
                                                Picasso.with(Aaps4EditActivity.this).load(getString(R.string.URL_FOTO)+AlatBukti2)
                                                        .placeholder(R.drawable.nopic)
                                                        .resize(500, 500)
                                                        .into(miv2);
                                            }

                                            if (!AlatBukti3.equals("null")) {
                                                countfoto = 3;
                                                mll2.setVisibility(VISIBLE);
                                                mll21.setVisibility(VISIBLE);
                                                Picasso.with(Aaps4EditActivity.this).load(getString(R.string.URL_FOTO)+AlatBukti3)
                                                        .placeholder(R.drawable.nopic)
                                                        .resize(500, 500)
                                                        .into(miv3);
                                            }

                                            if (!AlatBukti4.equals("null")) {
                                                countfoto = 4;
                                                mll22.setVisibility(VISIBLE);
                                                Picasso.with(Aaps4EditActivity.this).load(getString(R.string.URL_FOTO)+AlatBukti4)
                                                        .placeholder(R.drawable.nopic)
                                                        .resize(500, 500)
                                                        .into(miv4);
                                            }

                                            if (countfoto == 4) {
                                                mllTakeFullBodyPhoto.setVisibility(GONE);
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

                    } catch (Throwable tx) {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            pDialog.dismiss();
        }
    }

    /**
     * Reads the form into s1 to s6 and Ket before asking for confirmation, so the values sent are
     * those on screen when the button was tapped. Only "Ya" continues, by showing the progress
     * dialog and starting SendFile. "Tidak" cancels and changes nothing.
     */
    private void Submit() {
        // The y button gives "1" and the t button gives "0". With neither checked, the previous
        // value is kept.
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

        Ket = metKet.getText().toString();

        new SweetAlertDialog(Aaps4EditActivity.this, SweetAlertDialog.WARNING_TYPE)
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

                        // A new SendFile is created each time, because an AsyncTask instance can
                        // run only once. Its work runs off the UI thread, so the Firebase wait in
                        // it does not block the screen.
                        new SendFile().execute();
                    }
                })
                .show();


    }

    /**
     * FTP route. It reads the form the same way as Submit, reads GPS after confirmation, then runs
     * SendFileFTP. With no connection it shows the no-connection message and continues into
     * SubmitOffline, which asks for its own confirmation.
     */
    private void SubmitFTP() {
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

        Ket = metKet.getText().toString();

        if (cd.isConnectingToInternet()) {
            new SweetAlertDialog(Aaps4EditActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Konfirmasi!!!")
                    .setContentText("Apakah anda sudah yakin data anda sudah benar?")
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

                            // When no location can be read, the settings prompt is shown and
                            // latitude and longitude keep their current values, "0" by default.
                            // The send still continues.
                            gps = new GPSTracker(Aaps4EditActivity.this);
                            if (gps.canGetLocation()) {

                                double latitude1 = gps.getLatitude();
                                double longitude1 = gps.getLongitude();

                                latitude = Double.toString(latitude1);
                                longitude = Double.toString(longitude1);

                            } else {
                                gps.showSettingsAlert();
                            }

                            new SendFileFTP().execute();
                        }
                    })
                    .show();
        } else {
            pDialog.dismiss();
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
            SubmitOffline();

        }
    }

    /**
     * Saves the edit only on the device. After confirmation it reads GPS, then replaces the local
     * row with the form values, the current slot files, the formatted time and a last argument of
     * "1". Afterwards the submit button is greyed and disabled for the rest of this screen.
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

        Ket = metKet.getText().toString();

        new SweetAlertDialog(Aaps4EditActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Simpan Di HP")
                .setContentText("Apakah anda sudah yakin data anda sudah benar?")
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
                        // Clearing first means that only one row remains whatever happens below.
                        // Each block below also deletes before it adds.
                        sqldb.delAaps4();

                        gps = new GPSTracker(Aaps4EditActivity.this);
                        if (gps.canGetLocation()) {

                            double latitude1 = gps.getLatitude();
                            double longitude1 = gps.getLongitude();

                            latitude = Double.toString(latitude1);
                            longitude = Double.toString(longitude1);

                        } else {
                            gps.showSettingsAlert();
                        }

                        // The formatted current time from Utils goes into the row as its input
                        // time.
                        String InputWaktu = Utils.getCurrentTimeUsingDate();

                        // The blocks run in slot order and each one replaces the row, so the
                        // highest slot with a file decides the final row. With slots 1 to 3
                        // filled, three rows are written in turn and the one with three paths
                        // remains. Later blocks also read the lower slots' paths, so they expect
                        // those slots filled, which append mode does in order.
                        if (fileaaps4_1 != null){
                            sqldb.delAaps4();
                            sqldb.addAaps4(
                                    new Aaps4(Integer.parseInt(idhis), s1, s2, s3, s4, s5, s6, Ket,
                                            fileaaps4_1.getPath(), "", "",
                                            "",
                                            MainActivity.user_id, InputWaktu,
                                            "", "", latitude, longitude,
                                            "1"));
                        }
                        if (fileaaps4_2 != null){
                            sqldb.delAaps4();
                            sqldb.addAaps4(
                                    new Aaps4(Integer.parseInt(idhis), s1, s2, s3, s4, s5, s6, Ket,
                                            fileaaps4_1.getPath(), fileaaps4_2.getPath(), "",
                                            "",
                                            MainActivity.user_id, InputWaktu,
                                            "", "", latitude, longitude,
                                            "1"));
                        }
                        if (fileaaps4_3 != null){
                            sqldb.delAaps4();
                            sqldb.addAaps4(
                                    new Aaps4(Integer.parseInt(idhis), s1, s2, s3, s4, s5, s6, Ket,
                                            fileaaps4_1.getPath(), fileaaps4_2.getPath(), fileaaps4_3.getPath(),
                                            "",
                                            MainActivity.user_id, InputWaktu,
                                            "", "", latitude, longitude,
                                            "1"));

                        }
                        if (fileaaps4_4 != null){
                            sqldb.delAaps4();
                            sqldb.addAaps4(
                                    new Aaps4(Integer.parseInt(idhis), s1, s2, s3, s4, s5, s6, Ket,
                                            fileaaps4_1.getPath(), fileaaps4_2.getPath(), fileaaps4_3.getPath(),
                                            fileaaps4_4.getPath(),
                                            MainActivity.user_id, InputWaktu,
                                            "", "", latitude, longitude,
                                            "1"));

                        }

                        // With no photo in any slot, the row gets four empty paths, which
                        // loadDataOffline reads back as empty slots.
                        if (fileaaps4_1 == null && fileaaps4_2 == null && fileaaps4_3 == null && fileaaps4_4 == null) {
                            sqldb.delAaps4();
                            sqldb.addAaps4(
                                    new Aaps4(Integer.parseInt(idhis), s1, s2, s3, s4, s5, s6, Ket,
                                            "", "", "", "",
                                            MainActivity.user_id, InputWaktu,
                                            "", "", latitude, longitude,
                                            "1"));
                        }

                        // The confirm click already runs on the UI thread, so the progress dialog
                        // closes before the success dialog and the button lock.
                        pDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new SweetAlertDialog(Aaps4EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("Simpan di HP!")
                                        .setContentText("Data anda berhasil di simpan di HP anda:)")
                                        .setConfirmText("OK")
                                        .show();
                                mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                mllbtnSubmit.setEnabled(false);
                            }
                        });

                    }
                })
                .show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // countfotoedit picks the target: 1 to 4 replaces that slot, and 0 appends to the next
        // free slot.
        switch (requestCode) {

            case REQUEST_CAMERA:
                // A cancelled capture, or a result without a file, changes nothing.
                if (resultCode == RESULT_OK) {
                    // The capture screen hands its file back through this static field. bipmap
                    // also writes it, so it always points at the most recent saved image.
                    if (CaptureAlatBuktiApps4.fileaaps4 != null) {
                        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                        bitmapOptions.inJustDecodeBounds = true;
                        stateFullBodyPhoto = "success";

                        // Replace mode: the chosen slot takes the new file and is marked
                        // "success", so SendFile uploads it and the preview tap shows it. The
                        // visibility of the slot's row is left alone.
                        if (countfotoedit == 1) {
                            stateFullBodyPhoto1 = "success";
                            fileaaps4_1 = CaptureAlatBuktiApps4.fileaaps4;
                            Picasso.with(this).load(fileaaps4_1).fit().into(miv1);
                        }

                        if (countfotoedit == 2) {
                            stateFullBodyPhoto2 = "success";
                            fileaaps4_2 = CaptureAlatBuktiApps4.fileaaps4;
                            Picasso.with(this).load(fileaaps4_2).fit().into(miv2);
                        }

                        if (countfotoedit == 3) {
                            stateFullBodyPhoto3 = "success";
                            fileaaps4_3 = CaptureAlatBuktiApps4.fileaaps4;
                            Picasso.with(this).load(fileaaps4_3).fit().into(miv3);
                        }

                        if (countfotoedit == 4) {
                            stateFullBodyPhoto4 = "success";
                            fileaaps4_4 = CaptureAlatBuktiApps4.fileaaps4;
                            Picasso.with(this).load(fileaaps4_4).fit().into(miv4);
                        }


                        if (countfotoedit == 0) {
                            // Append mode raises countfoto first, and the new value names the
                            // slot. From 0 to 1 the first row shows slot 1 and hides the slot 2
                            // cell. From 1 to 2 it reveals slot 2. From 2 to 3 the second row
                            // shows with the slot 4 cell hidden. From 3 to 4 it reveals slot 4.
                            countfoto++;
                            if (countfoto >= 1) {
                                mll1.setVisibility(VISIBLE);
                                if (countfoto == 1) {
                                    stateFullBodyPhoto1 = "success";
                                    mll11.setVisibility(VISIBLE);
                                    mll12.setVisibility(GONE);
                                    fileaaps4_1 = CaptureAlatBuktiApps4.fileaaps4;
                                    Picasso.with(this).load(fileaaps4_1).resize(500, 500).into(miv1);
                                } else if (countfoto == 2) {
                                    stateFullBodyPhoto2 = "success";
                                    mll12.setVisibility(VISIBLE);
                                    fileaaps4_2 = CaptureAlatBuktiApps4.fileaaps4;
                                    Picasso.with(this).load(fileaaps4_2).resize(500, 500).into(miv2);
                                }
                            }
                            if (countfoto >= 3) {
                                mll2.setVisibility(VISIBLE);
                                if (countfoto == 3) {
                                    stateFullBodyPhoto3 = "success";
                                    mll22.setVisibility(GONE);
                                    fileaaps4_3 = CaptureAlatBuktiApps4.fileaaps4;
                                    Picasso.with(this).load(fileaaps4_3).resize(500, 500).into(miv3);
                                } else {
                                    stateFullBodyPhoto4 = "success";
                                    mll22.setVisibility(VISIBLE);
                                    fileaaps4_4 = CaptureAlatBuktiApps4.fileaaps4;
                                    Picasso.with(this).load(fileaaps4_4).resize(500, 500).into(miv4);
                                }
                            }

                        }

                        // Four filled slots hide the add tile, which ends append mode for this
                        // screen.
                        if (countfoto == 4) {
                            mllTakeFullBodyPhoto.setVisibility(GONE);
                        }
                    }
                }
                break;
            case REQUEST_GALLERY:
                // data can be null when the picker returns nothing, so it is checked before
                // getData().
                if (resultCode == RESULT_OK && null != data) {
                    Uri contentURI = data.getData();

                    // A single pick arrives through getData() with no ClipData. Several picks
                    // arrive as ClipData items.
                    if (data.getClipData() == null) {
                        try {
                            // The image is decoded in full, then bipmap scales it and saves a JPEG
                            // copy. The slot stores the copy's path, not the gallery URI, so later
                            // uploads and local rows refer to a file this code wrote.
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), contentURI);
                            String path = bipmap(bitmap);
                            // A failed save throws here so that no slot changes. The catch below
                            // only logs it.
                            if (path.equals("")) throw new IOException("Gambar tidak tersimpan");

                            stateFullBodyPhoto = "success";

                            if (countfotoedit == 1) {
                                stateFullBodyPhoto1 = "success";
                                fileaaps4_1 = new File(path);
                                Picasso.with(this).load(fileaaps4_1).fit().into(miv1);
                            }

                            if (countfotoedit == 2) {
                                stateFullBodyPhoto2 = "success";
                                fileaaps4_2 = new File(path);
                                Picasso.with(this).load(fileaaps4_2).fit().into(miv2);
                            }

                            if (countfotoedit == 3) {
                                stateFullBodyPhoto3 = "success";
                                fileaaps4_3 = new File(path);
                                Picasso.with(this).load(fileaaps4_3).fit().into(miv3);
                            }

                            if (countfotoedit == 4) {
                                stateFullBodyPhoto4 = "success";
                                fileaaps4_4 = new File(path);
                                Picasso.with(this).load(fileaaps4_4).fit().into(miv4);
                            }

                            // Same slot stepping as in the camera branch: countfoto is raised
                            // first and then selects the slot and the rows to show.
                            if (countfotoedit == 0) {
                                countfoto++;
                                if (countfoto >= 1) {
                                    mll1.setVisibility(VISIBLE);
                                    if (countfoto == 1) {
                                        stateFullBodyPhoto1 = "success";
                                        mll11.setVisibility(VISIBLE);
                                        mll12.setVisibility(GONE);
                                        fileaaps4_1 = new File(path);
                                        Picasso.with(this).load(fileaaps4_1).resize(500, 500).into(miv1);
                                    } else if (countfoto == 2) {
                                        stateFullBodyPhoto2 = "success";
                                        mll12.setVisibility(VISIBLE);
                                        fileaaps4_2 = new File(path);
                                        Picasso.with(this).load(fileaaps4_2).resize(500, 500).into(miv2);
                                    }
                                }
                                if (countfoto >= 3) {
                                    mll2.setVisibility(VISIBLE);
                                    if (countfoto == 3) {
                                        stateFullBodyPhoto3 = "success";
                                        mll22.setVisibility(GONE);
                                        fileaaps4_3 = new File(path);
                                        Picasso.with(this).load(fileaaps4_3).resize(500, 500).into(miv3);
                                    } else {
                                        stateFullBodyPhoto4 = "success";
                                        mll22.setVisibility(VISIBLE);
                                        fileaaps4_4 = new File(path);
                                        Picasso.with(this).load(fileaaps4_4).resize(500, 500).into(miv4);
                                    }
                                }

                            }
                            if (countfoto == 4) {
                                mllTakeFullBodyPhoto.setVisibility(GONE);
                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The picked images are processed in their ClipData order. In append mode
                        // each one takes the next slot, and images beyond the fourth slot are
                        // skipped. In replace mode each one overwrites the chosen slot, so only
                        // the last image remains there.
                        for (int a = 0; a < data.getClipData().getItemCount(); a++) {
                            ClipData.Item dat = data.getClipData().getItemAt(a);
                            try {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), dat.getUri());

                                // The cap is checked before saving, so no file is written for an
                                // image that has no slot left, although its bitmap has already
                                // been decoded.
                                if (countfotoedit == 0 && countfoto >= 4) {
                                    break;
                                }
                                String path = bipmap(bitmap);
                                if (path.equals("")) throw new IOException("Gambar tidak tersimpan");
                                // The count goes up only after a successful save, so an image that
                                // fails to save does not use a slot and the next image takes it.
                                if (countfotoedit == 0) {
                                    countfoto++;
                                }

                                stateFullBodyPhoto = "success";

                                if (countfotoedit == 1) {
                                    stateFullBodyPhoto1 = "success";
                                    fileaaps4_1 = new File(path);
                                    Picasso.with(this).load(fileaaps4_1).fit().into(miv1);
                                }

                                if (countfotoedit == 2) {
                                    stateFullBodyPhoto2 = "success";
                                    fileaaps4_2 = new File(path);
                                    Picasso.with(this).load(fileaaps4_2).fit().into(miv2);
                                }

                                if (countfotoedit == 3) {
                                    stateFullBodyPhoto3 = "success";
                                    fileaaps4_3 = new File(path);
                                    Picasso.with(this).load(fileaaps4_3).fit().into(miv3);
                                }

                                if (countfotoedit == 4) {
                                    stateFullBodyPhoto4 = "success";
                                    fileaaps4_4 = new File(path);
                                    Picasso.with(this).load(fileaaps4_4).fit().into(miv4);
                                }

                                if (countfotoedit == 0) {
                                    if (countfoto >= 1) {
                                        mll1.setVisibility(VISIBLE);
                                        if (countfoto == 1) {
                                            stateFullBodyPhoto1 = "success";
                                            mll11.setVisibility(VISIBLE);
                                            mll12.setVisibility(GONE);
                                            fileaaps4_1 = new File(path);
                                            Picasso.with(this).load(fileaaps4_1).resize(500, 500).into(miv1);
                                        } else if (countfoto == 2) {
                                            stateFullBodyPhoto2 = "success";
                                            mll12.setVisibility(VISIBLE);
                                            fileaaps4_2 = new File(path);
                                            Picasso.with(this).load(fileaaps4_2).resize(500, 500).into(miv2);
                                        }
                                    }
                                    if (countfoto >= 3) {
                                        mll2.setVisibility(VISIBLE);
                                        if (countfoto == 3) {
                                            stateFullBodyPhoto3 = "success";
                                            mll22.setVisibility(GONE);
                                            fileaaps4_3 = new File(path);
                                            Picasso.with(this).load(fileaaps4_3).resize(500, 500).into(miv3);
                                        } else {
                                            stateFullBodyPhoto4 = "success";
                                            mll22.setVisibility(VISIBLE);
                                            fileaaps4_4 = new File(path);
                                            Picasso.with(this).load(fileaaps4_4).resize(500, 500).into(miv4);
                                        }
                                    }

                                }
                                // Reaching four hides the add tile. Further items in the loop then
                                // stop at the cap check above.
                                if (countfoto == 4) {
                                    mllTakeFullBodyPhoto.setVisibility(GONE);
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

    // Scales the bitmap down, saves it as JPEG under SIWASLU and returns the file path ("" on failure).
    public String bipmap(Bitmap bitmap) {

        Bitmap bitmapImage = null;
        // Both aspect ratios are computed here and passed along, because each scaling helper
        // receives only one dimension and a ratio.
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        double widthRatio = (double) bitmapWidth / bitmapHeight;
        double heightRatio = (double) bitmapHeight / bitmapWidth;

        // The limit is 1024 on each side. getScaledBitmap shows how the new size is derived.
        bitmapImage = getScaledBitmap(bitmap, bitmapWidth, bitmapHeight, widthRatio, heightRatio, 1024, 1024);

        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The image is compressed to JPEG at quality 90 in memory first, then written to the file
        // in one call.
        bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File file = new File(Environment.getExternalStorageDirectory() + "/SIWASLU");
        if (!file.exists()) {
            // If the folder can't be created, createNewFile below throws and the method returns
            // "".
            file.mkdirs();
        }

        final File sendFile;

        try {
            // The file is named by the current millisecond with a ".jpg" suffix, inside the
            // SIWASLU folder on external storage.
            sendFile = new File(file, Calendar.getInstance().getTimeInMillis() + ".jpg");
            sendFile.createNewFile();

            FileOutputStream fo;
            fo = new FileOutputStream(sendFile);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                // finally closes the stream even when the write throws. The exception still
                // reaches the catch below.
                fo.close();
            }

            // Registers the new JPEG with the media scanner so it appears in gallery apps.
            MediaScannerConnection.scanFile(this, new String[]{sendFile.getPath()}, new String[]{"image/jpeg"}, null);

            Log.d("TAG", "File Saved::--->" + sendFile.getAbsolutePath());
            // Side effect: the static capture field now points at this file too, matching what the
            // camera path leaves there.
            CaptureAlatBuktiApps4.fileaaps4 = new File(sendFile.getPath());
            return sendFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Images no larger than 1024 on either side are returned unchanged, so 800 x 600 stays 800 x
     * 600. Larger images go to scaleDeminsFromWidth when wider than tall, and otherwise, squares
     * included, to scaleDeminsFromHeight. The parameter order is maxHeight before maxWidth, and
     * bipmap passes 1024 for both.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmapImage, int bitmapWidth, int bitmapHeight, double widthRatio, double heightRatio, int maxHeight, int maxWidth) {

        if (bitmapWidth > maxWidth || bitmapHeight > maxHeight) {

            if (bitmapWidth > bitmapHeight) {
                bitmapImage = scaleDeminsFromWidth(bitmapImage, maxWidth, bitmapHeight, heightRatio);
            } else {
                bitmapImage = scaleDeminsFromHeight(bitmapImage, maxHeight, bitmapHeight, widthRatio);
            }
        }
        return bitmapImage;
    }

    /**
     * The new width is the smaller of maxWidth and 0.75 times the original height, and the height
     * follows the aspect ratio. 4000 x 3000 gives min(1024, 2250) = 1024 wide and 1024 x 0.75 =
     * 768 high. 1200 x 1000 gives min(1024, 750) = 750 wide and 625 high. The int casts drop any
     * fraction.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmapImage, int maxWidth, int bitmapHeight, double heightRatio) {
        int newWidth = (int) (Math.min(maxWidth, bitmapHeight * 0.75));
        double scaleValue = ((double) newWidth) * heightRatio;
        int newHeight = (int) scaleValue;
        return Bitmap.createScaledBitmap(bitmapImage, newWidth, newHeight, true);
    }

    /**
     * The new height is the smaller of maxHeight and 0.55 times the original height, and the width
     * follows the aspect ratio. 3000 x 4000 gives min(1024, 2200) = 1024 high and 768 wide. 900 x
     * 1200 gives min(1024, 660) = 660 high and 660 x 0.75 = 495 wide. 2000 x 2000 gives 1024 x
     * 1024.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmapImage, int maxHeight, int bitmapHeight, double widthRatio) {
        int newHeight = (int) (Math.min(maxHeight, bitmapHeight * 0.55));
        double scaleValue = ((double) newHeight) * widthRatio;
        int newWidth = (int) scaleValue;
        return Bitmap.createScaledBitmap(bitmapImage, newWidth, newHeight, true);
    }

    /**
     * Online submit task. doInBackground uploads new photos and waits for them, then queues the
     * form POST. Its Boolean only tells onPostExecute whether the uploads finished. The server
     * reply is handled later in the OkHttp callback.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {


        @Override
        protected Boolean doInBackground(Void... voids) {

            // The connect, write and read timeouts are read in seconds from string resources
            // through Integer.valueOf.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            // This local holds the formatted time from Utils and goes only into UpdateWaktu.
            String UpdateWaktu = Utils.getCurrentTimeUsingDate();
            // Set before uploadImage reads it, so the Storage object names and the posted field
            // values share one stamp.
            Aaps4EditActivity.this.timeMillis = Long.toString(System.currentTimeMillis());
            MultipartBody.Builder buildernew = new MultipartBody.Builder();
            // The location and user fields come from MainActivity statics. Latitude and longitude
            // are whatever the fields hold now, since this route reads no GPS.
            MultipartBody.Builder buildernew2 = buildernew.setType(MultipartBody.FORM)
                    .addFormDataPart("Pertanyaan1", s1)
                    .addFormDataPart("Pertanyaan2", s2)
                    .addFormDataPart("Pertanyaan3", s3)
                    .addFormDataPart("Pertanyaan4", s4)
                    .addFormDataPart("Pertanyaan5", s5)
                    .addFormDataPart("Pertanyaan6", s6)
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
                    .addFormDataPart("Latitute", latitude)
                    .addFormDataPart("Longitute", longitude)
                    .addFormDataPart("UpdateOleh", MainActivity.user_id)
                    .addFormDataPart("UpdateWaktu", UpdateWaktu);

            // The Firebase uploads start here. The form below is sent only after every upload has
            // succeeded.
            uploadImage();
            try {
                // Blocks this background thread until all uploads finish. If any upload fails,
                // whenAll fails, the exception is caught and false is returned before any form is
                // posted. With no new photos the list is empty and the wait ends at once.
                Tasks.await(Tasks.whenAll(uploadTasks));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // Only slots with a new photo get a field, and the value is the same path uploadImage
            // used. A slot that keeps its stored photo sends no field for it.
            if (!stateFullBodyPhoto1.equals("")) {
                buildernew2.addFormDataPart("AlatBukti",
                        MainActivity.PathGambar + "/" + "AlatBukti1_" + Aaps4EditActivity.this.timeMillis + ".jpg");
            }
            if (!stateFullBodyPhoto2.equals("")) {
                buildernew2.addFormDataPart("AlatBukti2",
                        MainActivity.PathGambar + "/" + "AlatBukti2_" + Aaps4EditActivity.this.timeMillis + ".jpg");
            }
            if (!stateFullBodyPhoto3.equals("")) {
                buildernew2.addFormDataPart("AlatBukti3",
                        MainActivity.PathGambar + "/" + "AlatBukti3_" + Aaps4EditActivity.this.timeMillis + ".jpg");
            }
            if (!stateFullBodyPhoto4.equals("")) {
                buildernew2.addFormDataPart("AlatBukti4", MainActivity.PathGambar + "/" + "AlatBukti4_" + Aaps4EditActivity.this.timeMillis + ".jpg");
            }

            MultipartBody requestBody = buildernew2.build();

            // The form is sent as a POST to "aaps4/edit/<idhis>" with the API-KEY header.
            Request request = new Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(Aaps4EditActivity.this) + "aaps4/edit/"+idhis)
                    .post(requestBody)
                    .build();

            // enqueue returns at once, so doInBackground returns true before the server answers.
            // The progress dialog is closed in these callbacks; onPostExecute closes it only when
            // an upload failed.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read whole into a string before parsing. The callback runs on an
                    // OkHttp worker thread.
                    final String myResponse = response.body().string();
                    Log.i("response", myResponse.toString());
                    try {
                        JSONObject jsonRootObject = new JSONObject(myResponse);
                        err_no = jsonRootObject.getString("status").toString();
                        err_msg = jsonRootObject.getString("message").toString();
                        // Status "200" rewrites the local row and locks the button. Any other
                        // status shows the server's message and leaves the local row as it was.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            String InputWaktu = Utils.getCurrentTimeUsingDate();

                            // Each delAaps4 followed by addAaps4 leaves a single local row, under
                            // the report's id. A slot's file is its new photo or its stored one, so
                            // the last matching block writes the final row with every photo path.
                            // The last argument is "0" here, while SubmitOffline and SendFileFTP
                            // write "1".
                            if (fileaaps4_1 != null) {
                                sqldb.delAaps4();
                                sqldb.addAaps4(
                                        new Aaps4(Integer.parseInt(idhis), s1, s2, s3, s4, s5, s6, Ket,
                                                fileaaps4_1.getPath(), "", "", "",
                                                MainActivity.user_id, InputWaktu,
                                                "", "", latitude, longitude,
                                                "0"));
                            }
                            if (fileaaps4_2 != null) {
                                sqldb.delAaps4();
                                sqldb.addAaps4(
                                        new Aaps4(Integer.parseInt(idhis), s1, s2, s3, s4, s5, s6, Ket,
                                                fileaaps4_1.getPath(), fileaaps4_2.getPath(), "", "",
                                                MainActivity.user_id, InputWaktu,
                                                "", "", latitude, longitude,
                                                "0"));
                            }
                            if (fileaaps4_3 != null) {
                                sqldb.delAaps4();
                                sqldb.addAaps4(
                                        new Aaps4(Integer.parseInt(idhis), s1, s2, s3, s4, s5, s6, Ket,
                                                fileaaps4_1.getPath(), fileaaps4_2.getPath(), fileaaps4_3.getPath(), "",
                                                MainActivity.user_id, InputWaktu,
                                                "", "", latitude, longitude,
                                                "0"));

                            }
                            if (fileaaps4_4 != null) {
                                sqldb.delAaps4();
                                sqldb.addAaps4(
                                        new Aaps4(Integer.parseInt(idhis), s1, s2, s3, s4, s5, s6, Ket,
                                                fileaaps4_1.getPath(), fileaaps4_2.getPath(), fileaaps4_3.getPath(), fileaaps4_4.getPath(),
                                                MainActivity.user_id, InputWaktu,
                                                "", "", latitude, longitude,
                                                "0"));

                            }

                            // A report without photos is rewritten with four empty photo paths.
                            if (fileaaps4_1 == null && fileaaps4_2 == null && fileaaps4_3 == null && fileaaps4_4 == null) {
                                sqldb.delAaps4();
                                sqldb.addAaps4(
                                        new Aaps4(Integer.parseInt(idhis), s1, s2, s3, s4, s5, s6, Ket,
                                                "", "", "", "",
                                                MainActivity.user_id, InputWaktu,
                                                "", "", latitude, longitude,
                                                "0"));
                            }

                            // Dialogs and view changes go through the UI thread, because this
                            // callback runs on an OkHttp worker.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new SweetAlertDialog(Aaps4EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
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

                    } catch (Exception tx) {
                        tx.printStackTrace();
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                    }
                }
            });

            // Returning true only means the request was queued. The callbacks above close the
            // dialog.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // false means an upload failed and nothing was posted, so no callback will close the
            // dialog and it is closed here.
            if (!result) {
                pDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();

        }
    }


    /**
     * FTP route task. It connects, and only on a positive reply logs in, stores each new slot
     * file, publishes a JSON summary through MainActivity.rmq and replaces the local row using id
     * 0. It always returns true, and onPostExecute closes the dialog.
     */
    private class SendFileFTP extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                FTPClient ftpClient = new FTPClient();
                ftpClient.connect(MainActivity.gb.getHostFTP());

                Log.d("host11", "ftpReport: HOST" + " " + MainActivity.gb.getHostFTP());
                Log.d("user11", "ftpReport: user" + " " + MainActivity.gb.getUserFTP());
                // Any other reply code skips all the work, and the task returns straight away.
                if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
                    // The success dialog appears as soon as the connection is accepted, before the
                    // files and the JSON are sent.
                    pDialog.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new SweetAlertDialog(Aaps4EditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("Berhasil!")
                                    .setContentText("Data anda berhasil disimpan :)")
                                    .setConfirmText("OK")
                                    .show();
                            mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                            mllbtnSubmit.setEnabled(false);
                        }
                    });

                    // The login result is only logged. The uploads below proceed whether or not it
                    // succeeded.
                    boolean status = ftpClient.login(MainActivity.gb.getUserFTP(), MainActivity.gb.getPwFTP());

                    // In passive mode the device opens the data connections itself, which lets the
                    // transfers work from behind NAT.
                    ftpClient.enterLocalPassiveMode();
                    Log.d("Connectionsuccess", "ftpConnect: berhasil status = " + status);
                    JSONObject json = new JSONObject();
                    JSONArray array = new JSONArray();

                    String InputWaktu = Utils.getCurrentTimeUsingDate();
                    // Each slot with a new photo is stored in binary mode under PathGambar with a
                    // millisecond-stamped name. The JSON array collects the remote names in slot
                    // order.
                    if (!stateFullBodyPhoto1.equals("")) {
                        FileInputStream fis = new FileInputStream(fileaaps4_1.getPath());
                        BufferedInputStream inp = new BufferedInputStream(fis);
                        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                        ftpClient.storeFile(MainActivity.PathGambar + "/" + "AlatBukti1_" + System.currentTimeMillis() + ".jpg", inp);
                        array.put(MainActivity.PathGambar + "/" + "AlatBukti1_" + System.currentTimeMillis() + ".jpg");
                    }
                    if (!stateFullBodyPhoto2.equals("")) {
                        FileInputStream fis = new FileInputStream(fileaaps4_2.getPath());
                        BufferedInputStream inp = new BufferedInputStream(fis);
                        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                        ftpClient.storeFile(MainActivity.PathGambar + "/" + "AlatBukti2_" + System.currentTimeMillis() + ".jpg", inp);
                        array.put(MainActivity.PathGambar + "/" + "AlatBukti2_" + System.currentTimeMillis() + ".jpg");
                    }
                    if (!stateFullBodyPhoto3.equals("")) {
                        FileInputStream fis = new FileInputStream(fileaaps4_3.getPath());
                        BufferedInputStream inp = new BufferedInputStream(fis);
                        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                        ftpClient.storeFile(MainActivity.PathGambar + "/" + "AlatBukti3_" + System.currentTimeMillis() + ".jpg", inp);
                        array.put(MainActivity.PathGambar + "/" + "AlatBukti3_" + System.currentTimeMillis() + ".jpg");
                    }
                    if (!stateFullBodyPhoto4.equals("")) {
                        FileInputStream fis = new FileInputStream(fileaaps4_4.getPath());
                        BufferedInputStream inp = new BufferedInputStream(fis);
                        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                        ftpClient.storeFile(MainActivity.PathGambar + "/" + "AlatBukti4_" + System.currentTimeMillis() + ".jpg", inp);
                        array.put(MainActivity.PathGambar + "/" + "AlatBukti4_" + System.currentTimeMillis() + ".jpg");
                    }

                    // The message carries the form values, the name array, the location, the user
                    // and the time, plus the fixed "table" and "REG_CMD_TYPE" values and the
                    // "device" value from getGUID.
                    json.put("Pertanyaan1", s1);
                    json.put("Pertanyaan2", s2);
                    json.put("Pertanyaan3", s3);
                    json.put("Pertanyaan4", s4);
                    json.put("Pertanyaan5", s5);
                    json.put("Pertanyaan6", s6);
                    json.put("Keterangan", Ket);
                    json.put("AlatBukti", array);
                    json.put("Latitute", latitude);
                    json.put("Longitute", longitude);
                    json.put("InputOleh", MainActivity.user_id);
                    json.put("InputWaktu", InputWaktu);
                    json.put("table", "1aaps4");
                    json.put("REG_CMD_TYPE", "1");
                    json.put("device", MainActivity.gb.getGUID(getApplicationContext()));

                    Log.d("TAGJsonData", "ftpReport: " + json.toString());
                    MainActivity.rmq.setupConnectionFactory();
                    MainActivity.rmq.publish(json.toString());

                    // These are the same slot-ordered replacing writes as in SubmitOffline, but
                    // keyed on the "success" flags, with id 0 and a last argument of "1".
                    if (!stateFullBodyPhoto1.equals("")) {
                        sqldb.delAaps4();
                        sqldb.addAaps4(
                                new Aaps4(0, s1, s2, s3, s4, s5, s6, Ket,
                                        fileaaps4_1.getPath(), "", "", "",
                                        MainActivity.user_id, InputWaktu,
                                        "", "", latitude, longitude,
                                        "1"));
                    }
                    if (!stateFullBodyPhoto2.equals("")) {
                        sqldb.delAaps4();
                        sqldb.addAaps4(
                                new Aaps4(0, s1, s2, s3, s4, s5, s6, Ket,
                                        fileaaps4_1.getPath(), fileaaps4_2.getPath(), "", "",
                                        MainActivity.user_id, InputWaktu,
                                        "", "", latitude, longitude,
                                        "1"));
                    }
                    if (!stateFullBodyPhoto3.equals("")) {
                        sqldb.delAaps4();
                        sqldb.addAaps4(
                                new Aaps4(0, s1, s2, s3, s4, s5, s6, Ket,
                                        fileaaps4_1.getPath(), fileaaps4_2.getPath(), fileaaps4_3.getPath(), "",
                                        MainActivity.user_id, InputWaktu,
                                        "", "", latitude, longitude,
                                        "1"));

                    }
                    if (!stateFullBodyPhoto4.equals("")) {
                        sqldb.delAaps4();
                        sqldb.addAaps4(
                                new Aaps4(0, s1, s2, s3, s4, s5, s6, Ket,
                                        fileaaps4_1.getPath(), fileaaps4_2.getPath(), fileaaps4_3.getPath(), fileaaps4_4.getPath(),
                                        MainActivity.user_id, InputWaktu,
                                        "", "", latitude, longitude,
                                        "1"));

                    }

                    if (stateFullBodyPhoto1.equals("") && stateFullBodyPhoto2.equals("") && stateFullBodyPhoto3.equals("") && stateFullBodyPhoto4.equals("")) {
                        sqldb.delAaps4();
                        sqldb.addAaps4(
                                new Aaps4(0, s1, s2, s3, s4, s5, s6, Ket,
                                        "", "", "", "",
                                        MainActivity.user_id, InputWaktu,
                                        "", "", latitude, longitude,
                                        "1"));
                    }

                }


            } catch (SocketException e) {
                Log.d("FTP1", "Error: could not connect to socket " + e);
            } catch (IOException e) {
                Log.d("FTP2", "Error: could not connect to host " + e);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("FTP3", "Error: could not connect to host " + e);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }

            return true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();

        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The dialog is closed whatever the result, including when the connection was refused.
            pDialog.dismiss();
        }
    }

    /**
     * Each slot file is uploaded to Firebase Storage as
     * "<PathGambar>/AlatBuktiN_<timeMillis>.jpg", the same names SendFile posts. Results appear
     * as toasts, and each task is kept in uploadTasks for SendFile to wait on.
     */
    private void uploadImage() {
        // Cleared first so that SendFile waits only on the tasks started in this round.
        uploadTasks.clear();
        if (stateFullBodyPhoto1 != "") {
            // putFile starts the upload at once. The listeners are attached to the running task,
            // and Task listeners added without an executor run on the main thread, which is what
            // lets them show toasts.
            Uri file = Uri.fromFile(fileaaps4_1);
            StorageReference riversRef = storageReference.child(MainActivity.PathGambar + "/" + "AlatBukti1_" + timeMillis + ".jpg");

            UploadTask uploadTask = riversRef.putFile(file);
            // The task joins the list before its listeners are attached, so SendFile's wait covers
            // it whether it finishes early or late.
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            Toast.makeText(Aaps4EditActivity.this, "Uploaded", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Toast.makeText(Aaps4EditActivity.this, "Failed " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        }
                    });
        }

        if (stateFullBodyPhoto2 != "") {
            // Slot 2 follows the same pattern as slot 1: its own object name, a task added to the
            // list, and toasts on success or failure.
            Uri file = Uri.fromFile(fileaaps4_2);
            StorageReference riversRef = storageReference.child(MainActivity.PathGambar + "/" + "AlatBukti2_" + timeMillis + ".jpg");

            UploadTask uploadTask = riversRef.putFile(file);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            Toast.makeText(Aaps4EditActivity.this, "Uploaded", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Toast.makeText(Aaps4EditActivity.this, "Failed " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        }
                    });
        }

        if (stateFullBodyPhoto3 != "") {
            // Slot 3 follows the same pattern as slot 1.
            Uri file = Uri.fromFile(fileaaps4_3);
            StorageReference riversRef = storageReference.child(MainActivity.PathGambar + "/" + "AlatBukti3_" + timeMillis + ".jpg");

            UploadTask uploadTask = riversRef.putFile(file);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            Toast.makeText(Aaps4EditActivity.this, "Uploaded", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Toast.makeText(Aaps4EditActivity.this, "Failed " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        }
                    });
        }


        if (stateFullBodyPhoto4 != "") {
            // Slot 4 follows the same pattern as slot 1. After this, the list holds one task per
            // slot that was uploaded.
            Uri file = Uri.fromFile(fileaaps4_4);
            StorageReference riversRef = storageReference.child(MainActivity.PathGambar + "/" + "AlatBukti4_" + timeMillis + ".jpg");

            UploadTask uploadTask = riversRef.putFile(file);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            Toast.makeText(Aaps4EditActivity.this, "Uploaded", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Toast.makeText(Aaps4EditActivity.this, "Failed " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        }
                    });
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen with a reverse slide animation, with no
            // save or confirmation.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }


}
