/*
 * Shows this user's locally stored records of one form type as a tappable history list. onCreate
 * looks up the menu name and description for the user's level and form code "5d". aaps5doffline
 * then reads every stored record from SQLiteHelper and turns each into a History row that carries
 * that shared title and description. InitializeValues binds the rows to the ListView, and tapping
 * a row opens Aaps5dEditActivity with that record's id. The menu lookup must run before
 * aaps5doffline, because each row copies namamenu and descripsimenu when it is built.
 */
package com.evlarex.siwaslu.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.adapter.ListHistoryAdapter;
import com.evlarex.siwaslu.model.Aaps5d;
import com.evlarex.siwaslu.model.History;
import com.evlarex.siwaslu.model.MenuAkses;
import com.evlarex.siwaslu.sqlite.SQLiteHelper;
import com.evlarex.siwaslu.utilities.ConnectionDetector;
import com.evlarex.siwaslu.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

public class HistoryAaps5dActivity extends AppCompatActivity {

    private ConnectionDetector cd;
    private String err_no;
    private String err_msg;

    //Data offline
    SQLiteHelper sqldb;
    String createdate = "";
    String InputWaktu = "";
    String namamenu = "";
    String descripsimenu = "";
    SweetAlertDialog pDialog;


    String Nilai1 = "0", Nilai2 = "0", Nilai3 = "0", Nilai3a = "0", Nilai3b = "0", Nilai4 = "0", Nilai5 = "0", Nilai6 = "0";


    TextView mtvMessage;
    ListView mListHistoryListView;
    /**
     * Rows are kept in the same order as the records from getAaps5dAll, so a list position maps
     * straight to a record; the click listener depends on that match.
     */
    List<History> listhistory;
    ListHistoryAdapter listHistoryAdapter;
    /**
     * Empty-state layout: visible only when the table has no records, hidden otherwise.
     */
    RelativeLayout mrlhistori;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);

        // connection detector class
        cd = new ConnectionDetector(HistoryAaps5dActivity.this);


        // Setup Action Bar
        Utils.setupActionBar(this, R.id.toolbar,
                true, "", "", R.drawable.ic_launcher);


        pDialog = new SweetAlertDialog(HistoryAaps5dActivity.this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

        //Object
        sqldb = new SQLiteHelper(this);

        Log.d("user_id", MainActivity.user_id);


        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        mrlhistori = (RelativeLayout) findViewById(R.id.rlhistori);
        listhistory = new ArrayList<History>();

        mtvMessage.setVisibility(View.GONE);

        mListHistoryListView = (ListView) findViewById(R.id.lvSearchResult);
        mtvMessage = (TextView) findViewById(R.id.tvMessage);
        listhistory = new ArrayList<History>();

        // Title and description come from the first MenuAkses match for the user's level and form
        // "5d"; with no match both stay "" and every row shows a blank title and description.
        List<MenuAkses> mma = sqldb.getMenuAksesByLevelForm(MainActivity.level_id, "5d");
        if (mma.size() != 0) {
            namamenu = mma.get(0).getnama();
            descripsimenu = mma.get(0).getdeskripsi();
        }

        // The list was just created, so this block runs on every onCreate. Since onCreate runs on
        // the UI thread, runOnUiThread runs the Runnable at once, so the adapter is bound right
        // after the rows are built.
        if (listhistory.size() == 0) {
            aaps5doffline();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InitializeValues();
                }
            });
        }

        mListHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HistoryAaps5dActivity.this, Aaps5dEditActivity.class);
                // The id goes as a string under "idhis". Because the adapter was built over
                // listhistory, position indexes it directly; for example, tapping the second row
                // sends the id of the second record returned by getAaps5dAll.
                intent.putExtra("idhis", Integer.toString(listhistory.get(position).getId()));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }

        });

    }

    /**
     * Builds one History row per stored record, in query order, and switches the empty-state
     * layout.
     */
    private void aaps5doffline() {
        List<Aaps5d> aaps5d = sqldb.getAaps5dAll();
        for (int i = 0; i < aaps5d.size(); i++) {
            String status = "";

            // An android flag of "1" marks a record as Local; any other value, including "", shows
            // Live. getAndroid must not return null here.
            if (aaps5d.get(i).getAndroid().equals("1")) {
                status = "Local";
            } else {
                status = "Live";
            }

            History history = new History();
            history.setId(aaps5d.get(i).getId());
            history.setTittle(namamenu);
            history.setDeskripsi(descripsimenu);
            history.setStatus(status);
            // The date column shows the record's input time, and the picture shows its evidence
            // field.
            history.setTanggal(aaps5d.get(i).getInputWaktu());
            history.setFoto(aaps5d.get(i).getAlatBukti());

            listhistory.add(history);

        }
        // With zero records the list stays empty and only the empty-state layout is shown.
        if (aaps5d.size() == 0) {
            mrlhistori.setVisibility(View.VISIBLE);
        } else {
            mrlhistori.setVisibility(View.GONE);
        }

        mtvMessage.setVisibility(View.GONE);


    }

    public void InitializeValues() {

        System.out.println("listhistory : " + listhistory);
        // A new adapter with the list_item_history row layout is created over listhistory on each
        // call and attached to the ListView.
        listHistoryAdapter = new ListHistoryAdapter(HistoryAaps5dActivity.this, R.layout.list_item_history, listhistory);
        mListHistoryListView.setAdapter(listHistoryAdapter);
        mListHistoryListView.invalidateViews();
        listHistoryAdapter.notifyDataSetChanged();


    }


    /**
     * The toolbar's home arrow closes this screen with the reverse slide animation. Every item,
     * home included, still returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;


            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
