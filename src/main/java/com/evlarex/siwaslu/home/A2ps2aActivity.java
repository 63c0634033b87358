/*
 * Collects eight numeric form fields and up to six evidence photos, then sends them to the server
 * or keeps them as a local draft. Photos fill slots 1 to 6 in order. Camera results arrive through
 * the static CaptureC1Pilpres.fileaaps5a, and gallery picks are first rescaled and re-saved by
 * bipmap. countfoto, the fileaaps5a_N files and the stateFullBodyPhotoN flags record which slots
 * are filled. Submit strips the '.' grouping that CurrencyTextWatcher adds, runs InputValidation,
 * and when online starts SendFile, which uploads each filled slot to Firebase Storage, waits for
 * them, then posts a multipart form naming the stored paths; offline, SubmitOffline writes a draft
 * that a2ps2aoffline reads back whenever the view is created.
 */
package com.evlarex.siwaslu.home;

import android.app.Activity;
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
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.history.HistoryA2ps2aActivity;
import com.evlarex.siwaslu.model.A2ps2a;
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
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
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

public class A2ps2aActivity extends Fragment {

	/**
	 * Log tag passed to the Log.e calls inside CurrencyTextWatcher.
	 */
	public static final String TAG ="Aaps1Activity";
	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them to tell a
	 * camera result from a gallery result.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_GALLERY = 2;
	View rootView;
	EditText metKet, met_s1_1, met_s1_2, met_s2, met_s2a, met_s2b, met_s3, met_s4, met_s5;
	LinearLayout  mll1,mll11, mll12, mll2, mll21,mll22, mll3, mll31,mll32, mllbtnSubmit, mllTakeFullBodyPhoto;
	ImageView mivFotoFullBody,miv1, miv2, miv3, miv4, miv5, miv6;
	RelativeLayout mrlTakeFullBodyPhoto;
	private ConnectionDetector cd;
	private ProgressDialog mProgressDialog;
	/**
	 * Sent as the Latitute and Longitute form fields and stored in the draft row. They stay "0",
	 * or keep the last reading, whenever GPSTracker cannot get a location.
	 */
	String latitude = "0", longitude = "0";
	GPSTracker gps;
	SweetAlertDialog pDialog ;
	TextView  mtvMessageAll,mtvOffline,mtvOffline1;
	/**
	 * The input window read from the menu-access table in onCreateView. The replacement submit
	 * listeners read tglmulai and tglselesai again when they are clicked.
	 */
	String tglmulai, tglselesai,today;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_a2ps2a, container, false);
		// Without this call the host never invokes onCreateOptionsMenu for this fragment, and the
		// history action would not appear.
		setHasOptionsMenu(true);


		cd = new ConnectionDetector(getActivity());
		// A single progress dialog is shared by SubmitOffline, Submit and SendFile. It is shown on
		// confirm and dismissed in whichever path finishes: the local save, an upload failure, or
		// one of the OkHttp callbacks.
		pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
		storage = FirebaseStorage.getInstance();
		storageReference = FirebaseStorage.getInstance().getReference();
		// countfoto is the number of the next photo slot to fill, from 1 to 7, where 7 means all
		// six are taken. a2ps2aoffline may raise it when it restores a draft.
		countfoto = 1;

		//INPUT
		met_s1_1 = (EditText)rootView.findViewById(R.id.et_s1_1);
		met_s1_2 = (EditText)rootView.findViewById(R.id.et_s1_2);
		met_s2 = (EditText)rootView.findViewById(R.id.et_s2);
		met_s2a = (EditText)rootView.findViewById(R.id.et_s2a);
		met_s2b = (EditText)rootView.findViewById(R.id.et_s2b);
		met_s3 = (EditText)rootView.findViewById(R.id.et_s3);
		met_s4 = (EditText)rootView.findViewById(R.id.et_s4);
		met_s5 = (EditText)rootView.findViewById(R.id.et_s5);

		//IMAGE
		mivFotoFullBody = (ImageView)rootView.findViewById(R.id.ivFotoFullBody);
		miv1 = (ImageView) rootView.findViewById(R.id.iv1);
		miv2 = (ImageView) rootView.findViewById(R.id.iv2);
		miv3 = (ImageView) rootView.findViewById(R.id.iv3);
		miv4 = (ImageView) rootView.findViewById(R.id.iv4);
		miv5 = (ImageView) rootView.findViewById(R.id.iv5);
		miv6 = (ImageView) rootView.findViewById(R.id.iv6);
		
		//LinearLayout
		mll1 = (LinearLayout) rootView.findViewById(R.id.ll1);
		mll11 = (LinearLayout) rootView.findViewById(R.id.ll11);
		mll12 = (LinearLayout) rootView.findViewById(R.id.ll12);
		mll2 = (LinearLayout) rootView.findViewById(R.id.ll2);
		mll21 = (LinearLayout) rootView.findViewById(R.id.ll21);
		mll22 = (LinearLayout) rootView.findViewById(R.id.ll22);
		mll3 = (LinearLayout) rootView.findViewById(R.id.ll3);
		mll31 = (LinearLayout) rootView.findViewById(R.id.ll31);
		mll32 = (LinearLayout) rootView.findViewById(R.id.ll32);
		mllTakeFullBodyPhoto = (LinearLayout) rootView.findViewById(R.id.llTakeFullBodyPhoto);
		mrlTakeFullBodyPhoto = (RelativeLayout) rootView.findViewById(R.id.rlTakeFullBodyPhoto);

		mllbtnSubmit = (LinearLayout) rootView.findViewById(R.id.llbtnSubmit);
		mtvMessageAll = (TextView) rootView.findViewById(R.id.tvMessageAll);
		mtvOffline = (TextView) rootView.findViewById(R.id.tvOffline);
		mtvOffline1 = (TextView) rootView.findViewById(R.id.tvOffline1);


		// This default listener can be replaced further down by the date-window listeners, because
		// setOnClickListener keeps only the last listener set.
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

		// Every numeric field reformats itself with '.' as the thousands separator, so each reader
		// of these fields removes the dots before parsing or sending.
		met_s1_1.addTextChangedListener(new  CurrencyTextWatcher(met_s1_1));
		met_s1_2.addTextChangedListener(new  CurrencyTextWatcher(met_s1_2));
		met_s2.addTextChangedListener(new  CurrencyTextWatcher(met_s2));
		met_s2a.addTextChangedListener(new  CurrencyTextWatcher(met_s2a));
		met_s2b.addTextChangedListener(new  CurrencyTextWatcher(met_s2b));
		met_s3.addTextChangedListener(new  CurrencyTextWatcher(met_s3));
		met_s4.addTextChangedListener(new  CurrencyTextWatcher(met_s4));
		met_s5.addTextChangedListener(new  CurrencyTextWatcher(met_s5));

		//Me buat update total 5 otomatis melalui text watcher
		met_s3.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			// Keeps met_s5 equal to met_s3 plus met_s4. For example, "1.200" in met_s3 and "35" in
			// met_s4 become 1200 + 35 = 1235, which MainActivity.nominal formats for display. An
			// empty field counts as 0, so clearing one field still leaves a total.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				System.out.println("Text ["+s+"]");
				Long sum = Long.valueOf("0");
				String s2 = met_s4.getText().toString().replace(".","");
				String s1 = s.toString().replace(".","");

				if (s2.equals(""))
					s2 = "0";
				if (s1.equals(""))
					s1 = "0";
				sum = Long.valueOf(s1) + Long.valueOf(s2);
				// This setText fires met_s5's own CurrencyTextWatcher as well. A typed value in
				// met_s5 is overwritten the next time met_s3 or met_s4 changes.
				met_s5.setText(MainActivity.nominal(Long.toString(sum)));
			}
			@Override
			public void afterTextChanged(Editable s) { }
		});

		//Me buat update total 5 otomatis melalui text watcher
		met_s4.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			// The same sum as the met_s3 watcher, with the two fields swapped, so editing either
			// addend updates the total.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				System.out.println("Text ["+s+"]");
				Long sum = Long.valueOf("0");
				String s2 = met_s3.getText().toString().replace(".","");
				String s1 = s.toString().replace(".","");

				if (s2.equals(""))
					s2 = "0";
				if (s1.equals(""))
					s1 = "0";
				sum = Long.valueOf(s1) + Long.valueOf(s2);
				met_s5.setText(MainActivity.nominal(Long.toString(sum)));
			}
			@Override
			public void afterTextChanged(Editable s) { }
		});

		// The slot field is read at click time, not when the listener is set. The preview
		// therefore shows whatever file currently sits in the slot, including a file restored from
		// the draft or replaced later.
		miv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getfoto(fileaaps5a_1);
			}
		});

		miv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getfoto(fileaaps5a_2);
			}
		});

		miv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getfoto(fileaaps5a_3);
			}
		});

		miv4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getfoto(fileaaps5a_4);
			}
		});

		miv5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getfoto(fileaaps5a_5);
			}
		});

		miv6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getfoto(fileaaps5a_6);
			}
		});



		// The draft is restored before the date check, so the stored values and photos show even
		// when submission is blocked by the window.
		a2ps2aoffline();

		// The input window comes from the local menu-access table for form "2a", and only its
		// first row is used. With no row, or with validasi other than "1", submission is not
		// limited by date.
		List<MenuAkses> levelForm =  MainActivity.sqldb.getMenuAksesByLevelForm(MainActivity.level_id,"2a");
		int totaldata = levelForm.size();
		if (totaldata != 0) {
			tglmulai = levelForm.get(0).gettglmulai();
			tglselesai = levelForm.get(0).gettglselesai();
			today = Utils.getCurrentTimeUsingDate();

			if (levelForm.get(0).getvalidasi().equals("1")) {
				// The start check and the end check are independent. If both match, the end
				// message and its listener win, because setText and setOnClickListener each
				// replace the earlier value.
				boolean b = Utils.compareDates(today, tglmulai);
				Log.d("cek",Boolean.toString(b));
				if (!b) {
					mtvMessageAll.setVisibility(View.VISIBLE);
					mtvMessageAll.setText("Waktu Penginputan Pada Tanggal " + tglmulai);
					// After this the button only shows the error dialog. Submit, and with it
					// SubmitOffline, can no longer be reached from this view.
					mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
									.setTitleText("Waktu Input")
									.setContentText("Waktu Penginputan Pada Tanggal " + tglmulai)
									.setConfirmText("OK")
									.show();
						}
					});
				}

				b = Utils.compareDates(today, tglselesai);
				Log.d("cek",Boolean.toString(b));
				if (b)  {
					mtvMessageAll.setVisibility(View.VISIBLE);
					mtvMessageAll.setText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai);

					mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
									.setTitleText("Waktu Input")
									.setContentText("Waktu Penginputan Selesai Pada Tanggal " + tglselesai)
									.setConfirmText("OK")
									.show();
						}
					});
				}
			}

		}
		return rootView;
	}

	private void showPictureDialog( ){
		// Builds a dialog pinned to the bottom of the screen with three choices: camera, gallery
		// or cancel. Each choice dismisses the dialog once it has launched its action.
		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		LayoutInflater inflater = getLayoutInflater();
		dialog.setView(inflater.inflate(R.layout.activity_dialog_take_foto, null));
		// The transparent background removes the default dialog frame.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();

		// An AlertDialog builds its content view in show(), so these lookups have to come after
		// show() or they would return null.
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

	public void choosePhotoFromGallary() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");

		// With multiple selection allowed, the result can carry ClipData instead of a single Uri.
		// onActivityResult handles that case in its own loop.
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

		startActivityForResult(Intent.createChooser(intent, "Pilih Alat Bukti"), REQUEST_GALLERY);
	}

	private void takePhotoFromCamera () {
		// The current slot number goes to the capture screen as a string extra. The captured file
		// comes back through the static CaptureC1Pilpres.fileaaps5a, not through the result
		// intent.
		Intent intent = new Intent(getActivity(), CaptureC1Pilpres.class);
		intent.putExtra("countfoto",Integer.toString(countfoto));
		startActivityForResult(intent, REQUEST_CAMERA);
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	private void getfoto(File fileaaps5a) {
		// Opens a zoomable full-screen preview of one slot's file. The file is decoded at full
		// resolution, and any failure (including a slot with no file) is only printed, which
		// leaves the preview empty.
		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		LayoutInflater inflater = getLayoutInflater();
		dialog.setView(inflater.inflate(R.layout.activity_image_preview, null));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
		dialog.show();

		TouchImageView mivImage = (TouchImageView) dialog.findViewById(R.id.ivImage);
		ImageView mivClose = (ImageView) dialog.findViewById(R.id.ivClose);
		mivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		try {
			mivImage.setImageBitmap(BitmapFactory.decodeFile(fileaaps5a.getPath()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//LOAD OFFLINE
	private void a2ps2aoffline () {
		// Each row read here overwrites the same fields and slots, so the last row decides what is
		// shown. The offline labels become visible as soon as any row exists.
		List<A2ps2a> C1Off = MainActivity.sqldb.getA2ps2aOff();
		for (int i = 0; i < C1Off.size(); i++) {
			mtvOffline.setVisibility(View.VISIBLE);
			mtvOffline1.setVisibility(View.VISIBLE);
			String s1 = C1Off.get(i).getNilai1();
			String s2 = C1Off.get(i).getNilai2();
			String s3 = C1Off.get(i).getNilai3();
			String s3a= C1Off.get(i).getNilai3a();
			String s3b= C1Off.get(i).getNilai3b();
			String s4 = C1Off.get(i).getNilai4();
			String s5 = C1Off.get(i).getNilai5();
			String s6 = C1Off.get(i).getNilai6();
			String alatbukti_1 = C1Off.get(i).getAlatBukti();
			String alatbukti_2 = C1Off.get(i).getAlatBukti2();
			String alatbukti_3 = C1Off.get(i).getAlatBukti3();
			String alatbukti_4 = C1Off.get(i).getAlatBukti4();
			String alatbukti_5 = C1Off.get(i).getAlatBukti5();
			String alatbukti_6 = C1Off.get(i).getAlatBukti6();

			// setText on met_s3 and met_s4 fires the sum watchers, which recompute met_s5. That is
			// why the stored total is set last, so it is the value that stays.
			met_s1_1.setText(MainActivity.nominal(s1));
			met_s1_2.setText(MainActivity.nominal(s2));
			met_s2.setText(MainActivity.nominal(s3));
			met_s2a.setText(MainActivity.nominal(s3a));
			met_s2b.setText(MainActivity.nominal(s3b));
			met_s3.setText(MainActivity.nominal(s4));
			met_s4.setText(MainActivity.nominal(s5));
			met_s5.setText(MainActivity.nominal(s6));

			try {
				// stateFullBodyPhoto is the flag that SubmitOffline checks before its first save
				// step. Each slot's own flag, stateFullBodyPhoto1 to 6, is set only inside the
				// branch for a non-empty path.
				stateFullBodyPhoto = "success";

				if (!alatbukti_1.isEmpty()) {
					countfoto = 1;
					mll1.setVisibility(View.VISIBLE);
					stateFullBodyPhoto1 = "success";
					mll11.setVisibility(View.VISIBLE);
					// Slots come in pairs. mll1 holds slots 1 and 2, mll2 holds 3 and 4, and mll3
					// holds 5 and 6. The second container of a pair stays hidden until its slot is
					// filled.
					mll12.setVisibility(View.GONE);
					fileaaps5a_1 = new File(alatbukti_1);
					Picasso
							.with(getActivity())
							.load(fileaaps5a_1)
							.resize(500, 500)
							.into(miv1);
				}
				
				if (!alatbukti_2.isEmpty()) {
					countfoto = 2;
					stateFullBodyPhoto2 = "success";
					mll12.setVisibility(View.VISIBLE);
					fileaaps5a_2 = new File(alatbukti_2);
					Picasso
							.with(getActivity())
							.load(fileaaps5a_2)
							.resize(500, 500)
							.into(miv2);
				}

				if (!alatbukti_3.isEmpty()) {
					countfoto = 3;
					mll2.setVisibility(View.VISIBLE);
					stateFullBodyPhoto3 = "success";
					mll22.setVisibility(View.GONE);
					fileaaps5a_3 = new File(alatbukti_3);
					Picasso
							.with(getActivity())
							.load(fileaaps5a_3)
							.resize(500, 500)
							.into(miv3);
				}

				if (!alatbukti_4.isEmpty()) {
					countfoto = 4;
					stateFullBodyPhoto4 = "success";
					mll22.setVisibility(View.VISIBLE);
					fileaaps5a_4 = new File(alatbukti_4);
					Picasso
							.with(getActivity())
							.load(fileaaps5a_4)
							.resize(500, 500)
							.into(miv4);
				}

				if (!alatbukti_5.isEmpty()) {
					countfoto = 5;
					stateFullBodyPhoto5 = "success";
					mll3.setVisibility(View.VISIBLE);
					mll32.setVisibility(View.GONE);
					fileaaps5a_5 = new File(alatbukti_5);
					Picasso
							.with(getActivity())
							.load(fileaaps5a_5)
							.resize(500, 500)
							.into(miv5);
				}


				if (!alatbukti_6.isEmpty()) {
					countfoto = 6;
					stateFullBodyPhoto6 = "success";
					mll32.setVisibility(View.VISIBLE);
					fileaaps5a_6 = new File(alatbukti_6);
					Picasso
							.with(getActivity())
							.load(fileaaps5a_6)
							.resize(500, 500)
							.into(miv6);
				}

				// countfoto ends at the highest restored slot. For example, paths in slots 1 to 3
				// leave it at 3, and the increment below makes 4 the next slot to fill. With all
				// six restored it ends at 7 and the take-photo row is hidden.
				if (countfoto == 6)
					mllTakeFullBodyPhoto.setVisibility(View.GONE);

				countfoto = countfoto + 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	//Save OffLine
	private void SubmitOffline () {
		// Mirrors the start of Submit, which calls this method when there is no connection.
		// Stripping the grouping turns "1.234" into "1234" before validation and storage.
		error_code="0";
		s1_1 = met_s1_1.getText().toString().replace(".","");
		s1_2 = met_s1_2.getText().toString().replace(".","");
		s2 = met_s2.getText().toString().replace(".","");
		s2a = met_s2a.getText().toString().replace(".","");
		s2b = met_s2b.getText().toString().replace(".","");
		s3 = met_s3.getText().toString().replace(".","");
		s4 = met_s4.getText().toString().replace(".","");
		s5 = met_s5.getText().toString().replace(".","");

		boolean valid = InputValidation();
		// Only the photo check sets error_code. error_pesan is cleared after it is shown because
		// InputValidation appends with +=, and the lines would otherwise repeat on the next
		// attempt.
		if (!error_code.equals("0")) {
			dialog("Pesan Kesalahan", error_pesan);
			error_pesan="";
		}

		if (valid) {
			new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
					.setTitleText("Simpan Di HP")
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

							//Kosongkan SqLite
							MainActivity.sqldb.delA2ps2a();

							// create class object
							gps = new GPSTracker(getActivity());
							// check if GPS enabled
							if (gps.canGetLocation()) {
								// When no location is available the settings prompt is shown, but
								// the save still goes ahead with the previous latitude and
								// longitude strings.
								double latitud = gps.getLatitude();
								double longitud = gps.getLongitude();
								latitude = Double.toString(latitud);
								longitude = Double.toString(longitud);

							} else {
								// can't get location
								// GPS or Network is not enabled
								// Ask user to enable GPS/network in settings
								gps.showSettingsAlert();
							}
							String InputWaktu = Utils.getCurrentTimeUsingDate();

							//LUMBUNG PERTAMA
							if (!stateFullBodyPhoto.equals("")) {
								// The slot steps run in order, and each filled slot replaces the
								// row with a longer path list. With slots 1 to 3 filled, rows are
								// written at steps 1, 2 and 3, and the last call leaves the row
								// that holds three paths.
								MainActivity.sqldb.delA2ps2a();
								// After the eight numbers come six path arguments for slots 1 to
								// 6, with "" for slots that are not yet included.
								MainActivity.sqldb.addA2ps2a(new A2ps2a(0, s1_1, s1_2, s2, s2a, s2b, s3, s4, s5, fileaaps5a_1.getPath(), "", "", "", "", "",
										CaptureC1Pilpres.latlongpres, MainActivity.user_id, InputWaktu, "", "", latitude, longitude, "1"));

							}
							//LUMBUNG KEDUA
							if (!stateFullBodyPhoto2.equals("")) {
								MainActivity.sqldb.delA2ps2a();
								MainActivity.sqldb.addA2ps2a(new A2ps2a(0, s1_1, s1_2, s2, s2a, s2b, s3, s4, s5, fileaaps5a_1.getPath(), fileaaps5a_2.getPath(), "", "", "", "",
										CaptureC1Pilpres.latlongpres, MainActivity.user_id, InputWaktu, "", "", latitude, longitude, "1"));
							}

							//LUMBUNG KETIGA
							if (!stateFullBodyPhoto3.equals("")) {
								MainActivity.sqldb.delA2ps2a();
								MainActivity.sqldb.addA2ps2a(new A2ps2a(0, s1_1, s1_2, s2, s2a, s2b, s3, s4, s5, fileaaps5a_1.getPath(), fileaaps5a_2.getPath(), fileaaps5a_3.getPath(), "", "", "",
										CaptureC1Pilpres.latlongpres, MainActivity.user_id, InputWaktu, "", "", latitude, longitude, "1"));
							}

							//LUMBUNG KEEMPAT
							if (!stateFullBodyPhoto4.equals("")) {
								MainActivity.sqldb.delA2ps2a();
								MainActivity.sqldb.addA2ps2a(new A2ps2a(0, s1_1, s1_2, s2, s2a, s2b, s3, s4, s5, fileaaps5a_1.getPath(), fileaaps5a_2.getPath(), fileaaps5a_3.getPath(), fileaaps5a_4.getPath(), "", "",
										CaptureC1Pilpres.latlongpres, MainActivity.user_id, InputWaktu, "", "", latitude, longitude, "1"));
							}

							//LUMBUNG KELIMA
							if (!stateFullBodyPhoto5.equals("")) {
								MainActivity.sqldb.delA2ps2a();
								MainActivity.sqldb.addA2ps2a(new A2ps2a(0, s1_1, s1_2, s2, s2a, s2b, s3, s4, s5, fileaaps5a_1.getPath(), fileaaps5a_2.getPath(), fileaaps5a_3.getPath(), fileaaps5a_4.getPath(), fileaaps5a_5.getPath(), "",
										CaptureC1Pilpres.latlongpres, MainActivity.user_id, InputWaktu, "", "", latitude, longitude, "1"));
							}

							//LUMBUNG KEENAM
							if (!stateFullBodyPhoto6.equals("")) {
								MainActivity.sqldb.delA2ps2a();
								MainActivity.sqldb.addA2ps2a(new A2ps2a(0, s1_1, s1_2, s2, s2a, s2b, s3, s4, s5, fileaaps5a_1.getPath(), fileaaps5a_2.getPath(), fileaaps5a_3.getPath(), fileaaps5a_4.getPath(), fileaaps5a_5.getPath(), fileaaps5a_6.getPath(),
										CaptureC1Pilpres.latlongpres, MainActivity.user_id, InputWaktu, "", "", latitude, longitude, "1"));
							}

							//UNTUK KOSONG SEMUA
							if (stateFullBodyPhoto1.equals("") && stateFullBodyPhoto2.equals("") && stateFullBodyPhoto3.equals("") &&
									stateFullBodyPhoto4.equals("") && stateFullBodyPhoto5.equals("") && stateFullBodyPhoto6.equals("")) {
								MainActivity.sqldb.delA2ps2a();
								MainActivity.sqldb.addA2ps2a(new A2ps2a(0, s1_1, s1_2, s2, s2a, s2b, s3, s4, s5, fileaaps5a_1.getPath(), fileaaps5a_2.getPath(), fileaaps5a_3.getPath(), fileaaps5a_4.getPath(), fileaaps5a_5.getPath(), "",
										CaptureC1Pilpres.latlongpres, MainActivity.user_id, InputWaktu, "", "", latitude, longitude, "1"));
							}
							// Once saved locally, the button is greyed and disabled, so this view
							// instance can neither save nor submit again. The offline labels mark
							// that a draft now exists.
							pDialog.dismiss();
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
											.setTitleText("Simpan di HP!")
											.setContentText("Data anda berhasil di simpan di HP anda:)")
											.setConfirmText("OK")
											.show();
									mtvOffline.setVisibility(View.VISIBLE);
									mtvOffline1.setVisibility(View.VISIBLE);
									mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
									mllbtnSubmit.setEnabled(false);
								}
							});
						}
					})
					.show();
		}
	}

	public void dialog(String title, String pesan) {
		// General title-and-message dialog. Here it shows the accumulated validation lines from
		// InputValidation.
		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		LayoutInflater inflater = getLayoutInflater();
		dialog.setView(inflater.inflate(R.layout.activity_dialog, null));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.show();

		LinearLayout mllOk = (LinearLayout) dialog.findViewById(R.id.llok);
		TextView mtvContent = (TextView) dialog.findViewById(R.id.tvContent);
		TextView mtvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		mtvContent.setText(pesan);
		mtvTitle.setText(title);

		mllOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	//Submit File
	private String err_no, err_msg;
	/**
	 * Order of steps: snapshot and strip the fields, validate, check connectivity, confirm, read
	 * GPS, then start SendFile. The s fields must be set before InputValidation runs, because it
	 * reads them and not the EditTexts.
	 */
	private void Submit () {
		error_code="0";
		s1_1 = met_s1_1.getText().toString().replace(".","");
		s1_2 = met_s1_2.getText().toString().replace(".","");
		s2 = met_s2.getText().toString().replace(".","");
		s2a = met_s2a.getText().toString().replace(".","");
		s2b = met_s2b.getText().toString().replace(".","");
		s3 = met_s3.getText().toString().replace(".","");
		s4 = met_s4.getText().toString().replace(".","");
		s5 = met_s5.getText().toString().replace(".","");

		boolean valid = InputValidation();
		if (!error_code.equals("0")) {
			dialog("Pesan Kesalahan", error_pesan);
			error_pesan="";
		}

		if (valid) {
			Boolean isInternetPresent =cd.isConnectingToInternet();
			if (isInternetPresent) {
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

								// create class object
								gps = new GPSTracker(getActivity());
								// check if GPS enabled
								if (gps.canGetLocation()) {
									double latitud = gps.getLatitude();
									double longitud = gps.getLongitude();
									latitude = Double.toString(latitud);
									longitude = Double.toString(longitud);
								} else {
									gps.showSettingsAlert();
								}

								// Location is read before the task starts, so latitude and
								// longitude are already set when doInBackground builds the form.
								new SendFile().execute();
							}
						})
						.show();
			}else {
				pDialog.dismiss();
				Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG).show();
				// SubmitOffline reads and validates the same fields again, then asks for its own
				// confirmation before saving to the phone.
				SubmitOffline();
			}
		}
	}

	/**
	 * Runs the upload and the POST off the UI thread. A false result means an upload failed and no
	 * request was sent. True only means the request was queued.
	 */
	private class SendFile extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute () {
			super.onPreExecute();
			pDialog.setCancelable(false);
			pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
			pDialog.show();
		}

		@Override
		protected Boolean doInBackground (final Void... params){
			// The three timeouts are string resources parsed as whole seconds. A resource that is
			// not an integer makes Integer.valueOf throw NumberFormatException here.
			OkHttpClient client = new OkHttpClient.Builder()
					.connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
					.writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
					.readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
					.build();
			String InputWaktu = Utils.getCurrentTimeUsingDate();
			// A single timestamp per send, so every photo's form value and storage object share
			// the same suffix: "AlatBukti3_" followed by the millis value and ".jpg".
			timeMillis = Long.toString (System.currentTimeMillis());
			// The form names are not the variable names. s1_1 and s1_2 go to Nilai1 and Nilai2,
			// s2, s2a and s2b go to Nilai3, Nilai3a and Nilai3b, and s3, s4 and s5 go to Nilai4,
			// Nilai5 and Nilai6.
			buildernew = new MultipartBody.Builder().setType(MultipartBody.FORM)
					.addFormDataPart("Nilai1", s1_1)
					.addFormDataPart("Nilai2", s1_2)
					.addFormDataPart("Nilai3", s2)
					.addFormDataPart("Nilai3a", s2a)
					.addFormDataPart("Nilai3b", s2b)
					.addFormDataPart("Nilai4", s3)
					.addFormDataPart("Nilai5", s4)
					.addFormDataPart("Nilai6", s5)
					.addFormDataPart("Latitute", latitude)
					.addFormDataPart("Longitute", longitude)
					.addFormDataPart("InputOleh", MainActivity.user_id)
					.addFormDataPart("InputWaktu", InputWaktu);

			// Clearing first keeps tasks from an earlier send out of this wait loop. uploadImage
			// must run after buildernew and timeMillis are set, because it adds fields to the one
			// and builds names from the other.
			uploadTasks.clear();
			uploadImage();
			// The form names every photo, so the post waits until each upload has finished.
			try {
				for (UploadTask uploadTask : uploadTasks) {
					// Tasks.await blocks, and it cannot be called on the main thread, which is why
					// this runs in doInBackground. A failed upload makes it throw, and the method
					// then returns false without posting.
					Tasks.await(uploadTask);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			MultipartBody requestBody = buildernew.build();
			Request request = new Request.Builder()
					.header("API-KEY", MainActivity.gb.getAPIKey())
					.url(MainActivity.gb.getUrlAPI(getActivity())+"a2ps2a").post(requestBody).build();
			// enqueue returns at once and its callbacks run on an OkHttp worker thread. So once
			// the request is queued doInBackground returns true, and the progress dialog is closed
			// in the callbacks instead of in onPostExecute.
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure (Call call, IOException error){
					pDialog.dismiss();
					// The callback can arrive after the fragment has been detached, in which case
					// getActivity() returns null and no Snackbar is shown.
					if (getActivity() == null) return;
					Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
				}
				@Override
				public void onResponse (Call call, Response response) throws IOException {
					// The body can be read only once, so it is kept as a string and then parsed as
					// JSON.
					String mMessage = response.body().string();
					Log.i("response", mMessage.toString());
					try {
						JSONObject json = new JSONObject(mMessage);
						err_no = json.getString("status").toString();
						err_msg = json.getString("message").toString();

						// Success is decided by the "status" value in the JSON body, compared as
						// the string "200", and not by the HTTP response code. Any other status
						// shows the server's message.
						if (err_no.equals("200")) {
							pDialog.dismiss();
							MainActivity.sqldb.delA2ps2a();   // the draft, now sent, is not restored again
							// OkHttp callbacks run on a worker thread, so the dialog and button
							// changes are posted to the UI thread.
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
			return true;
		}
		/**
		 * Only the failure path closes the dialog here. On success the OkHttp callbacks close it
		 * once the response or error arrives.
		 */
		@Override
		protected void onPostExecute (final Boolean success){
			if (!success)
				pDialog.dismiss();
		}
	}

	/**
	 * error_pesan collects one line per missing photo. error_code is "1" when that list is
	 * non-empty, and each caller resets both.
	 */
	private String error_pesan = "";
	private String error_code = "0";

	/**
	 * Checks every field without stopping at the first empty one, and marks each empty field with
	 * an inline error. Those field errors alone do not set error_code, so they produce no dialog,
	 * but they still make the method return false.
	 */
	private boolean InputValidation() {
		boolean isValid = true;
		if (TextUtils.isEmpty(s1_1)) {
			isValid = false;
			met_s1_1.setError("Nomor urut 01 harus diisi");
		}

		if (TextUtils.isEmpty(s1_2)) {
			isValid = false;
			met_s1_2.setError("Nomor urut 02 harus diisi");
		}

		//DPT
		if (TextUtils.isEmpty(s2)) {
			isValid = false;
			met_s2.setError("Jumlah DPT harus diisi");
		}
		//DPTB
		if (TextUtils.isEmpty(s2a)) {
			isValid = false;
			met_s2a.setError("Jumlah DPTB harus diisi");
		}
		//DPTK
		if (TextUtils.isEmpty(s2b)) {
			isValid = false;
			met_s2b.setError("Jumlah DPTK harus diisi");
		}
		if (TextUtils.isEmpty(s3)) {
			isValid = false;
			met_s3.setError("Jumlah suara sah harus diisi");
		}
		if (TextUtils.isEmpty(s4)) {
			isValid = false;
			met_s4.setError("Jumlah suara tidak sah harus diisi");
		}
		if (TextUtils.isEmpty(s5)) {
			isValid = false;
			met_s5.setError("Jumlah suara sah dan tidak sah harus diisi");
		}

		// One line is added for each slot from countfoto up to 6. For example, countfoto = 4 gives
		// i = 3, 4 and 5, which report photos 4, 5 and 6. Only countfoto = 7, meaning all six
		// slots are filled, passes this check.
		for (int i=countfoto-1; i<6;i++) {
			error_pesan += "- Belum foto Ke "+ Integer.toString(i+1) +"\n";
			isValid = false;
			error_code = "1";
		}
		return isValid;
	}

	/**
	 * A snapshot of the form with dots removed. Submit or SubmitOffline writes it, InputValidation
	 * and SendFile read it, and timeMillis is set in doInBackground.
	 */
	String s1_1, s1_2, s2,s2a, s2b,  s3, s4, s5, timeMillis;
	/**
	 * Created in doInBackground and extended by uploadImage with the photo fields before build()
	 * is called.
	 */
	MultipartBody.Builder buildernew;
	List<UploadTask> uploadTasks = new ArrayList<>();
	/**
	 * The files for photo slots 1 to 6. A slot's file is null until a camera capture, a gallery
	 * pick or a restored draft fills it.
	 */
	File fileaaps5a_1,fileaaps5a_2,fileaaps5a_3,fileaaps5a_4,fileaaps5a_5,fileaaps5a_6;
	int countfoto = 1;
	FirebaseStorage storage;
	StorageReference storageReference;
	/**
	 * Each flag is "" while its slot is empty and "success" once it is filled. uploadImage and
	 * SubmitOffline use the flags to decide which slots to include.
	 */
	String stateFullBodyPhoto ="";
	String alatbukti = "";
	String stateFullBodyPhoto1 = "",stateFullBodyPhoto2 = "",stateFullBodyPhoto3 = "",
					stateFullBodyPhoto4 = "",stateFullBodyPhoto5 = "",stateFullBodyPhoto6 = "";
	/**
	 * Both result paths write into slot countfoto and then advance it. A camera result is taken
	 * only when the capture screen returned OK and left a file in the shared static field.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
			case REQUEST_CAMERA:
				if (resultCode == Activity.RESULT_OK && CaptureC1Pilpres.fileaaps5a != null) {
					BitmapFactory.Options bmOptions = new BitmapFactory.Options();
					bmOptions.inJustDecodeBounds = true;
					stateFullBodyPhoto = "success";

					// The three blocks use >= so that a row container stays visible once reached.
					// For example, countfoto = 4 shows mll1 without touching slots 1 and 2, then
					// shows mll2 and fills slot 4; the mll3 block is skipped.
					if (countfoto >= 1) {
						mll1.setVisibility(View.VISIBLE);
						if (countfoto == 1) {
							stateFullBodyPhoto1 = "success";
							mll11.setVisibility(View.VISIBLE);
							mll12.setVisibility(View.GONE);
							fileaaps5a_1 = CaptureC1Pilpres.fileaaps5a;
							Picasso
									.with(getActivity())
									.load(fileaaps5a_1)
									.resize(500, 500)
									.into(miv1);
						} else if (countfoto == 2) {
							stateFullBodyPhoto2 = "success";
							mll12.setVisibility(View.VISIBLE);
							fileaaps5a_2 = CaptureC1Pilpres.fileaaps5a;
							Picasso
									.with(getActivity())
									.load(fileaaps5a_2)
									.resize(500, 500)
									.into(miv2);
						}
					}

					if (countfoto >= 3) {
						mll2.setVisibility(View.VISIBLE);
						if (countfoto == 3) {
							stateFullBodyPhoto3 = "success";
							mll22.setVisibility(View.GONE);
							fileaaps5a_3 = CaptureC1Pilpres.fileaaps5a;
							Picasso
									.with(getActivity())
									.load(fileaaps5a_3)
									.resize(500, 500)
									.into(miv3);
						} else if (countfoto == 4) {
							stateFullBodyPhoto4 = "success";
							mll22.setVisibility(View.VISIBLE);
							fileaaps5a_4 = CaptureC1Pilpres.fileaaps5a;
							Picasso
									.with(getActivity())
									.load(fileaaps5a_4)
									.resize(500, 500)
									.into(miv4);
						}
					}

					if (countfoto >= 5) {
						mll3.setVisibility(View.VISIBLE);
						if (countfoto == 5) {
							stateFullBodyPhoto5 = "success";
							mll32.setVisibility(View.GONE);
							fileaaps5a_5 = CaptureC1Pilpres.fileaaps5a;
							Picasso
									.with(getActivity())
									.load(fileaaps5a_5)
									.resize(500, 500)
									.into(miv5);
						} else  {
							stateFullBodyPhoto6 = "success";
							mll32.setVisibility(View.VISIBLE);
							fileaaps5a_6 = CaptureC1Pilpres.fileaaps5a;
							Picasso
									.with(getActivity())
									.load(fileaaps5a_6)
									.resize(500, 500)
									.into(miv6);
						}
					}
					if (countfoto == 6)
						mllTakeFullBodyPhoto.setVisibility(View.GONE);

					countfoto = countfoto + 1;
				}
				break;

			case REQUEST_GALLERY:
				if (resultCode == Activity.RESULT_OK && data != null) {
					Uri resultUri = data.getData();
					// A single pick arrives as getData(). A multiple pick arrives as ClipData and
					// is handled by the loop below.
					if (data.getClipData() == null) {
						try {
							Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), resultUri);
							// The slot keeps bipmap's rescaled copy, not the gallery original, so
							// the rescaled JPEG is what gets previewed and uploaded. An empty path
							// means the write failed, and the IOException skips the slot without
							// advancing countfoto.
							String savedPath = bipmap(bitmap);
							if (savedPath.isEmpty())
								throw new IOException("Gagal menyimpan foto");

							stateFullBodyPhoto = "success";

							if (countfoto >= 1) {
								mll1.setVisibility(View.VISIBLE);
								if (countfoto == 1) {
									stateFullBodyPhoto1 = "success";
									mll11.setVisibility(View.VISIBLE);
									mll12.setVisibility(View.GONE);
									fileaaps5a_1 = new File(savedPath);
									Log.d("fileaaps5a_1",fileaaps5a_1.getPath());
									Picasso
											.with(getActivity())
											.load(fileaaps5a_1)
											.resize(500, 500)
											.into(miv1);
								} else if (countfoto == 2) {
									stateFullBodyPhoto2 = "success";
									mll12.setVisibility(View.VISIBLE);
									fileaaps5a_2 = new File(savedPath);
									Picasso
											.with(getActivity())
											.load(fileaaps5a_2)
											.resize(500, 500)
											.into(miv2);
								}
							}

							if (countfoto >= 3) {
								mll2.setVisibility(View.VISIBLE);
								if (countfoto == 3) {
									stateFullBodyPhoto3 = "success";
									mll22.setVisibility(View.GONE);
									fileaaps5a_3 = new File(savedPath);
									Picasso
											.with(getActivity())
											.load(fileaaps5a_3)
											.resize(500, 500)
											.into(miv3);
								}  else if (countfoto == 4) {
									stateFullBodyPhoto4 = "success";
									mll22.setVisibility(View.VISIBLE);
									fileaaps5a_4 = new File(savedPath);
									Picasso
											.with(getActivity())
											.load(fileaaps5a_4)
											.resize(500, 500)
											.into(miv4);
								}
							}

							if (countfoto >= 5) {
								mll3.setVisibility(View.VISIBLE);
								if (countfoto == 5) {
									stateFullBodyPhoto5 = "success";
									mll32.setVisibility(View.GONE);
									fileaaps5a_5 = new File(savedPath);
									Picasso
											.with(getActivity())
											.load(fileaaps5a_5)
											.resize(500, 500)
											.into(miv5);
								}  else  {
									stateFullBodyPhoto6 = "success";
									mll32.setVisibility(View.VISIBLE);
									fileaaps5a_6 = new File(savedPath);
									Picasso
											.with(getActivity())
											.load(fileaaps5a_6)
											.resize(500, 500)
											.into(miv6);
								}
							}

							if (countfoto == 6)
								mllTakeFullBodyPhoto.setVisibility(View.GONE);
							countfoto = countfoto + 1;

						} catch (IOException e) {
							e.printStackTrace();
						}
					} else {
						// Fills free slots in pick order and stops at countfoto 7. For example,
						// from countfoto 5 with four images picked, slots 5 and 6 are filled and
						// the loop breaks at the third image. An image that fails to load or save
						// uses up no slot.
						for (int i = 0; i < data.getClipData().getItemCount(); i++) {
							if (countfoto > 6)
								break;
							try {
								Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getClipData().getItemAt(i).getUri());
								String savedPath = bipmap(bitmap);
								if (savedPath.isEmpty())
									throw new IOException("Gagal menyimpan foto");

								stateFullBodyPhoto = "success";

								if (countfoto >= 1) {
									mll1.setVisibility(View.VISIBLE);
									if (countfoto == 1) {
										stateFullBodyPhoto1 = "success";
										mll11.setVisibility(View.VISIBLE);
										mll12.setVisibility(View.GONE);
										fileaaps5a_1 = new File(savedPath);
										Log.d("fileaaps5a_1",fileaaps5a_1.getPath());
										Picasso
												.with(getActivity())
												.load(fileaaps5a_1)
												.resize(500, 500)
												.into(miv1);
									} else if (countfoto == 2) {
										stateFullBodyPhoto2 = "success";
										mll12.setVisibility(View.VISIBLE);
										fileaaps5a_2 = new File(savedPath);
										Picasso
												.with(getActivity())
												.load(fileaaps5a_2)
												.resize(500, 500)
												.into(miv2);
									}
								}

								if (countfoto >= 3) {
									mll2.setVisibility(View.VISIBLE);
									if (countfoto == 3) {
										stateFullBodyPhoto3 = "success";
										mll22.setVisibility(View.GONE);
										fileaaps5a_3 = new File(savedPath);
										Picasso
												.with(getActivity())
												.load(fileaaps5a_3)
												.resize(500, 500)
												.into(miv3);
									}  else if (countfoto == 4) {
										stateFullBodyPhoto4 = "success";
										mll22.setVisibility(View.VISIBLE);
										fileaaps5a_4 = new File(savedPath);
										Picasso
												.with(getActivity())
												.load(fileaaps5a_4)
												.resize(500, 500)
												.into(miv4);
									}
								}

								if (countfoto >= 5) {
									mll3.setVisibility(View.VISIBLE);
									if (countfoto == 5) {
										stateFullBodyPhoto5 = "success";
										mll32.setVisibility(View.GONE);
										fileaaps5a_5 = new File(savedPath);
										Picasso
												.with(getActivity())
												.load(fileaaps5a_5)
												.resize(500, 500)
												.into(miv5);
									}  else  {
										stateFullBodyPhoto6 = "success";
										mll32.setVisibility(View.VISIBLE);
										fileaaps5a_6 = new File(savedPath);
										Picasso
												.with(getActivity())
												.load(fileaaps5a_6)
												.resize(500, 500)
												.into(miv6);
									}
								}

								if (countfoto == 6)
									mllTakeFullBodyPhoto.setVisibility(View.GONE);
								countfoto = countfoto + 1;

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
	 * Scales the bitmap to fit 1024 pixels, compresses it as JPEG at quality 90, and writes it to
	 * a SIWASLU folder under external storage, named by the current millis. It returns the
	 * absolute path, or "" if the write fails. As a side effect it also replaces
	 * CaptureC1Pilpres.fileaaps5a.
	 */
	public String bipmap(Bitmap src) {
		int width =  src.getWidth();
		int height =  src.getHeight();
		// Aspect ratios in both directions. For a 4000x3000 image, ratiow is 1.333 and ratioh is
		// 0.75.
		Double ratiow = Double.valueOf(1.0) *  width /height;
		Double ratioh = Double.valueOf(1.0) *   height/width;
		int maxsizeh=1024;
		int maxsizew=1024;


		src = getScaledBitmap(src, width, height, ratiow, ratioh, maxsizeh, maxsizew);


		// COMPRESS BITMAP TO A JPEG REDUCES SIZE
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		src.compress(Bitmap.CompressFormat.JPEG, 90, stream);

		// WRITE THE COMPRESSED BITMAP AT THE DESTINATION - SD CARD FOLDER
		File f = new File(Environment.getExternalStorageDirectory() + "/SIWASLU");
		if(!f.exists()) {
			f.mkdirs();
		}

		try {
			File file = new File(f,Calendar.getInstance().getTimeInMillis() + ".jpg");

			file.createNewFile();
			FileOutputStream outStream = new FileOutputStream(file);
			try {
				outStream.write(stream.toByteArray());
				// Asks the media scanner to index the new file, so it shows up in gallery apps.
				MediaScannerConnection.scanFile(getActivity(), new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
			} finally {
				outStream.close();
			}

			Log.d("TAG", "File Saved::--->" + file.getAbsolutePath());
			// Sets the same static field that the camera path reads, so it always points at the
			// most recently saved file.
			CaptureC1Pilpres.fileaaps5a = new File(file.getPath());

			return file.getAbsolutePath();

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return "";
	}

	private static Bitmap getScaledBitmap(Bitmap bm, int width, int height, double ratiow, double ratioh, int maxsizeh, int maxsizew) {
		// CHECK IF THE WIDTH OR HEIGHT IS MORE THAN THE MAXIMUM AND SCALE
		if (width > maxsizew || height > maxsizeh) {
			// Scales only when a side exceeds its maximum. A 4000x3000 image is wider, so it takes
			// the width path: min(1024, 3000*0.75) = 1024 wide and 768 high. A 1500x1500 square
			// takes the height path: min(1024, 1500*0.55) = 825, giving 825x825. An 800x600 image
			// is returned unchanged.
			if (width > height) {
				bm = scaleDeminsFromWidth(bm, maxsizew, height, ratioh);
			} else {
				bm = scaleDeminsFromHeight(bm, maxsizeh, height, ratiow);
			}
		}
		// RETURN THE MODIFIED BITMAP
		return bm;
	}

	private static Bitmap scaleDeminsFromHeight(Bitmap bm,int max, int height, double ratiow) {
		// SCALE THE BITMAP
		int maxsize = (int) Math.min(max, height * 0.55);
		// The height becomes the smaller of max and 55% of the original height, and the width
		// follows from the ratio. For a 3000x4000 image, min(1024, 2200) = 1024 high and 1024*0.75
		// = 768 wide.
		int w = (int) (maxsize * ratiow);
		int h = maxsize;
		bm = Bitmap.createScaledBitmap(bm, w, h, true);

		// RETURN THE MODIFIED BITMAP
		return bm;
	}

	/**
	 * The width becomes the smaller of max and 75% of the original height, and the height follows
	 * from ratioh. For a 2000x1100 image, min(1024, 825) = 825 wide and 825*0.55 = 453 high.
	 */
	private static Bitmap scaleDeminsFromWidth(Bitmap bm, int max, int height, double ratioh) {
		// SCALE THE BITMAP
		int maxsize = (int) Math.min(max, height * 0.75);
		int w = maxsize;
		int h = (int) (w * ratioh);
		bm = Bitmap.createScaledBitmap(bm, w, h, true);

		// RETURN MODIFIED IMAGE
		return bm;
	}



	private void uploadImage() {

		// Each filled slot adds a form field that names its storage path and starts a separate
		// Firebase Storage upload to that same path. Both names use timeMillis, so it must be set
		// before this method runs. The uploads run asynchronously and are kept in uploadTasks, so
		// the POST that follows can wait for them to finish.
		if (stateFullBodyPhoto1 != "") {
			// The form field carries only the storage path string; the image bytes go to Firebase
			// Storage through putFile below. Slot 1's field is "AlatBukti", while slots 2 to 6 use
			// "AlatBukti2" to "AlatBukti6".
			buildernew.addFormDataPart("AlatBukti", MainActivity.PathGambar + "/AlatBukti1_" + (timeMillis + ".jpg"));
			Uri file = Uri.fromFile(fileaaps5a_1);
			StorageReference riversRef = storageReference.child(MainActivity.PathGambar + "/AlatBukti1_" + timeMillis + ".jpg");
			// putFile starts the upload right away. The returned task is what doInBackground later
			// waits on.
			UploadTask uploadTask = riversRef.putFile(file);
			uploadTasks.add(uploadTask);
			uploadTask
					.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
						@Override
						public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
							// Firebase Tasks listeners added without an executor run on the main
							// thread, so this Handler is bound to the main looper and the Snackbar
							// is shown on the next pass of that loop.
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
							double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
						}
					});
		}

		// Slots 2 to 6 repeat slot 1's steps with their own field name, file and flag.
		if (stateFullBodyPhoto2 != "") {
			buildernew.addFormDataPart("AlatBukti2", MainActivity.PathGambar + "/AlatBukti2_" + (timeMillis + ".jpg"));
			Uri file = Uri.fromFile(fileaaps5a_2);
			StorageReference riversRef = storageReference.child(MainActivity.PathGambar + "/AlatBukti2_" + timeMillis + ".jpg");
			UploadTask uploadTask = riversRef.putFile(file);
			uploadTasks.add(uploadTask);
			uploadTask
					.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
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
							double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
						}
					});
		}


		if (stateFullBodyPhoto3 != "") {
			buildernew.addFormDataPart("AlatBukti3", MainActivity.PathGambar + "/AlatBukti3_" + (timeMillis + ".jpg"));
			Uri file = Uri.fromFile(fileaaps5a_3);
			StorageReference riversRef = storageReference.child(MainActivity.PathGambar + "/AlatBukti3_" + timeMillis + ".jpg");
			UploadTask uploadTask = riversRef.putFile(file);
			uploadTasks.add(uploadTask);
			uploadTask
					.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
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
							double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
						}
					});
		}


		if (stateFullBodyPhoto4 != "") {
			buildernew.addFormDataPart("AlatBukti4", MainActivity.PathGambar + "/AlatBukti4_" + (timeMillis + ".jpg"));
			Uri file = Uri.fromFile(fileaaps5a_4);
			StorageReference riversRef = storageReference.child(MainActivity.PathGambar + "/AlatBukti4_" + timeMillis + ".jpg");
			UploadTask uploadTask = riversRef.putFile(file);
			uploadTasks.add(uploadTask);
			uploadTask
					.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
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
							double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
						}
					});
		}


		if (stateFullBodyPhoto5 != "") {
			buildernew.addFormDataPart("AlatBukti5", MainActivity.PathGambar + "/AlatBukti5_" + (timeMillis + ".jpg"));
			Uri file = Uri.fromFile(fileaaps5a_5);
			StorageReference riversRef = storageReference.child(MainActivity.PathGambar + "/AlatBukti5_" + timeMillis + ".jpg");
			UploadTask uploadTask = riversRef.putFile(file);
			uploadTasks.add(uploadTask);
			uploadTask
					.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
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
							double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
						}
					});
		}

		if (stateFullBodyPhoto6 != "") {
			buildernew.addFormDataPart("AlatBukti6", MainActivity.PathGambar + "/AlatBukti6_" + (timeMillis + ".jpg"));
			Uri file = Uri.fromFile(fileaaps5a_6);
			StorageReference riversRef = storageReference.child(MainActivity.PathGambar + "/AlatBukti6_" + timeMillis + ".jpg");
			UploadTask uploadTask = riversRef.putFile(file);
			uploadTasks.add(uploadTask);
			uploadTask
					.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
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
							double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
						}
					});
		}

	}

	//List
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clearing first removes items added by the host or by other fragments, so only this
		// fragment's list action is shown. Its icon is tinted red through an SRC_ATOP color
		// filter.
		menu.clear();
		inflater.inflate(R.menu.menu_list, menu);
		menu.findItem(R.id.action_list).getIcon().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The list action opens the history screen with a slide transition. The method returns
		// true for every item, including items it does not handle.
		int id = item.getItemId();
		if (id == R.id.action_list){
			Intent i = new Intent(getActivity(),HistoryA2ps2aActivity.class);
			startActivity(i);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		return true;
	}

	/**
	 * Reformats a numeric field as the user types, using '.' to group thousands. It keeps the
	 * cursor at the same distance from the end of the text, so grouping dots inserted or removed
	 * before the cursor do not move it.
	 */
	private class CurrencyTextWatcher implements TextWatcher {
		private final EditText currency;
		/**
		 * The last formatted text this watcher wrote. A change that leaves the text equal to it is
		 * not reformatted again.
		 */
		private String current = "";
		/**
		 * Cursor position counted from the end of the text, recorded before the edit and used to
		 * restore the cursor after formatting.
		 */
		private int index;
		/**
		 * Set when the edit removes a '.'. Here the dot is a grouping separator, so
		 * afterTextChanged also deletes the digit before it; otherwise reformatting would simply
		 * put the dot back.
		 */
		private boolean deletingDecimalPoint;
		private boolean isChangeZero = false;
		private boolean isRemoveFirstZero = false;

		public CurrencyTextWatcher(EditText currency) {
			super();
			this.currency = currency;
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			// Each edit starts from a cleared flag, so a zero reset is applied only for the edit
			// that triggered it.
			isChangeZero=false;

			// An insertion measures from the edit point and a deletion from one character before
			// it. For example, typing "5" at the end of "1.234" (length 5, start 5) gives index 0,
			// and the cursor stays at the end of "12.345".
			if (after > 0) {
				index = charSequence.length() - start;
			} else {
				index = charSequence.length() - start - 1;
			}

			// count > 0 means characters are being removed, and the check looks only at the first
			// removed character.
			if (count > 0 && charSequence.charAt(start) == '.') {
				deletingDecimalPoint = true;
			} else {
				deletingDecimalPoint = false;
			}

			// Removing the only character, with nothing typed in its place, is flagged so that
			// afterTextChanged sets the field to "0".
			if (start == 0 && count == 1 && after == 0 && charSequence.length() == 1) {
				Log.e(TAG, "EMPTY");
				isChangeZero = true;
			}
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

		}

		@Override
		public synchronized void afterTextChanged(Editable editable) {

			// Skips the work when the text already equals the last formatted output, for example
			// when the same text is set again.
			if (!editable.toString().equals(current)) {
				// The listener is removed while it edits the field, so its own delete and setText
				// calls do not re-enter it. It is added back at the end.
				currency.removeTextChangedListener(this);

				// Trace of a backspace on "1.234" with the cursor just after the dot. Before the
				// edit, index = 5 - 1 - 1 = 3. The text is now "1234", and delete(0, 1) leaves
				// "234", which formats to "234" with the cursor at position 0.
				if (deletingDecimalPoint) {
					editable.delete(editable.length() - index - 1, editable.length() - index);
				}

				// Removes '$', ',' and '.', so only digits are left and no decimal part ever
				// reaches the formatter.
				String cleanString = editable.toString().replaceAll("[$,.]", "");

				// parsed is used only in the log line below.
				double parsed = 0;
				if (cleanString != null && cleanString.length() > 0) {
					parsed = Double.parseDouble(cleanString);
				}

				// Deleting the last remaining character leaves "0" in the field with the cursor
				// after it, so the field never stays empty after such a deletion.
				if (isChangeZero == true) {
					currency.setText("0");
					int pos = currency.getText().length();
					currency.setSelection(pos);
					isChangeZero = false;

				} else {
					String formatted = "";
					if (!cleanString.equals("")) {
						formatted = formatDecimalSeparator(cleanString);
					}

					Log.e(TAG, "TEXT: " + cleanString + " REAL: " + parsed + " FORMATTED: " + formatted);

					// Stored before setText, so a later edit is compared against the formatted
					// text and not against the raw input.
					current = formatted;
					currency.setText(formatted);

					// When index is larger than the new length, formatted.length() - index would
					// be negative, and setSelection rejects a negative position. In that case the
					// cursor is placed at the end instead.
					if (index > formatted.length()) {
						currency.setSelection(formatted.length());
					} else {
						currency.setSelection(formatted.length() - index);
					}
				}

				currency.addTextChangedListener(this);
			}
		}

		/**
		 * Formats with '.' for grouping and ',' for decimals, whatever the device locale. For
		 * example, "1234567" becomes "1.234.567". The input is parsed as a double, so it must
		 * contain digits only.
		 */
		public String formatDecimalSeparator(String value) {
			DecimalFormat formatter = new DecimalFormat("###,###.##");
			DecimalFormatSymbols symbols = new DecimalFormatSymbols();
			symbols.setDecimalSeparator(',');
			symbols.setGroupingSeparator('.');
			formatter.setDecimalFormatSymbols(symbols);
			return formatter.format(Double.parseDouble(value));
		}
	}
}
