/*
 * Stores one record as a mutable bean: an int id plus eight String fields, filled by the full
 * constructor or by setters after the empty constructor. The getters return whatever was last
 * assigned, with no defaulting, so callers see null for any field never set and see coordinates
 * only as text. Equality is not overridden here, so two beans with identical values are still
 * different objects to equals.
 */
package com.evlarex.siwaslu.model;

public class A1ps2e {
    private int id;
    private String AlatBukti;
    private String InputOleh;
    private String InputWaktu;
    private String UpdateOleh;
    private String UpdateWaktu;
    private String Latitute;
    private String Longitute;
    private String Android;

    public A1ps2e() {
    }

    /**
     * The eight Strings bind by position in declaration order, so two swapped arguments compile
     * without complaint. The assignments without "this." work only because each capitalised field
     * name differs in case from its parameter; giving a parameter the field's exact name would
     * make that line assign the parameter to itself.
     */
    public A1ps2e(int id, String alatBukti, String inputOleh, String inputWaktu, String updateOleh, String updateWaktu, String latitute, String longitute, String android) {
        this.id = id;
        AlatBukti = alatBukti;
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

    public String getAlatBukti() {
        return AlatBukti;
    }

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
     * Shows the id alone, e.g. id 3 gives "A2ps1e"-style output "A1ps2e [id=3]", hiding every
     * other field.
     */
    @Override
    public String toString() {
        return "A1ps2e [id=" + this.id + "]";
    }
}
