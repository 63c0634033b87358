/*
 * Edits one stored report, identified by the "idhis" extra. loadData fetches the report from the
 * API with the API-KEY header. It fills two yes/no radio pairs, a note field and a Base64-decoded
 * evidence photo. Submit posts the edited values to the edit endpoint after a confirmation dialog.
 * A new photo comes from CaptureAlatBukti through startActivityForResult. onActivityResult encodes
 * that photo into alatbukti and sets stateFullBodyPhoto, which Submit checks to decide whether the
 * photo is sent. OkHttp callbacks run off the main thread, so their view updates are posted with
 * runOnUiThread. The shared pDialog is shown before each request and dismissed in the callback
 * branches.
 */
package com.evlarex.siwaslu.history;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.home.CaptureAlatBukti;
import com.evlarex.siwaslu.sqlite.SQLiteHelper;
import com.evlarex.siwaslu.utilities.ConnectionDetector;
import com.evlarex.siwaslu.utilities.Utils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Aaps1RekapActivity extends AppCompatActivity {
	protected static final String TAG = "Aaps1RekapActivity";
	RelativeLayout mcoordinatorLayout;
	SweetAlertDialog pDialog;
	EditText metKet;
	LinearLayout mllbtnSubmit;
	SQLiteHelper sqldb;
	RelativeLayout mrlTakeFullBodyPhoto;
	ImageView mivFotoFullBody;
	private ConnectionDetector cd;
	/**
	 * The request code onActivityResult matches to recognise the return from the capture screen.
	 */
	private static final int REQUEST_CAMERA = 1;
	/**
	 * idhis keys both the load URL and the edit URL, and Ket holds the note text read at submit
	 * time.
	 */
	String idhis,Ket;
	private String err_msg, err_no;
	/**
	 * alatbukti holds the Base64 text of a newly captured photo. stateFullBodyPhoto stays empty
	 * until a capture succeeds.
	 */
	String alatbukti="";
	String stateFullBodyPhoto="";
	RadioButton mrb_s1_y,mrb_s1_t,mrb_s2_y,mrb_s2_t;
	/**
	 * The "1" or "0" answers sent as Pertanyaan1 and Pertanyaan2.
	 */
	String s1,s2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aaps1_edit);
		cd = new ConnectionDetector(Aaps1RekapActivity.this);
		Utils.setupActionBar(Aaps1RekapActivity.this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
		pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

		sqldb = new SQLiteHelper(this);

		// Without any extras, getExtras() returns null and this line throws, so callers must
		// supply "idhis".
		idhis=getIntent().getExtras().getString("idhis");

		mcoordinatorLayout=(RelativeLayout)findViewById(R.id.coordinatorLayout);
		mrb_s1_y=(RadioButton)findViewById(R.id.rb_s1_y);
		mrb_s1_t=(RadioButton)findViewById(R.id.rb_s1_t);
		mrb_s2_y=(RadioButton)findViewById(R.id.rb_s2_y);
		mrb_s2_t=(RadioButton)findViewById(R.id.rb_s2_t);
		metKet=(EditText)findViewById(R.id.etKet);
		mivFotoFullBody=(ImageView)findViewById(R.id.ivFotoFullBody);
		mrlTakeFullBodyPhoto=(RelativeLayout)findViewById(R.id.rlTakeFullBodyPhoto);
		mllbtnSubmit=(LinearLayout)findViewById(R.id.llbtnSubmit);

		mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Submit();
			}
		});

		mrlTakeFullBodyPhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Aaps1RekapActivity.this, CaptureAlatBukti.class);
				startActivityForResult(i, REQUEST_CAMERA);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});

		loadData(idhis);
		// ADJUST_PAN pans the window to keep the focused note field above the keyboard instead of
		// resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}


	/**
	 * Sends a GET to the API base plus "aaps1/id/" plus the id, and fills the form from the "data"
	 * array of the reply.
	 */
	private void loadData(String id){
		pDialog.setCancelable(false);
		pDialog.getProgressHelper().setBarColor(R.color.bawaslu);
		pDialog.show();

		Log.i("id",id);
		OkHttpClient client = new OkHttpClient();
		Request req = new Request.Builder()
				.header("API-KEY",MainActivity.gb.getAPIKey())
				.url(MainActivity.gb.getUrlAPI(getApplicationContext())+"aaps1/id/"+id)
				.get().build();

		client.newCall(req).enqueue(new Callback() {
			@Override
			public void onFailure(Call call,  IOException e) {
				pDialog.dismiss();
				pDialog.dismiss();
				Snackbar.make(findViewById(android.R.id.content),
						getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
			}
			@Override
			public void onResponse(Call call, final Response response) throws IOException {

				// The body is read into a string once, because an OkHttp response body can be
				// consumed only once.
				final String responseData = response.body().string();
				Log.i("response", responseData.toString());

				try {
					JSONObject json = new JSONObject(responseData);
					err_no = json.getString("status").toString();
					err_msg = json.getString("message").toString();

					// status is compared as text, so only "200" counts as success. Any other value
					// shows the server's message.
					if (err_no.equals("200")) {
						pDialog.dismiss();
						JSONArray arr = json.getJSONArray("data");
						// Each element is applied in order, so if several come back, the last
						// one's values remain on screen.
						for (int i = 0; i < arr.length(); i++) {
							JSONObject d1 = arr.getJSONObject(i);
							final String Pertanyaan1 = d1.getString("Pertanyaan1").toString();
							final String Pertanyaan2 = d1.getString("Pertanyaan2").toString();
							final String Keterangan = d1.getString("Keterangan").toString();
							final String AlatBukti = d1.getString("AlatBukti").toString();


							runOnUiThread(new Runnable() {
								@Override
								public void run() {

									// Only "1" checks the yes button of a pair. Any other value
									// leaves that pair as the layout set it.
									if(Pertanyaan1.equals("1")){
										mrb_s1_y.setChecked(true);
										mrb_s1_t.setChecked(false);
									}
									if(Pertanyaan2.equals("1")){
										mrb_s2_y.setChecked(true);
										mrb_s2_t.setChecked(false);
									}
									// An empty note keeps whatever the field already shows.
									if(!Keterangan.equals("")){
										metKet.setText(Keterangan);
									}



									// NO_WRAP decoding expects Base64 without line breaks.
									// decodeByteArray returns null for bytes that are not an
									// image, which clears the view. Malformed Base64 throws here
									// and is caught, so the other fields stay filled.
									try {
										byte[] imageByteArray = Base64.decode(AlatBukti, Base64.NO_WRAP);
										Bitmap bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.length);
										mivFotoFullBody.setImageBitmap(bitmap);
									}catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						}


					} else {

						pDialog.dismiss();

						Snackbar.make(mcoordinatorLayout,err_msg,Snackbar.LENGTH_LONG).show();


					}
				}
				catch (Throwable t) {
					pDialog.dismiss();

					Snackbar.make(mcoordinatorLayout, getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();

				}

			}
		});
	}

	/**
	 * Reads the answers and the note, then asks for confirmation; only the confirm button sends
	 * the request. If neither button of a pair is checked, s1 or s2 keeps its previous value.
	 */
	private void Submit(){
		if(mrb_s1_y.isChecked()){
			s1="1";
		}else if(mrb_s1_t.isChecked()){
			s1="0";
		}

		if(mrb_s2_y.isChecked()){
			s2="1";
		}else if(mrb_s2_t.isChecked()){
			s2="0";
		}

		Ket=metKet.getText().toString();


		SweetAlertDialog sd = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("Konfirmasi!!!")
				.setContentText("Apakah anda sudah yakin merubah data ini?")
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

						OkHttpClient  client = new OkHttpClient();
						FormBody.Builder formBuilder = null;

						// AlatBukti is included only after a photo was captured on this screen.
						// Otherwise the form carries just the two answers and the note.
						if(stateFullBodyPhoto.equals("")){
							formBuilder = new FormBody.Builder()
									.add("Pertanyaan1", s1)
									.add("Pertanyaan2", s2)
									.add("Keterangan", Ket);
						}else{
							formBuilder = new FormBody.Builder()
									.add("Pertanyaan1", s1)
									.add("Pertanyaan2", s2)
									.add("Keterangan", Ket)
									.add("AlatBukti", alatbukti);
						}



						RequestBody formBody;

						formBody = formBuilder.build();

						Request request = new Request.Builder()
								.header("API-KEY",
										MainActivity.gb.getAPIKey())
								.url(MainActivity.gb.getUrlAPI(getApplicationContext())+"aaps1/edit/"+idhis)
								.post(formBody)
								.build();

						// newBuilder keeps the first client's settings but restricts this call to
						// HTTP/1.1.
						OkHttpClient clientan = client.newBuilder()
								.protocols(Arrays.asList(Protocol.HTTP_1_1))
								.build();

						clientan.newCall(request).enqueue(new Callback() {
							@Override
							public void onFailure(Call call,  IOException e) {
								pDialog.dismiss();
								Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
							}
							@Override
							public void onResponse(Call call, final Response response) throws IOException {

								final String responseData = response.body().string();
								Log.i("response", responseData.toString());

								try {
									JSONObject json = new JSONObject(responseData);
									err_no = json.getString("status").toString();
									err_msg = json.getString("message").toString();
									Log.i("err_no", err_no.toString());
									if (err_no.equals("200")) {

										pDialog.dismiss();

										// After a successful save, the submit row is greyed and
										// disabled so the same edit cannot be sent again from this
										// screen.
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												new SweetAlertDialog(Aaps1RekapActivity.this, SweetAlertDialog.SUCCESS_TYPE)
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
										Snackbar.make(findViewById(android.R.id.content),err_msg,Snackbar.LENGTH_LONG).show();
									}


								} catch (Exception e) {
									e.printStackTrace();
									pDialog.dismiss();
									Snackbar.make(findViewById(android.R.id.content),getString(R.string.text_json_convert),Snackbar.LENGTH_LONG).show();
								}

							}
						});
					}
				});
		sd.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return for REQUEST_CAMERA is handled. A cancelled capture leaves
		// alatbukti and the preview unchanged.
		if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
			// The captured file is read from CaptureAlatBukti's static field, not from the result
			// Intent.
			if (CaptureAlatBukti.fileaaps1 != null) {
				stateFullBodyPhoto = "success";

				// The Base64 text is kept for Submit, while Picasso loads the file itself for a
				// 500x500 preview.
				alatbukti=Utils.convertToBase64(CaptureAlatBukti.fileaaps1.getPath().toString());

				Picasso.with(Aaps1RekapActivity.this).load(CaptureAlatBukti.fileaaps1)
						.resize(500,500)
						.into(mivFotoFullBody);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The toolbar's up arrow closes the screen with the reverse slide animation. The item is
		// still passed on to super.
		if (id == android.R.id.home) {
			finish();
			overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
		}
		return super.onOptionsItemSelected(item);
	}


}
