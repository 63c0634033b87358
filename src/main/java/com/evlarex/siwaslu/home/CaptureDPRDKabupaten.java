package com.evlarex.siwaslu.home;

import java.io.File;

/**
 * Camera for the DPRD Kabupaten tally photos. The photo is handed on in fileaaps5e.
 */
public class CaptureDPRDKabupaten extends CaptureFoto {
    public static File fileaaps5e;

    @Override
    Class<?> preview() {
        return PreviewCaptureAaps5eActivity.class;
    }

    @Override
    void setFile(File file) {
        fileaaps5e = file;
    }
}
