package com.evlarex.siwaslu.home;

import java.io.File;

/**
 * Camera for the DPD tally photos. The photo is handed on in fileaaps5c.
 */
public class CaptureDPD extends CaptureFoto {
    public static File fileaaps5c;

    @Override
    Class<?> preview() {
        return PreviewCaptureAaps5cActivity.class;
    }

    @Override
    void setFile(File file) {
        fileaaps5c = file;
    }
}
