/*
 * Shows, for the signed-in user's level, a list of form entries, each marked done or not done, and
 * routes a tap either to that form's history screen or back to the home tab for that form.
 * onCreateView picks the data source. Level "1" builds the list at once from local SQLite tables
 * in menuoffline; every other level runs the load task, which calls rekap to fetch the rows from
 * the API with OkHttp. Both paths fill the shared listhistory and then call InitializeValues to
 * bind it to the ListView, and the click listener later reads that same list by position. Static
 * fields on MainActivity (level_id, user_id, tab indices and bottom navigation) are read and
 * written as shared state.
 */
package com.evlarex.siwaslu.history;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.adapter.ListHistoryMasterAdapter;
import com.evlarex.siwaslu.home.HomeActivity;
import com.evlarex.siwaslu.model.History;
import com.evlarex.siwaslu.model.MenuAkses;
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
 * Fragment holding the list in lvSearchResult; every row is a History with an idform, a status of
 * "1" or "0", a title, a description and a start date.
 */
public class HistoryActivity extends Fragment {

    /**
     * Log tag used when parsing the API reply fails in rekap.
     */
    protected static final String TAG = "HistoryActivity";
    /**
     * Status and message of the latest API reply, written on the OkHttp callback thread; err_msg
     * is shown in a snackbar when the status is not "200".
     */
    private String err_no;
    private String err_msg;
    ListHistoryMasterAdapter listHistoryAdapter;
    /**
     * Rows behind the ListView, filled by menuoffline or by the API reply and only ever appended
     * to. The click listener indexes it with the tapped position, so its order must match the
     * adapter's order.
     */
    List<History> listhistory;
    ListView mListHistoryListView;
    TextView mtvMessage;
    private ConnectionDetector cd;
    /**
     * One progress dialog shared by the load task, rekap and menuoffline; each path that finishes
     * loading dismisses it.
     */
    SweetAlertDialog pDialog;
    SQLiteHelper sqldb;
    String createdate = "";
    /**
     * Record count of the current form as text, used only by menuoffline; because it is a field,
     * its value carries over from one row to the next.
     */
    String inputdata = "0";
    View rootView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout and creates the connection checker, progress dialog and database helper
     * before any loading starts, since menuoffline, load and rekap all use them. It then chooses
     * the loader by level and installs the tap routing.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_history, container, false);
        // Without this the host never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);

        cd = new ConnectionDetector(getActivity());
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        sqldb = new SQLiteHelper(getActivity());

        // View.setElevation exists only from API 21, so older devices keep the toolbar's default
        // look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MainActivity.mapbMain.setElevation(10.0f);
        }

        mListHistoryListView = (ListView) rootView.findViewById(R.id.lvSearchResult);
        listhistory = new ArrayList<History>();

        // Level "1" reads local data and has the list bound before onCreateView returns; any other
        // level loads asynchronously, so the list may show empty until the reply arrives.
        if (MainActivity.level_id.equals("1")) {
            menuoffline();
        } else {
            new load().execute();
        }

        // Position i indexes listhistory directly, so taps rely on the adapter showing the list in
        // the same order.
        mListHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {

                // Only level_id "1", "3", "4" and "5" are handled; a tap under any other level
                // does nothing. Within each level a row with status "1" opens its history screen
                // with idform as the "idform" extra, and any other status swaps in the home
                // fragment preselected on that form's tab.
                if (MainActivity.level_id.equals("1")) {
                    if(listhistory.get(i).getStatus().equals("1")) {
                        // These are separate ifs rather than else-if, but each compares the same
                        // idform with a different literal, so a tap starts at most one screen. An
                        // idform outside "1" to "4" and "5a" to "5e" starts nothing.
                        if(listhistory.get(i).getidform().equals("1")) {
                            Intent intent = new Intent(getActivity(), HistoryAaps1Activity.class);
                            intent.putExtra("idform", listhistory.get(i).getidform());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        if(listhistory.get(i).getidform().equals("2")) {
                            Intent intent = new Intent(getActivity(), HistoryAaps2Activity.class);
                            intent.putExtra("idform", listhistory.get(i).getidform());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        if(listhistory.get(i).getidform().equals("3")) {
                            Intent intent = new Intent(getActivity(), HistoryAaps3Activity.class);
                            intent.putExtra("idform", listhistory.get(i).getidform());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        if(listhistory.get(i).getidform().equals("4")) {
                            Intent intent = new Intent(getActivity(), HistoryAaps4Activity.class);
                            intent.putExtra("idform", listhistory.get(i).getidform());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        if(listhistory.get(i).getidform().equals("5a")) {
                            Intent intent = new Intent(getActivity(), HistoryAaps5aActivity.class);
                            intent.putExtra("idform", listhistory.get(i).getidform());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        if(listhistory.get(i).getidform().equals("5b")) {
                            Intent intent = new Intent(getActivity(), HistoryAaps5bActivity.class);
                            intent.putExtra("idform", listhistory.get(i).getidform());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        if(listhistory.get(i).getidform().equals("5c")) {
                            Intent intent = new Intent(getActivity(), HistoryAaps5cActivity.class);
                            intent.putExtra("idform", listhistory.get(i).getidform());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        if(listhistory.get(i).getidform().equals("5d")) {
                            Intent intent = new Intent(getActivity(), HistoryAaps5dActivity.class);
                            intent.putExtra("idform", listhistory.get(i).getidform());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        if(listhistory.get(i).getidform().equals("5e")) {
                            Intent intent = new Intent(getActivity(), HistoryAaps5eActivity.class);
                            intent.putExtra("idform", listhistory.get(i).getidform());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }else{
                        // commit in replaceFragments is asynchronous, so the tab fields below are
                        // set before the transaction runs. For example idform "5c" gives tab 5 and
                        // child 2. For "1" to "4" only the tab is set and setselecttabchild keeps
                        // its earlier value.
                        replaceFragments(HomeActivity.class);
                        if(listhistory.get(i).getidform().equals("1")) {
                            MainActivity.setselecttab = 1;
                        } else if(listhistory.get(i).getidform().equals("2")) {
                            MainActivity.setselecttab = 2;
                        } else if(listhistory.get(i).getidform().equals("3")) {
                            MainActivity.setselecttab = 3;
                        } else if(listhistory.get(i).getidform().equals("4")) {
                            MainActivity.setselecttab = 4;
                        } else if(listhistory.get(i).getidform().equals("5a")) {
                            MainActivity.setselecttab = 5;
                            MainActivity.setselecttabchild = 0;
                        } else if(listhistory.get(i).getidform().equals("5b")) {
                            MainActivity.setselecttab = 5;
                            MainActivity.setselecttabchild = 1;
                        } else if(listhistory.get(i).getidform().equals("5c")) {
                            MainActivity.setselecttab = 5;
                            MainActivity.setselecttabchild = 2;
                        } else if(listhistory.get(i).getidform().equals("5d")) {
                            MainActivity.setselecttab = 5;
                            MainActivity.setselecttabchild = 3;
                        } else if(listhistory.get(i).getidform().equals("5e")) {
                            MainActivity.setselecttab = 5;
                            MainActivity.setselecttabchild = 4;
                        }
                        // Checks the first bottom-navigation item so the bar matches the home
                        // fragment just swapped in; only the checked state is set here.
                        MainActivity.mBottomNav.getMenu().getItem(0).setChecked(true);
                    }
                } else if (MainActivity.level_id.equals("3")) {
                    // At this level only idform "1" and "2a" open a history screen; a completed
                    // row with any other idform does nothing when tapped.
                    if(listhistory.get(i).getStatus().equals("1")) {
                        if(listhistory.get(i).getidform().equals("1")) {
                            Intent intent = new Intent(getActivity(), HistoryA1ps1Activity.class);
                            intent.putExtra("idform", listhistory.get(i).getidform());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        if(listhistory.get(i).getidform().equals("2a")) {
                            Intent intent = new Intent(getActivity(), HistoryA1ps2aActivity.class);
                            intent.putExtra("idform", listhistory.get(i).getidform());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }else{
                        // Here "2a" to "2e" are children 0 to 4 of tab 2, while plain "1" and "2"
                        // set only the tab.
                        replaceFragments(HomeActivity.class);
                        if(listhistory.get(i).getidform().equals("1")) {
                            MainActivity.setselecttab = 1;
                        } else if(listhistory.get(i).getidform().equals("2")) {
                            MainActivity.setselecttab = 2;
                        } else if(listhistory.get(i).getidform().equals("2a")) {
                            MainActivity.setselecttab = 2;
                            MainActivity.setselecttabchild = 0;
                        } else if(listhistory.get(i).getidform().equals("2b")) {
                            MainActivity.setselecttab = 2;
                            MainActivity.setselecttabchild = 1;
                        } else if(listhistory.get(i).getidform().equals("2c")) {
                            MainActivity.setselecttab = 2;
                            MainActivity.setselecttabchild = 2;
                        } else if(listhistory.get(i).getidform().equals("2d")) {
                            MainActivity.setselecttab = 2;
                            MainActivity.setselecttabchild = 3;
                        } else if(listhistory.get(i).getidform().equals("2e")) {
                            MainActivity.setselecttab = 2;
                            MainActivity.setselecttabchild = 4;
                        }
                        MainActivity.mBottomNav.getMenu().getItem(0).setChecked(true);
                    }
                } else if (MainActivity.level_id.equals("4")) {
                    // Same routing as level "3", but it opens the A2 history screens.
                    if(listhistory.get(i).getStatus().equals("1")) {
                        if(listhistory.get(i).getidform().equals("1")) {
                            Intent intent = new Intent(getActivity(), HistoryA2ps1Activity.class);
                            intent.putExtra("idform", listhistory.get(i).getidform());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        if(listhistory.get(i).getidform().equals("2a")) {
                            Intent intent = new Intent(getActivity(), HistoryA2ps2aActivity.class);
                            intent.putExtra("idform", listhistory.get(i).getidform());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }else{
                        replaceFragments(HomeActivity.class);
                        if(listhistory.get(i).getidform().equals("1")) {
                            MainActivity.setselecttab = 1;
                        } else if(listhistory.get(i).getidform().equals("2")) {
                            MainActivity.setselecttab = 2;
                        } else if(listhistory.get(i).getidform().equals("2a")) {
                            MainActivity.setselecttab = 2;
                            MainActivity.setselecttabchild = 0;
                        } else if(listhistory.get(i).getidform().equals("2b")) {
                            MainActivity.setselecttab = 2;
                            MainActivity.setselecttabchild = 1;
                        } else if(listhistory.get(i).getidform().equals("2c")) {
                            MainActivity.setselecttab = 2;
                            MainActivity.setselecttabchild = 2;
                        } else if(listhistory.get(i).getidform().equals("2d")) {
                            MainActivity.setselecttab = 2;
                            MainActivity.setselecttabchild = 3;
                        } else if(listhistory.get(i).getidform().equals("2e")) {
                            MainActivity.setselecttab = 2;
                            MainActivity.setselecttabchild = 4;
                        }
                        MainActivity.mBottomNav.getMenu().getItem(0).setChecked(true);
                    }
                } else if (MainActivity.level_id.equals("5")) {
                    // Same routing as level "4" with the A3 screens; the home branch below has no
                    // "2e" case, so a pending "2e" row swaps in the home fragment and leaves both
                    // tab fields unchanged.
                    if(listhistory.get(i).getStatus().equals("1")) {
                        if(listhistory.get(i).getidform().equals("1")) {
                            Intent intent = new Intent(getActivity(), HistoryA3ps1Activity.class);
                            intent.putExtra("idform", listhistory.get(i).getidform());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        if(listhistory.get(i).getidform().equals("2a")) {
                            Intent intent = new Intent(getActivity(), HistoryA3ps2aActivity.class);
                            intent.putExtra("idform", listhistory.get(i).getidform());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }else{
                        replaceFragments(HomeActivity.class);
                        if(listhistory.get(i).getidform().equals("1")) {
                            MainActivity.setselecttab = 1;
                        } else if(listhistory.get(i).getidform().equals("2")) {
                            MainActivity.setselecttab = 2;
                        } else if(listhistory.get(i).getidform().equals("2a")) {
                            MainActivity.setselecttab = 2;
                            MainActivity.setselecttabchild = 0;
                        } else if(listhistory.get(i).getidform().equals("2b")) {
                            MainActivity.setselecttab = 2;
                            MainActivity.setselecttabchild = 1;
                        } else if(listhistory.get(i).getidform().equals("2c")) {
                            MainActivity.setselecttab = 2;
                            MainActivity.setselecttabchild = 2;
                        } else if(listhistory.get(i).getidform().equals("2d")) {
                            MainActivity.setselecttab = 2;
                            MainActivity.setselecttabchild = 3;
                        }
                        MainActivity.mBottomNav.getMenu().getItem(0).setChecked(true);
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Creates the fragment reflectively through its no-argument constructor and swaps it into
     * R.id.container. Nothing is added to the back stack, so Back does not return to this list.
     */
    public void replaceFragments(Class fragmentClass) {
        Fragment fragment = null;
        try {
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Builds one History row for every locally stored menu entry of the current level. A row's
     * status comes from how many records that form's table holds: exactly one gives "1", and
     * anything else, zero or two or more, gives "0". For example, getAaps3All returning 2 records
     * sets inputdata to "2" and the status to "0".
     */
    private void menuoffline() {
        List<MenuAkses> list = sqldb.getMenuAksesByLevel(MainActivity.level_id);
        // Logs how many menu entries the database returned for this level.
        Log.d("list.size()", Integer.toString(list.size()));
        for (int i = 0; i < list.size(); i++) {
            History objek = new History();
            objek.setId(list.get(i).getId());
            objek.setidform(list.get(i).getidform());
            objek.setTittle(list.get(i).getnama());
            objek.setDeskripsi(list.get(i).getdeskripsi());
            // Only idforms "1" to "4" and "5a" to "5e" have a table here; for any other idform
            // inputdata keeps the previous row's count, or "0" on the first row.
            if (list.get(i).getidform().equals("1")) {
                inputdata = Integer.toString(sqldb.getAaps1All().size());
            } else if (list.get(i).getidform().equals("2")) {
                inputdata = Integer.toString(sqldb.getAaps2All().size());
            } else if (list.get(i).getidform().equals("3")) {
                inputdata = Integer.toString(sqldb.getAaps3All().size());
            } else if (list.get(i).getidform().equals("4")) {
                inputdata = Integer.toString(sqldb.getAaps4All().size());
            } else if (list.get(i).getidform().equals("5a")) {
                inputdata = Integer.toString(sqldb.getAaps5aAll().size());
            } else if (list.get(i).getidform().equals("5b")) {
                inputdata = Integer.toString(sqldb.getAaps5bAll().size());
            } else if (list.get(i).getidform().equals("5c")) {
                inputdata = Integer.toString(sqldb.getAaps5cAll().size());
            } else if (list.get(i).getidform().equals("5d")) {
                inputdata = Integer.toString(sqldb.getAaps5dAll().size());
            } else if (list.get(i).getidform().equals("5e")) {
                inputdata = Integer.toString(sqldb.getAaps5eAll().size());
            }
            if (inputdata.equals("1")) {
                objek.setStatus("1");
            } else {
                objek.setStatus("0");
            }
            objek.setTanggal(list.get(i).gettglmulai());
            // The photo is left blank in both loaders.
            objek.setFoto("");
            listhistory.add(objek);
        }

        // menuoffline is called from onCreateView on the UI thread, so this runnable runs right
        // away and the list is bound before onCreateView returns.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                pDialog.dismiss();
                InitializeValues();
            }
        });
    }

    /**
     * Shows the progress dialog and, if a connection is available, requests this level's menu rows
     * for the current user. The call is enqueued, so rekap returns before the reply arrives; the
     * reply is handled on OkHttp's callback thread and reaches the list through runOnUiThread.
     */
    private void rekap() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();
        if (cd.isConnectingToInternet()) {
            // The query carries the level and the user id; the API key travels in the API-KEY
            // header built below.
            final String url = MainActivity.gb.getUrlAPI(getActivity()) + "menuakses/leveldata?Level=" + MainActivity.level_id + "&InputOleh=" + MainActivity.user_id;
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("API-KEY", MainActivity.gb.getAPIKey())
                    .url(url)
                    .get()
                    .build();

            // onFailure covers network errors and timeouts. getActivity returns null once the
            // fragment is detached, which is why the failure path stops early in that case.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    pDialog.dismiss();
                    final FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    final Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG);
                    snackbar.show();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body can be read only once, so its text is kept in myResponse for both
                    // logging and parsing.
                    String myResponse = response.body().string();
                    Log.i("response", myResponse.toString());
                    // Any exception while parsing dismisses the dialog and shows a message. This
                    // includes a missing key or a non-numeric "id". Rows parsed before the failure
                    // are not added to listhistory.
                    try {
                        JSONObject json = new JSONObject(myResponse);
                        err_no = json.getString("status").toString();
                        err_msg = json.getString("message").toString();
                        // getString turns a JSON number into text, so a numeric 200 in the reply
                        // also matches here.
                        if (err_no.equals("200")) {
                            JSONArray data = json.getJSONArray("data");
                            // Rows are gathered in a local list on the callback thread and added
                            // to listhistory only inside runOnUiThread, so the adapter's list is
                            // changed on the UI thread alone.
                            final List<History> rows = new ArrayList<History>();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsonObject = data.getJSONObject(i);
                                History objek = new History();
                                // "id" must parse as an int: a string "12" and a number 12 both
                                // work, while anything non-numeric throws and ends in the catch
                                // below.
                                objek.setId(Integer.valueOf(jsonObject.get("id").toString()));
                                objek.setidform(jsonObject.get("idform").toString());
                                objek.setTittle(jsonObject.get("nama").toString());
                                objek.setDeskripsi(jsonObject.get("deskripsi").toString());
                                // The status is "1" only when inputdata reads exactly "1"; any
                                // other value, such as "0", "2" or a JSON null, gives "0".
                                if (jsonObject.get("inputdata").toString().equals("1")) {
                                    objek.setStatus("1");
                                } else {
                                    objek.setStatus("0");
                                }
                                objek.setTanggal(jsonObject.get("tglmulai").toString());
                                objek.setFoto("");
                                rows.add(objek);
                            }

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    listhistory.addAll(rows);
                                    pDialog.dismiss();
                                    InitializeValues();
                                }
                            });

                        } else {
                            // A non-200 status shows the server's own message and adds no rows.
                            pDialog.dismiss();
                            final Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    } catch (Throwable t) {
                        Log.e(TAG, "rekap", t);
                        pDialog.dismiss();
                        final FragmentActivity activity = getActivity();
                        if (activity != null) {
                            Snackbar.make(activity.findViewById(android.R.id.content), activity.getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } else {
            // With no connection no request is made and the list stays empty.
            pDialog.dismiss();
            final Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    /**
     * Runs rekap off the UI thread with the dialog already shown. Because rekap only enqueues the
     * call, doInBackground returns without waiting for the reply, and onPostExecute binds
     * listhistory as it is then; when the reply arrives its runnable binds the list again with the
     * new rows. Any exception from rekap is caught and dropped, and onPostExecute still runs.
     */
    class load extends AsyncTask<String, String, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.setCancelable(false);
            pDialog.show();
        }
        protected String doInBackground(String... args) {
            try {
                rekap();
            } catch (Exception e) {
            }
            return null;
        }

        protected void onPostExecute(final String temp) {
            // onPostExecute already runs on the UI thread, so this runnable runs there as well.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    pDialog.dismiss();
                    InitializeValues();
                }
            });
        }
    }

    /**
     * Each call makes a new adapter over the same listhistory, so calls from onPostExecute,
     * menuoffline and the API reply each show whatever the list holds at that moment. Calling it
     * twice, once empty and once filled, just replaces the adapter.
     */
    public void InitializeValues() {
        System.out.println("listhistory : " + listhistory);
        listHistoryAdapter = new ListHistoryMasterAdapter(getActivity(), R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Called because onCreateView set setHasOptionsMenu(true); it adds the main menu to the host's
     * options.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
    }
}
