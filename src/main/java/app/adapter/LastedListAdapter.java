/*
 * Renders recent parcel records with a four-digit pick number counted down from the list size, the
 * company, tracking number, receiver phone and status texts, and either the company logo or a
 * checked mark depending on selection. Taps on the phone icon are passed with the row position to
 * a listener registered through setItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.LastedListBean;
import com.brirafen.stage.tool.image.ImageLoader;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import app.util.StringUtils2;

import java.util.List;

public class LastedListAdapter extends BaseRecycleAdapter<LastedListBean> {

    private OnItemClickListener listener;

    public LastedListAdapter(Context mContext, List<LastedListBean> mDatas, int mLayoutId) {
        super(mContext, mDatas, mLayoutId);
    }

    @Override
    protected void convert(Context mContext, BaseViewHolder mHolder, LastedListBean data, final int position) {
        // Numbers run backwards: with 12 items, position 0 shows 0012 and position 11 shows 0001;
        // values of four or more digits are left unpadded.
        String str = String.valueOf(getItemCount() - position);
        for (int i = str.length(); i < 4; i++) {
            str = 0 + str;
        }
        mHolder.setText(R.id.tv_pick_number, str);
        mHolder.setText(R.id.tv_time, data.getCreateTime());
        mHolder.setText(R.id.tv_sign_company, data.getExpressCompanyName());
        mHolder.setText(R.id.tv_express_no, "：" + data.getExpressNo());
        mHolder.setText(R.id.tv_phone_number, mContext.getString(R.string.fg_sign_contact_mode) + data.getReceiverMobile());
        mHolder.setText(R.id.tv_sign_style, data.getStatusCn());
        mHolder.setText(R.id.tv_msg_state, data.getMsgSendStatusCn());
        ImageView view = mHolder.getView(R.id.iv_express_icon);
        // isSelect is an int here; 0 shows the company logo, and any other value shows the checked
        // drawable.
        if (data.isSelect() == 0) {
            ImageLoader.loadCircleImage(mContext, data.getExpressCompanyLogo(), view);
        } else {
            view.setImageResource(R.drawable.cb_checked);
        }
        // The failure icon is set for an empty or failed send status and cleared otherwise, so
        // recycled rows do not keep it.
        if (StringUtils2.isEmpty(data.getMsgSendStatusCn()) || data.getMsgSendStatusCn().contains("失败")) {
            mHolder.setImageResource(R.id.iv_msg_state, R.drawable.message_file);
        } else {
            mHolder.setImageResource(R.id.iv_msg_state, 0);
        }
        mHolder.setOnClickListener(R.id.iv_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured when the row was bound; with no listener set, the
                // tap does nothing.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }


    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
