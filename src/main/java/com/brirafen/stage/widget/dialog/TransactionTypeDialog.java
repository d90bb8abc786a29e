/*
 * Shows a full-width popup with category icons in a five-column grid plus an "all" button, and
 * reports the tapped choice to an ItemSelectListener. The three-argument constructor marks which
 * icons match the current selection, copies them in and builds the view. Both choosing paths, the
 * all button and a grid item, dismiss before the listener is called. A selectedType of -1 stands
 * for all categories.
 */
package com.brirafen.stage.widget.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TransactionTypeAdapter;
import app.util.DensityUtils;
import app.util.StringUtils2;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.IconBean;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

public class TransactionTypeDialog extends PopupWindow {
    private List<IconBean> iconList = new ArrayList<>();
    private TransactionTypeAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout mainLayout;
    private Context context;
    /**
     * -1 highlights the all button. Any other value is compared, as text, with each icon's key.
     */
    private int selectedType = 0;
    private TextView allButton;
    private ItemSelectListener listener;
    private View contentView;

    public TransactionTypeDialog(Context context, int selectedType, List<IconBean> typeList) {
        this(context, null, R.style.Dialog);
        // context and selectedType are assigned after the delegating constructor but before
        // initView, which reads both.
        this.context = context;
        this.selectedType = selectedType;
        // Sets the select flag on the caller's own IconBean objects by comparing each key through
        // StringUtils2.equalsSafe with selectedType as text; for selectedType 3 the compared text
        // is "3".
        for (int i = 0; i < typeList.size(); i++) {
            typeList.get(i).setSelect(StringUtils2.equalsSafe(String.valueOf(selectedType), typeList.get(i).getKey()));
        }
        iconList.addAll(typeList);
        initView();
    }

    /**
     * Builds no content by itself; only the three-argument constructor calls initView.
     */
    public TransactionTypeDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_transaction, null);
        setContentView(view);
        setWidth(DensityUtils.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Focusable and outside-touchable, with a background drawable set, so touches outside the
        // popup and the back key close it.
        setBackgroundDrawable(new BitmapDrawable());
        mainLayout = view.findViewById(R.id.dialog_transaction_main);
        allButton = view.findViewById(R.id.dialog_transaction_all);
        recyclerView = view.findViewById(R.id.dialog_transaction_recy);
        contentView = view.findViewById(R.id.dialog_content_view);
        if (selectedType == -1) {
            allButton.setTextColor(ContextCompat.getColor(context, R.color.tab_bar_theme));
        } else {
            allButton.setTextColor(ContextCompat.getColor(context, R.color.color_gray2));
        }
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        adapter = new TransactionTypeAdapter(context, iconList);
        recyclerView.setAdapter(adapter);
        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // The all button has no entry in the list, so a new IconBean with key "-1" is
                    // built. It is marked selected only if -1 was already the selection.
                    IconBean iconBean = new IconBean();
                    iconBean.setName("全部类别");
                    iconBean.setKey(String.valueOf(-1));
                    iconBean.setSelect(selectedType == -1);
                    listener.onSelect(iconBean);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dismiss();
                if (listener != null) {
                    // position indexes iconList, the same list the adapter was built with.
                    listener.onSelect(iconList.get(position));
                }
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check means a tap here only dismisses a popup that is still up.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public interface ItemSelectListener {
        public void onSelect(IconBean iconBean);
    }
}
