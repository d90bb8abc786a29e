/*
 * Shows print styles as rows with a preview image and a name, and opens a larger preview dialog
 * from each row. The image is loaded with a fade from the style's app link, and the preview view
 * passes that same link to the dialog.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.ExpressStyleBean;
import com.brirafen.stage.tool.image.ImageLoader;
import com.brirafen.stage.widget.dialog.PrintStyleImageDialog;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import app.util.StringUtils2;

import java.util.List;

public class ExpressStyleAdapter extends BaseRecycleAdapter<ExpressStyleBean> {
    public ExpressStyleAdapter(Context mContext, List<ExpressStyleBean> mDatas) {
        super(mContext, mDatas, R.layout.layout_print_list_item);
    }

    @Override
    protected void convert(final Context context, BaseViewHolder holder, final ExpressStyleBean bean, final int position) {
        // With no link the image is cleared, so a recycled view does not keep the previous
        // style's image.
        ImageView ivPrintResult = holder.getView(R.id.iv_print_result);
        if (StringUtils2.isNotEmpty(bean.getExpressStyleAppLink())) {
            ImageLoader.loadFadeImage(context, bean.getExpressStyleAppLink(), ivPrintResult);
        } else {
            ivPrintResult.setImageDrawable(null);
        }
        holder.setText(R.id.tv_print_style, bean.getExpressStyleAppName());
        View tvCancelPrint = holder.getView(R.id.tv_preview_two);
        // The bean is captured as final, so the dialog shows the link of the style bound to this
        // row when it was bound.
        tvCancelPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPreviewDialog(bean.getExpressStyleAppLink());
            }
        });

    }

    private void showPreviewDialog(String link) {
        // A new dialog is built from the inherited mContext on every tap and no reference is kept,
        // so each tap opens its own dialog.
        PrintStyleImageDialog dialog = new PrintStyleImageDialog(mContext, link, 2);
        dialog.show();
    }

}
