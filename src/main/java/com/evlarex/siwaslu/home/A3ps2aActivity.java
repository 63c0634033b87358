/*
 * Runs a data-entry screen for form "2a". The screen has eight numeric count fields, six evidence
 * photo slots and GPS coordinates, and it either sends them to a web API or keeps them as a local
 * draft. On creation it wires up the fields, restores any stored draft from MainActivity.sqldb and
 * may swap the submit action for a date-window message. Photos come from the capture screen or the
 * gallery. onActivityResult places each one in the slot countfoto points at and then advances that
 * counter, which also gates validation. Submit validates the form. When online, SendFile uploads
 * the photos to Firebase Storage, waits for them and then posts a multipart form with OkHttp; when
 * offline, SubmitOffline writes a draft row instead.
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
import com.evlarex.siwaslu.history.HistoryA3ps2aActivity;
import com.evlarex.siwaslu.model.A3ps2a;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class A3ps2aActivity extends Fragment {

    /**
     * Log tag used by CurrencyTextWatcher for its Log.e traces.
     */
    public static final String TAG = "Aaps1Activity";
    View rootView;
    /**
     * Thumbnails for photo slots 1 to 6. Tapping one opens a full-size preview of whatever file
     * that slot holds at the moment of the tap.
     */
    ImageView miv1,miv2,miv3,miv4,miv5,miv6,mivFotoFullBody;
    private ProgressDialog mProgressDialog;
    /**
     * mtvOffline and mtvOffline1 are made visible when a stored draft is restored or a new one has
     * just been saved. mtvMessageAll carries the date-window message.
     */
    TextView mtvOffline,mtvOffline1,mtvMessageAll;
    /**
     * Photo rows: mll1, mll2 and mll3 each hold two slots (1 and 2, 3 and 4, 5 and 6). mll12,
     * mll22 and mll32 are the second cells, hidden when the row's first photo arrives and shown
     * when its second one does. mllTakeFullBodyPhoto is hidden once the sixth photo is placed.
     */
    LinearLayout mll1,mll2,mll11,mll12,mll21,mll22,mll3,mllTakeFullBodyPhoto,mll31,mll32;
    /**
     * Status and message strings read from the server's JSON reply in SendFile.
     */
    private String err_no,err_msg;
    LinearLayout mllbtnSubmit;
    /**
     * Count inputs. Each one carries a CurrencyTextWatcher, so its text holds '.' as a thousands
     * separator, which Submit and SubmitOffline strip before use. met_s5 is also filled
     * automatically from met_s3 plus met_s4.
     */
    EditText met_s1_1,met_s1_2,met_s2,met_s2a,met_s2b,met_s3,met_s4,met_s5,metKet;
    /**
     * Request codes that onActivityResult switches on to tell a capture result from a gallery
     * pick.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    /**
     * Coordinates sent with the form, kept as strings. When GPSTracker reports no location they
     * keep their previous values, which are "0" on a fresh screen.
     */
    String latitude = "0";
    String longitude = "0";
    /**
     * Photo files for slots 1 to 6. Each is null until its slot is filled by the capture screen,
     * the gallery or a restored draft.
     */
    File fileaaps5a_1,fileaaps5a_2,fileaaps5a_3,fileaaps5a_4,fileaaps5a_5,fileaaps5a_6;
    /**
     * Firebase upload tasks started by uploadImage for the current send. The list is cleared
     * before each send and every entry is awaited before the POST is built.
     */
    List<UploadTask> uploadTasks = new ArrayList<>();
    /**
     * One progress dialog shared by both submit paths and by SendFile. Whichever step ends a send
     * is the one that dismisses it.
     */
    SweetAlertDialog pDialog;
    RelativeLayout mrlTakeFullBodyPhoto;
    /**
     * Set to "success" whenever a photo is placed, from any source. a3ps2aoffline sets it for
     * every restored row. SubmitOffline's first save block checks this general flag rather than a
     * per-slot one.
     */
    String stateFullBodyPhoto = "";
    /**
     * Field values with the '.' separators removed, so "1.250" becomes "1250". Submit or
     * SubmitOffline captures them; InputValidation, SendFile and the draft row then read them.
     */
    String s1_1,s1_2,s2,s2a,s2b,s3,s4,s5;
    /**
     * Created anew on each confirmed submit, so every send or save asks for a current fix.
     */
    GPSTracker gps;
    private ConnectionDetector cd;
    /**
     * error_pesan gathers one line per missing photo during InputValidation. error_code is reset
     * to "0" at each submit and set to "1" when a photo is missing; that makes the caller show
     * error_pesan in a dialog and then empty it.
     */
    private String error_pesan="";
    private String error_code="0";
    String alatbukti = "";
    /**
     * timeMillis is stamped once per send and shared by the photo form parts and the storage
     * object names. tglmulai, tglselesai and today hold the date window read in onCreateView.
     */
    String timeMillis,tglmulai,tglselesai,today;
    FirebaseStorage storage;
    /**
     * Root storage reference; uploadImage puts every photo under child paths of it.
     */
    StorageReference storageReference;
    /**
     * Number of the next photo slot to fill, from 1 to 7. It starts at 1, goes up by one after
     * each placed photo, and reaches 7 when all six slots are full. InputValidation reports every
     * slot from countfoto to 6 as missing, and the value is also passed to the capture screen.
     */
    int countfoto = 1;
    /**
     * Multipart form for one send. SendFile adds the text parts, uploadImage appends the photo
     * parts, and only after that is the form built into the request body.
     */
    MultipartBody.Builder buildernew;
    /**
     * Per-slot flags, "" until slot N is filled and "success" after. They decide which slots
     * uploadImage sends and which SubmitOffline save block writes the final draft row.
     */
    String stateFullBodyPhoto1 = "";
    String stateFullBodyPhoto2 = "";
    String stateFullBodyPhoto3 = "";
    String stateFullBodyPhoto4 = "";
    String stateFullBodyPhoto5 = "";
    String stateFullBodyPhoto6 = "";

    /**
     * Inflates the form, looks up its views and attaches the listeners and watchers. It then
     * restores any stored draft and finally applies the date window. The window runs last so that
     * its listeners replace the plain Submit listener set earlier.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_a3ps2a, container, false);
        // Without this, the fragment's onCreateOptionsMenu is not called and the history icon does
        // not appear.
        setHasOptionsMenu(true);
        cd = new ConnectionDetector(getActivity());

        // Built once and reused. Each path that shows it first makes it non-cancelable and colours
        // its bar.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");

        // Firebase handles are obtained once per view. Only storageReference is used later, as the
        // parent of every uploaded photo path.
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        // Reset on each view creation. a3ps2aoffline may then move it past any restored slots.
        countfoto=1;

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
        miv5 = rootView.findViewById(R.id.iv5);
        miv6 = rootView.findViewById(R.id.iv6);

        mll1 = rootView.findViewById(R.id.ll1);
        mll11 = rootView.findViewById(R.id.ll11);
        mll12 = rootView.findViewById(R.id.ll12);
        mll2 = rootView.findViewById(R.id.ll2);
        mll21 = rootView.findViewById(R.id.ll21);
        mll22 = rootView.findViewById(R.id.ll22);
        mll3 = rootView.findViewById(R.id.ll3);
        mll31 = rootView.findViewById(R.id.ll31);
        mll32 = rootView.findViewById(R.id.ll32);


        mllTakeFullBodyPhoto = rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = rootView.findViewById(R.id.llbtnSubmit);
        mtvMessageAll = rootView.findViewById(R.id.tvMessageAll);
        mtvOffline = rootView.findViewById(R.id.tvOffline);
        mtvOffline1 = rootView.findViewById(R.id.tvOffline1);

        // Plain submit action. It is replaced further down when the date window blocks input.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Submit();
            }
        });

        // Opens the bottom sheet that offers the camera, the gallery or cancel.
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });

        // Each count field reformats itself while typing; for example, 1234567 is shown as
        // 1.234.567.
        met_s1_1.addTextChangedListener(new CurrencyTextWatcher(met_s1_1));
        met_s1_2.addTextChangedListener(new CurrencyTextWatcher(met_s1_2));
        met_s2.addTextChangedListener(new CurrencyTextWatcher(met_s2));
        met_s2a.addTextChangedListener(new CurrencyTextWatcher(met_s2a));
        met_s2b.addTextChangedListener(new CurrencyTextWatcher(met_s2b));
        met_s3.addTextChangedListener(new CurrencyTextWatcher(met_s3));
        met_s4.addTextChangedListener(new CurrencyTextWatcher(met_s4));
        met_s5.addTextChangedListener(new CurrencyTextWatcher(met_s5));

        // A second watcher on met_s3 keeps met_s5 equal to met_s3 plus met_s4. It runs in
        // onTextChanged, so it sees the text both before and after the currency watcher rewrites
        // it. Stripping the '.' separators makes both readings give the same sum.
        met_s3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text ["+s+"]");

                Long total;
                String other = "0",typed="0";

                // The other addend is read fresh from met_s4 on every keystroke, with its
                // separators removed.
                other = met_s4.getText().toString().replace(".","");

                typed = s.toString().replace(".","");
                // An empty field counts as zero, so clearing one addend leaves the other as the
                // total.
                if(other.equals("")){
                    other = "0";
                }

                if(typed.equals("")){
                    typed = "0";
                }

                // Example: met_s3 "1.250" and met_s4 "75" give 1250 + 75 = 1325. Long.valueOf
                // throws on text that is not plain digits once the dots are gone.
                total = Long.valueOf(typed) + Long.valueOf(other);

                // Writes the total back through MainActivity.nominal. This setText also fires
                // met_s5's own currency watcher.
                met_s5.setText(MainActivity.nominal(Long.toString(total)));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirror of the met_s3 watcher. Here met_s4 is the typed addend and met_s3 the other, so a
        // change to either field refreshes met_s5.
        met_s4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text ["+s+"]");

                Long total;
                String other = "0",typed="0";

                // Reads met_s3 as the other addend, with separators removed.
                other = met_s3.getText().toString().replace(".","");

                typed = s.toString().replace(".","");
                if(other.equals("")){
                    other = "0";
                }

                if(typed.equals("")){
                    typed = "0";
                }

                // Same sum as in the met_s3 watcher; the order of the two addends does not change
                // the total.
                total = Long.valueOf(typed) + Long.valueOf(other);

                met_s5.setText(MainActivity.nominal(Long.toString(total)));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each thumbnail previews its own slot. The file field is read when the click happens, so
        // a slot filled after this listener was attached still shows its current photo.
        miv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getfoto(fileaaps5a_1);
            }
        });

        miv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getfoto(fileaaps5a_2);
            }
        });

        miv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getfoto(fileaaps5a_3);
            }
        });

        miv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getfoto(fileaaps5a_4);
            }
        });

        miv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getfoto(fileaaps5a_5);
            }
        });

        miv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getfoto(fileaaps5a_6);
            }
        });

        // The stored draft is restored before the date window is applied, so a blocked window
        // still shows the draft's values.
        a3ps2aoffline();

        // Date window for form "2a". It only applies when the first access row has validasi "1".
        // With no rows or another value, the Submit listener set above stays in place.
        final List<MenuAkses> menuAksesByLevel = MainActivity.sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"2a");
        if (menuAksesByLevel.size() != 0) {
            tglmulai = menuAksesByLevel.get(0).gettglmulai();
            tglselesai = menuAksesByLevel.get(0).gettglselesai();
            today = Utils.getCurrentTimeUsingDate();

            if (menuAksesByLevel.get(0).getvalidasi().equals("1")) {
                // When Utils.compareDates(today, tglmulai) returns false, the start-date message
                // is shown and the submit action is swapped for an error dialog.
                final boolean datemulai = Utils.compareDates(today, tglmulai);
                Log.d("cek", Boolean.toString(datemulai));
                if (datemulai == false) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);

                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
                                    .setContentText("Waktu Penginputan Pada Tanggal " + tglmulai)
                                    .setConfirmText("OK")
                                    .show();
                        }
                    });
                }

                // Checked separately from the start date. When both checks apply, this message and
                // listener win, because they are set last.
                final boolean dateselesai = Utils.compareDates(today, tglselesai);
                Log.d("cek", Boolean.toString(dateselesai));
                if (dateselesai == true) {
                    mtvMessageAll.setVisibility(View.VISIBLE);
                    mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);

                    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Waktu Input")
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
     * Shows an untitled, bottom-anchored dialog with three choices: camera, gallery or cancel.
     * Each choice dismisses the dialog; camera and gallery start their action first.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        // The child views are looked up only after show(), because the dialog's content is
        // installed when it is first shown.
        dialog.show();

        LinearLayout llFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout llMedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout llBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);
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
     * Opens a picker over external images with multiple selection allowed. onActivityResult reads
     * the clip data when several images come back, or getData() when only one does.
     */
    public void choosePhotoFromGallary() {

        Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Asks the picker to allow selecting more than one image. The gallery branch then fills as
        // many free slots as the picks allow.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent,
                "Pilih Alat Bukti"), REQUEST_GALLERY);

    }

    /**
     * Starts the capture screen with the current slot number as a string extra. The photo does not
     * come back in the intent; onActivityResult reads the static CaptureC1Pilpres.fileaaps5a
     * instead.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(getActivity(),CaptureC1Pilpres.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        startActivityForResult(intent,REQUEST_CAMERA);
        // Slides the capture screen in from the right.
        getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
    }

    /**
     * Shows the given slot's file full-size in a zoomable TouchImageView, with a close button.
     */
    private void getfoto(final File file) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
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

        // A slot with no file yet makes file.getPath() throw inside this try; the exception is
        // only logged and the preview opens empty.
        try {
            ivImage.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills the form from the drafts stored in MainActivity.sqldb. Each row overwrites the
     * fields, slot files and flags, so with several rows the last one wins. With no rows nothing
     * changes and the offline notices are not shown.
     */
    private void a3ps2aoffline(){
        List<A3ps2a> a3ps2aOff = MainActivity.sqldb.getA3ps2aOff();

        for (int a = 0; a < a3ps2aOff.size(); a++){
            // Any stored row shows both offline notices, telling the user the form comes from a
            // local draft.
            mtvOffline.setVisibility(View.VISIBLE);
            mtvOffline1.setVisibility(View.VISIBLE);

            String nilai1 = a3ps2aOff.get(a).getNilai1();
            String nilai2 = a3ps2aOff.get(a).getNilai2();
            String nilai3 = a3ps2aOff.get(a).getNilai3();
            String nilai3a = a3ps2aOff.get(a).getNilai3a();
            String nilai3b = a3ps2aOff.get(a).getNilai3b();
            String nilai4 = a3ps2aOff.get(a).getNilai4();
            String nilai5 = a3ps2aOff.get(a).getNilai5();
            String nilai6 = a3ps2aOff.get(a).getNilai6();
            String alatBukti = a3ps2aOff.get(a).getAlatBukti();
            String alatBukti2 = a3ps2aOff.get(a).getAlatBukti2();
            String alatBukti3 = a3ps2aOff.get(a).getAlatBukti3();
            String alatBukti4 = a3ps2aOff.get(a).getAlatBukti4();
            String alatBukti5 = a3ps2aOff.get(a).getAlatBukti5();
            String alatBukti6 = a3ps2aOff.get(a).getAlatBukti6();

            // Stored values have no separators; nominal formats them for display. Each setText
            // also runs that field's watchers, so met_s3 and met_s4 recompute met_s5 before met_s5
            // is set from its own stored value.
            met_s1_1.setText(MainActivity.nominal(nilai1));
            met_s1_2.setText(MainActivity.nominal(nilai2));
            met_s2.setText(MainActivity.nominal(nilai3));
            met_s2a.setText(MainActivity.nominal(nilai3a));
            met_s2b.setText(MainActivity.nominal(nilai3b));
            met_s3.setText(MainActivity.nominal(nilai4));
            met_s4.setText(MainActivity.nominal(nilai5));
            met_s5.setText(MainActivity.nominal(nilai6));

            try {
                // Marks that the form has photo state before any slot check below runs.
                stateFullBodyPhoto = "success";

                // Each non-empty stored path refills its slot in order, countfoto is left on the
                // highest filled slot, and it is advanced once after all checks. Example: paths
                // for slots 1 to 4 only leave countfoto at 5, so validation still asks for photos
                // 5 and 6.
                if (!alatBukti.isEmpty()){

                    countfoto = 1;

                    mll1.setVisibility(View.VISIBLE);
                    stateFullBodyPhoto1 = "success";
                    mll11.setVisibility(View.VISIBLE);
                    // Slot 2's cell stays hidden until a second photo is restored.
                    mll12.setVisibility(View.GONE);
                    fileaaps5a_1 = new File(alatBukti);


                    // Picasso loads the thumbnail in the background and resizes it to 500x500
                    // before placing it in miv1.
                    Picasso.with(getActivity())
                            .load(fileaaps5a_1)
                            .resize(500, 500)
                            .into(miv1);


                }

                // Filling slot 2 only reveals its cell in row 1; row 1 itself was opened by slot
                // 1.
                if (!alatBukti2.isEmpty()){
                    countfoto = 2;

                    stateFullBodyPhoto2 = "success";
                    mll12.setVisibility(View.VISIBLE);
                    fileaaps5a_2 = new File(alatBukti2);


                    Picasso.with(getActivity())
                            .load(fileaaps5a_2)
                            .resize(500, 500)
                            .into(miv2);


                }

                // First slot of row 2. It opens the row and hides the slot 4 cell until that slot
                // is filled.
                if (!alatBukti3.isEmpty()){

                    countfoto = 3;

                    mll2.setVisibility(View.VISIBLE);
                    stateFullBodyPhoto3 = "success";
                    mll22.setVisibility(View.GONE);
                    fileaaps5a_3 = new File(alatBukti3);


                    Picasso.with(getActivity())
                            .load(fileaaps5a_3)
                            .resize(500, 500)
                            .into(miv3);


                }

                // Second slot of row 2; it shows its cell next to slot 3.
                if (!alatBukti4.isEmpty()){
                    countfoto = 4;

                    stateFullBodyPhoto4 = "success";
                    mll22.setVisibility(View.VISIBLE);
                    fileaaps5a_4 = new File(alatBukti4);


                    Picasso.with(getActivity())
                            .load(fileaaps5a_4)
                            .resize(500, 500)
                            .into(miv4);


                }

                // First slot of row 3. It opens the row and hides the slot 6 cell until that slot
                // is filled.
                if (!alatBukti5.isEmpty()){

                    countfoto = 5;

                    mll3.setVisibility(View.VISIBLE);
                    stateFullBodyPhoto5 = "success";
                    mll32.setVisibility(View.GONE);
                    fileaaps5a_5 = new File(alatBukti5);


                    Picasso.with(getActivity())
                            .load(fileaaps5a_5)
                            .resize(500, 500)
                            .into(miv5);


                }

                // Last slot. Once it is filled, the check below hides the control for taking more
                // photos.
                if (!alatBukti6.isEmpty()){
                    countfoto = 6;

                    stateFullBodyPhoto6 = "success";
                    mll32.setVisibility(View.VISIBLE);
                    fileaaps5a_6 = new File(alatBukti6);


                    Picasso.with(getActivity())
                            .load(fileaaps5a_6)
                            .resize(500, 500)
                            .into(miv6);


                }

                // All six slots are filled, so the take-photo control is hidden.
                if(countfoto==6){
                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                }

                // Moves the counter one past the highest restored slot. With slot 6 filled it
                // becomes 7, which satisfies the photo check in InputValidation.
                countfoto++;
            } catch (Exception ex) {
                // Any exception while restoring a row is only logged, and the loop goes on with
                // the next row.
                ex.printStackTrace();
            }

        }
    }

    /**
     * Saves the form as a local draft instead of sending it. It reads and validates the fields the
     * same way Submit does, asks for confirmation, takes a GPS fix, rewrites the stored draft and
     * then disables the submit button.
     */
    private void SubmitOffline(){
        error_code="0";
        s1_1 = met_s1_1.getText().toString().replace(".","");
        s1_2 = met_s1_2.getText().toString().replace(".","");
        s2 = met_s2.getText().toString().replace(".","");
        s2a = met_s2a.getText().toString().replace(".","");
        s2b = met_s2b.getText().toString().replace(".","");
        s3 = met_s3.getText().toString().replace(".","");
        s4 = met_s4.getText().toString().replace(".","");
        s5 = met_s5.getText().toString().replace(".","");

        // InputValidation marks empty fields with inline errors and, through error_code, lists
        // missing photos. Both kinds of failure can happen in the same call.
        boolean isValid = InputValidation();

        // The photo list is shown in a dialog only when a photo is missing; empty fields show only
        // their inline errors. Emptying error_pesan afterwards stops the list from growing across
        // attempts.
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }
        if (isValid) {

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
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();

                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();

                            // Runs before any save block. Every addA3ps2a below is also preceded
                            // by delA3ps2a, so each later block's row replaces the row an earlier
                            // block wrote.
                            MainActivity.sqldb.delA3ps2a();

                            gps = new GPSTracker(getActivity());
                            // Without a fix, the settings prompt is shown and latitude and
                            // longitude keep their previous values.
                            if (gps.canGetLocation()) {
                                double lat = gps.getLatitude();
                                double lng = gps.getLongitude();

                                //semua otomatis diparsing menjadi string
                                latitude = Double.toString(lat);
                                longitude = Double.toString(lng);

                            } else {
                                gps.showSettingsAlert();
                            }

                            // One timestamp shared by whichever save blocks run.
                            String waktuupdate = Utils.getCurrentTimeUsingDate();

                            // The save blocks run in slot order and each one rewrites the draft,
                            // so the last block whose flag is set decides how many paths are kept.
                            // Example: with slots 1 to 3 filled, blocks one to three run and the
                            // kept row has three paths plus empty strings for slots 4 to 6.
                            if (!stateFullBodyPhoto.equals("")) {

                                MainActivity.sqldb.delA3ps2a();

                                // Row fields in order: the eight values, six photo paths,
                                // CaptureC1Pilpres.latlongpres, the user id, the save time, two
                                // empty strings, latitude, longitude and "1".
                                MainActivity.sqldb.addA3ps2a(new A3ps2a(0, s1_1,
                                        s1_2,
                                        s2,
                                        s2a,
                                        s2b,
                                        s3,
                                        s4,
                                        s5,
                                        fileaaps5a_1.getPath(),
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        CaptureC1Pilpres.latlongpres,
                                        MainActivity.user_id,
                                        waktuupdate,
                                        "",
                                        "",
                                        latitude,
                                        longitude,
                                        "1"));
                            }

                            if (!stateFullBodyPhoto2.equals("")) {

                                MainActivity.sqldb.delA3ps2a();

                                // Same row as above with slot 2's path added; it replaces the
                                // slot-1-only row.
                                MainActivity.sqldb.addA3ps2a(new A3ps2a(0, s1_1,
                                        s1_2,
                                        s2,
                                        s2a,
                                        s2b,
                                        s3,
                                        s4,
                                        s5,
                                        fileaaps5a_1.getPath(),
                                        fileaaps5a_2.getPath(),
                                        "",
                                        "",
                                        "",
                                        "",
                                        CaptureC1Pilpres.latlongpres,
                                        MainActivity.user_id,
                                        waktuupdate,
                                        "",
                                        "",
                                        latitude,
                                        longitude,
                                        "1"));
                            }

                            if (!stateFullBodyPhoto3.equals("")) {

                                MainActivity.sqldb.delA3ps2a();

                                MainActivity.sqldb.addA3ps2a(new A3ps2a(0, s1_1,
                                        s1_2,
                                        s2,
                                        s2a,
                                        s2b,
                                        s3,
                                        s4,
                                        s5,
                                        fileaaps5a_1.getPath(),
                                        fileaaps5a_2.getPath(),
                                        fileaaps5a_3.getPath(),
                                        "",
                                        "",
                                        "",
                                        CaptureC1Pilpres.latlongpres,
                                        MainActivity.user_id,
                                        waktuupdate,
                                        "",
                                        "",
                                        latitude,
                                        longitude,
                                        "1"));
                            }

                            if (!stateFullBodyPhoto4.equals("")) {

                                MainActivity.sqldb.delA3ps2a();

                                MainActivity.sqldb.addA3ps2a(new A3ps2a(0, s1_1,
                                        s1_2,
                                        s2,
                                        s2a,
                                        s2b,
                                        s3,
                                        s4,
                                        s5,
                                        fileaaps5a_1.getPath(),
                                        fileaaps5a_2.getPath(),
                                        fileaaps5a_3.getPath(),
                                        fileaaps5a_4.getPath(),
                                        "",
                                        "",
                                        CaptureC1Pilpres.latlongpres,
                                        MainActivity.user_id,
                                        waktuupdate,
                                        "",
                                        "",
                                        latitude,
                                        longitude,
                                        "1"));
                            }

                            if (!stateFullBodyPhoto5.equals("")) {

                                MainActivity.sqldb.delA3ps2a();

                                MainActivity.sqldb.addA3ps2a(new A3ps2a(0, s1_1,
                                        s1_2,
                                        s2,
                                        s2a,
                                        s2b,
                                        s3,
                                        s4,
                                        s5,
                                        fileaaps5a_1.getPath(),
                                        fileaaps5a_2.getPath(),
                                        fileaaps5a_3.getPath(),
                                        fileaaps5a_4.getPath(),
                                        fileaaps5a_5.getPath(),
                                        "",
                                        CaptureC1Pilpres.latlongpres,
                                        MainActivity.user_id,
                                        waktuupdate,
                                        "",
                                        "",
                                        latitude,
                                        longitude,
                                        "1"));
                            }

                            if (!stateFullBodyPhoto6.equals("")) {

                                MainActivity.sqldb.delA3ps2a();

                                // With all six slots filled, which validation requires, this block
                                // runs last and its six-path row is the one that stays.
                                MainActivity.sqldb.addA3ps2a(new A3ps2a(0, s1_1,
                                        s1_2,
                                        s2,
                                        s2a,
                                        s2b,
                                        s3,
                                        s4,
                                        s5,
                                        fileaaps5a_1.getPath(),
                                        fileaaps5a_2.getPath(),
                                        fileaaps5a_3.getPath(),
                                        fileaaps5a_4.getPath(),
                                        fileaaps5a_5.getPath(),
                                        fileaaps5a_6.getPath(),
                                        CaptureC1Pilpres.latlongpres,
                                        MainActivity.user_id,
                                        waktuupdate,
                                        "",
                                        "",
                                        latitude,
                                        longitude,
                                        "1"));
                            }

                            if (stateFullBodyPhoto1.equals("") && stateFullBodyPhoto2.equals("") && stateFullBodyPhoto3.equals("") && stateFullBodyPhoto4.equals("") && stateFullBodyPhoto5.equals("") && stateFullBodyPhoto6.equals("")) {

                                MainActivity.sqldb.delA3ps2a();

                                MainActivity.sqldb.addA3ps2a(new A3ps2a(0, s1_1,
                                        s1_2,
                                        s2,
                                        s2a,
                                        s2b,
                                        s3,
                                        s4,
                                        s5,
                                        fileaaps5a_1.getPath(),
                                        fileaaps5a_2.getPath(),
                                        fileaaps5a_3.getPath(),
                                        fileaaps5a_4.getPath(),
                                        fileaaps5a_5.getPath(),
                                        "",
                                        CaptureC1Pilpres.latlongpres,
                                        MainActivity.user_id,
                                        waktuupdate,
                                        "",
                                        "",
                                        latitude,
                                        longitude,
                                        "1"));
                            }

                            pDialog.dismiss();

                            // Shows the success dialog, reveals the offline notices, and greys out
                            // and disables the submit button, so this view cannot save or send
                            // again.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Simpan di HP!")
                                            .setContentText("Data anda berhasil di simpan di HP anda:)")
                                            .setConfirmText("OK")
                                            .show();
                                    mtvOffline.setVisibility(View.VISIBLE);
                                    mtvOffline1.setVisibility(View.VISIBLE);
                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);
                                }
                            });
                        }
                    })

                    .show();
        }
    }

    /**
     * Shows a simple dialog with a title, a message and an OK control that closes it. The submit
     * paths use it for the missing-photo list.
     */
    public void dialog(String title , String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();

        final View dialogLayout = inflater.inflate(R.layout.activity_dialog, null);

        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.show();

        LinearLayout llok = (LinearLayout) dialog.findViewById(R.id.llok);

        TextView tvcontent = (TextView) dialog.findViewById(R.id.tvContent);
        TextView tvtitle = (TextView) dialog.findViewById(R.id.tvTitle);

        tvcontent.setText(msg);
        tvtitle.setText(title);

        llok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reads the fields with separators removed and validates them, then branches on connectivity.
     * Online, it asks for confirmation, takes a GPS fix and starts SendFile. Offline, it shows a
     * no-connection notice and hands over to SubmitOffline, which reads and validates the fields
     * again.
     */
    private void Submit() {
        // Reset before validation, so an error from an earlier attempt does not bring the photo
        // dialog back.
        error_code="0";
        s1_1 = met_s1_1.getText().toString().replace(".","");
        s1_2 = met_s1_2.getText().toString().replace(".","");
        s2 = met_s2.getText().toString().replace(".","");
        s2a = met_s2a.getText().toString().replace(".","");
        s2b = met_s2b.getText().toString().replace(".","");
        s3 = met_s3.getText().toString().replace(".","");
        s4 = met_s4.getText().toString().replace(".","");
        s5 = met_s5.getText().toString().replace(".","");

        boolean isValid = InputValidation();

        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }
        if (isValid) {
            // Connectivity is checked only here, once per submit; the upload and the POST report
            // their own failures later.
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
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();

                                pDialog.setCancelable(false);
                                pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                                pDialog.show();

                                // A fresh tracker for each send. latitude and longitude are
                                // written before SendFile starts, and SendFile reads them while
                                // building the form.
                                gps = new GPSTracker(getActivity());
                                if (gps.canGetLocation()) {
                                    double lat = gps.getLatitude();
                                    double lng = gps.getLongitude();

                                    //semua otomatis diparsing menjadi string
                                    latitude = Double.toString(lat);
                                    longitude = Double.toString(lng);

                                } else {
                                    gps.showSettingsAlert();
                                }

                                // The AsyncTask runs the uploads and the POST off the main thread.
                                new SendFile().execute();
                            }
                        })

                        .show();
            } else {
                // SubmitOffline shows its own confirmation before writing anything.
                pDialog.dismiss();
                Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                SubmitOffline();
            }
        }
    }

    /**
     * Sends one submission in the background. It builds the text parts, starts the photo uploads,
     * waits for all of them and then posts the form. It returns false only when an upload fails or
     * the wait is interrupted; after a post, the HTTP result is reported from OkHttp's callbacks
     * rather than from onPostExecute.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared progress dialog. When the task is started from the confirm button,
            // the dialog is already showing.
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            // Connect, write and read timeouts are read from string resources, parsed as integers
            // and applied in seconds.
            final OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            // Two clocks: waktuupdate is the formatted input time sent in the form, and timeMillis
            // is the suffix shared by every photo name in this send.
            String waktuupdate = Utils.getCurrentTimeUsingDate();
            // Taken before uploadImage runs, so every form part and storage path in this send
            // carries the same suffix.
            timeMillis = Long.toString(System.currentTimeMillis());

            // Part names do not follow the field names: s1_1 and s1_2 go out as Nilai1 and Nilai2;
            // s2, s2a and s2b as Nilai3, Nilai3a and Nilai3b; and s3, s4 and s5 as Nilai4, Nilai5
            // and Nilai6. The draft table uses the same Nilai numbering.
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
                    .addFormDataPart("Latitute", latitude)
                    .addFormDataPart("Longitute", longitude)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("InputWaktu", waktuupdate);

            // Must run before buildernew.build(). It appends the AlatBukti parts to the same
            // builder, and parts added after build are not part of the request body. The POST
            // waits until each upload has finished.
            uploadTasks.clear();
            uploadImage();
            try {
                for (UploadTask uploadTask : uploadTasks) {
                    // Tasks.await blocks this background thread until the upload ends and throws
                    // if it failed, which stops the send before any request is made.
                    Tasks.await(uploadTask);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // false makes onPostExecute close the progress dialog; no request is sent.
                return false;
            }

            RequestBody multipartBody = buildernew.build();

            // The API key header and the base URL come from MainActivity.gb, and the endpoint is
            // the base URL plus "a3ps2a".
            final Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "a3ps2a")
                    .post(multipartBody)
                    .build();

            Call call = client.newCall(request);
            // enqueue returns immediately and doInBackground then returns true; the callbacks
            // below run later on an OkHttp background thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network or timeout failure: closes the progress dialog and, if the fragment
                    // is still attached, shows the server-connection message.
                    pDialog.dismiss();
                    if (getActivity() == null) return;
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once into a string. The reply is expected to be JSON with
                    // "status" and "message" keys.
                    String resp = response.body().string();
                    Log.i("response", resp.toString());
                    try {
                        JSONObject output = new JSONObject(resp);
                        // getString turns a numeric status into its text, so both 200 and "200"
                        // match below.
                        err_no = output.getString("status").toString();
                        err_msg = output.getString("message").toString();
                        // Only status "200" counts as success. Any other status shows the server's
                        // message in a Snackbar.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            MainActivity.sqldb.delA3ps2a();   // the draft, now sent, is not restored again
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    if (getActivity() == null) return;
                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Berhasil!")
                                            .setContentText("Data anda berhasil disimpan :)")
                                            .setConfirmText("OK")
                                            .show();
                                    // Greys out and disables submit, so data that has been sent
                                    // cannot be posted again from this view.
                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);
                                }
                            });

                        } else {
                            pDialog.dismiss();
                            Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        // Replies that are not JSON, or that lack either key, end up here and show
                        // the JSON-conversion message.
                        ex.printStackTrace();
                        pDialog.dismiss();
                        if (getActivity() == null) return;
                        Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
            // Once the form is posted, success or failure is reported from the OkHttp callbacks.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Only the failed-upload path returns false. On the other paths the OkHttp callbacks
            // close the dialog.
            if (!success)
                pDialog.dismiss();
        }
    }

    /**
     * Checks the already stripped values and marks each empty field with an inline error, then
     * requires all six photos. It returns false if any check fails. Photo gaps also set error_code
     * to "1" and append to error_pesan.
     */
    private boolean InputValidation() {
        boolean isValidation = true;

        // TextUtils.isEmpty treats a null value as empty too, so a field never read counts as
        // missing.
        if (TextUtils.isEmpty(s1_1)) {
            met_s1_1.setError("Nomor urut 01 harus diisi");
            isValidation = false;
        }

        if (TextUtils.isEmpty(s1_2)) {
            met_s1_2.setError("Nomor urut 02 harus diisi");
            isValidation = false;
        }

        if (TextUtils.isEmpty(s2)) {
            met_s2.setError("Jumlah DPT harus diisi");
            isValidation = false;
        }

        if (TextUtils.isEmpty(s2a)) {
            met_s2a.setError("Jumlah DPTB harus diisi");
            isValidation = false;
        }

        if (TextUtils.isEmpty(s2b)) {
            met_s2b.setError("Jumlah DPTK harus diisi");
            isValidation = false;
        }

        if (TextUtils.isEmpty(s3)) {
            met_s3.setError("Jumlah suara sah harus diisi");
            isValidation = false;
        }

        if (TextUtils.isEmpty(s4)) {
            met_s4.setError("Jumlah suara tidak sah harus diisi");
            isValidation = false;
        }

        if (TextUtils.isEmpty(s5)) {
            met_s5.setError("Jumlah suara sah dan tidak sah harus diisi");
            isValidation = false;
        }

        // Lists every slot from the current one up to the sixth as missing. Example: countfoto 5,
        // meaning four photos, adds lines for photos 5 and 6; countfoto 7 adds none; countfoto 1
        // adds all six.
        for (int a = countfoto - 1; a < 6; a++){
            error_pesan += "- Belum foto Ke "+ Integer.toString(a+1)+"\n";
            error_code = "1";
            isValidation = false;
        }

        return isValidation;
    }

    /**
     * Places a new photo into the slot countfoto names. The camera branch takes the file the
     * capture screen left in a static field; the gallery branch first rescales each picked image
     * and saves it as a new JPEG. Both branches then run the same slot cascade and advance
     * countfoto by one for each photo placed.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case REQUEST_CAMERA:

                // A cancelled capture, or no file from the capture screen, leaves the slots and
                // the counter unchanged.
                if (resultCode == Activity.RESULT_OK && null != CaptureC1Pilpres.fileaaps5a) {

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;

                    // The general photo flag is set whichever slot this photo lands in.
                    stateFullBodyPhoto = "success";

                    // Cascade: each >= test opens the row holding the current slot, and the inner
                    // test fills only the slot equal to countfoto. Example: countfoto 4 shows rows
                    // 1 and 2, fills slot 4 and shows its cell, skips row 3, and then becomes 5.
                    if (countfoto >= 1){
                        mll1.setVisibility(View.VISIBLE);
                        if(countfoto==1){
                            stateFullBodyPhoto1 = "success";
                            mll11.setVisibility(View.VISIBLE);
                            mll12.setVisibility(View.GONE);
                            fileaaps5a_1 = CaptureC1Pilpres.fileaaps5a;


                            Picasso.with(getActivity())
                                    .load(fileaaps5a_1)
                                    .resize(500, 500)
                                    .into(miv1);

                        }else if(countfoto==2){
                            stateFullBodyPhoto2 = "success";
                            mll12.setVisibility(View.VISIBLE);
                            fileaaps5a_2 = CaptureC1Pilpres.fileaaps5a;

                            Picasso.with(getActivity())
                                    .load(fileaaps5a_2)
                                    .resize(500, 500)
                                    .into(miv2);

                        }

                    }

                    // Row 2 is opened for counts of 3 and above; only counts 3 and 4 fill a slot
                    // here.
                    if (countfoto >= 3){

                        mll2.setVisibility(View.VISIBLE);
                        if(countfoto==3){
                            stateFullBodyPhoto3 = "success";
                            mll22.setVisibility(View.GONE);
                            fileaaps5a_3 = CaptureC1Pilpres.fileaaps5a;


                            Picasso.with(getActivity())
                                    .load(fileaaps5a_3)
                                    .resize(500, 500)
                                    .into(miv3);

                        }else if(countfoto==4){
                            stateFullBodyPhoto4 = "success";
                            mll22.setVisibility(View.VISIBLE);
                            fileaaps5a_4 = CaptureC1Pilpres.fileaaps5a;

                            Picasso.with(getActivity())
                                    .load(fileaaps5a_4)
                                    .resize(500, 500)
                                    .into(miv4);

                        }

                    }

                    // In the last row, any count other than 5 fills slot 6.
                    if (countfoto >= 5){

                        mll3.setVisibility(View.VISIBLE);
                        if(countfoto==5){
                            stateFullBodyPhoto5 = "success";
                            mll32.setVisibility(View.GONE);
                            fileaaps5a_5 = CaptureC1Pilpres.fileaaps5a;


                            Picasso.with(getActivity())
                                    .load(fileaaps5a_5)
                                    .resize(500, 500)
                                    .into(miv5);

                        }else{
                            // Slot 6 takes the file and reveals its cell beside slot 5.
                            stateFullBodyPhoto6 = "success";
                            mll32.setVisibility(View.VISIBLE);
                            fileaaps5a_6 = CaptureC1Pilpres.fileaaps5a;

                            Picasso.with(getActivity())
                                    .load(fileaaps5a_6)
                                    .resize(500, 500)
                                    .into(miv6);

                        }

                    }

                    // The sixth photo hides the take-photo control.
                    if(countfoto==6){
                        mllTakeFullBodyPhoto.setVisibility(View.GONE);
                    }

                    // Advanced only after a photo was placed, so the next result goes to the
                    // following slot.
                    countfoto++;
                }

                break;

            case REQUEST_GALLERY:

                // A cancelled pick, or one with no intent, changes nothing.
                if (resultCode == Activity.RESULT_OK && null != data) {

                    Uri ImageUri = data.getData();

                    // Several picked images arrive as clip data; a single pick is handled in the
                    // else branch through getData().
                    if (data.getClipData() != null) {

                        for (int pic = 0; pic < data.getClipData().getItemCount(); pic++){
                            // Stops once all six slots are full, so extra picks are dropped.
                            // Example: with countfoto 5 and four images picked, the first two fill
                            // slots 5 and 6 and the other two are ignored.
                            if (countfoto > 6)
                                break;
                            try {
                                Uri selectedImageUri = data.getClipData().getItemAt(pic).getUri();
                                // Decodes the full-size image through the content resolver. bipmap
                                // then shrinks it and writes it as a JPEG.
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImageUri);
                                String path = bipmap(bitmap);
                                // An empty path means the save failed. Throwing skips this image
                                // without using a slot or advancing countfoto.
                                if (path.isEmpty())
                                    throw new IOException("Gagal menyimpan foto");

                                // From here on, each picked image runs the same slot cascade as
                                // the camera branch, using its freshly saved path.
                                stateFullBodyPhoto = "success";

                                if (countfoto >= 1){
                                    mll1.setVisibility(View.VISIBLE);
                                    if(countfoto==1){
                                        stateFullBodyPhoto1 = "success";
                                        mll11.setVisibility(View.VISIBLE);
                                        mll12.setVisibility(View.GONE);
                                        fileaaps5a_1 = new File(path);

                                        Log.d("fileaaps5a_1", fileaaps5a_1.getPath());

                                        Picasso.with(getActivity())
                                                .load(fileaaps5a_1)
                                                .resize(500, 500)
                                                .into(miv1);

                                    }else if(countfoto==2){
                                        stateFullBodyPhoto2 = "success";
                                        mll12.setVisibility(View.VISIBLE);
                                        fileaaps5a_2 = new File(path);

                                        Picasso.with(getActivity())
                                                .load(fileaaps5a_2)
                                                .resize(500, 500)
                                                .into(miv2);

                                    }

                                }

                                if (countfoto >= 3){

                                    mll2.setVisibility(View.VISIBLE);
                                    if(countfoto==3){
                                        stateFullBodyPhoto3 = "success";
                                        mll22.setVisibility(View.GONE);
                                        fileaaps5a_3 = new File(path);


                                        Picasso.with(getActivity())
                                                .load(fileaaps5a_3)
                                                .resize(500, 500)
                                                .into(miv3);

                                    }else if(countfoto==4){
                                        stateFullBodyPhoto4 = "success";
                                        mll22.setVisibility(View.VISIBLE);
                                        fileaaps5a_4 = new File(path);

                                        Picasso.with(getActivity())
                                                .load(fileaaps5a_4)
                                                .resize(500, 500)
                                                .into(miv4);

                                    }

                                }

                                if (countfoto >= 5){

                                    mll3.setVisibility(View.VISIBLE);
                                    if(countfoto==5){
                                        stateFullBodyPhoto5 = "success";
                                        mll32.setVisibility(View.GONE);
                                        fileaaps5a_5 = new File(path);


                                        Picasso.with(getActivity())
                                                .load(fileaaps5a_5)
                                                .resize(500, 500)
                                                .into(miv5);

                                    }else{
                                        stateFullBodyPhoto6 = "success";
                                        mll32.setVisibility(View.VISIBLE);
                                        fileaaps5a_6 = new File(path);

                                        Picasso.with(getActivity())
                                                .load(fileaaps5a_6)
                                                .resize(500, 500)
                                                .into(miv6);

                                    }

                                }

                                if(countfoto==6){
                                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                }

                                countfoto++;

                            }catch (IOException e) {
                                // A picked image that cannot be read or saved is only logged, and
                                // the loop moves to the next one.
                                e.printStackTrace();
                            }
                        }
                    }else{
                        // Single pick: same decode, save and cascade as one pass of the loop
                        // above.
                        try {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), ImageUri);
                            String path = bipmap(bitmap);
                            // A failed save skips the photo, as in the loop.
                            if (path.isEmpty())
                                throw new IOException("Gagal menyimpan foto");

                            stateFullBodyPhoto = "success";


                            if (countfoto >= 1) {
                                mll1.setVisibility(View.VISIBLE);
                                if (countfoto == 1) {
                                    stateFullBodyPhoto1 = "success";
                                    mll11.setVisibility(View.VISIBLE);
                                    mll12.setVisibility(View.GONE);
                                    fileaaps5a_1 = new File(path);


                                    Log.d("fileaaps5a_1", fileaaps5a_1.getPath());

                                    Picasso.with(getActivity())
                                            .load(fileaaps5a_1)
                                            .resize(500, 500)
                                            .into(miv1);


                                } else if (countfoto == 2) {
                                    stateFullBodyPhoto2 = "success";
                                    mll12.setVisibility(View.VISIBLE);
                                    fileaaps5a_2 = new File(path);


                                    Picasso.with(getActivity())
                                            .load(fileaaps5a_2)
                                            .resize(500, 500)
                                            .into(miv2);


                                }

                            }

                            if (countfoto >= 3) {

                                mll2.setVisibility(View.VISIBLE);
                                if (countfoto == 3) {
                                    stateFullBodyPhoto3 = "success";
                                    mll22.setVisibility(View.GONE);
                                    fileaaps5a_3 = new File(path);


                                    Picasso.with(getActivity())
                                            .load(fileaaps5a_3)
                                            .resize(500, 500)
                                            .into(miv3);

                                } else if (countfoto == 4) {
                                    stateFullBodyPhoto4 = "success";
                                    mll22.setVisibility(View.VISIBLE);
                                    fileaaps5a_4 = new File(path);

                                    Picasso.with(getActivity())
                                            .load(fileaaps5a_4)
                                            .resize(500, 500)
                                            .into(miv4);

                                }

                            }

                            if (countfoto >= 5) {

                                mll3.setVisibility(View.VISIBLE);
                                if (countfoto == 5) {
                                    stateFullBodyPhoto5 = "success";
                                    mll32.setVisibility(View.GONE);
                                    fileaaps5a_5 = new File(path);


                                    Picasso.with(getActivity())
                                            .load(fileaaps5a_5)
                                            .resize(500, 500)
                                            .into(miv5);

                                } else {
                                    stateFullBodyPhoto6 = "success";
                                    mll32.setVisibility(View.VISIBLE);
                                    fileaaps5a_6 = new File(path);

                                    Picasso.with(getActivity())
                                            .load(fileaaps5a_6)
                                            .resize(500, 500)
                                            .into(miv6);

                                }

                            }

                            if (countfoto == 6) {
                                mllTakeFullBodyPhoto.setVisibility(View.GONE);
                            }

                            // One slot used for the single pick.
                            countfoto++;

                        }catch (IOException e) {
                            // A read or save failure leaves the slots and the counter as they
                            // were.
                            e.printStackTrace();
                        }
                    }

                }

                break;
        }
    }

    /**
     * Downscales the bitmap (see getScaledBitmap), compresses it to JPEG at quality 90 and writes
     * it to SIWASLU/<current millis>.jpg on external storage. It also stores the file in
     * CaptureC1Pilpres.fileaaps5a, the same static the camera path reads. Returns the absolute
     * path, or "" when writing fails; callers then store no photo.
     */
    public String bipmap(Bitmap photo) {

        // Width and height of the decoded picture, before any scaling.
        int photoW = photo.getWidth();
        int photoH = photo.getHeight();
        // Aspect ratios in both directions, passed on so the scaler can derive the second side
        // from the first.
        double persenLebar = Double.valueOf(photoW) * 1.0 / Double.valueOf(photoH);
        double persenTinggi = Double.valueOf(photoH) * 1.0 / Double.valueOf(photoW);

        // 1024 bounds both sides. Example: 4000x3000 becomes 1024x768, 1200x1600 becomes 660x880,
        // and an image within 1024 on both sides is kept as is.
        Bitmap bitmap = getScaledBitmap(photo, photoW, photoH, persenLebar, persenTinggi, 1024, 1024);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole JPEG is built in memory before any file is opened.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        // Creates the SIWASLU directory on first use. If that fails, the failure surfaces as an
        // IOException from createNewFile or the stream, and the method returns "".
        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + "/SIWASLU");
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            // Named by the current time in milliseconds.
            File f = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());

                // Registers the new file with the media scanner so gallery apps can list it.
                MediaScannerConnection.scanFile(getActivity(), new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                // Closed in finally, so the stream is released even when the write fails.
                fo.close();
            }
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());

            CaptureC1Pilpres.fileaaps5a = new File(f.getPath());

            return f.getAbsolutePath();

        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // Reached only after an IOException; callers treat "" as a failed save.
        return "";
    }

    /**
     * Returns the input bitmap itself when both sides fit within the bounds. Otherwise landscape
     * images, meaning wider than tall, are scaled from the width, and all others, squares
     * included, from the height.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapWidth, int bitmapHeight, double persenLebar, double persenTinggi, int boundHeight, int boundWidth) {
        Bitmap out = null;
        // A side exactly equal to its bound does not trigger scaling.
        if (bitmapWidth > boundWidth || bitmapHeight > boundHeight) {
            //jika Landscape
            if (bitmapWidth > bitmapHeight) {
                // Landscape: width is chosen first, and the height follows from persenTinggi.
                out = scaleDeminsFromWidth(bitmap, boundWidth, bitmapHeight, persenTinggi);
            }else{
                // Portrait or square: height is chosen first, and the width follows from
                // persenLebar.
                out = scaleDeminsFromHeight(bitmap, boundHeight, bitmapHeight, persenLebar);
            }
        }else {
            out = bitmap;
        }
        return out;
    }

    /**
     * Chooses a height that is no more than boundHeight and no more than 0.55 of the original
     * height, then sets the width from the width-to-height ratio so the aspect is kept. Example:
     * 1200x1600 with bound 1024 gives height min(1024, 880) = 880 and width 880 × 0.75 = 660.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int boundHeight, int bitmapHeight, double perbandinganLebar) {
        int selectHeight = (int) Math.min(boundHeight, (bitmapHeight * 0.55));
        // Truncated to int, so the width can come out one pixel short of the exact ratio.
        int selectWidth =(int) (selectHeight * perbandinganLebar);
        return Bitmap.createScaledBitmap(bitmap, selectWidth, selectHeight, true);
    }

    /**
     * Chooses a width that is no more than boundWidth and no more than three quarters of the
     * original height, then sets the height from the height-to-width ratio. Example: 1600x1200
     * gives width 900 and height 675, and 4000x3000 gives 1024x768.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int boundWidth, int bitmapHeight, double perbandinganTinggi) {
        //hitung ukuran baru, tidak boleh lebih besar dari height
        int selectWidth = (int) Math.min(boundWidth, (bitmapHeight * 0.75));
        // Truncated to int, like the width in scaleDeminsFromHeight.
        int selectHeight =  (int) (selectWidth * perbandinganTinggi);
        return Bitmap.createScaledBitmap(bitmap, selectWidth, selectHeight, true);
    }

    /**
     * Adds one form part per filled photo slot. It also starts a Firebase Storage upload of that
     * slot's file to the same path, so the posted value and the stored object share the name
     * MainActivity.PathGambar + "/AlatBuktiN_" + timeMillis + ".jpg". With timeMillis "123", slot
     * 3 becomes ".../AlatBukti3_123.jpg". The first slot's part is named "AlatBukti" with no
     * digit; slots 2 to 6 carry their number. The uploads run asynchronously and are kept in
     * uploadTasks, so the POST can wait for them.
     */
    private void uploadImage() {

        // Slot 1 adds its form part and starts its storage upload under the same path.
        if (stateFullBodyPhoto1 != ""){

            buildernew.addFormDataPart("AlatBukti", MainActivity.PathGambar+"/AlatBukti1_"+timeMillis+".jpg");

            Uri file = Uri.fromFile(fileaaps5a_1);
            // putFile starts the upload at once and returns its task. The task goes into
            // uploadTasks so that SendFile can await it before posting.
            UploadTask uploadTask = storageReference.child(MainActivity.PathGambar+"/AlatBukti1_"+timeMillis+".jpg").putFile(file);
            uploadTasks.add(uploadTask);

            // The listeners report each file's outcome with a short Snackbar, "Uploaded" or
            // "Failed". Firebase delivers these callbacks on the main thread by default.
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // Handle successful uploads on complete
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnFailureListener(new OnFailureListener() {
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
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();

                }
            });

        }

        // Slot 2: same steps, with part name AlatBukti2 and its own storage path.
        if (stateFullBodyPhoto2 != ""){

            buildernew.addFormDataPart("AlatBukti2", MainActivity.PathGambar+"/AlatBukti2_"+timeMillis+".jpg");
            Uri file = Uri.fromFile(fileaaps5a_2);
            UploadTask uploadTask = storageReference.child(MainActivity.PathGambar+"/AlatBukti2_"+timeMillis+".jpg").putFile(file);
            uploadTasks.add(uploadTask);

            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // Handle successful uploads on complete
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnFailureListener(new OnFailureListener() {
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
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                }
            });


        }

        // Slot 3: same steps, with part name AlatBukti3.
        if (stateFullBodyPhoto3 != ""){

            buildernew.addFormDataPart("AlatBukti3", MainActivity.PathGambar +"/AlatBukti3_"+timeMillis+".jpg");
            Uri file = Uri.fromFile(fileaaps5a_3);
            UploadTask uploadTask = storageReference.child(MainActivity.PathGambar+"/AlatBukti3_"+timeMillis+".jpg").putFile(file);
            uploadTasks.add(uploadTask);

            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // Handle successful uploads on complete
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnFailureListener(new OnFailureListener() {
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
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();

                }
            });

        }

        // Slot 4: same steps, with part name AlatBukti4.
        if (stateFullBodyPhoto4 != ""){

            buildernew.addFormDataPart("AlatBukti4",MainActivity.PathGambar +"/AlatBukti4_"+timeMillis+".jpg");

            Uri file = Uri.fromFile(fileaaps5a_4);
            UploadTask uploadTask = storageReference.child(MainActivity.PathGambar+"/AlatBukti4_"+timeMillis+".jpg").putFile(file);
            uploadTasks.add(uploadTask);

            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // Handle successful uploads on complete
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnFailureListener(new OnFailureListener() {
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
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();

                }
            });

        }

        // Slot 5: same steps, with part name AlatBukti5.
        if (stateFullBodyPhoto5 != ""){

            buildernew.addFormDataPart("AlatBukti5", MainActivity.PathGambar +"/AlatBukti5_"+timeMillis+".jpg");

            Uri file = Uri.fromFile(fileaaps5a_5);
            UploadTask uploadTask = storageReference.child(MainActivity.PathGambar+"/AlatBukti5_"+timeMillis+".jpg").putFile(file);
            uploadTasks.add(uploadTask);

            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // Handle successful uploads on complete
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnFailureListener(new OnFailureListener() {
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
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();

                }
            });

        }

        // Slot 6: same steps, with part name AlatBukti6; after this, every filled slot has both a
        // form part and a pending upload.
        if (stateFullBodyPhoto6 != ""){

            buildernew.addFormDataPart("AlatBukti6", MainActivity.PathGambar + "/AlatBukti6_"+timeMillis+".jpg");

            Uri file = Uri.fromFile(fileaaps5a_6);
            UploadTask uploadTask = storageReference.child(MainActivity.PathGambar+"/AlatBukti6_"+timeMillis+".jpg").putFile(file);
            uploadTasks.add(uploadTask);

            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // Handle successful uploads on complete
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                        }
                    });
                }
            }).addOnFailureListener(new OnFailureListener() {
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
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();

                }
            });

        }

    }

    /**
     * Reformats a numeric field while the user types, with '.' grouping thousands and ',' as the
     * decimal mark. beforeTextChanged records where the caret sits, measured from the end, and
     * whether a '.' is being deleted. afterTextChanged strips the separators, reformats, and puts
     * the caret back at the same distance from the end.
     */
    private class CurrencyTextWatcher implements TextWatcher {

        /**
         * The field this watcher formats; it is both read and rewritten here.
         */
        private final EditText currency;

        /**
         * Text this watcher last wrote. afterTextChanged does nothing when the field already
         * equals it.
         */
        private String current = "";
        /**
         * Caret distance from the end of the text, captured before the edit and used to place the
         * caret after reformatting.
         */
        private int index;

        /**
         * Set when the edit removes a '.'. afterTextChanged then removes one more character.
         */
        private boolean deletingDecimalPoint;
        /**
         * Set when a single backspace empties the field; afterTextChanged then writes "0" instead
         * of formatting.
         */
        private boolean isChangeZero = false;
        private boolean isRemoveFirstZero = false;

        public CurrencyTextWatcher(EditText currency) {
            this.currency = currency;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            isChangeZero = false;

            if (after > 0) {
                // Example: typing at the end of "1.234" (start 5, length 5) gives index 0, so the
                // caret goes back to the end after reformatting.
                index = s.length() - start;
            } else {
                // For a deletion the text shrinks by one, so the caret ends up s.length() - start
                // - 1 characters from the new end.
                index = s.length() - start - 1;
            }

            /*
             * If the user is deleting the decimal point, we want to make sure we also
             * delete the number after the decimal point
             */
            if (count > 0 && s.charAt(start) == '.') {
                deletingDecimalPoint = true;
            } else {
                deletingDecimalPoint = false;
            }


            // Removing the only character of the field, with nothing typed in its place, resets
            // the field to "0". Backspacing the only digit of "5"
            // leaves "0".
            if (start == 0 && count == 1 && after == 0 && s.length() == 1) {
                Log.e(TAG, "EMPTY");
                isChangeZero = true;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public synchronized void afterTextChanged(Editable s) {

            // Skips text equal to what this watcher wrote last.
            if (!s.toString().equals(current)) {

                // Detached while it edits the field, so its own delete and setText do not call it
                // again. It is reattached at the end of this block.
                currency.removeTextChangedListener(this);

                // Removes one more character so that a deleted '.' takes a digit with it. Example:
                // backspacing the '.' of "1.234" gives index 3. Once the dot is gone, "1234" loses
                // the character at position 0, leaving "234", and the caret lands at 3 - 3 = 0.
                if (deletingDecimalPoint) {
                    s.delete(s.length() - index - 1, s.length() - index);
                }

                // Drops '$', ',' and '.', so the value is rebuilt from its digits alone. Example:
                // "12.345" gives "12345".
                String cleanString = s.toString().replaceAll("[$,.]", "");
                double parsed = 0;
                // parsed feeds only the log line below; the display is built from cleanString.
                if (cleanString != null && cleanString.length() > 0) {
                    parsed = Double.parseDouble(cleanString);
                } else {
                    parsed = 0.00;
                }

                String formatted = "";

                // The field was emptied by a single backspace, so it becomes "0" with the caret
                // after it.
                if (isChangeZero) {

                    formatted = "0";
                    currency.setText(formatted);

                    int position = currency.getText().length();
                    currency.setSelection(position);

                    isChangeZero = false;

                } else {


                    // An empty field stays empty instead of showing 0.
                    if (!cleanString.equals("")) {

                        formatted = formatDecimalSeparator(cleanString);

                    } else {

                        formatted = cleanString;

                    }

                    Log.e(TAG, "TEXT: " + cleanString + " REAL: " + parsed + " FORMATTED: " + formatted);

                    // Stored before setText, so a repeat of the same text is recognised and
                    // skipped.
                    current = formatted;
                    currency.setText(formatted);

                    // Puts the caret back at the same distance from the end, or at the end when
                    // index exceeds the new length. Example: typing "5" after the "1" of "1.234"
                    // gives index 4; the result "15.234" has length 6, so the caret goes to 6 - 4
                    // = 2, right after "15".
                    if (index > formatted.length()) {
                        currency.setSelection(formatted.length());
                    } else {
                        currency.setSelection(formatted.length() - index);
                    }

                }

                // Reattached so the next keystroke is formatted again.
                currency.addTextChangedListener(this);
            }
        }

        /**
         * Formats with the pattern ###,###.## after swapping in '.' for grouping and ',' for
         * decimals. Example: "1234567" gives "1.234.567".
         */
        public String formatDecimalSeparator(String numberToFormat) {
            DecimalFormat formatter = new DecimalFormat("###,###.##");

            //Set your custom decimal format
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            formatter.setDecimalFormatSymbols(symbols);
            // The digits are parsed as a double, so values above 2^53 may not come back digit for
            // digit.
            return formatter.format(Double.parseDouble(numberToFormat));
        }

    }

    /**
     * Clears the items added before this call, inflates this screen's menu and tints its list icon
     * red.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();

        inflater.inflate(R.menu.menu_list, menu);
        // The colour filter is applied to the icon drawable itself, with SRC_ATOP keeping the
        // icon's shape.
        menu.findItem(R.id.action_list).getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Opens the history screen for this form when the list icon is chosen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_list) {

            Intent intent = new Intent(getActivity(), HistoryA3ps2aActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);

        }

        // Returns true for every item, marking it as handled.
        return true;
    }
}
