/*
 * Fragment screen that collects one or more evidence photos, shows them in a grid-style list and
 * submits them with the device location. Photos arrive through onActivityResult, either from the
 * capture activity (relaunched until MainActivity.jumlahfotodprdkab shots are taken) or from the
 * gallery after bipmap downscales and re-saves them. Each photo is appended to list, and its path
 * is appended to fileaaps5earr at the same index. Submit checks that at least one photo exists,
 * asks for confirmation, reads GPS and runs SendFile, which uploads every photo to Firebase
 * Storage and posts the stored paths with location, user and time as a multipart form. SubmitFTP
 * instead stores the files over FTP and publishes a JSON message through MainActivity.rmq.
 */
package com.evlarex.siwaslu.home;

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

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.app.Activity.RESULT_OK;

/**
 * The fields below last as long as the fragment, not its view, which is why onCreateView resets
 * the counters and lists each time the view is inflated.
 */
public class A2ps2eActivity extends Fragment {

    View rootView;
    SweetAlertDialog pDialog;
    FirebaseStorage storage;
    StorageReference storageReference;
    RelativeLayout mrlTakeFullBodyPhoto;
    LinearLayout mllbtnSubmit;
    LinearLayout mllTakeFullBodyPhoto;
    ImageView mivFotoFullBody;
    /**
     * Validation messages, one "- ..." line per problem; Submit and SubmitFTP show the text in a
     * dialog and then empty it.
     */
    private String error_pesan = "";
    /**
     * InputValidation sets this to "1" when a check fails; both submit paths reset it to "0"
     * before validating, so a stale failure never shows.
     */
    private String error_code = "0";
    /**
     * Request codes that onActivityResult switches on to tell gallery picks from camera captures.
     */
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_CAMERA = 1;
    private ProgressDialog mProgressDialog;
    private String err_no;
    private String err_msg;
    private ConnectionDetector cd;
    public static final String TAG = "Aaps1Activity";
    GPSTracker gps;
    /**
     * Sent as plain strings; they keep "0", or the last fix, whenever GPS cannot give a location
     * at confirm time.
     */
    String latitude = "0", longitude = "0";
    String stateFullBodyPhoto = "";
    /**
     * Grid column count handed to the adapter, set to min(countfoto, 3) after each photo; being
     * static, the value is shared by every instance of this fragment.
     */
    private static int NUMBER_OF_COLS = 3;
    /**
     * One-based number of the next photo: passed to the capture activity as an extra and compared
     * with MainActivity.jumlahfotodprdkab to decide when to stop.
     */
    int countfoto = 1;
    /**
     * Number of photos added so far; InputValidation accepts the form only once this reaches 1.
     */
    int count = 0;
    ListView mlistimage;
    Aaps5bViewPagerAdapter adapter;
    /**
     * Saved photo paths, kept index-aligned with list because uploadImage and SendFileFTP loop
     * over list.size() and read this list with the same index.
     */
    List<String> fileaaps5earr;
    EditText metKet;

    /**
     * Adapter data. After every photo it is cleared and the one shared map is added back, so it
     * always holds a single entry whose "" key points to the whole photo list.
     */
    List<Map<String, List<ModelData>>> items = new ArrayList<>();
    /**
     * Header titles per section key; only the "" section used by map exists.
     */
    Map<String, String> sectionHeaderTitles = new HashMap<>();
    Map<String, List<ModelData>> map = new HashMap<String, List<ModelData>>();
    /**
     * Every ModelData photo in order of arrival; map stores this same list object, so appending
     * here also updates what the adapter shows.
     */
    List<ModelData> list = new ArrayList<>();

    /**
     * Storage paths of uploaded photos, serialized into the AlatBukti field of the request.
     */
    JSONArray imageJson = new JSONArray();
    /**
     * Inflates the form, resets photo state, and wires the submit and add-photo buttons. The photo
     * list view starts as given by the layout and is made visible once a photo arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_a2ps2e, container, false);

        setHasOptionsMenu(true);

        // One progress dialog instance is reused by both submit paths and dismissed from their
        // callbacks.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        this.cd = new ConnectionDetector(getActivity());

        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        // Registers the single section key used by map so the adapter finds a title for it.
        sectionHeaderTitles.put("","");

        // Counters restart so a recreated view begins again at photo 1 with no photos counted.
        countfoto=1;
        count = 0;
        fileaaps5earr = new ArrayList<>();
        imageJson = new JSONArray();

        fileaaps5earr.clear();
        list.clear();

        mivFotoFullBody = (ImageView)rootView.findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout)rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout)rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout)rootView.findViewById(R.id.llbtnSubmit);
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting is refused with a snackbar when there is no connection; nothing is
                // validated in that case.
                if(cd.isConnectingToInternet()) {
                    Submit();
                } else {
                    Snackbar.make(getActivity().findViewById(android.R.id.content),getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                }
            }
        });

        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bottom chooser between camera, gallery and cancel.
                showPictureDialog();
            }
        });

        mlistimage = (ListView)rootView.findViewById(R.id.lvSearchResult);

        return rootView;

    }

    /**
     * Sizes a ListView to the full height of its rows, so all rows show even inside a scrolling
     * parent. Each row is measured at most 500dp wide with unbounded height, and the sum is added
     * to the divider and padding heights. Example: three 120px rows, 2px dividers and 8px top and
     * bottom padding give 360 + 4 + 16 = 380px. Returns false and changes nothing when the list
     * has no adapter.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                // 500dp in pixels; at density 2.0 this is 1000px, used as an AT_MOST width limit.
                float px = 500 * (listView.getResources().getDisplayMetrics().density);
                item.measure(View.MeasureSpec.makeMeasureSpec((int) px, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                totalItemsHeight += item.getMeasuredHeight();

            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() * (numberOfItems - 1);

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
     * Shows a transparent, untitled dialog anchored to the bottom of the screen with three
     * choices; each choice dismisses it after acting.
     */
    @SuppressWarnings("deprecation")
    private void showPictureDialog() {
        final AlertDialog dialog1 = new AlertDialog.Builder(getActivity()).create();
        View customView = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);
        dialog1.setView(customView);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog1.getWindow().setGravity(Gravity.BOTTOM);
        dialog1.show();

        LinearLayout mllFoto = (LinearLayout) dialog1.findViewById(R.id.llFoto);
        LinearLayout mllMedia = (LinearLayout) dialog1.findViewById(R.id.llMedia);
        LinearLayout mllBatal = (LinearLayout) dialog1.findViewById(R.id.llBatal);

        mllFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture activity is started first; its result later arrives in
                // onActivityResult with REQUEST_CAMERA.
                takePhotoFromCamera();
                dialog1.dismiss();
            }
        });

        mllMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                dialog1.dismiss();
            }
        });

        mllBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
    }

    /**
     * Opens an image picker that may return several images; a multi-select result comes back as
     * ClipData and is handled in the REQUEST_GALLERY branch.
     */
    public void choosePhotoFromGallary() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * Starts the capture activity and tells it which photo number this is; the capture result is
     * read from CaptureDPRDKabupaten.fileaaps5e when it returns.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(getActivity(), CaptureDPRDKabupaten.class);
        intent.putExtra("countfoto",Integer.toString(countfoto));
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Builds a new adapter from items on every call, so the grid reflects the current photo list
     * and column count, then resizes the list to fit all rows.
     */
    public void InitializeValues1() {
        adapter = new Aaps5bViewPagerAdapter(getActivity(), R.layout.list_item,items,sectionHeaderTitles,NUMBER_OF_COLS, mItemClickListener);

        adapter.notifyDataSetChanged();
        mlistimage.invalidateViews();
        mlistimage.setAdapter(adapter);
        setListViewHeightBasedOnItems(mlistimage);

    }

    /**
     * Shows one photo full screen in a zoomable TouchImageView, with a close icon that dismisses
     * the dialog.
     */
    private void getfoto(File img){

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View customView = getLayoutInflater().inflate(R.layout.activity_image_preview, null);
        dialog.setView(customView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();

        TouchImageView imageView = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView mivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        mivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        try {
            String imagePath = img.getPath();
            // Decodes the file at full resolution; any exception is only printed and the preview
            // stays empty.
            imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the preview for a tapped grid cell, using the row and column the adapter stored as
     * view tags.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int row = (int) v.getTag(R.id.row);
            int col = (int) v.getTag(R.id.col);

            // The section title is the key under which that row's photo list sits in its map.
            String title = adapter.getItemTypeAtPosition(row);

            Map<String, List<ModelData>> itemMap = adapter.getItem(row);

            List<ModelData> imagesList = itemMap.get(title);

            // col indexes into the row's list, so the tapped cell maps to one ModelData and its
            // file.
            getfoto(imagesList.get(col).getAlatBukti());
        }

    };

    /**
     * Joins the array with commas between elements: {"a","b","c"} gives "a,b,c", one element gives
     * it unchanged and an empty array gives an empty string.
     */
    public String getToString(String[] array) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            builder.append(array[i]);
            if (array.length - 1 > i)
                builder.append(",");
        }
        return builder.toString();
    }

    /**
     * Shows a simple message dialog with a title and an OK area that closes it.
     */
    public void dialog(String title, String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View customView = getLayoutInflater().inflate(R.layout.activity_dialog, null);
        dialog.setView(customView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        LinearLayout llok = (LinearLayout) dialog.findViewById(R.id.llok);
        TextView mtvContent = (TextView) dialog.findViewById(R.id.tvContent);
        TextView mtvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

        mtvContent.setText(msg);
        mtvTitle.setText(title);

        llok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs validation, shows any collected errors, and on success asks for confirmation before
     * sending over HTTP. The error dialog and the confirmation are mutually exclusive, because
     * InputValidation returns false exactly when it sets error_code.
     */
    private void Submit(){
        error_code = "0";
        boolean valid = InputValidation();
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            // Cleared here so the next validation starts with no leftover lines.
            error_pesan = "";
        }
        if (valid)

        {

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

                            // Location is read only after confirmation; the fields are written on
                            // the main thread before the task starts.
                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {
                                double latitude = gps.getLatitude();
                                double longitude = gps.getLongitude();

                                A2ps2eActivity.this.latitude = Double.toString(latitude);
                                A2ps2eActivity.this.longitude = Double.toString(longitude);

                            } else {
                                // Without a fix the send still goes ahead, carrying the previous
                                // latitude and longitude values.
                                gps.showSettingsAlert();
                            }
                            // SendFile shows the progress dialog itself in onPreExecute.
                            new SendFile().execute();
                        }
                    })
                    .show();

        }
    }

    /**
     * Same validation and confirmation flow as Submit, but it sends through SendFileFTP and shows
     * the progress dialog before the task starts.
     */
    private void SubmitFTP(){
        error_code = "0";
        boolean valid = InputValidation();
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }
        if (valid)

        {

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
                            pDialog.getProgressHelper().setBarColor(R.color.bawaslu);
                            pDialog.show();

                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {
                                double latitude = gps.getLatitude();
                                double longitude = gps.getLongitude();

                                A2ps2eActivity.this.latitude = Double.toString(latitude);
                                A2ps2eActivity.this.longitude = Double.toString(longitude);

                            } else {
                                gps.showSettingsAlert();
                            }
                            new SendFileFTP().execute();
                        }
                    })
                    .show();

        }
    }

    /**
     * Requires at least one photo. The loop runs from count up to 1: with count 0 it adds one
     * line, "Belum foto ... Ke 1", sets error_code to "1" and returns false. With count 1 or more
     * it does not run and the form is valid.
     */
    private boolean InputValidation(){
        boolean valid =true;

        for(int i = count; i < 1 ; i++){
            error_pesan = error_pesan + "- " + "Belum foto "+getString(R.string.c1kabdpdkab)+" Ke "+Integer.toString(i+1) + "\n";
            error_code = "1";
            valid = false;
        }

        return valid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK){
                    // Reached only when the capture activity reports RESULT_OK; a cancelled
                    // capture adds nothing and ends the chain.
                    Log.d("Masuk","Masuk pak eko");
                    mlistimage.setVisibility(View.VISIBLE);

                    // items is emptied and the same map is re-added below, so the adapter never
                    // sees duplicate sections.
                    items.clear();
                    ModelData item = new ModelData();
                    // The capture activity leaves its file in a static field; it is read right
                    // away, before a later capture or bipmap overwrites it.
                    item.setAlatBukti(CaptureDPRDKabupaten.fileaaps5e);
                    fileaaps5earr.add(CaptureDPRDKabupaten.fileaaps5e.getPath());
                    item.setNamaFile(getString(R.string.c1kabdpdkab));
                    list.add(item);

                    map.put("", list);
                    items.add(map);

                    // Columns follow the photo count up to a cap: photos 1, 2, 3, 4 give 1, 2, 3,
                    // 3 columns.
                    NUMBER_OF_COLS = countfoto;

                    if(countfoto>=3){
                        NUMBER_OF_COLS = 3;
                    }

                    InitializeValues1();

                    // When the required number is reached, the take-photo area is hidden so no
                    // more photos can be added from it.
                    if(countfoto==MainActivity.jumlahfotodprdkab){
                        mllTakeFullBodyPhoto.setVisibility(View.GONE);
                    }
                    Log.d("countfoto",Integer.toString(countfoto));
                    Log.d("jumlahfotodprdkab",Integer.toString(MainActivity.jumlahfotodprdkab));

                    // Chains the next capture while more photos are required. Example: with
                    // jumlahfotodprdkab 3, photo 1 launches capture number "2" and photo 2
                    // launches "3". Photo 3 only hides the button.
                    if(MainActivity.jumlahfotodprdkab>countfoto) {
                        Intent a = new Intent(getActivity(), CaptureDPRDKabupaten.class);
                        // countfoto is incremented only after this launch, so the extra uses
                        // countfoto + 1 to carry the next number.
                        a.putExtra("countfoto",Integer.toString(countfoto+1));
                        startActivityForResult(a, REQUEST_CAMERA);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    }
                    countfoto++;

                    count++;


                }
                break;
            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK)
                {
                    mlistimage.setVisibility(View.VISIBLE);
                    // A RESULT_OK with no data adds nothing but still shows the list view.
                    if (data != null)
                    {
                        Uri mImageUri = data.getData();

                        // One picked image comes through getData; several come through ClipData,
                        // which is null for a single pick.
                        if (data.getClipData() == null)
                        {

                            try
                            {
                                Bitmap bitmap = MediaStore.Images.Media
                                        .getBitmap(getActivity().getContentResolver(), mImageUri);

                                // The picked image is re-encoded into the app folder, so the list
                                // always refers to a local downscaled JPEG rather than the content
                                // URI.
                                String mediaPath = bipmap(bitmap);
                                // bipmap signals a failed save with an empty string; the thrown
                                // exception is caught below and this image is skipped without
                                // touching the lists or counters.
                                if (mediaPath.isEmpty()) {
                                    throw new IOException("Image could not be saved");
                                }
                                items.clear();
                                ModelData item = new ModelData();
                                item.setAlatBukti(new File(mediaPath));
                                fileaaps5earr.add(new File(mediaPath).getPath());
                                item.setNamaFile(getString(R.string.c1kabdpdkab));
                                list.add(item);

                                map.put("", list);
                                items.add(map);

                                NUMBER_OF_COLS = countfoto;

                                if(countfoto>=3){
                                    NUMBER_OF_COLS = 3;
                                }

                                InitializeValues1();

                                if(countfoto==MainActivity.jumlahfotodprdkab){
                                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                }
                                countfoto++;

                                count++;


                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }

                        }

                        else
                        {
                            // Each clip item is handled like a single pick, and the grid is
                            // rebuilt after every image. A failure on one image is printed and the
                            // loop moves on to the next.
                            for (int i = 0; i < data.getClipData().getItemCount(); i++)
                            {
                                try
                                {
                                    Bitmap bitmap = MediaStore.Images.Media
                                            .getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i).getUri());

                                    String mediaPath = bipmap(bitmap);
                                    if (mediaPath.isEmpty()) {
                                        throw new IOException("Image could not be saved");
                                    }
                                    items.clear();
                                    ModelData item = new ModelData();
                                    item.setAlatBukti(new File(mediaPath));
                                    fileaaps5earr.add(new File(mediaPath).getPath());
                                    item.setNamaFile(getString(R.string.c1kabdpdkab));
                                    list.add(item);

                                    map.put("", list);
                                    items.add(map);

                                    NUMBER_OF_COLS = countfoto;

                                    if(countfoto>=3){
                                        NUMBER_OF_COLS = 3;
                                    }

                                    InitializeValues1();

                                    if(countfoto==MainActivity.jumlahfotodprdkab){
                                        mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                    }

                                    countfoto++;

                                    count++;
                                }
                                catch (IOException e)
                                {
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
     * Downscales the bitmap so its larger side fits 1024px, encodes it as JPEG at quality 90 and
     * writes it to a SIWASLU folder on external storage. The file is named by the current time in
     * milliseconds and registered with the media scanner. Returns the absolute path, or an empty
     * string if writing fails.
     */
    public String bipmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Both ratios are passed so the scaler can derive the unconstrained side from whichever
        // side it fixes.
        double aspectRatio = (double) width / height;
        double newAspectRatio = (double) height / width;
        bitmap = getScaledBitmap(bitmap, width, height, aspectRatio,
                newAspectRatio, 1024, 1024);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Compression happens in memory before the file is created, so the stream holds the whole
        // JPEG.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File f = new File(Environment.getExternalStorageDirectory()
                + "/SIWASLU");
        // The folder is created on first use, along with any missing parents.
        if (!f.exists()) {
            f.mkdirs();
        }
        try {
            // The millisecond timestamp gives distinct names for images saved at different times.
            File destination = new File(f, Calendar.getInstance()
                    .getTimeInMillis() + ".jpg");
            destination.createNewFile();
            FileOutputStream fo = new FileOutputStream(destination);
            try {
                fo.write(bytes.toByteArray());
                // Registers the file with the media scanner so gallery apps can list it.
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{destination.getPath()},
                        new String[]{"image/jpeg"},null);
            } finally {
                fo.close();
            }
            Log.d("TAG", "File Saved::--->" + destination.getAbsolutePath());
            // Also replaces the capture activity's static file with this one.
            CaptureDPRDKabupaten.fileaaps5e = new File(destination.getPath());
            return destination.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Leaves images within 1024x1024 untouched. A landscape image is sized from its width, and
     * anything else, including a square, from its height. Example: 4000x3000 is landscape and goes
     * to scaleDeminsFromWidth, giving 1024x768; 800x600 is returned as is.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapWidth,
                                          int bitmapHeight, double aspWid, double aspHig,
                                          int MAX_HEIGHT, int MAX_WIDTH) {
        Bitmap scaledBitmap = bitmap;
        if (bitmapWidth > MAX_WIDTH || bitmapHeight > MAX_HEIGHT) {
            if (bitmapWidth > bitmapHeight) {
                scaledBitmap = scaleDeminsFromWidth(bitmap, MAX_WIDTH,
                        bitmapHeight, aspHig);
            } else {
                scaledBitmap = scaleDeminsFromHeight(bitmap, MAX_HEIGHT,
                        bitmapHeight, aspWid);
            }
        }
        return scaledBitmap;
    }
    /**
     * Fixes the height at min(MAX_HEIGHT, 0.55 × original height) and derives the width from the
     * width-to-height ratio. Example: 3000x4000 gives height min(1024, 2200) = 1024 and width 1024
     * × 0.75 = 768.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int MAX_HEIGHT,
                                                int bitmapHeight, double aspWid) {
        Bitmap scaledBitmap;
        int new_width;
        int new_height;
        new_height = (int) Math.min(MAX_HEIGHT, bitmapHeight * .55);
        new_width = (int) (new_height * aspWid);
        scaledBitmap = Bitmap.createScaledBitmap(bitmap, new_width,
                new_height, true);
        return scaledBitmap;
    }
    /**
     * Fixes the width at min(MAX_WIDTH, 0.75 × original height) and derives the height from the
     * height-to-width ratio. Example: 4000x3000 gives width min(1024, 2250) = 1024 and height 1024
     * × 0.75 = 768.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int MAX_WIDTH,
                                               int bitmapHeight, double aspHig) {
        Bitmap scaledBitmap;
        int new_width = (int) Math.min(MAX_WIDTH, bitmapHeight * .75);
        int new_height = (int) (new_width * aspHig);
        scaledBitmap = Bitmap.createScaledBitmap(bitmap, new_width,
                new_height, true);
        return scaledBitmap;
    }


    /**
     * Starts one Firebase Storage upload per photo under MainActivity.PathGambar, named
     * AlatBukti<index>_<millis>.jpg. Each upload is waited for, and only the paths of completed
     * uploads go into imageJson. Returns false as soon as one upload fails.
     */
    private boolean uploadImage() {
        // Each round starts empty, so a send retried after a failure lists each photo once.
        imageJson = new JSONArray();
        // Relies on list and fileaaps5earr having the same length; onActivityResult always appends
        // to both together.
        for(int i = 0; i < list.size(); i++) {
            File rawImage = new File(fileaaps5earr.get(i));

            // A missing file is skipped with no entry in imageJson, so the array can be shorter
            // than list.
            if (rawImage.exists()) {
                Uri file = Uri.fromFile(rawImage);
                // Captured once so the upload name and the recorded path are the same string.
                String uniq = Long.toString(System.currentTimeMillis());
                //create a reference to the image you wish to upload
                StorageReference riversRef = storageReference.child(MainActivity.PathGambar+"/"+"AlatBukti"+i+"_"+uniq+".jpg");

                // The index i in the object name keeps names apart when two uploads fall in the
                // same millisecond.
                UploadTask uploadTask = riversRef.putFile(file); //upload the image
                uploadTask
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                                  @Override
                                                  public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                                      //if the upload is successfull, show a success snackbar
                                                      new Handler()                                                .post(new Runnable()
                                                      {
                                                          public void run(){Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                                          }});
                                                  }
                                              }
                        )

                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                //if the upload is not successfull, show an error snackbar
                                new Handler()                                        .post(new Runnable()
                                {
                                    public void run(){Snackbar.make(getActivity().findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                    }});
                            }
                        })
                        .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                long progress = taskSnapshot.getBytesTransferred();
                                long total = taskSnapshot.getTotalByteCount();
                            }
                        });
                try {
                    // Blocks this thread until the upload finishes, so this method must run off
                    // the main thread, as it does from SendFile.doInBackground. A failed upload
                    // makes await throw, which ends the whole method with false.
                    Tasks.await(uploadTask);
                    // A path is recorded only after its upload has completed.
                    imageJson.put(MainActivity.PathGambar+"/"+"AlatBukti"+i+"_"+uniq+".jpg");
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sends the photos over FTP using credentials from MainActivity.gb, then publishes a JSON
     * record of the stored paths, location, user, time and device through MainActivity.rmq. On a
     * positive connect reply it first posts the success dialog and disables the submit button,
     * then logs in and transfers the files.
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
        protected Boolean doInBackground(Void... params) {
            try {
                FTPClient ftpClient = new FTPClient();
                // The host comes from MainActivity.gb, and the connect uses the FTP client's
                // default port.
                ftpClient.connect(MainActivity.gb.getHostFTP());
                Log.d("host11", "ftpReport: HOST "+ MainActivity.gb.getHostFTP());
                Log.d("user11", "ftpReport: user "+ MainActivity.gb.getUserFTP());
                int reply = ftpClient.getReplyCode();
                // Everything after this runs only when the server's greeting is a positive
                // completion reply; otherwise nothing is sent.
                if (FTPReply.isPositiveCompletion(reply)) {

                    pDialog.dismiss();
                    // The dialog and button change need the UI thread, so they are posted from
                    // this background method.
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

                    boolean success = ftpClient.login(MainActivity.gb.getUserFTP(), MainActivity.gb.getPwFTP());
                    // Passive mode makes the client open the data connections, which each
                    // storeFile below needs.
                    ftpClient.enterLocalPassiveMode();

                    Log.d("Connectionsuccess", "ftpConnect: berhasil status = " + success);

                    JSONObject jsonObj = new JSONObject();

                    String dateNow = Utils.getCurrentTimeUsingDate();

                    for(int i = 0; i < list.size(); i++){
                        Log.d("fileaaps5earr",fileaaps5earr.toString());
                        Log.d("fileaaps5earr",fileaaps5earr.get(i));
                        File rawImage = new File(fileaaps5earr.get(i));

                        if (rawImage.exists()) {
                            BufferedInputStream buffIn = new BufferedInputStream(
                                    new FileInputStream(rawImage.getPath()));
                            String uniq = Long.toString(System.currentTimeMillis());
                            // Binary transfer type keeps the JPEG bytes unchanged.
                            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                            // Stored under MainActivity.PathGambar with the same
                            // AlatBukti<index>_<millis>.jpg pattern used for Firebase uploads, and
                            // the same string is recorded in imageJson.
                            ftpClient.storeFile(MainActivity.PathGambar+"/"+"AlatBukti"+i+"_"+uniq+".jpg", buffIn);
                            imageJson.put(MainActivity.PathGambar+"/"+"AlatBukti"+i+"_"+uniq+".jpg");
                            }
                    }

                    // The record's keys, including the Latitute and Longitute spellings, are the
                    // names this payload carries.
                    jsonObj.put("AlatBukti",imageJson);
                    jsonObj.put("Latitute",latitude);
                    jsonObj.put("Longitute",longitude);
                    jsonObj.put("InputOleh",MainActivity.user_id);
                    jsonObj.put("InputWaktu",dateNow);
                    // Names the target table and command type for the consumer of this message.
                    jsonObj.put("table","a2ps2e");
                    jsonObj.put("REG_CMD_TYPE","0");
                    jsonObj.put("device", MainActivity.gb.getGUID(getActivity()));

                    // The message broker connection is set up before each publish.
                    MainActivity.rmq.setupConnectionFactory();
                    MainActivity.rmq.publish(jsonObj.toString());


                    }
                    }    catch (SocketException e) {
                // Every failure is only logged or printed; the user gets no message, and the task
                // still returns true.
                Log.d("FTP1", "Error: could not connect to socket " + e);
                    }catch (IOException e) {
                Log.d("FTP2", "Error: could not connect to host " + e);
                }catch(JSONException e){
                e.printStackTrace();
                Log.d("FTP3", "Error: could not connect to host " + e);
                }catch (NoSuchAlgorithmException e) {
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
            // Closes the progress dialog whatever the outcome.
            pDialog.dismiss();
        }
    }

    /**
     * Uploads the photos to Firebase Storage, then posts a multipart form with the stored paths,
     * location, user and time to the API's a2ps2e endpoint. The result is shown from OkHttp
     * callbacks: a success dialog and a disabled submit button on status "200", otherwise a
     * snackbar.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            // The progress dialog is shown before doInBackground starts and stays up until a
            // callback, or onPostExecute on an upload failure, closes it.
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Timeouts are read from string resources as whole seconds; a value that is not an
            // integer throws NumberFormatException here.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            // Taken before the uploads, so InputWaktu marks the start of the send.
            String dateNow = Utils.getCurrentTimeUsingDate();

            // Field names are the form keys the endpoint reads.
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("Latitute",latitude)
                    .addFormDataPart("Longitute",longitude)
                    .addFormDataPart("InputOleh",MainActivity.user_id)
                    .addFormDataPart("InputWaktu",dateNow);

            // Must run before the AlatBukti part is added, since it fills imageJson. A failed
            // upload stops the send.
            if (!uploadImage()) {
                return false;
            }

            // Sent as one JSON array string, for example ["path/AlatBukti0_...jpg"].
            builder.addFormDataPart("AlatBukti",imageJson.toString());

            RequestBody requestBody = builder.build();

            // The API key goes in a header and the endpoint is the configured base URL plus
            // "a2ps2e".
            Request request = new Request.Builder()
                    .header("API-KEY",MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity())+"a2ps2e")
                    .post(requestBody)
                    .build();

            // enqueue returns at once, so doInBackground and onPostExecute finish before the
            // response arrives; the callbacks dismiss the progress dialog.
            client.newCall(request).enqueue(new Callback() {

                        @Override
                        public void onFailure(Call call, final IOException e) {
                            // Something went wrong
                            pDialog.dismiss();

                            // The fragment may already be detached when the network fails; the
                            // snackbar is skipped then.
                            if (getActivity() == null) return;
                            Snackbar.make(getActivity().findViewById(android.R.id.content),getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            // The body can be read only once, so it is kept as a string for
                            // logging and parsing.
                            String jsonData = response.body().string();

                            Log.i("response",jsonData.toString() );

                            try {
                                JSONObject Jobject = new JSONObject(jsonData);

                                // A body without status or message makes getString throw, which
                                // lands in the catch below.
                                err_no = Jobject.getString("status").toString();
                                err_msg = Jobject.getString("message").toString();

                                // The status is compared as the string "200".
                                if(err_no.equals("200")) {
                                    pDialog.dismiss();

                                    String dateNow = Utils.getCurrentTimeUsingDate();

                                    // OkHttp callbacks run on a background thread, so UI changes
                                    // are posted to the UI thread.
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
                                }else {
                                    pDialog.dismiss();

                                    // The server's own message is shown on any non-200 status.
                                    Snackbar.make(getActivity().findViewById(android.R.id.content),err_msg, Snackbar.LENGTH_LONG).show();
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                pDialog.dismiss();

                                if (getActivity() == null) return;
                                // Covers bodies that are not JSON or lack the expected keys.
                                Snackbar.make(getActivity().findViewById(android.R.id.content),getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                            }

                        }

                    });


            // True tells onPostExecute to leave the dialog to the callbacks.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Only an upload failure returns false, and then no callback will ever close the
            // dialog, so it is closed here.
            if (!result) pDialog.dismiss();
        }
    }
}
