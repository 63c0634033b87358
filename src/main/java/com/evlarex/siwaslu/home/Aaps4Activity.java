/*
 * Runs a fragment form of six yes/no answers, a note and up to four photo slots, then submits it
 * online or stores it on the device. Photos come from a capture activity or the gallery through
 * onActivityResult, which fills the slot numbered by countfoto and sets its stateFullBodyPhotoN
 * flag. Those flags then decide what is uploaded, posted and saved. SendFile uploads the photos to
 * Firebase Storage, waits for each upload, then posts a multipart form, while SubmitOffline writes
 * one row through MainActivity.sqldb. On creation a stored row is restored, and a date window may
 * replace the submit action.
 */
package com.evlarex.siwaslu.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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
import com.evlarex.siwaslu.history.HistoryAaps4Activity;
import com.evlarex.siwaslu.model.Aaps4;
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
import okhttp3.Response;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Fragment despite its name. All state lives in instance fields shared by the UI callbacks, the
 * confirmation dialogs and the two AsyncTask inner classes, so a submit uses whatever the fields
 * hold when the background work reads them.
 */
public class Aaps4Activity extends Fragment {
    public static final String TAG = "Aaps4Activity";
    /**
     * Each question n has a pair of buttons. In every submit method the _y button maps to "1" and
     * the _t button to "0". When neither is checked, the matching sN field keeps its previous
     * value, which is null at first.
     */
    RadioButton mrb_s1_y, mrb_s1_t, mrb_s2_y, mrb_s2_t, mrb_s3_y, mrb_s3_t,
            mrb_s4_y, mrb_s4_t, mrb_s5_y, mrb_s5_t, mrb_s6_y, mrb_s6_t;
    EditText metKet;
    ImageView mivFotoFullBody, miv1, miv2, miv3, miv4;
    /**
     * mll1 appears with the first photo and holds slots 1 and 2 (mll11, mll12). mll2 appears with
     * the third photo and holds slots 3 and 4, with mll22 shown only once slot 4 is filled.
     * mllTakeFullBodyPhoto is hidden after the fourth photo, and mllbtnSubmit is greyed and
     * disabled after a successful save.
     */
    LinearLayout mll1, mll11,
            mll12, mll2, mll21, mll22, mllTakeFullBodyPhoto, mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    TextView mtvMessageAll;
    private ProgressDialog mProgressDialog;
    /**
     * One progress dialog reused by every submit path. It is shown before background work and
     * closed from the network callbacks or onPostExecute, so each path has to end with a dismiss.
     */
    SweetAlertDialog pDialog;
    View rootView;

    /**
     * Answer strings written by Submit, SubmitOffline and SubmitFTP just before their confirmation
     * dialog. The background tasks and database writes read them later; Ket holds the note text.
     */
    String s1, s2, s3, s4, s5, s6, Ket;

    /**
     * Photo file for each slot. It is set from the capture activity, from a gallery image re-saved
     * by bipmap, or from a stored row in aaps4offline. Whenever a higher slot is flagged, the
     * submit code also reads the lower slots' files, so slots are expected to fill in order 1 to
     * 4.
     */
    File fileaaps4_1, fileaaps4_2, fileaaps4_3, fileaaps4_4;
    /**
     * Holds the Firebase upload tasks started by one uploadImage run. SendFile clears it first and
     * then awaits each entry before the post.
     */
    List<UploadTask> uploadTasks = new ArrayList<>();

    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_CAMERA = 1;

    GPSTracker gps;
    /**
     * Kept as strings because they go straight into form parts and rows. They stay at "0", or at
     * the last fix, whenever GPSTracker cannot provide a location.
     */
    String latitude = "0", longitude = "0";

    private ConnectionDetector cd;
    /**
     * Status code and message parsed from the server reply in SendFile; only the status "200"
     * counts as success.
     */
    private String err_msg, err_no;

    String stateFullBodyPhoto = "";
    String alatbukti = "";
    /**
     * One-based number of the next photo slot to fill. Values 1 to 4 pick a slot, and each added
     * photo increments it, so after the fourth photo it is 5, which stops further gallery items.
     * It is also passed as a string extra to the capture activity.
     */
    int countfoto = 1;
    /**
     * Per-slot flags: an empty string means the slot has no photo, and "success" means it has one.
     * They choose which files are uploaded, which AlatBukti form parts are sent and which paths go
     * into the stored row.
     */
    String stateFullBodyPhoto1 = "", stateFullBodyPhoto2 = "",
            stateFullBodyPhoto3 = "", stateFullBodyPhoto4 = "";

    FirebaseStorage storage;
    StorageReference storageReference;

    /**
     * Set once per SendFile run. Both the Storage object names in uploadImage and the AlatBukti
     * paths in the form are built from it, so the two name the same objects.
     */
    String timeMillis;
    /**
     * Start and end of the input window, read from the first menu-access row in onCreateView. The
     * click handlers that report a closed window read them later.
     */
    String tglmulai,tglselesai;
    /**
     * Current date string, set in onCreateView only when a menu-access row exists. SendFileFTP
     * sends this field, while the other paths use a local today.
     */
    String today;

    /**
     * Inflates the form, binds every view, wires the listeners, restores any stored row and
     * finally applies the date window. The order matters: aaps4offline needs the bound views, and
     * the window check must come after the first submit listener because it replaces that
     * listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_aaps4, container,
                false);

        // setElevation exists only from API 21, so both adjustments are guarded. The static app
        // bar on HomeActivity is raised and the one on MainActivity is flattened while this form
        // is shown.
        if (Build.VERSION.SDK_INT >= 21) {
            HomeActivity.mapbhome.setElevation(10);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            MainActivity.mapbMain.setElevation(0);
        }

        // storage is only kept. Uploads go through storageReference, the bucket root, with child
        // paths added in uploadImage.
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        // Reset because the fragment instance can outlive its view. aaps4offline may then raise it
        // again to match the photos it restores.
        countfoto = 1;

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);

        cd = new ConnectionDetector(getActivity());

        // Built once here and reused by every path. Its type and title stay fixed, while the bar
        // colour is set each time it is shown.
        pDialog = new SweetAlertDialog(getActivity(),
                SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("Mohon Tunggu");

        mrb_s1_y = (RadioButton) rootView.findViewById(R.id.rb_s1_y);
        mrb_s1_t = (RadioButton) rootView.findViewById(R.id.rb_s1_t);
        mrb_s2_y = (RadioButton) rootView.findViewById(R.id.rb_s2_y);
        mrb_s2_t = (RadioButton) rootView.findViewById(R.id.rb_s2_t);
        mrb_s3_y = (RadioButton) rootView.findViewById(R.id.rb_s3_y);
        mrb_s3_t = (RadioButton) rootView.findViewById(R.id.rb_s3_t);
        mrb_s4_y = (RadioButton) rootView.findViewById(R.id.rb_s4_y);
        mrb_s4_t = (RadioButton) rootView.findViewById(R.id.rb_s4_t);
        mrb_s5_y = (RadioButton) rootView.findViewById(R.id.rb_s5_y);
        mrb_s5_t = (RadioButton) rootView.findViewById(R.id.rb_s5_t);
        mrb_s6_y = (RadioButton) rootView.findViewById(R.id.rb_s6_y);
        mrb_s6_t = (RadioButton) rootView.findViewById(R.id.rb_s6_t);
        metKet = (EditText) rootView.findViewById(R.id.etKet);
        mivFotoFullBody = (ImageView) rootView
                .findViewById(R.id.ivFotoFullBody);
        miv1 = (ImageView) rootView.findViewById(R.id.iv1);
        miv2 = (ImageView) rootView.findViewById(R.id.iv2);
        miv3 = (ImageView) rootView.findViewById(R.id.iv3);
        miv4 = (ImageView) rootView.findViewById(R.id.iv4);
        mll1 = (LinearLayout) rootView.findViewById(R.id.ll1);
        mll11 = (LinearLayout) rootView.findViewById(R.id.ll11);
        mll12 = (LinearLayout) rootView.findViewById(R.id.ll12);
        mll2 = (LinearLayout) rootView.findViewById(R.id.ll2);
        mll21 = (LinearLayout) rootView.findViewById(R.id.ll21);
        mll22 = (LinearLayout) rootView.findViewById(R.id.ll22);
        mllTakeFullBodyPhoto = (LinearLayout) rootView
                .findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView
                .findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit  = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);
        mtvMessageAll  = (TextView) rootView.findViewById(R.id.tvMessageAll);

        // Connectivity is checked at tap time: online goes to Submit, which checks again before
        // its own dialog, and offline goes straight to SubmitOffline. This listener is swapped out
        // further down when the date window is closed.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isInternetPresent = cd
                        .isConnectingToInternet();
                if (isInternetPresent) {
                    Submit();
                } else {
                    SubmitOffline();
                }
            }
        });

        // Tapping the add-photo area offers camera or gallery; both choices end in
        // onActivityResult.
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });

        // Each thumbnail previews its own slot file. If the slot is still null, getPath inside
        // getfoto throws, the exception is caught there and the preview opens empty.
        miv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getfoto(fileaaps4_1);
            }
        });
        miv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getfoto(fileaaps4_2);
            }
        });
        miv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getfoto(fileaaps4_3);
            }
        });
        miv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getfoto(fileaaps4_4);
            }
        });

        // Runs after all views are bound because it checks radio buttons, fills the note and loads
        // thumbnails from the stored row.
        aaps4offline();

        // Only the first row returned is used. With no rows, the form stays open and no date
        // checks run.
        List<MenuAkses> lisMenuaaps1 = MainActivity.sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "4");

        if(lisMenuaaps1.size() != 0){
            tglmulai = lisMenuaaps1.get(0).gettglmulai();
            tglselesai = lisMenuaaps1.get(0).gettglselesai();
            // Kept in a field because SendFileFTP later sends it as InputWaktu.
            today = Utils.getCurrentTimeUsingDate();

            // The window is checked only when validasi is "1". The two checks run independently
            // and each may replace the submit listener. If both fire, the end-date listener set
            // last wins and the message line shows the end date.
            if(lisMenuaaps1.get(0).getvalidasi().equals("1")){
                // When compareDates returns false for today against tglmulai, the message line
                // shows the start date. The submit button then only opens an error dialog, so
                // neither Submit nor SubmitOffline can run.
                boolean result= Utils.compareDates(today, tglmulai);
                Log.d("cek", Boolean.toString(result));
                if(result == false){
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal "+tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal "+tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
                // When compareDates returns true for today against tglselesai, the same blocking
                // is applied with the end date in the text.
                boolean result1= Utils.compareDates(today, tglselesai);
                Log.d("cek", Boolean.toString(result1));

                if(result1 == true) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }

            }
        }

        return rootView;
    }

    /**
     * Shows a bottom-anchored, transparent, untitled dialog with three choices: camera, gallery or
     * cancel. Each choice dismisses the dialog after starting its activity.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View dialogView = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        // These lookups come after show() because an AlertDialog installs the view given to
        // setView only when it is first created. Looked up earlier, they would be null.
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
     * Asks for one or more images. With several picked, the result arrives as clip data; with one,
     * it arrives as a plain URI. onActivityResult handles both under REQUEST_GALLERY.
     */
    public void choosePhotoFromGallary() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true);
        startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"),
                REQUEST_GALLERY);
    }

    /**
     * The photo does not come back in the result intent. onActivityResult reads the static
     * CaptureAlatBuktiApps4.fileaaps4 instead.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(getActivity(), CaptureAlatBuktiApps4.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_left);
    }

    /**
     * Opens a zoomable preview of one slot's file, decoded at full size. The close icon dismisses
     * it, and a failure leaves the preview blank instead of closing the dialog.
     */
    private void getfoto(File f) {

        final AlertDialog dialogImage = new AlertDialog.Builder(
                getActivity()).create();
        View layout = getLayoutInflater().inflate(
                R.layout.activity_image_preview, null);
        dialogImage.setView(layout);
        dialogImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogImage.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialogImage.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialogImage.show();
        TouchImageView cameraImage = (TouchImageView) dialogImage
                .findViewById(R.id.ivImage);
        ImageView cameraClose = (ImageView) dialogImage
                .findViewById(R.id.ivClose);
        cameraClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogImage.dismiss();
            }
        });
        try {
            // decodeFile returns null rather than throwing when the file cannot be decoded, and
            // that null simply clears the preview.
            Bitmap bmImage = BitmapFactory.decodeFile(f.getPath());
            cameraImage.setImageBitmap(bmImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores rows from getAaps4Off into the form. Every row overwrites the same views, so with
     * several rows the last one wins. The offline message is shown only when at least one row
     * exists.
     */
    private void aaps4offline(){
        List<Aaps4> aaps4s = MainActivity.sqldb.getAaps4Off();
        String s1, s2, s3, s4, s5, s6, ket, file, file2, file3, file4;
        for (int i = 0; i < aaps4s.size(); i++) {
            mtvMessageAll.setVisibility(View.VISIBLE);
            mtvMessageAll.setText(R.string.offline);
            s1 = aaps4s.get(i).getPertanyaan1();
            s2 = aaps4s.get(i).getPertanyaan2();
            s3 = aaps4s.get(i).getPertanyaan3();
            s4 = aaps4s.get(i).getPertanyaan4();
            s5 = aaps4s.get(i).getPertanyaan5();
            s6 = aaps4s.get(i).getPertanyaan6();
            ket = aaps4s.get(i).getKeterangan();
            file = aaps4s.get(i).getAlatBukti();
            file2 = aaps4s.get(i).getAlatBukti2();
            file3 = aaps4s.get(i).getAlatBukti3();
            file4 = aaps4s.get(i).getAlatBukti4();
            // Only a stored "1" changes the buttons. Any other value leaves both buttons of that
            // question as the layout defines them.
            if(s1.equals("1")){
                mrb_s1_y.setChecked(true);
                mrb_s1_t.setChecked(false);
            }
            if(s2.equals("1")){
                mrb_s2_y.setChecked(true);
                mrb_s2_t.setChecked(false);
            }
            if(s3.equals("1")){
                mrb_s3_y.setChecked(true);
                mrb_s3_t.setChecked(false);
            }
            if(s4.equals("1")){
                mrb_s4_y.setChecked(true);
                mrb_s4_t.setChecked(false);
            }
            if(s5.equals("1")){
                mrb_s5_y.setChecked(true);
                mrb_s5_t.setChecked(false);
            }
            if(s6.equals("1")){
                mrb_s6_y.setChecked(true);
                mrb_s6_t.setChecked(false);
            }
            if(!ket.equals("")){
                metKet.setText(ket);
            }
            // Slots are restored in order so that countfoto ends up at the next free slot. With
            // photos in slots 1 and 2, countfoto is 2 after the second check and the final
            // increment makes it 3. With all four, it is 4, the add row is hidden, and it then
            // becomes 5. With no photos it stays at 1.
            try {
                stateFullBodyPhoto = "success";
                if (!file.isEmpty()) {
                    countfoto = 1;
                    mll1.setVisibility(View.VISIBLE);
                    stateFullBodyPhoto1 = "success";
                    mll11.setVisibility(View.VISIBLE);
                    mll12.setVisibility(View.GONE);
                    fileaaps4_1 = new File(file);
                    Picasso.with(getActivity()).load(fileaaps4_1).resize(500, 500).into(miv1);
                }
                if (!file2.isEmpty()) {
                    countfoto = 2;
                    stateFullBodyPhoto2 = "success";
                    mll12.setVisibility(View.VISIBLE);
                    fileaaps4_2 = new File(file2);
                    Picasso.with(getActivity()).load(fileaaps4_2).resize(500, 500).into(miv2);
                }
                if (!file3.isEmpty()) {
                    countfoto = 3;
                    mll2.setVisibility(View.VISIBLE);
                    stateFullBodyPhoto3 = "success";
                    mll22.setVisibility(View.GONE);
                    fileaaps4_3 = new File(file3);
                    Picasso.with(getActivity()).load(fileaaps4_3).resize(500, 500).into(miv3);
                }
                if (!file4.isEmpty()) {
                    countfoto = 4;
                    stateFullBodyPhoto4 = "success";
                    mll22.setVisibility(View.VISIBLE);
                    fileaaps4_4 = new File(file4);
                    Picasso.with(getActivity()).load(fileaaps4_4).resize(500, 500).into(miv4);
                }
                if (countfoto == 4) {
                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                }
                // countfoto was left at the last filled slot above, and this increment turns it
                // into the next free one. The increment happens only when a first path is present.
                if (!file.isEmpty()) {
                    countfoto++;
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Reads the answers, asks for confirmation, then replaces the stored record with one row built
     * from the current form. Rows written here have "1" as their last argument, whereas rows
     * written after a successful online send use "0".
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

        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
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

                        // Clearing first keeps only one record. Each branch below clears again, so
                        // only the row from the last branch that applies survives.
                        MainActivity.sqldb.delAaps4();

                        // Location is best effort. When it is unavailable, the settings alert
                        // appears, yet saving continues with the previous latitude and longitude,
                        // "0" at first.
                        gps = new GPSTracker(getActivity());

                        // check if GPS enabled
                        if (gps.canGetLocation()) {

                            double latitude1 = gps.getLatitude();
                            double longitude1 = gps.getLongitude();
                            latitude =  Double.toString(latitude1);
                            longitude =  Double.toString(longitude1);


                        } else {
                            // can't get location
                            // GPS or Network is not enabled
                            // Ask user to enable GPS/network in settings
                            gps.showSettingsAlert();
                        }

                        String today = Utils.getCurrentTimeUsingDate();

                        // The four branches run in sequence. With photos in slots 1 and 2, the
                        // first branch stores path 1, the second deletes that row and stores paths
                        // 1 and 2, and branches three and four are skipped. Each branch reads the
                        // files of all lower slots.
                        if(!stateFullBodyPhoto1.equals("")){
                            MainActivity.sqldb.delAaps4();
                            MainActivity.sqldb.addAaps4(new Aaps4(0, s1,
                                    s2, s3, s4, s5, s6, Ket,fileaaps4_1.getPath(), "", "", "", MainActivity.user_id, today, "", "",latitude,
                                    longitude,"1"));
                        }

                        if(!stateFullBodyPhoto2.equals("")){
                            MainActivity.sqldb.delAaps4();
                            MainActivity.sqldb.addAaps4(new Aaps4(0, s1,
                                    s2, s3, s4, s5, s6, Ket,fileaaps4_1.getPath(), fileaaps4_2.getPath(), "", "",MainActivity.user_id, today,
                                    "", "",latitude,
                                    longitude,"1"));
                        }

                        if(!stateFullBodyPhoto3.equals("")){
                            MainActivity.sqldb.delAaps4();
                            MainActivity.sqldb.addAaps4(new Aaps4(0, s1,
                                    s2, s3, s4, s5, s6, Ket,fileaaps4_1.getPath(),
                                    fileaaps4_2.getPath(), fileaaps4_3.getPath(), "",MainActivity.user_id, today, "",
                                    "",latitude,
                                    longitude,"1"));
                        }

                        if(!stateFullBodyPhoto4.equals("")){
                            MainActivity.sqldb.delAaps4();
                            MainActivity.sqldb.addAaps4(new Aaps4(0, s1,
                                    s2, s3, s4, s5, s6, Ket,fileaaps4_1.getPath(),
                                    fileaaps4_2.getPath(), fileaaps4_3.getPath(),
                                    fileaaps4_4.getPath(),MainActivity.user_id, today,"", "",latitude,
                                    longitude,"1"));
                        }

                        // With no photo flagged at all, the row is stored with four empty paths.
                        if(stateFullBodyPhoto1.equals("") && stateFullBodyPhoto2.equals("") && stateFullBodyPhoto3.equals("") && stateFullBodyPhoto4.equals("") ){
                            MainActivity.sqldb.delAaps4();
                            MainActivity.sqldb.addAaps4(new Aaps4(0, s1,
                                    s2, s3, s4, s5, s6, Ket,"", "", "", "",MainActivity.user_id, today, "", "",latitude,
                                    longitude,"1"));
                        }

                        // The confirm listener already runs on the UI thread, so runOnUiThread
                        // executes the block at once. Afterwards the submit button is greyed and
                        // disabled, so this view cannot save the form a second time.
                        pDialog.dismiss();

                        getActivity()
                                .runOnUiThread(new Runnable() {
                                    public void run() {

                                        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("Simpan di HP!")
                                                .setContentText("Data anda berhasil di simpan di HP anda:)")
                                                .setConfirmText("OK")
                                                .show();
                                        mtvMessageAll.setText(R.string.offline);
                                        mtvMessageAll.setVisibility(View.VISIBLE);
                                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                        mllbtnSubmit.setEnabled(false);

                                    }
                                });
                    }
                })
                .show();
    }

    /**
     * Online entry point: converts the answers, rechecks connectivity and, after confirmation,
     * takes a location and starts SendFile. Without a connection it shows a snackbar and falls
     * back to SubmitOffline, which asks for its own confirmation.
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
        Ket = metKet.getText().toString();

        boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent){


            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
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

                            gps = new GPSTracker(getActivity());

                            // check if GPS enabled
                            if (gps.canGetLocation()) {

                                double latitude1 = gps.getLatitude();
                                double longitude1 = gps.getLongitude();
                                latitude =  Double.toString(latitude1);
                                longitude =  Double.toString(longitude1);


                            } else {
                                // can't get location
                                // GPS or Network is not enabled
                                // Ask user to enable GPS/network in settings
                                gps.showSettingsAlert();
                            }

                            new SendFile()
                                    .execute();
                        }
                    })
                    .show();
        }else {
            // The progress dialog has not been shown on this branch; the dismiss only makes sure
            // it is closed before the offline flow starts.
            pDialog.dismiss();
            Snackbar snackbar = Snackbar
                    .make(getActivity().findViewById(android.R.id.content),
                            getString(R.string.text_no_connection), Snackbar.LENGTH_LONG);
            snackbar.show();
            SubmitOffline();
        }
    }

    /**
     * Same answer reading, connectivity check and confirmation as Submit, but it ends in
     * SendFileFTP. It refuses to send when getAaps4All returns any row, showing a snackbar
     * instead.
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

        boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent){


            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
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

                            gps = new GPSTracker(getActivity());

                            // check if GPS enabled
                            if (gps.canGetLocation()) {

                                double latitude1 = gps.getLatitude();
                                double longitude1 = gps.getLongitude();
                                latitude =  Double.toString(latitude1);
                                longitude =  Double.toString(longitude1);


                            } else {
                                // can't get location
                                // GPS or Network is not enabled
                                // Ask user to enable GPS/network in settings
                                gps.showSettingsAlert();
                            }



                            List<Aaps4> listaaps4 = MainActivity.sqldb.getAaps4All();

                            // An empty local table is the only case that sends; any stored row
                            // blocks a second input.
                            if(listaaps4.size() == 0){
                                new SendFileFTP()
                                        .execute();
                            }else {
                                pDialog.dismiss();
                                Snackbar snackbar = Snackbar
                                        .make(getActivity().findViewById(android.R.id.content),
                                                "Data sudah pernah di input", Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }


                        }
                    })
                    .show();
        }else {
            pDialog.dismiss();
            Snackbar snackbar = Snackbar
                    .make(getActivity().findViewById(android.R.id.content),
                            getString(R.string.text_no_connection), Snackbar.LENGTH_LONG);
            snackbar.show();
            SubmitOffline();
        }
    }

    /**
     * Online submission. It builds the form on a worker thread, uploads and awaits the photos,
     * then posts with OkHttp asynchronously, so the server result is handled in the Callback
     * rather than in onPostExecute.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {

        /**
         * Runs on the UI thread before doInBackground. The dialog is usually already showing from
         * Submit, and showing it again keeps it visible.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Timeouts come from string resources parsed as whole seconds. A resource that is not
            // an integer would throw NumberFormatException here.
            final OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            // timeMillis has to be set before uploadImage runs, because both the Storage object
            // names and the AlatBukti parts below are built from it.
            String today = Utils.getCurrentTimeUsingDate();
            timeMillis = Long.toString(System.currentTimeMillis());

            //make body to send in API
            MultipartBody.Builder body1 = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("Pertanyaan1",s1)
                    .addFormDataPart("Pertanyaan2",s2)
                    .addFormDataPart("Pertanyaan3",s3)
                    .addFormDataPart("Pertanyaan4",s4)
                    .addFormDataPart("Pertanyaan5",s5)
                    .addFormDataPart("Pertanyaan6",s6)
                    .addFormDataPart("Keterangan",Ket)
                    .addFormDataPart("ProvinsiId",MainActivity.idprovinsi)
                    .addFormDataPart("ProvinsiNama",MainActivity.namaProvinsi)
                    .addFormDataPart("KabupatenId",MainActivity.idkabupaten)
                    .addFormDataPart("KabupatenNama",MainActivity.namaKabupaten)
                    .addFormDataPart("KecamatanId",MainActivity.idkecamatan)
                    .addFormDataPart("KecamatanNama",MainActivity.namaKecamatan)
                    .addFormDataPart("KelurahanId",MainActivity.idkelurahan)
                    .addFormDataPart("KelurahanNama",MainActivity.namaKelurahan)
                    .addFormDataPart("Tps",MainActivity.idtps)
                    .addFormDataPart("InputOlehNama",MainActivity.NamaLengkap)
                    .addFormDataPart("Telepon",MainActivity.NomorTelepon)
                    .addFormDataPart("Latitute",latitude)
                    .addFormDataPart("Longitute",longitude)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("InputWaktu", today);
            // Cleared so that tasks from an earlier submit are not awaited again.
            uploadTasks.clear();
            uploadImage();
            // The form names every photo, so the post waits until each upload has finished.
            try {
                // Tasks.await blocks this worker thread and throws if a task fails or is
                // cancelled. That returns false, so onPostExecute closes the dialog and nothing is
                // posted.
                for (UploadTask uploadTask : uploadTasks) {
                    Tasks.await(uploadTask);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // Parts are added only for flagged slots, and each value repeats the object path
            // uploadImage used. For example, with timeMillis 1700, slot 2 sends PathGambar
            // followed by /AlatBukti2_1700.jpg.
            if (!stateFullBodyPhoto1.equals("")) {
                body1.addFormDataPart("AlatBukti",MainActivity.PathGambar+"/AlatBukti1_"+timeMillis+".jpg");
            }
            if (!stateFullBodyPhoto2.equals("")) {
                body1.addFormDataPart("AlatBukti2",MainActivity.PathGambar+"/AlatBukti2_"+timeMillis+".jpg");
            }
            if (!stateFullBodyPhoto3.equals("")) {
                body1.addFormDataPart("AlatBukti3",MainActivity.PathGambar+"/AlatBukti3_"+timeMillis+".jpg");
            }
            if (!stateFullBodyPhoto4.equals("")) {
                body1.addFormDataPart("AlatBukti4",MainActivity.PathGambar+"/AlatBukti4_"+timeMillis+".jpg");
            }
            // The form is built only after the photo parts are added. It is posted to the aaps4
            // endpoint under the base URL from getUrlAPI, with the value from getAPIKey in the
            // API-KEY header.
            MultipartBody body = body1.build();

            //build API request
            Request request = new Request.Builder()
                    .header("API-KEY",MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) +"aaps4")
                    .post(body)
                    .build();

            // enqueue returns at once, so doInBackground reports true before any reply, and the
            // dialog is closed in onFailure or onResponse instead. Both callbacks run on an OkHttp
            // background thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();

                    // The null check covers a fragment detached while the request was in flight.
                    // Without a host activity, the snackbar is skipped.
                    if (getActivity() == null) return;
                    Snackbar snackbar = Snackbar
                            .make(getActivity().findViewById(android.R.id.content),
                                    getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG);
                    snackbar.show();

                }

                @Override
                public void onResponse(Call call, Response response)
                        throws IOException {
                    // A response body can be read only once, so it is kept as a string for both
                    // the log and the JSON parse.
                    String s = response.body().string();
                    Log.i("response", s.toString());
                    try {

                        // A reply without status or message, or one that is not JSON, throws
                        // JSONException and ends in the catch below with the conversion-error
                        // snackbar.
                        JSONObject jo = new JSONObject(s);
                        err_no = jo.getString("status").toString();
                        err_msg = jo.getString("message").toString();

                        if (err_no.equals("200")) {
                            pDialog.dismiss();

                            String today = Utils.getCurrentTimeUsingDate();
                            // On success, the server's id for the record comes from the first
                            // element of data and is stored with the row. The row has "0" as its
                            // last argument, unlike the "1" used offline.
                            int id = jo.getJSONArray("data").getJSONObject(0).getInt("id");

                            // Same cascade as in SubmitOffline: each applicable branch replaces
                            // the row, so the surviving row lists every slot up to the highest
                            // flagged one.
                            if(!stateFullBodyPhoto1.equals("")){
                                MainActivity.sqldb.delAaps4();
                                MainActivity.sqldb.addAaps4(new Aaps4(id, s1,
                                        s2, s3, s4, s5, s6, Ket,fileaaps4_1.getPath(), "", "", "",
                                        MainActivity.user_id, today, "", "",latitude,
                                        longitude,"0"));
                            }

                            if(!stateFullBodyPhoto2.equals("")){
                                MainActivity.sqldb.delAaps4();
                                MainActivity.sqldb.addAaps4(new Aaps4(id, s1,
                                        s2, s3, s4, s5, s6, Ket,fileaaps4_1.getPath(),
                                        fileaaps4_2.getPath(), "", "",
                                        MainActivity.user_id, today, "", "",latitude,
                                        longitude,"0"));
                            }

                            if(!stateFullBodyPhoto3.equals("")){
                                MainActivity.sqldb.delAaps4();
                                MainActivity.sqldb.addAaps4(new Aaps4(id, s1,
                                        s2, s3, s4, s5, s6, Ket,fileaaps4_1.getPath(), fileaaps4_2.getPath(),
                                        fileaaps4_3.getPath(), "", MainActivity.user_id, today, "", "",latitude,
                                        longitude,"0"));
                            }

                            if(!stateFullBodyPhoto4.equals("")){
                                MainActivity.sqldb.delAaps4();
                                MainActivity.sqldb.addAaps4(new Aaps4(id, s1,
                                        s2, s3, s4, s5, s6, Ket,fileaaps4_1.getPath(), fileaaps4_2.getPath(),
                                        fileaaps4_3.getPath(), fileaaps4_4.getPath(),
                                        MainActivity.user_id, today, "", "",latitude,
                                        longitude,"0"));
                            }

                            if(stateFullBodyPhoto1.equals("") && stateFullBodyPhoto2.equals("") && stateFullBodyPhoto3.equals("") && stateFullBodyPhoto4.equals("") ){
                                MainActivity.sqldb.delAaps4();
                                MainActivity.sqldb.addAaps4(new Aaps4(id, s1,
                                        s2, s3, s4, s5, s6, Ket,"", "", "", "",
                                        MainActivity.user_id, today, "", "",latitude,
                                        longitude,"0"));
                            }


                            // The dialog and the button changes are posted to the UI thread
                            // because this callback runs off it.
                            getActivity()
                                    .runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (getActivity() == null) return;
                                            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                                    .setTitleText("Berhasil!")
                                                    .setContentText("Data anda berhasil disimpan :)")
                                                    .setConfirmText("OK")
                                                    .show();
                                            mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                            mllbtnSubmit.setEnabled(false);
                                        }
                                    });

                        } else {
                            // Any status other than "200" shows the server's own message and
                            // leaves the form enabled for another try.
                            pDialog.dismiss();
                            Snackbar snackbar = Snackbar
                                    .make(getActivity().findViewById(android.R.id.content),
                                            err_msg,
                                            Snackbar.LENGTH_LONG
                                    );
                            snackbar.show();


                        }
                    } catch (final Exception e) {
                        // Reached by any exception thrown in the try, including ones from the
                        // database writes, and all of them show the same conversion-error message.
                        e.printStackTrace();
                        pDialog.dismiss();

                        if (getActivity() == null) return;
                        Snackbar snackbar = Snackbar
                                .make(getActivity().findViewById(android.R.id.content),
                                        getString(R.string.text_json_convert),
                                        Snackbar.LENGTH_LONG
                                );
                        snackbar.show();

                    }

                }

            });

            // true only means the request was queued; the callbacks report the outcome.
            return true;

        }

        /**
         * Closes the dialog only when awaiting an upload failed. On true, the OkHttp callbacks own
         * the dismissal.
         */
        protected void onPostExecute(final Boolean success) {
            if (!success)
                pDialog.dismiss();
        }

    }

    /**
     * Shrinks a bitmap to at most 1024 on its long side and encodes it as JPEG at quality 90. It
     * writes the result under SIWASLU on external storage with a millisecond file name and
     * registers it with the media scanner. It returns the absolute path, or an empty string on
     * IOException, which the gallery code treats as failure.
     */
    public String bipmap(Bitmap b) {
        String savfil = "";
        int width = b.getWidth();
        int height = b.getHeight();
        double w = (double) width;
        double h = (double) height;
        // sw and sh are the two aspect ratios; 4000x3000 gives sw 1.333 and sh 0.75. The scalers
        // multiply the new long side by whichever ratio yields the short side.
        double sw = w / h;
        double sh = h / w;
        Bitmap myBitmap = getScaledBitmap(b, width, height, sw, sh, 1024,
                1024);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Compressed in memory first so that the whole JPEG is written with a single call.
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + "/SIWASLU");
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        // If the folder could not be created, createNewFile throws IOException and the method
        // returns an empty string.
        try {
            File f = new File(wallpaperDirectory, Calendar.getInstance()
                    .getTimeInMillis() + ".jpg");
            f.createNewFile();
            // The finally block closes the stream even when the write throws, and that IOException
            // still reaches the outer catch.
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                // The scan makes the saved image visible to gallery apps. It runs asynchronously,
                // with no completion callback.
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());

            // Also points the capture activity's static file at the saved image.
            CaptureAlatBuktiApps4.fileaaps4 = new File(f.getPath());

            savfil = f.getAbsolutePath();

        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return savfil;
    }

    /**
     * Returns the bitmap unchanged when both sides are within the limits. Otherwise the longer
     * side picks the scaler, and a square image goes to the height scaler. For example, 4000x3000
     * becomes 1024x768, 3000x4000 becomes 768x1024, and 1500x1200 becomes 900x720.
     */
    private static Bitmap getScaledBitmap(Bitmap b, int width,
                                          int height, double sw, double sh,
                                          int maxHeight, int maxWidth) {
        if (width > maxWidth || height > maxHeight) {
            if (width > height) {
                b = scaleDeminsFromWidth(b, maxWidth, height, sh);
            } else {
                b = scaleDeminsFromHeight(b, maxHeight, height, sw);
            }
        }
        return b;
    }

    /**
     * The new height is the smaller of max_h and 55% of the current height, and the width follows
     * from sw. For example, 1200x1600 gives h = min(1024, 880) = 880 and w = 660.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap b, int max_h, int cur_h,
                                                double sw) {
        int h = (int) Math.min(max_h, cur_h * 0.55);
        int w = (int) (h * sw);
        return Bitmap.createScaledBitmap(b, w, h, true);
    }

    /**
     * The new width is the smaller of max_w and 75% of the current height, and the height follows
     * from sh. For example, 1600x1200 gives w = min(1024, 900) = 900 and h = 675.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap b, int max_w, int cur_h,
                                               double sh) {
        int w = (int) Math.min(max_w, cur_h * 0.75);
        int h = (int) (w * sh);
        return Bitmap.createScaledBitmap(b, w, h, true);
    }

    /**
     * Places each returned image into the slot named by countfoto and advances it. Camera results
     * arrive as the capture activity's static file. Gallery images are decoded, re-saved by bipmap
     * and then referenced by their new file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CAMERA:

                // A cancelled capture, or one that left the static file null, changes nothing and
                // leaves countfoto as it is.
                if (resultCode == Activity.RESULT_OK && CaptureAlatBuktiApps4.fileaaps4 != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    stateFullBodyPhoto = "success";
                    // Values 1 and 2 fill the first row, 3 fills slot 3, and any value of 4 or
                    // more takes the else branch and fills slot 4. With countfoto 3, the first
                    // block only keeps mll1 visible, the second shows mll2 and fills slot 3, and
                    // countfoto then becomes 4.
                    if (countfoto >= 1) {
                        mll1.setVisibility(View.VISIBLE);
                        if (countfoto == 1) {
                            stateFullBodyPhoto1 = "success";
                            mll11.setVisibility(View.VISIBLE);
                            mll12.setVisibility(View.GONE);
                            fileaaps4_1 = CaptureAlatBuktiApps4.fileaaps4;
                            Picasso.with(getActivity()).load(fileaaps4_1).resize(500, 500).into(miv1);
                        } else if (countfoto == 2) {
                            stateFullBodyPhoto2 = "success";
                            mll12.setVisibility(View.VISIBLE);
                            fileaaps4_2 = CaptureAlatBuktiApps4.fileaaps4;
                            Picasso.with(getActivity()).load(fileaaps4_2).resize(500, 500).into(miv2);
                        }
                    }

                    if (countfoto >= 3) {
                        mll2.setVisibility(View.VISIBLE);
                        if (countfoto == 3) {
                            stateFullBodyPhoto3 = "success";
                            mll22.setVisibility(View.GONE);
                            fileaaps4_3 = CaptureAlatBuktiApps4.fileaaps4;
                            Picasso.with(getActivity()).load(fileaaps4_3).resize(500, 500).into(miv3);
                        } else {
                            stateFullBodyPhoto4 = "success";
                            mll22.setVisibility(View.VISIBLE);
                            fileaaps4_4 = CaptureAlatBuktiApps4.fileaaps4;
                            Picasso.with(getActivity()).load(fileaaps4_4).resize(500, 500).into(miv4);
                        }
                    }
                    // Hides the add-photo row once the fourth slot is filled.
                    if (countfoto == 4) {
                        mllTakeFullBodyPhoto.setVisibility(View.GONE);
                    }
                    // Advanced after each photo so that the next result goes into the following
                    // slot.
                    countfoto++;
                }
                break;
            case REQUEST_GALLERY:


                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Used only when the result has no clip data.
                    Uri contentURI = data.getData();

                    // Multiple selection returns clip data, and a single pick returns only the
                    // data URI. Both branches share the same slot logic.
                    if(data.getClipData()!=null) {

                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            // Selected images beyond slot 4 are ignored.
                            if (countfoto > 4)
                                break;
                            // getBitmap decodes the full-size image. An IOException from it, or
                            // from a failed bipmap save, skips only this item. Because countfoto
                            // is not advanced, the next item tries the same slot.
                            try {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                stateFullBodyPhoto = "success";
                                if (countfoto >= 1) {
                                    mll1.setVisibility(View.VISIBLE);
                                    if (countfoto == 1) {
                                        String selectedPath1 = bipmap(bitmap);
                                        if (selectedPath1.isEmpty()) {
                                            throw new IOException("Gambar tidak tersimpan");
                                        }
                                        stateFullBodyPhoto1 = "success";
                                        mll11.setVisibility(View.VISIBLE);
                                        mll12.setVisibility(View.GONE);
                                        fileaaps4_1 = new File(selectedPath1);
                                        Log.d("fileaaps4_1",fileaaps4_1.getPath());
                                        Picasso.with(getActivity()).load(fileaaps4_1).resize(500, 500).into(miv1);
                                    } else if (countfoto == 2) {
                                        String selectedPath1 = bipmap(bitmap);
                                        if (selectedPath1.isEmpty()) {
                                            throw new IOException("Gambar tidak tersimpan");
                                        }
                                        stateFullBodyPhoto2 = "success";
                                        mll12.setVisibility(View.VISIBLE);
                                        fileaaps4_2 = new File(selectedPath1);
                                        Picasso.with(getActivity()).load(fileaaps4_2).resize(500, 500).into(miv2);
                                    }
                                }

                                if (countfoto >= 3) {
                                    mll2.setVisibility(View.VISIBLE);
                                    if (countfoto == 3) {
                                        String selectedPath1 = bipmap(bitmap);
                                        if (selectedPath1.isEmpty()) {
                                            throw new IOException("Gambar tidak tersimpan");
                                        }
                                        stateFullBodyPhoto3 = "success";
                                        mll22.setVisibility(View.GONE);
                                        fileaaps4_3 = new File(selectedPath1);
                                        Picasso.with(getActivity()).load(fileaaps4_3).resize(500, 500).into(miv3);
                                    } else {
                                        String selectedPath1 = bipmap(bitmap);
                                        if (selectedPath1.isEmpty()) {
                                            throw new IOException("Gambar tidak tersimpan");
                                        }
                                        stateFullBodyPhoto4 = "success";
                                        mll22.setVisibility(View.VISIBLE);
                                        fileaaps4_4 = new File(selectedPath1);
                                        Picasso.with(getActivity()).load(fileaaps4_4).resize(500, 500).into(miv4);
                                    }
                                }
                                if (countfoto == 4) {
                                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                }
                                countfoto++;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else {
                        try {
                            // Single pick: the same slot logic as the loop, where a failure skips
                            // the image and leaves countfoto unchanged.
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), contentURI);
                            stateFullBodyPhoto = "success";
                            if (countfoto >= 1) {
                                mll1.setVisibility(View.VISIBLE);
                                if (countfoto == 1) {
                                    String selectedPath1 = bipmap(bitmap);
                                    if (selectedPath1.isEmpty()) {
                                        throw new IOException("Gambar tidak tersimpan");
                                    }
                                    stateFullBodyPhoto1 = "success";
                                    mll11.setVisibility(View.VISIBLE);
                                    mll12.setVisibility(View.GONE);
                                    fileaaps4_1 = new File(selectedPath1);
                                    Log.d("fileaaps4_1",fileaaps4_1.getPath());
                                    Picasso.with(getActivity()).load(fileaaps4_1).resize(500, 500).into(miv1);
                                } else if (countfoto == 2) {
                                    String selectedPath1 = bipmap(bitmap);
                                    if (selectedPath1.isEmpty()) {
                                        throw new IOException("Gambar tidak tersimpan");
                                    }
                                    stateFullBodyPhoto2 = "success";
                                    mll12.setVisibility(View.VISIBLE);
                                    fileaaps4_2 = new File(selectedPath1);
                                    Picasso.with(getActivity()).load(fileaaps4_2).resize(500, 500).into(miv2);
                                }
                            }

                            if (countfoto >= 3) {
                                mll2.setVisibility(View.VISIBLE);
                                if (countfoto == 3) {
                                    String selectedPath1 = bipmap(bitmap);
                                    if (selectedPath1.isEmpty()) {
                                        throw new IOException("Gambar tidak tersimpan");
                                    }
                                    stateFullBodyPhoto3 = "success";
                                    mll22.setVisibility(View.GONE);
                                    fileaaps4_3 = new File(selectedPath1);
                                    Picasso.with(getActivity()).load(fileaaps4_3).resize(500, 500).into(miv3);
                                } else {
                                    String selectedPath1 = bipmap(bitmap);
                                    if (selectedPath1.isEmpty()) {
                                        throw new IOException("Gambar tidak tersimpan");
                                    }
                                    stateFullBodyPhoto4 = "success";
                                    mll22.setVisibility(View.VISIBLE);
                                    fileaaps4_4 = new File(selectedPath1);
                                    Picasso.with(getActivity()).load(fileaaps4_4).resize(500, 500).into(miv4);
                                }
                            }
                            if (countfoto == 4) {
                                mllTakeFullBodyPhoto.setVisibility(View.GONE);
                            }
                            countfoto++;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
                break;
        }
    }

    /**
     * Clears the menu first so that items from the host are not shown twice, then tints the list
     * icon red.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);
        MenuItem item = menu.findItem(R.id.action_list);
        item.getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);

    }

    /**
     * The list action opens the history screen with a slide transition. true is returned for every
     * item, so no other handler sees the selection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_list) {
            startActivity(new Intent(getActivity(), HistoryAaps4Activity.class));
            getActivity().overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        }

        return true;
    }

    /**
     * Starts one Firebase Storage upload per flagged slot, named
     * PathGambar/AlatBuktiN_timeMillis.jpg, and records each task in uploadTasks. It only starts
     * the uploads, and SendFile waits for them. It must be called after timeMillis is set and
     * uploadTasks is cleared.
     */
    private void uploadImage() {

        if(stateFullBodyPhoto1 != "") {
            Uri file = Uri.fromFile(fileaaps4_1);
            StorageReference riversRef = storageReference.child(MainActivity.PathGambar+"/AlatBukti1_" + timeMillis+ ".jpg");
            // putFile starts the transfer at once. Listeners added without an executor run on the
            // main thread, so the toasts show from there even though this method is called from
            // doInBackground.
            UploadTask uploadTask = riversRef.putFile(file);
            uploadTasks.add(uploadTask);

            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    Toast.makeText(getActivity(), "Uploaded", Toast.LENGTH_SHORT).show();

                }
            })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            Toast.makeText(getActivity(), "Failed " + exception.getMessage(), Toast.LENGTH_SHORT).show();


                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        }
                    });
        }

        if(stateFullBodyPhoto2 != "") {
            Uri file2 = Uri.fromFile(fileaaps4_2);
            StorageReference riversRef2 = storageReference.child(MainActivity.PathGambar+"/AlatBukti2_" + timeMillis+ ".jpg");
            UploadTask uploadTask2 = riversRef2.putFile(file2);
            uploadTasks.add(uploadTask2);

            uploadTask2.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    Toast.makeText(getActivity(), "Uploaded", Toast.LENGTH_SHORT).show();

                }
            })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            Toast.makeText(getActivity(), "Failed " + exception.getMessage(), Toast.LENGTH_SHORT).show();


                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        }
                    });
        }

        if(stateFullBodyPhoto3 != "") {
            Uri file3 = Uri.fromFile(fileaaps4_3);
            StorageReference riversRef3 = storageReference.child(MainActivity.PathGambar+"/AlatBukti3_" + timeMillis+ ".jpg");
            UploadTask uploadTask3 = riversRef3.putFile(file3);
            uploadTasks.add(uploadTask3);

            uploadTask3.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    Toast.makeText(getActivity(), "Uploaded", Toast.LENGTH_SHORT).show();

                }
            })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            Toast.makeText(getActivity(), "Failed " + exception.getMessage(), Toast.LENGTH_SHORT).show();


                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        }
                    });
        }

        if(stateFullBodyPhoto4 != "") {
            Uri file4 = Uri.fromFile(fileaaps4_4);
            StorageReference riversRef4 = storageReference.child(MainActivity.PathGambar+"/AlatBukti4_"+ timeMillis+ ".jpg");
            UploadTask uploadTask4 = riversRef4.putFile(file4);
            uploadTasks.add(uploadTask4);

            uploadTask4.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    Toast.makeText(getActivity(), "Uploaded", Toast.LENGTH_SHORT).show();

                }
            })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            Toast.makeText(getActivity(), "Failed " + exception.getMessage(), Toast.LENGTH_SHORT).show();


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
    /**
     * Submission over FTP and a message queue. It uploads the flagged photos with FTPClient,
     * publishes a JSON record through MainActivity.rmq and then replaces the stored row.
     * doInBackground always returns true, and onPostExecute always closes the dialog.
     */
    private class SendFileFTP extends AsyncTask<Void, Void, Boolean> {

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The catch clauses for NoSuchAlgorithmException, URISyntaxException,
            // TimeoutException, InterruptedException and KeyManagementException exist because
            // something in this try declares those checked exceptions, and Java rejects catching a
            // checked exception the try body cannot throw. Neither the FTPClient calls nor
            // JSONObject.put declare them.
            try {
                FTPClient con = null;
                con = new FTPClient();

                // connect uses the default FTP port, and success is judged from the reply code
                // afterwards. A code that is not a positive completion skips everything below,
                // leaving only onPostExecute to close the dialog.
                con.connect(MainActivity.gb.getHostFTP());
                Log.d("host11", "ftpReport: HOST "+MainActivity.gb.getHostFTP());
                Log.d("user11", "ftpReport: user "+MainActivity.gb.getUserFTP());
                if (FTPReply.isPositiveCompletion(con.getReplyCode())) {
                    // Success is shown to the user as soon as the server replies positively,
                    // before login, upload or publishing. Later failures end in the catch clauses
                    // and are only logged.
                    pDialog.dismiss();
                    getActivity()
                            .runOnUiThread(new Runnable() {
                                public void run() {

                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Berhasil!")
                                            .setContentText("Data anda berhasil disimpan :)")
                                            .setConfirmText("OK")
                                            .show();

                                    mtvMessageAll.setVisibility(View.GONE);

                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);

                                }
                            });

                    // The login result is only logged. Passive mode is set afterwards so that the
                    // device opens the data connections to the server.
                    boolean status = con.login(MainActivity.gb.getUserFTP(), MainActivity.gb.getPwFTP());

                    con.enterLocalPassiveMode();
                    Log.d("Connectionsuccess", "ftpConnect: berhasil status = " + status);

                    JSONObject joUpload = new JSONObject();
                    JSONArray jaUpload = new JSONArray();
                    // Each flagged slot is sent in binary mode so the JPEG bytes are not altered
                    // by ASCII line-ending translation. Its remote name is then added to the array
                    // sent in the record.
                    if (!stateFullBodyPhoto1.equals("")) {
                        FTPClient ftpClient = con;
                        String fs1 = null;
                        InputStream inputStream = null;

                        fs1 = fileaaps4_1.getPath();

                        inputStream = new BufferedInputStream(new FileInputStream(fs1));

                        // Set binary mode.
                        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                        ftpClient.storeFile(MainActivity.PathGambar + "/AlatBukti1_" + System.currentTimeMillis() + ".jpg", inputStream);
                        jaUpload.put(MainActivity.PathGambar + "/AlatBukti1_" + System.currentTimeMillis() + ".jpg");
                    }
                    if (!stateFullBodyPhoto2.equals("")) {
                        FTPClient ftpClient = con;
                        String fs2 = null;
                        InputStream inputStream = null;
                        fs2 = fileaaps4_2.getPath();
                        inputStream = new BufferedInputStream(new FileInputStream(fs2));

                        // Set binary mode.
                        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                        ftpClient.storeFile(MainActivity.PathGambar + "/AlatBukti2_" + System.currentTimeMillis() + ".jpg", inputStream);
                        jaUpload.put(MainActivity.PathGambar + "/AlatBukti2_" + System.currentTimeMillis() + ".jpg");
                    }
                    if (!stateFullBodyPhoto3.equals("")) {
                        FTPClient ftpClient = con;
                        String fs3 = null;
                        InputStream inputStream = null;
                        fs3 = fileaaps4_3.getPath();
                        inputStream = new BufferedInputStream(new FileInputStream(fs3));

                        // Set binary mode.
                        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                        ftpClient.storeFile(MainActivity.PathGambar + "/AlatBukti3_" + System.currentTimeMillis() + ".jpg", inputStream);
                        jaUpload.put(MainActivity.PathGambar + "/AlatBukti3_" + System.currentTimeMillis() + ".jpg");
                    }
                    if (!stateFullBodyPhoto4.equals("")) {
                        FTPClient ftpClient = con;
                        String fs4 = null;
                        InputStream inputStream = null;
                        fs4 = fileaaps4_4.getPath();
                        inputStream = new BufferedInputStream(new FileInputStream(fs4));
                        // Set binary mode.
                        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                        ftpClient.storeFile(MainActivity.PathGambar + "/AlatBukti4_" + System.currentTimeMillis() + ".jpg", inputStream);
                        jaUpload.put(MainActivity.PathGambar + "/AlatBukti4_" + System.currentTimeMillis() + ".jpg");
                    }

                    // The record carries the same answers, note and location as the online form,
                    // plus the photo name list, a table value, a command type and the device id
                    // from getGUID.
                    JSONObject japaram = new JSONObject();

                    japaram.put("Pertanyaan1",s1);
                    japaram.put("Pertanyaan2",s2);
                    japaram.put("Pertanyaan3",s3);
                    japaram.put("Pertanyaan4",s4);
                    japaram.put("Pertanyaan5",s5);
                    japaram.put("Pertanyaan6",s6);
                    japaram.put("Keterangan",Ket);
                    japaram.put("AlatBukti",jaUpload);
                    japaram.put("Latitute",latitude);
                    japaram.put("Longitute",longitude);
                    japaram.put("InputOleh", MainActivity.user_id);
                    japaram.put("InputWaktu", today);
                    japaram.put("table","1aaps4");
                    japaram.put("REG_CMD_TYPE","0");
                    japaram.put("device", MainActivity.gb.getGUID(getActivity()));
                    Log.d("TAGJsonData", "ftpReport: " + japaram.toString());

                    // The connection factory is set up right before each publish, and the whole
                    // record goes out as one string.
                    MainActivity.rmq.setupConnectionFactory();

                    MainActivity.rmq.publish(japaram.toString());

                    // Same row cascade as the other paths, stored with id 0 and "0" as the last
                    // argument, since this path receives no server id.
                    if(!stateFullBodyPhoto1.equals("")){
                        MainActivity.sqldb.delAaps4();
                        MainActivity.sqldb.addAaps4(new Aaps4(0, s1,
                                s2, s3, s4, s5, s6, Ket,fileaaps4_1.getPath(), "", "", "",
                                MainActivity.user_id, today, "", "",latitude,
                                longitude,"0"));
                    }

                    if(!stateFullBodyPhoto2.equals("")){
                        MainActivity.sqldb.delAaps4();
                        MainActivity.sqldb.addAaps4(new Aaps4(0, s1,
                                s2, s3, s4, s5, s6, Ket,fileaaps4_1.getPath(),
                                fileaaps4_2.getPath(), "", "",
                                MainActivity.user_id, today, "", "",latitude,
                                longitude,"0"));
                    }

                    if(!stateFullBodyPhoto3.equals("")){
                        MainActivity.sqldb.delAaps4();
                        MainActivity.sqldb.addAaps4(new Aaps4(0, s1,
                                s2, s3, s4, s5, s6, Ket,fileaaps4_1.getPath(), fileaaps4_2.getPath(),
                                fileaaps4_3.getPath(), "", MainActivity.user_id, today, "", "",latitude,
                                longitude,"0"));
                    }

                    if(!stateFullBodyPhoto4.equals("")){
                        MainActivity.sqldb.delAaps4();
                        MainActivity.sqldb.addAaps4(new Aaps4(0, s1,
                                s2, s3, s4, s5, s6, Ket,fileaaps4_1.getPath(), fileaaps4_2.getPath(),
                                fileaaps4_3.getPath(), fileaaps4_4.getPath(),
                                MainActivity.user_id, today, "", "",latitude,
                                longitude,"0"));
                    }

                    if(stateFullBodyPhoto1.equals("") && stateFullBodyPhoto2.equals("") && stateFullBodyPhoto3.equals("") && stateFullBodyPhoto4.equals("") ){
                        MainActivity.sqldb.delAaps4();
                        MainActivity.sqldb.addAaps4(new Aaps4(0, s1,
                                s2, s3, s4, s5, s6, Ket,"", "", "", "",
                                MainActivity.user_id, today, "", "",latitude,
                                longitude,"0"));
                    }

                }

            } catch (SocketException e) {
                // Any failure is only logged, the task still returns true, and the user may
                // already have seen the success dialog.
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

        /**
         * Closes the progress dialog whatever happened in doInBackground.
         */
        protected void onPostExecute(final Boolean success) {
            pDialog.dismiss();

        }

    }
}
