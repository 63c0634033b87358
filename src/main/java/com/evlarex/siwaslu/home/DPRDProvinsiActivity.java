/*
 * Collects a required number of evidence photos, either from a capture screen or from the gallery,
 * shows them as a grid in a list, and on submit sends them with location and region data.
 * onActivityResult appends each photo to two parallel lists, list for display and fileaaps5darr
 * for paths, and advances the counters count and countfoto. Submit checks those counters against
 * MainActivity.jumlahfotodprdprov, asks for confirmation, reads GPS, then runs SendFile. SendFile
 * first calls uploadImage to push every file to Firebase Storage, then posts a multipart form to
 * the web API. SubmitFTP and SendFileFTP form a second path that stores files over FTP and
 * publishes a JSON message through MainActivity.rmq.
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
import com.evlarex.siwaslu.history.HistoryAaps5dActivity;
import com.evlarex.siwaslu.model.Aaps5d;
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
import java.io.InputStream;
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

/**
 * A simple {@link Fragment} subclass.
 */

public class DPRDProvinsiActivity extends Fragment {
    /**
     * Request code that onActivityResult uses to tell a capture-screen result apart from a gallery
     * result (REQUEST_GALLERY).
     */
    private static final int REQUEST_CAMERA = 1;
    public static final String TAG = "Aaps1Activity";
    private static final int REQUEST_GALLERY = 2;
    Aaps5bViewPagerAdapter adapter;
    /**
     * Column count handed to the adapter; onActivityResult resets it after each photo to countfoto
     * capped at 3. Being static, its value is shared by every instance of this fragment.
     */
    private static int NUMBER_OF_COLS= 3;
    /**
     * Progress dialog shared by both send tasks: shown in onPreExecute and dismissed from the HTTP
     * callbacks, the FTP task, or onPostExecute.
     */
    SweetAlertDialog pDialog;
    /**
     * Status and message parsed from the server's JSON reply in SendFile's onResponse.
     */
    private String err_no;
    private String err_msg;
    GPSTracker gps;
    private ProgressDialog mProgressDialog;
    /**
     * Validation messages accumulate here through +=, and error_code is "1" when any were added;
     * Submit clears the messages after showing them.
     */
    private String error_pesan ="";
    private String error_code = "0";
    View rootView;
    private ConnectionDetector cd;
    ImageView mivFotoFullBody;
    LinearLayout mllTakeFullBodyPhoto,mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    EditText metKet;
    /**
     * Coordinates are sent as strings and stay "0" until a confirmed submit gets a GPS fix;
     * without a fix they keep their previous values.
     */
    String latitude = "0";
    String longitude= "0";
    ListView mlistimage;
    String stateFullBodyPhoto="";
    /**
     * countfoto is the 1-based number of the next photo and is passed to the capture screen; count
     * is how many photos have been added and is where InputValidation starts counting missing
     * ones.
     */
    int countfoto =1;
    int count = 0;
    /**
     * File paths kept parallel to list: index i in both refers to the same photo, and the upload
     * loops read paths by the indices of list.
     */
    List<String> fileaaps5darr;
    /**
     * Creating firebase objects
     */
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Adapter data; after each photo it is cleared and refilled with the single map below, so it
     * holds one entry.
     */
    List<Map<String, List<ModelData>>> items = new ArrayList<>();
    /**
     * The single "" key matches the key under which map stores the photo list.
     */
    Map<String, String> sectionHeaderTitles = new HashMap<>();
    /**
     * The single entry "" points at list, and the same list object is re-put after each photo, so
     * the adapter always sees every photo added so far.
     */
    Map<String, List<ModelData>>  map = new HashMap<>();
    List<ModelData> list = new ArrayList<>();
    /**
     * imageJson gathers local file paths (remote names on the FTP path), and imageJsonI gathers
     * Firebase Storage paths; uploadImage refills both before SendFile sends imageJsonI as
     * AlatBukti.
     */
    JSONArray imageJson = new JSONArray();
    JSONArray imageJsonI = new JSONArray();

    public DPRDProvinsiActivity() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the views and resets all photo state, so a recreated view starts with no photos
        // and counters at countfoto 1, count 0.
        rootView = inflater.inflate(R.layout.activity_dprd_provinsi, container, false);
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        pDialog=new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("Mohon Tunggu");
        cd = new ConnectionDetector(getActivity());
        setHasOptionsMenu(true);
        // The "" header key has to match the "" key that onActivityResult uses in map.
        sectionHeaderTitles.put("", "");
        countfoto =1;
        count = 0;
        fileaaps5darr= new ArrayList<>();
        imageJson = new JSONArray();
        imageJsonI = new JSONArray();
        fileaaps5darr.clear();
        // list is a field created once, so it is cleared rather than replaced; fileaaps5darr is
        // replaced and also starts empty.
        list.clear();
        mivFotoFullBody=(ImageView)rootView.findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto=(LinearLayout)rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto=(RelativeLayout)rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit=(LinearLayout)rootView.findViewById(R.id.llbtnSubmit);
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit runs only when the connectivity check passes; otherwise a snackbar
                // reports the missing connection and nothing is sent.
                if (cd.isConnectingToInternet()) {
                    Submit();
                } else {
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
        // The list gets no adapter here; InitializeValues1 attaches one when the first photo
        // arrives.
        mlistimage = (ListView) rootView.findViewById(R.id.lvSearchResult);
        return rootView;
    }

    /**
     * Gives the ListView a fixed height equal to the sum of all its rows, so every row shows
     * without the list scrolling. Each row is measured with a width of at most 500dp and an
     * unbounded height, then dividers and padding are added. Example: 2 rows of 300px, a 2px
     * divider and 8px of padding top and bottom give 300+300+2+16 = 618px. It returns false and
     * changes nothing when no adapter is set.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                // 500dp is converted to pixels by screen density, e.g. density 2.0 gives a 1000px
                // width limit for measuring.
                float px = 500 * (listView.getResources().getDisplayMetrics().density);
                item.measure(View.MeasureSpec.makeMeasureSpec((int) px, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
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
     * Fungsi menampilkan dialog untuk memilih pictures
     */
    private void showPictureDialog() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity()).create();
        View dialogView = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogView);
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
                // The capture screen is launched before this dialog is dismissed; the result comes
                // back to onActivityResult as REQUEST_CAMERA.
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
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens an image picker that allows several selections. onActivityResult handles both result
     * shapes: a single Uri in getData, or several in getClipData.
     */
    public void choosePhotoFromGallary() {
        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true);
        startActivityForResult(Intent.createChooser(i, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * Fungsi memanggil activity untuk mengambil gambar dengan camera
     */
    private void takePhotoFromCamera() {
        Intent i = new Intent(getActivity(), CaptureDPRDProvinsi.class);
        i.putExtra("countfoto", Integer.toString(countfoto));
        startActivityForResult(i, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    /**
     * Builds a new adapter on each call from items, the headers, the current column count and the
     * cell click listener, then fixes the list height so all rows show. This has to run after
     * items and NUMBER_OF_COLS are updated.
     */
    public void InitializeValues1() {
        adapter = new Aaps5bViewPagerAdapter(getActivity(), R.layout.list_item, items, sectionHeaderTitles, NUMBER_OF_COLS, mItemClickListener);
        adapter.notifyDataSetChanged();
        mlistimage.invalidateViews();
        mlistimage.setAdapter(adapter);
        DPRDProvinsiActivity.setListViewHeightBasedOnItems(mlistimage);
    }
    /**
     * Maps a tapped grid cell back to its photo through the R.id.row and R.id.col tags on the
     * view. It reads the row's map from the adapter, picks the photo list under that row's type
     * key, takes the photo at the column index, and opens it in a preview.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int row = (int) v.getTag(R.id.row);
            int col = (int) v.getTag(R.id.col);
            // item data map
            Map<String, List<ModelData>> m = adapter.getItem(row);
            // my row data
            List<ModelData> r = m.get(adapter.getItemTypeAtPosition(row));
            ModelData d = r.get(col);
            getfoto(d.getAlatBukti());
        }
    };
    /**
     * Opens a full-screen preview with a zoomable image view and a close button. The file is
     * decoded at full size; if BitmapFactory cannot decode it, it returns null and the view shows
     * no image.
     */
    private void getfoto(File f) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity()).create();
        View dialogView = getLayoutInflater().inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();

        final TouchImageView ivImage = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            Bitmap b = null;
            b = BitmapFactory.decodeFile(f.getPath());
            ivImage.setImageBitmap(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the array with commas and no trailing separator, e.g. {"a","b","c"} gives "a,b,c"; an
     * empty array gives "".
     */
    public String getToString(String[] array){
        // considering we have an array of String
        StringBuilder builder = new StringBuilder();
        for(int i = 0 ; i < array.length ; i++){
            builder.append(array[i]);
            if(i < array.length - 1){
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Shows a message dialog with the given title and text; its OK area only dismisses it.
     */
    public void dialog(String title, String pesan) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity()).create();
        View dialogView = getLayoutInflater().inflate(R.layout.activity_dialog, null);
        dialog.setView(dialogView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        LinearLayout llok = (LinearLayout) dialog.findViewById(R.id.llok);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        tvContent.setText(pesan);
        tvTitle.setText(title);

        llok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //melakukan pengecekan sebelum melakukan send data
    private void Submit(){
        // error_code is reset before validation so that a failure from an earlier attempt does not
        // block this one.
        error_code = "0";
        boolean valid = InputValidation();
        if (!error_code.equals("0")){
            dialog("Pesan Kesalahan", error_pesan );
            // Clearing is needed because InputValidation appends with +=; without it the next
            // failed attempt would repeat the old lines.
            error_pesan = "";
        }
        // Only a complete photo set reaches the confirmation dialog; on "Ya" it reads GPS and
        // starts SendFile, which shows the progress dialog itself.
        if(valid){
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
                            gps = new GPSTracker(getActivity());
                            if(gps.canGetLocation()){
                                double latit = gps.getLatitude();
                                double longi = gps.getLongitude();
                                latitude =Double.toString(latit);
                                longitude =Double.toString(longi);
                            }else
                            {
                                // Without a location fix the user is sent toward location
                                // settings, but the send still goes ahead with the current
                                // latitude and longitude values.
                                gps.showSettingsAlert();
                            }
                            new SendFile().execute();


                        }
                    })
                    .show();

        }

    }
    //melakukan pengecekan sebelum melakukan send data
    private void SubmitFTP(){
        // Same validation and confirmation as Submit, but it shows the progress dialog before
        // reading GPS and then runs SendFileFTP.
        error_code = "0";
        boolean valid = InputValidation();
        if (!error_code.equals("0")){
            dialog("Pesan Kesalahan", error_pesan );
            error_pesan = "";
        }
        if(valid){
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
                            gps = new GPSTracker(getActivity());
                            if(gps.canGetLocation()){
                                double latit = gps.getLatitude();
                                double longi = gps.getLongitude();
                                latitude =Double.toString(latit);
                                longitude =Double.toString(longi);
                            }else
                            {
                                gps.showSettingsAlert();
                            }
                            new SendFileFTP().execute();


                        }
                    })
                    .show();

        }

    }

    // asyntask untuk mengirim data ftp
    private class SendFileFTP extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... args) {
            FTPClient con = null;
            try {

                // Every listed exception is logged and swallowed, and doInBackground returns true
                // whether or not the transfer happened.
                con = new FTPClient();

                con.connect(MainActivity.gb.getHostFTP());
                Log.d("host11", "ftpReport: HOST "+ MainActivity.gb.getHostFTP());
                Log.d("user11", "ftpReport: user "+ MainActivity.gb.getUserFTP());

                // A positive completion reply is an FTP code in the 200–299 range; any other reply
                // skips the transfer silently.
                if (FTPReply.isPositiveCompletion(con.getReplyCode())) {
                    pDialog.dismiss();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The success dialog and the disabled button are set on the UI thread
                            // before login and before any file is stored.
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("Berhasil!")
                                    .setContentText("Data anda berhasil disimpan :)")
                                    .setConfirmText("OK")
                                    .show();
                            mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                            mllbtnSubmit.setEnabled(false);
                        }
                    });
                    boolean result = con.login(MainActivity.gb.getUserFTP(), MainActivity.gb.getPwFTP());

                    con.enterLocalPassiveMode();
                    Log.d("Connectionsuccess", "ftpConnect: berhasil status = " + result);
                    JSONObject json = new JSONObject();
                    String date = Utils.getCurrentTimeUsingDate();

                    // Loops over list.size() and indexes fileaaps5darr; onActivityResult grows
                    // both together, so their sizes match. A missing file is skipped but keeps its
                    // index in later names, e.g. AlatBukti0 then AlatBukti2.
                    for(int i =0; i<list.size();i++){
                        File file = new File(fileaaps5darr.get(i));
                        if(file.exists()) {
                            InputStream in = new BufferedInputStream(new FileInputStream(file.getPath()));
                            // Binary type keeps the JPEG bytes unchanged; FTP's default ASCII type
                            // can rewrite line-ending bytes.
                            con.setFileType(FTP.BINARY_FILE_TYPE);
                            String timeStamp = Long.toString(System.currentTimeMillis());
                            con.storeFile(MainActivity.PathGambar+"/AlatBukti"+i+"_"+timeStamp+".jpg", in);
                            // The remote name, built from the photo index and the current
                            // milliseconds, is recorded so the published JSON lists exactly what
                            // was stored.
                            imageJson.put(MainActivity.PathGambar+"/AlatBukti"+i+"_"+timeStamp+".jpg");
                        }
                    }
                    json.put("AlatBukti", imageJson);
                    json.put("Latitute", latitude);
                    json.put("Longitute", longitude);
                    json.put("InputOleh", MainActivity.user_id);
                    json.put("InputWaktu", date);
                    // Besides the image list, location, user and time, the message carries a
                    // target table, a command type and a device identifier from MainActivity.gb.
                    json.put("table", "1aaps5d");
                    json.put("REG_CMD_TYPE", "0");
                    json.put("device", MainActivity.gb.getGUID(getActivity()));

                    // The connection factory is set up right before publishing, on every send.
                    MainActivity.rmq.setupConnectionFactory();
                    MainActivity.rmq.publish(json.toString());

                    // The local record is replaced: delAaps5d runs first, then addAaps5d stores
                    // the image list, user, time and coordinates.
                    MainActivity.sqldb.delAaps5d();
                    MainActivity.sqldb.addAaps5d(new Aaps5d(0, imageJson.toString(),
                            MainActivity.user_id, date, "", "", latitude, longitude, "0"));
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
        protected void onPostExecute(Boolean result) {
            pDialog.dismiss();

        }

    }
    /**
     * Posts the submission to the web API. doInBackground first waits for the Firebase uploads and
     * only then builds and queues the HTTP request. The reply is handled in OkHttp callbacks on
     * OkHttp's thread, so UI changes on success go through runOnUiThread.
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
            // Connect, write and read timeouts are read in seconds from string resources, so those
            // resources must hold whole numbers.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            String date = Utils.getCurrentTimeUsingDate();
            // Region ids and names, the user's name and phone number come from static fields on
            // MainActivity, set elsewhere before this screen submits.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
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
                    .addFormDataPart("Latitute", latitude)
                    .addFormDataPart("Longitute", longitude)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("InputWaktu", date);
            // Must run before "AlatBukti" is added, because it fills imageJsonI with the storage
            // paths. It waits for the uploads; a failed upload stops the send.
            if (!uploadImage()) {
                return false;
            }
            builder.addFormDataPart("AlatBukti", imageJsonI.toString());
            RequestBody requestBody = builder.build();
            // The API key goes in an API-KEY header, and the endpoint is the base URL from
            // MainActivity.gb with "aaps5d" appended.
            Request request = new Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity())+"aaps5d")
                    .post(requestBody)
                    .build();
            // enqueue is asynchronous, so doInBackground returns before any reply arrives. The
            // progress dialog is therefore closed in these callbacks; onPostExecute closes it only
            // when an upload failed.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    pDialog.dismiss();
                    if (getActivity() == null) return;
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is kept as a string for both logging
                    // and parsing.
                    final String myResponse = response.body().string();
                    Log.i("response", myResponse.toString());

                    try {
                        JSONObject json = new JSONObject(myResponse);
                        // Success is judged by the JSON "status" field, not the HTTP code;
                        // getString also turns a numeric 200 into "200", so {"status":200,...}
                        // counts as success too.
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();

                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            String date = Utils.getCurrentTimeUsingDate();

                            // After server success the local record is replaced using imageJson,
                            // which uploadImage filled with the local file paths.
                            MainActivity.sqldb.delAaps5d();
                            MainActivity.sqldb.addAaps5d(new Aaps5d(0, imageJson.toString(),
                                    MainActivity.user_id, date, "", "", latitude, longitude, "0"));
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Berhasil!")
                                            .setContentText("Data anda berhasil disimpan :)")
                                            .setConfirmText("OK")
                                            .show();
                                    // The submit button is greyed out and disabled so the same
                                    // photo set is not posted twice.
                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);
                                }
                            });


                        } else {
                            pDialog.dismiss();
                            Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (final Exception e) {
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
        protected void onPostExecute(final Boolean success) {
            // A successful queueing leaves the dialog to the HTTP callbacks; only a failed upload
            // (false) closes it here.
            if (!success) pDialog.dismiss();
        }

    }
    /**
     * Adds one message line for each photo still missing, counting from count up to
     * MainActivity.jumlahfotodprdprov. Example: 3 required and count 1 give lines for photos "Ke
     * 2" and "Ke 3" and return false. When count is at or above the requirement, nothing is added
     * and the result is true.
     */
    private boolean InputValidation(){
        boolean valid = true;
        for(int i=count;i<MainActivity.jumlahfotodprdprov; i++){

            error_pesan += "- Belum foto " + getString(R.string.c1tpsdpdprov) + " Ke " + Integer.toString((i + 1)) + "\n";
            error_code = "1";
            valid = false;
        }
        return valid;
    }

    /**
     * Adds the returned photos to list and fileaaps5darr and rebuilds the grid. From the capture
     * screen it also chains straight into the next capture until the required number is reached.
     * Each accepted photo advances countfoto and count by one. Example with 3 required: photo 1
     * sets 1 column and opens capture number 2; photo 3 sets 3 columns, hides the take-photo
     * button and opens nothing further.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode)
        {
            case REQUEST_CAMERA:
                if(resultCode == Activity.RESULT_OK)
                {
                    mlistimage.setVisibility(View.VISIBLE);
                    // items is emptied before the map is added again, so it keeps one entry whose
                    // list holds every photo so far.
                    items.clear();
                    ModelData modelData = new ModelData();
                    modelData.setAlatBukti(CaptureDPRDProvinsi.fileaaps5d);
                    fileaaps5darr.add(CaptureDPRDProvinsi.fileaaps5d.getPath());
                    modelData.setNamaFile(getString(R.string.c1tpsdpdprov));
                    list.add(modelData);

                    map.put("", list);
                    items.add(map);
                    // Columns equal the number of photos up to a cap of 3: 1 photo gives 1 column,
                    // 2 give 2, 5 give 3.
                    NUMBER_OF_COLS=countfoto;
                    if(NUMBER_OF_COLS>=3) {
                        NUMBER_OF_COLS=3;
                    }

                    InitializeValues1();
                    // The take-photo area is hidden when this photo is exactly the last one
                    // required; photos added beyond that leave it hidden.
                    if(countfoto==MainActivity.jumlahfotodprdprov){
                        mllTakeFullBodyPhoto.setVisibility(View.GONE);
                    }
                    // countfoto + 1 is passed because countfoto is incremented only after this
                    // launch.
                    if(MainActivity.jumlahfotodprdprov>countfoto){
                        Intent i = new Intent(getActivity(), CaptureDPRDProvinsi.class);
                        i.putExtra("countfoto", Integer.toString(countfoto + 1));
                        startActivityForResult(i, REQUEST_CAMERA);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    countfoto++;
                    count++;
                }
                break;
            // A gallery pick takes each image through bipmap, which downsizes it and saves it as a
            // new JPEG; the saved copy is then added exactly like a captured photo, but without
            // chaining to the next capture.
            case REQUEST_GALLERY:
                if(resultCode == Activity.RESULT_OK)
                {
                    mlistimage.setVisibility(View.VISIBLE);
                    Bitmap mImage;
                    if (data != null) {
                        Uri contentURI = data.getData();
                        if(data.getClipData()==null) {
                            try {
                                mImage = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), contentURI);
                                String path = bipmap(mImage);
                                // bipmap returns "" when writing fails; throwing here skips the
                                // photo, so the lists and counters stay aligned.
                                if (path.isEmpty()) {
                                    throw new IOException("Image could not be saved");
                                }
                                items.clear();
                                ModelData modelData = new ModelData();
                                modelData.setAlatBukti(new File(path));
                                fileaaps5darr.add(new File(path).getPath());
                                modelData.setNamaFile(getString(R.string.c1tpsdpdprov));
                                list.add(modelData);

                                map.put("", list);
                                items.add(map);
                                NUMBER_OF_COLS=countfoto;
                                if(NUMBER_OF_COLS>=3) {
                                    NUMBER_OF_COLS=3;
                                }

                                InitializeValues1();
                                if(countfoto==MainActivity.jumlahfotodprdprov){
                                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                }
                                countfoto++;
                                count++;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }else{
                            // Each selected item is handled on its own, so one image that fails to
                            // load or save does not stop the rest.
                            for(int i =0; i<data.getClipData().getItemCount(); i++){
                                try {
                                    mImage = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                    String path = bipmap(mImage);
                                    if (path.isEmpty()) {
                                        throw new IOException("Image could not be saved");
                                    }
                                    items.clear();
                                    ModelData modelData = new ModelData();
                                    modelData.setAlatBukti(new File(path));
                                    fileaaps5darr.add(new File(path).getPath());
                                    modelData.setNamaFile(getString(R.string.c1tpsdpdprov));
                                    list.add(modelData);

                                    map.put("", list);
                                    items.add(map);
                                    NUMBER_OF_COLS=countfoto;
                                    if(NUMBER_OF_COLS>=3) {
                                        NUMBER_OF_COLS=3;
                                    }

                                    InitializeValues1();
                                    if(countfoto==MainActivity.jumlahfotodprdprov){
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
     * Downsizes the bitmap to fit a 1024px limit and compresses it to JPEG at quality 90 in
     * memory. It writes the result to a new file in the SIWASLU folder on external storage and
     * registers the file with the media scanner. It also stores the file in
     * CaptureAlatBukti.fileaaps1 and returns its absolute path, or "" if creating or writing the
     * file throws IOException.
     */
    public String bipmap(Bitmap mImage){
        Double widthD = Double.valueOf(mImage.getWidth());
        Double heightD = Double.valueOf(mImage.getHeight());
        Double ratioWH = widthD * 1.0 / heightD;
        Double ratioHW = heightD * 1.0 / widthD;
        // Both branches give 1024, so the limit is the same for landscape and portrait images.
        int maxwidth=heightD < widthD ? 1024 : 1024;
        int maxheight = heightD < widthD ? 1024 : 1024;
        Bitmap scaledbitmap = getScaledBitmap( mImage, mImage.getWidth(), mImage.getHeight(), ratioWH, ratioHW, maxheight, maxwidth);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        scaledbitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        String dir = Environment.getExternalStorageDirectory() + "/SIWASLU";
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try {

            // create blank file in destination folder
            File blankfile = new File(folder, Calendar.getInstance().getTimeInMillis() + ".jpg");
            blankfile.createNewFile();

            // write to created file
            FileOutputStream writer = new FileOutputStream(blankfile);
            try {
                writer.write(bytes.toByteArray());

                MediaScannerConnection.scanFile(getActivity(), new String[]{blankfile.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                writer.close();
            }
            CaptureAlatBukti.fileaaps1 = new File(blankfile.getPath());
            return blankfile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

    }
    /**
     * Scales only when a side exceeds its limit: wider-than-tall images take the width-based path,
     * square or tall ones the height-based path. Otherwise the same bitmap is returned, e.g.
     * 800x600 stays 800x600.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapWidth,
                                          int bitmapHeight, Double bitmapRatioWH, Double bitmapRatioHW,
                                          int MAX_HEIGHT, int MAX_WIDTH) {
        Bitmap scaledBitmap;

        if (bitmapWidth > MAX_WIDTH || bitmapHeight > MAX_HEIGHT) {
            if (bitmapWidth > bitmapHeight) {
                scaledBitmap = scaleDeminsFromWidth(bitmap, MAX_WIDTH,
                        bitmapHeight, bitmapRatioHW);
            } else {
                scaledBitmap = scaleDeminsFromHeight(bitmap, MAX_HEIGHT,
                        bitmapHeight, bitmapRatioWH);
            }
        } else {
            scaledBitmap = bitmap;
        }
        return scaledBitmap;
    }

    /**
     * The target height is the smaller of MAX_HEIGHT and 55% of the original height, and the width
     * follows from the aspect ratio. Example: 3000x4000 gives min(1024, 2200) = 1024 high and 1024
     * × 0.75 = 768 wide.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap item,
                                                int MAX_HEIGHT, int bitmapHeight, Double bitmapRatioWH) {
        // scale width to maintain aspect ratio
        int scaledHeight = (int) Math.min(MAX_HEIGHT, (bitmapHeight * .55));
        int scaledWidth = (int) (scaledHeight * bitmapRatioWH);
        return Bitmap.createScaledBitmap(item, scaledWidth,
                scaledHeight, true);
    }

    /**
     * The target width is the smaller of MAX_WIDTH and 75% of the original height, and the height
     * follows from the ratio. Example: 4000x3000 gives min(1024, 2250) = 1024 wide, 768 high;
     * 1200x1000 gives 750 wide and 750 × 1000/1200 = 625 high.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap item, int MAX_WIDTH,
                                               int bitmapHeight, Double bitmapRatioHW) {
        // scale height to maintain aspect ratio
        int scaledWidth = (int) Math.min(MAX_WIDTH, (bitmapHeight * .75));
        int scaledHeight = (int) (scaledWidth * bitmapRatioHW);
        return Bitmap.createScaledBitmap(item, scaledWidth,
                scaledHeight, true);
    }
    /**
     * Uploads the image to firebase storage, waits for all uploads and returns false when one
     * failed.
     */
    private boolean uploadImage() {
        // Each round starts empty, so a send retried after a failure lists each photo once.
        imageJson = new JSONArray();
        imageJsonI = new JSONArray();
        List<UploadTask> uploads = new ArrayList<>();

        // Only indices whose file still exists are uploaded and recorded, so both arrays can end
        // up shorter than list.
        for(int i = 0; i<list.size(); i++){
            File f =new File(fileaaps5darr.get(i));
            if(f.exists()) {
                Uri image = Uri.fromFile(f);
                // One timestamp serves both the storage reference and the imageJsonI entry, so the
                // recorded path names the uploaded object exactly.
                String timeStamp = Long.toString(System.currentTimeMillis());
                StorageReference ref = storageReference.child(MainActivity.PathGambar + "/AlatBukti" + i + "_" + timeStamp + ".jpg");
                // putFile starts the upload at once; the task is kept so the wait below covers it.
                UploadTask upload = ref.putFile(image);
                uploads.add(upload);
                upload
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                // Snackbars are posted as separate messages, announcing each
                                // upload's success or failure as it finishes.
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
                                // Progress as a percentage of bytes, e.g. 512 of 2048 bytes
                                // transferred gives 25.0.
                                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot
                                        .getTotalByteCount();
                            }
                        });
                imageJson.put(fileaaps5darr.get(i));
                imageJsonI.put(MainActivity.PathGambar + "/AlatBukti" + i + "_" + timeStamp + ".jpg");
            }
        }
        // Waits off the main thread for every upload started above; false when one failed, so
        // the form is not posted.
        try {
            // If no file existed the task list is empty, whenAll completes at once, and the form
            // is posted with AlatBukti "[]".
            Tasks.await(Tasks.whenAll(uploads));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps the host's menu items from showing alongside this fragment's list
        // menu.
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);
        MenuItem menuItemList = menu.findItem(R.id.action_list); // Nama di menu item pada res/menu
        menuItemList.getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP); // warna ikon
    }
    /**
     * The list action opens the history screen; the method returns true for every item, so any
     * selection counts as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_list) {
            Intent i = new Intent(getActivity(), HistoryAaps5dActivity.class);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }



        return true;
    }
}
