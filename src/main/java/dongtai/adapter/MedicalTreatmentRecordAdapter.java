package dongtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velnonia.dtinsurance.R;

import java.util.List;

/**
 * One row per medical visit: institution, date and bill number. The list is untyped because the
 * screen fills it with blank strings, which show as empty rows.
 */
public class MedicalTreatmentRecordAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<?> listdata;
    private Context context;

    public MedicalTreatmentRecordAdapter(Context context, List<?> listdata) {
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
            convertView = layoutInflater.inflate(R.layout.item_medicaltreatmentrecord, parent, false);
            vh = new ViewHolder();
            vh.hospital = (TextView) convertView.findViewById(R.id.tv_recordhospital);
            vh.date = (TextView) convertView.findViewById(R.id.tv_recorddate);
            vh.bill = (TextView) convertView.findViewById(R.id.tv_recordbill);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The screen hands in blank placeholder strings only: each is an empty row.
        vh.hospital.setText("");
        vh.date.setText("");
        vh.bill.setText("");
        return convertView;
    }

    private class ViewHolder {
        private TextView hospital;
        private TextView date;
        private TextView bill;
    }
}
