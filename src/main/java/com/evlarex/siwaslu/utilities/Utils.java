package com.evlarex.siwaslu.utilities;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;

import com.evlarex.siwaslu.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers shared by every screen: action bars, the app's time format, the cipher that
 * protects the session values kept in the preferences, and Base64 of a photo file.
 */
public class Utils {

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Puts the Toolbar with the given id in place as the action bar, with a title, a subtitle and
     * a logo. showUp turns on the Up arrow, which callers handle as android.R.id.home.
     */
    public static void setupActionBar(AppCompatActivity activity, int toolbarId, boolean showUp,
                                      String title, String subtitle, int icon) {
        Toolbar toolbar = activity.findViewById(toolbarId);
        activity.setSupportActionBar(toolbar);
        ActionBar bar = activity.getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(showUp);
        bar.setTitle(title);
        bar.setSubtitle(subtitle);
        toolbar.setLogo(icon);
    }

    /** The same action bar on a white Toolbar with dark text, for the photo previews. */
    public static void setupActionBarWhite(AppCompatActivity activity, int toolbarId, boolean showUp,
                                           String title, String subtitle, int icon) {
        setupActionBar(activity, toolbarId, showUp, title, subtitle, icon);
        Toolbar toolbar = activity.findViewById(toolbarId);
        toolbar.setBackgroundColor(Color.WHITE);
        toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.dark_grey));
        toolbar.setSubtitleTextColor(ContextCompat.getColor(activity, R.color.dark_grey));
    }

    /** The current local time as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTimeUsingDate() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date());
    }

    /**
     * True when the first date is later than the second. Dates are "yyyy-MM-dd HH:mm:ss", or
     * shorter to the minute or the day; a date that cannot be read gives false.
     */
    public static boolean compareDates(String first, String second) {
        try {
            return parse(first).after(parse(second));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    private static Date parse(String date) throws ParseException {
        ParseException failure = null;
        for (String pattern : new String[]{TIME_FORMAT, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(date.trim());
            } catch (ParseException e) {
                failure = e;
            }
        }
        throw failure;
    }

    /** AES with the app's fixed key (crypt_key setting), as Base64 without line breaks. The same text always gives the same result. */
    public static String encryption(String plain) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** The inverse of encryption; "" for text that encryption did not make, such as "". */
    public static String decryption(String cipherText) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), UTF8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(GlobalVariable.setting(R.string.crypt_key).getBytes(UTF8), "AES"));
        return cipher;
    }

    /** The bytes of the file as Base64 without line breaks; "" when it cannot be read. */
    public static String convertToBase64(String filePath) {
        File file = new File(filePath);
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return Base64.encodeToString(bytes, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
