package com.evlarex.siwaslu.home;

import com.evlarex.siwaslu.utilities.GPSTracker;

import java.io.File;

/**
 * Camera for the Pilpres (C1) tally photos. The photo is handed on in fileaaps5a, and the place
 * it was taken, as "latitude,longitude", in latlongpres (null when no location is to be had).
 */
public class CaptureC1Pilpres extends CaptureFoto {
    public static File fileaaps5a;
    public static String latlongpres;

    @Override
    Class<?> preview() {
        return PreviewCaptureAaps5aActivity.class;
    }

    @Override
    void setFile(File file) {
        fileaaps5a = file;
        GPSTracker gps = new GPSTracker(this);
        latlongpres = gps.canGetLocation()
                ? Double.toString(gps.getLatitude()) + "," + Double.toString(gps.getLongitude()) : null;
    }
}
