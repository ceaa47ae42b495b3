/*
 * List adapter that shows one row per DiseaseEntityData: three text fields and a status badge.
 * getView inflates a row only when none is offered for reuse and keeps its views in a ViewHolder
 * stored as the view's tag. It then maps the entry's status code onto a background drawable and a
 * label.
 */
package dongtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velnonia.dtinsurance.R;

import dongtai.entity.main.DiseaseEntityData;

import java.util.List;

public class DiseaseapplyAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<DiseaseEntityData> listdata;
    private Context context;

    public DiseaseapplyAdapter(Context context, List<DiseaseEntityData> listdata) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.listdata = listdata;
    }

    @Override
    public int getCount() {
        return listdata.size();
    }

    @Override
    public DiseaseEntityData getItem(int position) {
        return listdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This new holder is kept only when a row is inflated. For a recycled row it is replaced
        // by the holder tagged at inflation, so the row's views are looked up once.
        ViewHolder vh = new ViewHolder();
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.lvitem_diseaseapply, null);
            vh.diseasename = convertView.findViewById(R.id.tv_baoxian);
            vh.endtime = convertView.findViewById(R.id.tv_end);
            vh.applytime = convertView.findViewById(R.id.tv_shenbao);
            vh.applystate = convertView.findViewById(R.id.tv_applystate);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.diseasename.setText(listdata.get(position).getAKA121());
        vh.endtime.setText(listdata.get(position).getAAE034());
        vh.applytime.setText(listdata.get(position).getAAE030());
        // Codes "0" to "4" each set a background and a label. "0", "3" and "4" share the
        // otherstate drawable, while "1" and "2" each get their own. Any other code leaves the
        // background and text the recycled view last had. A null code throws NullPointerException,
        // because a switch on a String calls hashCode.
        switch (listdata.get(position).getAKC175()) {
            case "0":
                vh.applystate.setBackground(context.getResources().getDrawable(R.drawable.otherstate));
                vh.applystate.setText("未审批");
                break;
            case "1":
                vh.applystate.setBackground(context.getResources().getDrawable(R.drawable.completekuang));
                vh.applystate.setText("通过");
                break;
            case "2":
                vh.applystate.setBackground(context.getResources().getDrawable(R.drawable.incompletekuang));
                vh.applystate.setText("未通过");
                break;
            case "3":
                vh.applystate.setBackground(context.getResources().getDrawable(R.drawable.otherstate));
                vh.applystate.setText("普通住院");
                break;
            case "4":
                vh.applystate.setBackground(context.getResources().getDrawable(R.drawable.otherstate));
                vh.applystate.setText("二次返院");
                break;
            default:
                break;
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView diseasename;
        private TextView endtime;
        private TextView applytime;
        private TextView applystate;
    }
}
