/*
 * Binds sender order rows: text fields for the company, number, both parties and the time, plus a
 * circular company logo. The background is the same logo, loaded asynchronously as a Bitmap
 * through Glide. Once loaded, it is watermarked and blurred with BlurUtil, then loaded into
 * iv_background of the holder captured when this row was bound.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.PostOrderBean;
import com.brirafen.stage.tool.image.ImageLoader;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.lwb.framelibrary.adapter.BaseViewHolder;
import com.lwb.framelibrary.utils.blur.BlurUtil;

import app.util.StringUtils2;

import java.util.List;

/**
 * 寄件订单
 */
public class PostOrderAdapter2 extends BaseRecycleAdapter<PostOrderBean> {

    public PostOrderAdapter2(Context context, List<PostOrderBean> mDatas, @LayoutRes int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    protected void convert(final Context context, BaseViewHolder holder, final PostOrderBean orderBean, int position) {
        holder.setText(R.id.tv_express, orderBean.getExpressCompanyName());//快递公司
        holder.setText(R.id.tv_express_number, orderBean.getExpressNo());//快递单号
        holder.setText(R.id.tv_send_people, orderBean.getSenderName());//寄件人的名字
        holder.setText(R.id.tv_phone_number, orderBean.getSenderMobile());//寄件人的电话
        // An empty sender address becomes an empty string instead of being passed through
        // unchanged.
        holder.setText(R.id.tv_send_time, StringUtils2.isEmpty(orderBean.getSenderFullAddress()) ? "" : orderBean.getSenderFullAddress());//寄件人的地址信息
        holder.setText(R.id.tv_operate_people, orderBean.getUpdateTime());//寄件时间
        holder.setText(R.id.tv_get_people, orderBean.getReceiverName());//收件人的名字
        holder.setText(R.id.tv_phone_get, orderBean.getReceiverMobile());//收件人的电话
        // The receiver address uses the same empty-to-blank rule as the sender address.
        holder.setText(R.id.tv_get_address_1, !StringUtils2.isEmpty(orderBean.getReceiverFullAddress()) ? orderBean.getReceiverFullAddress() : "");//街道地址

        String iconUrl = orderBean.getExpressCompanyLogo();
        // The value is kept as an Object so it can later be replaced by a drawable resource id for
        // the background request.
        Object loadUrl = iconUrl;
        ImageLoader.loadCircleImage(context, loadUrl, holder.getView(R.id.civ_icon));

        //设置背景
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        // An empty logo URL makes the background source the commonlogo drawable. The circular icon
        // above has already been requested with the original value.
        if (!StringUtils2.isNotEmpty(iconUrl)) {
            loadUrl = R.drawable.commonlogo;
        }

        builder.load(loadUrl);
        builder.apply(ImageLoader.cacheOnlyOptions);
        // The callback runs only once Glide delivers the bitmap, so the background appears after
        // binding has returned.
        builder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // Each step's result feeds the next, so the blur is applied to the watermarked
                // bitmap and not to the raw logo.
                bitmap = BlurUtil.Watermark(bitmap, 10);
                bitmap = BlurUtil.doBlur(bitmap, 10, 10);
                ImageView bgImg = holder.getView(R.id.iv_background);
                // The processed bitmap goes through Glide again instead of being set on the
                // ImageView directly.
                Glide.with(context).load(bitmap).into(bgImg);
            }
        });
    }
}
