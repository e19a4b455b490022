package com.qualera.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's own folder of a given name.
 */
public class FileUtils {

    public static File getAppDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }
}
