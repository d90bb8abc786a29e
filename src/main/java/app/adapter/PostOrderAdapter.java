/*
 * Renders post orders as cards with sender and receiver name, phone, joined address and creation
 * time, plus a print button and a company row. The printType given at construction sets the card
 * mode: -1 decides per order from its status, while 0 and 1 fix the button text and company row
 * for every card. Print taps go to the ValueListener and company-row taps go to the
 * PostOrderCallback. Each tap carries the bound position and is ignored while its receiver is
 * unset.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.PostOrderBean;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import app.callback.ValueListener;
import app.util.StringUtils2;

import java.util.List;

public class PostOrderAdapter extends BaseRecycleAdapter<PostOrderBean> {

	private ValueListener listener;
	/**
	 * Fixed for the adapter's lifetime; only the values -1, 0 and 1 change the button and the
	 * company row.
	 */
	private int printType;
	private PostOrderCallback callback;

	public PostOrderAdapter(Context mContext, List<PostOrderBean> mDatas, int type) {
		super(mContext, mDatas, R.layout.item_post_order);
		this.printType = type;
	}

	@Override
	protected void convert(final Context context, BaseViewHolder holder, PostOrderBean bean, final int position) {
		holder.setText(R.id.tv_express_name, bean.getExpressCompanyName());
		// When safeLength reports 0, the label gets a fixed fallback word. A name of up to four
		// characters is shown whole, and a longer one, for example six characters, shows its first
		// four plus "...".
		if (StringUtils2.safeLength(bean.getSenderName()) == 0) {
			holder.setText(R.id.tv_post_name, context.getString(R.string.post_order_item_people_text) + "无");
		} else if (bean.getSenderName().length() <= 4) {
			holder.setText(R.id.tv_post_name, context.getString(R.string.post_order_item_people_text) + bean.getSenderName());
		} else {
			holder.setText(R.id.tv_post_name, context.getString(R.string.post_order_item_people_text) + bean.getSenderName().substring(0, 4) + "...");
		}
		holder.setText(R.id.tv_post_phone, context.getString(R.string.post_order_item_phone_text) + bean.getSenderMobile());
		// Province, city, area and address are joined with no separator; StringBuffer appends a
		// null part as the text null.
		StringBuffer address1 = new StringBuffer()
				.append(bean.getSenderProvince())
				.append(bean.getSenderCity())
				.append(bean.getSenderArea())
				.append(bean.getSenderAddress());
		holder.setText(R.id.tv_post_address, context.getString(R.string.post_order_item_address_text) + address1.toString());
		// The receiver name follows the same four-character rule as the sender name.
		if (StringUtils2.safeLength(bean.getReceiverName()) == 0) {
			holder.setText(R.id.tv_send_name, context.getString(R.string.post_order_item_receiver_text) + "无");
		} else if (bean.getReceiverName().length() <= 4) {
			holder.setText(R.id.tv_send_name, context.getString(R.string.post_order_item_receiver_text) + bean.getReceiverName());
		} else {
			holder.setText(R.id.tv_send_name, context.getString(R.string.post_order_item_receiver_text) + bean.getReceiverName().substring(0, 4) + "...");
		}
		holder.setText(R.id.tv_send_phone, context.getString(R.string.post_order_item_phone_text) + bean.getReceiverMobile());
		StringBuffer address2 = new StringBuffer()
				.append(bean.getReceiverProvince())
				.append(bean.getReceiverCity())
				.append(bean.getReceiverArea())
				.append(bean.getReceiverAddress());
		holder.setText(R.id.tv_send_address, context.getString(R.string.post_order_item_receiver_address_text) + address2.toString());
		holder.setText(R.id.tv_time, context.getString(R.string.post_order_item_time_text) + bean.getCreateTime());

		Button btnPrint = holder.getView(R.id.btn_print);
		RelativeLayout companyLayout = holder.getView(R.id.rl_company);
		// Mode -1 makes the button visible, then hides it for any status other than 1, 2, 3, 8 and
		// 50. Statuses 1–3 and 50 get the print text and show the company row; status 8 gets the
		// reprint text and leaves the company row untouched.
		switch (printType) {
			case -1:
				btnPrint.setVisibility(View.VISIBLE);
				switch (bean.getPostOrderStatus()) {
					case 1:
					case 2:
					case 3:
						btnPrint.setText(context.getString(R.string.print_order_text));
						companyLayout.setVisibility(View.VISIBLE);
						break;
					case 8:
						btnPrint.setText(context.getString(R.string.renew_print_order_text));
						break;
					case 50:
						btnPrint.setText(context.getString(R.string.print_order_text));
						companyLayout.setVisibility(View.VISIBLE);
						break;
					default:
						btnPrint.setVisibility(View.GONE);
						break;
				}
				break;
			// Mode 0 always offers print with the company row, and mode 1 always offers reprint
			// without it. Neither mode changes the button's visibility.
			case 0:
				btnPrint.setText(context.getString(R.string.print_order_text));
				companyLayout.setVisibility(View.VISIBLE);
				break;
			case 1:
				btnPrint.setText(context.getString(R.string.renew_print_order_text));
				companyLayout.setVisibility(View.GONE);
				break;
		}

		// Uses the position captured at bind time.
		btnPrint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onValue(position);
				}
			}
		});

		// The company row reports to the separate callback, not to the print listener.
		companyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onPrintClick(position);
				}
			}
		});
	}

	public void setListener(ValueListener listener) {
		this.listener = listener;
	}

	public void setCallback(PostOrderCallback callback) {
		this.callback = callback;
	}

	public interface PostOrderCallback {
		void onPrintClick(int position);
	}
}
