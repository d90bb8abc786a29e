/*
 * Shows one image, loaded from a path, at a fixed size with a close icon. onCreate sizes the image
 * view from the screen width and styleType before ImageLoader fills it.
 */
package com.brirafen.stage.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util.DensityUtils;

import com.brirafen.stage.R;
import com.brirafen.stage.tool.image.ImageLoader;

public class PrintStyleImageDialog extends Dialog {
    private int styleType;
    private ImageView imageOne;
    private ImageView closeImage;
    private String imagePath;

    public PrintStyleImageDialog(Context context, String imagePath, int styleType) {
        this(context, R.style.Dialog);
        this.imagePath = imagePath;
        this.styleType = styleType;
    }

    /**
     * Leaves imagePath null and styleType 0, so the image gets the 1.8 ratio.
     */
    public PrintStyleImageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_print_style_img);
        imageOne = findViewById(R.id.iv_image_one);
        ViewGroup.LayoutParams layoutParams = imageOne.getLayoutParams();
        // The width is two thirds of the screen in integer math. On a 1080 px screen that is 720,
        // giving a height of 1231 for style 1 and 1296 otherwise, both truncated to int.
        int width = DensityUtils.getScreenWidth(getContext()) * 2 / 3;
        layoutParams.width = width;
        if (styleType == 1) {
            layoutParams.height = (int) (width * 1.7105263157894737);
        } else {
            layoutParams.height = (int) (width * 1.8);
        }
        imageOne.setLayoutParams(layoutParams);

        closeImage = findViewById(R.id.iv_image_close);
        ImageLoader.loadFadeImage(getContext(), imagePath, imageOne);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
