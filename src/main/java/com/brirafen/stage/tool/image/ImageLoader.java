/*
 * Static helpers that start a Glide load into an ImageView. Each one builds a request from the
 * given context and source, optionally adds a cross-fade, applies a RequestOptions set and calls
 * into, which starts the load. The shared option sets are reused by several helpers, and the rest
 * are built per call. The source is an Object, so any model Glide accepts, such as a URL string,
 * file or resource id, can be passed.
 */
package com.brirafen.stage.tool.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.brirafen.stage.R;

public class ImageLoader {

    public ImageLoader() {
    }

    /**
     * Shared by loadFadeImage: the launcher icon shows while loading and on failure, both original
     * and transformed images are disk cached, and the result is centre cropped.
     */
    public static RequestOptions defaultOptions = new RequestOptions()
            .placeholder(R.mipmap.ic_launcher) // 正在加载中的图片
            .error(R.mipmap.ic_launcher) // 加载失败的图片
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop();

    /**
     * Same caching and cropping as defaultOptions but with no placeholder or error image, so the
     * view shows nothing extra while loading or on failure.
     */
    public static RequestOptions centerCropOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop();
    /**
     * Turns disk caching off entirely.
     */
    public static RequestOptions cacheOnlyOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE);

    /**
     * 加载圆形头像
     */
    public static void loadCircleImage(Context context, Object url, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        // Error image only, no placeholder; the circle crop makes the picture round, as needed for
        // avatars.
        RequestOptions apply = new RequestOptions()
                .error(R.drawable.commonlogo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop().optionalCircleCrop();
        requestBuilder.apply(apply);
        requestBuilder.into(imageView);
    }

    /**
     * 加载带渐变动画的图片
     */
    public static void loadFadeImage(Context context, Object url, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        requestBuilder.apply(defaultOptions);
        requestBuilder.into(imageView);
    }

    /**
     * 没图片时，加载占位图
     */
    public static void loadPlaceholderImage(Context context, Object url, ImageView imageView, int placeholderDrawableId) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        // One drawable id serves as both the loading image and the failure image, so a missing or
        // broken source shows the caller's fallback.
        requestBuilder.apply(new RequestOptions()
                .placeholder(placeholderDrawableId) // 正在加载中的图片
                .error(placeholderDrawableId) // 加载失败的图片
                .centerCrop());
        requestBuilder.into(imageView);
    }

    /**
     * 加载裁剪中间图片
     */
    public static void loadCenterCropImage(Context context, Object url, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        requestBuilder.apply(centerCropOptions);
        requestBuilder.into(imageView);
    }

    /**
     * 仅仅加载错误占位图片
     */
    public static void loadErrorImage(Context context, Object url, ImageView imageView) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(url);
        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
        // Only a failure image is set, so nothing shows in its place while loading.
        requestBuilder.apply(new RequestOptions()
                .error(R.drawable.commonlogo) // 加载失败的图片
                .centerCrop());
        requestBuilder.into(imageView);
    }
}
