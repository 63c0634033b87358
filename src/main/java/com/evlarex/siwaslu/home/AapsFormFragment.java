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
import android.os.Build;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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

/**
 * The AA.PS-1..3 questionnaires, as Aaps4Activity: yes/no answers (one may ask a count), a remark and
 * four photos, within the form's date window, posted to "aaps" + form id or kept on the phone as a draft.
 */
abstract class AapsFormFragment extends Fragment {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int[] IV = {R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4};

    private final int layout, etJumlah, pertanyaanJumlah;
    private final String idform, namaJumlah;
    private final int[] rbY, rbT;
    private final Class<?> capture, history;

    View rootView;
    RadioButton[] mrb_y, mrb_t;
    EditText metKet, metJumlah;
    ImageView[] miv = new ImageView[IV.length];
    LinearLayout[] mllBaris, mllKanan;
    LinearLayout mllTakeFullBodyPhoto, mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    TextView mtvMessageAll;
    SweetAlertDialog pDialog;
    private ConnectionDetector cd;
    GPSTracker gps;
    StorageReference storageReference;

    String[] s;
    String jumlah = "", Ket, timeMillis, tglmulai, tglselesai;
    String latitude = "0", longitude = "0";
    File[] fileaaps = new File[IV.length];
    int countfoto = 1;

    /**
     * rbY/rbT are the yes/no buttons of the questions in order; when question pertanyaanJumlah (0-based) is
     * answered yes, the count in etJumlah is required and sent as namaJumlah (pertanyaanJumlah -1: no count).
     */
    AapsFormFragment(int layout, String idform, int[] rbY, int[] rbT, Class<?> capture, Class<?> history,
                     int pertanyaanJumlah, int etJumlah, String namaJumlah) {
        this.layout = layout;
        this.idform = idform;
        this.rbY = rbY;
        this.rbT = rbT;
        this.capture = capture;
        this.history = history;
        this.pertanyaanJumlah = pertanyaanJumlah;
        this.etJumlah = etJumlah;
        this.namaJumlah = namaJumlah;
        mrb_y = new RadioButton[rbY.length];
        mrb_t = new RadioButton[rbT.length];
        s = new String[rbY.length];
    }

    /** The photo that the form's capture screen left in its static field. */
    abstract File fileKamera();

    /** Gallery picks go through the capture screen's static field too, as after a camera shot. */
    abstract void setFileKamera(File f);

    /** Restores the draft (get*Off) through isiDraft. */
    abstract void offline();

    /** Keeps one local row of this form for the user: Android "1" is a draft, "0" a sent report. */
    abstract void simpan(String android);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(layout, container, false);
        if (Build.VERSION.SDK_INT >= 21) {
            HomeActivity.mapbhome.setElevation(10);
            MainActivity.mapbMain.setElevation(0);
        }
        setHasOptionsMenu(true);
        storageReference = FirebaseStorage.getInstance().getReference();
        cd = new ConnectionDetector(getActivity());
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        countfoto = 1;
        fileaaps = new File[IV.length];

        for (int i = 0; i < rbY.length; i++) {
            mrb_y[i] = (RadioButton) rootView.findViewById(rbY[i]);
            mrb_t[i] = (RadioButton) rootView.findViewById(rbT[i]);
        }
        for (int i = 0; i < IV.length; i++) {
            final int slot = i;
            miv[i] = (ImageView) rootView.findViewById(IV[i]);
            miv[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getfoto(fileaaps[slot]);
                }
            });
        }
        metKet = (EditText) rootView.findViewById(R.id.etKet);
        if (pertanyaanJumlah >= 0) {
            metJumlah = (EditText) rootView.findViewById(etJumlah);
            mrb_y[pertanyaanJumlah].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    metJumlah.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            });
        }
        mllBaris = new LinearLayout[]{(LinearLayout) rootView.findViewById(R.id.ll1), (LinearLayout) rootView.findViewById(R.id.ll2)};
        mllKanan = new LinearLayout[]{(LinearLayout) rootView.findViewById(R.id.ll12), (LinearLayout) rootView.findViewById(R.id.ll22)};
        mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
        mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);
        mllbtnSubmit = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);
        mtvMessageAll = (TextView) rootView.findViewById(R.id.tvMessageAll);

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

        offline();
        cekWaktuInput(idform);
        return rootView;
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
        Intent intent = new Intent(getActivity(), capture);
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

    /** Puts a photo into the next free slot; slots fill two to a row. */
    private void tambahFoto(File f) {
        if (countfoto > fileaaps.length) {
            return;
        }
        int n = countfoto - 1;
        fileaaps[n] = f;
        mllBaris[n / 2].setVisibility(View.VISIBLE);
        mllKanan[n / 2].setVisibility(n % 2 == 0 ? View.GONE : View.VISIBLE);
        Picasso.with(getActivity()).load(f).resize(500, 500).into(miv[n]);
        if (countfoto == fileaaps.length) {
            mllTakeFullBodyPhoto.setVisibility(View.GONE);
        }
        countfoto++;
    }

    String path(int i) {
        return fileaaps[i] == null ? "" : fileaaps[i].getPath();
    }

    private String namaFoto(int i) {
        return MainActivity.PathGambar + "/AlatBukti" + (i + 1) + "_" + timeMillis + ".jpg";
    }

    /** Shows a stored draft: the answers, the count, the remark and the photos in their slots. */
    void isiDraft(String[] jawaban, String jumlahDraft, String keterangan, String... foto) {
        mtvMessageAll.setVisibility(View.VISIBLE);
        mtvMessageAll.setText(R.string.offline);
        for (int i = 0; i < jawaban.length; i++) {
            if ("1".equals(jawaban[i])) {
                mrb_y[i].setChecked(true);
                mrb_t[i].setChecked(false);
            }
        }
        if (pertanyaanJumlah >= 0 && "1".equals(jawaban[pertanyaanJumlah]) && jumlahDraft != null) {
            metJumlah.setText(jumlahDraft);
        }
        if (keterangan != null) {
            metKet.setText(keterangan);
        }
        for (String p : foto) {
            if (p != null && !p.isEmpty()) {
                tambahFoto(new File(p));
            }
        }
    }

    private void bacaJawaban() {
        for (int i = 0; i < s.length; i++) {
            s[i] = mrb_y[i].isChecked() ? "1" : "0";
        }
        if (pertanyaanJumlah >= 0) {
            jumlah = s[pertanyaanJumlah].equals("1") ? metJumlah.getText().toString() : "0";
        }
        Ket = metKet.getText().toString();
    }

    /** The count is asked only when its question is answered yes. */
    private boolean InputValidation() {
        if (pertanyaanJumlah >= 0 && jumlah.isEmpty()) {
            metJumlah.setError("Jumlah harus diisi");
            return false;
        }
        return true;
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

    private void SubmitOffline() {
        bacaJawaban();
        if (!InputValidation()) {
            return;
        }
        konfirmasi("Simpan Di HP", new Runnable() {
            @Override
            public void run() {
                simpan("1");
                pDialog.dismiss();
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Simpan di HP!")
                        .setContentText("Data anda berhasil di simpan di HP anda:)")
                        .setConfirmText("OK")
                        .show();
                mtvMessageAll.setText(R.string.offline);
                mtvMessageAll.setVisibility(View.VISIBLE);
                tombolSelesai();
            }
        });
    }

    private void Submit() {
        bacaJawaban();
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
                body.addFormDataPart("Pertanyaan" + (i + 1), s[i]);
            }
            if (pertanyaanJumlah >= 0) {
                body.addFormDataPart(namaJumlah, jumlah);
            }
            body.addFormDataPart("Keterangan", Ket)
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
            uploadImage();
            for (int i = 0; i < fileaaps.length; i++) {
                if (fileaaps[i] != null) {
                    body.addFormDataPart(i == 0 ? "AlatBukti" : "AlatBukti" + (i + 1), namaFoto(i));
                }
            }
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(MainActivity.gb.getUrlAPI(getActivity()) + "aaps" + idform)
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
                        simpan("0");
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
        for (int i = 0; i < fileaaps.length; i++) {
            if (fileaaps[i] == null) {
                continue;
            }
            storageReference.child(namaFoto(i)).putFile(Uri.fromFile(fileaaps[i]))
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            pesan("Uploaded");
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            pesan("Failed " + exception.getMessage());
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
            setFileKamera(f);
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
        if (requestCode == REQUEST_CAMERA && fileKamera() != null) {
            tambahFoto(fileKamera());
        } else if (requestCode == REQUEST_GALLERY && data != null) {
            int jumlah = data.getClipData() != null ? data.getClipData().getItemCount() : 1;
            for (int i = 0; i < jumlah && countfoto <= fileaaps.length; i++) {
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
            startActivity(new Intent(getActivity(), history));
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        return true;
    }
}
