package dongtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velnonia.dtinsurance.R;

import dongtai.entity.main.SheBaoQuanYiEntityData;

import java.util.List;

/**
 * One row per social-security entitlement record (SheBaoQuanYiEntityData): period, employer,
 * insurance and whether the payment arrived. The list is untyped because the screen also fills it
 * with blank strings, which show as empty rows.
 */
public class PersonalinsuredAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<?> listdata;
    private Context context;

    public PersonalinsuredAdapter(Context context, List<?> listdata) {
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
    public Object getItem(int position) {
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
            convertView = layoutInflater.inflate(R.layout.item_personalinsured, parent, false);
            vh = new ViewHolder();
            vh.period = (TextView) convertView.findViewById(R.id.tv_insuredperiod);
            vh.unit = (TextView) convertView.findViewById(R.id.tv_insuredunit);
            vh.type = (TextView) convertView.findViewById(R.id.tv_insuredtype);
            vh.arrived = (TextView) convertView.findViewById(R.id.tv_insuredarrived);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        Object item = listdata.get(position);
        if (item instanceof SheBaoQuanYiEntityData) {
            SheBaoQuanYiEntityData data = (SheBaoQuanYiEntityData) item;
            vh.period.setText(data.getAAE003());
            vh.unit.setText(data.get单位名称());
            vh.type.setText(data.get险种());
            vh.arrived.setText(data.get是否到帐());
        } else {
            // Any other item (the screen's blank placeholder strings) is an empty row.
            vh.period.setText("");
            vh.unit.setText("");
            vh.type.setText("");
            vh.arrived.setText("");
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView period;
        private TextView unit;
        private TextView type;
        private TextView arrived;
    }
}
