/*
 * Lists printers with their name, number, online state and a default tag, and sends edit taps on a
 * row to a PrintListener.
 */
package app.adapter;

import android.content.Context;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.PrintBean;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import app.util.StringUtils2;

import java.util.List;

public class PrintAdapter extends BaseRecycleAdapter<PrintBean> {
	private PrintListener listener;

	public PrintAdapter(Context mContext, List<PrintBean> mDatas) {
		super(mContext, mDatas, R.layout.item_print);
	}

	@Override
	protected void convert(final Context context, BaseViewHolder holder, PrintBean bean, final int position) {
		// A missing or empty name still shows the name label, with nothing after it.
		if (StringUtils2.isNotEmpty(bean.getEquipmentName())) {
			holder.setText(R.id.tv_name, "设备名称: " + bean.getEquipmentName());
		} else {
			holder.setText(R.id.tv_name, "设备名称: ");
		}

		// Only isDefaultPrinter 1 shows the default tag; every other value hides it.
		if (bean.getIsDefaultPrinter() == 1) {
			holder.setVisible(R.id.tv_default, true);
		} else {
			holder.setVisible(R.id.tv_default, false);
		}

		holder.setText(R.id.tv_no, "设备编号: " + bean.getEquipmentNo());

		// Only status 1 shows the online text; every other value shows offline.
		if (bean.getStatus() == 1) {
			holder.setText(R.id.tv_show_state, "在线");
		} else {
			holder.setText(R.id.tv_show_state, "离线");
		}

		holder.getView(R.id.rl_edit).setOnClickListener(view -> {
			// The listener is called without a null check, so setListener must run before a row's
			// edit area is tapped.
			listener.onEditClick(position);
		});
	}

	public void setListener(PrintListener listener) {
		this.listener = listener;
	}

	public interface PrintListener {
		void onEditClick(int position);
	}
}
