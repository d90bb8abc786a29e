/*
 * Lists orders with carrier, express number, receiver mobile and huoHao. A delete icon removes the
 * order from the local store and then reports the click. The delete uses the order and position
 * captured when the row was bound.
 */
package app.adapter;

import android.content.Context;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.database.Order;
import com.brirafen.stage.db.controller.OrderController;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import app.callback.ItemClickListener;
import app.util.StringUtils2;

import java.util.List;

public class OrderSimpleAdapter extends BaseRecycleAdapter<Order> {
	private ItemClickListener listener;

	public OrderSimpleAdapter(Context mContext, List<Order> mDatas, int layoutId) {
		super(mContext, mDatas, layoutId);
	}

	@Override
	protected void convert(final Context context, final BaseViewHolder holder, final Order order, final int position) {

		holder.setText(R.id.tv_express_company, order.getExpressCompanyName());
		holder.setText(R.id.tv_express_no, order.getExpressNo());
		holder.setText(R.id.tv_phone, order.getReceiverMobile());
		holder.setText(R.id.tv_huohao_item, order.getHuoHao());

		holder.setOnClickListener(R.id.iv_delete, view -> {
			OrderController.deleteOrderByExpressNoAndOperateType(order.getExpressNo(), order.getType());
			// The listener is called without a null check, so setListener must run before any
			// delete tap.
			listener.onItemClick(view, position);
		});

		// The edit icon is hidden for orders that already have a waybill number and shown
		// otherwise.
		holder.setVisible(R.id.iv_edit_item, StringUtils2.isEmpty(order.getWaybillNumber()));
	}

	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}
}
