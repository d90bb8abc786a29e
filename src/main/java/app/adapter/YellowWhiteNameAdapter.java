/*
 * Shows yellow/white list phone numbers with a checkbox that is visible only while the bean is in
 * edit mode. Tapping the checkbox flips the bean's select flag and redraws just that row.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.YellowWhiteName;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import java.util.List;

public class YellowWhiteNameAdapter extends BaseRecycleAdapter<YellowWhiteName> {

    public YellowWhiteNameAdapter(Context mContext, List<YellowWhiteName> mDatas) {
        super(mContext, mDatas, R.layout.item_yellow_and_white);
    }

    @Override
    protected void convert(Context context, BaseViewHolder item, final YellowWhiteName mData, final int position) {
        ImageView checkBox = item.getView(R.id.item_yellow_white_cb);

        if (mData.isEdit()) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        if (mData.isSelect()) {
            checkBox.setImageResource(R.drawable.cb_checked);
        } else {
            checkBox.setImageResource(R.drawable.cb_uncheck);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the bean by the position captured at bind time rather than through mData,
                // then redraws only that row to show the new checkbox image.
                mDatas.get(position).setSelect(!mDatas.get(position).isSelect());
                notifyItemChanged(position);
            }
        });
        item.setText(R.id.item_yellow_white_tv, mData.getPhoneNumber());
    }
}
