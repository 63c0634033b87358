package com.evlarex.siwaslu.home;

import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.model.MenuAkses;
import com.evlarex.siwaslu.utilities.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * The forms with numbered photo slots (A1ps2aActivity, AapsFormFragment): the slots fill two to a row, the form
 * has a date window, and without a connection the report is offered to be kept on the phone.
 */
abstract class SlotFormFragment extends FotoFormFragment {
    ImageView[] miv;
    LinearLayout[] mllBaris, mllKanan;
    TextView mtvMessageAll;
    String tglmulai, tglselesai;
    File[] fileaaps;

    SlotFormFragment(Class<?> capture, Class<?> history, String tabel) {
        super(capture, history, tabel);
    }

    /** Reads and checks the form's values; false when something is missing. */
    abstract boolean InputValidation();

    /** Keeps the report on the phone as a draft. */
    abstract void simpanDraft();

    /** Shows that the report is kept on the phone. */
    abstract void tandaiDraft();

    /** Inflates the form with the photo slots iv, two to a row in the rows baris whose right halves are kanan. */
    View buatView(LayoutInflater inflater, ViewGroup container, int layout, int[] iv, int[] baris, int[] kanan) {
        buatView(inflater, container, layout);
        fileaaps = new File[iv.length];
        miv = new ImageView[iv.length];
        for (int i = 0; i < iv.length; i++) {
            final int slot = i;
            miv[i] = (ImageView) rootView.findViewById(iv[i]);
            miv[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getfoto(fileaaps[slot]);
                }
            });
        }
        mllBaris = new LinearLayout[baris.length];
        mllKanan = new LinearLayout[kanan.length];
        for (int i = 0; i < baris.length; i++) {
            mllBaris[i] = (LinearLayout) rootView.findViewById(baris[i]);
            mllKanan[i] = (LinearLayout) rootView.findViewById(kanan[i]);
        }
        mtvMessageAll = (TextView) rootView.findViewById(R.id.tvMessageAll);
        return rootView;
    }

    /** The form's date window from the menu-access row: outside it the button only explains why. */
    void cekWaktuInput(String idform) {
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

    /** Puts a photo into the next free slot; slots fill two to a row. */
    @Override
    void tambahFoto(File f) {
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

    @Override
    boolean muat() {
        return countfoto <= fileaaps.length;
    }

    String path(int i) {
        return fileaaps[i] == null ? "" : fileaaps[i].getPath();
    }

    private String namaFoto(int i) {
        return MainActivity.PathGambar + "/AlatBukti" + (i + 1) + "_" + timeMillis + ".jpg";
    }

    /** Uploads each photo to storage under the name that the form sends for it, in the part of its slot. */
    @Override
    void alatBukti(MultipartBody.Builder body) {
        for (int i = 0; i < fileaaps.length; i++) {
            if (fileaaps[i] != null) {
                unggah(namaFoto(i), fileaaps[i]);
                body.addFormDataPart(i == 0 ? "AlatBukti" : "AlatBukti" + (i + 1), namaFoto(i));
            }
        }
    }

    /** After "Ya" the progress shows and the position is taken before lanjut goes on. */
    void konfirmasi(String judul, final Runnable lanjut) {
        tanya(judul, new Runnable() {
            @Override
            public void run() {
                pDialog.setCancelable(false);
                pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
                pDialog.show();
                lokasi();
                lanjut.run();
            }
        });
    }

    @Override
    void Submit() {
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
                simpanDraft();
                pDialog.dismiss();
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("Simpan di HP!")
                        .setContentText("Data anda berhasil di simpan di HP anda:)")
                        .setConfirmText("OK")
                        .show();
                tandaiDraft();
                tombolSelesai();
            }
        });
    }
}
