/*
 * The screen's data and control run from onCreate, which reads both extras and wires the button,
 * through a tap that checks the connection, to loadaktivasi, which builds and sends the request.
 * One of two OkHttp callbacks then either shows a message or stores the returned user and opens
 * VerifikasiActivity. The fields IdLevel, idregis and kodeotp are set before the request and read
 * again inside the callback, so the next screen gets the same code that was posted.
 */
package com.evlarex.siwaslu.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.login.LoginActivity;
import com.evlarex.siwaslu.login.VerifikasiActivity;
import com.evlarex.siwaslu.model.Pengguna;
import com.evlarex.siwaslu.sqlite.SQLiteHelper;
import com.evlarex.siwaslu.utilities.ConnectionDetector;
import com.evlarex.siwaslu.utilities.GlobalVariable;
import com.evlarex.siwaslu.utilities.Utils;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Activates an account whose AktifTgl is still null. LoginActivity hands on the encrypted IdLevel
 * and idregis. A tap makes a six-digit code and asks the server to activate the account and send
 * that code to the user's phone; VerifikasiActivity then asks the user for it.
 */
public class RegisterActivity extends AppCompatActivity {

    AppCompatButton mbtnAktivasi;
    /**
     * Asked on every tap, so no request goes out while the phone is offline.
     */
    private ConnectionDetector cd;
    /**
     * Built once in onCreate and reused for every attempt; each callback path dismisses it.
     */
    SweetAlertDialog pDialog;
    GlobalVariable gb = new GlobalVariable();

    /**
     * Status and message of the latest response, written inside the network callback.
     */
    String err_no, err_msg;
    /**
     * IdLevel and idregis keep the encrypted form they arrived in; kodeotp holds the code of the
     * latest request and is replaced on each tap.
     */
    String IdLevel, idregis, kodeotp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // The Up arrow turned on here is handled in onOptionsItemSelected.
        Utils.setupActionBar(this, R.id.toolbar1, true, "Aktivasi Akun", "", R.drawable.logo);

        cd = new ConnectionDetector(this);
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Mohon Tunggu");

        // Both extras stay encrypted as LoginActivity made them; only the id is needed in clear.
        IdLevel = getIntent().getExtras().getString("IdLevel");
        idregis = getIntent().getExtras().getString("idregis");

        mbtnAktivasi = (AppCompatButton) findViewById(R.id.btnAktivasi);
        mbtnAktivasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, a red Snackbar is shown and nothing is sent.
                if (cd.isConnectingToInternet()) {
                    loadaktivasi();
                } else {
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), getString(R.string.text_no_connection), Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(ContextCompat.getColor(RegisterActivity.this, R.color.red));
                    snackbar.show();
                }
            }
        });
    }

    private void loadaktivasi() {
        // Not cancelable, so the user cannot start a second request while one is pending.
        pDialog.setCancelable(false);
        pDialog.show();

        // nextInt(1000000) gives 0 to 999999 and %06d pads with leading zeros, so 4821 becomes
        // "004821" and the code is always six digits; Locale.US keeps the digits ASCII.
        kodeotp = String.format(Locale.US, "%06d", new SecureRandom().nextInt(1000000));
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("KodeOTP", kodeotp)
                .build();

        // Each timeout is a string resource read as whole seconds.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(Integer.valueOf(getString(R.string.connectTimeout)), TimeUnit.SECONDS)
                .writeTimeout(Integer.valueOf(getString(R.string.writeTimeout)), TimeUnit.SECONDS)
                .readTimeout(Integer.valueOf(getString(R.string.readTimeout)), TimeUnit.SECONDS)
                .build();
        // The id is decrypted only for the path, so id 17 gives the REST base followed by
        // "pengguna/aktivasi/17".
        Request request = new Request.Builder()
                .header("API-KEY", gb.getAPIKey())
                .url(gb.getUrlAPI(getApplicationContext()) + "pengguna/aktivasi/" + Utils.decryption(idregis))
                .post(formBody)
                .build();
        // enqueue returns at once, and exactly one of the two callbacks runs later on an OkHttp
        // thread.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // On a network failure the code just made is dropped; a new tap makes a new one.
                pDialog.dismiss();
                Log.d("Errorserver", e.toString());
                Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_connection_on_server), Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String data = response.body().string();
                try {
                    JSONObject json = new JSONObject(data);
                    // A missing "status" or "message" key throws and lands in the catch below,
                    // which shows the conversion message.
                    err_no = json.getString("status");
                    err_msg = json.getString("message");
                    // Dismissed before branching, so the dialog is gone for both a success and a
                    // server error.
                    pDialog.dismiss();

                    if (err_no.equals("200")) {
                        // The user's record, as login returns it, names the phone the code went to.
                        JSONObject datajson = json.getJSONArray("data").getJSONObject(0);
                        // The activated account is kept on the phone as LoginActivity keeps it.
                        SQLiteHelper sqldb = new SQLiteHelper(RegisterActivity.this);
                        // Any stored row for this ID is removed before the fresh record from the
                        // server is added.
                        sqldb.delPengguna(datajson.getString("ID"));
                        // Every getString here throws if the record lacks that key; the catch then
                        // shows an error and the screen stays open.
                        sqldb.addPengguna(new Pengguna(datajson.getInt("ID"), datajson.getString("IdLevel"), datajson.getString("NamaLengkap"), datajson.getString("NIK"), datajson.getString("Telepon"), datajson.getString("Email"), datajson.getString("TmpLahir"), datajson.getString("TglLahir"), datajson.getString("LP"), datajson.getString("Login"), datajson.getString("Sandi"), datajson.getString("Alamat"), datajson.getString("Provinsi"), datajson.getString("namaProvinsi"), datajson.getString("KabKota"), datajson.getString("namaKabKota"), datajson.getString("Kecamatan"), datajson.getString("namaKecamatan"), datajson.getString("Kelurahan"), datajson.getString("namaKelurahan"), datajson.getString("Tps"), datajson.getString("Aktif"), "", datajson.getString("UpdateOleh"), datajson.getString("UpdateTgl"), datajson.getString("AktifTgl")));
                        // IdLevel and idregis are passed on still encrypted, together with the
                        // login name, the phone and the code that was posted.
                        Intent iverif = new Intent(RegisterActivity.this, VerifikasiActivity.class);
                        iverif.putExtra("IdLevel", IdLevel);
                        iverif.putExtra("idregis", idregis);
                        iverif.putExtra("username", datajson.getString("Login"));
                        iverif.putExtra("mobile", datajson.getString("Telepon"));
                        iverif.putExtra("kodeotp", kodeotp);
                        startActivity(iverif);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        // Finishing keeps Back from returning to the activation screen.
                        finish();
                    } else {
                        // Any status other than "200" shows the server's message, and the button
                        // stays usable for another try with a new code.
                        Snackbar.make(findViewById(android.R.id.content), err_msg, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Throwable t) {
                    // The dismiss is repeated here because the exception may come before the
                    // dismiss in the try.
                    pDialog.dismiss();
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.text_json_convert), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up opens LoginActivity explicitly and closes this screen instead of relying on the back
        // stack.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
