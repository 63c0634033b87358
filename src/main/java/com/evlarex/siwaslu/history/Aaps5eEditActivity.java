/*
 * Shows the evidence files of the DPRD kabupaten report rows stored in the local SQLite database
 * as a grid of named cells, and opens a tapped file full screen. onCreate reads the idhis extra
 * and calls aaps5eoffline. That method turns each stored row's file list into CalegData cells held
 * in items, then calls InitializeValues1 to bind them through CalegViewPagerAdapter with a column
 * count of one to three. A tap goes through mItemClickListener, which finds the cell's path from
 * the adapter's row and column and passes it to getfoto for a zoomable preview dialog.
 */
package com.evlarex.siwaslu.history;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.adapter.CalegViewPagerAdapter;
import com.evlarex.siwaslu.home.DPRRIActivity;
import com.evlarex.siwaslu.model.Aaps5e;
import com.evlarex.siwaslu.model.CalegData;
import com.evlarex.siwaslu.sqlite.SQLiteHelper;
import com.evlarex.siwaslu.utilities.ConnectionDetector;
import com.evlarex.siwaslu.utilities.GPSTracker;
import com.evlarex.siwaslu.utilities.TouchImageView;
import com.evlarex.siwaslu.utilities.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class Aaps5eEditActivity extends AppCompatActivity {
    protected static final String TAG = "Aaps5eEditActivity";
    List<Map<String, List<CalegData>>> items = new ArrayList<>();
    Map<String, String> sectionHeaderTitles = new HashMap<>();
    SQLiteHelper sqldb;
    CalegViewPagerAdapter adapter;
    private ConnectionDetector cd;
    private String err_no;
    private String err_msg;
    List<String> fileaaps5earr;
    Map<String, List<CalegData>> map = new HashMap<>();
    List<CalegData> list = new ArrayList<>();
    JSONArray imageJson = new JSONArray();
    List<CalegData> listview = new ArrayList<>();
    /**
     * Static, so the value set by the last aaps5eoffline run carries over to later instances of
     * this activity until it is set again.
     */
    private static int NUMBER_OF_COLS = 3;
    ListView mlistimage;
    ImageView mivFotoFullBody;
    GPSTracker gps;
    String idhis;
    LinearLayout mllbtnSubmit;
    RelativeLayout mrlTakeFullBodyPhoto;
    SweetAlertDialog pDialog;
    EditText metKet;


    String stateFullBodyPhoto = "";

    String latitude = "0", longitude = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dprd_kabupaten_edit);
        cd = new ConnectionDetector(this);
        Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);

        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");


        sqldb = new SQLiteHelper(this);

        // The row id arrives as a string from DetailHistoryActivity; getExtras() returns null and
        // this line throws if the activity is started without extras.
        idhis = getIntent().getExtras().getString("idhis");
        mlistimage = (ListView) findViewById(R.id.lvSearchResult);


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        aaps5eoffline();
    }


    private void aaps5eoffline() {
        // Every stored row is read. Each row's files are appended to the one listview list, and
        // the same map goes into items once per row, so after three rows items holds three
        // references to one map whose list has every file.
        List<Aaps5e> aaps5es = sqldb.getAaps5eAll();

        for (int i = 0; i < aaps5es.size(); i++) {
            // Strips brackets, backslashes and double quotes from the stored JSON text and splits
            // on commas; for example ["a\/x.jpg","y.jpg"] becomes the two paths a/x.jpg and y.jpg.
            // An empty string still yields one empty entry.
            String data = aaps5es.get(i).getAlatBukti().replaceAll("\\[|\\]", "").replaceAll("\\\\", "").replace("\"", "");
            String[] filesplited = data.split(",");

            for (int j = 0; j < filesplited.length; j++) {
                Log.d("splited", filesplited[j].toString());

                CalegData datacaleg = new CalegData();


                datacaleg.setAlatBukti(filesplited[j].toString());

                // The label is the c1tpsdpdkab string plus a 1-based number that restarts at 1 for
                // each row, so the second file reads "... Ke 2".
                datacaleg.setNamaFile(getString(R.string.c1tpsdpdkab) +" Ke " + Integer.toString(j + 1));

                listview.add(datacaleg);
            }


            map.put("", listview);

            items.add(map);
            // Columns equal the file count capped at three: two files give two columns, five give
            // three.
            NUMBER_OF_COLS = filesplited.length;
            if (filesplited.length >= 3) {
                NUMBER_OF_COLS = 3;
            }

            // The adapter is rebuilt after each row, so the build after the last row is the one
            // left on screen.
            InitializeValues1();
        }
    }

    View.OnClickListener mItemClickListener = new View.OnClickListener() {
        public void onClick(View v) {

            // The clicked cell carries its row and column as view tags; the row's list is looked
            // up in the adapter's map under the key for that row's item type.
            Integer row = (Integer) v.getTag(R.id.row);
            Integer col = (Integer) v.getTag(R.id.col);
            List<CalegData> rowArray = adapter.getItem(row).get(adapter.getItemTypeAtPosition(row));
            String alatBukti = rowArray.get(col).getAlatBukti();
            // "1" makes getfoto load the path as a local File.
            getfoto(alatBukti, "1");
        }
    };

    /**
     * When fromLocal is "1", alatBukti is loaded as a local File. Any other value is passed to
     * Picasso as a URI string.
     */
    private void getfoto(String alatBukti, String fromLocal) {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(getLayoutInflater().inflate(R.layout.activity_image_preview, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
        // The dialog is shown before its views are looked up, because AlertDialog installs the
        // setView content only on show(); before that findViewById returns null.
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
            if (fromLocal.equals("1")) {

                File myFile = new File(alatBukti);
                Picasso.with(this).load(myFile).placeholder(R.drawable.nopic).fit().into(mivImage);
            } else {
                Picasso.with(this).load(alatBukti).placeholder(R.drawable.nopic).fit().into(mivImage);
            }


        } catch (
                Exception e
                ) {
            e.printStackTrace();
        }

    }

    public void InitializeValues1() {

        adapter = new CalegViewPagerAdapter(this, R.layout.list_item,
                items, sectionHeaderTitles, NUMBER_OF_COLS, mItemClickListener);
        adapter.notifyDataSetChanged();
        mlistimage.invalidateViews();
        mlistimage.setAdapter(adapter);
        DPRRIActivity.setListViewHeightBasedOnItems(mlistimage);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // No break: after finishing with the reverse slide, control falls through to the
            // superclass call.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
        return super.onOptionsItemSelected(item);
    }


}
