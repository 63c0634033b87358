package com.evlarex.siwaslu.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.model.A3ps1;
import com.evlarex.siwaslu.model.A3ps2a;
import com.evlarex.siwaslu.model.Banner;

import java.util.ArrayList;

/**
 * Local SQLite store for the a3ps1, a3ps2a and banner tables. Most a3ps queries are limited to
 * rows whose InputOleh equals MainActivity.user_id. The Android column splits each user's rows
 * into two sets, '0' and '1'.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Inserts one a3ps1 row built from the model's getters. SQLiteDatabase.insert reports a failed
     * insert by returning -1 instead of throwing, and that result is not passed back, so the
     * caller cannot tell whether the row was stored.
     */
    public void addA3ps1(A3ps1 a3ps) {
        Log.d("addA3ps1", a3ps.toString());
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        // The id comes from the object as given and is not generated here.
        values.put("id", a3ps.getId());
        values.put("Pertanyaan1", a3ps.getPertanyaan1());
        values.put("Pertanyaan2", a3ps.getPertanyaan2());
        values.put("Pertanyaan3", a3ps.getPertanyaan3());
        values.put("Pertanyaan4", a3ps.getPertanyaan4());
        values.put("Pertanyaan5", a3ps.getPertanyaan5());
        values.put("Pertanyaan6", a3ps.getPertanyaan6());
        values.put("Pertanyaan7", a3ps.getPertanyaan7());
        values.put("Pertanyaan8", a3ps.getPertanyaan8());
        values.put("Pertanyaan9", a3ps.getPertanyaan9());
        values.put("Keterangan", a3ps.getKeterangan());
        values.put("AlatBukti", a3ps.getAlatBukti());
        values.put("AlatBukti2", a3ps.getAlatBukti2());
        values.put("AlatBukti3", a3ps.getAlatBukti3());
        values.put("AlatBukti4", a3ps.getAlatBukti4());
        values.put("InputOleh", a3ps.getInputOleh());
        // getLasttA3ps1 finds rows again by InputWaktu alone, so this value is what ties a saved
        // row back to its lookup.
        values.put("InputWaktu", a3ps.getInputWaktu());
        values.put("UpdateOleh", a3ps.getUpdateOleh());
        values.put("UpdateWaktu", a3ps.getUpdateWaktu());
        values.put("Latitute", a3ps.getLatitute());
        values.put("Longitute", a3ps.getLongitute());
        // The stored Android value decides which list the row appears in: '0' rows come from
        // getA3ps1All and '1' rows from getA3ps1Off. A row with any other value appears in neither
        // list.
        values.put("Android", a3ps.getAndroid());

        // 3. insert
        db.insert("a3ps1", null, values);
    }

    public ArrayList<A3ps1> getA3ps1All() {
        ArrayList<A3ps1> list = new ArrayList<A3ps1>();
        // getWritableDatabase is used even for reads. The first call may create or upgrade the
        // database through this helper before the query runs.
        SQLiteDatabase db = this.getWritableDatabase();

        // Returns only the current user's rows marked Android = '0'. The flag is compared as the
        // text '0'.
        String selectQuery = "SELECT * FROM a3ps1 WHERE InputOleh = ? AND Android = '0'";
        // rawQuery binds every argument as text, so user_id is turned into its decimal string
        // before binding.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        // moveToFirst is false on an empty result, so the method then returns an empty list, never
        // null.
        if (cursor.moveToFirst()) {
            do {
                A3ps1 a3ps = new A3ps1();
                // The id is read as text and parsed. A NULL or non-numeric id makes
                // Integer.parseInt throw NumberFormatException, which ends the whole read.
                a3ps.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a3ps.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                a3ps.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                a3ps.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                a3ps.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                a3ps.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                a3ps.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                a3ps.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                a3ps.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                a3ps.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                a3ps.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                a3ps.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a3ps.setAlatBukti2(cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                a3ps.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3")));
                a3ps.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4")));
                a3ps.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a3ps.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a3ps.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a3ps.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a3ps.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a3ps.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                list.add(a3ps);
            } while (cursor.moveToNext());
        }

        Log.d("getA3ps1All()", selectQuery);
        // return list
        return list;
    }

    public ArrayList<A3ps1> getA3ps1Off() {
        ArrayList<A3ps1> list = new ArrayList<A3ps1>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Same mapping as getA3ps1All, but for the current user's rows marked Android = '1'.
        String selectQuery = "SELECT * FROM a3ps1 WHERE InputOleh = ? AND Android = '1'";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A3ps1 a3ps = new A3ps1();
                a3ps.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a3ps.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                a3ps.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                a3ps.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                a3ps.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                a3ps.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                a3ps.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                a3ps.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                a3ps.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                a3ps.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                a3ps.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                a3ps.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a3ps.setAlatBukti2(cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                a3ps.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3")));
                a3ps.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4")));
                a3ps.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a3ps.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a3ps.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a3ps.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a3ps.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a3ps.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                list.add(a3ps);
            } while (cursor.moveToNext());
        }

        Log.d("getA3ps1All()", selectQuery);
        // return list
        return list;
    }

    public ArrayList<A3ps1> getLasttA3ps1(String InputWaktu) {
        ArrayList<A3ps1> list = new ArrayList<A3ps1>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Unlike the other a3ps1 queries, this one does not filter by InputOleh. A row from any
        // user with the same InputWaktu is returned, and all rows sharing that value come back
        // together.
        String selectQuery = "SELECT * FROM a3ps1 WHERE InputWaktu = ?";
        // String.valueOf on a null String gives the text "null", so a null InputWaktu only matches
        // rows whose InputWaktu is that literal text, never rows where it is SQL NULL.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(InputWaktu)});
        if (cursor.moveToFirst()) {
            do {
                A3ps1 a3ps = new A3ps1();
                a3ps.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a3ps.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                a3ps.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                a3ps.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                a3ps.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                a3ps.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                a3ps.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                a3ps.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                a3ps.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                a3ps.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                a3ps.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                a3ps.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a3ps.setAlatBukti2(cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                a3ps.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3")));
                a3ps.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4")));
                a3ps.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a3ps.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a3ps.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a3ps.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a3ps.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a3ps.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                list.add(a3ps);
            } while (cursor.moveToNext());
        }

        Log.d("getLastAaps1()", selectQuery);
        // return list
        return list;
    }

    /**
     * Removes every a3ps1 row of the current user, whether its Android flag is '0' or '1'. Other
     * users' rows stay.
     */
    public void delA3ps1() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("a3ps1", "InputOleh = ? ", new String[]{String.valueOf(MainActivity.user_id)});

    }

    /**
     * Inserts one a3ps2a row. As in addA3ps1, the id is taken from the object, and a failed insert
     * is not reported to the caller.
     */
    public void addA3ps2a(A3ps2a a3ps2a) {
        Log.d("addA3ps5a", a3ps2a.toString());
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        values.put("id", a3ps2a.getId());
        values.put("Nilai1", a3ps2a.getNilai1());
        values.put("Nilai2", a3ps2a.getNilai2());
        values.put("Nilai3", a3ps2a.getNilai3());
        values.put("Nilai3a", a3ps2a.getNilai3a());
        values.put("Nilai3b", a3ps2a.getNilai3b());
        values.put("Nilai4", a3ps2a.getNilai4());
        values.put("Nilai5", a3ps2a.getNilai5());
        values.put("Nilai6", a3ps2a.getNilai6());
        values.put("AlatBukti", a3ps2a.getAlatBukti());
        values.put("AlatBukti2", a3ps2a.getAlatBukti2());
        values.put("AlatBukti3", a3ps2a.getAlatBukti3());
        values.put("AlatBukti4", a3ps2a.getAlatBukti4());
        values.put("AlatBukti5", a3ps2a.getAlatBukti5());
        values.put("AlatBukti6", a3ps2a.getAlatBukti6());
        values.put("C1Geotag", a3ps2a.getC1Geotag());
        values.put("InputOleh", a3ps2a.getInputOleh());
        // getLasttA3ps2a finds this row again by InputWaktu together with InputOleh.
        values.put("InputWaktu", a3ps2a.getInputWaktu());
        values.put("UpdateOleh", a3ps2a.getUpdateOleh());
        values.put("UpdateWaktu", a3ps2a.getUpdateWaktu());
        values.put("Latitute", a3ps2a.getLatitute());
        values.put("Longitute", a3ps2a.getLongitute());
        // Android again selects the list: '0' for getA3ps2aAll and '1' for getA3ps2aOff.
        values.put("Android", a3ps2a.getAndroid());
        db.insert("a3ps2a", null, values);
    }

    public ArrayList<A3ps2a> getA3ps2aAll() {
        ArrayList<A3ps2a> list = new ArrayList<A3ps2a>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Returns the current user's a3ps2a rows marked Android = '0'. An empty result gives an
        // empty list.
        String selectQuery = "SELECT * FROM a3ps2a WHERE InputOleh = ? AND Android = '0'";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A3ps2a a3ps2a = new A3ps2a();
                // A NULL or non-numeric id makes Integer.parseInt throw here.
                a3ps2a.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a3ps2a.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a3ps2a.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a3ps2a.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a3ps2a.setNilai3a(cursor.getString(cursor.getColumnIndex("Nilai3a")));
                a3ps2a.setNilai3b(cursor.getString(cursor.getColumnIndex("Nilai3b")));
                a3ps2a.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                a3ps2a.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                a3ps2a.setNilai6(cursor.getString(cursor.getColumnIndex("Nilai6")));
                a3ps2a.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a3ps2a.setAlatBukti2(cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                a3ps2a.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3")));
                a3ps2a.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4")));
                a3ps2a.setAlatBukti5(cursor.getString(cursor.getColumnIndex("AlatBukti5")));
                a3ps2a.setAlatBukti6(cursor.getString(cursor.getColumnIndex("AlatBukti6")));
                a3ps2a.setC1Geotag(cursor.getString(cursor.getColumnIndex("C1Geotag")));
                a3ps2a.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a3ps2a.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a3ps2a.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));
                a3ps2a.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a3ps2a.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a3ps2a.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a3ps2a.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                list.add(a3ps2a);
            } while (cursor.moveToNext());
        }

        Log.d("getA3ps2aAll()", selectQuery);
        // return list
        return list;
    }

    public ArrayList<A3ps2a> getA3ps2aOff() {
        ArrayList<A3ps2a> list = new ArrayList<A3ps2a>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Returns the current user's a3ps2a rows marked Android = '1'.
        String selectQuery = "SELECT * FROM a3ps2a WHERE InputOleh = ? AND Android = '1'";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A3ps2a a3ps2a = new A3ps2a();
                a3ps2a.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a3ps2a.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a3ps2a.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a3ps2a.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a3ps2a.setNilai3a(cursor.getString(cursor.getColumnIndex("Nilai3a")));
                a3ps2a.setNilai3b(cursor.getString(cursor.getColumnIndex("Nilai3b")));
                a3ps2a.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                a3ps2a.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                a3ps2a.setNilai6(cursor.getString(cursor.getColumnIndex("Nilai6")));
                a3ps2a.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a3ps2a.setAlatBukti2(cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                a3ps2a.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3")));
                a3ps2a.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4")));
                a3ps2a.setAlatBukti5(cursor.getString(cursor.getColumnIndex("AlatBukti5")));
                a3ps2a.setAlatBukti6(cursor.getString(cursor.getColumnIndex("AlatBukti6")));
                a3ps2a.setC1Geotag(cursor.getString(cursor.getColumnIndex("C1Geotag")));
                a3ps2a.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a3ps2a.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a3ps2a.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));
                a3ps2a.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a3ps2a.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a3ps2a.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a3ps2a.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                list.add(a3ps2a);
            } while (cursor.moveToNext());
        }

        Log.d("getA3ps2aAll()", selectQuery);
        // return list
        return list;
    }

    public ArrayList<A3ps2a> getLasttA3ps2a(String InputWaktu) {
        ArrayList<A3ps2a> list = new ArrayList<A3ps2a>();
        SQLiteDatabase db = this.getWritableDatabase();

        // This lookup is limited to the current user and then to InputWaktu, so two of the user's
        // rows with the same InputWaktu both appear in the list.
        String selectQuery = "SELECT * FROM a3ps2a WHERE InputOleh = ? AND  InputWaktu = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id), String.valueOf(InputWaktu)});
        if (cursor.moveToFirst()) {
            do {
                A3ps2a a3ps2a = new A3ps2a();
                a3ps2a.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a3ps2a.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a3ps2a.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a3ps2a.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a3ps2a.setNilai3a(cursor.getString(cursor.getColumnIndex("Nilai3a")));
                a3ps2a.setNilai3b(cursor.getString(cursor.getColumnIndex("Nilai3b")));
                a3ps2a.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                a3ps2a.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                a3ps2a.setNilai6(cursor.getString(cursor.getColumnIndex("Nilai6")));
                a3ps2a.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a3ps2a.setAlatBukti2(cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                a3ps2a.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3")));
                a3ps2a.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4")));
                a3ps2a.setAlatBukti5(cursor.getString(cursor.getColumnIndex("AlatBukti5")));
                a3ps2a.setAlatBukti6(cursor.getString(cursor.getColumnIndex("AlatBukti6")));
                a3ps2a.setC1Geotag(cursor.getString(cursor.getColumnIndex("C1Geotag")));
                a3ps2a.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a3ps2a.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a3ps2a.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));
                a3ps2a.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a3ps2a.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                a3ps2a.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a3ps2a.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                list.add(a3ps2a);
            } while (cursor.moveToNext());
        }

        Log.d("getLastAaps1()", selectQuery);
        // return list
        return list;
    }

    /**
     * Removes all of the current user's a3ps2a rows, under both flag values.
     */
    public void delA3ps2a() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("a3ps2a", "InputOleh = ? ", new String[]{String.valueOf(MainActivity.user_id)});

    }

    /**
     * Only the Banner's foto is stored, in the link column. No other Banner field is written.
     */
    public void addBanner(Banner banner) {
        Log.d("banner", banner.toString());

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();

        values.put("link", banner.getFoto());

        // 3. insert
        db.insert("banner", null, values);
    }

    public ArrayList<Banner> getBannerAll() {
        ArrayList<Banner> list = new ArrayList<Banner>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Banner rows are not filtered by user. With no ORDER BY, the list comes back in whatever
        // order SQLite returns the rows.
        String selectQuery = "SELECT link FROM banner";

        // The query has no placeholders, so the argument array is empty.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{});
        if (cursor.moveToFirst()) {
            do {
                Banner banner = new Banner();
                // Each Banner read back carries only foto. Other fields keep whatever a new
                // Banner() gives them.
                banner.setFoto(cursor.getString(cursor.getColumnIndex("link")));
                list.add(banner);
            } while (cursor.moveToNext());
        }

        Log.d("getA3ps2aAll()", selectQuery);
        // return list
        return list;
    }

    /**
     * A null where clause deletes every banner row, for all users.
     */
    public void delBanner() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("banner", null, null);

    }
}
