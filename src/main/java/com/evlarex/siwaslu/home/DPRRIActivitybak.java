/*
 * Lets the user take up to six photos, one at a time, through the CaptureDPRRI activity, shows
 * them as thumbnails in three rows of two, and posts them to the API endpoint "aaps5b" as a
 * multipart form together with GPS coordinates, the user id and a timestamp. The field countfoto
 * drives the whole flow. The capture click sends its value to CaptureDPRRI, onActivityResult saves
 * the returned file into the slot it names and then increments it, and Submit reads the per-slot
 * state strings to decide how many files to attach. Tapping a thumbnail opens a zoomable full-size
 * preview of that slot's file. The server reply is parsed as JSON, and a "200" status disables the
 * submit button.
 */
package com.evlarex.siwaslu.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.utilities.GPSTracker;
import com.evlarex.siwaslu.utilities.TouchImageView;
import com.evlarex.siwaslu.utilities.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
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

public class DPRRIActivitybak extends Fragment{

	View rootView;
	ImageView miv1,miv2,miv3,miv4,miv5,miv6,mivFotoFullBody;
	LinearLayout mllTakeFullBodyPhoto;
	RelativeLayout mrlTakeFullBodyPhoto;
	SweetAlertDialog pDialog;
	private ProgressDialog mProgressDialog;
	LinearLayout mll1,mll2,mll3,mll11,mll12,mll21,mll22,mll31,mll32;
	LinearLayout mllbtnSubmit;
	GPSTracker gps;
	/**
	 * Request code that onActivityResult matches to recognise results coming back from
	 * CaptureDPRRI.
	 */
	private static final int REQUEST_CAMERA = 1;
	public static final String TAG = "Aaps1Activity";
	/**
	 * Both coordinates start as "0" and keep their last value if GPS cannot supply a fix, and they
	 * are sent in that form.
	 */
	String latitude = "0";
	String longitude = "0";
	String stateFullBodyPhoto = "";
	/**
	 * One-based number of the next photo slot to fill. It rises by one per successful capture, so
	 * after the sixth photo it is 7.
	 */
	int countfoto = 1;
	/**
	 * Per-slot flags: "" means the slot is empty and "success" means the matching file field holds
	 * a captured photo. Submit tests these to choose which files to attach.
	 */
	String stateFullBodyPhoto1 = "";
	String stateFullBodyPhoto2  = "";
	String stateFullBodyPhoto3 = "";
	String stateFullBodyPhoto4 = "";
	String stateFullBodyPhoto5 = "";
	String stateFullBodyPhoto6 = "";
	/**
	 * Files for slots 1 to 6, each taken from the static CaptureDPRRI.fileaaps5b when its capture
	 * succeeds. They stay null until their slot is filled.
	 */
	File fileaaps5b_1,fileaaps5b_2,fileaaps5b_3,fileaaps5b_4,fileaaps5b_5,fileaaps5b_6;
	EditText metKet;

	/**
	 * Status and message strings from the most recent server reply.
	 */
	private String err_no, err_msg;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_dprri, container, false);
		// A single progress dialog created here and reused by Submit. It is shown before the
		// request, and every callback path dismisses it.
		pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
		countfoto = 1;

		// Row containers: ll1 holds slots 1-2, ll2 holds slots 3-4 and ll3 holds slots 5-6.
		// onActivityResult reveals rows and their second cells (ll12, ll22, ll32) as photos
		// arrive.
		mll1 = (LinearLayout)rootView.findViewById(R.id.ll1);
		mll11 = (LinearLayout)rootView.findViewById(R.id.ll11);
		mll12 = (LinearLayout)rootView.findViewById(R.id.ll12);

		mll2 = (LinearLayout)rootView.findViewById(R.id.ll2);
		mll21 = (LinearLayout)rootView.findViewById(R.id.ll21);
		mll22 = (LinearLayout)rootView.findViewById(R.id.ll22);

		mll3 = (LinearLayout)rootView.findViewById(R.id.ll3);
		mll31 = (LinearLayout)rootView.findViewById(R.id.ll31);
		mll32 = (LinearLayout)rootView.findViewById(R.id.ll32);

		miv1 = (ImageView)rootView.findViewById(R.id.iv1);
		miv2 = (ImageView)rootView.findViewById(R.id.iv2);
		miv3 = (ImageView)rootView.findViewById(R.id.iv3);
		miv4 = (ImageView)rootView.findViewById(R.id.iv4);
		miv5 = (ImageView)rootView.findViewById(R.id.iv5);
		miv6 = (ImageView)rootView.findViewById(R.id.iv6);

		mivFotoFullBody = (ImageView)rootView.findViewById(R.id.ivFotoFullBody );
		mllTakeFullBodyPhoto = (LinearLayout)rootView.findViewById(R.id.llTakeFullBodyPhoto);
		mrlTakeFullBodyPhoto = (RelativeLayout)rootView.findViewById(R.id.rlTakeFullBodyPhoto);
		mllbtnSubmit = (LinearLayout)rootView.findViewById(R.id.llbtnSubmit);

		mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Submit();
			}
		});
		
		mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The current slot number travels as a String extra. The result returns through
				// onActivityResult with REQUEST_CAMERA, which writes into that same slot.
				Intent i = new Intent(getActivity(), CaptureDPRRI.class);
				i.putExtra("countfoto",  Integer.toString(countfoto));
				startActivityForResult(i, REQUEST_CAMERA);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});

		// Each thumbnail previews its own slot's file. If the slot is still null, file.getPath()
		// throws inside getfoto's try block, which catches the exception and leaves the preview
		// blank.
		miv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getfoto(fileaaps5b_1);
			}
		});

		miv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getfoto(fileaaps5b_2);
			}
		});

		miv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getfoto(fileaaps5b_3);
			}
		});

		miv4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getfoto(fileaaps5b_4);
			}
		});

		miv5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getfoto(fileaaps5b_5);
			}
		});

		miv6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getfoto(fileaaps5b_6);
			}
		});

		return rootView;
	}
	
	/**
	 * Shows a borderless, transparent dialog holding a zoomable TouchImageView, loaded with the
	 * full-resolution bitmap of the given file. The close icon dismisses it.
	 */
	private void getfoto(File file){
		final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
		LayoutInflater inflater = getLayoutInflater();
		View convertView = inflater.inflate(R.layout.activity_image_preview, null);
		alertDialog.setView(convertView);
		// Window features must be requested before the dialog's content is created, so this call
		// has to come before show().
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
		// AlertDialog builds its content view only when shown, so the findViewById calls below
		// must come after show() or they would return null.
		alertDialog.show();
		TouchImageView ivPreview = (TouchImageView)alertDialog.findViewById(R.id.ivImage); 
		ImageView ivClose = (ImageView)alertDialog.findViewById(R.id.ivClose); 
		ivClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
				
			}
		});
		try {
			// Decodes the file at full size, unlike the 500x500 Picasso thumbnails.
			ivPreview.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks for confirmation first. On "Ya" it shows the progress dialog, reads the location,
	 * builds the form body from the filled slots and posts it asynchronously. On "Tidak" it only
	 * closes the prompt.
	 */
	private void Submit(){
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
						// Made non-cancelable so the user cannot dismiss it while the request is
						// in flight. Only the callbacks close it.
						pDialog.setCancelable(false);
						pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
						pDialog.show();

						// When no location is available, the settings prompt is shown but the
						// upload still continues with the previous latitude and longitude strings,
						// which start as "0".
						gps = new GPSTracker(getActivity());
						if(gps.canGetLocation()){
							double lat = gps.getLatitude();
							double lon = gps.getLongitude();
							latitude = Double.toString(lat);
							longitude = Double.toString(lon);
						}else {        
							gps.showSettingsAlert();

						}  

						// Timeouts come from string resources parsed with Integer.valueOf. A
						// resource that is not numeric would throw NumberFormatException here,
						// before any request is sent.
						final OkHttpClient client = new OkHttpClient.Builder()        
								.connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)        
								.writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)          
								.readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)          
								.build();

						// One timestamp is taken up front so that whichever body is finally chosen
						// carries the same InputWaktu.
						String timeString = Utils.getCurrentTimeUsingDate();
						// Base body with no photo parts, used as-is when slot 1 is empty.
						RequestBody mBOdy = new MultipartBody.Builder().setType(MultipartBody.FORM)
								.addFormDataPart("Latitute", latitude)
								.addFormDataPart("Longitute", longitude)
								.addFormDataPart("InputOleh", MainActivity.user_id)
								.addFormDataPart("InputWaktu", timeString)
								.build();

						// Each block below rebuilds the body from scratch with all files up to its
						// slot, so the last set flag decides the result. For example, with flags
						// 1-3 set, the third block yields AlatBukti, AlatBukti2 and AlatBukti3.
						// This relies on slots being filled in order, which the step-by-one
						// countfoto ensures.
						if(!stateFullBodyPhoto1.equals("")){
							mBOdy = new MultipartBody.Builder().setType(MultipartBody.FORM)
									.addFormDataPart("Latitute", latitude)
									.addFormDataPart("Longitute", longitude)
									.addFormDataPart("InputOleh", MainActivity.user_id)
									.addFormDataPart("InputWaktu", timeString)
									.addFormDataPart("AlatBukti", fileaaps5b_1.getName(),RequestBody.create(MediaType.parse("image/jpeg"), fileaaps5b_1))
									.build();
						}

						if(!stateFullBodyPhoto2.equals("")){
							mBOdy = new MultipartBody.Builder().setType(MultipartBody.FORM)
									.addFormDataPart("Latitute", latitude)
									.addFormDataPart("Longitute", longitude)
									.addFormDataPart("InputOleh", MainActivity.user_id)
									.addFormDataPart("InputWaktu", timeString)
									.addFormDataPart("AlatBukti", fileaaps5b_1.getName(),RequestBody.create(MediaType.parse("image/jpeg"), fileaaps5b_1))
									.addFormDataPart("AlatBukti2", fileaaps5b_2.getName(),RequestBody.create(MediaType.parse("image/jpeg"), fileaaps5b_2))
									.build();
						}

						if(!stateFullBodyPhoto3.equals("")){
							mBOdy = new MultipartBody.Builder().setType(MultipartBody.FORM)
									.addFormDataPart("Latitute", latitude)
									.addFormDataPart("Longitute", longitude)
									.addFormDataPart("InputOleh", MainActivity.user_id)
									.addFormDataPart("InputWaktu", timeString)
									.addFormDataPart("AlatBukti", fileaaps5b_1.getName(),RequestBody.create(MediaType.parse("image/jpeg"), fileaaps5b_1))
									.addFormDataPart("AlatBukti2", fileaaps5b_2.getName(),RequestBody.create(MediaType.parse("image/jpeg"), fileaaps5b_2))
									.addFormDataPart("AlatBukti3", fileaaps5b_3.getName(),RequestBody.create(MediaType.parse("image/jpeg"), fileaaps5b_3))
									.build();
						}

						if(!stateFullBodyPhoto4.equals("")){
							mBOdy = new MultipartBody.Builder().setType(MultipartBody.FORM)
									.addFormDataPart("Latitute", latitude)
									.addFormDataPart("Longitute", longitude)
									.addFormDataPart("InputOleh", MainActivity.user_id)
									.addFormDataPart("InputWaktu", timeString)
									.addFormDataPart("AlatBukti", fileaaps5b_1.getName(),RequestBody.create(MediaType.parse("image/jpeg"), fileaaps5b_1))
									.addFormDataPart("AlatBukti2", fileaaps5b_2.getName(),RequestBody.create(MediaType.parse("image/jpeg"), fileaaps5b_2))
									.addFormDataPart("AlatBukti3", fileaaps5b_3.getName(),RequestBody.create(MediaType.parse("image/jpeg"), fileaaps5b_3))
									.addFormDataPart("AlatBukti4", fileaaps5b_4.getName(),RequestBody.create(MediaType.parse("image/jpeg"), fileaaps5b_4))
									.build();
						}

						if(!stateFullBodyPhoto5.equals("")){
							mBOdy = new MultipartBody.Builder().setType(MultipartBody.FORM)
									.addFormDataPart("Latitute", latitude)
									.addFormDataPart("Longitute", longitude)
									.addFormDataPart("InputOleh", MainActivity.user_id)
									.addFormDataPart("InputWaktu", timeString)
									.addFormDataPart("AlatBukti", fileaaps5b_1.getName(),RequestBody.create(MediaType.parse("image/jpeg"), fileaaps5b_1))
									.addFormDataPart("AlatBukti2", fileaaps5b_2.getName(),RequestBody.create(MediaType.parse("image/jpeg"), fileaaps5b_2))
									.addFormDataPart("AlatBukti3", fileaaps5b_3.getName(),RequestBody.create(MediaType.parse("image/jpeg"), fileaaps5b_3))
									.addFormDataPart("AlatBukti4", fileaaps5b_4.getName(),RequestBody.create(MediaType.parse("image/jpeg"), fileaaps5b_4))
									.addFormDataPart("AlatBukti5", fileaaps5b_5.getName(),RequestBody.create(MediaType.parse("image/jpeg"), fileaaps5b_5))
									.build();
						}

						if(!stateFullBodyPhoto6.equals("")){
							mBOdy = new MultipartBody.Builder().setType(MultipartBody.FORM)
									.addFormDataPart("Latitute", latitude)
									.addFormDataPart("Longitute", longitude)
									.addFormDataPart("InputOleh", MainActivity.user_id)
									.addFormDataPart("InputWaktu", timeString)
									.addFormDataPart("AlatBukti", fileaaps5b_1.getName(),RequestBody.create(MediaType.parse("image/jpeg"), fileaaps5b_1))
									.addFormDataPart("AlatBukti2", fileaaps5b_2.getName(),RequestBody.create(MediaType.parse("image/jpeg"), fileaaps5b_2))
									.addFormDataPart("AlatBukti3", fileaaps5b_3.getName(),RequestBody.create(MediaType.parse("image/jpeg"), fileaaps5b_3))
									.addFormDataPart("AlatBukti4", fileaaps5b_4.getName(),RequestBody.create(MediaType.parse("image/jpeg"), fileaaps5b_4))
									.addFormDataPart("AlatBukti5", fileaaps5b_5.getName(),RequestBody.create(MediaType.parse("image/jpeg"), fileaaps5b_5))
									.addFormDataPart("AlatBukti6", fileaaps5b_6.getName(),RequestBody.create(MediaType.parse("image/jpeg"), fileaaps5b_6))
									.build();
						}

						// The API key goes in a header, and the URL is the configured base plus
						// "aaps5b".
						Request request = new Request.Builder()
								.header("API-KEY", MainActivity.gb.getAPIKey())
                                .url(MainActivity.gb.getUrlAPI(getActivity())+"aaps5b")
                                .post(mBOdy)
								.build();

						// OkHttp runs these callbacks on a background thread, not the main thread.
						client.newCall(request).enqueue(new Callback() {

							@Override
							public void onFailure(Call call, IOException e) {
								pDialog.dismiss();
								// The fragment may have been detached while the request ran, and
								// getActivity() then returns null, so the Snackbar is skipped.
								if (getActivity() == null) return;
								Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG) .show();
							}

							@Override
							public void onResponse(Call call, final Response response) throws IOException {
								// The response body can be read only once, so it is captured as a
								// String and reused for logging and parsing.
								String jsonData = response.body().string();
								Log.i("response",jsonData.toString());

								try {
									// getString coerces a numeric status to text, so a JSON 200
									// and "200" both compare equal below. A missing "status" or
									// "message" key throws and falls into the catch.
									JSONObject Jobject = new JSONObject(jsonData);
									err_no = Jobject.getString("status").toString();
									err_msg = Jobject.getString("message").toString();

									// Any status other than "200" shows the server's own message.
									if (!err_no.equals("200")) {
										pDialog.dismiss();
										Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG) .show();
									}else if (err_no.equals("200")) {
										pDialog.dismiss();
										// The success UI changes views, so it is posted to the
										// main thread.
										getActivity().runOnUiThread(new Runnable(){

											@Override
											public void run() {
												if (getActivity() == null) return;
												// This local dialog shadows the progress-dialog
												// field and is a separate success popup.
												SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
												pDialog.setTitleText("Berhasil!").setContentText("Data anda berhasil disimpan :)").setConfirmText("OK").show();
												// Greys out and disables the submit area after a
												// successful save, so the same form cannot be posted
												// again from this view.
												mllbtnSubmit.setBackgroundColor(getResources().getColor(R.color.dark_grey));
												mllbtnSubmit.setEnabled(false);
											}
										});
									}

								} catch (Exception e) {
									// Covers JSON parse errors, missing keys and any other failure
									// above, and reports a conversion error to the user.
									e.printStackTrace();
									pDialog.dismiss();
									if (getActivity() == null) return;
									Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG) .show();
								}
							}

						});	
					}
				}).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == REQUEST_CAMERA) {
			// Both RESULT_OK and a non-null static capture file are required. A cancelled capture
			// leaves countfoto unchanged, so the next attempt fills the same slot.
			if (resultCode == Activity.RESULT_OK && null != CaptureDPRRI.fileaaps5b) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;

				stateFullBodyPhoto = "success";
				// Slot placement by countfoto: 1 shows row 1 with its second cell hidden, and 2
				// reveals that second cell. Values 3 and 4 do the same for row 2, and 5 and 6 for
				// row 3. Each row check uses >=, so rows that are already visible stay visible.
				if(countfoto >= 1){
					mll1.setVisibility(View.VISIBLE);
					if(countfoto == 1){
						stateFullBodyPhoto1 = "success";
						mll11.setVisibility(View.VISIBLE);
						mll12.setVisibility(View.GONE);
						fileaaps5b_1 = CaptureDPRRI.fileaaps5b;
						// Loads a 500x500 scaled thumbnail. The preview dialog reads the full file
						// instead.
						Picasso.with(getActivity()).load(fileaaps5b_1).resize(500, 500).into(miv1);
					}else if(countfoto == 2){
						stateFullBodyPhoto2 = "success";
						mll12.setVisibility(View.VISIBLE);
						fileaaps5b_2 = CaptureDPRRI.fileaaps5b;
						Picasso.with(getActivity()).load(fileaaps5b_2).resize(500, 500).into(miv2);
					}

				}

				if(countfoto >= 3 ){
					mll2.setVisibility(View.VISIBLE);
					if(countfoto == 3){
						stateFullBodyPhoto3 = "success";
						mll22.setVisibility(View.GONE);
						fileaaps5b_3 = CaptureDPRRI.fileaaps5b;
						Picasso.with(getActivity()).load(fileaaps5b_3).resize(500, 500).into(miv3);
					}else if(countfoto == 4){
						stateFullBodyPhoto4 = "success";
						mll22.setVisibility(View.VISIBLE);
						fileaaps5b_4 = CaptureDPRRI.fileaaps5b;
						Picasso.with(getActivity()).load(fileaaps5b_4).resize(500, 500).into(miv4);
					}
				}

				if(countfoto >= 5 ){
					mll3.setVisibility(View.VISIBLE);
					if(countfoto == 5){
						stateFullBodyPhoto5 = "success";
						mll32.setVisibility(View.GONE);
						fileaaps5b_5 = CaptureDPRRI.fileaaps5b;
						Picasso.with(getActivity()).load(fileaaps5b_5).resize(500, 500).into(miv5);
					}else{
						stateFullBodyPhoto6 = "success";
						mll32.setVisibility(View.VISIBLE);
						fileaaps5b_6 = CaptureDPRRI.fileaaps5b;
						Picasso.with(getActivity()).load(fileaaps5b_6).resize(500, 500).into(miv6);
					}
				}

				// After the sixth photo the capture control is hidden, so no further slots can be
				// requested.
				if(countfoto == 6){
					mllTakeFullBodyPhoto.setVisibility(View.GONE);
				}

				// Incremented only on a successful result, after the slot above has been written.
				countfoto++;
			}
		}
	}
	
}
