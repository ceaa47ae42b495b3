package dongtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velnonia.dtinsurance.R;

import dongtai.entity.main.AmountPayEntityDatalstData;

import java.util.List;

/**
 * One row per premium due: insurance type, the period from 开始年月 to 终止年月 and the amount
 * (金额最大值). The rows hold no clickable views, so ListView item clicks still reach the screen.
 */
public class PremiumneedAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<AmountPayEntityDatalstData> listdata;
    private Context context;

    public PremiumneedAdapter(Context context, List<AmountPayEntityDatalstData> listdata) {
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
    public AmountPayEntityDatalstData getItem(int position) {
        return listdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_premiumneed, parent, false);
            vh = new ViewHolder();
            vh.type = (TextView) convertView.findViewById(R.id.tv_premiumtype);
            vh.period = (TextView) convertView.findViewById(R.id.tv_premiumperiod);
            vh.amount = (TextView) convertView.findViewById(R.id.tv_premiumamount);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        AmountPayEntityDatalstData item = listdata.get(position);
        vh.type.setText(item.get保险种类());
        String start = item.get开始年月() == null ? "" : item.get开始年月();
        String end = item.get终止年月() == null ? "" : item.get终止年月();
        vh.period.setText(start + " - " + end);
        // The maximum amount is the one Premiumneed1Activity hands on for payment.
        vh.amount.setText(item.get金额最大值());
        return convertView;
    }

    private class ViewHolder {
        private TextView type;
        private TextView period;
        private TextView amount;
    }
}
