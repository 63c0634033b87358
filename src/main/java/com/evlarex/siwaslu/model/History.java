package com.evlarex.siwaslu.model;

/**
 * Plain holder. Every field except id is a String, so dates, status and photo values are stored
 * exactly as given, with no parsing or checks.
 */
public class History {
    private int id;

	private String idform;
    private String Tittle;
    private String Deskripsi;
    private String Status;
    private String Tanggal;
    private String Foto;

    public History() {
	}
    
    /**
     * After id all arguments are positional Strings. Swapping two of them still compiles and
     * stores each value in the wrong field without any error.
     */
    public History(int id, String idform, String tittle, String deskripsi, String status, String tanggal, String foto) {
        this.id = id;
		this.idform = idform;
		Tittle = tittle;
		Deskripsi = deskripsi;
		Status = status;
		Tanggal = tanggal;
		Foto = foto;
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

	public String getTittle() {
		return Tittle;
	}

	public void setTittle(String tittle) {
		Tittle = tittle;
	}

	public String getidform() {
		return idform;
	}

	public void setidform(String idform) {
		this.idform = idform;
	}

	public String getDeskripsi() {
		return Deskripsi;
	}

	public void setDeskripsi(String deskripsi) {
		Deskripsi = deskripsi;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getTanggal() {
		return Tanggal;
	}

	public void setTanggal(String tanggal) {
		Tanggal = tanggal;
	}

	public String getFoto() {
		return Foto;
	}

	public void setFoto(String foto) {
		Foto = foto;
	}

	@Override
    public String toString() {
        // The output leaves out idform, Status and Foto. It has the same fields as a Notif's, but
        // the History prefix tells the two apart in a log line.
        return "History [id=" + id + ", Tittle=" + Tittle + ", Deskripsi=" + Deskripsi + ", Tanggal=" + Tanggal + "]";
    }
	
	
}
