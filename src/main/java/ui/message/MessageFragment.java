/*
 * Hosts a two-tab message screen in a ViewPager, with system messages on tab 0 and announcements
 * on tab 1, each shown by a MessageListFragment. Every resume fetches the unread count from the
 * server and stores it. A "read all" control, shown only on the system tab, opens a confirmation
 * dialog when that count is above zero. Confirming sends a mark-all-read request, and on success
 * the fragment fetches the count again and refreshes the system tab. Both requests go through
 * HttpApiHelper, and their results come back in ApiObserver callbacks that do nothing once the
 * fragment is detached.
 */
package ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.brirafen.dynetlib.http.observer.ApiObserver;
import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.bean.ordinary.UnReadCountBean;
import com.brirafen.stage.net.HttpApiHelper;
import com.brirafen.stage.net.signing.RequestBodyBuilder;
import com.brirafen.stage.view.base.BaseStageFragment;
import com.brirafen.stage.widget.dialog.MessageDialog2;
import com.flyco.tablayout.SlidingTabLayout;
import com.lwb.framelibrary.utils.ToastUtil;
import com.lwb.framelibrary.view.base.BasePresenter;

import app.util.RequestHeaders;

import java.util.ArrayList;

public class MessageFragment extends BaseStageFragment {
    SlidingTabLayout tabLayout;

    ViewPager viewPager;

    FrameLayout mainFragmentContainer;
    TextView readAllView;

    MessageListFragment systemFragment;
    MessageListFragment announcementFragment;

    /**
     * The order matters: index 0 is the system list and index 1 the announcements, matching the
     * tab titles and the page check below.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private UnReadCountBean unReadCount;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void bindViews(Bundle savedInstanceState, View view) {
        tabLayout = view.findViewById(R.id.stl_message);
        viewPager = view.findViewById(R.id.main_fragment_container);
        mainFragmentContainer = view.findViewById(R.id.main_fragment);
        readAllView = view.findViewById(R.id.tv_all_read);

        // 系统消息
        systemFragment = MessageListFragment.newInstance(0);
        fragments.add(systemFragment);
        // 公告
        announcementFragment = MessageListFragment.newInstance(1);
        fragments.add(announcementFragment);

        // The titles array must stay in the same order as the fragments list, because the tab
        // layout pairs them by position.
        tabLayout.setViewPager(viewPager, new String[]{getString(R.string.fg_message_tab_item_system),
                getString(R.string.fg_message_tab_item_announcement)}, ((FragmentActivity) mContext), fragments);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Read-all applies only to system messages, so it is shown on page 0 and hidden on
                // the announcements page.
                if (position == 0) {
                    readAllView.setVisibility(View.VISIBLE);
                } else {
                    readAllView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        readAllView.setOnClickListener(v -> {
            // Clicks do nothing until a count has loaded and while it is zero, so the dialog only
            // appears when there is something unread.
            if (unReadCount != null && unReadCount.getUnReadCount() > 0) {
                showMarkAllDialog();
            }
        });

        view.findViewById(R.id.iv_back2).setOnClickListener(v -> getActivity().finish());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on every resume, so the read-all check uses a current count after returning from
        // other screens.
        loadUnReadCount();
    }

    public void loadUnReadCount() {
        HttpApiHelper.Companion helper = HttpApiHelper.Companion;
        helper.handleResponse(helper.getInstance().getApiService().queryUnReadCount(
                RequestBodyBuilder.build(RequestHeaders.getAccountViewHeaders(this), RequestHeaders.getDefaultBody())))
                .subscribe(new ApiObserver<UnReadCountBean>() {
                    @Override
                    public void onSuccess(UnReadCountBean bean) {
                        // A reply that arrives after detachment is dropped rather than stored.
                        if (isDetached()) {
                            return;
                        }
                        // The count is only stored here; it is used to gate the read-all click.
                        unReadCount = bean;
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (isDetached()) {
                            return;
                        }

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    private void showMarkAllDialog() {
        MessageDialog2 dialog = new MessageDialog2(mContext);
        dialog.show();
        dialog.setTitleResId(R.string.prompt);
        dialog.setEnterText("确定");
        dialog.setContent(getString(R.string.msg_all_tips));
        // With the close control hidden, the dialog is left only through its confirm and cancel
        // actions.
        dialog.setCloseVisible(false);
        dialog.setListener(new MessageDialog2.ActionListener() {
            @Override
            public void onConfirm() {
                // The dialog closes before the request is sent, so it does not stay open while
                // waiting for the server.
                dialog.dismiss();
                markAllRead();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
    }

    private void markAllRead() {
        HttpApiHelper.Companion helper = HttpApiHelper.Companion;
        helper.handleResponse(helper.getInstance().getApiService().markAllRead(
                RequestBodyBuilder.build(RequestHeaders.getAccountHeaders(this.mContext), RequestHeaders.getDefaultBody())))
                .subscribe(new ApiObserver<ResponseBooleanBean>() {
                    @Override
                    public void onSuccess(ResponseBooleanBean bean) {
                        if (isDetached()) {
                            return;
                        }
                        // Only a successful result refetches the count and reloads the system tab;
                        // the server's message is shown as a toast either way.
                        if (bean.isExcuteResult()) {
                            loadUnReadCount();
                            if (systemFragment != null) {
                                // Reaches into the child's refresh layout directly, so the system
                                // tab's views must already be bound.
                                systemFragment.refreshLayout.autoRefresh();
                            }
                        }
                        ToastUtil.showCenterToast(bean.getExcuteMsg());
                    }

                    // Failures are silent: no toast, and the count stays as it was.
                    @Override
                    public void onError(int code, String message) {

                    }
                });
    }
}
