/*
 * Shows a title, text and a vertical list of packages, with close, cancel and confirm buttons that
 * report to an OnPackageDialogListener and then dismiss. onCreate inflates the layout, creates the
 * package list and binds it to a PackageAdapter. The setters all touch views or that list, so they
 * need the dialog shown first. setPackages swaps the list contents in place and refreshes the
 * adapter, and every setter returns the dialog for chaining.
 */
package com.brirafen.stage.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PackageAdapter;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.JDPackageBean;

import java.util.ArrayList;
import java.util.List;

public class JdPackageDialog extends Dialog implements View.OnClickListener {

    TextView titleView;
    RecyclerView packageList;
    ImageView closeView;
    TextView contentView;
    TextView cancelView;
    TextView enterView;
    View midView;
    /**
     * Created in onCreate and handed to the adapter; setPackages refills this same instance
     * instead of replacing it.
     */
    List<JDPackageBean.PackagesBean> packages;
    private OnPackageDialogListener listener;
    private PackageAdapter adapter;

    public JdPackageDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public JdPackageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public JdPackageDialog setContent(Spanned content) {
        contentView.setText(content);
        return this;
    }

    public JdPackageDialog setContentText(String content) {
        contentView.setText(content);
        return this;
    }


    /**
     * Clears the list, then adds all of data's packages, so a second call leaves only the second
     * set. data and its package list must not be null, because addAll throws on a null collection.
     */
    public JdPackageDialog setPackages(JDPackageBean data) {
        packages.clear();
        packages.addAll(data.getPackages());
        adapter.notifyDataSetChanged();
        return this;
    }


    public JdPackageDialog setListener(OnPackageDialogListener onMessageClickListener) {
        listener = onMessageClickListener;
        return this;
    }


    public JdPackageDialog setTitleText(String titleText) {
        titleView.setText(titleText);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close and cancel both report onCancel when a listener is set. Every button checks for
            // null.
            case R.id.dialog_msg_close:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.dialog_msg_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            // Confirm reports onConfirm, then closes the same way as the other two buttons.
            case R.id.dialog_msg_enter:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.jd_package_dialog, null);
        setContentView(view);
        packages = new ArrayList<>();
        // Only outside touches are blocked; the back key still cancels by default, and that path
        // calls no listener.
        setCanceledOnTouchOutside(false);
        titleView = view.findViewById(R.id.dialog_msg_title);
        closeView = view.findViewById(R.id.dialog_msg_close);
        contentView = view.findViewById(R.id.dialog_msg_content);
        cancelView = view.findViewById(R.id.dialog_msg_cancel);
        enterView = view.findViewById(R.id.dialog_msg_enter);
        midView = view.findViewById(R.id.view_mid);
        packageList = view.findViewById(R.id.rl_rv_package);
        closeView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        enterView.setOnClickListener(this);
        // The adapter receives the list created just above, which is why that list has to exist
        // before any setPackages call.
        adapter = new PackageAdapter(getContext(), packages, R.layout.item_jd_package);
        packageList.setLayoutManager(new LinearLayoutManager(getContext()));
        packageList.setAdapter(adapter);
    }

    public interface OnPackageDialogListener {
        void onConfirm();

        void onCancel();
    }

}
