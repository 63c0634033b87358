/*
 * Shows, for MainActivity.user_id, the supervision forms fetched from nine REST endpoints as one
 * list, and opens the matching edit screen when a row is half-swiped. onCreateView builds the view
 * and starts the load AsyncTask, whose background step runs loadData, which fires the nine
 * loadAaps* requests. Each request is an asynchronous OkHttp GET whose callback parses a JSON
 * envelope into History rows. Successful callbacks append their rows to the shared listhistory on
 * the UI thread and rebuild the adapter through InitializeValues, so the list fills in the order
 * the responses arrive. The title each loader stamps on its rows is the key HalfSwipeListView uses
 * to choose which edit activity to open.
 */
package com.evlarex.siwaslu.history;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.adapter.ListHistoryAdapter;
import com.evlarex.siwaslu.model.History;
import com.evlarex.siwaslu.sqlite.SQLiteHelper;
import com.evlarex.siwaslu.utilities.ConnectionDetector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs as a Fragment inside the hosting activity. Network callbacks can fire after the fragment is
 * detached, so each one checks getActivity() for null before touching views or resources.
 */
public class RekapActivity extends Fragment {
	ListHistoryAdapter listHistoryAdapter;
	ListView mListHistoryListView;
	TextView mtvMessage;
	/**
	 * Shared by all nine loaders and read by the adapter. Rows are only ever appended to it in the
	 * code here, never removed. onCreateView assigns a new empty list, so each time the view is
	 * created the list starts empty.
	 */
	List<History> listhistory;
	protected static final String TAG = "RekapActivity";

	private ConnectionDetector cd;
	/**
	 * Written by every loader callback, so these hold whichever response was parsed last. Each
	 * callback reads them right after writing them, within the same call.
	 */
	private String err_msg, err_no;
	/**
	 * One progress dialog shared by every loader. Each loader shows it again and every callback
	 * path dismisses it, so it can close while other requests are still pending.
	 */
	SweetAlertDialog pDialog;
	SQLiteHelper sqldb;
	String createdate = "";
	View rootView;

	/**
	 * Kept public and argument-free because the framework re-creates fragments through this
	 * constructor.
	 */
	public RekapActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passes false for attachToRoot because the fragment manager attaches the returned view to
		// the container itself.
		rootView = inflater.inflate(R.layout.activity_history, container, false);
		// Each loader queries this detector again before sending its own request.
		cd = new ConnectionDetector(getActivity());
		pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
		pDialog.setTitleText("Mohon Tunggu");
		// Created here but not read anywhere else in this class.
		sqldb = new SQLiteHelper(getActivity());

		// View.setElevation exists only from API 21 (Lollipop), so older devices skip the call
		// rather than fail at runtime.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			MainActivity.mapbMain.setElevation(10);
		}

		mListHistoryListView = (ListView) rootView.findViewById(R.id.lvSearchResult);
		mtvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
		// The list must exist before the AsyncTask below starts, because response callbacks call
		// addAll on it.
		listhistory = new ArrayList<History>();
		// The message view starts hidden, and nothing else in this class changes its visibility.
		mtvMessage.setVisibility(View.GONE);
		// Starts loading. The load task's onPostExecute draws the adapter once, usually while the
		// list is still empty, and each response then redraws it.
		new load().execute();
		// Routes touch gestures on the list to swipeListener. The Single mode constant comes from
		// ListViewSwipeHistory.
		ListViewSwipeHistory swipe = new ListViewSwipeHistory(mListHistoryListView, swipeListener, getActivity());
		swipe.SwipeType = ListViewSwipeHistory.Single;
		mListHistoryListView.setOnTouchListener(swipe);

		return rootView;
	}

	/**
	 * Checks connectivity once, then starts all nine requests in a fixed order. The requests are
	 * asynchronous, so the order in which rows appear depends on when responses arrive, not on
	 * this call order. When offline it only shows the no-connection Snackbar.
	 */
	private void loadData() {
		pDialog.setCancelable(false);
		pDialog.getProgressHelper().setBarColor(R.color.bawaslu);
		pDialog.show();
		if (cd.isConnectingToInternet()) {
			loadAaps1();
			loadAaps2();
			loadAaps3();
			loadAaps4();
			loadAaps5a();
			loadAaps5b();
			loadAaps5c();
			loadAaps5d();
			loadAaps5e();
		} else {
			Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection),
					Snackbar.LENGTH_LONG).show();
		}
	}

	/**
	 * Fetches the HARI TENANG rows. The other eight loaders follow the same steps and differ only
	 * in endpoint, title, description and the JSON field used for the photo. Only this loader also
	 * shows a no-connection Snackbar when offline.
	 */
	private void loadAaps1() {
		pDialog.setCancelable(false);
		pDialog.getProgressHelper().setBarColor(R.color.bawaslu);
		pDialog.show();
		if (cd.isConnectingToInternet()) {
			// A new client is built for every request rather than one shared across the nine
			// loaders.
			OkHttpClient client = new OkHttpClient();
			// The URL is the getUrlAPI base followed by the endpoint and the user id. For user_id
			// 42 the path ends in aaps1/InputOleh/42. The API-KEY header carries the key from
			// MainActivity.gb.
			okhttp3.Request request = new okhttp3.Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey())
					.url(MainActivity.gb.getUrlAPI(getActivity()) + "aaps1/InputOleh/" +
							MainActivity.user_id)
					.get().build();

			// enqueue returns at once. OkHttp calls onFailure or onResponse later on one of its
			// own threads, not the UI thread.
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					// Handles transport errors such as timeouts or no route to the host. The
					// dialog is dismissed before the detach check, so it closes even when no
					// message can be shown.
					pDialog.dismiss();
					if (getActivity() == null) return;
					Snackbar.make(getActivity().findViewById(android.R.id.content),
							getString(R.string.text_connection_on_server),
							Snackbar.LENGTH_LONG).show();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// The body is read before the success check, so it is consumed on every path.
					// It can be read only once.
					String string = response.body().string();
					Log.i("response", string.toString());

					// isSuccessful covers HTTP codes 200 to 299. Any other code dismisses the
					// dialog and shows nothing to the user.
					if (response.isSuccessful()) {
						// Rows are collected in a local list and handed to the UI thread in one
						// step, so a parse error partway through the loop adds nothing from this
						// response.
						final List<History> rows = new ArrayList<History>();
						try {
							JSONObject json = new JSONObject(string);
							// getString turns a numeric status into text, so both "200" and 200 in
							// the JSON pass the check below. A missing status or message key
							// throws and lands in the catch.
							err_no = json.getString("status").toString();
							err_msg = json.getString("message").toString();
							if (err_no.equals("200")) {
								// Reached only on status 200. A missing data array throws
								// JSONException, and an empty array yields no rows but still
								// redraws the list.
								JSONArray jsonArray = json.getJSONArray("data");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									History history = new History();
									// A non-numeric id throws NumberFormatException, which the
									// catch below reports as a conversion error. None of this
									// endpoint's rows are listed then.
									history.setId(Integer.valueOf(jsonObject.get("id").toString()));
									// HalfSwipeListView matches this exact text to open
									// Aaps1EditActivity. Changing it here without changing it
									// there leaves the rows unable to open an editor.
									history.setTittle("HARI TENANG");
									history.setDeskripsi("Form AA.PS-1 Pengawasan hari tenang ");
									history.setStatus("Live");
									// InputWaktu is copied as text, with no date parsing.
									history.setTanggal(jsonObject.get("InputWaktu").toString());
									// The photo comes from AlatBukti here and in the loaders for
									// forms 2 to 4. The PILPRES loader uses C1 and the remaining
									// loaders use C1_1.
									history.setFoto(jsonObject.get("AlatBukti").toString());
									rows.add(history);
								}
								// The shared list and InitializeValues are what the ListView reads,
								// so the rows are added and the adapter rebuilt on the UI thread, not
								// on the OkHttp callback threads. Each successful endpoint rebuilds
								// the adapter over the whole shared list, so the view grows as
								// responses come in.
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										pDialog.dismiss();
										if (getActivity() == null) return;
										listhistory.addAll(rows);
										InitializeValues();
									}
								});
							} else {
								// A non-200 status shows the server's own message text. If the
								// fragment is detached, getActivity() throws here, and the catch
								// then returns on its own null check.
								pDialog.dismiss();
								Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg,
										Snackbar.LENGTH_LONG).show();
							}
						} catch (Throwable x) {
							pDialog.dismiss();
							if (getActivity() == null) return;
							Snackbar.make(getActivity().findViewById(android.R.id.content),
									getString(R.string.text_json_convert),
									Snackbar.LENGTH_LONG).show();
						}
					} else {
						pDialog.dismiss();
					}
				}
			});
		} else {
			Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection),
					Snackbar.LENGTH_LONG).show();
		}
	}

	/**
	 * Loads the PERSIAPAN rows from the aaps2 endpoint, following the steps of loadAaps1.
	 */
	private void loadAaps2() {
		pDialog.setCancelable(false);
		pDialog.getProgressHelper().setBarColor(R.color.bawaslu);
		pDialog.show();
		if (cd.isConnectingToInternet()) {
			OkHttpClient client = new OkHttpClient();
			okhttp3.Request request = new okhttp3.Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey())
					.url(MainActivity.gb.getUrlAPI(getActivity()) + "aaps2/InputOleh/" +
							MainActivity.user_id)
					.get().build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					pDialog.dismiss();
					if (getActivity() == null) return;
					Snackbar.make(getActivity().findViewById(android.R.id.content),
							getString(R.string.text_connection_on_server),
							Snackbar.LENGTH_LONG).show();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String string = response.body().string();
					Log.i("response", string.toString());

					if (response.isSuccessful()) {
						final List<History> rows = new ArrayList<History>();
						try {
							JSONObject json = new JSONObject(string);
							err_no = json.getString("status").toString();
							err_msg = json.getString("message").toString();
							if (err_no.equals("200")) {
								JSONArray jsonArray = json.getJSONArray("data");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									History history = new History();
									history.setId(Integer.valueOf(jsonObject.get("id").toString()));
									// Key that HalfSwipeListView matches to open
									// Aaps2EditActivity.
									history.setTittle("PERSIAPAN");
									history.setDeskripsi("Form AA.PS-2 - Pengawasan persiapan pemungutan suara");
									history.setStatus("Live");
									history.setTanggal(jsonObject.get("InputWaktu").toString());
									history.setFoto(jsonObject.get("AlatBukti").toString());
									rows.add(history);
								}
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										pDialog.dismiss();
										if (getActivity() == null) return;
										listhistory.addAll(rows);
										InitializeValues();
									}
								});
							} else {
								pDialog.dismiss();
								Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg,
										Snackbar.LENGTH_LONG).show();
							}
						} catch (Throwable x) {
							pDialog.dismiss();
							if (getActivity() == null) return;
							Snackbar.make(getActivity().findViewById(android.R.id.content),
									getString(R.string.text_json_convert),
									Snackbar.LENGTH_LONG).show();
						}
					} else {
						pDialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * Loads the PEMUNGUTAN rows from the aaps3 endpoint, following the steps of loadAaps1.
	 */
	private void loadAaps3() {
		pDialog.setCancelable(false);
		pDialog.getProgressHelper().setBarColor(R.color.bawaslu);
		pDialog.show();
		if (cd.isConnectingToInternet()) {
			OkHttpClient client = new OkHttpClient();
			okhttp3.Request request = new okhttp3.Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey())
					.url(MainActivity.gb.getUrlAPI(getActivity()) + "aaps3/InputOleh/" +
							MainActivity.user_id)
					.get().build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					pDialog.dismiss();
					if (getActivity() == null) return;
					Snackbar.make(getActivity().findViewById(android.R.id.content),
							getString(R.string.text_connection_on_server),
							Snackbar.LENGTH_LONG).show();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String string = response.body().string();
					Log.i("response", string.toString());

					if (response.isSuccessful()) {
						final List<History> rows = new ArrayList<History>();
						try {
							JSONObject json = new JSONObject(string);
							err_no = json.getString("status").toString();
							err_msg = json.getString("message").toString();
							if (err_no.equals("200")) {
								JSONArray jsonArray = json.getJSONArray("data");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									History history = new History();
									history.setId(Integer.valueOf(jsonObject.get("id").toString()));
									// Key that HalfSwipeListView matches to open
									// Aaps3EditActivity.
									history.setTittle("PEMUNGUTAN");
									history.setDeskripsi("Form AA.PS-3 - Pengawasan Pemungutan Suara");
									history.setStatus("Live");
									history.setTanggal(jsonObject.get("InputWaktu").toString());
									history.setFoto(jsonObject.get("AlatBukti").toString());
									rows.add(history);
								}
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										pDialog.dismiss();
										if (getActivity() == null) return;
										listhistory.addAll(rows);
										InitializeValues();
									}
								});
							} else {
								pDialog.dismiss();
								Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg,
										Snackbar.LENGTH_LONG).show();
							}
						} catch (Throwable x) {
							pDialog.dismiss();
							if (getActivity() == null) return;
							Snackbar.make(getActivity().findViewById(android.R.id.content),
									getString(R.string.text_json_convert),
									Snackbar.LENGTH_LONG).show();
						}
					} else {
						pDialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * Loads the PERHITUNGAN rows from the aaps4 endpoint, following the steps of loadAaps1.
	 */
	private void loadAaps4() {
		pDialog.setCancelable(false);
		pDialog.getProgressHelper().setBarColor(R.color.bawaslu);
		pDialog.show();
		if (cd.isConnectingToInternet()) {
			OkHttpClient client = new OkHttpClient();
			okhttp3.Request request = new okhttp3.Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey())
					.url(MainActivity.gb.getUrlAPI(getActivity()) + "aaps4/InputOleh/" +
							MainActivity.user_id)
					.get().build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					pDialog.dismiss();
					if (getActivity() == null) return;
					Snackbar.make(getActivity().findViewById(android.R.id.content),
							getString(R.string.text_connection_on_server),
							Snackbar.LENGTH_LONG).show();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String string = response.body().string();
					Log.i("response", string.toString());

					if (response.isSuccessful()) {
						final List<History> rows = new ArrayList<History>();
						try {
							JSONObject json = new JSONObject(string);
							err_no = json.getString("status").toString();
							err_msg = json.getString("message").toString();
							if (err_no.equals("200")) {
								JSONArray jsonArray = json.getJSONArray("data");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									History history = new History();
									history.setId(Integer.valueOf(jsonObject.get("id").toString()));
									// Key that HalfSwipeListView matches to open
									// Aaps4EditActivity.
									history.setTittle("PERHITUNGAN");
									history.setDeskripsi("Form AA.PS-4 - Pengawasan Perhitungan Suara dan Ketidaksesuaian");
									history.setStatus("Live");
									history.setTanggal(jsonObject.get("InputWaktu").toString());
									history.setFoto(jsonObject.get("AlatBukti").toString());
									rows.add(history);
								}
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										pDialog.dismiss();
										if (getActivity() == null) return;
										listhistory.addAll(rows);
										InitializeValues();
									}
								});
							} else {
								pDialog.dismiss();
								Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg,
										Snackbar.LENGTH_LONG).show();
							}
						} catch (Throwable x) {
							pDialog.dismiss();
							if (getActivity() == null) return;
							Snackbar.make(getActivity().findViewById(android.R.id.content),
									getString(R.string.text_json_convert),
									Snackbar.LENGTH_LONG).show();
						}
					} else {
						pDialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * Loads the PILPRES rows from the aaps5a endpoint, following the steps of loadAaps1 except for
	 * the photo field.
	 */
	private void loadAaps5a() {
		pDialog.setCancelable(false);
		pDialog.getProgressHelper().setBarColor(R.color.bawaslu);
		pDialog.show();
		if (cd.isConnectingToInternet()) {
			OkHttpClient client = new OkHttpClient();
			okhttp3.Request request = new okhttp3.Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey())
					.url(MainActivity.gb.getUrlAPI(getActivity()) + "aaps5a/InputOleh/" +
							MainActivity.user_id)
					.get().build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					pDialog.dismiss();
					if (getActivity() == null) return;
					Snackbar.make(getActivity().findViewById(android.R.id.content),
							getString(R.string.text_connection_on_server),
							Snackbar.LENGTH_LONG).show();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String string = response.body().string();
					Log.i("response", string.toString());

					if (response.isSuccessful()) {
						final List<History> rows = new ArrayList<History>();
						try {
							JSONObject json = new JSONObject(string);
							err_no = json.getString("status").toString();
							err_msg = json.getString("message").toString();
							if (err_no.equals("200")) {
								JSONArray jsonArray = json.getJSONArray("data");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									History history = new History();
									history.setId(Integer.valueOf(jsonObject.get("id").toString()));
									// Key that HalfSwipeListView matches to open
									// Aaps5aEditActivity.
									history.setTittle("PILPRES");
									history.setDeskripsi("Form AA.PS-5 - Rekap Perhitungan Suara PILPRES");
									history.setStatus("Live");
									history.setTanggal(jsonObject.get("InputWaktu").toString());
									// This endpoint's rows carry their photo in C1. A row without
									// that key throws, and the whole response is reported as a
									// conversion error.
									history.setFoto(jsonObject.get("C1").toString());
									rows.add(history);
								}
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										pDialog.dismiss();
										if (getActivity() == null) return;
										listhistory.addAll(rows);
										InitializeValues();
									}
								});
							} else {
								pDialog.dismiss();
								Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg,
										Snackbar.LENGTH_LONG).show();
							}
						} catch (Throwable x) {
							pDialog.dismiss();
							if (getActivity() == null) return;
							Snackbar.make(getActivity().findViewById(android.R.id.content),
									getString(R.string.text_json_convert),
									Snackbar.LENGTH_LONG).show();
						}
					} else {
						pDialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * Loads the DPR RI rows from the aaps5b endpoint. Unlike the other loaders, the redraw happens
	 * after the try/catch, as the existing note below explains.
	 */
	private void loadAaps5b() {
		pDialog.setCancelable(false);
		pDialog.getProgressHelper().setBarColor(R.color.bawaslu);
		pDialog.show();
		if (cd.isConnectingToInternet()) {
			OkHttpClient client = new OkHttpClient();
			okhttp3.Request request = new okhttp3.Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey())
					.url(MainActivity.gb.getUrlAPI(getActivity()) + "aaps5b/InputOleh/" +
							MainActivity.user_id)
					.get().build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					pDialog.dismiss();
					if (getActivity() == null) return;
					Snackbar.make(getActivity().findViewById(android.R.id.content),
							getString(R.string.text_connection_on_server),
							Snackbar.LENGTH_LONG).show();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String string = response.body().string();
					Log.i("response", string.toString());

					if (response.isSuccessful()) {
						final List<History> rows = new ArrayList<History>();
						try {
							JSONObject json = new JSONObject(string);
							err_no = json.getString("status").toString();
							err_msg = json.getString("message").toString();
							if (err_no.equals("200")) {
								JSONArray jsonArray = json.getJSONArray("data");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									History history = new History();
									history.setId(Integer.valueOf(jsonObject.get("id").toString()));
									// Key that HalfSwipeListView matches to open
									// Aaps5bEditActivity.
									history.setTittle("DPR RI");
									history.setDeskripsi("Form AA.PS-5 - Rekap Perhitungan Suara DPR RI");
									history.setStatus("Live");
									history.setTanggal(jsonObject.get("InputWaktu").toString());
									// Reads the photo from C1_1, as the remaining three loaders
									// do.
									history.setFoto(jsonObject.get("C1_1").toString());
									rows.add(history);
								}
							} else {
								// The dialog is dismissed here and again by the redraw below. The
								// status message is shown, and the redraw still runs with whatever
								// rows were collected.
								pDialog.dismiss();
								Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg,
										Snackbar.LENGTH_LONG).show();
							}
						} catch (Throwable x) {
							pDialog.dismiss();
							if (getActivity() == null) return;
							Snackbar.make(getActivity().findViewById(android.R.id.content),
									getString(R.string.text_json_convert),
									Snackbar.LENGTH_LONG).show();
						}
						// Unlike the other loaders, this redraw sits after the try/catch. It runs
						// on every 2xx response, including a non-200 status or a parse failure,
						// and adds the rows read before any failure to the list it then shows.
						if (getActivity() == null) return;
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								pDialog.dismiss();
								if (getActivity() == null) return;
								listhistory.addAll(rows);
								InitializeValues();
							}
						});
					} else {
						pDialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * Loads the DPD rows from the aaps5c endpoint, following the steps of loadAaps1 with the photo
	 * read from C1_1.
	 */
	private void loadAaps5c() {
		pDialog.setCancelable(false);
		pDialog.getProgressHelper().setBarColor(R.color.bawaslu);
		pDialog.show();
		if (cd.isConnectingToInternet()) {
			OkHttpClient client = new OkHttpClient();
			okhttp3.Request request = new okhttp3.Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey())
					.url(MainActivity.gb.getUrlAPI(getActivity()) + "aaps5c/InputOleh/" +
							MainActivity.user_id)
					.get().build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					pDialog.dismiss();
					if (getActivity() == null) return;
					Snackbar.make(getActivity().findViewById(android.R.id.content),
							getString(R.string.text_connection_on_server),
							Snackbar.LENGTH_LONG).show();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String string = response.body().string();
					Log.i("response", string.toString());

					if (response.isSuccessful()) {
						final List<History> rows = new ArrayList<History>();
						try {
							JSONObject json = new JSONObject(string);
							err_no = json.getString("status").toString();
							err_msg = json.getString("message").toString();
							if (err_no.equals("200")) {
								JSONArray jsonArray = json.getJSONArray("data");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									History history = new History();
									history.setId(Integer.valueOf(jsonObject.get("id").toString()));
									// Key that HalfSwipeListView matches to open
									// Aaps5cEditActivity.
									history.setTittle("DPD");
									history.setDeskripsi("Form AA.PS-5 - Rekap Perhitungan Suara DPD");
									history.setStatus("Live");
									history.setTanggal(jsonObject.get("InputWaktu").toString());
									history.setFoto(jsonObject.get("C1_1").toString());
									rows.add(history);
								}
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										pDialog.dismiss();
										if (getActivity() == null) return;
										listhistory.addAll(rows);
										InitializeValues();
									}
								});
							} else {
								pDialog.dismiss();
								Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg,
										Snackbar.LENGTH_LONG).show();
							}
						} catch (Throwable x) {
							pDialog.dismiss();
							if (getActivity() == null) return;
							Snackbar.make(getActivity().findViewById(android.R.id.content),
									getString(R.string.text_json_convert),
									Snackbar.LENGTH_LONG).show();
						}
					} else {
						pDialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * Loads the DPRD PROVINSI rows from the aaps5d endpoint, following the steps of loadAaps1 with
	 * the photo read from C1_1.
	 */
	private void loadAaps5d() {
		pDialog.setCancelable(false);
		pDialog.getProgressHelper().setBarColor(R.color.bawaslu);
		pDialog.show();
		if (cd.isConnectingToInternet()) {
			OkHttpClient client = new OkHttpClient();
			okhttp3.Request request = new okhttp3.Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey())
					.url(MainActivity.gb.getUrlAPI(getActivity()) + "aaps5d/InputOleh/" +
							MainActivity.user_id)
					.get().build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					pDialog.dismiss();
					if (getActivity() == null) return;
					Snackbar.make(getActivity().findViewById(android.R.id.content),
							getString(R.string.text_connection_on_server),
							Snackbar.LENGTH_LONG).show();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String string = response.body().string();
					Log.i("response", string.toString());

					if (response.isSuccessful()) {
						final List<History> rows = new ArrayList<History>();
						try {
							JSONObject json = new JSONObject(string);
							err_no = json.getString("status").toString();
							err_msg = json.getString("message").toString();
							if (err_no.equals("200")) {
								JSONArray jsonArray = json.getJSONArray("data");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									History history = new History();
									history.setId(Integer.valueOf(jsonObject.get("id").toString()));
									// Key that HalfSwipeListView matches to open
									// Aaps5dEditActivity.
									history.setTittle("DPRD PROVINSI");
									history.setDeskripsi("Form AA.PS-5 - Rekap Perhitungan Suara DPRD Provinsi");
									history.setStatus("Live");
									history.setTanggal(jsonObject.get("InputWaktu").toString());
									history.setFoto(jsonObject.get("C1_1").toString());
									rows.add(history);
								}
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										pDialog.dismiss();
										if (getActivity() == null) return;
										listhistory.addAll(rows);
										InitializeValues();
									}
								});
							} else {
								pDialog.dismiss();
								Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg,
										Snackbar.LENGTH_LONG).show();
							}
						} catch (Throwable x) {
							pDialog.dismiss();
							if (getActivity() == null) return;
							Snackbar.make(getActivity().findViewById(android.R.id.content),
									getString(R.string.text_json_convert),
									Snackbar.LENGTH_LONG).show();
						}
					} else {
						pDialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * Loads the DPRD KABUPATEN rows from the aaps5e endpoint, following the steps of loadAaps1
	 * with the photo read from C1_1.
	 */
	private void loadAaps5e() {
		pDialog.setCancelable(false);
		pDialog.getProgressHelper().setBarColor(R.color.bawaslu);
		pDialog.show();
		if (cd.isConnectingToInternet()) {
			OkHttpClient client = new OkHttpClient();
			okhttp3.Request request = new okhttp3.Request.Builder().header("API-KEY", MainActivity.gb.getAPIKey())
					.url(MainActivity.gb.getUrlAPI(getActivity()) + "aaps5e/InputOleh/" +
							MainActivity.user_id)
					.get().build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					pDialog.dismiss();
					if (getActivity() == null) return;
					Snackbar.make(getActivity().findViewById(android.R.id.content),
							getString(R.string.text_connection_on_server),
							Snackbar.LENGTH_LONG).show();
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String string = response.body().string();
					Log.i("response", string.toString());

					if (response.isSuccessful()) {
						final List<History> rows = new ArrayList<History>();
						try {
							JSONObject json = new JSONObject(string);
							err_no = json.getString("status").toString();
							err_msg = json.getString("message").toString();
							if (err_no.equals("200")) {
								JSONArray jsonArray = json.getJSONArray("data");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									History history = new History();
									history.setId(Integer.valueOf(jsonObject.get("id").toString()));
									// Key that HalfSwipeListView matches to open
									// Aaps5eEditActivity.
									history.setTittle("DPRD KABUPATEN");
									history.setDeskripsi("Form AA.PS-5 - Rekap Perhitungan Suara DPRD Kabupaten");
									history.setStatus("Live");
									history.setTanggal(jsonObject.get("InputWaktu").toString());
									history.setFoto(jsonObject.get("C1_1").toString());
									rows.add(history);
								}
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										pDialog.dismiss();
										if (getActivity() == null) return;
										listhistory.addAll(rows);
										InitializeValues();
									}
								});
							} else {
								pDialog.dismiss();
								Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg,
										Snackbar.LENGTH_LONG).show();
							}
						} catch (Throwable x) {
							pDialog.dismiss();
							if (getActivity() == null) return;
							Snackbar.make(getActivity().findViewById(android.R.id.content),
									getString(R.string.text_json_convert),
									Snackbar.LENGTH_LONG).show();
						}
					} else {
						pDialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * Rebuilds the list display from listhistory. Every caller in this class runs it on the UI
	 * thread, through runOnUiThread or onPostExecute, which the ListView requires.
	 */
	public void InitializeValues() {
		System.out.println("listhistory : " + listhistory);
		// A new adapter is built on every call, over the same listhistory reference. List
		// positions therefore match listhistory indices, which HalfSwipeListView relies on.
		listHistoryAdapter = new ListHistoryAdapter(getActivity(), R.layout.list_item_history, listhistory);
		mListHistoryListView.setAdapter(listHistoryAdapter);
		// invalidateViews redraws the visible rows, and notifyDataSetChanged tells the new adapter
		// its data is current.
		mListHistoryListView.invalidateViews();
		listHistoryAdapter.notifyDataSetChanged();
	}

	/**
	 * Receives the gestures that ListViewSwipeHistory detects on the list. Only the half swipe
	 * takes any action here.
	 */
	ListViewSwipeHistory.TouchCallbacks swipeListener = new ListViewSwipeHistory.TouchCallbacks() {
		@Override
		public void FullSwipeListView(int position) {
		}

		@Override
		public void HalfSwipeListView(int position) {
			// The position indexes listhistory directly, because the adapter is built over that
			// same list. Each title a loader sets matches exactly one branch below, so each swipe
			// opens at most one editor.
			if ((listhistory.get(position).getTittle()).equals("HARI TENANG")) {
				Intent intent = new Intent(getActivity(), Aaps1EditActivity.class);
				// The id travels as a string under the key idhis. For a row with id 17 the extra
				// is "17", and the edit activity has to read it back as a string.
				intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
				startActivity(intent);
				// Must run after startActivity so the slide animation applies to this transition.
				getActivity().overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);

			}
			if ((listhistory.get(position).getTittle()).equals("PERSIAPAN")) {
				Intent intent = new Intent(getActivity(), Aaps2EditActivity.class);
				intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);

			}
			if ((listhistory.get(position).getTittle()).equals("PEMUNGUTAN")) {
				Intent intent = new Intent(getActivity(), Aaps3EditActivity.class);
				intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);

			}
			if ((listhistory.get(position).getTittle()).equals("PERHITUNGAN")) {
				Intent intent = new Intent(getActivity(), Aaps4EditActivity.class);
				intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);

			}
			if ((listhistory.get(position).getTittle()).equals("PILPRES")) {
				Intent intent = new Intent(getActivity(), Aaps5aEditActivity.class);
				intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);

			}
			if ((listhistory.get(position).getTittle()).equals("DPR RI")) {
				Intent intent = new Intent(getActivity(), Aaps5bEditActivity.class);
				intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);

			}
			if ((listhistory.get(position).getTittle()).equals("DPD")) {
				Intent intent = new Intent(getActivity(), Aaps5cEditActivity.class);
				intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			if ((listhistory.get(position).getTittle()).equals("DPRD PROVINSI")) {
				Intent intent = new Intent(getActivity(), Aaps5dEditActivity.class);
				intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			if ((listhistory.get(position).getTittle()).equals("DPRD KABUPATEN")) {
				Intent intent = new Intent(getActivity(), Aaps5eEditActivity.class);
				intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
		}

		@Override
		public void OnClickListView(final int position) {
		}

		@Override
		public void onDismiss(ListView view,
							  int[] reverseSortedPositions) {
			for (int position : reverseSortedPositions) {

			}
		}

		@Override
		public void LoadDataForScroll(int count) {
		}
	};

	/**
	 * Defers loadData off the main thread on creation. Its return value is always null and unused.
	 */
	class load extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the shared dialog before the background step starts, so it is visible from the
			// moment loading begins.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Exceptions thrown by loadData are swallowed here, so a failure that happens before the
		 * requests are queued leaves no message.
		 */
		protected String doInBackground(String... args) {
			try {
				loadData();
			} catch (Exception ex) {

			}
			return null;
		}

		/**
		 * Runs on the UI thread once loadData returns. The requests are still in flight at that
		 * point, so this first draw usually shows an empty list, and later rows arrive through
		 * each loader's own redraw.
		 */
		@Override
		protected void onPostExecute(String file_url) {
			// onPostExecute already runs on the UI thread, so runOnUiThread executes the runnable
			// immediately. If the fragment has been detached, getActivity() is null here.
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					InitializeValues();
				}
			});
		}
	}
}
