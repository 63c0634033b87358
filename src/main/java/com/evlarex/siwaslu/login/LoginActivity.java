/*
 * Signs a user in by username alone. A click reads the field, records GPS coordinates and the app
 * version, then posts the username to the server's login endpoint when a connection is reported,
 * or checks the locally stored user record when it is not. Both paths apply the same decision: a
 * null activation date sends the user to registration with the encrypted level and ID, and an
 * active account outside levels 6 and 7 opens the main screen and stores encrypted session values
 * in shared preferences. Every other case only shows a message. A failed request falls back to the
 * local check, and a successful online login stores the full user record through sqldb for later
 * offline checks.
 */
package com.evlarex.siwaslu.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.messaging.FirebaseMessaging;
import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.model.Pengguna;
import com.evlarex.siwaslu.register.RegisterActivity;
import com.evlarex.siwaslu.sqlite.SQLiteHelper;
import com.evlarex.siwaslu.utilities.ConnectionDetector;
import com.evlarex.siwaslu.utilities.GPSTracker;
import com.evlarex.siwaslu.utilities.GlobalVariable;
import com.evlarex.siwaslu.utilities.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * Private preferences file named by a string resource; both login paths write their encrypted
     * session keys here.
     */
    private SharedPreferences pref;
    AppCompatButton mbtnLogin;
    EditText metUsername;
    private ConnectionDetector cd;
    SweetAlertDialog pDialog;

    /**
     * err_no and err_msg hold the status and message of the last server reply and are overwritten
     * on each response.
     */
    String err_no, err_msg, error_pesan="";
    String error_code;
    SQLiteHelper sqldb;
    GlobalVariable gb = new GlobalVariable();
    String username;

    GPSTracker gps;
    /**
     * Coordinates start as "0" and keep the previous fix across clicks whenever a new location
     * cannot be read.
     */
    String latitude = "0";
    String longitude = "0";
    String versionName;
    /**
     * Reset on every click and set only when the username is empty.
     */
    boolean cancel;

    /**
     * Request code handed to requestPermissions, so the permission result arrives tagged with 125.
     */
    private final int REQUEST_ID_MULTIPLE_PERMISSIONS = 125;
    private String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The progress dialog is built once here so that loadlogin shows it and its callbacks
        // dismiss the same instance.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Utils.setupActionBar(this, R.id.toolbar1, false, "", "", R.drawable.logo);

        cd = new ConnectionDetector(this);

        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");
        pref = this.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        sqldb = new SQLiteHelper(this);

        // Subscribes the device to the "siwaslu" push topic each time the activity is created.
        FirebaseMessaging.getInstance().subscribeToTopic("siwaslu");

        mbtnLogin = (AppCompatButton) findViewById(R.id.btnLogin);
        metUsername = (EditText) findViewById(R.id.etUsername);

        mbtnLogin.setOnClickListener(loginOnClick);
        checkAndRequestPermissions();
    }

    /**
     * Returns true only when location, camera, external storage write and audio recording are all
     * granted. Otherwise it asks for just the missing ones in a single request and returns false;
     * for example, with only camera denied the array holds one entry.
     */
    private boolean checkAndRequestPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int writeExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int recordAudioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (writeExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (recordAudioPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    View.OnClickListener loginOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            username = metUsername.getText().toString();
            // A new tracker is created on each click rather than reused.
            gps = new GPSTracker(LoginActivity.this);
            // When no location is available the settings prompt is shown, but the login still goes
            // ahead with the last stored coordinates.
            if (gps.canGetLocation()) {
                double latitude1 = gps.getLatitude();
                double longitude1 = gps.getLongitude();

                latitude = Double.toString(latitude1);
                longitude = Double.toString(longitude1);
            }
            else {
                gps.showSettingsAlert();
            }

            // Reads the installed version name; if the lookup fails, versionName keeps whatever
            // value it had before.
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionName = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            cancel = false;
            View focusView = null;
            // The only check is for an empty field, so a username made of spaces passes and is
            // sent as typed.
            if (TextUtils.isEmpty(username)) {
                cancel = true;
                metUsername.setError("Username harus diisi");
                focusView = metUsername;
            }

            if (cancel) {
                focusView.requestFocus();
            } else {
                // Online goes through the server; offline shows a red notice and then decides from
                // local data.
                if (cd.isConnectingToInternet()) {
                    loadlogin(username);
                } else {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    sbView.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.red));
                    snackbar.show();
                    loginoffline(username);
                }
            }
        }
    };

    /**
     * Decides from the first stored user that CekLogin returns for this name, using the same rules
     * as the online success branch. It writes no guid and leaves the local table unchanged.
     */
    private void loginoffline(String myuser) {
        List<Pengguna> loginlist;
        sqldb.CekLogin(myuser);
        loginlist = sqldb.CekLogin(myuser);

        // No stored record means this name never logged in online on this device, so only a
        // message is shown.
        if (loginlist.size() == 0) {
            final Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), "Riwayat login di hp ini tidak di temukan, silahkan coba beberapa saat lagi", Snackbar.LENGTH_LONG);
            snackbar.show();
        }
        else {
            String aktif = loginlist.get(0).getAktif();
            String aktifTgl = loginlist.get(0).getAktifTgl();
            String getidRegis = Integer.toString(loginlist.get(0).getId());
            String getIdLevel = loginlist.get(0).getIdLevel();
            Log.e("AktifTgl",aktifTgl);
            // The activation date is compared with the literal text "null", which is how an unset
            // date reaches this code.
            if (aktifTgl.equals("null")) {
                Intent ireg = new Intent(LoginActivity.this, RegisterActivity.class);
                ireg.putExtra("IdLevel",Utils.encryption(getIdLevel));
                ireg.putExtra("idregis", Utils.encryption(getidRegis));
                startActivity(ireg);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
            } else {
                if (aktif.equals("1")) {
                    // Levels 6 and 7 are refused on the device and told to sign in through the
                    // website instead.
                    if(!(getIdLevel.equals("6") || getIdLevel.equals("7"))) {
                        Intent imain = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(imain);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        // Values and the key for the login flag are all passed through
                        // Utils.encryption. commit writes synchronously, so the values are saved
                        // before finish runs.
                        SharedPreferences.Editor editor = pref.edit();
                        Log.d("user_id_cypt",Utils.encryption(getidRegis));
                        editor.putString("IdLevel", Utils.encryption(getIdLevel));
                        editor.putString("idregis", Utils.encryption(getidRegis));
                        editor.putString("username", Utils.encryption(myuser));
                        // The key itself is encrypted, so any reader must encrypt "isLogin" the
                        // same way to find this flag.
                        editor.putBoolean(Utils.encryption("isLogin"), true);
                        editor.commit();
                        finish();
                    } else {
                        final Snackbar snackbar = Snackbar
                                .make(findViewById(android.R.id.content), "Mohon maaf user tidak dapat masuk ke aplikasi android silahkan masuk melalui WEBSITE", Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                } else {
                    final Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), "Mohon maaf user anda belum aktif silahkan hubungi customer service", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
        }
    }

    private void loadlogin(String myuser) {
        // Not cancelable, so the user cannot dismiss it while the request is pending; every
        // callback branch dismisses it.
        pDialog.setCancelable(false);
        pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.bawaslu));
        pDialog.show();

        // A multipart form with the single field "Login" carrying the username.
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("Login", myuser)
                .build();

        // Timeouts come from string resources parsed as whole seconds; a non-numeric resource
        // makes Integer.valueOf throw NumberFormatException.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                .build();
        // The API key goes in a header, and the URL is the configured base address with "login"
        // appended.
        Request request = new Request.Builder()
                .header("API-KEY", gb.getAPIKey())
                .url(gb.getUrlAPI(getApplicationContext()) + "login")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once; the outcome arrives in one of the two callbacks below.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                pDialog.dismiss();
                Log.d("Errorserver", e.toString());
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
                loginoffline(username);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, so it is taken as a string before parsing.
                String data = response.body().string();
                try {
                    // status is compared as text, so a numeric 200 in the JSON still matches "200"
                    // after getString.
                    JSONObject json = new JSONObject(data);
                    err_no = json.getString("status").toString();
                    err_msg = json.getString("message").toString();

                    if (err_no.equals("200")) {
                        pDialog.dismiss();

                        // Every field below is required; a missing key throws JSONException and
                        // ends in the conversion message of the catch block.
                        JSONObject datajson = json.getJSONObject("data");
                        String getNamaLengkap = datajson.getString("NamaLengkap");
                        String getNoKTP = datajson.getString("NIK");
                        String getNoTelp = datajson.getString("Telepon");
                        String getNoEmail = datajson.getString("Email");
                        String getTmpLahir = datajson.getString("TmpLahir");
                        String getTglLahir = datajson.getString("TglLahir");
                        String getLp = datajson.getString("LP");
                        String getLogin = datajson.getString("Login");
                        String getPassword = datajson.getString("Sandi");
                        String getAlamat = datajson.getString("Alamat");
                        String getProvinsi = datajson.getString("Provinsi");
                        String getnamaProvinsi = datajson.getString("namaProvinsi");
                        String getKabkota = datajson.getString("KabKota");
                        String getnamaKabkota = datajson.getString("namaKabKota");
                        String getKecamatan = datajson.getString("Kecamatan");
                        String getnamaKecamatan = datajson.getString("namaKecamatan");
                        String getKelurahan = datajson.getString("Kelurahan");
                        String getnamaKelurahan = datajson.getString("namaKelurahan");
                        String getTPS = datajson.getString("Tps");
                        String getAktif = datajson.getString("Aktif");
                        String getUpdateOleh = datajson.getString("UpdateOleh");
                        String getUpdateTgl = datajson.getString("UpdateTgl");
                        String getaktifTgl = datajson.getString("AktifTgl");
                        String getidRegis = datajson.getString("ID");
                        String getIdLevel = datajson.getString("IdLevel");
                        Log.e("AktifTgl",getaktifTgl);
                        // Same branching as loginoffline: unset activation date leads to
                        // registration, inactive accounts and levels 6 or 7 only get a message.
                        if (getaktifTgl.equals("null")) {
                            Intent ireg = new Intent(LoginActivity.this, RegisterActivity.class);
                            ireg.putExtra("IdLevel", Utils.encryption(getIdLevel));
                            ireg.putExtra("idregis", Utils.encryption(getidRegis));
                            startActivity(ireg);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            finish();

                        } else {
                            if (getAktif.equals("1")) {
                                if(!(getIdLevel.equals("6") || getIdLevel.equals("7"))) {
                                    Intent imain = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(imain);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    // Session values are saved only on this branch, so
                                    // registration, refusal and error paths leave preferences
                                    // unchanged.
                                    SharedPreferences.Editor editor = pref.edit();
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                                    editor.putString("IdLevel", Utils.encryption(getIdLevel));
                                    editor.putString("idregis", Utils.encryption(getidRegis));
                                    editor.putString("username", Utils.encryption(username));
                                    // A fresh random UUID is stored on each successful online
                                    // login; the offline path never sets one.
                                    editor.putString("guid", Utils.encryption(UUID.randomUUID().toString()));
                                    editor.putBoolean(Utils.encryption("isLogin"), true);
                                    editor.commit();

                                    // Stores the response as a Pengguna through sqldb, keyed by
                                    // the numeric ID. If ID is not an integer, Integer.valueOf
                                    // throws and the catch shows the conversion message after
                                    // preferences were already committed.
                                    sqldb.delPengguna(getidRegis);
                                    sqldb.addPengguna(new Pengguna(Integer.valueOf(getidRegis), getIdLevel, getNamaLengkap, getNoKTP, getNoTelp, getNoEmail, getTmpLahir, getTglLahir, getLp, getLogin, getPassword, getAlamat, getProvinsi, getnamaProvinsi, getKabkota, getnamaKabkota, getKecamatan, getnamaKecamatan, getKelurahan, getnamaKelurahan, getTPS, getAktif, "", getUpdateOleh, getUpdateTgl, getaktifTgl));
                                    finish();
                                } else {
                                    Snackbar.make(findViewById(android.R.id.content), "Mohon maaf user tidak dapat masuk ke aplikasi android silahkan masuk melalui WEBSITE", Snackbar.LENGTH_LONG).show();
                                }
                            } else {
                                Snackbar.make(findViewById(android.R.id.content), "Mohon maaf user anda belum aktif silahkan hubungi customer service", Snackbar.LENGTH_LONG).show();
                            }
                        }
                    } else if (err_no.equals("401")) {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    } else if (err_no.equals("404")) {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    } else {
                        pDialog.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable t) {
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Starts at 1 and is never reset, so only the first back press warns.
     */
    int countback = 1;

    @Override
    public void onBackPressed() {
        // First tap only warns; the next one leaves to the home screen
        if (countback == 1) {
            final Snackbar snackbar = Snackbar
                    .make(findViewById(android.R.id.content), "Tap sekali lagi untuk tutup aplikasi.", Snackbar.LENGTH_LONG);
            snackbar.show();
        } else {
            exit();
        }
        // Incremented on every press, so from the second press on each one calls exit.
        countback++;
    }

    /**
     * Sends the user to the home screen in a new task without finishing this activity, so it
     * remains in the back stack.
     */
    public void exit() {
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(a);
    }
}
