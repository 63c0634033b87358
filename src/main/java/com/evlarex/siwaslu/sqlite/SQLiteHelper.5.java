package com.evlarex.siwaslu.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.model.A1ps1;
import com.evlarex.siwaslu.model.Aaps5a;
import com.evlarex.siwaslu.model.MenuAkses;

import java.util.ArrayList;

// Queries that read and write the aaps5a, menuakses and a1ps1 tables, mapping each cursor row
// to a model object.
public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * These column-name constants are shared across tables. KEY_ID_AAPS5A, KEY_INPUT_OLEH,
     * KEY_INPUT_WAKTU, KEY_UPDATE_OLEH, KEY_UPDATE_WAKTU, KEY_LATITUTE, KEY_LONGITUTE and
     * KEY_ANDROID also name columns of menuakses and a1ps1, so renaming one changes the SQL for
     * every table that uses it.
     */
    private static final String KEY_ID_AAPS5A = "id";
    private static final String KEY_NILAI1 = "Nilai1";
    private static final String KEY_NILAI2 = "Nilai2";
    private static final String KEY_NILAI3 = "Nilai3";
    private static final String KEY_NILAI3A = "Nilai3a";
    private static final String KEY_NILAI3B = "Nilai3b";
    private static final String KEY_NILAI4 = "Nilai4";
    private static final String KEY_NILAI5 = "Nilai5";
    private static final String KEY_NILAI6 = "Nilai6";
    private static final String KEY_ALATBUKTI = "AlatBukti";
    private static final String KEY_ALATBUKTI2 = "AlatBukti2";
    private static final String KEY_ALATBUKTI3 = "AlatBukti3";
    private static final String KEY_ALATBUKTI4 = "AlatBukti4";
    private static final String KEY_C1GEOTAG = "C1Geotag";
    private static final String KEY_INPUT_OLEH = "InputOleh";
    private static final String KEY_INPUT_WAKTU = "InputWaktu";
    private static final String KEY_UPDATE_OLEH = "UpdateOleh";
    private static final String KEY_UPDATE_WAKTU = "UpdateWaktu";
    /**
     * These strings go into the SQL verbatim as column names, so they must match the table schema
     * exactly, spelling included.
     */
    private static final String KEY_LATITUTE = "Latitute";
    private static final String KEY_LONGITUTE = "Longitute";
    private static final String KEY_ANDROID = "Android";

    private static final String TABLE_AAPS5A = "aaps5a";

    /**
     * Returns the aaps5a rows entered by the current user whose Android column equals the text
     * '1'. An empty list comes back when nothing matches.
     */
    public ArrayList<Aaps5a> getAaps5aOff() {
        ArrayList<Aaps5a> aaps5as = new ArrayList<Aaps5a>();

        // 1. build the query
        String selectQuery = "SELECT * FROM " + TABLE_AAPS5A + " WHERE " + KEY_INPUT_OLEH + " = ?" + " AND " + KEY_ANDROID + " = " + "'" + "1" + "'" ;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // MainActivity.user_id is converted to text and bound as an argument, so its value never
        // becomes part of the SQL text. Only the Android literal is written into the query.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});

        // 3. go over each row, build the model and add it to list
        Aaps5a aaps5a = null;
        // moveToFirst returns false on an empty result, so the do-while body never runs on a
        // missing row and the list stays empty.
        if (cursor.moveToFirst()) {
            do {
                aaps5a = new Aaps5a();
                // Integer.parseInt throws NumberFormatException when id is null or not a whole
                // number, which ends the whole read. Every row must therefore hold a numeric id.
                aaps5a.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID_AAPS5A))));
                // getColumnIndex returns -1 for a column the result lacks, and reading index -1
                // throws. Every constant read in this loop must exist as a column of the table.
                aaps5a.setNilai1(cursor.getString(cursor.getColumnIndex(KEY_NILAI1)));
                aaps5a.setNilai2(cursor.getString(cursor.getColumnIndex(KEY_NILAI2)));
                aaps5a.setNilai3(cursor.getString(cursor.getColumnIndex(KEY_NILAI3)));
                aaps5a.setNilai3a(cursor.getString(cursor.getColumnIndex(KEY_NILAI3A)));
                aaps5a.setNilai3b(cursor.getString(cursor.getColumnIndex(KEY_NILAI3B)));
                aaps5a.setNilai4(cursor.getString(cursor.getColumnIndex(KEY_NILAI4)));
                aaps5a.setNilai5(cursor.getString(cursor.getColumnIndex(KEY_NILAI5)));
                aaps5a.setNilai6(cursor.getString(cursor.getColumnIndex(KEY_NILAI6)));
                aaps5a.setAlatBukti(cursor.getString(cursor.getColumnIndex(KEY_ALATBUKTI)));
                aaps5a.setAlatBukti2(cursor.getString(cursor.getColumnIndex(KEY_ALATBUKTI2)));
                aaps5a.setAlatBukti3(cursor.getString(cursor.getColumnIndex(KEY_ALATBUKTI3)));
                aaps5a.setAlatBukti4(cursor.getString(cursor.getColumnIndex(KEY_ALATBUKTI4)));
                aaps5a.setC1Geotag(cursor.getString(cursor.getColumnIndex(KEY_C1GEOTAG)));
                aaps5a.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUT_OLEH)));
                aaps5a.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUT_WAKTU)));
                aaps5a.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATE_WAKTU)));
                aaps5a.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                aaps5a.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                aaps5a.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                aaps5as.add(aaps5a);
            } while (cursor.moveToNext());
        }

        Log.d("getAaps5aAll()", selectQuery);

        return aaps5as;
    }

    /**
     * Returns every aaps5a row, from any user, whose InputWaktu equals the argument as exact text.
     * The argument must use the same format as the stored value. There is no ORDER BY or LIMIT, so
     * several rows can come back, and no match gives an empty list.
     */
    public ArrayList<Aaps5a> getLasttAaps5a(String inputwaktu){
        ArrayList<Aaps5a> aaps5as = new ArrayList<Aaps5a>();

        // 1. build the query
        String selectQuery = "SELECT * FROM " + TABLE_AAPS5A + " WHERE " + KEY_INPUT_WAKTU + " = ?" ;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // For a String argument, String.valueOf(null) yields the text "null". A null argument
        // therefore matches rows holding that text, not rows where the column is NULL.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(inputwaktu)});

        // 3. go over each row, build the model and add it to list
        Aaps5a aaps5a = null;
        if (cursor.moveToFirst()) {
            do {
                aaps5a = new Aaps5a();
                aaps5a.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID_AAPS5A))));
                aaps5a.setNilai1(cursor.getString(cursor.getColumnIndex(KEY_NILAI1)));
                aaps5a.setNilai2(cursor.getString(cursor.getColumnIndex(KEY_NILAI2)));
                aaps5a.setNilai3(cursor.getString(cursor.getColumnIndex(KEY_NILAI3)));
                aaps5a.setNilai3a(cursor.getString(cursor.getColumnIndex(KEY_NILAI3A)));
                aaps5a.setNilai3b(cursor.getString(cursor.getColumnIndex(KEY_NILAI3B)));
                aaps5a.setNilai4(cursor.getString(cursor.getColumnIndex(KEY_NILAI4)));
                aaps5a.setNilai5(cursor.getString(cursor.getColumnIndex(KEY_NILAI5)));
                aaps5a.setNilai6(cursor.getString(cursor.getColumnIndex(KEY_NILAI6)));
                aaps5a.setAlatBukti(cursor.getString(cursor.getColumnIndex(KEY_ALATBUKTI)));
                aaps5a.setAlatBukti2(cursor.getString(cursor.getColumnIndex(KEY_ALATBUKTI2)));
                aaps5a.setAlatBukti3(cursor.getString(cursor.getColumnIndex(KEY_ALATBUKTI3)));
                aaps5a.setAlatBukti4(cursor.getString(cursor.getColumnIndex(KEY_ALATBUKTI4)));
                aaps5a.setC1Geotag(cursor.getString(cursor.getColumnIndex(KEY_C1GEOTAG)));
                aaps5a.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUT_OLEH)));
                aaps5a.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUT_WAKTU)));
                aaps5a.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATE_WAKTU)));
                aaps5a.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                aaps5a.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                aaps5a.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                aaps5as.add(aaps5a);
            } while (cursor.moveToNext());
        }

        Log.d("getLastAaps2()", selectQuery);

        return aaps5as;
    }

    /**
     * Deletes only rows whose InputOleh equals the current user id, and rows of other users stay.
     * By contrast, delmenuakses empties its whole table.
     */
    public void delAaps5a(){
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_AAPS5A, KEY_INPUT_OLEH + " = ? ",
                new String[]{String.valueOf(MainActivity.user_id)});
    }


    public static final String TABLE_MENU_AKSES = "menuakses";

    public static final String KEY_id =     "id";
    private static final String KEY_level =     "level";
    private static final String KEY_idForm =     "idform";
    private static final String KEY_nama =     "nama";
    private static final String KEY_deskripsi =     "deskripsi";
    private static final String KEY_tglmulai =     "tglmulai";
    private static final String KEY_tglselesai =     "tglselesai";
    private static final String KEY_validasi =     "validasi";
    private static final String KEY_del =     "del";

    /**
     * Inserts one menuakses row. No id is put, so SQLite assigns the next rowid when id is an
     * INTEGER PRIMARY KEY; otherwise the column takes its default. insert returns the new row id,
     * or -1 without throwing when the row is rejected. This method returns void, so that outcome
     * does not reach the caller.
     */
    public void addmenuakses(MenuAkses aaps5a){
        //for logging
        Log.d("addmenuakses",aaps5a.toString());

        //1. get reference to writable BD
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create content values to insert
        ContentValues values = new ContentValues();
        values.put(KEY_level,aaps5a.getlevel());
        values.put(KEY_idForm,aaps5a.getidform());
        values.put(KEY_nama,aaps5a.getnama());
        values.put(KEY_deskripsi,aaps5a.getdeskripsi());
        values.put(KEY_tglmulai,aaps5a.gettglmulai());
        values.put(KEY_tglselesai,aaps5a.gettglselesai());
        values.put(KEY_validasi,aaps5a.getvalidasi());
        values.put(KEY_INPUT_OLEH,aaps5a.getInputOleh());
        values.put(KEY_INPUT_WAKTU,aaps5a.getInputWaktu());
        values.put(KEY_UPDATE_OLEH, aaps5a.getUpdateOleh());
        values.put(KEY_UPDATE_WAKTU, aaps5a.getUpdateWaktu());
        values.put(KEY_LATITUTE,aaps5a.getLatitute());
        values.put(KEY_LONGITUTE,aaps5a.getLongitute());
        values.put(KEY_ANDROID,aaps5a.getAndroid());
        // del is always stored as "0" on insert, whatever the caller passes. This also keeps the
        // values non-empty, so the null nullColumnHack below is never needed.
        values.put(KEY_del, "0");

        // 3. insert
        db.insert(TABLE_MENU_AKSES, // table
                null, //nullColumnHack
                values); // key/value -> keys = column names/ values = column values
    }

    /**
     * Returns all menuakses rows of every user, sorted by idform ascending.
     */
    public ArrayList<MenuAkses> getmenuaksesAll() {
        ArrayList<MenuAkses> aaps1s = new ArrayList<MenuAkses>();

        // 1. build the query
        String selectQuery = "SELECT * FROM " + TABLE_MENU_AKSES + " ORDER BY " + KEY_idForm + " ASC";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // The empty argument array matches the query, which has no ? placeholders.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{});

        // 3. go over each row, build the model and add it to list
        MenuAkses aaps1 = null;
        if (cursor.moveToFirst()) {
            do {
                aaps1 = new MenuAkses();
                aaps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_id))));
                aaps1.setlevel(cursor.getString(cursor.getColumnIndex(KEY_level)));
                aaps1.setidform(cursor.getString(cursor.getColumnIndex(KEY_idForm)));
                aaps1.setnama(cursor.getString(cursor.getColumnIndex(KEY_nama)));
                aaps1.setdeskripsi(cursor.getString(cursor.getColumnIndex(KEY_deskripsi)));
                aaps1.settglmulai(cursor.getString(cursor.getColumnIndex(KEY_tglmulai)));
                aaps1.settglselesai(cursor.getString(cursor.getColumnIndex(KEY_tglselesai)));
                aaps1.setvalidasi(cursor.getString(cursor.getColumnIndex(KEY_validasi)));
                aaps1.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUT_OLEH)));
                aaps1.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUT_WAKTU)));
                aaps1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATE_WAKTU)));
                aaps1.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                aaps1.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                aaps1.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                aaps1s.add(aaps1);
            } while (cursor.moveToNext());
        }

        Log.d("getAaps5aAll()", selectQuery);

        return aaps1s;
    }

    /**
     * Returns all menuakses rows with no WHERE and no ORDER BY. Row order is whatever SQLite
     * yields and need not match getmenuaksesAll.
     */
    public ArrayList<MenuAkses> getMenuAksesOff(){
        ArrayList<MenuAkses> aaps1s = new ArrayList<MenuAkses>();

        // 1. build the query
        String selectQuery = "SELECT * FROM " + TABLE_MENU_AKSES ;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{});

        // 3. go over each row, build the model and add it to list
        MenuAkses aaps1 = null;
        if (cursor.moveToFirst()) {
            do {
                aaps1 = new MenuAkses();
                aaps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_id))));
                aaps1.setlevel(cursor.getString(cursor.getColumnIndex(KEY_level)));
                aaps1.setidform(cursor.getString(cursor.getColumnIndex(KEY_idForm)));
                aaps1.setnama(cursor.getString(cursor.getColumnIndex(KEY_nama)));
                aaps1.setdeskripsi(cursor.getString(cursor.getColumnIndex(KEY_deskripsi)));
                aaps1.settglmulai(cursor.getString(cursor.getColumnIndex(KEY_tglmulai)));
                aaps1.settglselesai(cursor.getString(cursor.getColumnIndex(KEY_tglselesai)));
                aaps1.setvalidasi(cursor.getString(cursor.getColumnIndex(KEY_validasi)));
                aaps1.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUT_OLEH)));
                aaps1.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUT_WAKTU)));
                aaps1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATE_WAKTU)));
                aaps1.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                aaps1.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                aaps1.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                aaps1s.add(aaps1);
            } while (cursor.moveToNext());
        }

        Log.d("getAaps5aAll()", selectQuery);

        return aaps1s;
    }

    /**
     * Returns every menuakses row whose InputWaktu equals the argument as exact text, possibly
     * several. A null argument is bound as the text "null".
     */
    public ArrayList<MenuAkses> getLastMenuAkses(String inputtime){
        ArrayList<MenuAkses> aaps1s = new ArrayList<MenuAkses>();

        // 1. build the query
        String selectQuery = "SELECT * FROM " + TABLE_MENU_AKSES + " WHERE " + KEY_INPUT_WAKTU + " = ?" ;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(inputtime)});

        // 3. go over each row, build the model and add it to list
        MenuAkses aaps1 = null;
        if (cursor.moveToFirst()) {
            do {
                aaps1 = new MenuAkses();
                aaps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_id))));
                aaps1.setlevel(cursor.getString(cursor.getColumnIndex(KEY_level)));
                aaps1.setidform(cursor.getString(cursor.getColumnIndex(KEY_idForm)));
                aaps1.setnama(cursor.getString(cursor.getColumnIndex(KEY_nama)));
                aaps1.setdeskripsi(cursor.getString(cursor.getColumnIndex(KEY_deskripsi)));
                aaps1.settglmulai(cursor.getString(cursor.getColumnIndex(KEY_tglmulai)));
                aaps1.settglselesai(cursor.getString(cursor.getColumnIndex(KEY_tglselesai)));
                aaps1.setvalidasi(cursor.getString(cursor.getColumnIndex(KEY_validasi)));
                aaps1.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUT_OLEH)));
                aaps1.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUT_WAKTU)));
                aaps1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATE_WAKTU)));
                aaps1.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                aaps1.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                aaps1.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                aaps1s.add(aaps1);
            } while (cursor.moveToNext());
        }

        Log.d("getLastAaps2()", selectQuery);

        return aaps1s;
    }

    /**
     * Returns every menuakses row whose UpdateWaktu equals the argument as exact text, possibly
     * several. A null argument is bound as the text "null", so it never selects rows where
     * UpdateWaktu is NULL.
     */
    public ArrayList<MenuAkses> getUpdateMenuAkses(String updatetime){
        ArrayList<MenuAkses> aaps1s = new ArrayList<MenuAkses>();

        // 1. build the query
        String selectQuery = "SELECT * FROM " + TABLE_MENU_AKSES + " WHERE " + KEY_UPDATE_WAKTU + " = ?" ;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(updatetime)});

        // 3. go over each row, build the model and add it to list
        MenuAkses aaps1 = null;
        if (cursor.moveToFirst()) {
            do {
                aaps1 = new MenuAkses();
                aaps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_id))));
                aaps1.setlevel(cursor.getString(cursor.getColumnIndex(KEY_level)));
                aaps1.setidform(cursor.getString(cursor.getColumnIndex(KEY_idForm)));
                aaps1.setnama(cursor.getString(cursor.getColumnIndex(KEY_nama)));
                aaps1.setdeskripsi(cursor.getString(cursor.getColumnIndex(KEY_deskripsi)));
                aaps1.settglmulai(cursor.getString(cursor.getColumnIndex(KEY_tglmulai)));
                aaps1.settglselesai(cursor.getString(cursor.getColumnIndex(KEY_tglselesai)));
                aaps1.setvalidasi(cursor.getString(cursor.getColumnIndex(KEY_validasi)));
                aaps1.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUT_OLEH)));
                aaps1.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUT_WAKTU)));
                aaps1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATE_WAKTU)));
                aaps1.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                aaps1.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                aaps1.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                aaps1s.add(aaps1);
            } while (cursor.moveToNext());
        }

        Log.d("getLastAaps2()", selectQuery);

        return aaps1s;
    }

    /**
     * Returns the rows matching both level and idform, with both values bound as text. Several
     * rows can match, and they come back in no fixed order.
     */
    public ArrayList<MenuAkses> getMenuAksesByLevelForm(String idlevel, String idForm) {
        ArrayList<MenuAkses> aaps1s = new ArrayList<MenuAkses>();

        // 1. build the query
        String selectQuery = "SELECT * FROM " + TABLE_MENU_AKSES + " WHERE " + KEY_level + "=" + "?" + " AND " + KEY_idForm + " = " + "?";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(idlevel), String.valueOf(idForm)});

        // 3. go over each row, build the model and add it to list
        MenuAkses aaps1 = null;
        if (cursor.moveToFirst()) {
            do {
                aaps1 = new MenuAkses();
                aaps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_id))));
                aaps1.setlevel(cursor.getString(cursor.getColumnIndex(KEY_level)));
                aaps1.setidform(cursor.getString(cursor.getColumnIndex(KEY_idForm)));
                aaps1.setnama(cursor.getString(cursor.getColumnIndex(KEY_nama)));
                aaps1.setdeskripsi(cursor.getString(cursor.getColumnIndex(KEY_deskripsi)));
                aaps1.settglmulai(cursor.getString(cursor.getColumnIndex(KEY_tglmulai)));
                aaps1.settglselesai(cursor.getString(cursor.getColumnIndex(KEY_tglselesai)));
                aaps1.setvalidasi(cursor.getString(cursor.getColumnIndex(KEY_validasi)));
                aaps1.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUT_OLEH)));
                aaps1.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUT_WAKTU)));
                aaps1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATE_WAKTU)));
                aaps1.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                aaps1.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                aaps1.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                aaps1s.add(aaps1);
            } while (cursor.moveToNext());
        }

        Log.d("getLastAaps2()", selectQuery);

        return aaps1s;
    }

    /**
     * Returns at most one row per idform for the given level, sorted by idform ascending. With
     * SELECT * and GROUP BY, SQLite fills the other columns from one row of each group, and the
     * query does not choose which row. For example, if level "2" has two rows with idform "5",
     * only one of them comes back.
     */
    public ArrayList<MenuAkses> getMenuAksesByLevel(String idlevel) {
        ArrayList<MenuAkses> aaps1s = new ArrayList<MenuAkses>();

        // 1. build the query
        String selectQuery = "SELECT * FROM " + TABLE_MENU_AKSES + " WHERE " + KEY_level + "=" + "?"
                + " GROUP BY " + KEY_idForm + " ORDER BY " + KEY_idForm + " ASC ";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(idlevel)});

        // 3. go over each row, build the model and add it to list
        MenuAkses aaps1 = null;
        if (cursor.moveToFirst()) {
            do {
                aaps1 = new MenuAkses();
                aaps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_id))));
                aaps1.setlevel(cursor.getString(cursor.getColumnIndex(KEY_level)));
                aaps1.setidform(cursor.getString(cursor.getColumnIndex(KEY_idForm)));
                aaps1.setnama(cursor.getString(cursor.getColumnIndex(KEY_nama)));
                aaps1.setdeskripsi(cursor.getString(cursor.getColumnIndex(KEY_deskripsi)));
                aaps1.settglmulai(cursor.getString(cursor.getColumnIndex(KEY_tglmulai)));
                aaps1.settglselesai(cursor.getString(cursor.getColumnIndex(KEY_tglselesai)));
                aaps1.setvalidasi(cursor.getString(cursor.getColumnIndex(KEY_validasi)));
                aaps1.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUT_OLEH)));
                aaps1.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUT_WAKTU)));
                aaps1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATE_WAKTU)));
                aaps1.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                aaps1.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                aaps1.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                aaps1s.add(aaps1);
            } while (cursor.moveToNext());
        }

        Log.d("getLastAaps2()", selectQuery);

        return aaps1s;
    }


    /**
     * A null where clause deletes every menuakses row, regardless of InputOleh.
     */
    public void delmenuakses(){
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_MENU_AKSES, null,null);
    }

    private static final String TABLE_A1PS1 = "a1ps1";

    private static final String KEY_QPERTANYAAN1 = "Pertanyaan1";
    private static final String KEY_QPERTANYAAN2 = "Pertanyaan2";
    private static final String KEY_QPERTANYAAN3 = "Pertanyaan3";
    private static final String KEY_QPERTANYAAN4 = "Pertanyaan4";
    private static final String KEY_QPERTANYAAN5 = "Pertanyaan5";
    private static final String KEY_QPERTANYAAN6 = "Pertanyaan6";
    private static final String KEY_QPERTANYAAN7 = "Pertanyaan7";
    private static final String KEY_QPERTANYAAN8 = "Pertanyaan8";
    private static final String KEY_QPERTANYAAN9 = "Pertanyaan9";
    private static final String KEY_QPERTANYAAN10 = "Pertanyaan10";
    private static final String KEY_QPERTANYAAN11 = "Pertanyaan11";
    private static final String KEY_QPERTANYAAN12 = "Pertanyaan12";
    private static final String KEY_QKETERANGAN = "Keterangan";
    /**
     * KEY_QALATBUKTI through KEY_QALATBUKTI4 hold the same strings as KEY_ALATBUKTI through
     * KEY_ALATBUKTI4, so the two sets name identically spelled columns.
     */
    private static final String KEY_QALATBUKTI = "AlatBukti";
    private static final String KEY_QALATBUKTI2 = "AlatBukti2";
    private static final String KEY_QALATBUKTI3 = "AlatBukti3";
    private static final String KEY_QALATBUKTI4 = "AlatBukti4";

    /**
     * Inserts one a1ps1 row with the id taken from the model, not assigned by the database. If the
     * id column is unique, a repeated id is rejected: insert returns -1 rather than throwing, and
     * this method does not pass that result on.
     */
    public void addA1ps1(A1ps1 aaps1){
        //for logging
        Log.d("addA1ps1",aaps1.toString());

        //1. get reference to writable BD
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create content values to insert
        ContentValues values = new ContentValues();

        // The a1ps1 id column is written under the same name, "id", as the aaps5a key.
        values.put(KEY_ID_AAPS5A, aaps1.getId());
        values.put(KEY_QPERTANYAAN1, aaps1.getPertanyaan1());
        values.put(KEY_QPERTANYAAN2, aaps1.getPertanyaan2());
        values.put(KEY_QPERTANYAAN3, aaps1.getPertanyaan3());
        values.put(KEY_QPERTANYAAN4, aaps1.getPertanyaan4());
        values.put(KEY_QPERTANYAAN5, aaps1.getPertanyaan5());
        values.put(KEY_QPERTANYAAN6, aaps1.getPertanyaan6());
        values.put(KEY_QPERTANYAAN7, aaps1.getPertanyaan7());
        values.put(KEY_QPERTANYAAN8, aaps1.getPertanyaan8());
        values.put(KEY_QPERTANYAAN9, aaps1.getPertanyaan9());
        values.put(KEY_QPERTANYAAN10, aaps1.getPertanyaan10());
        values.put(KEY_QPERTANYAAN11, aaps1.getPertanyaan11());
        values.put(KEY_QPERTANYAAN12, aaps1.getPertanyaan12());
        values.put(KEY_QKETERANGAN, aaps1.getKeterangan());
        values.put(KEY_QALATBUKTI, aaps1.getAlatBukti());
        values.put(KEY_QALATBUKTI2, aaps1.getAlatBukti2());
        values.put(KEY_QALATBUKTI3, aaps1.getAlatBukti3());
        values.put(KEY_QALATBUKTI4, aaps1.getAlatBukti4());
        values.put(KEY_INPUT_OLEH,aaps1.getInputOleh());
        values.put(KEY_INPUT_WAKTU,aaps1.getInputWaktu());
        values.put(KEY_UPDATE_OLEH, aaps1.getUpdateOleh());
        values.put(KEY_UPDATE_WAKTU, aaps1.getUpdateWaktu());
        values.put(KEY_LATITUTE,aaps1.getLatitute());
        values.put(KEY_LONGITUTE,aaps1.getLongitute());
        values.put(KEY_ANDROID,aaps1.getAndroid());



        // 3. insert
        db.insert(TABLE_A1PS1, // table
                null, //nullColumnHack
                values); // key/value -> keys = column names/ values = column values
    }

}
