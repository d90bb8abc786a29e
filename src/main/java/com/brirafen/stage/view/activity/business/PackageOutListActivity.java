/*
 * Lists the orders OrderController returns for the "sign_type" extra (0 when absent), shown with
 * OrderStatusAdapter in swipeable rows. A row is removed from the shown list when the adapter
 * reports a click on it.
 */
package com.brirafen.stage.view.activity.business;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.database.Order;
import com.brirafen.stage.db.controller.OrderController;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.brirafen.stage.widget.view.SwipeItemLayout;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;

import app.adapter.OrderStatusAdapter;
import app.callback.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PackageOutListActivity extends BaseManyActivity {
    OrderStatusAdapter adapter;

    List<Order> orders;
    List<Order> orderList = new ArrayList<>();
    private int signType;

    @Override
    protected String getTitleText() {
        return getString(R.string.package_out_list_title);
    }

    @Override
    protected void initView() {
        RecyclerView rv = findViewById(R.id.rv_package_out);
        // Read in initView itself, before the query that needs it.
        signType = getIntent().getIntExtra("sign_type", 0);
        orderList.clear();
        orders = OrderController.getOrderHaveNotUpdateYetByType(signType);
        orderList.addAll(orders);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));
        // orderList is the adapter's backing list, so the removal below changes what the adapter
        // shows.
        adapter = new OrderStatusAdapter(mContext, orderList, R.layout.fragment_out_rv_item);
        rv.setAdapter(adapter);
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                String expressNo = orderList.get(postion).getExpressNo();
                ToastUtil.showToast(getString(R.string.deleted_order_hint) +":" + expressNo);
                // Only the in-memory list changes here; the express number for the toast is read
                // first, because afterwards the position holds the next row.
                orderList.remove(postion);
                // notifyDataSetChanged redraws the whole list rather than animating the one
                // removed row.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_package_out_list;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
