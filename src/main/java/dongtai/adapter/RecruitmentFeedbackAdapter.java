/*
 * Feeds a ListView one job-fair row per MarketEntityData, reusing recycled rows through a
 * ViewHolder kept in the view tag. It writes each fair's name, time and place into the row as
 * given.
 */
package dongtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velnonia.dtinsurance.R;

import dongtai.entity.main.MarketEntityData;

import java.util.List;

/**
 * One row per job fair the enterprise took part in: name, time and place.
 */
public class RecruitmentFeedbackAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<MarketEntityData> listdata;
    private Context context;

    public RecruitmentFeedbackAdapter(Context context, List<MarketEntityData> listdata) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        // The list is held by reference; getCount reads its current size on each call.
        this.listdata = listdata;
    }

    @Override
    public int getCount() {
        // A null list (a reply without Data) shows no rows.
        return listdata == null ? 0 : listdata.size();
    }

    @Override
    public MarketEntityData getItem(int position) {
        // getItem and getView expect a non-null list and a position below getCount.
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
            convertView = layoutInflater.inflate(R.layout.item_recruitmentfeedback, parent, false);
            vh = new ViewHolder();
            vh.name = (TextView) convertView.findViewById(R.id.tv_fairname);
            vh.time = (TextView) convertView.findViewById(R.id.tv_fairtime);
            vh.location = (TextView) convertView.findViewById(R.id.tv_fairlocation);
            convertView.setTag(vh);
        } else {
            // A recycled view is expected to come from this adapter, since its tag is cast to this
            // ViewHolder.
            vh = (ViewHolder) convertView.getTag();
        }

        // Each call sets all three fields, so a reused row never keeps an earlier fair's text.
        MarketEntityData item = listdata.get(position);
        vh.name.setText(item.getName());
        vh.time.setText(item.getTime());
        vh.location.setText(item.getLocation());
        return convertView;
    }

    private class ViewHolder {
        private TextView name;
        private TextView time;
        private TextView location;
    }
}
