/*
 * PopupWindow that lets the user pick an express company from a wheel and passes the choice to an
 * OnQueryListener. The one-argument constructor inflates the views, then the caller's
 * setExpressCompanies fills the wheel and sets a default selection. Scrolling the wheel updates
 * the selected id and name, and the confirm button reports them. A third view, visible only for
 * users with relation type 1, asks the listener to choose a company instead; every button
 * dismisses the popup.
 */
package com.brirafen.stage.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.lib.WheelView;
import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.bean.database.UserInfo;

import app.adapter.WheelTextAdapter;
import app.util.DensityUtils;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class ExpressCompanyDialog extends PopupWindow implements View.OnClickListener {

    private Context context;
    private WheelView wheelView;
    private TextView queryView;
    private TextView cancelView;
    private WheelTextAdapter expressNameAdapter;
    private List<String> expressNames = new ArrayList<>();
    private List<ExpressCompany> expressCompanies = new ArrayList<>();
    /**
     * The selection state is preset to the first company and then changed by the wheel listener;
     * these are the values passed to onQuery.
     */
    private int selectedExpressId;
    private String selectedExpressName;
    private OnQueryListener queryListener;

    private TextView companyChooseView;

    public ExpressCompanyDialog(Context context) {
        // Delegates to the three-argument constructor with the Dialog style and then builds the
        // views; the three-argument constructor on its own inflates nothing.
        this(context, null, R.style.Dialog);
        initView();
    }

    public ExpressCompanyDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.product_station_dialog, null);
        this.setContentView(view);
        this.setWidth(DensityUtils.getScreenWidth(context));
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        queryView = view.findViewById(R.id.dialog_transaction_query);
        cancelView = view.findViewById(R.id.dialog_cancel_time);
        queryView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        wheelView = view.findViewById(R.id.wv_product);
        companyChooseView = view.findViewById(R.id.tv_company_choose);
        companyChooseView.setOnClickListener(this);

        // With no user info loaded, the company-choose view keeps the visibility set in the
        // layout.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            if (userInfo.getRelationType() == 1) {
                companyChooseView.setVisibility(View.VISIBLE);
            } else {
                companyChooseView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Names and companies are kept in parallel lists, so one wheel index addresses both. The list
     * must hold at least one entry, since entry 0 becomes the default selection.
     */
    public void setExpressCompanies(List<ExpressCompany> expressCompany) {
        expressCompanies.clear();
        expressNames.clear();
        expressCompanies.addAll(expressCompany);
        for (int i = 0; i < expressCompany.size(); i++) {
            expressNames.add(expressCompany.get(i).getExpressName());
        }
        selectedExpressName = expressCompanies.get(0).getExpressName();
        selectedExpressId = expressCompanies.get(0).getExpressId();

        // The adapter is created only once, with the expressNames list; later calls clear and
        // refill that list and set the same adapter again.
        if (expressNameAdapter == null) {
            expressNameAdapter = new WheelTextAdapter(expressNames);
        }
        wheelView.setCyclic(false);
        wheelView.setAdapter(expressNameAdapter);
        wheelView.setCurrentItem(0);
        wheelView.setTextColorCenter(ContextCompat.getColor(context, R.color.colorAccent));
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Negative indexes are ignored. Example: scrolling to index 2 selects the third
                // company's id and its name.
                if (index < 0) {
                    return;
                }
                selectedExpressId = expressCompanies.get(index).getExpressId();
                selectedExpressName = expressNames.get(index);

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancel_time:
                dismiss();
                break;
            case R.id.dialog_transaction_query:
                // The popup is dismissed whether or not a listener is set.
                if (queryListener != null) {
                    queryListener.onQuery(selectedExpressId, selectedExpressName);
                }
                dismiss();
                break;
            case R.id.tv_company_choose:
                if (queryListener != null) {
                    queryListener.onChooseCompany();
                }
                dismiss();
                break;
        }
    }

    public void setOnQueryLinsenter(OnQueryListener listener) {
        this.queryListener = listener;
    }

    public interface OnQueryListener {
        void onQuery(int expressId, String expressName);

        void onChooseCompany();
    }
}
