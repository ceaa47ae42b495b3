/*
 * Selectable list like the industry chooser, but for ZhinengEntityData: it reuses the
 * lvitem_industrychoose layout and shows getTYPENAME in each row. A row is marked chosen when its
 * position, as a decimal string, is in the HashSet passed to the constructor, which is held by
 * reference.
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

import dongtai.entity.main.ZhinengEntityData;

import java.util.HashSet;
import java.util.List;

public class ZhinengchooseAdapter extends BaseAdapter{
	
	private List<ZhinengEntityData> listdata;
	private Context context;
	private LayoutInflater layoutInflater;
	private HashSet<String> set;
	
	public ZhinengchooseAdapter(Context context, List<ZhinengEntityData> listdata, HashSet<String> set){
		this.listdata = listdata;
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.set = set;
	}
	
	@Override
	public int getCount() {
		return listdata.size();
	}

	@Override
	public ZhinengEntityData getItem(int position) {
		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = new ViewHolder();

		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.lvitem_industrychoose, parent, false);
			vh.catagory = convertView.findViewById(R.id.tv_catagory);
			vh.chosen = convertView.findViewById(R.id.iv_chosen);
			convertView.setTag(vh);
		}else{
			vh = (ZhinengchooseAdapter.ViewHolder) convertView.getTag();
		}
		
		vh.catagory.setText(listdata.get(position).getTYPENAME());
		// Position 0 is marked when the set contains "0". The else branch clears a mark left on a
		// recycled row, and INVISIBLE keeps the image's space.
		if (set.contains(position+"")) vh.chosen.setVisibility(View.VISIBLE);
		else vh.chosen.setVisibility(View.INVISIBLE);
		
		return convertView;
	}
	private class ViewHolder{
		private TextView catagory;
		private ImageView chosen;
	}
}
