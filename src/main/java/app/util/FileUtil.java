/*
 * Resolves the app's external files directory and copies a bundled asset out to a file path
 * through a 1 KB buffer. Both streams are closed in the finally block whatever the outcome.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileUtil {
    public final static String getExternalDir(Context context) {
        return context.getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * Copies an asset once: an existing target is never overwritten. Any failure is logged, and
     * a target it left part-written is deleted, so a later call copies again.
     */
    public static void copyAssetToFile(Context context, String assetDir, String targetPath) {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            // The asset is opened before the target is checked, so a missing asset fails and is
            // logged even when the target already exists. The finally block still closes the input
            // stream on the early return.
            inputStream = context.getResources().getAssets().open(assetDir);
            File outFile = new File(targetPath);
            if (outFile.exists()) {
                return;
            }
            File dirFile = outFile.getParentFile();
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            outputStream = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int len;
            if (inputStream != null) {
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The output stream is non-null only once this call has created the target, so only
            // then is the file removed. A failure while opening the asset leaves any existing file
            // alone.
            if (outputStream != null) {
                new File(targetPath).delete();
            }
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
