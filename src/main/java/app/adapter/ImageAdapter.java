/*
 * Supplies an adapter-backed view with one image per list element, where each element is read as
 * an int drawable resource id. getView inflates the item layout only when no recycled view is
 * offered and caches its ImageView in a ViewHolder stored as the view's tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.de.baby.R;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List items;

    public ImageAdapter(Context context, List items) {
        this.context = context;
        this.inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow positions rather than the items when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast unboxes the element, so a list entry that is not an Integer throws
        // ClassCastException here.
        int resId = (int) items.get(position);
        ViewHolder vh;
        // A recycled view already carries its holder in the tag, so findViewById runs once per
        // inflated view rather than on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gv, null);
            vh = new ViewHolder();
            vh.image = convertView.findViewById(R.id.image);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.image.setImageResource(resId);
        return convertView;
    }

    public static class ViewHolder {
        ImageView image;
    }
}
