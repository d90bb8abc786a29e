/*
 * Lists the user's short-message templates and lets them set a default, delete a template after
 * confirmation, or open the add screen. Loading runs as a chain: bindViews asks the presenter for
 * tags, showTags rebuilds the shared Tags registry and then requests templates, and showMessages
 * fills the list and clears firstLoad, so each later onResume reloads templates. pageType from the
 * arguments changes the screen: 2 hides the add button and marks each template, 3 and 4 show a
 * next button that routes by login and account state, and 3 also adds a BeforeLogin header to
 * requests. The presenter brackets each request with onMessageStart and onMessageEnd, which show
 * and hide one reused loading dialog.
 */
package app.stage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.ShortMessageBean;
import com.brirafen.stage.bean.ordinary.Tags;
import com.brirafen.stage.bean.ordinary.TagsBean;
import com.brirafen.stage.control.presenter.MessageTemplatePresenter;
import com.brirafen.stage.db.controller.UserInfoController;
import com.brirafen.stage.view.activity.entrance.LoginActivity;
import com.brirafen.stage.view.activity.entrance.MainHomeActivity;
import com.brirafen.stage.view.activity.mine.AuthenticationActivity;
import com.brirafen.stage.view.activity.mine.MessageModelAddActivity;
import com.brirafen.stage.view.base.BaseStageFragment;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.stage.widget.dialog.MessageDialog2;
import com.lwb.framelibrary.tool.AppManagerUtils;
import com.lwb.framelibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.adapter.ShortMessageAdapter;
import app.contract.ShortMessagePresenter;
import app.contract.ShortMessageView;
import app.util.RequestHeaders;
import app.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageModelFragment extends BaseStageFragment<ShortMessageView, ShortMessagePresenter<ShortMessageView>> implements ShortMessageView {
    RecyclerView recyclerView;

    SmartRefreshLayout refreshLayout;

    TextView addButton;
    Button nextButton;
    private LoadingDialog loadingDialog;

    ShortMessageAdapter modelAdapter;
    /**
     * Handed to the adapter and only cleared and refilled or trimmed in place, so the adapter
     * keeps seeing the same list object.
     */
    private List<ShortMessageBean> models = new ArrayList<>();

    /**
     * 判断是不是第一次加载
     */
    private boolean firstLoad = true;

    /**
     * 页面类型：2 隐藏添加按钮；3、4 显示下一步按钮
     */
    private int pageType;

    public static MessageModelFragment newInstance(int pageType) {
        MessageModelFragment fragment = new MessageModelFragment();
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_model;
    }

    @Override
    public ShortMessagePresenter<ShortMessageView> createPresenter() {
        return new MessageTemplatePresenter(mContext);
    }

    @Override
    public void bindViews(Bundle savedInstanceState, View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);

        addButton = view.findViewById(R.id.tv_add);
        nextButton= view.findViewById(R.id.btn_add_next);

        addButton.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MessageModelAddActivity.class);
            startActivity(intent);
        });

        // Falls back to 1 when the argument is missing, which matches none of the special cases
        // below, so both buttons keep their layout defaults.
        pageType = getArguments().getInt("pageType", 1);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        modelAdapter = new ShortMessageAdapter(mContext, models);
        recyclerView.setAdapter(modelAdapter);
        modelAdapter.setActionListener(new ShortMessageAdapter.ShortMessageActionListener() {
            @Override
            public void onCheckClick(int position, ShortMessageBean bean) {
                // Setting the default is only allowed when appealStatus is 1. Any other status
                // shows a warning instead.
                if (bean.getAppealStatus() == 1) {
                    getPresenter().setDefaultTemplate(bean);
                } else {
                    ToastUtil.showToast(getString(R.string.message_model_operate_warning));
                }
            }

            @Override
            public void onRemoveClick(int position, ShortMessageBean shortMessage) {
                // Deletion is never immediate; it waits for confirmation in the dialog.
                showDeleteDialog(shortMessage);
            }
        });
        // Templates are not requested here; showTags requests them once the tags response arrives.
        getPresenter().loadTags();
        // 类型
        if (pageType == 2) {
            addButton.setVisibility(View.GONE);
        } else if (pageType == 3 || pageType == 4) {
            nextButton.setVisibility(View.VISIBLE);
            // Disabled until showMessages has at least one template to work with.
            nextButton.setEnabled(false);

            if (4 == pageType) {
                // Page type 4 only relabels the button; the click handling is the same as for type
                // 3.
                nextButton.setText("设置完成");
            }

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 如果登陆过，则根据账号状态跳转
                    UserInfo userInfo = UserInfoController.findUserInfo();
                    // A stored user with a non-empty token counts as logged in; anything else goes
                    // to the login screen.
                    if (userInfo != null && StringUtils2.isNotEmpty(userInfo.getToken())) {
                        // The step is reset to 0 and saved before navigating, so the stored state
                        // is updated whichever screen opens next.
                        userInfo.setStep(0);
                        UserInfoController.updateUserState(userInfo);
                        // 账号状态为 5 时进入认证界面
                        if (StringUtils2.equalsSafe(userInfo.getAccountStatus(), "5")) {
                            // 公司认证步骤
                            Intent intent = new Intent(mContext, AuthenticationActivity.class);
                            intent.putExtra("page_come", 4);
                            startActivity(intent);
                            // Every other activity is finished, so the authentication screen
                            // becomes the only one left; the home branch below does the same for
                            // the home screen.
                            AppManagerUtils.getInstance().finishAllOtherActivity(AuthenticationActivity.class);
                        } else {
                            startActivity(new Intent(mContext, MainHomeActivity.class));
                            AppManagerUtils.getInstance().finishAllOtherActivity(MainHomeActivity.class);
                        }
                    } else {// 否则，跳转至登陆界面
                        // Skipped when the fragment is no longer attached to an activity.
                        if (getActivity() != null) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            // Together with CLEAR_TOP, this reuses an existing login screen and
                            // drops the activities above it rather than stacking a second one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 判断是不是第一次加载；
        // 如果不是，就每次启动时，再访问短信列表，更新短信信息；
        if (!firstLoad) {
            // Skipped on the first resume because showTags has already started the first template
            // load.
            getPresenter().loadTemplates();
        }
    }

    @Override
    public void onMessageStart() {
        // Created once and reused for every request.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.show();
    }

    @Override
    public Map<String, String> getMessageParams() {
        Map<String, String> heads = RequestHeaders.getAccountHeaders(mContext);
        // Only page type 3 adds BeforeLogin=1; every other type sends the account headers as
        // returned.
        if (pageType == 3) {
            heads.put("BeforeLogin", "1");
        }
        return heads;
    }

    @Override
    public void onMessageEnd() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessages(List<ShortMessageBean> models) {
        // Cleared even when the response is null, so later resumes reload the templates.
        firstLoad = false;
        // 保存模型数据
        if (models != null) {
            // Only page type 2 stamps each template with its page value; other types leave the
            // beans as received.
            if (pageType == 2) {
                for (int i = 0; i < models.size(); i++) {
                    models.get(i).setPage(pageType);
                }
            }
            this.models.clear();
            this.models.addAll(models);

            modelAdapter.notifyDataSetChanged();
        }
        // Checks the stored list, so a null response keeps the state from the previous load; the
        // button is only ever enabled here, never disabled again.
        if (this.models.size() > 0) {
            nextButton.setEnabled(true);
            // Also swaps the background to the enabled style.
            nextButton.setBackgroundResource(R.drawable.btn_radius_3dp);
        }
    }

    @Override
    public void showSetDefaultResult(boolean result, ShortMessageBean bean) {
        if (result) {
            // A new default reloads the whole list from the server.
            getPresenter().loadTemplates();
        }
    }

    @Override
    public void showDeleteResult(boolean result, ShortMessageBean bean) {
        if (result) {
            // The template is removed locally without a reload; List.remove matches it with
            // equals, so the bean must be the same instance or compare equal.
            models.remove(bean);
            modelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTags(List<TagsBean> beans) {
        // The registry is reset only when a non-empty tag list arrives; a null or empty result
        // keeps the previous tags, and templates are requested afterwards in either case.
        if (beans != null && beans.size() > 0) {
            // 初始化标签
            Tags.initTags();
            for (int i = 0; i < beans.size(); i++) {
                Tags.addTags(beans.get(i).getTag(), beans.get(i).getName(), beans.get(i).getDefaultValue());
            }
        }

        // 取标签成功之后，再加载模版
        getPresenter().loadTemplates();
    }

    private MessageDialog2 deleteDialog;

    private void showDeleteDialog(ShortMessageBean bean) {
        // A fresh dialog is built each time, and the field always holds the latest one so that
        // cancel can dismiss it.
        deleteDialog = new MessageDialog2(mContext);
        deleteDialog.show();

        deleteDialog.setTitle(getString(R.string.common_tips_text));
        deleteDialog.setContent(getString(R.string.message_model_delete_hint));
        deleteDialog.setEnterText(getString(R.string.delete));
        deleteDialog.setCancelText(getString(R.string.cancel));

        deleteDialog.setListener(new MessageDialog2.ActionListener() {
            @Override
            public void onConfirm() {
                // The outcome arrives in showDeleteResult, which removes the row only on success.
                getPresenter().deleteTemplate(bean);
            }

            @Override
            public void onCancel() {
                deleteDialog.dismiss();
            }
        });

    }
}
