/*
 * Collects evidence photos from a capture screen or the gallery, shows them in a grid list, and
 * submits them with the device's coordinates. Each accepted image is appended at the same index to
 * list (for display) and fileaaps5barr (its file path), and items wraps list in one map for the
 * grid adapter. The submit button checks connectivity, requires at least one photo, asks for
 * confirmation and reads GPS. SendFile then uploads each photo to Firebase Storage, waits for all
 * uploads, and posts a multipart form naming the remote paths to the API's a3ps2b endpoint.
 * SubmitFTP and SendFileFTP form a second route that stores the photos over FTP and publishes a
 * JSON record through MainActivity.rmq.
 */
package com.evlarex.siwaslu.home;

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

/**
 * Fragment whose photo state (lists, counters, imageJson) lives in instance fields and is reset in
 * onCreateView; NUMBER_OF_COLS alone is static and so is shared by every instance.
 */
public class A3ps2bActivity extends Fragment {

    View rootView;

    RelativeLayout mrlTakeFullBodyPhoto;
    LinearLayout mllTakeFullBodyPhoto, mllbtnSubmit;
    ImageView mivFotoFullBody;
    EditText metKet;

    /**
     * Sent as text in the form or the JSON record; they stay "0" until a confirm finds a location,
     * and keep the last values read when a later read finds none.
     */
    String latitude = "0", longitude = "0";
    private ConnectionDetector cd;
    GPSTracker gps;
    /**
     * Progress dialog built once in onCreateView and shown by both senders while they work; their
     * callbacks or onPostExecute dismiss it.
     */
    SweetAlertDialog pDialog;
    FirebaseStorage storage;
    StorageReference storageReference;

    String stateFullBodyPhoto = "";
    /**
     * Filled from the server's status and message fields in SendFile's response handler.
     */
    private String err_msg, err_no;
    /**
     * error_code stays "0" unless InputValidation finds a problem; error_pesan gathers one line
     * per missing photo and is cleared after it is shown.
     */
    private String error_pesan = "", error_code = "0";

    /**
     * Request codes that onActivityResult switches on to tell a capture result from a gallery
     * pick.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    private ProgressDialog mProgressDialog;

    ListView mlistimage;
    Aaps5bViewPagerAdapter adapter;
    public static final String TAG = "Aaps1Activity";

    /**
     * countfoto is the 1-based number of the next photo and is passed to the capture screen; count
     * is how many photos were added and is what InputValidation checks.
     */
    int countfoto = 1;
    /**
     * Grid column count, set to min(countfoto, 3) after each added photo: 1 for the first photo, 2
     * for the second and 3 from the third on.
     */
    private static int NUMBER_OF_COLS = 3;
    int count = 0;

    /**
     * items holds exactly one entry after each add; map keeps list under the same key that
     * sectionHeaderTitles holds, so the grid shows a single section with every photo.
     */
    List<Map<String, List<ModelData>>> items = new ArrayList<Map<String, List<ModelData>>>();
    Map<String, String> sectionHeaderTitles = new HashMap<String, String>();
    Map<String, List<ModelData>> map = new HashMap<String, List<ModelData>>();
    /**
     * File paths of the photos, index-aligned with list; both upload loops bound their index by
     * list and read the path from here, so the two must grow together.
     */
    List<String> fileaaps5barr;
    List<ModelData> list = new ArrayList<ModelData>();
    /**
     * Holds the remote image paths sent with a submit. Each upload pass starts it empty.
     */
    JSONArray imageJson = new JSONArray();

    /**
     * Inflates the layout, builds the progress dialog and the storage root reference, wires the
     * two buttons, and resets all photo state so each new view starts with no photos.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_a3ps2b, container, false);

        setHasOptionsMenu(true);

        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        cd = new ConnectionDetector(getActivity());
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        // Registers the header title for the one section key used by map.
        sectionHeaderTitles.put("", "");
        // Because the counters and lists are reset here, a view that is recreated loses earlier
        // photos and they must be taken again.
        countfoto = 1;
        count = 0;

        fileaaps5barr = new ArrayList<String>();
        imageJson = new JSONArray();
        fileaaps5barr.clear();
        list.clear();

        mivFotoFullBody = (ImageView) rootView.findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);

        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an online device reaches Submit; otherwise a Snackbar reports no connection
                // and nothing is validated.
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

        mlistimage = (ListView) rootView.findViewById(R.id.lvSearchResult);

        return rootView;
    }

    /**
     * Sets the ListView's height to the sum of its rows, dividers and padding, so every row shows
     * at full height. Each row is measured with a width of at most 500dp and unlimited height. For
     * example, two rows of 300px, a 2px divider and 10px top and bottom padding give 600 + 2 + 20
     * = 622px. Returns false and changes nothing when no adapter is set.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // getView with a null convertView builds a fresh row for each position, used here
                // only for measuring.
                View item = listAdapter.getView(itemPos, null, listView);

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
     * Shows an untitled choice sheet anchored at the bottom; each option starts its action and
     * then dismisses the sheet.
     */
    private void showPictureDialog() {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity()).create();
        View dialogLayout = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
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
     * Opens the gallery picker allowing several images; onActivityResult receives either one Uri
     * in getData or several in getClipData.
     */
    public void choosePhotoFromGallary() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * Starts the capture screen with the number of the photo to take as a string extra; the result
     * returns as REQUEST_CAMERA and the file is read from CaptureDPRRI.fileaaps5b.
     */
    private void takePhotoFromCamera() {

        Intent mainIntent = new Intent(getActivity(), CaptureDPRRI.class);
        mainIntent.putExtra("countfoto", Integer.toString(countfoto));
        startActivityForResult(mainIntent, REQUEST_CAMERA);
        // Called after startActivityForResult so the slide animation applies to the capture
        // screen's entrance.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /**
     * Rebuilds the grid adapter from items and attaches it, then resizes the list to its full
     * content height. The column count goes in through the constructor, so each call builds a new
     * adapter that uses the current NUMBER_OF_COLS.
     */
    public void InitializeValues1() {

        adapter = new Aaps5bViewPagerAdapter(getActivity(),
                R.layout.list_item, items,
                sectionHeaderTitles, NUMBER_OF_COLS,
                mItemClickListener);

        adapter.notifyDataSetChanged();

        mlistimage.invalidateViews();
        mlistimage.setAdapter(adapter);
        // Must follow setAdapter, since the height helper reads rows from the list's adapter and
        // returns false without one.
        setListViewHeightBasedOnItems(mlistimage);

    }

    /**
     * Shows a full-window zoomable preview of the given photo file with a close button.
     */
    private void getfoto(File file) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity()).create();
        View dialogLayout = getLayoutInflater().inflate(R.layout.activity_image_preview, null);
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

        try {
            // decodeFile returns null for a file it cannot read, which leaves the preview empty
            // instead of throwing.
            Bitmap myBitmap = BitmapFactory.decodeFile(file.getPath());
            ivImage.setImageBitmap(myBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the array with commas and no spaces, e.g. {"a", "b", "c"} gives "a,b,c".
     */
    public String getToString(String[] data) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            result.append(data[i]);
            if (i < data.length - 1) {
                result.append(",");
            }
        }
        return result.toString();
    }

    /**
     * Shows a custom message dialog with the given title and text; its OK row only closes it.
     */
    public void dialog(String dialogTitle, String dialogMessage) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity()).create();
        View dialogLayout = getLayoutInflater().inflate(R.layout.activity_dialog, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        LinearLayout llOk = (LinearLayout) dialog.findViewById(R.id.llok);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

        tvContent.setText(dialogMessage);
        tvTitle.setText(dialogTitle);
        llOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Validates, reports any errors, and for a valid form asks for confirmation before reading GPS
     * and starting SendFile.
     */
    private void Submit() {
        boolean status;
        // Reset before each validation so an earlier failure does not block a later valid submit.
        error_code = "0";
        status = InputValidation();
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            // Cleared after showing because InputValidation appends to it, and the next attempt
            // would otherwise repeat old lines.
            error_pesan = "";
        }
        if (status) {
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
                            // A new tracker is made on each confirm so the location is read at
                            // send time.
                            gps = new GPSTracker(getActivity());

                            // check if GPS enabled
                            if (gps.canGetLocation()) {

                                double latitude2 = gps.getLatitude();
                                double longitude2 = gps.getLongitude();
                                latitude = Double.toString(latitude2);
                                longitude = Double.toString(longitude2);
                            } else {
                                // can't get location
                                // GPS or Network is not enabled
                                // Ask user to enable GPS/network in settings
                                gps.showSettingsAlert();
                            }
                            // Runs whether or not a location was found; without one, the
                            // coordinates from the last successful read, or "0", are sent.
                            new SendFile().execute();

                        }
                    })
                    .show();
        }

    }

    /**
     * Same validation and confirmation as Submit, but shows the progress dialog itself and starts
     * the FTP sender instead of the Firebase and HTTP one.
     */
    private void SubmitFTP() {
        boolean status;
        error_code = "0";
        status = InputValidation();
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }
        if (status) {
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
                            gps = new GPSTracker(getActivity());

                            // check if GPS enabled
                            if (gps.canGetLocation()) {

                                double latitude2 = gps.getLatitude();
                                double longitude2 = gps.getLongitude();
                                latitude = Double.toString(latitude2);
                                longitude = Double.toString(longitude2);
                            } else {
                                // can't get location
                                // GPS or Network is not enabled
                                // Ask user to enable GPS/network in settings
                                gps.showSettingsAlert();
                            }
                            new A3ps2bActivity.SendFileFTP().execute();

                        }
                    })
                    .show();
        }

    }

    /**
     * On failure sets error_code to "1", appends one message line per missing photo and returns
     * false. The loop runs from count up to 1, so with count 0 it runs once and adds the line for
     * photo 1; with one or more photos it does not run and the result is true.
     */
    private boolean InputValidation() {
        boolean status = true;

        for (int i = count; i < 1; i++) {
            error_code = "1";
            status = false;
            error_pesan += "- Belum foto " + getString(R.string.c1provdpr) + " Ke " + Integer.toString(i + 1) + "\n";
        }

        return status;
    }

    /**
     * Adds each returned image to the photo lists and refreshes the grid. Camera results read the
     * file the capture screen left in CaptureDPRRI.fileaaps5b; gallery images are first resized
     * and saved through bipmap. Results other than RESULT_OK change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case (REQUEST_CAMERA):
                if (resultCode == getActivity().RESULT_OK) {

                    Log.d("Masuk", "Masuk pak dimas");

                    mlistimage.setVisibility(View.VISIBLE);

                    // items is cleared and refilled with the same map so it keeps one entry; list,
                    // not items, accumulates the photos.
                    items.clear();
                    ModelData data2 = new ModelData();
                    data2.setAlatBukti(CaptureDPRRI.fileaaps5b);
                    // Appended together with list so the two stay index-aligned for the uploads.
                    fileaaps5barr.add(CaptureDPRRI.fileaaps5b.getPath());
                    data2.setNamaFile(getString(R.string.c1provdpr));
                    list.add(data2);
                    map.put("", list);
                    items.add(map);

                    NUMBER_OF_COLS = countfoto;
                    if (countfoto >= 3) {
                        NUMBER_OF_COLS = 3;
                    }

                    // Rebuilds the grid so the new photo and the updated column count show.
                    InitializeValues1();

                    // Once the number of the photo just added equals MainActivity.jumlahfotodprri,
                    // the take-photo row is hidden.
                    if (countfoto == MainActivity.jumlahfotodprri) {
                        mllTakeFullBodyPhoto.setVisibility(LinearLayout.GONE);
                    }

                    Log.d("countfoto", Integer.toString(countfoto));
                    Log.d("jumlahfotodprri", Integer.toString(MainActivity.jumlahfotodprri));
                    // Chains captures: while more photos are required, the next capture screen
                    // opens at once with the following number. With jumlahfotodprri 3, results 1
                    // and 2 each open the next capture and result 3 stops the chain.
                    if (MainActivity.jumlahfotodprri > countfoto) {
                        Intent mainIntent = new Intent(getActivity(), CaptureDPRRI.class);
                        mainIntent.putExtra("countfoto", Integer.toString(countfoto + 1));
                        startActivityForResult(mainIntent, REQUEST_CAMERA);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    }

                    // Incremented only after the checks above, which compare against the number of
                    // the photo just added.
                    countfoto++;
                    count++;

                }
                break;
            case (REQUEST_GALLERY):
                if (resultCode == getActivity().RESULT_OK) {

                    mlistimage.setVisibility(View.VISIBLE);

                    if (data != null) {

                        // A single pick arrives in getData with no ClipData; a multiple pick
                        // arrives as ClipData.
                        Uri returnUri = data.getData();
                        if (data.getClipData() == null) {
                            Bitmap bitmap = null;
                            try {

                                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), returnUri);
                                String fileaaps5= bipmap(bitmap);
                                // bipmap returns an empty path when saving failed; throwing sends
                                // that case to the catch so nothing is added.
                                if (fileaaps5.isEmpty()) {
                                    throw new IOException("Image could not be saved");
                                }
                                items.clear();
                                ModelData data2 = new ModelData();
                                data2.setAlatBukti(new File(fileaaps5));
                                fileaaps5barr.add(new File(fileaaps5).getPath());
                                data2.setNamaFile(getString(R.string.c1provdpr));
                                list.add(data2);
                                map.put("", list);
                                items.add(map);

                                NUMBER_OF_COLS = countfoto;
                                if (countfoto >= 3) {
                                    NUMBER_OF_COLS = 3;
                                }
                                InitializeValues1();

                                if (countfoto == MainActivity.jumlahfotodprri) {
                                    mllTakeFullBodyPhoto.setVisibility(LinearLayout.GONE);
                                }

                                countfoto++;
                                count++;

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Each selected image goes through the same save-and-add steps, and a
                            // failure skips only that image while the rest are still added.
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                Bitmap bitmap = null;
                                try {
                                    bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                    String fileaaps5 = bipmap(bitmap);
                                    if (fileaaps5.isEmpty()) {
                                        throw new IOException("Image could not be saved");
                                    }
                                    items.clear();
                                    ModelData data2 = new ModelData();
                                    data2.setAlatBukti(new File(fileaaps5));
                                    fileaaps5barr.add(new File(fileaaps5).getPath());
                                    data2.setNamaFile(getString(R.string.c1provdpr));
                                    list.add(data2);
                                    map.put("", list);
                                    items.add(map);

                                    NUMBER_OF_COLS = countfoto;
                                    if (countfoto >= 3) {
                                        NUMBER_OF_COLS = 3;
                                    }
                                    InitializeValues1();

                                    if (countfoto == MainActivity.jumlahfotodprri) {
                                        mllTakeFullBodyPhoto.setVisibility(LinearLayout.GONE);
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
     * Resizes the bitmap through getScaledBitmap, compresses it to JPEG at quality 90, and writes
     * it under SIWASLU in external storage, named by the current time in milliseconds. The saved
     * file is also handed to the media scanner and stored in CaptureDPRRI.fileaaps5b. Returns the
     * absolute path, or an empty string when writing failed.
     */
    public String bipmap(Bitmap bitmaporg) {
        String path = "";
        final int REQUIRED_SIZE_WIDTH = 1024; //Width
        final int REQUIRED_SIZE_HEIGHT = 1024;//Height
        Bitmap.CompressFormat formatType = Bitmap.CompressFormat.JPEG;

        //ratio start
        final int bitmaporgheight = bitmaporg.getHeight();
        final int bitmaporgwidth = bitmaporg.getWidth();

        // Aspect ratios in both directions; 4000x3000 gives ratiowidth 1.333 and ratioheight 0.75,
        // and the scale helpers multiply the new side by one of them.
        final double ratiowidth = bitmaporgwidth * 1.0 / bitmaporgheight;
        final double ratioheight = bitmaporgheight * 1.0 / bitmaporgwidth;
        //ratio end

        bitmaporg = getScaledBitmap(bitmaporg, bitmaporgwidth, bitmaporgheight, ratiowidth, ratioheight, REQUIRED_SIZE_HEIGHT, REQUIRED_SIZE_WIDTH);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();// we will write a compressed version of our original image to this object
        bitmaporg.compress(formatType, 90, bytes);

        //create a directory grouping all the images you're saving
        File file_path = new File(Environment.getExternalStorageDirectory() + "/SIWASLU");
        // mkdirs also creates missing parent folders; its result is not checked, so a failure
        // shows up as an IOException when the file is created below.
        if (!file_path.exists()) {
            file_path.mkdirs();
        }

        FileOutputStream fos = null;

        try {

            //Write the bytes in the file
            File destination = new File(file_path, Calendar.getInstance().getTimeInMillis() + ".jpg");

            destination.createNewFile();

            fos = new FileOutputStream(destination);
            try {
                fos.write(bytes.toByteArray());
                // Lets the media store index the new file as image/jpeg; scanFile returns without
                // waiting for the scan.
                MediaScannerConnection.scanFile(getActivity(), new String[]{destination.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                // Closes the stream even when the write throws; the exception still reaches the
                // catch below.
                fos.close();
            }
            path = destination.getAbsolutePath();
            Log.d("TAG", "File Saved::--->" + destination.getAbsolutePath());

            // Also stored in the capture screen's static field, the same slot camera results are
            // read from.
            CaptureDPRRI.fileaaps5b = new File(destination.getPath());

        } catch (IOException e) {
            e.printStackTrace();
        }

        return path;
    }

    /**
     * Leaves images whose sides are both at most 1024 unchanged; otherwise landscape images are
     * scaled from their width and portrait or square ones from their height, keeping the aspect
     * ratio.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmaporg, int bitmaporgwidth, int bitmaporgheight, double ratiowidth, double ratioheight, int REQUIRED_SIZE_HEIGHT, int REQUIRED_SIZE_WIDTH) {
        Bitmap scaledBitmap = bitmaporg;
        if (bitmaporgwidth > REQUIRED_SIZE_WIDTH || bitmaporgheight > REQUIRED_SIZE_HEIGHT) {
            if (bitmaporgwidth > bitmaporgheight) {
                scaledBitmap = scaleDeminsFromWidth(bitmaporg, REQUIRED_SIZE_WIDTH, bitmaporgheight, ratioheight);
            } else {
                scaledBitmap = scaleDeminsFromHeight(bitmaporg, REQUIRED_SIZE_HEIGHT, bitmaporgheight, ratiowidth);
            }
        }
        return scaledBitmap;
    }

    /**
     * New height is the smaller of 1024 and 55% of the original height, and width follows from the
     * ratio. For example 3000x4000 gives height min(1024, 2200) = 1024 and width 768, and
     * 1000x2000 gives height min(1024, 1100) = 1024 and width 512.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmaporg, int REQUIRED_SIZE_HEIGHT, int bitmaporgheight, double ratio) {
        int height = Math.min(REQUIRED_SIZE_HEIGHT, (int) (bitmaporgheight * .55));
        final int width = (int) (height * ratio);
        return Bitmap.createScaledBitmap(bitmaporg, width, height, true);
    }

    /**
     * New width is the smaller of 1024 and 75% of the original height, and height follows from the
     * ratio. For example 4000x3000 gives width min(1024, 2250) = 1024 and height 768, while
     * 2000x1000 gives width 750 and height 375.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmaporg, int REQUIRED_SIZE_WIDTH, int bitmaporgheight, double ratio) {
        int width = Math.min(REQUIRED_SIZE_WIDTH, (int) (bitmaporgheight * .75));
        final int height = (int) (width * ratio);

        return Bitmap.createScaledBitmap(bitmaporg, width, height, true);
    }

    /**
     * Uploads the photos over FTP and publishes a JSON record of them through MainActivity.rmq,
     * all in doInBackground; onPostExecute only hides the progress dialog.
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
        protected java.lang.Boolean doInBackground(Void... voids) {

            try {
                FTPClient ftp = new FTPClient();
                // Connects to the host from MainActivity.gb; everything after runs only if the
                // server's reply code is a positive completion.
                ftp.connect(MainActivity.gb.getHostFTP());

                Log.d("host11", "ftpReport: HOST " + MainActivity.gb.getHostFTP());
                Log.d("user11", "ftpReport: user " + MainActivity.gb.getUserFTP());

                if (FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
                    // On a positive reply the progress dialog is dismissed and a success dialog is
                    // posted to the main thread, then login and the transfers follow.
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

                    boolean success = ftp.login(MainActivity.gb.getUserFTP(), MainActivity.gb.getPwFTP());
                    // Passive mode has the client open the data connections that the transfers
                    // below use.
                    ftp.enterLocalPassiveMode();

                    Log.d("Connectionsuccess", "ftpConnect: berhasil status = " + success);

                    JSONObject data = new JSONObject();

                    String createdDateString = Utils.getCurrentTimeUsingDate();

                    // Walks list positions and reads the matching path from fileaaps5barr; missing
                    // files are skipped but i still names each remote file, giving AlatBukti0_...
                    // and AlatBukti2_... when the second file is gone.
                    for (int i = 0; i < list.size(); i++) {

                        Log.d("fileaaps5barr", fileaaps5barr.toString());
                        Log.d("fileaaps5barr", fileaaps5barr.get(i));
                        // Get the reference to image file
                        File imgFile = new File(fileaaps5barr.get(i));
                        // Upload only files that still exist.
                        if (imgFile.exists()) {

                            BufferedInputStream buffIn = new BufferedInputStream(new FileInputStream(imgFile.getPath()));

                            // Binary type keeps the JPEG bytes unchanged during transfer.
                            ftp.setFileType(FTP.BINARY_FILE_TYPE);
                            String time = Long.toString(System.currentTimeMillis());
                            String filename = MainActivity.PathGambar + "/AlatBukti" + i + "_" + time + ".jpg";
                            ftp.storeFile(filename, buffIn);
                            imageJson.put(MainActivity.PathGambar + "/AlatBukti" + i + "_" + time + ".jpg");

                        }
                    }

                    // Record fields match the HTTP form's names, plus a table name, a command type
                    // and the device id.
                    data.put("AlatBukti", imageJson);
                    data.put("Latitute", latitude);
                    data.put("Longitute", longitude);
                    data.put("InputOleh", MainActivity.user_id);
                    data.put("InputWaktu", createdDateString);
                    data.put("table", "a3ps2b");
                    data.put("REG_CMD_TYPE", "0");
                    data.put("device", MainActivity.gb.getGUID(getActivity()));

                    //Cek Koneksi RabbitMQ
                    MainActivity.rmq.setupConnectionFactory();
                    // The connection factory is set up before the record is published as JSON
                    // text.
                    MainActivity.rmq.publish(data.toString());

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

            // Returns true on every path; errors are only logged.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            pDialog.dismiss();

        }
    }

    /**
     * Uploads the photos to Firebase Storage and then posts the form to the API; the progress
     * dialog stays up from onPreExecute until the HTTP callbacks or onPostExecute dismiss it.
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

            // Timeouts come from string resources read as whole seconds; a value that is not
            // numeric makes Integer.valueOf throw NumberFormatException.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            String createdDateString = Utils.getCurrentTimeUsingDate();

            // Field names follow the server's spellings Latitute and Longitute; AlatBukti is added
            // only after the uploads have filled imageJson.
            MultipartBody.Builder mBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("Latitute", latitude)
                    .addFormDataPart("Longitute", longitude)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("InputWaktu", createdDateString);


            // Uploads the photos to Firebase and appends their target paths to imageJson. A failed
            // upload stops the send, so the POST below goes out only after every upload finished.
            if (!uploadImage()) {
                return false;
            }
            mBuilder.addFormDataPart("AlatBukti", imageJson.toString());

            final RequestBody requestBody = mBuilder.build();

            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "a3ps2b")
                    .post(requestBody)
                    .build();

            // enqueue returns immediately, so doInBackground finishes before the response and the
            // callbacks dismiss pDialog. The callbacks run off the main thread, which
            // is why the success dialog goes through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    pDialog.dismiss();
                    // The fragment may be detached when the callback runs; getActivity() then
                    // returns null and the Snackbar is skipped.
                    if (getActivity() == null) return;
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // string() reads and closes the body, so it is read once here and the text
                    // reused.
                    String responseString = response.body().string();

                    Log.i("response", responseString.toString());

                    try {

                        JSONObject json = new JSONObject(responseString);
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();
                        // Only a status of "200" counts as success; any other status shows the
                        // server's message in a Snackbar.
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

                                    // Greys out and disables the submit button, so a further tap
                                    // in this view does nothing.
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
        protected void onPostExecute(Boolean aBoolean) {
            // False means an upload failed and no request was made, so the dialog is closed here;
            // on true the HTTP callbacks close it.
            if (!aBoolean) pDialog.dismiss();

        }
    }

    /**
     * Uploads each existing photo to PathGambar/AlatBukti{i}_{millis}.jpg. For example, i = 0 and
     * millis 12345 give ".../AlatBukti0_12345.jpg". Waits for all uploads and returns false when
     * one failed.
     */
    private boolean uploadImage() {
        // Each round starts empty, so a send retried after a failure lists each photo once.
        imageJson = new JSONArray();
        List<UploadTask> uploads = new ArrayList<>();

        // Same index walk as the FTP sender: list size bounds the loop and fileaaps5barr supplies
        // each path.
        for (int i = 0; i < list.size(); i++) {

            String path = fileaaps5barr.get(i);
            final File file = new File(path);

            if (file.exists()) {
                Uri uri = Uri.fromFile(file);

                String time = Long.toString(System.currentTimeMillis());
                // Create a storage reference for this image
                StorageReference mountainsRef = storageReference.child(MainActivity.PathGambar + "/AlatBukti" + i + "_" + time + ".jpg");

                // putFile starts the upload at once; the task is kept so the wait below covers it.
                UploadTask uploadTask = mountainsRef.putFile(uri);
                uploads.add(uploadTask);

                // Register observers to listen for when the upload is done or if it fails
                uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // Handle successful uploads on complete
                        final Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                            }
                        });
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull final Exception e) {
                        // Handle unsuccessful uploads
                        final Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Snackbar.make(getActivity().findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                            }
                        });
                    }
                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(final UploadTask.TaskSnapshot taskSnapshot) {
                        long progress = taskSnapshot.getBytesTransferred();
                        long total = taskSnapshot.getTotalByteCount();
                    }
                });

                // The path is recorded when the upload starts, not when it ends; a failed upload
                // is caught by the wait below, which then stops the send.
                imageJson.put(MainActivity.PathGambar + "/AlatBukti" + i + "_" + time + ".jpg");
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

    /**
     * Opens a preview of the tapped photo from the row and column stored as tags on the tapped
     * view. The row selects the adapter's map, the row's item type selects the list inside it, and
     * the column indexes that list.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int row = (int) v.getTag(R.id.row);
            int col = (int) v.getTag(R.id.col);

            Map<String, List<ModelData>> itemMap = adapter.getItem(row);
            List<ModelData> listItems = itemMap.get(adapter.getItemTypeAtPosition(row));
            ModelData item = listItems.get(col);

            getfoto(item.getAlatBukti());
        }
    };

}
