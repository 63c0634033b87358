package com.evlarex.siwaslu.home;

import java.io.File;

/**
 * Camera for the DPRD Provinsi tally photos. The photo is handed on in fileaaps5d.
 */
public class CaptureDPRDProvinsi extends CaptureFoto {
    public static File fileaaps5d;

    @Override
    Class<?> preview() {
        return PreviewCaptureAaps5dActivity.class;
    }

    @Override
    void setFile(File file) {
        fileaaps5d = file;
    }
}
