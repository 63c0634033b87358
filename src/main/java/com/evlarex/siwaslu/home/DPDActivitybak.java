/*
 * Collects a set number of evidence photos, taken through the CaptureDPD activity or picked from
 * the gallery, shows them in a grid list and uploads them in one multipart POST with the device
 * location. Each accepted photo passes through onActivityResult into the shared list, map and
 * items structures and into fileaaps5carr. The counters count and countfoto advance together, so
 * the next capture, the grid column count and validation all know how many photos exist. Submit
 * first checks that MainActivity.jumlahfotodpd photos are present, then asks for confirmation,
 * reads GPS and sends the request; the server reply leads either to a success dialog that disables
 * the button or to a Snackbar. Gallery images are downscaled and saved again as JPEG by bipmap
 * before they join the list.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.adapter.Aaps5bViewPagerAdapter;
import com.evlarex.siwaslu.model.ModelData;
import com.evlarex.siwaslu.utilities.GPSTracker;
import com.evlarex.siwaslu.utilities.TouchImageView;
import com.evlarex.siwaslu.utilities.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Support-library Fragment; all state below is per instance except NUMBER_OF_COLS, which is static
 * and so shared by every instance of this class.
 */
public class DPDActivitybak extends Fragment {

    public static final String TAG = "Aaps1Activity";

    View rootView;
    EditText metKet;
    ImageView miv1,miv2,miv3,miv4,miv5,miv6,mivFotoFullBody;
    LinearLayout mll1,mll2,mll3,mll11,mll12,mll21,mll22,mll31,mll32,mllTakeFullBodyPhoto,mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    /**
     * Progress spinner built once in onCreateView and shown while the upload runs; the upload
     * callback dismisses it on network failure, on a 200 status, on any other status and on a
     * parse error.
     */
    SweetAlertDialog pDialog;
    GPSTracker gps;
    private ProgressDialog mProgressDialog;
    /**
     * Status and message strings copied from the server's JSON reply in onResponse.
     */
    private String err_no,err_msg;
    /**
     * Built up by InputValidation with one line per missing photo; Submit shows it and then clears
     * it so the next attempt starts empty.
     */
    private String error_pesan = "";
    /**
     * "0" means validation found nothing missing, "1" that at least one photo is missing; Submit
     * resets it before each validation.
     */
    private String error_code = "0";
    /**
     * Coordinates sent with the upload, as text; they stay "0", or keep an earlier reading, when
     * GPS cannot supply a location.
     */
    String latitude = "0", longitude = "0";

    ListView mlistimage;

    /**
     * Request codes that onActivityResult switches on to tell camera results from gallery results.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    String stateFullBodyPhoto = "";
    /**
     * 1-based number of the next photo, passed to CaptureDPD as the "countfoto" extra and used for
     * the column count; onCreateView resets it to 1.
     */
    int  countfoto = 1;

    /**
     * 0-based slot in fileaaps5carr for the next photo and the number of photos accepted so far;
     * InputValidation counts missing photos from here.
     */
    int count=0;

    String stateFullBodyPhoto1 = "";
    String stateFullBodyPhoto2 = "";
    String stateFullBodyPhoto3 = "";
    String stateFullBodyPhoto4 = "";
    String stateFullBodyPhoto5 = "";
    String stateFullBodyPhoto6 = "";

    /**
     * Grid column count: equal to the number of photos taken, capped at 3.
     */
    private static int NUMBER_OF_COLS = 3;

    Aaps5bViewPagerAdapter adapter;
    /**
     * After each accepted photo, items is cleared and the same map is added again, so it holds a
     * single section whose list is the running list of photos.
     */
    List<Map<String, List<ModelData>>> items = new ArrayList<Map<String, List<ModelData>>>();
    Map<String, String> sectionHeaderTitles = new HashMap<String, String>();
    /**
     * Maps the empty section key to list; the same list object is put again after every photo.
     */
    Map<String, List<ModelData>> map = new HashMap<String, List<ModelData>>();
    List<ModelData> list = new ArrayList<ModelData>();

    File fileaaps5c_1,fileaaps5c_2,fileaaps5c_3,fileaaps5c_4,fileaaps5c_5,fileaaps5c_6;
    /**
     * Paths of accepted photos in the order taken; index count gets the next path, and Submit
     * reads the first list.size() entries.
     */
    String fileaaps5carr[] = new String[5];

    /**
     * Opens the tapped photo of the grid in a preview dialog
     */
    View.OnClickListener mItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) { //detil foto

            // row and col are tags stored on the tapped cell; row picks the section map from the
            // adapter, getItemTypeAtPosition gives that section's key, and col picks the photo in
            // that section's list.
            int row = (Integer) v.getTag(R.id.row);
            int col = (Integer) v.getTag(R.id.col);
            List<ModelData> listdata = adapter.getItem(row).get(adapter.getItemTypeAtPosition(row));
            ModelData modelData = listdata.get(col);

            getfoto(modelData.getAlatBukti());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_dpd, container, false);
        // On API 21 and above the static bars of HomeActivity and MainActivity are set to
        // elevation 0.
        if (Build.VERSION.SDK_INT >= 21) {
            HomeActivity.mapbhome.setElevation(0);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            MainActivity.mapbMain.setElevation(0);
        }
        // Created once and reused by every Submit; setCancelable and the bar colour are applied
        // when the upload starts.
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");

        // Title for the empty key, the only section key onActivityResult puts into map.
        sectionHeaderTitles.put("", "");

        // Numbering of photos restarts at 1 each time the view is created.
        countfoto = 1;
        mivFotoFullBody = (ImageView) rootView.findViewById(R.id.ivFotoFullBody);
        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);

        mllbtnSubmit = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Submit();
            }
        });

        // Tapping the photo area opens the camera/gallery chooser.
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showPictureDialog();
            }
        });

        // Stays without an adapter until the first photo arrives; InitializeValues1 attaches one.
        mlistimage = (ListView) rootView.findViewById(R.id.lvSearchResult);

        return rootView;
    }

    /**
     * Sets a ListView's height to the total of its rows so it needs no scrolling of its own, or
     * returns false if no adapter is set. Each row view is created fresh and measured at most
     * 500dp wide with unlimited height; e.g. two 150px rows, a 2px divider and 10px top and bottom
     * padding give 150+150+2+20 = 322px.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                // 500dp in pixels, e.g. 1000px at a density of 2.0.
                float px = 500  * (listView.getResources().getDisplayMetrics().density);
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
            // Rows, dividers between rows and vertical padding added together.
            params.height = totalItemsHeight + totalDividersHeight + totalPadding;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }

    }

    /**
     * Dialog anchored to the bottom with camera, gallery and cancel choices; each choice dismisses
     * the dialog after acting.
     */
    private void showPictureDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        dialog.setView(inflater.inflate(R.layout.activity_dialog_take_foto, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        // The inflated layout's views can be found only after show(), so these lookups must come
        // after it.
        LinearLayout mllFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        LinearLayout mllMedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
        LinearLayout mllBatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

        mllFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                takePhotoFromCamera();
                dialog.dismiss();
            }
        });

        mllMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });

        mllBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /*
    * Get Image From Gallery
    * */

    public void choosePhotoFromGallary() {

        // System picker over external images; the chosen URI returns to onActivityResult under
        // REQUEST_GALLERY.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, REQUEST_GALLERY);
    }

    /*
    * Get Image From Camera
     */

    private void takePhotoFromCamera() {

        // CaptureDPD takes the photo; the photo's number is passed as text, and the resulting file
        // is read from CaptureDPD.fileaaps5c in onActivityResult.
        Intent takePictureIntent = new Intent(getActivity(), CaptureDPD.class);
        takePictureIntent.putExtra("countfoto",Integer.toString(countfoto));
        startActivityForResult(takePictureIntent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    /**
     * Builds a new adapter from items on each call and then resizes the list to fit the new rows;
     * it reads the current NUMBER_OF_COLS, so callers set that first.
     */
    public void InitializeValues1() {

        adapter = new Aaps5bViewPagerAdapter(getActivity(), R.layout.list_item, items, sectionHeaderTitles,
                NUMBER_OF_COLS, mItemClickListener);
        adapter.notifyDataSetChanged();
        mlistimage.invalidateViews();
        mlistimage.setAdapter(adapter);
        setListViewHeightBasedOnItems(mlistimage);
        
    }

    /**
     * Shows one photo in a fade-in dialog with a close icon; the file is decoded at full size, and
     * any exception is only printed, with the dialog left open.
     */
    private  void getfoto(File fileaaps5c){

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        dialog.setView(inflater.inflate(R.layout.activity_image_preview, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();

        TouchImageView foto = (TouchImageView) dialog.findViewById(R.id.ivImage);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        try {

            Bitmap bitmap = BitmapFactory.decodeFile(fileaaps5c.getPath());
            foto.setImageBitmap(bitmap);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Message dialog with a title and body text, closed by its OK area; used for validation and
     * save errors.
     */
    public  void dialog(String header, String pesan) {

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        dialog.setView(inflater.inflate(R.layout.activity_dialog, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.show();


        LinearLayout mllok = (LinearLayout) dialog.findViewById(R.id.llok);
        TextView mtvtContent = (TextView) dialog.findViewById(R.id.tvContent);
        TextView mtvtTittle = (TextView) dialog.findViewById(R.id.tvTitle);

        mtvtContent.setText(pesan);
        mtvtTittle.setText(header);

        mllok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /*
    * Upload to server
    * */

    private void Submit() {

        // Reset so a failure from an earlier attempt does not carry over.
        error_code = "0";
        boolean inputValidation = InputValidation();

        // Missing photos are reported in a dialog and the accumulated message is then cleared.
        if (!error_code.equals("0")) {
            dialog("Pesan Kesalahan", error_pesan);
            error_pesan = "";
        }

        // Submit form
        if (inputValidation) {
            // Upload starts only when the user confirms with "Ya"; "Tidak" just closes the prompt.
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
                        public void onClick(final SweetAlertDialog sDialog) {

                            sDialog.dismiss();
                            pDialog.setCancelable(false);
                            pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                            pDialog.show();

                            // Location is read at confirmation time; if it is unavailable a
                            // settings alert appears, but the upload still goes ahead with the
                            // stored coordinates.
                            gps = new GPSTracker(getActivity());
                            // check if GPS enabled
                            if (gps.canGetLocation()) {
                                double latitude = gps.getLatitude();
                                double longitude = gps.getLongitude();
                                DPDActivitybak.this.latitude = Double.toString(latitude);
                                DPDActivitybak.this.longitude = Double.toString(longitude);
                            } else {
                                // can't get location
                                // GPS or Network is not enabled
                                // Ask user to enable GPS/network in settings
                                gps.showSettingsAlert();
                            }

                            // Timeouts come from string resources read as whole seconds; a
                            // resource that is not an integer makes Integer.valueOf throw
                            // NumberFormatException here.
                            OkHttpClient client = new OkHttpClient.Builder()
                                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                                    .build();

                            String inputwaktu = Utils.getCurrentTimeUsingDate();

                            // Text fields: coordinates, the user id held by MainActivity and the
                            // current time from Utils.
                            MultipartBody.Builder builder = new MultipartBody.Builder()
                                    .setType(MultipartBody.FORM)
                                    .addFormDataPart("Latitute", DPDActivitybak.this.latitude)
                                    .addFormDataPart("Longitute", DPDActivitybak.this.longitude)
                                    .addFormDataPart("InputOleh", MainActivity.user_id)
                                    .addFormDataPart("InputWaktu", inputwaktu);

                            File file;

                            // One file part per photo in list, named AlatBukti0, AlatBukti1 and so
                            // on, with the full path as the part's filename; a path whose file no
                            // longer exists is skipped, yet its index is used up, so part numbers
                            // can have gaps.
                            for(int i=0; i<list.size();i++){

                                file = new File(fileaaps5carr[i]);
                                if(file.exists())
                                builder.addFormDataPart("AlatBukti"+i, fileaaps5carr[i],
                                        RequestBody.create(MediaType.parse("image/jpeg"), file));

                            };

                            RequestBody requestBody = builder.build();

                            // Posted to "aaps5c" under the base URL from MainActivity.gb, with the
                            // API key sent as a header.
                            Request request = new Request.Builder()
                                    .header("API-KEY", MainActivity.gb.getAPIKey())
                                    .url(MainActivity.gb.getUrlAPI(getActivity())+"aaps5c")
                                    .post(requestBody)
                                    .build();

                            //call and enqueue the request
                            client.newCall(request).enqueue(new Callback() {
                                // Network failure: close the spinner and, if the fragment is still
                                // attached, show the connection error text.
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    pDialog.dismiss();
                                    if (getActivity() == null) return;
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {

                                    // OkHttp calls this off the main thread; the body can be read
                                    // only once, so it is kept as a string.
                                    final String response_str = response.body().string();
                                    Log.i("response", response_str.toString());

                                    try {
                                        JSONObject json_status_save = new JSONObject(response_str);

                                        err_no = json_status_save.getString("status").toString();
                                        err_msg = json_status_save.getString("message").toString();

                                        // Only the status "200" counts as success; any other value
                                        // shows the server's message instead.
                                        if (err_no.equals("200")) {

                                            pDialog.dismiss();
                                            // UI changes are posted to the main thread; greying
                                            // and disabling the button stops the same photos from
                                            // being submitted again.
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
                                            Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                                        }
                                    } catch (Exception ex) {
                                        // Reached when the reply is not JSON or lacks the status
                                        // or message key.
                                        ex.printStackTrace();
                                        pDialog.dismiss();
                                        if (getActivity() == null) return;
                                        Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                                    }

                                }
                            });

                        }

                    })
                    .show();
        }
    }

    /**
     * Adds one line to error_pesan for each photo number from count+1 up to
     * MainActivity.jumlahfotodpd. E.g. with 3 required and count 1, lines for photos 2 and 3 are
     * added, error_code becomes "1" and false is returned; when count already reaches the required
     * number the loop is skipped and true is returned.
     */
    private boolean InputValidation() {

        boolean valid = true;

        for(int i=count;i<MainActivity.jumlahfotodpd;i++){
            error_pesan = error_pesan + "- Belum foto " + getString(R.string.c1tpsdpdkab)+" Ke "+Integer.toString(i+1)+"\n";
            error_code = "1";
            valid = false;
        }
        return valid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {

                    mlistimage.setVisibility(View.VISIBLE);
                    // Cleared here and the same map added again below, so items keeps one section
                    // holding every photo so far.
                    items.clear();

                    fileaaps5carr[count] = new String();

                    ModelData obj1 = new ModelData();
                    // The new photo is the file CaptureDPD left in its static field fileaaps5c.
                    obj1.setAlatBukti(CaptureDPD.fileaaps5c);
                    fileaaps5carr[count] = CaptureDPD.fileaaps5c.getPath();
                    obj1.setNamaFile(getString(R.string.c1tpsdpd));
                    list.add(obj1);

                    map.put("", list);
                    items.add(map);

                    // Columns track the photo count up to 3: one column after the first photo, two
                    // after the second, three from the third on.
                    NUMBER_OF_COLS = countfoto;

                    if(NUMBER_OF_COLS>=3){
                        NUMBER_OF_COLS=3;
                    }

                    InitializeValues1();

                    // Photo control is hidden once the last required photo has arrived.
                    if(countfoto==MainActivity.jumlahfotodpd){
                        mllTakeFullBodyPhoto.setVisibility(View.GONE);
                    }

                    Log.d("countfoto",Integer.toString(countfoto));
                    Log.d("jumlahfotodpd",Integer.toString(MainActivity.jumlahfotodpd));

                    // While more photos are required the next capture opens at once, numbered
                    // countfoto+1, so the user is led through every photo in turn and each result
                    // comes back here.
                    if(MainActivity.jumlahfotodpd>countfoto) {
                        Intent takePictureIntent = new Intent(getActivity(), CaptureDPD.class);
                        takePictureIntent.putExtra("countfoto", Integer.toString(countfoto+1));
                        startActivityForResult(takePictureIntent, REQUEST_CAMERA);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    // Both counters advance before the chained capture's result can arrive, so
                    // that result lands in the next slot.
                    countfoto++;
                    count++;
                }
                break;

            case REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK) {

                    mlistimage.setVisibility(View.VISIBLE);
                    if (data != null) {
                        Uri contentURI = data.getData();
                        try {
                            // Full image is loaded from the content URI, then bipmap downsizes it
                            // and writes a new JPEG; an empty path means the write failed, and
                            // break leaves the switch without adding anything.
                            Bitmap myBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), contentURI);
                            String resultString = bipmap(myBitmap);
                            if (resultString.isEmpty()) {
                                dialog("Pesan Kesalahan", "Foto gagal disimpan");
                                break;
                            }
                            items.clear();

                            fileaaps5carr[count] = new String();

                            ModelData obj1 = new ModelData();
                            File file = new File(resultString);
                            obj1.setAlatBukti(file);

                            fileaaps5carr[count] = file.getPath();

                            obj1.setNamaFile(getString(R.string.c1tpsdpd));
                            list.add(obj1);

                            map.put("", list);
                            items.add(map);

                            // Same column rule as for camera photos, though here no further picker
                            // is opened.
                            NUMBER_OF_COLS = countfoto;

                            if(countfoto>=3){
                                NUMBER_OF_COLS=3;
                            }

                            InitializeValues1();

                            if(countfoto==MainActivity.jumlahfotodpd){
                                mllTakeFullBodyPhoto.setVisibility(View.GONE);
                            }

                            countfoto++;
                            count++;


                        } catch (IOException e) {
                            // On a load error nothing was added and the counters are unchanged, so
                            // the photo can just be picked again.
                            stateFullBodyPhoto1 = "";
                            stateFullBodyPhoto2 = "";
                            stateFullBodyPhoto3 = "";
                            stateFullBodyPhoto4 = "";

                            e.printStackTrace();

                        }
                    }

                }
                break;
        }

    }

    /**convert bitmap to file
     *
     */

    public String bipmap(Bitmap myBitmap) {
        // Downscales the bitmap, compresses it to JPEG at quality 90 and writes it to a SIWASLU
        // folder on external storage under a millisecond timestamp name; returns the absolute
        // path, or an empty string if writing fails.
        int width = myBitmap.getWidth();
        int height = myBitmap.getHeight();

        // Both aspect ratios are computed up front; getScaledBitmap uses width/height for portrait
        // or square images and height/width for landscape ones.
        double bitmapRatioWidth = 1.0*width/height;
        double bitmapRatioHeight = 1.0*height/width;

        int maxWidth = 1024;
        int maxHeight = 1024;

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap imageBitmap = getScaledBitmap(myBitmap, width, height, bitmapRatioWidth, bitmapRatioHeight, maxHeight, maxWidth);
        // Compression is done in memory before the target file is created.
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + "/SIWASLU");
        // Folder is created on first use.
        if (!wallpaperDirectory.exists()) {
            // create the folder if it does not exist yet
            wallpaperDirectory.mkdirs();
        }

        try {
            File f = new File(wallpaperDirectory,Calendar.getInstance().getTimeInMillis() + ".jpg");
            f.createNewFile();// create file
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());// write file
            } finally {
                // The stream is closed even if the write throws.
                fo.close();
            }
            // Media scan registers the file so gallery apps can list it.
            MediaScannerConnection
                    .scanFile(getActivity(),
                            new String[]{f.getPath()},
                            new String[]{"image/jpeg"}, null);
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
            // The saved file is also stored in the static field CaptureAlatBukti.fileaaps1.
            CaptureAlatBukti.fileaaps1 = new File(f.getPath());
            return f.getAbsolutePath();

        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Bitmaps no larger than the limits on both sides are returned unchanged; otherwise images
     * wider than tall go through scaleDeminsFromWidth and all others, squares included, through
     * scaleDeminsFromHeight.
     */
    private static Bitmap getScaledBitmap(Bitmap bitmap, int bitmapWidth, int bitmapHeight,
                                          double bitmapRatioWidth, double bitmapRatioHeight, int maxHeight, int maxWidth) {

        if (bitmapWidth > maxWidth || bitmapHeight > maxHeight) {
            if (bitmapWidth > bitmapHeight) {
                bitmap = scaleDeminsFromWidth(bitmap, maxWidth, bitmapHeight, bitmapRatioHeight);
            } else {
                bitmap = scaleDeminsFromHeight(bitmap, maxHeight, bitmapHeight, bitmapRatioWidth);
            }
        }
        return bitmap;
    }

    private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int maxHeight, int bitmapHeight, double bitmapRatioWidth) {
        // Target height is the smaller of maxHeight and 55% of the original height, and width
        // follows the aspect ratio: 3000x4000 gives min(1024, 2200) = 1024 high and 768 wide;
        // 600x1100 gives min(1024, 605) = 605 high and 330 wide.
        int finalHeight = (int) Math.min(maxHeight, bitmapHeight * 0.55);
        int finalWidth = (int) (finalHeight * bitmapRatioWidth);
        bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);

        return bitmap;
    }

    private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int maxWidth, int bitmapHeight, double bitmapRatioHeight) {
        // Target width is the smaller of maxWidth and 75% of the original height, and height
        // follows the aspect ratio: 4000x3000 gives min(1024, 2250) = 1024 wide and 768 high;
        // 1100x900 gives min(1024, 675) = 675 wide and 552 high.
        int finalWidth = (int) Math.min(maxWidth, bitmapHeight * 0.75);
        int finalHeight = (int) (finalWidth * bitmapRatioHeight);
        bitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);

        return bitmap;
    }


}
