/*
 * Collects a required number of evidence photos from a capture activity or the gallery, shows them
 * in a grid inside a list, and submits them. Each accepted photo adds a ModelData to list and its
 * path to fileaaps5earr at the same index, then raises countfoto and count. InputValidation
 * compares count with MainActivity.jumlahfotodprdkab. Submit asks for confirmation and reads GPS,
 * then SendFile uploads the files to Firebase Storage on a background thread and posts a multipart
 * form with their storage paths, saving a local record once the server answers status 200.
 * SubmitFTP and SendFileFTP form a second route: they store the files over FTP and publish a JSON
 * message through MainActivity.rmq.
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
import com.evlarex.siwaslu.history.HistoryAaps5eActivity;
import com.evlarex.siwaslu.model.Aaps5e;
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
import okhttp3.Response;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DPRDKabupatenActivity extends Fragment {

    public static final String TAG = "Aaps1Activity";
    ImageView mivFotoFullBody;
    LinearLayout mllTakeFullBodyPhoto;
    RelativeLayout mrlTakeFullBodyPhoto;
    ListView mlistimage;
    /**
     * Request codes that onActivityResult switches on, so a result from the capture activity or
     * from the gallery picker lands in the matching case.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    View rootView;
    GPSTracker gps;
    private ConnectionDetector cd;

    /**
     * Status and message read from the server JSON in SendFile's response callback; the status is
     * compared as the text "200".
     */
    private String err_no;
    private String err_msg;
    LinearLayout mllbtnSubmit;
    SweetAlertDialog pDialog;
    private ProgressDialog mProgressDialog;
    /**
     * InputValidation appends one line per missing photo to error_pesan and sets error_code to
     * "1". Submit resets error_code to "0" before validating and empties error_pesan after showing
     * it, so messages do not pile up across taps.
     */
    private String error_pesan = "";
    private String error_code = "0";
    EditText metKet;

    /**
     * Posted as form fields and stored locally as strings. They stay "0", or keep the last
     * reading, when GPS cannot give a location at confirm time.
     */
    String latitude = "0";
    String longitude = "0";
    String stateFullBodyPhoto = "";

    /**
     * countfoto is the 1-based number of the next photo; it is passed to the capture activity and
     * sets the grid width. count is how many photos were accepted, and it is what InputValidation
     * checks. onCreateView resets them to 1 and 0, and onActivityResult raises both together.
     */
    int countfoto = 1;
    int count = 0;


    /**
     * adapter is rebuilt by InitializeValues1. items holds a single entry, map, which maps the
     * empty key to list, so every photo appears in one section; items is cleared and refilled on
     * each new photo.
     */
    Aaps5bViewPagerAdapter adapter;
    List<Map<String, List<ModelData>>> items = new ArrayList();
    /**
     * Static, so the value is shared by every instance of this fragment. onActivityResult sets it
     * to min(countfoto, 3) before each rebuild.
     */
    private static int NUMBER_OF_COLS = 3;
    /**
     * The empty key put here in onCreateView matches the empty key used for map.
     */
    Map<String, String> sectionHeaderTitles = new HashMap<>();
    Map<String, List<ModelData>> map = new HashMap<>();
    /**
     * list and fileaaps5earr are parallel: entry i of list is the photo whose path is entry i of
     * fileaaps5earr. uploadImage and SendFileFTP loop over list's size and read paths by the same
     * index.
     */
    List<ModelData> list = new ArrayList<ModelData>();
    List<String> fileaaps5earr;

    /**
     * storageReference is the bucket root; uploadImage creates its objects under
     * MainActivity.PathGambar.
     */
    FirebaseStorage storage;
    StorageReference storageReference;

    /**
     * imageJson receives local file paths, which are saved in the local database after a
     * successful send. imageJsonI receives the Firebase storage paths that are posted as
     * AlatBukti. uploadImage rebuilds both on each call, while SendFileFTP appends remote paths to
     * imageJson.
     */
    JSONArray imageJson = new JSONArray();
    JSONArray imageJsonI = new JSONArray();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Resets all per-form state each time the view is built, so a rebuilt view starts with no
        // photos even when the fragment object and its field collections are kept.
        rootView = inflater.inflate(R.layout.activity_dprd_kabupaten, container, false);
        // get the reference of FirebaseStorage
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        // One progress dialog is shared by SendFile, SubmitFTP and SendFileFTP; each shows it and
        // dismisses it when its work ends.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        cd = new ConnectionDetector(getActivity());
        setHasOptionsMenu(true);
        sectionHeaderTitles.put("", "");
        countfoto = 1;
        count = 0;
        fileaaps5earr = new ArrayList<>();
        imageJson = new JSONArray();
        imageJsonI = new JSONArray();
        // list and fileaaps5earr are emptied together so that their indexes stay aligned.
        fileaaps5earr.clear();
        list.clear();
        mivFotoFullBody = (ImageView) rootView.findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before validation, so with no connection the user sees
                // only the no-connection Snackbar.
                if (cd.isConnectingToInternet()) {
                    Submit();
                } else {
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                }
            }
        });

        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });

        // Photos appear in this ListView once onActivityResult adds the first one and calls
        // InitializeValues1.
        mlistimage = (ListView) rootView.findViewById(R.id.lvSearchResult);
        return rootView;
    }

    /**
     * Sets the ListView's height to the sum of all its rows so every row shows at once instead of
     * scrolling. Each row is built through the adapter and measured at a width of at most 500dp
     * with unbounded height; one divider is counted per gap, and the top and bottom padding are
     * added. With two 200px rows, a 2px divider and 10px padding at top and bottom, the height is
     * 200+200+2+20 = 422px. Returns false and changes nothing when no adapter is set.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int numberOfItems = listAdapter.getCount();
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                // 500dp converted to pixels; at density 2.0 this is 1000px.
                float px = 500 * (listView.getResources().getDisplayMetrics().density);
                item.measure(View.MeasureSpec.makeMeasureSpec((int) px, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalItemsHeight += item.getMeasuredHeight();
            }
            int totalDividersHeight = listView.getDividerHeight() * (numberOfItems - 1);
            int totalPadding = listView.getPaddingTop() + listView.getPaddingBottom();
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
     * Shows a bottom-aligned chooser with camera, gallery and cancel choices. The three views are
     * looked up only after show(), because an AlertDialog installs its content view when it is
     * shown and the lookups would find nothing before that.
     */
    private void showPictureDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(convertView);
        // Window features must be requested before the dialog's content is installed, which
        // happens at show().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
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
     * Multiple selection is allowed, so onActivityResult handles both a single data URI and
     * ClipData holding several URIs.
     */
    public void choosePhotoFromGallary() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * The capture activity receives the photo number as a string extra. The file it produces is
     * read back from its static field fileaaps5e when the result arrives.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(getActivity(), CaptureDPRDKabupaten.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Builds a fresh adapter over items with the current column count and the cell click listener,
     * attaches it to the list, then resizes the list to fit all rows. The calls before setAdapter
     * act on the new adapter and the old list contents; the list shows the new data through
     * setAdapter.
     */
    public void InitializeValues1() {
        adapter = new Aaps5bViewPagerAdapter(getActivity(), R.layout.list_item, items, sectionHeaderTitles, NUMBER_OF_COLS, mItemClickListener);
        adapter.notifyDataSetChanged();
        mlistimage.invalidateViews();
        mlistimage.setAdapter(adapter);
        setListViewHeightBasedOnItems(mlistimage);
    }

    /**
     * Each grid cell carries its row and column as tags under R.id.row and R.id.col. The row
     * selects an entry from the adapter, the key from getItemTypeAtPosition selects that entry's
     * photo list, and the column selects the photo whose file is previewed.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int row = (Integer) v.getTag(R.id.row);
            final int col = (Integer) v.getTag(R.id.col);
            List<ModelData> taglist = adapter.getItem(row).get(adapter.getItemTypeAtPosition(row));
            getfoto(taglist.get(col).getAlatBukti());
        }
    };

    /**
     * Opens a full-screen preview and decodes the whole file at full resolution into the zoomable
     * TouchImageView. Any exception is printed, and the preview then stays open with no image set.
     */
    private void getfoto(File filepath) {

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.activity_image_preview, null);
        dialog.setView(convertView);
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

        try {
            Bitmap bitmap = BitmapFactory.decodeFile(filepath.getPath());
            ivImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the items with commas, without spaces or a trailing comma: {"a","b","c"} gives
     * "a,b,c".
     */
    public String getToString(String[] items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            sb.append(items[i]);
            if (i < items.length - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Message dialog with a title, body text and an OK area that dismisses it; Submit and
     * SubmitFTP use it for validation errors.
     */
    public void dialog(String title, String msg) {

        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.activity_dialog, null);
        dialog.setView(convertView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        LinearLayout llok = (LinearLayout) dialog.findViewById(R.id.llok);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

        tvContent.setText(msg);
        tvTitle.setText(title);

        llok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Validates first; if photos are missing, it lists them in an error dialog and stops there.
     * Otherwise it asks for confirmation, and only on confirm does it read the location and start
     * SendFile.
     */
    private void Submit() {
        error_code = "0";
        boolean valid = InputValidation();
        // Set error message if needed
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            // Cleared after display because InputValidation only appends to it.
            error_pesan = "";
        }
        if (valid) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Konfirmasi!!!")
                    .setContentText("Apakah anda sudah yakin data anda sudah benar?")
                    .setCancelText("Tidak")
                    .setConfirmText("Ya")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Cancel
                            sDialog.cancel();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            gps = new GPSTracker(getActivity());
                            // check if GPS enabled
                            if(gps.canGetLocation()){

                                double latitude = gps.getLatitude();
                                double longitude = gps.getLongitude();

                                // The outer fields are named through DPRDKabupatenActivity.this
                                // because the locals above shadow them. Double.toString turns -6.2
                                // into "-6.2".
                                DPRDKabupatenActivity.this.latitude = Double.toString(latitude);
                                DPRDKabupatenActivity.this.longitude = Double.toString(longitude);
                            }else{
                                // can't get location
                                // GPS or Network is not enabled
                                // Ask user to enable GPS/network in settings
                                gps.showSettingsAlert();
                            }
                            // Runs in both branches, so a missing location does not block the
                            // send. The form then carries whatever latitude and longitude already
                            // hold, "0" by default.
                            new SendFile().execute();
                        }
                    })
                    .show();
        }
    }

    /**
     * Same flow as Submit, but it ends in SendFileFTP. It shows pDialog itself before the task's
     * onPreExecute shows it again.
     */
    private void SubmitFTP() {
        error_code = "0";
        boolean valid = InputValidation();
        // Set error message if needed
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }
        if (valid) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Konfirmasi!!!")
                    .setContentText("Apakah anda sudah yakin data anda sudah benar?")
                    .setCancelText("Tidak")
                    .setConfirmText("Ya")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            // Cancel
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
                            if(gps.canGetLocation()){

                                double latitude = gps.getLatitude();
                                double longitude = gps.getLongitude();

                                DPRDKabupatenActivity.this.latitude = Double.toString(latitude);
                                DPRDKabupatenActivity.this.longitude = Double.toString(longitude);
                            }else{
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
     * Adds one error line for each photo number from count+1 up to MainActivity.jumlahfotodprdkab.
     * With 3 required and count 1, it appends lines for photos 2 and 3 and returns false. Once
     * count reaches the required number the loop body never runs and it returns true. It only
     * appends, so the caller must clear error_pesan.
     */
    private boolean InputValidation() {
        boolean valid = true;
        for(int i = count;i<MainActivity.jumlahfotodprdkab;i++){
            error_pesan = error_pesan + "- Belum foto " + getString(R.string.c1tpsdpdkab) + " Ke " + Integer.toString(i+1) + "\n";
            error_code = "1";
            valid = false;
        }
        return valid;
    }

    /**
     * Shows the progress dialog, then posts the form. doInBackground waits for the photo uploads,
     * then only enqueues the request and returns true. The outcome arrives in the OkHttp callback
     * on another thread, which is where pDialog is dismissed, so onPostExecute dismisses it only
     * when an upload failed and nothing was posted.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the dialog is up before any upload
            // starts.
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Timeouts come from string resources, parsed as integers and applied in seconds.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();
            String TimeCurrent = Utils.getCurrentTimeUsingDate();
            // Region, polling-station and user fields come from MainActivity's static fields.
            // Coordinates come from this fragment, and InputWaktu uses the time read just above.
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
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
                    .addFormDataPart("InputWaktu", TimeCurrent);

            // uploadImage runs the Firebase uploads and fills imageJsonI with their storage
            // paths. It waits for the uploads to finish; a failed upload stops the send.
            if (!DPRDKabupatenActivity.this.uploadImage()) {
                return false;
            }

            // AlatBukti is the JSON array text of storage paths, one entry per photo whose file
            // still existed, such as ["<PathGambar>/AlatBukti0_<millis>.jpg"].
            builder.addFormDataPart("AlatBukti",imageJsonI.toString());

            MultipartBody requestBody = builder
                    .build();


            // The endpoint is the API base URL from MainActivity.gb followed by "aaps5e", and the
            // key is sent in the API-KEY header.
            okhttp3.Request request = new okhttp3.Request.Builder().header("API-KEY",MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "aaps5e")
                    .post(requestBody)
                    .build();


            // enqueue returns at once and the callbacks run on an OkHttp worker thread, so
            // doInBackground returns true before the server answers.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The dialog is dismissed before the activity check so that it never stays up
                    // after a failed call.
                    pDialog.dismiss();
                    if (getActivity() == null) return;
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads the whole body and closes it; a body that is not JSON falls
                    // into the catch below.
                    final String myResponse = response.body().string();
                    Log.i("response", myResponse.toString());
                    try {
                        JSONObject json = new JSONObject(myResponse);

                        // JSON without status or message makes getString throw JSONException,
                        // which is reported as a conversion error. A numeric status of 200 is
                        // turned into the text "200" by getString and still matches.
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();

                        if (err_no.equals("200")) {
                            pDialog.dismiss();

                            String TimeCurrent = Utils.getCurrentTimeUsingDate();
                            // delAaps5e is called before addAaps5e. The new record carries the
                            // local photo paths from imageJson, the user id, the send time and the
                            // coordinates that were posted.
                            MainActivity.sqldb.delAaps5e();
                            MainActivity.sqldb.addAaps5e(new Aaps5e(0, imageJson.toString(), MainActivity.user_id,
                                    TimeCurrent, "", "", latitude, longitude, "0"));
                            // UI work moves to the main thread because this callback runs on an
                            // OkHttp thread. The greyed, disabled button keeps the form from being
                            // sent again.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Berhasil!")
                                            .setContentText("Data anda berhasil disimpan :)")
                                            .setConfirmText("OK").show();

                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);
                                }
                            });

                        } else {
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

        @Override
        protected void onPostExecute(Boolean result) {
            if (!result) pDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles a photo from either source the same way. It adds a ModelData and its path at the
        // same index and rebuilds the single section, setting the column count to min(countfoto,
        // 3). It hides the take-photo area once countfoto equals the required number, then raises
        // countfoto and count. Results other than RESULT_OK change nothing.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK){

                        mlistimage.setVisibility(View.VISIBLE);
                        items.clear();
                        ModelData model = new ModelData();
                        // The capture activity reports its file through the static
                        // CaptureDPRDKabupaten.fileaaps5e.
                        model.setAlatBukti(CaptureDPRDKabupaten.fileaaps5e);
                        fileaaps5earr.add(CaptureDPRDKabupaten.fileaaps5e.getPath());
                        model.setNamaFile(getString(R.string.c1tpsdpdkab));
                        list.add(model);
                        map.put("", list);
                        items.add(map);
                        // Photo 1 gives one column, photo 2 gives two, and photo 3 and later give
                        // three.
                        NUMBER_OF_COLS = countfoto;
                        if (NUMBER_OF_COLS >= 3)
                            NUMBER_OF_COLS = 3;
                        InitializeValues1();
                        if(countfoto == MainActivity.jumlahfotodprdkab)
                            mllTakeFullBodyPhoto.setVisibility(View.GONE);
                        // While more photos are required, the next capture starts at once with the
                        // following number. With 3 required, the result for photo 1 launches the
                        // capture for photo 2. This runs before countfoto++, so it passes
                        // countfoto + 1.
                        if(MainActivity.jumlahfotodprdkab > countfoto){
                            Intent intent = new Intent(getActivity(), CaptureDPRDKabupaten.class);
                            intent.putExtra("countfoto", Integer.toString(countfoto + 1));
                            startActivityForResult(intent, REQUEST_CAMERA);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        countfoto++;
                    count++;


                }
                break;

            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK){
                    mlistimage.setVisibility(View.VISIBLE);
                    // A single pick arrives through getData with no ClipData. Several picks arrive
                    // as ClipData, and each of its items is handled like a single pick.
                    if (data != null) {
                        Uri contenturi = data.getData();
                        if(data.getClipData() == null)
                            try {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), contenturi);
                                // bipmap re-encodes the picked image as a scaled JPEG file. An
                                // empty path means saving failed, and the IOException thrown for
                                // it skips this photo without changing list, the paths or the
                                // counters.
                                String path = bipmap(bitmap);
                                if (path.isEmpty())
                                    throw new IOException("Image could not be saved");
                                items.clear();
                                ModelData model = new ModelData();
                                model.setAlatBukti(new File(path));
                                fileaaps5earr.add(new File(path).getPath());
                                model.setNamaFile(getString(R.string.c1tpsdpdkab));
                                list.add(model);
                                map.put("", list);
                                items.add(map);
                                NUMBER_OF_COLS = countfoto;
                                if (NUMBER_OF_COLS >= 3)
                                    NUMBER_OF_COLS = 3;
                                InitializeValues1();
                                if(countfoto == MainActivity.jumlahfotodprdkab)
                                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                countfoto++;
                                count++;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        else
                        for(int i = 0;i < data.getClipData().getItemCount();i++){
                            try {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                String path = bipmap(bitmap);
                                if (path.isEmpty())
                                    throw new IOException("Image could not be saved");
                                items.clear();
                                ModelData model = new ModelData();
                                model.setAlatBukti(new File(path));
                                fileaaps5earr.add(new File(path).getPath());
                                model.setNamaFile(getString(R.string.c1tpsdpdkab));
                                list.add(model);
                                map.put("", list);
                                items.add(map);
                                NUMBER_OF_COLS = countfoto;
                                if (NUMBER_OF_COLS >= 3)
                                    NUMBER_OF_COLS = 3;
                                InitializeValues1();
                                if(countfoto == MainActivity.jumlahfotodprdkab)
                                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                countfoto++;
                                count++;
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
     * Scales the bitmap to fit 1024px, compresses it in memory to JPEG at quality 90, and writes
     * it under SIWASLU on external storage, named by the current time in milliseconds. It then
     * asks the media scanner to index the file. Returns the absolute path, or an empty string when
     * creating or writing the file throws IOException. It also stores the file in the static
     * CaptureAlatBukti.fileaaps1.
     */
    public String bipmap(Bitmap bitmapImage){

        int width = bitmapImage.getWidth();
        int height = bitmapImage.getHeight();
        // Both ratios are passed along: the portrait branch uses width/height and the landscape
        // branch uses height/width.
        double ratioBitmap = (double) width / (double) height;
        double ratioInverse = (double) height / (double) width;
        Bitmap ResizeImage = getScaledBitmap(bitmapImage, width, height, ratioBitmap, ratioInverse, 1024, 1024);

        ByteArrayOutputStream
                bytes = new ByteArrayOutputStream();
        ResizeImage.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + "/SIWASLU");

        // The result of mkdirs is not checked. A missing directory surfaces as an IOException at
        // createNewFile or at FileOutputStream, and the method then returns the empty string.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            File f = new File(wallpaperDirectory, Calendar.getInstance()
                    .getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                // The scan is requested after the bytes are written. The finally block closes the
                // stream whether the write succeeds or throws.
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
            CaptureAlatBukti.fileaaps1 = new File(f.getPath());
            return f.getAbsolutePath();

        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return "";
    }

    /**
     * Images within 1024x1024 are returned unchanged as the same instance. Larger landscape images
     * (width > height) go through scaleDeminsFromWidth, and portrait or square ones through
     * scaleDeminsFromHeight; a 2000x2000 image becomes 1024x1024. MAX_HEIGHT comes before
     * MAX_WIDTH in the parameter list, and bipmap passes 1024 for both.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapWidth,
                                          int bitmapHeight, double bitmapRatio, double reqRatio,
                                          int MAX_HEIGHT, int MAX_WIDTH) {
        if (bitmapWidth > MAX_WIDTH || bitmapHeight > MAX_HEIGHT) {

            if (bitmapWidth > bitmapHeight) {

                bitmap = scaleDeminsFromWidth(bitmap, MAX_WIDTH, bitmapHeight,
                        reqRatio);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, MAX_HEIGHT,
                        bitmapHeight, bitmapRatio);
            }
        }
        return bitmap;
    }

    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int MAX_HEIGHT,
                                                int bitmapHeight, double bitmapRatio) {
        // The target height is the smaller of MAX_HEIGHT and 55%
        // of the source height. For 3000x4000 that is min(1024, 2200) = 1024, and the width
        // becomes 1024 * 0.75 = 768. For 1000x1500 it gives 550x825. A portrait image over the
        // limit therefore shrinks to at most 55% of its height.
        int newHeight = (int) Math.min(MAX_HEIGHT, bitmapHeight * 0.55);
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (newHeight * bitmapRatio),
                newHeight, true);
        return bitmap;
    }

    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int MAX_WIDTH,
                                               int bitmapHeight, double bitmapRatio) {
        // bitmapRatio here receives height/width from getScaledBitmap. The target width is the
        // smaller of MAX_WIDTH and 75% of the source height, and the height follows the aspect
        // ratio. For 4000x3000: min(1024, 2250) = 1024 and the height is 1024 * 0.75 = 768. For
        // 1500x1000: min(1024, 750) = 750 and the height is 750 * 0.667 = 500.
        int bitmapWidth = (int) Math.min(MAX_WIDTH, bitmapHeight * 0.75);
        // Resize bitmap
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth,
                (int) (bitmapWidth * bitmapRatio), true);
        return bitmap;
    }

    /**
     * For each entry of list, uploads the matching path in fileaaps5earr to
     * PathGambar/AlatBukti{i}_{millis}.jpg. The local path goes into imageJson and the storage
     * path into imageJsonI, so both arrays stay in the same order. Files that no longer exist are
     * skipped, leaving gaps in the index numbers. Both arrays start empty on each call. Waits
     * for all uploads and returns false when one failed.
     */
    private boolean uploadImage() {
        // Each round starts empty, so a send retried after a failure lists each photo once.
        imageJson = new JSONArray();
        imageJsonI = new JSONArray();
        List<UploadTask> uploads = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Paths are read by list's index, which relies on list and fileaaps5earr having grown
            // together in onActivityResult.
            File filepath = new File(fileaaps5earr.get(i));
            if (filepath.exists()) {
                Uri file = Uri.fromFile(filepath);
                // One timestamp per file is used both in the upload name and in the entry added to
                // imageJsonI, so the posted path matches the stored object.
                String  timestamp = Long.toString(System.currentTimeMillis());
                StorageReference ref = storageReference.child(MainActivity.PathGambar + "/AlatBukti" + i + "_" + timestamp + ".jpg");
                // putFile starts the upload at once; the task is kept so that the wait after the
                // loop covers it.
                UploadTask uploadTask = ref.putFile(file);
                uploads.add(uploadTask);

                // Listeners added without an executor run on the main thread, so the Handler
                // created inside them is bound to the main looper and the Snackbar is shown there.
                uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // These listeners only show a Snackbar; the wait after the loop is what
                        // stops the form submission on an upload failure.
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
                                // Percentage of bytes sent: 512 of 2048 bytes gives 25.0.
                                double progress
                                        = (100.0
                                        * taskSnapshot.getBytesTransferred()
                                        / taskSnapshot.getTotalByteCount());
                            }
                        });

                // Both arrays are filled in the same step and only when the file exists, which
                // keeps their entries aligned.
                imageJson.put(fileaaps5earr.get(i));
                imageJsonI.put(MainActivity.PathGambar + "/AlatBukti" + i + "_" + timestamp + ".jpg");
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
        // Also reached when no file existed: whenAll of an empty list completes at once, so the
        // form is posted with an empty AlatBukti array.
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so that only the items from menu_list show; the list action's
        // icon is then tinted red.
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);
        menu.findItem(R.id.action_list).getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    //handle button menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //menu item selected
        switch (item.getItemId())
        {
            // Opens the history screen. The method returns true for every item, so each selection
            // is treated as handled here.
            case R.id.action_list:
                startActivity(new Intent(getActivity(), HistoryAaps5eActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
        return true;
    }

    /**
     * FTP route. It connects to MainActivity.gb's host and, on a positive reply, logs in and
     * uploads each existing photo in binary mode as PathGambar/AlatBukti{i}_{millis}.jpg. It then
     * publishes a JSON message through MainActivity.rmq and records the send locally. Caught
     * exceptions are logged and the task still returns true.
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

            FTPClient con;
            try
            {
                con = new FTPClient();
                con.connect(MainActivity.gb.getHostFTP());
                Log.d("host11","ftpReport: HOST " + MainActivity.gb.getHostFTP());
                Log.d("user11","ftpReport: user " + MainActivity.gb.getUserFTP());
                if (FTPReply.isPositiveCompletion(con.getReplyCode()))
                {
                    // The success dialog and the disabled button are posted as soon as the connect
                    // reply is positive, before login, uploads and publishing run. An exception
                    // after this point is only logged.
                    pDialog.dismiss();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("Berhasil!")
                                    .setContentText("Data anda berhasil disimpan :)")
                                    .setConfirmText("OK").show();

                            mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                            mllbtnSubmit.setEnabled(false);
                        }
                    });
                    // The login result is only logged; passive mode then has the client open the
                    // data connections for the transfers.
                    boolean login = con.login(MainActivity.gb.getUserFTP(),MainActivity.gb.getPwFTP());
                    con.enterLocalPassiveMode();
                    Log.d("Connectionsuccess","ftpConnect: berhasil status = " + login);

                    String timestamp;
                    JSONObject objIsi = new JSONObject();
                    String TimeCurrent = Utils.getCurrentTimeUsingDate();

                    for (int i = 0; i < list.size(); i++) {
                        File filepath = new File(fileaaps5earr.get(i));
                        if (filepath.exists()) {
                            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(filepath.getPath()));
                            // Binary transfer type keeps the JPEG bytes unchanged on the way to
                            // the server.
                            con.setFileType(FTP.BINARY_FILE_TYPE);
                            timestamp = Long.toString(System.currentTimeMillis());
                            // The same timestamp string goes into the remote file name and into
                            // imageJson.
                            con.storeFile(MainActivity.PathGambar + "/AlatBukti" + i + "_" + timestamp + ".jpg", bis);

                            imageJson.put(MainActivity.PathGambar + "/AlatBukti" + i + "_" + timestamp + ".jpg");
                        }
                    }
                    // The message carries the remote paths, coordinates, user, time, a table name,
                    // a command type, and the device GUID from MainActivity.gb.
                    objIsi.put("AlatBukti",imageJson);
                    objIsi.put("Latitute",latitude);
                    objIsi.put("Longitute",longitude);
                    objIsi.put("InputOleh", MainActivity.user_id);
                    objIsi.put("InputWaktu", TimeCurrent);
                    objIsi.put("table", "1aaps5e");
                    objIsi.put("REG_CMD_TYPE", "0");
                    objIsi.put("device", MainActivity.gb.getGUID(getActivity()));

                    MainActivity.rmq.setupConnectionFactory();
                    MainActivity.rmq.publish(objIsi.toString());


                    // The same local record steps as in SendFile, but imageJson here holds the
                    // remote FTP paths rather than local ones.
                    MainActivity.sqldb.delAaps5e();
                    MainActivity.sqldb.addAaps5e(new Aaps5e(0, imageJson.toString(), MainActivity.user_id,
                            TimeCurrent, "", "", latitude, longitude, "0"));
                }
            }
            catch (SocketException e)
            {
                Log.d("FTP1", "Error: could not connect to socket "+e);
            } catch (IOException e)
            {
                Log.d("FTP2", "Error: could not connect to host "+e);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("FTP3", "Error: could not connect to host "+e);
            } catch (NoSuchAlgorithmException | URISyntaxException | TimeoutException | InterruptedException | KeyManagementException e) {
                e.printStackTrace();
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Dismisses the dialog in every case, since doInBackground returns true on every
            // handled path.
            pDialog.dismiss();
        }
    }



}
