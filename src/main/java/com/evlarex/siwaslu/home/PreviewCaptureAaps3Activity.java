/*
 * Confirmation screen for a captured evidence photo that loads the file in the static
 * CaptureAlatBuktiApps3.fileaaps3 into a rounded preview. Confirming returns RESULT_OK with an
 * empty intent to the caller, and rejecting reopens CaptureAlatBuktiApps3 with the same photo
 * count and closes this preview.
 */
package com.evlarex.siwaslu.home;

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

public class PreviewCaptureAaps3Activity extends AppCompatActivity {
    LinearLayout mllbtntidak,mllbtnya;
    ImageView mivprev;
    int REQUEST_CAMERA=1;
    int countfoto =0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_capture);
        Utils.setupActionBarWhite(this, R.id.toolbar1,false, "FOTO ALAT BUKTI","",R.drawable.logo);
        mivprev = (ImageView) findViewById(R.id.ivprev);
        mllbtntidak = (LinearLayout) findViewById(R.id.llbtntidak);
        mllbtnya = (LinearLayout) findViewById(R.id.llbtnya);
        Bundle extras = getIntent().getExtras();
        // countfoto arrives as a string extra and must be present and numeric; a missing bundle or
        // a non-numeric value throws an exception here.
        countfoto = Integer.valueOf(extras.getString("countfoto"));

        mllbtntidak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PreviewCaptureAaps3Activity.this, CaptureAlatBuktiApps3.class);
                // The count is passed on unchanged as a string, the same form in which it was
                // received.
                intent.putExtra("countfoto", Integer.toString(countfoto));
                startActivityForResult(intent, REQUEST_CAMERA);
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                finish();
            }
        });

        mllbtnya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // fit() scales the image to the ImageView's measured size, so the load waits until layout
        // has happened.
        Picasso.with(this)
                .load(CaptureAlatBuktiApps3.fileaaps3)
                .transform(new RoundedTransformation(20, 9))
                .fit()
                .into(mivprev);

    }
}
