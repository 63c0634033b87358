package com.evlarex.siwaslu.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.model.Aaps3;
import com.evlarex.siwaslu.model.Aaps4;
import com.evlarex.siwaslu.model.Aaps5a;

import java.util.ArrayList;

/*
 * Database methods for the Aaps3, Aaps4 and Aaps5a tables: reading rows into model lists,
 * inserting and updating records, and deleting Aaps3 and Aaps4 entries for the current user.
 */
public class SQLiteHelper extends SQLiteOpenHelper {
    //------------------------------------
    //Fungsi Aaps 3 ///

    public ArrayList<Aaps3> getLasttAaps3(String getLastInput){
        // Returns every aaps3 row whose InputWaktu equals getLastInput exactly. Several rows come
        // back if they share that value, and an empty list, never null, if none match.
        ArrayList<Aaps3> array_list = new  ArrayList<>();
        String selectQuery = "SELECT * FROM aaps3 WHERE InputWaktu = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery( selectQuery, new String[] { String.valueOf(getLastInput) } );
        // moveToFirst is false on an empty result, and the do/while loop is skipped. That check is
        // what keeps the loop from reading a row that isn't there.
        if (cursor.moveToFirst()) {
            do {
                Aaps3 aaps3 = new Aaps3();
                // The id column is read as text and parsed, so a null or non-numeric id throws
                // NumberFormatException and ends the whole read. Because the query is SELECT *,
                // each column named below must exist in the table; getColumnIndex gives -1 for an
                // unknown name and getString(-1) throws.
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
                array_list.add(aaps3);
            } while (cursor.moveToNext());
        }
        Log.d("getLastAaps3()", selectQuery);
        return array_list;
    }
    /**
     * Removes every aaps3 row entered by MainActivity.user_id, and leaves other users' rows alone.
     * SQLite matches table names without regard to case, so "Aaps3" names the same table as
     * "aaps3".
     */
    public void delAaps3(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Aaps3", "InputOleh = ? ",
                new String[] { String.valueOf(MainActivity.user_id) });
    }

    //inputan aaps5a
    public void addAaps5a(Aaps5a aaps5a) {
        // Every column is written as given, including empty or null AlatBukti values. Only the
        // update methods skip empty photo fields.
        Log.d("addAaps5a", aaps5a.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Nilai1", aaps5a.getNilai1());
        contentValues.put("Nilai2", aaps5a.getNilai2());
        contentValues.put("Nilai3", aaps5a.getNilai3());
        contentValues.put("Nilai3a", aaps5a.getNilai3a());
        contentValues.put("Nilai3b", aaps5a.getNilai3b());
        contentValues.put("Nilai4", aaps5a.getNilai4());
        contentValues.put("Nilai5", aaps5a.getNilai5());
        contentValues.put("Nilai6", aaps5a.getNilai6());
        contentValues.put("AlatBukti", aaps5a.getAlatBukti());
        contentValues.put("AlatBukti2", aaps5a.getAlatBukti2());
        contentValues.put("AlatBukti3", aaps5a.getAlatBukti3());
        contentValues.put("AlatBukti4", aaps5a.getAlatBukti4());
        contentValues.put("C1Geotag", aaps5a.getC1Geotag());
        contentValues.put("InputOleh", aaps5a.getInputOleh());
        contentValues.put("InputWaktu", aaps5a.getInputWaktu());
        contentValues.put("UpdateOleh", aaps5a.getUpdateOleh());
        contentValues.put("UpdateWaktu", aaps5a.getUpdateWaktu());
        contentValues.put("Latitute", aaps5a.getLatitute());
        contentValues.put("Longitute", aaps5a.getLongitute());
        contentValues.put("Android", aaps5a.getAndroid());
        // No id is put in contentValues, so the row id is left to the table.
        db.insert("aaps5a", null, contentValues);
    }

    //update aaps5a
    public void updateAaps5a(Aaps5a aps) {
        // The full record is logged before it is written.
        Log.d("addAaps5a", aps.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Nilai1", aps.getNilai1());
        contentValues.put("Nilai2", aps.getNilai2());
        contentValues.put("Nilai3", aps.getNilai3());
        contentValues.put("Nilai3a", aps.getNilai3a());
        contentValues.put("Nilai3b", aps.getNilai3b());
        contentValues.put("Nilai4", aps.getNilai4());
        contentValues.put("Nilai5", aps.getNilai5());
        contentValues.put("Nilai6", aps.getNilai6());
        // AlatBukti fields that come in as an empty string are left out of the update, so the
        // photo paths already stored stay in place. Each getAlatBukti getter must return non-null
        // here, because equals is called on its result.
        if(!aps.getAlatBukti().equals("")) {
            contentValues.put("AlatBukti", aps.getAlatBukti());
        }
        if(!aps.getAlatBukti2().equals("")) {
            contentValues.put("AlatBukti2", aps.getAlatBukti2());
        }
        if(!aps.getAlatBukti3().equals("")) {
            contentValues.put("AlatBukti3", aps.getAlatBukti3());
        }
        if(!aps.getAlatBukti4().equals("")) {
            contentValues.put("AlatBukti4", aps.getAlatBukti4());
        }
        contentValues.put("C1Geotag", aps.getC1Geotag());
        contentValues.put("InputOleh", aps.getInputOleh());
        contentValues.put("InputWaktu", aps.getInputWaktu());
        contentValues.put("UpdateOleh", aps.getUpdateOleh());
        contentValues.put("UpdateWaktu", aps.getUpdateWaktu());
        contentValues.put("Latitute", aps.getLatitute());
        contentValues.put("Longitute", aps.getLongitute());
        contentValues.put("Android", aps.getAndroid());
        // The WHERE clause matches on InputOleh, not on id. Every aaps5a row of
        // MainActivity.user_id gets the same values, and InputOleh and InputWaktu are overwritten
        // along with the rest.
        db.update("aaps5a", contentValues, "InputOleh=" + MainActivity.user_id, null);

    }

    /**
     * Reads all of the current user's aaps5a rows with Android = '0' into model objects. The
     * result is an empty list when there are none.
     */
    public ArrayList<Aaps5a> getAaps5aAll() {
        ArrayList<Aaps5a> array_list = new  ArrayList<>();
        // Only the current user's rows with Android = '0' are returned. Rows with any other
        // Android value are not read by this method.
        String selectQuery = "SELECT * FROM aaps5a WHERE InputOleh = '"+MainActivity.user_id+"' AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery( selectQuery, new String[] {  } );
        if (cursor.moveToFirst()) {
            do {
                Aaps5a aaps = new Aaps5a();
                // The id column is parsed as an integer, so a null or non-numeric value throws.
                // UpdateOleh is stored by addAaps5a but not read back into the model here.
                aaps.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps.setNilai1(cursor.getString(cursor.getColumnIndex("Nilai1")));
                aaps.setNilai2(cursor.getString(cursor.getColumnIndex("Nilai2")));
                aaps.setNilai3(cursor.getString(cursor.getColumnIndex("Nilai3")));
                aaps.setNilai3a(cursor.getString(cursor.getColumnIndex("Nilai3a")));
                aaps.setNilai3b(cursor.getString(cursor.getColumnIndex("Nilai3b")));
                aaps.setNilai4(cursor.getString(cursor.getColumnIndex("Nilai4")));
                aaps.setNilai5(cursor.getString(cursor.getColumnIndex("Nilai5")));
                aaps.setNilai6(cursor.getString(cursor.getColumnIndex("Nilai6")));

                aaps.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps.setAlatBukti2(cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                aaps.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3")));
                aaps.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4")));
                aaps.setC1Geotag(cursor.getString(cursor.getColumnIndex("C1Geotag")));

                aaps.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                array_list.add(aaps);
            } while (cursor.moveToNext());
        }
        Log.d("getAaps5aAll()", selectQuery);
        return array_list;

    }

    //Fungsi Aaps 4 ///
    //inputan aaps4

    public void addAaps4(Aaps4 aaps4) {
        // Inserts one aaps4 row with all fields as given. Unlike updateAaps4, empty AlatBukti
        // values are written as they are.
        Log.d("addAaps4", aaps4.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Pertanyaan1", aaps4.getPertanyaan1());
        contentValues.put("Pertanyaan2", aaps4.getPertanyaan2());
        contentValues.put("Pertanyaan3", aaps4.getPertanyaan3());
        contentValues.put("Pertanyaan4", aaps4.getPertanyaan4());
        contentValues.put("Pertanyaan5", aaps4.getPertanyaan5());
        contentValues.put("Pertanyaan6", aaps4.getPertanyaan6());
        contentValues.put("Keterangan", aaps4.getKeterangan());
        contentValues.put("AlatBukti", aaps4.getAlatBukti());
        contentValues.put("AlatBukti2", aaps4.getAlatBukti2());
        contentValues.put("AlatBukti3", aaps4.getAlatBukti3());
        contentValues.put("AlatBukti4", aaps4.getAlatBukti4());
        contentValues.put("InputOleh", aaps4.getInputOleh());
        contentValues.put("InputWaktu", aaps4.getInputWaktu());
        contentValues.put("UpdateOleh", aaps4.getUpdateOleh());
        contentValues.put("UpdateWaktu", aaps4.getUpdateWaktu());
        contentValues.put("Latitute", aaps4.getLatitute());
        contentValues.put("Longitute", aaps4.getLongitute());
        contentValues.put("Android", aaps4.getAndroid());
        db.insert("aaps4", null, contentValues);
    }

    //update aaps4
    public void updateAaps4(Aaps4 aps) {
        // Keterangan and the six Pertanyaan fields are always written. Only the four AlatBukti
        // fields can be skipped.
        Log.d("addAaps4", aps.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Pertanyaan1", aps.getPertanyaan1());
        contentValues.put("Pertanyaan2", aps.getPertanyaan2());
        contentValues.put("Pertanyaan3", aps.getPertanyaan3());
        contentValues.put("Pertanyaan4", aps.getPertanyaan4());
        contentValues.put("Pertanyaan5", aps.getPertanyaan5());
        contentValues.put("Pertanyaan6", aps.getPertanyaan6());
        contentValues.put("Keterangan", aps.getKeterangan());
        // Same rule as in updateAaps5a: an empty AlatBukti value keeps the stored one, and a null
        // getter result throws before anything is written.
        if(!aps.getAlatBukti().equals("")) {
            contentValues.put("AlatBukti", aps.getAlatBukti());
        }
        if(!aps.getAlatBukti2().equals("")) {
            contentValues.put("AlatBukti2", aps.getAlatBukti2());
        }
        if(!aps.getAlatBukti3().equals("")) {
            contentValues.put("AlatBukti3", aps.getAlatBukti3());
        }
        if(!aps.getAlatBukti4().equals("")) {
            contentValues.put("AlatBukti4", aps.getAlatBukti4());
        }
        contentValues.put("InputOleh", aps.getInputOleh());
        contentValues.put("InputWaktu", aps.getInputWaktu());
        contentValues.put("UpdateOleh", aps.getUpdateOleh());
        contentValues.put("UpdateWaktu", aps.getUpdateWaktu());
        contentValues.put("Latitute", aps.getLatitute());
        contentValues.put("Longitute", aps.getLongitute());
        contentValues.put("Android", aps.getAndroid());
        // This updates every aaps4 row whose InputOleh equals MainActivity.user_id, so one call
        // changes all of that user's entries, not one record.
        db.update("aaps4", contentValues, "InputOleh=" + MainActivity.user_id, null);

    }

    /**
     * Reads all of the current user's aaps4 rows with Android = '0' into Aaps4 objects. The result
     * is an empty list when there are none.
     */
    public ArrayList<Aaps4> getAaps4All() {
        ArrayList<Aaps4> array_list = new  ArrayList<>();
        String selectQuery = "SELECT * FROM aaps4 WHERE InputOleh = '"+MainActivity.user_id+"' AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery( selectQuery, new String[] {  } );
        if (cursor.moveToFirst()) {
            do {
                Aaps4 aaps = new Aaps4();
                // As with the other readers, each named column must exist in the table, and id
                // must parse as an integer.
                aaps.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps.setAlatBukti2(cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                aaps.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3")));
                aaps.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4")));
                aaps.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                array_list.add(aaps);
            } while (cursor.moveToNext());
        }
        Log.d("getAaps4All()", selectQuery);
        return array_list;
    }
    /**
     * Reads the current user's aaps4 rows flagged Android = '1'. The result is an empty list when
     * there are none.
     */
    public ArrayList<Aaps4> getAaps4Off() {
        ArrayList<Aaps4> array_list = new  ArrayList<>();
        // Unlike getAaps4All, this takes only the rows whose Android column is '1'. The two
        // methods split the current user's aaps4 rows by that flag.
        String selectQuery = "SELECT * FROM aaps4 WHERE InputOleh = '"+MainActivity.user_id+"' AND Android = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery( selectQuery, new String[] {  } );
        if (cursor.moveToFirst()) {
            do {
                Aaps4 aaps = new Aaps4();
                aaps.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps.setAlatBukti2(cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                aaps.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3")));
                aaps.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4")));
                aaps.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                array_list.add(aaps);
            } while (cursor.moveToNext());
        }
        Log.d("getAaps2All()", selectQuery);
        return array_list;
    }
    /**
     * Returns the aaps4 rows whose InputWaktu equals getLastInput exactly, for any InputOleh. This
     * can be more than one row, or an empty list.
     */
    public ArrayList<Aaps4> getLasttAaps4(String getLastInput){
        ArrayList<Aaps4> array_list = new  ArrayList<>();
        String selectQuery = "SELECT * FROM aaps4 WHERE InputWaktu = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // The value is bound as a query argument, so quotes inside getLastInput do not change the
        // SQL.
        Cursor cursor = db.rawQuery( selectQuery, new String[] { String.valueOf(getLastInput) } );
        if (cursor.moveToFirst()) {
            do {
                Aaps4 aaps = new Aaps4();
                aaps.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps.setPertanyaan3(cursor.getString(cursor.getColumnIndex("Pertanyaan3")));
                aaps.setPertanyaan4(cursor.getString(cursor.getColumnIndex("Pertanyaan4")));
                aaps.setPertanyaan5(cursor.getString(cursor.getColumnIndex("Pertanyaan5")));
                aaps.setPertanyaan6(cursor.getString(cursor.getColumnIndex("Pertanyaan6")));
                aaps.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps.setAlatBukti2(cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                aaps.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3")));
                aaps.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4")));
                aaps.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                array_list.add(aaps);
            } while (cursor.moveToNext());
        }
        Log.d("getLastAaps2()", selectQuery);
        return array_list;
    }
    /**
     * Deletes all aaps4 rows entered by MainActivity.user_id. The table name is matched without
     * regard to case, so "Aaps4" reaches the aaps4 table.
     */
    public void delAaps4(){
        SQLiteDatabase db = this.getWritableDatabase();
        // The user id goes in as a bound argument, so only rows whose InputOleh equals that value
        // are removed.
        db.delete("Aaps4", "InputOleh = ? ",
                new String[] { String.valueOf(MainActivity.user_id) });
    }

}
