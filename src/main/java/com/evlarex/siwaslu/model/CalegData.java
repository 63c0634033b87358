/*
 * Holds two strings, AlatBukti and NamaFile, each behind a plain getter and setter and null until
 * set.
 */
package com.evlarex.siwaslu.model;

public class CalegData {

	private String AlatBukti, NamaFile;

	public String getAlatBukti() {
		return AlatBukti;
	}

	public void setAlatBukti(String alatBukti) {
		AlatBukti = alatBukti;
	}

	public String getNamaFile() {
		return NamaFile;
	}

	public void setNamaFile(String namaFile) {
		NamaFile = namaFile;
	}
	
}
