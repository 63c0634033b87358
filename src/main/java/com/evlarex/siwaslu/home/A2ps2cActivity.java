/*
 * Collects one or more evidence photos, from a capture screen or from the gallery, shows them in a
 * grid, and sends them with the device location and user id. Each added photo goes into two
 * parallel lists: list holds ModelData rows for display and fileaaps5carr holds the file paths, in
 * the same order, read back by index when sending. The counters countfoto and count rise with each
 * photo and decide the grid width, when the take-photo button hides and whether validation passes.
 * Submit validates, asks for confirmation, reads GPS and runs SendFile, which uploads every photo
 * to Firebase Storage before posting the form over HTTP. SubmitFTP and SendFileFTP instead store
 * the files over FTP and publish a JSON message through MainActivity.rmq.
 */
package com.evlarex.siwaslu.home;

import android.app.Activity;
import android.app.AlertDialog;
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

public class A2ps2cActivity extends Fragment {
    View rootView;
    public static final String TAG = "Aaps1Activity";
    SweetAlertDialog pDialog;

    private ConnectionDetector cd;

    private String err_no, err_msg;

    /**
     * Validation messages accumulate here, one line per missing photo; error_code stays "0" while
     * nothing has failed, and Submit resets it before each check.
     */
    private String error_pesan = "";
    private String error_code = "0";

    EditText metKet;
    LinearLayout mllTakeFullBodyPhoto, mllbtnSubmit;
    ImageView mivFotoFullBody;
    GPSTracker gps;
    /**
     * These stay "0" until a confirmed submit reads a fix; if no location is available, the values
     * already held are the ones sent.
     */
    String latitude = "0", longitude = "0";

    String stateFullBodyPhoto = "";

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    /**
     * One-based number of the next photo; it is passed to the capture screen and caps the grid
     * columns.
     */
    int countfoto = 1;
    RelativeLayout mrlTakeFullBodyPhoto;

    /**
     * Number of photos added so far; InputValidation passes only once this is at least 1.
     */
    int count =0;
    Aaps5bViewPagerAdapter adapter;
    /**
     * Static, so the value is shared by all instances of the fragment; each add sets it to the
     * smaller of countfoto and 3.
     */
    private static int NUMBER_OF_COLS = 3;
    ListView mlistimage;
    /**
     * Holds a single entry after each add: it is cleared and the same map, keyed by "" and
     * pointing at the growing list, is added back, so the adapter sees one section.
     */
    List<Map<String, List<ModelData>>> items = new ArrayList();
    Map<String, String> sectionHeaderTitles = new HashMap<String,String>();
    Map<String, List<ModelData>> map = new HashMap<String, List<ModelData>>();
    List<ModelData> list = new ArrayList<ModelData>();
    /**
     * Paths of the added photos, index-aligned with list; both send tasks loop over list.size()
     * and read paths by the same index.
     */
    List<String> fileaaps5carr;

    FirebaseStorage storage;
    /**
     * Root reference; uploads are placed under MainActivity.PathGambar below it.
     */
    StorageReference storageReference;
    /**
     * imageJson holds the upload paths of the current send; uploadImage empties it first.
     */
    JSONArray imageJson = new JSONArray();

    public A2ps2cActivity() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_a2ps2c, container, false);
        setHasOptionsMenu(true);
        // One progress dialog is reused by both send tasks and dismissed by their callbacks.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        cd = new ConnectionDetector(getActivity());
        storage = FirebaseStorage.getInstance();
        storageReference = FirebaseStorage.getInstance().getReference();

        sectionHeaderTitles.put("", "");
        // Counters and photo lists restart whenever the view is created, so a rebuilt view begins
        // with no photos and validation fails until one is added.
        countfoto = 1;
        count = 0;
        fileaaps5carr = new ArrayList<String>();
        imageJson = new JSONArray();
        fileaaps5carr.clear();
        list.clear();

        mivFotoFullBody = (ImageView) rootView.findViewById(R.id.ivFotoFullBody);

        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the network state is checked here; a server or storage failure shows up
                // later inside SendFile.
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

        mlistimage = (ListView) rootView.findViewById(R.id.lvSearchResult);

        return rootView;
    }

    /**
     * Sizes a ListView to the full height of its rows, so all rows show without the list scrolling
     * on its own. It measures each row, adds the dividers between rows and the top and bottom
     * padding, then sets that as the layout height. For example, two rows of 300 px, a 2 px
     * divider and 10 px padding at each end give 300*2 + 2*1 + 20 = 622 px. Returns false and
     * changes nothing when the list has no adapter.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                // Rows are measured with a width of at most 500 dp; at density 2.0 that is 1000
                // px, and the height is left unspecified so each row reports its natural height.
                float px = 500 * (listView.getResources().getDisplayMetrics().density);
                item.measure(View.MeasureSpec.makeMeasureSpec((int)px, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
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
     * Shows a bottom-aligned chooser with camera, gallery and cancel options. The option views are
     * looked up only after show(), since the dialog builds its content when it is shown.
     */
    private void showPictureDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        dialog.setView(inflater.inflate(R.layout.activity_dialog_take_foto,null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.show();

        LinearLayout llfoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout llmedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout llbatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

        llfoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhotoFromCamera();
                dialog.dismiss();
            }
        });

        llmedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });

        llbatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Multiple selection is allowed, so onActivityResult must handle both a single result URI and
     * a ClipData with several items.
     */
    public void choosePhotoFromGallary() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent,"Pilih Alat Bukti"), REQUEST_GALLERY);

    }

    /**
     * The capture screen gets the photo number as a string extra; onActivityResult then reads the
     * saved file from the static field CaptureDPD.fileaaps5c.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(getActivity(),CaptureDPD.class);
        intent.putExtra("countfoto",Integer.toString(countfoto));
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    /**
     * A new adapter is built on every call from items and the current column count, then the list
     * is resized to fit all its rows.
     */
    public void InitializeValues1() {

        adapter = new Aaps5bViewPagerAdapter(getActivity(), R.layout.list_item, items, sectionHeaderTitles, NUMBER_OF_COLS,
                mItemClickListener);
        adapter.notifyDataSetChanged();
        mlistimage.invalidateViews();
        mlistimage.setAdapter(adapter);
        setListViewHeightBasedOnItems(mlistimage);

    }


    /**
     * Reads the row and column tags stored on the clicked cell, takes that row's section list from
     * the adapter and previews entry col of it.
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int row = (int) v.getTag(R.id.row);
            int col = (int) v.getTag(R.id.col);
            List<ModelData> list = adapter.getItem(row).get(adapter.getItemTypeAtPosition(row));
            getfoto(list.get(col).getAlatBukti());
        }
    };

    /**
     * Decodes the whole file at full size into a zoomable preview; if decoding throws, the trace
     * is printed and the dialog stays open with no image.
     */
    private void getfoto(final File file){

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        dialog.setView(inflater.inflate(R.layout.activity_image_preview,null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;

        dialog.show();

        TouchImageView iv = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView ivclose = (ImageView) dialog.findViewById(R.id.ivClose);


        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {

            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());

            iv.setImageBitmap(bitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the array with commas and no spaces, e.g. {"a","b","c"} gives "a,b,c"; an empty array
     * gives "".
     */
    public String getToString(String[] a)
    {

        String string = "";
        for (int i=0;i<a.length;i++)
        {
            string += a[i];
            if (i<a.length-1){
                string += ",";
            }
        }
        return string;
    }

    /**
     * Shows a one-button message dialog with the given title and body; the OK area only dismisses
     * it.
     */
    public void dialog(String title, String isi){
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        dialog.setView(inflater.inflate(R.layout.activity_dialog,null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.show();

        LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.llok);
        TextView tvIsi = (TextView) dialog.findViewById(R.id.tvContent);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

        tvIsi.setText(isi);
        tvTitle.setText(title);

        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Flow: validate, show any errors, then on confirmation read GPS and start SendFile. When the
     * location cannot be read, a settings prompt is shown but the send still starts with the
     * coordinates already held.
     */
    private void Submit(){
        error_code = "0";
        // InputValidation writes error_code and error_pesan as side effects, which is why
        // error_code is reset just before the call.
        Boolean outputdata = InputValidation();
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan",error_pesan);
            // Cleared after display so the next attempt does not repeat earlier messages.
            error_pesan = "";
        }
        if (outputdata == true) {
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
                            // The tracker is created on confirmation so the coordinates are read
                            // at send time, not when the screen opened.
                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {
                                double latitue = gps.getLatitude();
                                double longitude1 = gps.getLongitude();
                                latitude = Double.toString(latitue);
                                longitude = Double.toString(longitude1);

                            } else {
                                gps.showSettingsAlert();
                            }

                            SendFile sendFile = new SendFile();
                            sendFile.execute();
                        }
                    })
                    .show();
        }
    }

    /**
     * Same checks and confirmation as Submit, but it shows the progress dialog itself before
     * starting SendFileFTP, whose onPreExecute shows it again.
     */
    private void SubmitFTP(){
        error_code = "0";
        Boolean outputdata = InputValidation();
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan",error_pesan);
            error_pesan = "";
        }
        if (outputdata == true) {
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
                            pDialog.getProgressHelper().setBarColor(R.color.bawaslu);
                            pDialog.show();

                            gps = new GPSTracker(getActivity());
                            if (gps.canGetLocation()) {
                                double latitue = gps.getLatitude();
                                double longitude1 = gps.getLongitude();
                                latitude = Double.toString(latitue);
                                longitude = Double.toString(longitude1);

                            } else {
                                gps.showSettingsAlert();
                            }

                            SendFileFTP sendFileFTP = new SendFileFTP();
                            sendFileFTP.execute();
                        }
                    })
                    .show();
        }

    }

    /**
     * The loop runs from count up to 1, so it runs once when count is 0 and not at all otherwise.
     * With count = 0 it adds one line naming photo 1, sets error_code to "1" and returns false;
     * with count >= 1 it returns true.
     */
    private boolean InputValidation() {
        boolean vStatus = true;
        for (int i=count; i<1;i++){

            error_pesan += "- Belum foto " + getString(R.string.c1kabdpd) +" Ke " + Integer.toString(i+1) + "\n";
            error_code = "1";
            vStatus = false;

        }

        return vStatus;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CAMERA:
                // A cancelled capture or pick adds nothing.
                if (resultCode == Activity.RESULT_OK) {

                    // A photo from the capture screen: its file is appended to both parallel
                    // lists, the grid is rebuilt, and the next capture may be chained.
                    Log.d("Masuk", "Masuk pak eko");
                    mlistimage.setVisibility(View.VISIBLE);
                    // Cleared before the shared map is added back, so items never holds the same
                    // section twice.
                    items.clear();
                    ModelData dataimage = new ModelData();
                    dataimage.setAlatBukti(CaptureDPD.fileaaps5c);
                    fileaaps5carr.add(CaptureDPD.fileaaps5c.getPath());
                    dataimage.setNamaFile(getString(R.string.c1kabdpd));
                    list.add(dataimage);

                    map.put("", list);
                    items.add(map);
                    // First photo gives 1 column, second gives 2, third and later give 3.
                    NUMBER_OF_COLS = countfoto;
                    if (NUMBER_OF_COLS >= 3) {
                        NUMBER_OF_COLS = 3;
                    }
                    InitializeValues1();

                    // Once the required number of photos (MainActivity.jumlahfotodpd) is reached,
                    // the take-photo button is hidden.
                    if (countfoto == MainActivity.jumlahfotodpd) {
                        mllTakeFullBodyPhoto.setVisibility(View.GONE);
                    }
                    Log.d("countfoto",Integer.toString(countfoto));
                    Log.d("jumlahfotodpd",Integer.toString(MainActivity.jumlahfotodpd));

                    // While more photos are required, the next capture starts at once. countfoto +
                    // 1 is passed because the counter is only raised below; with jumlahfotodpd = 3
                    // and countfoto = 1, photo 2 is requested and countfoto then becomes 2.
                    if (MainActivity.jumlahfotodpd > countfoto) {
                        Intent intent = new Intent(getActivity(),CaptureDPD.class);
                        intent.putExtra("countfoto",Integer.toString(countfoto+1));
                        startActivityForResult(intent, REQUEST_CAMERA);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }

                    // Both counters rise after the next capture is launched, and that capture's
                    // result arrives later, so it sees the updated values.
                    countfoto++;
                    count++;
                }

                break;
            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK) {

                    mlistimage.setVisibility(View.VISIBLE);
                    if (null != data) {
                        Uri uri = data.getData();
                        // A single pick arrives as the intent data URI; several picks arrive as
                        // ClipData, handled in the else branch.
                        if (data.getClipData() == null ) {
                            Bitmap bm = null;
                            try {
                                bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                                // The picked image is scaled and re-saved as a new JPEG; an empty
                                // path means saving failed, and nothing is added.
                                String foto = bipmap(bm);
                                if (foto.isEmpty()) return;
                                items.clear();
                                ModelData dataimage = new ModelData();
                                dataimage.setAlatBukti(new File(foto));
                                fileaaps5carr.add(new File(foto).getPath());
                                dataimage.setNamaFile(getString(R.string.c1kabdpd));
                                list.add(dataimage);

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
                            // Each picked item is handled like a single pick; an item whose save
                            // fails is skipped with continue, so the rest are still added.
                            for (int i =0; i< data.getClipData().getItemCount();i++) {
                                Bitmap bm = null;
                                try {
                                    bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i).getUri());
                                    String foto = bipmap(bm);
                                    if (foto.isEmpty()) continue;
                                    items.clear();
                                    ModelData dataimage = new ModelData();
                                    dataimage.setAlatBukti(new File(foto));
                                    fileaaps5carr.add(new File(foto).getPath());
                                    dataimage.setNamaFile(getString(R.string.c1kabdpd));
                                    list.add(dataimage);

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
        }



    }
    /**
     * Scales the bitmap to at most 1024 px on a side, encodes it as JPEG at quality 90 and writes
     * it to a SIWASLU folder on external storage under a millisecond-timestamp name. It returns
     * the absolute path, or "" when writing throws IOException. It also sets CaptureDPD.fileaaps5c
     * to the new file.
     */
    public String bipmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Both aspect ratios are passed so the helper can derive the second side from whichever
        // side it caps.
        bitmap = getScaledBitmap(bitmap,width,height,width*1.0/height,height*1.0/width,1024,1024);

        ByteArrayOutputStream byteArrayOutputStream
                = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG,
                90, byteArrayOutputStream);
        File folder = new File(Environment.getExternalStorageDirectory() +
                "/SIWASLU");

        // If the folder cannot be made, createNewFile below throws IOException and the method
        // returns "".
        if (!folder.exists()) {
            folder.mkdirs();

        }
        try {
            long timeStamp = Calendar.getInstance().getTimeInMillis();
            final File imagesFile = new File(folder,timeStamp+".jpg");

            imagesFile.createNewFile();
            FileOutputStream fo = new FileOutputStream(imagesFile);
            try {
                fo.write(byteArrayOutputStream.toByteArray());
            } finally {
                fo.close();
            }

            // Registers the new file with the media store so gallery apps can list it.
            MediaScannerConnection.scanFile(getActivity(),
                    new String[]{imagesFile.getPath()},
                    new String[]{"image/jpeg"}, null);

            Log.d("TAG", "File Saved::--->" + imagesFile.getAbsolutePath());
            CaptureDPD.fileaaps5c = new File(imagesFile.getPath());


            return imagesFile.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";

    }

    /**
     * Scales only when a side exceeds its maximum; a landscape image goes by width, while a
     * portrait or square one goes by height. For example, 4000x3000 becomes 1024x768, 3000x4000
     * becomes 768x1024, and 800x600 is returned unchanged.
     */
    private static Bitmap getScaledBitmap(Bitmap image, int width, int height, double ratioWH, double ratioHW, int maxHeight, int maxWidth){
        Bitmap scaledImage = image;
        if (width > maxWidth || height > maxHeight) {
            if (width > height) {
                scaledImage = scaleDeminsFromWidth(image, maxWidth, height, ratioHW);
            } else {
                scaledImage = scaleDeminsFromHeight(image, maxHeight, height, ratioWH);
            }
        }
        return scaledImage;
    }

    /**
     * The new height is the smaller of maxHeight and 55% of the original height, and the width
     * follows the ratio. For example, for 3000x4000, min(1024, 2200) = 1024 high and 1024*0.75 =
     * 768 wide.
     */
    private static Bitmap scaleDeminsFromHeight(Bitmap image, int maxHeight, int height, double ratioWH){
        int newHeight = (int) Math.min(maxHeight, height * 0.55);
        int newWidth = (int) (newHeight * ratioWH);
        image = Bitmap.createScaledBitmap(image, newWidth, newHeight, true);
        return image;
    }

    /**
     * The width cap is taken from 75% of the original height, not its width. For example, for
     * 1200x1100, min(1024, 825) = 825 wide and 825*1100/1200 = 756 high, smaller than the maximum.
     */
    private static Bitmap scaleDeminsFromWidth(Bitmap image, int maxWidth, int height, double ratioHW){
        int newWidth = (int) Math.min(maxWidth, height * 0.75);
        int newHeight = (int) (newWidth * ratioHW);
        image = Bitmap.createScaledBitmap(image, newWidth, newHeight, true);
        return image;
    }

    /**
     * FTP path: connect, and only on a positive reply show success, log in, switch to passive
     * mode, store each existing photo and record its remote path in imageJson, then publish one
     * JSON message with the paths, location, user, time, table and device id. Every exception
     * listed is logged, and nothing further is sent.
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
                FTPClient con = new FTPClient();
                con.connect(MainActivity.gb.getHostFTP());
                Log.d("host11", "ftpReport: HOST " + MainActivity.gb.getHostFTP());
                Log.d("user11", "ftpReport: user " + MainActivity.gb.getUserFTP());

                // When the connect reply is not a positive completion, nothing is uploaded or
                // published and the task just ends.
                if (FTPReply.isPositiveCompletion(con.getReplyCode())){
                    pDialog.dismiss();
                    // The dialog and button changes are posted to the main thread because
                    // doInBackground runs on a worker thread.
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
                    boolean result = con.login(MainActivity.gb.getUserFTP(), MainActivity.gb.getPwFTP());
                    con.enterLocalPassiveMode();
                    Log.d("Connectionsuccess", "ftpConnect: berhasil status = " + result);
                    JSONObject jsonObject = new JSONObject();
                    String getDate = Utils.getCurrentTimeUsingDate();

                    // Loops over list.size() but reads fileaaps5carr by the same index, relying on
                    // both lists having equal length.
                    for (int i = 0;i<list.size();i++){
                        Log.d("fileaaps5carr",fileaaps5carr.toString());
                        Log.d("fileaaps5carr",fileaaps5carr.get(i));
                        File file = new File(fileaaps5carr.get(i));
                        if (file.exists()){
                            BufferedInputStream buffIn = null;
                            buffIn = new BufferedInputStream(new FileInputStream(file.getPath()));
                            // Binary mode sends the JPEG bytes unchanged, with no line-ending
                            // translation.
                            con.setFileType(FTP.BINARY_FILE_TYPE);

                            long timeStamp = System.currentTimeMillis();

                            // The photo index and the current time make the remote name, and the
                            // same string is recorded just below.
                            con.storeFile(MainActivity.PathGambar + "/AlatBukti" + i + "_" + timeStamp + ".jpg", buffIn);
                            imageJson.put(MainActivity.PathGambar + "/AlatBukti" + i + "_" + timeStamp + ".jpg");

                        }
                    }

                    jsonObject.put("AlatBukti",imageJson);
                    jsonObject.put("Latitute",latitude);
                    jsonObject.put("Longitute",longitude);
                    jsonObject.put("InputOleh", MainActivity.user_id);
                    jsonObject.put("InputWaktu", getDate);
                    jsonObject.put("table","a2ps2c");
                    // These keys make up the whole message; the table value names the form type.
                    jsonObject.put("REG_CMD_TYPE", "0");
                    jsonObject.put("device",MainActivity.gb.getGUID(getActivity()));

                    // The connection factory is set up again before each publish.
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
            // Returns true in every case, including after a caught exception; onPostExecute only
            // closes the progress dialog.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            pDialog.dismiss();
        }
    }

    /**
     * Starts one Firebase Storage upload per existing photo file and waits for each to finish,
     * so it must run off the main thread. Results are also shown as snackbars. Returns false as
     * soon as one upload fails.
     */
    private boolean uploadImage() {
        // Each round starts empty, so a send retried after a failure lists each photo once.
        imageJson = new JSONArray();
        // Files that no longer exist are skipped, but the index j still goes into the names, so
        // names can skip numbers.
        for (int j=0;j<list.size();j++) {
            File file = new File(fileaaps5carr.get(j));
            if (file.exists()) {
                Uri FileUri = Uri.fromFile(file);
                String timeStamp = Long.toString(System.currentTimeMillis());
                StorageReference ref = storageReference.child(MainActivity.PathGambar + "/AlatBukti" + j + "_" + timeStamp + ".jpg");
                UploadTask upload = ref.putFile(FileUri);
                upload
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(final UploadTask.TaskSnapshot taskSnapshot) {
                                // Task listeners added without an executor run on the main thread,
                                // so this Handler posts the snackbar to the main looper.
                                Handler mHandler = new Handler();
                                mHandler.post(new Runnable() {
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
                                Handler mHandler = new Handler();
                                mHandler.post(new Runnable() {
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
                                // Percent of bytes sent, e.g. 512 of 2048 bytes gives 25.0.
                                double progress =
                                        (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();

                            }
                        });
                // The path is recorded only after the upload has been stored; a failed upload
                // stops the send, so the form is not posted.
                try {
                    Tasks.await(upload);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                imageJson.put(MainActivity.PathGambar + "/AlatBukti" + j + "_" + timeStamp + ".jpg");
            }
        }
        return true;
    }

    /**
     * HTTP path: build a client, fill the form fields, upload the photos, add their paths as a
     * JSON array string, then post the form asynchronously and report the outcome from the
     * response callbacks.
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

            OkHttpClient client;
            // Each timeout is parsed from a string resource and read as seconds.
            client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();

            // Taken before the uploads, so InputWaktu records when sending began, not when it
            // finished.
            String getDate = Utils.getCurrentTimeUsingDate();

            MultipartBody.Builder body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("Latitute", latitude)
                    .addFormDataPart("Longitute",longitude)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("InputWaktu", getDate)
            ;

            // Uploads run first because the AlatBukti field needs the paths that uploadImage
            // records.
            if (!uploadImage()) {
                return false;
            }

            body.addFormDataPart("AlatBukti",imageJson.toString());

            MultipartBody requestBody = body.build();

            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "a2ps2c")
                    .post(requestBody)
                    .build();

            // OkHttp runs these callbacks on a background thread, which is why the success dialog
            // is posted with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    // The fragment may have been detached by the time the call fails.
                    if (getActivity() == null) return;
                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // The response body can be read only once, so it is kept as a string.
                    final String result = response.body().string();

                    Log.i("response",result.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        // Status is compared as a string; any value other than "200" shows the
                        // server's message.
                        err_no = jsonObject.getString("status").toString();
                        err_msg = jsonObject.getString("message").toString();

                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            String response_date = Utils.getCurrentTimeUsingDate();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null) return;
                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Berhasil!")
                                            .setContentText("Data anda berhasil disimpan :)")
                                            .setConfirmText("OK")
                                            .show();

                                    // After a success the button is greyed and disabled, so the
                                    // same photos are not posted again.
                                    mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                    mllbtnSubmit.setEnabled(false);
                                }
                            });
                        } else {
                            pDialog.dismiss();
                            Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }

                    } catch (Exception ex) {
                        // Reached when the body is not JSON or lacks status or message; a
                        // conversion-error snackbar is shown.
                        ex.printStackTrace();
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

            // enqueue returns at once, so this runs while the request is still in flight and the
            // response callback dismisses the dialog. Only a failed upload, which posted nothing,
            // closes it here.
            if (!result) pDialog.dismiss();

        }
    }
}
