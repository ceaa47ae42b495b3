/*
 * Feeds a grid with one cell per label. Each cell pairs a TextView label with an ImageView icon
 * taken from the same index of the second list. Cells are inflated from item_simplegridview only
 * when no view is offered for reuse, and the ViewHolder tag carries their views across reuse.
 */
package dongtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnonia.dtinsurance.R;

import java.util.List;

/**
 * One grid cell per service tile: an icon above its label. labels and icons are parallel lists
 * (the icon of labels.get(i) is icons.get(i)); getItem returns the label, by which the screens
 * dispatch taps.
 */
public class SimpleGridViewAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<String> labels;
    /**
     * Drawable resource ids. The list needs at least as many entries as labels, since only labels
     * sets the count.
     */
    private List<Integer> icons;
    private Context context;

    public SimpleGridViewAdapter(Context context, List<String> labels, List<Integer> icons) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.labels = labels;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // A null labels list gives an empty grid, whatever icons holds.
        return labels == null ? 0 : labels.size();
    }

    @Override
    public String getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // Passing parent with false takes the parent's layout params without attaching the
            // cell; the grid adds the cell itself.
            convertView = layoutInflater.inflate(R.layout.item_simplegridview, parent, false);
            vh = new ViewHolder();
            vh.icon = (ImageView) convertView.findViewById(R.id.iv_gridicon);
            vh.label = (TextView) convertView.findViewById(R.id.tv_gridlabel);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        vh.label.setText(labels.get(position));
        vh.icon.setImageResource(icons.get(position));
        return convertView;
    }

    private class ViewHolder {
        private ImageView icon;
        private TextView label;
    }
}
