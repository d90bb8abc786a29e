/*
 * Inflates one layout for every item and passes each bound holder, with its data, to the
 * subclass's convert. Whole-item and per-child click listeners are stored on the adapter and
 * reattached on each bind. They report the holder's adapter position at click time.
 */
package com.lwb.framelibrary.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用 RecyclerView 适配器：单一条目布局，子类在 convert 中绑定数据
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;

    /**
     * Read directly on each bind and count; a null list shows no items.
     */
    protected List<T> mDatas;

    private final int mLayoutId;

    private OnItemClickListener mOnItemClickListener;

    // child view id -> listener
    private final SparseArray<OnItemClickListener> mViewClickListeners = new SparseArray<>();

    public BaseRecycleAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mLayoutId = layoutId;
    }

    /**
     * Runs last in every bind, after the stored click listeners are attached.
     */
    protected abstract void convert(Context mContext, BaseViewHolder holder, T data, int position);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Listeners are set before convert, so listeners that convert sets itself win.
        if (mOnItemClickListener != null) {
            // getAdapterPosition is read at click time, so it follows insertions and removals
            // above the item without a rebind. It may be NO_POSITION (-1) while the item is being
            // removed.
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, holder.getAdapterPosition()));
        }
        for (int i = 0; i < mViewClickListeners.size(); i++) {
            OnItemClickListener listener = mViewClickListeners.valueAt(i);
            // The listener is held in a local so that each lambda keeps the one stored for its id.
            holder.setOnClickListener(mViewClickListeners.keyAt(i), v -> listener.onItemClick(v, holder.getAdapterPosition()));
        }
        convert(mContext, holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Click on the child view viewId of any item.
     */
    public void setOnItemViewClickListener(int viewId, OnItemClickListener listener) {
        // Putting the same id again replaces its listener. Holders pick up the change only at
        // their next bind.
        mViewClickListeners.put(viewId, listener);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
