/*
 * Collects photos of evidence for one report form and sends them, with the device location, to a
 * server. Photos come from a camera activity, which is reopened while fewer than
 * MainActivity.jumlahfotodprri shots have been taken, or from the gallery, where each pick is
 * scaled down and saved as a JPEG on external storage. Each photo is added to both list and
 * fileaaps5barr and shown through Aaps5bViewPagerAdapter in a list sized to fit its rows.
 * Submitting checks the connection, requires at least one photo, asks for confirmation, reads GPS
 * and starts SendFile, which uploads each photo to Firebase Storage and then posts the stored
 * paths with the form fields through OkHttp. SendFileFTP instead stores the files over FTP and
 * publishes the same data as JSON through rmq.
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
import okhttp3.Response;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.evlarex.siwaslu.MainActivity.gb;
import static com.evlarex.siwaslu.MainActivity.rmq;
import static com.evlarex.siwaslu.MainActivity.user_id;

/**
 * The fields carry the photo set from the picker results to the send tasks. onCreateView must run
 * before anything else, because it creates the views, the progress dialog, the connection checker
 * and the storage reference that the other methods use.
 */
public class A2ps2bActivity extends Fragment {
    public static final String TAG = "Aaps1Activity";
    //ImageView
    ImageView mivFotoFullBody;
    EditText metKet;
    View rootView;
    //LinearLayout
    LinearLayout mllTakeFullBodyPhoto, mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    /**
     * This one progress dialog is shared by both send tasks. Their onPreExecute shows it, and it
     * is closed by the upload callbacks or by onPostExecute.
     */
    SweetAlertDialog pDialog;
    private ProgressDialog mProgressDialog;
    private ConnectionDetector cd;
    /**
     * These are filled from the status and message fields of the server's JSON reply in SendFile's
     * callback. The message is shown as-is when the status is not "200".
     */
    private String err_msg, err_no;
    /**
     * InputValidation appends one line per missing photo here and sets error_code to "1". Submit
     * resets the code to "0" before validating and clears this text after showing it, so messages
     * don't pile up across taps.
     */
    private String error_pesan = "";
    private String error_code = "0";
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * These request codes are passed to startActivityForResult, and onActivityResult uses them to
     * tell a camera result from a gallery result.
     */
    private static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;
    GPSTracker gps;
    /**
     * latitude and longitude stay "0" until a confirmed submit finds GPS available. If GPS is off
     * at a later submit, the values from the previous fix are sent again.
     */
    String latitude = "0", longitude = "0", stateFullBodyPhoto = "";
    /**
     * This is the 1-based number of the next photo. It is passed to the camera activity as a
     * string extra, sets the column count, and hides the add-photo area when it equals
     * MainActivity.jumlahfotodprri.
     */
    int countfoto=1;
    /**
     * NUMBER_OF_COLS is set to min(countfoto, 3) before each adapter rebuild: the first photo
     * gives 1 column, the second 2, and every later one 3. Because it is static, its value is kept
     * across instances of this fragment.
     */
    private static int NUMBER_OF_COLS=3;
    ListView mlistimage;
    Aaps5bViewPagerAdapter adapter;
    /**
     * After any photo is added, items holds exactly one entry, the shared map, because each result
     * clears items and adds map again. map has the single key "" pointing at list, which matches
     * the "" key in sectionHeaderTitles.
     */
    List<Map<String, List<ModelData>>> items = new ArrayList<Map<String,  List<ModelData>>>();
    Map<String, String> sectionHeaderTitles = new HashMap<String, String>();
    Map<String, List<ModelData>> map = new HashMap<String, List<ModelData>>();
    /**
     * list holds one ModelData per photo, in the order they were added. fileaaps5barr holds the
     * matching file paths at the same indexes, and both send routes read index i of each side by
     * side.
     */
    List<ModelData> list = new ArrayList<ModelData>();
    List<String> fileaaps5barr;
    //Integer
    int count=0;
    /**
     * imageJson holds the remote paths of the photos stored by a send, and it is sent as the
     * AlatBukti value.
     */
    JSONArray imageJson = new JSONArray();
    /**
     * The platform recreates fragments through a public no-argument constructor, so setup lives in
     * onCreateView.
     */
    public A2ps2bActivity() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootContainer, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_a2ps2b, rootContainer, false);
        setHasOptionsMenu(true);
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        cd = new ConnectionDetector(getActivity());
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();


        // The empty-string key matches the key that onActivityResult uses for map, so the adapter
        // finds a header title for its only section.
        sectionHeaderTitles.put("", "");
        // Each new view starts with no photos: the counters, the path list, the photo list and the
        // collected remote paths are reset together, which keeps list and fileaaps5barr the same
        // length.
        countfoto = 1;
        count = 0;
        fileaaps5barr = new ArrayList<>();
        imageJson = new JSONArray();
        fileaaps5barr.clear();
        list.clear();
        mivFotoFullBody = rootView.findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto =  rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = rootView.findViewById(R.id.llbtnSubmit);
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data is sent only when a connection is reported. Otherwise a long Snackbar
                // is shown and nothing else changes.
                if (cd.isConnectingToInternet()){
                    Submit();

                }else{
                    final Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),
                            getString(R.string.text_no_connection), Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
        });

        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });

        mlistimage = rootView.findViewById(R.id.lvSearchResult);
        return rootView;
    }
    /**
     * Makes a ListView tall enough to show every row, so the list itself doesn't need to scroll.
     * Each row is measured with its width capped at 500dp and no height limit; the row heights are
     * added up, and the dividers between rows and the top and bottom padding are added on top. For
     * example, two rows of 300px with 2px dividers and 16px padding on each side give 300+300+2+32
     * = 634px. It returns false, and changes nothing, when the list has no adapter.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                // The 500dp cap is turned into pixels with the screen density; at a density of 2.0
                // that is 1000px.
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
     * Shows a transparent dialog at the bottom of the screen with three choices: camera, gallery
     * or cancel. The camera and gallery choices start their picker before closing the dialog.
     */
    private void showPictureDialog(){

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);

        // The title feature is removed before show(), since a window feature can only be requested
        // before the dialog's content is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.show();
        // These lookups come after show(), because the dialog builds its content view the first
        // time it is shown, and the option views don't exist before that.
        LinearLayout llFoto = dialog.findViewById(R.id.llFoto);
        LinearLayout llMedia = dialog.findViewById(R.id.llMedia);
        LinearLayout llBatal = dialog.findViewById(R.id.llBatal);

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
     * Opens an image picker that allows several selections. onActivityResult then reads either
     * getData for a single image or getClipData for several.
     */
    public void choosePhotoFromGallary() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }
    private void takePhotoFromCamera() {
        // The camera activity gets the number of the photo it is taking as a string extra. The
        // captured file comes back through the static field CaptureDPRRI.fileaaps5b, not through
        // the result intent.
        Intent intent = new Intent(getActivity(), CaptureDPRRI.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);




    }
    /**
     * Builds a new adapter from the current items on every call instead of updating the old one.
     * It then resizes the list so the new rows fit, and mItemClickListener reads the adapter
     * assigned here.
     */
    public void InitializeValues1(){
        adapter = new Aaps5bViewPagerAdapter(getActivity(), R.layout.list_item, items, sectionHeaderTitles, NUMBER_OF_COLS, mItemClickListener);
        adapter.notifyDataSetChanged();
        mlistimage.invalidateViews();
        mlistimage.setAdapter(adapter);
        setListViewHeightBasedOnItems(mlistimage);

    }
    /**
     * onClick event listener for Grid Item
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The adapter must tag each cell with R.id.row and R.id.col. Casting a missing tag to
            // int throws a NullPointerException when it is unboxed.
            int row = (int) v.getTag(R.id.row);
            int col = (int) v.getTag(R.id.col);
            // The row's map is looked up with the key the adapter reports for that row. Index col
            // of that list then picks the photo to preview.
            List<ModelData> listItems = adapter.getItem(row).get(adapter.getItemTypeAtPosition(row));
            getfoto(listItems.get(col).getAlatBukti());
        }

    };
    /**
     * Shows the photo full-size in a zoomable view inside a fading dialog with a close button. The
     * whole file is decoded without downsampling.
     */
    private void getfoto(File file) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogLayout);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;

        dialog.show();
        //view zoom image
        TouchImageView mImageView = dialog.findViewById(R.id.ivImage);
        ImageView mivClose = dialog.findViewById(R.id.ivClose);
        mivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            // decodeFile returns null for a missing or unreadable file, which leaves the view
            // blank. Any exception is only logged.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            mImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Joins the strings with commas and nothing after the last one: {"a","b","c"} gives "a,b,c",
     * and an empty array gives "".
     */
    public String getToString(String[] a) {
        String string = "";
        for (int i = 0; i < a.length; i++) {
            string += (a[i]);
            if (i < a.length - 1) {
                string += ",";
            }
        }
        return string;
    }
    /**
     * Shows a generic message dialog with the given title and content. The OK button only closes
     * it.
     */
    public void dialog(String title,String content){
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog, null);
        dialog.setView(dialogLayout);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.show();
        LinearLayout okbutton = dialog.findViewById(R.id.llok);
        TextView tvContent = dialog.findViewById(R.id.tvContent);
        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        tvContent.setText(content);
        tvTitle.setText(title);
        okbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Validates first. If validation fails, the collected error text is shown once and then
     * cleared. Only a valid form reaches the confirmation dialog, and only its confirm button
     * reads GPS and starts the upload.
     */
    private void Submit() {
        error_code = "0";
        // validationValue is a one-element final array holding the result of this validation.
        final boolean[] validationValue = {InputValidation()};
        if (!error_code.equals("0")){
            dialog("Pesan Kesalahan",error_pesan);
            error_pesan = "";
        }
        if (validationValue[0]){
            SweetAlertDialog pDialog2 = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            pDialog2.setTitleText("Konfirmasi!!!");
            pDialog2.setContentText("Apakah anda sudah yakin data anda sudah benar?");
            pDialog2.setCancelText("Tidak");
            pDialog2.setConfirmText("Ya");
            pDialog2.showCancelButton(true);
            pDialog2.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.cancel();
                }
            });
            pDialog2.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                    // The GPS check runs only after the user confirms. If no location is
                    // available, a settings prompt is shown, but the send still goes ahead with
                    // the latitude and longitude already stored.
                    gps = new GPSTracker(getActivity());
                    // check if GPS enabled
                    if (gps.canGetLocation()) {
                        double latitude1 = gps.getLatitude();
                        double longitude1 = gps.getLongitude();
                        latitude = Double.toString(latitude1);
                        longitude = Double.toString(longitude1);
                    } else {
                        // can't get location
                        // GPS or Network is not enabled
                        // Ask user to enable GPS/network in settings
                        gps.showSettingsAlert();
                    }

                    // Starts the background send. Its onPreExecute shows pDialog before the upload
                    // work begins.
                    SendFile s = new SendFile();
                    s.execute();

                }
            });

            pDialog2.show();
            //end dialog
        }
    }
    /**
     * This runs the same validation and confirmation steps as Submit, but on confirm it shows
     * pDialog itself and then starts SendFileFTP, whose onPreExecute shows the same dialog again.
     */
    private void SubmitFTP() {
        error_code = "0";
        final boolean[] validationValue = {InputValidation()};
        if (!error_code.equals("0")){
            dialog("Pesan Kesalahan",error_pesan);
            error_pesan = "";
        }
        if (validationValue[0]){
            SweetAlertDialog pDialog2 = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            pDialog2.setTitleText("Konfirmasi!!!");
            pDialog2.setContentText("Apakah anda sudah yakin data anda sudah benar?");
            pDialog2.setCancelText("Tidak");
            pDialog2.setConfirmText("Ya");
            pDialog2.showCancelButton(true);
            pDialog2.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.cancel();
                }
            });
            pDialog2.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                    pDialog.setCancelable(false);
                    pDialog.getProgressHelper().setBarColor(R.color.bawaslu);
                    pDialog.show();
                    gps = new GPSTracker(getActivity());
                    // check if GPS enabled
                    if (gps.canGetLocation()) {
                        double latitude1 = gps.getLatitude();
                        double longitude1 = gps.getLongitude();
                        latitude = Double.toString(latitude1);
                        longitude = Double.toString(longitude1);
                    } else {
                        // can't get location
                        // GPS or Network is not enabled
                        // Ask user to enable GPS/network in settings
                        gps.showSettingsAlert();
                    }
                    SendFileFTP s = new SendFileFTP();
                    s.execute();

                }
            });

            pDialog2.show();
            //end dialog
        }
    }
    /**
     * The loop runs only when count is below 1, so at most one line is added, for photo number 1.
     * For example, count = 0 adds a line ending "Ke 1", sets error_code to "1" and returns false,
     * while any count of 1 or more returns true and leaves the error fields untouched.
     */
    private boolean InputValidation() {
        boolean status = true;
        for (int i = count; i < 1; i++){
            error_pesan = error_pesan + "- Belum foto "+getString(R.string.c1kabdpr)+" Ke " + Integer.toString(i+1) + "\n";
            error_code = "1";
            status = false;
        }

        return status;
    }
    /**
     * Sends the photos over FTP and then publishes the form as one JSON message through rmq. Every
     * exception listed below is only logged, and the task always returns true.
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
            try {
                FTPClient ftpClient = new FTPClient();
                // The host comes from gb.getHostFTP(). Everything after this step runs only when
                // the server's greeting is a positive completion reply.
                ftpClient.connect(gb.getHostFTP());
                Log.d("host11", "ftpReport: HOST " + gb.getHostFTP());
                Log.d("user11", "ftpReport: user " + gb.getUserFTP());
                if(FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
                    // The success dialog and the disabling of the submit button are queued here,
                    // as soon as the greeting is positive, before login and before any file is
                    // stored.
                    pDialog.dismiss();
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
                    // The login result is only logged, not checked. Passive mode is set after
                    // login so the data connections below are opened from this side.
                    boolean success = ftpClient.login(gb.getUserFTP(), gb.getPwFTP());
                    ftpClient.enterLocalPassiveMode();
                    Log.d("Connectionsuccess", "ftpConnect: berhasil status = " + success);
                    JSONObject dataJson = new JSONObject();
                    String currentDateandTime = Utils.getCurrentTimeUsingDate();
                    // This loops over list.size() but reads paths from fileaaps5barr, so the two
                    // lists must stay the same length. A path whose file no longer exists is
                    // skipped, while i still advances.
                    for (int i =0; i < list.size(); i++) {

                        Log.d("fileaaps5barr",fileaaps5barr.toString());
                        Log.d("fileaaps5barr",fileaaps5barr.get(i));
                        File file = new File(fileaaps5barr.get(i));
                        if (file.exists()) {
                            InputStream buffIn = new BufferedInputStream(new FileInputStream(file.getPath()));
                            // Binary mode is set before each transfer so the JPEG bytes are stored
                            // unchanged. The remote name is PathGambar/AlatBukti<i>_<millis>.jpg,
                            // and the same string is added to imageJson.
                            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                            String timestramp = Long.toString(System.currentTimeMillis());
                            ftpClient.storeFile(MainActivity.PathGambar + "/AlatBukti"+i+"_" + timestramp + ".jpg", buffIn);
                            imageJson.put(MainActivity.PathGambar + "/AlatBukti"+i+"_" + timestramp + ".jpg");
                        }
                    }
                    // The message carries the stored paths, the location, the user, the input
                    // time, the target table "a2ps2b", REG_CMD_TYPE "0" and a device id.
                    dataJson.put("AlatBukti", imageJson);
                    dataJson.put("Latitute",latitude);
                    dataJson.put("Longitute",longitude);
                    dataJson.put("InputOleh", user_id);
                    dataJson.put("InputWaktu",currentDateandTime);
                    dataJson.put("table","a2ps2b");
                    dataJson.put("REG_CMD_TYPE","0");
                    dataJson.put("device", gb.getGUID(getActivity()));
                    //Push this value to Queue
                    rmq.setupConnectionFactory();
                    rmq.publish(dataJson.toString());
                }
            } catch (SocketException e) {
                Log.d("FTP1","Error: could not connect to socket " + e);
            } catch (IOException e){
                Log.d("FTP2","Error: could not connect to host " + e);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("FTP3","Error: could not connect to host " + e);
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
         * Closes the progress dialog once the background work ends, whatever the outcome, since
         * doInBackground always returns true.
         */
        protected void onPostExecute(Boolean result) {
            pDialog.dismiss();
        }
    }
    /**
     * Uploads the photos to Firebase Storage in the background, then posts the form to the API.
     * The request is enqueued rather than run here, so the progress dialog stays open until
     * OkHttp's callback closes it. A false result means the upload failed before any request was
     * made.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }
        /**
         * The connect, write and read timeouts are read in seconds from string resources.
         * Integer.valueOf throws NumberFormatException if any of them is not a whole number.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            //Upload Images ke Server Online
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();
            // The input time is taken once here, before the upload, so it records when sending
            // started rather than when the server replied.
            String currentDateandTime = Utils.getCurrentTimeUsingDate();
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("Latitute",latitude)
                    .addFormDataPart("Longitute",longitude)
                    .addFormDataPart("InputOleh", user_id)
                    .addFormDataPart("InputWaktu",currentDateandTime);
            //upload foto ke server dan tampung foto ke imageJson;
            try {
                // uploadImage blocks until every photo is stored, or throws on the first failed
                // one. Returning false makes onPostExecute close the progress dialog, since no
                // callback will run.
                uploadImage();
            } catch (RuntimeException e) {
                e.printStackTrace();
                return false;
            }
            // imageJson was filled by uploadImage just above and is sent as a JSON array string,
            // e.g. ["<PathGambar>/AlatBukti0_<millis>.jpg"]. Every Storage upload has finished
            // before this request goes out.
            builder.addFormDataPart("AlatBukti", imageJson.toString());
            // The request goes to the API base URL with "a2ps2b" appended, and the key is sent in
            // an API-KEY header.
            MultipartBody requestBody = builder.build();

            Request request = new Request.Builder()
                    .header("API-KEY",gb.getAPIKey())
                    .url(gb.getUrlAPI(getActivity())+"a2ps2b")
                    .post(requestBody)
                    .build();
            // enqueue runs the request on OkHttp's own thread, so doInBackground returns straight
            // away. This callback closes the progress dialog and reports the outcome.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Transport failures, such as a timeout or no route to the host, end here. The
                    // dialog is closed first, and the Snackbar is skipped if the fragment is no
                    // longer attached.
                    pDialog.dismiss();
                    if (getActivity() == null) return;
                    final Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),
                            getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is kept as a string for logging and
                    // parsing. The reply must be a JSON object with string fields "status" and
                    // "message"; a missing field or bad JSON throws and falls into the catch
                    // below.
                    final String myResponse = response.body().string();
                    Log.i("response", myResponse.toString());
                    try {
                        JSONObject json = new JSONObject(myResponse);
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();

                        // Success is matched against the string "200". On success the submit
                        // button is greyed and disabled on the UI thread, so a second tap does
                        // nothing.
                        if(err_no.equals("200")){
                            pDialog.dismiss();
                            String currentDateandTime = Utils.getCurrentTimeUsingDate();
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

                        }else{
                            // Any other status shows the server's own message in a Snackbar and
                            // leaves the submit button enabled, so the user can send again.
                            pDialog.dismiss();
                            final Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),
                                    err_msg, Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse errors close the dialog and show a generic conversion message
                        // instead of the server's text.
                        pDialog.dismiss();
                        if (getActivity() == null) return;
                        final Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),
                                getString(R.string.text_json_convert), Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                }
            });
            return true;
        }

        /**
         * A true result means the OkHttp callback now owns the dialog, so only the failed-upload
         * case closes it here.
         */
        protected void onPostExecute(Boolean result) {
            if (!result) pDialog.dismiss();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent){
        super.onActivityResult(requestCode, responseCode, intent);
        switch (requestCode){
            case REQUEST_CAMERA:
                if(responseCode== Activity.RESULT_OK){
                    Log.d("Masuk","Masuk pak eko");

                        mlistimage.setVisibility(View.VISIBLE);
                        items.clear();
                        ModelData m = new ModelData();
                        // The file comes from the static field CaptureDPRRI.fileaaps5b. bipmap
                        // also writes this field after saving a gallery image.
                        m.setAlatBukti(CaptureDPRRI.fileaaps5b);
                        fileaaps5barr.add(CaptureDPRRI.fileaaps5b.getPath());
                        m.setNamaFile(getString(R.string.c1kabdpr));
                        list.add(m);
                        map.put("", list);
                        items.add(map);
                        // The column count grows with the photos up to a limit of 3: countfoto 1
                        // gives 1, 2 gives 2, and 3 or more gives 3.
                        NUMBER_OF_COLS = countfoto;
                        if (countfoto >= 3) {
                            NUMBER_OF_COLS = 3;
                        }
                        InitializeValues1();
                        // The add-photo area is hidden once the photo just added is the last one
                        // required.
                        if (countfoto == MainActivity.jumlahfotodprri ) {
                            mllTakeFullBodyPhoto.setVisibility(View.GONE);
                        }
                        Log.d("countfoto", Integer.toString(countfoto));
                        Log.d("jumlahfotodprri", Integer.toString(MainActivity.jumlahfotodprri));
                        // more photos are still needed: open the camera again for the next one
                        if (MainActivity.jumlahfotodprri > countfoto) {
                            Intent intent1 = new Intent(getActivity(), CaptureDPRRI.class);
                            intent1.putExtra("countfoto", Integer.toString(countfoto + 1));
                            startActivityForResult(intent1, REQUEST_CAMERA);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }

                    countfoto++;
                    count++;

                }
                break;
            case REQUEST_GALLERY:
                if(responseCode== Activity.RESULT_OK){
                    mlistimage.setVisibility(View.VISIBLE);

                    if (intent != null) {
                        Bitmap bitmap = null;
                        try {
                            // A single pick arrives through getData with no clip data, and a
                            // multiple pick arrives through getClipData. In both cases the full
                            // image is decoded and then passed to bipmap for scaling and saving.
                            Uri mImageCaptureUri = intent.getData();
                            if (intent.getClipData() == null) {
                                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mImageCaptureUri);
                                String mpath = bipmap(bitmap);
                                // An empty path means bipmap could not write the file, so nothing
                                // is added and the counters stay the same.
                                if (mpath.isEmpty()) {
                                    return;
                                }
                                items.clear();
                                ModelData m = new ModelData();
                                m.setAlatBukti(new File(mpath));
                                fileaaps5barr.add(new File(mpath).getPath());
                                m.setNamaFile(getString(R.string.c1kabdpr));
                                list.add(m);
                                map.put("",list);
                                items.add(map);
                                NUMBER_OF_COLS = countfoto;
                                if (countfoto >= 3) {
                                    NUMBER_OF_COLS = 3;
                                }

                                InitializeValues1();
                                if (countfoto == MainActivity.jumlahfotodprri) {
                                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                }
                                countfoto++;
                                count++;
                            }
                            else {
                                    // Each selected image goes through the same steps as a single
                                    // pick. An IOException, or a failed save, skips only that
                                    // image, and the adapter is rebuilt after every image that is
                                    // added.
                                    for (int i = 0; i < intent.getClipData().getItemCount(); i++) {
                                        try {
                                            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), intent.getClipData().getItemAt(i).getUri());
                                        String mpath = bipmap(bitmap);
                                        if (mpath.isEmpty()) {
                                            continue;
                                        }
                                        items.clear();
                                        ModelData m = new ModelData();
                                        m.setAlatBukti(new File(mpath));
                                        fileaaps5barr.add(new File(mpath).getPath());
                                        m.setNamaFile(getString(R.string.c1kabdpr));
                                        list.add(m);
                                        map.put("",list);
                                        items.add(map);
                                        NUMBER_OF_COLS = countfoto;
                                        if (countfoto >= 3) {
                                            NUMBER_OF_COLS = 3;
                                        }
                                        InitializeValues1();
                                        if (countfoto == MainActivity.jumlahfotodprri) {
                                            mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                        }
                                        countfoto++;
                                        count++;
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                    }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
                break;
        }
    }
    /**
     * Scales the bitmap so that neither side exceeds 1024px and compresses it as JPEG at quality
     * 90. It saves the result as SIWASLU/<millis>.jpg on external storage, asks the media scanner
     * to index it, and also stores it in CaptureDPRRI.fileaaps5b. It returns the absolute path, or
     * "" when writing fails.
     */
    public String bipmap(Bitmap newbitmap) {
        String rootpath = "";
        int height = newbitmap.getHeight();
        int width = newbitmap.getWidth();
        Bitmap reducedBitmap;

        // Both aspect ratios are worked out once. For a 4000x3000 image, ration is about 1.333 and
        // rationReverse is 0.75.
        double ration = ((double)width*1.0)/(double)height;
        double rationReverse = ((double)height*1.0)/(double)width;
        final double max_height = 1024;
        final double max_width = 1024;

        reducedBitmap = getScaledBitmap(newbitmap, width, height, ration, rationReverse, (int)max_height, (int)max_width);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        reducedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + "/SIWASLU");
        // The folder is created on first use. A file name based on the current time in
        // milliseconds gives each save its own file, except for two saves in the same millisecond.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }
        try {

            File f = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            MediaScannerConnection.scanFile(getActivity(), new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);
            fo.close();

            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
            CaptureDPRRI.fileaaps5b = new File(f.getPath());
            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return rootpath;
    }
    /**
     * Images that fit within the limits on both sides are returned unchanged. Wider images are
     * scaled from the width, and tall or square ones from the height. For example, 4000x3000
     * becomes min(1024, 3000*0.75) = 1024 wide and 1024*0.75 = 768 high.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapWidth, int bitmapHeight, double ratioBitmap , double ratioBitmapReverse, int maxHeight, int maxWidth) {

        if((bitmapWidth > maxWidth) || (bitmapHeight > maxHeight)) {
            if(bitmapWidth>bitmapHeight) {
                bitmap = scaleDeminsFromWidth(bitmap, maxWidth, bitmapHeight, ratioBitmapReverse);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, maxHeight, bitmapHeight, ratioBitmap);
            }
        }
        return bitmap;
    }

    /**
     * The new height is the smaller of maxHeight and 55% of the source height, and the width
     * follows the aspect ratio. A 3000x4000 image gives min(1024, 2200) = 1024 high and 768 wide,
     * while a square 1200x1200 gives min(1024, 660) = 660 on both sides.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight,int sourceHeight, double ratio) {
        int bitmapHeight = (int) Math.min(maxHeight, (sourceHeight*.55));
        int bitmapWidth = (int) (bitmapHeight * ratio);
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
        return bitmap;
    }
    /**
     * The new width is the smaller of maxWidth and 75% of the source height, and the height
     * follows the reversed ratio. A 1500x1100 image gives min(1024, 825) = 825 wide and 825 *
     * 1100/1500 = 605 high.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth,int sourceHeight, double rationReverse) {
        int bitmapWidth = (int) Math.min(maxWidth, (sourceHeight*.75));
        int bitmapHeight = (int)( bitmapWidth * rationReverse);
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
        return bitmap;
    }
    /**
     * Uploads each recorded photo to Firebase Storage in turn and waits for each one, so it must
     * run off the main thread. Each path is appended to imageJson once its upload succeeds; a
     * failed upload throws a RuntimeException. It reads list.size() entries
     * of fileaaps5barr, so the two lists must stay the same length; onActivityResult appends to
     * both together.
     */
    private void uploadImage() {
        // Each round starts empty, so a send retried after a failure lists each photo once.
        imageJson = new JSONArray();
        // A path whose file no longer exists is skipped, but i still advances, so stored names can
        // skip numbers: AlatBukti0 and AlatBukti2 if the second file is gone.
        for (int i =0; i < list.size(); i++) {
            File file = new File(fileaaps5barr.get(i));
            if(file.exists()) {
                Uri uri = Uri.fromFile(file);
                // The timestamp is taken once and used both for the Storage object name and for
                // the path added to imageJson, so the recorded path always matches the stored
                // object.
                String timestramp = Long.toString(System.currentTimeMillis());
                StorageReference ReportRef1 = storageReference.child(MainActivity.PathGambar + "/AlatBukti"+i+"_" + timestramp + ".jpg");
                UploadTask uploadTask = ReportRef1.putFile(uri);
                // Register observers to listen for when the upload is done or if it fails
                uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // Task listeners added without an executor run on the main thread, so the
                        // Handler created here posts the Snackbar back to that same thread.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                final Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),
                                        "Uploaded", Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        });

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                final Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),
                                        "Failed", Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        });

                    }
                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                        double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                    }
                });
                try {
                    // This blocks the background thread until this one upload finishes, so the
                    // photos are uploaded one after another.
                    Tasks.await(uploadTask);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // The path is recorded only after its upload has finished without error.
                imageJson.put(MainActivity.PathGambar + "/AlatBukti" + i + "_" + timestramp + ".jpg");
            }
        }
    }
}
