/*
 * Feeds a ListView one account-entry row per list item. It inflates item_premiumpayed only when no
 * recycled view is supplied and keeps the row's three TextViews in a ViewHolder set as the view's
 * tag. getView reads the item at the position and writes its insurance type, change date and
 * current balance as given, with no formatting.
 */
package dongtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velnonia.dtinsurance.R;

import dongtai.entity.main.SSAcountEntitylstdata;

import java.util.List;

/**
 * One row per social-security account entry: insurance, date of the balance change and the
 * balance after it.
 */
public class PremiumpayedAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<SSAcountEntitylstdata> listdata;
    private Context context;

    public PremiumpayedAdapter(Context context, List<SSAcountEntitylstdata> listdata) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        // Held by reference, not copied, so later changes to the list appear after
        // notifyDataSetChanged.
        this.listdata = listdata;
    }

    @Override
    public int getCount() {
        // A null list (a reply without Data) shows no rows.
        return listdata == null ? 0 : listdata.size();
    }

    @Override
    public SSAcountEntitylstdata getItem(int position) {
        return listdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_premiumpayed, parent, false);
            vh = new ViewHolder();
            vh.type = (TextView) convertView.findViewById(R.id.tv_payedtype);
            vh.date = (TextView) convertView.findViewById(R.id.tv_payeddate);
            vh.balance = (TextView) convertView.findViewById(R.id.tv_payedbalance);
            convertView.setTag(vh);
        } else {
            // A recycled view is expected to come from this adapter, since its tag is cast to this
            // ViewHolder.
            vh = (ViewHolder) convertView.getTag();
        }

        // All three fields are rewritten on every call, so recycled rows carry no stale values.
        SSAcountEntitylstdata item = listdata.get(position);
        vh.type.setText(item.get参保险种());
        vh.date.setText(item.get余额变更日期());
        vh.balance.setText(item.get当前余额());
        return convertView;
    }

    private class ViewHolder {
        private TextView type;
        private TextView date;
        private TextView balance;
    }
}
