package com.evlarex.siwaslu.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.model.A2ps1;
import com.evlarex.siwaslu.model.A2ps2a;

import java.util.ArrayList;

/**
 * Stores and reads the A2ps1 and A2ps2a models in tables a2ps1 and a2ps2a. Every read and delete
 * is limited to rows whose InputOleh equals MainActivity.user_id, except getLasttA2ps1.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    //Ini table A2PS 10 PERTANYAAN

    
    // table a2ps1
    public void addA2ps1( A2ps1 A2ps1) {
        // Writes one A2ps1 as a new row in a2ps1. The keys used here must match the column names
        // the readers below pass to getColumnIndex, including the spellings Latitute and
        // Longitute. insert reports an error by returning -1 instead of throwing, and that result
        // is dropped here, so the caller gets no signal when a row is not written.
        Log.d("addA2ps1", A2ps1.toString());
        // The first call to getWritableDatabase opens the database file, and the helper may create
        // or upgrade the schema at that point.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The id comes from the model and is stored as given. The readers later parse it back with
        // Integer.parseInt, so it has to stay numeric.
        values.put("id", A2ps1.getId());
        values.put("Pertanyaan1", A2ps1.getPertanyaan1());
        values.put("Pertanyaan2", A2ps1.getPertanyaan2());
        values.put("Pertanyaan3", A2ps1.getPertanyaan3());
        values.put("Pertanyaan4", A2ps1.getPertanyaan4());
        values.put("Pertanyaan5", A2ps1.getPertanyaan5());
        values.put("Pertanyaan6", A2ps1.getPertanyaan6());
        values.put("Pertanyaan7", A2ps1.getPertanyaan7());
        values.put("Pertanyaan8", A2ps1.getPertanyaan8());
        values.put("Pertanyaan9", A2ps1.getPertanyaan9());
        values.put("Pertanyaan10", A2ps1.getPertanyaan10());
        values.put("Keterangan", A2ps1.getKeterangan());
        values.put("AlatBukti", A2ps1.getAlatBukti());
        values.put("AlatBukti2", A2ps1.getAlatBukti2());
        values.put("AlatBukti3", A2ps1.getAlatBukti3());
        values.put("AlatBukti4", A2ps1.getAlatBukti4());
        values.put("InputOleh", A2ps1.getInputOleh());
        values.put("InputWaktu", A2ps1.getInputWaktu());
        values.put("UpdateOleh", A2ps1.getUpdateOleh());
        values.put("UpdateWaktu", A2ps1.getUpdateWaktu());
        values.put("Latitute", A2ps1.getLatitute());
        values.put("Longitute", A2ps1.getLongitute());
        values.put("Android", A2ps1.getAndroid());



        // Inserting Row
        db.insert("a2ps1",null, values);


    }
    // cetak a2ps1All
    public ArrayList<A2ps1> getA2ps1All(){
        // Returns the current user's a2ps1 rows whose Android value is '0'. When nothing matches,
        // the result is an empty list, not null.
        ArrayList<A2ps1> a2ps1All=new ArrayList<A2ps1>();
        // A row whose Android value is neither '0' nor '1', or is NULL, is returned by neither
        // this method nor getA2ps1Off.
        String selectQuery = "SELECT * FROM "+ "a2ps1" + " WHERE InputOleh" + " = ?"+ " AND "  + "Android" + " = '0'" ;

        SQLiteDatabase db = this.getWritableDatabase();
        // user_id is passed as a bound text argument rather than joined into the SQL. InputOleh is
        // compared with its String.valueOf form, so both sides must be written the same way.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        // On an empty result moveToFirst returns false, so the loop body never runs.
        if (cursor.moveToFirst()) {
            do {
                A2ps1 a2ps1= new A2ps1();
                // If the id column is NULL or not numeric, parseInt throws NumberFormatException
                // and the whole read fails. If any named column does not exist, getColumnIndex
                // gives -1 and getString fails on it.
                a2ps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a2ps1.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                a2ps1.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                a2ps1.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                a2ps1.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                a2ps1.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                a2ps1.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                a2ps1.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                a2ps1.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                a2ps1.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                a2ps1.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                a2ps1.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                a2ps1.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a2ps1.setAlatBukti2( cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                a2ps1.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3") ));
                a2ps1.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4") ));
                a2ps1.setInputOleh( cursor.getString(cursor.getColumnIndex("InputOleh")));
                a2ps1.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a2ps1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a2ps1.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")) );
                a2ps1.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a2ps1.setAndroid(cursor.getString(cursor.getColumnIndex("Android")) );
                // Adding record to list
                a2ps1All.add(a2ps1);
            } while (cursor.moveToNext());
        }
        Log.d("getA2ps1All()", selectQuery);
        return a2ps1All;
    }
    public ArrayList<A2ps1> getA2ps1Off(){
        // Same mapping as getA2ps1All, but for the current user's rows with Android '1'. Together
        // the two methods cover only those two values.
        ArrayList<A2ps1> a2ps1Off=new ArrayList<A2ps1>();
        String selectQuery = "SELECT * FROM "+ "a2ps1" + " WHERE InputOleh" + " = ?"+ " AND "  + "Android" + " = '1'" ;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A2ps1 a2ps1= new A2ps1();
                a2ps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a2ps1.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                a2ps1.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                a2ps1.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                a2ps1.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                a2ps1.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                a2ps1.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                a2ps1.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                a2ps1.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                a2ps1.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                a2ps1.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                a2ps1.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                a2ps1.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a2ps1.setAlatBukti2( cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                a2ps1.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3") ));
                a2ps1.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4") ));
                a2ps1.setInputOleh( cursor.getString(cursor.getColumnIndex("InputOleh")));
                a2ps1.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a2ps1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a2ps1.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")) );
                a2ps1.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a2ps1.setAndroid(cursor.getString(cursor.getColumnIndex("Android")) );
                // Adding record to list
                a2ps1Off.add(a2ps1);
            } while (cursor.moveToNext());
        }
        Log.d("getA2ps1All()", selectQuery);
        return a2ps1Off;
    }
    // Last
    public ArrayList<A2ps1> getLasttA2ps1(String Last){
        // Matches InputWaktu exactly, as text, and does not filter by InputOleh. Rows from every
        // user with that same value are returned, which can be more than one. getLasttA2ps2a, by
        // contrast, also filters by user.
        ArrayList<A2ps1> a2ps1Last=new ArrayList<A2ps1>();
        String selectQuery = "SELECT * FROM "+ "a2ps1" + " WHERE InputWaktu" + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf turns a null Last into the text "null". That matches only rows that
        // stored that literal text, never rows where InputWaktu is SQL NULL.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Last)});
        if (cursor.moveToFirst()) {
            do {
                A2ps1 a2ps1= new A2ps1();
                a2ps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a2ps1.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                a2ps1.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                a2ps1.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                a2ps1.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                a2ps1.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                a2ps1.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                a2ps1.setPertanyaan7(cursor.getString(cursor.getColumnIndex("Pertanyaan7")));
                a2ps1.setPertanyaan8(cursor.getString(cursor.getColumnIndex("Pertanyaan8")));
                a2ps1.setPertanyaan9(cursor.getString(cursor.getColumnIndex("Pertanyaan9")));
                a2ps1.setPertanyaan10(cursor.getString(cursor.getColumnIndex("Pertanyaan10")));
                a2ps1.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                a2ps1.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                a2ps1.setAlatBukti2( cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                a2ps1.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3") ));
                a2ps1.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4") ));
                a2ps1.setInputOleh( cursor.getString(cursor.getColumnIndex("InputOleh")));
                a2ps1.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a2ps1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a2ps1.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")) );
                a2ps1.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a2ps1.setAndroid(cursor.getString(cursor.getColumnIndex("Android")) );
                // Adding record to list
                a2ps1Last.add(a2ps1);
            } while (cursor.moveToNext());
        }
        Log.d("getLastAaps1()", selectQuery);
        return a2ps1Last;
    }


    // hapus a2ps1
    public void delA2ps1(){
        // Deletes every a2ps1 row of the current user, whatever its Android value. Rows of other
        // users are left alone.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("a2ps1", "InputOleh = ? ", new String[]{String.valueOf(MainActivity.user_id)});
    }

    // Ini Table A2ps2a

    public void addA2ps2a( A2ps2a A2ps2a) {
        // Writes one A2ps2a as a new row in a2ps2a. It follows the same rules as addA2ps1: column
        // keys must match the readers below, the id is stored as given, and a failed insert is
        // silent. Nilai3a and Nilai3b are separate columns alongside Nilai3.
        Log.d("addA2ps5a", A2ps2a.toString());
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("id", A2ps2a.getId());
        values.put("Nilai1", A2ps2a.getNilai1());
        values.put("Nilai2", A2ps2a.getNilai2());
        values.put("Nilai3", A2ps2a.getNilai3());
        values.put("Nilai3a", A2ps2a.getNilai3a());
        values.put("Nilai3b", A2ps2a.getNilai3b());
        values.put("Nilai4", A2ps2a.getNilai4());
        values.put("Nilai5", A2ps2a.getNilai5());
        values.put("Nilai6", A2ps2a.getNilai6());
        values.put("AlatBukti", A2ps2a.getAlatBukti());
        values.put("AlatBukti2", A2ps2a.getAlatBukti2());
        values.put("AlatBukti3", A2ps2a.getAlatBukti3());
        values.put("AlatBukti4", A2ps2a.getAlatBukti4());
        values.put("AlatBukti5", A2ps2a.getAlatBukti5());
        values.put("AlatBukti6", A2ps2a.getAlatBukti6());
        values.put("C1Geotag", A2ps2a.getC1Geotag());
        values.put("InputOleh", A2ps2a.getInputOleh());
        values.put("InputWaktu", A2ps2a.getInputWaktu());
        values.put("UpdateOleh", A2ps2a.getUpdateOleh());
        values.put("UpdateWaktu", A2ps2a.getUpdateWaktu());
        values.put("Latitute", A2ps2a.getLatitute());
        values.put("Longitute", A2ps2a.getLongitute());
        values.put("Android", A2ps2a.getAndroid());


        // Inserting Row
        db.insert("a2ps2a",null, values);


    }
    // cetak a2ps2aAll
    public ArrayList<A2ps2a> getA2ps2aAll(){
        // Returns the current user's a2ps2a rows whose Android value is '0', or an empty list when
        // none match. Rows with any other value, or NULL, are left out here and in getA2ps2aOff.
        ArrayList<A2ps2a> a2ps2aAll=new ArrayList<A2ps2a>();
        String selectQuery = "SELECT * FROM "+ "a2ps2a" + " WHERE InputOleh" + " = ?"+ " AND "  + "Android" + " = '0'" ;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A2ps2a a2ps2a= new A2ps2a();
                // As in the a2ps1 readers, a NULL or non-numeric id throws NumberFormatException
                // and ends the read.
                a2ps2a.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a2ps2a.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a2ps2a.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a2ps2a.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a2ps2a.setNilai3a(cursor.getString(cursor.getColumnIndex("Nilai3a")));
                a2ps2a.setNilai3b(cursor.getString(cursor.getColumnIndex("Nilai3b")));
                a2ps2a.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                a2ps2a.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                a2ps2a.setNilai6(cursor.getString(cursor.getColumnIndex("Nilai6")));
                a2ps2a.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti") ));
                a2ps2a.setAlatBukti2(cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                a2ps2a.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3") ));
                a2ps2a.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4") ));
                a2ps2a.setAlatBukti5(cursor.getString(cursor.getColumnIndex("AlatBukti5")));
                a2ps2a.setAlatBukti6(cursor.getString(cursor.getColumnIndex("AlatBukti6") ));
                a2ps2a.setC1Geotag(cursor.getString(cursor.getColumnIndex("C1Geotag") ));
                a2ps2a.setInputOleh( cursor.getString(cursor.getColumnIndex("InputOleh")));
                a2ps2a.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a2ps2a.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh") ));
                a2ps2a.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a2ps2a.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")) );
                a2ps2a.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a2ps2a.setAndroid(cursor.getString(cursor.getColumnIndex("Android")) );




                // Adding record to list
                a2ps2aAll.add(a2ps2a);
            } while (cursor.moveToNext());
        }
        Log.d("getA2ps2aAll()", selectQuery);
        return a2ps2aAll;
    }
    public ArrayList<A2ps2a> getA2ps2aOff(){
        // Same mapping as getA2ps2aAll, but for the current user's rows with Android '1'.
        ArrayList<A2ps2a> a2ps2aOff=new ArrayList<A2ps2a>();
        String selectQuery = "SELECT * FROM "+ "a2ps2a" + " WHERE InputOleh" + " = ?"+ " AND "  + "Android" + " = '1'" ;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A2ps2a a2ps2a= new A2ps2a();
                a2ps2a.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a2ps2a.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a2ps2a.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a2ps2a.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a2ps2a.setNilai3a(cursor.getString(cursor.getColumnIndex("Nilai3a")));
                a2ps2a.setNilai3b(cursor.getString(cursor.getColumnIndex("Nilai3b")));
                a2ps2a.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                a2ps2a.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                a2ps2a.setNilai6(cursor.getString(cursor.getColumnIndex("Nilai6")));
                a2ps2a.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti") ));
                a2ps2a.setAlatBukti2(cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                a2ps2a.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3") ));
                a2ps2a.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4") ));
                a2ps2a.setAlatBukti5(cursor.getString(cursor.getColumnIndex("AlatBukti5")));
                a2ps2a.setAlatBukti6(cursor.getString(cursor.getColumnIndex("AlatBukti6") ));
                a2ps2a.setC1Geotag(cursor.getString(cursor.getColumnIndex("C1Geotag") ));
                a2ps2a.setInputOleh( cursor.getString(cursor.getColumnIndex("InputOleh")));
                a2ps2a.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a2ps2a.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh") ));
                a2ps2a.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a2ps2a.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")) );
                a2ps2a.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a2ps2a.setAndroid(cursor.getString(cursor.getColumnIndex("Android")) );




                // Adding record to list
                a2ps2aOff.add(a2ps2a);
            } while (cursor.moveToNext());
        }
        Log.d("getA2ps2aAll()", selectQuery);
        return a2ps2aOff;
    }

    public ArrayList<A2ps2a> getLasttA2ps2a(String Last){
        // Matches both the current user and the exact InputWaktu text. Several rows with the same
        // pair are all returned.
        ArrayList<A2ps2a> a2ps2aLast=new ArrayList<A2ps2a>();
        String selectQuery = "SELECT * FROM "+ "a2ps2a" + " WHERE InputOleh" + " =?" + " AND "  + " InputWaktu" + " = ?" ;

        SQLiteDatabase db = this.getWritableDatabase();
        // The bind values follow the placeholder order: first user_id for InputOleh, then Last for
        // InputWaktu. Swapping them would match on the wrong columns. A null Last becomes the text
        // "null" here as well.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id), String.valueOf(Last)});
        if (cursor.moveToFirst()) {
            do {
                A2ps2a a2ps2a= new A2ps2a();
                a2ps2a.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a2ps2a.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                a2ps2a.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                a2ps2a.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                a2ps2a.setNilai3a(cursor.getString(cursor.getColumnIndex("Nilai3a")));
                a2ps2a.setNilai3b(cursor.getString(cursor.getColumnIndex("Nilai3b")));
                a2ps2a.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                a2ps2a.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                a2ps2a.setNilai6(cursor.getString(cursor.getColumnIndex("Nilai6")));
                a2ps2a.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti") ));
                a2ps2a.setAlatBukti2(cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                a2ps2a.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3") ));
                a2ps2a.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4") ));
                a2ps2a.setAlatBukti5(cursor.getString(cursor.getColumnIndex("AlatBukti5")));
                a2ps2a.setAlatBukti6(cursor.getString(cursor.getColumnIndex("AlatBukti6") ));
                a2ps2a.setC1Geotag(cursor.getString(cursor.getColumnIndex("C1Geotag") ));
                a2ps2a.setInputOleh( cursor.getString(cursor.getColumnIndex("InputOleh")));
                a2ps2a.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                a2ps2a.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh") ));
                a2ps2a.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                a2ps2a.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")) );
                a2ps2a.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                a2ps2a.setAndroid(cursor.getString(cursor.getColumnIndex("Android")) );




                // Adding record to list
                a2ps2aLast.add(a2ps2a);
            } while (cursor.moveToNext());
        }
        Log.d("getLastAaps1()", selectQuery);
        return a2ps2aLast;
    }

    // hapus a2ps2a
    public void delA2ps2a(){
        // Deletes every a2ps2a row of the current user, whatever its Android value. Rows of other
        // users are left alone.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("a2ps2a", "InputOleh = ? ", new String[]{String.valueOf(MainActivity.user_id)});
    }


}
