/*
 * Collects one or more photos as evidence, through an in-app camera screen or the gallery, and
 * shows them in a grid list that can open each one full screen. Each accepted photo is rescaled
 * and saved as a JPEG. Its path is added to two parallel lists that submission reads. Submit
 * validates that at least one photo exists, asks for confirmation and reads the GPS position. It
 * then runs SendFile, which uploads every photo to Firebase Storage and posts the region, user,
 * location and stored photo names as a multipart form. An FTP path uploads the photos with
 * FTPClient and publishes a JSON message through MainActivity.rmq instead.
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
 * Fragment whose state lives in instance fields shared by the view callbacks, the activity-result
 * handler and the background tasks. NUMBER_OF_COLS is static, so it is shared by every instance.
 */
public class A1ps2cActivity extends Fragment {

    public static final String TAG = "Aaps1Activity";
    /**
     * Request codes that onActivityResult switches on to tell a camera capture from a gallery
     * pick.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    ImageView mivFotoFullBody;
    GPSTracker gps;
    LinearLayout mllTakeFullBodyPhoto, mllbtnSubmit;
    /**
     * Status and message read from the server's JSON reply in SendFile's response callback.
     */
    private String err_msg, err_no;
    RelativeLayout mrlTakeFullBodyPhoto;

    private ProgressDialog mProgressDialog;
    private ConnectionDetector cd;
    /**
     * Validation errors are appended here as newline-separated lines and cleared after they are
     * shown, so the next attempt starts empty.
     */
    private String error_pesan = "";
    /**
     * "0" means no validation error; InputValidation sets "1" when a rule fails.
     */
    private String error_code = "0";
    View rootView;
    /**
     * Kept as strings because they go straight into form parts. They stay "0", or keep the last
     * read fix, when no location is available.
     */
    String latitude = "0", longitude = "0";
    String stateFullBodyPhoto = "";
    /**
     * countfoto is the 1-based number of the next photo and sets the grid's column count. count is
     * how many photos were added, and InputValidation checks it.
     */
    int countfoto = 1,count = 0;
    ListView mlistimage;

    Aaps5bViewPagerAdapter adapter;
    /**
     * Grid column count, raised with each photo up to 3. Being static, it keeps its last value for
     * later instances until a photo is added again.
     */
    private static int NUMBER_OF_COLS = 3;
    SweetAlertDialog pDialog;
    /**
     * The adapter's data. Every add clears items and re-adds the same map, so it always holds one
     * entry.
     */
    List<Map<String, List<ModelData>>> items = new ArrayList<>();
    /**
     * The single "" key matches the "" key under which list is stored in map, giving one untitled
     * section.
     */
    Map<String, String> sectionHeaderTitles = new HashMap<>();
    Map<String, List<ModelData>> map = new HashMap<>();
    /**
     * Photos in the order they were added. Index i here matches index i in fileaaps5carr, because
     * both are appended together in onActivityResult.
     */
    List<ModelData> list = new ArrayList<>();
    /**
     * File paths of the photos, read by index during upload. A path whose file no longer exists is
     * skipped at send time.
     */
    List<String> fileaaps5carr;
    EditText metKet;
    /**
     * Storage object names of the uploaded photos, sent as the AlatBukti form value or JSON field.
     */
    JSONArray imageJson = new JSONArray();
    /**
     * Set by uploadImage when an upload does not complete, and read by SendFile.doInBackground to
     * stop before posting.
     */
    private boolean uploadFailed = false;


    FirebaseStorage storage;
    StorageReference storageReference;

    /**
     * Resets the counters and lists each time the view is created, so a recreated view starts with
     * no photos.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_a1ps2c, container, false);
        setHasOptionsMenu(true);
        // One progress dialog is reused by both send tasks and by their callbacks, which dismiss
        // it.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");


        cd = new ConnectionDetector(getActivity());
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        sectionHeaderTitles.put("", "");
        countfoto = 1;
        count = 0;
        fileaaps5carr = new ArrayList<>();
        imageJson = new JSONArray();

        fileaaps5carr.clear();
        list.clear();

        mivFotoFullBody = (ImageView) rootView.findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);
        // The connection is checked before Submit, so validation and the confirm dialog run only
        // while a network is reported.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cd.isConnectingToInternet()) {
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                } else {
                    Submit();
                }
            }
        });


        // Tapping the photo area opens the camera or gallery chooser.
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog();
            }
        });
        mlistimage = (ListView) rootView.findViewById(R.id.lvSearchResult);

        return rootView;

    }


    /**
     * Sets the ListView's height to fit all rows, so the list can sit inside a scrolling layout
     * without scrolling itself. Returns false, and changes nothing, when no adapter is set.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Each row is built from the adapter without a convertView and measured. Its width
                // is limited to 500dp converted to pixels, e.g. 1000 px at density 2, and its
                // height is unlimited.
                View item = listAdapter.getView(itemPos, null, listView);
                float px = 500  * (listView.getResources().getDisplayMetrics().density);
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
            // Example: two rows of 300 px, a 2 px divider and 16 px total padding give
            // 300+300+2*1+16 = 618 px.
            params.height = totalItemsHeight + totalDividersHeight + totalPadding;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }


    /**
     * Shows a bottom-aligned, transparent-background chooser. Camera, gallery and cancel each
     * close it, after starting the chosen flow.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        LinearLayout llCamera, llGalery, llBatal;

        // The option views are looked up after show(), once the dialog's content view exists.
        llCamera = (LinearLayout) dialog.findViewById(R.id.llFoto);
        llGalery = (LinearLayout) dialog.findViewById(R.id.llMedia);
        llBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });

        llGalery.setOnClickListener(new View.OnClickListener() {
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
     * Opens the image picker with multiple selection allowed. onActivityResult then receives
     * either a single Uri in getData or several in getClipData.
     */
    public void choosePhotoFromGallary() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/*");
        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        String pickTitle = "Pilih Alat Bukti";
        Intent chooserIntent = Intent.createChooser(pickIntent, pickTitle);

        startActivityForResult(chooserIntent, REQUEST_GALLERY);
    }

    /**
     * Starts CaptureDPD with the 1-based number of the next photo as a string extra.
     * onActivityResult with REQUEST_CAMERA handles the result.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(getActivity(), CaptureDPD.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity(). overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /**
     * Rebuilds the adapter over items with the current column count and click listener, then
     * resizes the list so every row shows. It is called after each added photo.
     */
    public void InitializeValues1() {

        adapter = new Aaps5bViewPagerAdapter(getActivity(), R.layout.list_item, items, sectionHeaderTitles, NUMBER_OF_COLS, mItemClickListener);
        adapter.notifyDataSetChanged();
        mlistimage.invalidateViews();
        mlistimage.setAdapter(adapter);
        setListViewHeightBasedOnItems(mlistimage);
    }

    /**
     * Opens the tapped photo full size, using the row and column tags stored on the clicked view.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int row = (Integer) view.getTag(R.id.row);
            int col = (Integer) view.getTag(R.id.col);

            // The row's map is looked up by its item type key. This yields the photo list for that
            // row, and col picks the ModelData in it.
            Map<String, List<ModelData>> map1 = adapter.getItem(row);
            List<ModelData> modelDataList = map1.get(adapter.getItemTypeAtPosition(row));

            ModelData alatbukti = modelDataList.get(col);
            getfoto(alatbukti.getAlatBukti());
        }
    };

    /**
     * Shows the file full screen in a zoomable TouchImageView, with a close button. If decoding
     * throws, the error is printed and the dialog stays open without an image.
     */
    private void getfoto(File file) {

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogView);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();

        TouchImageView ivImage = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        try {
            ivImage.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Joins the strings with commas and no spaces, e.g. {"a","b","c"} gives "a,b,c". An empty
     * array gives "".
     */
    public String getToString(String[] a) {
        String string = "";
        for (int i = 0; i < a.length; i++) {
            string += a[i];
            if (i < a.length - 1) {
                string += ",";
            }
        }
        return string;
    }

    /**
     * Shows a one-button message dialog with the given title (judul) and text.
     */
    public void dialog(String judul, String content) {

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_dialog, null);
        dialog.setView(dialogView);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        LinearLayout llok = (LinearLayout) dialog.findViewById(R.id.llok);
        TextView tvcontent = (TextView) dialog.findViewById(R.id.tvContent);
        TextView tvjudul = (TextView) dialog.findViewById(R.id.tvTitle);

        tvcontent.setText(content);
        tvjudul.setText(judul);
        llok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Validation runs first. Errors are shown and cleared, and the send starts only after the user
     * confirms.
     */
    private void Submit() {
        error_code = "0";
        boolean valid = InputValidation();
        // InputValidation fills error_pesan and sets error_code, and both are read here. The
        // message is cleared after display so lines do not pile up across taps.
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }
        if (valid) {

            SweetAlertDialog sDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            sDialog.setTitleText("Konfirmasi!!!")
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

                            // Location is read only after confirmation. If it is unavailable, the
                            // settings prompt is shown, but the send still starts with the
                            // previous latitude and longitude, "0" at first.
                            gps = new GPSTracker(getActivity());

                            if (gps.canGetLocation()) {

                                double latitude2, longitude2;
                                latitude2 = gps.getLatitude();
                                longitude2 = gps.getLongitude();
                                latitude = Double.toString(latitude2);
                                longitude = Double.toString(longitude2);
                            } else {
                                // can't get location
                                // GPS or Network is not enabled
                                // Ask user to enable GPS/network in settings
                                gps.showSettingsAlert();
                            }
                            // SendFile runs its uploads and request off the main thread. Its own
                            // onPreExecute shows the progress dialog.
                            new SendFile().execute();
                        }
                    })
                    .show();

        }
    }


    /**
     * Same flow as Submit, but it ends in the FTP task, and it shows the progress dialog itself
     * before starting it.
     */
    private void SubmitFTP() {
        error_code = "0";
        boolean valid = InputValidation();
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }
        if (valid) {

            SweetAlertDialog sDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            sDialog.setTitleText("Konfirmasi!!!")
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

                                double latitude2, longitude2;
                                latitude2 = gps.getLatitude();
                                longitude2 = gps.getLongitude();
                                latitude = Double.toString(latitude2);
                                longitude = Double.toString(longitude2);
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
     * Requires at least one added photo. With count 0, the loop runs once, adds "- Belum foto
     * <name> Ke 1" and sets error_code to "1". With count 1 or more, it adds nothing and returns
     * true.
     */
    private boolean InputValidation() {
        boolean valid = true;
        int iterator = count;
        while(iterator<1) {
            String c1kecdpd = getString(R.string.c1kecdpd);
            error_pesan = error_pesan + "- Belum foto "+c1kecdpd+" Ke " + Integer.toString(++iterator)+"\n";
            error_code = "1";
            valid = false;
        }
        return valid;
    }

    /**
     * Uploads the photos over FTP and publishes a JSON record through MainActivity.rmq.
     * doInBackground always returns true, so onPostExecute always dismisses the progress dialog.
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

                // Host and credentials come from MainActivity.gb. Nothing is sent unless the
                // server's connect reply is a positive completion code.
                FTPClient ftpClient = new FTPClient();
                ftpClient.connect(MainActivity.gb.getHostFTP());
                Log.d("host11", "ftpReport: HOST " + MainActivity.gb.getHostFTP());
                Log.d("user11", "ftpReport: user " + MainActivity.gb.getUserFTP());
                int reply = ftpClient.getReplyCode();
                if (FTPReply.isPositiveCompletion(reply)) {
                    pDialog.dismiss();
                    // UI changes are posted to the main thread from this background method. The
                    // submit button is greyed out and disabled, so the same form cannot be sent
                    // twice.
                    getActivity().runOnUiThread(new Runnable() {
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
                    // Passive mode has the client open the data connection for each transfer.
                    ftpClient.enterLocalPassiveMode();
                    Log.d("Connectionsuccess", "ftpConnect: berhasil status = " + success);
                    JSONObject message = new JSONObject();
                    String timeUsingDate = Utils.getCurrentTimeUsingDate();
                    // Iterates by list's size and reads paths from fileaaps5carr at the same
                    // index, relying on both growing together.
                    for (int iterator = 0; iterator < list.size(); iterator++) {

                        Log.d("fileaaps5carr", fileaaps5carr.toString());
                        Log.d("fileaaps5carr", fileaaps5carr.get(iterator));
                        File a1ps2cPath = new File(fileaaps5carr.get(iterator));

                        if (a1ps2cPath.exists()) {
                            BufferedInputStream buffIn = new BufferedInputStream(new FileInputStream(a1ps2cPath.getPath()));
                            // Binary type keeps the JPEG bytes unchanged in transfer.
                            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

                            String suffix = Long.toString(System.currentTimeMillis());

                            // The remote name is PathGambar/AlatBukti<index>_<millis>.jpg, e.g.
                            // AlatBukti0_<millis>.jpg for the first photo. The same string is
                            // recorded in imageJson, so the message lists the stored names.
                            ftpClient.storeFile(MainActivity.PathGambar + "/AlatBukti"+iterator+"_" + suffix + ".jpg", buffIn);

                            String alatbukti = (MainActivity.PathGambar + "/AlatBukti"+iterator+"_" + suffix + ".jpg");
                            imageJson.put(alatbukti);

                        }
                    }
                    // The message carries the photo names, location, user, time, the table
                    // "a1ps2c", REG_CMD_TYPE "0" and the device GUID.
                    message.put("AlatBukti", imageJson);
                    message.put("Latitute", latitude);
                    message.put("Longitute", longitude);
                    message.put("InputOleh", MainActivity.user_id);
                    message.put("InputWaktu", timeUsingDate);
                    message.put("table", "a1ps2c");
                    message.put("REG_CMD_TYPE", "0");
                    message.put("device", MainActivity.gb.getGUID(getActivity()));

                    // The connection factory is set up before each publish.
                    MainActivity.rmq.setupConnectionFactory();
                    MainActivity.rmq.publish(message.toString());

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
     * Uploads each photo to Firebase Storage, then posts the form to the API's "a1ps2c" endpoint.
     * It returns false only when an upload did not finish, and onPostExecute then dismisses the
     * progress dialog. Otherwise the HTTP callback dismisses it.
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
            // Timeouts are read from string resources as whole seconds. Integer.valueOf throws if
            // a value is not a number.
            OkHttpClient client = new OkHttpClient.Builder().
                    connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS).
                    writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS).
                    readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS).
                    build();
            String timeUsingDate = Utils.getCurrentTimeUsingDate();

            // Region, TPS and user fields come from static MainActivity fields. They are set as
            // form parts before the uploads, and AlatBukti is added only afterwards.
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
                    .addFormDataPart("Latitute", latitude)
                    .addFormDataPart("Longitute", longitude)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("InputWaktu", timeUsingDate);

            // Runs on this background thread and blocks until each upload finishes or one fails.
            uploadImage();
            if (uploadFailed) {
                return false;
            }
            // The names are sent as one JSON array string, e.g.
            // ["<PathGambar>/AlatBukti0_<millis>.jpg"].
            builder.addFormDataPart("AlatBukti", imageJson.toString());
            MultipartBody requestBody = builder.build();

            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "a1ps2c")
                    .post(requestBody)
                    .build();

            // enqueue returns at once and the callbacks run on an OkHttp worker thread.
            // doInBackground therefore returns true before any reply arrives.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    // The fragment may have been detached while the request ran. With no activity
                    // there is nothing to show a Snackbar in.
                    if (getActivity() == null) return;
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // The body can be read only once, so it is kept in resp for logging and parsing.
                    String resp = response.body().string();
                    Log.i("response", resp.toString());

                    try {
                        JSONObject jsonObject = new JSONObject(resp);
                        // The server's "status" and "message" are read as strings, so a numeric
                        // 200 also matches "200". A missing key throws and lands in the catch
                        // below.
                        err_no =  jsonObject.getString("status").toString();
                        err_msg =  jsonObject.getString("message").toString();
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            Utils.getCurrentTimeUsingDate();
                            // The success dialog and button change are posted to the main thread,
                            // because this callback runs on a worker thread. Disabling the button
                            // blocks a second submit.
                            getActivity().runOnUiThread(new Runnable() {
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
                            // For any status other than "200", the server's message is shown as
                            // is.
                            pDialog.dismiss();
                            Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();


                        }
                    } catch (final Exception e) {
                        // Reached on a JSON parse error or missing key. The progress dialog is
                        // dismissed and a conversion-error Snackbar is shown.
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
            // With true, the HTTP request is still running and its callback dismisses the dialog.
            // With false, no request was sent, so the dialog is dismissed here.
            if (!result) {
                pDialog.dismiss();
            }
        }
    }


    /**
     * Adds each returned photo to list and fileaaps5carr and rebuilds the grid. Each accepted
     * photo advances countfoto and count, and the take-photo area is hidden once countfoto reaches
     * MainActivity.jumlahfotodpd.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    mlistimage.setVisibility(View.VISIBLE);
                    if (data != null) {
                        Uri contentURI = data.getData();

                        // Without ClipData, one image was picked and its Uri is in getData. With
                        // ClipData, each item is handled in turn in the loop below.
                        if (data.getClipData() == null) {
                            try {
                                // The picked image is decoded, then rescaled and saved by bipmap.
                                // An empty path means the save failed, which is treated like an
                                // IOException, so that photo is skipped and the counters do not
                                // advance.
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), contentURI);
                                String path = bipmap(bitmap);
                                if (path.isEmpty()) {
                                    throw new IOException("Foto tidak tersimpan");
                                }

                                // items is cleared and the same map is put back, so the adapter
                                // sees one section holding every photo in list.
                                items.clear();
                                ModelData modelData = new ModelData();
                                modelData.setAlatBukti(new File(path));
                                fileaaps5carr.add(new File(path).getPath());
                                modelData.setNamaFile(getString(R.string.c1kecdpd));
                                list.add(modelData);
                                map.put("", list);
                                items.add(map);
                                // The column count follows the photo number up to 3. The first
                                // photo gives 1 column, the second 2, and the third onward 3.
                                NUMBER_OF_COLS = countfoto;
                                if (NUMBER_OF_COLS >= 3) {
                                    NUMBER_OF_COLS = 3;
                                }
                                InitializeValues1();
                                // This matches only exactly, e.g. jumlahfotodpd 2 hides the area
                                // when the second photo is added.
                                if (countfoto == MainActivity.jumlahfotodpd) {
                                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                }
                                countfoto++;
                                count ++;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Same steps as the single-image branch for each selected item. One
                            // item that fails to save does not stop the rest.
                            for (int iteration = 0; iteration < data.getClipData().getItemCount(); iteration++) {
                                Uri contentURIGallerry = data.getClipData().getItemAt(iteration).getUri();
                                try {
                                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), contentURIGallerry);
                                    String path = bipmap(bitmap);
                                    if (path.isEmpty()) {
                                        throw new IOException("Foto tidak tersimpan");
                                    }

                                    items.clear();
                                    ModelData modelData = new ModelData();
                                    modelData.setAlatBukti(new File(path));
                                    fileaaps5carr.add(new File(path).getPath());
                                    modelData.setNamaFile(getString(R.string.c1kecdpd));
                                    list.add(modelData);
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
            // The captured file is read from CaptureDPD.fileaaps5c, the same static field bipmap
            // sets after saving.
            case REQUEST_CAMERA:

                if (resultCode == Activity.RESULT_OK) {

                    Log.d("Masuk", "Masuk pak andi");
                    mlistimage.setVisibility(View.VISIBLE);
                    // The steps match the gallery branch: clear items, then append to list and
                    // paths and re-add the single map.
                    items.clear();
                    ModelData modelData = new ModelData();

                    modelData.setAlatBukti(CaptureDPD.fileaaps5c);
                    fileaaps5carr.add(CaptureDPD.fileaaps5c.getPath());
                    modelData.setNamaFile(getString(R.string.c1kecdpd));
                    list.add(modelData);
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
                    Log.d("countfoto", Integer.toString(countfoto));
                    Log.d("jumlahfotodpd", Integer.toString(MainActivity.jumlahfotodpd));
                    // Keep capturing until the required number of photos is reached
                    if (MainActivity.jumlahfotodpd > countfoto) {
                        // Example with jumlahfotodpd 3: after photo 1, capture 2 is started, and
                        // after photo 2, capture 3. After photo 3 the area is hidden and no
                        // further capture starts.
                        final Intent intent = new Intent(getActivity(), CaptureDPD.class);
                        intent.putExtra("countfoto", Integer.toString(countfoto + 1));
                        startActivityForResult(intent, REQUEST_CAMERA);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }

                    // countfoto is advanced after the next capture is launched, which is why the
                    // extra above passes countfoto + 1.
                    countfoto++;
                    count ++;
                }
                break;
        }
    }


    /**
     * Rescales the bitmap, encodes it as JPEG quality 90 and saves it in a SIWASLU folder on
     * external storage under the current time in milliseconds. It returns the absolute path, or ""
     * when the write fails.
     */
    public String bipmap(Bitmap foto1) {
        int width = foto1.getWidth();
        int height = foto1.getHeight();

        // Both ratios come to the same thing whichever side is longer: ratiow is width/height and
        // ratioh is height/width. For example, 4000x3000 gives ratiow 1.333 and ratioh 0.75.
        double ratiow = width < height ? (double) width / (double) height : (double) width * 1.0 / (double) height;
        double ratioh = height < width ? (double) height / (double) width : (double) height * 1.0 / (double) width;
        foto1 = getScaledBitmap(foto1, width, height, ratiow, ratioh, 1024, 1024);


        ByteArrayOutputStream bytes1 = new ByteArrayOutputStream();
        // The whole JPEG is built in memory and then written to the file in one call.
        foto1.compress(Bitmap.CompressFormat.JPEG, 90, bytes1);
        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + "/SIWASLU");

        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }
        try {
            File f1 = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
            f1.createNewFile();
            FileOutputStream fo = new FileOutputStream(f1);
            try {
                fo.write(bytes1.toByteArray());
                // The media scan makes the saved file show up in gallery apps.
                MediaScannerConnection.scanFile(getActivity(), new String[]{f1.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }

            Log.d("TAG", "File Saved::--->" + f1.getAbsolutePath());
            // CaptureDPD.fileaaps5c is also pointed at the saved file, so it always names the most
            // recent save.
            CaptureDPD.fileaaps5c = new File(f1.getPath());
            return f1.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Leaves bitmaps within 1024 on both sides unchanged. Wider-than-tall images are scaled from
     * the width, and others, including squares, from the height. The caller passes 1024 for both
     * limits, so their order does not matter here.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapWidth,
                                          int bitmapHeight, double ratioWidth, double ratioHeight, int maxHeight, int maxWidth) {

        int desiredBitmapWidth = maxWidth;
        int desiredBitmapHeight = maxHeight;

        if (bitmapWidth > desiredBitmapWidth || bitmapHeight > desiredBitmapHeight) {

            if (bitmapWidth > bitmapHeight) {
                bitmap = scaleDeminsFromWidth(bitmap, desiredBitmapWidth,
                        bitmapHeight, ratioHeight);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, desiredBitmapHeight,
                        bitmapHeight, ratioWidth);
            }
        }
        return bitmap;
    }
    /**
     * Height is the smaller of desiredHeight and 0.55 of the original height, and width keeps the
     * aspect ratio. Example: 3000x4000 gives height min(1024, 2200) = 1024 and width 1024*0.75 =
     * 768. A 2000x2000 square gives 1024x1024.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap,
                                                int desiredHeight, int bitmapHeight, double ratioWidth) {
        double y = 0.55;
        int outHeight = (int) Math.min(desiredHeight, bitmapHeight * y);

        int outWidth = (int) (outHeight * ratioWidth);

        bitmap = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
        return bitmap;
    }

    /**
     * Width is the smaller of desiredWidth and 0.75 of the original height, and height follows
     * from ratioHeight. Example: 4000x3000 gives width min(1024, 2250) = 1024 and height 1024*0.75
     * = 768. For 1200x500, it gives width 375 and height 156.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap,
                                               int desiredWidth, int bitmapHeight, double ratioHeight) {
        double x = 0.75;
        int outWidth = (int) Math.min(desiredWidth, bitmapHeight * x);
        int outHeight = (int) (outWidth * ratioHeight);

        bitmap = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
        return bitmap;
    }

    /**
     * Uploads each existing photo to Firebase Storage under
     * PathGambar/AlatBukti<index>_<millis>.jpg. It must run off the main thread because
     * Tasks.await blocks. The method only fills imageJson and sets uploadFailed, and SendFile
     * reads both.
     */
    private void uploadImage() {
        // Each round starts empty, so a send retried after a failure lists each photo once.
        imageJson = new JSONArray();
        uploadFailed = false;
            for (int i = 0; i < list.size(); i++) {
                // Paths are read by list index, so list and fileaaps5carr must stay the same
                // length and in the same order. A file that no longer exists is skipped and left
                // out of imageJson.
                File a1ps2cPath = new File(fileaaps5carr.get(i));
                if (a1ps2cPath.exists()) {
                    Uri file = Uri.fromFile(a1ps2cPath);

                    // A millisecond timestamp plus the index makes each object name distinct
                    // within one send.
                    String suffix = Long.toString(System.currentTimeMillis());
                    StorageReference ref = storageReference.child(MainActivity.PathGambar + "/AlatBukti" + i + "_" + suffix + ".jpg");

                    UploadTask uploadTask = ref.putFile(file);

                    // Register observers to listen for when the upload is done or if it fails
                    uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        // The listeners only show a "Uploaded" or "Failed" Snackbar. The send
                        // itself is decided by the await below.
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                }
                            });

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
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
                            // Percent of bytes sent so far, e.g. 512 of 2048 bytes gives 25.0.
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        }
                    });

                    // Waits for this upload to finish so only stored files are listed. If it does
                    // not succeed, no further files are sent and the form is not posted.
                    try {
                        // Tasks.await rethrows the upload's failure wrapped in an exception.
                        // Catching it here sets uploadFailed, which stops doInBackground before
                        // the request is built.
                        Tasks.await(uploadTask);
                    } catch (Exception e) {
                        e.printStackTrace();
                        uploadFailed = true;
                        return;
                    }

                    // This name uses the same i and suffix as the storage path above, so the list
                    // posted with the form matches the stored object names. It is added once the
                    // upload has completed.
                    imageJson.put(MainActivity.PathGambar + "/AlatBukti" + i + "_" + suffix + ".jpg");
                }

            }
    }


}
