/*
 * Acts as the app's main screen after login. It loads the logged-in user's row from the local
 * SQLite helper, derives an area path and photo counts into public static fields, draws an
 * initials avatar and hosts the bottom-navigation fragments. Three Firebase Realtime Database
 * value listeners are attached during onCreate and detached in onDestroy; they store the API link
 * in preferences, show maintenance notices and mirror version rows into SQLite. The OkHttp loaders
 * share one pattern: a /last or /update request yields the newest timestamp, and when no local row
 * carries it, the matching full loader replaces the local rows. A missing user or a locked account
 * (Aktif "2") leads back to LoginActivity with the login flag cleared.
 */
package com.evlarex.siwaslu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;
import com.evlarex.siwaslu.akun.ProfileActivity;
import com.evlarex.siwaslu.akun.SettingAcount;
import com.evlarex.siwaslu.history.HistoryActivity;
import com.evlarex.siwaslu.home.Home1Activity;
import com.evlarex.siwaslu.home.HomeActivity;
import com.evlarex.siwaslu.login.LoginActivity;
import com.evlarex.siwaslu.model.MenuAkses;
import com.evlarex.siwaslu.model.Pengguna;
import com.evlarex.siwaslu.model.Versi;
import com.evlarex.siwaslu.notif.NotifActivity;
import com.evlarex.siwaslu.sqlite.SQLiteHelper;
import com.evlarex.siwaslu.utilities.ConnectionDetector;
import com.evlarex.siwaslu.utilities.GlobalVariable;
import com.evlarex.siwaslu.utilities.RMQ;
import com.evlarex.siwaslu.utilities.RoundedTransformation;
import com.evlarex.siwaslu.utilities.Utils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Much of the session state lives in public static fields (user ids, area ids and names, counts,
 * sqldb, mBottomNav), so other screens can read them without a reference to this activity. Each
 * onCreate overwrites them from the stored user row.
 */
public class MainActivity extends AppCompatActivity {

    private static final String SELECTED_ITEM = "arg_selected_item";
    private ConnectionDetector cd;
    /**
     * Shared local database helper. It is created in onCreate and replaced by a new instance
     * inside loadUpdateMenu's UI-thread step, so readers of MainActivity.sqldb see whichever
     * instance was assigned last.
     */
    public static SQLiteHelper sqldb;
    public static GlobalVariable gb = new GlobalVariable();
    private static String file_url, file_key;
    private String err_msg, err_no;
    /**
     * user_id is the decrypted form of user_id_cypt, or "" when the login flag is false. PathLevel
     * and PathGambar start as "" and are rebuilt in onCreate from the user's level and area ids.
     */
    public static String mResponse, user_id, user_id_cypt, level_id, level_id_cypt, PathLevel = "", PathGambar = "", NamaLengkap, NomorTelepon;
    public static RMQ rmq = new RMQ();
    private SharedPreferences pref;
    /**
     * The jumlahfoto counts and tambahanaceh are derived from the user's level in onCreate.
     * setselecttab and setselecttabchild are reset to 0 on every create.
     */
    public static int setselecttab, setselecttabchild, setselectfrag, jumlahfotodpd, jumlahfotodprdprov, jumlahfotodprdkab, jumlahfotodprri, tambahanaceh;
    private int mSelectedItem;
    public static BottomNavigationView mBottomNav;
    private Home1Activity homeFragment;
    public static AppBarLayout mapbMain;
    public static ImageView mivprof;
    public static final String IMAGE_DIRECTORY = "SIWASLU";
    /**
     * Area ids and names are copied from the stored Pengguna row. The ids are joined with "/" to
     * form PathLevel, to a depth that depends on the level.
     */
    public static String idprovinsi, namaProvinsi, idkabupaten, namaKabupaten, idkecamatan, namaKecamatan, idkelurahan, namaKelurahan, idtps;
    /**
     * A single progress dialog is shared by all the loaders, so a dismiss() in any callback closes
     * the same instance that another loader may have shown.
     */
    SweetAlertDialog pDialog;
    /**
     * Each of these timestamps ends up holding the last element's value from a /last or /update
     * reply. update_date is written by both loadUpdateVersi and loadUpdatePengguna.
     */
    String InputWaktu = "", UpdateWaktu = "";
    String created_date = "", update_date = "";
    /**
     * loadDataVersi raises this flag when a row named 1.4.1 has status Unavailable. Nothing in
     * this class sets it back to false, so once raised it stays raised for this instance.
     */
    boolean update = false;

    FirebaseStorage storage;
    FirebaseDatabase database;
    Thread subscribeThread;
    /**
     * The listeners are kept so that onDestroy can detach each one from the same database path it
     * was added to.
     */
    ValueEventListener apiListener, maintenListener, versiListener;

    /**
     * Back-key counter read by onKeyDown. At 1 the next press only warns; the counter only grows,
     * so every later press exits.
     */
    int countback = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        mapbMain = findViewById(R.id.apbMain);
        mivprof = findViewById(R.id.ivprof);
        mivprof.setVisibility(View.VISIBLE);

        // homeFragment is built only on a fresh start. The fragment actually shown is chosen later
        // by selectFragment.
        if (savedInstanceState == null) {
            homeFragment = Home1Activity.newInstance("HOME");
        }

        setselecttab = 0;
        setselecttabchild = 0;

        // permitAll turns off StrictMode's thread checks, so disk and network work done on the
        // main thread (such as the SQLite reads in this method) is not flagged.
        StrictMode.ThreadPolicy st = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(st);

        // View.setElevation exists only from API 21, so the call is guarded by the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mapbMain.setElevation(0);
        }

        storage = FirebaseStorage.getInstance();
        database = FirebaseDatabase.getInstance();

        cd = new ConnectionDetector(this);
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
                .setTitleText("Mohon Tunggu");

        // The device receives Firebase Cloud Messaging messages sent to the topic siwaslu.
        FirebaseMessaging.getInstance().subscribeToTopic("siwaslu");

        // Toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        // pref must exist before the listeners below write into it and before the login check
        // further down reads it.
        pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        DatabaseReference myapi = database.getReference("urlapi");
        // Firebase delivers value callbacks asynchronously, once on attach and again on each
        // change. For each child of urlapi, the child's link is written to the apiurl preference.
        // Every child overwrites the same key, so the last child's link is the one kept.
        apiListener = myapi.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot childSnapshot: snapshot.getChildren()) {

                    String strapi;
                    // The snapshot value serves only as a non-null check; the map's contents are
                    // never read.
                    HashMap<String, String> apihasmap = (HashMap) snapshot.getValue();
                    if (apihasmap != null) {
                        SharedPreferences.Editor editor = pref.edit();
                        strapi = childSnapshot.child("link").getValue(String.class);
                        editor.putString("apiurl", strapi);
                        editor.commit();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        DatabaseReference mainten = database.getReference("maintenance");
        // Each child of maintenance whose tipe is 1 opens its own error dialog with that child's
        // judul and pesan, so two such children produce two stacked dialogs. Confirming dismisses
        // both dialogs and finishes this activity. Children with any other tipe are ignored.
        maintenListener = mainten.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot childSnapshot: snapshot.getChildren()) {

                    String strtitle, strpesan;
                    long tipemain;
                    HashMap<String, String> mainhasmap = (HashMap) snapshot.getValue();
                    if (mainhasmap != null) {
                        tipemain = childSnapshot.child("tipe").getValue(long.class);
                        strtitle = childSnapshot.child("judul").getValue(String.class);
                        strpesan = childSnapshot.child("pesan").getValue(String.class);

                        if (tipemain == 1) {
                            new SweetAlertDialog(MainActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(strtitle)
                                    .setContentText(strpesan)
                                    .showCancelButton(false)
                                    .setConfirmText("Tutup")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            pDialog.dismiss();
                                            sweetAlertDialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // The URL and key are read from GlobalVariable once, when the activity is created.
        file_url = gb.getUrlAPI(getApplicationContext());
        file_key = gb.getAPIKey();

        // sqldb has to exist before the user lookup below and before the versi listener or any
        // loader touches it.
        sqldb = new SQLiteHelper(this);

        mBottomNav = (BottomNavigationView) findViewById(R.id.navigation);
        // The shift mode is changed and the label views are stripped before the listener is
        // attached and before the first selectFragment call.
        disableShiftMode(mBottomNav);
        mBottomNav.setOnNavigationItemSelectedListener(
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    selectFragment(item);
                    return true;
                }
            }
        );

        user_id_cypt = pref.getString("idregis", "");
        // idregis is stored encrypted. A missing key, or a logged-out session, reads as "".
        user_id = pref.getBoolean(Utils.encryption("isLogin"), false) ? Utils.decryption(user_id_cypt) : "";

        try {
            // An exception anywhere in this block goes to the catch below, which logs the user
            // out. Sources include the lookup, a null field such as level_id, and the avatar code.
            List<Pengguna> listuser = sqldb.PengunaById(user_id);

            // No local row for user_id means there is no usable session. finish() does not end
            // onCreate: execution continues, the loop below runs zero times, and the click
            // listener, first fragment and version listener are still set up.
            if (listuser.size() == 0) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean(Utils.encryption("isLogin"), false);
                editor.commit();

                Intent myIntent = new Intent(MainActivity.this, LoginActivity.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MainActivity.this.startActivity(myIntent);
                finish();
            }

            // Every row writes the same static fields, so if there are several rows the last one
            // wins.
            for (int nl = 0; nl < listuser.size(); nl++) {
                level_id = listuser.get(nl).getIdLevel();
                idprovinsi = listuser.get(nl).getProvinsi();
                namaProvinsi = listuser.get(nl).getProvinsiNama();
                idkabupaten = listuser.get(nl).getKabKota();
                namaKabupaten = listuser.get(nl).getKabKotaNama();
                idkecamatan = listuser.get(nl).getKecamatan();
                namaKecamatan = listuser.get(nl).getKecamatanNama();
                idkelurahan = listuser.get(nl).getKelurahan();
                namaKelurahan = listuser.get(nl).getKelurahanNama();
                idtps = listuser.get(nl).getTps();
                NamaLengkap = listuser.get(nl).getNamaLengkap();
                NomorTelepon = listuser.get(nl).getTelepon();
                String aktifstat = listuser.get(nl).getAktif();

                // tambahanaceh is reset for each row so that a bonus from an earlier row does not
                // carry over.
                tambahanaceh = 0;
                // The level selects the photo counts and how deep PathLevel goes. Example: level
                // "3" with idprovinsi "11", idkabupaten "02" and idkecamatan "05" gives
                // jumlahfotodprri 22, jumlahfotodpd 12, tambahanaceh 4, jumlahfotodprdprov and
                // jumlahfotodprdkab 26, and PathLevel "11/02/05".
                if (level_id.equals("1")) {
                    jumlahfotodprri = 18;
                    jumlahfotodpd = 5;
                    if (idprovinsi.equals("11")) {
                        tambahanaceh = 4;
                    }
                    jumlahfotodprdprov = 18 + tambahanaceh;
                    jumlahfotodprdkab = 18 + tambahanaceh;
                    PathLevel = idprovinsi + "/" + idkabupaten + "/" + idkecamatan + "/" + idkelurahan;
                } else if (level_id.equals("3")) {
                    jumlahfotodprri = 22;
                    jumlahfotodpd = 12;
                    if (idprovinsi.equals("11")) {
                        tambahanaceh = 4;
                    }
                    jumlahfotodprdprov = 22 + tambahanaceh;
                    jumlahfotodprdkab = 22 + tambahanaceh;
                    PathLevel = idprovinsi + "/" + idkabupaten + "/" + idkecamatan;
                } else if (level_id.equals("4")) {
                    jumlahfotodprri = 22;
                    jumlahfotodpd = 12;
                    if (idprovinsi.equals("11")) {
                        tambahanaceh = 4;
                    }
                    jumlahfotodprdprov = 22 + tambahanaceh;
                    jumlahfotodprdkab = 22 + tambahanaceh;
                    PathLevel = idprovinsi + "/" + idkabupaten;
                } else if (level_id.equals("5")) {
                    jumlahfotodprri = 22;
                    jumlahfotodpd = 12;
                    if (idprovinsi.equals("11")) {
                        tambahanaceh = 4;
                    }
                    jumlahfotodprdprov = 22 + tambahanaceh;
                    PathLevel = idprovinsi;
                }

                // With PathLevel "11/02/05", PathGambar becomes "Panwaslu/gambar/11/02/05". With
                // an unknown level and no earlier value it becomes "Panwaslu/gambar/".
                PathGambar = "Panwaslu/gambar/" + PathLevel;

                // Aktif "2" marks a locked account. Tutup only finishes this activity. Keluar also
                // clears the login flag and starts LoginActivity with the task cleared, so the
                // back key cannot return here.
                if (aktifstat.equals("2")) {
                    new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Terkunci")
                            .setContentText("Akun anda terkunci silahkan hubungi administrator")
                            .showCancelButton(false)
                            .setConfirmText("Tutup")
                            .setCancelText("Keluar")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    finish();
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();

                                    SharedPreferences.Editor editor = pref.edit();
                                    // This callback runs later on a click and the outer try does
                                    // not cover it, so any exception from Utils.encryption is
                                    // caught here and commit() still runs.
                                    try {
                                        editor.putBoolean(Utils.encryption("isLogin"), false);
                                    } catch (Exception e) {

                                    }
                                    editor.commit();

                                    Intent myIntent = new Intent(MainActivity.this, LoginActivity.class);
                                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    MainActivity.this.startActivity(myIntent);
                                    finish();
                                }
                            })
                            .show();
                }

                // The initials are the first letter of the first word plus the first letter of the
                // second word, so "Ab Cd" gives "AC". Runs of spaces count as one separator, and
                // an empty name gives no initials.
                String[] names = listuser.get(nl).getNamaLengkap().trim().split(" +");
                String name = names[0];
                String lastName = "";
                if (names.length > 1) {
                    lastName = names[1].substring(0, 1);
                }
                name = (name.isEmpty() ? "" : name.substring(0, 1)) + "" + lastName;

                // The pro_toolbar dimension sets the font size of the initials. buildRound draws
                // them on a grey circle, which serves as the avatar placeholder.
                int iProSize = getResources().getDimensionPixelSize(R.dimen.pro_toolbar);
                TextDrawable drawable = TextDrawable.builder().beginConfig().useFont(Typeface.SANS_SERIF).fontSize(iProSize).bold().endConfig().buildRound(name, Color.rgb(150, 154, 166));

                // When the name is blank, Picasso is given a null path and shows only the
                // placeholder. Otherwise the name string is passed as the load path, and the
                // placeholder is shown while that load is pending.
                Picasso.with(MainActivity.this)
                        .load(listuser.get(nl).getNamaLengkap().trim().isEmpty() ? null : listuser.get(nl).getNamaLengkap())
                        .placeholder(drawable)
                        .transform(new RoundedTransformation(20, 8))
                        .resize(500, 500)
                        .into(mivprof);
                // The server's copy of the account may be newer (locked, moved): refresh it.
                loadUpdatePengguna();
            }
        } catch (Exception e) {
            // Any failure above is treated like a missing user: the login flag is cleared and
            // LoginActivity opens in a fresh task. As in the empty-list case, onCreate carries on
            // after finish().
            e.printStackTrace();
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(Utils.encryption("isLogin"), false);
            editor.commit();

            Intent myIntent = new Intent(MainActivity.this, LoginActivity.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            MainActivity.this.startActivity(myIntent);
            finish();
        }

        // Opens ProfileActivity with a right-to-left slide. overridePendingTransition must follow
        // startActivity for the animation to apply to that transition.
        mivprof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // Shows the first menu item's fragment at start. selectFragment maps the item's id, and
        // any id outside its switch falls back to HomeActivity.
        selectFragment(mBottomNav.getMenu().getItem(0));

        // The bundled menuakses.json seeds the menu access table only when the table is empty;
        // existing rows are left alone.
        List<MenuAkses> lmenuakses = sqldb.getmenuaksesAll();
        if (lmenuakses.size() == 0) {
            datamenu();
        }

        // The version listener is attached last, after sqldb exists, because its callback writes
        // to sqldb.
        loadversi();
    }

    /**
     * Mirrors the mobile_app_version node into the local versi table on every change. Each child
     * becomes a Versi row whose last two fields are "", so created and update dates are not kept
     * on this path.
     */
    private void loadversi() {
        DatabaseReference mobversi = database.getReference("mobile_app_version");
        versiListener = mobversi.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // delversi runs once before the loop, so the table holds one row per child.
                sqldb.delversi();
                for (DataSnapshot childSnapshot: snapshot.getChildren()) {

                    HashMap<String, String> versiMap = (HashMap) snapshot.getValue();

                    if (versiMap != null) {
                        String vercode = childSnapshot.child("version_code").getValue(String.class);
                        String vername = childSnapshot.child("version_name").getValue(String.class);
                        String verstatus = childSnapshot.child("status").getValue(String.class);

                        // matches treats its argument as a regular expression over the whole
                        // string, so this is true only when status is exactly Unavailable and
                        // version_name is 1.4.1.
                        if (vername.equals("1.4.1") && verstatus.matches("Unavailable")) {
                            WorldVariable.updateRequiredDialog(MainActivity.this);
                        }

                        Versi versi = new Versi(vercode, vername, verstatus, "", "");
                        sqldb.addVersi(versi);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Reads a whole asset file into a UTF-8 string. The buffer is sized from available() and
     * filled by one read() call. On an IOException the stack trace is printed and null is
     * returned.
     */
    public String getAssetsJSON(String nmfile) {
        String json = null;
        try {
            InputStream is = getAssets().open(nmfile);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Seeds the menu access table from the bundled menuakses.json, which has the same shape as the
     * server reply: status, message and a data array. On status "200" the table is cleared and
     * each entry is stored as a MenuAkses whose final field is "0"; any other status shows message
     * in a Snackbar. Parse errors are swallowed; if one occurs partway through the loop, the table
     * keeps only the rows added before it.
     */
    private void datamenu() {
        String strres = getAssetsJSON("menuakses.json");
        Log.i("response", strres.toString());

        try {
            JSONObject jObj = new JSONObject(strres);
            err_no = jObj.getString("status").toString();
            err_msg = jObj.getString("message").toString();

            if (err_no.equals("200")) {
                pDialog.dismiss();
                JSONArray jsonArray = jObj.getJSONArray("data");
                sqldb.delmenuakses();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object1 = null;
                    object1 = jsonArray.getJSONObject(i);

                    sqldb.addmenuakses(new MenuAkses(object1.get("level").toString(), object1.get("idform").toString(), object1.get("nama").toString(),
                            object1.get("deskripsi").toString(), object1.get("tglmulai").toString(), object1.get("tglselesai").toString(),
                            object1.get("validasi").toString(), object1.get("InputOleh").toString(), object1.get("InputWaktu").toString(),
                            object1.get("UpdateOleh").toString(), object1.get("UpdateWaktu").toString(), "0"));
                }
            } else {
                Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable t) {

        }
    }

    /**
     * Full reload of menu access from the menuakses endpoint, sent with the API-KEY header. It
     * shows the non-cancelable progress dialog first, and each branch below, including the
     * no-connection branch, dismisses it. The enqueue callbacks run on an OkHttp worker thread, so
     * the SQLite writes happen off the main thread. The local table is replaced only on status
     * "200".
     */
    private void loadDataMenu() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        boolean isConnected = cd.isConnectingToInternet();
        if (isConnected) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("API-KEY", gb.getAPIKey())
                    .url(gb.getUrlAPI(getApplicationContext())+ "menuakses")
                    .get()
                    .build();

            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // This read is outside the try, so an IOException while reading the body
                    // propagates out of onResponse instead of reaching the catch.
                    String resp = response.body().string();
                    Log.i("response", resp.toString());

                    try {
                        JSONObject jObj = new JSONObject(resp);
                        err_no = jObj.getString("status").toString();
                        err_msg = jObj.getString("message").toString();

                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            JSONArray jsonArray = jObj.getJSONArray("data");
                            sqldb.delmenuakses();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object1 = null;
                                object1 = jsonArray.getJSONObject(i);

                                sqldb.addmenuakses(new MenuAkses(object1.get("level").toString(), object1.get("idform").toString(), object1.get("nama").toString(),
                                        object1.get("deskripsi").toString(), object1.get("tglmulai").toString(), object1.get("tglselesai").toString(),
                                        object1.get("validasi").toString(), object1.get("InputOleh").toString(), object1.get("InputWaktu").toString(),
                                        object1.get("UpdateOleh").toString(), object1.get("UpdateWaktu").toString(), "0"));
                            }
                        } else {
                            pDialog.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Throwable t) {
                        pDialog.dismiss();
                    }
                }
            });
        } else {
            pDialog.dismiss();
        }
    }

    /**
     * Checks whether the newest server row is already stored locally. The loop overwrites
     * InputWaktu on each pass, so it ends with the last element's value: for data [{InputWaktu:
     * A}, {InputWaktu: B}] it is B. An empty data array leaves InputWaktu at whatever it held
     * before.
     */
    private void loadLastMenu() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        boolean isConnected = cd.isConnectingToInternet();
        if (isConnected) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("API-KEY", gb.getAPIKey())
                    .url(gb.getUrlAPI(getApplicationContext())+ "menuakses/last")
                    .get()
                    .build();

            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String resp = response.body().string();
                    Log.i("data", resp.toString());

                    try {
                        JSONObject jObj = new JSONObject(resp);
                        err_no = jObj.getString("status").toString();
                        err_msg = jObj.getString("message").toString();

                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            JSONArray jsonArray = jObj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = null;
                                object = jsonArray.getJSONObject(i);

                                InputWaktu = object.getString("InputWaktu").toString();
                            }

                            // The lookup and any reload run on the main thread. loadDataMenu shows
                            // pDialog again and then replaces the whole table, but only when
                            // getLastMenuAkses finds no row for InputWaktu.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    List<MenuAkses> listLastMenu = sqldb.getLastMenuAkses(InputWaktu);
                                    Log.i("listLastMenu", listLastMenu.toString());
                                    if (listLastMenu.size() == 0) {
                                        loadDataMenu();
                                    }
                                }
                            });
                        } else {
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Throwable t) {
                        pDialog.dismiss();
                    }
                }
            });
        } else {
            pDialog.dismiss();
        }
    }

    /**
     * Same check as loadLastMenu, but it calls menuakses/update and keys the lookup on the last
     * element's UpdateWaktu, passed to getUpdateMenuAkses.
     */
    private void loadUpdateMenu() {
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        boolean isConnected = cd.isConnectingToInternet();
        if (isConnected) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .header("API-KEY", gb.getAPIKey())
                    .url(gb.getUrlAPI(getApplicationContext())+ "menuakses/update")
                    .get()
                    .build();

            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String resp = response.body().string();
                    Log.i("data", resp.toString());

                    try {
                        JSONObject jObj = new JSONObject(resp);
                        err_no = jObj.getString("status").toString();
                        err_msg = jObj.getString("message").toString();

                        if (err_no.equals("200")) {
                            pDialog.dismiss();
                            JSONArray jsonArray = jObj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = null;
                                object = jsonArray.getJSONObject(i);

                                UpdateWaktu = object.getString("UpdateWaktu").toString();
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A new SQLiteHelper replaces the static sqldb before the
                                    // lookup, so this and later readers of MainActivity.sqldb use
                                    // the new instance.
                                    sqldb = new SQLiteHelper(MainActivity.this);

                                    List<MenuAkses> listUpdateMenu = sqldb.getUpdateMenuAkses(UpdateWaktu);
                                    Log.i("listUpdateMenu", listUpdateMenu.toString());
                                    if (listUpdateMenu.size() == 0) {
                                        loadDataMenu();
                                    }
                                }
                            });
                        } else {
                            Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                        }
                    } catch (Throwable t) {
                        pDialog.dismiss();
                    }
                }
            });
        } else {
            pDialog.dismiss();
        }
    }

    /**
     * Full reload of the versi table from mobileversi. Unlike the Firebase listener, this path
     * stores created_date and update_date. The update flag is raised for a row named 1.4.1 with
     * status exactly Unavailable, and after the loop the dialog is posted to the UI thread.
     * Because the flag is never cleared, every later successful reload in this instance shows the
     * dialog again.
     */
    private void loadDataVersi() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .header("API-KEY", gb.getAPIKey())
                .url(gb.getUrlAPI(getApplicationContext())+ "mobileversi")
                .get()
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resp = response.body().string();
                Log.i("response", resp.toString());

                try {
                    JSONObject jObj = new JSONObject(resp);
                    err_no = jObj.getString("status").toString();
                    err_msg = jObj.getString("message").toString();

                    if (err_no.equals("200")) {
                        pDialog.dismiss();
                        sqldb.delversi();
                        JSONArray jsonArray = jObj.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = null;
                            object = jsonArray.getJSONObject(i);

                            if (object.get("version_name").toString().equals("1.4.1") && object.get("status").toString().matches("Unavailable")) {
                                update = true;
                            }

                            Versi versi = new Versi(object.get("version_code").toString(), object.get("version_name").toString(), object.get("status").toString(),
                                    object.get("created_date").toString(), object.get("update_date").toString());
                            sqldb.addVersi(versi);
                        }
                        if (update) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    WorldVariable.updateRequiredDialog(MainActivity.this);
                                }
                            });
                        }
                    } else {

                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable t) {
                    Snackbar.make(findViewById(android.R.id.content), "err", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Takes created_date from the last element of the mobileversi/last reply. If
     * sqldb.getLastVersi finds no local row with that value, loadDataVersi replaces the table.
     * Errors after the request are swallowed without any message.
     */
    private void loadLastVersi() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .header("API-KEY", gb.getAPIKey())
                .url(gb.getUrlAPI(getApplicationContext())+ "mobileversi/last")
                .get()
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resp = response.body().string();
                Log.i("data", resp.toString());

                try {
                    JSONObject jObj = new JSONObject(resp);
                    err_no = jObj.getString("status").toString();
                    err_msg = jObj.getString("message").toString();

                    if (err_no.equals("200")) {
                        pDialog.dismiss();
                        JSONArray jsonArray = jObj.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = null;
                            object = jsonArray.getJSONObject(i);

                            created_date = object.getString("created_date").toString();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<Versi> listVersi = sqldb.getLastVersi(created_date);
                                Log.i("listVersi", Integer.toString(listVersi.size()));
                                if (listVersi.size() == 0) {
                                    loadDataVersi();
                                }
                            }
                        });
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable t) {

                }
            }
        });
    }

    /**
     * Takes update_date from the last element of the mobileversi/update reply. If getUpdateVersi
     * finds no local row with it, loadDataVersi replaces the table. update_date is also written by
     * loadUpdatePengguna, so whichever callback runs last sets it.
     */
    private void loadUpdateVersi() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .header("API-KEY", gb.getAPIKey())
                .url(gb.getUrlAPI(getApplicationContext())+ "mobileversi/update")
                .get()
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resp = response.body().string();
                Log.i("data", resp.toString());

                try {
                    JSONObject jObj = new JSONObject(resp);
                    err_no = jObj.getString("status").toString();
                    err_msg = jObj.getString("message").toString();

                    if (err_no.equals("200")) {
                        pDialog.dismiss();
                        JSONArray jsonArray = jObj.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = null;
                            object = jsonArray.getJSONObject(i);

                            update_date = object.getString("update_date").toString();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<Versi> listUpdateVersi = sqldb.getUpdateVersi(update_date);
                                Log.i("listUpdateVersi", Integer.toString(listUpdateVersi.size()));
                                if (listUpdateVersi.size() == 0) {
                                    loadDataVersi();
                                }
                            }
                        });
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable t) {

                }
            }
        });
    }

    /**
     * Asks pengguna/update/<user_id> for the account's newest UpdateTgl and keeps the last
     * element's value in update_date. For example, user_id "12" gives a URL ending in
     * pengguna/update/12. If no local Pengguna row carries that date, loadDataPengguna fetches the
     * full record. onCreate calls this once for each stored user row.
     */
    private void loadUpdatePengguna() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .header("API-KEY", gb.getAPIKey())
                .url(gb.getUrlAPI(getApplicationContext())+ "pengguna/update/"+user_id)
                .get()
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resp = response.body().string();
                Log.i("data", resp.toString());

                try {
                    JSONObject jObj = new JSONObject(resp);
                    err_no = jObj.getString("status").toString();
                    err_msg = jObj.getString("message").toString();

                    if (err_no.equals("200")) {
                        pDialog.dismiss();
                        JSONArray jsonArray = jObj.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = null;
                            object = jsonArray.getJSONObject(i);

                            update_date = object.getString("UpdateTgl").toString();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<Pengguna> listUpdatePengguna = sqldb.getUpdatePengguna(update_date);
                                Log.i("listUpdatePengguna", Integer.toString(listUpdatePengguna.size()));
                                if (listUpdatePengguna.size() == 0) {
                                    loadDataPengguna();
                                }
                            }
                        });
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable t) {

                }
            }
        });
    }

    /**
     * Fetches pengguna/id/<user_id>, whose data is a single object rather than an array, and
     * rewrites the local row: delPengguna runs before addPengguna, which keeps one row per id. ID
     * must parse as an integer for the Pengguna to be built.
     */
    private void loadDataPengguna() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .header("API-KEY", gb.getAPIKey())
                .url(gb.getUrlAPI(getApplicationContext())+ "pengguna/id/"+user_id)
                .get()
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pDialog.dismiss();
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resp = response.body().string();

                try {
                    JSONObject jObj = new JSONObject(resp);
                    err_no = jObj.getString("status").toString();
                    err_msg = jObj.getString("message").toString();

                    if (err_no.equals("200")) {
                        pDialog.dismiss();
                        JSONObject object = jObj.getJSONObject("data");

                        // These locals shadow the static NamaLengkap and namaProvinsi, so the
                        // statics keep their onCreate values; only the stored row changes, and the
                        // next onCreate reads it.
                        String NamaLengkap = object.getString("NamaLengkap");
                        String NIK = object.getString("NIK");
                        String Telepon = object.getString("Telepon");
                        String Email = object.getString("Email");
                        String TmpLahir = object.getString("TmpLahir");
                        String TglLahir = object.getString("TglLahir");
                        String LP = object.getString("LP");
                        String Login = object.getString("Login");
                        String Sandi = object.getString("Sandi");
                        String Alamat = object.getString("Alamat");
                        String Provinsi = object.getString("Provinsi");
                        String namaProvinsi = object.getString("namaProvinsi");
                        String KabKota = object.getString("KabKota");
                        String namaKabKota = object.getString("namaKabKota");
                        String Kecamatan = object.getString("Kecamatan");
                        String namaKecamatan = object.getString("namaKecamatan");
                        String Kelurahan = object.getString("Kelurahan");
                        String namaKelurahan = object.getString("namaKelurahan");
                        String Tps = object.getString("Tps");
                        String Aktif = object.getString("Aktif");
                        String UpdateOleh = object.getString("UpdateOleh");
                        String UpdateTgl = object.getString("UpdateTgl");
                        String AktifTgl = object.getString("AktifTgl");
                        String ID = object.getString("ID");
                        String IdLevel = object.getString("IdLevel");

                        // A locked account gets the same dialog as in onCreate, posted to the UI
                        // thread because this callback runs on an OkHttp thread. Showing the
                        // dialog does not stop the code below: the row is still rewritten with
                        // Aktif "2", so the next onCreate shows the lock as well.
                        if (Aktif.equals("2")) runOnUiThread(new Runnable() { public void run() {
                            new SweetAlertDialog(MainActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("Terkunci")
                                    .setContentText("Akun anda terkunci silahkan hubungi administrator")
                                    .showCancelButton(false)
                                    .setConfirmText("Tutup")
                                    .setCancelText("Keluar")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();

                                            SharedPreferences.Editor editor = pref.edit();
                                            try {
                                                editor.putBoolean(Utils.encryption("isLogin"), false);
                                            } catch (Exception e) {

                                            }
                                            editor.commit();

                                            Intent myIntent = new Intent(MainActivity.this, LoginActivity.class);
                                            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            MainActivity.this.startActivity(myIntent);
                                            finish();
                                        }
                                    })
                                    .show();
                        }});

                        sqldb.delPengguna(user_id);
                        sqldb.addPengguna(new Pengguna(Integer.valueOf(ID), IdLevel, NamaLengkap, NIK, Telepon,
                                Email, TmpLahir, TglLahir, LP, Login, Sandi, Alamat, Provinsi, namaProvinsi, KabKota, namaKabKota,
                                Kecamatan, namaKecamatan, Kelurahan, namaKelurahan, Tps, Aktif, "", UpdateOleh, UpdateTgl, AktifTgl));
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable t) {

                }
            }
        });
    }

    /**
     * Checks only the item whose id equals actionId and unchecks all the others. An id that is not
     * in the menu leaves every item unchecked.
     */
    private void updateNavigationBarState(int actionId) {
        Menu menu = mBottomNav.getMenu();
        for (int i = 0, size = menu.size(); i < size; i++) {
            MenuItem item = menu.getItem(i);
            item.setChecked(item.getItemId() == actionId);
        }
    }

    /**
     * Each call builds a new fragment instance, records the id in mSelectedItem, syncs the checked
     * states, and then replaces whatever is in R.id.container.
     */
    private void selectFragment(@NonNull MenuItem item) {
        Fragment frag;

        switch (item.getItemId()) {
            case R.id.menu_home:
                frag = new HomeActivity();
                break;

            case R.id.menu_histori:
                frag = new HistoryActivity();
                break;
            case R.id.menu_notifikasi:
                frag = new NotifActivity();
                break;
            case R.id.menu_setting:
                frag = new SettingAcount();
                break;

            default:
                frag = new HomeActivity();
                break;
        }

        mSelectedItem = item.getItemId();

        for (int i = 0; i < mBottomNav.getMenu().size(); i++) {
            MenuItem menuItem = mBottomNav.getMenu().getItem(i);
            boolean isChecked = menuItem.getItemId() == item.getItemId();
            menuItem.setChecked(isChecked);
        }

        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // A fragment that has not been added yet has no tag, so frag.getTag() is null here and
            // the fragment is added without a tag. If commit() throws because the state has
            // already been saved, the catch only prints the trace and the old fragment stays in
            // place.
            fragmentTransaction.replace(R.id.container, frag, frag.getTag());
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each item view, the text-label views are removed, the label mode is set to LABELED, the
     * top padding is set to 15 px, and the checked state is copied from the item's menu data.
     * Child 0 of the view must be a BottomNavigationMenuView and each of its children a
     * BottomNavigationItemView; a ClassCastException from these casts is not caught.
     */
    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);

        try {
            // "mShiftingMode" is a private field of the support library's
            // BottomNavigationMenuView. If it is absent, NoSuchFieldException is swallowed and
            // the items below are still set up, because the loop sits outside this try.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);

                removeTextLabel(view, item.getId());
                item.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
                // This setPadding runs after removeTextLabel, so its values replace the padding
                // that removeTextLabel computed.
                int bottom = 0, left = 0, top = 15, right = 0;
                item.setPadding(left, top, right, bottom);
                item.setChecked(item.getItemData().isChecked());
            }
    }

    /**
     * Finds the item view by id and, if it is a menu ItemView, removes each direct child that is a
     * ViewGroup and remembers the height of the last such child. The new top padding is the
     * integer mean of the old top padding and that height: old 10 and height 40 give (10 + 40) / 2
     * = 25. A missing view, or a view of any other type, is left alone.
     */
    public static void removeTextLabel(@NonNull BottomNavigationView menuBottomNav,
                                       @IdRes int resIcon) {
        final View viewTarget = menuBottomNav.findViewById(resIcon);
        if (viewTarget == null) return;

        if (viewTarget instanceof MenuView.ItemView) {
            final ViewGroup menuItemContainer = (ViewGroup) viewTarget;
            int imageHeight = 0;
            for (int i = 0; i < menuItemContainer.getChildCount(); i++) {
                final View subView = menuItemContainer.getChildAt(i);
                if (subView instanceof ViewGroup) {
                    imageHeight = subView.getHeight();
                    menuItemContainer.removeViewAt(i);
                }
            }
            menuItemContainer.setPadding(viewTarget.getPaddingLeft(),
                    (menuItemContainer.getPaddingTop() + imageHeight) / 2,
                    viewTarget.getPaddingRight(),
                    viewTarget.getPaddingBottom());
        }
    }

    /**
     * Shows R.layout.activity_dialog in a titleless dialog with a transparent background and the
     * DialogAnimation style. The llok lookup comes after show() because only then does the
     * dialog's window hold the inflated layout. Tapping llok dismisses the dialog.
     */
    public void dialog(String judul, String pesan) {
        final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.activity_dialog, null);
        dialog.setView(dialogLayout);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        LinearLayout llok = (LinearLayout) dialog.findViewById(R.id.llok);
        llok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Formats a numeric string with dots as thousands separators and no decimals: US grouping
     * inserts commas, which are then swapped for dots. "1234567" becomes "1,234,567" and then
     * "1.234.567"; "1234.6" rounds to "1,235" and then "1.235". A non-numeric string makes
     * Double.parseDouble throw NumberFormatException.
     */
    public static String nominal(String value) {
        value = value.equals(null) ? "0" : value;

        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(0);

        return numberFormat.format(Double.parseDouble(value)).replace(',', '.');
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Detaches the three value listeners so that Firebase stops calling into this destroyed
     * activity; otherwise the listeners would keep opening dialogs and writing to sqldb after it
     * is gone.
     */
    @Override
    protected void onDestroy() {
        database.getReference("urlapi").removeEventListener(apiListener);
        database.getReference("maintenance").removeEventListener(maintenListener);
        database.getReference("mobile_app_version").removeEventListener(versiListener);
        super.onDestroy();
    }

    /**
     * Asks for confirmation before leaving. Iya calls exit(); Tidak only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Apakah anda ingin tutup aplikasi ini?");
        builder.setPositiveButton("Iya", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, final int which) {
                exit();
            }
        });
        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    /**
     * Consumes the back key by returning true. The first press shows a hint Snackbar, and the
     * second and every later press call exit(). For example, countback 1 gives a warning and
     * becomes 2; the next press exits and it becomes 3. All other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (countback == 1) {
                Snackbar.make(findViewById(android.R.id.content), "Tap sekali lagi untuk tutup aplikasi.", Snackbar.LENGTH_LONG).show();
            } else {
                exit();
            }
            countback++;

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the user to the home screen by starting a main intent with the home category. This
     * activity is not finished and stays in its task.
     */
    public void exit() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
