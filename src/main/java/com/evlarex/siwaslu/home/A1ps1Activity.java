/*
 * Shows a twelve-question yes/no form with a note field and up to four evidence photos, then
 * either sends it to a web API or keeps it as a local draft. onCreateView binds the views,
 * restores any saved draft through a1ps1offline, and can lock the submit button outside the
 * allowed input dates. Camera and gallery results arrive in onActivityResult, which fills slots 1
 * to 4 in order using countfoto and sets each slot's stateFullBodyPhotoN flag and fileaaps1_N
 * file. Submit reads the answers; online it runs SendFile, which uploads the flagged photos to
 * Firebase Storage before posting the form, and offline it calls SubmitOffline to replace the
 * draft row in MainActivity.sqldb.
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
import com.evlarex.siwaslu.history.HistoryA1ps1Activity;
import com.evlarex.siwaslu.model.A1ps1;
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
 * A simple {@link Fragment} subclass.
 */
public class A1ps1Activity extends Fragment {
    public static final String TAG = "Aaps1Activity";

    View rootView;
    /**
     * A single progress dialog, built in onCreateView and shown or dismissed by Submit,
     * SubmitOffline, SendFile and the network callbacks. Because all of them share it, a dismiss
     * from any one of them hides it for all.
     */
    SweetAlertDialog pDialog;
    /**
     * Recreated on every confirmed submit, so each send or save takes a fresh location reading.
     */
    GPSTracker gps;
    private ConnectionDetector cd;

    /**
     * Root reference of the default bucket; uploadImage builds each photo's child path from it.
     */
    StorageReference storageReference;
    FirebaseStorage storage;
    /**
     * Set once per send in SendFile.doInBackground before uploadImage runs, so the storage object
     * names and the paths placed in the form carry the same number.
     */
    String timeMillis;

    /**
     * Kept as text because they go straight into the form and the draft row. They stay "0" until a
     * location fix succeeds, and a later failed fix leaves the previous values in place.
     */
    String latitude="0";
    String longitude="0";
    String stateFullBodyPhoto="";
    /**
     * Slot flags: "" means the slot is empty and "success" means it holds a photo. uploadImage,
     * SendFile and SubmitOffline decide what to upload, post or save from these flags alone and
     * never look at the previews.
     */
    String stateFullBodyPhoto1="";
    String stateFullBodyPhoto2="";
    String stateFullBodyPhoto3="";
    String stateFullBodyPhoto4="";
    /**
     * Answers for the twelve radio pairs: "1" when the first button is checked and "0" when the
     * second is. Submit and SubmitOffline fill them; when neither button of a pair is checked, the
     * field keeps its last value, which is null before the first submit.
     */
    String s1,s2,s3,s4,s5,s6,s7,s8,s9,s10,s11,s12;
    String alatbukti="";
    /**
     * Number of the slot the next photo goes into: 1 to 4 picks a slot, and 5 means all four are
     * filled. It only ever counts upward; onCreateView resets it to 1, and a1ps1offline may raise
     * it from the restored draft.
     */
    int countfoto=1;

    /**
     * Files behind the four preview slots. The preview click listeners read these fields at tap
     * time, so a tap shows whatever file the slot holds at that moment.
     */
    File fileaaps1_1,fileaaps1_2,fileaaps1_3,fileaaps1_4;
    /**
     * Filled by uploadImage and awaited by SendFile. It is cleared before each send so that tasks
     * from an earlier attempt are not awaited again.
     */
    List<UploadTask> uploadTasks = new ArrayList<>();
    RadioButton mrb_s1_y,mrb_s1_t,mrb_s2_y,mrb_s2_t,mrb_s3_y,mrb_s3_t,mrb_s4_y,mrb_s4_t,mrb_s5_y,mrb_s5_t,mrb_s6_y,mrb_s6_t,mrb_s7_y,mrb_s7_t,mrb_s8_y,mrb_s8_t,mrb_s9_y,mrb_s9_t,mrb_s10_y,mrb_s10_t,mrb_s11_y,mrb_s11_t,mrb_s12_y,mrb_s12_t;
    LinearLayout mllbtnSubmit,mll1,mll11,mll12,mll2,mll21,mll22,mllTakeFullBodyPhoto;
    TextView mtvOffline,mtvOffline1,mtvMessageAkses;
    RelativeLayout mrlTakeFullBodyPhoto;
    EditText metKet;
    ImageView mivFotoFullBody,miv1,miv2,miv3,miv4;
    String Ket,tglmulai,tglselesai,today;
    /**
     * Request codes that onActivityResult switches on to tell a capture-screen result from a
     * gallery pick.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    /**
     * Status and message text from the server's JSON reply, written in the OkHttp response
     * callback.
     */
    private String err_no, err_msg;
    private ProgressDialog mProgressDialog;

    public A1ps1Activity() {
        // Required empty public constructor
    }

    /**
     * Runs on each view creation. It binds every view, wires the click handlers, restores the
     * draft and then applies the date window, whose handlers can replace the default submit
     * listener set here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_a1ps1, container, false);
        // setElevation exists only from API 21, hence the version checks. These calls adjust the
        // static views HomeActivity.mapbhome and MainActivity.mapbMain while this form is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) HomeActivity.mapbhome.setElevation(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) MainActivity.mapbMain.setElevation(0);

        storage =FirebaseStorage.getInstance();
        storageReference=FirebaseStorage.getInstance().getReference();
        // Fields outlive the view when the fragment is recreated from the back stack, so slot
        // numbering restarts at 1 before a1ps1offline may move it forward.
        countfoto=1;

        // Without this call the host never invokes onCreateOptionsMenu for this fragment, and the
        // history item would not appear.
        setHasOptionsMenu(true);
        cd = new ConnectionDetector(getActivity());
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        mrb_s1_y    = (RadioButton)rootView.findViewById(R.id.rb_s1_y);
        mrb_s1_t    = (RadioButton)rootView.findViewById(R.id.rb_s1_t);
        mrb_s2_y    = (RadioButton)rootView.findViewById(R.id.rb_s2_y);
        mrb_s2_t    = (RadioButton)rootView.findViewById(R.id.rb_s2_t);
        mrb_s3_y    = (RadioButton)rootView.findViewById(R.id.rb_s3_y);
        mrb_s3_t    = (RadioButton)rootView.findViewById(R.id.rb_s3_t);
        mrb_s4_y    = (RadioButton)rootView.findViewById(R.id.rb_s4_y);
        mrb_s4_t    = (RadioButton)rootView.findViewById(R.id.rb_s4_t);
        mrb_s5_y    = (RadioButton)rootView.findViewById(R.id.rb_s5_y);
        mrb_s5_t    = (RadioButton)rootView.findViewById(R.id.rb_s5_t);
        mrb_s6_y    = (RadioButton)rootView.findViewById(R.id.rb_s6_y);
        mrb_s6_t    = (RadioButton)rootView.findViewById(R.id.rb_s6_t);
        mrb_s7_y    = (RadioButton)rootView.findViewById(R.id.rb_s7_y);
        mrb_s7_t    = (RadioButton)rootView.findViewById(R.id.rb_s7_t);
        mrb_s8_y    = (RadioButton)rootView.findViewById(R.id.rb_s8_y);
        mrb_s8_t    = (RadioButton)rootView.findViewById(R.id.rb_s8_t);
        mrb_s9_y    = (RadioButton)rootView.findViewById(R.id.rb_s9_y);
        mrb_s9_t    = (RadioButton)rootView.findViewById(R.id.rb_s9_t);
        mrb_s10_y   = (RadioButton)rootView.findViewById(R.id.rb_s10_y);
        mrb_s10_t   = (RadioButton)rootView.findViewById(R.id.rb_s10_t);
        mrb_s11_y   = (RadioButton)rootView.findViewById(R.id.rb_s11_y);
        mrb_s11_t   = (RadioButton)rootView.findViewById(R.id.rb_s11_t);
        mrb_s12_y   = (RadioButton)rootView.findViewById(R.id.rb_s12_y);
        mrb_s12_t   = (RadioButton)rootView.findViewById(R.id.rb_s12_t);
        metKet               = (EditText)rootView.findViewById(R.id.etKet);
        mivFotoFullBody=(ImageView)rootView.findViewById(R.id.ivFotoFullBody);
        miv1=(ImageView)rootView.findViewById(R.id.iv1);
        miv2=(ImageView)rootView.findViewById(R.id.iv2);
        miv3=(ImageView)rootView.findViewById(R.id.iv3);
        miv4=(ImageView)rootView.findViewById(R.id.iv4);
        mll1=(LinearLayout)rootView.findViewById(R.id.ll1);
        mll11=(LinearLayout)rootView.findViewById(R.id.ll11);
        mll12=(LinearLayout)rootView.findViewById(R.id.ll12);
        mll2=(LinearLayout)rootView.findViewById(R.id.ll2);
        mll21=(LinearLayout)rootView.findViewById(R.id.ll21);
        mll22=(LinearLayout)rootView.findViewById(R.id.ll22);
        mllTakeFullBodyPhoto        = (LinearLayout)rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto        = (RelativeLayout)rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit                = (LinearLayout)rootView.findViewById(R.id.llbtnSubmit);
        mtvOffline                  = (TextView) rootView.findViewById(R.id.tvOffline);
        mtvOffline1                 = (TextView) rootView.findViewById(R.id.tvOffline1);
        mtvMessageAkses                 = (TextView) rootView.findViewById(R.id.tvMessageAkses);




        // Default submit handler. The date checks further down may overwrite it with one that only
        // shows an error dialog.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Submit();
            }
        });

        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog();
            }
        });

        // The field is read when the tap happens, not when the listener is created. Tapping an
        // empty slot passes null, and getfoto's catch then leaves the preview empty.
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

        // The draft is restored before the date checks, so a saved draft still appears even when
        // submitting is locked.
        a1ps1offline();
        // Only the first access row for this user level and form "1" is used. With no row there is
        // no date window at all, and the default submit handler stays in place.
        List<MenuAkses> menuAkses = MainActivity.sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "1");
        if (menuAkses.size() != 0) {
            tglmulai = menuAkses.get(0).gettglmulai();
            tglselesai = menuAkses.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();


            // Dates are enforced only when the row's validasi is "1"; with any other value the
            // form can be submitted at any time.
            if (menuAkses.get(0).getvalidasi().equals("1")) {
                // A false result for today against the start date counts as too early. The notice
                // is shown, and submit then only reports the start date.
                boolean datecek = Utils.compareDates(today, tglmulai);
                Log.d("cek",Boolean.toString(datecek));
                if (datecek==false){
                    mtvMessageAkses.setVisibility(View.VISIBLE);
                    mtvMessageAkses.setText("Waktu Penginputan Pada Tanggal "+tglmulai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("Waktu Input").setContentText("Waktu Penginputan Pada Tanggal " +tglmulai).setConfirmText("OK").show();
                        }
                    });
                }
                // This check runs even when the first one has already locked the form. If both
                // apply, its message and listener replace the earlier ones, so the end date is
                // what the user sees.
                boolean datecek1 = Utils.compareDates(today, tglselesai);
                Log.d("cek",Boolean.toString(datecek1));
                if (datecek1==true){
                    mtvMessageAkses.setVisibility(View.VISIBLE);
                    mtvMessageAkses.setText("Waktu Penginputan Selesai Pada Tanggal "+tglselesai);
                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("Waktu Input").setContentText("Waktu Penginputan Selesai Pada Tanggal " +tglselesai).setConfirmText("OK").show();
                        }
                    });
                }


            }
        }

        return rootView;
    }



    /**
     * Shows a bottom-anchored, title-less chooser with three rows: camera, gallery and cancel.
     * Each choice starts its action and then dismisses the dialog.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater li = getLayoutInflater();
        final View dialogLayout = li.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
        // Window features have to be requested before the dialog is shown, so this call must come
        // before show().
        dialog.requestWindowFeature(getActivity().getWindow().FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        // These lookups come after show() because the dialog installs the inflated layout only
        // when it is first shown; before that they would find nothing.
        LinearLayout mllFoto=(LinearLayout)dialog.findViewById(R.id.llFoto);
        LinearLayout mllMedia=(LinearLayout)dialog.findViewById(R.id.llMedia);
        LinearLayout mllBatal=(LinearLayout)dialog.findViewById(R.id.llBatal);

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
     * Requests one or more images. The result arrives in onActivityResult as REQUEST_GALLERY: a
     * single pick comes in getData and a multiple pick in getClipData.
     */
    public void choosePhotoFromGallary() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);

    }

    /**
     * The capture screen receives the current slot number as a string extra. On success it leaves
     * the photo in the static CaptureAlatBukti.fileaaps1, which onActivityResult reads for
     * REQUEST_CAMERA.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(getActivity(), CaptureAlatBukti.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Opens a zoomable preview of one slot's file, decoded at full size from its path. An
     * unreadable file makes decodeFile return null and the view stays empty; a null file throws
     * inside the try, and the exception is only printed.
     */
    private void getfoto(File file) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater li = getLayoutInflater();
        final View v = li.inflate(R.layout.activity_image_preview, null);
        dialog.setView(v);

        dialog.requestWindowFeature(getActivity().getWindow().FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();
        TouchImageView imageView = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the locally saved draft into the form. Every row returned is applied in turn, so
     * with several rows the last one wins; SubmitOffline deletes before it adds. The offline
     * labels become visible only when at least one row exists.
     */
    private void a1ps1offline(){
        List<A1ps1> getA1ps1Off = MainActivity.sqldb.getA1ps1Off();
        for (int i = 0; i < getA1ps1Off.size(); i++) {
            mtvOffline.setVisibility(View.VISIBLE);
            mtvOffline1.setVisibility(View.VISIBLE);
            String s1  = getA1ps1Off.get(i).getPertanyaan1();
            String s2  = getA1ps1Off.get(i).getPertanyaan2();
            String s3  = getA1ps1Off.get(i).getPertanyaan3();
            String s4  = getA1ps1Off.get(i).getPertanyaan4();
            String s5  = getA1ps1Off.get(i).getPertanyaan5();
            String s6  = getA1ps1Off.get(i).getPertanyaan6();
            String s7  = getA1ps1Off.get(i).getPertanyaan7();
            String s8  = getA1ps1Off.get(i).getPertanyaan8();
            String s9  = getA1ps1Off.get(i).getPertanyaan9();
            String s10  = getA1ps1Off.get(i).getPertanyaan10();
            String s11  = getA1ps1Off.get(i).getPertanyaan11();
            String s12  = getA1ps1Off.get(i).getPertanyaan12();
            String ket  = getA1ps1Off.get(i).getKeterangan();
            String alatbukti  = getA1ps1Off.get(i).getAlatBukti();
            String alatbukti2  = getA1ps1Off.get(i).getAlatBukti2();
            String alatbukti3  = getA1ps1Off.get(i).getAlatBukti3();
            String alatbukti4  = getA1ps1Off.get(i).getAlatBukti4();

            // Only "1" answers are restored. A stored "0" leaves the pair as the layout defines it
            // rather than checking the second button.
            if (s1.equals("1")) {
                mrb_s1_y.setChecked(true);mrb_s1_t.setChecked(false);
            }
            if (s2.equals("1")) {
                mrb_s2_y.setChecked(true);mrb_s2_t.setChecked(false);
            }
            if (s3.equals("1")) {
                mrb_s3_y.setChecked(true);mrb_s3_t.setChecked(false);
            }
            if (s4.equals("1")) {
                mrb_s4_y.setChecked(true);mrb_s4_t.setChecked(false);
            }
            if (s5.equals("1")) {
                mrb_s5_y.setChecked(true);mrb_s5_t.setChecked(false);
            }
            if (s6.equals("1")) {
                mrb_s6_y.setChecked(true);mrb_s6_t.setChecked(false);
            }
            if (s7.equals("1")) {
                mrb_s7_y.setChecked(true);mrb_s7_t.setChecked(false);
            }
            if (s8.equals("1")) {
                mrb_s8_y.setChecked(true);mrb_s8_t.setChecked(false);
            }
            if (s9.equals("1")) {
                mrb_s9_y.setChecked(true);mrb_s9_t.setChecked(false);
            }
            if (s10.equals("1")) {
                mrb_s10_y.setChecked(true);mrb_s10_t.setChecked(false);
            }
            if (s11.equals("1")) {
                mrb_s11_y.setChecked(true);mrb_s11_t.setChecked(false);
            }
            if (s12.equals("1")) {
                mrb_s12_y.setChecked(true);mrb_s12_t.setChecked(false);
            }


            // An empty stored note leaves the text field untouched.
            if (!ket.equals("")) {
                metKet.setText(ket);
            }
            //------------------------------ FullBodyPhoto------------------------------
            try {

                // If anything in this block throws, the slots not yet reached stay empty and the
                // exception is only printed.
                stateFullBodyPhoto="success";
                // Each non-empty stored path refills its slot the same way onActivityResult does
                // and sets countfoto to that slot's number, so after the four checks countfoto
                // equals the highest restored slot.
                if (!alatbukti.isEmpty()) {
                    countfoto=1;
                    mll1.setVisibility(View.VISIBLE);
                    stateFullBodyPhoto1 = "success";
                    mll11.setVisibility(View.VISIBLE);
                    mll12.setVisibility(View.GONE);
                    fileaaps1_1 = new File(alatbukti);
                    Picasso.with(getActivity()).load(fileaaps1_1).resize(500, 500).into(miv1);
                }
                if (!alatbukti2.isEmpty()) {
                    countfoto=2;
                    stateFullBodyPhoto2 = "success";
                    mll12.setVisibility(View.VISIBLE);
                    fileaaps1_2 = new File(alatbukti2);
                    Picasso.with(getActivity()).load(fileaaps1_2).resize(500, 500).into(miv2);
                }
                if (!alatbukti3.isEmpty()) {
                    countfoto=3;
                    mll2.setVisibility(View.VISIBLE);
                    stateFullBodyPhoto3 = "success";
                    mll22.setVisibility(View.GONE);
                    fileaaps1_3 = new File(alatbukti3);
                    Picasso.with(getActivity()).load(fileaaps1_3).resize(500, 500).into(miv3);
                }
                if (!alatbukti4.isEmpty()) {
                    countfoto=4;
                    stateFullBodyPhoto4 = "success";
                    mll22.setVisibility(View.VISIBLE);
                    fileaaps1_4 = new File(alatbukti4);
                    Picasso.with(getActivity()).load(fileaaps1_4).resize(500, 500).into(miv4);
                }
                // With all four slots full, the add-photo row is hidden so that no fifth photo is
                // offered.
                if (countfoto==4) {
                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                }
                // Moves countfoto to the next free slot, but only when slot 1 was restored.
                // Example: paths in slots 1 and 2 give countfoto 2, then 3, so the next photo goes
                // to slot 3; paths in all four give 4, then 5. With no stored paths countfoto
                // stays at 1.
                if (!alatbukti.isEmpty()) {
                    countfoto++;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }



        }
    }

    /**
     * Reads the form into the shared fields, then branches on connectivity. Online, a confirmation
     * dialog leads to a location read and SendFile; offline, a snackbar appears and SubmitOffline
     * asks for its own confirmation before saving the draft.
     */
    private void Submit(){

        // The first button gives "1" and the second gives "0". If neither is checked the field
        // keeps its previous value.
        if (mrb_s1_y.isChecked()) s1    = "1"; else if(mrb_s1_t.isChecked()) s1   ="0";
        if (mrb_s2_y.isChecked()) s2    = "1"; else if(mrb_s2_t.isChecked()) s2   ="0";
        if (mrb_s3_y.isChecked()) s3    = "1"; else if(mrb_s3_t.isChecked()) s3   ="0";
        if (mrb_s4_y.isChecked()) s4    = "1"; else if(mrb_s4_t.isChecked()) s4   ="0";
        if (mrb_s5_y.isChecked()) s5    = "1"; else if(mrb_s5_t.isChecked()) s5   ="0";
        if (mrb_s6_y.isChecked()) s6    = "1"; else if(mrb_s6_t.isChecked()) s6   ="0";
        if (mrb_s7_y.isChecked()) s7    = "1"; else if(mrb_s7_t.isChecked()) s7   ="0";
        if (mrb_s8_y.isChecked()) s8    = "1"; else if(mrb_s8_t.isChecked()) s8   ="0";
        if (mrb_s9_y.isChecked()) s9    = "1"; else if(mrb_s9_t.isChecked()) s9   ="0";
        if (mrb_s10_y.isChecked()) s10  = "1"; else if(mrb_s10_t.isChecked()) s10 ="0";
        if (mrb_s11_y.isChecked()) s11  = "1"; else if(mrb_s11_t.isChecked()) s11 ="0";
        if (mrb_s12_y.isChecked()) s12  = "1"; else if(mrb_s12_t.isChecked()) s12 ="0";
        Ket                             = metKet.getText().toString();

        // ConnectionDetector decides the path. With no connection nothing is uploaded or posted.
        if (cd.isConnectingToInternet()) {

            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("Konfirmasi!!!").setContentText("Apakah anda sudah yakin data anda sudah benar?").setCancelText("Tidak").setConfirmText("Ya").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.cancel();
                }
            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();

                    // The user cannot cancel the dialog; only SendFile's callbacks or
                    // onPostExecute close it.
                    pDialog.setCancelable(false);
                    pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                    pDialog.show();
                    gps = new GPSTracker(getActivity());

                    // check if GPS enabled
                    if (gps.canGetLocation()) {
                        // With a fix, the reading replaces the stored coordinates. Without one,
                        // the settings prompt appears, but the send still goes ahead with the
                        // previous values.
                        double latitude = gps.getLatitude();
                        double longitude = gps.getLongitude();

                        // The local doubles shadow the fields, so the qualified names are needed
                        // to store the text form.
                        A1ps1Activity.this.latitude = Double.toString(latitude);
                        A1ps1Activity.this.longitude = Double.toString(longitude);
                    } else {
                        // can't get location
                        // GPS or Network is not enabled
                        // Ask user to enable GPS/network in settings
                        gps.showSettingsAlert();
                    }
                    // SendFile's onPreExecute shows the same progress dialog again; it is already
                    // visible at this point.
                    new A1ps1Activity.SendFile().execute();
                }
            }).show();

            } else {
                // Dismissing a dialog that is not showing has no effect. The snackbar shows the
                // no-connection text before the offline save starts.
                pDialog.dismiss();
                Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                SubmitOffline();
            }
    }

    /**
     * Saves the form as the local draft row. The answers are read again here; after confirmation,
     * the old draft is deleted and a new row is written with the answers, the note, the photo
     * paths, the user id, the time, the location and the value "1".
     */
    private void SubmitOffline(){
        if (mrb_s1_y.isChecked()) s1    = "1"; else if(mrb_s1_t.isChecked()) s1   ="0";
        if (mrb_s2_y.isChecked()) s2    = "1"; else if(mrb_s2_t.isChecked()) s2   ="0";
        if (mrb_s3_y.isChecked()) s3    = "1"; else if(mrb_s3_t.isChecked()) s3   ="0";
        if (mrb_s4_y.isChecked()) s4    = "1"; else if(mrb_s4_t.isChecked()) s4   ="0";
        if (mrb_s5_y.isChecked()) s5    = "1"; else if(mrb_s5_t.isChecked()) s5   ="0";
        if (mrb_s6_y.isChecked()) s6    = "1"; else if(mrb_s6_t.isChecked()) s6   ="0";
        if (mrb_s7_y.isChecked()) s7    = "1"; else if(mrb_s7_t.isChecked()) s7   ="0";
        if (mrb_s8_y.isChecked()) s8    = "1"; else if(mrb_s8_t.isChecked()) s8   ="0";
        if (mrb_s9_y.isChecked()) s9    = "1"; else if(mrb_s9_t.isChecked()) s9   ="0";
        if (mrb_s10_y.isChecked()) s10  = "1"; else if(mrb_s10_t.isChecked()) s10 ="0";
        if (mrb_s11_y.isChecked()) s11  = "1"; else if(mrb_s11_t.isChecked()) s11 ="0";
        if (mrb_s12_y.isChecked()) s12  = "1"; else if(mrb_s12_t.isChecked()) s12 ="0";
        Ket                             = metKet.getText().toString();



        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("Simpan di HP").setContentText("Apakah anda sudah yakin data anda sudah benar?").setCancelText("Tidak").setConfirmText("Ya").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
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

                // Clears the previous draft so that the row added below replaces it instead of
                // sitting beside it.
                MainActivity.sqldb.delA1ps1();

                gps = new GPSTracker(getActivity());

                // check if GPS enabled
                if (gps.canGetLocation()) {
                    double latitude = gps.getLatitude();
                    double longitude = gps.getLongitude();
                    A1ps1Activity.this.latitude=Double.toString(latitude);A1ps1Activity.this.longitude=Double.toString(longitude);
                } else {
                    // can't get location
                    // GPS or Network is not enabled
                    // Ask user to enable GPS/network in settings
                    gps.showSettingsAlert();
                }
                // Stored in the row as its record time.
                String today = Utils.getCurrentTimeUsingDate();

                    // Each flagged slot deletes the row and rewrites it with the paths of slots 1
                    // up to that slot, so the last flagged slot decides what is kept. Example:
                    // with slots 1 and 2 flagged, the slot 1 block writes one path, the slot 2
                    // block replaces it with two, and the slot 3 and 4 blocks write nothing. A
                    // flagged slot N needs fileaaps1_1 through fileaaps1_N set.
                    if (!stateFullBodyPhoto1.equals("")) {
                        MainActivity.sqldb.delA1ps1();
                        MainActivity.sqldb.addA1ps1(new A1ps1(0, s1,s2,s3,s4,s5,s6,s7,s8,s9,s10,s11,s12, Ket, fileaaps1_1.getPath(),"", "","", MainActivity.user_id, today, "", "", latitude, longitude, "1"));
                    }

                    if (!stateFullBodyPhoto2.equals("")) {
                    MainActivity.sqldb.delA1ps1();
                    MainActivity.sqldb.addA1ps1(new A1ps1(0, s1,s2,s3,s4,s5,s6,s7,s8,s9,s10,s11,s12, Ket, fileaaps1_1.getPath(),fileaaps1_2.getPath(), "", "", MainActivity.user_id, today, "", "", latitude, longitude, "1"));
                    }
                    if (!stateFullBodyPhoto3.equals("")) {
                        MainActivity.sqldb.delA1ps1();
                        MainActivity.sqldb.addA1ps1(new A1ps1(0, s1,s2,s3,s4,s5,s6,s7,s8,s9,s10,s11,s12, Ket, fileaaps1_1.getPath(),fileaaps1_2.getPath(),fileaaps1_3.getPath(), "", MainActivity.user_id, today, "", "", latitude, longitude, "1"));
                    }
                    if (!stateFullBodyPhoto4.equals("")) {
                        MainActivity.sqldb.delA1ps1();
                        MainActivity.sqldb.addA1ps1(new A1ps1(0, s1,s2,s3,s4,s5,s6,s7,s8,s9,s10,s11,s12, Ket, fileaaps1_1.getPath(),fileaaps1_2.getPath(),fileaaps1_3.getPath(),fileaaps1_4.getPath(), MainActivity.user_id, today, "", "", latitude, longitude, "1"));
                    }
                    // With no flagged slot, a row with four empty paths is saved, so answers
                    // without photos are still kept.
                    if (stateFullBodyPhoto1.equals("") && stateFullBodyPhoto2.equals("") && stateFullBodyPhoto3.equals("") && stateFullBodyPhoto4.equals("")){
                        MainActivity.sqldb.delA1ps1();
                        MainActivity.sqldb.addA1ps1(new A1ps1(0, s1,s2,s3,s4,s5,s6,s7,s8,s9,s10,s11,s12, Ket, "","", "", "",MainActivity.user_id, today, "", "", latitude, longitude, "1"));
                    }


                pDialog.dismiss();

                // The confirm listener already runs on the UI thread, so this runnable executes at
                // once.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE).setTitleText("Simpan di HP!").setContentText("Data anda berhasil di simpan di HP anda:)").setConfirmText("OK").show();
                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                        // Greys out and disables submit so the saved form is not saved or sent
                        // again from this view.
                        mllbtnSubmit.setEnabled(false);
                    }
                });
            }
        }).show();

    }

    /**
     * Places a new photo from the capture screen or the gallery into the slot numbered by
     * countfoto. It shows the photo, sets that slot's flag and file, and advances countfoto.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent mDataIntent) {
        super.onActivityResult(requestCode, resultCode, mDataIntent);

        switch (requestCode) {
            case REQUEST_CAMERA:
                // The captured file comes from the static CaptureAlatBukti.fileaaps1, not from the
                // result intent; the intent is only logged.
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("gambar_ok",
                            mDataIntent.getStringExtra("gambar_ok"));
                    Log.d("mDataIntent", mDataIntent.toString());

                    if (CaptureAlatBukti.fileaaps1 != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        stateFullBodyPhoto="success";

                        // countfoto picks the slot. 1 shows row one with only its first cell, 2
                        // reveals the second cell, 3 shows row two with only its first cell, and 4
                        // reveals the last cell. Picasso loads each preview resized to 500 by 500.
                        if (countfoto>=1) {
                            mll1.setVisibility(View.VISIBLE);
                            if (countfoto == 1) {
                                stateFullBodyPhoto1 = "success";
                                mll11.setVisibility(View.VISIBLE);
                                mll12.setVisibility(View.GONE);
                                fileaaps1_1= CaptureAlatBukti.fileaaps1;
                                Picasso.with(getActivity()).load(fileaaps1_1).resize(500, 500).into(miv1);
                            } else if (countfoto == 2) {
                                stateFullBodyPhoto2 = "success";
                                mll12.setVisibility(View.VISIBLE);
                                fileaaps1_2= CaptureAlatBukti.fileaaps1;
                                Picasso.with(getActivity()).load(fileaaps1_2).resize(500, 500).into(miv2);
                            }
                        }
                        if (countfoto>=3) {
                            mll2.setVisibility(View.VISIBLE);
                            if (countfoto == 3) {
                                stateFullBodyPhoto3="success";
                                mll22.setVisibility(View.GONE);
                                fileaaps1_3= CaptureAlatBukti.fileaaps1;
                                Picasso.with(getActivity()).load(fileaaps1_3).resize(500, 500).into(miv3);
                            } else {
                                stateFullBodyPhoto4="success";
                                mll22.setVisibility(View.VISIBLE);
                                fileaaps1_4= CaptureAlatBukti.fileaaps1;
                                Picasso.with(getActivity()).load(fileaaps1_4).resize(500, 500).into(miv4);
                            }
                        }
                        // Once slot 4 is filled, the add-photo row is hidden so no further capture
                        // or pick is offered from it.
                        if (countfoto==4){
                            mllTakeFullBodyPhoto.setVisibility(View.GONE);
                        }
                        countfoto++;
                    }
                }
                break;

            case REQUEST_GALLERY:
                // A cancelled pick or a missing intent leaves every slot unchanged.
                if (resultCode == Activity.RESULT_OK && mDataIntent != null) {
                    Uri contentURI = mDataIntent.getData();

                    // No ClipData means a single image, read from getData.
                    if (mDataIntent.getClipData() == null) {
                        String selectedImagePath;
                        Bitmap bitmap = null;
                        try {
                            // The picked image is copied through bipmap, which scales it, saves it
                            // as a JPEG and returns the new path. The slot then refers to the
                            // copy, not to the gallery original.
                            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), contentURI);
                            selectedImagePath=bipmap(bitmap);
                            // An empty path means bipmap could not write the file. It is turned
                            // into an IOException so the catch below handles it like a failed
                            // read.
                            if (selectedImagePath.isEmpty()) {
                                throw new IOException("Gambar tidak tersimpan");
                            }
                            stateFullBodyPhoto = "success";

                            if (countfoto>=1) {

                                mll1.setVisibility(View.VISIBLE);
                                if (countfoto == 1) {
                                    stateFullBodyPhoto1 = "success";
                                    mll11.setVisibility(View.VISIBLE);
                                    mll12.setVisibility(View.GONE);
                                    fileaaps1_1 = new File(selectedImagePath);
                                    Picasso.with(getActivity()).load(fileaaps1_1).resize(500, 500).into(miv1);
                                } else if (countfoto == 2) {
                                    stateFullBodyPhoto2 = "success";
                                    mll12.setVisibility(View.VISIBLE);
                                    fileaaps1_2 = new File(selectedImagePath);
                                    Picasso.with(getActivity()).load(fileaaps1_2).resize(500, 500).into(miv2);
                                }
                            }
                            if (countfoto>=3) {
                                mll2.setVisibility(View.VISIBLE);
                                if (countfoto == 3) {
                                    stateFullBodyPhoto3="success";
                                    mll22.setVisibility(View.GONE);
                                    fileaaps1_3 = new File(selectedImagePath);
                                    Picasso.with(getActivity()).load(fileaaps1_3).resize(500, 500).into(miv3);
                                } else {
                                    stateFullBodyPhoto4="success";
                                    mll22.setVisibility(View.VISIBLE);
                                    fileaaps1_4 = new File(selectedImagePath);
                                    Picasso.with(getActivity()).load(fileaaps1_4).resize(500, 500).into(miv4);
                                }
                            }
                            if (countfoto==4){
                                mllTakeFullBodyPhoto.setVisibility(View.GONE);
                            }
                            countfoto++;
                        } catch (IOException e) {
                            // On a failed read or save, all four slot flags are reset to empty;
                            // countfoto, the file fields and the previews are left as they were.
                            stateFullBodyPhoto1="";
                            stateFullBodyPhoto2="";
                            stateFullBodyPhoto3="";
                            stateFullBodyPhoto4="";
                            e.printStackTrace();
                        }
                    }else {
                        // Each selected item takes the next slot. When more items are picked than
                        // slots remain, the extra items are left out.
                        for (int i = 0; i < mDataIntent.getClipData().getItemCount() && countfoto <= 4; i++) {
                            // THIS IS MY CLIP DATA METHOD
                            String selectedImagePath;
                            // Each item is read and copied like a single pick. The loop ends when
                            // the items run out or countfoto passes 4.
                            Uri imageUri = mDataIntent.getClipData().getItemAt(i).getUri();
                            try {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
                                selectedImagePath=bipmap(bitmap);
                                if (selectedImagePath.isEmpty()) {
                                    throw new IOException("Gambar tidak tersimpan");
                                }
                                stateFullBodyPhoto="success";

                                if (countfoto>=1) {
                                    mll1.setVisibility(View.VISIBLE);
                                    if (countfoto == 1) {
                                        stateFullBodyPhoto1 = "success";
                                        mll11.setVisibility(View.VISIBLE);
                                        mll12.setVisibility(View.GONE);
                                        fileaaps1_1 = new File(selectedImagePath);
                                        Picasso.with(getActivity()).load(fileaaps1_1).resize(500, 500).into(miv1);
                                    } else if (countfoto == 2) {
                                        stateFullBodyPhoto2 = "success";
                                        mll12.setVisibility(View.VISIBLE);
                                        fileaaps1_2 = new File(selectedImagePath);
                                        Picasso.with(getActivity()).load(fileaaps1_2).resize(500, 500).into(miv2);
                                    }
                                }
                                if (countfoto>=3) {
                                    mll2.setVisibility(View.VISIBLE);
                                    if (countfoto == 3) {
                                        stateFullBodyPhoto3="success";
                                        mll22.setVisibility(View.GONE);
                                        fileaaps1_3 = new File(selectedImagePath);
                                        Picasso.with(getActivity()).load(fileaaps1_3).resize(500, 500).into(miv3);
                                    } else {
                                        stateFullBodyPhoto4="success";
                                        mll22.setVisibility(View.VISIBLE);
                                        fileaaps1_4 = new File(selectedImagePath);
                                        Picasso.with(getActivity()).load(fileaaps1_4).resize(500, 500).into(miv4);
                                    }
                                }
                                if (countfoto==4){
                                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                }
                                countfoto++;
                            } catch (IOException e) {
                                // A failed item is only logged and countfoto does not move, so the
                                // next item tries the same slot.
                                e.printStackTrace();

                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Stores a JPEG copy of a bitmap. It scales the image so the long side is at most 1024 pixels,
     * compresses at quality 90, writes the file to a SIWASLU folder on external storage named
     * after the current time in milliseconds, and asks the media scanner to index it. It returns
     * the absolute path.
     */
    public String bipmap(Bitmap bitmap) {
        String path;
        int width= bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth =1024;
        int newHeight =1024;

        // Width-to-height and height-to-width ratios, used to keep the aspect ratio once one side
        // is fixed.
        double ratioX=width * 1.0 / height ;
        double ratioY=height * 1.0 / width ;
        // Both limits are 1024, so getScaledBitmap's width and height limit parameters are
        // interchangeable here.
        Bitmap scaledBitmap = getScaledBitmap(bitmap, width, height,ratioX,ratioY,newWidth,newHeight);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + "/SIWASLU");
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            File f = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");

            // If mkdirs could not create the folder, this call throws and the failure is handled
            // as a write error.
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                // Lets gallery apps see the new file; no completion callback is used.
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                // Closes the stream even when the write throws; the exception then goes to the
                // catch below.
                fo.close();
            }
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
            path=f.getAbsolutePath();
            // Also points the static field used by the capture screen at this file, so after a
            // gallery copy it refers to the saved image, just as after a camera capture.
            CaptureAlatBukti.fileaaps1 = new File(f.getPath());
        } catch (IOException e1) {
            e1.printStackTrace();
            // On a write error, the caller receives an empty path and stores no photo from it.
            path = "";
        }
        return path;
    }

    /**
     * Returns the same bitmap when both sides are within the limits. Otherwise it scales from the
     * width for landscape images and from the height for portrait or square ones.
     */
    private static Bitmap getScaledBitmap(Bitmap bm, int sourceWidth, int sourceHeight,
                                          double ratioX, double ratioY,int destinationWidth, int destinationHeight) {
        Bitmap scaledBitmap = bm;

        // Example: 800 x 600 is returned as is; 4000 x 3000 is landscape and goes to
        // scaleDeminsFromWidth; 1000 x 2000 goes to scaleDeminsFromHeight.
        if (sourceWidth > destinationHeight || sourceHeight > destinationWidth) {
            if (sourceWidth > sourceHeight) {
                scaledBitmap = scaleDeminsFromWidth(bm, destinationHeight,
                        sourceHeight, ratioY);
            } else {
                scaledBitmap = scaleDeminsFromHeight(bm, destinationWidth,
                        sourceHeight, ratioX);
            }
        }

        return scaledBitmap;
    }

    /**
     * Height comes first: it is the smaller of the limit and 55% of the source height, and the
     * width follows from ratioX. Example 1000 x 2000: 2000 * .55 = 1100, so the height is 1024 and
     * the width 1024 * 0.5 = 512. Example 600 x 1200: the height is 660 and the width 330.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bm, int destinationHeight,
                                                int sourceHeight, double ratioX) {
        int resizedHeight = (int) Math.min(destinationHeight, sourceHeight * .55);
        int resizedWidth = (int) (resizedHeight * ratioX);

        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, resizedWidth,
                resizedHeight, true);
        return resizedBitmap;
    }

    /**
     * Width comes first: it is the smaller of the limit and 75% of the source height, and the
     * height follows from ratioY. Example 4000 x 3000: 3000 * .75 = 2250, so the width is 1024 and
     * the height 1024 * 0.75 = 768. Example 1200 x 600: the width is 450 and the height 225.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bm, int destinationWidth,
                                               int sourceHeight, double ratioY) {
        int xMax = destinationWidth;
        int resizedWidth = (int) Math.min(xMax, sourceHeight * .75);
        int resizedHeight = (int) (resizedWidth * ratioY);

        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, resizedWidth,
                resizedHeight, true);
        return resizedBitmap;
    }

    /**
     * This uploads each flagged slot to Firebase Storage under the shared timeMillis and keeps
     * each upload in uploadTasks. Each flagged slot requires its file field to be non-null.
     */
    private void uploadImage() {
        // Slot 1 is stored at MainActivity.PathGambar/AlatBukti1_<timeMillis>.jpg. SendFile puts
        // that same path in the form once the upload has finished.
        if (stateFullBodyPhoto1!= "") {
            Uri file = Uri.fromFile(fileaaps1_1);
            StorageReference riversRef = storageReference.child(MainActivity.PathGambar +"/AlatBukti1_"+ timeMillis + ".jpg");
            // putFile starts the upload at once; the returned task is the one SendFile waits on.
            UploadTask uploadTask = riversRef.putFile(file);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // Task listeners added without an executor run on the main thread, so
                            // this Handler binds to the main looper and shows the snackbar on its
                            // next pass.
                            new Handler().post(new Runnable() {

                                @Override
                                public void run() {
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
                            // Observe state change events such as progress, pause, and resume
                            int progress = (int) (100.0 * taskSnapshot.getBytesTransferred() / taskSnapshot.getTotalByteCount());
                        }
                    });
        }
        // Slots 2 to 4 repeat the slot 1 steps with their own file and the names AlatBukti2_ to
        // AlatBukti4_.
        if (stateFullBodyPhoto2!= "") {
            Uri file = Uri.fromFile(fileaaps1_2);
            StorageReference riversRef = storageReference.child(MainActivity.PathGambar +"/AlatBukti2_"+ timeMillis + ".jpg");
            UploadTask uploadTask = riversRef.putFile(file);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            new Handler().post(new Runnable() {

                                @Override
                                public void run() {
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
                            // Observe state change events such as progress, pause, and resume
                            int progress = (int) (100.0 * taskSnapshot.getBytesTransferred() / taskSnapshot.getTotalByteCount());
                        }
                    });
        }
        if (stateFullBodyPhoto3!= "") {
            Uri file = Uri.fromFile(fileaaps1_3);
            StorageReference riversRef = storageReference.child(MainActivity.PathGambar +"/AlatBukti3_"+ timeMillis + ".jpg");
            UploadTask uploadTask = riversRef.putFile(file);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            new Handler().post(new Runnable() {

                                @Override
                                public void run() {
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
                            // Observe state change events such as progress, pause, and resume
                            int progress = (int) (100.0 * taskSnapshot.getBytesTransferred() / taskSnapshot.getTotalByteCount());
                        }
                    });
        }
        if (stateFullBodyPhoto4!= "") {
            Uri file = Uri.fromFile(fileaaps1_4);
            StorageReference riversRef = storageReference.child(MainActivity.PathGambar +"/AlatBukti4_"+ timeMillis + ".jpg");
            UploadTask uploadTask = riversRef.putFile(file);
            uploadTasks.add(uploadTask);
            uploadTask
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            new Handler().post(new Runnable() {

                                @Override
                                public void run() {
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
                            // Observe state change events such as progress, pause, and resume
                            int progress = (int) (100.0 * taskSnapshot.getBytesTransferred() / taskSnapshot.getTotalByteCount());
                        }
                    });
        }


    }

    /**
     * Replaces the menu with menu_list and tints its list icon red.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops the items already in the menu, so only this screen's items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);
        MenuItem menuItemList = menu.findItem(R.id.action_list);
        menuItemList.getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Opens the send history for this form. It returns true for any item, marking the selection as
     * handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_list) {
            Intent intent = new Intent(getActivity(), HistoryA1ps1Activity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        return true;
    }

    /**
     * Runs one online send: upload the photos, wait for them, then post the form. onPreExecute and
     * onPostExecute run on the UI thread, and doInBackground runs on a worker thread.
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
        protected Boolean doInBackground(Void... voids) {
            // The timeouts, in seconds, come from string resources parsed as integers.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            String today = Utils.getCurrentTimeUsingDate();
            MultipartBody.Builder buildernew = null;
                // A new stamp for each send; uploadImage and the AlatBukti form fields below both
                // read it.
                timeMillis = Long.toString(System.currentTimeMillis());
                // The answers, the note, the region ids and names, Tps, the reporter's name and
                // phone, the coordinates, the user id and the time come from this fragment's
                // fields and MainActivity's static values. The photo paths are added only after
                // the uploads.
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
                        .addFormDataPart("KabupatenId",MainActivity.idkabupaten)
                        .addFormDataPart("KabupatenNama", MainActivity.namaKabupaten)
                        .addFormDataPart("KecamatanId",MainActivity.idkecamatan)
                        .addFormDataPart("KecamatanNama", MainActivity.namaKecamatan)
                        .addFormDataPart("KelurahanId",MainActivity.idkelurahan)
                        .addFormDataPart("KelurahanNama", MainActivity.namaKelurahan)
                        .addFormDataPart("Tps", MainActivity.idtps)
                        .addFormDataPart("InputOlehNama",MainActivity.NamaLengkap)
                        .addFormDataPart("Telepon",MainActivity.NomorTelepon)
                        .addFormDataPart("Latitute",latitude)
                        .addFormDataPart("Longitute",longitude)
                        .addFormDataPart("InputOleh", MainActivity.user_id)
                        .addFormDataPart("InputWaktu", today);

                // The form carries only the storage path built from the same timeMillis, so the
                // post waits until each upload has finished.
                uploadTasks.clear();
                uploadImage();
                try {
                    for (UploadTask uploadTask : uploadTasks) {
                        // Tasks.await blocks the calling thread and throws when called on the main
                        // thread, so it belongs here in doInBackground. Any failed upload throws
                        // here and ends the send with false, before the form is posted.
                        Tasks.await(uploadTask);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                // Only flagged slots add a path field; a form without photos carries no AlatBukti
                // fields at all.
                if (!stateFullBodyPhoto1.equals("")) {
                    buildernew.addFormDataPart("AlatBukti", MainActivity.PathGambar + "/AlatBukti1_" + timeMillis+".jpg");
                }
                if (!stateFullBodyPhoto2.equals("")) {
                    buildernew.addFormDataPart("AlatBukti2", MainActivity.PathGambar + "/AlatBukti2_" + timeMillis+".jpg");
                }
                if (!stateFullBodyPhoto3.equals("")) {
                    buildernew.addFormDataPart("AlatBukti3", MainActivity.PathGambar + "/AlatBukti3_" + timeMillis+".jpg");
                }
                if (!stateFullBodyPhoto4.equals("")) {
                    buildernew.addFormDataPart("AlatBukti4", MainActivity.PathGambar + "/AlatBukti4_" + timeMillis+".jpg");
                }

            MultipartBody requestBody = buildernew.build();


            // The request carries an API-KEY header, and its address is the configured base URL
            // followed by "a1ps1".
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity())+"a1ps1")
                    .post(requestBody)
                    .build();

            // The request is queued, and doInBackground returns at once. The progress dialog stays
            // up until one of these callbacks dismisses it; onPostExecute closes it only when an
            // upload failed and nothing was posted.
            // OkHttp runs these callbacks on a worker thread; only the success dialog and the
            // button change are moved to the UI thread.
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // Something went wrong

                    pDialog.dismiss();
                    // The fragment may have been detached by the time the call fails; in that case
                    // only the dialog is dismissed.
                    if (getActivity() == null) return;
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read fully as text and must be JSON with "status" and "message".
                    // A missing key or invalid JSON goes to the catch below.
                    String resp = response.body().string();
                    Log.i("response", resp.toString());
                    try {
                        JSONObject json = new JSONObject(resp);
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();

                        // Only a status of 200 counts as success; any other status shows the
                        // server's message instead.
                        if (err_no.equals("200")) {

                            pDialog.dismiss();
                            MainActivity.sqldb.delA1ps1();   // the draft, now sent, is not restored again

                            String today = Utils.getCurrentTimeUsingDate();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again on the UI thread, because the fragment may
                                    // detach between posting the runnable and running it.
                                    if (getActivity() == null) return;
                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE).setTitleText("Berhasil!").setContentText("Data anda berhasil disimpan :)").setConfirmText("OK").show();
                                    // Greys out and disables submit so the same form is not posted
                                    // twice from this view.
                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);
                                }
                            });
                        }else{
                            // Any other status leaves the button enabled and the draft untouched,
                            // so the user can send again.
                            pDialog.dismiss();
                            Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // For an unreadable reply, the dialog is dismissed and a conversion error
                        // is shown; the draft is not deleted.
                        pDialog.dismiss();
                        if (getActivity() == null) return;
                        Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                    }

                }
            });
            return true;

        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!result)
                pDialog.dismiss();
        }
    }


}
