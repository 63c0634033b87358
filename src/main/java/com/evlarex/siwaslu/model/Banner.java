/*
 * Holds one Foto string behind a plain getter and setter, null until set.
 */
package com.evlarex.siwaslu.model;

public class Banner {

	private String Foto;

	public String getFoto() {
		return Foto;
	}

	public void setFoto(String foto) {
		Foto = foto;
	}
	
	
}
