/*
 * Holds one record as an int id plus 22 String fields, each with a getter and setter, and offers
 * an empty constructor and one that takes every field in declaration order. Values are stored and
 * returned without checks, so null and any text pass through untouched. toString shows the id and
 * the first three Nilai values only.
 */
package com.evlarex.siwaslu.model;

public class A1ps2a {

    /**
     * A primitive, so it stays 0 until set.
     */
    private int id;
    /**
     * Eight Nilai values: 1 to 6 plus 3a and 3b. The 3a and 3b values sit between Nilai3 and
     * Nilai4 in both the fields and the constructor.
     */
    private String Nilai1;
    private String Nilai2;
    private String Nilai3;
    private String Nilai3a;
    private String Nilai3b;
    private String Nilai4;
    private String Nilai5;
    private String Nilai6;
    /**
     * Six AlatBukti slots; the first has no numeral suffix.
     */
    private String AlatBukti;
    private String AlatBukti2;
    private String AlatBukti3;
    private String AlatBukti4;
    private String AlatBukti5;
    private String AlatBukti6;
    /**
     * C1Geotag is kept as free text with no format check.
     */
    private String C1Geotag;
    private String InputOleh;
    private String InputWaktu;
    private String UpdateOleh;
    private String UpdateWaktu;
    private String Latitute;
    private String Longitute;
    private String Android;


    /**
     * Leaves id at 0 and every string null until setters run.
     */
    public A1ps2a() {
        super();
    }

    /**
     * Arguments bind by position, and all but id are String, so a misplaced argument compiles and
     * lands in the wrong field. Note that nilai3a and nilai3b follow nilai3, and c1Geotag comes
     * after alatBukti6 and before inputOleh.
     */
    public A1ps2a(int id, String nilai1, String nilai2, String nilai3, String nilai3a,
                       String nilai3b, String nilai4, String nilai5, String nilai6, String alatBukti, String alatBukti2,
                       String alatBukti3, String alatBukti4, String alatBukti5, String alatBukti6,
                       String c1Geotag, String inputOleh, String inputWaktu, String updateOleh,
                       String updateWaktu, String latitute, String longitute, String android) {
        super();
        this.id = id;
        this.Nilai1 = nilai1;
        this.Nilai2 = nilai2;
        this.Nilai3 = nilai3;
        this.Nilai3a = nilai3a;
        this.Nilai3b = nilai3b;
        this.Nilai4 = nilai4;
        this.Nilai5 = nilai5;
        this.Nilai6 = nilai6;
        this.AlatBukti = alatBukti;
        this.AlatBukti2 = alatBukti2;
        this.AlatBukti3 = alatBukti3;
        this.AlatBukti4 = alatBukti4;
        this.AlatBukti5 = alatBukti5;
        this.AlatBukti6 = alatBukti6;
        this.C1Geotag = c1Geotag;
        this.InputOleh = inputOleh;
        this.InputWaktu = inputWaktu;
        this.UpdateOleh = updateOleh;
        this.UpdateWaktu = updateWaktu;
        this.Latitute = latitute;
        this.Longitute = longitute;
        this.Android = android;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns null if never set; no default is substituted.
     */
    public String getNilai1() { return Nilai1; }

    public void setNilai1(String nilai1) {
        Nilai1 = nilai1;
    }

    public String getNilai2() { return Nilai2; }

    public void setNilai2(String nilai2) {
        Nilai2 = nilai2;
    }

    public String getNilai3() { return Nilai3; }

    public void setNilai3(String nilai3) {
        Nilai3 = nilai3;
    }


    public String getNilai3a() {
        return Nilai3a;
    }

    public void setNilai3a(String nilai3a) {
        Nilai3a = nilai3a;
    }

    public String getNilai3b() {
        return Nilai3b;
    }

    public void setNilai3b(String nilai3b) {
        Nilai3b = nilai3b;
    }

    public String getNilai4() { return Nilai4; }

    public void setNilai4(String nilai4) {
        Nilai4 = nilai4;
    }

    public String getNilai5() { return Nilai5; }

    public void setNilai5(String nilai5) {
        Nilai5 = nilai5;
    }

    public String getNilai6() { return Nilai6; }

    public void setNilai6(String nilai6) { Nilai6 = nilai6;

    }

    public String getAlatBukti() { return AlatBukti; }

    public void setAlatBukti(String alatBukti) { AlatBukti = alatBukti; }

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

    public String getAlatBukti5() { return AlatBukti5; }

    public void setAlatBukti5(String alatBukti5) {
        AlatBukti5 = alatBukti5;
    }

    public String getAlatBukti6() {
        return AlatBukti6;
    }

    public void setAlatBukti6(String alatBukti6) {
        AlatBukti6 = alatBukti6;
    }

    public String getC1Geotag() { return C1Geotag; }

    /**
     * Plain assignment, like the other setters.
     */
    public void setC1Geotag(String c1Geotag) { C1Geotag = c1Geotag;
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

    public String getUpdateOleh() { return UpdateOleh; }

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
     * Example: id 3 with Nilai1 "a" and the rest unset prints "A1ps2a [id=3, Nilai1=a,
     * Nilai2=null, Nilai3=null]". String concatenation writes null as the text "null", and fields
     * after Nilai3 are left out.
     */
    @Override
    public String toString() {
        return "A1ps2a [id=" + id +", "+
                "Nilai1="+ Nilai1 +", "+
                "Nilai2="+ Nilai2 +", "+
                "Nilai3="+ Nilai3 +"]";
    }
}
