/*
 * Builds a dialog that shows either a two-button message layout or a borderless list menu inside
 * one inflated layout. setContentView must run first, because it looks up every child view into
 * the public fields that the init methods then switch between VISIBLE and GONE. The init methods
 * and setBodyText return the dialog so calls can be chained before it is shown.
 */
package dongtai.update.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.velnonia.dtinsurance.R;

import dongtai.update.adapter.DialogAdapter;

public class SplitDialog extends Dialog {
    public TextView dialogTitle;
    public TextView dialogLeftBtn;
    public TextView dialogRightBtn;
    public ImageView dialogDivider;
    public LinearLayout bodyLayout;
    public TextView dialogText;
    public ListView list;
    public ImageView buttonDivider;
    /**
     * The adapter is built with this dialog and is attached to the list only by initSplitDialog.
     */
    public BaseAdapter adapter = new DialogAdapter(this);
    /**
     * Holds the strings loaded by initSplitDialog, or null when that resource lookup fails.
     */
    public String[] menu_texts;

    public SplitDialog(Context context) {
        super(context, R.style.qZoneInputDialog);
    }

    public SplitDialog(Context context, boolean cancelable,
                       DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Lookups run right after inflation; an init method called before this would dereference null
     * fields.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        dialogTitle = (TextView) findViewById(R.id.dialogTitle);
        dialogLeftBtn = (TextView) findViewById(R.id.dialogLeftBtn);
        dialogRightBtn = (TextView) findViewById(R.id.dialogRightBtn);
        dialogDivider = (ImageView) findViewById(R.id.dialogDivider);
        bodyLayout = (LinearLayout) findViewById(R.id.bodyLayout);
        dialogText = (TextView) findViewById(R.id.dialogText);

        list = (ListView) findViewById(R.id.list);
        buttonDivider = (ImageView) findViewById(R.id.dummy2);
    }

    /**
     * Shows both buttons, the body and both dividers, hides the list, and binds one listener to
     * both buttons; the tags "L" and "R" let that shared listener tell the buttons apart through
     * getTag.
     */
    public final SplitDialog initCustomDialog(String leftTxt, String rightTxt, String text, View.OnClickListener onClick) {
        dialogLeftBtn.setVisibility(View.VISIBLE);
        dialogLeftBtn.setTag("L");
        dialogRightBtn.setVisibility(View.VISIBLE);
        dialogRightBtn.setTag("R");
        buttonDivider.setVisibility(View.VISIBLE);
        bodyLayout.setVisibility(View.VISIBLE);
        dialogDivider.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);
        dialogText.setText(text);

        dialogLeftBtn.setOnClickListener(onClick);
        dialogLeftBtn.setText(leftTxt);
        dialogRightBtn.setOnClickListener(onClick);
        dialogRightBtn.setText(rightTxt);
        return this;
    }

    /**
     * Same visibility setup as the four-argument form, but it leaves body text and listeners
     * untouched, so setBodyText and setOnClickListener can be chained afterwards.
     */
    public final SplitDialog initCustomDialog(String leftTxt, String rightTxt) {
        dialogLeftBtn.setVisibility(View.VISIBLE);
        dialogLeftBtn.setTag("L");
        dialogRightBtn.setVisibility(View.VISIBLE);
        dialogRightBtn.setTag("R");
        buttonDivider.setVisibility(View.VISIBLE);
        bodyLayout.setVisibility(View.VISIBLE);
        dialogDivider.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);

        dialogLeftBtn.setText(leftTxt);
        dialogRightBtn.setText(rightTxt);

        return this;
    }

    public final SplitDialog setBodyText(String body) {
        dialogText.setText(body);
        return this;
    }

    /**
     * Loads the strings first: if the id is missing, getStringArray throws before any visibility
     * changes, menu_texts becomes null, the layout stays as it was, and the dialog is still
     * returned.
     */
    public final SplitDialog initSplitDialog(int stringArrayId) {
        try {
            menu_texts = getContext().getResources().getStringArray(stringArrayId);
            dialogLeftBtn.setVisibility(View.GONE);
            dialogRightBtn.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
            bodyLayout.setVisibility(View.GONE);
            dialogDivider.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
            // A null divider plus zero height removes the separators between list rows.
            list.setDivider(null);
            list.setDividerHeight(0);
            list.setAdapter(adapter);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            menu_texts = null;
        }
        return this;
    }

    /**
     * Overloads rather than overrides Dialog.setTitle(CharSequence) and writes into the layout's
     * own title view; a String argument picks this method, while other CharSequence values reach
     * the base method.
     */
    public void setTitle(String title) {
        dialogTitle.setText(title);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        dialogLeftBtn.setOnClickListener(listener);
        dialogRightBtn.setOnClickListener(listener);
    }

    /**
     * The byte parameter only selects this constructor, which uses the default dialog theme
     * instead of the style the one-argument constructor applies.
     */
    public SplitDialog(Context context, byte unused) {
        super(context);

    }
}
