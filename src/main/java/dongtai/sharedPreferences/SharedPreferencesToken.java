package dongtai.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import dongtai.App.AppAplication;

/**
 * 保存登录Token
 * Stores the token in the "Token" preferences file through the application context, so it
 * survives a restart of the process. Before any login getToken returns null.
 */
public class SharedPreferencesToken {
    private static final String FILE_NAME = "Token";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences getPreferences() {
        return AppAplication.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void savaToken(String mToken) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(KEY_TOKEN, mToken);
        editor.commit();
    }

    public static String getToken() {
        return getPreferences().getString(KEY_TOKEN, null);
    }
}
