package dongtai.tools;

import android.widget.Toast;

import dongtai.App.AppAplication;

/**
 * 无需Context的Toast, shown through the application context.
 */
public class ToastUtil {
    public static void showLongToast(String msg) {
        Toast.makeText(AppAplication.context, msg, Toast.LENGTH_LONG).show();
    }
}
