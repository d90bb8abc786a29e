/*
 * Shows recharge amounts as single-choice tiles, the last entry being a free-amount text field.
 * Each bean's select flag drives the highlighted style, and selectIndex tracks the selected row. A
 * tap or focus moves the selection: the new row is flagged, the old one is cleared and the rows
 * are refreshed. Text typed in the field reaches the RechargeInputListener with the unit character
 * removed.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.RechargeMoneyBean;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import java.util.List;

public class RechargeMoneyAdapter extends BaseRecycleAdapter<RechargeMoneyBean> {
	private RechargeInputListener listener;
	/**
	 * Set during binding from the selected bean bound most recently; taps and focus compare
	 * against it to skip reselecting the current row.
	 */
	private int selectIndex = 0;

	public RechargeMoneyAdapter(Context mContext, List<RechargeMoneyBean> mDatas) {
		super(mContext, mDatas, R.layout.item_recharge_money);
	}

	@Override
	protected void convert(Context context, BaseViewHolder holder, RechargeMoneyBean bean, final int position) {
		TextView tvName = holder.getView(R.id.item_charge_money_name);
		EditText etInput = holder.getView(R.id.item_charge_money_input);

		tvName.setText(bean.getName());

		// the last item is the free amount input
		if (mDatas.size() - 1 == position) {
			// Only visibility changes here; both views are still filled and styled below.
			tvName.setVisibility(View.GONE);
			etInput.setVisibility(View.VISIBLE);
		} else {
			tvName.setVisibility(View.VISIBLE);
			etInput.setVisibility(View.GONE);
		}

		// Selected tiles get the theme background with white text and hint; others get a white
		// background with the primary text colour. Both branches set all five values, so recycled
		// rows are fully restyled.
		if (bean.isSelect()) {
			selectIndex = position;
			tvName.setBackgroundResource(R.drawable.bg_theme_radius_5dp);
			etInput.setBackgroundResource(R.drawable.bg_theme_radius_5dp);
			tvName.setTextColor(Color.WHITE);
			etInput.setTextColor(Color.WHITE);
			etInput.setHintTextColor(Color.WHITE);
		} else {
			tvName.setBackgroundResource(R.drawable.bg_white_radius_5dp);
			etInput.setBackgroundResource(R.drawable.bg_white_radius_5dp);
			tvName.setTextColor(context.getResources().getColor(R.color.primarytext));
			etInput.setTextColor(context.getResources().getColor(R.color.primarytext));
			etInput.setHintTextColor(context.getResources().getColor(R.color.primarytext));
		}

		tvName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping another tile moves the flag from the old row to this one and redraws
				// every row.
				if (selectIndex != position) {
					mDatas.get(position).setSelect(true);
					mDatas.get(selectIndex).setSelect(false);
					notifyDataSetChanged();
				}
			}
		});

		etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Gaining focus refreshes only the old and new rows, not the whole list.
					if (selectIndex != position) {
						mDatas.get(position).setSelect(true);
						mDatas.get(selectIndex).setSelect(false);
						notifyItemChanged(selectIndex);
						notifyItemChanged(position);
					}
				}
			}
		});

		etInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (listener != null) {
					// Strips every occurrence of the unit character before reporting; for example,
					// input "50元" reaches the listener as "50".
					listener.onAmountChanged(s.toString().replace("元",""));
				}
			}
		});
	}

	public void setListener(RechargeInputListener listener) {
		this.listener = listener;
	}

	public interface RechargeInputListener {
		void onAmountChanged(String amount);
	}
}
