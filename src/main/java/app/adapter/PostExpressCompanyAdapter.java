/*
 * Binds express companies into the fixed layout item_add_post_express_company. Each row shows the
 * name, the logo, a switch driven by postIsOpen, the face-sheet status with matching colours, and
 * a selection checkbox that is visible only in edit mode. A checkbox tap changes the select flag
 * of the item in the adapter's own list and rebinds that row. A switch tap or card tap is only
 * passed to a listener and leaves the item unchanged. The switch and checkbox are set from the
 * data on every bind, so reused rows match their item.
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
import app.util.ExpressCompanyUtils;

import java.util.List;

/**
 * 寄件-添加寄件快递公司
 */
public class PostExpressCompanyAdapter extends BaseRecycleAdapter<ExpressCompany> {
    /**
     * Receives the requested switch state and the row position when the switch is tapped. If it is
     * null, switch taps are ignored.
     */
    private StateListener toggleListener;
    /**
     * Receives the row position when the face-sheet area is tapped on a company that passes the
     * mainstream check.
     */
    private OnCompanyClickListener companyClickListener;

    public PostExpressCompanyAdapter(Context context, List<ExpressCompany> mDatas) {
        super(context, mDatas, R.layout.item_add_post_express_company);
    }

    @Override
    protected void convert(final Context context, BaseViewHolder holder, final ExpressCompany expressCompany, final int position) {
        TextView expressName = holder.getView(R.id.item_express_company_name);
        expressName.setText(expressCompany.getExpressName());

        ImageView logo = holder.getView(R.id.item_express_company_logo);
        ImageLoader.loadCircleImage(context, expressCompany.getLogoUrl(), logo);

        ToggleButton postSwitch = holder.getView(R.id.item_express_company_switch);
        // The switch is driven from the stored flag in both directions, so a reused row never
        // keeps the previous company's state.
        if (expressCompany.isPostIsOpen()) {
            postSwitch.setToggleOn();
        } else {
            postSwitch.setToggleOff();
        }

        TextView electronicSheet = holder.getView(R.id.item_express_company_electronic);
        CardView cardView = holder.getView(R.id.item_express_company_cardview);
        RelativeLayout rlEle = holder.getView(R.id.rl_ele);
        // A configured face sheet gives a white card, a title-coloured name and a theme-coloured
        // status. Otherwise the card is light grey, the name white and the status dark grey.
        if (expressCompany.isFaceSheet()) {
            electronicSheet.setText(context.getString(R.string.station_dispatch_express_config_ed));
            expressName.setTextColor(ContextCompat.getColor(context, R.color.title_color));
            electronicSheet.setTextColor(ContextCompat.getColor(context, R.color.tab_bar_theme));
            cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            electronicSheet.setText(context.getString(R.string.station_dispatch_express_no_config));
            expressName.setTextColor(ContextCompat.getColor(context, R.color.white));
            electronicSheet.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
            cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.light_light_gray));
        }

        ImageView checkBox = holder.getView(R.id.item_express_company_checkbox);
        if (expressCompany.isSelect()) {
            checkBox.setImageResource(R.drawable.cb_checked);
        } else {
            checkBox.setImageResource(R.drawable.cb_uncheck);
        }

        // Outside edit mode the checkbox is GONE, so its click handler cannot fire.
        if (expressCompany.isEdit()) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler flips the stored flag, and notifyItemChanged then makes convert run
                // again for this row. For example, false becomes true and the redraw shows
                // cb_checked.
                mDatas.get(position).setSelect(!mDatas.get(position).isSelect());
                notifyItemChanged(position);
            }
        });

        postSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleListener != null) {
                    // The handler passes the inverse of the stored flag, so a stored true sends
                    // false. The item itself is not modified here.
                    toggleListener.onStateChanged(!expressCompany.getPostIsOpen(), position);
                }
            }
        });

        rlEle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (companyClickListener != null) {
                    // Only companies accepted by ExpressCompanyUtils.isMainstreamExpress report a
                    // selection. Tapping any other company's card does nothing.
                    if (ExpressCompanyUtils.isMainstreamExpress(expressCompany)){
                        companyClickListener.onCompanySelected(position);
                    }
                }

            }
        });
    }

    /**
     * This replaces any earlier card listener.
     */
    public void setCompanyClickListener(OnCompanyClickListener listener) {
        companyClickListener = listener;
    }

    /**
     * This replaces any earlier switch listener.
     */
    public void setToggleListener(StateListener listener) {
        toggleListener = listener;
    }

    /**
     * The callback receives the position of the row whose face-sheet area was tapped.
     */
    public interface OnCompanyClickListener {
        void onCompanySelected(int index);
    }
}
