package com.de.baby.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 *
 */
public class FileUtil {

    /**
     * Read once, when the class loads.
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().toString();

    /**
     * 复制assets目录下的文件，并放在指定目录
     *
     * @param filename         assets目录下文件名
     * @param desFile 拷贝后的文件存放位置
     */
    public static void copyAsset(Context context, String filename, String desFile) {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = context.getResources().getAssets().open(filename);
            File target = new File(desFile);
            // An existing destination is never overwritten. The asset stream opened above is still
            // closed in finally.
            if (target.exists()) return;
            File dir = target.getParentFile();
            if (!dir.exists()) dir.mkdirs();
            os = new FileOutputStream(target);
            // Copies in 1 KB chunks. The last read may be shorter, so only count bytes are
            // written.
            byte[] buffer = new byte[1024];
            int count;
            if (is != null && os != null) {
                while ((count = is.read(buffer)) != -1) os.write(buffer, 0, count);
            }
        } catch (Exception e) {
            // Any failure, including a missing asset, is logged, and the caller gets no signal.
            e.printStackTrace();
            // A partly written destination is removed, so a later call copies it again.
            if (os != null) new File(desFile).delete();
        } finally {
            try {
                if (is != null) is.close();
                if (os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
