/*
 * Collects evidence photos for one form, shows them in a grid and sends them to a server. Photos
 * come from a camera screen (CaptureDPRDProvinsi), which returns its file through a static field,
 * or from the gallery, where they are rescaled and saved by bipmap. Each accepted photo is added
 * to list and fileaaps5darr at the same index, and that list is wrapped in the one-entry items
 * structure the grid adapter reads. On submit, the code checks that at least one photo exists,
 * asks for confirmation and reads GPS. SendFile then uploads every file to Firebase Storage, waits
 * for all uploads, and posts a multipart form with the location, region fields and a JSON array of
 * the storage paths. SendFileFTP, started by SubmitFTP, stores the files over FTP and passes a
 * JSON record to MainActivity.rmq.publish instead.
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding one form's photo state. Index i of list (the ModelData shown in the grid) and
 * index i of fileaaps5darr (the file path sent) always describe the same photo, because every add
 * site appends to both together.
 */
public class A1ps2dActivity extends Fragment {
    public static final String TAG = "Aaps1Activity";
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private String err_no;
    private String err_msg;
    private ConnectionDetector cd;
    EditText metKet;
    /**
     * Static, so its value is shared by every instance of this fragment. onActivityResult sets it
     * to the photo number capped at 3. For example, the second photo gives 2 columns, and the
     * fifth gives 3.
     */
    private static int NUMBER_OF_COLS = 3;
    View rootView;
    RelativeLayout mrlTakeFullBodyPhoto;
    LinearLayout mllbtnSubmit,mllTakeFullBodyPhoto;
    SweetAlertDialog pDialog;
    /**
     * InputValidation appends one line per missing photo here and sets error_code to "1". Submit
     * and SubmitFTP reset error_code to "0" before validating and clear this text once the error
     * dialog is shown.
     */
    private String error_pesan = "";
    private String error_code = "0";
    GPSTracker gps;
    /**
     * Sent as text with each submission. They stay "0", or keep the last fix, when GPS cannot give
     * a location, because both send paths run either way.
     */
    String latitude = "0";
    String longitude = "0";
    String stateFullBodyPhoto = "";
    ImageView mivFotoFullBody;
    /**
     * countfoto is the 1-based number of the next photo and is passed to the capture screen. count
     * is the number of photos accepted. Both are incremented at every successful add, and
     * InputValidation reads count.
     */
    int countfoto = 1;
    int count = 0;
    Aaps5bViewPagerAdapter adapter;
    ListView mlistimage;
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * After any photo is added, items holds exactly one entry: map, whose single key "" points to
     * list. Each add site clears items and adds map again.
     */
    List<Map<String, List<ModelData>>> items = new ArrayList<>();
    /**
     * The "" key matches the key used in map, so the adapter finds a header title for its one
     * section.
     */
    Map<String, String> sectionHeaderTitles = new HashMap<>();
    Map<String, List<ModelData>> map = new HashMap<>();
    List<ModelData> list = new ArrayList<>();
    /**
     * Storage paths in the same order as list. Both send paths read entry i for each i below
     * list.size().
     */
    List<String> fileaaps5darr;
    private ProgressDialog mProgressDialog;
    /**
     * Array of remote file names sent with the form. uploadImage replaces it with a new array,
     * while SendFileFTP appends to the current one.
     */
    JSONArray imageJson = new JSONArray();
    /**
     * Filled by uploadImage. SendFile blocks on every task here before it builds the request.
     */
    private List<UploadTask> uploadTasks = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_a1ps2d, container, false);
        setHasOptionsMenu(true);
        // A single progress dialog is shared by Submit, SubmitFTP, both AsyncTasks and the HTTP
        // callbacks. Any of them may show or dismiss it.
        pDialog = new  SweetAlertDialog(getActivity(), cn.pedant.SweetAlert.SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

        cd = new ConnectionDetector(getActivity());
        storage = FirebaseStorage.getInstance();
        // getInstance is static, so calling it through the instance returns the same default
        // FirebaseStorage. The root reference is the parent of every upload path made in
        // uploadImage.
        storageReference = storage.getInstance().getReference();
        sectionHeaderTitles.put("","");
        // Counters and path lists start over each time the view is created. items and map are left
        // as they are, and items is cleared on the next photo add.
        countfoto = 1;
        count = 0;
        fileaaps5darr = new ArrayList<>();
        imageJson = new JSONArray();
        fileaaps5darr.clear();
        list.clear();
        mivFotoFullBody = (ImageView) rootView.findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout)rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout)rootView.findViewById(R.id.llbtnSubmit);

        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submit runs only when the connection check passes. Otherwise a Snackbar is shown
                // and nothing is validated or sent.
                if (cd.isConnectingToInternet()) {
                    Submit();
                }else{
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                }


            }
        });
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog();
            }
        });
        // onActivityResult and InitializeValues1 both use this ListView, so they depend on
        // onCreateView having run first.
        mlistimage = (ListView) rootView.findViewById(R.id.lvSearchResult);
        return rootView;
    }

    /**
     * Sets the ListView to a fixed height that fits every row. Each row is measured at a width of
     * at most 500dp with unlimited height, then the heights are summed, the dividers between rows
     * are added (count minus one) and the top and bottom padding are added. For example, two rows
     * of 300px, a 2px divider and 10px padding top and bottom give 300+300+2+20 = 622px. Returns
     * false and changes nothing when the list has no adapter.
     */
    public static boolean setListViewHeightBasedOnItems(final ListView listView) {

        final ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            int totalItemsHeight = 0;

            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {

                // Passing null as convertView makes the adapter build a new row view just for
                // measuring.
                View item = listAdapter.getView(itemPos, null, listView);
                // Converts 500dp to pixels using screen density. For example, density 2.0 gives
                // 1000px.
                float px = 500 * (listView.getResources().getDisplayMetrics().density);
                item.measure(View.MeasureSpec.makeMeasureSpec((int) px,
                        View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                totalItemsHeight += item.getMeasuredHeight();
            }

            final int totalDividersHeight = listView.getDividerHeight()
                    * (numberOfItems - 1);

            final int paddingHeight = listView.getPaddingTop() + listView.getPaddingBottom();

            final ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight + paddingHeight;

            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }
    /**
     * Bottom-anchored chooser with three choices: camera, gallery or cancel. Each choice closes
     * the dialog.
     */
    private void showPictureDialog(){
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View vg = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(vg);

        // Window features must be requested before the dialog is shown, so this comes before
        // show().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Show the dialog at the bottom of the screen
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        // The option views are looked up only after show(), because the dialog installs the view
        // set by setView during show.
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
    public void choosePhotoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");

        // Multiple picks arrive as ClipData, handled in onActivityResult case REQUEST_GALLERY.
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        // The result arrives in onActivityResult under REQUEST_GALLERY.
        startActivityForResult(Intent.createChooser(galleryIntent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * Opens the capture screen and passes the current photo number as a string extra. For example,
     * countfoto 2 is sent as "2". The result arrives under REQUEST_CAMERA.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(getActivity(), CaptureDPRDProvinsi.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * Builds a new adapter from items, the header titles, the current column count and the cell
     * click listener. Then it sizes the list. setAdapter must come before
     * setListViewHeightBasedOnItems, because that method reads getAdapter and returns false
     * without one.
     */
    public void InitializeValues1() {
        adapter = new Aaps5bViewPagerAdapter(getActivity(), R.layout.list_item, items, sectionHeaderTitles, NUMBER_OF_COLS, mItemClickListener);
        adapter.notifyDataSetChanged();
        mlistimage.invalidateViews();
        mlistimage.setAdapter(adapter);
        setListViewHeightBasedOnItems(mlistimage);
    }

    /**
     * Each clicked cell must carry Integer tags under R.id.row and R.id.col. A missing tag makes
     * the unboxing throw NullPointerException. The row's map is read with the key from
     * getItemTypeAtPosition, and the column picks the ModelData whose file is previewed.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int rowNum = (Integer) v.getTag(R.id.row);
            int colNum = (Integer) v.getTag(R.id.col);
            List<ModelData> listItems = adapter.getItem(rowNum).get(adapter.getItemTypeAtPosition(rowNum));
            getfoto(listItems.get(colNum).getAlatBukti());
        }
    };

    /**
     * Shows a file full size in a zoomable TouchImageView inside a dialog. The close icon
     * dismisses it.
     */
    private void getfoto(File file) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View vg = getLayoutInflater().inflate(R.layout.activity_image_preview, null);
        dialog.setView(vg);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();
        TouchImageView imageView = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView ivCLose = (ImageView)dialog.findViewById(R.id.ivClose);
        ivCLose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        try {


            // decodeFile returns null for an unreadable file, so the view is left empty rather
            // than throwing. Other exceptions are only printed.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the array with commas and no spaces. For example, {"a","b","c"} gives "a,b,c" and an
     * empty array gives "".
     */
    public String getToString(String[] list) {
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<list.length; i++) {
            sb.append(list[i]);
            if (i < list.length - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Plain message dialog with a title, content text and one OK button that dismisses it. Its
     * views are looked up after show() for the same reason as in showPictureDialog.
     */
    public void dialog(String title, String content) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View vg = getLayoutInflater().inflate(R.layout.activity_dialog, null);
        dialog.setView(vg);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        LinearLayout ok = (LinearLayout) dialog.findViewById(R.id.llok);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

        tvContent.setText(content);
        tvTitle.setText(title);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs validation first. On failure, the collected messages are shown and nothing is sent. On
     * success, a Yes/No confirmation is shown and only Yes continues.
     */
    private  void Submit(){
        error_code = "0";
        boolean valid = InputValidation();

        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan",error_pesan);
            error_pesan = "";
        }



        if (valid)
        {
            SweetAlertDialog alrt = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            alrt.setTitleText("Konfirmasi!!!");
            alrt.setContentText("Apakah anda sudah yakin data anda sudah benar?");

            alrt.setCancelText("Tidak");
            alrt.setConfirmText("Ya");
            alrt.showCancelButton(true);
            alrt.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.cancel();
                }
            });
            alrt.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    // Location is read when the user confirms. If it is unavailable, the settings
                    // prompt is shown, but the send still goes ahead with the current latitude and
                    // longitude strings.
                    gps = new GPSTracker(getActivity());

                    // check if GPS enabled
                    if (gps.canGetLocation()) {

                        double latitude = gps.getLatitude();
                        double longitude = gps.getLongitude();

                        A1ps2dActivity.this.latitude = Double.toString(latitude);
                        A1ps2dActivity.this.longitude = Double.toString(longitude);
                    } else {
                        // can't get location
                        // GPS or Network is not enabled
                        // Ask user to enable GPS/network in settings
                        gps.showSettingsAlert();
                    }
                    // A new task is created on every confirm, because an AsyncTask instance can be
                    // executed only once.
                    new A1ps2dActivity.SendFile().execute();
                }
            }).show();
        }
    }


    /**
     * Same flow as Submit, except the progress dialog is shown here before the GPS read and the
     * FTP task does the sending.
     */
    private void SubmitFTP(){
        error_code = "0";
        boolean valid = InputValidation();

        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan",error_pesan);
            error_pesan = "";
        }



        if (valid)
        {
            SweetAlertDialog alrt = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            alrt.setTitleText("Konfirmasi!!!");
            alrt.setContentText("Apakah anda sudah yakin data anda sudah benar?");

            alrt.setCancelText("Tidak");
            alrt.setConfirmText("Ya");
            alrt.showCancelButton(true);
            alrt.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.cancel();
                }
            });
            alrt.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    pDialog.setCancelable(false);
                    pDialog.getProgressHelper().setBarColor(R.color.bawaslu);
                    pDialog.show();
                    gps = new GPSTracker(getActivity());

                    // check if GPS enabled
                    if(gps.canGetLocation()){

                        double latitude = gps.getLatitude();
                        double longitude = gps.getLongitude();

                        A1ps2dActivity.this.latitude  = Double.toString(latitude);
                        A1ps2dActivity.this.longitude = Double.toString(longitude);
                    }else{
                        // can't get location
                        // GPS or Network is not enabled
                        // Ask user to enable GPS/network in settings
                        gps.showSettingsAlert();
                    }
                    new A1ps2dActivity.SendFileFTP().execute();
                }
            }).show();
        }
    }
    /**
     * The loop runs from count up to 1. It runs once when count is 0, adding the message for photo
     * "Ke 1", and never when count is 1 or more, so a single photo is enough to pass.
     */
    private boolean InputValidation() {
        boolean valid = true;

        for (int i=count; i<1; i++){
            error_pesan += "- Belum foto " + getString(R.string.c1kecdpdprov) + " Ke "+ Integer.toString(i+1) + "\n";
            error_code = "1";
            valid = false;
        }

        return valid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // The capture screen hands back its file through the static CaptureDPRDProvinsi.fileaaps5d.
            case REQUEST_CAMERA: {
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("Masuk","Masuk pak dani");
                    mlistimage.setVisibility(View.VISIBLE);
                    // Clearing items and adding map again keeps exactly one entry, which now
                    // points to the longer list.
                    items.clear();
        ModelData item = new ModelData();

                    item.setAlatBukti(CaptureDPRDProvinsi.fileaaps5d);
                    fileaaps5darr.add(CaptureDPRDProvinsi.fileaaps5d.getPath());
                    item.setNamaFile(getString(R.string.c1kecdpdprov));
                    list.add(item);

                    map.put("",list);
        items.add(map);

                    // Columns follow the photo count but stop at 3. For example, countfoto 1 gives
                    // 1 column and countfoto 4 gives 3.
                    NUMBER_OF_COLS = countfoto;
                    if (countfoto >= 3){
                        NUMBER_OF_COLS = 3;
                    }
                    InitializeValues1();
                    // Once the just-added photo's number reaches the required total in
                    // MainActivity.jumlahfotodprdprov, the button for adding photos is hidden.
                    if (countfoto == MainActivity.jumlahfotodprdprov){
                        mllTakeFullBodyPhoto.setVisibility(View.GONE);
                    }
                    Log.d("countfoto",Integer.toString(countfoto));
                    Log.d("jumlahfotodprdprov",Integer.toString(MainActivity.jumlahfotodprdprov));

                    // While more photos are required, the capture screen is opened again at once
                    // with the next number. For example, with a total of 3, photo 1 opens capture
                    // for "2", photo 2 opens it for "3", and photo 3 hides the button instead.
                    if (MainActivity.jumlahfotodprdprov > countfoto){
                        Intent intent = new Intent(getActivity(), CaptureDPRDProvinsi.class);
                        intent.putExtra("countfoto", Integer.toString(countfoto + 1));
                        startActivityForResult(intent, REQUEST_CAMERA);

                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left );
                    }
                    // The increments come after the checks above, so those checks compare the
                    // number of the photo just added.
                    countfoto++;
                    count++;

                }
                break;
            }
            case REQUEST_GALLERY: {
                if (resultCode == Activity.RESULT_OK) {
                    mlistimage.setVisibility(View.VISIBLE);


                    if (data != null) {
                        Uri uri = data.getData();

                        // With no ClipData, the single pick is read from getData. With ClipData,
                        // each selected item is handled below.
                        if(data.getClipData() == null) {
                            try {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);

                                // bipmap rescales and saves a copy. An empty path is turned into
                                // an IOException so the catch skips this photo without adding it
                                // or counting it.
                                String path = bipmap(bitmap);
                                if (path.isEmpty()) {
                                    throw new IOException("Image could not be saved");
                                }
                                items.clear();
                    // Same add sequence as the camera branch, except the file is the saved copy
                    // and the capture screen is not reopened.
                    ModelData item = new ModelData();

                                item.setAlatBukti(new File(path));
                                fileaaps5darr.add(new File(path).getPath());
                                item.setNamaFile(getString(R.string.c1kecdpdprov));
                                list.add(item);

                                map.put("",list);
                    items.add(map);

                                NUMBER_OF_COLS = countfoto;
                                if (countfoto >= 3){
                                    NUMBER_OF_COLS = 3;
                                }
                                InitializeValues1();
                                if (countfoto == MainActivity.jumlahfotodprdprov){
                                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                }
                                countfoto++;

                                count++;


                            } catch (IOException e) {
                                e.printStackTrace();

                            }
                        } else {
                            // Each selected image goes through the add sequence on its own, and
                            // the grid is rebuilt after each one. An image that fails to load or
                            // save is skipped, and the loop goes on with the next.
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                try {
                                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i).getUri());

                                    String path = bipmap(bitmap);
                                    if (path.isEmpty()) {
                                        throw new IOException("Image could not be saved");
                                    }
                                    items.clear();
                                    ModelData item = new ModelData();

                                    item.setAlatBukti(new File(path));
                                    fileaaps5darr.add(new File(path).getPath());
                                    item.setNamaFile(getString(R.string.c1kecdpdprov));
                                    list.add(item);

                                    map.put("",list);
                                    items.add(map);

                                    NUMBER_OF_COLS = countfoto;
                                    if (countfoto >= 3){
                                        NUMBER_OF_COLS = 3;
                                    }
                                    InitializeValues1();
                                    if (countfoto == MainActivity.jumlahfotodprdprov){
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
    }

    /**
     * Rescales to fit within 1024x1024, compresses to JPEG at quality 90 and writes the result as
     * <external storage>/SIWASLU/<current millis>.jpg. The folder is created if it is missing.
     * Returns the absolute path of the saved file.
     */
    public String bipmap(Bitmap bitmap) {


        int width  = bitmap.getWidth();

        int height = bitmap.getHeight();

        // wb is width/height and hb is height/width. For example, a 4000x3000 photo passes wb
        // 1.333 and hb 0.75.
        Bitmap newbitmap = getScaledBitmap(bitmap, width, height, width*1.0/height,height*1.0/width, 1024,1024);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        newbitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File f = new File(Environment.getExternalStorageDirectory()
                + "/SIWASLU");
        if (!f.exists()) {
            f.mkdirs();
        }
        String filename = Long.toString(Calendar.getInstance().getTimeInMillis());
        try {
            File destination = new File(f, filename + ".jpg");
            destination.createNewFile();
            FileOutputStream fo = new FileOutputStream(destination);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }
            // Registers the new JPEG with the media scanner so gallery apps list it. No completion
            // callback is used.
            MediaScannerConnection.scanFile(getActivity(),
                    new String[]{destination.getPath()},
                    new String[]{"image/jpeg"}, null);

            Log.d("TAG", "File Saved::--->" + destination.getAbsolutePath());
            // Also points the capture screen's static file at this copy, the same field the camera
            // branch reads.
            CaptureDPRDProvinsi.fileaaps5d = new File(destination.getPath());

            return destination.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // This is reached only when writing fails. Callers receive "" and treat it as a failed
        // save.
        return "";
    }

    /**
     * Shrinks only when a side exceeds its limit. Otherwise the same Bitmap object is returned.
     * Landscape images (width > height) go through the width-based path, and portrait or square
     * images go through the height-based path.
     */
    private static Bitmap getScaledBitmap(Bitmap source, int width, int height, double wb, double hb, int maxHeight, int maxwidth) {

        if (width > maxwidth || height > maxHeight) {
            if (width > height) {
                // landscape
                source = scaleDeminsFromWidth(source,maxwidth,height,hb);

            } else {
                source = scaleDeminsFromHeight(source,maxHeight,height,wb);

            }
        }

        return source;
    }

    /**
     * New height is the smaller of maxHeight and 55% of the original height, and the width follows
     * the ratio. For example, 3000x4000 gives min(1024, 2200) = 1024 high and 1024 * 0.75 = 768
     * wide. For example, 800x1200 gives min(1024, 660) = 660 high and 440 wide.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap source, int maxHeight,int height, double wb){
        int newHeight = (int) Math.min(maxHeight, height*0.55);
        double width = newHeight * wb;

        source = Bitmap.createScaledBitmap(source, (int) width, newHeight, true);

        return  source;
    }

    /**
     * New width is the smaller of maxwidth and 75% of the original height, not the width, and the
     * height follows from hb. For example, 4000x3000 gives min(1024, 2250) = 1024 wide and 768
     * high. For example, 2000x1000 gives min(1024, 750) = 750 wide and 375 high.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap source, int maxwidth, int height, double hb){
        int newWidth = (int) Math.min(maxwidth, height*0.75);
        double newHeight = newWidth * hb; // height to width ratio

        source = Bitmap.createScaledBitmap(source, newWidth, (int) newHeight, true);

        return  source;
    }
    /**
     * Sends the photos over FTP and publishes a JSON record of the stored names. Every path
     * through doInBackground returns true, so onPostExecute only closes the progress dialog.
     */
    private class SendFileFTP extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(R.color.bawaslu);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try{
                // Create a new Apache FTP client
                FTPClient ftpClient = new FTPClient();
                // Connect client to FTP URL
                ftpClient.connect(MainActivity.gb.getHostFTP());
                Log.d("host11", "ftpReport: HOST "+  MainActivity.gb.getHostFTP());
                Log.d("user11", "ftpReport: user "+  MainActivity.gb.getUserFTP());

                    // Everything after connect depends on the connect reply being a positive
                    // completion. With any other reply, nothing is uploaded or published.
                    if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode()))
                    {
                        pDialog.dismiss();
                        // The success dialog and the disabled, greyed submit button are posted as
                        // soon as the connect reply is positive. Login, uploads and the publish
                        // follow afterwards.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("Berhasil!")
                                        .setContentText("Data anda berhasil disimpan :)")
                                        .setConfirmText("OK")
                                        .show();
                                mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                mllbtnSubmit.setEnabled(false);
                            }
                        });
                        // Set up the client with credentials
                        boolean status = ftpClient.login(MainActivity.gb.getUserFTP(), MainActivity.gb.getPwFTP());
                        ftpClient.enterLocalPassiveMode();
                        Log.d("Connectionsuccess", "ftpConnect: berhasil status = " + status);
                        JSONObject imageOBJ = new JSONObject();
                                    final String currentTimeUsingDate = Utils.getCurrentTimeUsingDate();
                                    // Walks the photos by index. Each existing file is stored as
                                    // PathGambar/AlatBukti<i>_<millis>.jpg, and that same name is
                                    // appended to imageJson. Missing files are skipped, so their
                                    // index is absent from the names.
                                    for (int i=0; i<list.size();i++){
                                        Log.d("fileaaps5darr", fileaaps5darr.toString());
                                        String file_path = fileaaps5darr.get(i);
                                        Log.d("fileaaps5darr", file_path);
                                        File path = new File(file_path);

                                        if (path.exists()) {
                                            BufferedInputStream bufIn = null;
                                            bufIn = new BufferedInputStream(new FileInputStream(path.getPath()));
                                            // Binary mode keeps the JPEG bytes unchanged in
                                            // transfer, without line-ending translation.
                                            ftpClient.setFileType(ftpClient.BINARY_FILE_TYPE);
                                            String timeInMillis = Long.toString(System.currentTimeMillis());
                                            ftpClient.storeFile(MainActivity.PathGambar+"/"+"AlatBukti" + i +"_"+timeInMillis +".jpg", bufIn);

                                            imageJson.put(MainActivity.PathGambar+"/"+"AlatBukti" + i +"_"+timeInMillis +".jpg");
                                        }
                                    }
                                    // The record carries the stored names, the location, the user,
                                    // the time captured before the loop, a fixed table name
                                    // "a1ps2d", command type "0" and the device GUID.
                                    imageOBJ.put("AlatBukti",imageJson);

                                    imageOBJ.put("Latitute", A1ps2dActivity.this.latitude);
                                    imageOBJ.put("Longitute", A1ps2dActivity.this.longitude);
                                    imageOBJ.put("InputOleh", MainActivity.user_id);
                                    imageOBJ.put("InputWaktu", currentTimeUsingDate);
                                    imageOBJ.put("table", "a1ps2d");
                                    imageOBJ.put("REG_CMD_TYPE", "0");
                                    imageOBJ.put("device", MainActivity.gb.getGUID(getActivity()));

                        // The connection factory is set up before each publish on this path.
                        MainActivity.rmq.setupConnectionFactory();
                        MainActivity.rmq.publish(imageOBJ.toString());
                    }
            }catch (SocketException e){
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
            return  true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            pDialog.dismiss();
        }
    }
    /**
     * Uploads the photos to Firebase Storage, waits for all of them, then posts the form. A false
     * result means an upload failed and no request was sent.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            // Unlike the FTP task, this resolves the color resource to an actual color value
            // before setting the bar color.
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The three timeouts, in seconds, are read from string resources. A value that is not
            // a number makes Integer.valueOf throw NumberFormatException.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();
            // The time is captured once and used as InputWaktu in the form.
            final String currentTimeUsingDate = Utils.getCurrentTimeUsingDate();
            // Region, user and contact fields come from static values on MainActivity. The
            // location comes from this fragment's latitude and longitude strings.
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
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
                    .addFormDataPart("Latitute", A1ps2dActivity.this.latitude)
                    .addFormDataPart("Longitute", A1ps2dActivity.this.longitude)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("InputWaktu", currentTimeUsingDate)
                    ;
            // This must run before the AlatBukti part is added. It fills imageJson right away with
            // the storage names it has chosen. The request below is sent only after every Firebase
            // upload has finished successfully.
            uploadImage();
            // Tasks.await blocks this background thread until each upload ends. The first failure,
            // or an interruption, returns false, which makes onPostExecute show the connection
            // message.
            try {
                for (UploadTask uploadTask : uploadTasks) {
                    Tasks.await(uploadTask);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // Sends the storage names as one JSON array string, for example
            // ["<PathGambar>/AlatBukti0_<millis>.jpg"].
            builder.addFormDataPart("AlatBukti",imageJson.toString());
            RequestBody requestBody = builder.build();
            // Posts to the API base URL plus "a1ps2d", with the key in an API-KEY header.
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "a1ps2d")
                    .post(requestBody)
                    .build();

            // enqueue returns at once, so doInBackground finishes before any reply arrives. The
            // progress dialog is closed in these callbacks; onPostExecute closes it only when an
            // upload failed and no request was sent. The callbacks
            // run on an OkHttp worker thread, which is why the success dialog is posted through
            // runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The dialog is dismissed first so it closes even when the fragment is no
                    // longer attached. The null check then prevents using a detached activity.
                    pDialog.dismiss();
                    if (getActivity() == null) return;
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reads and consumes the whole body as text. It is expected to be a JSON
                    // object with "status" and "message".
                    final String myResponse = response.body().string();

                    Log.i("response", myResponse.toString());
                    try {
                        final JSONObject obj = new JSONObject(myResponse);
                        err_no = obj.getString("status").toString();
                        err_msg = obj.getString("message").toString();
                        // Success is decided by the JSON "status" field equal to the string "200",
                        // not by the HTTP status code.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            Utils.getCurrentTimeUsingDate();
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
                            // Any other status shows the server's own message in a Snackbar.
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

            // Returns as soon as the request is queued. The outcome is handled only in the
            // callbacks above.
            return  true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Acts only when an upload failed. A true result leaves the dialog to the HTTP
            // callbacks.
            if (!aBoolean) {
                pDialog.dismiss();
                Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }
        }
    }
    private void uploadImage() {
        // Each round starts empty, so a send retried after a failure lists each photo once.
        imageJson = new JSONArray();
        uploadTasks = new ArrayList<>();
        // Index i selects both the list entry and the path. The two lists must have the same
        // length.
        for (int i=0; i<list.size();i++){


            File path = new File(fileaaps5darr.get(i));
            // Missing files are skipped and their index is not reused. For example, if file 1 is
            // missing, the names are AlatBukti0 and AlatBukti2.
            if (path.exists()) {
                Uri uri = Uri.fromFile(path);
                // One timestamp is taken per file and used in both the storage path and the JSON
                // entry, so the two names match exactly.
                final String timeInMillis = Long.toString(System.currentTimeMillis());
                // putFile starts the upload at once. The task is kept so SendFile can wait for it.
                UploadTask uploadTask = storageReference.child(MainActivity.PathGambar + "/"+"AlatBukti" + i +"_"+timeInMillis +".jpg").putFile(uri);
                uploadTasks.add(uploadTask);
                // Firebase task listeners added without an executor run on the main thread. The
                // Snackbars posted through a new Handler there report each file's outcome.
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
                                //calculating progress percentage
                                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();

                            }
                        });

                // The name is recorded as soon as the upload starts, before it finishes. SendFile
                // sends it only after every task has succeeded.
                imageJson.put(MainActivity.PathGambar +"/"+ "AlatBukti" + i +"_"+timeInMillis +".jpg");
            }
        }
    }
}
