/*
 * Holds an int id and a namaprovinsi string, with accessors spelled getnamaprovinsi and
 * setnamaprovinsi and no checks on values.
 */
package com.evlarex.siwaslu.model;

public class Provinsi {
    private int id;

    public String getnamaprovinsi() {
        return namaprovinsi;
    }

    public void setnamaprovinsi(String namaprovinsi) {
        this.namaprovinsi = namaprovinsi;
    }

    private String namaprovinsi;


    public Provinsi() {
	}
    
    public Provinsi(int id, String namaprovinsi) {
        this.id = id;


        this.namaprovinsi = namaprovinsi;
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

    @Override
    public String toString() {
        // Unlike Kelurahan's output, this includes the name as well as the id, and shows null when
        // namaprovinsi was never set.
        return "Provinsi [id=" + id +  ", namaprovinsi=" + namaprovinsi + "]";
    }
	
	
}
