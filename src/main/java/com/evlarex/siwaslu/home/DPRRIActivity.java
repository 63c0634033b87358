package com.evlarex.siwaslu.home;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.provider.MediaStore;
import android.support.annotation.NonNull;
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
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.adapter.Aaps5bViewPagerAdapter;
import com.evlarex.siwaslu.history.HistoryAaps5bActivity;
import com.evlarex.siwaslu.model.Aaps5b;
import com.evlarex.siwaslu.model.ModelData;
import com.evlarex.siwaslu.utilities.ConnectionDetector;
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
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/** AA.PS-5 "DPR RI" page: the MainActivity.jumlahfotodprri photos of the tally sheets, sent to aaps5b. */
public class DPRRIActivity extends Fragment {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;

    View rootView;
    SweetAlertDialog pDialog;
    private ConnectionDetector cd;
    GPSTracker gps;
    LinearLayout mllTakeFullBodyPhoto, mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    ListView mlistimage;
    StorageReference storageReference;
    String latitude = "0", longitude = "0";
    int countfoto = 1;

    List<ModelData> list = new ArrayList<>();
    List<Map<String, List<ModelData>>> items = new ArrayList<>();
    Map<String, String> sectionHeaderTitles = new HashMap<>();
    Aaps5bViewPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_dprri, container, false);
        setHasOptionsMenu(true);
        storageReference = FirebaseStorage.getInstance().getReference();
        cd = new ConnectionDetector(getActivity());
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

        countfoto = 1;
        list = new ArrayList<>();
        Map<String, List<ModelData>> map = new HashMap<>();
        map.put("", list);
        items = new ArrayList<>();
        items.add(map);
        sectionHeaderTitles.put("", "");

        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);
        mlistimage = (ListView) rootView.findViewById(R.id.lvSearchResult);

        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cd.isConnectingToInternet()) {
                    Submit();
                } else {
                    Snackbar.make(getActivity().findViewById(android.R.id.content),
                            getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
                }
            }
        });
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });
        return rootView;
    }

    /** Makes a ListView as tall as all its rows, so it shows them all inside a scrolling page; false when it has no adapter. */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return false;
        }
        int numberOfItems = listAdapter.getCount();
        int totalItemsHeight = 0;
        int px = (int) (listView.getResources().getDisplayMetrics().density * 500);
        for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
            View item = listAdapter.getView(itemPos, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalItemsHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalItemsHeight + listView.getDividerHeight() * (numberOfItems - 1)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
        listView.requestLayout();
        return true;
    }

    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int row = (int) v.getTag(R.id.row);
            int col = (int) v.getTag(R.id.col);
            getfoto(adapter.getItem(row).get(adapter.getItemTypeAtPosition(row)).get(col).getAlatBukti());
        }
    };

    private void showPictureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(getLayoutInflater().inflate(R.layout.activity_dialog_take_foto, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        dialog.findViewById(R.id.llFoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera(countfoto);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.llMedia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.llBatal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void choosePhotoFromGallary() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
    }

    private void takePhotoFromCamera(int nomor) {
        Intent intent = new Intent(getActivity(), CaptureDPRRI.class);
        intent.putExtra("countfoto", Integer.toString(nomor));
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void getfoto(File foto) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(getLayoutInflater().inflate(R.layout.activity_image_preview, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        dialog.show();
        TouchImageView ivImage = (TouchImageView) dialog.findViewById(R.id.ivImage);
        dialog.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            ivImage.setImageBitmap(BitmapFactory.decodeFile(foto.getPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dialog(String title, String msg) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(getLayoutInflater().inflate(R.layout.activity_dialog, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvContent)).setText(msg);
        dialog.findViewById(R.id.llok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /** Adds a photo to the grid (up to three columns) and hides the take button once the page has all its photos. */
    private void tambahFoto(File f) {
        mlistimage.setVisibility(View.VISIBLE);
        ModelData model = new ModelData();
        model.setAlatBukti(f);
        model.setNamaFile(getString(R.string.c1tpsdpr));
        list.add(model);
        adapter = new Aaps5bViewPagerAdapter(getActivity(), R.layout.list_item, items, sectionHeaderTitles,
                Math.min(list.size(), 3), mItemClickListener);
        mlistimage.setAdapter(adapter);
        setListViewHeightBasedOnItems(mlistimage);
        if (countfoto == MainActivity.jumlahfotodprri) {
            mllTakeFullBodyPhoto.setVisibility(View.GONE);
        }
        countfoto++;
    }

    private void Submit() {
        String error_pesan = "";
        for (int i = list.size(); i < MainActivity.jumlahfotodprri; i++) {
            error_pesan += "- Belum foto " + getString(R.string.c1tpsdpr) + " Ke " + (i + 1) + "\n";
        }
        if (!error_pesan.isEmpty()) {
            dialog("Pesan Kesalahan", error_pesan);
            return;
        }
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
                        gps = new GPSTracker(getActivity());
                        if (gps.canGetLocation()) {
                            latitude = Double.toString(gps.getLatitude());
                            longitude = Double.toString(gps.getLongitude());
                        } else {
                            gps.showSettingsAlert();
                        }
                        new SendFile().execute();
                    }
                })
                .show();
    }

    private void pesan(final String isi) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Snackbar.make(activity.findViewById(android.R.id.content), isi, Snackbar.LENGTH_LONG).show();
            }
        });
    }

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
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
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
                    .addFormDataPart("InputWaktu", Utils.getCurrentTimeUsingDate());
            final JSONArray imageJson = new JSONArray();
            JSONArray imageJsonI = new JSONArray();
            uploadImage(imageJson, imageJsonI);
            builder.addFormDataPart("AlatBukti", imageJsonI.toString());
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "aaps5b")
                    .post(builder.build())
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    pesan(getString(R.string.text_connection_on_server));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String res = response.body().string();
                    Log.i("response", res);
                    try {
                        JSONObject jo = new JSONObject(res);
                        if (!jo.getString("status").equals("200")) {
                            pDialog.dismiss();
                            pesan(jo.getString("message"));
                            return;
                        }
                        MainActivity.sqldb.delAaps5b();
                        MainActivity.sqldb.addAaps5b(new Aaps5b(0, imageJson.toString(), MainActivity.user_id,
                                Utils.getCurrentTimeUsingDate(), "", "", latitude, longitude, "0"));
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pDialog.dismiss();
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("Berhasil!")
                                        .setContentText("Data anda berhasil disimpan :)")
                                        .setConfirmText("OK")
                                        .show();
                                mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
                                mllbtnSubmit.setEnabled(false);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.dismiss();
                        pesan(getString(R.string.text_jcul_convert));
                    }
                }
            });
            return true;
        }
    }

    /** Uploads each photo to storage; the local paths go to imageJson, the storage names to imageJsonI. */
    private void uploadImage(JSONArray imageJson, JSONArray imageJsonI) {
        for (int i = 0; i < list.size(); i++) {
            File file = list.get(i).getAlatBukti();
            if (!file.exists()) {
                continue;
            }
            String nama = MainActivity.PathGambar + "/AlatBukti" + i + "_" + System.currentTimeMillis() + ".jpg";
            storageReference.child(nama).putFile(Uri.fromFile(file))
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            pesan("Uploaded");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            pesan("Failed");
                        }
                    });
            imageJson.put(file.getPath());
            imageJsonI.put(nama);
        }
    }

    /** Scales the picked image down, writes it as a JPEG in the app's picture folder and returns its path ("" on failure). */
    public String bipmap(Bitmap b) {
        int w = b.getWidth(), h = b.getHeight();
        if (w > 1024 || h > 1024) {
            if (w > h) {
                int nw = (int) Math.min(1024, h * 0.75);
                b = Bitmap.createScaledBitmap(b, nw, (int) (nw * (double) h / w), true);
            } else {
                int nh = (int) Math.min(1024, h * 0.55);
                b = Bitmap.createScaledBitmap(b, (int) (nh * (double) w / h), nh, true);
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + MainActivity.IMAGE_DIRECTORY);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            File f = new File(dir, Calendar.getInstance().getTimeInMillis() + ".jpg");
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
            MediaScannerConnection.scanFile(getActivity(), new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);
            CaptureDPRRI.fileaaps5b = f;
            return f.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && CaptureDPRRI.fileaaps5b != null) {
            tambahFoto(CaptureDPRRI.fileaaps5b);
            if (MainActivity.jumlahfotodprri >= countfoto) {
                takePhotoFromCamera(countfoto);
            }
        } else if (requestCode == REQUEST_GALLERY && data != null) {
            int jumlah = data.getClipData() != null ? data.getClipData().getItemCount() : 1;
            for (int i = 0; i < jumlah; i++) {
                Uri uri = data.getClipData() != null ? data.getClipData().getItemAt(i).getUri() : data.getData();
                try {
                    String p = bipmap(MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri));
                    if (!p.isEmpty()) {
                        tambahFoto(new File(p));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);
        menu.findItem(R.id.action_list).getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_list) {
            startActivity(new Intent(getActivity(), HistoryAaps5bActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        return true;
    }
}
