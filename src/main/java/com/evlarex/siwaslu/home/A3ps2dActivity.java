/*
 * Collects evidence photos from the camera or the gallery, shows them as a grid inside a list, and
 * sends them to a server with the device location, user id and a timestamp. Each added photo is
 * recorded twice, as a ModelData in list for display and as a path in fileaaps5darr for upload, at
 * the same index, and countfoto and count move on together. Submit validates that at least one
 * photo exists, asks for confirmation, reads GPS, then runs SendFile, which uploads every file to
 * Firebase Storage, waits for all uploads, and posts a multipart form listing the stored paths.
 * SubmitFTP and SendFileFTP form a second route that stores the files over FTP and publishes a
 * JSON message through MainActivity.rmq. The shared pDialog spinner is shown when a send starts
 * and dismissed by whichever callback ends it.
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class A3ps2dActivity extends Fragment {
    public static final String TAG = "Aaps1Activity";
    /**
     * Request codes that onActivityResult switches on to tell a camera capture from a gallery
     * pick.
     */
    private static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2;
    View rootView;
    private ProgressDialog mProgressDialog;
    EditText metKet;
    LinearLayout mllTakeFullBodyPhoto, mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    ImageView mivFotoFullBody;
    ListView mlistimage;
    private ConnectionDetector cd;
    /**
     * error_pesan collects one validation message per line and error_code stays "0" while there is
     * no error; err_no and err_msg hold the status and message fields of the last server reply.
     */
    private String error_pesan = "", err_msg, err_no, error_code = "0";
    /**
     * Static, so the value is shared by every instance of this fragment; it is recomputed after
     * each added photo as the photo number capped at 3.
     */
    private static int NUMBER_OF_COLS = 3;
    GPSTracker gps;
    /**
     * Kept as strings with a default of "0"; they are overwritten only when GPSTracker can give a
     * location, otherwise the previous values are sent.
     */
    String latitude = "0", longitude = "0";
    String stateFullBodyPhoto = "";
    /**
     * countfoto is the 1-based number of the next photo and count is how many photos have been
     * added; every add increments both.
     */
    int countfoto = 1;
    int count = 0;
    /**
     * items always ends up holding the single map below, whose "" key points at the growing list,
     * so the adapter sees one section containing every photo.
     */
    List<Map<String, List<ModelData>>> items = new ArrayList<>();
    Aaps5bViewPagerAdapter adapter;
    /**
     * Gets a single "" entry in onCreateView, matching the key under which photos are stored in
     * map.
     */
    Map<String, String> sectionHeaderTitles = new HashMap<>();
    Map<String, List<ModelData>> map = new HashMap<>();
    List<ModelData> list = new ArrayList<>();
    SweetAlertDialog pDialog;
    FirebaseStorage storage;
    StorageReference storageReference;
    /**
     * Photo paths kept index-aligned with list; uploadImage and SendFileFTP read path i for list
     * entry i.
     */
    List<String> fileaaps5darr;
    /**
     * Storage paths of the uploaded files, serialised into the form sent to the server.
     */
    JSONArray imageJson = new JSONArray();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The counters and the photo and path lists are reset here, so a freshly created view
        // starts with no photos and the next capture is number 1.
        rootView = inflater.inflate(R.layout.activity_a3ps2d, container, false);
        setHasOptionsMenu(true);
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.setTitleText("Mohon Tunggu");
        cd = new ConnectionDetector(getActivity());
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();
        // The key "" must match the key used in map.put so the adapter finds a header title for
        // the section.
        sectionHeaderTitles.put("", "");
        countfoto = 1;
        count = 0;
        fileaaps5darr = new ArrayList<>();
        imageJson = new JSONArray();
        fileaaps5darr.clear();
        list.clear();
        mivFotoFullBody = (ImageView) rootView.findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before validation; without a connection only a snackbar
                // is shown and nothing else runs.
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
        // onActivityResult and InitializeValues1 both use this list, so it has to be assigned
        // before any photo result arrives.
        mlistimage = (ListView) rootView.findViewById(R.id.lvSearchResult);

        return rootView;
    }

    /**
     * Gives a list view a fixed height equal to all its rows, so it shows every row without
     * scrolling inside its parent. Each row is measured with a width of at most 500dp and
     * unbounded height, the heights are summed, and one divider between each pair of rows plus the
     * top and bottom padding is added. Example: two rows of 300px, a 2px divider and 10px padding
     * on each side give 300+300+2+20 = 622px. Returns false and changes nothing when no adapter is
     * set.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int numberOfItems = listAdapter.getCount();
            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                // A null convertView makes the adapter build a fresh row that can be measured on
                // its own.
                View item = listAdapter.getView(itemPos, null, listView);
                // Converts 500dp to pixels; at a density of 2.0 the widest a row may measure is
                // 1000px.
                float px = 500 * (listView.getResources().getDisplayMetrics().density);
                item.measure(View.MeasureSpec.makeMeasureSpec((int) px, View.MeasureSpec.AT_MOST), View
                        .MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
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
     * Shows a bottom-aligned dialog with three choices: camera, gallery, or cancel. Each choice
     * dismisses the dialog after starting its action.
     */
    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog_take_foto, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The dialog's views are looked up after show(), because the AlertDialog installs its
        // content view when it is shown.
        dialog.show();
        LinearLayout mllfoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout mllmedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout mllbatal = (LinearLayout) dialog.findViewById(R.id.llBatal);
        mllfoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });
        mllmedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });
        mllbatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Opens an image picker that allows several images at once; onActivityResult handles both a
     * single returned URI and a ClipData list.
     */
    public void choosePhotoFromGallary() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(photoPickerIntent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    /**
     * Starts the capture screen, passing the 1-based photo number as a string extra. The captured
     * file is later read from the static CaptureDPRDProvinsi.fileaaps5d in onActivityResult.
     */
    private void takePhotoFromCamera() {
        Intent it = new Intent(getActivity(), CaptureDPRDProvinsi.class);
        it.putExtra("countfoto", Integer.toString(countfoto));
        startActivityForResult(it, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Builds a new adapter over the current items with the current column count and reattaches it;
     * it runs after every added photo so the grid and its column count follow the latest state.
     */
    public void InitializeValues1() {
        adapter = new Aaps5bViewPagerAdapter(getActivity(), R.layout.list_item,
                items, sectionHeaderTitles, NUMBER_OF_COLS,
                mItemClickListener);
        adapter.notifyDataSetChanged();
        mlistimage.invalidateViews();
        mlistimage.setAdapter(adapter);
        // Measuring reads the adapter, so the height is fixed only after setAdapter has run.
        setListViewHeightBasedOnItems(mlistimage);
    }

    /**
     * Shows the given photo full size in a dialog with a zoomable image view and a close button.
     * BitmapFactory.decodeFile returns null for a file it cannot decode, which leaves the view
     * empty.
     */
    private void getfoto(final File file) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_image_preview, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();
        TouchImageView image = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView closeDialog = (ImageView) dialog.findViewById(R.id.ivClose);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            image.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the preview for a tapped grid cell. The cell carries row and col tags; row picks the
     * section map from the adapter, the section's key picks its photo list, and col indexes into
     * that list.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int row = (int) view.getTag(R.id.row);
            int col = (int) view.getTag(R.id.col);
            List<ModelData> datas = adapter.getItem(row).get(adapter.getItemTypeAtPosition(row));
            getfoto(datas.get(col).getAlatBukti());
        }
    };

    /**
     * Joins the strings with commas and no trailing separator; {"a","b","c"} gives "a,b,c" and an
     * empty array gives "".
     */
    public String getToString(String[] s) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < s.length; i++) {
            builder.append(s[i]);
            if (i < s.length - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Shows a message dialog with the given title and text and a single button that closes it.
     */
    public void dialog(String title, String content) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        LinearLayout mllok = (LinearLayout) dialog.findViewById(R.id.llok);
        TextView konten = (TextView) dialog.findViewById(R.id.tvContent);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        konten.setText(content);
        tvTitle.setText(title);
        mllok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Validates, reports errors, and on confirmation reads the location and starts SendFile.
     * Validation errors and the confirmation are independent checks: the error dialog shows when
     * error_code changed, and the confirmation only when isValid is true.
     */
    private void Submit() {
        // Reset before validating, so an error from an earlier attempt does not block this one.
        error_code = "0";
        boolean isValid = InputValidation();
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            // Cleared after display so messages from this attempt are not shown again on the next
            // one.
            error_pesan = "";
        }
        if (isValid) {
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
                    //PROSES
                    //SendFile
                    sDialog.dismiss();
                    // A new tracker is built on each confirmation so the location is read at send
                    // time.
                    gps = new GPSTracker(getActivity());
                    if (gps.canGetLocation()) {
                        double latit = gps.getLatitude();
                        double longitu = gps.getLongitude();
                        latitude = Double.toString(latit);
                        longitude = Double.toString(longitu);
                    } else {
                        gps.showSettingsAlert();
                    }
                    // Runs whether or not a location was read; without one the latitude and
                    // longitude keep their earlier values.
                    new SendFile().execute();
                }
            })
                    .show();
        }
    }

    /**
     * Same validation and confirmation as Submit, but it shows the spinner itself and sends
     * through SendFileFTP instead of SendFile.
     */
    private void SubmitFTP() {
        error_code = "0";
        boolean isValid = InputValidation();
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }
        if (isValid) {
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
                    //PROSES
                    sDialog.dismiss();
                    pDialog.setCancelable(false);
                    pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                    pDialog.show();
                    gps = new GPSTracker(getActivity());
                    if (gps.canGetLocation()) {
                        double latit = gps.getLatitude();
                        double longitu = gps.getLongitude();
                        latitude = Double.toString(latit);
                        longitude = Double.toString(longitu);
                    } else {
                        gps.showSettingsAlert();
                    }
                    //Send To Server
                    new SendFileFTP().execute();
                }
            })
                    .show();
        }
    }


    /**
     * The loop runs from count up to 0, so it adds exactly one message, for photo 1, when count is
     * 0 and does nothing once at least one photo exists. Example: count 0 gives one line and
     * returns false; count 2 gives no lines and returns true.
     */
    private boolean InputValidation() {
        boolean result = true;
        int a;
        for (a = count; a < 1; a++) {
            error_pesan += "- Belum foto " + getString(R.string.c1provdpdprov) + " Ke " + Integer.toString(a + 1) + "\n";
            error_code = "1";
            result = false;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GALLERY: {
                if (resultCode == Activity.RESULT_OK) {
                    mlistimage.setVisibility(View.VISIBLE);
                    if (data != null) {
                        Uri contentURI = data.getData();
                        // A null ClipData means a single image came back through getData;
                        // otherwise each picked image is in the ClipData.
                        if (data.getClipData() == null) {
                            try {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), contentURI);
                                // The picked image is scaled down and saved as a new JPEG; an
                                // empty path means saving failed and is turned into an IOException
                                // so nothing is added for this image.
                                String path = bipmap(bitmap);
                                if (path.isEmpty()) {
                                    throw new IOException("Image could not be saved");
                                }
                                // items is emptied and the same map re-added, so it holds one
                                // entry while the list inside the map keeps every photo.
                                items.clear();
                                ModelData modelData = new ModelData();
                                modelData.setAlatBukti(new File(path));
                                fileaaps5darr.add(new File(path).getPath());
                                modelData.setNamaFile(getString(R.string.c1provdpdprov));
                                list.add(modelData);
                                map.put("", list);
                                items.add(map);
                                // Columns follow the photo count up to 3; photo 2 gives 2 columns,
                                // photo 5 gives 3.
                                NUMBER_OF_COLS = countfoto;
                                if (countfoto >= 3) {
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
                            // Each picked image goes through the same steps as a single pick; an
                            // image that fails to load or save is skipped and the loop continues
                            // with the next.
                            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                                try {
                                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                    String path = bipmap(bitmap);
                                    if (path.isEmpty()) {
                                        throw new IOException("Image could not be saved");
                                    }
                                    items.clear();
                                    ModelData modelData = new ModelData();
                                    modelData.setAlatBukti(new File(path));
                                    fileaaps5darr.add(new File(path).getPath());
                                    modelData.setNamaFile(getString(R.string.c1provdpdprov));
                                    list.add(modelData);
                                    map.put("", list);
                                    items.add(map);
                                    NUMBER_OF_COLS = countfoto;
                                    if (countfoto >= 3) {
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
                            }
                        }
                    }
                }
                break;
            }
            case REQUEST_CAMERA: {
                if (resultCode == Activity.RESULT_OK) {
                    Log.d("Masuk", "Masuk pak dedi");
                    mlistimage.setVisibility(View.VISIBLE);
                    items.clear();
                    ModelData modelData = new ModelData();
                    // The capture screen leaves its file in this static field, which bipmap also
                    // writes.
                    modelData.setAlatBukti(CaptureDPRDProvinsi.fileaaps5d);
                    fileaaps5darr.add(CaptureDPRDProvinsi.fileaaps5d.getPath());
                    modelData.setNamaFile(getString(R.string.c1provdpdprov));
                    list.add(modelData);
                    map.put("", list);
                    items.add(map);
                    NUMBER_OF_COLS = countfoto;
                    if (countfoto >= 3) {
                        NUMBER_OF_COLS = 3;
                    }
                    InitializeValues1();
                    if (countfoto == MainActivity.jumlahfotodprdprov) {
                        mllTakeFullBodyPhoto.setVisibility(View.GONE);
                    }
                    Log.d("countfoto", Integer.toString(countfoto));
                    Log.d("jumlahfotodprdprov", Integer.toString(MainActivity.jumlahfotodprdprov));
                    // Opens the next capture straight away while more photos are allowed. With a
                    // limit of 3: after photo 1 it launches with "2", after photo 2 with "3", and
                    // after photo 3 it stops and the take-photo control is hidden.
                    if (MainActivity.jumlahfotodprdprov > countfoto) {
                        Intent it = new Intent(getActivity(), CaptureDPRDProvinsi.class);
                        // countfoto is incremented only after this launch, so the next photo's
                        // number is countfoto + 1 here.
                        it.putExtra("countfoto", Integer.toString(countfoto + 1));
                        startActivityForResult(it, REQUEST_CAMERA);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    countfoto++;
                    count++;
                }
                break;
            }
        }
    }


    /**
     * Scales the bitmap down, encodes it as JPEG at quality 90, writes it to a SIWASLU folder on
     * external storage under a millisecond-timestamp name, and registers it with the media
     * scanner. It also stores the file in CaptureDPRDProvinsi.fileaaps5d and returns the absolute
     * path, or "" when writing fails.
     */
    public String bipmap(Bitmap b) {
        int width = b.getWidth();
        int height = b.getHeight();
        // ratios width/height and height/width
        b = getScaledBitmap(b, width, height, width * 1.0 / height, height * 1.0 / width, 1024, 1024);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File imagesFolder = new File(Environment.getExternalStorageDirectory() + "/SIWASLU");
        if (!imagesFolder.exists()) {
            imagesFolder.mkdirs(); // this creates the folder if not existed
        }
        try {
            // The current time in milliseconds names the file, so successive saves get separate
            // names.
            File f = new File(imagesFolder, Calendar.getInstance().getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                // Scanning makes the new file visible to gallery apps.
                MediaScannerConnection.scanFile(getActivity(), new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);
            } finally {
                // Closed in finally so the stream is released even when the write throws.
                fo.close();
            }
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
            CaptureDPRDProvinsi.fileaaps5d = new File(f.getPath());
            return f.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Leaves the bitmap alone when both sides are within the limits, e.g. 800x600 against 1024.
     * Otherwise a wider-than-tall bitmap is scaled through the width path, and a square or taller
     * bitmap through the height path.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapWidth, int bitmapHeight, double bitmapRatio,
                                          double bitmapRatio2, int MAX_HEIGHT, int MAX_WIDTH) {
        if (bitmapWidth > MAX_WIDTH || bitmapHeight > MAX_HEIGHT) {
            if (bitmapWidth > bitmapHeight) {
                bitmap = scaleDeminsFromWidth(bitmap, MAX_WIDTH, bitmapHeight, bitmapRatio2);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, MAX_HEIGHT, bitmapHeight, bitmapRatio);
            }
        }
        return bitmap;
    }

    /**
     * Sets the height to the smaller of the limit and 55% of the old height, then derives the
     * width from the width/height ratio. Example: 3000x4000 gives min(1024, 2200) = 1024 high and
     * 1024 * 0.75 = 768 wide.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int MAX_HEIGHT, int bitmapHeight, double bitmapRatio) {
        bitmapHeight = (int) Math.min(MAX_HEIGHT, bitmapHeight * 0.55);
        return Bitmap.createScaledBitmap(bitmap, (int) (bitmapHeight * bitmapRatio), bitmapHeight, true);
    }

    /**
     * Sets the width to the smaller of the limit and 75% of the old height, then derives the
     * height from the height/width ratio. Example: 4000x3000 gives min(1024, 2250) = 1024 wide and
     * 1024 * 0.75 = 768 high.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int MAX_WIDTH, int bitmapHeight, double bitmapRatio2) {
        bitmapHeight = (int) Math.min(MAX_WIDTH, bitmapHeight * 0.75);
        return Bitmap.createScaledBitmap(bitmap, bitmapHeight, (int) (bitmapHeight * bitmapRatio2), true);
    }


    /**
     * Walks list and reads the path at the same index from fileaaps5darr. Every add to list is
     * paired with an add to fileaaps5darr, so the two must keep growing together. Files that no
     * longer exist are skipped. Waits for all uploads and returns false when one failed.
     */
    private boolean uploadImage() {
        // Each round starts empty, so a send retried after a failure lists each photo once.
        imageJson = new JSONArray();
        List<UploadTask> uploads = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            File f = new File(fileaaps5darr.get(i));
            if (f.exists()) {
                Uri file = Uri.fromFile(f);
                // The timestamp goes into the object name, so repeated sends of the same index do
                // not reuse a name.
                String timeMillis = Long.toString(System.currentTimeMillis());
                StorageReference riversRef = storageReference.child(MainActivity.PathGambar + "/" + "AlatBukti" + i + "_" + timeMillis + ".jpg");
                // putFile runs asynchronously; the uploads are awaited after this loop.
                UploadTask uploadTask = riversRef.putFile(file);
                uploads.add(uploadTask);
                // The success and failure listeners only show a short snackbar; whether the send
                // continues is decided by the await after the loop.
                uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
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
                                // Percentage of bytes sent so far; 512 of 2048 bytes gives 25.0.
                                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            }
                        });

                // Built from the same i and timeMillis as the storage child above, so the server
                // receives the exact stored object path.
                imageJson.put(MainActivity.PathGambar + "/" + "AlatBukti" + i + "_" + timeMillis + ".jpg");
            }
        }
        // Waits off the main thread for every upload started above; false when one failed, so
        // the form is not posted.
        try {
            // whenAll fails as soon as any upload fails, and await then throws; with no files to
            // upload it completes at once and the form is sent with an empty array.
            Tasks.await(Tasks.whenAll(uploads));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Result false means the uploads failed and onPostExecute closes the spinner; true means the
     * request was queued and the OkHttp callbacks close it.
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
            // The three timeouts are read in seconds from string resources; a value that is not an
            // integer makes Integer.valueOf throw.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();
            String dateTime = Utils.getCurrentTimeUsingDate();
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("Latitute", latitude)
                    .addFormDataPart("Longitute", longitude)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("InputWaktu", dateTime);
            // uploadImage fills imageJson before it is serialised on the next line. A failed
            // upload stops the send.
            if (!uploadImage()) {
                return false;
            }
            builder.addFormDataPart("AlatBukti", imageJson.toString());
            RequestBody requestBody = builder.build();
            Request request;
            // The API key header and base URL come from MainActivity.gb, with "a3ps2d" appended as
            // the endpoint.
            request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "a3ps2d")
                    .post(requestBody)
                    .build();
            // enqueue returns at once. doInBackground then returns true, and the callbacks
            // dismiss pDialog when the server answers. The callbacks below run on an OkHttp
            // worker thread, not the UI thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // The spinner is closed first; the snackbar is skipped when the fragment is no
                    // longer attached to an activity.
                    pDialog.dismiss();
                    if (getActivity() == null) return;
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is kept as a string and parsed from
                    // there.
                    String responseString = response.body().string();
                    Log.i("response", responseString.toString());
                    JSONObject jObj = null;
                    try {
                        jObj = new JSONObject(responseString);
                        err_no = jObj.getString("status").toString();
                        err_msg = jObj.getString("message").toString();
                        // The status is compared as a string: "200" counts as success, and any
                        // other value shows the server's message.
                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            String dateTime = Utils.getCurrentTimeUsingDate();
                            // Dialogs and view changes must run on the UI thread, so the success
                            // handling is posted there.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Berhasil!")
                                            .setContentText("Data anda berhasil disimpan :)")
                                            .setConfirmText("OK")
                                            .show();
                                    // The submit button is greyed and disabled so the same data is
                                    // not posted again.
                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);
                                }
                            });
                            return;
                        } else {
                            pDialog.dismiss();
                            Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                            return;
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

        /**
         * Only the failure case closes the spinner here; on success the HTTP callbacks close it.
         */
        protected void onPostExecute(final Boolean success) {
            if (!success) pDialog.dismiss();
        }
    }

    /**
     * Connects to the FTP host and, on a positive reply, shows the success dialog, logs in,
     * uploads each existing photo in binary mode under a timestamped name, and publishes a JSON
     * message with the stored paths, location, user, time, table name and device id. Every listed
     * exception is only logged, and onPostExecute always closes the spinner.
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
                FTPClient ftpClient = new FTPClient();
                ftpClient.connect(MainActivity.gb.getHostFTP());
                Log.d("host11", "ftpReport: HOST " + MainActivity.gb.getHostFTP());
                Log.d("user11", "ftpReport: user " + MainActivity.gb.getUserFTP());
                // After connection attempt, you should check the reply code to verify success.
                int reply = ftpClient.getReplyCode();

                // A 2xx reply, such as 220 when the server is ready, counts as a positive
                // completion.
                if (FTPReply.isPositiveCompletion(reply)) {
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
                    //UPLOAD GAMBAR
                    boolean success = ftpClient.login(MainActivity.gb.getUserFTP(), MainActivity.gb.getPwFTP());
                    // Passive mode has the client open the data connection for each transfer.
                    ftpClient.enterLocalPassiveMode();
                    Log.d("Connectionsuccess", "ftpConnect: berhasil status = " + success);
                    JSONObject jsonObject = new JSONObject();
                    String dateTime = Utils.getCurrentTimeUsingDate();
                    for (int i = 0; i < list.size(); i++) {
                        Log.d("fileaaps5darr", fileaaps5darr.toString());
                        Log.d("fileaaps5darr", fileaaps5darr.get(i));
                        File f = new File(fileaaps5darr.get(i));
                        if (f.exists()) {
                            InputStream inputStream1 = new BufferedInputStream(new FileInputStream(f.getPath()));
                            // Binary type keeps the JPEG bytes unchanged, where ASCII mode would
                            // convert line endings.
                            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                            String timeMillis = Long.toString(System.currentTimeMillis());
                            boolean result = ftpClient.storeFile(MainActivity.PathGambar + "/" + "AlatBukti" + i + "_" + timeMillis + ".jpg", inputStream1);
                            // Uses the same name string as the storeFile target above, built from
                            // the same i and timeMillis.
                            imageJson.put(MainActivity.PathGambar + "/" + "AlatBukti" + i + "_" + timeMillis + ".jpg");
                        }
                    }
                    jsonObject.put("AlatBukti", imageJson);
                    jsonObject.put("Latitute", latitude);
                    jsonObject.put("Longitute", longitude);
                    jsonObject.put("InputOleh", MainActivity.user_id);
                    jsonObject.put("InputWaktu", dateTime);
                    jsonObject.put("table", "a3ps2d");
                    jsonObject.put("REG_CMD_TYPE", "0");
                    jsonObject.put("device", MainActivity.gb.getGUID(getActivity()));
                    // The connection factory is set up right before publishing the message.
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
            // Returns true whether the FTP steps succeeded or an exception was caught.
            return true;
        }

        protected void onPostExecute(final Boolean success) {
            pDialog.dismiss();
        }
    }


}
