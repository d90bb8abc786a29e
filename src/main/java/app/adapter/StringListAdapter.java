/*
 * Feeds a ListView with plain strings, each shown in the flow-item layout with square brackets
 * stripped, reusing inflated rows through a tagged view holder.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirafen.stage.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;

    public StringListAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row is inflated only when no recycled view is offered. The holder is kept in the
        // view's tag so reuse skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_add_flow, parent, false);
            holder = new ViewHolder();
            holder.text = convertView.findViewById(R.id.item_message_add_flow_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String item = items.get(position);
        // Every bracket is removed wherever it appears, so "[name]" shows as "name" and "a[b]c" as
        // "abc".
        item = item.replace("[", "");
        item = item.replace("]", "");
        holder.text.setText(item);

        return convertView;
    }

    protected class ViewHolder {
        TextView text;
    }
}
