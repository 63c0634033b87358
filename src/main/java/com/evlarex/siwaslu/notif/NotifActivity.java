/*
 * A fragment that lists notifications from a local SQLite table and refreshes that table from a
 * web API. On first view it fills the shared listnotif from the table, then asks the
 * "notifikasi/last" endpoint for the newest entry. If no stored row matches that entry's
 * createdate, LoadNotif calls loadDataNotif, which downloads "notifikasi", replaces the table and
 * redraws from it. Pull-to-refresh only rereads the table and sends no request. One progress
 * dialog, pDialog, is shown and dismissed around each of these steps.
 */
package com.evlarex.siwaslu.notif;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.adapter.ListNotifAdapter;
import com.evlarex.siwaslu.model.Notif;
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

public class NotifActivity extends Fragment {

	protected static final String TAG = "NotifActivity";
	View rootView;
	ListView mListNotifListView;
	/**
	 * The adapter is built over this exact list. notifoffline clears and refills it in place, and
	 * item clicks read it by position, so both stay in step with what the ListView shows.
	 */
	List<Notif> listnotif;
	SwipeRefreshLayout swipeRefreshLayout;
	ListNotifAdapter listNotifAdapter;
	TextView mtvMessage;
	RelativeLayout mrlnonotifikasi;
	SQLiteHelper sqldb;

	/**
	 * Set from the JSON "status" and "message" fields of the last parsed response. The status is
	 * compared as text, for example "200", not as the HTTP code.
	 */
	private String err_no;
	private String err_msg;
	private ConnectionDetector cd;
	/**
	 * One progress dialog shared by loadDataNotif, loadLastNotif and LoadNotif. Each shows it with
	 * the same settings, so showing it twice still gives a single dialog.
	 */
	SweetAlertDialog pDialog;

	/**
	 * Holds the createdate of the last element in the "notifikasi/last" data array. It stays empty
	 * until that response arrives.
	 */
	String createdate = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.activity_notif, container, false);
		setHasOptionsMenu(true);

		cd = new ConnectionDetector(getActivity());
		pDialog = new SweetAlertDialog(getActivity(),
				SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
		sqldb = new SQLiteHelper(getActivity());

		// setElevation exists only from API 21 onward, so the call is skipped on older devices.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

			MainActivity.mapbMain.setElevation(10);

		}

		// region #Section Variable
		swipeRefreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipeRefreshLayout);
		mListNotifListView = (ListView) rootView
				.findViewById(R.id.lvSearchResult);
		mtvMessage = (TextView) rootView.findViewById(R.id.tvMessage);
		mrlnonotifikasi = (RelativeLayout) rootView
				.findViewById(R.id.rlnonotifikasi);
		listnotif = new ArrayList<Notif>();
		// endregion

		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// The spinner is stopped at once because the reload below only reads the
						// local table on the UI thread.
						swipeRefreshLayout.setRefreshing(false);

						notifoffline();
						// region #HandlerUntukProses
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								pDialog.dismiss();
								InitializeValues();
								Log.i("listnotifswipe", listnotif.toString());
							}
						});
						// endregion
					}
				});

		// listnotif was created empty just above, so the else branch runs on every onCreateView.
		if (listnotif.size() != 0) {

		} else {
			// The stored rows are shown first, so the list appears even offline. loadLastNotif
			// then checks the server in the background.
			notifoffline();
			loadLastNotif();
			// onCreateView runs on the UI thread, so runOnUiThread executes this Runnable
			// immediately rather than queuing it.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					InitializeValues();
				}
			});
		}

		mListNotifListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
											View view, int i, long l) {
						final AlertDialog dialog = new AlertDialog.Builder(
								getActivity()).create();

						LayoutInflater inflater = getLayoutInflater();
						dialog.setView(inflater.inflate(
								R.layout.activity_dialog_notif, null));

						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(
										android.graphics.Color.TRANSPARENT));
						dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
						dialog.show();

						TextView tvMessageTittle = (TextView) dialog
								.findViewById(R.id.tvTitle);
						TextView tvMessageDeskripsi = (TextView) dialog
								.findViewById(R.id.tvDeskripsi);
						TextView tvMessageTime = (TextView) dialog
								.findViewById(R.id.tvTime);
						LinearLayout llOk = (LinearLayout) dialog
								.findViewById(R.id.llok);

						// Position i indexes listnotif directly, which is valid only while the
						// adapter is built over that same list.
						tvMessageTittle.setText(listnotif.get(i).getTittle());
						tvMessageDeskripsi.setText(listnotif.get(i)
								.getDeskripsi());
						// For a value shaped "YYYY-MM-DD HH:MM:SS", characters 10 to 15 give "
						// HH:MM", with the leading space. A value shorter than 16 characters makes
						// substring throw.
						tvMessageTime.setText(listnotif.get(i).getTanggal()
								.substring(10, 16));

						llOk.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dialog.dismiss();
							}
						});
					}
				});

		return rootView;
	}

	/**
	 * Downloads the full notification list and rebuilds the table from it. When there is no
	 * connection, it only closes the dialog and shows no message.
	 */
	private void loadDataNotif() {
		pDialog.setCancelable(false);
		pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
		pDialog.show();

		if (cd.isConnectingToInternet()) {
			OkHttpClient httpClient = new OkHttpClient();

			Request request = new Request.Builder()
					.header("API-KEY",
							MainActivity.gb.getAPIKey())
					.url(MainActivity.gb.getUrlAPI(getActivity())
							+ "notifikasi").get().build();

			Call call = httpClient.newCall(request);
			call.enqueue(new Callback() {
				@Override
				public void onFailure(final Call call, IOException e) {
					pDialog.dismiss();
					// The user may have left this tab before the request failed.
					if (getActivity() == null) {
						return;
					}
					Snackbar.make(getActivity().findViewById(android.R.id.content),
							getString(R.string.text_connection_on_server),
							Snackbar.LENGTH_LONG).show();
				}

				@Override
				public void onResponse(Call call, Response response)
						throws IOException {
					// The body is read in full before the HTTP code is checked, so it is consumed
					// and logged in every case.
					final String responseData = response.body().string();
					Log.i("response", responseData.toString());

					// Responses with a non-2xx HTTP code are read and logged but not parsed; they only
					// close the progress dialog.
					if (response.isSuccessful()) {
						// region #Try
						try {

							JSONObject json = new JSONObject(responseData);
							err_no = json.getString("status").toString();
							err_msg = json.getString("message").toString();

							// Success is decided by the JSON status field, not only by the HTTP
							// code checked above.
							if (err_no.equals("200")) {
								pDialog.dismiss();

								JSONArray jsonarray = json.getJSONArray("data");
								// The table is emptied before refilling, so it mirrors this
								// response. If parsing fails partway, only the rows added so far
								// remain. The list the ListView shows is only changed on the UI
								// thread, below.
								sqldb.delnotif();
								for (int i = 0; i < jsonarray.length(); i++) {
									JSONObject jsonobject = jsonarray
											.getJSONObject(i);

									Notif no = new Notif();
									// A non-numeric id makes Integer.valueOf throw. The catch
									// below then ends the loop.
									no.setId(Integer.valueOf(jsonobject.get(
											"id").toString()));
									no.setTittle(jsonobject.get("tittle")
											.toString());
									no.setDeskripsi(jsonobject
											.get("deskripsi").toString());
									no.setTanggal(jsonobject.get("createdate")
											.toString());

									// The stored copy is built without the server id.
									sqldb.addNotif(new Notif(jsonobject.get(
											"tittle").toString(), jsonobject
											.get("deskripsi").toString(),
											jsonobject.get("createdate")
													.toString()));

								}

								mtvMessage.setVisibility(View.GONE);
								// OkHttp runs this callback on a background thread, so the adapter
								// is rebuilt on the UI thread, from the rows just stored, which also
								// hides the empty-list panel.
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										notifoffline();
										InitializeValues();
									}
								});

							} else {
								pDialog.dismiss();
								Snackbar.make(getActivity().findViewById(
										android.R.id.content), err_msg,
										Snackbar.LENGTH_LONG).show();
							}

						} catch (Throwable t) {
							// Any parse or runtime error is swallowed here. The dialog closes, and
							// the user sees no message.
							pDialog.dismiss();
						}
						// endregion
					} else {
						pDialog.dismiss();
					}
				}
			});
		} else {
			pDialog.dismiss();
		}
	}

	/**
	 * Asks the server for its newest notification and starts a full download only when the local
	 * table has no row for that entry's date. Otherwise the list already shown from the table is
	 * kept.
	 */
	private void loadLastNotif() {
		pDialog.setCancelable(false);
		pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
		pDialog.show();

		if (cd.isConnectingToInternet()) {
			OkHttpClient httpClient = new OkHttpClient();

			Request request = new Request.Builder()
					.header("API-KEY",
							MainActivity.gb.getAPIKey())
					.url(MainActivity.gb.getUrlAPI(getActivity())
							+ "notifikasi/last").get().build();

			Call call = httpClient.newCall(request);
			call.enqueue(new Callback() {
				@Override
				public void onFailure(final Call call, IOException e) {
					pDialog.dismiss();
					if (getActivity() == null) {
						return;
					}
					Snackbar.make(getActivity().findViewById(android.R.id.content),
							getString(R.string.text_connection_on_server),
							Snackbar.LENGTH_LONG).show();
				}

				@Override
				public void onResponse(Call call, Response response)
						throws IOException {
					final String responseData = response.body().string();
					Log.i("data", responseData.toString());
					try {

						JSONObject json = new JSONObject(responseData);
						err_no = json.getString("status").toString();
						err_msg = json.getString("message").toString();

						if (err_no.equals("200")) {
							pDialog.dismiss();
							JSONArray jsonarray = json.getJSONArray("data");

							// Each pass overwrites createdate, so the last element's value wins.
							// An empty array leaves the previous value, which is the empty string
							// on first use.
							for (int i = 0; i < jsonarray.length(); i++) {
								JSONObject jsonobject = jsonarray
										.getJSONObject(i);

								createdate = jsonobject.getString("createdate")
										.toString();

							}

							// If the helper returns rows for this date, nothing is downloaded.
							List<Notif> listLastNotif = sqldb
									.getLastNotif(createdate);

							Log.i("listLastNotif", listLastNotif.toString());

							// nothing stored yet for the latest date, so fetch the full list
							if (listLastNotif.size() == 0) {
								// An AsyncTask is started, and shows its dialog, on the UI thread.
								getActivity().runOnUiThread(new Runnable() {
									public void run() {
										new LoadNotif().execute();
									}
								});
							}

						} else if (err_no.equals("401")) {
							// The 401 branch, the 404 branch and the final else all behave alike:
							// they close the dialog and show the server's message.
							pDialog.dismiss();

							Snackbar.make(getActivity().findViewById(android.R.id.content),
									err_msg, Snackbar.LENGTH_LONG).show();

						} else if (err_no.equals("404")) {
							pDialog.dismiss();
							Snackbar.make(getActivity().findViewById(android.R.id.content),
									err_msg, Snackbar.LENGTH_LONG).show();

						} else {
							pDialog.dismiss();
							Snackbar.make(getActivity().findViewById(android.R.id.content),
									err_msg, Snackbar.LENGTH_LONG).show();
						}

					} catch (Throwable t) {
						pDialog.dismiss();
						// Unlike loadDataNotif, this path logs the failure before continuing.
						Log.e(TAG, "notifikasi/last response handling failed", t);
					}

				}
			});
		} else {
			pDialog.dismiss();
		}
	}

	/**
	 * Copies every stored row into new Notif objects in the shared list. Clearing first keeps
	 * repeated calls from duplicating entries. It shows the empty-list panel when the table has no
	 * rows. It does not touch the adapter, so callers follow it with InitializeValues.
	 */
	private void notifoffline() {
		List<Notif> listNotif = sqldb.getNotif();

		listnotif.clear();
		for (int i = 0; i < listNotif.size(); i++) {
			Notif noti = new Notif();

			noti.setId(listNotif.get(i).getId());
			noti.setTittle(listNotif.get(i).getTittle());
			noti.setDeskripsi(listNotif.get(i).getDeskripsi());
			noti.setTanggal(listNotif.get(i).getTanggal());

			listnotif.add(noti);
		}

		if (listNotif.size() == 0) {
			mrlnonotifikasi.setVisibility(View.VISIBLE);
		} else {
			mrlnonotifikasi.setVisibility(View.GONE);
		}

		mtvMessage.setVisibility(View.GONE);
	}

	/**
	 * Builds a fresh adapter over listnotif on each call and attaches it. It must run on the UI
	 * thread, after listnotif has been filled.
	 */
	public void InitializeValues() {
		listNotifAdapter = new ListNotifAdapter(getActivity(),
				R.layout.list_item_notif, listnotif);
		mListNotifListView.setAdapter(listNotifAdapter);
		mListNotifListView.invalidateViews();
		listNotifAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Inflate the menu; this adds items to the action bar if it is present.
		inflater.inflate(R.menu.main, menu);
	}

	/**
	 * An AsyncTask whose background step only hands loadDataNotif back to the UI thread. It exists
	 * to show the dialog before the download and to redraw after it.
	 */
	class LoadNotif extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// This shows the same dialog that loadDataNotif shows again a moment later.
			pDialog.setCancelable(false);
			pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			// loadDataNotif only enqueues the request and returns. onPostExecute therefore redraws
			// the current list before the response arrives, and the callback redraws again once
			// the data is in. It shows its dialog, so it runs on the UI thread.
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					loadDataNotif();
				}
			});
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// region #HandlerUntukProses
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					// This can close the shared dialog while loadDataNotif's request is still
					// pending. Its callback dismisses the dialog again when the response arrives.
					pDialog.dismiss();
					InitializeValues();
					Log.i("listnotif", listnotif.toString());
				}
			});
			// endregion
		}
	}

}
