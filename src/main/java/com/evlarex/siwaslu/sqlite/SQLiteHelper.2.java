package com.evlarex.siwaslu.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evlarex.siwaslu.MainActivity;
import com.evlarex.siwaslu.model.Aaps1;
import com.evlarex.siwaslu.model.Aaps2;
import com.evlarex.siwaslu.model.Notif;
import com.evlarex.siwaslu.model.Pengguna;
import com.evlarex.siwaslu.model.Versi;

import java.util.ArrayList;

/**
 * Local SQLite store for the version stamp, users, notifications and the aaps1/aaps2 forms. Every
 * method opens the database with getWritableDatabase, reads included.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Returns at most one row, and only if update_date equals the argument exactly. Its date is
     * then the argument itself, so callers can only test whether the list is empty.
     */
    public ArrayList<Versi> getUpdateVersi(String versi){
        ArrayList<Versi> list = new ArrayList<Versi>();
        String query = "SELECT update_date FROM mobile_app_version WHERE update_date = ? ORDER BY update_date DESC LIMIT 1";

        SQLiteDatabase db = this.getWritableDatabase();
        // String.valueOf on a null String gives the text "null", so a null argument matches only a
        // stored "null".
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(versi) } );

        // moveToFirst is false when nothing matches, so an unknown date yields an empty list
        // rather than an error.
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

    public void delversi() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row of mobile_app_version.
        db.delete("mobile_app_version", null, null);
        Log.d("delversi", "Delete");
    }

    /************************** CRUD Table Pengguna **************************/

    public void addPengguna(Pengguna pp) {
        Log.d("addPengguna", pp.toString());
        // id comes from the caller, so the table does not number these rows itself. If a table
        // constraint rejects the row, insert returns -1 instead of throwing, and that result is
        // not read here.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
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
        values.put("AktifTgl", pp.getAktifTgl());


        // Inserting Row
        db.insert("pengguna", null, values);
    }

    public ArrayList<Pengguna> getUpdatePengguna(String pengguna){
        ArrayList<Pengguna> list = new ArrayList<Pengguna>();
        // SQLite table names ignore case, so Pengguna here is the same table that addPengguna
        // writes to as pengguna.
        String query = "SELECT UpdateTgl FROM Pengguna WHERE UpdateTgl = ? ORDER BY UpdateTgl DESC LIMIT 1";

        // Like getUpdateVersi, this gives a list of size 0 or 1 whose UpdateTgl, if present,
        // equals the argument.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(pengguna) } );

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

    public void delPengguna(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row whose id matches. Nothing happens when none does.
        db.delete("pengguna", "id = ? ",
                new String[] { String.valueOf(id) });
    }

    public ArrayList<Pengguna> PengunaById(String id){
        ArrayList<Pengguna> list = new ArrayList<Pengguna>();
        String query = "SELECT * FROM pengguna WHERE id = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // rawQuery returns a cursor before the first row, so no match gives an empty list.
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(id) } );

        if (cursor.moveToFirst()) {
            do {
                Pengguna pengguna = new Pengguna();
                // parseInt throws NumberFormatException if a stored id is null or not an integer
                // string.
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
                // Unlike CekLogin, this does not read del, so the returned objects leave it unset.
                pengguna.setAktifTgl(cursor.getString(cursor.getColumnIndex("AktifTgl")));

                list.add(pengguna);
            } while (cursor.moveToNext());
        }
        return list;
    }

    public ArrayList<Pengguna> CekLogin(String login){
        ArrayList<Pengguna> list = new ArrayList<Pengguna>();
        // Matches on Login alone. Every row with that login is returned, and an unknown login
        // gives an empty list.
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
                // The pengguna table must have a del column. Otherwise getColumnIndex gives -1 and
                // getString throws for every matching row.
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
        values.put("tittle", nf.getTittle());
        values.put("deskripsi", nf.getDeskripsi());
        values.put("createdate", nf.getTanggal());
        // New notifications start with del "0". getNotif, getLastNotif and delnotif only act on
        // rows carrying that value.
        values.put("del", "0");

        // Inserting Row
        db.insert("notif", null, values);
    }
    //getAllNotif
    public ArrayList<Notif> getNotif(){
        ArrayList<Notif> list = new ArrayList<Notif>();
        // Highest id first, so the newest inserts lead the list as long as ids grow with each
        // insert.
        String query = "SELECT * FROM notif WHERE del = '0' ORDER BY id DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                Notif notif = new Notif();
                // Columns are read by position, so the table must keep id, tittle, deskripsi and
                // createdate as its first four columns in that order. Reordering them silently
                // swaps the fields.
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

    public ArrayList<Notif> getLastNotif(String notif){
        ArrayList<Notif> list = new ArrayList<Notif>();
        // Matches createdate exactly and can return several rows when notifications share one
        // timestamp.
        String query = "SELECT * FROM notif WHERE createdate = ? AND del = '0'";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(notif) } );

        if (cursor.moveToFirst()) {
            do {
                Notif notif_ = new Notif();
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
        // Deletes exactly the rows getNotif shows. Rows with any other del value stay.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("notif", "del = ? ",
                new String[] { String.valueOf("0") });
    }

    /********************** END Table Notif **********************/

    /************************** Table Aaps1 **************************/

    public void addAaps1(Aaps1 p) {
        Log.d("addAaps1", p.toString());
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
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
        values.put("Android", p.getAndroid());

        // Inserting Row
        db.insert("aaps1", null, values);
    }

    // Empty evidence fields keep the stored value
    public void updateAaps1(Aaps1 p) {
        // The log tag repeats addAaps1, so update calls show up under that tag in logcat.
        Log.d("addAaps1", p.toString());
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("Pertanyaan1", p.getPertanyaan1());
        values.put("Pertanyaan2", p.getPertanyaan2());
        values.put("Keterangan", p.getKeterangan());
        // The four AlatBukti getters must not return null, or equals throws a NullPointerException
        // before any update runs.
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
        // InputOleh is written back too, so a changed value can move the rows out of the current
        // user's WHERE match.
        values.put("InputOleh", p.getInputOleh());
        values.put("InputWaktu", p.getInputWaktu());
        values.put("UpdateOleh", p.getUpdateOleh());
        values.put("UpdateWaktu", p.getUpdateWaktu());
        values.put("Latitute", p.getLatitute());
        values.put("Longitute", p.getLongitute());
        values.put("Android", p.getAndroid());

        // The WHERE clause picks every aaps1 row entered by MainActivity.user_id, not one row by
        // id, so all of that user's rows get the same values. The id is inlined without quotes and
        // is compared as a bare literal.
        db.update("aaps1", values, "InputOleh"+"="+ MainActivity.user_id, null);
    }

    public ArrayList<Aaps1> getAaps1All(){
        ArrayList<Aaps1> list = new ArrayList<Aaps1>();
        // user_id is inlined in quotes, so no bind arguments are passed. Rows with Android '0'
        // come here, rows with '1' go to getAaps1Off, and any other value appears in neither.
        String query = "SELECT * FROM aaps1 WHERE InputOleh = '"+ MainActivity.user_id +"' AND Android = '0'";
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
                // UpdateOleh is stored but not copied into the returned objects.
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

    public ArrayList<Aaps1> getAaps1Off(){
        ArrayList<Aaps1> list = new ArrayList<Aaps1>();
        // Same mapping as getAaps1All, differing only in the Android value, and it logs under the
        // same tag.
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

    public ArrayList<Aaps1> getLasttAaps1(String aaps1){
        ArrayList<Aaps1> list = new ArrayList<Aaps1>();
        String query = "SELECT * FROM aaps1 WHERE InputOleh = ? AND InputWaktu = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches the current user's rows with exactly this InputWaktu. Two saves with the same
        // timestamp both come back.
        Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(MainActivity.user_id), String.valueOf(aaps1) } );

        if (cursor.moveToFirst()) {
            do {
                Aaps1 aaps1_ = new Aaps1();
                aaps1_.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                aaps1_.setPertanyaan1(cursor.getString(cursor.getColumnIndex("Pertanyaan1")));
                aaps1_.setPertanyaan2(cursor.getString(cursor.getColumnIndex("Pertanyaan2")));
                aaps1_.setKeterangan(cursor.getString(cursor.getColumnIndex("Keterangan")));
                // Only the first evidence field is read here, so AlatBukti2 to AlatBukti4 stay
                // unset on the returned objects.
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
    public void delAaps1() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Aaps1 resolves to the aaps1 table because SQLite table names ignore case. This removes
        // all of the current user's rows, whatever their Android value.
        db.delete("Aaps1", "InputOleh = ? ",
                new String[] { String.valueOf(MainActivity.user_id) });
    }

    /************************** END Table Aaps1 **************************/

    /************************** CRUD Table Aaps2 **************************/

    public void addAaps2(Aaps2 aps){
        Log.d("addAaps2", aps.toString());
        SQLiteDatabase db = this.getWritableDatabase();

        // No id is put, unlike addPengguna, so any id on the row comes from the table itself.
        ContentValues values = new ContentValues();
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
        values.put("Android", aps.getAndroid());

        // Inserting Row
        db.insert("aaps2", null, values);
    }
    /************************** END Table Aaps2 **************************/
}
