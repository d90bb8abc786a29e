/*
 * Lists notice methods with a round icon, a title, an optional subtitle and a toggle, and treats
 * the toggles as a single choice stored in each bean's select flag. Turning a row on clears every
 * other row. Turning a row off is reverted with a warning toast. The StateListener, when set,
 * hears every toggle with the raw state and position, including a reverted off.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.NoticeBean;
import com.brirafen.stage.tool.image.ImageLoader;
import com.brirafen.stage.widget.view.ToggleButton;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;
import com.lwb.framelibrary.utils.ToastUtil;

import app.callback.StateListener;
import app.util.StringUtils2;

import java.util.List;

public class NoticeAdapter extends BaseRecycleAdapter<NoticeBean> {
	private StateListener listener;

	public NoticeAdapter(Context mContext, List<NoticeBean> mDatas) {
		super(mContext, mDatas, R.layout.item_message_notice_method);
	}

	@Override
	protected void convert(final Context context, BaseViewHolder holder, NoticeBean bean, final int position) {
		ImageView img = holder.getView(R.id.item_message_method_iv);
		ImageLoader.loadCircleImage(context, bean.getUrl(), img);
		holder.setText(R.id.item_message_method_name, bean.getFirstDescription());

		if (StringUtils2.isNotEmpty(bean.getSecondDescription())) {
			holder.getView(R.id.item_message_method_subname).setVisibility(View.VISIBLE);
			holder.setText(R.id.item_message_method_subname, bean.getSecondDescription());
		} else {
			holder.getView(R.id.item_message_method_subname).setVisibility(View.GONE);
		}
		ToggleButton select = holder.getView(R.id.item_message_method_one_select);
		// The old toggle listener is removed before the toggle is set from the bean, so restoring
		// state on a recycled row does not run the selection logic below.
		select.setOnToggleChanged(null);
		if (bean.isSelect()) {
			select.toggleOn();
		} else {
			select.toggleOff();
		}
		select.setOnToggleChanged(new ToggleButton.ToggleListener() {
			@Override
			public void onToggle(boolean on) {
				// Clears every selected row first, this one included, and refreshes each cleared
				// row so its toggle redraws as off.
				for (int i = 0; i < mDatas.size(); i++) {
					if (mDatas.get(i).isSelect()) {
						mDatas.get(i).setSelect(false);
						NoticeAdapter.this.notifyItemChanged(i);
					}
				}

				mDatas.get(position).setSelect(on);

				// at least one notice mode must stay selected
				if (!on) {
					// The loop above already cleared every flag, so this scan finds none and the
					// row is switched back on. For example, with rows A (on) and B (off), turning
					// A off leaves A on and shows the toast.
					boolean isHave = false;
					for (int i = 0; i < mDatas.size(); i++) {
						if (mDatas.get(i).isSelect()) {
							isHave = true;
						}
					}
					if (!isHave) {
						mDatas.get(position).setSelect(true);
						ToastUtil.showMessage(context.getString(R.string.station_message_notice_mode_select_warning));
					}
					NoticeAdapter.this.notifyItemChanged(position);
				}

				if (listener != null) {
					listener.onStateChanged(on, position);
				}
			}
		});
	}

	public void setListener(StateListener listener) {
		this.listener = listener;
	}
}
