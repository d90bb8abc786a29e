/*
 * Binds child-account beans into rows of a recycler list and sends the four row buttons to one
 * listener. Each row shows the real name, mobile, active-state text and creation time. The
 * isActive flag picks both the state button's label and the state tag's background. Button clicks
 * carry the position captured when the row was bound, and nothing happens until setListener
 * supplies a receiver.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.ChildAccountBean;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import java.util.List;

public class ChildAccountAdapter extends BaseRecycleAdapter<ChildAccountBean> {
    /**
     * Optional receiver for the row buttons; while it is null every button tap is ignored.
     */
    private ChildAccountListener listener;

    public ChildAccountAdapter(Context mContext, List<ChildAccountBean> mDatas) {
        super(mContext, mDatas, R.layout.item_account_manager);
    }

    @Override
    protected void convert(final Context context, BaseViewHolder holder, ChildAccountBean bean, final int position) {
        holder.setText(R.id.tv_name, bean.getIDCardRealName());
        holder.setText(R.id.tv_phone, bean.getAccountMobile());
        holder.setText(R.id.tv_state, bean.getIsActiveName());
        holder.setText(R.id.tv_time, bean.getCreateTime());

        Button btnState = holder.getView(R.id.btn_state);
        Button btnEdit = holder.getView(R.id.btn_edit);
        Button btnDelete = holder.getView(R.id.btn_delete);
        Button btnReset = holder.getView(R.id.btn_reset);

        // isActive 0 selects the normal-text label and an orange tag background; any other value
        // selects the stop-text label and a blue background. Both are set on every bind, so a
        // recycled row never keeps the previous account's look.
        btnState.setText(context.getString(bean.getIsActive() == 0 ? R.string.child_account_type_normal_text : R.string.child_account_type_stop_text));
        holder.getView(R.id.tv_state).setBackgroundResource(bean.getIsActive() == 0 ? R.drawable.shape_orange_4dp : R.drawable.shape_blue_4dp);

        btnState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStateClick(position);
                }
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditClick(position);
                }
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(position);
                }
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResetClick(position);
                }
            }
        });
    }

    public void setListener(ChildAccountListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the four row buttons. Each receives the position the row had when it was
     * bound, not its position at tap time.
     */
    public interface ChildAccountListener {
        void onStateClick(int position);

        void onEditClick(int position);

        void onDeleteClick(int position);

        void onResetClick(int position);
    }

}
