package dongtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velnonia.dtinsurance.R;

import dongtai.entity.main.GetDrugsByFirstCodePageEntityData;

import java.util.List;

/**
 * One row per drug of the catalogue: name (AKA061), specification (AKA079) and code (AKA060).
 * The screen clears and refills the same list object and then calls notifyDataSetChanged, so the
 * list reference is kept, not copied.
 */
public class MedicinecatalogAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<GetDrugsByFirstCodePageEntityData> listdata;
    private Context context;

    public MedicinecatalogAdapter(Context context, List<GetDrugsByFirstCodePageEntityData> listdata) {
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
    public GetDrugsByFirstCodePageEntityData getItem(int position) {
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
            convertView = layoutInflater.inflate(R.layout.item_medicinecatalog, parent, false);
            vh = new ViewHolder();
            vh.name = (TextView) convertView.findViewById(R.id.tv_drugname);
            vh.spec = (TextView) convertView.findViewById(R.id.tv_drugspec);
            vh.code = (TextView) convertView.findViewById(R.id.tv_drugcode);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        GetDrugsByFirstCodePageEntityData item = listdata.get(position);
        // Name and specification together make the drug's full name.
        vh.name.setText(item.getAKA061());
        vh.spec.setText(item.getAKA079());
        vh.code.setText(item.getAKA060());
        return convertView;
    }

    private class ViewHolder {
        private TextView name;
        private TextView spec;
        private TextView code;
    }
}
