/*
 * Builds the account settings screen. It inflates the layout and reads the current user's record
 * from local SQLite by MainActivity.user_id. It shows a round initials avatar with the full name,
 * and wires tap targets that open ProfileActivity, ManualActivity or pages in WebviewActivity with
 * a slide animation. The llhelp row opens a chat link from whatsappUrl, which builds the query
 * with Uri.Builder and passes it through buildUrl. The preferences file opened in onCreateView is
 * the same one logoutOnClick writes the login flag to, so pref must be set before that listener
 * runs.
 */
package com.evlarex.siwaslu.akun;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class SettingAcount extends Fragment {
	public static final String TAG = "SettingAcount";

	View rootView;

	private LinearLayout mllbtnKeluar;
	SQLiteHelper sqldb;
	private ConnectionDetector cd;
	SharedPreferences pref;
	ImageView mlist_image;
	TextView mtvNamaProfile;
	LinearLayout mllbtnProfile,mllmanual,mllmanualptps;
	ImageView mlogo_kode;
	TextView mtvVersi;
	LinearLayout mllJadwal;
	LinearLayout mllhelp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_setting_account, container, false);
		// pref is assigned here rather than in onCreate, and logoutOnClick depends on it being set
		// first.
		pref = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
		// Without this call the fragment's onCreateOptionsMenu is never invoked, so the main menu
		// would not be added to the action bar.
		setHasOptionsMenu(true);
		cd = new ConnectionDetector(getActivity());
		sqldb = new SQLiteHelper(getActivity());

		// setElevation exists only from API 21, so on older devices the bar keeps its default
		// look.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			MainActivity.mapbMain.setElevation(10);
		}

		mlist_image=(ImageView)rootView.findViewById(R.id.list_image);
		mtvNamaProfile=(TextView)rootView.findViewById(R.id.tvNamaProfile);
		mllbtnProfile=(LinearLayout)rootView.findViewById(R.id.llbtnProfile);
		mllmanual=(LinearLayout)rootView.findViewById(R.id.llmanual);
		mllmanualptps=(LinearLayout)rootView.findViewById(R.id.llmanualptps);
		mlogo_kode=(ImageView)rootView.findViewById(R.id.logo_kode);
		mtvVersi=(TextView)rootView.findViewById(R.id.tvVersi);
		mllJadwal=(LinearLayout)rootView.findViewById(R.id.llJadwal);
		mllhelp=(LinearLayout)rootView.findViewById(R.id.llhelp);

		mtvVersi.setText("Versi : 1.4.1");

		// Each matching record overwrites the avatar and name. With several matches the last one
		// is shown, and with none the views keep their layout defaults.
		List profil = sqldb.PengunaById(MainActivity.user_id);
		{
			for (int j = 0; j<profil.size(); j++)
			{
				String name = ((Pengguna) profil.get(j)).getNamaLengkap();
				// Initials come from the first letter of the first two space-separated words, e.g.
				// "Alpha Beta Gamma" gives "AB" and "Alpha" gives "A". Runs of spaces count as one
				// separator, and an empty name gives no initials.
				String[] parts = name.trim().split(" +");
				String firstName = parts[0];
				String lastName = "";
				if (parts.length > 1) {
					lastName = parts[1].substring(0,1);
				}
				String text = (firstName.isEmpty() ? "" : firstName.substring(0,1)) + lastName;

				// The initials' font size is read in pixels from a dimension resource, so it
				// follows the screen density.
				int pro = getActivity().getResources().getDimensionPixelSize(R.dimen.pro_setting);
				TextDrawable drawable = TextDrawable.builder()
						.beginConfig()
						.useFont(Typeface.SANS_SERIF)
						.fontSize(pro) /* size in px */
						.bold()
						.endConfig()
						.buildRound(text, Color.rgb(150, 154, 166));
				// The initials drawable is the placeholder. When the trimmed name is empty, a null
				// path is passed, so Picasso makes no request and shows only the placeholder. The
				// result is resized to 500x500 px before RoundedTransformation is applied.
				Picasso.with(getActivity())
						.load(name.trim().isEmpty() ? null : ((Pengguna)profil.get(j)).getNamaLengkap())
						.placeholder(drawable)
						.transform(new RoundedTransformation(20, 8))
						.resize(500,500)
						.into(mlist_image);

				mtvNamaProfile.setText(((Pengguna) profil.get(j)).getNamaLengkap());
			}
		}



		// The link is opened with ACTION_VIEW, so the system picks whichever installed app or
		// browser handles it.
		mllhelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(Intent.ACTION_VIEW, Uri. parse(whatsappUrl()));
				startActivity(i);
			}
		});

		mllbtnProfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(),
						ProfileActivity.class);
				startActivity(i);
				getActivity().overridePendingTransition(
						R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});

		mllmanual.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(),
						ManualActivity.class);
				startActivity(i);
				getActivity().overridePendingTransition(
						R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});

		// WebviewActivity receives the page to load through the "link" extra. The two rows wired
		// below use the same pattern.
		mllmanualptps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(),
						WebviewActivity.class);
				i.putExtra("link","https://links.example/bukusaku");
				startActivity(i);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});

		mlogo_kode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(),WebviewActivity.class);
				i.putExtra("link","http://developer.example");
				startActivity(i);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});

		mllJadwal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(),
						WebviewActivity.class);
				i.putExtra("link","https://links.example/timeline");
				startActivity(i);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});


		return rootView;
	}

	/**
	 * Builds the help chat link from a fixed phone and message. appendQueryParameter
	 * percent-encodes each value, so the space in "SIWASLU v1.4.1" becomes "SIWASLU%20v1.4.1" in
	 * the result.
	 */
	public static String whatsappUrl () {

		final String MAKASSAR_SUPPORT_PHONE = "6281200000000",
				FORMAT = "SIWASLU v1.4.1";


		Uri builtUri = Uri.parse("https://api.whatsapp.com/send").buildUpon()
				.appendQueryParameter("phone", MAKASSAR_SUPPORT_PHONE)
				.appendQueryParameter("text", FORMAT)
				.build();
		return buildUrl(builtUri).toString();

	}

	/**
	 * Converts an Android Uri to java.net.URL. If the string is not a valid URL, the stack trace
	 * is printed and null is returned instead of throwing.
	 */
	public static URL buildUrl (Uri uri) {
		URL url = null;

		try {
			url = new URL(uri.toString());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return url;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Inflate the menu; this adds items to the action bar if it is present.
		inflater.inflate(R.menu.main, menu);
	}

	/**
	 * If the package is installed, this opens a conversation directly, addressed by a jid built
	 * from the number with its separators stripped. Otherwise it opens the app's store page
	 * through a market: URI.
	 */
	private void openWhatsApp() {
		if (whatsappInstalledOrNot("com.whatsapp")) {
			Intent sendIntent = new Intent(Intent.ACTION_MAIN);
			sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
			sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators("+6281200000000") + "@s.whatsapp.net");
			startActivity(sendIntent);
		} else {
			Uri uri = Uri.parse("market://details?id=com.whatsapp");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(goToMarket);
		}
	}

	/**
	 * Asks PackageManager for the package info. A NameNotFoundException means the package is
	 * absent, so the result is true only when the lookup succeeds.
	 */
	private boolean whatsappInstalledOrNot(String packageName) {
		PackageManager pm = getActivity().getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Logs out by storing false under the encrypted "isLogin" key and restarting at LoginActivity.
	 */
	View.OnClickListener logoutOnClick = new View.OnClickListener() {


		@Override
		public void onClick(View v) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean((Utils.encryption("isLogin")), false);
			// commit writes synchronously, so the flag is stored before the login screen starts
			// and this activity finishes.
			editor.commit();
			Intent i = new Intent(getActivity(), LoginActivity.class);
			// NEW_TASK combined with CLEAR_TASK removes every existing activity in the task, so
			// Back from the login screen cannot return here.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(i);
			getActivity().finish();
		}
	};
}
