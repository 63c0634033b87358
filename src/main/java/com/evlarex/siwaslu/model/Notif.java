/*
 * Holds an int id and three strings, Tittle, Deskripsi and Tanggal, set by the constructor or by
 * setters with no checks.
 */
package com.evlarex.siwaslu.model;

public class Notif {
    private int id;

	private String Tittle;
    private String Deskripsi;
    private String Tanggal;

    public Notif() {
	}
    
    /**
     * No id is taken here: id stays 0 until setId is called, because id in the line below refers
     * to the field on both sides.
     */
    public Notif(String Tittle, String Deskripsi, String Tanggal) {
        this.id = id;
		this.Tittle = Tittle;
		this.Deskripsi = Deskripsi;
		this.Tanggal = Tanggal;
    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

	/**
	 * The field is spelled Tittle, and both accessors keep that spelling.
	 */
	public String getTittle() {
		return Tittle;
	}

	public void setTittle(String tittle) {
		Tittle = tittle;
	}

	public String getDeskripsi() {
		return Deskripsi;
	}

	public void setDeskripsi(String deskripsi) {
		Deskripsi = deskripsi;
	}

	public String getTanggal() {
		return Tanggal;
	}

	public void setTanggal(String tanggal) {
		Tanggal = tanggal;
	}

	@Override
    public String toString() {
        // Same fields as History's output, under the Notif prefix.
        return "Notif [id=" + id + ", Tittle=" + Tittle + ", Deskripsi=" + Deskripsi + ", Tanggal=" + Tanggal + "]";
    }
	
	
}
