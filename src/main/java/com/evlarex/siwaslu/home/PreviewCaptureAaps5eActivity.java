/*
 * Previews the photo in CaptureDPRDKabupaten.fileaaps5e, with a toolbar title based on the user's
 * level. onCreate decrypts the "IdLevel" preference into the static MainActivity.level_id, maps it
 * to a title, parses "countfoto" and loads the image. mllbtntidak reopens CaptureDPRDKabupaten
 * through startActivity, with the count as an int extra, and closes this screen. mllbtnya returns
 * RESULT_OK with an empty intent.
 */
package com.evlarex.siwaslu.home;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.utilities.RoundedTransformation;
import com.evlarex.siwaslu.utilities.Utils;
import com.squareup.picasso.Picasso;

public class PreviewCaptureAaps5eActivity extends AppCompatActivity {
    ImageView mivprev;
    int REQUEST_CAMERA=1;
    int countfoto=0;
    /**
     * Stays "" unless one of the four level branches matches.
     */
    String title = "";
    private SharedPreferences pref;
    LinearLayout mllbtntidak,mllbtnya;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_capture);
        pref = getSharedPreferences(getString(R.string.preference_file_key), 0);
        // This replaces the shared static MainActivity.level_id for the whole app process. A
        // missing "IdLevel" sends "" to Utils.decryption.
        MainActivity.level_id=Utils.decryption(pref.getString("IdLevel",""));
        // Each of "1", "3", "4" and "5" picks a string resource. For example, "3" gives
        // R.string.c1kecdpdkab, and an unmatched level leaves the toolbar reading "FOTO ".
        if (MainActivity.level_id.equals("1")){
            title = getString(R.string.c1tpsdpdkab);
        }
        else if (MainActivity.level_id.equals("3")){
            title = getString(R.string.c1kecdpdkab);
        }
        else if (MainActivity.level_id.equals("4")){
            title = getString(R.string.c1kabdpdkab);
        }
        else if (MainActivity.level_id.equals("5")){
            title = getString(R.string.c1provdpdprov);
        }
        Utils.setupActionBarWhite(PreviewCaptureAaps5eActivity.this,R.id.toolbar1,false,"FOTO "+title,"",R.drawable.logo);
        mivprev = (ImageView) findViewById(R.id.ivprev);
        mllbtntidak=(LinearLayout)findViewById(R.id.llbtntidak);
        mllbtnya=(LinearLayout)findViewById(R.id.llbtnya);

        // This must be a decimal string extra; a missing bundle or non-numeric text throws here.
        countfoto = Integer.valueOf(getIntent().getExtras().getString("countfoto"));

        mllbtntidak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickFoto = new Intent(PreviewCaptureAaps5eActivity.this, CaptureDPRDKabupaten.class);
                // The count is put as an int, and no result is requested from the capture screen.
                pickFoto.putExtra("countfoto", countfoto);
                startActivity(pickFoto);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                // finish() drops the preview, so the capture screen is not stacked above a stale
                // copy of it.
                finish();
            }
        });

        mllbtnya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });

        // The static file field of the capture activity must be set before this screen opens.
        // fit() resizes the image after mivprev is laid out.
        Picasso.with(PreviewCaptureAaps5eActivity.this).load(CaptureDPRDKabupaten.fileaaps5e).
                transform(new RoundedTransformation(20, 9)).fit().into(mivprev);
    }
}
