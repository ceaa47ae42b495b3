/*
 * Small file helpers: the external storage root path, and a whole-array file write that reports
 * success as a boolean.
 */
package com.ralvovan.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件读写工具
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * 外部存储（SD卡）根目录，不以分隔符结尾
     */
    public static String getExternalSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 将数据写入文件，必要时创建上级目录
     *
     * @return 写入成功返回 true
     */
    public static boolean writeFile(String path, byte[] data) {
        File file = new File(path);
        File parent = file.getParentFile();
        // The result of mkdirs is not checked; if the directory is still missing, the stream
        // constructor throws and false is returned.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Declared outside try so that finally can close the stream on both success and failure.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtil.E(TAG, "writeFile failed: " + e.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtil.E(TAG, e.getMessage());
                }
            }
        }
    }
}
