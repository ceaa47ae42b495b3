/*
 * Adapter for a selectable list of industry entries, where each row shows the name and a check
 * image. Selection is read from a HashSet of position strings held by reference, so changes made
 * to that set show on the next redraw.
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

import dongtai.entity.main.IndustryEntityData;

import java.util.HashSet;
import java.util.List;

public class IndustryChooseAdapter extends BaseAdapter{
	
	private List<IndustryEntityData> listdata;
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Positions are stored as decimal strings; row 3 counts as chosen when the set contains "3".
	 */
	private HashSet<String> set;
	
	public IndustryChooseAdapter(Context context, List<IndustryEntityData> listdata, HashSet<String> set){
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
	public IndustryEntityData getItem(int position) {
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
			vh = (IndustryChooseAdapter.ViewHolder) convertView.getTag();
		}
		
		vh.catagory.setText(listdata.get(position).getIndustryName());
		// The else branch is needed because a recycled row may still show the mark from its
		// previous position. INVISIBLE keeps the image's space, so the text does not shift when
		// the mark toggles.
		if (set.contains(position+"")) vh.chosen.setVisibility(View.VISIBLE);
		else vh.chosen.setVisibility(View.INVISIBLE);
		
		return convertView;
	}
	private class ViewHolder{
		private TextView catagory;
		private ImageView chosen;
	}
}
