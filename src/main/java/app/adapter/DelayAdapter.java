/*
 * Binds delay records into delay_item rows, showing submit time, account mobile and remark, and
 * hides the top connector view on the first row and the bottom connector on the last.
 */
package app.adapter;

import android.content.Context;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.DelayBean;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import java.util.List;

public class DelayAdapter extends BaseRecycleAdapter<DelayBean> {


    public DelayAdapter(Context mContext, List<DelayBean> mDatas) {
        super(mContext, mDatas, R.layout.delay_item);
    }

    @Override
    protected void convert(Context mContext, BaseViewHolder mHolder, DelayBean data, int position) {
        mHolder.setText(R.id.time, data.getSubmitServerTime());
        mHolder.setText(R.id.mobile, data.getAccountMobile());
        mHolder.setText(R.id.state_detail, data.getRemark());
        if (position == 0) {
            mHolder.setVisible(R.id.view_top, false);
        }
        // With a single item, position 0 is also the last position, so both connectors are hidden
        // on that row.
        if (position == mDatas.size() - 1) {
            mHolder.setVisible(R.id.view_bottom, false);
        }
    }
}
