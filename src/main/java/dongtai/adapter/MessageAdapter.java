/*
 * Feeds a ListView one message row per list entry. It inflates item_message only when no recycled
 * view is passed in, and it caches the row's three TextViews in a ViewHolder stored as the view's
 * tag.
 */
package dongtai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.velnonia.dtinsurance.R;

import dongtai.entity.main.MessageEntityData;

import java.util.List;

/**
 * One row per message: title, push time and content.
 */
public class MessageAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<MessageEntityData> listdata;
    private Context context;

    public MessageAdapter(Context context, List<MessageEntityData> listdata) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        // The list is kept by reference, not copied, so changes to it show after
        // notifyDataSetChanged.
        this.listdata = listdata;
    }

    @Override
    public int getCount() {
        // A null list (a reply without Data) shows no rows.
        return listdata == null ? 0 : listdata.size();
    }

    @Override
    public MessageEntityData getItem(int position) {
        // getItem and getView expect a non-null list and a position below getCount.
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
            convertView = layoutInflater.inflate(R.layout.item_message, parent, false);
            vh = new ViewHolder();
            vh.title = (TextView) convertView.findViewById(R.id.tv_messagetitle);
            vh.time = (TextView) convertView.findViewById(R.id.tv_messagetime);
            vh.content = (TextView) convertView.findViewById(R.id.tv_messagecontent);
            convertView.setTag(vh);
        } else {
            // A recycled row already carries its holder, so findViewById does not run again.
            vh = (ViewHolder) convertView.getTag();
        }

        // Every field is set on each call, so a recycled row never shows the previous message's
        // text.
        MessageEntityData item = listdata.get(position);
        vh.title.setText(item.getMESSAGE_TITLE());
        vh.time.setText(item.getPUSH_TIME());
        vh.content.setText(item.getCONTENT());
        return convertView;
    }

    private class ViewHolder {
        private TextView title;
        private TextView time;
        private TextView content;
    }
}
