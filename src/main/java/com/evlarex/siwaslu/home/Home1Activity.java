/*
 * Home tab fragment that fills a banner slider and connects shortcut tiles to a help dialog, a
 * manual screen, web pages and the store rating page. Banners come from two sources that share
 * ListBanner. The local SQLite table behind MainActivity.sqldb is shown at once, and the Firebase
 * node "linkbanner" has a listener that replaces the list and rewrites that table on every change,
 * so the next offline load shows the last remote set. The listener is kept in mBannerListener so
 * onDestroyView can detach it. The help dialog's two buttons start a WhatsApp chat through
 * openWhatsApp, which falls back to the store page when the app is not installed.
 */
package com.evlarex.siwaslu.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.adapter.MainSliderAdapter;
import com.evlarex.siwaslu.adapter.PicassoImageLoadingService;
import com.evlarex.siwaslu.akun.ManualActivity;
import com.evlarex.siwaslu.akun.WebviewActivity;
import com.evlarex.siwaslu.model.Banner;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ss.com.bannerslider.Slider;

public class Home1Activity extends Fragment {
    public static final String TAG = "InputFormStep4";
    View rootView;
    Slider bannerSlider;
    /**
     * Banners shown by the slider. The Firebase callback clears this list before refilling it, so
     * remote data replaces the cached entries instead of being added to them.
     */
    List<Banner> ListBanner;
    LinearLayout mllbantuan, mllbawaslu, mllweb, mllrate;
    private ProgressDialog mProgressDialog;
    LinearLayout mllBukuPanduan, mllJadwal;
    TextView mtvVersi;
    /**
     * Kept so onDestroyView can remove exactly this listener; it is null when none is attached.
     */
    private ValueEventListener mBannerListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new ProgressDialog(getActivity());
    }

    /**
     * Stores text in the arguments bundle under "Home"; arguments set this way are restored when
     * the system recreates the fragment.
     */
    public static Home1Activity newInstance(String text){
        Home1Activity f = new Home1Activity();
        Bundle b = new Bundle();
        b.putString("Home", text);
        f.setArguments(b);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_home1, container, false);


        bannerSlider = (Slider) rootView.findViewById(R.id.banner_slider1);
        mllbantuan = (LinearLayout) rootView.findViewById(R.id.llbantuan);
        mllBukuPanduan = (LinearLayout) rootView.findViewById(R.id.llBukuPanduan);
        mllJadwal = (LinearLayout) rootView.findViewById(R.id.llJadwal);
        mllrate = (LinearLayout) rootView.findViewById(R.id.llrate);
        mllbawaslu = (LinearLayout) rootView.findViewById(R.id.llbawaslu);
        mllweb = (LinearLayout) rootView.findViewById(R.id.llweb);
        mtvVersi = (TextView) rootView.findViewById(R.id.tvVersi);


        mtvVersi.setText("Versi 1.4.1");
        // Auto-advance period in milliseconds, so one slide every 5 seconds.
        bannerSlider.setInterval(5000);
        // Registers the Picasso-backed loader the slider uses to fetch banner images; it runs
        // before LoadDataBanner sets the first adapter.
        Slider.init(new PicassoImageLoadingService(getActivity()));

        // The list has to exist before LoadDataBanner, which hands it to the first adapter and to
        // the listener.
        ListBanner = new ArrayList<Banner>();
        LoadDataBanner();

        // Firebase delivers value events later on the main thread, so on a fresh view the list is
        // still empty here. The cached banners fill the slider until the first remote snapshot
        // replaces them.
        if(ListBanner.size()==0) {
            banneroffline();
        }

        mllbantuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Untitled dialog anchored at the bottom, with a transparent window so only the
                // layout's own shape shows. The title feature is requested before show, because
                // window features cannot change once the content is set.
                final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.activity_hubungi_kami, null);
                dialog.setView(dialogLayout);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.show();
                // The dialog's views exist only after show() has created its content, so these
                // lookups come after it.
                ImageView mivClose = (ImageView) dialog.findViewById(R.id.ivClose);
                ImageView mivwa1 = (ImageView) dialog.findViewById(R.id.ivwa1);
                ImageView mivwa2 = (ImageView) dialog.findViewById(R.id.ivwa2);
                mivwa1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openWhatsApp("6200000000001");
                    }
                });
                mivwa2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openWhatsApp("6200000000002");
                    }
                });
                mivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });



        mllBukuPanduan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tile pushes a screen with a right-to-left slide; the transition call comes
                // right after startActivity because it applies to the launch just made.
                Intent i = new Intent(getActivity(), ManualActivity.class);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });


        mllJadwal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), WebviewActivity.class);
                // The page address is passed in the "link" extra; the next two tiles do the same
                // with other addresses.
                i.putExtra("link", "https://applinks.example/timeline");
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        mllbawaslu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), WebviewActivity.class);
                i.putExtra("link", "https://applinks.example/web");
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });


        mllweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), WebviewActivity.class);
                i.putExtra("link", "https://applinks.example/bukusaku");
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        mllrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home1Activity.openAppRating(getActivity());
            }
        });


        return rootView;
    }

    public static String whatsappUrl(String PhoneNumber) {
        Log.d("nomor", PhoneNumber);
        final Uri uri = Uri.parse("https://api.whatsapp.com/send").buildUpon()
                .appendQueryParameter("phone", PhoneNumber)
                .appendQueryParameter("text", "SIWASLU v1.4.1")
                .build();


        return buildUrl(uri).toString();
    }


    /**
     * Converts an Android Uri to a java.net.URL; a string the URL parser rejects is logged, and
     * the method returns null.
     */
    public static URL buildUrl(Uri uri)
    {
        URL url = null;

        try {
            url = new URL(uri.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return url;
    }

    private void openWhatsApp(String noWhatsapp) {

        if (whatsappInstalledOrNot("com.whatsapp")) {

            Intent sendIntent = new Intent("android.intent.action.MAIN");
            sendIntent.setAction(Intent.ACTION_SEND);
            // setPackage limits delivery to that one app, so no chooser is shown.
            sendIntent.setPackage("com.whatsapp");
            sendIntent.setType("text/plain");
            sendIntent.putExtra(
                    "jid",
                    PhoneNumberUtils.stripSeparators(noWhatsapp) + "@s.whatsapp.net");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "SIWASLU v1.4.1");
            startActivity(sendIntent);
        } else {

            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        }
    }


    /**
     * Returns true only if the package manager knows the package packageName.
     */
    private boolean whatsappInstalledOrNot(String packageName) {

        PackageManager pm = getActivity().getPackageManager();
        boolean status;
        try {

            // Only whether the lookup succeeds matters; an absent package throws
            // NameNotFoundException, which becomes false.
            pm.getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);

            status = true;
        } catch (PackageManager.NameNotFoundException e) {
            status = false;
        }
        return status;
    }


    /**
     * Copies only the photo link of each cached banner into ListBanner, appending to whatever the
     * list already holds. It then gives the slider a fresh adapter on the UI thread; an empty
     * table yields an empty slider.
     */
    private void banneroffline() {
        List<Banner> banners = MainActivity.sqldb.getBannerAll();

        for (int i = 0; i < banners.size(); i++) {
            String file_banner = banners.get(i).getFoto();
            Banner b = new Banner();
            b.setFoto(file_banner);
            ListBanner.add(b);
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                bannerSlider.setAdapter(new MainSliderAdapter(ListBanner));
            }
        });

    }

    public static void openAppRating(Context context) {
        String packageName = context.getPackageName();
        final Uri marketUri = Uri.parse("market://details?id=" + packageName);
        final Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        boolean found = false;
        final PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo.applicationInfo.packageName.equals(context.getString(R.string.package_name))) {
                found = true;
                ComponentName comp = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TOP removes any
                // activities stacked above the target in that task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(comp);
                context.startActivity(intent);
                // Stops at the first match, so only one screen is launched.
                break;
            }
        }

        if (!found) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Attaches a persistent listener to "linkbanner". Every snapshot, including the first,
     * rebuilds both ListBanner and the local banner table from the node's children. The adapter
     * set first shows the current list until data arrives.
     */
    public void LoadDataBanner(){
        bannerSlider.setAdapter(new MainSliderAdapter(ListBanner));

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("linkbanner");
        mBannerListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ListBanner.clear();
                // The table is wiped and refilled in the same pass, so it mirrors the last
                // snapshot and banneroffline reads that set next time.
                MainActivity.sqldb.delBanner();
                for (DataSnapshot data : dataSnapshot.getChildren()){
                    HashMap<String, String> map = (HashMap<String, String>) dataSnapshot.getValue();
                    if(map!=null)
                    {

                        // Each child supplies its "link" field as the banner photo address; a
                        // child without that field yields a banner whose address is null.
                        String link = data.child("link").getValue(String.class);
                        Banner b = new Banner();
                        b.setFoto(link);
                        ListBanner.add(b);
                        MainActivity.sqldb.addBanner(b);
                    }

                }

                // Sets a new adapter over the rebuilt list; an empty node leaves both the slider
                // and the table empty.
                bannerSlider.setAdapter(new MainSliderAdapter(ListBanner));
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // On failure the list, the table and the slider keep their previous content.
                Log.w(TAG, "Failed to read value.", error.toException());
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Detaches before the view goes away, so later snapshots do not touch the slider of a
        // destroyed view. Removing through a fresh reference works because Firebase matches
        // listeners by path, and clearing the field stops a second call from repeating the
        // removal.
        if (mBannerListener != null) {
            FirebaseDatabase.getInstance().getReference("linkbanner").removeEventListener(mBannerListener);
            mBannerListener = null;
        }
        super.onDestroyView();
    }
}
