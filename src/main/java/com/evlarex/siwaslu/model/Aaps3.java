/*
 * Aaps3 is a mutable holder for one record: an int id plus String fields Pertanyaan1 to
 * Pertanyaan13 with an extra Pertanyaan12a, Keterangan, four AlatBukti slots, and the InputOleh,
 * InputWaktu, UpdateOleh, UpdateWaktu, Latitute, Longitute and Android strings. There are two ways
 * to fill it: the all-fields constructor, or the no-argument constructor followed by setters.
 * Getters read the values back, and nothing is computed, checked or converted along the way. Every
 * value except id is a String, so whatever the caller passes in comes back out as the same text.
 */
package com.evlarex.siwaslu.model;

public class Aaps3 {

	private int id;
	/**
	 * Field names start with a capital letter while the matching parameters start in lower case.
	 * Java is case-sensitive, so the unqualified assignments in the constructor and setters reach
	 * these fields. Renaming a parameter to the field's exact spelling would turn each assignment
	 * into a self-assignment that leaves the field null.
	 */
	private String Pertanyaan1,Pertanyaan2,Pertanyaan3,Pertanyaan4,Pertanyaan5,Pertanyaan6
	,Pertanyaan7,Pertanyaan8,Pertanyaan9,Pertanyaan10,Pertanyaan11,Pertanyaan12
	,Pertanyaan12a,Pertanyaan13,Keterangan,AlatBukti,AlatBukti2,AlatBukti3,AlatBukti4;
	/**
	 * Stored exactly as given with no parsing, so Latitute and Longitute are plain text and this
	 * class applies no numeric range or format rule to them.
	 */
	private String InputOleh, InputWaktu, UpdateOleh, UpdateWaktu
	,Latitute,Longitute,Android;
	
	/**
	 * Leaves id at 0 and every String field null until setters run, so reading a getter before
	 * filling it gives null back.
	 */
	public Aaps3() {
		super();
	}
	
	/**
	 * Arguments are matched by position only, and all but the first are Strings. Passing two of
	 * them in swapped order still compiles and quietly stores each in the other's field. Callers
	 * must follow this exact sequence, which places pertanyaan12a between pertanyaan12 and
	 * pertanyaan13.
	 */
	public Aaps3(int id, String pertanyaan1, String pertanyaan2,
			String pertanyaan3, String pertanyaan4, String pertanyaan5,
			String pertanyaan6, String pertanyaan7, String pertanyaan8,
			String pertanyaan9, String pertanyaan10, String pertanyaan11,
			String pertanyaan12, String pertanyaan12a, String pertanyaan13,
			String keterangan, String alatBukti, String alatBukti2,
			String alatBukti3, String alatBukti4, String inputOleh,
			String inputWaktu, String updateOleh, String updateWaktu,
			String latitute, String longitute, String android) {
		super();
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
		Pertanyaan11 = pertanyaan11;
		Pertanyaan12 = pertanyaan12;
		Pertanyaan12a = pertanyaan12a;
		Pertanyaan13 = pertanyaan13;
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
	public String getPertanyaan11() {
		return Pertanyaan11;
	}
	public void setPertanyaan11(String pertanyaan11) {
		Pertanyaan11 = pertanyaan11;
	}
	public String getPertanyaan12() {
		return Pertanyaan12;
	}
	public void setPertanyaan12(String pertanyaan12) {
		Pertanyaan12 = pertanyaan12;
	}
	public String getPertanyaan12a() {
		return Pertanyaan12a;
	}
	public void setPertanyaan12a(String pertanyaan12a) {
		Pertanyaan12a = pertanyaan12a;
	}
	public String getPertanyaan13() {
		return Pertanyaan13;
	}
	public void setPertanyaan13(String pertanyaan13) {
		Pertanyaan13 = pertanyaan13;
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
	 * Prints only id, Pertanyaan1, Pertanyaan2 and Keterangan, so log lines built from it hide
	 * every other field. A null field shows as the word null: a fresh instance gives Aaps3 [id=0,
	 * Pertanyaan1=null, Pertanyaan2=null, Keterangan=null].
	 */
	@Override
	public String toString() {
		return "Aaps3 [id=" + id + ", Pertanyaan1=" + Pertanyaan1
				+ ", Pertanyaan2=" + Pertanyaan2 + ", Keterangan="
				+ Keterangan + "]";
	}
	
	
	
}
