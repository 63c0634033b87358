/*
 * Checks a six-digit one-time code typed on the phone against the code handed in by the launching
 * screen, within a ten-minute limit. onCreate reads the intent extras, links the six single-digit
 * boxes so that typing in one moves focus to the next, and starts countdown(). The submit button
 * runs Submit(), which joins the boxes, asks InputValidation() for a verdict, and then either
 * shows dialog() or stores the login state and opens MainActivity. The timer blanks kodeotp when
 * it runs out, so a late entry cannot match, and the resend link sends the user back to
 * RegisterActivity.
 */
package com.evlarex.siwaslu.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.register.RegisterActivity;
import com.evlarex.siwaslu.utilities.Utils;

public class VerifikasiActivity extends AppCompatActivity {


    Toolbar toolbar;
    TextView mtvHeaderVerifikasi;
    EditText metKodeVerifikasi1, metKodeVerifikasi2,metKodeVerifikasi3,metKodeVerifikasi4,metKodeVerifikasi5,metKodeVerifikasi6;
    TextView mtvNumberCoundDown,mtvtimeuntil,mtvresendcode;
    LinearLayout mllbtnSubmit;

    String IdLevel;
    String idregis;
    String username;
    String nohp;
    /**
     * Expected code from the extra "kodeotp". Each tick of countdown() turns null into "", and
     * expiry sets it to "", after which no non-empty entry can match.
     */
    String kodeotp;
    /**
     * Text of the six boxes joined in order, rebuilt by Submit() before every validation.
     */
    String verifykodeotp;
    /**
     * Failure text built up by InputValidation(). Submit() empties it after showing it, so a
     * second failed try shows the message once rather than twice.
     */
    String error_pesan ="";
    /**
     * error_code is "0" when there is no mismatch and "1" after one. Submit() resets it on every
     * attempt.
     */
    String error_code,err_no,err_msg;
    private SharedPreferences pref;
    /**
     * Only one timer is live at a time: countdown() cancels the previous one and onDestroy()
     * cancels the last.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifikasi);
        toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowHomeEnabled(true);
        Utils.setupActionBar(this, R.id.toolbar1, true, "Phone Verification", "", R.drawable.logo);
        // Same preference file that Submit() writes the login flags into.
        pref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // The launching intent must carry extras, because getExtras() is dereferenced without a
        // null check. A missing key just leaves its field null.
        IdLevel = getIntent().getExtras().getString("IdLevel");
        idregis = getIntent().getExtras().getString("idregis");
        username = getIntent().getExtras().getString("username");
        nohp = getIntent().getExtras().getString("mobile");
        kodeotp = getIntent().getExtras().getString("kodeotp");


        mtvHeaderVerifikasi = (TextView)findViewById(R.id.tvHeaderVerifikasi);
        metKodeVerifikasi1 = (EditText)findViewById(R.id.etKodeVerifikasi1);
        metKodeVerifikasi2 = (EditText)findViewById(R.id.etKodeVerifikasi2);
        metKodeVerifikasi3 = (EditText)findViewById(R.id.etKodeVerifikasi3);
        metKodeVerifikasi4 = (EditText)findViewById(R.id.etKodeVerifikasi4);
        metKodeVerifikasi5 = (EditText)findViewById(R.id.etKodeVerifikasi5);
        metKodeVerifikasi6 = (EditText)findViewById(R.id.etKodeVerifikasi6);
        mtvNumberCoundDown = (TextView)findViewById(R.id.tvNumberCoundDown);
        mtvtimeuntil = (TextView)findViewById(R.id.tvtimeuntil);
        mtvresendcode = (TextView)findViewById(R.id.tvresendcode);
        mllbtnSubmit = (LinearLayout)findViewById(R.id.llbtnSubmit);

        // Each of the first five boxes moves focus to the next once it holds text, so the code can
        // be typed straight through. The sixth box has no watcher, so the chain ends there.
        metKodeVerifikasi1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only text being present triggers the move. Deleting a digit leaves s empty, so
                // focus stays put.
                if ( !TextUtils.isEmpty(s) ) {
                    metKodeVerifikasi2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        metKodeVerifikasi2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ( !TextUtils.isEmpty(s) ) {
                    metKodeVerifikasi3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        metKodeVerifikasi3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ( !TextUtils.isEmpty(s) ) {
                    metKodeVerifikasi4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        metKodeVerifikasi4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ( !TextUtils.isEmpty(s) ) {
                    metKodeVerifikasi5.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        metKodeVerifikasi5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ( !TextUtils.isEmpty(s) ) {
                    metKodeVerifikasi6.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The timer starts as soon as the screen opens, so the ten minutes count from arrival
        // here.
        countdown();
        mtvresendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the resend link back to the countdown display, reversing what onFinish()
                // does.
                mtvresendcode.setVisibility(View.GONE);
                mtvNumberCoundDown.setVisibility(View.VISIBLE);
                mtvtimeuntil.setVisibility(View.VISIBLE);
                countdown();
                // Only the activation request sends a new code, so the user asks for it there again.
                Intent iresend = new Intent(VerifikasiActivity.this, RegisterActivity.class);
                iresend.putExtra("IdLevel", IdLevel);
                iresend.putExtra("idregis", idregis);
                startActivity(iresend);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                finish();
            }
        });
        mllbtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Submit();
            }
        });
        // Shows the number from the extra "mobile" so the user can check where the code was sent.
        mtvHeaderVerifikasi.setText("Please enter the 6 Digit Code you received via "+ nohp);

    }

    /**
     * Runs a 600000 ms timer that ticks every 1000 ms, giving ten minutes shown as mm:ss.
     */
    private void countdown(){
        // Cancelling first keeps a restart from leaving two timers writing to the same views.
        if (timer != null) timer.cancel();
        timer = new CountDownTimer(600000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Example: 125400 ms left gives 125 seconds, then minutes 2 and seconds 5, shown
                // as "02:05". Integer division drops the 400 ms.
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                mtvNumberCoundDown.setText(String.format("%02d:%02d", minutes, seconds));
                // Keeps kodeotp non-null for the matches() call in InputValidation().
                if(kodeotp==null) kodeotp="";
            }

            public void onFinish() {
                // Expiry blanks the expected code and swaps the countdown for the resend link.
                kodeotp="";
                mtvNumberCoundDown.setVisibility(View.GONE);
                mtvtimeuntil.setVisibility(View.GONE);
                mtvresendcode.setVisibility(View.VISIBLE);
            }

        }.start();
    }

    private void Submit() {
        boolean valid =false; error_code = "0";
        // Boxes are joined with no padding, so a blank box only shortens the result. For example,
        // 1, 2, blank, 4, 5, 6 gives "12456".
        verifykodeotp = metKodeVerifikasi1.getText().toString()+metKodeVerifikasi2.getText().toString()+metKodeVerifikasi3.getText().toString()+metKodeVerifikasi4.getText().toString()+metKodeVerifikasi5.getText().toString()+metKodeVerifikasi6.getText().toString();
        valid = InputValidation();

        // The dialog is driven by error_code, which is set only on a mismatch. The empty-box
        // errors from InputValidation() appear on the fields themselves, not here.
        if(!error_code.equals("0")){
            dialog("Verification Failed",error_pesan);
            error_pesan = "";
        }
        if(valid){
            // commit() writes synchronously, so the flags are saved before MainActivity starts.
            // The login key name is passed through Utils.encryption instead of being stored as
            // typed.
            pref.edit().putString("IdLevel", IdLevel).putString("idregis", idregis).putBoolean(Utils.encryption("isLogin"), true).commit();
            Intent verification = new Intent(VerifikasiActivity.this,com.evlarex.siwaslu.MainActivity.class);
            startActivity(verification);
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        }
    }

    /**
     * Returns false when the joined code is empty or does not match kodeotp. Both checks run, so
     * one attempt can set the field errors and the mismatch message together.
     */
    private boolean InputValidation(){
        boolean valid = true;
        if(TextUtils.isEmpty(verifykodeotp)){
            metKodeVerifikasi1.setError("kode verifikasi harus diisi");
            metKodeVerifikasi2.setError("kode verifikasi harus diisi");
            metKodeVerifikasi3.setError("kode verifikasi harus diisi");
            metKodeVerifikasi4.setError("kode verifikasi harus diisi");
            metKodeVerifikasi5.setError("kode verifikasi harus diisi");
            metKodeVerifikasi6.setError("kode verifikasi harus diisi");
            valid = false;
        }
        // String.matches treats kodeotp as a regular expression over the whole input. For a code
        // of plain digits that means exact equality, so "123456" passes only for "123456".
        if(!verifykodeotp.matches(kodeotp)){
            // Lines are appended rather than assigned, which relies on Submit() clearing
            // error_pesan after display.
            error_pesan = error_pesan + "We are unable to verify your Phone/Email\n";
            error_pesan = error_pesan + "Please try again in a minute\n";
            error_pesan = error_pesan + "\n";
            error_pesan = error_pesan + "if the problem persist, please call our\n";
            error_pesan = error_pesan + "Customer Support for help.\n";
            error_code="1";
            valid = false;
        }
        return valid;
    }

    /**
     * Shows title and message in the activity_dialog layout on a transparent window with the
     * DialogAnimation style. Tapping the OK area only dismisses it.
     */
    public void dialog(String title, String message){
        final LayoutInflater inflater = getLayoutInflater();
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(inflater.inflate(R.layout.activity_dialog, null));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The inflated layout's views can be found only once show() has built the dialog, so the
        // lookups below come after it.
        dialog.show();
        LinearLayout llok = (LinearLayout) dialog.findViewById(R.id.llok);
        TextView mtvContent = (TextView) dialog.findViewById(R.id.tvContent);
        TextView mtvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        mtvContent.setText(message);
        mtvTitle.setText(title);
        llok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops ticks from touching views after the screen is gone.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item is handled: it returns to LoginActivity and closes this screen.
        // The call still passes through to the superclass.
        switch(item.getItemId()) {
            case android.R.id.home:
                Intent ini = new Intent(this, LoginActivity.class);
                startActivity(ini);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
