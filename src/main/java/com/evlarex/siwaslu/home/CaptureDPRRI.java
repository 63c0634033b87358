package com.evlarex.siwaslu.home;

import java.io.File;

/**
 * Camera for the DPR RI tally photos. The photo is handed on in fileaaps5b.
 */
public class CaptureDPRRI extends CaptureFoto {
    public static File fileaaps5b;

    @Override
    Class<?> preview() {
        return PreviewCaptureAaps5bActivity.class;
    }

    @Override
    void setFile(File file) {
        fileaaps5b = file;
    }
}
