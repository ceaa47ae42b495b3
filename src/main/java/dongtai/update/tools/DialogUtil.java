package dongtai.update.tools;

import android.content.Context;

import cn.velnonia.dtinsurance.R;

import dongtai.update.view.SplitDialog;

/**
 * 创建提示对话框
 */
public class DialogUtil {
    /**
     * A two-button SplitDialog: the left button carries the tag "L", the right one "R". The body
     * text and the click listener are set by the caller.
     */
    public static SplitDialog createCustomDialog(Context context, String title, String leftText, String rightText) {
        SplitDialog dialog = new SplitDialog(context);
        dialog.setContentView(R.layout.split_dialog);
        dialog.setTitle(title);
        dialog.initCustomDialog(leftText, rightText);
        return dialog;
    }
}
