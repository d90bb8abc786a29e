/*
 * Binds express companies into the send-setup layout item_add_send_express_company. The switch
 * follows sendIsOpen, and the status text and colours follow the preparation flag. A checkbox tap
 * changes the select flag of the item in the adapter's list and rebinds that row. A switch tap or
 * card tap is only passed to a listener and leaves the item unchanged. The switch and checkbox are
 * set from the data on every bind, so reused rows match their item.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.tool.image.ImageLoader;
import com.brirafen.stage.widget.view.ToggleButton;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import app.callback.StateListener;

import java.util.List;

/**
 * 寄件-添加寄件快递公司
 */
public class SendExpressCompanyAdapter extends BaseRecycleAdapter<ExpressCompany> {
    /**
     * Receives the requested switch state and the row position when the switch is tapped. If it is
     * null, the tap is ignored.
     */
    private StateListener toggleListener;
    /**
     * Receives the row position when the card area of a company that is not yet reported is
     * tapped.
     */
    private OnCompanyClickListener companyClickListener;

    public SendExpressCompanyAdapter(Context context, List<ExpressCompany> mDatas) {
        super(context, mDatas, R.layout.item_add_send_express_company);
    }

    @Override
    protected void convert(final Context context, BaseViewHolder holder, final ExpressCompany expressCompany, final int position) {
        TextView expressName = holder.getView(R.id.item_express_company_name);
        expressName.setText(expressCompany.getExpressName());

        ImageView logo = holder.getView(R.id.item_express_company_logo);
        ImageLoader.loadCircleImage(context, expressCompany.getLogoUrl(), logo);

        ToggleButton postSwitch = holder.getView(R.id.item_express_company_switch);
        // The switch is set from sendIsOpen in both directions, so a reused row cannot keep a
        // stale state.
        if (expressCompany.isSendIsOpen()) {
            postSwitch.setToggleOn();
        } else {
            postSwitch.setToggleOff();
        }

        TextView preparation = holder.getView(R.id.item_express_company_preparation);
        CardView cardView = holder.getView(R.id.item_express_company_cardview);
        RelativeLayout rlEle = holder.getView(R.id.rl_ele);
        // A reported company gets a white card, a title-coloured name and a theme-coloured status.
        // Otherwise the card is light grey, the name white and the status dark grey.
        if (expressCompany.getIsPreparation()) {
            preparation.setText(context.getString(R.string.station_express_config_reported_title));
            expressName.setTextColor(ContextCompat.getColor(context, R.color.title_color));
            preparation.setTextColor(ContextCompat.getColor(context, R.color.tab_bar_theme));
            cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            preparation.setText(context.getString(R.string.station_express_config_no_report_title));
            expressName.setTextColor(ContextCompat.getColor(context, R.color.white));
            preparation.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
            cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.light_light_gray));
        }

        ImageView checkBox = holder.getView(R.id.item_express_company_checkbox);
        if (expressCompany.isSelect()) {
            checkBox.setImageResource(R.drawable.cb_checked);
        } else {
            checkBox.setImageResource(R.drawable.cb_uncheck);
        }

        // Outside edit mode the checkbox is hidden, so its handler cannot be tapped.
        if (expressCompany.isEdit()) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler flips the stored flag in place, and notifyItemChanged then runs
                // convert again for this row. For example, true becomes false and the redraw shows
                // cb_uncheck.
                mDatas.get(position).setSelect(!mDatas.get(position).isSelect());
                notifyItemChanged(position);
            }
        });

        postSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleListener != null) {
                    // The listener gets the inverse of the stored sendIsOpen, so a stored false
                    // requests true. The item is not changed here.
                    toggleListener.onStateChanged(!expressCompany.getSendIsOpen(), position);
                }
            }
        });

        rlEle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A card tap is passed on only when isPreparation is false, so tapping a company
                // that is already reported does nothing.
                if (companyClickListener != null && !expressCompany.isPreparation()) {
                    companyClickListener.onCompanySelected(position);
                }
            }
        });
    }

    /**
     * Only one card listener is held; each call replaces the previous one.
     */
    public void setCompanyClickListener(OnCompanyClickListener listener) {
        companyClickListener = listener;
    }

    /**
     * Only one switch listener is held; each call replaces the previous one.
     */
    public void setToggleListener(StateListener listener) {
        toggleListener = listener;
    }

    public interface OnCompanyClickListener {
        void onCompanySelected(int index);
    }
}
