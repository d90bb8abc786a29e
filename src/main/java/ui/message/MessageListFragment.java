/*
 * Shows one paged, pull-to-refresh list of either system messages (pageType 0) or announcements
 * (any other value), with the type taken from the arguments in initData. The presenter reads
 * getPageType and getPageNumber to build each request and delivers the result to
 * showServerMessages. The system page first loads icons, and showIcons starts the refresh that
 * loads page 1, while the announcement page refreshes straight away. Each refresh resets
 * pageNumber to 1, and each non-empty page moves it forward by one.
 */
package ui.message;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.AnnouncementBean;
import com.brirafen.stage.bean.ordinary.IconBean;
import com.brirafen.stage.bean.ordinary.ServerMsgsBean;
import com.brirafen.stage.bean.ordinary.SystemMessageBean;
import com.brirafen.stage.control.presenter.MessageListPresenter;
import com.brirafen.stage.view.base.BaseStageFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.adapter.AnnouncementAdapter;
import app.adapter.SystemMessageAdapter;
import app.contract.ServerMessageView;
import app.contract.SwitchPresenter;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BaseStageFragment<ServerMessageView, SwitchPresenter<ServerMessageView>> implements ServerMessageView {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    LinearLayout emptyLayout;

    private int pageType = 0;
    private List<IconBean> iconList = new ArrayList<>();
    private List<SystemMessageBean> systemMessages = new ArrayList<>();
    private List<AnnouncementBean> announcements = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private SystemMessageAdapter systemAdapter;
    private AnnouncementAdapter announcementAdapter;
    /**
     * 当前加载的页码
     */
    private int pageNumber = 1;

    public static MessageListFragment newInstance(int pageType) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putInt("param1", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public SwitchPresenter<ServerMessageView> createPresenter() {
        return new MessageListPresenter(mContext);
    }

    @Override
    public void showServerMessages(ServerMsgsBean bean) {
        // Page 1 means a refresh, so the old rows are dropped and the new page replaces them
        // rather than being appended.
        if (pageNumber == 1) {
            systemMessages.clear();
            announcements.clear();
        }
        if (pageType == 0) {
            if (bean != null && bean.getServerMsgs() != null && bean.getServerMsgs().size() > 0) {
                systemMessages.addAll(bean.getServerMsgs());
                // Moves forward only on a non-empty page; after pages 1 and 2 it is 3, and if page
                // 3 comes back empty it stays 3, so the next load-more asks for page 3 again.
                pageNumber++;
            }
            systemAdapter.notifyDataSetChanged();
        } else {
            if (bean != null && bean.getAnnouncementOuts() != null && bean.getAnnouncementOuts().size() > 0) {
                announcements.addAll(bean.getAnnouncementOuts());
                pageNumber++;
            }
            announcementAdapter.notifyDataSetChanged();
        }
        // Both are finished because the same response serves either a refresh or a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // Only one of the two lists is filled in each instance, so checking both reduces to the
        // active list being empty.
        if (systemMessages.size() <= 0 && announcements.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_j_system_message;
    }

    @Override
    public void bindViews(Bundle savedInstanceState, View view) {
        recyclerView = view.findViewById(R.id.rv);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        emptyLayout = view.findViewById(R.id.ll_no_data);

        if (recyclerView != null) {
            layoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(layoutManager);

            // The adapter is chosen once, so pageType must already hold the argument value by this
            // point; later type changes would not switch adapters.
            if (pageType == 0) {
                systemAdapter = new SystemMessageAdapter(mContext, systemMessages);
                recyclerView.setAdapter(systemAdapter);
            } else {
                announcementAdapter = new AnnouncementAdapter(mContext, announcements);
                recyclerView.setAdapter(announcementAdapter);
            }
        }

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh restarts at page 1, which also makes showServerMessages clear
                // the lists.
                pageNumber = 1;
                getPresenter().loadMessages();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.e("TGA", pageNumber + "------------>");
                // Load-more requests the current pageNumber, which showServerMessages has already
                // advanced past the last non-empty page.
                getPresenter().loadMessages();
            }
        });
        // The system page starts loading through the presenter's icon load. The announcement page
        // resets to page 1 first.
        if (pageType == 0) {
            getPresenter().loadMessageIcons();
        } else {
            pageNumber = 1;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public int getPageType() {
        return pageType;
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing argument gives 0, the system-message page.
        pageType = getArguments().getInt("param1", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume reloads only after icons have arrived, so a system page waiting for its first
        // icon load is not refreshed early.
        if (iconList.size() > 0) {
            pageNumber = 1;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public int getPageNumber() {
        return pageNumber;
    }

    @Override
    public void showIcons(int type, List<IconBean> list) {
        // Starts the refresh that loads page 1; for the system page this is the first message
        // load.
        refreshLayout.autoRefresh();
        iconList.clear();
        iconList.addAll(list);

        // Only the adapter that bindViews created for this page type is non-null, so only it
        // receives the icons.
        if (systemAdapter != null) {
            systemAdapter.setIcons(iconList);
        }

        if (announcementAdapter != null) {
            announcementAdapter.setIcons(iconList);
        }
    }
}
