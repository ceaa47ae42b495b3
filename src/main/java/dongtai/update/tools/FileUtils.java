/*
 * Builds paths under the external storage root, which is read once when the class loads, and
 * creates folders there as needed.
 */
package dongtai.update.tools;

import android.os.Environment;

import java.io.File;

/**
 * SD卡文件工具
 */
public class FileUtils {
    /**
     * SD卡根目录，以分隔符结尾
     */
    public static String SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    /**
     * 在SD卡根目录下创建目录
     */
    public static File createSDDir(String dirName) {
        File dir = new File(SDCardRoot + dirName);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 判断SD卡根目录下 dirName 中的文件是否存在
     */
    public static boolean isFileExist(String fileName, String dirName) {
        // Only existence is tested, so a folder with that name also counts.
        File file = new File(SDCardRoot + dirName + File.separator + fileName);
        return file.exists();
    }
}
