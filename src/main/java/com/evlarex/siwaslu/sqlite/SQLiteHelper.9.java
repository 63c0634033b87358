package com.evlarex.siwaslu.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.model.Aaps5b;
import com.evlarex.siwaslu.model.Aaps5c;
import com.evlarex.siwaslu.model.Aaps5d;
import com.evlarex.siwaslu.model.Aaps5e;

import java.util.ArrayList;

/**
 * Keeps four tables, aaps5b to aaps5e, that share the same nine columns. Each table has the same
 * five operations, and every read and delete covers only the rows whose InputOleh equals
 * MainActivity.user_id at the moment of the call.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

	/**
	 * Inserts one row built from aaps5b. InputOleh comes from the object, not from
	 * MainActivity.user_id, so the reads below return the row only when the two agree as strings.
	 */
	public void addAaps5b(Aaps5b aaps5b) {

		Log.d("addA3ps5a", aaps5b.toString());
		// 1. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();

		// 2. create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
        // The id is written explicitly. It must hold an integer, because every read parses it with
        // Integer.parseInt.
        values.put("id", aaps5b.getId());
		values.put("AlatBukti", aaps5b.getAlatBukti());

		values.put("InputOleh", aaps5b.getInputOleh());

		values.put("InputWaktu", aaps5b.getInputWaktu());

        values.put("UpdateOleh", aaps5b.getUpdateOleh());

		values.put("UpdateWaktu", aaps5b.getUpdateWaktu());

		values.put("Latitute", aaps5b.getLatitute());

		values.put("Longitute", aaps5b.getLongitute());
		
		// Android is stored as given. The reads match only the text values '0' and '1', so any
		// other value, including null, leaves the row out of both lists, though delAaps5b still
		// removes it.
		values.put("Android", aaps5b.getAndroid());


		// 3. insert
		db.insert("aaps5b", null, values);
	}

	// get the current user's rows with Android = '0'
    public ArrayList<Aaps5b> getAaps5bAll() {

        ArrayList<Aaps5b> products = new ArrayList<Aaps5b>();
        // Despite the method name, this returns only the current user's '0' rows, not the whole
        // table.
        String query =  "SELECT * FROM aaps5b WHERE InputOleh = ? AND Android = '0'";

        SQLiteDatabase db = this.getWritableDatabase();
        // The user id is bound as a string parameter. String.valueOf turns a number such as 7 into
        // "7".
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MainActivity.user_id)});

        // moveToFirst is false on an empty result, so no match gives an empty list, never null.
        if (cursor.moveToFirst()) {
            do {
                Aaps5b product = new Aaps5b();

                // getColumnIndex returns -1 for an unknown column name, and getString on -1
                // throws. A NULL or non-numeric id makes parseInt throw NumberFormatException. In
                // either case no list is returned, even for the rows read before it.
                product.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));

                product.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));

                product.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));

                product.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));

                product.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));

                product.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));

                product.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));

                product.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));

                product.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                products.add(product);
            } while (cursor.moveToNext());
        }
        // Logs the SQL text with its placeholders, not the bound user id.
        Log.d("getAaps5bAll()", query);
        return products;
    }
    
  	// get the current user's rows with Android = '1'
    public ArrayList<Aaps5b> getAaps5bOff() {

        ArrayList<Aaps5b> products = new ArrayList<Aaps5b>();
        // Together with getAaps5bAll, this covers all of the user's rows only when every Android
        // value is exactly '0' or '1'.
        String query =  "SELECT * FROM aaps5b WHERE InputOleh = ? AND Android = '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MainActivity.user_id)});

        if (cursor.moveToFirst()) {
            do {
            	Aaps5b product = new Aaps5b();

                product.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));

                product.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));

                product.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));

                product.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));

                product.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));

                product.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));

                product.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));

                product.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));

                product.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                products.add(product);
            } while (cursor.moveToNext());
        }
        Log.d("getAaps5bAll()", query);
        return products;
    }

   // get the current user's rows with the given InputWaktu
    public ArrayList<Aaps5b> getLasttAaps5b(String inputWaktu) {

        ArrayList<Aaps5b> products = new ArrayList<Aaps5b>();

        // Matches InputWaktu by exact string equality. Several rows can share a value, so the list
        // may hold more than one entry.
        String query =  "SELECT * FROM aaps5b WHERE InputOleh = ? AND  InputWaktu = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf on a null inputWaktu gives the text "null". A null argument therefore
        // matches only rows that store that literal text, never rows where InputWaktu is SQL NULL.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MainActivity.user_id), String.valueOf(inputWaktu)});

        if (cursor.moveToFirst()) {
            do {
            	Aaps5b product = new Aaps5b();

                product.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));

                product.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));

                product.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));

                product.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));

                product.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));

                product.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));

                product.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));

                product.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));

                product.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                products.add(product);

            } while (cursor.moveToNext());
        }
        // The tag names a different method; filter logs by the query text instead.
        Log.d("getLastAaps1()", query);
        return products;

    }
    
    // Deleting the current user's rows
    public void delAaps5b() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row of the current user in aaps5b, whatever the Android value. Rows of
        // other users stay.
        db.delete("aaps5b", "InputOleh = ? ",
    			new String[] { String.valueOf(MainActivity.user_id) });

    }
	
	/**
	 * Same contract as addAaps5b, for table aaps5c: InputOleh must match the current user id for
	 * the row to be read back.
	 */
	public void addAaps5c(Aaps5c aaps5c) {

		Log.d("addA3ps5a", aaps5c.toString());
		// 1. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();

		// 2. create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
        values.put("id", aaps5c.getId());
		values.put("AlatBukti", aaps5c.getAlatBukti());

		values.put("InputOleh", aaps5c.getInputOleh());

		values.put("InputWaktu", aaps5c.getInputWaktu());

        values.put("UpdateOleh", aaps5c.getUpdateOleh());

		values.put("UpdateWaktu", aaps5c.getUpdateWaktu());

		values.put("Latitute", aaps5c.getLatitute());

		values.put("Longitute", aaps5c.getLongitute());
		
		// Only '0' or '1' here lets the row appear in one of the two flag reads.
		values.put("Android", aaps5c.getAndroid());


		// 3. insert
		db.insert("aaps5c", null, values);
	}

	// get the current user's rows with Android = '0'
    public ArrayList<Aaps5c> getAaps5cAll() {

        ArrayList<Aaps5c> products = new ArrayList<Aaps5c>();
        // Despite the method name, this returns only the current user's '0' rows.
        String query =  "SELECT * FROM aaps5c WHERE InputOleh = ? AND Android = '0'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MainActivity.user_id)});

        if (cursor.moveToFirst()) {
            do {
            	Aaps5c product = new Aaps5c();

                // A NULL or non-numeric id throws here and ends the whole read.
                product.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));

                product.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));

                product.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));

                product.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));

                product.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));

                product.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));

                product.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));

                product.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));

                product.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                products.add(product);
            } while (cursor.moveToNext());
        }
        Log.d("getAaps5cAll()", query);
        return products;
    }
    
  	// get the current user's rows with Android = '1'
    public ArrayList<Aaps5c> getAaps5cOff() {

        ArrayList<Aaps5c> products = new ArrayList<Aaps5c>();
        // The '1' counterpart of getAaps5cAll. Rows with any other Android value are in neither
        // list.
        String query =  "SELECT * FROM aaps5c WHERE InputOleh = ? AND Android = '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MainActivity.user_id)});

        if (cursor.moveToFirst()) {
            do {
            	Aaps5c product = new Aaps5c();

                product.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));

                product.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));

                product.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));

                product.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));

                product.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));

                product.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));

                product.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));

                product.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));

                product.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                products.add(product);
            } while (cursor.moveToNext());
        }
        Log.d("getAaps5cAll()", query);
        return products;
    }

   // get the current user's rows with the given InputWaktu
    public ArrayList<Aaps5c> getLasttAaps5c(String inputWaktu) {

        ArrayList<Aaps5c> products = new ArrayList<Aaps5c>();

        // Exact match on InputWaktu. A null argument binds the text "null", and the list may hold
        // several rows.
        String query =  "SELECT * FROM aaps5c WHERE InputOleh = ? AND  InputWaktu = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MainActivity.user_id), String.valueOf(inputWaktu)});

        if (cursor.moveToFirst()) {
            do {
            	Aaps5c product = new Aaps5c();

                product.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));

                product.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));

                product.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));

                product.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));

                product.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));

                product.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));

                product.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));

                product.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));

                product.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                products.add(product);

            } while (cursor.moveToNext());
        }
        Log.d("getLastAaps1()", query);
        return products;

    }
    
 // Deleting the current user's rows
    public void delAaps5c() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all of the current user's aaps5c rows, regardless of the Android value.
        db.delete("aaps5c", "InputOleh = ? ",
    			new String[] { String.valueOf(MainActivity.user_id) });

    }
	
	/**
	 * Same contract as addAaps5b, for table aaps5d.
	 */
	public void addAaps5d(Aaps5d aaps5d) {

		Log.d("addA3ps5a", aaps5d.toString());
		// 1. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();

		// 2. create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
        values.put("id", aaps5d.getId());
		values.put("AlatBukti", aaps5d.getAlatBukti());

		values.put("InputOleh", aaps5d.getInputOleh());

		values.put("InputWaktu", aaps5d.getInputWaktu());

        values.put("UpdateOleh", aaps5d.getUpdateOleh());

		values.put("UpdateWaktu", aaps5d.getUpdateWaktu());

		values.put("Latitute", aaps5d.getLatitute());

		values.put("Longitute", aaps5d.getLongitute());
		
		// Only '0' or '1' here lets the row appear in one of the two flag reads.
		values.put("Android", aaps5d.getAndroid());


		// 3. insert
		db.insert("aaps5d", null, values);
	}

	// get the current user's rows with Android = '0'
    public ArrayList<Aaps5d> getAaps5dAll() {

        ArrayList<Aaps5d> products = new ArrayList<Aaps5d>();
        // Despite the method name, this returns only the current user's '0' rows.
        String query =  "SELECT * FROM aaps5d WHERE InputOleh = ? AND Android = '0'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MainActivity.user_id)});

        if (cursor.moveToFirst()) {
            do {
            	Aaps5d product = new Aaps5d();

                // A NULL or non-numeric id throws here and ends the whole read.
                product.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));

                product.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));

                product.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));

                product.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));

                product.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));

                product.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));

                product.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));

                product.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));

                product.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                products.add(product);
            } while (cursor.moveToNext());
        }
        Log.d("getAaps5dAll()", query);
        return products;
    }
    
  	// get the current user's rows with Android = '1'
    public ArrayList<Aaps5d> getAaps5dOff() {

        ArrayList<Aaps5d> products = new ArrayList<Aaps5d>();
        // The '1' counterpart of getAaps5dAll. Rows with any other Android value are in neither
        // list.
        String query =  "SELECT * FROM aaps5d WHERE InputOleh = ? AND Android = '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MainActivity.user_id)});

        if (cursor.moveToFirst()) {
            do {
            	Aaps5d product = new Aaps5d();

                product.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));

                product.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));

                product.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));

                product.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));

                product.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));

                product.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));

                product.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));

                product.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));

                product.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                products.add(product);
            } while (cursor.moveToNext());
        }
        Log.d("getAaps5dAll()", query);
        return products;
    }

   // get the current user's rows with the given InputWaktu
    public ArrayList<Aaps5d> getLasttAaps5d(String inputWaktu) {

        ArrayList<Aaps5d> products = new ArrayList<Aaps5d>();

        // Exact match on InputWaktu. A null argument binds the text "null", and the list may hold
        // several rows.
        String query =  "SELECT * FROM aaps5d WHERE InputOleh = ? AND  InputWaktu = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MainActivity.user_id), String.valueOf(inputWaktu)});

        if (cursor.moveToFirst()) {
            do {
            	Aaps5d product = new Aaps5d();

                product.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));

                product.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));

                product.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));

                product.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));

                product.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));

                product.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));

                product.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));

                product.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));

                product.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                products.add(product);

            } while (cursor.moveToNext());
        }
        Log.d("getLastAaps1()", query);
        return products;

    }
    
 // Deleting the current user's rows
    public void delAaps5d() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all of the current user's aaps5d rows, regardless of the Android value.
        db.delete("aaps5d", "InputOleh = ? ",
    			new String[] { String.valueOf(MainActivity.user_id) });

    }
	/**
	 * Same contract as addAaps5b, for table aaps5e.
	 */
	public void addAaps5e(Aaps5e aaps5e) {

		Log.d("addA3ps5a", aaps5e.toString());
		// 1. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();

		// 2. create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
        values.put("id", aaps5e.getId());
		values.put("AlatBukti", aaps5e.getAlatBukti());

		values.put("InputOleh", aaps5e.getInputOleh());

		values.put("InputWaktu", aaps5e.getInputWaktu());

        values.put("UpdateOleh", aaps5e.getUpdateOleh());

		values.put("UpdateWaktu", aaps5e.getUpdateWaktu());

		values.put("Latitute", aaps5e.getLatitute());

		values.put("Longitute", aaps5e.getLongitute());
		
		// Only '0' or '1' here lets the row appear in one of the two flag reads.
		values.put("Android", aaps5e.getAndroid());


		// 3. insert
		db.insert("aaps5e", null, values);
	}

	// get the current user's rows with Android = '0'
    public ArrayList<Aaps5e> getAaps5eAll() {

        ArrayList<Aaps5e> products = new ArrayList<Aaps5e>();
        // Despite the method name, this returns only the current user's '0' rows.
        String query =  "SELECT * FROM aaps5e WHERE InputOleh = ? AND Android = '0'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MainActivity.user_id)});

        if (cursor.moveToFirst()) {
            do {
            	Aaps5e product = new Aaps5e();

                // A NULL or non-numeric id throws here and ends the whole read.
                product.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));

                product.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));

                product.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));

                product.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));

                product.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));

                product.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));

                product.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));

                product.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));

                product.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                products.add(product);
            } while (cursor.moveToNext());
        }
        Log.d("getAaps5eAll()", query);
        return products;
    }
    
  	// get the current user's rows with Android = '1'
    public ArrayList<Aaps5e> getAaps5eOff() {

        ArrayList<Aaps5e> products = new ArrayList<Aaps5e>();
        // The '1' counterpart of getAaps5eAll. Rows with any other Android value are in neither
        // list.
        String query =  "SELECT * FROM aaps5e WHERE InputOleh = ? AND Android = '1'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MainActivity.user_id)});

        if (cursor.moveToFirst()) {
            do {
            	Aaps5e product = new Aaps5e();

                product.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));

                product.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));

                product.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));

                product.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));

                product.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));

                product.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));

                product.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));

                product.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));

                product.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                products.add(product);
            } while (cursor.moveToNext());
        }
        Log.d("getAaps5eAll()", query);
        return products;
    }

   // get the current user's rows with the given InputWaktu
    public ArrayList<Aaps5e> getLasttAaps5e(String inputWaktu) {

        ArrayList<Aaps5e> products = new ArrayList<Aaps5e>();

        // Exact match on InputWaktu. A null argument binds the text "null", and the list may hold
        // several rows.
        String query =  "SELECT * FROM aaps5e WHERE InputOleh = ? AND  InputWaktu = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MainActivity.user_id), String.valueOf(inputWaktu)});

        if (cursor.moveToFirst()) {
            do {
            	Aaps5e product = new Aaps5e();

                product.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));

                product.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));

                product.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));

                product.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));

                product.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));

                product.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));

                product.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));

                product.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));

                product.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));

                products.add(product);

            } while (cursor.moveToNext());
        }
        Log.d("getLastAaps1()", query);
        return products;

    }
    
 // Deleting the current user's rows
    public void delAaps5e() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all of the current user's aaps5e rows, regardless of the Android value.
        db.delete("aaps5e", "InputOleh = ? ",
    			new String[] { String.valueOf(MainActivity.user_id) });

    }
}
