/*
 * Binds express companies into the selection dialog layout item_dialog_select_copany, showing the
 * logo, the name and a check mark for the selected item only. There is no click handling here;
 * selection changes are made elsewhere and appear when rows are rebound.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.tool.image.ImageLoader;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import java.util.List;

/**
 * 寄件、迅速公司信息选择
 */
public class SelectCompanyAdapter extends BaseRecycleAdapter<ExpressCompany> {
    public SelectCompanyAdapter(Context context, List<ExpressCompany> mDatas) {
        super(context, mDatas, R.layout.item_dialog_select_copany);
    }

    @Override
    protected void convert(final Context context, BaseViewHolder holder, final ExpressCompany expressCompany, final int position) {
        ImageView image = holder.getView(R.id.iv_logo);
        ImageLoader.loadCircleImage(context, expressCompany.getLogoUrl(), image);
        holder.setText(R.id.tv_name, expressCompany.getExpressName());
        ImageView imageSelect = holder.getView(R.id.iv_select);
        // An unselected row hides the mark instead of showing an unchecked icon, so only chosen
        // companies show an image. The checked drawable is set again on each show, so a reused
        // view always has it.
        if (expressCompany.isSelect()) {
            imageSelect.setVisibility(View.VISIBLE);
            imageSelect.setImageResource(R.drawable.cb_checked);
        } else {
            imageSelect.setVisibility(View.GONE);
        }
    }
}
