/*
 * Pairs a File with a separate name string; neither setter checks that NamaFile matches the File's
 * name or that the file exists.
 */
package com.evlarex.siwaslu.model;

import java.io.File;

public class ModelData {
    private File AlatBukti;
    private String NamaFile;

    public File getAlatBukti() {
        return AlatBukti;
    }

    public void setAlatBukti(File alatBukti) {
        AlatBukti = alatBukti;
    }

    public String getNamaFile() {
        return NamaFile;
    }

    public void setNamaFile(String namaFile) {
        NamaFile = namaFile;
    }
}
