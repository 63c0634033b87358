/*
 * Shows the photo held in CaptureC1Pilpres.fileaaps5a and offers two choices. mllbtntidak reopens
 * CaptureC1Pilpres with the same count and closes this screen. mllbtnya ends it with RESULT_OK and
 * an empty intent. The static file field is shared state, so the capture activity has to fill it
 * before this preview is launched.
 */
package com.evlarex.siwaslu.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.utilities.RoundedTransformation;
import com.evlarex.siwaslu.utilities.Utils;
import com.squareup.picasso.Picasso;

public class PreviewCaptureAaps5aActivity extends AppCompatActivity {
    ImageView mivprev;
    int REQUEST_CAMERA=1;
    /**
     * Holds the count from the incoming extra so it can be forwarded unchanged when the photo is
     * retaken.
     */
    int countfoto=0;

    LinearLayout mllbtntidak,mllbtnya;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_capture);
        Utils.setupActionBarWhite(PreviewCaptureAaps5aActivity.this,R.id.toolbar1,false,"FOTO ALAT BUKTI","",R.drawable.logo);
        mivprev = (ImageView) findViewById(R.id.ivprev);
        mllbtntidak=(LinearLayout)findViewById(R.id.llbtntidak);
        mllbtnya=(LinearLayout)findViewById(R.id.llbtnya);

        // Integer.valueOf needs a decimal string such as "3". With no extras, or with text that is
        // not a number, onCreate throws before any button is wired.
        countfoto = Integer.valueOf(getIntent().getExtras().getString("countfoto"));

        mllbtntidak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickFoto = new Intent(PreviewCaptureAaps5aActivity.this, CaptureC1Pilpres.class);
                pickFoto.putExtra("countfoto", Integer.toString(countfoto));
                // The count goes back as a string, matching how it was read here.
                startActivityForResult(pickFoto, REQUEST_CAMERA);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                // Closing the preview leaves only the capture screen, so back navigation does not
                // return here.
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

        // fit() waits for mivprev's measured size before scaling the image into it.
        Picasso.with(PreviewCaptureAaps5aActivity.this).load(CaptureC1Pilpres.fileaaps5a).
                transform(new RoundedTransformation(20, 9)).fit().into(mivprev);
    }
}
