/*
 * Binds coupons the same way as the plain coupon list, but takes every label from string resources
 * through the Context passed to convert. The arrow icons here are quan_xia and quan_shang. Each
 * branch sets every varying view, so a reused holder keeps nothing from its previous item. Both
 * the rule label and the arrow flip ll_rule_content through identical handlers, with the expanded
 * state held only in that view's visibility.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.MyCoupon;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import java.util.List;

/**
 * 优惠券列表数据适配器
 */
public class CouponDetailAdapter extends BaseRecycleAdapter<MyCoupon> {

    public CouponDetailAdapter(Context context, List<MyCoupon> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    protected void convert(final Context context, final BaseViewHolder holder, MyCoupon myCoupon, int position) {

        holder.setText(R.id.tv_phone_no, myCoupon.getStartTime() + "-" + myCoupon.getEndTime());
        // Type 1 shows tv_no_money and blanks tv_ep_no, and type 2 gets the recharge label. Every
        // other value, including 0 or a negative number, falls into the time-limit label.
        if (myCoupon.getCouponType() == 1) {
            holder.setVisible(R.id.tv_no_money, true);
            holder.setText(R.id.tv_ep_no, "");
        } else if (myCoupon.getCouponType() == 2) {
            holder.setVisible(R.id.tv_no_money, false);
            holder.setText(R.id.tv_ep_no, context.getString(R.string.fb_coupon_item_type_recharge));
        } else {
            holder.setVisible(R.id.tv_no_money, false);
            holder.setText(R.id.tv_ep_no, context.getString(R.string.fb_coupon_item_type_time_limit));
        }

        // A limit type of 0 means no count is shown. Any other value shows the limit and the
        // remaining uses.
        if (myCoupon.getCouponTimeLimitType() == 0) {
            holder.setVisible(R.id.tv_no_time, true);
            holder.setVisible(R.id.ll_time_count, false);
            holder.setVisible(R.id.tv_remnant, false);
        } else {
            holder.setVisible(R.id.tv_no_time, false);
            holder.setVisible(R.id.ll_time_count, true);
            holder.setText(R.id.time_count, "" + myCoupon.getCouponLimitNum());
            holder.setVisible(R.id.tv_remnant, true);
            // The remaining count is passed as a format argument to getString, so remnant 3 fills
            // the resource's placeholder with 3.
            holder.setText(R.id.tv_remnant, context.getString(R.string.fb_coupon_item_remaining_count_text, myCoupon.getRemnantNum()));
        }
        // The prefix comes from a resource and is followed by an ASCII colon and the rule text.
        holder.setText(R.id.tv_rule_content, context.getString(R.string.fb_coupon_item_explanation_text) + ":" + myCoupon.getCouponRule());
        // A GONE section is opened with the quan_xia arrow; otherwise it is hidden with the
        // quan_shang arrow.
        holder.setOnClickListener(R.id.tv_rule, (View v)->{
            LinearLayout ll_rule_content = holder.getView(R.id.ll_rule_content);
            if(ll_rule_content.getVisibility() == View.GONE){
                holder.setImageResource(R.id.iv_up_down,R.drawable.quan_xia);
                ll_rule_content.setVisibility(View.VISIBLE);
            }else{
                holder.setImageResource(R.id.iv_up_down,R.drawable.quan_shang);
                ll_rule_content.setVisibility(View.GONE);
            }
        });
        // This mirrors the tv_rule handler, so the label and the arrow stay in step.
        holder.setOnClickListener(R.id.iv_up_down, (View v) -> {
            LinearLayout ll_rule_content = holder.getView(R.id.ll_rule_content);
            if(ll_rule_content.getVisibility() == View.GONE){
                holder.setImageResource(R.id.iv_up_down,R.drawable.quan_xia);
                ll_rule_content.setVisibility(View.VISIBLE);
            }else{
                holder.setImageResource(R.id.iv_up_down,R.drawable.quan_shang);
                ll_rule_content.setVisibility(View.GONE);
            }
        });

    }
}
