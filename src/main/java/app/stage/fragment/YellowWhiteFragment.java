/*
 * Shows a pull-to-refresh list of phone-number entries for one page type and lets the host add,
 * filter, mark and delete them. Two lists hold the data: allYellowWhiteNames is the full set last
 * loaded, and yellowWhiteNames is what the adapter shows, a subset after filterByPhone. Loads and
 * changes go through the presenter with pageType, and the presenter answers through showNameList
 * and updateName. Edit mode is a flag stored on each entry, not on the fragment.
 */
package app.stage.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.YellowAndWhiteUpBean;
import com.brirafen.stage.bean.ordinary.YellowWhiteName;
import com.brirafen.stage.control.presenter.YellowWhiteListPresenter;
import com.brirafen.stage.view.base.BaseStageFragment;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.lwb.framelibrary.adapter.divider.RecycleViewDivider;
import com.lwb.framelibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.adapter.YellowWhiteNameAdapter;
import app.contract.YellowAndWhiteListPresenter;
import app.contract.YellowWhiteView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class YellowWhiteFragment extends BaseStageFragment<YellowWhiteView, YellowAndWhiteListPresenter<YellowWhiteView>> implements YellowWhiteView {
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    private LoadingDialog loadingDialog;

    private int pageType = 1;

    private YellowWhiteNameAdapter adapter;
    /**
     * Shown entries, shared with the adapter; filterByPhone rebuilds it from the full list below.
     */
    private List<YellowWhiteName> yellowWhiteNames = new ArrayList<>();
    private List<YellowWhiteName> allYellowWhiteNames = new ArrayList<>();

    /**
     * param1 and page_type go into the arguments, and initData reads page_type back as the page
     * type.
     */
    public static YellowWhiteFragment newInstance(String param1, int page_type) {
        YellowWhiteFragment fragment = new YellowWhiteFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putInt("page_type", page_type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_yellow_white;
    }

    @Override
    public YellowAndWhiteListPresenter<YellowWhiteView> createPresenter() {
        return new YellowWhiteListPresenter(mContext);
    }

    /**
     * Sets the flag only on the shown entries and redraws every row. Entries hidden by a filter
     * keep their earlier flag.
     */
    public void setEditMode(boolean isEdit) {
        for (int i = 0; i < yellowWhiteNames.size(); i++) {
            yellowWhiteNames.get(i).setEdit(isEdit);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects the phone number and category of every marked, shown entry for the presenter. With
     * nothing marked it stops, showing a hint only for page types 0 and 1.
     */
    public void deleteSelected() {
        List<YellowAndWhiteUpBean> upBeans = new ArrayList<>();
        for (int i = 0; i < yellowWhiteNames.size(); i++) {
            if (yellowWhiteNames.get(i).isSelect()) {
                upBeans.add(new YellowAndWhiteUpBean(yellowWhiteNames.get(i).getPhoneNumber(), yellowWhiteNames.get(i).getCategory()));
            }
        }
        if (upBeans.size() == 0) {
            if (pageType == 0) {
                ToastUtil.showToast(getString(R.string.select_hint));
            } else if (pageType == 1) {
                ToastUtil.showToast(getString(R.string.select_hint));
            }
            return;
        }
        // Removal goes through the iterator to avoid a ConcurrentModificationException. The
        // numbers are also removed from the full list, so a later filter does not show them again.
        Iterator<YellowWhiteName> iterator = yellowWhiteNames.iterator();
        while (iterator.hasNext()) {
            YellowWhiteName item = iterator.next();
            if (item.isSelect()) {
                iterator.remove();
                allYellowWhiteNames.remove(item);
            }
        }
        // The presenter is called after the local removal, so the rows disappear without waiting
        // for its answer.
        getPresenter().removeNames(upBeans);
        adapter.notifyDataSetChanged();

    }

    /**
     * Rebuilds the shown list from the full list by substring match. For example, "138" keeps both
     * 13800001111 and 01381234567, and an empty string keeps every entry. The same objects are
     * reused, so marks and edit flags carry across filters.
     */
    public void filterByPhone(String phone) {
        yellowWhiteNames.clear();
        for (int i = 0; i < allYellowWhiteNames.size(); i++) {
            if (allYellowWhiteNames.get(i).getPhoneNumber().contains(phone)) {
                yellowWhiteNames.add(allYellowWhiteNames.get(i));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindViews(Bundle savedInstanceState, View parentView) {
        refreshLayout = parentView.findViewById(R.id.refresh_layout);
        recyclerView = parentView.findViewById(R.id.recycler_view);
        adapter = new YellowWhiteNameAdapter(mContext, yellowWhiteNames);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPresenter().loadNames(pageType);
            }
        });
        // The first load starts as soon as the views are bound; a pull-to-refresh repeats it with
        // the same page type.
        getPresenter().loadNames(pageType);

    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void showNameList(List<YellowWhiteName> yellowWhiteNames) {
        boolean isEdit = false;
        if (this.yellowWhiteNames.size() > 0) {
            isEdit = this.yellowWhiteNames.get(0).isEdit();
        }
        this.yellowWhiteNames.clear();
        this.allYellowWhiteNames.clear();
        if (yellowWhiteNames != null) {
            this.yellowWhiteNames.addAll(yellowWhiteNames);
            this.allYellowWhiteNames.addAll(yellowWhiteNames);
        }
        if (isEdit) {
            setEditMode(true);
        } else {
            adapter.notifyDataSetChanged();
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public int getPageType() {
        return pageType;
    }


    @Override
    protected void initData() {
        super.initData();
        String param1 = (String) getArguments().get("param1");
        pageType = getArguments().getInt("page_type");
    }

    /**
     * The duplicate check is an exact match against the shown list. A new number goes to the
     * presenter, which answers through updateName; a duplicate shows a toast instead.
     */
    public void addPhoneNumber(String phone) {
        boolean isExist = false;
        for (int i = 0; i < yellowWhiteNames.size(); i++) {
            if (yellowWhiteNames.get(i).getPhoneNumber().equals(phone)) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            getPresenter().addPhone(phone, pageType);
        } else {
            ToastUtil.showToast("该手机号已存在");
        }
    }

    @Override
    public void updateName(YellowWhiteName yellowWhiteName) {
        boolean isExist = false;
        for (int i = 0; i < yellowWhiteNames.size(); i++) {
            if (yellowWhiteName != null
                    && yellowWhiteNames.get(i).getPhoneNumber().equals(yellowWhiteName.getPhoneNumber())) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            this.yellowWhiteNames.add(0, yellowWhiteName);
            this.allYellowWhiteNames.add(0, yellowWhiteName);
            adapter.notifyDataSetChanged();
        }
    }

}
