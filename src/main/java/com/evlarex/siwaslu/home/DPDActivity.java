/*
 * A fragment that gathers a required number of photos from a camera screen or the gallery, shows
 * them in a grid list and sends them with the device location and the user's region details. Each
 * added photo goes into `list` as a ModelData and its local path into `fileaaps5carr` at the same
 * index; `items` and `map` wrap that same list for the adapter, while `count` and `countfoto`
 * track progress. Submit checks that `count` reached `MainActivity.jumlahfotodpd` and asks for
 * confirmation. It then reads GPS and runs SendFile, which uploads every photo to Firebase
 * Storage, waits for them and posts a multipart form holding the remote paths. SubmitFTP and
 * SendFileFTP instead store the files over FTP and publish a JSON message through
 * `MainActivity.rmq`; on success either path replaces the local Aaps5c record.
 */
package com.evlarex.siwaslu.home;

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
import android.support.annotation.Nullable;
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
import android.view.WindowManager;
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
import com.evlarex.siwaslu.history.HistoryAaps5cActivity;
import com.evlarex.siwaslu.model.Aaps5c;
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

public class DPDActivity extends Fragment {

    public static final String TAG = "Aaps1Activity";
    View rootView;

    /**
     * Progress dialog built once per view and shared by SubmitFTP, both AsyncTasks and the OkHttp
     * callbacks; whichever branch finishes a send is the one that dismisses it.
     */
    SweetAlertDialog pDialog;
    private ProgressDialog mProgressDialog;
    /**
     * Filled from the server reply's "status" and "message" keys in SendFile's onResponse; the
     * message is shown as is when the status is not "200".
     */
    private String err_msg;
    private String err_no;
    /**
     * Validation output: InputValidation appends one line per missing photo and sets the code to
     * "1"; "0" means nothing is wrong.
     */
    private String error_pesan = "";
    private String error_code = "0";
    GPSTracker gps;
    private ConnectionDetector cd;
    LinearLayout mllbtnSubmit;
    EditText metKet;
    /**
     * Kept as strings because they go straight into form fields and JSON; they stay "0", or keep
     * the last reading, when GPS cannot give a location.
     */
    String latitude = "0";
    String longitude = "0";
    ImageView mivFotoFullBody;
    LinearLayout mllTakeFullBodyPhoto;
    RelativeLayout mrlTakeFullBodyPhoto;
    /**
     * Request codes that onActivityResult uses to tell a CaptureDPD result from a gallery pick.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    String stateFullBodyPhoto = "";
    /**
     * 1-based number of the next photo; passed to CaptureDPD and compared with jumlahfotodpd to
     * decide when to stop asking for more.
     */
    int countfoto = 1;
    /**
     * Local file paths, kept parallel to `list` by index; uploadImage and SendFileFTP read entry i
     * of both, so the two must grow together.
     */
    List<String> fileaaps5carr;

    /**
     * Static, so the value is shared by every instance of this fragment; onActivityResult sets it
     * to min(countfoto, 3) before the adapter is rebuilt.
     */
    private static int NUMBER_OF_COLS = 3;
    /**
     * Number of photos added so far; InputValidation compares it with the required count.
     */
    int count = 0;
    /**
     * Holds at most one entry: each added photo clears it and re-adds `map`, whose only key ""
     * points at the growing `list`.
     */
    List<Map<String, List<ModelData>>> items = new ArrayList<>();
    Map<String, String> sectionHeaderTitles = new HashMap<>();
    Map<String, List<ModelData>> map = new HashMap<>();
    List<ModelData> list = new ArrayList<ModelData>();
    ListView mlistimage;
    /**
     * Local paths of the photos in the last upload round; this is what the local Aaps5c record
     * stores.
     */
    JSONArray imageJson = new JSONArray();

    Aaps5bViewPagerAdapter adapter;

    StorageReference storageReference;
    FirebaseStorage storage;
    /**
     * Remote storage paths from the last uploadImage run; sent as the AlatBukti form field.
     */
    JSONArray imageJsonI = new JSONArray();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_dpd, container, false);

        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        // Built here so SubmitFTP and the tasks can show it without creating a new dialog for each
        // send.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        cd = new ConnectionDetector(getActivity());
        setHasOptionsMenu(true);

        // Header title keyed by "", the same key used in `map`, so the adapter finds one section
        // with an empty title.
        sectionHeaderTitles.put("", "");

        // Counters, paths and JSON arrays restart with each new view. `list` is cleared in place,
        // so `map`, which holds the same list object, empties as well.
        countfoto = 1;
        count = 0;
        fileaaps5carr = new ArrayList<String>();
        imageJson = new JSONArray();
        imageJsonI = new JSONArray();
        fileaaps5carr.clear();
        list.clear();

        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        mivFotoFullBody = rootView.findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = rootView.findViewById(R.id.llbtnSubmit);

        // Connectivity is checked before validation; offline, only a Snackbar is shown and nothing
        // is sent.
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cd.isConnectingToInternet()) {
                    Snackbar.make(
                            getActivity().findViewById(android.R.id.content),
                            getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                } else {
                    Submit();
                }
            }
        });

        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPictureDialog();
            }
        });

        // The adapter is attached later, in InitializeValues1, after the first photo arrives.
        mlistimage = (ListView) rootView.findViewById(R.id.lvSearchResult);
        return rootView;
    }

    /**
     * Sizes the ListView to the full height of its rows, so the list shows every row without
     * scrolling itself. Each row is built and measured with a width of at most 500dp and an
     * unlimited height, and the heights are summed. Dividers (one fewer than rows) and the top and
     * bottom padding are then added. Example: two 120px rows, a 2px divider and 8px padding on
     * each side give 240 + 2 + 16 = 258px. Returns false, leaving the height unchanged, when no
     * adapter is set.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                // Width cap in pixels from the density, e.g. 500 x 2.0 = 1000px on a density-2
                // screen.
                int px = (int) (listView.getResources().getDisplayMetrics().density * 500);
                item.measure(View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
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
     * Cell views must carry their row and column as tags under R.id.row and R.id.col. The row
     * picks the adapter's map, getItemTypeAtPosition gives the key into it, and the column indexes
     * the resulting list. The matching photo file is then opened in the preview.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int row = (int) v.getTag(R.id.row);
            int col = (int) v.getTag(R.id.col);
            List<ModelData> data = adapter.getItem(row).get(adapter.getItemTypeAtPosition(row));
            getfoto(data.get(col).getAlatBukti());
        }
    };

    /**
     * Bottom-aligned chooser with three rows: camera, gallery and cancel. Each row dismisses the
     * dialog after starting its action.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater factory = getLayoutInflater();
        final View view = factory.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        // Looked up on the dialog after show(), since that is when the inflated view is installed
        // in its window.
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
     * Lets the user pick several images; the result carries either a single data URI or a ClipData
     * with many URIs, and both cases are handled under REQUEST_GALLERY.
     */
    public void choosePhotoFromGallary() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * CaptureDPD receives the photo number as a string and leaves the saved file in its static
     * `fileaaps5c`, which onActivityResult reads.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(getActivity(), CaptureDPD.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * A fresh adapter is built on every call from `items` and the current NUMBER_OF_COLS, so
     * callers must update both first. The list height is then recomputed for the new rows.
     */
    public void InitializeValues1() {
        adapter = new Aaps5bViewPagerAdapter(getActivity(), R.layout.list_item, items, sectionHeaderTitles, NUMBER_OF_COLS, mItemClickListener);
        adapter.notifyDataSetChanged();
        mlistimage.invalidateViews();
        mlistimage.setAdapter(adapter);
        setListViewHeightBasedOnItems(mlistimage);
    }

    /**
     * Full-screen, zoomable preview of one photo. The file is decoded at full size, and any
     * exception from decoding is caught and logged, leaving the view empty.
     */
    private void getfoto(File foto) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater factory = getLayoutInflater();
        final View view = factory.inflate(R.layout.activity_image_preview, null);
        dialog.setView(view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogFadeINFadeOut;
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
            Bitmap bmp = BitmapFactory.decodeFile(foto.getPath());
            ivImage.setImageBitmap(bmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the array with commas and no spaces: {"a","b","c"} gives "a,b,c", and an empty array
     * gives "". A null array throws.
     */
    public String getToString(String[] name) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < name.length; i++) {
            builder.append(name[i]);
            // if not the last item
            if (i < name.length - 1) {
                builder.append(",");
            }
        }

        return builder.toString();
    }

    /**
     * Generic message dialog with a title, a body and one button that closes it.
     */
    public void dialog(String title, String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater factory = getLayoutInflater();
        final View view = factory.inflate(R.layout.activity_dialog, null);
        dialog.setView(view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;
        dialog.show();

        LinearLayout mllok = (LinearLayout) dialog.findViewById(R.id.llok);
        TextView mtvContent = (TextView) dialog.findViewById(R.id.tvContent);
        TextView mtvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

        mtvContent.setText(msg);
        mtvTitle.setText(title);

        mllok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * error_code is reset so that only this round's validation decides whether the error dialog
     * appears. error_pesan is emptied after being shown, so messages from earlier taps do not pile
     * up. The confirmation dialog appears only when validation passed.
     */
    private void Submit() {
        error_code = "0";
        boolean validasi = InputValidation();
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }
        if (validasi) {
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
                            // A new tracker is created on every confirm, so the location is read
                            // at send time.
                            gps = new GPSTracker(getActivity());

                            // check if GPS enabled
                            if (gps.canGetLocation()) {

                                double latn = gps.getLatitude();
                                double lngn = gps.getLongitude();
                                latitude = Double.toString(latn);
                                longitude = Double.toString(lngn);

                            } else {
                                // can't get location
                                // GPS or Network is not enabled
                                // Ask user to enable GPS/network in settings
                                gps.showSettingsAlert();
                            }
                            // Runs whether or not a location was read; without one the previous
                            // latitude and longitude are sent, which is "0" on a first attempt.
                            new SendFile().execute();
                        }
                    })
                    .show();
        }

    }

    /**
     * Same validation and confirmation flow as Submit, but it shows the progress dialog before the
     * GPS read and sends through SendFileFTP.
     */
    private void SubmitFTP() {
        error_code = "0";
        boolean validasi = InputValidation();
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }
        if (validasi) {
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

                                double latn = gps.getLatitude();
                                double lngn = gps.getLongitude();
                                latitude = Double.toString(latn);
                                longitude = Double.toString(lngn);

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
     * Adds one message line for each photo number from count + 1 up to jumlahfotodpd. Example:
     * with 3 required and count 1, lines for "Ke 2" and "Ke 3" are added, error_code becomes "1"
     * and false is returned. When count is at least the required number, nothing is added and true
     * is returned.
     */
    private boolean InputValidation() {
        boolean valid = true;


        if (count < MainActivity.jumlahfotodpd) {
            for (int i = count; i < MainActivity.jumlahfotodpd; i++) {

                error_pesan += "- Belum foto " + getString(R.string.c1tpsdpd) + " Ke " + Integer.toString(i + 1) + "\n";
                error_code = "1";
                valid = false;
            }
        }

        return valid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A result other than RESULT_OK, such as a cancel, leaves every counter unchanged and
            // ends the automatic capture chain.
            case REQUEST_CAMERA:
                if (resultCode == getActivity().RESULT_OK) {

                    Log.d("Masuk", "Masuk pak eko");

                    mlistimage.setVisibility(View.VISIBLE);
                    // items is cleared before `map` is re-added, so it never holds more than one
                    // reference to the same map.
                    items.clear();
                    ModelData model = new ModelData();
                    // Reads the static file CaptureDPD left behind; its path is also stored so the
                    // upload code can find it by index.
                    model.setAlatBukti(CaptureDPD.fileaaps5c);
                    fileaaps5carr.add(CaptureDPD.fileaaps5c.getPath());
                    model.setNamaFile(getString(R.string.c1tpsdpd));
                    list.add(model);
                    map.put("", list);
                    items.add(map);
                    // Columns grow with the photo count up to three: one for the first photo, two
                    // for the second, three from the third on.
                    NUMBER_OF_COLS = countfoto;
                    if (NUMBER_OF_COLS >= 3) {
                        NUMBER_OF_COLS = 3;
                    }
                    InitializeValues1();
                    // This photo is the last one required, so the button for adding photos is
                    // hidden.
                    if (countfoto == MainActivity.jumlahfotodpd) {
                        mllTakeFullBodyPhoto.setVisibility(View.GONE);
                    }
                    Log.d("countfoto", Integer.toString(countfoto));
                    Log.d("jumlahfotodpd", Integer.toString(MainActivity.jumlahfotodpd));
                    // When more photos are required, the next capture starts at once with
                    // countfoto + 1. countfoto itself is raised only afterwards, on the next line.
                    // With 3 required: result 1 opens capture 2, result 2 opens capture 3, and
                    // result 3 hides the button and opens nothing.
                    if (MainActivity.jumlahfotodpd > countfoto) {
                        Intent intent = new Intent(getActivity(), CaptureDPD.class);
                        intent.putExtra("countfoto", Integer.toString(countfoto + 1));
                        startActivityForResult(intent, REQUEST_CAMERA);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                    }
                    countfoto++;
                    count++;
                }
                break;
            case REQUEST_GALLERY:
                if (resultCode == getActivity().RESULT_OK) {
                    mlistimage.setVisibility(View.VISIBLE);
                    // Used only when the pick returned a single image with no ClipData.
                    Uri contentURI = data.getData();
                    if (data.getClipData() == null) {

                        try {
                            Bitmap bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), contentURI);
                            // Rescales the bitmap and writes it as a JPEG. An empty path means the
                            // write failed; it is turned into an IOException so the photo is not
                            // added.
                            String path = bipmap(bm);
                            if (path.isEmpty()) {
                                throw new IOException("Image could not be saved");
                            }
                            items.clear();
                            ModelData model = new ModelData();
                            model.setAlatBukti(new File(path));
                            fileaaps5carr.add(new File(path).getPath());
                            model.setNamaFile(getString(R.string.c1tpsdpd));
                            list.add(model);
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
                        // Each picked image goes through the same steps as a single pick. A
                        // failure on one item is logged and skips only that item; the others are
                        // still added.
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            try {
                                Bitmap bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                String path = bipmap(bm);
                                if (path.isEmpty()) {
                                    throw new IOException("Image could not be saved");
                                }
                                items.clear();
                                ModelData model = new ModelData();
                                model.setAlatBukti(new File(path));
                                fileaaps5carr.add(new File(path).getPath());
                                model.setNamaFile(getString(R.string.c1tpsdpd));
                                list.add(model);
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
                break;
        }
    }

    /**
     * Shrinks the bitmap through getScaledBitmap with a 1024px bound and compresses it to JPEG at
     * quality 90 in memory. The bytes go to a file in a SIWASLU folder on external storage, named
     * by the current time in milliseconds. The media scanner is asked to index the file, whose
     * path is also stored in CaptureAlatBukti.fileaaps1. Returns the absolute path, or "" when
     * creating or writing the file throws.
     */
    public String bipmap(Bitmap src) {
        double hRatio;
        double vRatio;
        int max_resolution_image = 1024;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        int width = src.getWidth();
        int height = src.getHeight();
        // Both aspect ratios are computed once here; e.g. 4000x3000 gives hRatio 1.333 and vRatio
        // 0.75.
        hRatio = (double) width / height;
        vRatio = (double) height / width;
        Bitmap scaledBitmap = getScaledBitmap(src, width, height, hRatio,
                vRatio, max_resolution_image, max_resolution_image);
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        File dir = new File(Environment.getExternalStorageDirectory() + "/SIWASLU");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            File compressedImage = new File(dir, Calendar.getInstance().getTimeInMillis() + ".jpg");
            compressedImage.createNewFile();
            FileOutputStream fos = new FileOutputStream(compressedImage);
            try {
                fos.write(stream.toByteArray());
                MediaScannerConnection.scanFile(getActivity(), new String[]{compressedImage.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                fos.close();
            }
            Log.d("TAG", "File Saved::--->" + compressedImage.getAbsolutePath());
            CaptureAlatBukti.fileaaps1 = new File(compressedImage.getPath());
            return compressedImage.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Images within the bound on both sides come back unchanged. A wider-than-tall image is scaled
     * from the width; a square or taller image is scaled from the height. Example: an 800x600
     * image is returned as is, while a 4000x3000 image takes the width path.
     */
    private static Bitmap getScaledBitmap(Bitmap bm, int width, int height,
                                          double hRatio, double vRatio, int best_height_inpixels,
                                          int best_width_inpixels) {
        if (width > best_width_inpixels || height > best_height_inpixels) {
            if (width > height) {
                bm = scaleDeminsFromWidth(bm, best_width_inpixels, height,
                        vRatio);
            } else {
                bm = scaleDeminsFromHeight(bm, best_height_inpixels, height,
                        hRatio);
            }
        }
        return bm;
    }

    /**
     * The target width is the smaller of the bound and 75% of the height, and the height follows
     * from vRatio. Example: 4000x3000 gives min(1024, 2250) = 1024 by 1024 x 0.75 = 768. A
     * 1100x1000 image gives min(1024, 750) = 750 by 750 x 0.909 = 681.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bm,
                                               int best_width_inpixels, int height, double vRatio) {
        int dstWidth = Math.min(best_width_inpixels,
                (int) (height * (0.75)));
        int dstHeight = (int) (dstWidth * vRatio);
        bm = Bitmap.createScaledBitmap(bm, dstWidth, dstHeight, true);
        return bm;
    }

    /**
     * The target height is the smaller of the bound and 55% of the height, and the width follows
     * from hRatio. Example: 3000x4000 gives min(1024, 2200) = 1024 by 1024 x 0.75 = 768. A
     * 1500x1500 image gives 825x825.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bm,
                                                int best_height_inpixels, int height, double hRatio) {
        int dstHeight = Math.min(best_height_inpixels,
                (int) (height * (0.55)));
        int dstWidth = (int) (dstHeight * hRatio);
        bm = Bitmap.createScaledBitmap(bm, dstWidth, dstHeight, true);
        return bm;
    }

    /**
     * Runs on SendFile's background thread, because Tasks.await may not be called on the main
     * thread. It starts one Firebase upload per index whose local file exists; missing files are
     * skipped, so both arrays can be shorter than `list`. With no files, whenAll completes at once
     * and true is returned.
     */
    private boolean uploadImage() {
        // Each round starts empty, so a send retried after a failure lists each photo once.
        imageJson = new JSONArray();
        imageJsonI = new JSONArray();
        List<UploadTask> uploads = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            File file = new File(fileaaps5carr.get(i));
            if (file.exists()) {
                Uri imguri = Uri.fromFile(file);
                String timestamp = Long.toString(System.currentTimeMillis());
                // Millisecond timestamp plus the index keep names distinct between photos and
                // between sends.
                StorageReference ref = storageReference.child("" + MainActivity.PathGambar + "/AlatBukti" + i + "_" + timestamp + ".jpg");
                UploadTask upload = ref.putFile(imguri);
                uploads.add(upload);
                upload.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // Firebase delivers these listeners on the main thread, so the Handler
                        // binds to the main looper and the Snackbar is posted there.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                Snackbar.make(
                                        getActivity().findViewById(android.R.id.content),
                                        "Uploaded", Snackbar.LENGTH_LONG).show();
                            }
                        });

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                Snackbar.make(
                                        getActivity().findViewById(android.R.id.content),
                                        "Failed", Snackbar.LENGTH_LONG).show();
                            }
                        });
                    }
                }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                        taskSnapshot.getBytesTransferred();
                        taskSnapshot.getTotalByteCount();
                    }
                });
                imageJson.put(fileaaps5carr.get(i));
                // The remote name has the form PathGambar + "/AlatBukti" + index + "_" + millis +
                // ".jpg", e.g. ".../AlatBukti0_<millis>.jpg" for the first photo.
                imageJsonI.put("" + MainActivity.PathGambar + "/AlatBukti" + i + "_" + timestamp + ".jpg");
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
     * The menu is cleared first, so this fragment's menu replaces any items already present, and
     * the list icon is tinted red.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);

        menu.findItem(R.id.action_list).getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Opens the history screen; every other item also returns true, so this fragment reports all
     * menu selections as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_list:
                startActivity(new Intent(getActivity(), HistoryAaps5cActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                return true;
            default:
                return true;
        }
    }

    /**
     * FTP variant of the send. It connects and, on a positive reply, dismisses the progress dialog
     * and posts the success dialog to the UI thread. It then logs in, switches to passive mode and
     * stores each existing photo. The remote paths are collected into a JSON message, which is
     * published through rmq, and the local Aaps5c record is rewritten. Every caught exception is
     * only logged, and true is returned in all cases.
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


            try {
                FTPClient con = new FTPClient();
                con.connect(MainActivity.gb.getHostFTP());

                Log.d("host11", "ftpReport: HOST " + MainActivity.gb.getHostFTP());
                Log.d("user11", "ftpReport: user " + MainActivity.gb.getUserFTP());
                Log.d("pw11", "ftpReport: Pw ****");
                if (FTPReply.isPositiveCompletion(con.getReplyCode())) {

                    pDialog.dismiss();
                    // Taken once, so the published message and the local record carry the same
                    // time.
                    String today = Utils.getCurrentTimeUsingDate();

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


                    boolean status = con.login(MainActivity.gb.getUserFTP(), MainActivity.gb.getPwFTP());
                    // Passive mode has the client open the data connections, which the transfers
                    // below depend on.
                    con.enterLocalPassiveMode();

                    Log.d("Connectionsuccess", "ftpConnect: berhasil status = " + status);

                    JSONObject data = new JSONObject();

                    for (int i = 0; i < list.size(); i++) {
                        Log.d("fileaaps5carr", fileaaps5carr.toString());
                        Log.d("fileaaps5carr", fileaaps5carr.get(i));
                        File file = new File(fileaaps5carr.get(i));

                        if (file.exists()) {

                            BufferedInputStream buffIn = null;
                            buffIn = new BufferedInputStream(new FileInputStream(file.getPath()));
                            // Binary mode sends the JPEG bytes unchanged; ASCII mode would rewrite
                            // line endings.
                            con.setFileType(FTP.BINARY_FILE_TYPE);
                            String timestamp = Long.toString(System.currentTimeMillis());
                            con.storeFile("" + MainActivity.PathGambar + "/AlatBukti" + i + "_" + timestamp + ".jpg", buffIn);
                            // Same naming pattern as the Firebase path, e.g. PathGambar +
                            // "/AlatBukti0_<millis>.jpg" for the first photo.
                            imageJson.put("" + MainActivity.PathGambar + "/AlatBukti" + i + "_" + timestamp + ".jpg");
                        }

                    }
                    data.put("AlatBukti", imageJson);
                    data.put("Latitute", latitude);
                    data.put("Longitute", longitude);
                    data.put("InputOleh", MainActivity.user_id);
                    data.put("InputWaktu", today);
                    data.put("table", "1aaps5c");
                    data.put("REG_CMD_TYPE", "0");
                    data.put("device", MainActivity.gb.getGUID(getActivity()));
                    // The connection factory is set up before each publish.
                    MainActivity.rmq.setupConnectionFactory();
                    MainActivity.rmq.publish(data.toString());

                    MainActivity.sqldb.delAaps5c();
                    MainActivity.sqldb.addAaps5c(new Aaps5c(0, imageJson.toString(), MainActivity.user_id, today, "", "", latitude, longitude, "0"));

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

            // Returned even after an exception, so onPostExecute always runs the same dismiss.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            pDialog.dismiss();
        }

    }

    /**
     * HTTP variant of the send. The progress dialog is shown on the main thread, then the
     * background step uploads the photos, builds the form and queues the request. The outcome is
     * reported from the OkHttp callbacks.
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
            // Timeouts are read from string resources and interpreted as seconds; each value must
            // parse as an integer.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();
            String today = Utils.getCurrentTimeUsingDate();

            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Region and user details come from MainActivity's static fields, which must be filled
            // before a send.
            builder.addFormDataPart("ProvinsiId", MainActivity.idprovinsi);
            builder.addFormDataPart("ProvinsiNama", MainActivity.namaProvinsi);
            builder.addFormDataPart("KabupatenId", MainActivity.idkabupaten);
            builder.addFormDataPart("KabupatenNama", MainActivity.namaKabupaten);
            builder.addFormDataPart("KecamatanId", MainActivity.idkecamatan);
            builder.addFormDataPart("KecamatanNama", MainActivity.namaKecamatan);
            builder.addFormDataPart("KelurahanId", MainActivity.idkelurahan);
            builder.addFormDataPart("KelurahanNama", MainActivity.namaKelurahan);
            builder.addFormDataPart("Tps", MainActivity.idtps);
            builder.addFormDataPart("InputOlehNama", MainActivity.NamaLengkap);
            builder.addFormDataPart("Telepon", MainActivity.NomorTelepon);
            builder.addFormDataPart("Latitute", latitude);
            builder.addFormDataPart("Longitute", longitude);
            builder.addFormDataPart("InputOleh", MainActivity.user_id);
            builder.addFormDataPart("InputWaktu", today);

            // uploadImage fills imageJsonI and waits for the Firebase uploads, so the AlatBukti
            // field holds the storage paths of finished uploads. A failed upload stops the send.
            if (!uploadImage()) {
                return false;
            }
            builder.addFormDataPart("AlatBukti", imageJsonI.toString());
            MultipartBody requestBody = builder.build();

            // The API key travels as a header, and the endpoint is the base URL with "aaps5c"
            // appended.
            Request request = new Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "aaps5c")
                    .post(requestBody)
                    .build();

            // The call is queued, not run here, so doInBackground returns at once while the
            // request is still in flight. pDialog stays up until one of the two callbacks below
            // dismisses it; onPostExecute does so only when an upload failed.
            client.newCall(request).enqueue(new Callback() {
                // Called on an OkHttp thread when the request could not be completed. The dialog
                // is dismissed first, then the Snackbar is skipped if the fragment is no longer
                // attached.
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    if (getActivity() == null) return;
                    Snackbar.make(
                            getActivity().findViewById(android.R.id.content),
                            getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is kept in `res` for parsing.
                    String res = response.body().string();
                    Log.i("response", res.toString());
                    JSONObject data = null;
                    try {
                        data = new JSONObject(res);
                        // Success is judged by the "status" value in the JSON body, not by the
                        // HTTP status code.
                        err_no = data.getString("status").toString();
                        err_msg = data.getString("message").toString();
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            String today = Utils.getCurrentTimeUsingDate();
                            // The local record stores imageJson, i.e. the local file paths, rather
                            // than the remote ones sent to the server.
                            MainActivity.sqldb.delAaps5c();
                            MainActivity.sqldb.addAaps5c(new Aaps5c(0, imageJson.toString(), MainActivity.user_id, today, "", "", latitude, longitude, "0"));
                            // The callback is not on the main thread, so dialog and button changes
                            // are posted to the UI thread. The check inside covers a fragment
                            // detached meanwhile.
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
                            pDialog.dismiss();
                            Snackbar.make(
                                    getActivity().findViewById(android.R.id.content),
                                    err_msg
                                    , Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.dismiss();
                        if (getActivity() == null) return;
                        Snackbar.make(
                                getActivity().findViewById(android.R.id.content),
                                getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                    }
                }
            });

            // True only means the request was queued; success or failure is reported by the
            // callbacks above.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // False comes only from a failed upload, where no request was queued, so the dialog is
            // dismissed here; otherwise a callback dismisses it.
            if (!result) pDialog.dismiss();
        }
    }
}
