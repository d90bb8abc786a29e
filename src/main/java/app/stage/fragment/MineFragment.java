/*
 * Shows the signed-in user's profile header and a menu list of icon items, and sends taps on them
 * to other screens, a dial dialog or an online chat. bindViews wires the views, fills the header
 * from the application's cached UserInfo and asks the presenter for menu items and customer data.
 * onResume asks again for profile and wallet each time the fragment comes back. The presenter
 * answers through the show* callbacks, which write into the shared iconItems list and refresh
 * single rows by position.
 */
package app.stage.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.CustomerBean;
import com.brirafen.stage.bean.ordinary.IconItem;
import com.brirafen.stage.bean.ordinary.WalletTradeInfoBean;
import com.brirafen.stage.control.presenter.MinePresenter;
import com.brirafen.stage.db.controller.UserInfoController;
import com.brirafen.stage.tool.image.ImageLoader;
import com.brirafen.stage.view.activity.mine.AccountDetailActicity;
import com.brirafen.stage.view.activity.mine.AppSettingActivity;
import com.brirafen.stage.view.activity.mine.PostOrderQRActivity;
import com.brirafen.stage.view.activity.mine.StationManagerActivity;
import com.brirafen.stage.view.activity.mine.SuggestActivity;
import com.brirafen.stage.view.activity.mine.WalletTradeInfoActivity;
import com.brirafen.stage.view.activity.mine.WebActivity;
import com.brirafen.stage.view.base.BaseStageFragment;
import com.brirafen.stage.widget.dialog.MessageDialog2;
import com.google.gson.Gson;
import com.lwb.framelibrary.adapter.BaseRecycleAdapter;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

import app.adapter.MeItemAdapter;
import app.contract.CustomerView;
import app.contract.StatisticsPresenter;
import app.util.PrefsCache;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseStageFragment<CustomerView, StatisticsPresenter<CustomerView>>
        implements CustomerView, View.OnClickListener {
    public static String TAG = "MineFragment";
    private UserInfo userInfo;
    /**
     * Service contact data from the presenter. It stays null until showCustomer runs with a
     * non-empty menu, so the QR and support actions check for null before reading it.
     */
    private CustomerBean customerBean;
    private BaseRecycleAdapter<IconItem> adapter;

    RecyclerView recyclerView;
    ImageView settingIcon;
    TextView titleView;
    ImageView portraitView;
    TextView nameView;
    TextView phoneView;
    LinearLayout nameRegion;
    TextView editPersonalInfoView;
    RelativeLayout editPersonalInfoLayout;
    RelativeLayout userHeadLayout;
    /**
     * Backing list shared with the adapter. showIcons replaces the contents in place rather than
     * the reference, so the adapter keeps reading the same list object.
     */
    private List<IconItem> iconItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public StatisticsPresenter<CustomerView> createPresenter() {
        return new MinePresenter(mContext);
    }

    @Override
    public void bindViews(Bundle savedInstanceState, View parentView) {
        recyclerView = parentView.findViewById(R.id.tv_my_recy);
        settingIcon = parentView.findViewById(R.id.iv_setting);
        titleView = parentView.findViewById(R.id.tv_title);
        portraitView = parentView.findViewById(R.id.iv_portrait);
        nameView = parentView.findViewById(R.id.tv_name);
        phoneView = parentView.findViewById(R.id.tv_phone);
        nameRegion = parentView.findViewById(R.id.ll_name_region);
        editPersonalInfoView = parentView.findViewById(R.id.tv_edit_personal_info);
        editPersonalInfoLayout = parentView.findViewById(R.id.rl_edit_personal_info);
        userHeadLayout = parentView.findViewById(R.id.user_head);
        editPersonalInfoLayout.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        // The cached application user fills the header at once; showUserProfile later overwrites
        // the same views with fetched data.
        userInfo = MyApplication.getInstance().getUserInfo();
        adapter = new MeItemAdapter(mContext, iconItems, R.layout.item_me_funtion);
        // Items are told apart by comparing each key with localized title strings, so the menu
        // keys must match those resources exactly. A key that matches none of them does nothing.
        adapter.setOnItemClickListener((view, position) -> {
            if (iconItems.get(position).getKey().equals(mContext.getString(R.string.balance_title))) {
                mContext.startActivity(new Intent(mContext, WalletTradeInfoActivity.class));
            } else if (iconItems.get(position).getKey().equals(mContext.getString(R.string.station_setting_title))) {
                mContext.startActivity(new Intent(mContext, StationManagerActivity.class));
            } else if (iconItems.get(position).getKey().equals(mContext.getString(R.string.mail_qr_title))) {
                // The QR screen gets a customer_phone extra only after customer data has arrived;
                // before that it starts without one.
                if (customerBean != null) {
                    startActivity(new Intent(mContext, PostOrderQRActivity.class).putExtra("customer_phone", customerBean.getServicePhone()));
                } else {
                    startActivity(new Intent(mContext, PostOrderQRActivity.class));
                }
            } else if (iconItems.get(position).getKey().equals(mContext.getString(R.string.about_app_title))) {
                startActivity(new Intent(mContext, AppSettingActivity.class));
            } else if (iconItems.get(position).getKey().equals(mContext.getString(R.string.technical_support_title))) {
                showTechnicalSupportDialog();
            } else if (iconItems.get(position).getKey().equals(mContext.getString(R.string.online_service_title))) {
                startOnlineService();
            } else if (iconItems.get(position).getKey().equals(mContext.getString(R.string.feedback_title))) {
                startActivity(new Intent(mContext, SuggestActivity.class));
            } else if (iconItems.get(position).getKey().equals(mContext.getString(R.string.help_center_title))) {
                // Help center opens the web screen with page_type 2.
                startActivity(new Intent(mContext, WebActivity.class).putExtra("page_type", 2));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Nested scrolling is off so the menu moves with its scrolling parent instead of scrolling
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);
        // Menu items are requested before customer data because showCustomer writes into the menu
        // list and does nothing while that list is empty.
        getPresenter().loadMenuItems();
        nameView.setText(userInfo.getRealName());
        phoneView.setText(userInfo.getMobile());
        ImageLoader.loadCircleImage(mContext, userInfo.getHeadImg(), portraitView);
        getPresenter().loadCustomer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting:
                startActivity(new Intent(mContext, AppSettingActivity.class));
                break;
            case R.id.rl_edit_personal_info:
                startActivity(new Intent(mContext, AccountDetailActicity.class));
                break;
        }
    }

    /**
     * Does nothing until customer data exists. The dialog is shown first and then filled in. The
     * title is the service phone and the content is the support text followed by the working
     * hours. Confirm opens the dialer with a tel: URI, which fills in the number without placing
     * the call.
     */
    private void showTechnicalSupportDialog() {
        if (customerBean == null) {
            return;
        }
        MessageDialog2 messageDialog = new MessageDialog2(mContext);
        messageDialog.show();
        messageDialog.setTitle(customerBean.getServicePhone());
        messageDialog.setContent(getString(R.string.fg_mine_technical_support_text) + customerBean.getWorkTime());
        messageDialog.setCancelText(getString(R.string.cancel));
        messageDialog.setEnterText(getString(R.string.calling));
        messageDialog.setCloseVisible(false);
        messageDialog.setListener(new MessageDialog2.ActionListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri url = Uri.parse("tel:" + customerBean.getServicePhone());
                intent.setData(url);
                startActivity(intent);
                messageDialog.dismiss();
            }

            @Override
            public void onCancel() {
                messageDialog.dismiss();
            }
        });
    }

    private void startOnlineService() {
        // The user is read again from the application on every call. Its account id, real name and
        // mobile are handed to the chat SDK, which opens the chat screen.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        Information information = new Information();
        information.setApp_key("YOUR_SOBOT_APP_KEY");
        information.setPartnerid(userInfo.getAccountId());
        information.setUser_name(userInfo.getRealName());
        information.setUser_tels(userInfo.getMobile());

        SobotApi.startSobotChat(getContext(), information);
    }

    @Override
    public void showCustomer(CustomerBean customerBean) {
        if (iconItems.size() > 0) {
            this.customerBean = customerBean;
            // the second-to-last item shows the service phone
            iconItems.get(iconItems.size() - 2).setValue(customerBean.getServicePhone());
            PrefsCache.putString(mContext, "CustomerBean", new Gson().toJson(customerBean));
            adapter.notifyItemChanged(iconItems.size() - 2);
        }
    }

    @Override
    public void showIcons(List<IconItem> iconItems) {
        if (iconItems != null) {
            this.iconItems.clear();
            this.iconItems.addAll(iconItems);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().loadUserProfile();
        getPresenter().loadWallet();
    }

    @Override
    public void showUserProfile(UserInfo userInfo) {
        UserInfo user = MyApplication.getInstance().getUserInfo();
        if (user != null) {
            user.setRealName(userInfo.getRealName());
            user.setMobile(userInfo.getMobile());
            user.setAccountStatus(userInfo.getAccountStatus());
            user.setRemark(userInfo.getRemark());
            user.setIdCard(userInfo.getIdCard());
            user.setHeadImg(userInfo.getHeadImg());
            UserInfoController.updateUserState(user);
            nameView.setText(userInfo.getRealName());
            phoneView.setText(userInfo.getMobile());
            ImageLoader.loadCircleImage(mContext, userInfo.getHeadImg(), portraitView);
        }
    }

    @Override
    public void showCustomerWallet(WalletTradeInfoBean infoBean) {
        if (iconItems == null || iconItems.size() <= 0) {
            return;
        }
        if (iconItems.get(0).getKey().equals(mContext.getString(R.string.balance_title))) {
            iconItems.get(0).setValue(infoBean.getAccountMoney() + "元");
            adapter.notifyItemChanged(0);
        }
    }
}
