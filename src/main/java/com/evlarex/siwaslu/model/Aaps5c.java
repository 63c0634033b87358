/*
 * Aaps5c is a mutable holder with an int id, one AlatBukti string, and the InputOleh, InputWaktu,
 * UpdateOleh, UpdateWaktu, Latitute, Longitute and Android strings. Values enter through the full
 * constructor or setters and leave through getters exactly as stored, with no validation.
 */
package com.evlarex.siwaslu.model;

public class Aaps5c {

	private int id;
	private String AlatBukti;
	private String InputOleh, InputWaktu, UpdateOleh, UpdateWaktu
	,Latitute,Longitute,Android;

	/**
	 * Leaves id at 0 and every String null until set.
	 */
	public Aaps5c() {
		super();
	}

	/**
	 * The eight String arguments after id bind by position only. Swapping, for example, latitute
	 * and longitute compiles and stores each in the other's field.
	 */
	public Aaps5c(int id, String alatBukti, String inputOleh, String inputWaktu,
			String updateOleh, String updateWaktu, String latitute,
			String longitute, String android) {
		super();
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
		return id;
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
	 * Output carries only the id, e.g. Aaps5c [id=0] for a fresh instance, so the String fields
	 * stay out of any log built from it.
	 */
	@Override
	public String toString() {
		return "Aaps5c [id=" + id + "]";
	}
	
	
}
