package app.callback;

import com.lwb.framelibrary.adapter.BaseRecycleAdapter;

/**
 * A tap on a view of a list row: the row adapters' own name for BaseRecycleAdapter's listener.
 */
public interface ItemClickListener extends BaseRecycleAdapter.OnItemClickListener {
}
