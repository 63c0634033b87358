/*
 * Holds one Versi record: an int id and five strings, version_code, version_name, status,
 * created_date and update_date, kept as text with no parsing or comparison logic.
 */
package com.evlarex.siwaslu.model;

public class Versi {
    private int id;
    private String version_code;
    private String version_name;
    private String status;
    private String created_date;
    private String update_date;

    public Versi() {
	}
    
    /**
     * No id is taken here, so id stays 0 until setId; in the line below, id refers to the field on
     * both sides.
     */
    public Versi(String version_code, String version_name, String status, String created_date, String update_date) {
        this.id = id;
		this.version_code = version_code;
		this.version_name = version_name;
		this.status = status;
        this.created_date = created_date;
        this.update_date = update_date;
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
	 * version_code is a String, so comparing two codes with compareTo orders them as text: "10"
	 * sorts before "9".
	 */
	public String getversion_code() {
		return version_code;
	}

	/**
	 * The parameter is named versi_code but is stored in version_code.
	 */
	public void setversion_code(String versi_code) {
		this.version_code = versi_code;
	}

	public String getversion_name() {
		return version_name;
	}

	public void setversion_name(String version_name) {
		this.version_name = version_name;
	}

	public String getstatus() {
		return status;
	}

	public void setstatus(String status) {
		this.status = status;
	}

	public String getcreated_date() {
		return created_date;
	}

	public void setcreated_date(String created_date) {
		this.created_date = created_date;
	}

    public String getupdate_date() {
        return update_date;
    }

    public void setupdate_date(String update_date) {
        this.update_date = update_date;
    }

	@Override
    public String toString() {
        // Prints only id under the Versi prefix; the version fields are left out.
        return "Versi [id=" + id + "]";
    }
	
	
}
