/*
 * Holds one record of an int id and twenty-six String fields, among them a pair for each of
 * Provinsi, KabKota, Kecamatan and Kelurahan, one holding the value and one ending in Nama.
 * Nothing is parsed or validated, so values such as TglLahir and AktifTgl stay plain text. The
 * constructor fills every field except Del, setters change one field at a time, and the class
 * defines no toString, equals or hashCode of its own.
 */
package com.evlarex.siwaslu.model;

public class Pengguna {
    private int id;
    private String IdLevel;
    private String NamaLengkap;
    private String NIK;
    private String Telepon;
    private String Email;
    private String TmpLahir;
    private String TglLahir;
    private String LP;
    private String Login;
    private String Sandi;
    private String Alamat;
    private String Provinsi;
    private String ProvinsiNama;
    private String KabKota;
    private String KabKotaNama;
    private String Kecamatan;
    private String KecamatanNama;
    private String Kelurahan;
    private String KelurahanNama;
    private String Tps;
    private String Aktif;
    private String Android;
    private String UpdateOleh;
    private String UpdateTgl;
    private String AktifTgl;
    private String Del;

    /**
     * Leaves every field at its default, 0 for id and null for all strings, so each value must
     * come from a setter.
     */
    public Pengguna() {
    }

    /**
     * Takes 26 arguments in a fixed order, id and then 25 strings ending with aktifTgl; since the
     * strings share one type, swapping two of them still compiles and stores each value in the
     * other field.
     */
    public Pengguna(int id, String idLevel, String namaLengkap, String NIK, String telepon, String email, String tmpLahir, String tglLahir, String LP, String login, String sandi, String alamat, String provinsi, String provinsiNama, String kabKota, String kabKotaNama, String kecamatan, String kecamatanNama, String kelurahan, String kelurahanNama, String tps, String aktif, String android, String updateOleh, String updateTgl, String aktifTgl) {
        this.id = id;
        IdLevel = idLevel;
        this.NamaLengkap = namaLengkap;
        // NIK and LP have the same names as their parameters, so these lines need this. to reach
        // the field; the other parameters differ in case and are assigned directly.
        this.NIK = NIK;
        Telepon = telepon;
        Email = email;
        TmpLahir = tmpLahir;
        TglLahir = tglLahir;
        this.LP = LP;
        Login = login;
        Sandi = sandi;
        Alamat = alamat;
        // Each region level has two fields, such as Provinsi and ProvinsiNama, stored
        // independently, so nothing keeps the two values of a pair consistent.
        Provinsi = provinsi;
        ProvinsiNama = provinsiNama;
        KabKota = kabKota;
        KabKotaNama = kabKotaNama;
        Kecamatan = kecamatan;
        KecamatanNama = kecamatanNama;
        Kelurahan = kelurahan;
        KelurahanNama = kelurahanNama;
        Tps = tps;
        Aktif = aktif;
        Android = android;
        UpdateOleh = updateOleh;
        UpdateTgl = updateTgl;
        AktifTgl = aktifTgl;
        // Del has no parameter, so Del on the right is the field itself and this leaves it null
        // until setDel is called.
        Del = Del;
    }

    /**
     * id is the only int field and defaults to 0 when the no-argument constructor is used.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdLevel() {
        return IdLevel;
    }

    public void setIdLevel(String idLevel) {
        IdLevel = idLevel;
    }

    public String getNamaLengkap() {
        return NamaLengkap;
    }

    public void setNamaLengkap(String namaLengkap) {
        NamaLengkap = namaLengkap;
    }

    public String getNIK() {
        return NIK;
    }

    public void setNIK(String NIK) {
        this.NIK = NIK;
    }

    public String getTelepon() {
        return Telepon;
    }

    public void setTelepon(String telepon) {
        Telepon = telepon;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getTmpLahir() {
        return TmpLahir;
    }

    public void setTmpLahir(String tmpLahir) {
        TmpLahir = tmpLahir;
    }

    public String getTglLahir() {
        return TglLahir;
    }

    public void setTglLahir(String tglLahir) {
        TglLahir = tglLahir;
    }

    public String getLP() {
        return LP;
    }

    public void setLP(String LP) {
        this.LP = LP;
    }

    public String getLogin() {
        return Login;
    }

    public void setLogin(String login) {
        Login = login;
    }

    public String getSandi() {
        return Sandi;
    }

    public void setSandi(String sandi) {
        Sandi = sandi;
    }

    public String getAlamat() {
        return Alamat;
    }

    public void setAlamat(String alamat) {
        Alamat = alamat;
    }

    public String getProvinsi() {
        return Provinsi;
    }

    public void setProvinsi(String provinsi) {
        Provinsi = provinsi;
    }

    public String getProvinsiNama() {
        return ProvinsiNama;
    }

    public void setProvinsiNama(String provinsiNama) {
        ProvinsiNama = provinsiNama;
    }

    public String getKabKota() {
        return KabKota;
    }

    public void setKabKota(String kabKota) {
        KabKota = kabKota;
    }

    public String getKabKotaNama() {
        return KabKotaNama;
    }

    public void setKabKotaNama(String kabKotaNama) {
        KabKotaNama = kabKotaNama;
    }

    public String getKecamatan() {
        return Kecamatan;
    }

    public void setKecamatan(String kecamatan) {
        Kecamatan = kecamatan;
    }

    public String getKecamatanNama() {
        return KecamatanNama;
    }

    public void setKecamatanNama(String kecamatanNama) {
        KecamatanNama = kecamatanNama;
    }

    public String getKelurahan() {
        return Kelurahan;
    }

    public void setKelurahan(String kelurahan) {
        Kelurahan = kelurahan;
    }

    public String getKelurahanNama() {
        return KelurahanNama;
    }

    public void setKelurahanNama(String kelurahanNama) {
        KelurahanNama = kelurahanNama;
    }

    public String getTps() {
        return Tps;
    }

    public void setTps(String tps) {
        Tps = tps;
    }

    public String getAktif() {
        return Aktif;
    }

    public void setAktif(String aktif) {
        Aktif = aktif;
    }

    public String getAndroid() {
        return Android;
    }

    public void setAndroid(String android) {
        Android = android;
    }

    public String getUpdateOleh() {
        return UpdateOleh;
    }

    public void setUpdateOleh(String updateOleh) {
        UpdateOleh = updateOleh;
    }

    public String getUpdateTgl() {
        return UpdateTgl;
    }

    public void setUpdateTgl(String updateTgl) {
        UpdateTgl = updateTgl;
    }

    public String getAktifTgl() {
        return AktifTgl;
    }

    public void setAktifTgl(String aktifTgl) {
        AktifTgl = aktifTgl;
    }

    /**
     * Del is the only field the constructor leaves untouched, so this returns null on a
     * constructor-built object unless setDel ran.
     */
    public String getDel() {
        return Del;
    }

    public void setDel(String del) {
        Del = del;
    }
}
