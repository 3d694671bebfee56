package com.zalrania.mpay.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.zalrania.mpay.app.AppController;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for camera photos and their base64 text. The files go to the app's external Pictures
 * folder (or its cache folder when there is no external storage), both covered by the
 * FileProvider paths, so the camera can write to them through a content Uri.
 */
public class ImageUtils {

    private static final int MEDIA_TYPE_IMAGE = 1;

    /**
     * A new empty file named IMG_yyyyMMdd_HHmmss_<random>.jpg for type 1 (image); null for any
     * other type.
     */
    public static File getOutputMediaFile(int type) throws IOException {
        if (type != MEDIA_TYPE_IMAGE) {
            return null;
        }
        Context context = AppController.getInstance();
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            storageDir = context.getCacheDir();
        }
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            throw new IOException("Cannot create " + storageDir);
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile("IMG_" + timeStamp + "_", ".jpg", storageDir);
    }

    /**
     * Base64 (default flags, as elsewhere in the app) of the file's bytes as they are.
     */
    public static String encodeImage(String path) {
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream inputStream = new FileInputStream(file)) {
            int offset = 0;
            int read;
            while (offset < bytes.length && (read = inputStream.read(bytes, offset, bytes.length - offset)) > 0) {
                offset += read;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
