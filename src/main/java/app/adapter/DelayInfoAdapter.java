/*
 * Fills delay_item2 rows from the delay entries of a sign-info bean, showing a time description, a
 * submit time, the operator mobile behind a label prefix, and the remark.
 */
package app.adapter;

import android.content.Context;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.SignInfoBean;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import app.util.StringUtils2;

import java.util.List;

public class DelayInfoAdapter extends BaseRecycleAdapter<SignInfoBean.DelayInfo> {

    public DelayInfoAdapter(Context mContext, List<SignInfoBean.DelayInfo> mDatas) {
        super(mContext, mDatas, R.layout.delay_item2);
    }

    @Override
    protected void convert(Context mContext, BaseViewHolder mHolder, SignInfoBean.DelayInfo data, int position) {
        // Both time fields fall back to an empty string when isNotEmpty rejects them, while the
        // mobile and remark below are passed through without this check.
        mHolder.setText(R.id.time, StringUtils2.isNotEmpty(data.getTimeDesc()) ? data.getTimeDesc() : "");
        mHolder.setText(R.id.time2, StringUtils2.isNotEmpty(data.getSubmitServerTime()) ? data.getSubmitServerTime() : "");
        mHolder.setText(R.id.mobile, "操作员：" + data.getAccountMobile());
        mHolder.setText(R.id.state_detail, data.getRemark());

    }

}
