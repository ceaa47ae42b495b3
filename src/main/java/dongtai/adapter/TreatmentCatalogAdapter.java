package dongtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velnonia.dtinsurance.R;

import dongtai.entity.main.getDiagnosisTreatmentByFirstCodePageEntityData;

import java.util.List;

/**
 * One row per treatment item: its name (AKA091) and its code (AKA090). The screen mutates the same
 * list object in place and then calls notifyDataSetChanged, so the reference is kept, not copied.
 */
public class TreatmentCatalogAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<getDiagnosisTreatmentByFirstCodePageEntityData> listdata;
    private Context context;

    public TreatmentCatalogAdapter(Context context, List<getDiagnosisTreatmentByFirstCodePageEntityData> listdata) {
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
    public getDiagnosisTreatmentByFirstCodePageEntityData getItem(int position) {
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
            convertView = layoutInflater.inflate(R.layout.item_treatmentcatalog, parent, false);
            vh = new ViewHolder();
            vh.name = (TextView) convertView.findViewById(R.id.tv_treatmentname);
            vh.code = (TextView) convertView.findViewById(R.id.tv_treatmentcode);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        getDiagnosisTreatmentByFirstCodePageEntityData item = listdata.get(position);
        vh.name.setText(item.getAKA091());
        vh.code.setText(item.getAKA090());
        return convertView;
    }

    private class ViewHolder {
        private TextView name;
        private TextView code;
    }
}
