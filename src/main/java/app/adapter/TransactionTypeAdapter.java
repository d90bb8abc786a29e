/*
 * Shows transaction types as choices in a dialog list, with each IconBean's name coloured in the
 * theme colour when selected and gray otherwise, and its picture loaded center-cropped.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.IconBean;
import com.brirafen.stage.tool.image.ImageLoader;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import java.util.List;

public class TransactionTypeAdapter extends BaseRecycleAdapter<IconBean> {

    public TransactionTypeAdapter(Context mContext, List<IconBean> mDatas) {
        super(mContext, mDatas, R.layout.item_dialog_transaction_type);
    }

    @Override
    protected void convert(Context mContext, BaseViewHolder mHolder, IconBean data, int position) {
        TextView tv = mHolder.getView(R.id.item_dialog_transaction_tv);
        tv.setText(data.getName());
        // Both colours are set explicitly, so a recycled row does not keep a previous row's
        // highlight; the selection itself lives in the bean's flag, not in the view.
        if (data.isSelect()) {
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.tab_bar_theme));
        } else {
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray2));
        }
        ImageView imageView = mHolder.getView(R.id.item_dialog_transaction_iv);
        ImageLoader.loadCenterCropImage(mContext, data.getPicUrl(), imageView);
    }
}
