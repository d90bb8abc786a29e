/*
 * Shows express companies with their name and a circular logo, and replaces the logo with a
 * selection mark on the selected entry; positionOfLetter finds the first row whose letters value
 * starts with a given index character.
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

import app.util.StringUtils2;

import java.util.List;

public class ExpressCompanyAdapter extends BaseRecycleAdapter<ExpressCompany> {


    public ExpressCompanyAdapter(Context mContext, List<ExpressCompany> mDatas) {
        super(mContext, mDatas, R.layout.item_regist_express);
    }

    @Override
    protected void convert(Context mContext, BaseViewHolder holder, ExpressCompany data, int position) {
        holder.setText(R.id.item_express_name, data.getExpressName());
        ImageView headImage = holder.getView(R.id.item_express_iv);
        ImageView selectImage = holder.getView(R.id.item_express_select);
        ImageLoader.loadCircleImage(mContext, data.getLogoUrl(), headImage);
        // Both branches set both views, so a recycled row shows exactly one of the two images.
        if (data.isSelect()) {
            selectImage.setVisibility(View.VISIBLE);
            headImage.setVisibility(View.GONE);
        } else {
            selectImage.setVisibility(View.GONE);
            headImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 索引位置
     */
    public int positionOfLetter(int letter) {
        for (int i = 0; i < getItemCount(); i++) {
            String szTitle = mDatas.get(i).getLetters();
            // An entry with empty letters ends the search with -1 at once, even if a later entry
            // would match.
            if (StringUtils2.isEmpty(szTitle)) {
                return -1;
            }
            // The first character is upper-cased and compared to the int code, so letter 66 ('B')
            // matches letters starting with b or B.
            if (szTitle.toUpperCase().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }
}
