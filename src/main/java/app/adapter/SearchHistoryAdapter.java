/*
 * Lists past search strings, each row showing the text and a cancel icon. A tap on the row reports
 * onItemClick and a tap on the icon reports onRemoveClick. Both carry the position bound into the
 * row, and both are ignored while no listener is set.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brirafen.stage.R;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import java.util.List;

public class SearchHistoryAdapter extends BaseRecycleAdapter<String> {
	private SearchListener listener;

	public SearchHistoryAdapter(Context mContext, List<String> mDatas) {
		super(mContext, mDatas, R.layout.item_list_search);
	}

	@Override
	protected void convert(final Context context, BaseViewHolder holder, final String bean, final int position) {
		holder.setText(R.id.tv_me_name, bean);
		ImageView icon = holder.getView(R.id.item_me_arrow);
		// The arrow view is given the cancel image on every bind and gets its own click handler
		// below, separate from the row's.
		icon.setImageResource(R.drawable.cancel);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(position);
				}
			}
		});

		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onRemoveClick(position);
				}
			}
		});
	}

	public void setListener(SearchListener listener) {
		this.listener = listener;
	}

	public interface SearchListener {
		void onRemoveClick(int position);
		void onItemClick(int position);
	}
}
