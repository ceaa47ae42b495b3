package dongtai.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

import dongtai.App.AppAplication;

/**
 * 保存登录Token
 * Stores the token in the "Token" preferences file through the application context, so it
 * survives a restart of the process. Only while there is no application context yet is it kept
 * in memory. Before any login getToken returns null.
 */
public class SharedPreferencesToken {
    private static final String FILE_NAME = "Token";
    private static final String KEY_TOKEN = "token";
    private static String token = null;

    private static SharedPreferences getPreferences() {
        if (AppAplication.context == null) {
            return null;
        }
        return AppAplication.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void savaToken(String mToken) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(KEY_TOKEN, mToken);
            editor.commit();
        } else {
            token = mToken;
        }
    }

    public static String getToken() {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            return preferences.getString(KEY_TOKEN, token);
        }
        return token;
    }
}
