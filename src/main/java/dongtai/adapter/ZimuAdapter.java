/*
 * ArrayAdapter of strings that highlights one row: the row at mSelect gets the zimu_select color
 * and every other row the zimu color. changeSelect moves the highlight and redraws only when the
 * position actually changes.
 */
package dongtai.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.velnonia.dtinsurance.R;

import java.util.List;

public class ZimuAdapter extends ArrayAdapter<String>{
	private int resourceId;
	private List<String> mObjects;
	private int mSelect = 0;// 当前选中项的位置，默认第一项


	/**
	 * The resource id is inflated as the whole row layout, so it must contain a TextView with id
	 * tv_zimu.
	 */
	public ZimuAdapter(Context context, int textViewResourceId, List<String> objects){

		super(context, textViewResourceId, objects);
		resourceId = textViewResourceId;
		mObjects = objects;
	}


	@Override
	public View getView(int position, View convertView,ViewGroup parent){
		final String character = mObjects.get(position);
		View view;
		ViewHolder viewHolder;
		if (convertView == null){
			view = LayoutInflater.from(getContext()).inflate(resourceId,parent,false);
			viewHolder = new ViewHolder();

			viewHolder.tv_zimu = (TextView) view.findViewById(R.id.tv_zimu);
			view.setTag(viewHolder);
		}else{
			view = convertView;
			viewHolder = (ViewHolder)view.getTag();
		}

		viewHolder.tv_zimu.setText(character);
		if(mSelect == position){
			viewHolder.tv_zimu.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.zimu_select));
		}else{
			viewHolder.tv_zimu.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.zimu));
		}


		return view;

	}
	/**
	 * The position is not range-checked; a value at or past the item count leaves no row
	 * highlighted.
	 */
	public void changeSelect(int position){
		if (position != mSelect){
			mSelect = position;
			notifyDataSetChanged();
		}
	}
	class ViewHolder{
		TextView tv_zimu;
	}

}
