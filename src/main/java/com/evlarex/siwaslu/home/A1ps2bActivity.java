/*
 * Collects evidence photos from a capture screen or the gallery, shows them in a grid list, and
 * submits them with location and region data. Tapping the photo area opens a picker dialog, and
 * onActivityResult appends each new photo to list and its path to fileaaps5barr at the same index,
 * then rebuilds the adapter and advances the countfoto and count counters. Submit validates count,
 * asks for confirmation, reads GPS and runs SendFile. SendFile uploads each photo to Firebase
 * Storage through uploadImage, then posts the form fields and the storage names to the server with
 * OkHttp. SendFileFTP is an alternative route that stores the files over FTP and publishes a JSON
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class A1ps2bActivity extends Fragment {
    ImageView mivFotoFullBody;
    LinearLayout mllTakeFullBodyPhoto;
    RelativeLayout mrlTakeFullBodyPhoto;
    LinearLayout mllbtnSubmit;
    EditText metKet;
    GPSTracker gps;
    public static final String TAG = "Aaps1Activity";
    /**
     * Paths of the photos added so far, in the same order as list, so index i in both refers to
     * the same photo; uploadImage and SendFileFTP loop over list.size() and read paths from here
     * by that index.
     */
    List<String> fileaaps5barr;
    ListView mlistimage;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private String err_no;
    private String err_msg;
    /**
     * Columns per grid row, set to the number of photos so far and capped at 3 before each adapter
     * rebuild; being static, the value is shared by all instances of this fragment and survives a
     * new instance.
     */
    private static int NUMBER_OF_COLS = 3;
    private ConnectionDetector cd;
    /**
     * Validation messages build up here, one line per missing photo; Submit shows them and then
     * clears this field, while error_code "0" means no error was found.
     */
    private String error_pesan = "";
    private String error_code = "0";
    /**
     * Coordinates are kept as strings and stay "0" until a GPS fix is read on confirmation; both
     * send routes pass them on as they are.
     */
    String latitude = "0";
    String longitude = "0";
    String stateFullBodyPhoto="";
    /**
     * countfoto is the 1-based number of the next photo, passed to the capture screen and compared
     * with MainActivity.jumlahfotodprri; count is the number of photos actually added and is what
     * InputValidation checks. Both rise together after each added photo.
     */
    int countfoto=1;
    int count = 0;
    View rootView;
    /**
     * items holds the single map below once any photo exists; each result clears items and adds
     * the same map again, so the adapter always sees one row-map whose "" list keeps growing.
     */
    List<Map<String, List<ModelData>>> items = new ArrayList<Map<String, List<ModelData>>>();
    Map<String, String> sectionHeaderTitles = new HashMap<String, String>();
    Map<String, List<ModelData>> map = new HashMap<String, List<ModelData>>();
    List<ModelData> list = new ArrayList<ModelData>();
    /**
     * Storage names of the sent photos, filled by uploadImage or SendFileFTP and sent as one JSON
     * array.
     */
    JSONArray imageJson = new JSONArray();
    Aaps5bViewPagerAdapter adapter;
    /**
     * One progress dialog shared by both send routes; the response callbacks, not onPostExecute,
     * close it on the SendFile route.
     */
    SweetAlertDialog pDialog;
    FirebaseStorage storage;
    StorageReference storageReference;
    private ProgressDialog mProgressDialog;
    public A1ps2bActivity() {
        // Required empty public constructor
    }

    /**
     * Inflates the layout, prepares Firebase Storage and the progress dialog, resets capture state
     * and wires the submit button and the photo area.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_a1ps2b, container, false);
        storage = FirebaseStorage.getInstance();

        // The root storage reference is the parent under which uploadImage creates one child path
        // per photo.
        storageReference = FirebaseStorage.getInstance().getReference();
        setHasOptionsMenu(true);
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");
        cd = new ConnectionDetector(getActivity());

        // The empty header title matches the empty key under which every photo is stored in map.
        sectionHeaderTitles.put("", "");
        // Capture state is reset each time the view is created.
        countfoto=1;
        count = 0;
        // Fresh path and name containers replace old ones, and list is cleared as well, since list
        // is a field that outlives a recreated view and must stay aligned with the empty
        // fileaaps5barr.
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
            public void onClick(View v) {
                // Submit runs only when ConnectionDetector reports a connection; otherwise a
                // Snackbar shows the no-connection text and nothing is validated.
                if (cd.isConnectingToInternet()) {
                    Submit();
                }else{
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
     * Sets the list height to the full height of its content: each item view from the adapter is
     * measured with a width limit of 500dp and no height limit, the heights are summed, then
     * divider height times (items minus one) and top and bottom padding are added. Example: three
     * items of 120px, a 2px divider and 8px padding on each side give 360 + 4 + 16 = 380px.
     * Returns false and changes nothing when the list has no adapter.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                // The 500dp limit is turned into pixels with the screen density, so at density 2.0
                // each item may be at most 1000px wide.
                item.measure(View.MeasureSpec.makeMeasureSpec((int) (500*(listView.getResources().getDisplayMetrics().density)), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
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
     * Shows a bottom-anchored dialog with camera, gallery and cancel options; each option
     * dismisses the dialog, and the two photo options first start their pick activity.
     */
    private void showPictureDialog(){
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
        // Window features are requested before show(), since a window accepts them only before its
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        // The option views are looked up after show(), because the dialog builds its content views
        // when it is first shown.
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
     * Opens a gallery pick that allows several images; onActivityResult handles both a single
     * result in getData() and a multiple result in ClipData.
     */
    public void choosePhotoFromGallary() {

        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);

    }

    /**
     * Starts the capture screen with the next photo number as a string extra; onActivityResult
     * then takes the captured file from the static CaptureDPRRI.fileaaps5b.
     */
    private void takePhotoFromCamera() {
        Intent i = new Intent(getActivity(), CaptureDPRRI.class);
        i.putExtra("countfoto", Integer.toString(countfoto));
        startActivityForResult(i, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Builds a new adapter over items on every call so the current NUMBER_OF_COLS, which the
     * adapter only receives at construction, takes effect, then resizes the list to fit all rows.
     */
    public void InitializeValues1() {
        adapter = new Aaps5bViewPagerAdapter(getActivity(), R.layout.list_item, items,
                sectionHeaderTitles, NUMBER_OF_COLS,
                mItemClickListener);
        adapter.notifyDataSetChanged();
        mlistimage.invalidateViews();
        mlistimage.setAdapter(adapter);
        setListViewHeightBasedOnItems(mlistimage);
    }
    /**
     * Finds the tapped photo from the row and column tags on the clicked view: the row gives the
     * row-map from the adapter, the row's item type gives the key into that map, and the column
     * picks the ModelData whose file is previewed.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int rowPos = (int) v.getTag(R.id.row);
            int colPos = (int) v.getTag(R.id.col);
            List<ModelData> dataItem = adapter.getItem(rowPos).get(
                    adapter.getItemTypeAtPosition(rowPos));
            ModelData item = dataItem.get(colPos);

            getfoto(item.getAlatBukti());
        }
    };

    /**
     * Shows the file full size in a zoomable view inside a fade-animated dialog; a decoding
     * exception is printed and the dialog stays open with no image.
     */
    private void getfoto(File file){
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogLayout);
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
            Bitmap myBitmap = BitmapFactory.decodeFile(file.getPath());
            ivImage.setImageBitmap(myBitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Joins the entries with commas and no spaces, so {"a","b","c"} gives "a,b,c" and an empty
     * array gives an empty string.
     */
    public String getToString(String[] array) {
        StringBuilder text = new StringBuilder();

        for (int i = 0; i < array.length; ++i) {
            text.append(array[i]);
            if (i < array.length - 1) {
                text.append(",");
            }
        }
        return text.toString();
    }

    /**
     * Shows a message dialog with the given title and text; its OK area only dismisses it.
     */
    public void dialog(String title, String content) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        LinearLayout mllok = (LinearLayout) dialog.findViewById(R.id.llok);
        TextView mtxtcontent = (TextView) dialog.findViewById(R.id.tvContent);
        TextView mtxttitle = (TextView) dialog.findViewById(R.id.tvTitle);

        mtxtcontent.setText(content);
        mtxttitle.setText(title);

        mllok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Any validation messages are shown first; only when validation passed does the confirmation
     * dialog appear, and confirming reads the location and starts SendFile.
     */
    private void Submit() {
        error_code = "0";
        boolean input = InputValidation();
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }
        if (input) {
            final SweetAlertDialog alerDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            alerDialog.setTitleText("Konfirmasi!!!")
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
                            // The location is read when the user confirms; if no fix is available
                            // the settings prompt is shown, yet the send still goes ahead with the
                            // coordinates already held, which are "0" unless an earlier fix set
                            // them.
                            gps = new GPSTracker(getActivity());
                            // check if GPS enabled
                            if (gps.canGetLocation()) {
                                double latitude = gps.getLatitude();
                                double longitude = gps.getLongitude();
                                A1ps2bActivity.this.latitude = Double.toString(latitude);
                                A1ps2bActivity.this.longitude = Double.toString(longitude);
                            } else {
                                // can't get location
                                // GPS or Network is not enabled
                                // Ask user to enable GPS/network in settings
                                gps.showSettingsAlert();
                            }
                            new SendFile().execute();
                        }
                    })
                    .show();

        }
    }

    /**
     * Same validation and confirmation as Submit, but it shows the progress dialog itself before
     * reading the location and then runs SendFileFTP.
     */
    private void SubmitFTP() {
        error_code = "0";
        boolean input = InputValidation();
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }
        if (input) {
            final SweetAlertDialog alerDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            alerDialog.setTitleText("Konfirmasi!!!")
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
                            // check if GPS enabled
                            if (gps.canGetLocation()) {
                                double latitude = gps.getLatitude();
                                double longitude = gps.getLongitude();
                                A1ps2bActivity.this.latitude = Double.toString(latitude);
                                A1ps2bActivity.this.longitude = Double.toString(longitude);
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
     * Passes only when at least a photos have been added. With a = 1 and count = 0 the loop adds
     * one line for photo 1, sets error_code to "1" and returns false; with count already 1 it adds
     * nothing and returns true.
     */
    private boolean InputValidation() {
        int a = 1;
        // works on a copy, the field count is left unchanged
        int counter = count;
        boolean valid = true;
        while (counter < a){
            error_pesan += "- Belum foto "+getString(R.string.c1kecdpr)+" Ke "+Integer.toString(++counter)+"\n";
            error_code = "1";
            valid = false;
        }
        return valid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch ((requestCode)) {
            case REQUEST_CAMERA:
                // Each successful capture adds one ModelData for the file left in
                // CaptureDPRRI.fileaaps5b and appends the same path to fileaaps5barr, keeping both
                // lists the same length.
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("Masuk", "Masuk pak eko");
                    mlistimage.setVisibility(View.VISIBLE);
                    items.clear();
                    ModelData model = new ModelData();
                    model.setAlatBukti(CaptureDPRRI.fileaaps5b);
                    fileaaps5barr.add(CaptureDPRRI.fileaaps5b.getPath());
                    model.setNamaFile(getString(R.string.c1kecdpr));
                    list.add(model);
                    map.put("", list);
                    items.add(map);
                    // The grid gets as many columns as photos so far, capped at 3: one column
                    // after the first photo, two after the second, three from the third on.
                    NUMBER_OF_COLS = countfoto;
                    if (NUMBER_OF_COLS >= 3) {
                        NUMBER_OF_COLS = 3;
                    }

                    InitializeValues1();

                    // Once the running photo number reaches MainActivity.jumlahfotodprri the
                    // take-photo area is hidden, so no further capture can be started from it.
                    if (countfoto == MainActivity.jumlahfotodprri) {
                        mllTakeFullBodyPhoto.setVisibility(View.GONE);
                    }
                    Log.d("countfoto", Integer.toString(countfoto));
                    Log.d("jumlahfotodprri", Integer.toString(MainActivity.jumlahfotodprri));
                    // While more photos are needed, the capture screen is relaunched at once with
                    // the next number, chaining captures. Example with jumlahfotodprri = 3: after
                    // photo 1 it starts with "2", after photo 2 with "3", and after photo 3 it
                    // hides the area and stops.
                    if (MainActivity.jumlahfotodprri > countfoto) {
                        Intent i = new Intent(getActivity(), CaptureDPRRI.class);
                        i.putExtra("countfoto", Integer.toString(countfoto+1));
                        startActivityForResult(i, REQUEST_CAMERA);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    // The counters move only after the relaunch check, so the countfoto + 1 passed
                    // above equals the new value of countfoto.
                    countfoto++;
                    count++;
                }
                break;

            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    mlistimage.setVisibility(View.VISIBLE);
                    if (data != null) {
                        Uri contentURI = data.getData();

                        // A single picked image comes in getData(); several come in ClipData,
                        // handled in the loop below.
                        if (data.getClipData() == null) {
                            try {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), contentURI);
                                // bipmap returns an empty path when saving fails; the thrown
                                // IOException sends control to the catch, so that image changes
                                // neither the lists nor the counters.
                                String path = bipmap(bitmap);
                                if (path.isEmpty()) {
                                    throw new IOException("Image could not be saved");
                                }
                                items.clear();
                                ModelData model = new ModelData();
                                model.setAlatBukti(new File(path));
                                fileaaps5barr.add(new File(path).getPath());
                                model.setNamaFile(getString(R.string.c1kecdpr));
                                list.add(model);
                                map.put("", list);
                                items.add(map);
                                NUMBER_OF_COLS = countfoto;
                                if (NUMBER_OF_COLS >= 3) {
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
                        } else {
                            // Every picked image goes through the same steps as a single one,
                            // rebuilding the grid each time; since countfoto rises per image and
                            // the hide check uses equality, the area hides when the running number
                            // passes through jumlahfotodprri.
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                Uri imageUri = data.getClipData().getItemAt(i).getUri();
                                try {
                                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
                                    String path = bipmap(bitmap);
                                    if (path.isEmpty()) {
                                        throw new IOException("Image could not be saved");
                                    }
                                    items.clear();
                                    ModelData model = new ModelData();
                                    model.setAlatBukti(new File(path));
                                    fileaaps5barr.add(new File(path).getPath());
                                    model.setNamaFile(getString(R.string.c1kecdpr));
                                    list.add(model);
                                    map.put("", list);
                                    items.add(map);
                                    NUMBER_OF_COLS = countfoto;
                                    if (NUMBER_OF_COLS >= 3) {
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
                    }
                }
        }
    }

    /**
     * Scales the bitmap down when a side exceeds 1024, compresses it to JPEG at quality 90 in
     * memory, writes it to a SIWASLU folder on external storage under a millisecond timestamp
     * name, and returns the absolute path. An IOException while creating or writing the file is
     * printed and an empty string is returned.
     */
    public String bipmap(Bitmap bitmap) {
        double bitmapWidth = bitmap.getWidth();
        double bitmapHeight = bitmap.getHeight();
        double ratioBmp = bitmapWidth * 1.0 / bitmapHeight;
        double ratioBmpWH = bitmapHeight * 1.0 / bitmapWidth;
        int maxRezisedWidth = 1024;
        int maxResizedHeight = 1024;

        Bitmap scaledBitmap = getScaledBitmap(bitmap, (int) bitmapWidth, (int) bitmapHeight, ratioBmp, ratioBmpWH, maxResizedHeight, maxRezisedWidth);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + "/SIWASLU");
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }

        try {
            File f = new File(wallpaperDirectory, Long.toString(Calendar.getInstance().getTimeInMillis()) + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                // Registers the written file with the media scanner so gallery apps list it as a
                // JPEG.
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                fo.close();
            }
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
            // The saved file also replaces the static CaptureDPRRI.fileaaps5b, so that field ends
            // up holding the last saved file from either source.
            CaptureDPRRI.fileaaps5b = new File(f.getPath());
            return f.getAbsolutePath();

        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the bitmap untouched when both sides are within the limits; otherwise a
     * wider-than-tall image is scaled by width and any other by height.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapWidth, int bitmapHeight, double ratioBmp, double ratioBmpWH, int maxResizedHeight, int maxRezisedWidth) {
        if (bitmapWidth > maxRezisedWidth || bitmapHeight > maxResizedHeight) {
            if (bitmapWidth > bitmapHeight) {
                bitmap = scaleDeminsFromWidth(bitmap, maxRezisedWidth, bitmapHeight, ratioBmpWH);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, maxResizedHeight, bitmapHeight, ratioBmp);
            }
        }

        return bitmap;
    }

    /**
     * The new height is the smaller of the limit and 55% of the original height, and the width
     * follows the aspect ratio. Example: 3000x4000 gives min(1024, 2200) = 1024 high and 1024 x
     * 0.75 = 768 wide; 1200x1500 gives 825 high and 660 wide.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxResizedHeight, int bitmapHeight, double ratioBmp) {
        int resizedHeight = (int) Math.min(maxResizedHeight, (bitmapHeight * 0.55));
        int resizedWidth = (int) (resizedHeight * ratioBmp);
        bitmap = Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, true);
        return bitmap;
    }

    /**
     * The new width is the smaller of the limit and 75% of the original height, and the height
     * follows the height-to-width ratio. Example: 4000x3000 gives min(1024, 2250) = 1024 wide and
     * 1024 x 0.75 = 768 high; 1500x1100 gives 825 wide and about 605 high.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxRezisedWidth, int bitmapHeight, double ratioBmpWH) {
        int rezisedWidth = (int) Math.min(maxRezisedWidth, (bitmapHeight * 0.75));
        int rezisedHeight = (int) (rezisedWidth * ratioBmpWH);
        bitmap = Bitmap.createScaledBitmap(bitmap, rezisedWidth, rezisedHeight, true);
        return bitmap;
    }

    /**
     * Uploads each existing photo to Firebase, waits for the upload off the main thread, and then
     * appends its storage name to imageJson. A failed upload throws IllegalStateException, so no
     * name is sent for a file that did not arrive. A photo whose file no longer exists is skipped
     * and gets no entry.
     */
    private void uploadImage() {
        // Each round starts empty, so a send retried after a failure lists each photo once.
        imageJson = new JSONArray();
        // The loop runs over list.size() but reads paths from fileaaps5barr by the same index, so
        // it depends on both lists having grown together.
        for(int i = 0; i < list.size(); i++){
            File file = new File(fileaaps5barr.get(i));
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);

                String dateTime = Long.toString(System.currentTimeMillis());
                // The index and a fresh millisecond timestamp form the name, so photos in one
                // round get distinct names even when the timestamps match.
                String imageName = MainActivity.PathGambar+"/"+"AlatBukti"+i+"_"+dateTime+".jpg";

                StorageReference ref = storageReference.child(imageName);
                UploadTask uploadTask = ref.putFile(uri);
                uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // Firebase calls these listeners on the main thread by default, where a
                        // new Handler is bound to the main looper and may touch views.
                        new Handler().post(new Runnable() {
                                           @Override
                                           public void run() {
                                               Snackbar.make(getActivity().findViewById(android.R.id.content), "Uploaded", Snackbar.LENGTH_LONG).show();
                                           }
                                       }

                        );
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
                                                   }

                                );
                            }
                        })
                        .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                // progress percentage
                                double progress = (100.0 * taskSnapshot
                                        .getBytesTransferred()) / taskSnapshot
                                        .getTotalByteCount();
                            }
                        });
                try {
                    // Blocks until this upload finishes, which requires a background thread;
                    // uploadImage is reached only from SendFile.doInBackground.
                    Tasks.await(uploadTask);
                } catch (Exception e) {
                    // Any failure or interruption while waiting is rethrown as
                    // IllegalStateException, which SendFile catches to stop the send.
                    throw new IllegalStateException(e);
                }
                // The listed name is built from the same index and timestamp as the uploaded path,
                // so the server receives the exact storage names.
                imageJson.put(MainActivity.PathGambar+"/"+"AlatBukti"+i+"_"+dateTime+".jpg");
            }
        }
    }

    /**
     * Posts the form fields and the uploaded image names to the a1ps2b endpoint. doInBackground
     * waits for the photo uploads, then only enqueues the call and returns, so the response
     * callbacks close the progress dialog, not onPostExecute.
     */
    private class SendFile extends AsyncTask<Void, Void, Boolean> {

        /**
         * Runs on the UI thread before the background work and shows the progress dialog, which
         * the user cannot cancel.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Timeouts come from string resources parsed as whole seconds; a resource that is not
            // a number makes Integer.valueOf throw NumberFormatException.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            String currentDateTimeString = Utils.getCurrentTimeUsingDate();
            // Region, reporter and location fields come from static MainActivity values and this
            // fragment's coordinates, each sent as a plain form part.
            MultipartBody.Builder multipartBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("ProvinsiId", MainActivity.idprovinsi)
                    .addFormDataPart("ProvinsiNama",MainActivity.namaProvinsi)
                    .addFormDataPart("KabupatenId",MainActivity.idkabupaten)
                    .addFormDataPart("KabupatenNama",MainActivity.namaKabupaten)
                    .addFormDataPart("KecamatanId",MainActivity.idkecamatan)
                    .addFormDataPart("KecamatanNama",MainActivity.namaKecamatan)
                    .addFormDataPart("KelurahanId", MainActivity.idkelurahan)
                    .addFormDataPart("KelurahanNama",MainActivity.namaKelurahan)
                    .addFormDataPart("Tps",MainActivity.idtps)
                    .addFormDataPart("InputOlehNama",MainActivity.NamaLengkap)
                    .addFormDataPart("Telepon",MainActivity.NomorTelepon)
                    .addFormDataPart("Latitute",latitude)
                    .addFormDataPart("Longitute",longitude)
                    .addFormDataPart("InputOleh",MainActivity.user_id)
                    .addFormDataPart("InputWaktu",currentDateTimeString);


            // Photos are uploaded before the AlatBukti part is added, so that part holds only
            // names of files that arrived; on failure the dialog is closed on the UI thread and no
            // request is sent.
            try {
                uploadImage();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pDialog.dismiss();
                        Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                    }
                });
                return false;
            }

            // The names go out as one JSON array string, for example
            // ["<PathGambar>/AlatBukti0_<millis>.jpg"].
            multipartBody.addFormDataPart("AlatBukti", imageJson.toString());

            String API_KEY = MainActivity.gb.getAPIKey();
            // The endpoint is the base API URL from MainActivity.gb with "a1ps2b" appended, and
            // the API key travels in an API-KEY header.
            String url = MainActivity.gb.getUrlAPI(getActivity())+"a1ps2b";
            RequestBody requestBody = multipartBody.build();
            Request request = new Request.Builder()
                    .header("API-KEY", API_KEY)
                    .url(url)
                    .post(requestBody)
                    .build();
            // enqueue returns at once and the callbacks run on an OkHttp worker thread, which is
            // why the success branch posts its UI work through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    // A detached fragment has no activity, so the Snackbar is skipped in that
                    // case.
                    if (getActivity() == null) return;
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The response body can be read only once, so it is kept as a string for
                    // logging and parsing.
                    final String myResponse = response.body().string();

                    Log.i("response", myResponse.toString());
                    try {
                        JSONObject obj = new JSONObject(myResponse);
                        A1ps2bActivity.this.err_no = obj.getString("status").toString();
                        A1ps2bActivity.this.err_msg = obj.getString("message").toString();
                        // Success is a status string equal to "200"; it shows the success dialog,
                        // greys out the submit button and disables it so it no longer accepts
                        // clicks.
                        if (A1ps2bActivity.this.err_no.equals("200")) {
                            pDialog.dismiss();
                            String currentDateTimeString = Utils.getCurrentTimeUsingDate();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    final SweetAlertDialog alerDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                                    alerDialog.setTitleText("Berhasil!")
                                            .setContentText("Data anda berhasil disimpan :)")
                                            .setConfirmText("OK")
                                            .show();

                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);
                                }
                            });
                        } else {
                            // Any other status shows the server's message text.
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

            // Returns as soon as the request is queued, before any response arrives.
            return true;
        }

        /**
         * Left empty because the response callbacks close the progress dialog and show the
         * outcome.
         */
        @Override
        protected void onPostExecute(Boolean result) {

        }
    }

    /**
     * Sends the photos over FTP and the record as a JSON message: after a positive connect reply
     * it shows success, logs in, switches to passive mode, stores each existing photo and collects
     * its name, then publishes the record through MainActivity.rmq. Every exception is caught and
     * logged, and onPostExecute then closes the progress dialog.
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
            try{

                FTPClient con = new FTPClient();
                con.connect(MainActivity.gb.getHostFTP());

                Log.d("host11", "ftpReport: HOST " + MainActivity.gb.getHostFTP());
                Log.d("user11", "ftpReport: user " + MainActivity.gb.getUserFTP());

                // After connection attempt, you should check the reply code to verify
                // success.
                int reply = con.getReplyCode();

                // Only a positive completion reply leads to login and transfer; any other reply
                // skips all work and leaves onPostExecute to close the dialog.
                if(FTPReply.isPositiveCompletion(reply))
                {
                    // The success dialog is posted as soon as the server answers, before login and
                    // the file transfers run.
                    pDialog.dismiss();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final SweetAlertDialog alerDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                            alerDialog.setTitleText("Berhasil!")
                                    .setContentText("Data anda berhasil disimpan :)")
                                    .setConfirmText("OK")
                                    .show();

                            mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                            mllbtnSubmit.setEnabled(false);
                        }
                    });
                    boolean success = con.login(MainActivity.gb.getUserFTP(), MainActivity.gb.getPwFTP());

                    // Passive mode makes the client open the data connection for each transfer.
                    con.enterLocalPassiveMode();
                    Log.d("Connectionsuccess", "ftpConnect: berhasil status = " + success);

                    JSONObject jsonObject = new JSONObject();

                    String dateTime = Utils.getCurrentTimeUsingDate();
                    for(int i = 0; i < list.size(); i++){
                        Log.d("fileaaps5barr",fileaaps5barr.toString());
                        Log.d("fileaaps5barr",fileaaps5barr.get(i));
                        File file = new File(fileaaps5barr.get(i));
                        // Photos whose files no longer exist are skipped and get no name in
                        // imageJson.
                        if (file.exists()) {
                            InputStream inFoto = new BufferedInputStream(new FileInputStream(file.getPath()));
                            // Binary mode sends the JPEG bytes unchanged, where ASCII mode could
                            // rewrite line-ending bytes.
                            con.setFileType(FTP.BINARY_FILE_TYPE);
                            String dateTime1 = Long.toString(System.currentTimeMillis());
                            // The stored path and the listed name use the same index and
                            // timestamp, so the message points at the exact remote files.
                            con.storeFile(MainActivity.PathGambar + "/" + "AlatBukti" + i + "_" + dateTime1 + ".jpg", inFoto);

                            imageJson.put(MainActivity.PathGambar + "/" + "AlatBukti" + i + "_" + dateTime1 + ".jpg");
                        }
                    }

                    // The message carries the photo names, coordinates, user id, time, the target
                    // table "a1ps2b", command type "0" and the device id from MainActivity.gb.
                    jsonObject.put("AlatBukti", imageJson);
                    jsonObject.put("Latitute", latitude);
                    jsonObject.put("Longitute", longitude);
                    jsonObject.put("InputOleh", MainActivity.user_id);
                    jsonObject.put("InputWaktu", dateTime);
                    jsonObject.put("table", "a1ps2b");
                    jsonObject.put("REG_CMD_TYPE", "0");
                    jsonObject.put("device", MainActivity.gb.getGUID(getActivity()));
                    // The connection factory is set up right before publishing the serialized
                    // record.
                    MainActivity.rmq.setupConnectionFactory();

                    MainActivity.rmq.publish(jsonObject.toString());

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
            // Runs on the UI thread after every outcome, since doInBackground always returns, so
            // the progress dialog is closed on success and failure alike.
            pDialog.dismiss();
        }
    }
}
