package com.evlarex.siwaslu.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.evlarex.siwaslu.model.Versi;

import java.util.ArrayList;

/**
 * Owns the local SQLite file "siwaslu" and its full schema. Versioning is all-or-nothing: any
 * version change drops and recreates every table.
 */
public class SQLiteHelper extends SQLiteOpenHelper {
    // database version
    private static final int DATABASE_VERSION = 7;

    // database name
    private static final String DATABASE_NAME = "siwaslu";

    private static final String TABLE_pengguna = "pengguna";
    private static final String KEY_id = "id";
    private static final String KEY_NamaLengkap = "NamaLengkap";
    private static final String KEY_IdLevel = "IdLevel";
    /**
     * Columns copied by INSERT_PENGGUNA_FROM_TEMP: 24 names, each of which must exist in both the
     * old and the new pengguna table or the INSERT fails. "android" in lower case still matches
     * the "Android" column because SQLite compares identifiers without regard to case.
     */
    private static final String FIELD_SELECT = "id,NamaLengkap,NIK,Telepon,Email,TmpLahir,TglLahir,LP,Login,Sandi,Alamat,Provinsi,ProvinsiNama,KabKota,KabKotaNama,Kecamatan,KecamatanNama,Kelurahan,KelurahanNama,Tps,Aktif,android,UpdateOleh,UpdateTgl";

    /**
     * Step one of a rename, copy and drop sequence that rebuilds pengguna while keeping its rows.
     * The order is fixed: rename, then create the new table, then INSERT_PENGGUNA_FROM_TEMP, then
     * DROP_TEMP_PENGGUNA. Dropping first would lose the rows, and creating before renaming would
     * fail because the name is still taken.
     */
    private static final String ALTER_PENGGUNA_1 = "ALTER TABLE " + TABLE_pengguna + " RENAME TO temp_" + TABLE_pengguna + ";";
    /**
     * The copy names the same columns on both sides, so each value lands in the column of the same
     * name regardless of column order. Pengguna columns outside FIELD_SELECT, such as IdLevel,
     * LastLat, LastLng, InputOleh, InputTgl, AktifTgl and del, get NULL in the copied rows. Run
     * this only after ALTER_PENGGUNA_1 has moved the rows into temp_pengguna and the new pengguna
     * table exists.
     */
    private static final String INSERT_PENGGUNA_FROM_TEMP = "INSERT INTO " + TABLE_pengguna + " (" + FIELD_SELECT + ") SELECT " + FIELD_SELECT + " FROM temp_" + TABLE_pengguna;
    /**
     * Run only after the copy has finished. Dropping earlier discards rows that have not yet been
     * copied.
     */
    private static final String DROP_TEMP_PENGGUNA = "DROP TABLE temp_" + TABLE_pengguna + ";";

    public SQLiteHelper(Context context) {
        // DATABASE_VERSION is the value stored in the database file. Raising it makes the
        // framework call onUpgrade on existing installs, which wipes every table. Lowering it
        // below the stored value makes opening the database throw.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not yet exist, and again from onUpgrade
        // after all drops. The statements use plain CREATE TABLE without IF NOT EXISTS, so they
        // assume the tables are absent. The framework wraps this call in a transaction, so a
        // failing statement rolls back every table created before it.
        String CREATE_VERSI_TABLE = "CREATE TABLE mobile_app_version ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "version_code TEXT, "
                + "version_name TEXT, "
                + "status TEXT, "
                + "created_date TEXT, "
                + "update_date TEXT, "
                + "del TEXT)";

        // Every table uses AUTOINCREMENT ids, so SQLite never reuses the id of a deleted row. All
        // other columns are TEXT, so numbers, flags and timestamps are stored and compared as
        // strings.
        db.execSQL(CREATE_VERSI_TABLE);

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
        Log.d("CREATE_PROVINSI_TABLE", CREATE_PENGGUNA_TABLE.toString());

        // The column is spelled "tittle", and queries and ContentValues keys must use that exact
        // spelling.
        String CREATE_NOTIF_TABLE = "CREATE TABLE notif ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "tittle TEXT, "
                + "deskripsi TEXT, "
                + "createdate TEXT, "
                + "del TEXT )";
        db.execSQL(CREATE_NOTIF_TABLE);
        Log.d("CREATE_NOTIF_TABLE", CREATE_NOTIF_TABLE.toString());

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

        // Created last and dropped last. Its position does not matter, because no table here
        // declares foreign keys.
        String CREATE_BANNER_TABLE = "CREATE TABLE banner ( "
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "link TEXT)";

        db.execSQL(CREATE_BANNER_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS mobile_app_version");
        // Every upgrade drops all local data, including pengguna and the saved form rows, then
        // rebuilds an empty schema through onCreate. oldVersion and newVersion are not consulted,
        // so an upgrade from any version ends in the same empty state. Any table added to onCreate
        // needs a matching drop here, or the CREATE TABLE will fail on upgrade because the table
        // already exists.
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
        // IF EXISTS lets each drop succeed whether or not the table was ever created on this
        // install, so the list may name tables that onCreate does not build.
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
        // The id is left out so AUTOINCREMENT assigns it. Getter values are stored as given, and a
        // null getter result stores NULL.
        values.put("version_code", versi.getversion_code());
        values.put("version_name", versi.getversion_name());
        values.put("status", versi.getstatus());
        values.put("created_date", versi.getcreated_date());
        values.put("update_date", versi.getupdate_date());
        // New rows are marked del = "0". The reads in this class do not filter on del.
        values.put("del", "0");
        // 3. insert
        db.insert("mobile_app_version", null, values);
    }

    public ArrayList<Versi> getVersiByVersionName(String id) {
        ArrayList<Versi> listVersi= new ArrayList<Versi>();
        String queryLogin = "SELECT * FROM mobile_app_version WHERE version_name = ? ";

        // Reads also open the writable database. On the first call this may create or upgrade the
        // file, which in turn may trigger onUpgrade and drop all tables.
        SQLiteDatabase db = this.getWritableDatabase();
        // As in getLastVersi, a null id becomes the literal "null" and matches only rows whose
        // version_name is that text. The bound parameter compares by exact string equality, so
        // "1.0" and "1.0.0" are different names.
        Cursor cursor = db.rawQuery(queryLogin, new String[]{String.valueOf(id)});

        // No matching row leaves the list empty, and the method never returns null. Several rows
        // may share a version_name, and all of them are returned in the order SQLite produces.
        if (cursor.moveToFirst()) {
            do {
                Versi versi = new Versi();
                // id is an INTEGER column read back as its decimal text and then parsed. A value
                // above 2147483647 would make parseInt throw NumberFormatException.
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
        Log.d("getVersiByVersionName()", queryLogin);
        return listVersi;
    }

    public ArrayList<Versi> getLastVersi(String created_date) {
        ArrayList<Versi> listVersi= new ArrayList<Versi>();

        // The WHERE clause already fixes created_date to the argument, so the ORDER BY has no
        // effect and LIMIT 1 caps the result at one row. The list therefore holds either nothing
        // or a single Versi whose created_date equals the argument.
        String queryLogin = "SELECT created_date FROM mobile_app_version WHERE created_date = ? ORDER BY created_date DESC LIMIT 1" ;

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf on a null String yields the text "null", so a null argument searches for
        // that literal and does not match NULL cells.
        Cursor cursor = db.rawQuery(queryLogin, new String[]{String.valueOf(created_date)});
        // The query names one column, so the column count is 1 whenever the cursor exists. An
        // empty list means no row carries that created_date.
        if (cursor != null && cursor.getColumnCount()!=0) {
            if (cursor.moveToFirst()) {
                do {

                    Versi versi = new Versi();
                    // Only created_date is selected, so every other field of the returned Versi
                    // stays at its default.
                    versi.setcreated_date(cursor.getString(cursor.getColumnIndex("created_date")));

                    listVersi.add(versi);
                } while (cursor.moveToNext());
            }

        }
        Log.d("getLastVersi()", queryLogin);
        return listVersi;
    }

}
