package com.evlarex.siwaslu.home;

import java.io.File;

/**
 * Camera for the evidence photos of AA.PS-2. The photo is handed on in fileaaps2.
 */
public class CaptureAlatBuktiApps2 extends CaptureFoto {
    public static File fileaaps2;

    @Override
    Class<?> preview() {
        return PreviewCaptureAaps2Activity.class;
    }

    @Override
    void setFile(File file) {
        fileaaps2 = file;
    }
}
