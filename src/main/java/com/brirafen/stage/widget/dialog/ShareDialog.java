/*
 * Shows a bottom sheet with two share choices and reports the one tapped as a number: 1 for the
 * ll_share_wx layout and 2 for ll_share_friend. onCreate stretches the window to the screen width
 * from DensityUtils and anchors it to the bottom. Tapping a choice does not dismiss the dialog, so
 * the caller decides when to close it.
 */
package com.brirafen.stage.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.brirafen.stage.R;

import app.util.DensityUtils;

public class ShareDialog extends Dialog {
    private ShareListener shareListener;
    /**
     * Kept from the constructor for inflating the layout and measuring the screen in onCreate.
     */
    private Context context;

    public ShareDialog(Context context) {
        this(context, R.style.BottomDialogStyle);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share_wx, null);
        LinearLayout wxShareLayout = dialogView.findViewById(R.id.ll_share_wx);
        LinearLayout friendShareLayout = dialogView.findViewById(R.id.ll_share_friend);
        setContentView(dialogView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtils.getScreenWidth(context);
        // setAttributes is what applies the changed width to the window.
        window.setAttributes(params);
        wxShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareListener != null) {
                    // A tap does nothing until setShareListener has been called.
                    shareListener.onChannelSelected(1);
                }
            }
        });
        friendShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareListener != null) {
                    shareListener.onChannelSelected(2);
                }
            }
        });
    }

    public interface ShareListener {
        void onChannelSelected(int channel);
    }
}
