/*
 * Collects one or more evidence photos, either from the CaptureDPD camera screen or from the
 * gallery, and shows them as a grid inside a list whose height grows to fit its rows. On submit,
 * the code checks that at least one photo exists and asks the user to confirm. It then reads a GPS
 * fix and runs SendFile on a background thread. SendFile uploads every stored file to Firebase
 * Storage, waits for all uploads, and then posts the storage paths with location, user and time as
 * a multipart form to the REST endpoint. The photo model list, the parallel list of file paths,
 * the photo counters and imageJson are fields shared by the result handler, validation and both
 * send tasks. SubmitFTP and SendFileFTP give a second route: they store the files over FTP and
 * publish a JSON message through MainActivity.rmq.
 */
package com.evlarex.siwaslu.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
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
import com.evlarex.siwaslu.adapter.Aaps5bViewPagerAdapter;
import com.evlarex.siwaslu.model.ModelData;
import com.evlarex.siwaslu.utilities.ConnectionDetector;
import com.evlarex.siwaslu.utilities.GPSTracker;
import com.evlarex.siwaslu.utilities.TouchImageView;
import com.evlarex.siwaslu.utilities.Utils;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
 * Fragment holding the photo grid and the submit flow; every result, counter and upload path lives
 * in its fields, so they last only as long as this instance.
 */
public class A3ps2cActivity extends Fragment {

    public static final String TAG = "Aaps1Activity";
    View rootView;
    ImageView mivFotoFullBody;
    ListView mlistimage;
    EditText metKet;
    FirebaseStorage storage;
    /**
     * Root of the Firebase bucket; uploadImage puts each file under MainActivity.PathGambar below
     * it.
     */
    StorageReference storageReference;
    GPSTracker gps;
    private ProgressDialog mProgressDialog;
    LinearLayout mllTakeFullBodyPhoto, mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    SweetAlertDialog pDialog;

    /**
     * Request codes that onActivityResult switches on to tell a camera result from a gallery pick.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private ConnectionDetector cd;

    /**
     * Local paths of the added photos, in the order they were added; index i matches list index i,
     * and the upload loops read it by list index.
     */
    List<String> fileaaps5carr;

    /**
     * error_pesan collects validation lines until Submit shows and clears them; error_code "0"
     * means validation found nothing to report.
     */
    private String error_pesan = "", err_no, err_msg, error_code = "0";
    /**
     * Stay "0" until a GPS fix is read at confirm time; if no fix is available, the last values,
     * or "0", are sent.
     */
    String latitude = "0", longitude = "0";
    String stateFullBodyPhoto = "";
    /**
     * countfoto is the 1-based number of the next photo; it is passed to CaptureDPD and compared
     * with MainActivity.jumlahfotodpd. count is the number of photos actually added, and
     * InputValidation needs it to be at least 1.
     */
    int countfoto = 1;
    int count = 0;

    Aaps5bViewPagerAdapter adapter;
    /**
     * Static, so the column count survives across instances of this fragment until the next photo
     * result sets it to min(countfoto, 3).
     */
    private static int NUMBER_OF_COLS = 3;

    /**
     * items always ends up with one entry, the map, whose only key "" points at the growing list;
     * each add clears items and re-adds the map so the adapter sees a single section.
     */
    List<Map<String, List<ModelData>>> items = new ArrayList<Map<String, List<ModelData>>>();
    List<ModelData> list = new ArrayList<>();
    Map<String, List<ModelData>> map = new HashMap<String, List<ModelData>>();
    /**
     * Title lookup for section keys; onCreateView registers "" because it is the only key map
     * uses.
     */
    Map<String, String> sectionHeaderTitles = new HashMap<String, String>();

    /**
     * Storage paths of the uploaded files, serialised into the AlatBukti form field or message.
     */
    JSONArray imageJson = new JSONArray();

    /**
     * Opens the preview for a tapped cell: the row and col tags on the clicked view pick the
     * section for that row, and col indexes that section's list to find the file.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int row = (int) v.getTag(com.evlarex.siwaslu.R.id.row);
            int col = (int) v.getTag(com.evlarex.siwaslu.R.id.col);
            String sectionHeader = adapter.getItemTypeAtPosition(row);
            List<ModelData> data = adapter.getItem(row).get(sectionHeader);
            getfoto(data.get(col).getAlatBukti());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(com.evlarex.siwaslu.R.layout.activity_a3ps2c, container, false);
        setHasOptionsMenu(true);

        // One progress dialog shared by both send tasks; whichever part of the flow finishes the
        // send dismisses it.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");
        cd = new ConnectionDetector(getActivity());

        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        // Without this entry the adapter would have no title for the "" section key that every
        // photo is stored under.
        sectionHeaderTitles.put("", "");

        // Counters and photo lists start empty whenever the view is created, so count and the
        // paths match what the grid shows.
        countfoto = 1;
        count = 0;
        fileaaps5carr = new ArrayList<>();
        imageJson = new JSONArray();
        fileaaps5carr.clear();

        list.clear();
        mivFotoFullBody = (ImageView) rootView.findViewById(com.evlarex.siwaslu.R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(com.evlarex.siwaslu.R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(com.evlarex.siwaslu.R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) rootView.findViewById(com.evlarex.siwaslu.R.id.llbtnSubmit);

        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a connection only a snackbar is shown, and validation and sending are
                // skipped.
                Boolean isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    Submit();
                } else {
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(com.evlarex.siwaslu.R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                }
            }
        });

        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog();
            }

        });

        mlistimage = (ListView) rootView.findViewById(com.evlarex.siwaslu.R.id.lvSearchResult);

        return rootView;
    }

    /**
     * Bottom sheet offering camera, gallery or cancel. The buttons are looked up after show(),
     * because the dialog's content views are installed when it is shown.
     */
    private void showPictureDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        dialog.setView(inflater.inflate(com.evlarex.siwaslu.R.layout.activity_dialog_take_foto, null));

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().getAttributes().windowAnimations = com.evlarex.siwaslu.R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        LinearLayout llFoto = (LinearLayout) dialog.findViewById(com.evlarex.siwaslu.R.id.llFoto);
        LinearLayout llMedia = (LinearLayout) dialog.findViewById(com.evlarex.siwaslu.R.id.llMedia);
        LinearLayout llBatal = (LinearLayout) dialog.findViewById(com.evlarex.siwaslu.R.id.llBatal);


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
     * Multiple selection is allowed, so the result arrives either as one data URI or as ClipData;
     * onActivityResult handles both.
     */
    public void choosePhotoFromGallary() {
        Intent photoPickerIntent = new Intent(android.content.Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(photoPickerIntent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * The photo number goes to CaptureDPD as a string extra; the captured file comes back through
     * the static CaptureDPD.fileaaps5c, not through the result intent.
     */
    private void takePhotoFromCamera() {

        Intent intent;
        intent = new Intent(getActivity(), CaptureDPD.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Builds a fresh adapter over items for each change, then sizes the list to its content.
     * setAdapter must come before the height pass, because that pass reads the adapter and returns
     * false without one.
     */
    public void InitializeValues1() {
        adapter = new Aaps5bViewPagerAdapter(getActivity(), com.evlarex.siwaslu.R.layout.list_item, items, sectionHeaderTitles, NUMBER_OF_COLS, mItemClickListener);
        adapter.notifyDataSetChanged();
        mlistimage.invalidateViews();
        mlistimage.setAdapter(adapter);
        setListViewHeightBasedOnItems(mlistimage);
    }

    /**
     * Makes the list as tall as all its rows so it does not scroll by itself. Each row is measured
     * at most 500 dp wide; at density 2.0 that is 1000 px. Example: two rows of 300 px, a 2 px
     * divider and 8 px padding top and bottom give 600 + 2 + 16 = 618 px.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                int pixel = (int) (500 * listView.getResources().getDisplayMetrics().density);
                item.measure(View.MeasureSpec.makeMeasureSpec(pixel, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() *
                    (numberOfItems - 1);

            // Get padding
            int totalPadding = listView.getPaddingTop() + listView.getPaddingBottom();

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight + totalPadding;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }

    /**
     * Shows the file full size in a zoomable view. BitmapFactory.decodeFile returns null for an
     * unreadable file, which leaves the view empty; other exceptions are only logged.
     */
    private void getfoto(File file) {

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        dialog.setView(inflater.inflate(com.evlarex.siwaslu.R.layout.activity_image_preview, null));

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().getAttributes().windowAnimations = com.evlarex.siwaslu.R.style.DialogFadeINFadeOut;
        dialog.show();

        TouchImageView image = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView icClose = (ImageView) dialog.findViewById(R.id.ivClose);

        icClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        try {
            image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the elements with commas and no spaces, so {"a","b","c"} becomes "a,b,c" and an empty
     * array gives "".
     */
    public String getToString(String[] array) {
        //Initialize string builder
        StringBuilder stringBuilder = new StringBuilder();
        //use for loop
        for (int i = 0; i < array.length; i++) {
            //concat array value
            stringBuilder.append(array[i]);
            //check condition
            if (i < array.length - 1) {
                //when string not equal to last
                //add comma
                stringBuilder.append(",");
            }
        }
        //return string value
        return stringBuilder.toString();
    }

    /**
     * Shows a one-button message dialog with the given title and body; the views are looked up
     * after show() for the same reason as in showPictureDialog.
     */
    public void dialog(String title, String content) {
        final AlertDialog dialog;

        dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        dialog.setView(inflater.inflate(R.layout.activity_dialog, null));

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        LinearLayout mllok = (LinearLayout) dialog.findViewById(R.id.llok);

        TextView tvIsi = (TextView) dialog.findViewById(R.id.tvContent);
        TextView tvJudul = (TextView) dialog.findViewById(R.id.tvTitle);

        tvIsi.setText(content);
        tvJudul.setText(title);
        mllok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * error_code is reset before validation so that an earlier failure does not show again. Errors
     * are shown and error_pesan cleared, and the confirmation dialog appears only when validation
     * passed.
     */
    private void Submit() {

        error_code = "0";
        boolean resultValidasi = InputValidation();
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }
        if (resultValidasi) {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.setTitleText("Konfirmasi!!!")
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

                            // A new tracker is made on each confirm, so the fix is read at send
                            // time rather than when the view was created.
                            gps = new GPSTracker(getActivity());
                            // check if GPS enabled
                            if (gps.canGetLocation()) {

                                double latitudegps = gps.getLatitude();
                                double longitudegps = gps.getLongitude();

                                latitude = Double.toString(latitudegps);
                                longitude = Double.toString(longitudegps);

                            } else {
                                // can't get location
                                // GPS or Network is not enabled
                                // Ask user to enable GPS/network in settings
                                gps.showSettingsAlert();

                            }
                            // The send starts even when no fix was available; the settings alert
                            // is shown alongside it and location keeps its earlier values.
                            new SendFile().execute();
                        }
                    })
                    .show();
        }
    }

    /**
     * Same validation and confirm flow as Submit, but it shows the progress dialog here before
     * SendFileFTP, whose onPreExecute shows it again.
     */
    private void SubmitFTP() {

        error_code = "0";
        boolean resultValidasi = InputValidation();
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }
        if (resultValidasi) {
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.setTitleText("Konfirmasi!!!")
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

                                double latitudegps = gps.getLatitude();
                                double longitudegps = gps.getLongitude();

                                latitude = Double.toString(latitudegps);
                                longitude = Double.toString(longitudegps);

                            } else {
                                // can't get location
                                // GPS or Network is not enabled
                                // Ask user to enable GPS/network in settings
                                gps.showSettingsAlert();

                            }
                            new SendFileFTP().execute();
                        }
                    })
                    .show();
        }
    }

    /**
     * Counts from the number of added photos up to 1. With count 0 the loop runs once and appends
     * "... Ke 1"; with count 1 or more it does not run and validation passes. Messages are
     * appended, and only Submit clears them.
     */
    private boolean InputValidation() {
        boolean valid = true;
        int n = this.count;
        while (n < 1) {
            String foto = getString(R.string.c1provdpd);
            n++;
            error_pesan += "- Belum foto " + foto + " Ke " + Integer.toString(n) + "\n";
            error_code = "1";
            valid = false;
        }

        return valid;
    }

    /**
     * Both cases append to list, fileaaps5carr and map together, keeping their indexes in step,
     * then rebuild the grid and advance the counters.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // A result that is not OK, such as a cancelled capture, changes nothing, and no
            // further capture is started.
            case REQUEST_CAMERA:

                if (resultCode == Activity.RESULT_OK) {

                    Log.d("Masuk", "Masuk pak rudi");

                    mlistimage.setVisibility(View.VISIBLE);

                    items.clear();
                    ModelData dataFoto = new ModelData();

                    // The captured file is read from CaptureDPD's static field, which CaptureDPD
                    // sets before it returns.
                    dataFoto.setAlatBukti(CaptureDPD.fileaaps5c);
                    fileaaps5carr.add(CaptureDPD.fileaaps5c.getPath());
                    dataFoto.setNamaFile(getString(com.evlarex.siwaslu.R.string.c1provdpd));
                    list.add(dataFoto);
                    map.put("", list);
                    items.add(map);

                    // Columns follow the photo count up to three: 1 photo gives 1 column, 2 gives
                    // 2, and 5 gives 3.
                    NUMBER_OF_COLS = countfoto;

                    if (NUMBER_OF_COLS >= 3) {
                        NUMBER_OF_COLS = 3;
                    }
                    InitializeValues1();

                    // Hides the take-photo control once the photo numbered
                    // MainActivity.jumlahfotodpd is added.
                    if (countfoto == MainActivity.jumlahfotodpd) {
                        mllTakeFullBodyPhoto.setVisibility(View.GONE);
                    }

                    Log.d("countfoto", Integer.toString(countfoto));
                    Log.d("jumlahfotodpd", Integer.toString(MainActivity.jumlahfotodpd));
                    // Chains the next capture straight away while more photos are required. It
                    // passes countfoto + 1 because countfoto is only incremented below. With
                    // jumlahfotodpd 3, results 1 and 2 launch captures "2" and "3"; result 3 hides
                    // the control and stops.
                    if (MainActivity.jumlahfotodpd > countfoto) {

                        Intent intent = new Intent(getActivity(), CaptureDPD.class);
                        intent.putExtra("countfoto", Integer.toString(countfoto + 1));
                        startActivityForResult(intent, REQUEST_CAMERA);
                        getActivity().overridePendingTransition(
                                R.anim.slide_in_right, R.anim.slide_out_left);
                    }

                    countfoto++;
                    count++;
                }

                break;

            // Each picked image is decoded, scaled and saved as a new local JPEG by bipmap, so the
            // upload code always works from a file path.
            case REQUEST_GALLERY:
                //Foto dari galeri
                if (resultCode == Activity.RESULT_OK) {

                    mlistimage.setVisibility(View.VISIBLE);

                    if (data != null) {

                        Uri contentURI = data.getData();

                        // ClipData is null for a single pick, so the image comes from getData();
                        // with several picks each ClipData URI goes through the same steps in the
                        // loop below.
                        if (data.getClipData() == null) {
                            try {

                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), contentURI);

                                    // bipmap returns "" when saving fails; the IOException thrown
                                    // here skips this image without touching the lists or
                                    // counters.
                                    String filetoUpload = bipmap(bitmap);
                                    if (filetoUpload.isEmpty()) {
                                        throw new IOException("Image could not be saved");
                                    }
                                    items.clear();
                                    ModelData dataFoto = new ModelData();

                                    File file = new File(filetoUpload);
                                    // input di getset
                                    dataFoto.setAlatBukti(file);
                                    fileaaps5carr.add(file.getPath());
                                    dataFoto.setNamaFile(getString(com.evlarex.siwaslu.R.string.c1provdpd));
                                    list.add(dataFoto);
                                    map.put("", list);
                                    items.add(map);

                                    NUMBER_OF_COLS = countfoto;

                                    if (NUMBER_OF_COLS >= 3) {
                                        NUMBER_OF_COLS = 3;
                                    }
                                    InitializeValues1();

                                    if (countfoto == MainActivity.jumlahfotodpd) {
                                        mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                    }

                                    countfoto++;
                                    count++;

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The grid is rebuilt and the counters advanced once per picked image.
                            // The hide check fires when the item numbered jumlahfotodpd is added;
                            // any later items in the same pick are still added.
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {


                                try {
                                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i).getUri());

                                    String filetoUpload = bipmap(bitmap);
                                    if (filetoUpload.isEmpty()) {
                                        throw new IOException("Image could not be saved");
                                    }
                                    items.clear();
                                    ModelData dataFoto = new ModelData();

                                    File file = new File(filetoUpload);
                                    // input di getset
                                    dataFoto.setAlatBukti(file);
                                    fileaaps5carr.add(file.getPath());
                                    dataFoto.setNamaFile(getString(com.evlarex.siwaslu.R.string.c1provdpd));
                                    list.add(dataFoto);
                                    map.put("", list);
                                    items.add(map);

                                    NUMBER_OF_COLS = countfoto;

                                    if (NUMBER_OF_COLS >= 3) {
                                        NUMBER_OF_COLS = 3;
                                    }
                                    InitializeValues1();

                                    if (countfoto == MainActivity.jumlahfotodpd) {
                                        mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                    }

                                    countfoto++;
                                    count++;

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
     * Scales the bitmap to fit, encodes it as JPEG at quality 90, and writes it to SIWASLU on
     * external storage under a millisecond-timestamp name. It returns the absolute path, or "" if
     * writing fails. It also sets CaptureDPD.fileaaps5c to the new file.
     */
    public String bipmap(Bitmap capturedBitmap) {

        int capturedBitmapWidth = capturedBitmap.getWidth();
        int capturedBitmapHeight = capturedBitmap.getHeight();

        // scaleRatio is width/height and scaleRatioLandscape is height/width; each helper uses the
        // one that derives the other side from the side it fixes.
        double scaleRatio = capturedBitmapWidth * 1.0 / capturedBitmapHeight;
        double scaleRatioLandscape = capturedBitmapHeight * 1.0 / capturedBitmapWidth;

        int max_height = 1024;
        int max_width = 1024;

        Bitmap scaledBitmap = getScaledBitmap(capturedBitmap, capturedBitmapWidth, capturedBitmapHeight, scaleRatio, scaleRatioLandscape, max_height, max_width);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole JPEG is built in memory before any file exists, so a write failure leaves at
        // most an empty or partial file.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + "/SIWASLU");
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            File f = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());

                // Registers the new file with the media scanner so gallery apps can list it; the
                // null callback means nothing waits for the scan.
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }

            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
            CaptureDPD.fileaaps5c = new File(f.getPath());

            return f.getAbsolutePath();

        } catch (IOException e1) {
            e1.printStackTrace();

            return "";
        }
    }


    /**
     * Leaves the bitmap as it is when both sides are at most 1024. Otherwise a landscape image
     * (width > height) goes to scaleDeminsFromWidth, and a portrait or square image goes to
     * scaleDeminsFromHeight. Note that the landscape branch passes the height, not the width.
     */
    private static Bitmap getScaledBitmap(Bitmap mResultBitmap, int capturedBitmapWidth, int capturedBitmapHeight, double scaleRatio, double scaleRatioLandscape, int max_height, int max_width) {
        Bitmap scaledBitmap = mResultBitmap;

        if (capturedBitmapWidth > max_width || capturedBitmapHeight > max_height) {
            if (capturedBitmapWidth > capturedBitmapHeight) {
                scaledBitmap = scaleDeminsFromWidth(scaledBitmap, max_width, capturedBitmapHeight, scaleRatioLandscape);
            } else {
                scaledBitmap = scaleDeminsFromHeight(scaledBitmap, max_height, capturedBitmapHeight, scaleRatio);
            }
        }

        return scaledBitmap;
    }

    /**
     * New height is min(maxHeight, 0.55 × height), and the width follows the aspect ratio. A
     * 3000×4000 image gives min(1024, 2200) = 1024 high and 1024 × 0.75 = 768 wide; a square
     * 1500×1500 gives 825×825.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap scaledBitmap, int maxHeight, int capturedBitmapHeight, double scaleRatio) {
        double scaleRatioFinal = 0.55;

        int newHeight = (int) Math.min(maxHeight, capturedBitmapHeight * scaleRatioFinal);
        int newWidth = (int) (newHeight * scaleRatio);
        scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, newWidth, newHeight, true);

        return scaledBitmap;
    }

    /**
     * New width is min(maxWidth, 0.75 × the height passed in), and the height follows the aspect
     * ratio. A 4000×3000 image gives min(1024, 2250) = 1024 wide and 768 high; a 1200×800 image
     * gives min(1024, 600) = 600 wide and 400 high.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap scaledBitmap, int maxWidth, int capturedBitmapHeight, double scaleRatioLandscape) {
        double scaleRatioFinal = 0.75;

        int newWidth = (int) Math.min(maxWidth, capturedBitmapHeight * scaleRatioFinal);
        int newHeight = (int) (newWidth * scaleRatioLandscape);
        scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, newWidth, newHeight, true);

        return scaledBitmap;
    }

    /**
     * Must run on a background thread, since Tasks.await blocks and throws if called on the main
     * thread; SendFile calls it from doInBackground. With no photos it starts nothing and returns
     * true with an empty imageJson.
     */
    private boolean uploadImage() {
        // Each round starts empty, so a send retried after a failure lists each photo once.
        imageJson = new JSONArray();
        List<UploadTask> uploads = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            // Files missing from disk are skipped, so they get no upload and no path in imageJson.
            File file = new File(fileaaps5carr.get(i));
            if (file.exists()) {
                Uri filePath = Uri.fromFile(file);

                final String timestamp = Long.toString(System.currentTimeMillis());
                // The list index and the current millisecond are both in the name, so two photos
                // in one round get different object names.
                StorageReference childRef = storageReference.child(MainActivity.PathGambar + "/AlatBukti" + i + "_" + timestamp + ".jpg");

                //uploading the image
                UploadTask uploadTask = childRef.putFile(filePath);
                uploads.add(uploadTask);

                uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // Firebase delivers these listeners on the main thread by default, so the
                        // Handler is bound to the main looper and the snackbar is shown there.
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
                            public void onFailure(@NonNull Exception e) {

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
                // The path is recorded as soon as the upload starts; the await below decides
                // whether the recorded paths are used.
                imageJson.put(MainActivity.PathGambar + "/AlatBukti" + i + "_" + timestamp + ".jpg");
            }
        }
        // Waits off the main thread for every upload started above; false when one failed, so
        // the form is not posted.
        try {
            Tasks.await(Tasks.whenAll(uploads));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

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

            // Timeouts come from string resources parsed as integers, counted in seconds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            String InputWaktu = Utils.getCurrentTimeUsingDate();

            // These field names are what the endpoint receives, spelling included; AlatBukti is
            // added only after the uploads succeed.
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("Latitute", latitude)
                    .addFormDataPart("Longitute", longitude)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("InputWaktu", InputWaktu);

            if (!uploadImage()) {
                return false;
            }

            // uploadImage runs before this line so that imageJson already holds the new paths when
            // it is added to the form. A failed upload stops the send above.
            builder.addFormDataPart("AlatBukti", imageJson.toString());
            MultipartBody requestBody = builder.build();

            // The API key header and base URL come from MainActivity.gb; the path segment a3ps2c
            // selects this form.
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "a3ps2c")
                    .post(requestBody)
                    .build();

            // enqueue returns at once, so doInBackground returns true before any response. The
            // progress dialog is then closed by one of the callbacks below, which run on OkHttp's
            // worker thread rather than the main thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The dialog is dismissed first, so it closes even when the fragment is
                    // detached and no snackbar can be shown.
                    pDialog.dismiss();

                    if (getActivity() == null) return;
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body can be read only once, so its text is kept in res for the log and
                    // the parsing.
                    String res = response.body().string();
                    Log.i("response", res.toString());
                    try {

                        // JSON Object

                        JSONObject obj = new JSONObject(res);
                        err_no = obj.getString("status").toString();
                        err_msg = obj.getString("message").toString();

                        // The status is read as a string, so a numeric 200 in the JSON also
                        // matches "200".
                        if (err_no.equals("200")) {
                            pDialog.dismiss();

                            String InputWaktu = Utils.getCurrentTimeUsingDate();

                            // UI changes are posted to the main thread because this callback runs
                            // on a network thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    // Stuff that updates the UI
                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Berhasil!")
                                            .setContentText("Data anda berhasil disimpan :)")
                                            .setConfirmText("OK")
                                            .show();

                                    // After a success the submit button is greyed and disabled, so
                                    // the same photos cannot be posted again from this screen.
                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);

                                }
                            });
                        } else {
                            // Any status other than "200" shows the server's message text.
                            pDialog.dismiss();

                            Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        // A body that is not JSON, or lacks status or message, ends here and shows
                        // the JSON conversion message.
                        pDialog.dismiss();

                        if (getActivity() == null) return;
                        Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();

                    }
                }
            });


            return true;
        }

        /**
         * This closes the progress dialog only when an upload failed and nothing was posted; the
         * response callbacks close it otherwise.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (!aBoolean) pDialog.dismiss();
        }
    }

    /**
     * Stores each photo over FTP, then publishes one JSON message naming the table, paths,
     * location, user, time and device. Every listed exception is only logged, and the task always
     * returns true.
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
        protected Boolean doInBackground(Void... voids) {

            FTPClient con = null;
            String InputWaktu;
            try {
                con = new FTPClient();
                // Host and credentials come from MainActivity.gb; connect throws SocketException
                // or IOException, which are logged by the catches below.
                con.connect(MainActivity.gb.getHostFTP());

                Log.d("host11", "ftpReport: HOST " + MainActivity.gb.getHostFTP());
                Log.d("user11", "ftpReport: user " + MainActivity.gb.getUserFTP());

                // The success dialog is shown and the progress closed as soon as the server's
                // greeting is positive, before login, the transfers or the publish have run.
                if (FTPReply.isPositiveCompletion(con.getReplyCode())) {
                    pDialog.dismiss();

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stuff that updates the UI
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("Berhasil!")
                                    .setContentText("Data anda berhasil disimpan :)")
                                    .setConfirmText("OK")
                                    .show();

                            mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                            mllbtnSubmit.setEnabled(false);
                        }
                    });

                    // The login result is only logged, and the transfers run whatever it returned.
                    boolean result = con.login(MainActivity.gb.getUserFTP(), MainActivity.gb.getPwFTP());

                    // Passive mode is set before any transfer, so the data connections are opened
                    // from the device side.
                    con.enterLocalPassiveMode();

                    Log.d("Connectionsuccess", "ftpConnect: berhasil status = " + result);
                    InputWaktu = Utils.getCurrentTimeUsingDate();

                    JSONObject rmqObj = new JSONObject();

                    for (int i = 0; i < list.size(); i++) {
                        Log.d("fileaaps5carr", fileaaps5carr.toString());
                        Log.d("fileaaps5carr", fileaaps5carr.get(i));
                        File file1 = new File(fileaaps5carr.get(i));
                        if (file1.exists()) {
                            BufferedInputStream buffIn = new BufferedInputStream(new FileInputStream(file1.getPath()));

                            // Binary type keeps the JPEG bytes unchanged; it is set before each
                            // file, before storeFile runs.
                            con.setFileType(FTP.BINARY_FILE_TYPE);

                            final String timestamp = Long.toString(System.currentTimeMillis());

                            // Remote names follow the same PathGambar/AlatBukti{i}_{millis}.jpg
                            // scheme as the Firebase uploads.
                            result = con.storeFile(MainActivity.PathGambar + "/AlatBukti" + i + "_" + timestamp + ".jpg", buffIn);

                            imageJson.put(MainActivity.PathGambar + "/AlatBukti" + i + "_" + timestamp + ".jpg");
                        }
                    }


                    // The message carries the paths as a JSON array; table and REG_CMD_TYPE tell
                    // the consumer which form this is.
                    rmqObj.put("AlatBukti", imageJson);
                    rmqObj.put("Latitute", latitude);
                    rmqObj.put("Longitute", longitude);
                    rmqObj.put("InputOleh", MainActivity.user_id);
                    rmqObj.put("InputWaktu", InputWaktu);
                    rmqObj.put("table", "a3ps2c");
                    rmqObj.put("REG_CMD_TYPE", "0");
                    rmqObj.put("device", MainActivity.gb.getGUID(getActivity()));

                    // The connection factory is set up just before publishing; its checked
                    // exceptions are among those caught below.
                    MainActivity.rmq.setupConnectionFactory();
                    MainActivity.rmq.publish(rmqObj.toString());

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
        protected void onPostExecute(Boolean aBoolean) {
            // The progress dialog is closed in all cases, after success, after failure or when the
            // greeting was not positive.
            pDialog.dismiss();
        }
    }

}
