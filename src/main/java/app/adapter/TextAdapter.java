package app.adapter;

import android.content.Context;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.TextBean;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import java.util.List;

/**
 * Two-column row: a label on the left and its value on the right.
 */
public class TextAdapter extends BaseRecycleAdapter<TextBean> {

    public TextAdapter(Context mContext, List<TextBean> mDatas) {
        super(mContext, mDatas, R.layout.item_text);
    }

    @Override
    protected void convert(Context mContext, BaseViewHolder mHolder, TextBean data, int position) {
        mHolder.setText(R.id.item_text_left, data.getLeftName());
        mHolder.setText(R.id.item_text_right, data.getRightValue());
    }
}
