/*
 * Builds settings-style menu rows from IconItem beans: a label, an optional icon and right-hand
 * value, an optional arrow, a divider on every row but the last, and an optional toggle whose
 * changes are written back into the bean at that row's position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.IconItem;
import com.brirafen.stage.widget.view.ToggleButton;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import app.util.StringUtils2;

import java.util.List;

public class MeItemAdapter extends BaseRecycleAdapter<IconItem> {


    public MeItemAdapter(Context mContext, List<IconItem> mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
    }

    @Override
    protected void convert(Context mContext, BaseViewHolder mHolder, IconItem data, int position) {
        mHolder.setText(R.id.tv_me_name, data.getKey());
        // An icon id of 0 means no icon, so the view is hidden instead of being given resource 0.
        if (data.getIcon() != 0) {
            mHolder.getView(R.id.item_me_icon).setVisibility(View.VISIBLE);
            ((ImageView) mHolder.getView(R.id.item_me_icon)).setImageResource(data.getIcon());
        } else {
            mHolder.getView(R.id.item_me_icon).setVisibility(View.GONE);
        }
        if (StringUtils2.isEmpty(data.getValue())) {
            mHolder.getView(R.id.item_me_right_tv).setVisibility(View.GONE);
        } else {
            mHolder.getView(R.id.item_me_right_tv).setVisibility(View.VISIBLE);
            mHolder.setText(R.id.item_me_right_tv, data.getValue());
            TextView value = mHolder.getView(R.id.item_me_right_tv);
            value.setTextColor(ContextCompat.getColor(mContext, R.color.primarytext));
            // Only the value on position 0 is switched to fake bold.
            if (position == 0) {
                value.getPaint().setFakeBoldText(true);
            }
        }
        if (data.isArrow()) {
            mHolder.getView(R.id.item_me_arrow).setVisibility(View.VISIBLE);
        } else {
            mHolder.getView(R.id.item_me_arrow).setVisibility(View.GONE);
        }
        if (position != mDatas.size() - 1) {
            mHolder.getView(R.id.item_me_line).setVisibility(View.VISIBLE);
        } else {
            mHolder.getView(R.id.item_me_line).setVisibility(View.GONE);
        }
        mHolder.getView(R.id.item_me_view).setVisibility(View.GONE);
        ToggleButton toggleButton = mHolder.getView(R.id.item_me_switch);
        // The toggle's on or off state is set from the bean only when the toggle is shown; a
        // hidden toggle keeps whatever state it had.
        if (data.isShowSwtich()) {
            toggleButton.setVisibility(View.VISIBLE);
            if (data.isSwtich()) {
                toggleButton.setToggleOn();
            } else {
                toggleButton.setToggleOff();
            }
        } else {
            toggleButton.setVisibility(View.GONE);
        }
        // The listener is attached on every bind, even when the toggle is hidden, and stores the
        // new state into mDatas at the bound position, so the bean rather than the view holds the
        // choice.
        toggleButton.setOnToggleChanged(new ToggleButton.ToggleListener() {
            @Override
            public void onToggle(boolean state) {
                mDatas.get(position).setSwtich(state);
            }
        });
    }
}
