/*
 * Aaps4 is a mutable holder for one record with an int id, String fields Pertanyaan1 to
 * Pertanyaan6, Keterangan, four AlatBukti slots, and the InputOleh, InputWaktu, UpdateOleh,
 * UpdateWaktu, Latitute, Longitute and Android strings. Values go in through the full constructor,
 * or the no-argument constructor plus setters. They come out through getters unchanged, with no
 * validation or conversion in between.
 */
package com.evlarex.siwaslu.model;

public class Aaps4 {

	private int id;
	/**
	 * Pertanyaan4 is declared after Pertanyaan6 here, but the constructor takes it between
	 * pertanyaan3 and pertanyaan5, so declaration order is no guide to argument order.
	 */
	private String Pertanyaan1,Pertanyaan2,Pertanyaan3,Pertanyaan5,Pertanyaan6,Pertanyaan4
	,Keterangan,AlatBukti,AlatBukti2,AlatBukti3,AlatBukti4;
	private String InputOleh, InputWaktu, UpdateOleh, UpdateWaktu
	,Latitute,Longitute,Android;
	
	/**
	 * Leaves id at 0 and all String fields null until setters fill them.
	 */
	public Aaps4() {
		super();
	}

	/**
	 * All eighteen arguments after id are Strings matched by position only. Swapping two of them
	 * compiles and stores each in the other's field, so callers must keep this exact order.
	 */
	public Aaps4(int id, String pertanyaan1, String pertanyaan2,
			String pertanyaan3, String pertanyaan4, String pertanyaan5,
			String pertanyaan6, String keterangan, String alatBukti,
			String alatBukti2, String alatBukti3, String alatBukti4,
			String inputOleh, String inputWaktu, String updateOleh,
			String updateWaktu, String latitute, String longitute,
			String android) {
		super();
		this.id = id;
		Pertanyaan1 = pertanyaan1;
		Pertanyaan2 = pertanyaan2;
		Pertanyaan3 = pertanyaan3;
		Pertanyaan5 = pertanyaan5;
		Pertanyaan6 = pertanyaan6;
		Pertanyaan4 = pertanyaan4;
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
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPertanyaan1() {
		return Pertanyaan1;
	}

	/**
	 * Assigns without this. because the parameter differs from the capitalised field only by case.
	 * Giving the parameter the field's exact name would make the assignment a no-op, and the same
	 * holds for every setter below.
	 */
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

	public String getPertanyaan4() {
		return Pertanyaan4;
	}

	public void setPertanyaan4(String pertanyaan4) {
		Pertanyaan4 = pertanyaan4;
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
	 * Shows only id, Pertanyaan1, Pertanyaan2 and Keterangan, so the remaining fields never appear
	 * in its output. Nulls print as the word null, e.g. Aaps4 [id=0, Pertanyaan1=null,
	 * Pertanyaan2=null, Keterangan=null] for a fresh instance.
	 */
	@Override
	public String toString() {
		return "Aaps4 [id=" + id + ", Pertanyaan1=" + Pertanyaan1
				+ ", Pertanyaan2=" + Pertanyaan2 + ", Keterangan="
				+ Keterangan + "]";
	}
	
	
	
}
