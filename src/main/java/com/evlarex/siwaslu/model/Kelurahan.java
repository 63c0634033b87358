/*
 * Holds one Kelurahan row as an int id, a Kecamatan_Id string and a Kelurahan name string, with
 * plain getters and setters and no checks on any value.
 */
package com.evlarex.siwaslu.model;

public class Kelurahan {
    private int id;

    private String Kecamatan_Id;

    public String getKelurahan() {
        return Kelurahan;
    }

    public void setKelurahan(String kelurahan) {
        Kelurahan = kelurahan;
    }

    private String Kelurahan;


    public Kelurahan() {
	}
    
    /**
     * Stores the three arguments as given, with nothing trimmed or checked for null.
     */
    public Kelurahan(int id, String Kecamatan_Id, String Kelurahan) {
        this.id = id;

        this.Kecamatan_Id = Kecamatan_Id;

        this.Kelurahan = Kelurahan;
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



	public String getKecamatan_Id() {
        return Kecamatan_Id;
    }

    public void setKecamatan_Id(String Kecamatan_Id) {
          this.Kecamatan_Id = Kecamatan_Id;
      }

	@Override
    public String toString() {
        // Prints only the id, so two records with the same id look alike in a log.
        return "Kelurahan [id=" + id + "]";
    }
	
	
}
