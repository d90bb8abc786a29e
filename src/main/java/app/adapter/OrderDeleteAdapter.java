/*
 * Shows stored orders with the carrier logo, carrier name, express number, huoHao and receiver
 * mobile. Tapping the delete view removes that order from the local store, then gives the listener
 * the clicked view and position. The logo URL is looked up in the express-company table on each
 * bind.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.database.Order;
import com.brirafen.stage.db.controller.ExpressCompanyController;
import com.brirafen.stage.db.controller.OrderController;
import com.brirafen.stage.tool.image.ImageLoader;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import app.callback.ItemClickListener;

import java.util.List;

public class OrderDeleteAdapter extends BaseRecycleAdapter<Order> {
	/**
	 * The same list instance passed to the superclass, kept so the click handler can read the
	 * order at the row's current position.
	 */
	private final List<Order> orders;
	private ItemClickListener listener;

	public OrderDeleteAdapter(Context mContext, List<Order> mDatas, int layoutId) {
		super(mContext, mDatas, layoutId);
		this.orders = mDatas;
		this.mContext = mContext;
	}

	/**
	 * Looks up the company by its id with type 0 and returns its logo URL, or an empty string when
	 * no company matches.
	 */
	private String getCompanyLogo(String expressCompanyId) {
		ExpressCompany expressCompany = ExpressCompanyController.getExpressWithCodeAndType(expressCompanyId, 0);
		if (expressCompany != null) {
			return expressCompany.getLogoUrl();
		}
		return "";
	}

	@Override
	protected void convert(final Context context, final BaseViewHolder holder, Order order, final int position) {
		ImageView iv_ep_icom = holder.getView(R.id.iv_ep_icom);
		ImageLoader.loadCircleImage(context, getCompanyLogo(order.getExpressCompanyId()), iv_ep_icom);
		holder.setText(R.id.tv_ep_name, order.getExpressCompanyName());
		holder.setText(R.id.tv_ep_no, order.getExpressNo());

		holder.setText(R.id.tv_huohao_phone, order.getHuoHao());
		holder.setText(R.id.tv_phone_no, order.getReceiverMobile());

		holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the holder's adapter position at click time rather than the bound
				// position, so the express number and type come from whichever order sits in this
				// row now.
				int pos = holder.getAdapterPosition();
				String expressNo = OrderDeleteAdapter.this.orders.get(pos).getExpressNo();
				// Only the delete view gets this handler, so the switch has one case. The delete
				// needs both the express number and the order's type.
				switch (v.getId()) {
					case R.id.delete:
						int operateType = OrderDeleteAdapter.this.orders.get(pos).getType();
						OrderController.deleteOrderByExpressNoAndOperateType(expressNo, operateType);
						listener.onItemClick(v, pos);
						break;
				}
			}
		});

	}

	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}

}
