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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.evlarex.siwaslu.history.HistoryA1ps2aActivity;
import com.evlarex.siwaslu.model.A1ps2a;
import com.evlarex.siwaslu.model.MenuAkses;
import com.evlarex.siwaslu.utilities.ConnectionDetector;
import com.evlarex.siwaslu.utilities.GPSTracker;
import com.evlarex.siwaslu.utilities.TouchImageView;
import com.evlarex.siwaslu.utilities.Utils;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/** A1.PS-2 "PILPRES" tally (form "2a"): eight numbers and six photos, sent to a1ps2a or kept on the phone. */
public class A1ps2aActivity extends Fragment {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int[] ET = {R.id.et_s1_1, R.id.et_s1_2, R.id.et_s2, R.id.et_s2a, R.id.et_s2b, R.id.et_s3, R.id.et_s4, R.id.et_s5};
    private static final String[] NILAI = {"Nilai1", "Nilai2", "Nilai3", "Nilai3a", "Nilai3b", "Nilai4", "Nilai5", "Nilai6"};
    private static final String[] WAJIB = {"Nomor urut 01 harus diisi", "Nomor urut 02 harus diisi", "Jumlah DPT harus diisi",
            "Jumlah DPTB harus diisi", "Jumlah DPTK harus diisi", "Jumlah suara sah harus diisi",
            "Jumlah suara tidak sah harus diisi", "Jumlah suara sah dan tidak sah harus diisi"};
    private static final int[] IV = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6};

    View rootView;
    EditText[] met = new EditText[ET.length];
    ImageView[] miv = new ImageView[IV.length];
    LinearLayout[] mllBaris, mllKanan;
    LinearLayout mllTakeFullBodyPhoto, mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    TextView mtvMessageAll, mtvOffline, mtvOffline1;
    SweetAlertDialog pDialog;
    private ConnectionDetector cd;
    GPSTracker gps;
    StorageReference storageReference;

    String[] s = new String[ET.length];
    String timeMillis, tglmulai, tglselesai;
    String latitude = "0", longitude = "0";
    File[] fileaaps5a = new File[IV.length];
    int countfoto = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_a1ps2a, container, false);
        setHasOptionsMenu(true);
        storageReference = FirebaseStorage.getInstance().getReference();
        cd = new ConnectionDetector(getActivity());
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        countfoto = 1;
        fileaaps5a = new File[IV.length];

        for (int i = 0; i < ET.length; i++) {
            met[i] = (EditText) rootView.findViewById(ET[i]);
            met[i].addTextChangedListener(new CurrencyTextWatcher(met[i]));
        }
        TextWatcher total = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                met[7].setText(MainActivity.nominal(Long.toString(angka(met[5]) + angka(met[6]))));
            }
        };
        met[5].addTextChangedListener(total);
        met[6].addTextChangedListener(total);

        for (int i = 0; i < IV.length; i++) {
            final int slot = i;
            miv[i] = (ImageView) rootView.findViewById(IV[i]);
            miv[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getfoto(fileaaps5a[slot]);
                }
            });
        }
        mllBaris = new LinearLayout[]{(LinearLayout) rootView.findViewById(R.id.ll1), (LinearLayout) rootView.findViewById(R.id.ll2),
                (LinearLayout) rootView.findViewById(R.id.ll3)};
        mllKanan = new LinearLayout[]{(LinearLayout) rootView.findViewById(R.id.ll12), (LinearLayout) rootView.findViewById(R.id.ll22),
                (LinearLayout) rootView.findViewById(R.id.ll32)};
        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);
        mtvMessageAll = (TextView) rootView.findViewById(R.id.tvMessageAll);
        mtvOffline = (TextView) rootView.findViewById(R.id.tvOffline);
        mtvOffline1 = (TextView) rootView.findViewById(R.id.tvOffline1);

        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Submit();
            }
        });
        mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });

        a1ps2aoffline();
        cekWaktuInput("2a");
        return rootView;
    }

    private static long angka(EditText et) {
        String v = et.getText().toString().replace(".", "");
        return v.isEmpty() ? 0 : Long.parseLong(v);
    }

    /** The form's date window from the menu-access row: outside it the button only explains why. */
    private void cekWaktuInput(String idform) {
        List<MenuAkses> menu = MainActivity.sqldb.getMenuAksesByLevelForm(MainActivity.level_id, idform);
        if (menu.size() == 0 || !menu.get(0).getvalidasi().equals("1")) {
            return;
        }
        tglmulai = menu.get(0).gettglmulai();
        tglselesai = menu.get(0).gettglselesai();
        String today = Utils.getCurrentTimeUsingDate();
        String pesan = null;
        if (!Utils.compareDates(today, tglmulai)) {
            pesan = "Waktu Penginputan Pada Tanggal " + tglmulai;
        }
        if (Utils.compareDates(today, tglselesai)) {
            pesan = "Waktu Penginputan Selesai Pada Tanggal " + tglselesai;
        }
        if (pesan == null) {
            return;
        }
        final String isi = pesan;
        mtvMessageAll.setVisibility(View.VISIBLE);
        mtvMessageAll.setText(isi);
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Waktu Input")
                        .setContentText(isi)
                        .setConfirmText("OK")
                        .show();
            }
        });
    }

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
                takePhotoFromCamera();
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

    private void takePhotoFromCamera() {
        Intent intent = new Intent(getActivity(), CaptureC1Pilpres.class);
        intent.putExtra("countfoto", Integer.toString(countfoto));
        startActivityForResult(intent, REQUEST_CAMERA);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void getfoto(File f) {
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
            ivImage.setImageBitmap(BitmapFactory.decodeFile(f.getPath()));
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

    /** Puts a photo into the next free slot; slots fill two to a row. */
    private void tambahFoto(File f) {
        if (countfoto > fileaaps5a.length) {
            return;
        }
        int n = countfoto - 1;
        fileaaps5a[n] = f;
        mllBaris[n / 2].setVisibility(View.VISIBLE);
        mllKanan[n / 2].setVisibility(n % 2 == 0 ? View.GONE : View.VISIBLE);
        Picasso.with(getActivity()).load(f).resize(500, 500).into(miv[n]);
        if (countfoto == fileaaps5a.length) {
            mllTakeFullBodyPhoto.setVisibility(View.GONE);
        }
        countfoto++;
    }

    private String path(int i) {
        return fileaaps5a[i] == null ? "" : fileaaps5a[i].getPath();
    }

    private String namaFoto(int i) {
        return MainActivity.PathGambar + "/AlatBukti" + (i + 1) + "_" + timeMillis + ".jpg";
    }

    private void a1ps2aoffline() {
        List<A1ps2a> off = MainActivity.sqldb.getA1ps2aOff();
        if (off.size() == 0) {
            return;
        }
        A1ps2a a = off.get(off.size() - 1);
        mtvOffline.setVisibility(View.VISIBLE);
        mtvOffline1.setVisibility(View.VISIBLE);
        String[] nilai = {a.getNilai1(), a.getNilai2(), a.getNilai3(), a.getNilai3a(), a.getNilai3b(), a.getNilai4(), a.getNilai5(), a.getNilai6()};
        for (int i = 0; i < nilai.length; i++) {
            met[i].setText(nilai[i]);
        }
        for (String p : new String[]{a.getAlatBukti(), a.getAlatBukti2(), a.getAlatBukti3(), a.getAlatBukti4(), a.getAlatBukti5(), a.getAlatBukti6()}) {
            if (p != null && !p.isEmpty()) {
                tambahFoto(new File(p));
            }
        }
    }

    /** Every number and all six photos are required; missing photos are listed in a dialog. */
    private boolean InputValidation() {
        boolean valid = true;
        for (int i = 0; i < met.length; i++) {
            s[i] = met[i].getText().toString().replace(".", "");
            if (TextUtils.isEmpty(s[i])) {
                met[i].setError(WAJIB[i]);
                valid = false;
            }
        }
        String error_pesan = "";
        for (int i = countfoto - 1; i < fileaaps5a.length; i++) {
            error_pesan += "- Belum foto Ke " + (i + 1) + "\n";
        }
        if (!error_pesan.isEmpty()) {
            dialog("Pesan Kesalahan", error_pesan);
            valid = false;
        }
        return valid;
    }

    private void konfirmasi(String judul, final Runnable lanjut) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText(judul)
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
                        if (gps.canGetLocation()) {
                            latitude = Double.toString(gps.getLatitude());
                            longitude = Double.toString(gps.getLongitude());
                        } else {
                            gps.showSettingsAlert();
                        }
                        lanjut.run();
                    }
                })
                .show();
    }

    private void Submit() {
        if (!InputValidation()) {
            return;
        }
        if (cd.isConnectingToInternet()) {
            konfirmasi("Konfirmasi!!!", new Runnable() {
                @Override
                public void run() {
                    new SendFile().execute();
                }
            });
        } else {
            Snackbar.make(getActivity().findViewById(android.R.id.content),
                    getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
            SubmitOffline();
        }
    }

    private void SubmitOffline() {
        konfirmasi("Simpan Di HP", new Runnable() {
            @Override
            public void run() {
                MainActivity.sqldb.delA1ps2a();
                MainActivity.sqldb.addA1ps2a(new A1ps2a(0, s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7],
                        path(0), path(1), path(2), path(3), path(4), path(5), CaptureC1Pilpres.latlongpres,
                        MainActivity.user_id, Utils.getCurrentTimeUsingDate(), "", "", latitude, longitude, "1"));
                pDialog.dismiss();
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Simpan di HP!")
                        .setContentText("Data anda berhasil di simpan di HP anda:)")
                        .setConfirmText("OK")
                        .show();
                mtvOffline.setVisibility(View.VISIBLE);
                mtvOffline1.setVisibility(View.VISIBLE);
                tombolSelesai();
            }
        });
    }

    private void tombolSelesai() {
        mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
        mllbtnSubmit.setEnabled(false);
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
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                    .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                    .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                    .build();
            timeMillis = Long.toString(System.currentTimeMillis());
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < s.length; i++) {
                body.addFormDataPart(NILAI[i], s[i]);
            }
            body.addFormDataPart("ProvinsiId", MainActivity.idprovinsi)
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
            uploadImage();
            for (int i = 0; i < fileaaps5a.length; i++) {
                if (fileaaps5a[i] != null) {
                    body.addFormDataPart(i == 0 ? "AlatBukti" : "AlatBukti" + (i + 1), namaFoto(i));
                }
            }
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "a1ps2a")
                    .post(body.build())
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
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pDialog.dismiss();
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("Berhasil!")
                                        .setContentText("Data anda berhasil disimpan :)")
                                        .setConfirmText("OK")
                                        .show();
                                tombolSelesai();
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

    /** Uploads each photo to storage under the name that the form sends for it. */
    private void uploadImage() {
        for (int i = 0; i < fileaaps5a.length; i++) {
            if (fileaaps5a[i] == null) {
                continue;
            }
            storageReference.child(namaFoto(i)).putFile(Uri.fromFile(fileaaps5a[i]))
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            pesan("Uploaded");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            pesan("Failed");
                        }
                    });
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
            CaptureC1Pilpres.fileaaps5a = f;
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
        if (requestCode == REQUEST_CAMERA && CaptureC1Pilpres.fileaaps5a != null) {
            tambahFoto(CaptureC1Pilpres.fileaaps5a);
        } else if (requestCode == REQUEST_GALLERY && data != null) {
            int jumlah = data.getClipData() != null ? data.getClipData().getItemCount() : 1;
            for (int i = 0; i < jumlah && countfoto <= fileaaps5a.length; i++) {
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
            startActivity(new Intent(getActivity(), HistoryA1ps2aActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        return true;
    }

    /** Groups the digits of a number field with dots as it is typed ("1234567" shows "1.234.567"). */
    private class CurrencyTextWatcher implements TextWatcher {
        private final EditText currency;

        CurrencyTextWatcher(EditText currency) {
            this.currency = currency;
        }

        @Override
        public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String clean = editable.toString().replaceAll("[^0-9]", "");
            String formatted = clean.isEmpty() ? "" : MainActivity.nominal(clean);
            if (!formatted.equals(editable.toString())) {
                currency.removeTextChangedListener(this);
                currency.setText(formatted);
                currency.setSelection(formatted.length());
                currency.addTextChangedListener(this);
            }
        }
    }
}
