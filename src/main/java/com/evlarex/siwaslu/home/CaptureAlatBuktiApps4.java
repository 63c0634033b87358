package com.evlarex.siwaslu.home;

import java.io.File;

/**
 * Camera for the evidence photos of AA.PS-4. The photo is handed on in fileaaps4.
 */
public class CaptureAlatBuktiApps4 extends CaptureFoto {
    public static File fileaaps4;

    @Override
    Class<?> preview() {
        return PreviewCaptureAaps4Activity.class;
    }

    @Override
    void setFile(File file) {
        fileaaps4 = file;
    }
}
