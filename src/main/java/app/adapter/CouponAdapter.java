/*
 * Binds each coupon to a list row: a validity range, a type label, a usage-limit block and a
 * collapsible rule section. convert sets every varying view in both branches of each choice, so a
 * recycled holder is fully overwritten by the new item. The two click handlers, on tv_rule and
 * iv_up_down, run the same toggle against ll_rule_content. That toggle keeps the expanded state in
 * the view's visibility, not in the coupon.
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
public class CouponAdapter extends BaseRecycleAdapter<MyCoupon> {
    public CouponAdapter(Context context, List<MyCoupon> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    protected void convert(final Context context, final BaseViewHolder holder, MyCoupon myCoupon, int position) {

        // Start and end values are joined with a single hyphen and no other formatting, so the row
        // shows exactly what the two getters return.
        holder.setText(R.id.tv_phone_no, myCoupon.getStartTime() + "-" + myCoupon.getEndTime());
        // Type 1 shows tv_no_money with an empty label; types 2 and other hide it and write a label
        // into tv_ep_no. Both views are set for every type, so recycled rows do not keep the
        // previous item's state.
        if (myCoupon.getCouponType() == 1) {
            holder.setVisible(R.id.tv_no_money, true);
            holder.setText(R.id.tv_ep_no, "");
        } else if (myCoupon.getCouponType() == 2) {
            holder.setVisible(R.id.tv_no_money, false);
            holder.setText(R.id.tv_ep_no, "充值增送");
        } else {
            holder.setVisible(R.id.tv_no_money, false);
            holder.setText(R.id.tv_ep_no, "限时免费券");
        }

        // Limit type 0 shows tv_no_time and hides both count views. Any other value shows the
        // limit and the remaining uses; for example, limit 5 and remnant 2 give "5" and "(剩余2次)".
        if (myCoupon.getCouponTimeLimitType() == 0) {
            holder.setVisible(R.id.tv_no_time, true);
            holder.setVisible(R.id.ll_time_count, false);
            holder.setVisible(R.id.tv_remnant, false);
        } else {
            holder.setVisible(R.id.tv_no_time, false);
            holder.setVisible(R.id.ll_time_count, true);
            // The empty-string prefix turns the numeric limit into text before it is passed to
            // setText.
            holder.setText(R.id.time_count, "" + myCoupon.getCouponLimitNum());
            holder.setVisible(R.id.tv_remnant, true);
            holder.setText(R.id.tv_remnant, "(剩余" + myCoupon.getRemnantNum() + "次)");
        }
        holder.setText(R.id.tv_rule_content, "使用说明:" + myCoupon.getCouponRule());
        // The handler reads the current visibility at tap time. A GONE section is opened and its
        // arrow set to quan_xia_hui; anything else is hidden and its arrow set to quan_shang_hui.
        holder.setOnClickListener(R.id.tv_rule, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout ll_rule_content = holder.getView(R.id.ll_rule_content);
                if (ll_rule_content.getVisibility() == View.GONE) {
                    holder.setImageResource(R.id.iv_up_down, R.drawable.quan_xia_hui);
                    ll_rule_content.setVisibility(View.VISIBLE);
                } else {
                    holder.setImageResource(R.id.iv_up_down, R.drawable.quan_shang_hui);
                    ll_rule_content.setVisibility(View.GONE);
                }
            }
        });
        // This is the same toggle as the tv_rule handler, so tapping either the label or the arrow
        // flips the section. A change to one handler must be copied to the other, or the two taps
        // would disagree.
        holder.setOnClickListener(R.id.iv_up_down, view -> {
            LinearLayout ll_rule_content = holder.getView(R.id.ll_rule_content);
            if (ll_rule_content.getVisibility() == View.GONE) {
                holder.setImageResource(R.id.iv_up_down, R.drawable.quan_xia_hui);
                ll_rule_content.setVisibility(View.VISIBLE);
            } else {
                holder.setImageResource(R.id.iv_up_down, R.drawable.quan_shang_hui);
                ll_rule_content.setVisibility(View.GONE);
            }
        });

    }
}
