/*
 * Presents the evidence photos kept in the local Aaps5d table as a grid and shows a tapped photo
 * in a zoomable preview dialog. onCreate initialises the views and the database helper, then runs
 * aaps5doffline. That method breaks each row's stored path list into CalegData entries and
 * rebuilds the adapter through InitializeValues1. mItemClickListener, passed to the adapter, turns
 * a tap's row and column into an entry and gives its path to getfoto. Entries pile up in the
 * shared listview and map fields, and the column count is a static field common to all instances.
 */
package com.evlarex.siwaslu.history;

import android.app.AlertDialog;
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
import com.evlarex.siwaslu.model.Aaps5d;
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

public class Aaps5dEditActivity extends AppCompatActivity {
	protected static final String TAG = Aaps5dEditActivity.class.getSimpleName();
	GPSTracker gps;
	/**
	 * Being static, the value left by the last loaded row persists across instances; it starts at
	 * 3 and is not touched when the table is empty.
	 */
	static private int NUMBER_OF_COLS=3;
	EditText metKet;
	LinearLayout mllbtnSubmit;
	RelativeLayout mrlTakeFullBodyPhoto;
	ImageView mivFotoFullBody;
	String stateFullBodyPhoto = "";
	String latitude = "0", longitude = "0";
	SQLiteHelper  sqldb;
	SweetAlertDialog pDialog;
	CalegViewPagerAdapter adapter;
	/**
	 * Adapter sections; each row read adds one more reference to the same map.
	 */
	List<Map<String, List<CalegData>>> items = new ArrayList<Map<String, List<CalegData>>>();
	Map<String, String> sectionHeaderTitles = new HashMap<String, String>();
	/**
	 * Contains only the empty key, so the click listener finds the list only when the adapter
	 * reports "" as the item type.
	 */
	Map<String, List<CalegData>> map = new HashMap<String, List<CalegData>>();
	List<CalegData> list = new ArrayList<CalegData>();
	private ConnectionDetector cd;
	private String err_no, err_msg;
	ListView mlistimage;
	String idhis;
	List<String> fileaaps5darr;
	JSONArray imageJson= new JSONArray();
	/**
	 * Receives the entries of all rows and is never cleared, so one grid shows every row's photos.
	 */
	List<CalegData> listview = new ArrayList<CalegData>();


	/**
	 * Needs extras on the launching intent, because getExtras() is not null-checked; mlistimage
	 * must be bound before aaps5doffline, since the adapter is attached to it there.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dprd_provinsi_edit);
		cd = new ConnectionDetector(this);
		Utils.setupActionBar(Aaps5dEditActivity.this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
		pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
		sqldb = new SQLiteHelper(this);
		idhis = getIntent().getExtras().getString("idhis");
		mlistimage= (ListView) findViewById(R.id.lvSearchResult);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		aaps5doffline();

	}
	private void aaps5doffline(){
		// Fetches all Aaps5d rows; idhis is not applied as a filter.
		List<Aaps5d> aaps5ds = sqldb.getAaps5dAll();

		for (int i = 0; i < aaps5ds.size(); i++) {
			Aaps5d data = aaps5ds.get(i);
			// The value must not be null, or replaceAll throws. After brackets, backslashes and
			// quotes are removed, ["\/sdcard\/p.jpg","\/sdcard\/q.jpg"] becomes
			// /sdcard/p.jpg,/sdcard/q.jpg and splits into two paths; an empty value gives one
			// empty path.
			String input = data.getAlatBukti();
			String noBrackets = input.replaceAll("\\[|\\]","");
			String noBackslashes = noBrackets.replaceAll("\\\\","");
			String result = noBackslashes.replace("\"", "");
			String[] splited = result.split(",");
			for (int s=0; s<splited.length; s++) {
				Log.d("splited", splited[s].toString());
				CalegData cData = new CalegData();
				cData.setAlatBukti(splited[s].toString());
				// The label joins the c1tpsdpdprov string with a per-row counter from 1, so the
				// first path reads " Ke 1".
				cData.setNamaFile(getString(R.string.c1tpsdpdprov)+" Ke "+Integer.toString(s+1));
				listview.add(cData);
			}
			map.put("", listview);
			items.add(map);
			// Column count equals this row's number of paths, capped at 3: two paths give 2
			// columns, six give 3.
			NUMBER_OF_COLS = splited.length;
			if(splited.length >= 3){
				NUMBER_OF_COLS = 3;
			}
			// Repeated for each row, so only the adapter and column count from the last row stay
			// in effect.
			InitializeValues1();
		}
	}
	/**
	 * A fromLocal of "1" loads url as a local file; any other value passes the string to Picasso as
	 * is.
	 */
	private void getfoto(String url,String fromLocal){
		// The dialog is shown first, because an AlertDialog installs its content view only when it
		// is first shown, and the lookups below need it.
		final AlertDialog imageDialog =  new AlertDialog.Builder(Aaps5dEditActivity.this).create();
		imageDialog.setView(getLayoutInflater().inflate(R.layout.activity_image_preview, null));
		imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		imageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		imageDialog.getWindow().getAttributes().windowAnimations = R.style.DialogFadeINFadeOut;
		imageDialog.show();

		TouchImageView imageview = (TouchImageView)imageDialog.findViewById(R.id.ivImage);
		ImageView mCloseButton=(ImageView)imageDialog.findViewById(R.id.ivClose);
		mCloseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				imageDialog.dismiss();

			}
		});
		try
		{

			if(fromLocal.equals("1")){
				File path = new File(url);
				// Picasso shows nopic during loading and uses fit() to size the image to the view.
				Picasso.with(this)
						.load(path)
						.placeholder(R.drawable.nopic)
						.fit()
						.into(imageview);

			}else{
				Picasso.with(this)
						.load(url)
						.placeholder(R.drawable.nopic)
						.fit()
						.into(imageview);

			}

		}
		catch (Exception e)
		{
			// Any exception is only printed; the dialog is not closed.
			e.printStackTrace();
		}
	}

	/**
	 * Each call builds a new adapter over items with the current NUMBER_OF_COLS, then sets the
	 * ListView height from its rows through DPRRIActivity.setListViewHeightBasedOnItems.
	 */
	public void InitializeValues1() {
		adapter = new CalegViewPagerAdapter(this, R.layout.list_item, items,
				sectionHeaderTitles, NUMBER_OF_COLS,mItemClickListener);

		adapter.notifyDataSetChanged();
		mlistimage.invalidateViews();
		mlistimage.setAdapter(adapter);
		DPRRIActivity.setListViewHeightBasedOnItems(mlistimage);
	}
	/*
	 * Method to handle click event on the items of CalegViewPagerAdapter
	 * you pass as a parameter * in
	 * CalegViewPagerAdapter constructor. * *
	 */
	View.OnClickListener mItemClickListener = new View.OnClickListener() {
		@SuppressWarnings("unchecked")
		@Override
		public void onClick(final View v) {
			// Expects Integer tags under R.id.row and R.id.col on the tapped view, or unboxing
			// throws. For example, row 0 and col 0 open the first entry of the list.
			int row = (Integer) v.getTag(R.id.row);
			int col = (Integer) v.getTag(R.id.col);
			Map<String, List<CalegData>> rowData = adapter
					.getItem(row);
			List<CalegData> m = rowData.get(adapter.getItemTypeAtPosition(row));
			// "1" tells getfoto to load the stored path from local storage.
			getfoto(m.get(col).getAlatBukti(),"1");
		}
	};

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				// Calling overridePendingTransition immediately after finish() applies the slide
				// animations to the closing screen.
				finish();
				overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
				return super.onOptionsItemSelected(item);
		}

		return super.onOptionsItemSelected(item);
	}

}
