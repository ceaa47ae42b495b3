/*
 * Adapter for job fair rows. It fills each row's text from a MarketEntityData and makes the
 * location area open JobFairMapActivity with that entry's coordinates. It also picks a status flag
 * by comparing the fair's date with today. The list comes through a constructor or setDatalist,
 * and the one-argument constructor starts with an empty list.
 */
package dongtai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velnonia.dtinsurance.JobFairMapActivity;
import cn.velnonia.dtinsurance.R;

import dongtai.entity.main.MarketEntityData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JobFairAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private Context context;
	private List<MarketEntityData> datalist = new ArrayList<>();

	public JobFairAdapter(Context context){
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
	}

	public JobFairAdapter(Context context, List<MarketEntityData> datalist){
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.datalist = datalist;
	}

	/**
	 * Only swaps the reference; rows are not redrawn until notifyDataSetChanged is called.
	 */
	public void setDatalist(List<MarketEntityData> datalist){
		this.datalist = datalist;
	}

	@Override
	public int getCount() {
		return datalist.size();
	}

	@Override
	public MarketEntityData getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = new ViewHolder();

		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.lvitem_jobfair,null);
			viewholder.title = convertView.findViewById(R.id.tv_title);
			viewholder.location = convertView.findViewById(R.id.tv_location);
			viewholder.time = convertView.findViewById(R.id.tv_time);
			viewholder.size = convertView.findViewById(R.id.tv_size);
			viewholder.summary = convertView.findViewById(R.id.tv_summary);
			viewholder.phone = convertView.findViewById(R.id.tv_phonenum);
			viewholder.flag = convertView.findViewById(R.id.iv_flag);
			viewholder.zbf = convertView.findViewById(R.id.tv_zbf);
			viewholder.cbf = convertView.findViewById(R.id.tv_cbf);
			viewholder.xbf = convertView.findViewById(R.id.tv_xbf);
			viewholder.mposition = convertView.findViewById(R.id.rl_positon);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) convertView.getTag();
		}
		// The listener is set on every bind, not only at inflation, so a recycled row opens the
		// map for the entry it now shows.
		viewholder.mposition.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,JobFairMapActivity.class);
				String lng = datalist.get(position).getLng();
				String lat = datalist.get(position).getLat();
				String location = datalist.get(position).getLocation();
				intent.putExtra("lng", lng);
				intent.putExtra("lat", lat);
				intent.putExtra("location", location);
				context.startActivity(intent);
			}
		});
		viewholder.title.setText(datalist.get(position).getName());
		viewholder.location.setText(datalist.get(position).getLocation());
		// getTime must start with ten characters in yyyy-MM-dd form. Shorter text throws
		// StringIndexOutOfBoundsException, and anything after the tenth character is not shown.
		viewholder.time.setText(datalist.get(position).getTime().substring(0,10));
		viewholder.size.setText(datalist.get(position).getSize());
		viewholder.zbf.setText(datalist.get(position).get主办者());
		viewholder.cbf.setText(datalist.get(position).get承办者());
		viewholder.xbf.setText(datalist.get(position).get协办者());
		// A null summary shows the placeholder text instead of leaving stale text from a recycled
		// row.
		if(datalist.get(position).getSummary()!=null){
			viewholder.summary.setText(datalist.get(position).getSummary());
		}
		else{
			viewholder.summary.setText("暂无");
		}
		viewholder.phone.setText(datalist.get(position).getPhone());

		//校验状态
		String shorttime = datalist.get(position).getTime().substring(0,10);
		// Characters 0 to 3 give the year, 5 to 6 the month and 8 to 9 the day. Non-digits there
		// throw NumberFormatException.
		int myear = Integer.parseInt(shorttime.substring(0,4));
		int mmonth = Integer.parseInt(shorttime.substring(5,7));
		int mday = Integer.parseInt(shorttime.substring(8,10));
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to match the month parsed from the string.
		int month = c.get(Calendar.MONTH)+1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		// Compares year, then month, then day. A fair after today shows onprepare, one today shows
		// onstart, and an earlier one shows onfinish. For example, in the same year with current
		// month 5, fair month 6 gives onprepare and fair month 4 gives onfinish.
		if(year<myear){
			viewholder.flag.setImageResource(R.drawable.onprepare);
		}else if(year==myear){
			if(month<mmonth){
				viewholder.flag.setImageResource(R.drawable.onprepare);
			}else if(month>mmonth){
				viewholder.flag.setImageResource(R.drawable.onfinish);
			}else{
				if(day<mday)viewholder.flag.setImageResource(R.drawable.onprepare);
				else if(day == mday)viewholder.flag.setImageResource(R.drawable.onstart);
				else viewholder.flag.setImageResource(R.drawable.onfinish);
			}
		}else{
			viewholder.flag.setImageResource(R.drawable.onfinish);
		}

		return convertView;
	}

	private class ViewHolder{
		private TextView title;
		private TextView location;
		private TextView time;
		private TextView size;
		private TextView zbf;
		private TextView cbf;
		private TextView xbf;
		private ImageView flag;
		private TextView summary;
		private TextView phone;
		private RelativeLayout mposition;
	}

}
