package com.evlarex.siwaslu.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.model.A1ps1;
import com.evlarex.siwaslu.model.A1ps2a;

import java.util.ArrayList;

/**
 * Local store for the a1ps1 and a1ps2a tables. Every read and delete here is scoped to
 * MainActivity.user_id as it stands at call time, so rows saved under another user stay in the
 * database but are never returned or removed by these methods.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

	//////////////////////////
	/// A1ps1 ///
	//////////////////////////

    public ArrayList<A1ps1> getA1ps1All() {

        // The returned list is never null; with no matching rows it is empty.
        ArrayList<A1ps1> listA1ps1 = new ArrayList<A1ps1>();

        // Only rows whose Android column is '0'; getA1ps1Off reads the '1' rows, so together the
        // two cover every row of the current user that carries either flag value.
        String qry = "SELECT * FROM a1ps1 WHERE InputOleh" +
                " = ? AND Android = '0'";
        // The writable handle is opened even for a read; on first use this also creates or
        // upgrades the database.
        SQLiteDatabase db = this.getWritableDatabase();
        // The user id is bound as a parameter, not concatenated into the SQL, so its text needs no
        // escaping.
        Cursor cursor = db.rawQuery(qry, new String[]{String.valueOf(MainActivity.user_id)});
        // moveToFirst is false on an empty result, which skips the loop and leaves the list empty.
        if (cursor.moveToFirst()) {
            do {
                A1ps1 a1ps1Activity = new A1ps1();
                // id is read as text and parsed, so a NULL or non-numeric id throws
                // NumberFormatException and aborts the whole fetch. Every name passed to
                // getColumnIndex must exist in the table, since a missing column gives -1 and
                // getString(-1) throws.
                a1ps1Activity.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps1Activity.setPertanyaan1((cursor.getString((cursor.getColumnIndex("Pertanyaan1")))));
                a1ps1Activity.setPertanyaan2((cursor.getString((cursor.getColumnIndex("Pertanyaan2")))));
                a1ps1Activity.setPertanyaan3((cursor.getString((cursor.getColumnIndex("Pertanyaan3")))));
                a1ps1Activity.setPertanyaan4((cursor.getString((cursor.getColumnIndex("Pertanyaan4")))));
                a1ps1Activity.setPertanyaan5((cursor.getString((cursor.getColumnIndex("Pertanyaan5")))));
                a1ps1Activity.setPertanyaan6((cursor.getString((cursor.getColumnIndex("Pertanyaan6")))));
                a1ps1Activity.setPertanyaan7((cursor.getString((cursor.getColumnIndex("Pertanyaan7")))));
                a1ps1Activity.setPertanyaan8((cursor.getString((cursor.getColumnIndex("Pertanyaan8")))));
                a1ps1Activity.setPertanyaan9((cursor.getString((cursor.getColumnIndex("Pertanyaan9")))));
                a1ps1Activity.setPertanyaan10((cursor.getString((cursor.getColumnIndex("Pertanyaan10")))));
                a1ps1Activity.setPertanyaan11((cursor.getString((cursor.getColumnIndex("Pertanyaan11")))));
                a1ps1Activity.setPertanyaan12((cursor.getString((cursor.getColumnIndex("Pertanyaan12")))));
                a1ps1Activity.setKeterangan((cursor.getString((cursor.getColumnIndex("Keterangan")))));
                a1ps1Activity.setAlatBukti(cursor.getString((cursor.getColumnIndex("AlatBukti"))));
                a1ps1Activity.setAlatBukti2(cursor.getString((cursor.getColumnIndex("AlatBukti2"))));
                a1ps1Activity.setAlatBukti3(cursor.getString((cursor.getColumnIndex("AlatBukti3"))));
                a1ps1Activity.setAlatBukti4(cursor.getString((cursor.getColumnIndex("AlatBukti4"))));
                a1ps1Activity.setInputOleh((cursor.getString((cursor.getColumnIndex("InputOleh")))));
                a1ps1Activity.setInputWaktu((cursor.getString((cursor.getColumnIndex("InputWaktu")))));
                a1ps1Activity.setUpdateWaktu((cursor.getString((cursor.getColumnIndex("UpdateWaktu")))));
                a1ps1Activity.setLatitute((cursor.getString((cursor.getColumnIndex("Latitute")))));
                a1ps1Activity.setLongitute((cursor.getString((cursor.getColumnIndex("Longitute")))));
                a1ps1Activity.setAndroid((cursor.getString((cursor.getColumnIndex("Android")))));
                listA1ps1.add(a1ps1Activity);

            } while (cursor.moveToNext());
        }
        Log.d("getA1ps1All()", qry);
        return listA1ps1;
    }
    /**
     * Same mapping as getA1ps1All, but for rows with Android = '1'. A column added to a1ps1 has to
     * be mapped in all three readers.
     */
    public ArrayList<A1ps1> getA1ps1Off() {

        ArrayList<A1ps1> listA1ps1 = new ArrayList<A1ps1>();

        String qry = "SELECT * FROM a1ps1 WHERE InputOleh" +
                " = ? AND Android = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(qry, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A1ps1 a1ps1Activity = new A1ps1();
                a1ps1Activity.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps1Activity.setPertanyaan1((cursor.getString((cursor.getColumnIndex("Pertanyaan1")))));
                a1ps1Activity.setPertanyaan2((cursor.getString((cursor.getColumnIndex("Pertanyaan2")))));
                a1ps1Activity.setPertanyaan3((cursor.getString((cursor.getColumnIndex("Pertanyaan3")))));
                a1ps1Activity.setPertanyaan4((cursor.getString((cursor.getColumnIndex("Pertanyaan4")))));
                a1ps1Activity.setPertanyaan5((cursor.getString((cursor.getColumnIndex("Pertanyaan5")))));
                a1ps1Activity.setPertanyaan6((cursor.getString((cursor.getColumnIndex("Pertanyaan6")))));
                a1ps1Activity.setPertanyaan7((cursor.getString((cursor.getColumnIndex("Pertanyaan7")))));
                a1ps1Activity.setPertanyaan8((cursor.getString((cursor.getColumnIndex("Pertanyaan8")))));
                a1ps1Activity.setPertanyaan9((cursor.getString((cursor.getColumnIndex("Pertanyaan9")))));
                a1ps1Activity.setPertanyaan10((cursor.getString((cursor.getColumnIndex("Pertanyaan10")))));
                a1ps1Activity.setPertanyaan11((cursor.getString((cursor.getColumnIndex("Pertanyaan11")))));
                a1ps1Activity.setPertanyaan12((cursor.getString((cursor.getColumnIndex("Pertanyaan12")))));
                a1ps1Activity.setKeterangan((cursor.getString((cursor.getColumnIndex("Keterangan")))));
                a1ps1Activity.setAlatBukti(cursor.getString((cursor.getColumnIndex("AlatBukti"))));
                a1ps1Activity.setAlatBukti2(cursor.getString((cursor.getColumnIndex("AlatBukti2"))));
                a1ps1Activity.setAlatBukti3(cursor.getString((cursor.getColumnIndex("AlatBukti3"))));
                a1ps1Activity.setAlatBukti4(cursor.getString((cursor.getColumnIndex("AlatBukti4"))));
                a1ps1Activity.setInputOleh((cursor.getString((cursor.getColumnIndex("InputOleh")))));
                a1ps1Activity.setInputWaktu((cursor.getString((cursor.getColumnIndex("InputWaktu")))));
                a1ps1Activity.setUpdateWaktu((cursor.getString((cursor.getColumnIndex("UpdateWaktu")))));
                a1ps1Activity.setLatitute((cursor.getString((cursor.getColumnIndex("Latitute")))));
                a1ps1Activity.setLongitute((cursor.getString((cursor.getColumnIndex("Longitute")))));
                a1ps1Activity.setAndroid((cursor.getString((cursor.getColumnIndex("Android")))));
                listA1ps1.add(a1ps1Activity);

            } while (cursor.moveToNext());
        }
        Log.d("getA1ps1All()", qry);
        return listA1ps1;
    }

    //Get Last A1ps1
    public ArrayList<A1ps1> getLastA1ps1(String InputWaktu) {
        // Returns every row of the current user whose InputWaktu equals the argument exactly.
        // Several rows can share one value, and no match gives an empty list.
        ArrayList<A1ps1> listA1ps1 = new ArrayList<A1ps1>();
        String qry = "SELECT * FROM a1ps1 WHERE  InputOleh" +
                " = ? AND InputWaktu = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf on a null argument yields the text "null", so the query then matches only
        // rows holding that literal text, never rows where InputWaktu is SQL NULL.
        Cursor cursor = db.rawQuery(qry, new String[]{String.valueOf(MainActivity.user_id), String.valueOf(InputWaktu)});
        if(cursor.moveToFirst()) {
            do {
                A1ps1 a1ps1Activity = new A1ps1();
                a1ps1Activity.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps1Activity.setPertanyaan1((cursor.getString((cursor.getColumnIndex("Pertanyaan1")))));
                a1ps1Activity.setPertanyaan2((cursor.getString((cursor.getColumnIndex("Pertanyaan2")))));
                a1ps1Activity.setPertanyaan3((cursor.getString((cursor.getColumnIndex("Pertanyaan3")))));
                a1ps1Activity.setPertanyaan4((cursor.getString((cursor.getColumnIndex("Pertanyaan4")))));
                a1ps1Activity.setPertanyaan5((cursor.getString((cursor.getColumnIndex("Pertanyaan5")))));
                a1ps1Activity.setPertanyaan6((cursor.getString((cursor.getColumnIndex("Pertanyaan6")))));
                a1ps1Activity.setPertanyaan7((cursor.getString((cursor.getColumnIndex("Pertanyaan7")))));
                a1ps1Activity.setPertanyaan8((cursor.getString((cursor.getColumnIndex("Pertanyaan8")))));
                a1ps1Activity.setPertanyaan9((cursor.getString((cursor.getColumnIndex("Pertanyaan9")))));
                a1ps1Activity.setPertanyaan10((cursor.getString((cursor.getColumnIndex("Pertanyaan10")))));
                a1ps1Activity.setPertanyaan11((cursor.getString((cursor.getColumnIndex("Pertanyaan11")))));
                a1ps1Activity.setPertanyaan12((cursor.getString((cursor.getColumnIndex("Pertanyaan12")))));
                a1ps1Activity.setKeterangan((cursor.getString((cursor.getColumnIndex("Keterangan")))));
                a1ps1Activity.setAlatBukti(cursor.getString((cursor.getColumnIndex("AlatBukti"))));
                a1ps1Activity.setAlatBukti2(cursor.getString((cursor.getColumnIndex("AlatBukti2"))));
                a1ps1Activity.setAlatBukti3(cursor.getString((cursor.getColumnIndex("AlatBukti3"))));
                a1ps1Activity.setAlatBukti4(cursor.getString((cursor.getColumnIndex("AlatBukti4"))));
                a1ps1Activity.setInputOleh((cursor.getString((cursor.getColumnIndex("InputOleh")))));
                a1ps1Activity.setInputWaktu((cursor.getString((cursor.getColumnIndex("InputWaktu")))));
                a1ps1Activity.setUpdateWaktu((cursor.getString((cursor.getColumnIndex("UpdateWaktu")))));
                a1ps1Activity.setLatitute((cursor.getString((cursor.getColumnIndex("Latitute")))));
                a1ps1Activity.setLongitute((cursor.getString((cursor.getColumnIndex("Longitute")))));
                a1ps1Activity.setAndroid((cursor.getString((cursor.getColumnIndex("Android")))));
                listA1ps1.add(a1ps1Activity);

            } while (cursor.moveToNext());
        }
        Log.d("getLastAaps1()", qry);
        return listA1ps1;
    }


    //Delete All A1ps1
    public void delA1ps1() {
        // Removes every a1ps1 row of the current user, whatever its Android flag; rows of other
        // users are kept.
        SQLiteDatabase db = this.getWritableDatabase();
        // SQLite table names are case-insensitive, so "A1ps1" here is the same table as "a1ps1" in
        // the queries above.
        db.delete("A1ps1", "InputOleh = ? ", new String[]{String.valueOf(MainActivity.user_id)});
    }


    //////////////////////////
	/// A1ps2a ///
	//////////////////////////

    //add A1ps2a
    public void addA1ps2a(A1ps2a a1ps2aA) {
        Log.d("addA1ps5a", a1ps2aA.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id comes from the object rather than being generated by the database, so the caller
        // decides the row key.
        values.put("id", a1ps2aA.getId());
        // A null getter result is stored as SQL NULL for that column.
        values.put("Nilai1", a1ps2aA.getNilai1());
        values.put("Nilai2", a1ps2aA.getNilai2());
        values.put("Nilai3", a1ps2aA.getNilai3());
        values.put("Nilai3a", a1ps2aA.getNilai3a());
        values.put("Nilai3b", a1ps2aA.getNilai3b());
        values.put("Nilai4", a1ps2aA.getNilai4());
        values.put("Nilai5", a1ps2aA.getNilai5());
        values.put("Nilai6", a1ps2aA.getNilai6());
        values.put("AlatBukti", a1ps2aA.getAlatBukti());
        values.put("AlatBukti2", a1ps2aA.getAlatBukti2());
        values.put("AlatBukti3", a1ps2aA.getAlatBukti3());
        values.put("AlatBukti4", a1ps2aA.getAlatBukti4());
        values.put("AlatBukti5", a1ps2aA.getAlatBukti5());
        values.put("AlatBukti6", a1ps2aA.getAlatBukti6());
        values.put("C1Geotag", a1ps2aA.getC1Geotag());
        values.put("InputOleh", a1ps2aA.getInputOleh());
        values.put("InputWaktu", a1ps2aA.getInputWaktu());
        values.put("UpdateOleh", a1ps2aA.getUpdateOleh());
        values.put("UpdateWaktu", a1ps2aA.getUpdateWaktu());
        values.put("Latitute", a1ps2aA.getLatitute());
        values.put("Longitute", a1ps2aA.getLongitute());
        values.put("Android", a1ps2aA.getAndroid());

        // insert signals failure by returning -1 rather than throwing, and this method returns
        // nothing, so a caller can only confirm the write by reading the row back.
        db.insert("a1ps2a", null, values);
    }

    // Fetch All A1ps2a
    public ArrayList<A1ps2a> getA1ps2aAll() {

        // The returned list is never null; with no matching rows it is empty.
        ArrayList<A1ps2a> listA1ps2a = new ArrayList<A1ps2a>();
        // Only rows whose Android column is '0'; getA1ps2aOff reads the '1' rows.
        String qry = "SELECT * FROM a1ps2a WHERE InputOleh" +
                " = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(qry, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A1ps2a a1ps2aA = new A1ps2a();
                // Same parse rule as for a1ps1: a NULL or non-numeric id throws. The columns read
                // here mirror those written by addA1ps2a, so a column added there must also be
                // read here and in the other two a1ps2a readers.
                a1ps2aA.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps2aA.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a1ps2aA.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a1ps2aA.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a1ps2aA.setNilai3a(cursor.getString(cursor.getColumnIndex("Nilai3a")));
                a1ps2aA.setNilai3b(cursor.getString(cursor.getColumnIndex("Nilai3b")));
                a1ps2aA.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                a1ps2aA.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                a1ps2aA.setNilai6(cursor.getString(cursor.getColumnIndex("Nilai6")));
                a1ps2aA.setAlatBukti(cursor.getString((cursor.getColumnIndex("AlatBukti"))));
                a1ps2aA.setAlatBukti2(cursor.getString((cursor.getColumnIndex("AlatBukti2"))));
                a1ps2aA.setAlatBukti3(cursor.getString((cursor.getColumnIndex("AlatBukti3"))));
                a1ps2aA.setAlatBukti4(cursor.getString((cursor.getColumnIndex("AlatBukti4"))));
                a1ps2aA.setAlatBukti5(cursor.getString((cursor.getColumnIndex("AlatBukti5"))));
                a1ps2aA.setAlatBukti6(cursor.getString((cursor.getColumnIndex("AlatBukti6"))));
                a1ps2aA.setC1Geotag(cursor.getString(cursor.getColumnIndex("C1Geotag")));
                a1ps2aA.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a1ps2aA.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a1ps2aA.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));
                a1ps2aA.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a1ps2aA.setLatitute(cursor.getString((cursor.getColumnIndex("Latitute"))));
                a1ps2aA.setLongitute(cursor.getString((cursor.getColumnIndex("Longitute"))));
                a1ps2aA.setAndroid(cursor.getString((cursor.getColumnIndex("Android"))));
                listA1ps2a.add(a1ps2aA);

            } while (cursor.moveToNext());
        }
        Log.d("getA1ps2aAll()", qry);
        return listA1ps2a;
    }
    /**
     * Counterpart of getA1ps2aAll for rows with Android = '1'; the mapping must stay identical.
     */
    public ArrayList<A1ps2a> getA1ps2aOff() {

        ArrayList<A1ps2a> listA1ps2a = new ArrayList<A1ps2a>();
        String qry = "SELECT * FROM a1ps2a WHERE InputOleh" +
                " = ? AND Android = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(qry, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A1ps2a a1ps2aA = new A1ps2a();
                a1ps2aA.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps2aA.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a1ps2aA.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a1ps2aA.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a1ps2aA.setNilai3a(cursor.getString(cursor.getColumnIndex("Nilai3a")));
                a1ps2aA.setNilai3b(cursor.getString(cursor.getColumnIndex("Nilai3b")));
                a1ps2aA.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                a1ps2aA.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                a1ps2aA.setNilai6(cursor.getString(cursor.getColumnIndex("Nilai6")));
                a1ps2aA.setAlatBukti(cursor.getString((cursor.getColumnIndex("AlatBukti"))));
                a1ps2aA.setAlatBukti2(cursor.getString((cursor.getColumnIndex("AlatBukti2"))));
                a1ps2aA.setAlatBukti3(cursor.getString((cursor.getColumnIndex("AlatBukti3"))));
                a1ps2aA.setAlatBukti4(cursor.getString((cursor.getColumnIndex("AlatBukti4"))));
                a1ps2aA.setAlatBukti5(cursor.getString((cursor.getColumnIndex("AlatBukti5"))));
                a1ps2aA.setAlatBukti6(cursor.getString((cursor.getColumnIndex("AlatBukti6"))));
                a1ps2aA.setC1Geotag(cursor.getString(cursor.getColumnIndex("C1Geotag")));
                a1ps2aA.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a1ps2aA.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a1ps2aA.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));
                a1ps2aA.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a1ps2aA.setLatitute(cursor.getString((cursor.getColumnIndex("Latitute"))));
                a1ps2aA.setLongitute(cursor.getString((cursor.getColumnIndex("Longitute"))));
                a1ps2aA.setAndroid(cursor.getString((cursor.getColumnIndex("Android"))));
                listA1ps2a.add(a1ps2aA);

            } while (cursor.moveToNext());
        }
        Log.d("getA1ps2aAll()", qry);
        return listA1ps2a;
    }


    //Get Last A1ps2a
    public ArrayList<A1ps2a> getLasttA1ps2a(String InputWaktu) {
        // Exact match on InputWaktu for the current user. Equal timestamps return several rows,
        // and no match returns an empty list.
        ArrayList<A1ps2a> listA1ps2a = new ArrayList<A1ps2a>();
        String qry = "SELECT * FROM a1ps2a WHERE InputOleh" +
                " = ? AND  InputWaktu = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // A null InputWaktu is bound as the text "null", so SQL NULL timestamps are never matched.
        Cursor cursor = db.rawQuery(qry, new String[]{String.valueOf(MainActivity.user_id), String.valueOf(InputWaktu)});
        if (cursor.moveToFirst()) {
            do {
                A1ps2a a1ps2aA = new A1ps2a();
                a1ps2aA.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps2aA.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a1ps2aA.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a1ps2aA.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a1ps2aA.setNilai3a(cursor.getString(cursor.getColumnIndex("Nilai3a")));
                a1ps2aA.setNilai3b(cursor.getString(cursor.getColumnIndex("Nilai3b")));
                a1ps2aA.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                a1ps2aA.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                a1ps2aA.setNilai6(cursor.getString(cursor.getColumnIndex("Nilai6")));
                a1ps2aA.setAlatBukti(cursor.getString((cursor.getColumnIndex("AlatBukti"))));
                a1ps2aA.setAlatBukti2(cursor.getString((cursor.getColumnIndex("AlatBukti2"))));
                a1ps2aA.setAlatBukti3(cursor.getString((cursor.getColumnIndex("AlatBukti3"))));
                a1ps2aA.setAlatBukti4(cursor.getString((cursor.getColumnIndex("AlatBukti4"))));
                a1ps2aA.setAlatBukti5(cursor.getString((cursor.getColumnIndex("AlatBukti5"))));
                a1ps2aA.setAlatBukti6(cursor.getString((cursor.getColumnIndex("AlatBukti6"))));
                a1ps2aA.setC1Geotag(cursor.getString(cursor.getColumnIndex("C1Geotag")));
                a1ps2aA.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                a1ps2aA.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a1ps2aA.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));
                a1ps2aA.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a1ps2aA.setLatitute(cursor.getString((cursor.getColumnIndex("Latitute"))));
                a1ps2aA.setLongitute(cursor.getString((cursor.getColumnIndex("Longitute"))));
                a1ps2aA.setAndroid(cursor.getString((cursor.getColumnIndex("Android"))));
                listA1ps2a.add(a1ps2aA);

            } while (cursor.moveToNext());
        }
        Log.d("getLastAaps1()", qry);
        return listA1ps2a;
    }


    //Delete All A1ps2a
    public void delA1ps2a() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every a1ps2a row of the current user regardless of the Android flag; rows of
        // other users are kept.
        db.delete("a1ps2a", "InputOleh = ? ", new String[]{String.valueOf(MainActivity.user_id)});
    }


}
