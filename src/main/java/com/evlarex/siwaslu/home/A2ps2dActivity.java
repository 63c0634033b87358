/*
 * Collects photos from a camera capture screen or the gallery, shows them as a grid in a list, and
 * on submit uploads them and posts a form with the device location, the user and the stored photo
 * paths. Each camera or gallery result is resized, saved, and appended to two parallel lists, list
 * and fileaaps5darr, which must grow together because the upload code reads the paths by list
 * index. The counters count and countfoto drive validation, the grid column count and when the
 * take-photo button hides. Submit validates, asks for confirmation, reads GPS and runs SendFile,
 * which uploads to Firebase Storage through uploadImage before posting. SubmitFTP and SendFileFTP
 * instead store the files over FTP and publish a JSON message through MainActivity.rmq.
 */
package com.evlarex.siwaslu.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose fields hold the whole capture state, shared by the activity-result handler, the
 * grid adapter and the background send tasks.
 */
public class A2ps2dActivity extends Fragment {

    public static final String TAG = "Aaps1Activity";
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell a
     * camera capture from a gallery pick.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    View rootView;
    SweetAlertDialog pDialog;
    FirebaseStorage storage;
    StorageReference storageReference;
    LinearLayout mllTakeFullBodyPhoto, mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    ImageView mivFotoFullBody;
    GPSTracker gps;
    ListView mlistimage;
    /**
     * Paths of the saved photos, in the same order as list; uploadImage and SendFileFTP loop over
     * list.size() and read this list by the same index.
     */
    List<String> fileaaps5darr;
    private ConnectionDetector cd;
    private String err_msg;
    private String err_no;
    /**
     * InputValidation appends lines to error_pesan and sets error_code to "1"; "0" means no error.
     * Submit resets error_code before validating and clears error_pesan after showing it.
     */
    private String error_pesan = "";
    private String error_code = "0";
    /**
     * Stay "0" until a GPS fix is read on confirm; when no location is available the last values
     * are sent as they are.
     */
    String latitude = "0";
    String longitude = "0";
    String stateFullBodyPhoto = "";
    EditText metKet;
    /**
     * Number of grid columns handed to the adapter: the photo count capped at 3. It is static, so
     * its value is kept across instances of this fragment.
     */
    private static int NUMBER_OF_COLS = 3;
    /**
     * countfoto is the 1-based number of the next photo, passed to the capture screen and compared
     * with MainActivity.jumlahfotodprdprov; count is the number of photos added so far, which
     * InputValidation requires to be at least one.
     */
    int countfoto = 1;
    int count = 0;
    /**
     * items always ends up holding the one map below after each result, whose "" key points at the
     * growing list, so the adapter sees a single section containing every photo.
     */
    List<Map<String, List<ModelData>>> items = new ArrayList<>();
    Map<String, String> sectionHeaderTitles = new HashMap<String, String>();
    Map<String, List<ModelData>> map = new HashMap<>();
    List<ModelData> list = new ArrayList<ModelData>();
    Aaps5bViewPagerAdapter adapter;
    private ProgressDialog mProgressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Builds the view, the progress dialog and the storage root, and resets the counters and
        // photo lists so that a newly created view starts with no photos.
        rootView = inflater.inflate(R.layout.activity_a2ps2d, container, false);
        setHasOptionsMenu(true);
        // One progress dialog reused by both send tasks and dismissed from their callbacks.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        cd = new ConnectionDetector(getActivity());

        storage = FirebaseStorage.getInstance();
        // Root reference of the default Firebase Storage bucket; uploadImage builds each photo's
        // child path under it.
        storageReference = FirebaseStorage.getInstance().getReference();

        // Title entry for the "" section key that onActivityResult files every photo under.
        sectionHeaderTitles.put("", "");
        countfoto = 1;
        count = 0;
        fileaaps5darr = new ArrayList<String>();
        // The uploaded-path list starts empty here and at each upload round.
        imageJson = new JSONArray();
        fileaaps5darr.clear();
        list.clear();
        mivFotoFullBody = (ImageView) rootView.findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only starts a submit while a connection is detected; otherwise a Snackbar
                // reports that there is no connection and nothing else happens.
                if (cd.isConnectingToInternet()) {
                    Submit();
                } else {
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                }
            }
        });
        // Tapping the photo area opens the camera/gallery/cancel chooser.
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
     * Gives the ListView a fixed height equal to all its rows, so it shows every row at once
     * instead of scrolling. Each row is measured with a width of at most 500dp and an unbounded
     * height, and the row heights, the dividers between rows and the top and bottom padding are
     * added. Example: two rows of 300px, a 2px divider and 10px padding on each side give
     * 300+300+2·1+20 = 622. Returns false and changes nothing when no adapter is set.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter != null) {
            int numberOfItems = listAdapter.getCount();

            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                // Rows are inflated fresh with no recycled view, so each one is measured from its
                // current data.
                item.measure(View.MeasureSpec.makeMeasureSpec((int) (500 * listView.getResources().getDisplayMetrics().density), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalItemsHeight += item.getMeasuredHeight();
            }

            // n rows have n−1 dividers between them.
            int totalDividersHeight = listView.getDividerHeight() *
                    (numberOfItems - 1);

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
     * Shows a transparent, bottom-aligned dialog with camera, gallery and cancel options; each
     * option dismisses the dialog after starting its action.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();

        // The option views are looked up on the dialog after show(), once its content view exists.
        LinearLayout llFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout llMedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout btnCancel = (LinearLayout) dialog.findViewById(R.id.llBatal);

        llFoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });

        llMedia.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Opens the image picker with multiple selection allowed; onActivityResult handles both a
     * single Uri in getData and several in getClipData.
     */
    public void choosePhotoFromGallary() {

        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * Starts the capture screen with the number of the current photo as a string extra. That
     * screen leaves the captured file in its static fileaaps5d, which the REQUEST_CAMERA branch
     * reads.
     */
    private void takePhotoFromCamera() {
        Intent cameraIntent = new Intent(getActivity(), CaptureDPRDProvinsi.class);
        cameraIntent.putExtra("countfoto", Integer.toString(countfoto));
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Builds a new adapter over items with the current column count and click listener on every
     * call, then resizes the list so that every row is visible.
     */
    public void InitializeValues1() {
        adapter = new Aaps5bViewPagerAdapter(getActivity(), R.layout.list_item, items, sectionHeaderTitles, NUMBER_OF_COLS, mItemClickListener);
        adapter.notifyDataSetChanged();
        mlistimage.invalidateViews();
        mlistimage.setAdapter(adapter);
        setListViewHeightBasedOnItems(mlistimage);
    }

    /**
     * Each grid cell carries its row and column as view tags. The row's map is looked up by the
     * row's type key, the column indexes into that section's photo list, and the chosen photo's
     * file opens in the preview dialog.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int row = (Integer) view.getTag(R.id.row);
            int col = (Integer) view.getTag(R.id.col);
            List<ModelData> listItems = adapter.getItem(row).get(adapter.getItemTypeAtPosition(row));
            ModelData item = listItems.get(col);
            getfoto(item.getAlatBukti());
        }
    };

    /**
     * Shows one photo full-size in a zoomable image inside a fading dialog; the close icon
     * dismisses it.
     */
    private void getfoto(File file) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();

        TouchImageView ivImagePreview = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView iv_cancel = (ImageView) dialog.findViewById(R.id.ivClose);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        try {
            // Decodes the whole file at full resolution; any exception is only printed and leaves
            // the preview empty.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            ivImagePreview.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the strings with commas and no trailing comma, e.g. {"a","b","c"} gives "a,b,c"; an
     * empty array gives "".
     */
    public String getToString(String[] s) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < s.length; i++) {
            stringBuilder.append(s[i]);
            if (i < s.length - 1) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Shows a message dialog with the given title and content, closed by its OK button.
     */
    public void dialog(String title, String content) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_dialog, null);
        dialog.setView(dialogView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.show();

        LinearLayout llOk = (LinearLayout) dialog.findViewById(R.id.llok);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        tvContent.setText(content);
        tvTitle.setText(title);

        llOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Validates first; any collected error text is shown in a dialog. Only a valid form gets the
     * confirmation prompt, and confirming reads the location and starts the upload-and-post task.
     */
    private void Submit() {
        error_code = "0";
        boolean isNotEmpty = InputValidation();
        if(!error_code.equals("0")){
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }
        if (isNotEmpty) {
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

                            // The location is read at confirm time. When it cannot be read, the
                            // settings prompt is shown but the send still proceeds with the
                            // previous latitude and longitude.
                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {
                                double latitudemap = gps.getLatitude();
                                double longitudemap = gps.getLongitude();
                                latitude = Double.toString(latitudemap);
                                longitude = Double.toString(longitudemap);
                            } else {
                                gps.showSettingsAlert();
                            }

                            new SendFile().execute();

                        }
                    })
                    .show();
        }
    }

    /**
     * Same flow as Submit, but it shows the progress dialog itself on confirm and runs the FTP
     * task instead of the HTTP one.
     */
    private void SubmitFTP() {
        error_code = "0";
        boolean isNotEmpty = InputValidation();
        if(!error_code.equals("0")){
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }
        if (isNotEmpty) {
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
                            // The dialog is shown here and again in SendFileFTP.onPreExecute
                            // before the task runs.
                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(R.color.bawaslu);
                            pDialog.show();

                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {
                                double latitudemap = gps.getLatitude();
                                double longitudemap = gps.getLongitude();
                                latitude = Double.toString(latitudemap);
                                longitude = Double.toString(longitudemap);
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
     * Requires at least one photo. The loop runs from count up to 1, so it adds a single message
     * ("Ke 1") and fails only when count is 0; with one or more photos it does not run and the
     * method returns true.
     */
    private boolean InputValidation() {
        boolean isNotEmpty = true;
        int i = 0;

        for (i = count; i < 1; i++) {
            error_pesan = error_pesan + "- Belum foto " + getString(R.string.c1kabdpdprov) + " Ke " + Integer.toString(i + 1)+"\n";
            isNotEmpty = false;
            error_code = "1";
        }
        return isNotEmpty;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches append each new photo to list and fileaaps5darr, rebuild the grid and
        // advance countfoto and count; results that are not RESULT_OK change nothing.
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("Masuk", "Masuk pak Dimas");
                    mlistimage.setVisibility(View.VISIBLE);
                    // items is cleared and the same map added back, so it keeps exactly one
                    // element however many photos have been taken.
                    items.clear();
                    ModelData modelData = new ModelData();
                    // The capture screen reports its file through the static
                    // CaptureDPRDProvinsi.fileaaps5d, not through the result Intent.
                    modelData.setAlatBukti(CaptureDPRDProvinsi.fileaaps5d);
                    fileaaps5darr.add(CaptureDPRDProvinsi.fileaaps5d.getPath());
                    modelData.setNamaFile(getString(R.string.c1kabdpdprov));
                    list.add(modelData);
                    map.put("", list);
                    items.add(map);
                    // One column per photo up to three: the first photo gives 1 column, the second
                    // 2, the third and later ones 3.
                    NUMBER_OF_COLS = countfoto;
                    if (NUMBER_OF_COLS >= 3) {
                        NUMBER_OF_COLS = 3;
                    }
                    InitializeValues1();
                    // Once the photo just added is the last one required, the take-photo control
                    // is hidden.
                    if (countfoto == MainActivity.jumlahfotodprdprov) {
                        mllTakeFullBodyPhoto.setVisibility(View.GONE);
                    }
                    Log.d("countfoto", Integer.toString(countfoto));
                    Log.d("jumlahfotodprdprov", Integer.toString(MainActivity.jumlahfotodprdprov));
                    // Chains captures: while more photos are required, the next capture starts at
                    // once, numbered countfoto+1 because countfoto is only incremented below.
                    // Example with 3 required: result 1 starts capture 2, result 2 starts capture
                    // 3, and result 3 hides the button and starts nothing.
                    if (MainActivity.jumlahfotodprdprov > countfoto) {
                        Intent cameraIntent = new Intent(getActivity(), CaptureDPRDProvinsi.class);
                        cameraIntent.putExtra("countfoto", Integer.toString(countfoto + 1));
                        startActivityForResult(cameraIntent, REQUEST_CAMERA);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    countfoto++;
                    count++;

                }
                break;

            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    mlistimage.setVisibility(View.VISIBLE);
                    if (data != null) {
                        Uri contentURI = data.getData();
                        // A single pick comes back in getData with no ClipData; several picks come
                        // back as ClipData items.
                        if (data.getClipData() == null) {
                            Bitmap bitmap = null;
                            try {
                                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), contentURI);
                                // Resizes the pick and saves it as a JPEG copy; an empty path
                                // throws, the catch skips this photo, and the lists and counters
                                // stay unchanged.
                                String path = bipmap(bitmap);
                                if (path.isEmpty()) {
                                    throw new IOException("Image could not be saved");
                                }
                                items.clear();
                                ModelData modelData = new ModelData();
                                modelData.setAlatBukti(new File(path));
                                fileaaps5darr.add(new File(path).getPath());
                                modelData.setNamaFile(getString(R.string.c1kabdpdprov));
                                list.add(modelData);
                                map.put("", list);
                                items.add(map);
                                NUMBER_OF_COLS = countfoto;
                                if (NUMBER_OF_COLS >= 3) {
                                    NUMBER_OF_COLS = 3;
                                }
                                InitializeValues1();

                                if (countfoto == MainActivity.jumlahfotodprdprov) {
                                    mllTakeFullBodyPhoto.setVisibility(View.GONE);
                                }
                                countfoto++;
                                count++;

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Each selected item goes through the same steps as a single pick; an
                            // item that fails to load or save is skipped and the rest are still
                            // added.
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                Bitmap bitmap_view = null;
                                try {
                                    bitmap_view = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                    String path = bipmap(bitmap_view);
                                    if (path.isEmpty()) {
                                        throw new IOException("Image could not be saved");
                                    }
                                    items.clear();
                                    ModelData modelData = new ModelData();
                                    modelData.setAlatBukti(new File(path));
                                    fileaaps5darr.add(new File(path).getPath());
                                    modelData.setNamaFile(getString(R.string.c1kabdpdprov));
                                    list.add(modelData);
                                    map.put("", list);
                                    items.add(map);
                                    NUMBER_OF_COLS = countfoto;
                                    if (NUMBER_OF_COLS >= 3) {
                                        NUMBER_OF_COLS = 3;
                                    }
                                    InitializeValues1();

                                    // Gallery picks do not chain further captures; they only hide
                                    // the button when a pick reaches the required count exactly.
                                    if (countfoto == MainActivity.jumlahfotodprdprov) {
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
     * Scales the bitmap to fit within 1024px, compresses it as JPEG at quality 90 into memory, and
     * writes it to a SIWASLU folder on external storage, named by the current time in
     * milliseconds. The file is then registered with the media scanner and also stored in
     * CaptureDPRDProvinsi.fileaaps5d. Returns the absolute path, or "" when creating or writing
     * the file throws an IOException.
     */
    public String bipmap(Bitmap bitmap) {
        int width;
        int height;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        Bitmap resizedBitmap;
        int bound = 1024;
        // Both aspect ratios are passed so that either scaling branch can derive its second side
        // from the one it fixes.
        resizedBitmap = getScaledBitmap(bitmap, width, height, (width * 1.0) / (height * 1.0), (height * 1.0) / (width * 1.0), bound, bound);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + "/SIWASLU");
        // Creates the folder and any missing parents on first use.
        if (!wallpaperDirectory.exists()) {
            wallpaperDirectory.mkdirs();
        }
        try {
            File f = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{f.getPath()},
                        new String[]{"image/jpeg"}, null);
            } finally {
                // The stream is closed even when the write or the scan request throws.
                fo.close();
            }
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
            CaptureDPRDProvinsi.fileaaps5d = new File(f.getPath());
            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * bound limits the height and bound2 the width. A landscape image is scaled from its width and
     * any other oversized image from its height.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapWidth, int bitmapHeight, double ximageratio, double yimageratio, int bound, int bound2) {
        // Scales down only when a side exceeds its bound.
        Bitmap resizedBitmap = null;
        if (bitmapWidth <= bound2 && bitmapHeight <= bound) {
            return bitmap;
        } else if (bitmapWidth > bitmapHeight) {
            resizedBitmap = scaleDeminsFromWidth(bitmap, bound2, bitmapHeight, yimageratio);
        } else {
            resizedBitmap = scaleDeminsFromHeight(bitmap, bound, bitmapHeight, ximageratio);

        }

        return resizedBitmap;

    }

    /**
     * New height is the smaller of bound and 55% of the original height, and the width follows the
     * aspect ratio. Example: 1000×2000 gives min(1024, 1100)=1024 high and 1024·0.5=512 wide;
     * 1200×1300 gives min(1024, 715)=715 high and about 660 wide.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int bound, int bitmapHeight, double ximageratio) {
        Bitmap resizedBitmap;
        int bitmapHeight2 = (int) Math.min(bound, bitmapHeight * 0.55);
        int bitmapWidth2 = (int) (bitmapHeight2 * ximageratio);

        resizedBitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth2, bitmapHeight2, true);
        return resizedBitmap;
    }

    /**
     * New width is the smaller of bound2 and 75% of the original height, and the height follows
     * the aspect ratio. Example: 4000×3000 gives min(1024, 2250)=1024 wide and 1024·0.75=768 high;
     * 2000×1100 gives 825 wide and 453 high.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int bound2, int bitmapHeight, double yimageratio) {
        Bitmap resizedBitmap;
        int bitmapWidth2 = (int) Math.min(bound2, bitmapHeight * 0.75);
        int bitmapHeight2 = (int) (bitmapWidth2 * yimageratio);

        resizedBitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth2, bitmapHeight2, true);
        return resizedBitmap;
    }

    /**
     * Starts one Firebase Storage upload per photo, named AlatBukti<index>_<millis>.jpg under
     * MainActivity.PathGambar. Files missing on disk are skipped but still use up their index.
     * Waits for all of them and returns false when one failed.
     */
    private boolean uploadImage() {
        // Each round starts empty, so a send retried after a failure lists each photo once.
        imageJson = new JSONArray();
        List<UploadTask> uploads = new ArrayList<>();

        // Loops over list but reads paths from fileaaps5darr, so both must have the same length
        // and order.
        for (int i = 0; i < list.size(); i++) {

            File file = new File(fileaaps5darr.get(i));
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                // One timestamp serves both the storage object name and the JSON entry, so the
                // path posted to the server names the object that was uploaded.
                String timeMillis = Long.toString(System.currentTimeMillis());
                StorageReference storageReference2 = storageReference.child(MainActivity.PathGambar + "/" + "AlatBukti" + i + "_" + timeMillis + ".jpg");
                // putFile runs asynchronously; the uploads are awaited after this loop.
                UploadTask upload = storageReference2.putFile(uri);
                uploads.add(upload);
                // Firebase calls these listeners on the main thread by default, so each Handler
                // posts its Snackbar back to that thread.
                upload.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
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
                                // Upload progress is not shown.
                            }
                        });
                // The path is recorded as soon as the upload starts; the await below decides
                // whether these paths get posted.
                imageJson.put(MainActivity.PathGambar + "/" + "AlatBukti" + i + "_" + timeMillis + ".jpg");
            }
        }
        // Waits off the main thread for every upload started above; false when one failed, so
        // the form is not posted.
        try {
            // whenAll fails as soon as any upload fails; with no uploads started it completes at
            // once and the method returns true.
            Tasks.await(Tasks.whenAll(uploads));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Storage paths of the uploaded photos, shared by both send tasks and written into the posted
     * form or the published message.
     */
    JSONArray imageJson = new JSONArray();

    /**
     * Shows the progress dialog, uploads the photos and posts the form on a background thread; the
     * HTTP reply is handled in the OkHttp callback, which closes the dialog.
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
        protected Boolean doInBackground(Void... args) {
            // Timeouts in seconds are read from string resources and parsed as integers; a
            // non-numeric value throws NumberFormatException.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            // The location fields hold whatever Submit read on confirm.
            String inputWaktu = Utils.getCurrentTimeUsingDate();
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("Latitute", latitude)
                    .addFormDataPart("Longitute", longitude)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("InputWaktu", inputWaktu);
            // Must run before AlatBukti is added, because it fills imageJson with the paths sent
            // in that field. A failed upload stops the send.
            if (!uploadImage()) {
                return false;
            }

            builder.addFormDataPart("AlatBukti", imageJson.toString());

            MultipartBody requestBody = builder.build();

            // The API key goes in a header and the endpoint is the configured base URL with
            // "a2ps2d" appended.
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "a2ps2d")
                    .post(requestBody)
                    .build();

            // enqueue returns at once, so doInBackground finishes before this callback runs; the
            // callback dismisses the progress dialog. The callback runs on an OkHttp worker
            // thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    if (getActivity() == null) return;
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The reply must be a JSON object with "status" and "message"; a status of
                    // "200" means the data was saved.
                    String res = response.body().string();
                    Log.i("response", res.toString());
                    try {
                        JSONObject json = new JSONObject(res);
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();
                        // On success the submit button is greyed out and disabled, so the same
                        // photos cannot be posted twice from this view.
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

            // true only means that the uploads finished and the request was queued; the server's
            // answer is handled by the callback above.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // On false no HTTP callback will run, so the progress dialog is closed here.
            if (!result) pDialog.dismiss();
        }
    }

    /**
     * Connects to the configured FTP host and, on a positive reply, reports success, logs in,
     * stores each photo in binary passive mode and publishes a JSON message with the photo paths,
     * location, user, time, table name and device GUID through MainActivity.rmq.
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
        protected Boolean doInBackground(Void... args) {
            try {

                FTPClient ftpClient = new FTPClient();
                ftpClient.connect(MainActivity.gb.getHostFTP());
                Log.d("host11", "ftpReport: HOST " + MainActivity.gb.getHostFTP());
                Log.d("user11", "ftpReport: user " + MainActivity.gb.getUserFTP());
                // After connection attempt, you should check the reply code to verify
                // success.
                int reply = ftpClient.getReplyCode();
                // Everything after the connect, including the success dialog, depends on a
                // positive completion reply from the server.
                if (FTPReply.isPositiveCompletion(reply)) {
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

                    // The login result is only logged; the transfers below run either way.
                    boolean status = ftpClient.login(MainActivity.gb.getUserFTP(), MainActivity.gb.getPwFTP());
                    // Passive mode is set after login and before the transfers, so the client
                    // opens the data connections.
                    ftpClient.enterLocalPassiveMode();
                    Log.d("Connectionsuccess", "ftpConnect: berhasil status = " + status);
                    BufferedInputStream buffIn = null;
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    String inputWaktu = Utils.getCurrentTimeUsingDate();

                    // Same naming and index pairing with fileaaps5darr as uploadImage; files
                    // missing on disk are skipped but still use up their index.
                    for (int i = 0; i < list.size(); i++) {
                        Log.d("fileaaps5darr", fileaaps5darr.toString());
                        Log.d("fileaaps5darr", fileaaps5darr.get(i));
                        File file = new File(fileaaps5darr.get(i));
                        if (file.exists()) {
                            String timeMillis = Long.toString(System.currentTimeMillis());
                            buffIn = new BufferedInputStream(new FileInputStream(file.getPath()));
                            ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
                            ftpClient.storeFile(MainActivity.PathGambar + "/" + "AlatBukti" + i + "_" + timeMillis + ".jpg", buffIn);
                            // Appends to the shared imageJson field, which is then sent as the
                            // AlatBukti array.
                            imageJson.put(MainActivity.PathGambar + "/" + "AlatBukti" + i + "_" + timeMillis + ".jpg");
                        }
                    }
                    jsonObject.put("AlatBukti", imageJson);
                    jsonObject.put("Latitute", latitude);
                    jsonObject.put("Longitute", longitude);
                    jsonObject.put("InputOleh", MainActivity.user_id);
                    jsonObject.put("InputWaktu", inputWaktu);
                    jsonObject.put("table", "a2ps2d");
                    jsonObject.put("REG_CMD_TYPE", "0");
                    jsonObject.put("device", MainActivity.gb.getGUID(getActivity()));

                    // The connection factory is set up right before the single publish of the
                    // whole message.
                    MainActivity.rmq.setupConnectionFactory();
                    MainActivity.rmq.publish(jsonObject.toString());
                }
            } catch (SocketException ex) {
                Log.d("FTP1", "Error: could not connect to socket " + ex);
            } catch (IOException ex) {
                Log.d("FTP2", "Error: could not connect to host " + ex);
            } catch (JSONException ex) {
                ex.printStackTrace();
                Log.d("FTP3", "Error: could not connect to host " + ex);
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

            // Returns true in every case, and onPostExecute closes the progress dialog whatever
            // the outcome.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            pDialog.dismiss();
        }
    }


}
