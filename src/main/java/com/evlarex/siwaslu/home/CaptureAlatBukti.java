package com.evlarex.siwaslu.home;

import java.io.File;

/**
 * Camera for the evidence photos of A1/A2/A3.PS-1 and AA.PS-1. The photo is handed on in fileaaps1.
 */
public class CaptureAlatBukti extends CaptureFoto {
    public static File fileaaps1;

    @Override
    Class<?> preview() {
        return PreviewCaptureActivity.class;
    }

    @Override
    void setFile(File file) {
        fileaaps1 = file;
    }
}
