/*
 * Keeps the app's local SQLite database and maps its rows to and from the model classes. The
 * helper builds every table in onCreate, each with an AUTOINCREMENT integer id and TEXT columns,
 * and onUpgrade drops every table and calls onCreate again, so any change to DATABASE_VERSION
 * erases all local rows. Each add method copies a model's getters into ContentValues and inserts
 * one row. Each reader runs one query, creates a new model per cursor row, copies the columns in
 * by name (getNotif and getLastNotif use column positions), and returns the models in an
 * ArrayList. Most form tables are read three ways, by Android '0', by Android '1' and by one exact
 * InputWaktu, and most of those reads and all of their deletes match InputOleh against the static
 * MainActivity.user_id as it stands at call time.
 */
package com.evlarex.siwaslu.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.model.A1ps1;
import com.evlarex.siwaslu.model.A1ps2a;
import com.evlarex.siwaslu.model.A2ps1;
import com.evlarex.siwaslu.model.A2ps2a;
import com.evlarex.siwaslu.model.A3ps1;
import com.evlarex.siwaslu.model.A3ps2a;
import com.evlarex.siwaslu.model.Aaps1;
import com.evlarex.siwaslu.model.Aaps2;
import com.evlarex.siwaslu.model.Aaps3;
import com.evlarex.siwaslu.model.Aaps4;
import com.evlarex.siwaslu.model.Aaps5a;
import com.evlarex.siwaslu.model.Aaps5b;
import com.evlarex.siwaslu.model.Aaps5c;
import com.evlarex.siwaslu.model.Aaps5d;
import com.evlarex.siwaslu.model.Aaps5e;
import com.evlarex.siwaslu.model.Banner;
import com.evlarex.siwaslu.model.MenuAkses;
import com.evlarex.siwaslu.model.Notif;
import com.evlarex.siwaslu.model.Pengguna;
import com.evlarex.siwaslu.model.Versi;

import java.util.ArrayList;

/**
 * A subclass of SQLiteOpenHelper, so the framework decides when schema code runs: onCreate when
 * the siwaslu file is opened for the first time, onUpgrade when the stored version is lower than
 * DATABASE_VERSION. Callers only construct it with a Context and then call the add, get, update
 * and del methods, which open the database on demand.
 */
public class SQLiteHelper extends SQLiteOpenHelper {
    // database version
    private static final int DATABASE_VERSION = 7;

    // database name
    private static final String DATABASE_NAME = "siwaslu";

    /**
     * Table name used only by the CREATE TABLE statement in onCreate; every other method spells
     * the table as a literal, either "pengguna" or "Pengguna", and SQLite treats these as one
     * table because table names ignore case.
     */
    private static final String TABLE_pengguna = "pengguna";
    /**
     * Column name "id", used by the menu access readers to find the primary key of menuakses;
     * every table in onCreate declares its id under this same name.
     */
    private static final String KEY_id = "id";
    private static final String KEY_NamaLengkap = "NamaLengkap";
    private static final String KEY_IdLevel = "IdLevel";
    private static final String FIELD_SELECT = "id,NamaLengkap,NIK,Telepon,Email,TmpLahir,TglLahir,LP,Login,Sandi,Alamat,Provinsi,ProvinsiNama,KabKota,KabKotaNama,Kecamatan,KecamatanNama,Kelurahan,KelurahanNama,Tps,Aktif,android,UpdateOleh,UpdateTgl";

    private static final String ALTER_PENGGUNA_1 = "ALTER TABLE " + TABLE_pengguna + " RENAME TO temp_" + TABLE_pengguna + ";";
    private static final String INSERT_PENGGUNA_FROM_TEMP = "INSERT INTO " + TABLE_pengguna + " (" + FIELD_SELECT + ") SELECT " + FIELD_SELECT + " FROM temp_" + TABLE_pengguna;
    private static final String DROP_TEMP_PENGGUNA = "DROP TABLE temp_" + TABLE_pengguna + ";";

    /**
     * Nothing is opened here; the file is created or upgraded lazily, on the first
     * getWritableDatabase call that any method below makes.
     */
    public SQLiteHelper(Context context) {
        // A null CursorFactory gives the default cursors. Version 7 is written into the file, so a
        // file saved at an older version runs onUpgrade on open, and a file saved at a newer
        // version runs the default onDowngrade, which throws.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Holds version rows; addVersi fills every column but id, and the three version readers
        // compare version_name, created_date or update_date with the argument as exact strings.
        String CREATE_VERSI_TABLE = "CREATE TABLE mobile_app_version ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "version_code TEXT, "
                + "version_name TEXT, "
                + "status TEXT, "
                + "created_date TEXT, "
                + "update_date TEXT, "
                + "del TEXT)";

        // execSQL throws if the table already exists, which is why onUpgrade must drop every table
        // before it calls this method again.
        db.execSQL(CREATE_VERSI_TABLE);

        // pengguna rows are found in three ways: by id in delPengguna and PengunaById, by Login in
        // CekLogin, and by UpdateTgl in getUpdatePengguna.
        String CREATE_PENGGUNA_TABLE = "CREATE TABLE " + TABLE_pengguna + " ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "IdLevel TEXT, "
                + "NamaLengkap TEXT, "
                + "NIK TEXT, "
                + "Telepon TEXT, "
                + "Email TEXT, "
                + "TmpLahir TEXT, "
                + "TglLahir TEXT, "
                + "LP TEXT, "
                + "Login TEXT, "
                + "Sandi TEXT, "
                + "Alamat TEXT, "
                + "Provinsi TEXT, "
                + "ProvinsiNama TEXT, "
                + "KabKota TEXT, "
                + "KabKotaNama TEXT, "
                + "Kecamatan TEXT, "
                + "KecamatanNama TEXT, "
                + "Kelurahan TEXT, "
                + "KelurahanNama TEXT, "
                + "Tps TEXT, "
                + "Aktif TEXT, "
                + "LastLat TEXT, "
                + "LastLng TEXT, "
                + "Android TEXT, "
                + "InputOleh TEXT, "
                + "InputTgl TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateTgl TEXT, "
                + "AktifTgl TEXT, "
                + "del TEXT )";
        db.execSQL(CREATE_PENGGUNA_TABLE);
        Log.d("CREATE_PROVINSI_TABLE", CREATE_PENGGUNA_TABLE);

        // del has no DEFAULT clause, so it would be NULL for a row written without it; addNotif
        // always writes "0", which is the value the notif readers and delnotif look for.
        String CREATE_NOTIF_TABLE = "CREATE TABLE notif ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "tittle TEXT, "
                + "deskripsi TEXT, "
                + "createdate TEXT, "
                + "del TEXT )";
        db.execSQL(CREATE_NOTIF_TABLE);
        Log.d("CREATE_NOTIF_TABLE", CREATE_NOTIF_TABLE);

        // aaps1 has two Pertanyaan columns, a Keterangan, four AlatBukti columns and the audit and
        // location columns (InputOleh, InputWaktu, UpdateOleh, UpdateWaktu, Latitute, Longitute,
        // Android) that most form tables below repeat.
        String CREATE_AAPS1_TABLE = "CREATE TABLE aaps1 ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "Pertanyaan1 TEXT, "
                + "Pertanyaan2 TEXT, "
                + "Keterangan TEXT, "
                + "AlatBukti TEXT, "
                + "AlatBukti2 TEXT, "
                + "AlatBukti3 TEXT, "
                + "AlatBukti4 TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_AAPS1_TABLE);

        // aaps2 adds Pertanyaan1a and Pertanyaan3 to Pertanyaan6 to the aaps1 layout; addAaps2,
        // updateAaps2 and the three aaps2 readers name each of these columns.
        String CREATE_AAPS2_TABLE = "CREATE TABLE aaps2 ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "Pertanyaan1 TEXT, "
                + "Pertanyaan1a TEXT, "
                + "Pertanyaan2 TEXT, "
                + "Pertanyaan3 TEXT, "
                + "Pertanyaan4 TEXT, "
                + "Pertanyaan5 TEXT, "
                + "Pertanyaan6 TEXT, "
                + "Keterangan TEXT, "
                + "AlatBukti TEXT, "
                + "AlatBukti2 TEXT, "
                + "AlatBukti3 TEXT, "
                + "AlatBukti4 TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_AAPS2_TABLE);

        // aaps3 is the widest Pertanyaan table, running from Pertanyaan1 to Pertanyaan15 with the
        // 1a and 12a variants; its methods below write and read only part of this set.
        String CREATE_AAPS3_TABLE = "CREATE TABLE aaps3 ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "Pertanyaan1 TEXT, "
                + "Pertanyaan1a TEXT, "
                + "Pertanyaan2 TEXT, "
                + "Pertanyaan3 TEXT, "
                + "Pertanyaan4 TEXT, "
                + "Pertanyaan5 TEXT, "
                + "Pertanyaan6 TEXT, "
                + "Pertanyaan7 TEXT, "
                + "Pertanyaan8 TEXT, "
                + "Pertanyaan9 TEXT, "
                + "Pertanyaan10 TEXT, "
                + "Pertanyaan11 TEXT, "
                + "Pertanyaan12 TEXT, "
                + "Pertanyaan12a TEXT, "
                + "Pertanyaan13 TEXT, "
                + "Pertanyaan14 TEXT, "
                + "Pertanyaan15 TEXT, "
                + "Keterangan TEXT, "
                + "AlatBukti TEXT, "
                + "AlatBukti2 TEXT, "
                + "AlatBukti3 TEXT, "
                + "AlatBukti4 TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_AAPS3_TABLE);

        // aaps4 has exactly the columns of aaps2, so the aaps4 methods copy the same fields as the
        // aaps2 ones.
        String CREATE_AAPS4_TABLE = "CREATE TABLE aaps4 ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "Pertanyaan1 TEXT, "
                + "Pertanyaan1a TEXT, "
                + "Pertanyaan2 TEXT, "
                + "Pertanyaan3 TEXT, "
                + "Pertanyaan4 TEXT, "
                + "Pertanyaan5 TEXT, "
                + "Pertanyaan6 TEXT, "
                + "Keterangan TEXT, "
                + "AlatBukti TEXT, "
                + "AlatBukti2 TEXT, "
                + "AlatBukti3 TEXT, "
                + "AlatBukti4 TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_AAPS4_TABLE);

        // aaps5a uses Nilai columns in place of Pertanyaan ones and adds C1Geotag; it has four
        // AlatBukti columns, two fewer than a1ps2a, a2ps2a and a3ps2a.
        String CREATE_AAPS5A_TABLE = "CREATE TABLE aaps5a ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "Nilai1 TEXT, "
                + "Nilai2 TEXT, "
                + "Nilai3 TEXT, "
                + "Nilai3a TEXT, "
                + "Nilai3b TEXT, "
                + "Nilai4 TEXT, "
                + "Nilai5 TEXT, "
                + "Nilai6 TEXT, "
                + "AlatBukti TEXT, "
                + "AlatBukti2 TEXT, "
                + "AlatBukti3 TEXT, "
                + "AlatBukti4 TEXT, "
                + "C1Geotag TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_AAPS5A_TABLE);

        // aaps5b, and aaps5c to aaps5e after it, share this small layout: one AlatBukti column
        // plus the seven audit and location columns, which are the eight values each of their add
        // methods writes besides id.
        String CREATE_AAPS5B_TABLE = "CREATE TABLE aaps5b ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "AlatBukti TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_AAPS5B_TABLE);

        String CREATE_AAPS5C_TABLE = "CREATE TABLE aaps5c ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "AlatBukti TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_AAPS5C_TABLE);

        String CREATE_AAPS5D_TABLE = "CREATE TABLE aaps5d ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "AlatBukti TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_AAPS5D_TABLE);

        String CREATE_AAPS5E_TABLE = "CREATE TABLE aaps5e ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "AlatBukti TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_AAPS5E_TABLE);

        // menuakses rows carry a level and an idform, both TEXT; getMenuAksesByLevel and
        // getMenuAksesByLevelForm match them with exact string equality, and getmenuaksesAll sorts
        // on idform as text.
        String CREATE_MENUAKSES_TABLE = "CREATE TABLE menuakses ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "level TEXT, "
                + "idform TEXT, "
                + "nama TEXT, "
                + "deskripsi TEXT, "
                + "tglmulai TEXT, "
                + "tglselesai TEXT, "
                + "validasi TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT, "
                + "del TEXT )";
        db.execSQL(CREATE_MENUAKSES_TABLE);



        // a1ps1 has twelve Pertanyaan columns; addA1ps1 writes all twelve and each a1ps1 reader
        // copies all twelve back.
        String CREATE_A1PS1_TABLE = "CREATE TABLE a1ps1 ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "Pertanyaan1 TEXT, "
                + "Pertanyaan2 TEXT, "
                + "Pertanyaan3 TEXT, "
                + "Pertanyaan4 TEXT, "
                + "Pertanyaan5 TEXT, "
                + "Pertanyaan6 TEXT, "
                + "Pertanyaan7 TEXT, "
                + "Pertanyaan8 TEXT, "
                + "Pertanyaan9 TEXT, "
                + "Pertanyaan10 TEXT, "
                + "Pertanyaan11 TEXT, "
                + "Pertanyaan12 TEXT, "
                + "Keterangan TEXT, "
                + "AlatBukti TEXT, "
                + "AlatBukti2 TEXT, "
                + "AlatBukti3 TEXT, "
                + "AlatBukti4 TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_A1PS1_TABLE);

        // a1ps2a is the aaps5a layout plus AlatBukti5 and AlatBukti6; a2ps2a and a3ps2a below use
        // the same columns in the same order.
        String CREATE_A1PS2A_TABLE = "CREATE TABLE a1ps2a ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "Nilai1 TEXT, "
                + "Nilai2 TEXT, "
                + "Nilai3 TEXT, "
                + "Nilai3a TEXT, "
                + "Nilai3b TEXT, "
                + "Nilai4 TEXT, "
                + "Nilai5 TEXT, "
                + "Nilai6 TEXT, "
                + "AlatBukti TEXT, "
                + "AlatBukti2 TEXT, "
                + "AlatBukti3 TEXT, "
                + "AlatBukti4 TEXT, "
                + "AlatBukti5 TEXT, "
                + "AlatBukti6 TEXT, "
                + "C1Geotag TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_A1PS2A_TABLE);

        // a2ps1 has ten Pertanyaan columns, two fewer than a1ps1; addA2ps1 and its readers name
        // only these ten.
        String CREATE_A2PS1_TABLE = "CREATE TABLE a2ps1 ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "Pertanyaan1 TEXT, "
                + "Pertanyaan2 TEXT, "
                + "Pertanyaan3 TEXT, "
                + "Pertanyaan4 TEXT, "
                + "Pertanyaan5 TEXT, "
                + "Pertanyaan6 TEXT, "
                + "Pertanyaan7 TEXT, "
                + "Pertanyaan8 TEXT, "
                + "Pertanyaan9 TEXT, "
                + "Pertanyaan10 TEXT, "
                + "Keterangan TEXT, "
                + "AlatBukti TEXT, "
                + "AlatBukti2 TEXT, "
                + "AlatBukti3 TEXT, "
                + "AlatBukti4 TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_A2PS1_TABLE);

        // a1ps2b, a1ps2c and a1ps2d use the same small AlatBukti-only layout as aaps5b.
        String CREATE_A1PS2B_TABLE = "CREATE TABLE a1ps2b ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "AlatBukti TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_A1PS2B_TABLE);

        String CREATE_A1PS2C_TABLE = "CREATE TABLE a1ps2c ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "AlatBukti TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_A1PS2C_TABLE);

        String CREATE_A1PS2D_TABLE = "CREATE TABLE a1ps2d ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "AlatBukti TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_A1PS2D_TABLE);

        // Same columns as a1ps2a, in the same order, so A2ps2a models map onto it exactly as
        // A1ps2a models map onto a1ps2a.
        String CREATE_A2PS2A_TABLE = "CREATE TABLE a2ps2a ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "Nilai1 TEXT, "
                + "Nilai2 TEXT, "
                + "Nilai3 TEXT, "
                + "Nilai3a TEXT, "
                + "Nilai3b TEXT, "
                + "Nilai4 TEXT, "
                + "Nilai5 TEXT, "
                + "Nilai6 TEXT, "
                + "AlatBukti TEXT, "
                + "AlatBukti2 TEXT, "
                + "AlatBukti3 TEXT, "
                + "AlatBukti4 TEXT, "
                + "AlatBukti5 TEXT, "
                + "AlatBukti6 TEXT, "
                + "C1Geotag TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_A2PS2A_TABLE);

        // a2ps2b to a2ps2e repeat the small AlatBukti-only layout.
        String CREATE_A2PS2B_TABLE = "CREATE TABLE a2ps2b ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "AlatBukti TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_A2PS2B_TABLE);

        String CREATE_A2PS2C_TABLE = "CREATE TABLE a2ps2c ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "AlatBukti TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_A2PS2C_TABLE);

        String CREATE_A2PS2D_TABLE = "CREATE TABLE a2ps2d ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "AlatBukti TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_A2PS2D_TABLE);

        String CREATE_A2PS2E_TABLE = "CREATE TABLE a2ps2e ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "AlatBukti TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_A2PS2E_TABLE);

        // a3ps1 has nine Pertanyaan columns, one fewer than a2ps1.
        String CREATE_A3PS1_TABLE = "CREATE TABLE a3ps1 ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "Pertanyaan1 TEXT, "
                + "Pertanyaan2 TEXT, "
                + "Pertanyaan3 TEXT, "
                + "Pertanyaan4 TEXT, "
                + "Pertanyaan5 TEXT, "
                + "Pertanyaan6 TEXT, "
                + "Pertanyaan7 TEXT, "
                + "Pertanyaan8 TEXT, "
                + "Pertanyaan9 TEXT, "
                + "Keterangan TEXT, "
                + "AlatBukti TEXT, "
                + "AlatBukti2 TEXT, "
                + "AlatBukti3 TEXT, "
                + "AlatBukti4 TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_A3PS1_TABLE);

        // Same columns as a1ps2a and a2ps2a, including AlatBukti5, AlatBukti6 and C1Geotag.
        String CREATE_A3PS2A_TABLE = "CREATE TABLE a3ps2a ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "Nilai1 TEXT, "
                + "Nilai2 TEXT, "
                + "Nilai3 TEXT, "
                + "Nilai3a TEXT, "
                + "Nilai3b TEXT, "
                + "Nilai4 TEXT, "
                + "Nilai5 TEXT, "
                + "Nilai6 TEXT, "
                + "AlatBukti TEXT, "
                + "AlatBukti2 TEXT, "
                + "AlatBukti3 TEXT, "
                + "AlatBukti4 TEXT, "
                + "AlatBukti5 TEXT, "
                + "AlatBukti6 TEXT, "
                + "C1Geotag TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_A3PS2A_TABLE);

        // a3ps2b to a3ps2d repeat the small AlatBukti-only layout.
        String CREATE_A3PS2B_TABLE = "CREATE TABLE a3ps2b ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "AlatBukti TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_A3PS2B_TABLE);

        String CREATE_A3PS2C_TABLE = "CREATE TABLE a3ps2c ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "AlatBukti TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";
        db.execSQL(CREATE_A3PS2C_TABLE);

        String CREATE_A3PS2D_TABLE = "CREATE TABLE a3ps2d ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "AlatBukti TEXT, "
                + "InputOleh TEXT, "
                + "InputWaktu TEXT, "
                + "UpdateOleh TEXT, "
                + "UpdateWaktu TEXT, "
                + "Latitute TEXT, "
                + "Longitute TEXT, "
                + "Android TEXT )";

        db.execSQL(CREATE_A3PS2D_TABLE);

        // banner holds only an auto id and a link string; addBanner fills link and getBannerAll
        // reads back only link.
        String CREATE_BANNER_TABLE = "CREATE TABLE banner ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "link TEXT)";

        // SQLiteOpenHelper runs onCreate inside a transaction and records the version only after
        // it returns; if any execSQL above throws, nothing is kept and onCreate runs again on the
        // next open.
        db.execSQL(CREATE_BANNER_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS mobile_app_version");
        // Every drop runs whatever oldVersion and newVersion are, so moving from any older version
        // to 7 discards all pengguna, notif, menu and form rows before onCreate rebuilds empty
        // tables. The helper runs this inside one transaction, so a failing statement rolls back
        // the drops as well.
        db.execSQL("DROP TABLE IF EXISTS pengguna");
        db.execSQL("DROP TABLE IF EXISTS notif");
        db.execSQL("DROP TABLE IF EXISTS aaps1");
        db.execSQL("DROP TABLE IF EXISTS aaps2");
        db.execSQL("DROP TABLE IF EXISTS aaps3");
        db.execSQL("DROP TABLE IF EXISTS aaps4");
        db.execSQL("DROP TABLE IF EXISTS aaps5a");
        db.execSQL("DROP TABLE IF EXISTS aaps5b");
        db.execSQL("DROP TABLE IF EXISTS aaps5c");
        db.execSQL("DROP TABLE IF EXISTS aaps5d");
        db.execSQL("DROP TABLE IF EXISTS aaps5e");
        db.execSQL("DROP TABLE IF EXISTS menuakses");
        db.execSQL("DROP TABLE IF EXISTS a1ps1");
        db.execSQL("DROP TABLE IF EXISTS a1ps2a");
        db.execSQL("DROP TABLE IF EXISTS a1ps2b");
        db.execSQL("DROP TABLE IF EXISTS a1ps2c");
        db.execSQL("DROP TABLE IF EXISTS a1ps2d");
        // IF EXISTS makes each drop a no-op when its table is absent; onCreate never creates
        // a1ps2e, so on a database built by this class this drop finds nothing.
        db.execSQL("DROP TABLE IF EXISTS a1ps2e");
        db.execSQL("DROP TABLE IF EXISTS a2ps1");
        db.execSQL("DROP TABLE IF EXISTS a2ps2a");
        db.execSQL("DROP TABLE IF EXISTS a2ps2b");
        db.execSQL("DROP TABLE IF EXISTS a2ps2c");
        db.execSQL("DROP TABLE IF EXISTS a2ps2d");
        db.execSQL("DROP TABLE IF EXISTS a2ps2e");
        db.execSQL("DROP TABLE IF EXISTS a3ps1");
        db.execSQL("DROP TABLE IF EXISTS a3ps2a");
        db.execSQL("DROP TABLE IF EXISTS a3ps2b");
        db.execSQL("DROP TABLE IF EXISTS a3ps2c");
        db.execSQL("DROP TABLE IF EXISTS a3ps2d");
        // The list of drops must name every table that onCreate creates; a table left off it would
        // still exist when onCreate runs, and its CREATE TABLE would throw.
        db.execSQL("DROP TABLE IF EXISTS banner");

        // recreate all tables
        this.onCreate(db);
    }

    /****************
     * CRUD MASTER VERSI
     ****************************/
    public void addVersi(Versi versi) {
        //for logging
        Log.d("addVersi", versi.toString());

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        // Each key must match a mobile_app_version column exactly; an unknown name makes insert
        // fail, which SQLiteDatabase.insert reports by logging and returning -1 rather than by
        // throwing.
        values.put("version_code", versi.getversion_code());
        values.put("version_name", versi.getversion_name());
        values.put("status", versi.getstatus());
        values.put("created_date", versi.getcreated_date());
        values.put("update_date", versi.getupdate_date());
        // del is always written as the text "0"; none of the three version readers filter on it.
        values.put("del", "0");
        // 3. insert
        db.insert("mobile_app_version", null, values);
    }

    /**
     * Returns every mobile_app_version row whose version_name equals the argument, each as a Versi
     * with all columns except del filled in. The rows come in whatever order SQLite scans them,
     * and an empty list means no row has that name.
     */
    public ArrayList<Versi> getVersiByVersionName(String version_name) {
        ArrayList<Versi> listVersi= new ArrayList<Versi>();
        String query = "SELECT * FROM mobile_app_version WHERE version_name = ? ";

        // If the database file does not exist yet, this call creates it and runs onCreate before
        // the query, so even a lookup can build the whole schema.
        SQLiteDatabase db = this.getWritableDatabase();
        // As in getLastVersi, a null name becomes the literal "null" and matches only rows whose
        // version_name is that text. The bound parameter compares by exact string equality, so
        // "1.0" and "1.0.0" are different names.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(version_name)});

        // moveToFirst returns false on an empty result, so the do-while body never runs on a
        // missing row and the empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                Versi versi = new Versi();
                // id is read as text and parsed; a stored id of 42 arrives as "42" and becomes 42,
                // and an id above 2147483647 would make parseInt throw NumberFormatException.
                versi.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                versi.setversion_code(cursor.getString(cursor.getColumnIndex("version_code")));
                versi.setversion_name(cursor.getString(cursor.getColumnIndex("version_name")));
                versi.setstatus(cursor.getString(cursor.getColumnIndex("status")));
                versi.setcreated_date(cursor.getString(cursor.getColumnIndex("created_date")));
                versi.setupdate_date(cursor.getString(cursor.getColumnIndex("update_date")));
                listVersi.add(versi);
            }
            // looping through all rows and adding to list
            while (cursor.moveToNext());

        }
        // The list no longer depends on the cursor once the loop ends, so closing it here loses
        // nothing the caller receives.
        cursor.close();
        Log.d("getVersiByVersionName()", query);
        return listVersi;
    }

    /**
     * The WHERE clause fixes created_date to the argument, so ORDER BY and LIMIT 1 leave at most
     * one row, and that row's created_date equals what was passed. The result works as an
     * existence check: a date stored in three rows still yields a single Versi, and an unknown
     * date yields an empty list.
     */
    public ArrayList<Versi> getLastVersi(String created_date) {
        ArrayList<Versi> listVersi= new ArrayList<Versi>();

        String query = "SELECT created_date FROM mobile_app_version WHERE created_date = ? ORDER BY created_date DESC LIMIT 1" ;

        // SQLiteOpenHelper caches the open database, so this returns the same object on each call
        // instead of reopening the file.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(created_date)});
        // The query selects one column, so getColumnCount is 1 whenever the statement compiles;
        // whether rows are mapped is decided by moveToFirst.
        if (cursor != null && cursor.getColumnCount()!=0) {
            if (cursor.moveToFirst()) {
                do {

                    Versi versi = new Versi();
                    // Only created_date is selected, so this is the single setter that runs; id,
                    // version_code and the other Versi fields keep whatever a new Versi starts
                    // with.
                    versi.setcreated_date(cursor.getString(cursor.getColumnIndex("created_date")));

                    listVersi.add(versi);
                } while (cursor.moveToNext());
            }

        }
        Log.d("getLastVersi()", query);
        return listVersi;
    }

    /**
     * Works like getLastVersi on update_date: at most one Versi is returned, holding only
     * update_date, equal to the argument, and an empty list means no row has that exact
     * update_date.
     */
    public ArrayList<Versi> getUpdateVersi(String update_date){
        ArrayList<Versi> list = new ArrayList<Versi>();
        String query = "SELECT update_date FROM mobile_app_version WHERE update_date = ? ORDER BY update_date DESC LIMIT 1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(update_date) } );

        // moveToFirst is the last test, so by the time the do block runs the cursor already sits
        // on a valid first row.
        if (cursor != null && cursor.getColumnCount() !=0  && cursor.moveToFirst()) {
            do {
                Versi vers = new Versi();
                vers.setupdate_date(cursor.getString(cursor.getColumnIndex("update_date")));
                list.add(vers);
            } while (cursor.moveToNext());
        }
        Log.d("getUpdateVersi()", query);
        return list;
    }

    /**
     * A null whereClause deletes every row of mobile_app_version. AUTOINCREMENT keeps its counter
     * in sqlite_sequence, so rows that addVersi adds later keep counting up from the highest id
     * ever used and do not reuse deleted ids.
     */
    public void delversi() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("mobile_app_version", null, null);
        Log.d("delversi", "Delete");
    }

    /************************** CRUD Table Pengguna **************************/

    public void addPengguna(Pengguna pp) {
        Log.d("addPengguna", pp.toString());
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The caller's id is always written. An id already in pengguna makes insert return -1 and
        // leaves the stored row as it was, and an id of 0 is stored as 0, because only a NULL id
        // makes SQLite assign one.
        values.put("id", pp.getId());
        values.put("IdLevel", pp.getIdLevel());
        values.put("NamaLengkap", pp.getNamaLengkap());
        values.put("NIK", pp.getNIK());
        values.put("Telepon", pp.getTelepon());
        values.put("Email", pp.getEmail());
        values.put("TmpLahir", pp.getTmpLahir());
        values.put("TglLahir", pp.getTglLahir());
        values.put("LP", pp.getLP());
        values.put("Login", pp.getLogin());
        values.put("Sandi", pp.getSandi());
        values.put("Alamat", pp.getAlamat());
        values.put("Provinsi", pp.getProvinsi());
        values.put("ProvinsiNama", pp.getProvinsiNama());
        values.put("KabKota", pp.getKabKota());
        values.put("KabKotaNama", pp.getKabKotaNama());
        values.put("Kecamatan", pp.getKecamatan());
        values.put("KecamatanNama", pp.getKecamatanNama());
        values.put("Kelurahan", pp.getKelurahan());
        values.put("KelurahanNama", pp.getKelurahanNama());
        values.put("Tps", pp.getTps());
        values.put("Aktif", pp.getAktif());
        values.put("Android", pp.getAndroid());
        values.put("UpdateOleh", pp.getUpdateOleh());
        values.put("UpdateTgl", pp.getUpdateTgl());
        // AktifTgl is the last column written; LastLat, LastLng, InputOleh, InputTgl and del are
        // not in values, so they are NULL in every row this method inserts.
        values.put("AktifTgl", pp.getAktifTgl());


        // Inserting Row
        db.insert("pengguna", null, values);
    }

    /**
     * Checks whether a pengguna row carries exactly this UpdateTgl: the result is either empty or
     * one Pengguna whose only set field is UpdateTgl, equal to the argument.
     */
    public ArrayList<Pengguna> getUpdatePengguna(String UpdateTgl){
        ArrayList<Pengguna> list = new ArrayList<Pengguna>();
        // The table is written "Pengguna" here; SQLite matches table names without regard to case,
        // so this reads the pengguna table from onCreate.
        String query = "SELECT UpdateTgl FROM Pengguna WHERE UpdateTgl = ? ORDER BY UpdateTgl DESC LIMIT 1";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(UpdateTgl) } );

        if (cursor != null && cursor.getColumnCount() !=0  && cursor.moveToFirst()) {
            do {
                Pengguna png = new Pengguna();
                png.setUpdateTgl(cursor.getString(cursor.getColumnIndex("UpdateTgl")));
                list.add(png);
            } while (cursor.moveToNext());
        }
        Log.d("getUpdatePengguna()", query);
        return list;
    }

    /**
     * The id arrives as a String, but the id column has INTEGER affinity, so SQLite converts a
     * numeric argument such as "15" to 15 before comparing and the row with id 15 is removed; a
     * non-numeric string matches nothing and nothing is deleted.
     */
    public void delPengguna(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("pengguna", "id = ? ",
                new String[] { String.valueOf(id) });
    }

    /**
     * Returns the pengguna rows whose id equals the argument; id is the primary key, so the list
     * has at most one element. The same INTEGER affinity conversion as in delPengguna lets the
     * string "15" match id 15.
     */
    public ArrayList<Pengguna> PengunaById(String id){
        ArrayList<Pengguna> list = new ArrayList<Pengguna>();
        String query = "SELECT * FROM pengguna WHERE id = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(id) } );

        if (cursor.moveToFirst()) {
            do {
                Pengguna pengguna = new Pengguna();
                // Each getColumnIndex finds its column by name, so this mapping does not depend on
                // the column order of pengguna.
                pengguna.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                pengguna.setIdLevel(cursor.getString(cursor.getColumnIndex("IdLevel")));
                pengguna.setNamaLengkap(cursor.getString(cursor.getColumnIndex("NamaLengkap")));
                pengguna.setNIK(cursor.getString(cursor.getColumnIndex("NIK")));
                pengguna.setTelepon(cursor.getString(cursor.getColumnIndex("Telepon")));
                pengguna.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                // TglLahir and TmpLahir are read in the reverse of their insert order, which has
                // no effect because each lookup is by name.
                pengguna.setTglLahir(cursor.getString(cursor.getColumnIndex("TglLahir")));
                pengguna.setTmpLahir(cursor.getString(cursor.getColumnIndex("TmpLahir")));
                pengguna.setLP(cursor.getString(cursor.getColumnIndex("LP")));
                pengguna.setLogin(cursor.getString(cursor.getColumnIndex("Login")));
                pengguna.setSandi(cursor.getString(cursor.getColumnIndex("Sandi")));
                pengguna.setAlamat(cursor.getString(cursor.getColumnIndex("Alamat")));
                pengguna.setProvinsi(cursor.getString(cursor.getColumnIndex("Provinsi")));
                pengguna.setProvinsiNama(cursor.getString(cursor.getColumnIndex("ProvinsiNama")));
                pengguna.setKabKota(cursor.getString(cursor.getColumnIndex("KabKota")));
                pengguna.setKabKotaNama(cursor.getString(cursor.getColumnIndex("KabKotaNama")));
                pengguna.setKecamatan(cursor.getString(cursor.getColumnIndex("Kecamatan")));
                pengguna.setKecamatanNama(cursor.getString(cursor.getColumnIndex("KecamatanNama")));
                pengguna.setKelurahan(cursor.getString(cursor.getColumnIndex("Kelurahan")));
                pengguna.setKelurahanNama(cursor.getString(cursor.getColumnIndex("KelurahanNama")));
                pengguna.setTps(cursor.getString(cursor.getColumnIndex("Tps")));
                pengguna.setAktif(cursor.getString(cursor.getColumnIndex("Aktif")));
                pengguna.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                pengguna.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));
                pengguna.setUpdateTgl(cursor.getString(cursor.getColumnIndex("UpdateTgl")));
                // del is not copied here; CekLogin is the only pengguna reader that sets it.
                pengguna.setAktifTgl(cursor.getString(cursor.getColumnIndex("AktifTgl")));

                list.add(pengguna);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Finds rows by Login with exact text equality under SQLite's default BINARY collation, so
     * "Admin" and "admin" are different logins. Login is not unique in the schema, so several rows
     * can come back. Sandi is copied into each model but not compared by this method.
     */
    public ArrayList<Pengguna> CekLogin(String login){
        ArrayList<Pengguna> list = new ArrayList<Pengguna>();
        String query = "SELECT * FROM pengguna WHERE Login = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(login) } );

        if (cursor.moveToFirst()) {
            do {
                Pengguna pengguna = new Pengguna();
                pengguna.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                pengguna.setIdLevel(cursor.getString(cursor.getColumnIndex("IdLevel")));
                pengguna.setNamaLengkap(cursor.getString(cursor.getColumnIndex("NamaLengkap")));
                pengguna.setNIK(cursor.getString(cursor.getColumnIndex("NIK")));
                pengguna.setTelepon(cursor.getString(cursor.getColumnIndex("Telepon")));
                pengguna.setEmail(cursor.getString(cursor.getColumnIndex("Email")));
                pengguna.setTglLahir(cursor.getString(cursor.getColumnIndex("TglLahir")));
                pengguna.setTmpLahir(cursor.getString(cursor.getColumnIndex("TmpLahir")));
                pengguna.setLP(cursor.getString(cursor.getColumnIndex("LP")));
                pengguna.setLogin(cursor.getString(cursor.getColumnIndex("Login")));
                pengguna.setSandi(cursor.getString(cursor.getColumnIndex("Sandi")));
                pengguna.setAlamat(cursor.getString(cursor.getColumnIndex("Alamat")));
                pengguna.setProvinsi(cursor.getString(cursor.getColumnIndex("Provinsi")));
                pengguna.setProvinsiNama(cursor.getString(cursor.getColumnIndex("ProvinsiNama")));
                pengguna.setKabKota(cursor.getString(cursor.getColumnIndex("KabKota")));
                pengguna.setKabKotaNama(cursor.getString(cursor.getColumnIndex("KabKotaNama")));
                pengguna.setKecamatan(cursor.getString(cursor.getColumnIndex("Kecamatan")));
                pengguna.setKecamatanNama(cursor.getString(cursor.getColumnIndex("KecamatanNama")));
                pengguna.setKelurahan(cursor.getString(cursor.getColumnIndex("Kelurahan")));
                pengguna.setKelurahanNama(cursor.getString(cursor.getColumnIndex("KelurahanNama")));
                pengguna.setTps(cursor.getString(cursor.getColumnIndex("Tps")));
                pengguna.setAktif(cursor.getString(cursor.getColumnIndex("Aktif")));
                pengguna.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                pengguna.setUpdateOleh(cursor.getString(cursor.getColumnIndex("UpdateOleh")));
                pengguna.setUpdateTgl(cursor.getString(cursor.getColumnIndex("UpdateTgl")));
                pengguna.setAktifTgl(cursor.getString(cursor.getColumnIndex("AktifTgl")));
                // addPengguna never writes del, so for rows it inserted this setter receives null.
                pengguna.setDel(cursor.getString(cursor.getColumnIndex("del")));

                list.add(pengguna);
            } while (cursor.moveToNext());
        }
        Log.d("ceklogin()", query);
        return list;
    }

    /********************** END Table Pengguna **********************/

    /********************** CRUD Table Notif **********************/

    public void addNotif(Notif nf) {
        Log.d("addNotif", nf.toString());
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The model getter is getTanggal but the column is createdate; getNotif and getLastNotif
        // map position 3 back through setTanggal.
        values.put("tittle", nf.getTittle());
        values.put("deskripsi", nf.getDeskripsi());
        values.put("createdate", nf.getTanggal());
        // Each new notification starts with del "0", the one value that getNotif, getLastNotif and
        // delnotif select.
        values.put("del", "0");

        // Inserting Row
        db.insert("notif", null, values);
    }
    //getAllNotif
    public ArrayList<Notif> getNotif(){
        // Builds the notification list: a new Notif per row gets id, tittle, deskripsi and
        // createdate, and del is not copied.
        ArrayList<Notif> list = new ArrayList<Notif>();
        // Only rows whose del is '0' are listed, highest id first; ids 3, 7 and 5 come back in the
        // order 7, 5, 3.
        String query = "SELECT * FROM notif WHERE del = '0' ORDER BY id DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        // A null selectionArgs is allowed because the statement has no ? placeholders.
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                Notif notif = new Notif();
                // Positions follow the CREATE TABLE order, 0 id, 1 tittle, 2 deskripsi, 3
                // createdate, which SELECT * keeps; reordering notif's columns would shift what
                // each setter receives.
                notif.setId(Integer.parseInt(cursor.getString(0)));
                notif.setTittle(cursor.getString(1));
                notif.setDeskripsi(cursor.getString(2));
                notif.setTanggal(cursor.getString(3));
                list.add(notif);
            } while (cursor.moveToNext());
        }
        Log.d("getnotif()", query);
        return list;
    }

    /**
     * Returns every notif with del '0' whose createdate equals the argument exactly; unlike
     * getNotif there is no ORDER BY, so the order of several matches is left to SQLite.
     */
    public ArrayList<Notif> getLastNotif(String createdate){
        ArrayList<Notif> list = new ArrayList<Notif>();
        String query = "SELECT * FROM notif WHERE createdate = ? AND del = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(createdate) } );

        if (cursor.moveToFirst()) {
            do {
                Notif notif_ = new Notif();
                // Same positional mapping as getNotif; position 4 would be del, which neither
                // method reads.
                notif_.setId(Integer.parseInt(cursor.getString(0)));
                notif_.setTittle(cursor.getString(1));
                notif_.setDeskripsi(cursor.getString(2));
                notif_.setTanggal(cursor.getString(3));
                list.add(notif_);
            } while (cursor.moveToNext());
        }
        Log.d("getLastNotif()", query);
        return list;
    }
    //deleteNotif
    public void delnotif() {
        // Matching rows are removed outright, not changed to another del value, so no reader can
        // find them afterwards.
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes only rows whose del is "0"; addNotif writes "0" for every row, so this empties
        // every notification it inserted, while a row with any other del value would stay.
        db.delete("notif", "del = ? ",
                new String[] { "0" });
    }

    /********************** END Table Notif **********************/

    /************************** Table Aaps1 **************************/

    public void addAaps1(Aaps1 p) {
        // Inserts one aaps1 row from the model; the id handling below decides whether SQLite or
        // the model supplies the key, and a model id already present makes insert return -1 with
        // no row written.
        Log.d("addAaps1", p.toString());
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // A sent report keeps the server's id; a draft (id 0) gets its id from the table.
        if (p.getId() != 0) {
            values.put("id", p.getId());
        }
        values.put("Pertanyaan1", p.getPertanyaan1());
        values.put("Pertanyaan2", p.getPertanyaan2());
        values.put("Keterangan", p.getKeterangan());
        values.put("AlatBukti", p.getAlatBukti());
        values.put("AlatBukti2", p.getAlatBukti2());
        values.put("AlatBukti3", p.getAlatBukti3());
        values.put("AlatBukti4", p.getAlatBukti4());
        values.put("InputOleh", p.getInputOleh());
        values.put("InputWaktu", p.getInputWaktu());
        values.put("UpdateOleh", p.getUpdateOleh());
        values.put("UpdateWaktu", p.getUpdateWaktu());
        values.put("Latitute", p.getLatitute());
        values.put("Longitute", p.getLongitute());
        // Android is stored as given; the aaps1 readers later split rows on whether it is the text
        // '0' or '1', and a number 0 from a numeric getter is stored as '0' under the column's
        // TEXT affinity.
        values.put("Android", p.getAndroid());

        // Inserting Row
        db.insert("aaps1", null, values);
    }

    // Empty evidence fields keep the stored value
    public void updateAaps1(Aaps1 p) {
        // Writes the model's values over the current user's stored aaps1 rows; id is neither put
        // nor used to choose rows, so row ids stay as they were.
        Log.d("addAaps1", p.toString());
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("Pertanyaan1", p.getPertanyaan1());
        values.put("Pertanyaan2", p.getPertanyaan2());
        values.put("Keterangan", p.getKeterangan());
        // equals is called on the getter's result, so none of the four AlatBukti values may be
        // null here; a null throws before update runs.
        if (!p.getAlatBukti().equals("")){
            values.put("AlatBukti", p.getAlatBukti());
        }
        if (!p.getAlatBukti2().equals("")){
            values.put("AlatBukti2", p.getAlatBukti2());
        }
        if (!p.getAlatBukti3().equals("")){
            values.put("AlatBukti3", p.getAlatBukti3());
        }
        if (!p.getAlatBukti4().equals("")){
            values.put("AlatBukti4", p.getAlatBukti4());
        }
        // InputOleh is overwritten from the model; if the model's value differs from
        // MainActivity.user_id, the updated rows stop matching the user-scoped readers and
        // deletes.
        values.put("InputOleh", p.getInputOleh());
        values.put("InputWaktu", p.getInputWaktu());
        values.put("UpdateOleh", p.getUpdateOleh());
        values.put("UpdateWaktu", p.getUpdateWaktu());
        values.put("Latitute", p.getLatitute());
        values.put("Longitute", p.getLongitute());
        values.put("Android", p.getAndroid());

        // The condition is built by concatenation with no arguments, so it hits every aaps1 row
        // whose InputOleh equals user_id, not one row by id; with two such rows both get the same
        // answers. When user_id prints as digits, such as 12, the bare literal 12 still matches
        // the stored text '12', because SQLite applies the column's TEXT affinity to it.
        db.update("aaps1", values, "InputOleh"+"="+ MainActivity.user_id, null);
    }

    /**
     * Lists the current user's aaps1 rows whose Android is the text '0'; rows with '1' come from
     * getAaps1Off, and a row with any other Android value appears in neither list.
     */
    public ArrayList<Aaps1> getAaps1All(){
        ArrayList<Aaps1> list = new ArrayList<Aaps1>();
        // user_id is placed between quotes inside the SQL text, so the comparison is purely
        // textual: 12 matches '12' but not ' 12'.
        String query = "SELECT * FROM aaps1 WHERE InputOleh = '"+ MainActivity.user_id +"' AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        // An empty array is passed because the statement has no placeholders; giving it a value
        // would make rawQuery fail on the surplus bind argument.
        Cursor cursor = db.rawQuery(query, new String[] {} );

        if (cursor.moveToFirst()) {
            do {
                Aaps1 aaps1 = new Aaps1();
                // Integer.parseInt handles ids up to 2147483647; a larger stored id makes it throw
                // NumberFormatException, and the method then returns no list at all.
                aaps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps1.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps1.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps1.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps1.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps1.setAlatBukti2(cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                aaps1.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3")));
                aaps1.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4")));
                aaps1.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps1.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                // UpdateOleh is not copied by this reader, so the models carry UpdateWaktu but not
                // the updater.
                aaps1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps1.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps1.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                // Android is copied back as stored, which here is always '0' because of the WHERE
                // clause.
                aaps1.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                list.add(aaps1);
            } while (cursor.moveToNext());
        }
        Log.d("getAaps1All()", query);
        return list;
    }

    /**
     * Same mapping as getAaps1All, for the current user's rows whose Android is '1'.
     */
    public ArrayList<Aaps1> getAaps1Off(){
        ArrayList<Aaps1> list = new ArrayList<Aaps1>();
        // The only difference from getAaps1All is the '1' literal; together the two queries cover
        // the user's rows whose Android is exactly '0' or '1'.
        String query = "SELECT * FROM aaps1 WHERE InputOleh = '"+ MainActivity.user_id +"' AND Android = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[] {} );

        if (cursor.moveToFirst()) {
            do {
                Aaps1 aaps1 = new Aaps1();
                aaps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps1.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps1.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps1.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                aaps1.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps1.setAlatBukti2(cursor.getString(cursor.getColumnIndex("AlatBukti2")));
                aaps1.setAlatBukti3(cursor.getString(cursor.getColumnIndex("AlatBukti3")));
                aaps1.setAlatBukti4(cursor.getString(cursor.getColumnIndex("AlatBukti4")));
                aaps1.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps1.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps1.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps1.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps1.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps1.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                list.add(aaps1);
            } while (cursor.moveToNext());
        }
        Log.d("getAaps1All()", query);
        return list;
    }

    /**
     * Returns the current user's aaps1 rows whose InputWaktu equals the argument exactly; two rows
     * saved with the same InputWaktu both come back.
     */
    public ArrayList<Aaps1> getLasttAaps1(String InputWaktu){
        ArrayList<Aaps1> list = new ArrayList<Aaps1>();
        String query = "SELECT * FROM aaps1 WHERE InputOleh = ? AND InputWaktu = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // Values bind in placeholder order: user_id fills InputOleh and the argument fills
        // InputWaktu.
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(MainActivity.user_id), String.valueOf(InputWaktu) } );

        if (cursor.moveToFirst()) {
            do {
                Aaps1 aaps1_ = new Aaps1();
                aaps1_.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps1_.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps1_.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps1_.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                // Only the first AlatBukti column is copied here; AlatBukti2 to AlatBukti4 stay
                // unset on these models, unlike in getAaps1All.
                aaps1_.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));
                aaps1_.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));
                aaps1_.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));
                aaps1_.setUpdateWaktu(cursor.getString(cursor.getColumnIndex("UpdateWaktu")));
                aaps1_.setLatitute(cursor.getString(cursor.getColumnIndex("Latitute")));
                aaps1_.setLongitute(cursor.getString(cursor.getColumnIndex("Longitute")));
                aaps1_.setAndroid(cursor.getString(cursor.getColumnIndex("Android")));
                list.add(aaps1_);
            } while (cursor.moveToNext());
        }
        Log.d("getLastAaps1()", query);
        return list;
    }
    /**
     * Removes all of the current user's aaps1 rows whatever their Android value; the name "Aaps1"
     * resolves to aaps1 because SQLite table names ignore case.
     */
    public void delAaps1() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Aaps1", "InputOleh = ? ",
                new String[] { String.valueOf(MainActivity.user_id) });
    }

    /************************** END Table Aaps1 **************************/

    /************************** CRUD Table Aaps2 **************************/

    public void addAaps2(Aaps2 aps){
        // Inserts one aaps2 row from the model; a model id already taken makes insert return -1
        // and nothing is written.
        Log.d("addAaps2", aps.toString());
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // A sent report keeps the server's id; a draft (id 0) gets its id from the table.
        if (aps.getId() != 0) {
            values.put("id", aps.getId());
        }
        values.put("Pertanyaan1", aps.getPertanyaan1());
        values.put("Pertanyaan1a", aps.getPertanyaan1a());
        values.put("Pertanyaan2", aps.getPertanyaan2());
        values.put("Pertanyaan3", aps.getPertanyaan3());
        values.put("Pertanyaan4", aps.getPertanyaan4());
        values.put("Pertanyaan5", aps.getPertanyaan5());
        values.put("Pertanyaan6", aps.getPertanyaan6());
        values.put("Keterangan", aps.getKeterangan());
        values.put("AlatBukti", aps.getAlatBukti());
        values.put("AlatBukti2", aps.getAlatBukti2());
        values.put("AlatBukti3", aps.getAlatBukti3());
        values.put("AlatBukti4", aps.getAlatBukti4());
        values.put("InputOleh", aps.getInputOleh());
        values.put("InputWaktu", aps.getInputWaktu());
        values.put("UpdateOleh", aps.getUpdateOleh());
        values.put("UpdateWaktu", aps.getUpdateWaktu());
        values.put("Latitute", aps.getLatitute());
        values.put("Longitute", aps.getLongitute());
        // Android is written as supplied; getAaps2All and getAaps2Off later split rows on whether
        // it is '0' or '1'.
        values.put("Android", aps.getAndroid());

        // Inserting Row
        db.insert("aaps2", null, values);
    }
    /************************** END Table Aaps2 **************************/

    /*
     * Reads and writes the aaps2 and aaps3 tables. Every query, update and delete is scoped to rows
     * whose InputOleh equals MainActivity.user_id as read at call time, so changing that field changes
     * which rows every method sees.
     */
    // method untuk menyimpan data dari Aaps2
    public void updateAaps2(Aaps2 aaps) {
        // Overwrites the current user's aaps2 rows with the model's values; id is left out, so
        // stored ids do not change.
        Log.d("addAaps2", aaps.toString());
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Every non-AlatBukti column is overwritten, so a Pertanyaan that is null in the model
        // becomes NULL in the table.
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

        // Unlike updateAaps1, user_id is bound as an argument and needs no quoting; the update
        // still reaches every aaps2 row of that user, not a single id.
        db.update("aaps2", values, "InputOleh=?", new String[]{String.valueOf(MainActivity.user_id)});
    }

    // method untuk mendapatkan data dari Aaps2 dengan Android = 0
    public ArrayList<Aaps2> getAaps2All() {
        // Lists the current user's aaps2 rows whose Android is '0', copying every column except
        // UpdateOleh.
        ArrayList<Aaps2> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM aaps2" +
                " WHERE InputOleh = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf gives user_id's text form, so 12 binds as "12" and equals a stored
        // InputOleh of '12'.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});

        if (cursor.moveToFirst()) {
            do {
                Aaps2 aaps2 = new Aaps2();
                // An id stored as 7 is read as "7" and parsed to 7; a value beyond the int range
                // would throw here.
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
                // UpdateOleh is skipped by this mapping; only UpdateWaktu is copied.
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
        // Same mapping as getAaps2All; only the Android literal differs, '1' instead of '0'.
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
        // Matches both the current user and the exact InputWaktu text, so passing the InputWaktu
        // of a just-saved row returns that row with the id SQLite assigned.
        ArrayList<Aaps2> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM aaps2" +
                " WHERE InputOleh = ? AND InputWaktu = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // user_id binds to the first ? and waktu to the second, in that order.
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

    /**
     * Deletes every aaps2 row of the current user; "Aaps2" names the aaps2 table because table
     * names ignore case.
     */
    public void delAaps2() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Aaps2", "InputOleh = ? ", new String[]{String.valueOf(MainActivity.user_id)});
    }

    /**
     * Inserts one aaps3 row. Pertanyaan1a, Pertanyaan14 and Pertanyaan15 are never put, so new
     * rows hold NULL in those three columns.
     */
    public void addAaps3(Aaps3 aaps) {
        Log.d("addAaps3", aaps.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // A sent report keeps the server's id; a draft (id 0) gets its id from the table.
        if (aaps.getId() != 0) {
            values.put("id", aaps.getId());
        }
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
        // Pertanyaan13 is the highest Pertanyaan written; the aaps3 readers also stop at
        // Pertanyaan13 and 12a.
        values.put("Pertanyaan13", aaps.getPertanyaan13());
        values.put("Keterangan", aaps.getKeterangan());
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
        // Overwrites the current user's aaps3 rows; as in updateAaps2, empty AlatBukti strings
        // keep the stored columns, and a null AlatBukti throws at its equals call.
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

        // Every aaps3 row whose InputOleh equals user_id gets these values; Pertanyaan1a, 14 and
        // 15 are not in values, so their stored contents stay untouched.
        db.update("aaps3", values, "InputOleh=?", new String[]{String.valueOf(MainActivity.user_id)});
    }

    // method untuk mendapatkan data dari Aaps3 dengan Android = 0
    public ArrayList<Aaps3> getAaps3All() {
        // Lists the current user's aaps3 rows with Android '0', copying Pertanyaan1 to 13 and 12a
        // but not 1a, 14 or 15.
        ArrayList<Aaps3> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM aaps3" +
                " WHERE InputOleh = ? AND Android = '0'";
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
        Log.d("getAaps3All()", selectQuery);

        return list;
    }

    // method untuk mendapatkan data dari Aaps3 dengan Android = 1
    public ArrayList<Aaps3> getAaps3Off() {
        // The current user's aaps3 rows with Android '1', mapped exactly as in getAaps3All.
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

    /*
     * Database methods for the Aaps3, Aaps4 and Aaps5a tables: reading rows into model lists,
     * inserting and updating records, and deleting Aaps3 and Aaps4 entries for the current user.
     */
    //------------------------------------
    //Fungsi Aaps 3 ///

    public ArrayList<Aaps3> getLasttAaps3(String getLastInput){
        // Matches on InputWaktu only, with no InputOleh condition, so a row that another user
        // saved with the same InputWaktu is returned as well.
        ArrayList<Aaps3> array_list = new  ArrayList<>();
        String selectQuery = "SELECT * FROM aaps3 WHERE InputWaktu = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // One argument is bound, filling the single ? for InputWaktu.
        Cursor cursor = db.rawQuery( selectQuery, new String[] { String.valueOf(getLastInput) } );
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
                array_list.add(aaps3);
            } while (cursor.moveToNext());
        }
        Log.d("getLastAaps3()", selectQuery);
        return array_list;
    }
    /**
     * Removes the current user's aaps3 rows; "Aaps3" resolves to aaps3.
     */
    public void delAaps3(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Aaps3", "InputOleh = ? ",
                new String[] { String.valueOf(MainActivity.user_id) });
    }

    //inputan aaps5a
    public long addAaps5a(Aaps5a aaps5a) {
        // Inserts one aaps5a row and, unlike the other add methods, hands back the result of
        // insert.
        Log.d("addAaps5a", aaps5a.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // A sent report keeps the server's id; a draft (id 0) gets its id from the table.
        if (aaps5a.getId() != 0) {
            contentValues.put("id", aaps5a.getId());
        }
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
        // C1Geotag is written as given, whether or not it is empty.
        contentValues.put("C1Geotag", aaps5a.getC1Geotag());
        contentValues.put("InputOleh", aaps5a.getInputOleh());
        contentValues.put("InputWaktu", aaps5a.getInputWaktu());
        contentValues.put("UpdateOleh", aaps5a.getUpdateOleh());
        contentValues.put("UpdateWaktu", aaps5a.getUpdateWaktu());
        contentValues.put("Latitute", aaps5a.getLatitute());
        contentValues.put("Longitute", aaps5a.getLongitute());
        contentValues.put("Android", aaps5a.getAndroid());
        // Returns the row id that SQLite assigned or accepted, for example 1 for the first row
        // ever inserted into aaps5a, or -1 when the insert fails, such as when a non-zero model id
        // is already taken.
        return db.insert("aaps5a", null, contentValues);
    }

    //update aaps5a
    public void updateAaps5a(Aaps5a aps) {
        // Overwrites the current user's aaps5a rows with the model's Nilai, C1Geotag and audit
        // values; empty AlatBukti strings keep the stored ones.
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
        // equals runs on each AlatBukti getter result, so a null there throws before update is
        // reached.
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
        // C1Geotag is always overwritten, even with an empty string, unlike the four AlatBukti
        // columns above.
        contentValues.put("C1Geotag", aps.getC1Geotag());
        contentValues.put("InputOleh", aps.getInputOleh());
        contentValues.put("InputWaktu", aps.getInputWaktu());
        contentValues.put("UpdateOleh", aps.getUpdateOleh());
        contentValues.put("UpdateWaktu", aps.getUpdateWaktu());
        contentValues.put("Latitute", aps.getLatitute());
        contentValues.put("Longitute", aps.getLongitute());
        contentValues.put("Android", aps.getAndroid());
        // Concatenated condition with no arguments: every aaps5a row whose InputOleh equals
        // user_id gets these values, and id is not involved.
        db.update("aaps5a", contentValues, "InputOleh=" + MainActivity.user_id, null);

    }

    /**
     * Reads the current user's aaps5a rows whose Android is '0'; user_id is quoted inside the SQL
     * text and no arguments are bound.
     */
    public ArrayList<Aaps5a> getAaps5aAll() {
        ArrayList<Aaps5a> array_list = new  ArrayList<>();
        // The statement has no placeholders, which is why the empty array below matches it.
        String selectQuery = "SELECT * FROM aaps5a WHERE InputOleh = '"+MainActivity.user_id+"' AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery( selectQuery, new String[] {  } );
        if (cursor.moveToFirst()) {
            do {
                Aaps5a aaps = new Aaps5a();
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
                // C1Geotag is copied back here; aaps1 to aaps4 have no such column.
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
        // Inserts one aaps4 row; the id check below lets SQLite number rows whose model id is 0.
        Log.d("addAaps4", aaps4.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // A sent report keeps the server's id; a draft (id 0) gets its id from the table.
        if (aaps4.getId() != 0) {
            contentValues.put("id", aaps4.getId());
        }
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
        // The row id returned by insert is not passed on here, unlike addAaps5a, so callers cannot
        // tell a failed insert from a successful one.
        db.insert("aaps4", null, contentValues);
    }

    //update aaps4
    public void updateAaps4(Aaps4 aps) {
        // Overwrites the current user's aaps4 rows; empty AlatBukti values are left out, so those
        // columns keep what is stored.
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
        // Each empty AlatBukti string is left out of contentValues so that column keeps its stored
        // value; a null here throws, because equals is called on it.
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
        // Targets every aaps4 row of user_id through a concatenated condition; id is not in the
        // where clause, so all of that user's rows change together.
        db.update("aaps4", contentValues, "InputOleh=" + MainActivity.user_id, null);

    }

    /**
     * The current user's aaps4 rows with Android '0'; every Pertanyaan, AlatBukti and audit column
     * except UpdateOleh is copied into the Aaps4 models.
     */
    public ArrayList<Aaps4> getAaps4All() {
        ArrayList<Aaps4> array_list = new  ArrayList<>();
        // user_id is spliced into quotes, and the query binds nothing.
        String selectQuery = "SELECT * FROM aaps4 WHERE InputOleh = '"+MainActivity.user_id+"' AND Android = '0'";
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
        Log.d("getAaps4All()", selectQuery);
        return array_list;
    }
    /**
     * Same as getAaps4All, for the current user's rows with Android '1'.
     */
    public ArrayList<Aaps4> getAaps4Off() {
        ArrayList<Aaps4> array_list = new  ArrayList<>();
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
     * Filters on InputWaktu alone, like getLasttAaps3, so rows with that exact time string are
     * returned whatever their InputOleh.
     */
    public ArrayList<Aaps4> getLasttAaps4(String getLastInput){
        ArrayList<Aaps4> array_list = new  ArrayList<>();
        String selectQuery = "SELECT * FROM aaps4 WHERE InputWaktu = ?";
        SQLiteDatabase db = this.getWritableDatabase();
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
     * Removes the current user's aaps4 rows; "Aaps4" names aaps4 because table names ignore case.
     */
    public void delAaps4(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Aaps4", "InputOleh = ? ",
                new String[] { String.valueOf(MainActivity.user_id) });
    }

    // Queries that read and write the aaps5a, menuakses and a1ps1 tables, mapping each cursor row
    // to a model object.
    private static final String KEY_ID_AAPS5A = "id";
    /**
     * These column-name constants serve the aaps5a methods below and are reused for menuakses and
     * a1ps1, which spell the shared audit and location columns the same way.
     */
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
    private static final String KEY_LATITUTE = "Latitute";
    private static final String KEY_LONGITUTE = "Longitute";
    private static final String KEY_ANDROID = "Android";

    /**
     * Table name used by getAaps5aOff, getLasttAaps5a and delAaps5a; the aaps5a methods above
     * spell the name out.
     */
    private static final String TABLE_AAPS5A = "aaps5a";

    /**
     * The current user's aaps5a rows with Android '1'; here user_id is bound to a placeholder
     * rather than quoted into the text as in getAaps5aAll.
     */
    public ArrayList<Aaps5a> getAaps5aOff() {
        ArrayList<Aaps5a> aaps5as = new ArrayList<Aaps5a>();

        // 1. build the query
        String selectQuery = "SELECT * FROM " + TABLE_AAPS5A + " WHERE " + KEY_INPUT_OLEH + " = ?" + " AND " + KEY_ANDROID + " = " + "'" + "1" + "'" ;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // The built statement is SELECT * FROM aaps5a WHERE InputOleh = ? AND Android = '1', so
        // the single array element fills the only ?.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(MainActivity.user_id)});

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
                // The variable is reused, but each pass creates a new Aaps5a, so each list entry
                // is a separate object.
                aaps5as.add(aaps5a);
            } while (cursor.moveToNext());
        }

        Log.d("getAaps5aAll()", selectQuery);

        return aaps5as;
    }

    /**
     * Matches InputWaktu only; there is no user condition, so an aaps5a row from any InputOleh
     * with that exact time string is included.
     */
    public ArrayList<Aaps5a> getLasttAaps5a(String inputwaktu){
        ArrayList<Aaps5a> aaps5as = new ArrayList<Aaps5a>();

        // 1. build the query
        String selectQuery = "SELECT * FROM " + TABLE_AAPS5A + " WHERE " + KEY_INPUT_WAKTU + " = ?" ;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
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
     * Deletes through the constants, giving "InputOleh = ? " with user_id bound, which removes all
     * of the current user's aaps5a rows.
     */
    public void delAaps5a(){
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_AAPS5A, KEY_INPUT_OLEH + " = ? ",
                new String[]{String.valueOf(MainActivity.user_id)});
    }


    /**
     * Public, so code outside this class can name the menuakses table; the other table-name
     * constants in this class are private.
     */
    public static final String TABLE_MENU_AKSES = "menuakses";

    /**
     * Column names of menuakses; KEY_id and the shared audit constants supply its remaining
     * columns.
     */
    private static final String KEY_level =     "level";
    private static final String KEY_idForm =     "idform";
    private static final String KEY_nama =     "nama";
    private static final String KEY_deskripsi =     "deskripsi";
    private static final String KEY_tglmulai =     "tglmulai";
    private static final String KEY_tglselesai =     "tglselesai";
    private static final String KEY_validasi =     "validasi";
    private static final String KEY_del =     "del";

    /**
     * Inserts one menu access row; no id is put, so AUTOINCREMENT numbers it, and calling this
     * twice with the same model stores two rows.
     */
    public void addmenuakses(MenuAkses menuAkses){
        //for logging
        Log.d("addmenuakses",menuAkses.toString());

        //1. get reference to writable BD
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create content values to insert
        ContentValues values = new ContentValues();
        values.put(KEY_level,menuAkses.getlevel());
        values.put(KEY_idForm,menuAkses.getidform());
        values.put(KEY_nama,menuAkses.getnama());
        values.put(KEY_deskripsi,menuAkses.getdeskripsi());
        values.put(KEY_tglmulai,menuAkses.gettglmulai());
        values.put(KEY_tglselesai,menuAkses.gettglselesai());
        values.put(KEY_validasi,menuAkses.getvalidasi());
        values.put(KEY_INPUT_OLEH,menuAkses.getInputOleh());
        values.put(KEY_INPUT_WAKTU,menuAkses.getInputWaktu());
        values.put(KEY_UPDATE_OLEH, menuAkses.getUpdateOleh());
        values.put(KEY_UPDATE_WAKTU, menuAkses.getUpdateWaktu());
        values.put(KEY_LATITUTE,menuAkses.getLatitute());
        values.put(KEY_LONGITUTE,menuAkses.getLongitute());
        values.put(KEY_ANDROID,menuAkses.getAndroid());
        values.put(KEY_del, "0");

        // 3. insert
        db.insert(TABLE_MENU_AKSES, // table
                null, //nullColumnHack
                values); // key/value -> keys = column names/ values = column values
    }

    /**
     * Lists every menuakses row with no level or user filter, ordered by idform as text, so "10"
     * sorts before "2", and "2" before "3".
     */
    public ArrayList<MenuAkses> getmenuaksesAll() {
        ArrayList<MenuAkses> menuAksesList = new ArrayList<MenuAkses>();

        // 1. build the query
        String selectQuery = "SELECT * FROM " + TABLE_MENU_AKSES + " ORDER BY " + KEY_idForm + " ASC";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // An empty array matches the statement's zero placeholders.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{});

        // 3. go over each row, build the model and add it to list
        MenuAkses menuAkses = null;
        if (cursor.moveToFirst()) {
            do {
                menuAkses = new MenuAkses();
                // KEY_id resolves to "id", the menuakses primary key.
                menuAkses.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_id))));
                menuAkses.setlevel(cursor.getString(cursor.getColumnIndex(KEY_level)));
                menuAkses.setidform(cursor.getString(cursor.getColumnIndex(KEY_idForm)));
                menuAkses.setnama(cursor.getString(cursor.getColumnIndex(KEY_nama)));
                menuAkses.setdeskripsi(cursor.getString(cursor.getColumnIndex(KEY_deskripsi)));
                menuAkses.settglmulai(cursor.getString(cursor.getColumnIndex(KEY_tglmulai)));
                menuAkses.settglselesai(cursor.getString(cursor.getColumnIndex(KEY_tglselesai)));
                menuAkses.setvalidasi(cursor.getString(cursor.getColumnIndex(KEY_validasi)));
                menuAkses.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUT_OLEH)));
                menuAkses.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUT_WAKTU)));
                // UpdateOleh and del are not read back by any menuakses reader in this class.
                menuAkses.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATE_WAKTU)));
                menuAkses.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                menuAkses.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                menuAkses.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                menuAksesList.add(menuAkses);
            } while (cursor.moveToNext());
        }

        Log.d("getAaps5aAll()", selectQuery);

        return menuAksesList;
    }

    /**
     * Same mapping as getmenuaksesAll but without ORDER BY, so the order of rows is left to
     * SQLite.
     */
    public ArrayList<MenuAkses> getMenuAksesOff(){
        ArrayList<MenuAkses> menuAksesList = new ArrayList<MenuAkses>();

        // 1. build the query
        String selectQuery = "SELECT * FROM " + TABLE_MENU_AKSES ;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{});

        // 3. go over each row, build the model and add it to list
        MenuAkses menuAkses = null;
        if (cursor.moveToFirst()) {
            do {
                menuAkses = new MenuAkses();
                menuAkses.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_id))));
                menuAkses.setlevel(cursor.getString(cursor.getColumnIndex(KEY_level)));
                menuAkses.setidform(cursor.getString(cursor.getColumnIndex(KEY_idForm)));
                menuAkses.setnama(cursor.getString(cursor.getColumnIndex(KEY_nama)));
                menuAkses.setdeskripsi(cursor.getString(cursor.getColumnIndex(KEY_deskripsi)));
                menuAkses.settglmulai(cursor.getString(cursor.getColumnIndex(KEY_tglmulai)));
                menuAkses.settglselesai(cursor.getString(cursor.getColumnIndex(KEY_tglselesai)));
                menuAkses.setvalidasi(cursor.getString(cursor.getColumnIndex(KEY_validasi)));
                menuAkses.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUT_OLEH)));
                menuAkses.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUT_WAKTU)));
                menuAkses.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATE_WAKTU)));
                menuAkses.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                menuAkses.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                menuAkses.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                menuAksesList.add(menuAkses);
            } while (cursor.moveToNext());
        }

        Log.d("getAaps5aAll()", selectQuery);

        return menuAksesList;
    }

    /**
     * Returns menuakses rows whose InputWaktu equals the argument as text, with no level or user
     * condition.
     */
    public ArrayList<MenuAkses> getLastMenuAkses(String inputtime){
        ArrayList<MenuAkses> menuAksesList = new ArrayList<MenuAkses>();

        // 1. build the query
        String selectQuery = "SELECT * FROM " + TABLE_MENU_AKSES + " WHERE " + KEY_INPUT_WAKTU + " = ?" ;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(inputtime)});

        // 3. go over each row, build the model and add it to list
        MenuAkses menuAkses = null;
        if (cursor.moveToFirst()) {
            do {
                menuAkses = new MenuAkses();
                menuAkses.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_id))));
                menuAkses.setlevel(cursor.getString(cursor.getColumnIndex(KEY_level)));
                menuAkses.setidform(cursor.getString(cursor.getColumnIndex(KEY_idForm)));
                menuAkses.setnama(cursor.getString(cursor.getColumnIndex(KEY_nama)));
                menuAkses.setdeskripsi(cursor.getString(cursor.getColumnIndex(KEY_deskripsi)));
                menuAkses.settglmulai(cursor.getString(cursor.getColumnIndex(KEY_tglmulai)));
                menuAkses.settglselesai(cursor.getString(cursor.getColumnIndex(KEY_tglselesai)));
                menuAkses.setvalidasi(cursor.getString(cursor.getColumnIndex(KEY_validasi)));
                menuAkses.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUT_OLEH)));
                menuAkses.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUT_WAKTU)));
                menuAkses.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATE_WAKTU)));
                menuAkses.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                menuAkses.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                menuAkses.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                menuAksesList.add(menuAkses);
            } while (cursor.moveToNext());
        }

        Log.d("getLastAaps2()", selectQuery);

        return menuAksesList;
    }

    /**
     * Same as getLastMenuAkses, keyed on UpdateWaktu.
     */
    public ArrayList<MenuAkses> getUpdateMenuAkses(String updatetime){
        ArrayList<MenuAkses> menuAksesList = new ArrayList<MenuAkses>();

        // 1. build the query
        String selectQuery = "SELECT * FROM " + TABLE_MENU_AKSES + " WHERE " + KEY_UPDATE_WAKTU + " = ?" ;

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(updatetime)});

        // 3. go over each row, build the model and add it to list
        MenuAkses menuAkses = null;
        if (cursor.moveToFirst()) {
            do {
                menuAkses = new MenuAkses();
                menuAkses.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_id))));
                menuAkses.setlevel(cursor.getString(cursor.getColumnIndex(KEY_level)));
                menuAkses.setidform(cursor.getString(cursor.getColumnIndex(KEY_idForm)));
                menuAkses.setnama(cursor.getString(cursor.getColumnIndex(KEY_nama)));
                menuAkses.setdeskripsi(cursor.getString(cursor.getColumnIndex(KEY_deskripsi)));
                menuAkses.settglmulai(cursor.getString(cursor.getColumnIndex(KEY_tglmulai)));
                menuAkses.settglselesai(cursor.getString(cursor.getColumnIndex(KEY_tglselesai)));
                menuAkses.setvalidasi(cursor.getString(cursor.getColumnIndex(KEY_validasi)));
                menuAkses.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUT_OLEH)));
                menuAkses.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUT_WAKTU)));
                menuAkses.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATE_WAKTU)));
                menuAkses.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                menuAkses.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                menuAkses.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                menuAksesList.add(menuAkses);
            } while (cursor.moveToNext());
        }

        Log.d("getLastAaps2()", selectQuery);

        return menuAksesList;
    }

    /**
     * Returns the rows for one level and one idform; both bind as text, so a level of "02" does
     * not match a stored "2".
     */
    public ArrayList<MenuAkses> getMenuAksesByLevelForm(String idlevel, String idForm) {
        ArrayList<MenuAkses> menuAksesList = new ArrayList<MenuAkses>();

        // 1. build the query
        String selectQuery = "SELECT * FROM " + TABLE_MENU_AKSES + " WHERE " + KEY_level + "=" + "?" + " AND " + KEY_idForm + " = " + "?";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        // Arguments bind in order: idlevel to level, then idForm to idform.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(idlevel), String.valueOf(idForm)});

        // 3. go over each row, build the model and add it to list
        MenuAkses menuAkses = null;
        if (cursor.moveToFirst()) {
            do {
                menuAkses = new MenuAkses();
                menuAkses.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_id))));
                menuAkses.setlevel(cursor.getString(cursor.getColumnIndex(KEY_level)));
                menuAkses.setidform(cursor.getString(cursor.getColumnIndex(KEY_idForm)));
                menuAkses.setnama(cursor.getString(cursor.getColumnIndex(KEY_nama)));
                menuAkses.setdeskripsi(cursor.getString(cursor.getColumnIndex(KEY_deskripsi)));
                menuAkses.settglmulai(cursor.getString(cursor.getColumnIndex(KEY_tglmulai)));
                menuAkses.settglselesai(cursor.getString(cursor.getColumnIndex(KEY_tglselesai)));
                menuAkses.setvalidasi(cursor.getString(cursor.getColumnIndex(KEY_validasi)));
                menuAkses.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUT_OLEH)));
                menuAkses.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUT_WAKTU)));
                menuAkses.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATE_WAKTU)));
                menuAkses.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                menuAkses.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                menuAkses.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                menuAksesList.add(menuAkses);
            } while (cursor.moveToNext());
        }

        Log.d("getLastAaps2()", selectQuery);

        return menuAksesList;
    }

    /**
     * Returns one row per idform for the given level, ordered by idform as text. With GROUP BY and
     * SELECT *, SQLite takes the other columns from one row of each group, so if two rows share
     * idform "3", which row's id, nama or tglmulai comes back is not defined by the query.
     */
    public ArrayList<MenuAkses> getMenuAksesByLevel(String idlevel) {
        ArrayList<MenuAkses> menuAksesList = new ArrayList<MenuAkses>();

        // 1. build the query
        String selectQuery = "SELECT * FROM " + TABLE_MENU_AKSES + " WHERE " + KEY_level + "=" + "?"
                + " GROUP BY " + KEY_idForm + " ORDER BY " + KEY_idForm + " ASC ";

        // 2. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(idlevel)});

        // 3. go over each row, build the model and add it to list
        MenuAkses menuAkses = null;
        if (cursor.moveToFirst()) {
            do {
                menuAkses = new MenuAkses();
                // This id belongs to whichever row SQLite picked for that idform group.
                menuAkses.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_id))));
                menuAkses.setlevel(cursor.getString(cursor.getColumnIndex(KEY_level)));
                menuAkses.setidform(cursor.getString(cursor.getColumnIndex(KEY_idForm)));
                menuAkses.setnama(cursor.getString(cursor.getColumnIndex(KEY_nama)));
                menuAkses.setdeskripsi(cursor.getString(cursor.getColumnIndex(KEY_deskripsi)));
                menuAkses.settglmulai(cursor.getString(cursor.getColumnIndex(KEY_tglmulai)));
                menuAkses.settglselesai(cursor.getString(cursor.getColumnIndex(KEY_tglselesai)));
                menuAkses.setvalidasi(cursor.getString(cursor.getColumnIndex(KEY_validasi)));
                menuAkses.setInputOleh(cursor.getString(cursor.getColumnIndex(KEY_INPUT_OLEH)));
                menuAkses.setInputWaktu(cursor.getString(cursor.getColumnIndex(KEY_INPUT_WAKTU)));
                menuAkses.setUpdateWaktu(cursor.getString(cursor.getColumnIndex(KEY_UPDATE_WAKTU)));
                menuAkses.setLatitute(cursor.getString(cursor.getColumnIndex(KEY_LATITUTE)));
                menuAkses.setLongitute(cursor.getString(cursor.getColumnIndex(KEY_LONGITUTE)));
                menuAkses.setAndroid(cursor.getString(cursor.getColumnIndex(KEY_ANDROID)));
                menuAksesList.add(menuAkses);
            } while (cursor.moveToNext());
        }

        Log.d("getLastAaps2()", selectQuery);

        return menuAksesList;
    }


    /**
     * A null where clause clears menuakses for every level.
     */
    public void delmenuakses(){
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_MENU_AKSES, null,null);
    }

    /**
     * Table name used only by addA1ps1; the a1ps1 readers and delA1ps1 spell it out.
     */
    private static final String TABLE_A1PS1 = "a1ps1";

    /**
     * Pertanyaan, Keterangan and AlatBukti column names for addA1ps1; the a1ps1 readers use
     * literals with the same spellings.
     */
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
    private static final String KEY_QALATBUKTI = "AlatBukti";
    private static final String KEY_QALATBUKTI2 = "AlatBukti2";
    private static final String KEY_QALATBUKTI3 = "AlatBukti3";
    private static final String KEY_QALATBUKTI4 = "AlatBukti4";

    /**
     * Inserts one a1ps1 row from the model, including its id, all twelve Pertanyaan values and the
     * four AlatBukti columns.
     */
    public void addA1ps1(A1ps1 a1ps1){
        //for logging
        Log.d("addA1ps1",a1ps1.toString());

        //1. get reference to writable BD
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create content values to insert
        ContentValues values = new ContentValues();

        // KEY_ID_AAPS5A is the string "id", so this writes the a1ps1 id. The id is always put: an
        // id already present makes insert return -1, and 0 is stored as 0 instead of being
        // numbered by SQLite.
        values.put(KEY_ID_AAPS5A, a1ps1.getId());
        values.put(KEY_QPERTANYAAN1, a1ps1.getPertanyaan1());
        values.put(KEY_QPERTANYAAN2, a1ps1.getPertanyaan2());
        values.put(KEY_QPERTANYAAN3, a1ps1.getPertanyaan3());
        values.put(KEY_QPERTANYAAN4, a1ps1.getPertanyaan4());
        values.put(KEY_QPERTANYAAN5, a1ps1.getPertanyaan5());
        values.put(KEY_QPERTANYAAN6, a1ps1.getPertanyaan6());
        values.put(KEY_QPERTANYAAN7, a1ps1.getPertanyaan7());
        values.put(KEY_QPERTANYAAN8, a1ps1.getPertanyaan8());
        values.put(KEY_QPERTANYAAN9, a1ps1.getPertanyaan9());
        values.put(KEY_QPERTANYAAN10, a1ps1.getPertanyaan10());
        values.put(KEY_QPERTANYAAN11, a1ps1.getPertanyaan11());
        values.put(KEY_QPERTANYAAN12, a1ps1.getPertanyaan12());
        values.put(KEY_QKETERANGAN, a1ps1.getKeterangan());
        values.put(KEY_QALATBUKTI, a1ps1.getAlatBukti());
        values.put(KEY_QALATBUKTI2, a1ps1.getAlatBukti2());
        values.put(KEY_QALATBUKTI3, a1ps1.getAlatBukti3());
        values.put(KEY_QALATBUKTI4, a1ps1.getAlatBukti4());
        values.put(KEY_INPUT_OLEH,a1ps1.getInputOleh());
        values.put(KEY_INPUT_WAKTU,a1ps1.getInputWaktu());
        values.put(KEY_UPDATE_OLEH, a1ps1.getUpdateOleh());
        values.put(KEY_UPDATE_WAKTU, a1ps1.getUpdateWaktu());
        values.put(KEY_LATITUTE,a1ps1.getLatitute());
        values.put(KEY_LONGITUTE,a1ps1.getLongitute());
        values.put(KEY_ANDROID,a1ps1.getAndroid());



        // 3. insert
        db.insert(TABLE_A1PS1, // table
                null, //nullColumnHack
                values); // key/value -> keys = column names/ values = column values
    }

    /*
     * Local store for the a1ps1 and a1ps2a tables. Every read and delete here is scoped to
     * MainActivity.user_id as it stands at call time, so rows saved under another user stay in the
     * database but are never returned or removed by these methods.
     */
	//////////////////////////
	/// A1ps1 ///
	//////////////////////////

    public ArrayList<A1ps1> getA1ps1All() {

        // Lists the current user's a1ps1 rows whose Android is '0', one A1ps1 per row.
        ArrayList<A1ps1> listA1ps1 = new ArrayList<A1ps1>();

        // The two pieces concatenate to SELECT * FROM a1ps1 WHERE InputOleh = ? AND Android = '0',
        // with user_id bound to the only placeholder.
        String qry = "SELECT * FROM a1ps1 WHERE InputOleh" +
                " = ? AND Android = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(qry, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A1ps1 a1ps1 = new A1ps1();
                a1ps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps1.setPertanyaan1((cursor.getString((cursor.getColumnIndex("Pertanyaan1")))));
                a1ps1.setPertanyaan2((cursor.getString((cursor.getColumnIndex("Pertanyaan2")))));
                a1ps1.setPertanyaan3((cursor.getString((cursor.getColumnIndex("Pertanyaan3")))));
                a1ps1.setPertanyaan4((cursor.getString((cursor.getColumnIndex("Pertanyaan4")))));
                a1ps1.setPertanyaan5((cursor.getString((cursor.getColumnIndex("Pertanyaan5")))));
                a1ps1.setPertanyaan6((cursor.getString((cursor.getColumnIndex("Pertanyaan6")))));
                a1ps1.setPertanyaan7((cursor.getString((cursor.getColumnIndex("Pertanyaan7")))));
                a1ps1.setPertanyaan8((cursor.getString((cursor.getColumnIndex("Pertanyaan8")))));
                a1ps1.setPertanyaan9((cursor.getString((cursor.getColumnIndex("Pertanyaan9")))));
                a1ps1.setPertanyaan10((cursor.getString((cursor.getColumnIndex("Pertanyaan10")))));
                a1ps1.setPertanyaan11((cursor.getString((cursor.getColumnIndex("Pertanyaan11")))));
                a1ps1.setPertanyaan12((cursor.getString((cursor.getColumnIndex("Pertanyaan12")))));
                a1ps1.setKeterangan((cursor.getString((cursor.getColumnIndex("Keterangan")))));
                a1ps1.setAlatBukti(cursor.getString((cursor.getColumnIndex("AlatBukti"))));
                a1ps1.setAlatBukti2(cursor.getString((cursor.getColumnIndex("AlatBukti2"))));
                a1ps1.setAlatBukti3(cursor.getString((cursor.getColumnIndex("AlatBukti3"))));
                a1ps1.setAlatBukti4(cursor.getString((cursor.getColumnIndex("AlatBukti4"))));
                a1ps1.setInputOleh((cursor.getString((cursor.getColumnIndex("InputOleh")))));
                a1ps1.setInputWaktu((cursor.getString((cursor.getColumnIndex("InputWaktu")))));
                // UpdateOleh is the one audit column this mapping leaves out.
                a1ps1.setUpdateWaktu((cursor.getString((cursor.getColumnIndex("UpdateWaktu")))));
                a1ps1.setLatitute((cursor.getString((cursor.getColumnIndex("Latitute")))));
                a1ps1.setLongitute((cursor.getString((cursor.getColumnIndex("Longitute")))));
                a1ps1.setAndroid((cursor.getString((cursor.getColumnIndex("Android")))));
                listA1ps1.add(a1ps1);

            } while (cursor.moveToNext());
        }
        Log.d("getA1ps1All()", qry);
        return listA1ps1;
    }
    /**
     * The same mapping as getA1ps1All, for rows whose Android is '1'.
     */
    public ArrayList<A1ps1> getA1ps1Off() {

        ArrayList<A1ps1> listA1ps1 = new ArrayList<A1ps1>();

        String qry = "SELECT * FROM a1ps1 WHERE InputOleh" +
                " = ? AND Android = '1'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(qry, new String[]{String.valueOf(MainActivity.user_id)});
        if (cursor.moveToFirst()) {
            do {
                A1ps1 a1ps1 = new A1ps1();
                a1ps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps1.setPertanyaan1((cursor.getString((cursor.getColumnIndex("Pertanyaan1")))));
                a1ps1.setPertanyaan2((cursor.getString((cursor.getColumnIndex("Pertanyaan2")))));
                a1ps1.setPertanyaan3((cursor.getString((cursor.getColumnIndex("Pertanyaan3")))));
                a1ps1.setPertanyaan4((cursor.getString((cursor.getColumnIndex("Pertanyaan4")))));
                a1ps1.setPertanyaan5((cursor.getString((cursor.getColumnIndex("Pertanyaan5")))));
                a1ps1.setPertanyaan6((cursor.getString((cursor.getColumnIndex("Pertanyaan6")))));
                a1ps1.setPertanyaan7((cursor.getString((cursor.getColumnIndex("Pertanyaan7")))));
                a1ps1.setPertanyaan8((cursor.getString((cursor.getColumnIndex("Pertanyaan8")))));
                a1ps1.setPertanyaan9((cursor.getString((cursor.getColumnIndex("Pertanyaan9")))));
                a1ps1.setPertanyaan10((cursor.getString((cursor.getColumnIndex("Pertanyaan10")))));
                a1ps1.setPertanyaan11((cursor.getString((cursor.getColumnIndex("Pertanyaan11")))));
                a1ps1.setPertanyaan12((cursor.getString((cursor.getColumnIndex("Pertanyaan12")))));
                a1ps1.setKeterangan((cursor.getString((cursor.getColumnIndex("Keterangan")))));
                a1ps1.setAlatBukti(cursor.getString((cursor.getColumnIndex("AlatBukti"))));
                a1ps1.setAlatBukti2(cursor.getString((cursor.getColumnIndex("AlatBukti2"))));
                a1ps1.setAlatBukti3(cursor.getString((cursor.getColumnIndex("AlatBukti3"))));
                a1ps1.setAlatBukti4(cursor.getString((cursor.getColumnIndex("AlatBukti4"))));
                a1ps1.setInputOleh((cursor.getString((cursor.getColumnIndex("InputOleh")))));
                a1ps1.setInputWaktu((cursor.getString((cursor.getColumnIndex("InputWaktu")))));
                a1ps1.setUpdateWaktu((cursor.getString((cursor.getColumnIndex("UpdateWaktu")))));
                a1ps1.setLatitute((cursor.getString((cursor.getColumnIndex("Latitute")))));
                a1ps1.setLongitute((cursor.getString((cursor.getColumnIndex("Longitute")))));
                a1ps1.setAndroid((cursor.getString((cursor.getColumnIndex("Android")))));
                listA1ps1.add(a1ps1);

            } while (cursor.moveToNext());
        }
        Log.d("getA1ps1All()", qry);
        return listA1ps1;
    }

    //Get Last A1ps1
    public ArrayList<A1ps1> getLastA1ps1(String InputWaktu) {
        // The current user's a1ps1 rows with exactly this InputWaktu; the name has a single t,
        // unlike getLasttA1ps2a and the other lookups.
        ArrayList<A1ps1> listA1ps1 = new ArrayList<A1ps1>();
        String qry = "SELECT * FROM a1ps1 WHERE  InputOleh" +
                " = ? AND InputWaktu = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // user_id fills the first ? and InputWaktu the second.
        Cursor cursor = db.rawQuery(qry, new String[]{String.valueOf(MainActivity.user_id), String.valueOf(InputWaktu)});
        if(cursor.moveToFirst()) {
            do {
                A1ps1 a1ps1 = new A1ps1();
                a1ps1.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                a1ps1.setPertanyaan1((cursor.getString((cursor.getColumnIndex("Pertanyaan1")))));
                a1ps1.setPertanyaan2((cursor.getString((cursor.getColumnIndex("Pertanyaan2")))));
                a1ps1.setPertanyaan3((cursor.getString((cursor.getColumnIndex("Pertanyaan3")))));
                a1ps1.setPertanyaan4((cursor.getString((cursor.getColumnIndex("Pertanyaan4")))));
                a1ps1.setPertanyaan5((cursor.getString((cursor.getColumnIndex("Pertanyaan5")))));
                a1ps1.setPertanyaan6((cursor.getString((cursor.getColumnIndex("Pertanyaan6")))));
                a1ps1.setPertanyaan7((cursor.getString((cursor.getColumnIndex("Pertanyaan7")))));
                a1ps1.setPertanyaan8((cursor.getString((cursor.getColumnIndex("Pertanyaan8")))));
                a1ps1.setPertanyaan9((cursor.getString((cursor.getColumnIndex("Pertanyaan9")))));
                a1ps1.setPertanyaan10((cursor.getString((cursor.getColumnIndex("Pertanyaan10")))));
                a1ps1.setPertanyaan11((cursor.getString((cursor.getColumnIndex("Pertanyaan11")))));
                a1ps1.setPertanyaan12((cursor.getString((cursor.getColumnIndex("Pertanyaan12")))));
                a1ps1.setKeterangan((cursor.getString((cursor.getColumnIndex("Keterangan")))));
                a1ps1.setAlatBukti(cursor.getString((cursor.getColumnIndex("AlatBukti"))));
                a1ps1.setAlatBukti2(cursor.getString((cursor.getColumnIndex("AlatBukti2"))));
                a1ps1.setAlatBukti3(cursor.getString((cursor.getColumnIndex("AlatBukti3"))));
                a1ps1.setAlatBukti4(cursor.getString((cursor.getColumnIndex("AlatBukti4"))));
                a1ps1.setInputOleh((cursor.getString((cursor.getColumnIndex("InputOleh")))));
                a1ps1.setInputWaktu((cursor.getString((cursor.getColumnIndex("InputWaktu")))));
                a1ps1.setUpdateWaktu((cursor.getString((cursor.getColumnIndex("UpdateWaktu")))));
                a1ps1.setLatitute((cursor.getString((cursor.getColumnIndex("Latitute")))));
                a1ps1.setLongitute((cursor.getString((cursor.getColumnIndex("Longitute")))));
                a1ps1.setAndroid((cursor.getString((cursor.getColumnIndex("Android")))));
                listA1ps1.add(a1ps1);

            } while (cursor.moveToNext());
        }
        Log.d("getLastAaps1()", qry);
        return listA1ps1;
    }


    //Delete All A1ps1
    public void delA1ps1() {
        // Removes the current user's a1ps1 rows; "A1ps1" and "a1ps1" name the same table.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("A1ps1", "InputOleh = ? ", new String[]{String.valueOf(MainActivity.user_id)});
    }


    //////////////////////////
	/// A1ps2a ///
	//////////////////////////

    //add A1ps2a
    public void addA1ps2a(A1ps2a a1ps2aA) {
        // Inserts one a1ps2a row from the model, including its id, all Nilai values, six AlatBukti
        // columns and C1Geotag.
        Log.d("addA1ps5a", a1ps2aA.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id is written unconditionally, as in addA1ps1, so a duplicate id fails with -1 and 0
        // is kept as 0.
        values.put("id", a1ps2aA.getId());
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
        // AlatBukti5 and AlatBukti6 exist only in a1ps2a, a2ps2a and a3ps2a.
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

        db.insert("a1ps2a", null, values);
    }

    // Fetch All A1ps2a
    public ArrayList<A1ps2a> getA1ps2aAll() {

        // The current user's a1ps2a rows with Android '0'; unlike the a1ps1 readers, this mapping
        // copies UpdateOleh too.
        ArrayList<A1ps2a> listA1ps2a = new ArrayList<A1ps2a>();
        String qry = "SELECT * FROM a1ps2a WHERE InputOleh" +
                " = ? AND Android = '0'";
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
    /**
     * Same as getA1ps2aAll, for rows whose Android is '1'.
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
        // Lookup by user and exact InputWaktu, returning every matching row with all a1ps2a
        // columns copied.
        ArrayList<A1ps2a> listA1ps2a = new ArrayList<A1ps2a>();
        String qry = "SELECT * FROM a1ps2a WHERE InputOleh" +
                " = ? AND  InputWaktu = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // Binding order is user_id, then InputWaktu, matching the order of the two ? in the
        // statement.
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
        // Removes every a1ps2a row of the current user, whatever its Android value.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("a1ps2a", "InputOleh = ? ", new String[]{String.valueOf(MainActivity.user_id)});
    }

    /*
     * Stores and reads the A2ps1 and A2ps2a models in tables a2ps1 and a2ps2a. Every read and delete
     * is limited to rows whose InputOleh equals MainActivity.user_id, except getLasttA2ps1.
     */
    //Ini table A2PS 10 PERTANYAAN

    
    // table a2ps1
    public void addA2ps1( A2ps1 A2ps1) {
        // Inserts one a2ps1 row from the model, with its ten Pertanyaan values.
        Log.d("addA2ps1", A2ps1.toString());
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The id is always put; a duplicate fails with -1, and 0 is stored as 0.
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
        // The current user's a2ps1 rows whose Android is '0'.
        ArrayList<A2ps1> a2ps1All=new ArrayList<A2ps1>();
        // The pieces concatenate to SELECT * FROM a2ps1 WHERE InputOleh = ? AND Android = '0'.
        String selectQuery = "SELECT * FROM "+ "a2ps1" + " WHERE InputOleh" + " = ?"+ " AND "  + "Android" + " = '0'" ;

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
                // UpdateOleh is not copied into the A2ps1 models.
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
    /**
     * Same mapping as getA2ps1All for rows whose Android is '1'.
     */
    public ArrayList<A2ps1> getA2ps1Off(){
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
        // Matches InputWaktu only; rows of any user with the same time string are returned.
        ArrayList<A2ps1> a2ps1Last=new ArrayList<A2ps1>();
        String selectQuery = "SELECT * FROM "+ "a2ps1" + " WHERE InputWaktu" + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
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
        // Removes every a2ps1 row whose InputOleh equals the current user_id.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("a2ps1", "InputOleh = ? ", new String[]{String.valueOf(MainActivity.user_id)});
    }

    // Ini Table A2ps2a

    public void addA2ps2a( A2ps2a A2ps2a) {
        // Inserts one a2ps2a row from the model, with the same fields that addA1ps2a writes.
        Log.d("addA2ps5a", A2ps2a.toString());
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // id always put, as in addA1ps2a: a duplicate id makes insert return -1.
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
        // The current user's a2ps2a rows whose Android is '0'.
        ArrayList<A2ps2a> a2ps2aAll=new ArrayList<A2ps2a>();
        String selectQuery = "SELECT * FROM "+ "a2ps2a" + " WHERE InputOleh" + " = ?"+ " AND "  + "Android" + " = '0'" ;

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
                // UpdateOleh is copied for a2ps2a, as it is for a1ps2a and a3ps2a.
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
    /**
     * Same mapping as getA2ps2aAll for Android '1'.
     */
    public ArrayList<A2ps2a> getA2ps2aOff(){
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

    /**
     * Unlike getLasttA2ps1, this lookup also requires InputOleh to equal user_id.
     */
    public ArrayList<A2ps2a> getLasttA2ps2a(String Last){
        ArrayList<A2ps2a> a2ps2aLast=new ArrayList<A2ps2a>();
        // The spacing inside the built string does not matter to SQLite; the two ? are bound in
        // order, user_id first.
        String selectQuery = "SELECT * FROM "+ "a2ps2a" + " WHERE InputOleh" + " =?" + " AND "  + " InputWaktu" + " = ?" ;

        SQLiteDatabase db = this.getWritableDatabase();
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
        // Removes every a2ps2a row of the current user.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("a2ps2a", "InputOleh = ? ", new String[]{String.valueOf(MainActivity.user_id)});
    }

    /**
     * Inserts one a3ps1 row: id, nine Pertanyaan values, Keterangan, four AlatBukti columns and
     * the audit and location columns.
     */
    public void addA3ps1(A3ps1 a3ps) {
        Log.d("addA3ps1", a3ps.toString());
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        // The model's id is always used; see addA1ps1 for what a duplicate or a 0 does.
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
        values.put("InputWaktu", a3ps.getInputWaktu());
        values.put("UpdateOleh", a3ps.getUpdateOleh());
        values.put("UpdateWaktu", a3ps.getUpdateWaktu());
        values.put("Latitute", a3ps.getLatitute());
        values.put("Longitute", a3ps.getLongitute());
        values.put("Android", a3ps.getAndroid());

        // 3. insert
        db.insert("a3ps1", null, values);
    }

    /**
     * The current user's a3ps1 rows with Android '0'.
     */
    public ArrayList<A3ps1> getA3ps1All() {
        ArrayList<A3ps1> list = new ArrayList<A3ps1>();
        SQLiteDatabase db = this.getWritableDatabase();

        // user_id binds to the single ? below.
        String selectQuery = "SELECT * FROM a3ps1 WHERE InputOleh = ? AND Android = '0'";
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
                // UpdateOleh is not copied by any a3ps1 reader.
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

    /**
     * Same mapping as getA3ps1All for Android '1'.
     */
    public ArrayList<A3ps1> getA3ps1Off() {
        ArrayList<A3ps1> list = new ArrayList<A3ps1>();
        SQLiteDatabase db = this.getWritableDatabase();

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

    /**
     * No user condition: matches InputWaktu only, so another user's row with the same value is
     * returned too.
     */
    public ArrayList<A3ps1> getLasttA3ps1(String InputWaktu) {
        ArrayList<A3ps1> list = new ArrayList<A3ps1>();
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM a3ps1 WHERE InputWaktu = ?";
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
     * Removes every a3ps1 row of the current user.
     */
    public void delA3ps1() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("a3ps1", "InputOleh = ? ", new String[]{String.valueOf(MainActivity.user_id)});

    }

    /**
     * Inserts one a3ps2a row including the model's id, with all Nilai values, six AlatBukti
     * columns and C1Geotag.
     */
    public void addA3ps2a(A3ps2a a3ps2a) {
        Log.d("addA3ps5a", a3ps2a.toString());
        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        // id always put; a duplicate id fails with -1 and 0 is kept as 0.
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
        values.put("InputWaktu", a3ps2a.getInputWaktu());
        values.put("UpdateOleh", a3ps2a.getUpdateOleh());
        values.put("UpdateWaktu", a3ps2a.getUpdateWaktu());
        values.put("Latitute", a3ps2a.getLatitute());
        values.put("Longitute", a3ps2a.getLongitute());
        values.put("Android", a3ps2a.getAndroid());
        db.insert("a3ps2a", null, values);
    }

    /**
     * The current user's a3ps2a rows with Android '0', with UpdateOleh copied.
     */
    public ArrayList<A3ps2a> getA3ps2aAll() {
        ArrayList<A3ps2a> list = new ArrayList<A3ps2a>();
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM a3ps2a WHERE InputOleh = ? AND Android = '0'";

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

    /**
     * Same mapping as getA3ps2aAll for Android '1'.
     */
    public ArrayList<A3ps2a> getA3ps2aOff() {
        ArrayList<A3ps2a> list = new ArrayList<A3ps2a>();
        SQLiteDatabase db = this.getWritableDatabase();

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

    /**
     * Lookup by user and exact InputWaktu; both values are bound, user_id first.
     */
    public ArrayList<A3ps2a> getLasttA3ps2a(String InputWaktu) {
        ArrayList<A3ps2a> list = new ArrayList<A3ps2a>();
        SQLiteDatabase db = this.getWritableDatabase();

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
     * Removes every a3ps2a row of the current user.
     */
    public void delA3ps2a() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("a3ps2a", "InputOleh = ? ", new String[]{String.valueOf(MainActivity.user_id)});

    }

    /**
     * Inserts one banner row; id is left to AUTOINCREMENT, so repeated calls with the same link
     * add duplicate rows.
     */
    public void addBanner(Banner banner) {
        Log.d("banner", banner.toString());

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();

        // getFoto supplies the link column; the model's other fields are not stored.
        values.put("link", banner.getFoto());

        // 3. insert
        db.insert("banner", null, values);
    }

    /**
     * Returns one Banner per stored row with only the link set, in the order SQLite scans the
     * table.
     */
    public ArrayList<Banner> getBannerAll() {
        ArrayList<Banner> list = new ArrayList<Banner>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Only link is selected, so id stays unset on each Banner.
        String selectQuery = "SELECT link FROM banner";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{});
        if (cursor.moveToFirst()) {
            do {
                Banner banner = new Banner();
                banner.setFoto(cursor.getString(cursor.getColumnIndex("link")));
                list.add(banner);
            } while (cursor.moveToNext());
        }

        Log.d("getA3ps2aAll()", selectQuery);
        // return list
        return list;
    }

    /**
     * Empties banner; addBanner never deduplicates, so clearing first is the only way in this
     * class to replace the stored links without keeping old ones.
     */
    public void delBanner() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("banner", null, null);

    }

	/**
	 * Inserts one aaps5b row from the model: id plus the eight AlatBukti, audit and location
	 * columns.
	 */
	public void addAaps5b(Aaps5b aaps5b) {

		Log.d("addA3ps5a", aaps5b.toString());
		// 1. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();

		// 2. create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
        // The id is always written: a duplicate makes insert return -1, and 0 is stored as 0.
        values.put("id", aaps5b.getId());
		values.put("AlatBukti", aaps5b.getAlatBukti());

		values.put("InputOleh", aaps5b.getInputOleh());

		values.put("InputWaktu", aaps5b.getInputWaktu());

        values.put("UpdateOleh", aaps5b.getUpdateOleh());

		values.put("UpdateWaktu", aaps5b.getUpdateWaktu());

		values.put("Latitute", aaps5b.getLatitute());

		values.put("Longitute", aaps5b.getLongitute());
		
		values.put("Android", aaps5b.getAndroid());


		// 3. insert
		db.insert("aaps5b", null, values);
	}

	// get the current user's rows with Android = '0'
    public ArrayList<Aaps5b> getAaps5bAll() {

        // One Aaps5b per matching row; the list is empty when the user has no aaps5b rows with
        // Android '0'.
        ArrayList<Aaps5b> products = new ArrayList<Aaps5b>();
        String query =  "SELECT * FROM aaps5b WHERE InputOleh = ? AND Android = '0'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(MainActivity.user_id)});

        if (cursor.moveToFirst()) {
            do {
                Aaps5b product = new Aaps5b();

                // The id text is parsed back to int, for example "9" to 9.
                product.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));

                product.setAlatBukti(cursor.getString(cursor.getColumnIndex("AlatBukti")));

                product.setInputOleh(cursor.getString(cursor.getColumnIndex("InputOleh")));

                product.setInputWaktu(cursor.getString(cursor.getColumnIndex("InputWaktu")));

                // UpdateOleh is copied here, unlike in most of the Pertanyaan readers.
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
    
  	// get the current user's rows with Android = '1'
    public ArrayList<Aaps5b> getAaps5bOff() {

        // Same mapping as getAaps5bAll; only the Android literal changes, to '1'.
        ArrayList<Aaps5b> products = new ArrayList<Aaps5b>();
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

        // Returns every aaps5b row of this user with exactly this InputWaktu; duplicates by time
        // all come back.
        ArrayList<Aaps5b> products = new ArrayList<Aaps5b>();

        String query =  "SELECT * FROM aaps5b WHERE InputOleh = ? AND  InputWaktu = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // user_id binds first, inputWaktu second, matching the order of the ? in the query.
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
        Log.d("getLastAaps1()", query);
        return products;

    }
    
    // Deleting the current user's rows
    public void delAaps5b() {
        // Deletes all of the current user's aaps5b rows, for both Android values.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("aaps5b", "InputOleh = ? ",
    			new String[] { String.valueOf(MainActivity.user_id) });

    }
	
	/**
	 * Inserts one aaps5c row with the same eight fields plus id as addAaps5b writes.
	 */
	public void addAaps5c(Aaps5c aaps5c) {

		Log.d("addA3ps5a", aaps5c.toString());
		// 1. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();

		// 2. create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
        // Always written: a duplicate id returns -1 from insert, and 0 is stored as 0.
        values.put("id", aaps5c.getId());
		values.put("AlatBukti", aaps5c.getAlatBukti());

		values.put("InputOleh", aaps5c.getInputOleh());

		values.put("InputWaktu", aaps5c.getInputWaktu());

        values.put("UpdateOleh", aaps5c.getUpdateOleh());

		values.put("UpdateWaktu", aaps5c.getUpdateWaktu());

		values.put("Latitute", aaps5c.getLatitute());

		values.put("Longitute", aaps5c.getLongitute());
		
		values.put("Android", aaps5c.getAndroid());


		// 3. insert
		db.insert("aaps5c", null, values);
	}

	// get the current user's rows with Android = '0'
    public ArrayList<Aaps5c> getAaps5cAll() {

        // One Aaps5c per matching row, with UpdateOleh included in the copied fields.
        ArrayList<Aaps5c> products = new ArrayList<Aaps5c>();
        String query =  "SELECT * FROM aaps5c WHERE InputOleh = ? AND Android = '0'";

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
    
  	// get the current user's rows with Android = '1'
    public ArrayList<Aaps5c> getAaps5cOff() {

        // Same as getAaps5cAll, with Android '1'.
        ArrayList<Aaps5c> products = new ArrayList<Aaps5c>();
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

        // Exact InputWaktu match within the current user's aaps5c rows.
        ArrayList<Aaps5c> products = new ArrayList<Aaps5c>();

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
        // Deletes all of the current user's aaps5c rows.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("aaps5c", "InputOleh = ? ",
    			new String[] { String.valueOf(MainActivity.user_id) });

    }
	
	/**
	 * Inserts one aaps5d row with id and the eight shared columns.
	 */
	public void addAaps5d(Aaps5d aaps5d) {

		Log.d("addA3ps5a", aaps5d.toString());
		// 1. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();

		// 2. create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
        // id always put; duplicate ids fail with -1, and 0 is stored as 0.
        values.put("id", aaps5d.getId());
		values.put("AlatBukti", aaps5d.getAlatBukti());

		values.put("InputOleh", aaps5d.getInputOleh());

		values.put("InputWaktu", aaps5d.getInputWaktu());

        values.put("UpdateOleh", aaps5d.getUpdateOleh());

		values.put("UpdateWaktu", aaps5d.getUpdateWaktu());

		values.put("Latitute", aaps5d.getLatitute());

		values.put("Longitute", aaps5d.getLongitute());
		
		values.put("Android", aaps5d.getAndroid());


		// 3. insert
		db.insert("aaps5d", null, values);
	}

	// get the current user's rows with Android = '0'
    public ArrayList<Aaps5d> getAaps5dAll() {

        // One Aaps5d per matching row; fields are found by column name, so column order does not
        // matter.
        ArrayList<Aaps5d> products = new ArrayList<Aaps5d>();
        String query =  "SELECT * FROM aaps5d WHERE InputOleh = ? AND Android = '0'";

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
    
  	// get the current user's rows with Android = '1'
    public ArrayList<Aaps5d> getAaps5dOff() {

        // Same as getAaps5dAll, with Android '1'.
        ArrayList<Aaps5d> products = new ArrayList<Aaps5d>();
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

        // Exact InputWaktu match within the current user's aaps5d rows.
        ArrayList<Aaps5d> products = new ArrayList<Aaps5d>();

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
        // Deletes all of the current user's aaps5d rows.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("aaps5d", "InputOleh = ? ",
    			new String[] { String.valueOf(MainActivity.user_id) });

    }
	/**
	 * Inserts one aaps5e row with id and the eight shared columns, the last of the AlatBukti-only
	 * tables this class writes.
	 */
	public void addAaps5e(Aaps5e aaps5e) {

		Log.d("addA3ps5a", aaps5e.toString());
		// 1. get reference to writable DB
		SQLiteDatabase db = this.getWritableDatabase();

		// 2. create ContentValues to add key "column"/value
		ContentValues values = new ContentValues();
        // id always put; a duplicate fails with -1, and 0 is stored as 0.
        values.put("id", aaps5e.getId());
		values.put("AlatBukti", aaps5e.getAlatBukti());

		values.put("InputOleh", aaps5e.getInputOleh());

		values.put("InputWaktu", aaps5e.getInputWaktu());

        values.put("UpdateOleh", aaps5e.getUpdateOleh());

		values.put("UpdateWaktu", aaps5e.getUpdateWaktu());

		values.put("Latitute", aaps5e.getLatitute());

		values.put("Longitute", aaps5e.getLongitute());
		
		values.put("Android", aaps5e.getAndroid());


		// 3. insert
		db.insert("aaps5e", null, values);
	}

	// get the current user's rows with Android = '0'
    public ArrayList<Aaps5e> getAaps5eAll() {

        // One Aaps5e per matching row, with UpdateOleh copied.
        ArrayList<Aaps5e> products = new ArrayList<Aaps5e>();
        String query =  "SELECT * FROM aaps5e WHERE InputOleh = ? AND Android = '0'";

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
    
  	// get the current user's rows with Android = '1'
    public ArrayList<Aaps5e> getAaps5eOff() {

        // Same as getAaps5eAll, with Android '1'.
        ArrayList<Aaps5e> products = new ArrayList<Aaps5e>();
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

        // Exact InputWaktu match within the current user's aaps5e rows; user_id binds first.
        ArrayList<Aaps5e> products = new ArrayList<Aaps5e>();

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
        // Deletes all of the current user's aaps5e rows.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("aaps5e", "InputOleh = ? ",
    			new String[] { String.valueOf(MainActivity.user_id) });

    }

}
