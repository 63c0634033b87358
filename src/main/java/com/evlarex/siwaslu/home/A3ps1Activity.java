/*
 * A Fragment form of nine two-choice questions, a free-text note and up to four photo slots, which
 * either posts the answers to a web API or keeps them as a local draft. onCreateView binds the
 * views, restores any stored draft through a3ps1offline and, when the access record for form "1"
 * asks for validation, may swap the submit handler for an error dialog. Photos come from the
 * capture screen or the gallery, are shrunk and saved by bipmap, and fill slots in order through
 * the shared countfoto cursor and the stateFullBodyPhotoN flags. Submit reads the answers and,
 * with a connection, runs SendFile, which waits for the Firebase Storage upload of each filled
 * slot before enqueueing the multipart POST. Without a connection, SubmitOffline writes the local
 * draft instead.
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
import com.evlarex.siwaslu.history.HistoryA3ps1Activity;
import com.evlarex.siwaslu.model.A3ps1;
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
 * All form state lives in instance fields, which last as long as the fragment object rather than
 * its view; onCreateView resets only countfoto, so the other fields keep whatever a previous view
 * left in them.
 */
public class A3ps1Activity extends Fragment {
    View rootView;
    public static final String TAG = "Aaps1Activity";
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    GPSTracker gps;
    /**
     * Coordinates sent with the form. They are overwritten only when GPSTracker can get a
     * location, so otherwise they keep their previous value, "0" at first.
     */
    String latitude = "0";
    String longitude = "0";
    private ProgressDialog mProgressDialog;
    private String err_msg, err_no;
    SweetAlertDialog pDialog;
    /**
     * Each question N has a _y button that maps to "1" and a _t button that maps to "0" in Submit
     * and SubmitOffline.
     */
    RadioButton mrb_s1_y,mrb_s1_t,mrb_s2_y,mrb_s2_t,mrb_s3_y,mrb_s3_t,mrb_s4_y,
                mrb_s4_t,mrb_s5_y,mrb_s5_t,mrb_s6_y,mrb_s6_t,mrb_s7_y,mrb_s7_t,
                mrb_s8_y,mrb_s8_t,mrb_s9_y,mrb_s9_t;
    ImageView mivFotoFullBody,miv1,miv2,miv3,miv4;
    LinearLayout mll1,mll11,mll12,mll2,mll21,mll22,mllTakeFullBodyPhoto;
    LinearLayout mllbtnSubmit;
    RelativeLayout  mrlTakeFullBodyPhoto;
    TextView mtvOffline,mtvOffline1,mtvMessageAkses;
    EditText metKet;
    /**
     * Answers as "1"/"0" strings plus the note text, copied from the widgets by Submit or
     * SubmitOffline and read later by SendFile on its background thread.
     */
    String s1,s2,s3,s4,s5,s6,s7,s8,s9,Ket;
    String tglmulai,tglselesai,today;
    /**
     * Slot flags: "" means the slot is empty and "success" means it holds a file. Flags 1 to 4
     * decide which files uploadImage sends, which AlatBuktiN fields SendFile adds and which paths
     * SubmitOffline stores; the unnumbered flag is set whenever any photo is added or restored.
     */
    String stateFullBodyPhoto = "";
    String stateFullBodyPhoto1 = "";
    String stateFullBodyPhoto2 = "";
    String stateFullBodyPhoto3 = "";
    String stateFullBodyPhoto4 = "";
    /**
     * timeMillis is stamped once per send in SendFile and then read by uploadImage, so the storage
     * object names and the posted AlatBuktiN values carry the same number.
     */
    String alatbukti = "", timeMillis;
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Next slot to fill, from 1 to 4. Restore, gallery and camera all read it and advance it; when
     * slot 4 is filled the take-photo control is hidden and the cursor moves on to 5.
     */
    int countfoto = 1;
    /**
     * Files behind slots 1 to 4, null until the slot is filled. The thumbnails miv1 to miv4 show
     * them and getfoto previews them at full size.
     */
    File fileaaps1_1,fileaaps1_2,fileaaps1_3,fileaaps1_4;
    /**
     * Upload tasks of the current send. SendFile clears the list and uploadImage refills it, so
     * doInBackground waits only for this send's uploads.
     */
    List<UploadTask> uploadTasks = new ArrayList<>();
    private ConnectionDetector cd;
    /**
     * Binds the widgets and their click handlers, restores a draft, then applies the date check.
     * The check runs last because it may replace the submit listener set here, and the restore
     * needs the views bound first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_a3ps1, container, false);

        // setElevation exists only from Lollipop, so the two static app bars are adjusted only
        // there: the home bar is raised to 10 and the main bar is flattened to 0.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            HomeActivity.mapbhome.setElevation(10);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            MainActivity.mapbMain.setElevation(0);
        }
        // The fragment object can outlive its view, so the slot cursor restarts at 1 before
        // a3ps1offline may move it forward.
        countfoto = 1;
        setHasOptionsMenu(true);
        cd = new ConnectionDetector(getActivity());
        // One progress dialog is shared by the confirm handlers, SendFile and the OkHttp
        // callbacks; each path that shows it relies on a later step to dismiss it.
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

        metKet = (EditText) rootView.findViewById(R.id.etKet);
        mivFotoFullBody = (ImageView) rootView.findViewById(R.id.ivFotoFullBody);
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
        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout)rootView. findViewById(R.id.llbtnSubmit);
        mtvOffline = (TextView) rootView.findViewById(R.id.tvOffline);
        mtvOffline1= (TextView) rootView.findViewById(R.id.tvOffline1);
        mtvMessageAkses  = (TextView) rootView.findViewById(R.id.tvMessageAkses);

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
        // Each thumbnail previews its own slot. The file field is read inside onClick, so the
        // preview shows the file the slot holds at click time, not at bind time.
        miv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getfoto(fileaaps1_1);
            }
        });
        miv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getfoto(fileaaps1_2);
            }
        });
        miv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getfoto(fileaaps1_3);
            }
        });
        miv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getfoto(fileaaps1_4);
            }
        });

        // Runs before the date check, so a restored draft is visible even when the check later
        // blocks submitting.
        a3ps1offline();

        // Only the first access record for this level and form "1" is used. With no record the
        // form stays open and the button keeps its Submit handler.
        List<MenuAkses> aksesList = MainActivity.sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"1");
        if (aksesList.size() != 0) {
            tglmulai = aksesList.get(0).gettglmulai();
            tglselesai = aksesList.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();
            // Date limits apply only when validasi is "1". If compareDates(today, tglmulai)
            // returns false, or compareDates(today, tglselesai) returns true, the message is shown
            // and the submit button is rebound to an error dialog; when both hold, the end-date
            // message and handler win because they are set last.
            if (aksesList.get(0).getvalidasi().equals("1")) {
                boolean current = Utils.compareDates(today,tglmulai);
                Log.d("cek", Boolean.toString(current));
                if(!current){
                    mtvMessageAkses.setVisibility(View.VISIBLE);
                    mtvMessageAkses.setText("Waktu Penginputan Pada Tanggal "+ tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal "+ tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }
                boolean current1 = Utils.compareDates(today,tglselesai);
                Log.d("cek", Boolean.toString(current1));
                if(current1){
                    mtvMessageAkses.setVisibility(View.VISIBLE);
                    mtvMessageAkses.setText("Waktu Penginputan Selesai Pada Tanggal "+ tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Selesai Pada Tanggal "+ tglselesai)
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
     * Shows a bottom-anchored sheet with camera, gallery and cancel options. Each option dismisses
     * the sheet after starting its action.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialog_layout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialog_layout);
        // requestWindowFeature has to run before show(), because once the content is installed the
        // window rejects feature requests.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        // The option views are looked up only after show(), since the AlertDialog installs its
        // custom view when it is shown; before that these lookups would return null.
        LinearLayout mllFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout mllMedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout mllBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);
        mllFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                dialog.dismiss();

            }
        });
        mllMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });
        mllBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Opens an image picker that allows several picks at once. onActivityResult receives one Uri
     * in getData or several in getClipData.
     */
    public void choosePhotoFromGallary() {
        Intent intent = new Intent(Intent.ACTION_PICK
                , MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }
    /**
     * Starts the capture screen and passes the slot number it will fill, as a string. The captured
     * file comes back through the static CaptureAlatBukti.fileaaps1, not through the result
     * intent.
     */
    private void takePhotoFromCamera() {
        Intent takePictureIntent = new Intent(getActivity(), CaptureAlatBukti.class);
        takePictureIntent.putExtra("countfoto", Integer.toString(countfoto));
        startActivityForResult(takePictureIntent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * Previews a slot's file in a zoomable view. The file is decoded at full size with no
     * downscaling.
     */
    private void getfoto(File file) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialog_layout = inflater.inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialog_layout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();
        TouchImageView mivImage = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView mivClose = (ImageView) dialog.findViewById(R.id.ivClose);

        mivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A slot with no file yet makes file.getPath() throw a NullPointerException, which this
        // catch absorbs, so the preview opens blank.
        try {
            mivImage.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Restores the form from the copy saved on the phone
    private void a3ps1offline() {
        // Each stored record is applied in turn, so with several records the last one's non-empty
        // values win. An empty list leaves the form as the layout set it and does not show the
        // offline notices.
        List<A3ps1> a3ps1List = MainActivity.sqldb.getA3ps1Off();
        for (int i = 0; i < a3ps1List.size(); i++) {
            mtvOffline.setVisibility(View.VISIBLE);
            mtvOffline1.setVisibility(View.VISIBLE);
            String q1 = a3ps1List.get(i).getPertanyaan1();
            String q2 = a3ps1List.get(i).getPertanyaan2();
            String q3 = a3ps1List.get(i).getPertanyaan3();
            String q4 = a3ps1List.get(i).getPertanyaan4();
            String q5 = a3ps1List.get(i).getPertanyaan5();
            String q6 = a3ps1List.get(i).getPertanyaan6();
            String q7 = a3ps1List.get(i).getPertanyaan7();
            String q8 = a3ps1List.get(i).getPertanyaan8();
            String q9 = a3ps1List.get(i).getPertanyaan9();
            String ket = a3ps1List.get(i).getKeterangan();
            String alatBukti = a3ps1List.get(i).getAlatBukti();
            String alatBukti2 = a3ps1List.get(i).getAlatBukti2();
            String alatBukti3 = a3ps1List.get(i).getAlatBukti3();
            String alatBukti4 = a3ps1List.get(i).getAlatBukti4();

            // Only a "1" is restored, by checking the _y button. Any other value leaves both
            // buttons of that pair as the layout set them.
            if (q1.equals("1")) {
                mrb_s1_y.setChecked(true);
                mrb_s1_t.setChecked(false);
            }
            if (q2.equals("1")) {
                mrb_s2_y.setChecked(true);
                mrb_s2_t.setChecked(false);
            }
            if (q3.equals("1")) {
                mrb_s3_y.setChecked(true);
                mrb_s3_t.setChecked(false);
            }
            if (q4.equals("1")) {
                mrb_s4_y.setChecked(true);
                mrb_s4_t.setChecked(false);
            }
            if (q5.equals("1")) {
                mrb_s5_y.setChecked(true);
                mrb_s5_t.setChecked(false);
            }
            if (q6.equals("1")) {
                mrb_s6_y.setChecked(true);
                mrb_s6_t.setChecked(false);
            }
            if (q7.equals("1")) {
                mrb_s7_y.setChecked(true);
                mrb_s7_t.setChecked(false);
            }
            if (q8.equals("1")) {
                mrb_s8_y.setChecked(true);
                mrb_s8_t.setChecked(false);
            }
            if (q9.equals("1")) {
                mrb_s9_y.setChecked(true);
                mrb_s9_t.setChecked(false);
            }
            // An empty stored note leaves the field's current text in place.
            if (!ket.equals("")) {
                metKet.setText(ket);
            }

            Log.d("AlatBukti", alatBukti);
            try {
                // This flag is set even when the draft has no photos.
                stateFullBodyPhoto = "success";
                if (!alatBukti.isEmpty()) {
                    // Each non-empty path sets countfoto to its own slot number, so after the four
                    // checks it holds the highest filled slot, for example 2 for a draft with two
                    // photos.
                    countfoto = 1;
                    mll1.setVisibility(View.VISIBLE);
                    stateFullBodyPhoto1 = "success";
                    mll11.setVisibility(View.VISIBLE);
                    mll12.setVisibility(View.GONE);
                    fileaaps1_1 = new File(alatBukti);
                    Picasso.with(getActivity())
                            .load(fileaaps1_1)
                            .resize(500,500)
                            .into(miv1);
                }
                if (!alatBukti2.isEmpty()) {
                    countfoto = 2;
                    stateFullBodyPhoto2 = "success";
                    mll12.setVisibility(View.VISIBLE);
                    fileaaps1_2 = new File(alatBukti2);
                    Picasso.with(getActivity())
                            .load(fileaaps1_2)
                            .resize(500,500)
                            .into(miv2);
                }
                if (!alatBukti3.isEmpty()) {
                    countfoto = 3;
                    mll2.setVisibility(View.VISIBLE);
                    stateFullBodyPhoto3 = "success";
                    mll22.setVisibility(View.GONE);
                    fileaaps1_3 = new File(alatBukti3);
                    Picasso.with(getActivity())
                            .load(fileaaps1_3)
                            .resize(500,500)
                            .into(miv3);
                }
                if (!alatBukti4.isEmpty()) {
                    countfoto = 4;
                    stateFullBodyPhoto4 = "success";
                    mll22.setVisibility(View.VISIBLE);
                    fileaaps1_4 = new File(alatBukti4);
                    Picasso.with(getActivity())
                            .load(fileaaps1_4)
                            .resize(500,500)
                            .into(miv4);
                }
                // A draft that fills slot 4 hides the take-photo control, just as a live fourth
                // photo does.
                if (countfoto == 4) {
                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                }
                // A draft without photos leaves slot 1 as the next one.
                if (!alatBukti.isEmpty()) {
                    // Moves the cursor past the last filled slot: a two-photo draft ends at 3, so
                    // the next photo lands in slot 3, and a four-photo draft ends at 5.
                    countfoto++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the answers, then branches on connectivity. Online, it asks for confirmation, reads
     * GPS and starts SendFile. Offline, it shows a notice and hands over to SubmitOffline, which
     * copies the answers again itself.
     */
    private void Submit() {
        // A pair with neither button checked leaves its sN unchanged, which is null before
        // anything has been stored in it.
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
        Ket = metKet.getText().toString();
        // Connectivity is checked only once, here. A connection lost after confirming shows up
        // later through SendFile's failure paths.
        if (cd.isConnectingToInternet()) {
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
                            // Location is read on the UI thread before SendFile starts, so the
                            // coordinates are fixed before the form is built. When no location is
                            // available the settings prompt appears and the previous coordinates
                            // are sent.
                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {
                                double lat = gps.getLatitude();
                                double lon = gps.getLongitude();
                                latitude = Double.toString(lat);
                                longitude = Double.toString(lon);
                            } else {
                                gps.showSettingsAlert();
                            }
                            // Each confirmation creates a new SendFile, because an AsyncTask
                            // instance can be executed only once.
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
     * Runs the upload-then-post sequence off the UI thread. Its Boolean result only says whether
     * the uploads finished; the API's answer arrives later in the OkHttp callbacks.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground. It makes the shared progress dialog
            // non-cancelable and shows it, even if the confirm handler has already shown it.
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        /**
         * Builds the text fields, uploads and waits for the photos, adds their storage paths, then
         * enqueues the POST and returns without waiting for the reply.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            // Timeouts come from string resources parsed as whole seconds. A resource that is not
            // a number makes Integer.valueOf throw inside doInBackground.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS).build();

            // waktu is the submission time sent as InputWaktu. timeMillis is stamped here, before
            // uploadImage reads it for the object names.
            final String waktu = Utils.getCurrentTimeUsingDate();
            timeMillis = Long.toString(System.currentTimeMillis());
            MultipartBody.Builder builder = new MultipartBody.Builder()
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
                    .addFormDataPart("Latitute", latitude)
                    .addFormDataPart("Longitute", longitude)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("InputWaktu", waktu);

            // The uploads run asynchronously. The form POST below waits until each has finished,
            // and a failed one stops the send.
            uploadTasks.clear();
            // Tasks.await blocks the calling thread and may not run on the main thread, which is
            // why this loop runs in doInBackground. A failed upload makes it throw, and the send
            // ends with false before any form POST.
            uploadImage();
            try {
                for (UploadTask uploadTask : uploadTasks) {
                    Tasks.await(uploadTask);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // Each filled slot adds the storage path its upload just used. For example, slot 2
            // with timeMillis "123" gives PathGambar + "/AlatBukti2_123.jpg".
            if (!stateFullBodyPhoto1.equals("")) {
                builder.addFormDataPart("AlatBukti", MainActivity.PathGambar+"/AlatBukti1_"+timeMillis+".jpg");
            }
            if (!stateFullBodyPhoto2.equals("")) {
                builder.addFormDataPart("AlatBukti2", MainActivity.PathGambar+"/AlatBukti2_"+timeMillis+".jpg");
            }
            if (!stateFullBodyPhoto3.equals("")) {
                builder.addFormDataPart("AlatBukti3", MainActivity.PathGambar+"/AlatBukti3_"+timeMillis+".jpg");
            }
            if (!stateFullBodyPhoto4.equals("")) {
                builder.addFormDataPart("AlatBukti4", MainActivity.PathGambar+"/AlatBukti4_"+timeMillis+".jpg");
            }

            MultipartBody requestBody = builder.build();
            // The API-KEY header value and the base URL both come from MainActivity.gb; the
            // endpoint is the base URL with "a3ps1" appended.
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity())+"a3ps1")
                    .post(requestBody)
                    .build();

            // enqueue returns at once, so once the form is posted doInBackground returns true and
            // the progress dialog is closed in these callbacks instead. They run on an OkHttp
            // worker thread, which is why the success dialog is posted with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The dialog is dismissed before the activity check, so it closes even when
                    // the fragment has been detached.
                    pDialog.dismiss();
                    if (getActivity() == null) return;
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // body().string() reads the whole body, and it can be read only once. The
                    // parsed status and message are stored in the err_no and err_msg fields.
                    final String myResponse = response.body().string();
                    Log.i("response", myResponse.toString());
                    try {
                        JSONObject json = new JSONObject(myResponse);
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();
                        // Only status "200" counts as saved. It clears the local draft, then
                        // disables the submit button so the same answers cannot be sent again from
                        // this view.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            MainActivity.sqldb.delA3ps1();   // the draft, now sent, is not restored again
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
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
                            // Any other status shows the server's own message as the snackbar
                            // text.
                            pDialog.dismiss();
                            Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.dismiss();
                        if (getActivity() == null) return;
                        Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
            return true;
        }

        /**
         * false means an upload failed and no POST was enqueued, so the dialog is closed here.
         * true leaves closing it to the OkHttp callbacks.
         */
        @Override
        protected void onPostExecute(final Boolean success) {
            if (!success)
                pDialog.dismiss();
        }

    }

    /**
     * Saves the answers as the local draft. After confirmation it writes one A3ps1 record carrying
     * the answers, note, photo paths, user, time and location.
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
        Ket = metKet.getText().toString();

        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Simpan di HP")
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
                        // Every addA3ps1 below is paired with a delA3ps1 before it, so each branch
                        // that matches replaces the record that the one before it wrote.
                        MainActivity.sqldb.delA3ps1();
                        gps = new GPSTracker(getActivity());
                        if (gps.canGetLocation()) {
                            double lat = gps.getLatitude();
                            double lon = gps.getLongitude();
                            latitude = Double.toString(lat);
                            longitude = Double.toString(lon);
                        } else {
                            gps.showSettingsAlert();
                        }
                        final String waktu = Utils.getCurrentTimeUsingDate();
                        // The slot branches run in order and each rewrites the record, so the last
                        // filled slot decides what is stored. With slots 1 to 3 filled, the record
                        // holds paths 1, 2 and 3 and "" for slot 4. Each branch reads the files of
                        // all lower slots, which relies on slots being filled in order.
                        if (!stateFullBodyPhoto1.equals("")) {
                            MainActivity.sqldb.delA3ps1();
                            MainActivity.sqldb.addA3ps1(new A3ps1(0, s1, s2,
                                    s3, s4, s5, s6, s7, s8, s9, Ket, fileaaps1_1.getPath(), "","","",
                                    MainActivity.user_id, waktu, "", "", latitude, longitude, "1"));
                        }
                        if (!stateFullBodyPhoto2.equals("")) {
                            MainActivity.sqldb.delA3ps1();
                            MainActivity.sqldb.addA3ps1(new A3ps1(0, s1, s2,
                                    s3, s4, s5, s6, s7, s8, s9, Ket, fileaaps1_1.getPath(), fileaaps1_2.getPath(),"","",
                                    MainActivity.user_id, waktu, "", "", latitude, longitude, "1"));
                        }
                        if (!stateFullBodyPhoto3.equals("")) {
                            MainActivity.sqldb.delA3ps1();
                            MainActivity.sqldb.addA3ps1(new A3ps1(0, s1, s2,
                                    s3, s4, s5, s6, s7, s8, s9, Ket, fileaaps1_1.getPath(), fileaaps1_2.getPath(),fileaaps1_3.getPath(),"",
                                    MainActivity.user_id, waktu, "", "", latitude, longitude, "1"));
                        }
                        if (!stateFullBodyPhoto4.equals("")) {
                            MainActivity.sqldb.delA3ps1();
                            MainActivity.sqldb.addA3ps1(new A3ps1(0, s1, s2,
                                    s3, s4, s5, s6, s7, s8, s9, Ket, fileaaps1_1.getPath(), fileaaps1_2.getPath(),fileaaps1_3.getPath(),fileaaps1_4.getPath(),
                                    MainActivity.user_id, waktu, "", "", latitude, longitude, "1"));
                        }
                        // With no photo, all four path fields are stored as empty strings, which
                        // a3ps1offline reads as a draft without photos.
                        if (stateFullBodyPhoto1.equals("")  && stateFullBodyPhoto2.equals("")  && stateFullBodyPhoto3.equals("")  && stateFullBodyPhoto4.equals("")) {
                            MainActivity.sqldb.delA3ps1();
                            MainActivity.sqldb.addA3ps1(new A3ps1(0, s1, s2,
                                    s3, s4, s5, s6, s7, s8, s9, Ket, "", "","","",
                                    MainActivity.user_id, waktu, "", "", latitude, longitude, "1"));
                        }
                        pDialog.dismiss();
                        // This handler already runs on the UI thread, so the block executes right
                        // away. The button stays disabled and the offline notice stays visible
                        // until the view is rebuilt.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("Simpan di HP!")
                                        .setContentText("Data anda berhasil di simpan di HP anda:)")
                                        .setConfirmText("OK")
                                        .show();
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
     * Fills photo slots from a finished gallery pick or capture. Each added photo goes to slot
     * countfoto, reveals its row and cell, loads a 500x500 thumbnail through Picasso and advances
     * countfoto.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent mDataIntent) {
        super.onActivityResult(requestCode, resultCode, mDataIntent);
        switch (requestCode) {
            case REQUEST_GALLERY:
                // A cancelled pick, or a result with no intent, adds nothing.
                if (resultCode == Activity.RESULT_OK && null != mDataIntent) {
                    Uri mImageUri = mDataIntent.getData();
                    ClipData mClipData = mDataIntent.getClipData();
                    // No ClipData means a single image in getData. When several images are picked
                    // they arrive in ClipData instead.
                    if (null == mClipData) {
                        try {
                            // The picked image is decoded and then saved again as a scaled JPEG by
                            // bipmap, so the slot points at that copy, not at the gallery file.
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mImageUri);
                            String saved = bipmap(bitmap);
                            // bipmap returns "" when writing fails. The break then leaves the
                            // switch, so no slot is used and countfoto stays put.
                            if (saved.equals("")) {
                                break;
                            }
                            stateFullBodyPhoto = "success";
                            // Slots 1 and 2 share row mll1, and slots 3 and 4 share row mll2. The
                            // second cell of each row (mll12, mll22) is hidden when the row's
                            // first slot is filled and shown with its second slot. Trace with
                            // countfoto 4: the first block only keeps mll1 visible, the second
                            // takes its else branch for slot 4, the control is hidden and
                            // countfoto becomes 5.
                            if (countfoto >= 1) {
                                mll1.setVisibility(View.VISIBLE);
                                if (countfoto == 1) {
                                    stateFullBodyPhoto1 = "success";
                                    mll11.setVisibility(View.VISIBLE);
                                    mll12.setVisibility(View.GONE);
                                    fileaaps1_1 = new File(saved);
                                    Log.d("fileaaps1_1", fileaaps1_1.getPath());
                                    Picasso.with(getActivity())
                                            .load(fileaaps1_1)
                                            .resize(500, 500)
                                            .into(miv1);
                                } else if (countfoto == 2) {
                                    stateFullBodyPhoto2 = "success";
                                    mll12.setVisibility(View.VISIBLE);
                                    fileaaps1_2 = new File(saved);
                                    Picasso.with(getActivity())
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
                                    Picasso.with(getActivity())
                                            .load(fileaaps1_3)
                                            .resize(500, 500)
                                            .into(miv3);
                                } else {
                                    stateFullBodyPhoto4 = "success";
                                    mll22.setVisibility(View.VISIBLE);
                                    fileaaps1_4 = new File(saved);
                                    Picasso.with(getActivity())
                                            .load(fileaaps1_4)
                                            .resize(500, 500)
                                            .into(miv4);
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
                    else {
                        // Items are taken in pick order until the list ends or slot 4 is passed.
                        // With countfoto 3 and five picks, the first two fill slots 3 and 4 and
                        // the rest are ignored.
                        for(int i=0; i<mClipData.getItemCount() && countfoto <= 4; i++){
                            try {
                                // An IOException from decoding one item is caught inside the loop,
                                // so the remaining items are still processed.
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mClipData.getItemAt(i).getUri());
                                String saved = bipmap(bitmap);
                                // A failed save skips only this item, and the slot stays free for
                                // the next one.
                                if (saved.equals("")) {
                                    continue;
                                }
                                stateFullBodyPhoto = "success";
                                if (countfoto >= 1) {
                                    mll1.setVisibility(View.VISIBLE);
                                    if (countfoto == 1) {
                                        stateFullBodyPhoto1 = "success";
                                        mll11.setVisibility(View.VISIBLE);
                                        mll12.setVisibility(View.GONE);
                                        fileaaps1_1 = new File(saved);
                                        Log.d("fileaaps1_1", fileaaps1_1.getPath());
                                        Picasso.with(getActivity())
                                                .load(fileaaps1_1)
                                                .resize(500, 500)
                                                .into(miv1);
                                    } else if (countfoto == 2) {
                                        stateFullBodyPhoto2 = "success";
                                        mll12.setVisibility(View.VISIBLE);
                                        fileaaps1_2 = new File(saved);
                                        Picasso.with(getActivity())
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
                                        Picasso.with(getActivity())
                                                .load(fileaaps1_3)
                                                .resize(500, 500)
                                                .into(miv3);
                                    } else {
                                        stateFullBodyPhoto4 = "success";
                                        mll22.setVisibility(View.VISIBLE);
                                        fileaaps1_4 = new File(saved);
                                        Picasso.with(getActivity())
                                                .load(fileaaps1_4)
                                                .resize(500, 500)
                                                .into(miv4);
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
                }
                break;
            // The result intent is only logged; the photo itself is taken from the static
            // CaptureAlatBukti.fileaaps1.
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("gambar_ok", mDataIntent.getStringExtra("gambar_ok"));
                    Log.d("mDataIntent", mDataIntent.toString());
                    // bipmap also writes this static field, and nothing here clears it after use.
                    // A null value adds nothing.
                    if (CaptureAlatBukti.fileaaps1 != null) {
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        opt.inJustDecodeBounds = true;
                        stateFullBodyPhoto = "success";
                        if (countfoto >= 1) {
                            mll1.setVisibility(View.VISIBLE);
                            if (countfoto == 1) {
                                stateFullBodyPhoto1 = "success";
                                mll11.setVisibility(View.VISIBLE);
                                mll12.setVisibility(View.GONE);
                                fileaaps1_1 = CaptureAlatBukti.fileaaps1;
                                Picasso.with(getActivity())
                                        .load(fileaaps1_1)
                                        .resize(500, 500)
                                        .into(miv1);
                            } else if (countfoto == 2) {
                                stateFullBodyPhoto2 = "success";
                                mll12.setVisibility(View.VISIBLE);
                                fileaaps1_2 = CaptureAlatBukti.fileaaps1;
                                Picasso.with(getActivity())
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
                                fileaaps1_3 = CaptureAlatBukti.fileaaps1;
                                Picasso.with(getActivity())
                                        .load(fileaaps1_3)
                                        .resize(500, 500)
                                        .into(miv3);
                            } else {
                                stateFullBodyPhoto4 = "success";
                                mll22.setVisibility(View.VISIBLE);
                                fileaaps1_4 = CaptureAlatBukti.fileaaps1;
                                Picasso.with(getActivity())
                                        .load(fileaaps1_4)
                                        .resize(500, 500)
                                        .into(miv4);
                            }
                        }
                        if (countfoto == 4) {
                            mllTakeFullBodyPhoto.setVisibility(View.GONE);
                        }
                        countfoto++;
                    }
                }
                break;
        }
    }

    /**
     * Shrinks the bitmap with getScaledBitmap, writes it as a JPEG at quality 90 into SIWASLU on
     * external storage, named by the current time in milliseconds, and asks the media scanner to
     * index it. Returns the absolute path, or "" when creating or writing the file throws
     * IOException.
     */
    public String bipmap(Bitmap bitmap) {
        int maxHeight = 1024;
        int maxWidth = 1024;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        double x,y;
        // x is width over height and y is its inverse. For example, a 1600x1200 bitmap gives x =
        // 1.333 and y = 0.75.
        x = (bitmapWidth*1.0)/bitmapHeight;
        y = (bitmapHeight*1.0)/bitmapWidth;
        Bitmap scaledBitmap = getScaledBitmap(bitmap, bitmapWidth, bitmapHeight, x, y, maxHeight, maxWidth);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        //Compress image
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        // The folder is created on first use. If it cannot be made, creating the file throws, the
        // catch runs and the method returns "".
        File folder = new File(Environment.getExternalStorageDirectory() + "/SIWASLU");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try {
            File file = new File(folder, Calendar.getInstance().getTimeInMillis() + ".jpg");
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            try {
                fo.write(stream.toByteArray());
                // Scanning makes the new JPEG visible to gallery apps. The scan runs
                // asynchronously and is not waited for.
                MediaScannerConnection.scanFile(getActivity(), new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            Log.d("TAG", "File Saved::--->" + file.getAbsolutePath());
            // Also publishes the file through CaptureAlatBukti's static field, which the camera
            // branch of onActivityResult reads.
            CaptureAlatBukti.fileaaps1 = new File(file.getPath());
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Scales a bitmap only when it exceeds the caps. bitmapWidth and bitmapHeight are the
     * bitmap's own width and height. requiredHeight and requiredWidth receive the 1024
     * caps. x is width/height and y is height/width. Landscape images (width greater than height)
     * are sized from the width. All others, squares included, are sized from the height. A
     * 1000x800 image is returned unchanged.
     */
    private static Bitmap getScaledBitmap(Bitmap b,int bitmapWidth, int bitmapHeight, double x, double y, int requiredHeight, int requiredWidth) {
        if (bitmapWidth > requiredWidth || bitmapHeight > requiredHeight) {
            if (bitmapWidth > bitmapHeight) {
                b = scaleDeminsFromWidth(b, requiredWidth, bitmapHeight, y);
            } else {
                b = scaleDeminsFromHeight(b, requiredHeight, bitmapHeight, x);
            }

        }
        return b;
    }
    /**
     * Height-led scaling for portrait and square images. The new height is the smaller of the cap
     * and 55% of the old height, and the width keeps the ratio x. A 1200x1600 image gives
     * min(1024, 880) = 880 high and 880 * 0.75 = 660 wide; a 1500x1500 image gives 825x825.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap b,int requiredHeight, int bitmapHeight,double x) {
        int newHeight = (int) Math.min(requiredHeight, bitmapHeight * 0.55);
        b = Bitmap.createScaledBitmap(b, (int) (newHeight * x), newHeight, true);
        return b;
    }

    /**
     * Width-led scaling for landscape images. The new width is the smaller of the cap and 75% of
     * the old height (the value passed in is the height), and the new height keeps the ratio y. A
     * 1600x1200 image gives min(1024, 900) = 900 wide and 675 high; a 3000x2000 image gives 1024
     * wide and 682 high.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap b,int maxWidth,int bitmapHeight, double y) {
        int newWidth = (int) Math.min(maxWidth, bitmapHeight * 0.75);
        b = Bitmap.createScaledBitmap(b, newWidth, (int) (newWidth * y), true);
        return b;
    }
    /**
     * Uploads each filled slot's file to Firebase Storage under
     * PathGambar/AlatBuktiN_<timeMillis>.jpg. That is the same value SendFile posts in the
     * AlatBuktiN field. Empty slots are skipped. Each upload is kept in uploadTasks.
     */
    private void uploadImage(){
        // Each of the four blocks takes the same steps for its slot: build the object reference,
        // start putFile, record the task, then attach listeners that only report the outcome.
        if(stateFullBodyPhoto1!=""){
            Uri file = Uri.fromFile(fileaaps1_1);
            StorageReference riversRef = storageReference.child(MainActivity.PathGambar+"/AlatBukti1_"+timeMillis+".jpg");
            // putFile starts the upload at once. Recording the task in uploadTasks is what lets
            // SendFile wait for it, whatever the listeners do.
            UploadTask uploadTask = riversRef.putFile(file);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // Firebase task listeners registered without an executor run on the
                            // main thread, so this Handler posts the snackbar to the main thread's
                            // queue.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Upload Success
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            // Handle unsuccessful uploads
                            new Handler().post(new Runnable() {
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
        // Slot 2 repeats the slot 1 steps, with AlatBukti2 in the object name.
        if(stateFullBodyPhoto2!=""){
            Uri file = Uri.fromFile(fileaaps1_2);
            StorageReference riversRef = storageReference.child(MainActivity.PathGambar+"/AlatBukti2_"+timeMillis+".jpg");
            UploadTask uploadTask = riversRef.putFile(file);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Upload Success
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            // Handle unsuccessful uploads
                            new Handler().post(new Runnable() {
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
        if(stateFullBodyPhoto3!=""){
            Uri file = Uri.fromFile(fileaaps1_3);
            StorageReference riversRef = storageReference.child(MainActivity.PathGambar+"/AlatBukti3_"+timeMillis+".jpg");
            UploadTask uploadTask = riversRef.putFile(file);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Upload Success
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            // Handle unsuccessful uploads
                            new Handler().post(new Runnable() {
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
        if(stateFullBodyPhoto4!=""){
            Uri file = Uri.fromFile(fileaaps1_4);
            StorageReference riversRef = storageReference.child(MainActivity.PathGambar+"/AlatBukti4_"+timeMillis+".jpg");
            UploadTask uploadTask = riversRef.putFile(file);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Upload Success
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            // Handle unsuccessful uploads
                            new Handler().post(new Runnable() {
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
     * Clears the items already in the menu so only menu_list is shown, then tints the list icon
     * red with SRC_ATOP; the tint requires the item to have an icon.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //inflating menu from xml resource
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);
        // Access menu item icon
        MenuItem item = menu.findItem(R.id.action_list);
        item.getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }
    /**
     * Every selection is reported as handled by returning true, but only action_list opens the
     * history screen for this form.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_list) {
            Intent i = new Intent(getActivity(), HistoryA3ps1Activity.class);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        return true;
    }
}
