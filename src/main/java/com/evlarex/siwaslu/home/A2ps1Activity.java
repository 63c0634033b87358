/*
 * A form in which the user answers ten yes/no questions, adds a free-text note and attaches up to
 * four evidence photos, then either sends it all to the server or keeps it as a local draft.
 * Photos come from the camera screen or the gallery. The shared counter countfoto places them in
 * slots 1 to 4, and each stateFullBodyPhotoN string marks its slot as filled. Online, SendFile
 * starts one Firebase Storage upload per filled slot and waits for all of them, and only then
 * posts a multipart form that names each photo by its storage path. Offline, SubmitOffline
 * replaces the stored draft with one row, which a2ps1offline loads back into the views the next
 * time the fragment's view is created. A date window read from the local menu-access rows can swap
 * the submit action for an error dialog.
 */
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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.evlarex.siwaslu.history.HistoryA2ps1Activity;
import com.evlarex.siwaslu.model.A2ps1;
import com.evlarex.siwaslu.model.MenuAkses;
import com.evlarex.siwaslu.utilities.ConnectionDetector;
import com.evlarex.siwaslu.utilities.GPSTracker;
import com.evlarex.siwaslu.utilities.TouchImageView;
import com.evlarex.siwaslu.utilities.Utils;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

import org.json.JSONObject;

/**
 * Keeps all form state in fields, so onActivityResult, both submit paths and SendFile read the
 * same slot files, answer strings and coordinates.
 */
public class A2ps1Activity extends Fragment {

    public static final String TAG = "Aaps1Activity" ;
    /**
     * Checked on each submit to choose between sending online and saving the draft offline.
     */
    private ConnectionDetector cd;
    private ProgressDialog mProgressDialog;
    /**
     * Filled from the "status" and "message" fields of the server's JSON reply in SendFile's
     * callback; a status of "200" counts as success, and any other status shows the message.
     */
    private String err_no,err_msg;
    /**
     * Photo area containers: mll1 is shown for any filled slot and mll2 from slot 3 onward, while
     * mll11, mll12 and mll22 are toggled per slot and mllTakeFullBodyPhoto, the add-photo area, is
     * hidden once slot 4 is filled.
     */
    LinearLayout mll1,mll11,mll12,mll2,mll21,mll22,mllTakeFullBodyPhoto,mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    GPSTracker gps;
    /**
     * Ten pairs, one per question; when answers are read, the _y button maps to "1" and the _t
     * button to "0".
     */
    RadioButton mrb_s1_y,mrb_s1_t,mrb_s2_y,mrb_s2_t,mrb_s3_y,mrb_s3_t,mrb_s4_y,mrb_s4_t,mrb_s5_y,mrb_s5_t,
            mrb_s6_y,mrb_s6_t,mrb_s7_y,mrb_s7_t,mrb_s8_y,mrb_s8_t,mrb_s9_y,mrb_s9_t,mrb_s10_y,mrb_s10_t;
    TextView mtvOffline,mtvOffline1,mtvMessageAkses;
    /**
     * s1 to s10 hold the answers as "1" or "0" and Ket holds the note; both are read from the
     * views just before sending or saving. tglmulai, tglselesai and today hold the access-window
     * dates compared in onCreateView.
     */
    String s1,s2,s3,s4,s5,s6,s7,s8,s9,s10,Ket,tglmulai,tglselesai,today;
    /**
     * Coordinates sent with the form or stored in the draft; they stay "0" until a GPS fix is
     * read, and a later submit without a fix reuses the last fix read.
     */
    String latitude = "0";
    String longitude = "0";
    /**
     * Request codes by which onActivityResult tells a camera result from a gallery result.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    /**
     * One progress dialog per view, shown and dismissed by Submit, SubmitOffline and SendFile.
     */
    SweetAlertDialog pDialog;
    /**
     * Each stateFullBodyPhotoN is "success" once slot N holds a photo and empty otherwise; these
     * four are the flags that SubmitOffline, uploadImage and SendFile test. The plain
     * stateFullBodyPhoto is set whenever any photo arrives.
     */
    String  stateFullBodyPhoto = "", stateFullBodyPhoto1 = "", stateFullBodyPhoto2 = "",
            stateFullBodyPhoto3 = "", stateFullBodyPhoto4 = "";
    /**
     * miv1 to miv4 show 500x500 Picasso thumbnails of the slot files, and tapping one opens the
     * full preview for that slot.
     */
    ImageView mivFotoFullBody,miv1,miv2,miv3,miv4;
    /**
     * Local JPEG files for slots 1 to 4; the draft row stores their paths and uploadImage uploads
     * them.
     */
    File fileaaps1_1,fileaaps1_2,fileaaps1_3,fileaaps1_4;
    /**
     * Tasks of the current send only; SendFile clears the list before uploadImage refills it.
     */
    List<UploadTask> uploadTasks = new ArrayList<>();
    String alatbukti = "";
    // slot (1-4) that the next evidence photo is placed in
    int countfoto = 1;
    EditText metKet;
    View rootView;
    /**
     * storageReference is the bucket root, and each upload writes a child path under
     * MainActivity.PathGambar.
     */
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Millisecond stamp set once per send; uploadImage and the AlatBukti form fields both build
     * photo names from it, so the two must agree.
     */
    String timeMillis;

    /**
     * Inflates the form, wires its clicks, restores any saved draft and then applies the access
     * window. The draft is restored before the window check, so a closed window still shows the
     * saved answers but blocks submitting.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_a2ps1, container, false);
            // setElevation exists only from API 21, so both app-bar tweaks are skipped on older
            // devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                HomeActivity.mapbhome.setElevation(10f);
            }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MainActivity.mapbMain.setElevation(0f);
        }
            // Reset before a2ps1offline, which may move it past the slots a restored draft already
            // fills.
            countfoto=1;
        // Lets this fragment add its history icon through onCreateOptionsMenu.
        setHasOptionsMenu(true);
        cd = new ConnectionDetector(getActivity());
        // Created once per view and reused by both submit paths and SendFile.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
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
        mrb_s7_y = (RadioButton) rootView.findViewById(R.id.rb_s7_y);
        mrb_s7_t = (RadioButton) rootView.findViewById(R.id.rb_s7_t);
        mrb_s8_y = (RadioButton) rootView.findViewById(R.id.rb_s8_y);
        mrb_s8_t = (RadioButton) rootView.findViewById(R.id.rb_s8_t);
        mrb_s9_y = (RadioButton) rootView.findViewById(R.id.rb_s9_y);
        mrb_s9_t = (RadioButton) rootView.findViewById(R.id.rb_s9_t);
        mrb_s10_y = (RadioButton) rootView.findViewById(R.id.rb_s10_y);
        mrb_s10_t = (RadioButton) rootView.findViewById(R.id.rb_s10_t);
        metKet      = (EditText) rootView.findViewById(R.id.etKet);
        mivFotoFullBody = (ImageView) rootView.findViewById(R.id.ivFotoFullBody);
        miv1   = (ImageView) rootView.findViewById(R.id.iv1);
        miv2   = (ImageView) rootView.findViewById(R.id.iv2);
        miv3   = (ImageView) rootView.findViewById(R.id.iv3);
        miv4   = (ImageView) rootView.findViewById(R.id.iv4);
        mll1      = (LinearLayout) rootView.findViewById(R.id.ll1);
        mll11      = (LinearLayout) rootView.findViewById(R.id.ll11);
        mll12      = (LinearLayout) rootView.findViewById(R.id.ll12);
        mll2      = (LinearLayout) rootView.findViewById(R.id.ll2);
        mll21      = (LinearLayout) rootView.findViewById(R.id.ll21);
        mll22      = (LinearLayout) rootView.findViewById(R.id.ll22);
        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit    = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);
        mtvOffline = (TextView)  rootView.findViewById(R.id.tvOffline);
        mtvOffline1 = (TextView)  rootView.findViewById(R.id.tvOffline1);
        mtvMessageAkses = (TextView)rootView.findViewById(R.id.tvMessageAkses);




        // Default submit action; the access-window checks below may replace this listener, because
        // a view keeps only its last click listener.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Submit();
            }
        });
        // Opens the camera-or-gallery choice for the next free slot.
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog();
            }
        });
        // The slot field is read at click time, so a slot filled after this wiring still shows its
        // current file.
        miv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getfoto(fileaaps1_1);
            }
        });
        miv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getfoto(fileaaps1_2);
            }
        });
        miv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getfoto(fileaaps1_3);
            }
        });
        miv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getfoto(fileaaps1_4);
            }
        });
        // Restores the saved draft before the access rows are read.
        a2ps1offline();

        // Looks up access rows for the user's level and form "1"; only the first row is used.
        List<MenuAkses> menuakses = MainActivity.sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"1");

        // With no access row the window is not checked and the default submit stays.
        if (menuakses.size()!=0) {
            tglmulai = menuakses.get(0).gettglmulai();
            tglselesai = menuakses.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();
            // Dates are compared only when validasi is "1"; any other value leaves submitting
            // open.
            if (menuakses.get(0).getvalidasi().equals("1")){
                boolean bf1 = Utils.compareDates(today, tglmulai);
                Log.d("cek", Boolean.toString(bf1));
                // When compareDates(today, tglmulai) returns false, the start date is shown and
                // the submit action becomes an error dialog naming that date.
                if (bf1 == false) {

                    mtvMessageAkses.setVisibility(View.VISIBLE);
                    mtvMessageAkses.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SweetAlertDialog errorDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            errorDialog.setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal " + tglmulai)
                                    .setConfirmText("OK")
                            ;
                            errorDialog.show();
                        }
                    });
                }
                // The end check runs even when the start check fired; if both fire, this message
                // text and this listener replace the earlier ones.
                boolean bf2 = Utils.compareDates(today, tglselesai);
                Log.d("cek", Boolean.toString(bf2));
                // When compareDates(today, tglselesai) returns true, the end date is shown and
                // submitting is blocked the same way.
                if (bf2 == true) {

                    mtvMessageAkses.setVisibility(View.VISIBLE);
                    mtvMessageAkses.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SweetAlertDialog errorDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            errorDialog.setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
                                    .setConfirmText("OK");
                            errorDialog.show();
                        }
                    });
                }
            }
        }
        return  rootView;
    }

    /**
     * Shows a bottom-anchored dialog offering camera, gallery or cancel; each choice dismisses the
     * dialog after starting its action.
     */
    private void showPictureDialog(){
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
        // A window feature must be requested before the dialog's content is built, which happens
        // when it is first shown, so this comes before show().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        // Views passed to setView are attached only when the dialog is shown, so they are looked
        // up after show().
        LinearLayout mllFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout mllMedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout mllBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);
        mllFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoFromCamera();
                dialog.dismiss();

            }
        });
        mllMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhotoFromGallary();
                dialog.dismiss();

            }
        });
        mllBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Asks a picker for one or more images; onActivityResult receives them under REQUEST_GALLERY,
     * as a single URI when no ClipData comes back or as ClipData items otherwise.
     */
    public void choosePhotoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        // Only a hint; a picker that ignores it returns one image, which the single-URI branch
        // handles.
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(galleryIntent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * Opens the capture screen with the target slot as a string extra; the captured file is taken
     * from the static CaptureAlatBukti.fileaaps1 rather than from the result intent.
     */
    private void takePhotoFromCamera() {
        Intent photoIntent = new Intent(getActivity(), CaptureAlatBukti.class);
        photoIntent.putExtra("countfoto",Integer.toString(countfoto));
        startActivityForResult(photoIntent, REQUEST_CAMERA);
        // Applies the slide animation to the host activity for the screen change.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /**
     * Shows a zoomable preview of one slot's file, decoded at full size, with a close button.
     */
    private void getfoto(File file){
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();
        TouchImageView mtivdetail = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView mivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        mivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // An empty slot passes a null file; the exception this raises is caught here, so the
        // dialog still opens, only without an image.
        try {
            mtivdetail.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the saved draft into the form: answers, note and photo slots, with countfoto left at
     * the next free slot. Each stored row is applied in turn, so a later row overrides fields set
     * by an earlier one; an empty list leaves the form untouched and the offline labels hidden.
     */
    private void a2ps1offline() {
        List<A2ps1> a2ps1off = MainActivity.sqldb.getA2ps1Off();
        // The offline labels are made visible inside the loop, so they appear only when a draft
        // exists.
        for (int k = 0; k < a2ps1off.size(); k++) {
            mtvOffline.setVisibility(View.VISIBLE);
            mtvOffline1.setVisibility(View.VISIBLE);
            String pertanyaan1 = a2ps1off.get(k).getPertanyaan1();
            String pertanyaan2 = a2ps1off.get(k).getPertanyaan2();
            String pertanyaan3 = a2ps1off.get(k).getPertanyaan3();
            String pertanyaan4 = a2ps1off.get(k).getPertanyaan4();
            String pertanyaan5 = a2ps1off.get(k).getPertanyaan5();
            String pertanyaan6 = a2ps1off.get(k).getPertanyaan6();
            String pertanyaan7 = a2ps1off.get(k).getPertanyaan7();
            String pertanyaan8 = a2ps1off.get(k).getPertanyaan8();
            String pertanyaan9 = a2ps1off.get(k).getPertanyaan9();
            String pertanyaan10 = a2ps1off.get(k).getPertanyaan10();
            String keterangan = a2ps1off.get(k).getKeterangan();

            String alatbukti = a2ps1off.get(k).getAlatBukti();
            String alatbukti2 = a2ps1off.get(k).getAlatBukti2();
            String alatbukti3 = a2ps1off.get(k).getAlatBukti3();
            String alatbukti4 = a2ps1off.get(k).getAlatBukti4();

            // Only "1" checks the yes button; any other stored value leaves both buttons of the
            // pair as they were.
            if (pertanyaan1.equals("1")) {
                mrb_s1_y.setChecked(true);
                mrb_s1_t.setChecked(false);
            }
            if (pertanyaan2.equals("1")) {
                mrb_s2_y.setChecked(true);
                mrb_s2_t.setChecked(false);
            }
            if (pertanyaan3.equals("1")) {
                mrb_s3_y.setChecked(true);
                mrb_s3_t.setChecked(false);
            }
            if (pertanyaan4.equals("1")) {
                mrb_s4_y.setChecked(true);
                mrb_s4_t.setChecked(false);
            }
            if (pertanyaan5.equals("1")) {
                mrb_s5_y.setChecked(true);
                mrb_s5_t.setChecked(false);
            }
            if (pertanyaan6.equals("1")) {
                mrb_s6_y.setChecked(true);
                mrb_s6_t.setChecked(false);
            }
            if (pertanyaan7.equals("1")) {
                mrb_s7_y.setChecked(true);
                mrb_s7_t.setChecked(false);
            }
            if (pertanyaan8.equals("1")) {
                mrb_s8_y.setChecked(true);
                mrb_s8_t.setChecked(false);
            }
            if (pertanyaan9.equals("1")) {
                mrb_s9_y.setChecked(true);
                mrb_s9_t.setChecked(false);
            }
            if (pertanyaan10.equals("1")) {
                mrb_s10_y.setChecked(true);
                mrb_s10_t.setChecked(false);
            }
            metKet.setText(keterangan);
            Log.d("AlatBukti", alatbukti);
            try {
                stateFullBodyPhoto = "success";
                // Slots are restored in order 1 to 4 with the same view toggles that
                // onActivityResult uses, and countfoto ends at the highest filled slot. Example:
                // paths in slots 1 to 3 leave countfoto at 3, and the step below raises it to 4,
                // so the next photo goes into slot 4.
                if (!alatbukti.isEmpty()) {
                    countfoto = 1;
                    mll1.setVisibility(View.VISIBLE);
                    stateFullBodyPhoto1 = "success";
                    mll11.setVisibility(View.VISIBLE);
                    mll12.setVisibility(View.GONE);
                    fileaaps1_1 = new File(alatbukti);
                    Picasso.with(getActivity()).load(fileaaps1_1).resize(500, 500).into(miv1);
                }
                if (!alatbukti2.isEmpty()) {
                    countfoto = 2;
                    stateFullBodyPhoto2 = "success";
                    mll12.setVisibility(View.VISIBLE);
                    fileaaps1_2 = new File(alatbukti2);
                    Picasso.with(getActivity()).load(fileaaps1_2).resize(500, 500).into(miv2);
                }
                if (!alatbukti3.isEmpty()) {
                    countfoto = 3;
                    mll2.setVisibility(View.VISIBLE);
                    stateFullBodyPhoto3 = "success";
                    mll22.setVisibility(View.GONE);
                    fileaaps1_3 = new File(alatbukti3);
                    Picasso.with(getActivity()).load(fileaaps1_3).resize(500, 500).into(miv3);
                }
                if (!alatbukti4.isEmpty()) {
                    countfoto = 4;
                    stateFullBodyPhoto4 = "success";
                    mll22.setVisibility(View.VISIBLE);
                    fileaaps1_4 = new File(alatbukti4);
                    Picasso.with(getActivity()).load(fileaaps1_4).resize(500, 500).into(miv4);
                }
                // A draft with all four paths hides the add-photo area, and countfoto then becomes
                // 5.
                if (countfoto == 4) {
                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                }
                // A draft without photos leaves slot 1 as the next one.
                if (!alatbukti.isEmpty()) {
                    countfoto = countfoto + 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the answers and note from the views. With a connection it asks for confirmation and
     * sends through SendFile; without one it hands over to SubmitOffline.
     */
    private void Submit() {

        // If neither button of a pair is checked, that answer keeps its previous value, which is
        // null before any read.
        if (mrb_s1_y.isChecked() == true) {
            s1 = "1";
        } else if (mrb_s1_t.isChecked() == true) {
            s1 = "0";
        }
        if (mrb_s2_y.isChecked() == true) {
            s2 = "1";
        } else if (mrb_s2_t.isChecked() == true) {
            s2 = "0";
        }
        if (mrb_s3_y.isChecked() == true) {
            s3 = "1";
        } else if (mrb_s3_t.isChecked() == true) {
            s3 = "0";
        }
        if (mrb_s4_y.isChecked() == true) {
            s4 = "1";
        } else if (mrb_s4_t.isChecked() == true) {
            s4 = "0";
        }
        if (mrb_s5_y.isChecked() == true) {
            s5 = "1";
        } else if (mrb_s5_t.isChecked() == true) {
            s5 = "0";
        }
        if (mrb_s6_y.isChecked() == true) {
            s6 = "1";
        } else if (mrb_s6_t.isChecked() == true) {
            s6 = "0";
        }
        if (mrb_s7_y.isChecked() == true) {
            s7 = "1";
        } else if (mrb_s7_t.isChecked() == true) {
            s7 = "0";
        }
        if (mrb_s8_y.isChecked() == true) {
            s8 = "1";
        } else if (mrb_s8_t.isChecked() == true) {
            s8 = "0";
        }
        if (mrb_s9_y.isChecked() == true) {
            s9 = "1";
        } else if (mrb_s9_t.isChecked() == true) {
            s9 = "0";
        }
        if (mrb_s10_y.isChecked() == true) {
            s10 = "1";
        } else if (mrb_s10_t.isChecked() == true) {
            s10 = "0";
        }
        // The note is taken as typed; an empty field gives an empty string.
        Ket = metKet.getText().toString();




        // With a connection, sending starts only after the user confirms; without one, a snackbar
        // reports it and the offline save dialog follows.
        if (cd.isConnectingToInternet()) {
            final SweetAlertDialog confirmDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            confirmDialog.setTitleText("Konfirmasi!!!")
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

                            // The dialog is shown before the GPS read, so it covers the time until
                            // SendFile's callback or onPostExecute closes it.
                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();

                            // Without a fix, a settings prompt appears but the send still goes
                            // ahead with the previous coordinates, which are "0" if none was read
                            // yet.
                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {
                                double x = gps.getLatitude();
                                double y = gps.getLongitude();
                                latitude = Double.toString(x);
                                longitude = Double.toString(y);

                            } else {
                                gps.showSettingsAlert();
                            }
                            // Runs after the coordinates are set, because SendFile puts them in
                            // the form.
                            new SendFile().execute();
                        }
                    })
                    .show();
            } else {
                pDialog.dismiss();
                Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                SubmitOffline();
            }
    }
    /**
     * Saves the form as one local draft row once the user confirms. It reads the answers again,
     * clears any stored draft and reads the GPS fix. It then writes a row whose photo paths cover
     * every filled slot, which a2ps1offline loads on the next view creation.
     */
    private void SubmitOffline() {
        if (mrb_s1_y.isChecked() == true) {
            s1 = "1";
        } else if (mrb_s1_t.isChecked() == true) {
            s1 = "0";
        }
        if (mrb_s2_y.isChecked() == true) {
            s2 = "1";
        } else if (mrb_s2_t.isChecked() == true) {
            s2 = "0";
        }
        if (mrb_s3_y.isChecked() == true) {
            s3 = "1";
        } else if (mrb_s3_t.isChecked() == true) {
            s3 = "0";
        }
        if (mrb_s4_y.isChecked() == true) {
            s4 = "1";
        } else if (mrb_s4_t.isChecked() == true) {
            s4 = "0";
        }
        if (mrb_s5_y.isChecked() == true) {
            s5 = "1";
        } else if (mrb_s5_t.isChecked() == true) {
            s5 = "0";
        }
        if (mrb_s6_y.isChecked() == true) {
            s6 = "1";
        } else if (mrb_s6_t.isChecked() == true) {
            s6 = "0";
        }
        if (mrb_s7_y.isChecked() == true) {
            s7 = "1";
        } else if (mrb_s7_t.isChecked() == true) {
            s7 = "0";
        }
        if (mrb_s8_y.isChecked() == true) {
            s8 = "1";
        } else if (mrb_s8_t.isChecked() == true) {
            s8 = "0";
        }
        if (mrb_s9_y.isChecked() == true) {
            s9 = "1";
        } else if (mrb_s9_t.isChecked() == true) {
            s9 = "0";
        }
        if (mrb_s10_y.isChecked() == true) {
            s10 = "1";
        } else if (mrb_s10_t.isChecked() == true) {
            s10 = "0";
        }

        Ket = metKet.getText().toString();


        // Nothing is written until the user confirms; cancelling leaves the stored draft as it
        // was.
        final SweetAlertDialog confirmDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
        confirmDialog.setTitleText("Simpan di HP")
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
                        // Clears old drafts first, so every case below starts from an empty store.
                        MainActivity.sqldb.delA2ps1();

                        gps = new GPSTracker(getActivity());
                        if (gps.canGetLocation()) {
                            double x = gps.getLatitude();
                            double y = gps.getLongitude();
                            latitude = Double.toString(x);
                            longitude = Double.toString(y);

                        } else {
                            gps.showSettingsAlert();
                        }
                        // One timestamp serves whichever row is finally kept.
                        String timeStamp = Utils.getCurrentTimeUsingDate();
                        // The four photo blocks run in order and each deletes the row written by
                        // the block before it, so only the last matching block's row remains.
                        // Example: with slots 1 and 2 filled, this block writes a row with one
                        // path, the next block replaces it with a row holding both paths, and
                        // blocks 3 and 4 are skipped.
                        if (!stateFullBodyPhoto1.equals("")) {
                            MainActivity.sqldb.delA2ps1();
                            A2ps1 addA2ps1 = new A2ps1(
                                    0,
                                    s1,
                                    s2,
                                    s3,
                                    s4,
                                    s5,
                                    s6,
                                    s7,
                                    s8,
                                    s9,
                                    s10,
                                    Ket,
                                    fileaaps1_1.getPath(),
                                    "",
                                    "",
                                    "",
                                    MainActivity.user_id,
                                    timeStamp,
                                    "",
                                    "",
                                    latitude,
                                    longitude,
                                    "1"
                            );
                            MainActivity.sqldb.addA2ps1(addA2ps1);
                        }
                        // Also reads fileaaps1_1; slots fill strictly in order through countfoto,
                        // so a filled slot 2 means slot 1 holds a file too.
                        if (!stateFullBodyPhoto2.equals("")) {
                            MainActivity.sqldb.delA2ps1();
                            A2ps1 addA2ps1 = new A2ps1(
                                    0,
                                    s1,
                                    s2,
                                    s3,
                                    s4,
                                    s5,
                                    s6,
                                    s7,
                                    s8,
                                    s9,
                                    s10,
                                    Ket,
                                    fileaaps1_1.getPath(),
                                    fileaaps1_2.getPath(),
                                    "",
                                    "",
                                    MainActivity.user_id,
                                    timeStamp,
                                    "",
                                    "",
                                    latitude,
                                    longitude,
                                    "1"
                            );
                            MainActivity.sqldb.addA2ps1(addA2ps1);
                        }
                        // Same pattern with three paths; slots 1 and 2 are filled whenever slot 3
                        // is.
                        if (!stateFullBodyPhoto3.equals("")) {
                            MainActivity.sqldb.delA2ps1();
                            A2ps1 addA2ps1 = new A2ps1(
                                    0,
                                    s1,
                                    s2,
                                    s3,
                                    s4,
                                    s5,
                                    s6,
                                    s7,
                                    s8,
                                    s9,
                                    s10,
                                    Ket,
                                    fileaaps1_1.getPath(),
                                    fileaaps1_2.getPath(),
                                    fileaaps1_3.getPath(),
                                    "",
                                    MainActivity.user_id,
                                    timeStamp,
                                    "",
                                    "",
                                    latitude,
                                    longitude,
                                    "1"
                            );
                            MainActivity.sqldb.addA2ps1(addA2ps1);
                        }
                        // Same pattern with all four paths; this row is the one kept when every
                        // slot is filled.
                        if (!stateFullBodyPhoto4.equals("")) {
                            MainActivity.sqldb.delA2ps1();
                            A2ps1 addA2ps1 = new A2ps1(
                                    0,
                                    s1,
                                    s2,
                                    s3,
                                    s4,
                                    s5,
                                    s6,
                                    s7,
                                    s8,
                                    s9,
                                    s10,
                                    Ket,
                                    fileaaps1_1.getPath(),
                                    fileaaps1_2.getPath(),
                                    fileaaps1_3.getPath(),
                                    fileaaps1_4.getPath(),
                                    MainActivity.user_id,
                                    timeStamp,
                                    "",
                                    "",
                                    latitude,
                                    longitude,
                                    "1"
                            );
                            MainActivity.sqldb.addA2ps1(addA2ps1);
                        }
                        // With no photos, the row stores empty strings for all four paths, which
                        // a2ps1offline treats as empty slots.
                        if (       stateFullBodyPhoto1.equals("")
                                && stateFullBodyPhoto2.equals("")
                                && stateFullBodyPhoto3.equals("")
                                && stateFullBodyPhoto4.equals("")
                                ){
                            MainActivity.sqldb.delA2ps1();
                            A2ps1 addA2ps1 = new A2ps1(
                                    0,
                                    s1,
                                    s2,
                                    s3,
                                    s4,
                                    s5,
                                    s6,
                                    s7,
                                    s8,
                                    s9,
                                    s10,
                                    Ket,
                                    "",
                                    "",
                                    "",
                                    "",
                                    MainActivity.user_id,
                                    timeStamp,
                                    "",
                                    "",
                                    latitude,
                                    longitude,
                                    "1"
                            );
                            MainActivity.sqldb.addA2ps1(addA2ps1);
                        }
                        // Closes the progress dialog, then on the UI thread shows the saved
                        // message, marks the form as offline and greys out and disables the submit
                        // button for this view.
                        pDialog.dismiss();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SweetAlertDialog successDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                                successDialog.setTitleText("Simpan di HP!")
                                        .setContentText("Data anda berhasil di simpan di HP anda:)")
                                        .setConfirmText("OK")
                                ;
                                successDialog.show();
                                mtvMessageAkses.setText(R.string.offline);
                                mtvMessageAkses.setVisibility(View.VISIBLE);
                                mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                mllbtnSubmit.setEnabled(false);
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Places returned photos into slots. For both sources countfoto picks the slot: 1 and 2 use
     * the first row, 3 and anything above use the second, 4 also hides the add-photo area, and
     * countfoto then goes up by one. Example: with countfoto at 2, a camera photo becomes
     * fileaaps1_2, mll12 is shown and countfoto becomes 3.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:
                // A cancelled capture leaves countfoto and all slots unchanged.
                if (resultCode == Activity.RESULT_OK) {

                    // The result intent is only logged; the photo itself comes from
                    // CaptureAlatBukti.fileaaps1.
                    Log.d("gambar_ok",data.getStringExtra("gambar_ok"));
                    Log.d("mDataIntent",data.toString());
                    // With no captured file, no slot is filled and the counter does not move.
                    if (CaptureAlatBukti.fileaaps1 != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        stateFullBodyPhoto = "success";
                        // Slots 1 and 2 share mll1; slot 1 hides mll12 until slot 2 is filled.
                        if (countfoto >= 1) {
                            mll1.setVisibility(View.VISIBLE);
                            if (countfoto == 1) {
                                stateFullBodyPhoto1 = "success";
                                mll11.setVisibility(View.VISIBLE);
                                mll12.setVisibility(View.GONE);
                                fileaaps1_1 = CaptureAlatBukti.fileaaps1;
                                Picasso.with(getActivity()).load(fileaaps1_1).resize(500, 500).into(miv1);
                            } else if (countfoto == 2) {
                                stateFullBodyPhoto2 = "success";
                                mll12.setVisibility(View.VISIBLE);
                                fileaaps1_2 = CaptureAlatBukti.fileaaps1;
                                Picasso.with(getActivity()).load(fileaaps1_2).resize(500, 500).into(miv2);
                            }
                        }
                        // Slots 3 and 4 use the second row; slot 3 hides mll22 until slot 4 is
                        // filled, and any count above 3 lands in slot 4.
                        if (countfoto >= 3) {
                            mll2.setVisibility(View.VISIBLE);
                            if(countfoto == 3) {
                                stateFullBodyPhoto3 = "success";
                                mll22.setVisibility(View.GONE);
                                fileaaps1_3 = CaptureAlatBukti.fileaaps1;
                                Picasso.with(getActivity()).load(fileaaps1_3).resize(500, 500).into(miv3);
                            } else {
                                stateFullBodyPhoto4 = "success";
                                mll22.setVisibility(View.VISIBLE);
                                fileaaps1_4 = CaptureAlatBukti.fileaaps1;
                                Picasso.with(getActivity()).load(fileaaps1_4).resize(500, 500).into(miv4);
                            }
                        }
                        if (countfoto == 4) {
                            mllTakeFullBodyPhoto.setVisibility(View.GONE);
                        }
                        // Advances only after a photo is placed, so the next capture or pick
                        // targets the following slot.
                        countfoto = countfoto + 1;
                    }
                }
                break;
            // Gallery images are copied: bipmap decodes, scales and writes each to a new JPEG, and
            // the slot points at that copy, not at the picked URI.
            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bitmap mBitmap = null;
                    Uri uri = data.getData();
                    ClipData clipData = data.getClipData();
                    // Without ClipData, the single image came back through getData.
                    if (clipData == null) {
                        try {
                            mBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                            stateFullBodyPhoto = "success";
                            if (countfoto >= 1) {
                                mll1.setVisibility(View.VISIBLE);
                                if (countfoto == 1) {
                                    String path_fileaaps1 = bipmap(mBitmap);
                                    // An empty path means bipmap could not write the copy. The
                                    // IOException jumps to the catch, so the slot stays empty and
                                    // countfoto does not move.
                                    if (path_fileaaps1.isEmpty()) {
                                        throw new IOException("Gambar tidak tersimpan");
                                    }
                                    stateFullBodyPhoto1 = "success";
                                    mll11.setVisibility(View.VISIBLE);
                                    mll12.setVisibility(View.GONE);
                                    fileaaps1_1 = new File(path_fileaaps1);
                                    Log.d("fileaaps1_1",fileaaps1_1.getPath().toString());
                                    Picasso.with(getActivity()).load(fileaaps1_1).resize(500, 500).into(miv1);
                                } else if (countfoto == 2) {
                                    String path_fileaaps2 = bipmap(mBitmap);
                                    if (path_fileaaps2.isEmpty()) {
                                        throw new IOException("Gambar tidak tersimpan");
                                    }
                                    stateFullBodyPhoto2 = "success";
                                    mll12.setVisibility(View.VISIBLE);
                                    fileaaps1_2 = new File(path_fileaaps2);
                                    Picasso.with(getActivity()).load(fileaaps1_2).resize(500, 500).into(miv2);
                                }
                            }
                            if (countfoto >= 3) {
                                mll2.setVisibility(View.VISIBLE);
                                if(countfoto == 3) {
                                    String path_fileaaps3 = bipmap(mBitmap);
                                    if (path_fileaaps3.isEmpty()) {
                                        throw new IOException("Gambar tidak tersimpan");
                                    }
                                    stateFullBodyPhoto3 = "success";
                                    mll22.setVisibility(View.GONE);
                                    fileaaps1_3 = new File(path_fileaaps3);
                                    Picasso.with(getActivity()).load(fileaaps1_3).resize(500, 500).into(miv3);
                                } else {
                                    String path_fileaaps4 = bipmap(mBitmap);
                                    if (path_fileaaps4.isEmpty()) {
                                        throw new IOException("Gambar tidak tersimpan");
                                    }
                                    stateFullBodyPhoto4 = "success";
                                    mll22.setVisibility(View.VISIBLE);
                                    fileaaps1_4 = new File(path_fileaaps4);
                                    Picasso.with(getActivity()).load(fileaaps1_4).resize(500, 500).into(miv4);
                                }
                            }
                            if (countfoto == 4) {
                                mllTakeFullBodyPhoto.setVisibility(View.GONE);
                            }
                            countfoto = countfoto + 1;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Stops once countfoto passes 4, so surplus images are ignored. Example:
                        // with countfoto at 3 and five images picked, items 0 and 1 fill slots 3
                        // and 4, countfoto becomes 5 and the loop ends.
                        for (int i = 0; i < data.getClipData().getItemCount() && countfoto <= 4; i++) {
                            Bitmap mBitmaps = null;
                            try {
                                // Each item has its own try, so an item that fails to load or save
                                // is skipped and the next item tries the same slot.
                                mBitmaps = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                stateFullBodyPhoto = "success";
                                if (countfoto >= 1) {
                                    mll1.setVisibility(View.VISIBLE);
                                    if (countfoto == 1) {
                                        String path_fileaaps1 = bipmap(mBitmaps);
                                        if (path_fileaaps1.isEmpty()) {
                                            throw new IOException("Gambar tidak tersimpan");
                                        }
                                        stateFullBodyPhoto1 = "success";
                                        mll11.setVisibility(View.VISIBLE);
                                        mll12.setVisibility(View.GONE);
                                        fileaaps1_1 = new File(path_fileaaps1);
                                        Log.d("fileaaps1_1",fileaaps1_1.getPath().toString());
                                        Picasso.with(getActivity()).load(fileaaps1_1).resize(500, 500).into(miv1);
                                    } else if (countfoto == 2) {
                                        String path_fileaaps2 = bipmap(mBitmaps);
                                        if (path_fileaaps2.isEmpty()) {
                                            throw new IOException("Gambar tidak tersimpan");
                                        }
                                        stateFullBodyPhoto2 = "success";
                                        mll12.setVisibility(View.VISIBLE);
                                        fileaaps1_2 = new File(path_fileaaps2);
                                        Picasso.with(getActivity()).load(fileaaps1_2).resize(500, 500).into(miv2);
                                    }
                                }
                                if (countfoto >= 3) {
                                    mll2.setVisibility(View.VISIBLE);
                                    if(countfoto == 3) {
                                        String path_fileaaps3 = bipmap(mBitmaps);
                                        if (path_fileaaps3.isEmpty()) {
                                            throw new IOException("Gambar tidak tersimpan");
                                        }
                                        stateFullBodyPhoto3 = "success";
                                        mll22.setVisibility(View.GONE);
                                        fileaaps1_3 = new File(path_fileaaps3);
                                        Picasso.with(getActivity()).load(fileaaps1_3).resize(500, 500).into(miv3);
                                    } else {
                                        String path_fileaaps4 = bipmap(mBitmaps);
                                        if (path_fileaaps4.isEmpty()) {
                                            throw new IOException("Gambar tidak tersimpan");
                                        }
                                        stateFullBodyPhoto4 = "success";
                                        mll22.setVisibility(View.VISIBLE);
                                        fileaaps1_4 = new File(path_fileaaps4);
                                        Picasso.with(getActivity()).load(fileaaps1_4).resize(500, 500).into(miv4);
                                    }
                                }
                                if (countfoto == 4) {
                                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                }
                                countfoto = countfoto + 1;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
                break;
        }

    }
    /**
     * Writes a scaled JPEG copy of bitmap to the SIWASLU folder on external storage and returns
     * its absolute path, or an empty string if writing fails. The new file is also stored in
     * CaptureAlatBukti.fileaaps1 and handed to the media scanner.
     */
    public String bipmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // bitmapRatioH is width over height and bitmapRatioW is height over width. Example:
        // 4000x3000 gives 1.333 and 0.75.
        double bitmapRatioH = (double) width / (double) height;
        double bitmapRatioW = (double) height / (double) width;
// scale down to at most 1024:
        Bitmap b = getScaledBitmap(bitmap, width, height, bitmapRatioH, bitmapRatioW, 1024, 1024);
// convert bitmap to byte array
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG at quality 90 into memory; the bytes reach disk only after the target file is made.
        b.compress(Bitmap.CompressFormat.JPEG, 90 /*quality*/, bos);

//get save path
        File saveFile = new File(Environment.getExternalStorageDirectory() + "/SIWASLU");
        // If the folder cannot be made, creating the file below throws IOException and the method
        // returns an empty string.
        if (!saveFile.exists()) {//If there is no folder it will be created.
            saveFile.mkdirs();
        }

        File file;
        try {
            // Named by the current time in milliseconds plus .jpg.
            file = new File(saveFile, Calendar.getInstance().getTimeInMillis() + ".jpg");
            file.createNewFile();
            // The stream is closed in finally, so it is released even when the write fails; that
            // failure still reaches the catch below.
            FileOutputStream fo = new FileOutputStream(file);
            try {
                fo.write(bos.toByteArray());
            } finally {
                fo.close();
            }


            MediaScannerConnection.scanFile(getActivity(), new String[]{file.getPath()},
                    new String[]{"image/jpeg"}, null);

            Log.d("TAG", "File Saved::--->" + file.getAbsolutePath());

            // Replaces the static file shared with the capture screen, so after a gallery pick it
            // names this copy.
            CaptureAlatBukti.fileaaps1 = new File(file.getPath());
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only after an IOException; callers treat the empty string as failure.
        return "";
    }
    /**
     * Returns the bitmap unchanged when neither side exceeds its limit. Otherwise a
     * wider-than-tall image is scaled from its width, and a taller or square one from its height.
     * Example: 800x600 is kept as is, while 1500x1500 goes to scaleDeminsFromHeight.
     */
    private static Bitmap getScaledBitmap(Bitmap b, int bitmapWidth, int bitmapHeight,
                                          double bitmapRatioH, double bitmapRatioW, int maxHeight, int maxWidth) {
        if (bitmapWidth > maxWidth || bitmapHeight > maxHeight) {
            if (bitmapWidth > bitmapHeight) {
                b = scaleDeminsFromWidth(b, maxWidth, bitmapHeight, bitmapRatioW);
            } else {
                b = scaleDeminsFromHeight(b, maxHeight, bitmapHeight, bitmapRatioH);
            }
        }
        return b;
    }

    /**
     * The new height is the smaller of maxHeight and 55 percent of the original height, truncated
     * to int, and the width follows the original ratio. Example: 3000x4000 gives min(1024, 2200) =
     * 1024 high and 768 wide; 1500x1500 gives 825x825.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap realImage, int maxHeight, int bitmapHeight,
                                                double bitmapRatioH) {
        int finalHeight = (int) Math.min(maxHeight, bitmapHeight * .55);
        final int finalWidth = (int) (finalHeight * bitmapRatioH);
        Bitmap b = Bitmap.createScaledBitmap(realImage, finalWidth, finalHeight, true);

        return b;
    }

    /**
     * The new width is the smaller of maxWidth and 75 percent of the original height, and the
     * height follows from bitmapRatioW. Example: 4000x3000 gives min(1024, 2250) = 1024 wide and
     * 768 high; 1200x1000 gives min(1024, 750) = 750 wide and 624 high.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap realImage, int maxWidth, int bitmapHeight,
                                               double bitmapRatioW) {
        int finalWidth = (int) Math.min(maxWidth, bitmapHeight * .75);
        final int finalHeight = (int) (finalWidth * bitmapRatioW);
        Bitmap b = Bitmap.createScaledBitmap(realImage, finalWidth, finalHeight, true);

        return b;
    }
    /**
     * Starts a storage upload for each filled slot under PathGambar + "/AlatBukti<n>_" +
     * timeMillis + ".jpg". Each result is reported as an "Uploaded" or "Failed" snackbar, and
     * each upload is kept in uploadTasks so that SendFile can wait for it.
     */
    private void uploadImage() {

        if (stateFullBodyPhoto1 != "") {
            // Uploads the slot's local file, which is either the camera file or the gallery copy
            // made by bipmap.
            Uri filePath = Uri.fromFile(fileaaps1_1);
            StorageReference storageReferenceS = storageReference.child(MainActivity.PathGambar + "/" + "AlatBukti1_" + timeMillis +".jpg");
            // putFile starts the upload at once and returns without waiting; the wait happens
            // later in SendFile.
            UploadTask uploadTask = storageReferenceS.putFile(filePath);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // Task listeners added without an executor run on the main thread, so
                            // this Handler uses the main looper and the snackbar is shown there.
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // Only a snackbar here; SendFile learns of the failure separately,
                            // through the exception Tasks.await throws.
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                }
                            });

                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            taskSnapshot.getBytesTransferred();
                            taskSnapshot.getTotalByteCount();
                        }
                    });
        }
        // Slot 2 upload, with the same steps as slot 1 but its own file and name.
        if (stateFullBodyPhoto2 != "") {
            Uri filePath = Uri.fromFile(fileaaps1_2);
            StorageReference storageReferenceS = storageReference.child(MainActivity.PathGambar + "/" + "AlatBukti2_" + timeMillis +".jpg");
            UploadTask uploadTask = storageReferenceS.putFile(filePath);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                }
                            });

                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            taskSnapshot.getBytesTransferred();
                            taskSnapshot.getTotalByteCount();
                        }
                    });
        }
        // Slot 3 upload, with the same steps.
        if (stateFullBodyPhoto3 != "") {
            Uri filePath = Uri.fromFile(fileaaps1_3);
            StorageReference storageReferenceS = storageReference.child(MainActivity.PathGambar + "/" + "AlatBukti3_" + timeMillis +".jpg");
            UploadTask uploadTask = storageReferenceS.putFile(filePath);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                }
                            });

                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            taskSnapshot.getBytesTransferred();
                            taskSnapshot.getTotalByteCount();
                        }
                    });
        }
        // Slot 4 upload, with the same steps.
        if (stateFullBodyPhoto4 != "") {
            Uri filePath = Uri.fromFile(fileaaps1_4);
            StorageReference storageReferenceS = storageReference.child(MainActivity.PathGambar + "/" + "AlatBukti4_" + timeMillis +".jpg");
            UploadTask uploadTask = storageReferenceS.putFile(filePath);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                }
                            });

                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            taskSnapshot.getBytesTransferred();
                            taskSnapshot.getTotalByteCount();
                        }
                    });
        }
    }
    /**
     * Replaces the host's menu with menu_list and tints its list icon red.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items already in the menu, so only this fragment's menu shows.
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);
        menu.findItem(R.id.action_list).getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);

    }

    /**
     * The list icon opens HistoryA2ps1Activity with the same slide animation; true is returned for
     * every item, marking each selection as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_list) {
            Intent i = new Intent(getActivity(), HistoryA2ps1Activity.class);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        return true;
    }

    /**
     * Sends the form off the main thread. It starts the photo uploads, blocks until each one
     * finishes, builds the multipart form and enqueues the POST. A false result means an upload
     * failed and no request was made.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {

        /**
         * Shows the progress dialog on the main thread before the background work starts.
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
            // Timeouts come from string resources and are taken as seconds; a value that is not a
            // whole number makes Integer.valueOf throw.
            int connTimeout   = Integer.valueOf(getString(R.string.connectTimeout));
            int writeTimeout  = Integer.valueOf(getString(R.string.writeTimeout));
            int readTimeout   = Integer.valueOf(getString(R.string.readTimeout));
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(connTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .build();

            // Same time format as the offline draft's stamp.
            String timeStamp = Utils.getCurrentTimeUsingDate();
            // Example: if timeMillis is 123, slot 1 is stored and posted as PathGambar +
            // "/AlatBukti1_123.jpg".
            timeMillis = Long.toString(System.currentTimeMillis());
            // Field names, including Latitute and Longitute, are sent exactly as written, and each
            // answer goes as "1" or "0".
            MultipartBody.Builder buildBody = new MultipartBody.Builder()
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
                    .addFormDataPart("Latitute", latitude)
                    .addFormDataPart("Longitute", longitude)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("InputWaktu", timeStamp);
            // The form carries only each photo's storage path, built from the same timeMillis that
            // uploadImage used, so the post waits until each upload has finished.
            uploadTasks.clear();
            uploadImage();
            try {
                // Tasks.await blocks the calling thread and may not run on the main thread, so
                // this wait has to stay in doInBackground.
                for (UploadTask uploadTask : uploadTasks) {
                    Tasks.await(uploadTask);
                }
            } catch (Exception e) {
                // A failed or interrupted upload ends the send here: false goes to onPostExecute,
                // which closes the dialog, and uploads that already finished stay in storage.
                e.printStackTrace();
                return false;
            }
            // Each filled slot adds its storage path, not the image bytes.
            if (!stateFullBodyPhoto1.equals("")) {
                buildBody.addFormDataPart(
                        "AlatBukti",
                        MainActivity.PathGambar+ "/AlatBukti1_" + timeMillis +".jpg");

            }
            if (!stateFullBodyPhoto2.equals("")) {

                buildBody.addFormDataPart(
                        "AlatBukti2",
                        MainActivity.PathGambar+ "/AlatBukti2_" + timeMillis +".jpg");

            }
            if (!stateFullBodyPhoto3.equals("")) {

                buildBody.addFormDataPart(
                        "AlatBukti3",
                        MainActivity.PathGambar+ "/AlatBukti3_" + timeMillis +".jpg");

            }
            if (!stateFullBodyPhoto4.equals("")) {

                buildBody.addFormDataPart(
                        "AlatBukti4",
                        MainActivity.PathGambar+ "/AlatBukti4_" + timeMillis +".jpg");

            }

            MultipartBody body = buildBody.build();

            // The API key header and the base URL come from MainActivity.gb; the form goes to that
            // base plus "a2ps1".
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity())+"a2ps1")
                    .post(body)
                    .build();
            // The call is enqueued, so doInBackground returns true before any reply arrives. Once
            // the form is posted, the progress dialog is closed only by this callback's branches.
            client.newCall(request).enqueue(new Callback() {
                // Network failure: the dialog is closed and, if the fragment is still attached, a
                // connection snackbar is shown.
                @Override
                public void onFailure(Call call, IOException error) {
                    pDialog.dismiss();
                    // getActivity() is null once the fragment is detached, and the reply can
                    // arrive after that.
                    if (getActivity() == null) return;
                    Snackbar.make(getActivity().findViewById(android.R.id.content),
                            getString(R.string.text_connection_on_server),
                            Snackbar.LENGTH_LONG).show();
                }
                // Runs on an OkHttp worker thread, so the success dialog is posted through
                // runOnUiThread.
                @Override
                public void onResponse(Call call, final Response responses) throws IOException {
                    // A response body can be read only once, so it is kept in res for logging and
                    // parsing.
                    final String res = responses.body().string();
                    Log.i("response",res.toString());
                    JSONObject response;
                    try {
                        response    = new JSONObject(res);
                        // Both keys are required; a reply missing either, or not JSON at all,
                        // lands in the catch below.
                        err_no      = response.getString("status").toString();
                        err_msg     = response.getString("message").toString();

                        // Status is compared as text, so only "200" counts as success.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            MainActivity.sqldb.delA2ps1();   // the draft, now sent, is not restored again
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    SweetAlertDialog successDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                                    successDialog.setTitleText("Berhasil!")
                                            .setContentText("Data anda berhasil disimpan :)")
                                            .setConfirmText("OK")
                                    ;
                                    successDialog.show();
                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);
                                }
                            });
                        }else {
                            // The server rejected the form: its own message is shown, and the
                            // stored draft is kept.
                            pDialog.dismiss();
                            Snackbar.make(getActivity().findViewById(android.R.id.content),
                                    err_msg,
                                    Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        // A reply that cannot be parsed closes the dialog and, if the fragment is
                        // still attached, shows a conversion snackbar.
                        ex.printStackTrace();
                        pDialog.dismiss();
                        if (getActivity() == null) return;
                        Snackbar.make(getActivity().findViewById(android.R.id.content),
                                getString(R.string.text_json_convert),
                                Snackbar.LENGTH_LONG).show();
                    }
                }
            });
            return true;
        }
        /**
         * Only the upload-failure path returns false, so this is the one place the dialog closes
         * without a server reply.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (!aBoolean)
                pDialog.dismiss();
        }

    }
}
