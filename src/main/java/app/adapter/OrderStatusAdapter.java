/*
 * Shows stored orders with the carrier logo, carrier name, express number, a label chosen by order
 * type, the out remark and the receiver mobile. Tapping delete removes the order from the local
 * store by express number and type, read at the holder's current position, and then notifies the
 * listener.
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

public class OrderStatusAdapter extends BaseRecycleAdapter<Order> {
	/**
	 * Kept alongside the inherited list so the click handler can fetch the order at the row's
	 * current adapter position.
	 */
	private final List<Order> orders;
	private ItemClickListener listener;

	public OrderStatusAdapter(Context mContext, List<Order> mDatas, int layoutId) {
		super(mContext, mDatas, layoutId);
		this.orders = mDatas;
		this.mContext = mContext;
	}

	/**
	 * Returns the logo URL of the company matching this id with type 0, or an empty string when
	 * there is no match.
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

		// Types 301, 303, 304 and 306 each pick their own label string; for any other type this
		// method sets no label.
		if (order.getType() == 301) {
			holder.setText(R.id.tv_huohao, context.getString(R.string.sign_type_text));
		} else if (order.getType() == 303) {
			holder.setText(R.id.tv_huohao, context.getString(R.string.package_out_reject_sign_reason_text));
		} else if (order.getType() == 304) {
			holder.setText(R.id.tv_huohao, context.getString(R.string.package_out_sign_return_reason_text));
		} else if (order.getType() == 306) {
			holder.setText(R.id.tv_huohao, context.getString(R.string.package_out_sign_delay_reason_text));
		}

		// The remark view always gets the order's out remark, while the label above it depends on
		// the type.
		holder.setText(R.id.tv_huohao_phone, order.getExpressOutRemark());
		holder.setText(R.id.tv_phone_no, order.getReceiverMobile());

		holder.setOnClickListener(R.id.delete, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is taken at tap time so the lookup matches the order now in this
				// row.
				int pos = holder.getAdapterPosition();
				String expressNo = OrderStatusAdapter.this.orders.get(pos).getExpressNo();
				switch (v.getId()) {
					case R.id.delete:
						int operateType = OrderStatusAdapter.this.orders.get(pos).getType();
						OrderController.deleteOrderByExpressNoAndOperateType(expressNo, operateType);
						// There is no null check here, so setListener must be called before a
						// delete tap reaches this line.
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
