package com.evlarex.siwaslu.home;

import java.io.File;

/**
 * Camera for the evidence photos of AA.PS-3. The photo is handed on in fileaaps3.
 */
public class CaptureAlatBuktiApps3 extends CaptureFoto {
    public static File fileaaps3;

    @Override
    Class<?> preview() {
        return PreviewCaptureAaps3Activity.class;
    }

    @Override
    void setFile(File file) {
        fileaaps3 = file;
    }
}
