/*
 * A fragment that collects the number of photos set in MainActivity.jumlahfotodprdprov and uploads
 * them with the device location as a multipart POST. Photos come either from CaptureDPRDProvinsi,
 * which is re-launched after each camera result until enough photos exist, or from the gallery,
 * where each image is rescaled and saved as a JPEG first. Each result is appended to the shared
 * list, to fileaaps5darr at index count, and to the single map shown by the list adapter. Submit
 * checks the photo count, asks for confirmation, reads GPS and sends the form to the "aaps5d"
 * endpoint. A status of "200" greys out and disables the submit button.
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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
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

import org.json.JSONObject;

@SuppressWarnings("ResultOfMethodCallIgnored") public class DPRDProvinsiActivitybak extends Fragment {

  public static final String TAG = "Aaps1Activity";

  /**
   * Request codes that onActivityResult uses to tell a capture result from a gallery pick.
   */
  private static final int REQUEST_CAMERA = 1;
  private static final int REQUEST_GALLERY = 2;
  /**
   * Validation messages build up here, one line per missing photo, and Submit clears them after
   * showing them.
   */
  private String error_pesan = "";
  private String error_code = "0";
  SweetAlertDialog pDialog;
  private ProgressDialog mProgressDialog;
  View rootView;
  GPSTracker gps;
  /**
   * Sent as the location form fields, so they keep "0", or the last fix read, when GPS cannot give
   * a location.
   */
  String latitude = "0";
  String longitude = "0";

  ImageView mivFotoFullBody;
  RelativeLayout mrlTakeFullBodyPhoto;
  LinearLayout mllTakeFullBodyPhoto;
  LinearLayout mllbtnSubmit;
  /**
   * Static, so the column count is shared by every instance of this fragment. It is set to the
   * number of photos so far, capped at 3.
   */
  private static int NUMBER_OF_COLS = 3;
  String stateFullBodyPhoto = "";
  /**
   * countfoto is the 1-based number of the next photo, and count is how many photos are stored.
   * Both are incremented together, so countfoto stays count + 1 from the start values.
   */
  int countfoto = 1;
  int count = 0;

  private String err_no;
  private String err_msg;

  String stateFullBodyPhoto1 = "";
  String stateFullBodyPhoto2 = "";
  String stateFullBodyPhoto3 = "";
  String stateFullBodyPhoto4 = "";
  String stateFullBodyPhoto5 = "";
  String stateFullBodyPhoto6 = "";

  Aaps5bViewPagerAdapter adapter;
  android.widget.ListView mlistimage;
  /**
   * items always holds the single map, whose "" key points to list. The adapter looks up rows
   * through this structure and sectionHeaderTitles.
   */
  List<Map<String, List<ModelData>>> items = new ArrayList<Map<String, List<ModelData>>>();
  Map<String, String> sectionHeaderTitles = new HashMap<String, String>();
  Map<String, List<ModelData>> map = new HashMap<String, List<ModelData>>();
  List<ModelData> list = new ArrayList<ModelData>();
  /**
   * Indexed by count, so it holds the upload paths of at most ten photos, in the same order as
   * list.
   */
  String[] fileaaps5darr = new String[10];
  File fileaaps5d_1;
  File fileaaps5d_2;
  File fileaaps5d_3;
  File fileaaps5d_4;
  File fileaaps5d_5;
  File fileaaps5d_6;

  EditText metKet;
  ImageView miv1;
  ImageView miv2;
  ImageView miv3;
  ImageView miv4;
  ImageView miv5;
  ImageView miv6;
  LinearLayout mll1;
  LinearLayout mll2;
  LinearLayout mll3;
  LinearLayout mll11;
  LinearLayout mll12;
  LinearLayout mll21;
  LinearLayout mll22;
  LinearLayout mll31;
  LinearLayout mll32;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    //Inflate the layout of this fragment
    rootView = inflater.inflate(R.layout.activity_dprd_provinsi, container, false);
    // The same progress dialog is reused by each submission and dismissed in every upload
    // callback.
    pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

    // Uses the same "" key that the photo map is stored under.
    sectionHeaderTitles.put("", "");
    // Restarts photo numbering whenever the view is recreated.
    countfoto = 1;

    mivFotoFullBody = (ImageView) rootView.findViewById(R.id.ivFotoFullBody);
    mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
    mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);

    mllbtnSubmit = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);

    mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Submit();
      }
    });

    mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        showPictureDialog();
      }
    });

    mlistimage = (ListView) rootView.findViewById(R.id.lvSearchResult);

    return rootView;
  }

  /**
   * Sizes a ListView to the full height of its rows, so the list is not limited to a scrolling
   * window of its own. Returns false and changes nothing when no adapter is set.
   */
  public static boolean setListViewHeightBasedOnItems(ListView listView) {

    ListAdapter listAdapter = listView.getAdapter();
    if (listAdapter != null) {

      int numberOfItems = listAdapter.getCount();

      // Get total height of all items.
      int totalItemsHeight = 0;
      for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
        // Each row is measured with a width of at most 500dp and no height limit. For example, two
        // 300px rows with a 2px divider and 16px of padding give 300+300+2+16 = 618px.
        View item = listAdapter.getView(itemPos, null, listView);
        int px = (int) (500 * listView.getResources().getDisplayMetrics().density);
        item.measure(View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        totalItemsHeight += item.getMeasuredHeight();
      }

      // Get total height of all item dividers.
      int totalDividersHeight = listView.getDividerHeight() * (numberOfItems - 1);

      // Get padding.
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
   * Shows a bottom-anchored, untitled dialog offering camera, gallery or cancel. Each button
   * dismisses the dialog after starting its action.
   */
  private void showPictureDialog() {
    final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
    View layoutView = getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null);

    dialog.setView(layoutView);

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    // The dialog's views exist only after show(), so the findViewById calls below must come after
    // it.
    dialog.show();

    LinearLayout btnfoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
    LinearLayout btnmedia = (LinearLayout) dialog.findViewById(R.id.llMedia);
    LinearLayout btnbatal = (LinearLayout) dialog.findViewById(R.id.llBatal);

    btnfoto.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        takePhotoFromCamera();
        dialog.dismiss();
      }
    });

    btnmedia.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        choosePhotoFromGallary();
        dialog.dismiss();
      }
    });

    btnbatal.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
      }
    });
  }

  public void choosePhotoFromGallary() {
    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    startActivityForResult(i, REQUEST_GALLERY);
  }

  /**
   * Passes the photo number as a string extra. The captured file comes back through the static
   * CaptureDPRDProvinsi.fileaaps5d in onActivityResult.
   */
  private void takePhotoFromCamera() {
    Intent cameraintent = new Intent(getActivity(), CaptureDPRDProvinsi.class);
    cameraintent.putExtra("countfoto", Integer.toString(countfoto));
    startActivityForResult(cameraintent, REQUEST_CAMERA);
    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }

  /**
   * Rebuilds the adapter from items each time a photo is added, then resizes the list so every row
   * is visible.
   */
  public void InitializeValues1() {
    adapter = new Aaps5bViewPagerAdapter(getActivity(), R.layout.list_item, items, sectionHeaderTitles,
        NUMBER_OF_COLS, this.mItemClickListener);
    adapter.notifyDataSetChanged();
    mlistimage.invalidateViews();
    mlistimage.setAdapter(adapter);
    setListViewHeightBasedOnItems(mlistimage);
  }

  /**
   * Shows the file full size in a TouchImageView dialog. A decode failure is only logged, leaving
   * the preview empty.
   */
  private void getfoto(File fileaaps5d) {
    final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
    View layoutView = getLayoutInflater().inflate(R.layout.activity_image_preview, null);

    dialog.setView(layoutView);

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
    dialog.show();

    TouchImageView mivFoto = (TouchImageView) dialog.findViewById(R.id.ivImage);

    ImageView civclose = (ImageView) dialog.findViewById(R.id.ivClose);

    civclose.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
      }
    });

    try {
      mivFoto.setImageBitmap(BitmapFactory.decodeFile(fileaaps5d.getPath()));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A general message dialog with a title, text and an OK button that closes it.
   */
  public void dialog(String title, String content) {
    final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
    View layoutView = getLayoutInflater().inflate(R.layout.activity_dialog, null);

    dialog.setView(layoutView);

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    dialog.show();

    LinearLayout btnok = (LinearLayout) dialog.findViewById(R.id.llok);
    TextView tvContent = (TextView) dialog.findViewById(R.id.tvContent);
    TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

    tvContent.setText(content);
    tvTitle.setText(title);

    btnok.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
      }
    });
  }

  private void Submit() {
    // Reset before validation, so only this run's result decides whether the error dialog appears.
    error_code = "0";

    // Check that all required photos are present
    boolean valid = InputValidation();

    if (!error_code.equals("0")) {
      dialog("Pesan Kesalahan", error_pesan);
      // Cleared so that messages from a failed attempt do not repeat on the next one.
      error_pesan = "";
    }

    if (valid) {
      new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("Konfirmasi!!!")
          .setContentText("Apakah anda sudah yakin data anda sudah benar?")
          .setCancelText("Tidak")
          .setConfirmText("Ya")
          .showCancelButton(true)
          .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override public void onClick(SweetAlertDialog sDialog) {
              sDialog.cancel();
            }
          })
          .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override public void onClick(SweetAlertDialog sDialog) {
              sDialog.dismiss();

            pDialog.setCancelable(false);
            pDialog.getProgressHelper().setBarColor(R.color.bawaslu);
            pDialog.show();

            // A new tracker is made on each confirmation, so the location is read at submit time.
            gps = new GPSTracker(getActivity());

            // check if GPS enabled
            okhttp3.OkHttpClient client;
            if (gps.canGetLocation()) {

              double latitude = gps.getLatitude();
              double longitude = gps.getLongitude();
              DPRDProvinsiActivitybak.this.latitude = Double.toString(latitude);
              DPRDProvinsiActivitybak.this.longitude = Double.toString(longitude);
            } else {
              // can't get location
              // GPS or Network is not enabled
              // Ask user to enable GPS/network in settings
              gps.showSettingsAlert();
            }


            // The timeouts come from string resources parsed as whole seconds, so each one must
            // hold a plain integer.
            client = new okhttp3.OkHttpClient.Builder().connectTimeout(
                Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                .build();

            String timeStamp = com.evlarex.siwaslu.utilities.Utils.getCurrentTimeUsingDate();

            // Here latitude and longitude are the String fields, since the double locals above
            // exist only inside the if block.
            okhttp3.MultipartBody.Builder bbody =
                new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM).addFormDataPart("Latitute", latitude)
                    .addFormDataPart("Longitute", longitude)
                    .addFormDataPart("InputOleh", MainActivity.user_id)
                    .addFormDataPart("InputWaktu", timeStamp);

            File file;
            // Attaches one part per stored photo, named AlatBukti0, AlatBukti1 and so on, with the
            // full path as its file name. Paths whose file no longer exists are skipped.
            for (int i = 0; i < list.size(); i++) {
              file = new File(fileaaps5darr[i]);
              if (file.exists()) {
                bbody.addFormDataPart("AlatBukti"+i, fileaaps5darr[i],
                    okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), file));
              }
            }

            okhttp3.MultipartBody body = bbody.build();

            okhttp3.Request request = new okhttp3.Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey())
                .url(MainActivity.gb.getUrlAPI(getActivity()) +"aaps5d")
                .post(body)
                .build();

            // The upload runs asynchronously, and both callbacks run off the UI thread. That is
            // why the dialogs and Snackbars are posted through the activity, which may already be
            // gone.
            client.newCall(request).enqueue(new okhttp3.Callback() {

              @Override public void onFailure(okhttp3.Call call, IOException e) {
                pDialog.dismiss();
                final android.app.Activity activity = getActivity();
                if (activity == null) {
                  return;
                }
                activity.runOnUiThread(new Runnable() {
                  @Override public void run() {
                    Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                  }
                });
              }

              @Override
              public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {

                final String res;
                try {
                  // The body can be read only once. A read failure still dismisses the progress
                  // dialog before the exception is rethrown.
                  res = response.body().string();
                } catch (IOException e) {
                  pDialog.dismiss();
                  throw e;
                }

                Log.i("response", res.toString());

                try {
                  final JSONObject jsonObj = new JSONObject(res);

                  // The server replies in JSON with "status" and "message". Only the string "200"
                  // counts as success.
                  err_no = jsonObj.getString("status").toString();
                  err_msg = jsonObj.getString("message").toString();

                  if (err_no.equals("200")) {

                    pDialog.dismiss();

                    getActivity().runOnUiThread(new Runnable() {
                      @Override public void run() {
                        if (getActivity() == null) return;
                        new SweetAlertDialog(getActivity(),
                            SweetAlertDialog.SUCCESS_TYPE).setTitleText("Berhasil!")
                            .setContentText("Data anda berhasil disimpan :)")
                            .setConfirmText("OK")
                            .show();
                        // Disabling the button after success keeps the same photos from being
                        // submitted twice.
                        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                        mllbtnSubmit.setEnabled(false);

                      }
                    });
                  } else {
                    pDialog.dismiss();

                    Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                  }
                } catch (final Exception e) {
                  // Missing keys or a body that is not JSON end up here and show the conversion
                  // error text.
                  e.printStackTrace();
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
   * Adds one message for each required photo not yet taken, numbered from count+1. For example,
   * with count 1 and three required, photos 2 and 3 are reported and the result is false. It is
   * valid only when count reaches the required number.
   */
  private boolean InputValidation() {

    boolean valid = true;

    for (int i = count; i < MainActivity.jumlahfotodprdprov; i++){
      error_pesan = error_pesan + "- Belum foto " +getString(R.string.c1kabdpdprov)+ " Ke "+ Integer.toString(i+1) + "\n";
      error_code = "1";
      valid = false;
    }

    return valid;
  }

  /**
   * The clicked cell carries its row and column as view tags. The model is looked up through the
   * adapter's map for that row and the list under that row's type key, then previewed.
   */
  View.OnClickListener mItemClickListener = new View.OnClickListener() {
    @Override public void onClick(View view) {
      int row = (int) view.getTag(R.id.row);
      int col = (int) view.getTag(R.id.col);

      Map<String, List<ModelData>> itemMap = adapter.getItem(row);

      List<ModelData> modelArrayList = itemMap.get(adapter.getItemTypeAtPosition(row));

      ModelData model = modelArrayList.get(col);

      getfoto(model.getAlatBukti());
    }
  };

  /**
   * Both branches append the new photo the same way. Only a camera result chains straight to the
   * next capture.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    //Detects request codes
    switch (requestCode) {
      case REQUEST_CAMERA:
        if (resultCode == AppCompatActivity.RESULT_OK) {

          mlistimage.setVisibility(View.VISIBLE);
          // items is cleared and the same map is added back, so it always holds one entry whose
          // list keeps growing.
          items.clear();
          fileaaps5darr[count] = new String();
          ModelData model = new ModelData();
          // The capture activity hands back its file through this static field rather than the
          // result Intent.
          model.setAlatBukti(CaptureDPRDProvinsi.fileaaps5d);
          fileaaps5darr[count] = CaptureDPRDProvinsi.fileaaps5d.getPath();
          model.setNamaFile(getString(R.string.c1kabdpdprov));
          list.add(model);
          map.put("", list);
          items.add(map);

          // The column count follows the photo count up to 3. The first photo gives 1 column, the
          // second 2, and the third or later 3.
          NUMBER_OF_COLS = countfoto;

          if (NUMBER_OF_COLS >= 3) {
            NUMBER_OF_COLS = 3;
          }

          InitializeValues1();


          // Hides the take-photo control once the last required photo has arrived. countfoto is
          // still the number of the photo just received at this point.
          if (countfoto == MainActivity.jumlahfotodprdprov) {
            mllTakeFullBodyPhoto.setVisibility(View.GONE);
          }

          Log.d("countfoto", Integer.toString(countfoto));
          Log.d("jumlahfotodprdprov", Integer.toString(MainActivity.jumlahfotodprdprov));

          // Starts the next capture at once until the required count is reached. For example, with
          // three required, results 1 and 2 each launch the next capture, and result 3 only hides
          // the control.
          if (MainActivity.jumlahfotodprdprov > countfoto) {
            Intent cameraintent = new Intent(getActivity(), CaptureDPRDProvinsi.class);
            cameraintent.putExtra("countfoto", Integer.toString(countfoto+1));
            startActivityForResult(cameraintent, REQUEST_CAMERA);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
          }

          // The counters are incremented last, because the checks above compare the number of the
          // photo just received.
          countfoto++;
          count++;
        }
        break;
      case REQUEST_GALLERY:
        if (resultCode == AppCompatActivity.RESULT_OK) {
          mlistimage.setVisibility(View.VISIBLE);
          if (data != null) {
            Uri contentURI = data.getData();
            try {
              Bitmap bmp =
                  MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), contentURI);
              // bipmap returns an empty path when saving fails, and that is turned into an
              // IOException so the bookkeeping below is skipped.
              String path = bipmap(bmp);
              if (path.isEmpty()) {
                throw new IOException("Image could not be saved");
              }
              items.clear();
              fileaaps5darr[count] = new String();
              ModelData model = new ModelData();
              model.setAlatBukti(new File(path));
              fileaaps5darr[count] = new File(path).getPath();
              model.setNamaFile(getString(R.string.c1kabdpdprov));
              list.add(model);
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
              // A failed gallery pick leaves count, countfoto and the lists unchanged, so the
              // photo can be picked again.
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

  /**
   * Returns the bitmap unchanged when it fits within the bounds. Otherwise it scales by width for
   * landscape images, and by height for portrait or square ones.
   */
  private static Bitmap getScaledBitmap(Bitmap bitmap,
      int bitmapWidth,
      int bitmapHeight,
      double bitmapWidthHeightRatio,
      double bitmapHeightWidthRatio,
      int boundHeight,
      int boundWidth){

    if(bitmapWidth > boundWidth || bitmapHeight > boundHeight){
      if(bitmapWidth > bitmapHeight){
        bitmap = scaleDeminsFromWidth(bitmap, boundWidth, bitmapHeight, bitmapHeightWidthRatio);
      }else{
        bitmap = scaleDeminsFromHeight(bitmap, boundHeight, bitmapHeight, bitmapWidthHeightRatio);
      }
    }
    return bitmap;
  }

  /**
   * The target height is the smaller of the bound and 55% of the source height, and the width
   * follows the width/height ratio. A 1500x2000 image with bound 1024 gives min(1024, 1100) = 1024
   * high and 768 wide.
   */
  private static Bitmap scaleDeminsFromHeight(Bitmap bitmap, int boundHeight, int bitmapHeight, double ratio){
    int destHeightScalled = (int) Math.min(boundHeight, (bitmapHeight * 0.55));
    int destWidthScalled = (int) (destHeightScalled * ratio);

    return Bitmap.createScaledBitmap(bitmap, destWidthScalled, destHeightScalled, true);
  }

  /**
   * The target width is the smaller of the bound and 75% of the source height, and the height
   * follows the height/width ratio. A 2000x1500 image with bound 1024 gives min(1024, 1125) = 1024
   * wide and 768 high.
   */
  private static Bitmap scaleDeminsFromWidth(Bitmap bitmap, int boundWidth, int bitmapHeight, double ratio){
    int destWidthScalled2 = (int) Math.min(boundWidth, (bitmapHeight * 0.75));
    return Bitmap.createScaledBitmap(bitmap, destWidthScalled2, (int) (destWidthScalled2 * ratio), true);
  }

  /**
   * Scales the bitmap to fit within 1024 pixels, compresses it to JPEG at quality 90, and writes
   * it to a SIWASLU folder on external storage under the current time in milliseconds. Returns the
   * absolute path, or an empty string if writing fails.
   */
  public String bipmap(Bitmap bit){
    String path="";
    int bitmapWidth = bit.getWidth();
    int bitmapHeight = bit.getHeight();

    double bitmapWidthHeightRatio = bitmapWidth * 1.0 / bitmapHeight * 1.0;
    double bitmapHeightWidthRatio = bitmapHeight * 1.0 /  bitmapWidth * 1.0;

    Bitmap scaledBitmap =
        getScaledBitmap(
            bit,
            bitmapWidth,
            bitmapHeight,
            bitmapWidthHeightRatio,
            bitmapHeightWidthRatio,
            1024,
            1024);

    // below line is to create an object for bytearrayoutputstream for getting our image as jpg

    ByteArrayOutputStream bos = new ByteArrayOutputStream();

    // below line is to compress our image to jpeg format.
    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);

    // below line is to create our file path.
    File file = new File(Environment.getExternalStorageDirectory() + "/SIWASLU");

    // if file is not created.
    if (!file.exists()) {
      // creating a folder.
      file.mkdirs();
    }

    // below line is to get time in millis
    // and we are adding that millis to our filename.
    long time = Calendar.getInstance().getTimeInMillis();

    try {
      // creating a new file with
      // our file path with jpg extension.
      File wallpaperfile1 = new File(file, time + ".jpg");

      wallpaperfile1.createNewFile();

      // creating a new fileoutput stream for our file
      FileOutputStream fos1 = null;
      // The finally block closes the stream even when the write fails. The IOException still
      // reaches the outer catch, so the path stays empty.
      fos1 = new FileOutputStream(wallpaperfile1);

      try {
        // writing the bytes in our file.
        fos1.write(bos.toByteArray());
      } finally {
        fos1.close();
      }

      //ScanFile
      MediaScannerConnection.scanFile(getActivity(),
          new String[] {wallpaperfile1.getPath()},
          new String[] {"image/jpeg"}, null);

      Log.d("TAG","File Saved::--->" + wallpaperfile1.getAbsolutePath());

      // The saved file is also published through this static field of CaptureAlatBukti.
      CaptureAlatBukti.fileaaps1 = new File(wallpaperfile1.getPath());

      path = wallpaperfile1.getAbsolutePath();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return path;
  }
}
