/*
 * Holds a small record as an int id plus eight String fields (AlatBukti, InputOleh, InputWaktu,
 * UpdateOleh, UpdateWaktu, Latitute, Longitute, Android), each with a getter and setter. There is
 * an empty constructor and one taking all fields in declaration order, and no value is checked or
 * converted.
 */
package com.evlarex.siwaslu.model;

public class A1ps2b {

    /**
     * A primitive, so it reads 0 until set.
     */
    private int id;
    private String AlatBukti;
    private String InputOleh;
    private String InputWaktu;
    private String UpdateOleh;
    private String UpdateWaktu;
    private String Latitute;
    private String Longitute;
    private String Android;


    /**
     * Leaves id at 0 and all eight strings null.
     */
    public A1ps2b() {
        super();
    }

    /**
     * Arguments bind by position and all eight after id are String, so swapping two compiles yet
     * stores them in the wrong fields.
     */
    public A1ps2b(int id, String alatBukti, String inputOleh,
                          String inputWaktu, String updateOleh, String updateWaktu,
                          String latitute, String longitute, String android) {
        super();
        this.id = id;
        this.AlatBukti = alatBukti;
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
     * Returns the stored value as is, null if never set.
     */
    public String getAlatBukti() { return AlatBukti; }

    public void setAlatBukti(String alatBukti) {
        AlatBukti = alatBukti;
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
     * Prints only the id, for example "A1ps2b [id=2]", so records differing elsewhere look
     * identical.
     */
    @Override
    public String toString() {
        return "A1ps2b [id=" + id  + "]";
    }
}
