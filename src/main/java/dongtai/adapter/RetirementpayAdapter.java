/*
 * Turns a list of YangLaoJinEntityData into list rows. It inflates item_retirementpay only when no
 * row view is offered for reuse, and fills the row's two TextViews on every getView call. The list
 * is held by reference, so changes to it show after notifyDataSetChanged. The count and each row
 * both read that list directly.
 */
package dongtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velnonia.dtinsurance.R;

import dongtai.entity.main.YangLaoJinEntityData;

import java.util.List;
import java.util.Locale;

/**
 * One row per pension payment of the chosen year: the period (AAE080) and the amount (AIC263).
 */
public class RetirementpayAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Held by reference and may be null, which getCount treats as empty.
     */
    private List<YangLaoJinEntityData> listdata;
    private Context context;

    public RetirementpayAdapter(Context context, List<YangLaoJinEntityData> listdata) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.listdata = listdata;
    }

    @Override
    public int getCount() {
        // A null list (a reply without Data) shows no rows.
        return listdata == null ? 0 : listdata.size();
    }

    @Override
    public YangLaoJinEntityData getItem(int position) {
        return listdata.get(position);
    }

    /**
     * The id is just the position, so a row's id changes when rows are inserted or removed above
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A null convertView means there is no row to reuse. The ViewHolder tag lets a reused row
        // skip findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_retirementpay, parent, false);
            vh = new ViewHolder();
            vh.month = (TextView) convertView.findViewById(R.id.tv_paymonth);
            vh.amount = (TextView) convertView.findViewById(R.id.tv_payamount);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        YangLaoJinEntityData item = listdata.get(position);
        // If the period is null, setText shows an empty cell.
        vh.month.setText(item.getAAE080());
        // Two decimals in a fixed locale, e.g. 2345.5f shows as 2345.50.
        vh.amount.setText(String.format(Locale.US, "%.2f", item.getAIC263()));
        return convertView;
    }

    private class ViewHolder {
        private TextView month;
        private TextView amount;
    }
}
