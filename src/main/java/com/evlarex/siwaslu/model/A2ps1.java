/*
 * Holds one record as a mutable bean: an int id, ten numbered Pertanyaan strings, a Keterangan
 * string, four AlatBukti strings and the same seven trailing strings that the smaller beans in
 * this package carry. Every value but the id is a String, so answers, evidence references and
 * coordinates are kept as text with no parsing or range check. It is built either through the
 * 23-argument constructor or through the empty constructor and setters; the empty path leaves id 0
 * and each String null. Accessors only read or assign a field, so each one can be changed without
 * affecting the others.
 */
package com.evlarex.siwaslu.model;

public class A2ps1 {
    private int id;
    /**
     * The ten numbered fields are separate members rather than a list, so adding an eleventh means
     * a new field, a constructor parameter and a getter/setter pair.
     */
    private String Pertanyaan1;
    private String Pertanyaan2;
    private String Pertanyaan3;
    private String Pertanyaan4;
    private String Pertanyaan5;
    private String Pertanyaan6;
    private String Pertanyaan7;
    private String Pertanyaan8;
    private String Pertanyaan9;
    private String Pertanyaan10;
    private String Keterangan;
    /**
     * AlatBukti through AlatBukti4 are independent slots; any left unset stay null and nothing
     * requires them to be filled in order.
     */
    private String AlatBukti;
    private String AlatBukti2;
    private String AlatBukti3;
    private String AlatBukti4;
    /**
     * From here on the fields match those of the single-AlatBukti beans, holding only text.
     */
    private String InputOleh;
    private String InputWaktu;
    private String UpdateOleh;
    private String UpdateWaktu;
    private String Latitute;
    private String Longitute;
    private String Android;

    public A2ps1() {
    }

    /**
     * Takes the id and then 22 Strings in field order: pertanyaan1 to pertanyaan10 are arguments 2
     * to 11, keterangan is 12, alatBukti to alatBukti4 are 13 to 16, and inputOleh to android are
     * 17 to 23. Since all 22 share the String type, passing keterangan and alatBukti in swapped
     * order compiles and stores each in the other's field. The bare assignments reach the fields
     * only because field names are capitalised and parameters are not.
     */
    public A2ps1(int id, String pertanyaan1, String pertanyaan2, String pertanyaan3, String pertanyaan4, String pertanyaan5, String pertanyaan6, String pertanyaan7, String pertanyaan8, String pertanyaan9, String pertanyaan10, String keterangan, String alatBukti, String alatBukti2, String alatBukti3, String alatBukti4, String inputOleh, String inputWaktu, String updateOleh, String updateWaktu, String latitute, String longitute, String android) {
        this.id = id;
        Pertanyaan1 = pertanyaan1;
        Pertanyaan2 = pertanyaan2;
        Pertanyaan3 = pertanyaan3;
        Pertanyaan4 = pertanyaan4;
        Pertanyaan5 = pertanyaan5;
        Pertanyaan6 = pertanyaan6;
        Pertanyaan7 = pertanyaan7;
        Pertanyaan8 = pertanyaan8;
        Pertanyaan9 = pertanyaan9;
        Pertanyaan10 = pertanyaan10;
        Keterangan = keterangan;
        AlatBukti = alatBukti;
        AlatBukti2 = alatBukti2;
        AlatBukti3 = alatBukti3;
        AlatBukti4 = alatBukti4;
        InputOleh = inputOleh;
        InputWaktu = inputWaktu;
        UpdateOleh = updateOleh;
        UpdateWaktu = updateWaktu;
        Latitute = latitute;
        Longitute = longitute;
        Android = android;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPertanyaan1() {
        return Pertanyaan1;
    }

    public void setPertanyaan1(String pertanyaan1) {
        Pertanyaan1 = pertanyaan1;
    }

    public String getPertanyaan2() {
        return Pertanyaan2;
    }

    public void setPertanyaan2(String pertanyaan2) {
        Pertanyaan2 = pertanyaan2;
    }

    public String getPertanyaan3() {
        return Pertanyaan3;
    }

    public void setPertanyaan3(String pertanyaan3) {
        Pertanyaan3 = pertanyaan3;
    }

    public String getPertanyaan4() {
        return Pertanyaan4;
    }

    public void setPertanyaan4(String pertanyaan4) {
        Pertanyaan4 = pertanyaan4;
    }

    public String getPertanyaan5() {
        return Pertanyaan5;
    }

    public void setPertanyaan5(String pertanyaan5) {
        Pertanyaan5 = pertanyaan5;
    }

    public String getPertanyaan6() {
        return Pertanyaan6;
    }

    public void setPertanyaan6(String pertanyaan6) {
        Pertanyaan6 = pertanyaan6;
    }

    public String getPertanyaan7() {
        return Pertanyaan7;
    }

    public void setPertanyaan7(String pertanyaan7) {
        Pertanyaan7 = pertanyaan7;
    }

    public String getPertanyaan8() {
        return Pertanyaan8;
    }

    public void setPertanyaan8(String pertanyaan8) {
        Pertanyaan8 = pertanyaan8;
    }

    public String getPertanyaan9() {
        return Pertanyaan9;
    }

    public void setPertanyaan9(String pertanyaan9) {
        Pertanyaan9 = pertanyaan9;
    }

    public String getPertanyaan10() {
        return Pertanyaan10;
    }

    public void setPertanyaan10(String pertanyaan10) {
        Pertanyaan10 = pertanyaan10;
    }

    public String getKeterangan() {
        return Keterangan;
    }

    public void setKeterangan(String keterangan) {
        Keterangan = keterangan;
    }

    public String getAlatBukti() {
        return AlatBukti;
    }

    public void setAlatBukti(String alatBukti) {
        AlatBukti = alatBukti;
    }

    public String getAlatBukti2() {
        return AlatBukti2;
    }

    public void setAlatBukti2(String alatBukti2) {
        AlatBukti2 = alatBukti2;
    }

    public String getAlatBukti3() {
        return AlatBukti3;
    }

    public void setAlatBukti3(String alatBukti3) {
        AlatBukti3 = alatBukti3;
    }

    public String getAlatBukti4() {
        return AlatBukti4;
    }

    public void setAlatBukti4(String alatBukti4) {
        AlatBukti4 = alatBukti4;
    }

    public String getInputOleh() {
        return InputOleh;
    }

    public void setInputOleh(String inputOleh) {
        InputOleh = inputOleh;
    }

    public String getInputWaktu() {
        return InputWaktu;
    }

    public void setInputWaktu(String inputWaktu) {
        InputWaktu = inputWaktu;
    }

    public String getUpdateOleh() {
        return UpdateOleh;
    }

    public void setUpdateOleh(String updateOleh) {
        UpdateOleh = updateOleh;
    }

    public String getUpdateWaktu() {
        return UpdateWaktu;
    }

    public void setUpdateWaktu(String updateWaktu) {
        UpdateWaktu = updateWaktu;
    }

    public String getLatitute() {
        return Latitute;
    }

    public void setLatitute(String latitute) {
        Latitute = latitute;
    }

    public String getLongitute() {
        return Longitute;
    }

    public void setLongitute(String longitute) {
        Longitute = longitute;
    }

    public String getAndroid() {
        return Android;
    }

    public void setAndroid(String android) {
        Android = android;
    }

    /**
     * Reports only the id, e.g. id 9 gives "A2ps1 [id=9]", so two records with different answers
     * print the same.
     */
    @Override
    public String toString() {
        return "A2ps1 [id=" + this.id + "]";
    }
}
