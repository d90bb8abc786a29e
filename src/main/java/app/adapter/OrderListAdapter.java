package app.adapter;

import android.content.Context;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.SendListBean;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import java.util.List;

/**
 * 派件搜索结果：站内包裹
 */
public class OrderListAdapter extends BaseRecycleAdapter<SendListBean> {

    public OrderListAdapter(Context context, List<SendListBean> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    /**
     * Fills one parcel row with its company, waybill number, receiver's mobile, shelf number and
     * out-type text, each as the bean returns it.
     */
    @Override
    protected void convert(Context context, BaseViewHolder holder, SendListBean bean, int position) {
        holder.setText(R.id.tv_express_name, bean.getExpressCompanyName());
        holder.setText(R.id.tv_express_no, bean.getExpressNo());
        holder.setText(R.id.tv_phone_number, bean.getReceiverMobile());
        holder.setText(R.id.tv_pick_number, bean.getShelfNo());
        holder.setText(R.id.tv_sign_style, bean.getExpressOutTypeCn());
    }
}
