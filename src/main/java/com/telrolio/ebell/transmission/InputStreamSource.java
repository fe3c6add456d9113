package com.telrolio.ebell.transmission;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a transfer source: "raw://name" is the app's raw resource of that name, "file://path"
 * (or a bare path) a file.
 */
public class InputStreamSource {
    private static final String RAW = "raw://";
    private static final String FILE = "file://";

    public InputStream getStream(Context context, String path) throws IOException {
        if (path.startsWith(RAW)) {
            String name = path.substring(RAW.length());
            int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
            if (id == 0) {
                throw new IOException("no raw resource " + name);
            }
            return context.getResources().openRawResource(id);
        }
        if (path.startsWith(FILE)) {
            path = path.substring(FILE.length());
        }
        return new FileInputStream(path);
    }
}
