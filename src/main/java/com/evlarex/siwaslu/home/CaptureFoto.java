package com.evlarex.siwaslu.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import com.evlarex.siwaslu.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * What the nine capture screens share. Each is started for result with the photo's number in
 * "countfoto". The device's camera app takes the photo into a JPEG in MainActivity.IMAGE_DIRECTORY
 * on external storage; it is scaled to fit 1024 pixels as the forms' gallery copies are, handed
 * on through the screen's static field (setFile) and shown on the screen's preview. The
 * preview's "Ya" reaches the form as RESULT_OK with the preview's intent; "Tidak" takes the photo
 * again. A cancelled camera closes the screen with RESULT_CANCELED.
 */
public abstract class CaptureFoto extends AppCompatActivity {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PREVIEW = 2;
    /**
     * True while a preview is open. Its "Tidak" starts a new capture screen and closes itself;
     * that new screen closes at once, and the one waiting below takes the photo again, so the
     * answer still reaches the form.
     */
    private static boolean previewing;
    private String countfoto;
    private File file;

    /** The preview screen that shows this capture's photo. */
    abstract Class<?> preview();

    /** Sets the static field that the forms and the preview read. */
    abstract void setFile(File file);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (previewing && savedInstanceState == null) {
            previewing = false;
            finish();
            return;
        }
        // Aaps1RekapActivity sends no extras; the preview needs the number as a decimal string.
        Bundle extras = getIntent().getExtras();
        countfoto = extras == null ? "1" : String.valueOf(extras.get("countfoto"));
        if (savedInstanceState == null) {
            takePhoto();
        } else {
            file = (File) savedInstanceState.getSerializable("file");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("file", file);
    }

    private void takePhoto() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/" + MainActivity.IMAGE_DIRECTORY);
        dir.mkdirs();
        file = new File(dir, Calendar.getInstance().getTimeInMillis() + ".jpg");
        // The URI that FileProvider.getUriForFile gives for this folder ("siwaslu" in
        // res/xml/file_paths.xml), built here because that method keeps the first folder it saw
        // for the whole process, while under Robolectric the folder changes from test to test.
        Uri uri = new Uri.Builder().scheme("content").authority(getPackageName() + ".fileprovider")
                .appendPath("siwaslu").appendPath(file.getName()).build();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PREVIEW) {
            previewing = false;
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            } else {
                takePhoto();
            }
        } else if (resultCode == RESULT_OK && scale(file)) {
            setFile(file);
            MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
            previewing = true;
            Intent intent = new Intent(this, preview());
            intent.putExtra("countfoto", countfoto);
            startActivityForResult(intent, REQUEST_PREVIEW);
        } else {
            finish();
        }
    }

    /**
     * Turns the camera's picture upright, scales it to fit 1024 pixels and writes it back as a
     * JPEG at quality 90. False when the camera left no picture there.
     */
    private static boolean scale(File f) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getPath(), options);
        // Decoding at a power-of-two fraction keeps a large picture within memory.
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(f.getPath(), options);
        if (bitmap == null) {
            return false;
        }
        try {
            int orientation = new ExifInterface(f.getPath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0);
            float ratio = Math.min(1f, 1024f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            matrix.postScale(ratio, ratio);
            Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            FileOutputStream out = new FileOutputStream(f);
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
