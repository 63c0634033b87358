/*
 * Edits one a3ps2a record. onCreate wires the views and calls loadData, which fetches the record
 * by idhis and fills eight grouped-number fields and up to six evidence photos. An edit button
 * stores its slot number in countfotoedit, and onActivityResult uses that number to put a camera
 * or gallery image into the slot's file field and state flag. Submit strips the grouping dots,
 * validates and confirms. SendFile then uploads each replaced photo to Firebase Storage, waits for
 * all of them, and posts the values and new photo paths to the edit endpoint.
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
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class A3ps2aEditActivity extends AppCompatActivity {

    /**
     * Log tag, also used by CurrencyTextWatcher for its debug and error lines.
     */
    protected static final String TAG = "A3ps2aEditActivity";
    /**
     * The eight numeric inputs. Each one has its own CurrencyTextWatcher, so its text holds '.'
     * grouping separators (for example "1.234.567") that Submit removes before validation and
     * upload.
     */
    EditText met_s1_1,met_s1_2,met_s2,met_s2a,met_s2b,met_s3,met_s4,met_s5;
    /**
     * miv1 to miv6 each show one evidence slot. First they show a 500x500 thumbnail of the server
     * image, then the replacement file once one is picked. A tap opens a full-size preview through
     * getfoto.
     */
    ImageView miv1,miv2,miv3,miv4,miv5,miv6,mivFotoFullBody;
    /**
     * Row containers for the photo grid, shown as loadData finds filled slots. mll1 with mll12
     * covers slots 1 and 2, mll2 with mll21 and mll22 covers slots 3 and 4, and mll3 with mll31
     * and mll32 covers slots 5 and 6. mllTakeFullBodyPhoto is hidden once countfoto reaches 6.
     */
    LinearLayout mll1,mll11,mll12,mll2,mll21,mll22,mll3,mll31,mll32,mllTakeFullBodyPhoto;
    /**
     * mrlEdit1 to mrlEdit6 choose which slot a replacement goes to. Each sets countfotoedit to its
     * number before opening the picker dialog. mrlTakeFullBodyPhoto opens the add-photo picker,
     * which resets countfotoedit to 0.
     */
    RelativeLayout mrlEdit1,mrlEdit2,mrlEdit3,mrlEdit4,mrlEdit5,mrlEdit6,mrlTakeFullBodyPhoto;

    LinearLayout mllbtnSubmit;
    TextView mtvMessageAll;

    /**
     * Request codes that onActivityResult switches on: 1 for the capture activity, 2 for the
     * gallery chooser.
     */
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_CAMERA = 1;
    /**
     * Storage paths of the six slots as returned by the server. A slot without an image arrives as
     * the literal string "null", because org.json's getString turns a JSON null into that text,
     * and loadData tests for it.
     */
    String AlatBukti,AlatBukti2,AlatBukti3,AlatBukti4,AlatBukti5,AlatBukti6;
    /**
     * Local JPEG files that replace slots 1 to 6. Each is assigned only together with its matching
     * stateFullBodyPhotoN flag, and uploadImage reads it only when that flag is non-empty.
     */
    File fileaaps5a_1,fileaaps5a_2,fileaaps5a_3,fileaaps5a_4,fileaaps5a_5,fileaaps5a_6;
    String alatbukti = "";
    /**
     * Field values captured by Submit with the dots removed. SendFile reads them later on its
     * background thread. idhis is the record id taken from the launching Intent.
     */
    String s1_1,s1_2,s2,s2a,s2b,s3,s4,s5,idhis;

    /**
     * Photo state flags. The per-slot flags 1 to 6 are empty until a replacement image is stored
     * for that slot, then "success". A non-empty per-slot flag decides both whether uploadImage
     * sends the file and whether SendFile adds the new path to the form. The unnumbered flag is
     * set on every accepted result, whatever the slot.
     */
    String stateFullBodyPhoto = "";
    String stateFullBodyPhoto1 = "";
    String stateFullBodyPhoto2 = "";
    String stateFullBodyPhoto3 = "";
    String stateFullBodyPhoto4 = "";
    String stateFullBodyPhoto5 = "";
    String stateFullBodyPhoto6 = "";
    /**
     * countfoto is the highest slot number that loadData found filled (0 when none). At 6 the
     * add-photo row is hidden, and takePhotoFromCamera passes it to the capture activity.
     */
    int countfoto = 0;
    /**
     * countfotoedit is the slot (1 to 6) that the next camera or gallery result replaces. It is 0
     * after the add-photo picker resets it, and in that case onActivityResult matches no slot.
     */
    int countfotoedit = 0;
    SQLiteHelper sqldb;

    /**
     * Input window dates from the local SQLite MenuAkses row, read once in onCreate and used in
     * the error messages of the replaced submit listeners.
     */
    String tglmulai,tglselesai;
    String today;
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Set once per SendFile run. It names every uploaded object and every path posted for that
     * submit, so the stored object names and the paths sent to the API match.
     */
    String timeMillis;

    /**
     * Status and message of the most recent API response, written by both the load callback and
     * the edit callback on OkHttp threads.
     */
    private String err_no;
    private String err_msg;
    private ConnectionDetector cd;
    SweetAlertDialog pDialog;

    /**
     * Multipart form built in SendFile.doInBackground. The text parts are added first, and the
     * photo path parts only after every upload has finished.
     */
    MultipartBody.Builder buildernew;
    /**
     * Uploads started by the current uploadImage call. uploadImage clears the list first, so
     * SendFile never waits on tasks from an earlier submit.
     */
    private final List<UploadTask> uploadTasks = new ArrayList<UploadTask>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a3ps2a_edit);

        cd = new ConnectionDetector(this);

        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
        // One progress dialog shared by loadData and the submit flow. Every exit path of each flow
        // dismisses it, and setCancelable(false) stops the user from closing it early.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

        sqldb       = new SQLiteHelper(this);
        storage = FirebaseStorage.getInstance();
        // Root reference of the default bucket. uploadImage builds each object path as a child of
        // it.
        storageReference = FirebaseStorage.getInstance().getReference();

        // The launching Intent must carry an "idhis" string extra. The same id selects the record
        // in the load URL and in the edit URL.
        idhis = getIntent().getExtras().getString("idhis");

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

        // Default submit action. The date check further down may replace this listener so that a
        // press only shows an error dialog.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Submit();
            }
        });

        // The add-photo row goes through the non-edit picker methods, which set countfotoedit to 0
        // before launching.
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showPictureDialog();
            }
        });

        // Each field gets its own watcher instance because the watcher keeps per-field state (last
        // formatted text, caret offset, pending flags) between callbacks.
        met_s1_1.addTextChangedListener(new CurrencyTextWatcher(met_s1_1));
        met_s1_2.addTextChangedListener(new CurrencyTextWatcher(met_s1_2));
        met_s2.addTextChangedListener(new CurrencyTextWatcher(met_s2));
        met_s2a.addTextChangedListener(new CurrencyTextWatcher(met_s2a));
        met_s2b.addTextChangedListener(new CurrencyTextWatcher(met_s2b));
        met_s3.addTextChangedListener(new CurrencyTextWatcher(met_s3));
        met_s4.addTextChangedListener(new CurrencyTextWatcher(met_s4));
        met_s5.addTextChangedListener(new CurrencyTextWatcher(met_s5));

        // The slot number must be stored before the dialog opens. onActivityResult reads
        // countfotoedit much later to decide which slot the returned image replaces.
        mrlEdit1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                countfotoedit = 1;
                showPictureDialogEdit();
            }
        });

        mrlEdit2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                countfotoedit = 2;
                showPictureDialogEdit();
            }
        });
        mrlEdit3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                countfotoedit = 3;
                showPictureDialogEdit();
            }
        });
        mrlEdit4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                countfotoedit = 4;
                showPictureDialogEdit();
            }
        });
        mrlEdit5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                countfotoedit = 5;
                showPictureDialogEdit();
            }
        });
        mrlEdit6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                countfotoedit = 6;
                showPictureDialogEdit();
            }
        });

        // loadData returns at once. The AlatBukti paths, countfoto and the field texts are filled
        // only when the HTTP response arrives on another thread.
        loadData(idhis);

        // A slot that has not been replaced previews the server copy: URL_FOTO plus the stored
        // path with every '/' encoded as %2F plus "?alt=media". For example, a path "dir/x.jpg"
        // becomes "dir%2Fx.jpg?alt=media" appended to URL_FOTO. After a replacement, the local
        // file is previewed instead, with id "1".
        miv1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(stateFullBodyPhoto1.equals(""))
                {

                    getfoto(getString(R.string.URL_FOTO)+AlatBukti.replaceAll("/","%2F")+"?alt=media","0");
                }
                else
                {
                    getfoto(fileaaps5a_1.getPath(),"1");
                }

            }
        });

        // Same choice as slot 1: the server image while stateFullBodyPhoto2 is empty, the local
        // fileaaps5a_2 afterwards.
        miv2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(stateFullBodyPhoto2.equals(""))
                {

                    getfoto(getString(R.string.URL_FOTO)+AlatBukti2.replaceAll("/","%2F")+"?alt=media","0");
                }
                else
                {
                    getfoto(fileaaps5a_2.getPath(),"1");
                }

            }
        });
        // Slot 3 preview, chosen by stateFullBodyPhoto3 in the same way.
        miv3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(stateFullBodyPhoto3.equals(""))
                {

                    getfoto(getString(R.string.URL_FOTO)+AlatBukti3.replaceAll("/","%2F")+"?alt=media","0");
                }
                else
                {
                    getfoto(fileaaps5a_3.getPath(),"1");
                }

            }
        });
        // Slot 4 preview, chosen by stateFullBodyPhoto4 in the same way.
        miv4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(stateFullBodyPhoto4.equals(""))
                {

                    getfoto(getString(R.string.URL_FOTO)+AlatBukti4.replaceAll("/","%2F")+"?alt=media","0");
                }
                else
                {
                    getfoto(fileaaps5a_4.getPath(),"1");
                }

            }
        });
        // Slot 5 preview, chosen by stateFullBodyPhoto5 in the same way.
        miv5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(stateFullBodyPhoto5.equals(""))
                {

                    getfoto(getString(R.string.URL_FOTO)+AlatBukti5.replaceAll("/","%2F")+"?alt=media","0");
                }
                else
                {
                    getfoto(fileaaps5a_5.getPath(),"1");
                }

            }
        });
        // Slot 6 preview, chosen by stateFullBodyPhoto6 in the same way.
        miv6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(stateFullBodyPhoto6.equals(""))
                {

                    getfoto(getString(R.string.URL_FOTO)+AlatBukti6.replaceAll("/","%2F")+"?alt=media","0");
                }
                else
                {
                    getfoto(fileaaps5a_6.getPath(),"1");
                }

            }
        });

        // Only the first access row for form "2a" at this level sets the input window; with no
        // rows there is no date check.
        List<MenuAkses> StatusTgl = sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"2a");
        if(StatusTgl.size() != 0){
            tglmulai = StatusTgl.get(0).gettglmulai();
            tglselesai = StatusTgl.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();

            // The window is enforced only when the row's validasi value is "1". Any other value
            // leaves the default submit listener in place.
            if(StatusTgl.get(0).getvalidasi().equals("1"))
            {
                // When compareDates(today, tglmulai) returns false, the message line shows the
                // start date and the submit button is rebound so that it only shows an error
                // dialog.
                if(!Utils.compareDates(today,tglmulai))
                {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal "+tglmulai);
                    // Replacing the listener drops the one that called Submit, so no validation,
                    // upload or request can start from this screen.
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            SweetAlertDialog errorDialog = new SweetAlertDialog(A3ps2aEditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal "+tglmulai)
                                    .setConfirmText("OK");
                            errorDialog.show();
                        }
                    });
                }

                // This check runs after the start-date check. When both match, this text and this
                // listener are the ones that stay.
                if(Utils.compareDates(today,tglselesai))
                {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal "+tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            SweetAlertDialog errorDialog = new SweetAlertDialog(A3ps2aEditActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal "+tglselesai)
                                    .setConfirmText("OK");
                            errorDialog.show();
                        }
                    });
                }
            }
        }
        // Pan mode keeps the layout size fixed and shifts the window so that the focused numeric
        // field stays visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Picker for replacing an existing slot. It leaves countfotoedit untouched, so the slot chosen
     * by the edit button carries through to onActivityResult.
     */
    private void showPictureDialogEdit(){
        final AlertDialog dialogku = new AlertDialog.Builder(this).create();

        View dialogView = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);

        dialogku.setView(dialogView);
        // Must run before show(), because a window feature cannot be requested after the dialog's
        // content is installed.
        dialogku.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogku.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogku.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogku.getWindow().setGravity(Gravity.BOTTOM);
        // The dialog is shown before its views are looked up, because AlertDialog installs the
        // view passed to setView only when it is first shown. Before that, findViewById would
        // return null.
        dialogku.show();

        LinearLayout llTakeFoto = (LinearLayout) dialogku.findViewById(R.id.llFoto);
        LinearLayout llFromMedia = (LinearLayout) dialogku.findViewById(R.id.llMedia);
        LinearLayout llBatal = (LinearLayout) dialogku.findViewById(R.id.llBatal);

        llTakeFoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker is dismissed right after launching, so a result always arrives with
                // no dialog left open.
                takePhotoFromCameraEdit();
                dialogku.dismiss();
            }
        });

        llFromMedia.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                choosePhotoFromGallaryEdit();
                dialogku.dismiss();
            }
        });

        llBatal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogku.dismiss();
            }
        });
    }

    /**
     * Same bottom dialog as the edit version, but it routes to the methods that reset
     * countfotoedit to 0 first.
     */
    private void showPictureDialog(){
        final AlertDialog dialogku = new AlertDialog.Builder(this).create();

        View dialogView = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);

        dialogku.setView(dialogView);
        dialogku.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogku.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogku.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogku.getWindow().setGravity(Gravity.BOTTOM);
        dialogku.show();

        LinearLayout llTakeFoto = (LinearLayout) dialogku.findViewById(R.id.llFoto);
        LinearLayout llFromMedia = (LinearLayout) dialogku.findViewById(R.id.llMedia);
        LinearLayout llBatal = (LinearLayout) dialogku.findViewById(R.id.llBatal);

        llTakeFoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                takePhotoFromCamera();
                dialogku.dismiss();
            }
        });

        llFromMedia.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                choosePhotoFromGallary();
                dialogku.dismiss();
            }
        });

        llBatal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogku.dismiss();
            }
        });
    }

    /**
     * Resets countfotoedit to 0 before opening the gallery. EXTRA_ALLOW_MULTIPLE lets the user
     * pick several images, and those come back as ClipData instead of getData.
     */
    public void choosePhotoFromGallary() {
        countfotoedit = 0;

        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true);
        startActivityForResult(Intent.createChooser(galleryIntent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * Same gallery request as choosePhotoFromGallary, but it keeps the slot number set by the edit
     * button.
     */
    public void choosePhotoFromGallaryEdit() {

        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true);
        startActivityForResult(Intent.createChooser(galleryIntent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * Opens the in-app capture screen, passing countfoto as a string extra. The captured file is
     * read back from the static CaptureC1Pilpres.fileaaps5a in onActivityResult.
     */
    private void takePhotoFromCamera() {
        countfotoedit = 0;

        Intent intent = new Intent(this, CaptureC1Pilpres.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        startActivityForResult(intent, REQUEST_CAMERA);
        // Applies the slide animation to the transition started by startActivityForResult, so it
        // must follow that call.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    /**
     * Same capture request, but the extra carries the slot being replaced (1 to 6) instead of
     * countfoto.
     */
    private void takePhotoFromCameraEdit() {

        Intent intent = new Intent(this, CaptureC1Pilpres.class);
        intent.putExtra("countfoto", Integer.toString(countfotoedit));
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows an image full-screen in a zoomable TouchImageView. id "1" means image is a local file
     * path and Picasso loads it as a File. Any other id loads it as a URL. The nopic drawable
     * shows while loading or on error.
     */
    private void getfoto(String image,String id) {
        final AlertDialog adDialog = new AlertDialog.Builder(this).create();
        final View dialogView = getLayoutInflater().inflate(R.layout.activity_image_preview, null);

        adDialog.setView(dialogView);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        adDialog.show();

        TouchImageView view = (TouchImageView) adDialog.findViewById(R.id.ivImage);
        ImageView close = (ImageView) adDialog.findViewById(R.id.ivClose);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adDialog.dismiss();
            }
        });

        try {
            if(id.equals("1"))
            {
                File img = new File(image);
                Picasso.with(this).load(img).placeholder(R.drawable.nopic).fit().into(view);
            }
            else
            {
                Picasso.with(this).load(image).placeholder(R.drawable.nopic).fit().into(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the record with a GET to the API base plus "a3ps2a/id/" plus id, sending the API-KEY
     * header. When there is no connection it only dismisses the progress dialog, so the fields
     * stay empty and no message is shown.
     */
    private void loadData(String id)
    {

        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        if (cd.isConnectingToInternet()) {

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("API-KEY",MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getApplicationContext())+"a3ps2a/id/"+id)
                    .get()
                    .build();
            // enqueue runs the call on OkHttp's own thread. Both callbacks therefore run off the
            // UI thread, and view updates go through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read fully into a string. string() can be called only once per
                    // response, so the log and the parser share this copy.
                    final String myResponse = response.body().string();

                    Log.i("data",myResponse.toString());

                    try {
                        JSONObject json = new JSONObject(myResponse);
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();


                        // The server reports success as status "200" inside the JSON, independent
                        // of the HTTP code. Any other status shows the server's message.
                        if(err_no.equals("200")){

                            pDialog.dismiss();
                            JSONArray jsonArray = json.getJSONArray("data");
                            // Each item overwrites the same fields and views, so when data holds
                            // several items, the last one determines what is shown.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject item      = jsonArray.getJSONObject(i);

                                final String strNilai1 = item.getString("Nilai1");
                                final String strNilai2 = item.getString("Nilai2");
                                final String strNilai3 = item.getString("Nilai3");
                                final String strNilai3a = item.getString("Nilai3a");
                                final String strNilai3b = item.getString("Nilai3b");
                                final String strNilai4 = item.getString("Nilai4");
                                final String strNilai5 = item.getString("Nilai5");
                                final String strNilai6 = item.getString("Nilai6");
                                AlatBukti = item.getString("AlatBukti");
                                AlatBukti2 = item.getString("AlatBukti2");
                                AlatBukti3 = item.getString("AlatBukti3");
                                AlatBukti4 = item.getString("AlatBukti4");
                                AlatBukti5 = item.getString("AlatBukti5");
                                AlatBukti6 = item.getString("AlatBukti6");

                                // The EditText and ImageView updates must run on the main thread.
                                // setText also triggers each field's CurrencyTextWatcher, so the
                                // loaded values are shown regrouped.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        met_s1_1.setText(strNilai1);
                                        met_s1_2.setText(strNilai2);
                                        met_s2.setText(strNilai3);
                                        met_s2a.setText(strNilai3a);
                                        met_s2b.setText(strNilai3b);
                                        met_s3.setText(strNilai4);
                                        met_s4.setText(strNilai5);
                                        met_s5.setText(strNilai6);

                                        try {

                                            // The slot checks run in order 1 to 6, and countfoto
                                            // ends at the highest non-"null" slot. For example,
                                            // slots 1, 2 and 3 filled give countfoto 3, and the
                                            // add-photo row stays visible.
                                            if(!AlatBukti.equals("null"))
                                            {
                                                countfoto = 1;
                                                mll1.setVisibility(View.VISIBLE);
                                                // The second cell of the first row is hidden here
                                                // and shown again by the slot 2 branch below, so
                                                // slot 1 alone shows a single cell.
                                                mll12.setVisibility(View.GONE);

                                                Picasso.with(A3ps2aEditActivity.this).
                                                        load(getString(R.string.URL_FOTO)+AlatBukti.replaceAll("/","%2F")+"?alt=media")
                                                        .placeholder(R.drawable.nopic)
                                                        .resize(500,500)
                                                        .into(miv1);
                                            }

                                            if(!AlatBukti2.equals("null"))
                                            {
                                                // Slot 2 reveals the cell that the slot 1 branch
                                                // hid.
                                                countfoto = 2;
                                                mll12.setVisibility(View.VISIBLE);
                                                Picasso.with(A3ps2aEditActivity.this).
                                                        load(getString(R.string.URL_FOTO)+AlatBukti2.replaceAll("/","%2F")+"?alt=media")
                                                        .placeholder(R.drawable.nopic)
                                                        .resize(500,500)
                                                        .into(miv2);
                                            }

                                            if(!AlatBukti3.equals("null"))
                                            {
                                                countfoto = 3;
                                                // Slot 3 opens the second row and its first cell.
                                                // mll22 stays as the layout defines it unless slot 4
                                                // is present.
                                                mll2.setVisibility(View.VISIBLE);
                                                mll21.setVisibility(View.VISIBLE);
                                                Picasso.with(A3ps2aEditActivity.this).
                                                        load(getString(R.string.URL_FOTO)+AlatBukti3.replaceAll("/","%2F")+"?alt=media")
                                                        .placeholder(R.drawable.nopic)
                                                        .resize(500,500)
                                                        .into(miv3);
                                            }

                                            if(!AlatBukti4.equals("null"))
                                            {
                                                countfoto = 4;
                                                mll22.setVisibility(View.VISIBLE);
                                                Picasso.with(A3ps2aEditActivity.this).
                                                        load(getString(R.string.URL_FOTO)+AlatBukti4.replaceAll("/","%2F")+"?alt=media")
                                                        .placeholder(R.drawable.nopic)
                                                        .resize(500,500)
                                                        .into(miv4);
                                            }

                                            if(!AlatBukti5.equals("null"))
                                            {
                                                countfoto = 5;
                                                // Slot 5 opens the third row and its first cell.
                                                // Slot 6 adds mll32.
                                                mll3.setVisibility(View.VISIBLE);
                                                mll31.setVisibility(View.VISIBLE);
                                                Picasso.with(A3ps2aEditActivity.this).
                                                        load(getString(R.string.URL_FOTO)+AlatBukti5.replaceAll("/","%2F")+"?alt=media")
                                                        .placeholder(R.drawable.nopic)
                                                        .resize(500,500)
                                                        .into(miv5);
                                            }

                                            if(!AlatBukti6.equals("null"))
                                            {
                                                countfoto = 6;
                                                mll32.setVisibility(View.VISIBLE);
                                                Picasso.with(A3ps2aEditActivity.this).
                                                        load(getString(R.string.URL_FOTO)+AlatBukti6.replaceAll("/","%2F")+"?alt=media")
                                                        .placeholder(R.drawable.nopic)
                                                        .resize(500,500)
                                                        .into(miv6);
                                            }

                                            // With all six slots used, the add-photo row is hidden
                                            // because no free slot is left.
                                            if(countfoto == 6)
                                            {
                                                mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }




                                    }
                                });

                            }



                        }else{
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }

                    } catch (Throwable tx) {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                    }
                }
            });


        }else{
            pDialog.dismiss();
        }
    }

    /**
     * Removes the '.' grouping separators that CurrencyTextWatcher inserted, for example
     * "1.234.567" becomes "1234567", before validation and before SendFile reads the values.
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

        // Nothing is sent until the input passes validation and the user confirms. Cancel only
        // closes the confirmation.
        if(InputValidation()) {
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
                            // The confirmation is closed before the progress dialog appears, so
                            // the two never overlap.
                            sDialog.dismiss();



                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();

                            // A fresh SendFile is created on each confirmation, because an
                            // AsyncTask instance can execute only once.
                            new SendFile().execute();
                        }
                    })
                    .show();
        }
    }

    /**
     * Checks all eight values without stopping at the first failure, so every empty field gets its
     * error marker at once. Only emptiness is tested: "0" passes.
     */
    private boolean InputValidation(){

        Boolean hasil = true;

        if (TextUtils.isEmpty(s1_1)) {
            met_s1_1.setError("Nomor urut 01 harus diisi");
            hasil = false;
        }

        if (TextUtils.isEmpty(s1_2)) {
            met_s1_2.setError("Nomor urut 02 harus diisi");
            hasil = false;
        }

        if (TextUtils.isEmpty(s2)) {
            met_s2.setError("Jumlah DPT harus diisi");
            hasil = false;
        }

        if (TextUtils.isEmpty(s2a)) {
            met_s2a.setError("Jumlah DPTB harus diisi");
            hasil = false;
        }

        if (TextUtils.isEmpty(s2b)) {
            met_s2b.setError("Jumlah DPTK harus diisi");
            hasil = false;
        }

        if (TextUtils.isEmpty(s3)) {
            met_s3.setError("Jumlah suara sah harus diisi");
            hasil = false;
        }

        if (TextUtils.isEmpty(s4)) {
            met_s4.setError("Jumlah suara tidak sah harus diisi");
            hasil = false;
        }

        if (TextUtils.isEmpty(s5)) {
            met_s5.setError("Jumlah suara sah dan tidak sah harus diisi");
            hasil = false;
        }

        return hasil;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The capture activity hands over its file through the static fileaaps5a
                    // field. When that is null the result is ignored and no slot changes.
                    if (CaptureC1Pilpres.fileaaps5a != null) {
                        BitmapFactory.Options bounds = new BitmapFactory.Options();
                        bounds.inJustDecodeBounds = true;


                        stateFullBodyPhoto = "success";

                        // countfotoedit picks the single slot that receives the captured file.
                        // With 0, none of these branches matches.
                        if(countfotoedit == 1)
                        {
                            stateFullBodyPhoto1 = "success";
                            fileaaps5a_1 = CaptureC1Pilpres.fileaaps5a;
                            Picasso.with(this)
                                    .load(fileaaps5a_1)
                                    .fit()
                                    .into(miv1);
                        }
                        if(countfotoedit == 2)
                        {
                            stateFullBodyPhoto2 = "success";
                            fileaaps5a_2 = CaptureC1Pilpres.fileaaps5a;
                            Picasso.with(this)
                                    .load(fileaaps5a_2)
                                    .fit()
                                    .into(miv2);
                        }
                        if(countfotoedit == 3)
                        {
                            stateFullBodyPhoto3 = "success";
                            fileaaps5a_3 = CaptureC1Pilpres.fileaaps5a;
                            Picasso.with(this)
                                    .load(fileaaps5a_3)
                                    .fit()
                                    .into(miv3);
                        }
                        if(countfotoedit == 4)
                        {
                            stateFullBodyPhoto4 = "success";
                            fileaaps5a_4 = CaptureC1Pilpres.fileaaps5a;
                            Picasso.with(this)
                                    .load(fileaaps5a_4)
                                    .fit()
                                    .into(miv4);
                        }
                        if(countfotoedit == 5)
                        {
                            stateFullBodyPhoto5 = "success";
                            fileaaps5a_5 = CaptureC1Pilpres.fileaaps5a;
                            Picasso.with(this)
                                    .load(fileaaps5a_5)
                                    .fit()
                                    .into(miv5);
                        }
                        if(countfotoedit == 6)
                        {
                            stateFullBodyPhoto6 = "success";
                            fileaaps5a_6 = CaptureC1Pilpres.fileaaps5a;
                            Picasso.with(this)
                                    .load(fileaaps5a_6)
                                    .fit()
                                    .into(miv6);
                        }

                        // countfoto is not changed by a replacement. This check only repeats the
                        // hide rule for a load that already reached 6 slots.
                        if(countfoto == 6)
                        {
                            mllTakeFullBodyPhoto.setVisibility(View.GONE);
                        }
                    }
                }

                break;
            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    if (intent != null) {
                        Uri imageUri = intent.getData();
                        // A single pick comes back in getData with no ClipData. A multi-select
                        // comes back as ClipData and is handled in the else branch.
                        if(intent.getClipData() == null)
                        {
                            Bitmap sourceBitmap = null;
                            try {
                                sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                                stateFullBodyPhoto = "success";

                                if(countfotoedit == 1)
                                {
                                    // bipmap returns an empty path when saving fails. The throw
                                    // turns that into an IOException, so the catch skips the flag
                                    // and file update and the slot keeps its previous state.
                                    String imagePath1 = bipmap(sourceBitmap);
                                    if (imagePath1.equals("")) throw new IOException("Gambar gagal disimpan");
                                    stateFullBodyPhoto1 = "success";
                                    fileaaps5a_1 = new File(imagePath1);
                                    Picasso.with(this)
                                            .load(fileaaps5a_1)
                                            .fit()
                                            .into(miv1);
                                }

                                if(countfotoedit == 2)
                                {
                                    String imagePath2 = bipmap(sourceBitmap);
                                    if (imagePath2.equals("")) throw new IOException("Gambar gagal disimpan");
                                    stateFullBodyPhoto2 = "success";
                                    fileaaps5a_2 = new File(imagePath2);
                                    Picasso.with(this)
                                            .load(fileaaps5a_2)
                                            .fit()
                                            .into(miv2);
                                }

                                if(countfotoedit == 3)
                                {
                                    String imagePath3 = bipmap(sourceBitmap);
                                    if (imagePath3.equals("")) throw new IOException("Gambar gagal disimpan");
                                    stateFullBodyPhoto3 = "success";
                                    fileaaps5a_3 = new File(imagePath3);
                                    Picasso.with(this)
                                            .load(fileaaps5a_3)
                                            .fit()
                                            .into(miv3);
                                }

                                if(countfotoedit == 4)
                                {
                                    String imagePath4 = bipmap(sourceBitmap);
                                    if (imagePath4.equals("")) throw new IOException("Gambar gagal disimpan");
                                    stateFullBodyPhoto4 = "success";
                                    fileaaps5a_4 = new File(imagePath4);
                                    Picasso.with(this)
                                            .load(fileaaps5a_4)
                                            .fit()
                                            .into(miv4);
                                }

                                if(countfotoedit == 5)
                                {
                                    String imagePath5 = bipmap(sourceBitmap);
                                    if (imagePath5.equals("")) throw new IOException("Gambar gagal disimpan");
                                    stateFullBodyPhoto5 = "success";
                                    fileaaps5a_5 = new File(imagePath5);
                                    Picasso.with(this)
                                            .load(fileaaps5a_5)
                                            .fit()
                                            .into(miv5);
                                }

                                if(countfotoedit == 6)
                                {
                                    String imagePath6 = bipmap(sourceBitmap);
                                    if (imagePath6.equals("")) throw new IOException("Gambar gagal disimpan");
                                    stateFullBodyPhoto6 = "success";
                                    fileaaps5a_6 = new File(imagePath6);
                                    Picasso.with(this)
                                            .load(fileaaps5a_6)
                                            .fit()
                                            .into(miv6);
                                }

                                if(countfoto == 6)
                                {
                                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        else
                        {

                            // Every picked item goes through the same countfotoedit slot. Each one
                            // is saved as its own file, but each overwrites the previous
                            // assignment. For example, three images picked for slot 2 leave
                            // fileaaps5a_2 pointing at the third.
                            for(int index = 0; index < intent.getClipData().getItemCount(); index++)
                            {
                                //get the URI at a particular position
                                Uri uri = intent.getClipData().getItemAt(index).getUri();

                                Bitmap bitmap = null;

                                //getting the bitmap of the images
                                try {
                                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                                    stateFullBodyPhoto = "success";

                                    if(countfotoedit == 1)
                                    {
                                        String imagePath1 = bipmap(bitmap);
                                        if (imagePath1.equals("")) throw new IOException("Gambar gagal disimpan");
                                        stateFullBodyPhoto1 = "success";
                                        fileaaps5a_1 = new File(imagePath1);
                                        Picasso.with(this)
                                                .load(fileaaps5a_1)
                                                .fit()
                                                .into(miv1);
                                    }

                                    if(countfotoedit == 2)
                                    {
                                        String imagePath2 = bipmap(bitmap);
                                        if (imagePath2.equals("")) throw new IOException("Gambar gagal disimpan");
                                        stateFullBodyPhoto2 = "success";
                                        fileaaps5a_2 = new File(imagePath2);
                                        Picasso.with(this)
                                                .load(fileaaps5a_2)
                                                .fit()
                                                .into(miv2);
                                    }

                                    if(countfotoedit == 3)
                                    {
                                        String imagePath3 = bipmap(bitmap);
                                        if (imagePath3.equals("")) throw new IOException("Gambar gagal disimpan");
                                        stateFullBodyPhoto3 = "success";
                                        fileaaps5a_3 = new File(imagePath3);
                                        Picasso.with(this)
                                                .load(fileaaps5a_3)
                                                .fit()
                                                .into(miv3);
                                    }

                                    if(countfotoedit == 4)
                                    {
                                        String imagePath4 = bipmap(bitmap);
                                        if (imagePath4.equals("")) throw new IOException("Gambar gagal disimpan");
                                        stateFullBodyPhoto4 = "success";
                                        fileaaps5a_4 = new File(imagePath4);
                                        Picasso.with(this)
                                                .load(fileaaps5a_4)
                                                .fit()
                                                .into(miv4);
                                    }

                                    if(countfotoedit == 5)
                                    {
                                        String imagePath5 = bipmap(bitmap);
                                        if (imagePath5.equals("")) throw new IOException("Gambar gagal disimpan");
                                        stateFullBodyPhoto5 = "success";
                                        fileaaps5a_5 = new File(imagePath5);
                                        Picasso.with(this)
                                                .load(fileaaps5a_5)
                                                .fit()
                                                .into(miv5);
                                    }

                                    if(countfotoedit == 6)
                                    {
                                        String imagePath6 = bipmap(bitmap);
                                        if (imagePath6.equals("")) throw new IOException("Gambar gagal disimpan");
                                        stateFullBodyPhoto6 = "success";
                                        fileaaps5a_6 = new File(imagePath6);
                                        Picasso.with(this)
                                                .load(fileaaps5a_6)
                                                .fit()
                                                .into(miv6);
                                    }

                                    if(countfoto == 6)
                                    {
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
     * Scales the bitmap with getScaledBitmap, encodes it as JPEG at quality 90, and writes it to a
     * SIWASLU folder on external storage under a millisecond-based name. It also stores the file
     * in CaptureC1Pilpres.fileaaps5a and returns the absolute path, or "" when any IOException
     * occurs.
     */
    public String bipmap(Bitmap bitmap) {

        // Scale the image down to at most 1024 px before saving it
        int beforeWidth = bitmap.getWidth();
        int beforeHeight = bitmap.getHeight();
        // aspectRatio is width over height and aspectRatio2 is height over width. Each scale
        // helper multiplies its new primary dimension by one of them.
        double aspectRatio = (double)beforeWidth * 1.0 /(double) beforeHeight;
        double aspectRatio2 = (double)beforeHeight * 1.0 /(double) beforeWidth;
        int maxHeight = 1024;
        int maxWidth = 1024;

        Bitmap newBitmap = getScaledBitmap(bitmap, beforeWidth, beforeHeight, aspectRatio, aspectRatio2, maxHeight, maxWidth);

        // Get the encoded bytes as JPEG
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);

        // The folder is created on demand. If that fails, createNewFile or the stream throws
        // IOException and the method returns "".
        File folder = new File(Environment.getExternalStorageDirectory() + "/SIWASLU");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File imageFile = null;
        FileOutputStream fos = null;
        try {
            imageFile = new File(folder, Calendar.getInstance().getTimeInMillis() + ".jpg");
            imageFile.createNewFile();

            fos = new FileOutputStream(imageFile);
            fos.write(baos.toByteArray());
            // Registers the new file with the media scanner so it appears in gallery apps. The
            // null callback means the scan result is not awaited.
            MediaScannerConnection.scanFile(this, new String[]{imageFile.getPath()},
                    new String[]{"image/jpeg"}, null);

            Log.d("TAG", "File Saved::--->" + imageFile.getAbsolutePath());
            // Also leaves the saved file in the static field that the camera branch of
            // onActivityResult reads.
            CaptureC1Pilpres.fileaaps5a = new File(imageFile.getPath());
            return imageFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on both the success and the failure path. A close error is only
            // logged.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Leaves images within 1024x1024 untouched. A wider-than-tall image is scaled from its width,
     * any other from its height. For example, 4000x3000 becomes width min(1024,
     * 3000*0.75=2250)=1024 and height 1024*0.75=768. A 3000x4000 image becomes height min(1024,
     * 2200)=1024 and width 768.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int beforeWidth, int beforeHeight, double aspectRatio, double aspectRatio2, int maxHeight, int maxWidth) {
        if(beforeWidth > maxWidth || beforeHeight > maxHeight) {

            if(beforeWidth > beforeHeight) {
                bitmap = scaleDeminsFromWidth(bitmap, maxWidth, beforeHeight, aspectRatio2);

            } else {
                bitmap = scaleDeminsFromHeight(bitmap, maxHeight, beforeHeight, aspectRatio);

            }
        }
        return bitmap;
    }

    /**
     * The new height is the smaller of maxHeight and 55% of the original height, truncated to int.
     * For example, 800x1100 gives height min(1024, 605)=605 and width 605*0.727, about 439, so
     * results can fall well below 1024.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight, int beforeHeight, double aspectRatio) {
        int newHeight = (int) Math.min(maxHeight, beforeHeight * .55);
        int newWidth = (int) (newHeight * aspectRatio);
        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        return bitmap;
    }

    /**
     * The new width is the smaller of maxWidth and 75% of the original height. For example,
     * 1200x1000 gives width min(1024, 750)=750 and height 750*0.833=625.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth, int beforeHeight, double aspectRatio2) {
        int newWidth = (int) Math.min(maxWidth, beforeHeight * .75);
        int newHeight = (int) (newWidth * aspectRatio2);
        bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        return bitmap;
    }



    /**
     * Background submit: builds the form, uploads replaced photos and waits for them, then
     * enqueues the edit request. The Boolean result only signals an upload failure to
     * onPostExecute.
     */
    private class SendFile extends AsyncTask<Void,Void,Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground. The dialog may already be showing from
            // the confirmation step, and showing it again keeps it up.
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Timeouts come from string resources parsed as whole seconds. A non-numeric value
            // would throw NumberFormatException here, before any upload starts.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();


            String today = Utils.getCurrentTimeUsingDate();

            // Must be set before uploadImage, which builds object names from it. The same value is
            // reused below for the posted paths.
            timeMillis = Long.toString(System.currentTimeMillis());

            // Text parts carry the digits-only values under the server's Nilai keys, together with
            // the current user id and the local timestamp as update metadata.
            buildernew = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("Nilai1",s1_1)
                            .addFormDataPart("Nilai2",s1_2)
                            .addFormDataPart("Nilai3",s2)
                            .addFormDataPart("Nilai3a",s2a)
                            .addFormDataPart("Nilai3b",s2b)
                            .addFormDataPart("Nilai4",s3)
                            .addFormDataPart("Nilai5",s4)
                            .addFormDataPart("Nilai6",s5)
                            .addFormDataPart("UpdateOleh", MainActivity.user_id)
                            .addFormDataPart("UpdateWaktu", today);

            // putFile returns at once and each upload finishes later. The edit request below is
            // sent only after every upload has succeeded.
            uploadImage();
            for (UploadTask uploadTask : uploadTasks) {
                try {
                    // Tasks.await blocks, which is why it runs on this background thread (it may
                    // not be called on the main thread). The first failed or interrupted upload
                    // ends the run with false, before any request is sent.
                    Tasks.await(uploadTask);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            // Path parts are added only for slots that got a new file. Untouched slots are left
            // out of the form. For example, if only slot 3 was replaced, the form gets a single
            // "AlatBukti3" part, PathGambar + "/AlatBukti3_" + timeMillis + ".jpg".
            if (stateFullBodyPhoto1 != "") {
                Log.d("test", "masuk");
                buildernew.addFormDataPart("AlatBukti", MainActivity.PathGambar+"/AlatBukti1_"+timeMillis+".jpg");

            }
            if (stateFullBodyPhoto2 != "") {
                buildernew.addFormDataPart("AlatBukti2", MainActivity.PathGambar+"/AlatBukti2_"+timeMillis+".jpg");
            }
            if (stateFullBodyPhoto3 != "") {
                buildernew.addFormDataPart("AlatBukti3", MainActivity.PathGambar+"/AlatBukti3_"+timeMillis+".jpg");
            }
            if (stateFullBodyPhoto4 != "") {
                buildernew.addFormDataPart("AlatBukti4", MainActivity.PathGambar+"/AlatBukti4_"+timeMillis+".jpg");
            }
            if (stateFullBodyPhoto5 != "") {
                buildernew.addFormDataPart("AlatBukti5", MainActivity.PathGambar+"/AlatBukti5_"+timeMillis+".jpg");
            }
            if (stateFullBodyPhoto6 != "") {
                buildernew.addFormDataPart("AlatBukti6", MainActivity.PathGambar+"/AlatBukti6_"+timeMillis+".jpg");
            }

            MultipartBody requestBody = buildernew.build();

            // POSTs to the API base plus "a3ps2a/edit/" plus idhis with the same API-KEY header
            // used for loading.
            Request request = new Request.Builder()
                    .header("API-KEY",MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(A3ps2aEditActivity.this)+"a3ps2a/edit/"+idhis)
                    .post(requestBody).build();

            // enqueue returns immediately, so doInBackground returns true before the response
            // arrives. These callbacks dismiss the progress dialog and report the outcome.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String myResponse = response.body().string();
                    Log.i("response",myResponse.toString());
                    try {
                        JSONObject json = new JSONObject(myResponse);
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();

                        // On success the submit button is greyed out and disabled, so the same
                        // edit cannot be sent a second time from this screen.
                        if(err_no.equals("200")){
                            pDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    new SweetAlertDialog(A3ps2aEditActivity.this, SweetAlertDialog.SUCCESS_TYPE)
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
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
            // The result is false when an upload failed: its listener shows "Failed" and
            // onPostExecute dismisses the dialog. Otherwise the callbacks above report the outcome.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Only the upload-failure path dismisses here. On true, the edit request's callbacks
            // own the dialog.
            if (!result) {
                pDialog.dismiss();
            }

        }
    }


    /**
     * Regroups the digits of a field with '.' every three digits as the user types, for example
     * "1234567" shows as "1.234.567". It keeps the caret at the same distance from the end of the
     * text.
     */
    private class CurrencyTextWatcher implements TextWatcher {

        private final EditText currency;
        /**
         * current holds the last text this watcher wrote. afterTextChanged skips text equal to it,
         * which stops its own setText from being reformatted again.
         */
        private String current = "";
        private boolean deletingDecimalPoint;
        /**
         * index is the caret's distance from the end of the text, measured before the change. The
         * formatted text is then positioned relative to its end.
         */
        private int index;
        private boolean isChangeZero = false;
        private boolean isRemoveFirstZero = false;

        public CurrencyTextWatcher(EditText currency) {
            this.currency = currency;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            isChangeZero = false;

            // An insertion keeps the caret after the new characters. A deletion counts one more
            // character off the end. For example, deleting the last char of "1.234" (start 4)
            // gives index 5-4-1=0, which puts the caret at the end.
            if(after > 0) {
                index = s.length() - start;
            } else {
                index = s.length() - start -1;
            }

            // Flags a deletion that removed a '.' separator, so afterTextChanged also deletes the
            // digit in front of it instead of letting the separator reappear.
            if(count > 0 && s.charAt(start) == '.') deletingDecimalPoint = true;
            else deletingDecimalPoint = false;

            // Deleting the only character of the field resets it to "0".
            if(start == 0 && count == 1 && after == 0 && s.length() == 1) {
                Log.e(TAG, "EMPTY");
                isChangeZero = true;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public synchronized void afterTextChanged(Editable s) {
            // The listener is detached while the text is rewritten, because setText would
            // otherwise re-enter this method.
            if(!s.toString().equals(current)) {
                currency.removeTextChangedListener(this);

                // Removes the digit before the deleted separator. For example, backspace after the
                // '.' of "1.234" leaves "1234" with index 3, so delete(0, 1) removes "1" and the
                // result is "234".
                if(deletingDecimalPoint) s.delete(s.length() - index - 1, s.length() - index );

                String currentText = s.toString();
                // Drops '$', ',' and '.', so only digits remain. A comma typed as a decimal mark
                // is lost, for example "1,5" becomes "15".
                String cleanString = currentText.replaceAll("[$,.]", "");
                double parsed = 0.0;

                if(cleanString != null && cleanString.length() > 0)
                    parsed = Double.parseDouble(cleanString);

                // Deleting the last remaining character leaves "0" with the caret after it,
                // instead of an empty field.
                if(isChangeZero) {
                    currency.setText("0");
                    int selectionIdx = currency.getText().length();
                    currency.setSelection(selectionIdx);

                    isChangeZero = false;
                } else {
                    String formatted = cleanString;
                    // An empty string skips formatting, because Double.parseDouble would throw on
                    // it.
                    if(!cleanString.equals("")) formatted = formatDecimalSeparator(cleanString);

                    Log.e(TAG, "TEXT: " + cleanString + " REAL: " + parsed + " FORMATTED: " + formatted);

                    current = formatted;
                    currency.setText(formatted);
                    // When the caret distance is larger than the new text, the caret goes to the
                    // end. Otherwise it keeps the same distance from the end. For example,
                    // formatted "1.234" with index 0 puts the caret at 5.
                    if(index > formatted.length()) {
                        currency.setSelection(formatted.length());
                    } else {
                        currency.setSelection(formatted.length() - index);
                    }
                }

                currency.addTextChangedListener(this);
            }
        }

        public String formatDecimalSeparator(String currencyString) {
            // "###,###.##" groups the integer part by three. The symbols swap the separators, so
            // grouping prints as '.' and decimals would print as ','. For example, 1234567 formats
            // as "1.234.567".
            DecimalFormat formatter = new DecimalFormat("###,###.##");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            formatter.setDecimalFormatSymbols(symbols);

            currencyString = formatter.format(Double.parseDouble(currencyString));

            return currencyString;
        }
    }


    /**
     * Starts one Firebase Storage upload per slot whose flag is non-empty. Each goes to PathGambar
     * + "/AlatBukti{N}_" + timeMillis + ".jpg". Each task is added to uploadTasks before its
     * listeners, so SendFile can await every started upload.
     */
    private void uploadImage() {
        uploadTasks.clear();
        if (stateFullBodyPhoto1 != "") {
            //UploadToFirebase
            Uri file1 = Uri.fromFile(fileaaps5a_1);
            StorageReference ref1 = storageReference.child(MainActivity.PathGambar+"/AlatBukti1_"+timeMillis+".jpg");
            UploadTask upload1 = ref1.putFile(file1);
            uploadTasks.add(upload1);
            upload1

                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {

                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // Firebase task listeners added without an executor run on the main
                            // thread. The Handler created here binds to that thread and posts the
                            // Snackbar onto it.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    }

                    )
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // Percentage transferred so far, computed from the snapshot's byte
                            // counts on each progress event.
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();

                        }
                    });
        }

        // Slot 2 upload, identical to slot 1 apart from its file and object name.
        if (stateFullBodyPhoto2 != "") {
            //UploadToFirebase
            Uri file2 = Uri.fromFile(fileaaps5a_2);
            StorageReference ref2 = storageReference.child(MainActivity.PathGambar+"/AlatBukti2_"+timeMillis+".jpg");
            UploadTask upload2 = ref2.putFile(file2);
            uploadTasks.add(upload2);
            upload2

                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {

                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    }

                    )
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();

                        }
                    });
        }

        // Slot 3 upload, same listeners, named AlatBukti3 with the shared timeMillis.
        if (stateFullBodyPhoto3 != "") {
            //UploadToFirebase
            Uri file3 = Uri.fromFile(fileaaps5a_3);
            StorageReference ref3 = storageReference.child(MainActivity.PathGambar+"/AlatBukti3_"+timeMillis+".jpg");
            UploadTask upload3 = ref3.putFile(file3);
            uploadTasks.add(upload3);
            upload3

                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {

                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    }

                    )
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();

                        }
                    });
        }

        // Slot 4 upload, same listeners, named AlatBukti4 with the shared timeMillis.
        if (stateFullBodyPhoto4 != "") {
            //UploadToFirebase
            Uri file4 = Uri.fromFile(fileaaps5a_4);
            StorageReference ref4 = storageReference.child(MainActivity.PathGambar+"/AlatBukti4_"+timeMillis+".jpg");
            UploadTask upload4 = ref4.putFile(file4);
            uploadTasks.add(upload4);
            upload4

                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {

                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    }

                    )
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();

                        }
                    });
        }

        // Slot 5 upload, same listeners, named AlatBukti5 with the shared timeMillis.
        if (stateFullBodyPhoto5 != "") {
            //UploadToFirebase
            Uri file5 = Uri.fromFile(fileaaps5a_5);
            StorageReference ref5 = storageReference.child(MainActivity.PathGambar+"/AlatBukti5_"+timeMillis+".jpg");
            UploadTask upload5 = ref5.putFile(file5);
            uploadTasks.add(upload5);
            upload5

                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {

                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    }

                    )
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();

                        }
                    });
        }

        // Slot 6 upload, same listeners, named AlatBukti6 with the shared timeMillis.
        if (stateFullBodyPhoto6 != "") {
            //UploadToFirebase
            Uri file6 = Uri.fromFile(fileaaps5a_6);
            StorageReference ref6 = storageReference.child(MainActivity.PathGambar+"/AlatBukti6_"+timeMillis+".jpg");
            UploadTask upload6 = ref6.putFile(file6);
            uploadTasks.add(upload6);
            upload6

                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {

                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    }

                    )
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                }
                            });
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
            // The toolbar's up arrow closes this screen with the reverse slide animation. Other
            // items fall through to the superclass.
            case android.R.id.home:
                this.finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
