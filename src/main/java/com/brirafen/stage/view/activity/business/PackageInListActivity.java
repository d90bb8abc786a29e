/*
 * Lists the orders OrderController returns for the type in the "package_in_type" extra. A type of
 * 201 gets the inbound-list title and any other value the transfer-list title. Rows can be swiped
 * open, and a click reported by the adapter removes that row from the shown list.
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

import app.adapter.OrderDeleteAdapter;
import app.callback.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PackageInListActivity extends BaseManyActivity {
    OrderDeleteAdapter adapter;
    List<Order> orders;
    /**
     * orderList backs the adapter; orders keeps the query result as returned.
     */
    List<Order> orderList = new ArrayList<>();
    private int packageInType;

    @Override
    protected String getTitleText() {
        // initView reads packageInType, which is set only here, so the list query depends on
        // getTitleText running before initView; otherwise the query runs with type 0.
        packageInType = getIntent().getIntExtra("package_in_type", 0);
        if (packageInType == 201) {
            return "入库列表";
        } else {
            return "移库列表";
        }
    }

    @Override
    protected void initView() {
        RecyclerView rv = findViewById(R.id.rl_package_in);
        orderList.clear();
        orders = OrderController.getOrderHaveNotUpdateYetByType(packageInType);
        orderList.addAll(orders);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));
        adapter = new OrderDeleteAdapter(mContext, orderList, R.layout.fragment_huojia_rv_item);
        rv.setAdapter(adapter);
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The adapter has already deleted the stored order; this removes its row.
                ToastUtil.showToast("已经删除订单:" + orderList.get(postion).getExpressNo());
                // The express number is read before the removal, because afterwards that position
                // holds the next row.
                orderList.remove(postion);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_package_in_list;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
