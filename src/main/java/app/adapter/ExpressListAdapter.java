/*
 * Binds package records to rows and reports taps through two listener interfaces held in fields;
 * the adapter itself acts on no tap. The receiver name and address blocks collapse when their
 * values are empty, and their text is cleared so a reused row shows nothing stale. The sign and
 * reject buttons are wired only for items that are in the station and not yet out. The listeners
 * are read at click time, so a listener set after binding still takes effect.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.LastedListBean;
import com.brirafen.stage.tool.image.ImageLoader;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import app.util.StringUtils2;

import java.util.List;

/**
 * 包裹
 */
public class ExpressListAdapter extends BaseRecycleAdapter<LastedListBean> {
    /**
     * Receives the tapped view and the row position from the phone icon. If it stays null, those
     * taps do nothing.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Receives sign or reject actions with the bound item and its position. If it is null, the
     * buttons do nothing.
     */
    private OnOperateListener operateListener;

    public ExpressListAdapter(Context context, List<LastedListBean> mDatas, @LayoutRes int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    protected void convert(final Context context, BaseViewHolder holder, final LastedListBean expressName, final int position) {
        // An empty name hides the whole receiver block and clears its text. Otherwise the block is
        // shown again, because a recycled row may have hidden it.
        if (StringUtils2.isEmpty(expressName.getReceiverName())) {
            holder.getView(R.id.ll_express_receiver).setVisibility(View.GONE);
            holder.setText(R.id.tv_express_receiver, "");
        } else {
            holder.getView(R.id.ll_express_receiver).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_express_receiver, expressName.getReceiverName() + "");
        }
        // The address follows the same rule as the name: empty hides and clears the block,
        // non-empty shows it.
        if (StringUtils2.isEmpty(expressName.getReceiverAddress())) {
            holder.getView(R.id.ll_express_receive_address).setVisibility(View.GONE);
            holder.setText(R.id.tv_express_receiver_address, "");
        } else {
            holder.getView(R.id.ll_express_receive_address).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_express_receiver_address, expressName.getReceiverAddress() + "");
        }

        holder.setText(R.id.tv_time, expressName.getCreateTime());
        holder.setText(R.id.tv_pick_number, expressName.getPassword());
        ImageLoader.loadCircleImage(context, expressName.getExpressCompanyLogo(), holder.getView(R.id.iv_express_icon));

        holder.setText(R.id.tv_sign_company, expressName.getExpressCompanyName());
        // A full-width colon is placed before the tracking number.
        holder.setText(R.id.tv_express_no, "：" + expressName.getExpressNo());
        // The contact label comes from a resource, and the mobile number is appended with no
        // separator.
        holder.setText(R.id.tv_phone_number, context.getString(R.string.fg_sign_contact_mode) + expressName.getReceiverMobile());
        holder.setText(R.id.tv_sign_style, expressName.getStatusCn());
        holder.setText(R.id.tv_msg_state, expressName.getMsgSendStatusCn());
        // The failure icon is set only for an empty or failed message status; other statuses clear
        // it, so a recycled row does not keep the previous item's icon.
        if (StringUtils2.isEmpty(expressName.getMsgSendStatusCn()) || expressName.getMsgSendStatusCn().contains("失败")) {
            holder.setImageResource(R.id.iv_msg_state, R.drawable.message_file);
        } else {
            holder.setImageResource(R.id.iv_msg_state, 0);
        }

        // The listener gets the position captured when this row was bound, not one looked up at
        // tap time.
        holder.setOnClickListener(R.id.iv_phone, v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        });
        // 物流状态为：在站内，未出站情况下显示
        boolean isInSite = expressName.isExpressIn() && !expressName.isExpressOut();
       // Visibility is set before the early return, so rows that leave the station also hide the
       // container.
       holder.setVisible(R.id.llSignBtnParent, isInSite);
        if (!isInSite) return; // 对应标识为非：在站内，未出站时，直接return
        // Each button passes the item and position captured at bind time to the operate listener.
        holder.getView(R.id.btnSignByIn).setOnClickListener(v -> {
            if (operateListener != null) operateListener.onSign(expressName, position);
        });
        holder.getView(R.id.btnSignByReject).setOnClickListener(v -> {
            if (operateListener != null) operateListener.onReject(expressName, position);
        });

    }

    /**
     * Only one listener is held; each call replaces the previous one.
     */
    public void setItemClickListener(OnItemClickListener mListener) {
        this.itemClickListener = mListener;
    }

    public void setOnOperateListener(OnOperateListener listener) {
        this.operateListener = listener;
    }

    /**
     * These are the callbacks for the two in-station buttons; each receives the bound item and its
     * row position.
     */
    public interface OnOperateListener {
         void onSign(LastedListBean expressName, int position);

         void onReject(LastedListBean expressName, int position);
    }


    /**
     * This is the callback for the phone icon tap.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
