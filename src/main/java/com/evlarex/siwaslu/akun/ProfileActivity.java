/*
 * Shows the signed-in user's profile, read from the local SQLite store by MainActivity.user_id,
 * and hides region rows based on MainActivity.level_id. A round initials badge serves as the photo
 * placeholder. Logging out writes the login flag as false and restarts at the login screen in a
 * fresh task.
 */
package com.evlarex.siwaslu.akun;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amulyakhare.textdrawable.TextDrawable;
import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.login.LoginActivity;
import com.evlarex.siwaslu.model.Pengguna;
import com.evlarex.siwaslu.sqlite.SQLiteHelper;
import com.evlarex.siwaslu.utilities.ConnectionDetector;
import com.evlarex.siwaslu.utilities.RoundedTransformation;
import com.evlarex.siwaslu.utilities.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProfileActivity extends AppCompatActivity {
	protected static final String TAG = "ProfileActivity";
	ImageView mivprofilefoto, mivLogout;
	TextView muser_profile_name, muser_profile_email, mtvId, mtvUsername, mtvEktp, mtvJenisKelamin, mtvHP,
			mtvNomorTPS, mtvProvinsi, mtvKabupaten, mtvKecamatan, mtvKelurahan;
	LinearLayout mllprovnsi, mllkabupaten, mllkecamatan, mllkelurahan, mlltps;
	View mllUsername,mvwUsername;

	private ConnectionDetector cd;
	SweetAlertDialog pDialog;
	SQLiteHelper sqldb;
	SharedPreferences pref;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_account);
		pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		cd = new ConnectionDetector(ProfileActivity.this);
		Utils.setupActionBar(ProfileActivity.this, R.id.toolbar, true, "", "", R.drawable.ic_launcher);
		pDialog = new SweetAlertDialog(ProfileActivity.this, SweetAlertDialog.PROGRESS_TYPE);
		pDialog.setTitleText("Mohon Tunggu");
		sqldb = new SQLiteHelper(ProfileActivity.this);
		mivprofilefoto = (ImageView) findViewById(R.id.user_profile_photo);
		muser_profile_name = (TextView) findViewById(R.id.user_profile_name);
		muser_profile_email = (TextView) findViewById(R.id.user_profile_email);
		mtvId = (TextView) findViewById(R.id.tvId);
		mtvUsername = (TextView) findViewById(R.id.tvUsername);
		mtvEktp = (TextView) findViewById(R.id.tvEktp);
		mtvJenisKelamin = (TextView) findViewById(R.id.tvJenisKelamin);
		mtvHP = (TextView) findViewById(R.id.tvHP);
		mtvNomorTPS = (TextView) findViewById(R.id.tvNomorTPS);
		mtvProvinsi = (TextView) findViewById(R.id.tvProvinsi);
		mtvKabupaten = (TextView) findViewById(R.id.tvKabupaten);
		mtvKecamatan = (TextView) findViewById(R.id.tvKecamatan);
		mtvKelurahan = (TextView) findViewById(R.id.tvKelurahan);
		mivLogout = (ImageView) findViewById(R.id.ivLogout);
		mllprovnsi = (LinearLayout) findViewById(R.id.llprovnsi);
		mllkabupaten = (LinearLayout) findViewById(R.id.llkabupaten);
		mllkecamatan = (LinearLayout) findViewById(R.id.llkecamatan);
		mllkelurahan = (LinearLayout) findViewById(R.id.llkelurahan);
		mlltps= (LinearLayout) findViewById(R.id.lltps);
		mvwUsername =  findViewById(R.id.vwUsername);
		mllUsername = (LinearLayout) findViewById(R.id.llUsername);
		// Each higher level hides one more region row from the bottom. Level "2" hides only the
		// TPS row, while "5" hides kabupaten, kecamatan, kelurahan and TPS. Any other value keeps
		// every region row but hides the three username views.
		if(MainActivity.level_id.equals("2")) {
			mlltps.setVisibility(View.GONE);
		} else if(MainActivity.level_id.equals("3")) {
			mllkelurahan.setVisibility(View.GONE);
			mlltps.setVisibility(View.GONE);
		} else if(MainActivity.level_id.equals("4")) {
			mllkecamatan.setVisibility(View.GONE);
			mllkelurahan.setVisibility(View.GONE);
			mlltps.setVisibility(View.GONE);
		} else if(MainActivity.level_id.equals("5")) {
			mllkabupaten.setVisibility(View.GONE);
			mllkecamatan.setVisibility(View.GONE);
			mllkelurahan.setVisibility(View.GONE);
			mlltps.setVisibility(View.GONE);
		} else{
			mtvUsername.setVisibility(View.GONE);
			mvwUsername.setVisibility(View.GONE);
			mllUsername.setVisibility(View.GONE);
		}

		List<Pengguna> peng = sqldb.PengunaById(MainActivity.user_id);
		// Every returned row writes the same views, so with more than one row the last one's
		// values remain on screen.
		for (int i = 0; i < peng.size(); i++) {
			String str = peng.get(i).getNamaLengkap();
			// Initials come from the first letter of the first two space-separated words, e.g.
			// "Alpha Beta" gives "AB". Runs of spaces count as one separator, and an empty name
			// gives no initials.
			String[] split = str.trim().split(" +");
			// A blank name trims and splits to a single empty string, so it is checked before
			// substring to avoid an index error.
			String inisial = split[0].isEmpty() ? "" : split[0].substring(0, 1);
			String inisial_belakang = "";
			if(split.length > 1){
				inisial_belakang = split[1].substring(0, 1);
			}
			inisial = inisial + inisial_belakang;
			int dimen = getResources().getDimensionPixelSize(R.dimen.pro_text);
			TextDrawable drawable = TextDrawable.builder()
					.beginConfig()
					.useFont(Typeface.SANS_SERIF)
					.fontSize(dimen)
					.bold()
					.endConfig()
					.buildRound(inisial, Color.rgb(150, 154, 166));
			Picasso.with(ProfileActivity.this)
					.load(str.trim().isEmpty() ? null : peng.get(i).getNamaLengkap())
					.placeholder(drawable)
					.transform(new RoundedTransformation(20, 8))
					.resize(500, 500)
					.into(mivprofilefoto);
			// The literal text "null" stands for no value, so the view keeps its layout text
			// instead of showing that word.
			if (!peng.get(i).getEmail().equals("null")) {
				muser_profile_email.setText(peng.get(i).getEmail());
			}
			if (!peng.get(i).getNIK().equals("null")) {
				mtvEktp.setText(peng.get(i).getNIK());
			}

			muser_profile_name.setText(peng.get(i).getNamaLengkap());
			mtvId.setText(Integer.toString(peng.get(i).getId()));
			mtvUsername.setText(peng.get(i).getLogin());
			mtvHP.setText(peng.get(i).getTelepon());
			String jenisKelamin;
			// Only the exact code "L" selects the first label, and any other value, including an
			// empty one, gets the second.
			if (peng.get(i).getLP().equals("L")){
				jenisKelamin = "Laki-Laki";
			} else {
				jenisKelamin = "Perempuan";
			}
			mtvJenisKelamin.setText(jenisKelamin);
			mtvNomorTPS.setText(peng.get(i).getTps());
			mtvProvinsi.setText(peng.get(i).getProvinsiNama());
			mtvKabupaten.setText(peng.get(i).getKabKotaNama());
			mtvKecamatan.setText(peng.get(i).getKecamatanNama());
			mtvKelurahan.setText(peng.get(i).getKelurahanNama());
		}
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		mivLogout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				SharedPreferences.Editor editor = pref.edit();
				// The key goes through Utils.encryption, so any code reading this flag must look
				// it up with the same transformed key. commit writes synchronously, so the flag is
				// stored before the login screen starts.
				editor.putBoolean(Utils.encryption("isLogin"), false);
				editor.commit();
				Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
				// NEW_TASK together with CLEAR_TASK empties the back stack, so back from the login
				// screen cannot return to this profile.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();

			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
				break;
			default:
				break;
		}
		// The superclass is still consulted after home is handled, so its result is what this
		// method returns.
		return super.onOptionsItemSelected(item);

	}
}
