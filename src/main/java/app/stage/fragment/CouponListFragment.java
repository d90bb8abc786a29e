/*
 * Shows the user's coupons in one of two stacked lists, one for usable coupons and one for
 * unusable ones, and both adapters are built over the same coupon list. bindViews creates both
 * lists and their adapters, and setCoupons later swaps the list contents and picks which list is
 * visible. If setCoupons runs before bindViews, only the list contents change, and nothing is
 * shown or hidden until a later call.
 */
package app.stage.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.MyCoupon;
import com.brirafen.stage.view.base.BaseStageFragment;
import com.brirafen.stage.widget.view.SwipeItemLayout;
import com.lwb.framelibrary.adapter.divider.RecycleViewDivider;
import com.lwb.framelibrary.view.base.BasePresenter;

import app.adapter.CouponAdapter;
import app.adapter.CouponDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends BaseStageFragment {

    RecyclerView usableRecycler;
    RecyclerView unusableRecycler;

    /**
     * Shared by both adapters and filled in place, never reassigned, so the list handed over in
     * bindViews stays the one setCoupons updates.
     */
    List<MyCoupon> coupons = new ArrayList<>();
    CouponDetailAdapter usableAdapter;
    CouponAdapter unusableAdapter;

    public static CouponListFragment newInstance(String param) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void bindViews(Bundle savedInstanceState, View view) {
        usableRecycler = view.findViewById(R.id.rv_coupon_use);
        unusableRecycler = view.findViewById(R.id.rv_coupon_useless);

        usableRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        usableAdapter = new CouponDetailAdapter(mContext, coupons, R.layout.item_coupon);
        usableRecycler.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));
        usableRecycler.setAdapter(usableAdapter);
        // The divider is drawn in a transparent colour, so it only adds a 20-unit gap between
        // coupons; the unusable list below uses the same spacing.
        usableRecycler.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.transparent)));

        unusableRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        unusableAdapter = new CouponAdapter(mContext, coupons, R.layout.item_coupon2);
        unusableRecycler.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));
        unusableRecycler.setAdapter(unusableAdapter);
        unusableRecycler.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.transparent)));

    }

    public void setCoupons(List<MyCoupon> list, int type) {
        this.coupons.clear();
        this.coupons.addAll(list);

        // The adapters exist only after bindViews, so an earlier call only stores the data.
        if (this.usableAdapter != null && this.unusableAdapter != null) {
            try {
                //1可用
                if (type == 1) {
                    // Only type 1 selects the usable list; any other value, such as 0 or 2, shows
                    // the unusable list instead.
                    usableRecycler.setVisibility(View.VISIBLE);
                    unusableRecycler.setVisibility(View.GONE);
                    this.usableAdapter.notifyDataSetChanged();
                } else {
                    usableRecycler.setVisibility(View.GONE);
                    unusableRecycler.setVisibility(View.VISIBLE);
                    this.unusableAdapter.notifyDataSetChanged();
                }
            } catch (Exception exception) {
                // Any failure while switching lists is printed and swallowed, leaving the list
                // contents already replaced.
                exception.printStackTrace();
            }
        }
    }
}
