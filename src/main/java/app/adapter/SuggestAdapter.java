/*
 * Binds feedback photo slots. A slot without a photo URL shows the ll_main placeholder, and a slot
 * with one shows the loaded image. The image margins depend on the position, giving the first
 * three slots their spacing. Taps on either view report the position through the single
 * photoClickListener. The adapter neither adds nor removes photos; the caller changes the list.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.SuggestBean;
import com.brirafen.stage.tool.image.ImageLoader;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;

import app.callback.PositionListener;
import app.util.DensityUtils;
import app.util.StringUtils2;

import java.util.List;

/**
 * 意见反馈
 */
public class SuggestAdapter extends BaseRecycleAdapter<SuggestBean> {
    /**
     * Receives the tapped slot's position from either the placeholder or the photo. If it is null,
     * taps do nothing.
     */
    private PositionListener photoClickListener;

    public SuggestAdapter(Context context, List<SuggestBean> mDatas) {
        super(context, mDatas, R.layout.item_suggest);
    }

    @Override
    protected void convert(final Context context, BaseViewHolder holder, SuggestBean suggestBean, final int position) {
        // Each branch sets both views' visibility, so a reused slot never shows the placeholder
        // and the photo together.
        if (StringUtils2.isEmpty(suggestBean.getPhotoUrl())) {
            holder.getView(R.id.ll_main).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_photo).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_main).setVisibility(View.GONE);
            ImageView image = holder.getView(R.id.iv_photo);
            image.setVisibility(View.VISIBLE);
            ImageLoader.loadFadeImage(context, suggestBean.getPhotoUrl(), image);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
            // Positions 0 to 2 get a 5dp inner gap: 0 on the right only, 1 on both sides, 2 on the
            // left only. Higher positions keep their current margins unchanged.
            switch (position) {
                case 0: {
                    params.setMargins(params.leftMargin, params.topMargin, DensityUtils.dpToPx(context, 5), params.bottomMargin);
                }
                break;

                case 1: {
                    params.setMargins(DensityUtils.dpToPx(context, 5), params.topMargin, DensityUtils.dpToPx(context, 5), params.bottomMargin);
                }
                break;

                case 2: {
                    params.setMargins(DensityUtils.dpToPx(context, 5), params.topMargin, params.rightMargin, params.bottomMargin);
                }
                break;
            }
            // The changed params are assigned back to the image so the new margins take effect.
            image.setLayoutParams(params);
        }
        // Both views send the same position, so the listener gets the same value whichever view is
        // visible.
        holder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoClickListener != null) {
                    photoClickListener.onPosition(position);
                }
            }
        });

        holder.getView(R.id.iv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoClickListener != null) {
                    photoClickListener.onPosition(position);
                }
            }
        });
    }

    public void setPhotoClickListener(PositionListener listener) {
        photoClickListener = listener;
    }
}
