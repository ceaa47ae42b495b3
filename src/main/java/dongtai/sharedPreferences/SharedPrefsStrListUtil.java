package dongtai.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存字符串列表
 * Stores an ordered list of strings under a key in the "StrListPrefs" preferences file: the size
 * as key + "_size" and each item as key + "_" + index.
 */
public class SharedPrefsStrListUtil {
    private static final String FILE_NAME = "StrListPrefs";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Replaces whatever list was stored under the key.
     */
    public static void putStrListValue(Context context, String key, List<String> strList) {
        if (strList == null) {
            return;
        }
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // items past the new size are left over from a longer list
        for (int i = strList.size(); i < preferences.getInt(key + "_size", 0); i++) {
            editor.remove(key + "_" + i);
        }
        editor.putInt(key + "_size", strList.size());
        for (int i = 0; i < strList.size(); i++) {
            editor.putString(key + "_" + i, strList.get(i));
        }
        editor.commit();
    }

    /**
     * Never null: an absent list comes back empty.
     */
    public static List<String> getStrListValue(Context context, String key) {
        List<String> strList = new ArrayList<String>();
        SharedPreferences preferences = getPreferences(context);
        int size = preferences.getInt(key + "_size", 0);
        for (int i = 0; i < size; i++) {
            strList.add(preferences.getString(key + "_" + i, null));
        }
        return strList;
    }

    public static void removeStrList(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        int size = preferences.getInt(key + "_size", 0);
        SharedPreferences.Editor editor = preferences.edit();
        for (int i = 0; i < size; i++) {
            editor.remove(key + "_" + i);
        }
        editor.remove(key + "_size");
        editor.commit();
    }
}
