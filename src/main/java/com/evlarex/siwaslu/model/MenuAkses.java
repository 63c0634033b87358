/*
 * Carries one MenuAkses record: an int id plus fourteen String fields, among them level, idform,
 * nama, deskripsi, tglmulai, tglselesai, validasi, input and update values, Latitute, Longitute
 * and Android. Because every field but id is a String, values such as tglmulai and Latitute stay
 * unparsed text and no range is checked. Fields are filled either by the twelve-argument
 * constructor or one by one through setters, and the two paths differ in which fields they set.
 */
package com.evlarex.siwaslu.model;

public class MenuAkses {
    private int id;
    private String level;
    private String idform;
    private String nama;
    private String deskripsi;
    private String tglmulai;
    private String tglselesai;
    private String validasi;
    private String InputOleh;
    private String InputWaktu;
    private String UpdateOleh;
    private String UpdateWaktu;
    private String Latitute;
    private String Longitute;
    private String Android;
	public MenuAkses() {
	}

    /**
     * There is no id, Latitute or Longitute parameter, so after this runs id is 0 and both
     * coordinate fields are null until setId, setLatitute and setLongitute are called.
     */
    public MenuAkses(String level, String idform, String nama, String deskripsi, String tglmulai,
                             String tglselesai, String validasi, String inputOleh, String inputWaktu, String updateOleh, String updateWaktu, String android) {
          // With no id parameter in scope, id on both sides is the field itself, so this leaves it
          // at its default 0.
          this.id = id;
          this.level = level;
          this.idform = idform;
          this.nama = nama;
          this.deskripsi = deskripsi;
          this.tglmulai = tglmulai;
          this.tglselesai = tglselesai;
          this.validasi = validasi;
          this.InputOleh = inputOleh;
          this.InputWaktu = inputWaktu;
          this.UpdateOleh = updateOleh;
          this.UpdateWaktu = updateWaktu;
          this.Android = android;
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
     * Accessors keep the field's lower-case spelling after get or set, as in getlevel and
     * settglmulai, so callers must use that exact spelling.
     */
    public String getlevel() {
        return level;
    }

  
    public void setlevel(String level) {
          this.level = level;
      }
    
    public String getidform() {
        return idform;
    }

    public void setidform(String idform) {
        this.idform = idform;
    }

    public String getnama() {
        return nama;
    }

  
    public void setnama(String nama) {
          this.nama = nama;
      }
    
    public String getdeskripsi() {
        return deskripsi;
    }

  
    public void setdeskripsi(String deskripsi) {
          this.deskripsi = deskripsi;
      }
    
    public String gettglmulai() {
        return tglmulai;
    }

   
    public void settglmulai(String tglmulai) {
          this.tglmulai = tglmulai;
      }
    
    public String gettglselesai() {
        return tglselesai;
    }

    
    public void settglselesai(String tglselesai) {
          this.tglselesai= tglselesai;
      }
    
    public String getvalidasi() {
        return validasi;
    }

    
    public void setvalidasi(String validasi) {
          this.validasi= validasi;
      }
    public String getInputOleh() {
        return InputOleh;
    }

   
    public void setInputOleh(String inputOleh) {
          this.InputOleh= inputOleh;
      }
    
    public String getInputWaktu() {
        return InputWaktu;
    }

    public void setInputWaktu(String inputWaktu) {
        this.InputWaktu = inputWaktu;
    }   
    
    public String getUpdateOleh() {
          return UpdateOleh;
      }
    
    public void setUpdateOleh(String updateOleh) {
        this.UpdateOleh = updateOleh;
    }
    
    
    public String getUpdateWaktu() {
        return UpdateWaktu;
    }

    public void setUpdateWaktu(String updateWaktu) {
        this.UpdateWaktu = updateWaktu;
    }   
    
    /**
     * Latitute and Longitute are set only through these setters, never by the constructor.
     */
    public String getLatitute() {
        return Latitute;
    }

    public void setLatitute(String latitute) {
        this.Latitute = latitute;
    }   
    
    public String getLongitute() {
        return Longitute;
    }

    public void setLongitute(String longitute) {
        this.Longitute = longitute;
    } 
    
    public String getAndroid() {
        return Android;
    }

    public void setAndroid(String android) {
        this.Android = android;
    }   
    
	@Override
    public String toString() {
        // Prints only id, and objects built by the constructor all have id 0, so they print the
        // same until setId runs.
        return "MenuAkses [id=" + id + "]";
    }
	
}
