package com.evlarex.siwaslu.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.model.Aaps2;
import com.evlarex.siwaslu.model.Aaps3;

import java.util.ArrayList;

/**
 * Reads and writes the aaps2 and aaps3 tables. Every query, update and delete is scoped to rows
 * whose InputOleh equals MainActivity.user_id as read at call time, so changing that field changes
 * which rows every method sees.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    // method untuk menyimpan data dari Aaps2
    public void updateAaps2(Aaps2 aaps) {
        Log.d("addAaps2", aaps.toString());
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("Pertanyaan1", aaps.getPertanyaan1());
        values.put("Pertanyaan1a", aaps.getPertanyaan1a());
        values.put("Pertanyaan2", aaps.getPertanyaan2());
        values.put("Pertanyaan3", aaps.getPertanyaan3());
        values.put("Pertanyaan4", aaps.getPertanyaan4());
        values.put("Pertanyaan5", aaps.getPertanyaan5());
        values.put("Pertanyaan6", aaps.getPertanyaan6());
        values.put("Keterangan", aaps.getKeterangan());
        // empty evidence fields keep the stored value
        if (!aaps.getAlatBukti().equals("")) {
            values.put("AlatBukti", aaps.getAlatBukti());
        }
        if (!aaps.getAlatBukti2().equals("")) {
            values.put("AlatBukti2", aaps.getAlatBukti2());
        }
        if (!aaps.getAlatBukti3().equals("")) {
            values.put("AlatBukti3", aaps.getAlatBukti3());
        }
        if (!aaps.getAlatBukti4().equals("")) {
            values.put("AlatBukti4", aaps.getAlatBukti4());
        }
        values.put("InputOleh", aaps.getInputOleh());
        values.put("InputWaktu", aaps.getInputWaktu());
        values.put("UpdateOleh", aaps.getUpdateOleh());
        values.put("UpdateWaktu", aaps.getUpdateWaktu());
        values.put("Latitute", aaps.getLatitute());
        values.put("Longitute", aaps.getLongitute());
        values.put("Android", aaps.getAndroid());

        // This updates every aaps2 row owned by the current user, not one row by id, so all of
        // that user's rows receive the same answers. The filter uses MainActivity.user_id, while
        // the new InputOleh comes from aaps. If the two differ, the rows change owner and the
        // user_id queries below no longer find them.
        db.update("aaps2", values, "InputOleh=?", new String[]{String.valueOf(MainActivity.user_id)});
    }

    // method untuk mendapatkan data dari Aaps2 dengan Android = 0
    public ArrayList<Aaps2> getAaps2All() {
        ArrayList<Aaps2> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM aaps2" +
                " WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});

        if (cursor.moveToFirst()) {
            do {
                Aaps2 aaps2 = new Aaps2();
                // The id is read as text and parsed, so a null or non-numeric id throws
                // NumberFormatException and aborts the whole list.
                aaps2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                // getColumnIndex returns -1 for a column the result lacks, and getString then
                // fails. These names must match the aaps2 columns exactly.
                aaps2.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps2.setPertanyaan1a(cursor.getString(cursor.getColumnIndex("Pertanyaan1a")));
                aaps2.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps2.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps2.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps2.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps2.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps2.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps2.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps2.setAlatBukti2(cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                aaps2.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3")));
                aaps2.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4")));
                aaps2.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps2.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                // UpdateOleh is not read back, so the returned objects keep whatever Aaps2 holds
                // for it by default.
                aaps2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps2.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps2.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps2.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                list.add(aaps2);
            } while (cursor.moveToNext());
        }
        Log.d("getAaps2All()", selectQuery);

        return list;
    }

    // method untuk mendapatkan data dari Aaps2 dengan Android = 1
    public ArrayList<Aaps2> getAaps2Off() {
        ArrayList<Aaps2> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM aaps2" +
                " WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});

        if (cursor.moveToFirst()) {
            do {
                Aaps2 aaps2 = new Aaps2();
                aaps2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps2.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps2.setPertanyaan1a(cursor.getString(cursor.getColumnIndex("Pertanyaan1a")));
                aaps2.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps2.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps2.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps2.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps2.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps2.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps2.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps2.setAlatBukti2(cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                aaps2.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3")));
                aaps2.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4")));
                aaps2.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps2.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps2.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps2.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps2.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                list.add(aaps2);
            } while (cursor.moveToNext());
        }
        Log.d("getAaps2All()", selectQuery);

        return list;
    }

    // method untuk mendapatkan data dari Aaps2 menurut InputWaktu
    public ArrayList<Aaps2> getLasttAaps2(String waktu) {
        ArrayList<Aaps2> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM aaps2" +
                " WHERE InputOleh = ? AND InputWaktu = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id), String.valueOf(waktu)});

        if (cursor.moveToFirst()) {
            do {
                Aaps2 aaps2 = new Aaps2();
                aaps2.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps2.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps2.setPertanyaan1a(cursor.getString(cursor.getColumnIndex("Pertanyaan1a")));
                aaps2.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps2.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps2.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps2.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps2.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps2.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps2.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps2.setAlatBukti2(cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                aaps2.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3")));
                aaps2.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4")));
                aaps2.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps2.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps2.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps2.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps2.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps2.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                list.add(aaps2);
            } while (cursor.moveToNext());
        }
        Log.d("getLastAaps2()", selectQuery);

        return list;
    }

    public void delAaps2() {
        SQLiteDatabase db = this.getWritableDatabase();
        // SQLite table names are case-insensitive, so "Aaps2" addresses the aaps2 table. Every row
        // of the current user is removed whatever its Android flag.
        db.delete("Aaps2", "InputOleh = ? ", new String[]{String.valueOf(MainActivity.user_id)});
    }

    /**
     * This adds a row without checking for an existing one. Calling it twice for the same user
     * leaves two rows, and updateAaps3 later overwrites both with the same values.
     */
    public void addAaps3(Aaps3 aaps) {
        Log.d("addAaps3", aaps.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Pertanyaan1", aaps.getPertanyaan1());
        values.put("Pertanyaan2", aaps.getPertanyaan2());
        values.put("Pertanyaan3", aaps.getPertanyaan3());
        values.put("Pertanyaan4", aaps.getPertanyaan4());
        values.put("Pertanyaan5", aaps.getPertanyaan5());
        values.put("Pertanyaan6", aaps.getPertanyaan6());
        values.put("Pertanyaan7", aaps.getPertanyaan7());
        values.put("Pertanyaan8", aaps.getPertanyaan8());
        values.put("Pertanyaan9", aaps.getPertanyaan9());
        values.put("Pertanyaan10", aaps.getPertanyaan10());
        values.put("Pertanyaan11", aaps.getPertanyaan11());
        values.put("Pertanyaan12", aaps.getPertanyaan12());
        values.put("Pertanyaan12a", aaps.getPertanyaan12a());
        values.put("Pertanyaan13", aaps.getPertanyaan13());
        values.put("Keterangan", aaps.getKeterangan());
        // Unlike updateAaps3, the insert writes the AlatBukti fields as given, so an empty string
        // is stored as the value rather than skipped.
        values.put("AlatBukti", aaps.getAlatBukti());
        values.put("AlatBukti2", aaps.getAlatBukti2());
        values.put("AlatBukti3", aaps.getAlatBukti3());
        values.put("AlatBukti4", aaps.getAlatBukti4());
        values.put("InputOleh", aaps.getInputOleh());
        values.put("InputWaktu", aaps.getInputWaktu());
        values.put("UpdateOleh", aaps.getUpdateOleh());
        values.put("UpdateWaktu", aaps.getUpdateWaktu());
        values.put("Latitute", aaps.getLatitute());
        values.put("Longitute", aaps.getLongitute());
        values.put("Android", aaps.getAndroid());

        db.insert("aaps3", null, values);
    }

    // method untuk menyimpan data dari Aaps3
    public void updateAaps3(Aaps3 aaps) {
        Log.d("addAaps3", aaps.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Pertanyaan1", aaps.getPertanyaan1());
        values.put("Pertanyaan2", aaps.getPertanyaan2());
        values.put("Pertanyaan3", aaps.getPertanyaan3());
        values.put("Pertanyaan4", aaps.getPertanyaan4());
        values.put("Pertanyaan5", aaps.getPertanyaan5());
        values.put("Pertanyaan6", aaps.getPertanyaan6());
        values.put("Pertanyaan7", aaps.getPertanyaan7());
        values.put("Pertanyaan8", aaps.getPertanyaan8());
        values.put("Pertanyaan9", aaps.getPertanyaan9());
        values.put("Pertanyaan10", aaps.getPertanyaan10());
        values.put("Pertanyaan11", aaps.getPertanyaan11());
        values.put("Pertanyaan12", aaps.getPertanyaan12());
        values.put("Pertanyaan12a", aaps.getPertanyaan12a());
        values.put("Pertanyaan13", aaps.getPertanyaan13());
        values.put("Keterangan", aaps.getKeterangan());
        // empty evidence fields keep the stored value
        if (!aaps.getAlatBukti().equals("")) {
            values.put("AlatBukti", aaps.getAlatBukti());
        }
        if (!aaps.getAlatBukti2().equals("")) {
            values.put("AlatBukti2", aaps.getAlatBukti2());
        }
        if (!aaps.getAlatBukti3().equals("")) {
            values.put("AlatBukti3", aaps.getAlatBukti3());
        }
        if (!aaps.getAlatBukti4().equals("")) {
            values.put("AlatBukti4", aaps.getAlatBukti4());
        }
        values.put("InputOleh", aaps.getInputOleh());
        values.put("InputWaktu", aaps.getInputWaktu());
        values.put("UpdateOleh", aaps.getUpdateOleh());
        values.put("UpdateWaktu", aaps.getUpdateWaktu());
        values.put("Latitute", aaps.getLatitute());
        values.put("Longitute", aaps.getLongitute());
        values.put("Android", aaps.getAndroid());

        // This has the same scope as updateAaps2: all aaps3 rows whose InputOleh is the current
        // user are overwritten with these values. The new InputOleh comes from aaps rather than
        // from user_id.
        db.update("aaps3", values, "InputOleh=?", new String[]{String.valueOf(MainActivity.user_id)});
    }

    // method untuk mendapatkan data dari Aaps3 dengan Android = 0
    public ArrayList<Aaps3> getAaps3All() {
        ArrayList<Aaps3> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM aaps3" +
                " WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});

        if (cursor.moveToFirst()) {
            do {
                Aaps3 aaps3 = new Aaps3();
                // As with aaps2, a null or non-numeric id throws NumberFormatException while the
                // list is being built.
                aaps3.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                // These column names must match the aaps3 columns exactly. Aaps3 carries
                // Pertanyaan1 to Pertanyaan13 plus Pertanyaan12a, unlike the shorter Aaps2 set.
                aaps3.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps3.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps3.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps3.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps3.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps3.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps3.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aaps3.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aaps3.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                aaps3.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                aaps3.setPertanyaan11(cursor.getString(cursor.getColumnIndex("Pertanyaan11")));
                aaps3.setPertanyaan12(cursor.getString(cursor.getColumnIndex("Pertanyaan12")));
                aaps3.setPertanyaan12a(cursor.getString(cursor.getColumnIndex("Pertanyaan12a")));
                aaps3.setPertanyaan13(cursor.getString(cursor.getColumnIndex("Pertanyaan13")));
                aaps3.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps3.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps3.setAlatBukti2(cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                aaps3.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3")));
                aaps3.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4")));
                aaps3.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps3.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                // UpdateOleh is not read back here either, so the returned Aaps3 objects keep
                // their default for it.
                aaps3.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps3.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps3.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps3.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                list.add(aaps3);
            } while (cursor.moveToNext());
        }
        Log.d("getAaps3All()", selectQuery);

        return list;
    }

    // method untuk mendapatkan data dari Aaps3 dengan Android = 1
    public ArrayList<Aaps3> getAaps3Off() {
        ArrayList<Aaps3> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM aaps3" +
                " WHERE InputOleh = ? AND Android = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});

        if (cursor.moveToFirst()) {
            do {
                Aaps3 aaps3 = new Aaps3();
                aaps3.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps3.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps3.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps3.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps3.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps3.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps3.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps3.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                aaps3.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                aaps3.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                aaps3.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                aaps3.setPertanyaan11(cursor.getString(cursor.getColumnIndex("Pertanyaan11")));
                aaps3.setPertanyaan12(cursor.getString(cursor.getColumnIndex("Pertanyaan12")));
                aaps3.setPertanyaan12a(cursor.getString(cursor.getColumnIndex("Pertanyaan12a")));
                aaps3.setPertanyaan13(cursor.getString(cursor.getColumnIndex("Pertanyaan13")));
                aaps3.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps3.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps3.setAlatBukti2(cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                aaps3.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3")));
                aaps3.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4")));
                aaps3.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps3.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps3.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps3.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps3.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps3.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                list.add(aaps3);
            } while (cursor.moveToNext());
        }
        Log.d("getAaps2All()", selectQuery);

        return list;
    }

}
