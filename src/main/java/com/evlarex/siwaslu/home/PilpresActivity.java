package com.evlarex.siwaslu.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.evlarex.siwaslu.history.HistoryAaps5aActivity;
import com.evlarex.siwaslu.model.Aaps5a;
import com.evlarex.siwaslu.model.MenuAkses;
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
import java.io.InputStream;
import java.net.SocketException;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All form state lives in instance fields that the nested AsyncTasks, upload listeners and OkHttp
 * callbacks read and write directly, so these paths depend on the order in which they set the
 * fields.
 */
public class PilpresActivity extends Fragment {
    /**
     * Log tag used by CurrencyTextWatcher when it logs the raw, parsed and formatted values of
     * each edit.
     */
    public static final String TAG = "Aaps5aActivity";

    private ConnectionDetector cd;
    /**
     * The eight numeric inputs; each gets a CurrencyTextWatcher in onCreateView, and met_s5 is
     * also rewritten whenever met_s3 or met_s4 changes.
     */
    EditText met_s1_1, met_s1_2, met_s2, met_s2a, met_s2b, met_s3,
            met_s4, met_s5, metKet;
    ImageView mivFotoFullBody, miv1, miv2, miv3, miv4;
    /**
     * s1_1 to s5 are the plain-digit copies of the inputs, refreshed by the submit methods before
     * validation and read later by the senders and local-save code; tglmulai, tglselesai and today
     * hold the date strings compared in onCreateView.
     */
    String s1_1, s1_2, s2, s2a, s2b, s3, s4, s5, tglmulai,
            tglselesai, today;
    /**
     * mll1 is the first photo row, with mll11 for slot 1 and mll12 for slot 2; mll2 is the second
     * row, and mll22 is hidden for slot 3 and shown for slot 4. Their visibility follows countfoto
     * as photos arrive.
     */
    LinearLayout mllbtnSubmit, mll1, mll11, mll12, mll2, mll21,
            mll22, mllTakeFullBodyPhoto;
    RelativeLayout mrlTakeFullBodyPhoto;

    /**
     * Set to "success" whenever any photo is placed; validation and the senders check the per-slot
     * flags further down instead.
     */
    String stateFullBodyPhoto = "";
    /**
     * Request codes that onActivityResult switches on to tell a camera result from a gallery
     * result.
     */
    private static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;

    /**
     * Files for the four photo slots. Every place that sets a slot's stateFullBodyPhotoN flag
     * assigns that slot's file in the same step, so a non-empty flag means the matching file is
     * set.
     */
    File fileaaps5a_1, fileaaps5a_2, fileaaps5a_3, fileaaps5a_4;
    /**
     * Firebase upload tasks started by uploadImage during the current SendFile run, kept so that
     * run can wait on each one before posting.
     */
    List<UploadTask> uploadTasks = new ArrayList<>();
    /**
     * timeMillis is set once per SendFile run and reused both in the form values and in the
     * Firebase object names, which keeps the two equal.
     */
    String alatbukti = "", timeMillis;
    /**
     * Next photo slot to fill, starting at 1; it advances after each camera or gallery result that
     * gets through, and aaps5aoffline sets it from saved data.
     */
    int countfoto = 1;
    TextView mtvMessageAll, mtvOffline, mtvOffline1;
    /**
     * error_pesan collects the photo messages from InputValidation and error_code becomes "1" when
     * any are added; callers reset error_code to "0" before validating and clear error_pesan after
     * showing it. err_no and err_msg hold the status and message of the last server reply.
     */
    private String error_pesan = "", err_no, err_msg, error_code = "0";
    private ProgressDialog mProgressDialog;
    /**
     * One progress dialog, created in onCreateView and shared by every submit path, so each show
     * and dismiss acts on the same instance.
     */
    SweetAlertDialog pDialog;

    // GPS
    GPSTracker gps;
    /**
     * Coordinates kept as strings, "0" until a GPS fix is read; when no fix is available the
     * previous values stay and are the ones sent or saved.
     */
    String latitude = "0", longitude = "0";

    // Firebase
    FirebaseStorage storage;
    /**
     * Root reference of the default storage bucket; uploadImage builds child paths under it.
     */
    StorageReference storageReference;
    /**
     * Per-slot flags, "" until that slot holds a photo and "success" after. They decide which
     * photos validation requires, which are uploaded, and which paths go into the local row.
     */
    String stateFullBodyPhoto1 = "", stateFullBodyPhoto2 = "",
            stateFullBodyPhoto3 = "", stateFullBodyPhoto4 = "";

    /**
     * Multipart form shared by SendFile.doInBackground and uploadImage; uploadImage appends the
     * photo path fields to it before the body is built.
     */
    MultipartBody.Builder buildernew;
    View rootView;

    /**
     * Empty public constructor, which the framework needs in order to re-create the fragment.
     */
    public PilpresActivity() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.activity_pilpres, container, false);
        // Lets onCreateOptionsMenu add the history icon to the toolbar.
        setHasOptionsMenu(true);
        cd = new ConnectionDetector(getActivity());

        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        // Built once here and reused by every submit path and AsyncTask, so its cancelable flag
        // and bar colour are set again each time before show.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        // Slots fill from 1 on a fresh screen; aaps5aoffline further down may move this on when a
        // saved row has photos.
        countfoto = 1;

        met_s1_1 = rootView.findViewById(R.id.et_s1_1);
        met_s1_2 = rootView.findViewById(R.id.et_s1_2);
        met_s2 = rootView.findViewById(R.id.et_s2);
        met_s2a = rootView.findViewById(R.id.et_s2a);
        met_s2b = rootView.findViewById(R.id.et_s2b);
        met_s3 = rootView.findViewById(R.id.et_s3);
        met_s4 = rootView.findViewById(R.id.et_s4);
        met_s5 = rootView.findViewById(R.id.et_s5);

        mivFotoFullBody = rootView.findViewById(R.id.ivFotoFullBody);
        miv1 = rootView.findViewById(R.id.iv1);
        miv2 = rootView.findViewById(R.id.iv2);
        miv3 = rootView.findViewById(R.id.iv3);
        miv4 = rootView.findViewById(R.id.iv4);

        mll1 = rootView.findViewById(R.id.ll1);
        mll11 = rootView.findViewById(R.id.ll11);
        mll12 = rootView.findViewById(R.id.ll12);
        mll2 = rootView.findViewById(R.id.ll2);
        mll21 = rootView.findViewById(R.id.ll21);
        mll22 = rootView.findViewById(R.id.ll22);

        mllTakeFullBodyPhoto = rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = rootView.findViewById(R.id.rlTakeFullBodyPhoto);

        mllbtnSubmit = rootView.findViewById(R.id.llbtnSubmit);
        mtvMessageAll = rootView.findViewById(R.id.tvMessageAll);
        mtvOffline = rootView.findViewById(R.id.tvOffline);
        mtvOffline1 = rootView.findViewById(R.id.tvOffline1);

        // Default submit action. It may be replaced further down when the date window check fails,
        // because a view keeps only its last click listener.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Submit checks the connection again itself, so a drop between this tap and its
                // confirmation still ends in the offline save.
                if (cd.isConnectingToInternet()) {
                    Submit();
                } else {
                    SubmitOffline();
                }
            }
        });

        // Opens the camera, gallery or cancel chooser; the photo lands in whichever slot countfoto
        // names when the result comes back.
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showPictureDialog();
            }
        });

        // Each input shows dot-grouped digits while the submit methods strip the dots before use.
        // Example: typing 1234 displays 1.234, which is read back as 1234.
        met_s1_1.addTextChangedListener(new CurrencyTextWatcher(met_s1_1));
        met_s1_2.addTextChangedListener(new CurrencyTextWatcher(met_s1_2));
        met_s2.addTextChangedListener(new CurrencyTextWatcher(met_s2));
        met_s2a.addTextChangedListener(new CurrencyTextWatcher(met_s2a));
        met_s2b.addTextChangedListener(new CurrencyTextWatcher(met_s2b));
        met_s3.addTextChangedListener(new CurrencyTextWatcher(met_s3));
        met_s4.addTextChangedListener(new CurrencyTextWatcher(met_s4));
        met_s5.addTextChangedListener(new CurrencyTextWatcher(met_s5));
        // Keeps met_s5 equal to met_s3 plus met_s4, with dots removed and an empty field counted
        // as 0. Example: met_s3 shows 1.200 and met_s4 shows 35, so met_s5 is set from
        // MainActivity.nominal("1235").
        met_s3.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");

                String s4 = met_s4.getText().toString().replace(".", "");

                String nilai = s.toString().replace(".", "");

                if (s4.equals(""))
                    s4 = "0";

                if (nilai.equals(""))
                    nilai = "0";

                // onTextChanged runs before the CurrencyTextWatcher reformats the text. That
                // watcher removes only itself while calling setText, so this listener fires again
                // with the formatted text and the total is recomputed from the final value.
                Long total = Long.valueOf(nilai.toString()) + Long.valueOf(s4);
                met_s5.setText(MainActivity.nominal(Long.toString(total)));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Mirror of the met_s3 listener, so a change to either addend updates the total; here the
        // other addend is read from met_s3.
        met_s4.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
                String s3 = met_s3.getText().toString().replace(".", "");
                String nilai = s.toString().replace(".", "");

                if (s3.equals(""))
                    s3 = "0";

                if (nilai.equals(""))
                    nilai = "0";

                Long total = Long.valueOf(nilai.toString()) + Long.valueOf(s3);
                met_s5.setText(MainActivity.nominal(Long.toString(total)));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Each thumbnail opens a full-size preview of its slot's file. The field is read at click
        // time, so the preview shows whatever the slot holds then.
        miv1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getfoto(fileaaps5a_1);
            }
        });
        miv2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getfoto(fileaaps5a_2);
            }
        });
        miv3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getfoto(fileaaps5a_3);
            }
        });
        miv4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getfoto(fileaaps5a_4);
            }
        });

        // Runs after every watcher is attached, so restored values pass through the same
        // formatting and total logic as typed ones. met_s5 is set last in the restore, so the
        // saved total replaces the one recomputed from met_s3 and met_s4.
        aaps5aoffline();

        // Looks up the access rule for this level and form "5a"; with no rule the submit row keeps
        // its default listener.
        List cekmenuakses = MainActivity.sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "5a");
        if (cekmenuakses.size() != 0) {
            tglmulai = ((MenuAkses) cekmenuakses.get(0)).gettglmulai();
            tglselesai = ((MenuAkses) cekmenuakses.get(0)).gettglselesai();

            today = Utils.getCurrentTimeUsingDate();

            // Only a validasi of "1" turns on the date window check. Both checks below may replace
            // the submit listener; if both fire, the end-date message and listener remain because
            // they are set last.
            if (((MenuAkses) cekmenuakses.get(0)).getvalidasi().equals("1")) {
                boolean a = Utils.compareDates(today, tglmulai);
                Log.d("cek", Boolean.toString(a));
                // A false result from Utils.compareDates(today, tglmulai) blocks input: the
                // message row is shown and submit only opens an error dialog naming the start
                // date.
                if (!a) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal " + tglmulai).setConfirmText("OK")
                                    .show();
                        }
                    });
                }

                boolean a2 = Utils.compareDates(today, tglselesai);
                Log.d("cek", Boolean.toString(a2));
                // A true result for tglselesai likewise blocks submission, with the end-date
                // message in both the row and the dialog.
                if (a2) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK").show();
                        }
                    });
                }
            }

        }


        return this.rootView;
    }

    /**
     * Shows a dialog pinned to the bottom of the screen with three choices: camera, gallery or
     * cancel; each choice dismisses it. The rows are looked up after show() because an AlertDialog
     * builds its content view only when it is shown.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        final View dialogView = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);

        dialog.setView(dialogView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        LinearLayout llFoto = dialog.findViewById(R.id.llFoto);
        LinearLayout llMedia = dialog.findViewById(R.id.llMedia);
        LinearLayout llBatal = dialog.findViewById(R.id.llBatal);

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
     * Asks for images from external media and allows several picks; onActivityResult reads
     * ClipData when it is present and getData otherwise.
     */
    public void choosePhotoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        // The result comes back to onActivityResult under REQUEST_GALLERY.
        startActivityForResult(Intent.createChooser(galleryIntent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * Starts the capture screen with the next slot number as a string extra. The captured file is
     * read back from the static CaptureC1Pilpres.fileaaps5a in onActivityResult, not from the
     * result Intent.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(getActivity(), CaptureC1Pilpres.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        startActivityForResult(intent, REQUEST_CAMERA);
        // Called after startActivityForResult so the slide animation applies to this transition.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shows the given slot file at full size in a zoomable view inside a fading dialog.
     */
    private void getfoto(File fileaaps5a) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        final View dialogView = getLayoutInflater().inflate(R.layout.activity_image_preview, null);

        dialog.setView(dialogView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();

        final TouchImageView ivBitmap = dialog.findViewById(R.id.ivImage);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A null file, for a slot not yet filled, throws inside this try and is only printed,
        // leaving the preview blank; decodeFile itself returns null for a file it cannot decode.
        try {
            Bitmap bitmap;
            bitmap = BitmapFactory.decodeFile(fileaaps5a.getPath());

            ivBitmap.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores rows from MainActivity.sqldb.getAaps5aOff() into the form: the offline labels are
     * shown, numbers are re-formatted through MainActivity.nominal, and each non-empty photo path
     * fills its slot. Rows are applied in order, so with several rows the last one's values stay.
     */
    private void aaps5aoffline() {
        List<Aaps5a> aaps5as = MainActivity.sqldb.getAaps5aOff();
        for (int cn = 0; cn < aaps5as.size(); cn++) {
            mtvOffline.setVisibility(View.VISIBLE);
            mtvOffline1.setVisibility(View.VISIBLE);

            String nilai1 = aaps5as.get(cn).getNilai1();
            String nilai2 = aaps5as.get(cn).getNilai2();
            String nilai3 = aaps5as.get(cn).getNilai3();
            String nilai3a = aaps5as.get(cn).getNilai3a();
            String nilai3b = aaps5as.get(cn).getNilai3b();
            String nilai4 = aaps5as.get(cn).getNilai4();
            String nilai5 = aaps5as.get(cn).getNilai5();
            String nilai6 = aaps5as.get(cn).getNilai6();
            String alatBukti1 = aaps5as.get(cn).getAlatBukti();
            String alatBukti2 = aaps5as.get(cn).getAlatBukti2();
            String alatBukti3 = aaps5as.get(cn).getAlatBukti3();
            String alatBukti4 = aaps5as.get(cn).getAlatBukti4();

            met_s1_1.setText(MainActivity.nominal(nilai1));
            met_s1_2.setText(MainActivity.nominal(nilai2));
            met_s2.setText(MainActivity.nominal(nilai3));
            met_s2a.setText(MainActivity.nominal(nilai3a));
            met_s2b.setText(MainActivity.nominal(nilai3b));
            met_s3.setText(MainActivity.nominal(nilai4));
            met_s4.setText(MainActivity.nominal(nilai5));
            met_s5.setText(MainActivity.nominal(nilai6));

            try {
                // countfoto ends at the highest filled slot and is then advanced. Example: paths
                // in slots 1 and 2 give countfoto 2, hide the take-photo row, then countfoto
                // becomes 3.
                stateFullBodyPhoto = "success";
                if (!alatBukti1.isEmpty()) {
                    countfoto = 1;

                    mll1.setVisibility(View.VISIBLE);
                    stateFullBodyPhoto1 = "success";
                    mll11.setVisibility(View.VISIBLE);
                    mll12.setVisibility(View.GONE);
                    fileaaps5a_1 = new File(alatBukti1);
                    // Picasso loads the file off the main thread and resizes it to 500 by 500 for
                    // the thumbnail only; the file on disk keeps its size.
                    Picasso.with(getActivity()).load(fileaaps5a_1).resize(500, 500).into(miv1);
                }
                if (!alatBukti2.isEmpty()) {
                    countfoto = 2;
                    stateFullBodyPhoto2 = "success";
                    mll12.setVisibility(View.VISIBLE);
                    fileaaps5a_2 = new File(alatBukti2);
                    Picasso.with(getActivity()).load(fileaaps5a_2).resize(500, 500).into(miv2);
                }
                if (!alatBukti3.isEmpty()) {
                    countfoto = 3;
                    mll2.setVisibility(View.VISIBLE);
                    stateFullBodyPhoto3 = "success";
                    mll22.setVisibility(View.VISIBLE);
                    fileaaps5a_3 = new File(alatBukti3);
                    Picasso.with(getActivity()).load(fileaaps5a_3).resize(500, 500).into(miv3);
                }
                if (!alatBukti4.isEmpty()) {
                    countfoto = 4;
                    stateFullBodyPhoto4 = "success";
                    mll22.setVisibility(View.VISIBLE);
                    fileaaps5a_4 = new File(alatBukti4);
                    Picasso.with(getActivity()).load(fileaaps5a_4).resize(500, 500).into(miv4);
                }

                // Two photos fill the first row, so the take-photo control is hidden once slot 2
                // is used.
                if (countfoto == 2) {
                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                }

                countfoto++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the form on the device only: refreshes the s* fields, validates, asks for
     * confirmation, reads GPS, then stores one row through MainActivity.sqldb with id 0 and status
     * "1". The online senders store the server id or 0 with status "0" instead.
     */
    private void SubmitOffline() {
        error_code = "0";
        s1_1 = met_s1_1.getText().toString().replace(".", "");
        s1_2 = met_s1_2.getText().toString().replace(".", "");
        s2 = met_s2.getText().toString().replace(".", "");
        s2a = met_s2a.getText().toString().replace(".", "");
        s2b = met_s2b.getText().toString().replace(".", "");
        s3 = met_s3.getText().toString().replace(".", "");
        s4 = met_s4.getText().toString().replace(".", "");
        s5 = met_s5.getText().toString().replace(".", "");

        // Field errors appear on the inputs themselves; only missing photo slots set error_code,
        // so the dialog below lists photo messages only. Example: an empty met_s2 and no second
        // photo mark met_s2 and show one line for slot 2.
        boolean valid = InputValidation();

        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            // Cleared after display because InputValidation appends to it; without this the next
            // attempt would show the old messages again.
            error_pesan = "";
        }

        if (valid) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("Simpan Di HP")
                    .setContentText("Apakah anda sudah yakin data anda sudah benar?").setCancelText("Tidak")
                    .setConfirmText("Ya").showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.cancel();
                        }
                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                    pDialog.setCancelable(false);
                    pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                    pDialog.show();

                    MainActivity.sqldb.delAaps5a();

                    // GPS
                    gps = new GPSTracker(getActivity());
                    if (gps.canGetLocation()) {
                        // The local doubles shadow the string fields, which is why the assignments
                        // below go through PilpresActivity.this.
                        double latitude = gps.getLatitude();
                        double longitude = gps.getLongitude();

                        PilpresActivity.this.latitude = Double.toString(latitude);
                        PilpresActivity.this.longitude = Double.toString(longitude);
                    } else {
                        // Without a fix, the previous strings, initially "0", are the ones saved
                        // in the row.
                        gps.showSettingsAlert();
                    }

                    String InputWaktu = Utils.getCurrentTimeUsingDate();
                    MainActivity.sqldb.delAaps5a();
                    // fileaaps5a_1 and fileaaps5a_2 are set here because validation required both
                    // slot flags and each flag is set together with its file. Slots 3 and 4 are
                    // stored as empty paths on this path.
                    MainActivity.sqldb.addAaps5a(new Aaps5a(0, // Id table
                            s1_1, // Nilai1
                            s1_2, // Nilai2
                            s2,//Nilai3
                            s2a, //Nilai3a
                            s2b,//Nilai3b
                            s3, // Nilai4
                            s4, // Nilai5
                            s5, // Nilai6
                            fileaaps5a_1.getPath(), // AlatBukti
                            fileaaps5a_2.getPath(), // AlatBukti2
                            "", // AlatBukti3
                            "", // AlatBukti4
                            CaptureC1Pilpres.latlongpres, // LatLong
                            MainActivity.user_id, // InputOleh
                            InputWaktu, // InputWaktu
                            "", // VerifyOleh
                            "", // VerifyWaktu
                            latitude, longitude, // Lat Lng
                            "1"// Status verify
                    ));
                    pDialog.dismiss();

                    // After saving, the offline labels are shown and the submit row is greyed and
                    // disabled, so the same data cannot be saved again from this screen.
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("Simpan di HP!").setContentText("Data anda berhasil di simpan di HP anda:)")
                                    .setConfirmText("OK").show();
                            mtvOffline.setVisibility(View.VISIBLE);
                            mtvOffline1.setVisibility(View.VISIBLE);
                            mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                            mllbtnSubmit.setEnabled(false);
                        }
                    });
                }
            }).show();
        }

    }

    /**
     * Message dialog with a title, a body and one OK row that closes it; the submit methods use it
     * for the list of missing photos.
     */
    public void dialog(String title, String content) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        final View dialogView = getLayoutInflater().inflate(R.layout.activity_dialog, null);

        dialog.setView(dialogView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        LinearLayout mllok = dialog.findViewById(R.id.llok);
        TextView mtvContent = dialog.findViewById(R.id.tvContent);
        TextView mtvTitle = dialog.findViewById(R.id.tvTitle);
        mtvContent.setText(content);
        mtvTitle.setText(title);

        mllok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Online path: after the same refresh and validation as SubmitOffline, the connection is
     * checked again and, once confirmed, GPS is read before SendFile starts.
     */
    private void Submit() {
        error_code = "0";
        s1_1 = met_s1_1.getText().toString().replace(".", "");
        s1_2 = met_s1_2.getText().toString().replace(".", "");
        s2 = met_s2.getText().toString().replace(".", "");
        s2a = met_s2a.getText().toString().replace(".", "");
        s2b = met_s2b.getText().toString().replace(".", "");
        s3 = met_s3.getText().toString().replace(".", "");
        s4 = met_s4.getText().toString().replace(".", "");
        s5 = met_s5.getText().toString().replace(".", "");

        boolean valid = InputValidation();

        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }

        if (valid) {

            // Checked again because time passes between the tap and this point; when offline it
            // falls back to SubmitOffline, which validates again and asks its own confirmation.
            if (cd.isConnectingToInternet()) {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("Konfirmasi!!!")
                        .setContentText("Apakah anda sudah yakin data anda sudah benar?").setCancelText("Tidak")
                        .setConfirmText("Ya").showCancelButton(true)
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

                                // GPS
                                gps = new GPSTracker(getActivity());
                                if (gps.canGetLocation()) {
                                    double latitude = gps.getLatitude();
                                    double longitude = gps.getLongitude();

                                    PilpresActivity.this.latitude = Double.toString(latitude);
                                    PilpresActivity.this.longitude = Double.toString(longitude);
                                } else {
                                    gps.showSettingsAlert();
                                }

                                // SendFile reads latitude and longitude when it builds the form,
                                // so they must be set before execute.
                                new SendFile().execute();
                            }
                        }).show();
            } else {
                pDialog.dismiss();
                Snackbar.make(getActivity().findViewById(android.R.id.content),
                        getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                SubmitOffline();
            }
        }

    }

    /**
     * Variant of Submit that sends through SendFileFTP. After confirmation and the GPS read it
     * checks MainActivity.sqldb.getAaps5aAll() and starts the FTP send only when that list is
     * empty.
     */
    private void SubmitFTP() {
        error_code = "0";
        s1_1 = met_s1_1.getText().toString().replace(".", "");
        s1_2 = met_s1_2.getText().toString().replace(".", "");
        s2 = met_s2.getText().toString().replace(".", "");
        s2a = met_s2a.getText().toString().replace(".", "");
        s2b = met_s2b.getText().toString().replace(".", "");
        s3 = met_s3.getText().toString().replace(".", "");
        s4 = met_s4.getText().toString().replace(".", "");
        s5 = met_s5.getText().toString().replace(".", "");

        boolean valid = InputValidation();

        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }

        if (InputValidation() || valid) {
            if (cd.isConnectingToInternet()) {

                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("Konfirmasi!!!")
                        .setContentText("Apakah anda sudah yakin data anda sudah benar?").setCancelText("Tidak")
                        .setConfirmText("Ya").showCancelButton(true)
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

                                // GPS
                                gps = new GPSTracker(getActivity());
                                if (gps.canGetLocation()) {
                                    double latitude = gps.getLatitude();
                                    double longitude = gps.getLongitude();

                                    PilpresActivity.this.latitude = Double.toString(latitude);
                                    PilpresActivity.this.longitude = Double.toString(longitude);
                                } else {
                                    gps.showSettingsAlert();
                                }

                                // Any stored row stops the FTP send: the progress dialog is closed
                                // and a snackbar is shown instead.
                                int countdata = MainActivity.sqldb.getAaps5aAll().size();
                                if (countdata == 0) {
                                    new SendFileFTP().execute();
                                } else {
                                    pDialog.dismiss();
                                    Snackbar.make(getActivity().findViewById(android.R.id.content),
                                            "Data sudah pernah di input", Snackbar.LENGTH_LONG).show();
                                }
                            }
                        }).show();
            } else {
                // Offline here falls back to the local save, the same as in Submit.
                pDialog.dismiss();
                Snackbar.make(getActivity().findViewById(android.R.id.content),
                        getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                SubmitOffline();
            }
        }

    }

    /**
     * Reformats an EditText as dot-grouped digits on each edit and keeps the cursor at the same
     * distance from the end of the text. beforeTextChanged records that distance and whether a dot
     * or the last character is being removed; afterTextChanged applies both.
     */
    private class CurrencyTextWatcher implements TextWatcher {

        /**
         * Last text this watcher wrote; an edit whose text equals it is ignored, which stops the
         * watcher from reformatting its own output.
         */
        private String current = "";
        /**
         * Cursor offset counted from the end of the text, taken before the edit.
         */
        private int index;
        /**
         * deletingDecimalPoint marks a deletion that starts at a dot; isChangeZero marks a
         * single-character field being emptied.
         */
        private boolean deletingDecimalPoint, isChangeZero = false, isRemoveFirstZero = false;
        private final EditText currency;

        public CurrencyTextWatcher(EditText editText) {
            super();
            this.currency = editText;
        }

        @Override
        public synchronized void afterTextChanged(Editable editable) {

            String s = editable.toString();

            // PREVENT INFINITE LOOP
            if (!s.equals(current)) {
                // Removed while editing so the delete and setText calls below do not re-enter this
                // watcher; it is added back at the end of the block.
                currency.removeTextChangedListener(this);

                // Deleting only a dot would be undone by reformatting, so the digit just before it
                // is removed too. Example: deleting the dot in "1.234" leaves "1234" with index 3,
                // so delete(0, 1) removes the 1 and the field shows "234" with the cursor at 0.
                if (deletingDecimalPoint) {
                    // if we are deleting a separator, then delete the digit
                    // before the separator as well
                    editable.delete(editable.length() - index - 1, editable.length() - index);
                }

                // Reformat it.
                String formatted = "";
                // Strips $, commas and dots so only the digits reach the formatter; since commas
                // are stripped too, digit input is formatted as a whole number with no decimal
                // part.
                String cleanString = editable.toString().replaceAll("[$,.]", "");
                double parsed = 0;

                if (cleanString != null && cleanString.length() > 0)
                    parsed = Double.parseDouble(cleanString);

                // When the only character was deleted the field becomes "0" instead of empty, with
                // the cursor after it.
                if (isChangeZero) {
                    currency.setText("0");

                    int length = currency.getText().length();
                    currency.setSelection(length);
                    isChangeZero = false;
                } else {
                    // An empty clean string leaves formatted as "", which is what gets written
                    // back.
                    if (!cleanString.equals("")) {
                        formatted = formatDecimalSeparator(cleanString);
                    }

                    Log.e(TAG, "TEXT: " + cleanString + " " + "REAL: " + parsed + " FORMATTED: " + formatted);

                    current = formatted;
                    currency.setText(formatted);

                    // SET CURSOR INDEX EARLY OF FORMATTED STRING - INDEX
                    // FROM THE BACK OF STRING
                    if (index > formatted.length()) {
                        currency.setSelection(formatted.length());
                    } else {
                        currency.setSelection(formatted.length() - index);
                    }

                }

                currency.addTextChangedListener(this);
            }

        }

        /**
         * Uses a dot between thousands groups and a comma before at most two decimals, set through
         * explicit symbols so the result does not depend on the device locale. Example: "1234567"
         * gives "1.234.567".
         */
        public String formatDecimalSeparator(String value) {
            DecimalFormat formatter = new DecimalFormat("###,###.##");
            DecimalFormatSymbols s = new DecimalFormatSymbols();
            s.setDecimalSeparator(',');
            s.setGroupingSeparator('.');
            formatter.setDecimalFormatSymbols(s);

            return formatter.format(Double.parseDouble(value));
        }

        /**
         * For an insertion index is the number of characters from the edit start to the end; for a
         * deletion it is one fewer. Example: deleting the last character of "1.234" (start 4)
         * gives index 0, so the cursor stays at the end.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            isChangeZero = false;
            if (after > 0) {
                index = s.length() - start;
            } else {
                index = s.length() - start - 1;
            }

            // A SEPARATOR IS BEING DELETED
            if (count > 0 && s.charAt(start) == '.') {
                deletingDecimalPoint = true;
            } else {
                deletingDecimalPoint = false;
            }

            // Only a full deletion of single-character text sets this flag, so afterTextChanged
            // writes "0" instead of leaving the field empty.
            if (start == 0 && count == 1 && after == 0 && s.length() == 1) {
                Log.e(TAG, "EMPTY");
                isChangeZero = true;

            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    }

    /**
     * Fills the next photo slot from a camera or gallery result. countfoto picks the slot: 1 and 2
     * go in the first row, 3 and 4 in the second, and it advances after each photo handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera screen hands its file over through the static
                    // CaptureC1Pilpres.fileaaps5a; when that is null nothing is placed and
                    // countfoto stays as it is.
                    if (CaptureC1Pilpres.fileaaps5a != null) {

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;

                        stateFullBodyPhoto = "success";

                        if (countfoto >= 1) {
                            mll1.setVisibility(View.VISIBLE);
                            if (countfoto == 1) {
                                stateFullBodyPhoto1 = "success";
                                mll11.setVisibility(View.VISIBLE);
                                mll12.setVisibility(View.GONE);
                                fileaaps5a_1 = CaptureC1Pilpres.fileaaps5a;
                                Picasso.with(getActivity()).load(fileaaps5a_1).resize(500, 500)
                                        .into(miv1);
                            } else if (countfoto == 2) {
                                stateFullBodyPhoto2 = "success";
                                mll12.setVisibility(View.VISIBLE);
                                fileaaps5a_2 = CaptureC1Pilpres.fileaaps5a;
                                Picasso.with(getActivity()).load(fileaaps5a_2).resize(500, 500)
                                        .into(miv2);
                            }
                        }

                        // Slots 3 and 4 show the second row; slot 3 hides mll22 and slot 4 shows
                        // it together with miv4.
                        if (countfoto >= 3) {
                            mll2.setVisibility(View.VISIBLE);
                            if (countfoto == 3) {
                                stateFullBodyPhoto3 = "success";
                                mll22.setVisibility(View.GONE);
                                fileaaps5a_3 = CaptureC1Pilpres.fileaaps5a;
                                Picasso.with(getActivity()).load(fileaaps5a_3).resize(500, 500)
                                        .into(miv3);
                            } else {
                                stateFullBodyPhoto4 = "success";
                                mll22.setVisibility(View.VISIBLE);
                                fileaaps5a_4 = CaptureC1Pilpres.fileaaps5a;
                                Picasso.with(getActivity()).load(fileaaps5a_4).resize(500, 500)
                                        .into(miv4);
                            }
                        }

                        if (countfoto == 2) {
                            mllTakeFullBodyPhoto.setVisibility(View.GONE);
                        }

                        countfoto++;
                    }
                }
                break;
            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK) {

                    // Gallery images are re-encoded into this app's folder by bipmap, so each
                    // stored slot path points at a scaled JPEG file, not at the picked content
                    // URI.
                    if (data != null) {
                        Uri contentURI = data.getData();

                        String path;
                        ClipData mClipData = data.getClipData();

                        // A single pick comes back in getData with no ClipData; several picks come
                        // back in ClipData and each item is handled in turn.
                        if (mClipData == null) {
                            try {
                                Bitmap bitmap = MediaStore.Images.Media
                                        .getBitmap(getActivity().getContentResolver(), contentURI);

                                stateFullBodyPhoto = "success";

                                if (countfoto >= 1) {
                                    mll1.setVisibility(View.VISIBLE);
                                    if (countfoto == 1) {
                                        path = bipmap(bitmap);
                                        // An empty path means bipmap could not write the file; the
                                        // throw jumps to the catch before the slot flag is set or
                                        // countfoto advances, so the slot stays free for the next
                                        // try.
                                        if (path.isEmpty()) {
                                            throw new IOException("Gambar tidak tersimpan");
                                        }
                                        stateFullBodyPhoto1 = "success";
                                        mll11.setVisibility(View.VISIBLE);
                                        mll12.setVisibility(View.GONE);
                                        fileaaps5a_1 = new File(path);
                                        Picasso.with(getActivity()).load(fileaaps5a_1).resize(500, 500)
                                                .into(miv1);
                                    } else if (countfoto == 2) {
                                        path = bipmap(bitmap);
                                        if (path.isEmpty()) {
                                            throw new IOException("Gambar tidak tersimpan");
                                        }
                                        stateFullBodyPhoto2 = "success";
                                        mll12.setVisibility(View.VISIBLE);
                                        fileaaps5a_2 = new File(path);
                                        Picasso.with(getActivity()).load(fileaaps5a_2).resize(500, 500)
                                                .into(miv2);
                                    }
                                }
                                if (countfoto == 2) {
                                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                }

                                countfoto++;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Each item has its own try, so a failed item is skipped and the rest
                            // still fill the following slots. Only counts 1 and 2 store a picture
                            // here; at higher counts an item only advances countfoto. Example:
                            // three picks on an empty form fill slots 1 and 2 and leave countfoto
                            // at 4.
                            for (int i = 0; i < mClipData.getItemCount(); i++) {

                                try {
                                    Bitmap bitmap = MediaStore.Images.Media
                                            .getBitmap(getActivity().getContentResolver(), mClipData
                                                    .getItemAt(i).getUri());

                                    stateFullBodyPhoto = "success";

                                    if (countfoto >= 1) {
                                        mll1.setVisibility(View.VISIBLE);
                                        if (countfoto == 1) {
                                            path = bipmap(bitmap);
                                            if (path.isEmpty()) {
                                                throw new IOException("Gambar tidak tersimpan");
                                            }
                                            stateFullBodyPhoto1 = "success";
                                            mll11.setVisibility(View.VISIBLE);
                                            mll12.setVisibility(View.GONE);
                                            fileaaps5a_1 = new File(path);
                                            Picasso.with(getActivity()).load(fileaaps5a_1).resize(500, 500)
                                                    .into(miv1);
                                        } else if (countfoto == 2) {
                                            path = bipmap(bitmap);
                                            if (path.isEmpty()) {
                                                throw new IOException("Gambar tidak tersimpan");
                                            }
                                            stateFullBodyPhoto2 = "success";
                                            mll12.setVisibility(View.VISIBLE);
                                            fileaaps5a_2 = new File(path);
                                            Picasso.with(getActivity()).load(fileaaps5a_2).resize(500, 500)
                                                    .into(miv2);
                                        }
                                    }

                                    if (countfoto == 2) {
                                        mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                    }

                                    countfoto++;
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
     * Scales the bitmap through getScaledBitmap with a 1024 by 1024 limit, encodes it as JPEG at
     * quality 90 in memory, writes it to a SIWASLU folder on external storage and asks the media
     * scanner to index it. It also stores the file in CaptureC1Pilpres.fileaaps5a and returns the
     * absolute path, or "" when writing fails.
     */
    public String bipmap(Bitmap bitmap) {

        File file = null;
        int bitmapwidth = bitmap.getWidth();
        int bitmapheight = bitmap.getHeight();

        // Both aspect ratios are passed so the scaler can derive the other side from whichever
        // side it fixes. Example: a 4000 by 3000 image gives ratios 1.333 and 0.75.
        Bitmap bitmapImage = getScaledBitmap(bitmap, bitmapwidth, bitmapheight, ((double)bitmapwidth) * 1.0
                / ((double)bitmapheight), ((double)bitmapheight) * 1.0
                / ((double)bitmapwidth), 1024, 1024);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + "/SIWASLU");

        // mkdirs creates the folder and any missing parents on first use.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }
        try {
            // File names are the current time in milliseconds plus .jpg.
            file = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(bytes.toByteArray());

                // Scanning makes the new file visible to gallery apps; the null callback means no
                // completion is awaited.
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{file.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                // Closed in finally so the stream is released even if the write or the scan
                // request throws.
                fos.close();
            }
            Log.d("TAG", "File Saved::--->" + file.getAbsolutePath());
            CaptureC1Pilpres.fileaaps5a = new File(file.getPath());

            return file.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Bitmaps within both limits are returned unchanged; otherwise landscape images are scaled
     * from the width side and portrait or square ones from the height side. Example: 800 by 600 is
     * returned as is, and 2000 by 2000 goes through the height branch to 1024 by 1024.
     */
    private static Bitmap getScaledBitmap(final Bitmap bitmap, final int actualWidth, final int actualHeight,
                                          final double widthRatio, final double heightRatio, final int maxHeight,
                                          final int maxWidth) {
        Bitmap updatedBitmap = bitmap;

        if (actualWidth > maxWidth || actualHeight > maxHeight) {
            if (actualWidth > actualHeight) {
                updatedBitmap = scaleDeminsFromWidth(updatedBitmap, maxWidth, actualHeight, heightRatio);
            } else {
                updatedBitmap = scaleDeminsFromHeight(updatedBitmap, maxHeight, actualHeight, widthRatio);
            }
        }

        return updatedBitmap;
    }

    /**
     * The new height is the smaller of maxHeight and 55% of the actual height, and the width
     * follows from the ratio. Example: 3000 by 4000 gives height min(1024, 2200) = 1024 and width
     * 1024 * 0.75 = 768.
     */
    private static Bitmap scaleDeminsFromHeight(final Bitmap bitmap, final int maxHeight, final int actualHeight,
                                                final double widthRatio) {
        final int newHeight = (int) Math.min(maxHeight, actualHeight * 0.55);
        return Bitmap.createScaledBitmap(bitmap, (int) (newHeight * widthRatio), newHeight, true);
    }

    /**
     * The new width is the smaller of maxWidth and 75% of the actual height, and the height
     * follows from the ratio. Example: 4000 by 3000 gives width min(1024, 2250) = 1024 and height
     * 768; 1200 by 900 gives width min(1024, 675) = 675 and height 506.
     */
    private static Bitmap scaleDeminsFromWidth(final Bitmap bitmap, final int maxWidth, final int actualHeight,
                                               final double heightRatio) {
        final int newWidth = (int) Math.min(maxWidth, actualHeight * 0.75);
        return Bitmap.createScaledBitmap(bitmap, newWidth, (int) (newWidth * heightRatio), true);
    }

    /**
     * Checks the s* copies rather than the views, so callers must refresh them first. Every check
     * runs, so all problems are reported at once: each empty value puts an error on its field, and
     * a missing slot 1 or slot 2 photo appends a line to error_pesan and sets error_code to "1".
     * Returns false if any check failed.
     */
    private boolean InputValidation() {
        boolean val = true;

        if (TextUtils.isEmpty(s1_1)) {
            met_s1_1.setError("Nomor urut 01 harus diisi");
            val = false;
        }
        if (TextUtils.isEmpty(s1_2)) {
            met_s1_2.setError("Nomor urut 02 harus diisi");
            val = false;
        }
        if (TextUtils.isEmpty(s2)) {
            met_s2.setError("Jumlah DPT harus diisi");
            val = false;
        }
        if (TextUtils.isEmpty(s2a)) {
            met_s2a.setError("Jumlah DPTB harus diisi");
            val = false;
        }
        if (TextUtils.isEmpty(s2b)) {
            met_s2b.setError("Jumlah DPTK harus diisi");
            val = false;
        }
        if (TextUtils.isEmpty(s3)) {
            met_s3.setError("Jumlah suara sah harus diisi");
            val = false;
        }
        if (TextUtils.isEmpty(s4)) {
            met_s4.setError("Jumlah suara tidak sah harus diisi");
            val = false;
        }
        if (TextUtils.isEmpty(s5)) {
            met_s5.setError("Jumlah suara sah dan tidak sah harus diisi");
            val = false;
        }

        // Only slots 1 and 2 are required here; slots 3 and 4 are never checked.
        if (stateFullBodyPhoto1.equals("")) {
            error_pesan = error_pesan + "- Belum foto " + getString(R.string.c1tps) + " Ke 1\n";
            error_code = "1";
            val = false;
        }
        if (stateFullBodyPhoto2.equals("")) {
            error_pesan = error_pesan + "- Belum foto " + getString(R.string.c1tps) + " Ke 2\n";
            error_code = "1";
            val = false;
        }

        return val;
    }

    /**
     * For slots 1 and 2, adds the storage path as a form field and starts a Firebase Storage
     * putFile to that same path, adding each task to uploadTasks so SendFile can wait for it.
     * Paths follow the pattern PathGambar/AlatBukti1_timeMillis.jpg, so the server receives names
     * that match the stored objects. Success and failure each show a snackbar.
     */
    private void uploadImage() {
        if (stateFullBodyPhoto1 != "") {
            buildernew.addFormDataPart("AlatBukti", MainActivity.PathGambar + "/AlatBukti1_" + timeMillis + ".jpg");

            Uri file1 = Uri.fromFile(fileaaps5a_1);
            StorageReference riversRef =
                    storageReference.child(MainActivity.PathGambar + "/AlatBukti1_" + timeMillis + ".jpg");
            // putFile starts the upload and returns without waiting; the caller is the one that
            // blocks on the task.
            UploadTask uploadTask = riversRef.putFile(file1);
            uploadTasks.add(uploadTask);

            // Register observers to listen for when the upload is done or if it fails
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    Snackbar.make(getActivity().findViewById(android.R.id.content),
                            "Uploaded", Snackbar.LENGTH_LONG)
                            .show();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    Snackbar.make(getActivity().findViewById(android.R.id.content),
                            "Failed", Snackbar.LENGTH_LONG)
                            .show();
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    double progress = 100.0 * taskSnapshot.getBytesTransferred() / taskSnapshot.getTotalByteCount();
                }
            });
        }

        // Slot 2 follows the same steps as slot 1 under the AlatBukti2 field and object name.
        if (stateFullBodyPhoto2 != "") {
            buildernew.addFormDataPart("AlatBukti2", MainActivity.PathGambar + "/AlatBukti2_" + timeMillis + ".jpg");
            Uri file2 = Uri.fromFile(fileaaps5a_2);
            StorageReference riversRef2 =
                    storageReference.child(MainActivity.PathGambar + "/AlatBukti2_" + timeMillis + ".jpg");
            UploadTask uploadTask2 = riversRef2.putFile(file2);
            uploadTasks.add(uploadTask2);

            // Register observers to listen for when the upload is done or if it fails
            uploadTask2.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(getActivity().findViewById(android.R.id.content),
                                    "Uploaded", Snackbar.LENGTH_LONG)
                                    .show();
                        }
                    });
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(getActivity().findViewById(android.R.id.content),
                                    "Failed", Snackbar.LENGTH_LONG)
                                    .show();
                        }
                    });
                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    double progress = 100.0 * taskSnapshot.getBytesTransferred() / taskSnapshot.getTotalByteCount();
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared first so items added by the host are removed and only menu_list's items show.
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);

        // The list icon's drawable is tinted red with SRC_ATOP, keeping its shape.
        menu.findItem(R.id.action_list).getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens HistoryAaps5aActivity for the list icon. It returns true for every item, so no
        // other handler sees an item selected here.
        int id = item.getItemId();

        if (id == R.id.action_list) {
            startActivity(new Intent(getActivity(), HistoryAaps5aActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        return true;
    }

    /**
     * Online sender: shows the progress dialog, builds the multipart form, uploads the photos and
     * waits for them, then posts the form to the "aaps5a" endpoint. The post is enqueued, so
     * doInBackground returns true before the reply; the reply callback dismisses the dialog and
     * saves the row, and onPostExecute dismisses only after an upload failure.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Timeouts in seconds come from string resources; Integer.valueOf throws
            // NumberFormatException if one is not a whole number.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS).build();

            // Input time taken when the form is built; the reply handler takes its own value for
            // the local row.
            String InputWaktu = Utils.getCurrentTimeUsingDate();

            // Set before uploadImage so the form fields and the Firebase object names share one
            // timestamp.
            timeMillis = Long.toString(System.currentTimeMillis());
            // Fields: the eight plain-digit values, region and TPS ids and names and user details
            // from MainActivity, the coordinates and the input time. uploadImage adds the photo
            // path fields after this.
            buildernew = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("Nilai1", s1_1)
                    .addFormDataPart("Nilai2", s1_2).addFormDataPart("Nilai3", s2).addFormDataPart("Nilai3a", s2a)
                    .addFormDataPart("Nilai3b", s2b).addFormDataPart("Nilai4", s3).addFormDataPart("Nilai5", s4)
                    .addFormDataPart("Nilai6", s5).addFormDataPart("ProvinsiId", MainActivity.idprovinsi)
                    .addFormDataPart("ProvinsiNama", MainActivity.namaProvinsi)
                    .addFormDataPart("KabupatenId", MainActivity.idkabupaten)
                    .addFormDataPart("KabupatenNama", MainActivity.namaKabupaten)
                    .addFormDataPart("KecamatanId", MainActivity.idkecamatan)
                    .addFormDataPart("KecamatanNama", MainActivity.namaKecamatan)
                    .addFormDataPart("KelurahanId", MainActivity.idkelurahan)
                    .addFormDataPart("KelurahanNama", MainActivity.namaKelurahan)
                    .addFormDataPart("Tps", MainActivity.idtps).addFormDataPart("InputOlehNama", MainActivity.NamaLengkap)
                    .addFormDataPart("Telepon", MainActivity.NomorTelepon).addFormDataPart("Latitute", latitude)
                    .addFormDataPart("Longitute", longitude).addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("InputWaktu", InputWaktu);

            // ##############################
            // TAMBAH GAMBAR
            uploadTasks.clear();
            // The list is cleared just before this call so tasks from an earlier attempt are not
            // awaited again.
            uploadImage();
            // The form names every photo, so the post waits until each upload has finished.
            try {
                for (UploadTask uploadTask : uploadTasks) {
                    Tasks.await(uploadTask);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed or interrupted upload ends the run with false, so no form is posted and
                // onPostExecute dismisses the progress dialog.
                return false;
            }

            // Built only after uploadImage, because the photo fields must already be in the
            // builder.
            RequestBody requestBody = buildernew.build();
            Request request = new Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "aaps5a").post(requestBody).build();

            // enqueue runs the request on OkHttp's own thread and returns at once; the callbacks
            // run off the main thread, which is why the success UI goes through runOnUiThread.
            okHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();

                    // The fragment may be detached by the time the reply arrives; without an
                    // activity the snackbar is skipped.
                    if (getActivity() == null) return;
                    Snackbar
                            .make(getActivity().findViewById(android.R.id.content),
                                    getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG)
                            .show();

                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    // The body is read whole and must be a JSON object with status and message; a
                    // parse error or a missing key goes to the catch below.
                    String jsonData = response.body().string();
                    Log.i("response", jsonData.toString());
                    try {
                        JSONObject jObj = new JSONObject(jsonData);
                        err_no = jObj.getString("status").toString();
                        err_msg = jObj.getString("message").toString();

                        // status is compared as text, so only a value whose string form is exactly
                        // 200 counts as success.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();

                            String InputWaktu = Utils.getCurrentTimeUsingDate();
                            // Server id of the saved record, read from the first element of data
                            // and used as the local row id.
                            int id = jObj.getJSONArray("data").getJSONObject(0).getInt("id");
                            // Each filled slot rewrites the single local row, so later blocks
                            // overwrite earlier ones and the row holds the paths up to the highest
                            // filled slot, with status "0". Example: with slots 1 and 2 filled,
                            // the slot 1 block writes the row and the slot 2 block deletes it and
                            // writes it again with both paths.
                            if (!stateFullBodyPhoto1.equals("")) {
                                MainActivity.sqldb.delAaps5a();

                                MainActivity.sqldb
                                        .addAaps5a(new Aaps5a(id, // Id table
                                                s1_1, // Nilai1
                                                s1_2, // Nilai2
                                                s2,//Nilai3
                                                s2a, //Nilai3a
                                                s2b,//Nilai3b
                                                s3, // Nilai4
                                                s4, // Nilai5
                                                s5, // Nilai6
                                                fileaaps5a_1.getPath(), // AlatBukti
                                                fileaaps5a_2.getPath(), // AlatBukti2
                                                "", // AlatBukti3
                                                "", // AlatBukti4
                                                CaptureC1Pilpres.latlongpres, // LatLong
                                                MainActivity.user_id, // InputOleh
                                                InputWaktu, // InputWaktu
                                                "", // VerifyOleh
                                                "", // VerifyWaktu
                                                latitude, longitude, // Lat Lng
                                                "0"// Status verify
                                        ));

                            }
                            if (!stateFullBodyPhoto2.equals("")) {
                                MainActivity.sqldb.delAaps5a();

                                MainActivity.sqldb
                                        .addAaps5a(new Aaps5a(id, // Id table
                                                s1_1, // Nilai1
                                                s1_2, // Nilai2
                                                s2,//Nilai3
                                                s2a, //Nilai3a
                                                s2b,//Nilai3b
                                                s3, // Nilai4
                                                s4, // Nilai5
                                                s5, // Nilai6
                                                fileaaps5a_1.getPath(), // AlatBukti
                                                fileaaps5a_2.getPath(), // AlatBukti2
                                                "", // AlatBukti3
                                                "", // AlatBukti4
                                                CaptureC1Pilpres.latlongpres, // LatLong
                                                MainActivity.user_id, // InputOleh
                                                InputWaktu, // InputWaktu
                                                "", // VerifyOleh
                                                "", // VerifyWaktu
                                                latitude, longitude, // Lat Lng
                                                "0"// Status verify
                                        ));
                            }
                            // Slot 3 adds fileaaps5a_3's path; slot 4 below adds fileaaps5a_4's as
                            // well.
                            if (!stateFullBodyPhoto3.equals("")) {
                                MainActivity.sqldb.delAaps5a();

                                MainActivity.sqldb
                                        .addAaps5a(new Aaps5a(id, // Id table
                                                s1_1, // Nilai1
                                                s1_2, // Nilai2
                                                s2,//Nilai3
                                                s2a, //Nilai3a
                                                s2b,//Nilai3b
                                                s3, // Nilai4
                                                s4, // Nilai5
                                                s5, // Nilai6
                                                fileaaps5a_1.getPath(), // AlatBukti
                                                fileaaps5a_2.getPath(), // AlatBukti2
                                                fileaaps5a_3.getPath(), // AlatBukti3
                                                "", // AlatBukti4
                                                CaptureC1Pilpres.latlongpres, // LatLong
                                                MainActivity.user_id, // InputOleh
                                                InputWaktu, // InputWaktu
                                                "", // VerifyOleh
                                                "", // VerifyWaktu
                                                latitude, longitude, // Lat Lng
                                                "0"// Status verify
                                        ));
                            }
                            if (!stateFullBodyPhoto4.equals("")) {
                                MainActivity.sqldb.delAaps5a();

                                MainActivity.sqldb
                                        .addAaps5a(new Aaps5a(id, // Id table
                                                s1_1, // Nilai1
                                                s1_2, // Nilai2
                                                s2,//Nilai3
                                                s2a, //Nilai3a
                                                s2b,//Nilai3b
                                                s3, // Nilai4
                                                s4, // Nilai5
                                                s5, // Nilai6
                                                fileaaps5a_1.getPath(), // AlatBukti
                                                fileaaps5a_2.getPath(), // AlatBukti2
                                                fileaaps5a_3.getPath(), // AlatBukti3
                                                fileaaps5a_4.getPath(), // AlatBukti4
                                                CaptureC1Pilpres.latlongpres, // LatLong
                                                MainActivity.user_id, // InputOleh
                                                InputWaktu, // InputWaktu
                                                "", // VerifyOleh
                                                "", // VerifyWaktu
                                                latitude, longitude, // Lat Lng
                                                "0"// Status verify
                                        ));

                            }
                            if (stateFullBodyPhoto1.equals("") && stateFullBodyPhoto2.equals("")
                                    && stateFullBodyPhoto3.equals("") && stateFullBodyPhoto4.equals("")) {
                                MainActivity.sqldb.delAaps5a();

                                MainActivity.sqldb
                                        .addAaps5a(new Aaps5a(id, // Id table
                                                s1_1, // Nilai1
                                                s1_2, // Nilai2
                                                s2,//Nilai3
                                                s2a, //Nilai3a
                                                s2b,//Nilai3b
                                                s3, // Nilai4
                                                s4, // Nilai5
                                                s5, // Nilai6
                                                "", // AlatBukti
                                                "", // AlatBukti2
                                                "", // AlatBukti3
                                                "", // AlatBukti4
                                                CaptureC1Pilpres.latlongpres, // LatLong
                                                MainActivity.user_id, // InputOleh
                                                InputWaktu, // InputWaktu
                                                "", // VerifyOleh
                                                "", // VerifyWaktu
                                                latitude, longitude, // Lat Lng
                                                "0"// Status verify
                                        ));
                            }

                            // The success dialog must run on the main thread; it greys and
                            // disables the submit row so the same form cannot be sent twice.
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Berhasil!").setContentText("Data anda berhasil disimpan :)")
                                            .setConfirmText("OK").show();

                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);
                                }
                            });

                        } else {
                            // Any other status shows the server's message text as is.
                            pDialog.dismiss();
                            Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg,
                                    Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.dismiss();

                        if (getActivity() == null) return;
                        Snackbar
                                .make(getActivity().findViewById(android.R.id.content),
                                        getString(R.string.text_json_convert), Snackbar.LENGTH_LONG)
                                .show();
                    }
                }
            });
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Only a false result from a failed upload dismisses here; on true the OkHttp
            // callbacks dismiss once the reply arrives.
            if (!result)
                pDialog.dismiss();
        }
    }

    /**
     * FTP sender: connects using MainActivity.gb.getHostFTP(), logs in, stores each filled slot's
     * file under MainActivity.PathGambar, then publishes a JSON message with the values and stored
     * names through MainActivity.rmq and writes the local row with id 0 and status "0". The listed
     * exceptions are only logged, and onPostExecute dismisses the dialog in every case.
     */
    private class SendFileFTP extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            FTPClient mFTPClient;
            try {
                mFTPClient = new FTPClient();
                // connecting to the host
                mFTPClient.connect(MainActivity.gb.getHostFTP());
                Log.d("host11", "ftpReport: HOST " + MainActivity.gb.getHostFTP());
                Log.d("user11", "ftpReport: user " + MainActivity.gb.getUserFTP());

                // now check the reply code, if positive mean connection success
                if (FTPReply.isPositiveCompletion(mFTPClient.getReplyCode())) {
                    pDialog.dismiss();
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE).setTitleText("Berhasil!")
                                    .setContentText("Data anda berhasil disimpan :)").setConfirmText("OK").show();
                            mtvOffline.setVisibility(View.GONE);
                            mtvOffline1.setVisibility(View.GONE);
                            mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                            mllbtnSubmit.setEnabled(false);
                        }
                    });

                    // login using username & password
                    boolean status = mFTPClient.login(MainActivity.gb.getUserFTP(), MainActivity.gb.getPwFTP());
                    // Passive mode makes the client open the data connections, which usually works
                    // from behind NAT.
                    mFTPClient.enterLocalPassiveMode();

                    Log.d("Connectionsuccess", "ftpConnect: berhasil status = " + status);

                    JSONObject jsonBody = new JSONObject();
                    JSONArray jsArray = new JSONArray();
                    // ada gambar

                    String InputWaktu = Utils.getCurrentTimeUsingDate();

                    if (!stateFullBodyPhoto1.equals("")) {
                        InputStream bs = new BufferedInputStream(new FileInputStream(fileaaps5a_1.getPath()));

                        // Binary type is set before storing so the JPEG bytes are sent unchanged
                        // rather than with ASCII line-ending conversion.
                        mFTPClient.setFileType(FTP.BINARY_FILE_TYPE);
                        mFTPClient.storeFile(MainActivity.PathGambar + "/AlatBukti1_" + System.currentTimeMillis() + ".jpg", bs);

                        jsArray.put(MainActivity.PathGambar + "/AlatBukti1_" + System.currentTimeMillis() + ".jpg");
                    }
                    if (!stateFullBodyPhoto2.equals("")) {
                        InputStream bs = new BufferedInputStream(new FileInputStream(fileaaps5a_2.getPath()));

                        mFTPClient.setFileType(FTP.BINARY_FILE_TYPE);
                        mFTPClient.storeFile(MainActivity.PathGambar + "/AlatBukti2_" + System.currentTimeMillis() + ".jpg", bs);

                        jsArray.put(MainActivity.PathGambar + "/AlatBukti2_" + System.currentTimeMillis() + ".jpg");
                    }
                    if (!stateFullBodyPhoto3.equals("")) {
                        InputStream bs = new BufferedInputStream(new FileInputStream(fileaaps5a_3.getPath()));

                        mFTPClient.setFileType(FTP.BINARY_FILE_TYPE);
                        mFTPClient.storeFile(MainActivity.PathGambar + "/AlatBukti3_" + System.currentTimeMillis() + ".jpg", bs);

                        jsArray.put(MainActivity.PathGambar + "/AlatBukti3_" + System.currentTimeMillis() + ".jpg");
                    }
                    if (!stateFullBodyPhoto4.equals("")) {
                        InputStream bs = new BufferedInputStream(new FileInputStream(fileaaps5a_4.getPath()));

                        mFTPClient.setFileType(FTP.BINARY_FILE_TYPE);
                        mFTPClient.storeFile(MainActivity.PathGambar + "/AlatBukti4_" + System.currentTimeMillis() + ".jpg", bs);

                        jsArray.put(MainActivity.PathGambar + "/AlatBukti4_" + System.currentTimeMillis() + ".jpg");
                    }

                    // The JSON carries the same eight plain-digit values as the HTTP form, with
                    // the stored photo names as the AlatBukti array.
                    jsonBody.put("Nilai1", s1_1);
                    jsonBody.put("Nilai2", s1_2);
                    jsonBody.put("Nilai3", s2);
                    jsonBody.put("Nilai3a", s2a);
                    jsonBody.put("Nilai3b", s2b);
                    jsonBody.put("Nilai4", s3);
                    jsonBody.put("Nilai5", s4);
                    jsonBody.put("Nilai6", s5);
                    jsonBody.put("AlatBukti", jsArray);
                    jsonBody.put("Latitute", latitude);
                    jsonBody.put("Longitute", longitude);
                    jsonBody.put("InputOleh", MainActivity.user_id);
                    jsonBody.put("InputWaktu", InputWaktu);
                    // table and REG_CMD_TYPE are fixed values sent with every message; device
                    // comes from MainActivity.gb.getGUID.
                    jsonBody.put("table", "1aaps5a");
                    jsonBody.put("REG_CMD_TYPE", "0");
                    jsonBody.put("device", MainActivity.gb.getGUID(getActivity()));

                    Log.d("TAGJsonData", "ftpReport: " + jsonBody.toString());

                    // The connection factory is set up right before the message is published.
                    MainActivity.rmq.setupConnectionFactory();
                    MainActivity.rmq.publish(jsonBody.toString());

                    // Same single-row rewrite as SendFile's reply handler, but with id 0 because
                    // no server id comes back on this path.
                    if (!stateFullBodyPhoto1.equals("")) {
                        MainActivity.sqldb.delAaps5a();

                        MainActivity.sqldb.addAaps5a(new Aaps5a(0, // Id table
                                s1_1, // Nilai1
                                s1_2, // Nilai2
                                s2,//Nilai3
                                s2a, //Nilai3a
                                s2b,//Nilai3b
                                s3, // Nilai4
                                s4, // Nilai5
                                s5, // Nilai6
                                fileaaps5a_1.getPath(), // AlatBukti
                                fileaaps5a_2.getPath(), // AlatBukti2
                                "", // AlatBukti3
                                "", // AlatBukti4
                                CaptureC1Pilpres.latlongpres, // LatLong
                                MainActivity.user_id, // InputOleh
                                InputWaktu, // InputWaktu
                                "", // VerifyOleh
                                "", // VerifyWaktu
                                latitude, longitude, // Lat Lng
                                "0"// Status verify
                        ));

                    }
                    if (!stateFullBodyPhoto2.equals("")) {
                        MainActivity.sqldb.delAaps5a();

                        MainActivity.sqldb.addAaps5a(new Aaps5a(0, // Id table
                                s1_1, // Nilai1
                                s1_2, // Nilai2
                                s2,//Nilai3
                                s2a, //Nilai3a
                                s2b,//Nilai3b
                                s3, // Nilai4
                                s4, // Nilai5
                                s5, // Nilai6
                                fileaaps5a_1.getPath(), // AlatBukti
                                fileaaps5a_2.getPath(), // AlatBukti2
                                "", // AlatBukti3
                                "", // AlatBukti4
                                CaptureC1Pilpres.latlongpres, // LatLong
                                MainActivity.user_id, // InputOleh
                                InputWaktu, // InputWaktu
                                "", // VerifyOleh
                                "", // VerifyWaktu
                                latitude, longitude, // Lat Lng
                                "0"// Status verify
                        ));
                    }
                    if (!stateFullBodyPhoto3.equals("")) {
                        MainActivity.sqldb.delAaps5a();

                        MainActivity.sqldb.addAaps5a(new Aaps5a(0, // Id table
                                s1_1, // Nilai1
                                s1_2, // Nilai2
                                s2,//Nilai3
                                s2a, //Nilai3a
                                s2b,//Nilai3b
                                s3, // Nilai4
                                s4, // Nilai5
                                s5, // Nilai6
                                fileaaps5a_1.getPath(), // AlatBukti
                                fileaaps5a_2.getPath(), // AlatBukti2
                                fileaaps5a_3.getPath(), // AlatBukti3
                                "", // AlatBukti4
                                CaptureC1Pilpres.latlongpres, // LatLong
                                MainActivity.user_id, // InputOleh
                                InputWaktu, // InputWaktu
                                "", // VerifyOleh
                                "", // VerifyWaktu
                                latitude, longitude, // Lat Lng
                                "0"// Status verify
                        ));
                    }
                    if (!stateFullBodyPhoto4.equals("")) {
                        MainActivity.sqldb.delAaps5a();

                        MainActivity.sqldb.addAaps5a(new Aaps5a(0, // Id table
                                s1_1, // Nilai1
                                s1_2, // Nilai2
                                s2,//Nilai3
                                s2a, //Nilai3a
                                s2b,//Nilai3b
                                s3, // Nilai4
                                s4, // Nilai5
                                s5, // Nilai6
                                fileaaps5a_1.getPath(), // AlatBukti
                                fileaaps5a_2.getPath(), // AlatBukti2
                                fileaaps5a_3.getPath(), // AlatBukti3
                                fileaaps5a_4.getPath(), // AlatBukti4
                                CaptureC1Pilpres.latlongpres, // LatLong
                                MainActivity.user_id, // InputOleh
                                InputWaktu, // InputWaktu
                                "", // VerifyOleh
                                "", // VerifyWaktu
                                latitude, longitude, // Lat Lng
                                "0"// Status verify
                        ));

                    }
                    if (stateFullBodyPhoto1.equals("") && stateFullBodyPhoto2.equals("")
                            && stateFullBodyPhoto3.equals("") && stateFullBodyPhoto4.equals("")) {
                        MainActivity.sqldb.delAaps5a();

                        MainActivity.sqldb.addAaps5a(new Aaps5a(0, // Id table
                                s1_1, // Nilai1
                                s1_2, // Nilai2
                                s2,//Nilai3
                                s2a, //Nilai3a
                                s2b,//Nilai3b
                                s3, // Nilai4
                                s4, // Nilai5
                                s5, // Nilai6
                                "", // AlatBukti
                                "", // AlatBukti2
                                "", // AlatBukti3
                                "", // AlatBukti4
                                CaptureC1Pilpres.latlongpres, // LatLong
                                MainActivity.user_id, // InputOleh
                                InputWaktu, // InputWaktu
                                "", // VerifyOleh
                                "", // VerifyWaktu
                                latitude, longitude, // Lat Lng
                                "0"// Status verify
                        ));

                    }

                }
            } catch (SocketException e) {
                // Socket, IO, JSON and the other listed exceptions are only logged or printed; the
                // task still returns true.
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
        protected void onPostExecute(Boolean result) {
            // Dismisses whatever happened, because doInBackground returns true on every path.
            pDialog.dismiss();
        }
    }

    /**
     * Variant that stores the slot 1 and 2 photos over FTP before posting the same multipart form
     * as SendFile to the "aaps5a" endpoint. It saves the local row with id 0 on a 200 reply and
     * has an empty onPostExecute, so the progress dialog is dismissed only by the FTP error paths
     * and the OkHttp callbacks.
     */
    private class SendFileBak extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS).build();

            String InputWaktu = Utils.getCurrentTimeUsingDate();
            // Same form fields as SendFile; the photo path fields are added only by the FTP step
            // below.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("Nilai1", s1_1).addFormDataPart("Nilai2", s1_2).addFormDataPart("Nilai3", s2)
                    .addFormDataPart("Nilai3a", s2a).addFormDataPart("Nilai3b", s2b).addFormDataPart("Nilai4", s3)
                    .addFormDataPart("Nilai5", s4).addFormDataPart("Nilai6", s5)
                    .addFormDataPart("ProvinsiId", MainActivity.idprovinsi)
                    .addFormDataPart("ProvinsiNama", MainActivity.namaProvinsi)
                    .addFormDataPart("KabupatenId", MainActivity.idkabupaten)
                    .addFormDataPart("KabupatenNama", MainActivity.namaKabupaten)
                    .addFormDataPart("KecamatanId", MainActivity.idkecamatan)
                    .addFormDataPart("KecamatanNama", MainActivity.namaKecamatan)
                    .addFormDataPart("KelurahanId", MainActivity.idkelurahan)
                    .addFormDataPart("KelurahanNama", MainActivity.namaKelurahan)
                    .addFormDataPart("Tps", MainActivity.idtps).addFormDataPart("InputOlehNama", MainActivity.NamaLengkap)
                    .addFormDataPart("Telepon", MainActivity.NomorTelepon).addFormDataPart("Latitute", latitude)
                    .addFormDataPart("Longitute", longitude).addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("InputWaktu", InputWaktu);

            // ##############################
            // TAMBAH GAMBAR
            if (!stateFullBodyPhoto1.equals("") || !stateFullBodyPhoto2.equals("")) {
                try {
                    FTPClient mFTPClient = new FTPClient();
                    // connecting to the host
                    mFTPClient.connect(MainActivity.gb.getHostFTP());

                    // login using username & password
                    boolean status = mFTPClient.login(MainActivity.gb.getUserFTP(), MainActivity.gb.getPwFTP());

                    // now check the reply code, if positive mean connection success
                    if (FTPReply.isPositiveCompletion(mFTPClient.getReplyCode())) {
                        // Passive mode and binary type are set once, after a positive reply, and
                        // apply to both stores below.
                        mFTPClient.enterLocalPassiveMode();

                        Log.d("Connectionsuccess", "ftpConnect: berhasil status = " + status);
                        mFTPClient.setFileType(FTP.BINARY_FILE_TYPE);

                        // One timestamp for both files keeps each stored name equal to the form
                        // value sent for it: both use the same millisecond value after AlatBukti1_
                        // and AlatBukti2_.
                        String timestamp = Long.toString(System.currentTimeMillis());

                        if (!stateFullBodyPhoto1.equals("")) {
                            File file = new File(fileaaps5a_1.getPath());

                            InputStream bs = new BufferedInputStream(new FileInputStream(file.getPath()));

                            mFTPClient.storeFile(MainActivity.PathGambar + "/AlatBukti1_" + timestamp + ".jpg", bs);

                            builder.addFormDataPart("AlatBukti",
                                    MainActivity.PathGambar + "/AlatBukti1_" + timestamp + ".jpg");
                        }
                        if (!stateFullBodyPhoto2.equals("")) {
                            File file = new File(fileaaps5a_2.getPath());

                            InputStream bs = new BufferedInputStream(new FileInputStream(file.getPath()));

                            mFTPClient.storeFile(MainActivity.PathGambar + "/AlatBukti2_" + timestamp + ".jpg", bs);

                            builder.addFormDataPart("AlatBukti2",
                                    MainActivity.PathGambar + "/AlatBukti2_" + timestamp + ".jpg");
                        }

                    }
                    // Logout and disconnect run whether or not the reply code was positive.
                    mFTPClient.logout();
                    mFTPClient.disconnect();

                    // A failed login shows the FTP error message and the form is still posted
                    // below.
                    if (!status) {
                        pDialog.dismiss();
                        Snackbar.make(getActivity().findViewById(android.R.id.content),
                                getString(R.string.text_error_ftp), Snackbar.LENGTH_LONG).show();
                    }
                } catch (SocketException e) {
                    pDialog.dismiss();
                    Snackbar.make(getActivity().findViewById(android.R.id.content),
                            getString(R.string.text_error_ftp), Snackbar.LENGTH_LONG).show();
                } catch (IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(getActivity().findViewById(android.R.id.content),
                            getString(R.string.text_error_ftp), Snackbar.LENGTH_LONG).show();
                }
            }

            // The form is built and posted after the FTP step whatever its outcome; a photo field
            // is present only if its file was stored.
            RequestBody requestBody = builder.build();
            Request request = new Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "aaps5a").post(requestBody).build();

            okHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    if (getActivity() == null) return;

                    Snackbar
                            .make(getActivity().findViewById(android.R.id.content),
                                    getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG)
                            .show();

                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    String jsonData = response.body().string();
                    Log.i("response", jsonData.toString());
                    try {
                        JSONObject jObj = new JSONObject(jsonData);
                        err_no = jObj.getString("status").toString();
                        err_msg = jObj.getString("message").toString();

                        // Same success handling as SendFile, except the local row id is 0 rather
                        // than a server id.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();

                            String InputWaktu = Utils.getCurrentTimeUsingDate();
                            if (!stateFullBodyPhoto1.equals("")) {
                                MainActivity.sqldb.delAaps5a();

                                MainActivity.sqldb
                                        .addAaps5a(new Aaps5a(0, // Id table
                                                s1_1, // Nilai1
                                                s1_2, // Nilai2
                                                s2,//Nilai3
                                                s2a, //Nilai3a
                                                s2b,//Nilai3b
                                                s3, // Nilai4
                                                s4, // Nilai5
                                                s5, // Nilai6
                                                fileaaps5a_1.getPath(), // AlatBukti
                                                fileaaps5a_2.getPath(), // AlatBukti2
                                                "", // AlatBukti3
                                                "", // AlatBukti4
                                                CaptureC1Pilpres.latlongpres, // LatLong
                                                MainActivity.user_id, // InputOleh
                                                InputWaktu, // InputWaktu
                                                "", // VerifyOleh
                                                "", // VerifyWaktu
                                                latitude, longitude, // Lat Lng
                                                "0"// Status verify
                                        ));
                            }
                            if (!stateFullBodyPhoto2.equals("")) {
                                MainActivity.sqldb.delAaps5a();

                                MainActivity.sqldb
                                        .addAaps5a(new Aaps5a(0, // Id table
                                                s1_1, // Nilai1
                                                s1_2, // Nilai2
                                                s2,//Nilai3
                                                s2a, //Nilai3a
                                                s2b,//Nilai3b
                                                s3, // Nilai4
                                                s4, // Nilai5
                                                s5, // Nilai6
                                                fileaaps5a_1.getPath(), // AlatBukti
                                                fileaaps5a_2.getPath(), // AlatBukti2
                                                "", // AlatBukti3
                                                "", // AlatBukti4
                                                CaptureC1Pilpres.latlongpres, // LatLong
                                                MainActivity.user_id, // InputOleh
                                                InputWaktu, // InputWaktu
                                                "", // VerifyOleh
                                                "", // VerifyWaktu
                                                latitude, longitude, // Lat Lng
                                                "0"// Status verify
                                        ));
                            }
                            if (!stateFullBodyPhoto3.equals("")) {
                                MainActivity.sqldb.delAaps5a();

                                MainActivity.sqldb
                                        .addAaps5a(new Aaps5a(0, // Id table
                                                s1_1, // Nilai1
                                                s1_2, // Nilai2
                                                s2,//Nilai3
                                                s2a, //Nilai3a
                                                s2b,//Nilai3b
                                                s3, // Nilai4
                                                s4, // Nilai5
                                                s5, // Nilai6
                                                fileaaps5a_1.getPath(), // AlatBukti
                                                fileaaps5a_2.getPath(), // AlatBukti2
                                                fileaaps5a_3.getPath(), // AlatBukti3
                                                "", // AlatBukti4
                                                CaptureC1Pilpres.latlongpres, // LatLong
                                                MainActivity.user_id, // InputOleh
                                                InputWaktu, // InputWaktu
                                                "", // VerifyOleh
                                                "", // VerifyWaktu
                                                latitude, longitude, // Lat Lng
                                                "0"// Status verify
                                        ));
                            }
                            if (!stateFullBodyPhoto4.equals("")) {
                                MainActivity.sqldb.delAaps5a();

                                MainActivity.sqldb
                                        .addAaps5a(new Aaps5a(0, // Id table
                                                s1_1, // Nilai1
                                                s1_2, // Nilai2
                                                s2,//Nilai3
                                                s2a, //Nilai3a
                                                s2b,//Nilai3b
                                                s3, // Nilai4
                                                s4, // Nilai5
                                                s5, // Nilai6
                                                fileaaps5a_1.getPath(), // AlatBukti
                                                fileaaps5a_2.getPath(), // AlatBukti2
                                                fileaaps5a_3.getPath(), // AlatBukti3
                                                fileaaps5a_4.getPath(), // AlatBukti4
                                                CaptureC1Pilpres.latlongpres, // LatLong
                                                MainActivity.user_id, // InputOleh
                                                InputWaktu, // InputWaktu
                                                "", // VerifyOleh
                                                "", // VerifyWaktu
                                                latitude, longitude, // Lat Lng
                                                "0"// Status verify
                                        ));

                            }
                            if (stateFullBodyPhoto1.equals("") && stateFullBodyPhoto2.equals("")
                                    && stateFullBodyPhoto3.equals("") && stateFullBodyPhoto4.equals("")) {
                                MainActivity.sqldb.delAaps5a();

                                MainActivity.sqldb
                                        .addAaps5a(new Aaps5a(0, // Id table
                                                s1_1, // Nilai1
                                                s1_2, // Nilai2
                                                s2,//Nilai3
                                                s2a, //Nilai3a
                                                s2b,//Nilai3b
                                                s3, // Nilai4
                                                s4, // Nilai5
                                                s5, // Nilai6
                                                "", // AlatBukti
                                                "", // AlatBukti2
                                                "", // AlatBukti3
                                                "", // AlatBukti4
                                                CaptureC1Pilpres.latlongpres, // LatLong
                                                MainActivity.user_id, // InputOleh
                                                InputWaktu, // InputWaktu
                                                "", // VerifyOleh
                                                "", // VerifyWaktu
                                                latitude, longitude, // Lat Lng
                                                "0"// Status verify
                                        ));
                            }

                            // On success the submit row is greyed and disabled on the main thread,
                            // as in SendFile.
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Berhasil!").setContentText("Data anda berhasil disimpan :)")
                                            .setConfirmText("OK").show();

                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);
                                }
                            });

                        } else {
                            // Any other status shows the server's message text as is.
                            pDialog.dismiss();
                            Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg,
                                    Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.dismiss();
                        if (getActivity() == null) return;

                        Snackbar
                                .make(getActivity().findViewById(android.R.id.content),
                                        getString(R.string.text_json_convert), Snackbar.LENGTH_LONG)
                                .show();
                    }

                }
            });
            return true;
        }

        /**
         * Empty, so dismissal is left to the FTP error branches and the request callbacks.
         */
        @Override
        protected void onPostExecute(Boolean result) {
        }
    }
}
