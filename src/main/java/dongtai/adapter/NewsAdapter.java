/*
 * Feeds a ListView one news row per list entry, recycling row views through a ViewHolder kept in
 * the tag. Each call sets the title, source, trimmed date and click count. It then decodes the
 * Base64 thumbnail through RensheServiceFragment.base64ToBitmap and shows or hides the image
 * depending on whether a bitmap came back.
 */
package dongtai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnonia.dtinsurance.R;
import cn.velnonia.dtinsurance.fragment.RensheServiceFragment;

import dongtai.entity.main.NewsInfoEntityData;

import java.util.List;

/**
 * One row per news item: thumbnail, title, source, date and click count. THUMBNAIL is Base64
 * image data, as on the home banner; a row without a decodable thumbnail hides the image.
 */
public class NewsAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<NewsInfoEntityData> listdata;
    private Context context;

    public NewsAdapter(Context context, List<NewsInfoEntityData> listdata) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        // Kept by reference; getCount treats a null list as empty.
        this.listdata = listdata;
    }

    @Override
    public int getCount() {
        return listdata == null ? 0 : listdata.size();
    }

    @Override
    public NewsInfoEntityData getItem(int position) {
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
            convertView = layoutInflater.inflate(R.layout.item_news, parent, false);
            vh = new ViewHolder();
            vh.thumbnail = (ImageView) convertView.findViewById(R.id.iv_newsthumbnail);
            vh.title = (TextView) convertView.findViewById(R.id.tv_newstitle);
            vh.source = (TextView) convertView.findViewById(R.id.tv_newssource);
            vh.date = (TextView) convertView.findViewById(R.id.tv_newsdate);
            vh.clicknum = (TextView) convertView.findViewById(R.id.tv_newsclicknum);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        NewsInfoEntityData item = listdata.get(position);
        vh.title.setText(item.getINFO_TITLE());
        // ISSUER is used only when SOURCE is null; an empty SOURCE is shown as empty.
        vh.source.setText(item.getSOURCE() != null ? item.getSOURCE() : item.getISSUER());
        // Only the date part of a "yyyy-MM-dd HH:mm:ss" stamp is shown.
        String date = item.getCREATE_DATE();
        // Null or shorter values pass through unchanged; a 19-character stamp is cut to its first
        // 10 characters.
        if (date != null && date.length() > 10) {
            date = date.substring(0, 10);
        }
        vh.date.setText(date);
        // String.valueOf turns the count into text before setText is called.
        vh.clicknum.setText(String.valueOf(item.getCLICK_NUM()));

        Bitmap bitmap = null;
        // Null and empty thumbnails skip decoding and count as no image.
        if (item.getTHUMBNAIL() != null && !"".equals(item.getTHUMBNAIL())) {
            try {
                bitmap = RensheServiceFragment.base64ToBitmap(item.getTHUMBNAIL());
            } catch (IllegalArgumentException e) {
                // Not Base64: treated as no thumbnail.
                bitmap = null;
            }
        }
        // Both branches set the image and the visibility, because a recycled row would otherwise
        // keep the previous item's thumbnail or hidden state. GONE also frees the image's space in
        // the row.
        if (bitmap != null) {
            vh.thumbnail.setImageBitmap(bitmap);
            vh.thumbnail.setVisibility(View.VISIBLE);
        } else {
            vh.thumbnail.setImageDrawable(null);
            vh.thumbnail.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView thumbnail;
        private TextView title;
        private TextView source;
        private TextView date;
        private TextView clicknum;
    }
}
