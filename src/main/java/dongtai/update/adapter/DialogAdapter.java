package dongtai.update.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velnonia.dtinsurance.R;

import dongtai.update.view.SplitDialog;

/**
 * SplitDialog 列表模式的适配器：每行显示 menu_texts 中的一项
 * The dialog fills menu_texts after building this adapter, so the array is read on every call and
 * may be null (no rows).
 */
public class DialogAdapter extends BaseAdapter {
    private SplitDialog dialog;

    public DialogAdapter(SplitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return dialog.menu_texts == null ? 0 : dialog.menu_texts.length;
    }

    @Override
    public Object getItem(int position) {
        return dialog.menu_texts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(dialog.getContext()).inflate(R.layout.update_dialog_item, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.update_dialog_item_text);
        text.setText(dialog.menu_texts[position]);
        return convertView;
    }
}
