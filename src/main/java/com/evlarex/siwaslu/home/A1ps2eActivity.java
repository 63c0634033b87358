/*
 * Collects evidence photos, either from a camera capture activity or from the gallery, shows them
 * in a list of thumbnails, and sends them with the reporter's location. Each accepted photo adds a
 * ModelData to list and its path to fileaaps5earr at the same index, and then the adapter is
 * rebuilt. Submit checks that at least one photo exists, asks for confirmation, reads GPS and runs
 * SendFile. SendFile calls uploadImage, which blocks until every Firebase Storage upload finishes
 * and fills imageJson, and then posts a multipart form. A second route, SubmitFTP with
 * SendFileFTP, stores the files over FTP and publishes a JSON message through MainActivity.rmq.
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
import android.support.annotation.Nullable;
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

public class A1ps2eActivity extends Fragment {
    /**
     * Request codes that onActivityResult switches on to tell a camera capture from a gallery
     * pick.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    /**
     * Status and message fields of the last server reply; SendFile's response callback fills them.
     */
    private String err_msg ;
    private String err_no ;
    private ConnectionDetector cd;
    LinearLayout mllTakeFullBodyPhoto;
    LinearLayout mllbtnSubmit;
    EditText metKet;
    RelativeLayout mrlTakeFullBodyPhoto;
    /**
     * Validation state: InputValidation appends lines to error_pesan and sets error_code to "1",
     * where "0" means no error; Submit resets the code before validating and clears the message
     * after showing it.
     */
    private String error_pesan = "";
    private String error_code = "0";
    ImageView mivFotoFullBody;
    private ProgressDialog mProgressDialog;
    SweetAlertDialog pDialog;
    View rootView;
    /**
     * Sent as text; the "0" defaults stay in place when GPS cannot give a location at submit time.
     */
    String latitude = "0";
    String longitude = "0";
    String stateFullBodyPhoto = "";
    GPSTracker gps;
    /**
     * Static, so its value is shared by every instance. It is set to min(countfoto, 3) after each
     * photo and passed to the adapter as the column count.
     */
    private static int NUMBER_OF_COLS = 3;
    /**
     * One-based number of the next photo, passed to the capture activity and compared with
     * MainActivity.jumlahfotodprdkab; count is the number of photos added so far, which
     * InputValidation checks.
     */
    int countfoto = 1;
    int count = 0;
    /**
     * JSON array of the storage paths of the files sent; the request body's AlatBukti part is its
     * text.
     */
    JSONArray imageJson = new JSONArray();
    FirebaseStorage storage ;
    StorageReference storageReference;
    ListView mlistimage;
    /**
     * File paths kept in step with list, so index i in one matches index i in the other; both
     * upload loops read them by the same index.
     */
    List<String> fileaaps5earr;
    public static final String TAG = "Aaps1Activity";
    Aaps5bViewPagerAdapter adapter;
    /**
     * items always holds the single map, whose only key "" points to the growing list; the "" key
     * in sectionHeaderTitles gives that section an empty header.
     */
    List<Map<String, List<ModelData>>> items = new ArrayList<>();
    Map<String, String> sectionHeaderTitles = new HashMap<>();
    Map<String, List<ModelData>> map = new HashMap<String, List<ModelData>>();
    List<ModelData> list = new ArrayList<ModelData>();
    /**
     * Opens a preview for the tapped thumbnail. The clicked view must carry Integer tags under
     * R.id.row and R.id.col, because a missing tag makes the unboxing cast throw.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int row = (int) v.getTag(R.id.row);
            int col = (int) v.getTag(R.id.col);
            Map<String, List<ModelData>> item = adapter.getItem(row);
            // The row's list is looked up under the key that adapter.getItemTypeAtPosition
            // returns; this fragment only ever stores the key "".
            List<ModelData> rowData = item.get(adapter.getItemTypeAtPosition(row));
            ModelData colData = rowData.get(col);
            getfoto(colData.getAlatBukti());
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_a1ps2e, container, false);
        setHasOptionsMenu(true);
        // A single progress dialog is created here and reused by both send paths, which show and
        // dismiss it.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        cd = new ConnectionDetector(getActivity());
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        // Counters and lists are reset each time the view is created, so photo numbering restarts
        // at 1.
        sectionHeaderTitles.put("", "");
        countfoto = 1;
        count = 0;
        fileaaps5earr = new ArrayList<String>();
        imageJson = new JSONArray();
        fileaaps5earr.clear();
        list.clear();
        mivFotoFullBody = (ImageView) rootView.findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submission only starts when ConnectionDetector reports a connection; otherwise a
                // snackbar explains why nothing happened.
                if(cd.isConnectingToInternet()) {
                    Submit();
                }else {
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
        mlistimage = (ListView) rootView.findViewById(R.id.lvSearchResult);
        return rootView;
    }

    /**
     * Gives the ListView a fixed height equal to the sum of its rows, dividers and padding. For
     * example, two rows of 300 px, a 2 px divider and 8 px padding at top and bottom give 600 + 2
     * + 16 = 618 px. It returns false and changes nothing when no adapter is set.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();
            // Get total height of all items.

            int size = (int)(500 * listView.getResources().getDisplayMetrics().density);

            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // Each row view is created fresh with a null convertView and measured with an
                // unspecified height, so its natural height is counted.
                View item = listAdapter.getView(itemPos, null, listView);
                item.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalItemsHeight += item.getMeasuredHeight();
            }
            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() *
                    (numberOfItems - 1);
            // Get padding
            int totalPadding = listView.getPaddingTop() + listView.getPaddingBottom() ;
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
     * Shows a bottom-aligned, untitled dialog with camera, gallery and cancel choices; each choice
     * dismisses the dialog after starting its action.
     */
    private void showPictureDialog() {
        final AlertDialog mDialog;
        mDialog = new AlertDialog.Builder(getActivity()).create();
        mDialog.setView(getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null));
        // Requested before show(), because a window feature cannot be requested once the dialog's
        // content has been installed.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.show();

        // The lookups come after show(), when the custom view has been installed in the dialog's
        // window; before that they would return null.
        LinearLayout llFoto = (LinearLayout) mDialog.findViewById(R.id.llFoto);
        LinearLayout llMedia = (LinearLayout) mDialog.findViewById(R.id.llMedia);
        LinearLayout llBatal = (LinearLayout) mDialog.findViewById(R.id.llBatal);
        llFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                mDialog.dismiss();
            }
        });

        llMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                mDialog.dismiss();
            }
        });

        llBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Multiple selection is allowed, so the result can arrive either as one Uri in getData or as
     * several in ClipData; onActivityResult handles both.
     */
    public void choosePhotoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true);
        startActivityForResult(Intent.createChooser(galleryIntent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * CaptureDPRDKabupaten gets the photo number as a String extra. Its result is read back from
     * its static field fileaaps5e rather than from the returned Intent.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(getActivity(), CaptureDPRDKabupaten.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Builds a new adapter with the current NUMBER_OF_COLS on every call, so a change in the
     * column count takes effect, and then resizes the list to fit its rows.
     */
    public void InitializeValues1() {
        adapter = new Aaps5bViewPagerAdapter(getActivity(), R.layout.list_item, items, sectionHeaderTitles, NUMBER_OF_COLS, mItemClickListener);
        adapter.notifyDataSetChanged();
        mlistimage.invalidateViews();
        mlistimage.setAdapter(adapter);
        setListViewHeightBasedOnItems(mlistimage);
    }
    /**
     * Full-screen zoomable preview of a photo file. BitmapFactory.decodeFile returns null for a
     * file it cannot decode, which leaves the image empty rather than throwing.
     */
    private void getfoto(File file) {
        final AlertDialog dialog;
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(getLayoutInflater().inflate(R.layout.activity_image_preview, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();
        TouchImageView ivImage = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView mClose = (ImageView) dialog.findViewById(R.id.ivClose);
        mClose.setOnClickListener(new View.OnClickListener() {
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
     * Joins the array with commas and no trailing comma: {"a", "b"} gives "a,b", and an empty
     * array gives "".
     */
    public String getToString(String[] arr) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < arr.length; i++) {
            builder.append(arr[i]);
            if (i < arr.length - 1) {
                builder.append(",");
            }
        }
        return builder.toString();

    }

    /**
     * Generic message dialog whose only button dismisses it.
     */
    public void dialog(String title, String message) {
        final AlertDialog mDialog;
        mDialog = new AlertDialog.Builder(getActivity()).create();
        mDialog.setView(getLayoutInflater().inflate(R.layout.activity_dialog, null));
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mDialog.show();
        LinearLayout button = (LinearLayout) mDialog.findViewById(R.id.llok);
        TextView mMessage = (TextView) mDialog.findViewById(R.id.tvContent);
        TextView mTitle = (TextView) mDialog.findViewById(R.id.tvTitle);
        mMessage.setText(message);
        mTitle.setText(title);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }


    /**
     * Validation errors are shown first; a true result then leads to a confirmation dialog, and
     * only confirming sends.
     */
    private void Submit() {
        error_code = "0";
        final boolean valid = InputValidation(); //melakukan validasi pengisian data
        if (! error_code.equals("0")) {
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
                            sDialog.cancel();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            // A new GPSTracker is made on each confirm. When it cannot locate, the
                            // settings prompt is shown but the send still runs with the current
                            // latitude and longitude values.
                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {
                                double latti = gps.getLatitude();
                                double longi = gps.getLongitude();
                                latitude = Double.toString(latti);
                                longitude = Double.toString(longi);
                            } else {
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
     * Same flow as Submit, but the progress dialog is shown here before SendFileFTP starts, and
     * SendFileFTP's onPreExecute shows it again.
     */
    private void SubmitFTP() {
        error_code = "0";
        final boolean valid = InputValidation(); //melakukan validasi pengisian data
        if (! error_code.equals("0")) {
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
                            sDialog.cancel();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(R.color.bawaslu);
                            pDialog.show();
                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {
                                double latti = gps.getLatitude();
                                double longi = gps.getLongitude();
                                latitude = Double.toString(latti);
                                longitude = Double.toString(longi);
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
     * Passes only when at least one photo has been added. With count 0 the loop runs once and adds
     * the line for photo 1; with count 1 or more it does not run and the result is true.
     */
    private boolean InputValidation() {

        String msg2;
        msg2 = getString(R.string.c1kecdpdkab);
        boolean status = true;


        // This local count shadows the field and starts from the field's value.
        for (int count = this.count ; count < 1 ; count++) {

            error_pesan += "- Belum foto "+msg2+" Ke "+Integer.toString(count+1)+"\n";

            error_code = "1";
            status = false;
        }
        return status;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case REQUEST_CAMERA:
                if (resultCode == getActivity().RESULT_OK) {
                    Log.d("Masuk","Masuk pak rudi");
                    mlistimage.setVisibility(View.VISIBLE);
                    // The capture activity leaves its file in this static field.
                    File Alatbukti = CaptureDPRDKabupaten.fileaaps5e;
                    // items is cleared and the same map added again, so it keeps exactly one entry
                    // while list keeps growing.
                    items.clear();
                    ModelData store = new ModelData();
                    store.setAlatBukti(Alatbukti);
                    fileaaps5earr.add(CaptureDPRDKabupaten.fileaaps5e.getPath());
                    store.setNamaFile(getString(R.string.c1kecdpdkab));
                    list.add(store);
                    map.put("", list);
                    items.add(map);
                    // Columns follow the photo count up to three: photo 1 gives 1 column, photo 2
                    // gives 2, and photo 3 onward gives 3.
                    if (countfoto < 3) {
                        NUMBER_OF_COLS = countfoto;
                    }
                    if (countfoto >= 3) {
                        NUMBER_OF_COLS = 3;
                    }
                    InitializeValues1();
                    // The take-photo control is hidden once the number of the photo just added
                    // equals the required total.
                    if (countfoto == MainActivity.jumlahfotodprdkab){
                        mllTakeFullBodyPhoto.setVisibility(View.GONE);
                    }
                    Log.d("countfoto", Integer.toString(countfoto));
                    Log.d("jumlahfotodprdkab", Integer.toString(MainActivity.jumlahfotodprdkab));
                    // Starts the next capture at once while more photos are required. For example,
                    // with a total of 3, after photo 1 it asks for photo 2, which is why countfoto
                    // + 1 is passed before the increment below.
                    if (MainActivity.jumlahfotodprdkab > countfoto){
                        Intent intent = new Intent(getActivity(), CaptureDPRDKabupaten.class);
                        intent.putExtra("countfoto", Integer.toString(countfoto+1));
                        startActivityForResult(intent, REQUEST_CAMERA);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    // Incremented after the comparisons above, so those comparisons used the
                    // number of the photo just added.
                    countfoto++;
                    count++;
                }
                break;

            case REQUEST_GALLERY:
                if (resultCode == getActivity().RESULT_OK) {
                    mlistimage.setVisibility(View.VISIBLE);
                    // A null Intent adds nothing.
                    if (null != data){
                        Uri uri = data.getData();
                        // A single pick arrives in getData with no ClipData; several picks arrive
                        // in ClipData.
                        if(data.getClipData() == null) {
                            try {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                                // bipmap writes a rescaled JPEG copy and returns its path, or ""
                                // if writing failed; on "" nothing is added.
                                String path = bipmap(bitmap);
                                if (path.isEmpty()) {
                                    return;
                                }
                                items.clear();
                                ModelData store = new ModelData();
                                store.setAlatBukti(new File(path));
                                fileaaps5earr.add(new File(path).getPath());
                                store.setNamaFile(getString(R.string.c1kecdpdkab));
                                list.add(store);
                                map.put("", list);
                                items.add(map);
                                NUMBER_OF_COLS = countfoto;
                                if (countfoto >= 3){

                                    NUMBER_OF_COLS = 3;
                                }


                                InitializeValues1();
                                if (countfoto == MainActivity.jumlahfotodprdkab){
                                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                }
                                countfoto++;
                                count++;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else {
                            // Each picked image goes through the same steps as a single pick. One
                            // that fails to load or save is skipped without stopping the rest, and
                            // the adapter is rebuilt after each image.
                            for (int i = 0 ; i < data.getClipData().getItemCount() ; i++){
                                try {
                                    Uri imageUri = data.getClipData().getItemAt(i).getUri();
                                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
                                    String path = bipmap(bitmap);
                                    if (path.isEmpty()) {
                                        continue;
                                    }
                                    items.clear();
                                    ModelData store = new ModelData();
                                    store.setAlatBukti(new File(path));
                                    fileaaps5earr.add(new File(path).getPath());
                                    store.setNamaFile(getString(R.string.c1kecdpdkab));
                                    list.add(store);
                                    map.put("", list);
                                    items.add(map);
                                    NUMBER_OF_COLS = countfoto;
                                    if (countfoto >= 3){

                                        NUMBER_OF_COLS = 3;
                                    }
                                    InitializeValues1();

                                    if (countfoto == MainActivity.jumlahfotodprdkab){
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
     * Rescales the bitmap, encodes it as a JPEG at quality 90 and saves it in a SIWASLU folder on
     * external storage, named by the current time in milliseconds. It returns the absolute path,
     * or "" when the file cannot be created or written.
     */
    public String bipmap(Bitmap photo) {

        int width = photo.getWidth();
        int height = photo.getHeight();
        Bitmap bitmapScaled;
        // Both ratios are passed so the helper can choose one. For example, 4000x3000 gives
        // imageRatio 1.333 and ratioHW 0.75, so the width path is taken and the result is
        // 1024x768. An image no larger than 1024 on either side is returned unscaled.
        bitmapScaled = getScaledBitmap(photo,width,height,((1.0*width)/height),((1.0*height)/width),1024,1024);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmapScaled.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        // If the folder cannot be created, createNewFile below throws an IOException and the
        // method returns "".
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + "/SIWASLU");

        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            File f = new File(wallpaperDirectory,
                    Calendar.getInstance().getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }
            // Registers the new file with the media scanner so that gallery apps can list it.
            MediaScannerConnection.scanFile(getActivity(),
                    new String[] { f.getPath() },
                    new String[] { "image/jpeg" }, null);

            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());

            // Also points the capture activity's static result field at this file.
            CaptureDPRDKabupaten.fileaaps5e = new File(f.getPath());

            return f.getAbsolutePath();

        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return "";
    }

    /**
     * Scales only when a side exceeds its limit. Images wider than tall (imageRatio above
     * ratioHW) are sized from the width; portrait and square ones are sized from the height. For
     * example, 3000x4000 has imageRatio 0.75, so the height becomes min(1024, 2200) = 1024 and the
     * width 768.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap,int width, int height, double imageRatio, double ratioHW, int maxHeight, int maxWidth) {
        if (width > maxWidth || height > maxHeight) {
            // Because width/height > height/width holds exactly when width > height, this branch
            // takes landscape images, and square ones fall to the height branch.
            if (imageRatio > ratioHW) {
                bitmap = scaleDeminsFromWidth(bitmap, maxWidth, height, ratioHW);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, maxHeight, height, imageRatio);

            }
        }
        return bitmap;
    }

    /**
     * The height is capped at the smaller of maxHeight and 55% of the original height, and the
     * width follows from the ratio. For example, 800x1200 gives min(1024, 660) = 660 high and 660
     * × 0.667 = 440 wide.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight, int height, double imageRatio) {
        int finalHeight = (int) Math.min(maxHeight, (height * 0.55)); // You could also just always use maxHeight or maxWidth.
        int finalwidth = (int) (finalHeight * imageRatio);
        return Bitmap.createScaledBitmap(bitmap, finalwidth, finalHeight, true);
    }

    /**
     * The width is capped at the smaller of maxWidth and 75% of the original height, and the
     * height follows from ratioHW. For example, 1200x900 gives min(1024, 675) = 675 wide and 675 ×
     * 0.75 = 506 high.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth, int height, double ratioHW) {
        int finalwidth = (int) Math.min(maxWidth, (height * 0.75)); // You could also just always use maxWidth or maxHeight.
        int finalHeight = (int) (finalwidth * ratioHW);
        return Bitmap.createScaledBitmap(bitmap, finalwidth, finalHeight, true);
    }

    /**
     * Starts one Firebase Storage upload per existing photo file, records each object path in
     * imageJson and blocks until all of them settle. It must run on a worker thread, because
     * Tasks.await throws on the main thread.
     */
    private boolean uploadImage() {
        // Each round starts empty, so a send retried after a failure lists each photo once.
        imageJson = new JSONArray();
        List<UploadTask> uploads = new ArrayList<>();
        // Iterates over list but reads fileaaps5earr, so the two must stay the same length. A
        // missing file is skipped but keeps its index, so paths such as AlatBukti0 and AlatBukti2
        // can appear.
        for (int i = 0 ; i < list.size() ; i++){
            File f = new File(fileaaps5earr.get(i));
            if(f.exists())
            {
                Uri filePath = Uri.fromFile(f);
                final String timestamp = Long.toString(System.currentTimeMillis());
                // Object path under MainActivity.PathGambar, built from the index and a per-file
                // timestamp so that repeated sends do not collide.
                final StorageReference ref = storageReference.child(MainActivity.PathGambar + "/" + "AlatBukti"+i+"_"+timestamp+".jpg");
                UploadTask upload = ref.putFile(filePath);
                uploads.add(upload);
                upload
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                // Task listeners registered without an executor run on the main
                                // thread. The snackbar is posted there and skipped when the
                                // fragment is no longer attached.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() == null) {
                                            return;
                                        }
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
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Failed", Snackbar.LENGTH_LONG).show();
                                    }
                                });
                            }
                        })

                        .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot
                                        .getTotalByteCount();
                            }
                        });
            // Recorded as soon as the upload starts, with the same index and timestamp as the
            // reference, so the name matches the stored object.
            imageJson.put(MainActivity.PathGambar + "/" + "AlatBukti"+i+"_"+timestamp+".jpg");
            }
        }
        // Waits off the main thread for every upload started above; false when one failed, so
        // the form is not posted.
        try {
            // whenAll fails if any upload fails, and await then throws. With no files it completes
            // at once and true is returned with an empty imageJson.
            Tasks.await(Tasks.whenAll(uploads));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Connects over FTP to the host from MainActivity.gb and, on a positive reply, logs in in
     * passive mode and stores each photo. It then publishes one JSON message with the paths,
     * location, user, time, table name and device ID through MainActivity.rmq. Every exception is
     * logged and true is returned on all paths.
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
        protected Boolean doInBackground(Void... arg0) {
            FTPClient ftpClient = new FTPClient();
            try {

                // On a 2xx reply to the connect, the success dialog and the disabling of the
                // button run on the UI thread through runOnUiThread, since this code runs on a
                // worker thread.
                ftpClient.connect(MainActivity.gb.getHostFTP()); //21 port
                Log.d("host11", "ftpReport: HOST " + MainActivity.gb.getHostFTP());
                Log.d("user11", "ftpReport: user " + MainActivity.gb.getUserFTP());
                if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {

                    pDialog.dismiss();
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


                    boolean status = ftpClient.login(MainActivity.gb.getUserFTP(), MainActivity.gb.getPwFTP());
                    // In passive mode the client opens the data connections, which works from
                    // behind NAT.
                    ftpClient.enterLocalPassiveMode();

                    Log.d("Connectionsuccess", "ftpConnect: berhasil status = " + status);

                    JSONObject jsonObjD = new JSONObject();
                        String currentTimeUsingDate = Utils.getCurrentTimeUsingDate();

                            for (int i = 0 ; i < list.size() ; i++){
                                Log.d("fileaaps5earr",fileaaps5earr.toString());
                                Log.d("fileaaps5earr",fileaaps5earr.get(i));
                                File f = new File(fileaaps5earr.get(i));
                                if(f.exists()) {
                                    InputStream inputStream2 = new BufferedInputStream(new FileInputStream(f.getPath()));
                                    // Binary type keeps the JPEG bytes unchanged; ASCII mode could
                                    // rewrite line-ending bytes.
                                    ftpClient.setFileType(FTP.BINARY_FILE_TYPE); //gambar
                                    final String timestamp = Long.toString(System.currentTimeMillis());
                                    ftpClient.storeFile(MainActivity.PathGambar+"/"+ "AlatBukti"+i+"_"+timestamp+".jpg", inputStream2);
                                    // Unlike uploadImage, this path appends to imageJson without
                                    // resetting it first.
                                    imageJson.put(MainActivity.PathGambar+"/"+ "AlatBukti"+i+"_"+timestamp+".jpg");
                                }
                            }

                            jsonObjD.put("AlatBukti", imageJson); // Send array of image into main json that will contain other data
                            jsonObjD.put("Latitute",latitude);
                            jsonObjD.put("Longitute",longitude);
                            jsonObjD.put("InputOleh", MainActivity.user_id);
                            jsonObjD.put("InputWaktu", currentTimeUsingDate);
                            jsonObjD.put("table","a1ps2e");
                            jsonObjD.put("REG_CMD_TYPE", "0");
                            jsonObjD.put("device",MainActivity.gb.getGUID(getActivity()));

                // The connection factory is set up before each publish.
                MainActivity.rmq.setupConnectionFactory();
                    MainActivity.rmq.publish(jsonObjD.toString());

                }

            }
            catch (SocketException e) {
                Log.d("FTP1", "Error: could not connect to socket " + e);
            }
            catch (IOException e) {
                Log.d("FTP2", "Error: could not connect to host " + e);
            }
            catch (JSONException e) {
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
        protected void onPostExecute(Boolean res) {

            pDialog.dismiss();
        }
    }
    /**
     * Shows the progress dialog, uploads the photos, then posts the form asynchronously with
     * OkHttp. The dialog is dismissed by the HTTP callbacks, or by onPostExecute when the upload
     * step fails.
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
        protected Boolean doInBackground(Void... arg0) {
            // Timeouts in seconds come from string resources; a value that is not an integer makes
            // Integer.valueOf throw.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            String currentTimeUsingDate = Utils.getCurrentTimeUsingDate();
            // Region, TPS, reporter and location fields come from MainActivity's static values and
            // the latitude and longitude read at confirm time.
            MultipartBody.Builder buildernya = new MultipartBody.Builder().setType(MultipartBody.FORM)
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
                    .addFormDataPart("Latitute",latitude)
                    .addFormDataPart("Longitute", longitude)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("InputWaktu", currentTimeUsingDate);
            // Must run before the AlatBukti part is added, since it is what fills imageJson with
            // the object names. A failed upload stops the send.
            if (!uploadImage()) {
                return false;
            }
            // The array is sent as JSON text, such as ["<PathGambar>/AlatBukti0_<millis>.jpg"].
            buildernya.addFormDataPart("AlatBukti",imageJson.toString());

            MultipartBody formBody = buildernya.build();
            // The endpoint is the API base URL with "a1ps2e" appended; the key goes in the API-KEY
            // header.
            Request request = new Request.Builder().
                    header("API-KEY",MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity())+"a1ps2e").post(formBody)
                    .build();

            // enqueue returns at once, so doInBackground returns true before any reply and the
            // callbacks handle the dialog and the result.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    if (getActivity() == null) return;
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is read into a string before parsing.
                    final String responnya =  response.body().string();
                    Log.i("response",responnya.toString());
                    JSONObject json = null;
                    try {
                        /**
                         * Successfully got response from the webserver
                         * Get the status and the message response
                         */
                        json = new JSONObject(responnya);
                        // A missing status or message key throws JSONException, which the catch
                        // below reports as a conversion error.
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();
                        // Only "200" counts as success; any other status shows the server's
                        // message.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            Utils.getCurrentTimeUsingDate();

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    if (getActivity() == null) return;
                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Berhasil!")
                                            .setContentText("Data anda berhasil disimpan :)")
                                            .setConfirmText("OK")
                                            .show();
                                    // The submit control is greyed out and disabled after success,
                                    // so the same report cannot be sent again from this screen.
                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);
                                }
                            });

                        } else {
                            pDialog.dismiss();
                            Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }

                    }catch (Exception e){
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
        protected void onPostExecute(Boolean res) {
            // On true the HTTP callbacks dismiss the dialog; only a failed upload, which returns
            // false, ends the dialog here.
            if (!res) pDialog.dismiss();
        }
    }

}
