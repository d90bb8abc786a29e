/*
 * Shows a bottom-anchored dialog listing express companies in a three-column grid and reports the
 * one tapped. onCreate builds the views and the adapter over the companies field. updateCompanies
 * then appends to that list, refreshes the adapter and swaps an empty-state tip for the grid.
 * Tapping an item dismisses the dialog before passing the company at that position to the
 * registered listener, while the close icon only dismisses.
 */
package com.brirafen.stage.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;

import app.adapter.SelectCompanyAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompanySelectDialog extends Dialog {
    /**
     * Backing list handed to the adapter in onCreate; the shown code only ever appends to it and
     * never clears it.
     */
    private List<ExpressCompany> companies = new ArrayList<>();

    private SelectCompanyAdapter companyAdapter;
    private ImageView closeIcon;
    private TextView tipsText;
    private RecyclerView companyList;
    private CompanySelectListener listener;

    public CompanySelectDialog(Context context) {
        this(context, R.style.Dialog);
    }

    public CompanySelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Requires onCreate to have run, that is show() called first, since companyAdapter and the
     * views are still null before then. Entries are appended rather than replaced, so calling this
     * twice with the same two-company list gives four rows. An empty input on a fresh dialog
     * leaves the size at 0, which shows the tip and hides the grid.
     */
    public void updateCompanies(List<ExpressCompany> companies) {
        this.companies.addAll(companies);
        companyAdapter.notifyDataSetChanged();
        if (this.companies.size() == 0) {
            tipsText.setVisibility(View.VISIBLE);
            companyList.setVisibility(View.GONE);
        } else {
            tipsText.setVisibility(View.GONE);
            companyList.setVisibility(View.VISIBLE);
        }
    }

    public void setCompanySelectListener(CompanySelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_company);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        closeIcon = findViewById(R.id.iv_close);
        tipsText = findViewById(R.id.tv_tips);
        companyList = findViewById(R.id.recycler_view);
        // Three columns, so seven companies fill two full rows plus one item on a third.
        companyList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        companyAdapter = new SelectCompanyAdapter(getContext(), companies);
        companyList.setAdapter(companyAdapter);
        companyAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The dialog is dismissed first. The listener is optional, and with none set a tap
                // just closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onCompanySelected(companies.get(position));
                }
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface CompanySelectListener {
        void onCompanySelected(ExpressCompany company);
    }
}
