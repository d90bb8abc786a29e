/*
 * Drives an outbound-scan screen where a waybill number is typed or scanned and then recorded as
 * signed (301), rejected (303) or returned (304). A lookup through the presenter answers in
 * showInformation, which checks warehouse state, interception, bag count, re-collection and
 * payment. The dialogs along those branches all lead to fillExpress, which either takes a photo
 * (request 8001) and submits from onActivityResult, or calls submitExpress at once. submitExpress
 * builds an Order for outWarehouse, and showOutWarehouseResult clears the input and may finish the
 * host activity. The fields information, pendingInfo, photoPath, payBean and payCount carry state
 * between these asynchronous callbacks.
 */
package app.orderlist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.brirafen.stage.R;
import com.brirafen.stage.application.MyApplication;
import com.brirafen.stage.bean.database.Order;
import com.brirafen.stage.bean.database.UserInfo;
import com.brirafen.stage.bean.ordinary.Information;
import com.brirafen.stage.bean.ordinary.JDPackageBean;
import com.brirafen.stage.bean.ordinary.JDPayBean;
import com.brirafen.stage.bean.ordinary.JudgeReCastFlagBean;
import com.brirafen.stage.bean.ordinary.MessageEvent;
import com.brirafen.stage.bean.ordinary.OutWarehouseResultInfo;
import com.brirafen.stage.bean.ordinary.ResponseBooleanBean;
import com.brirafen.stage.control.presenter.PackageOutPresenter;
import com.brirafen.stage.db.controller.ExpressCompanyController;
import com.brirafen.stage.view.activity.business.PackageOutActivity;
import com.brirafen.stage.view.activity.business.PackageOutListActivity;
import com.brirafen.stage.view.activity.camera.MyCameraActivity;
import com.brirafen.stage.view.base.BaseStageFragment;
import com.brirafen.stage.widget.dialog.intercept.InterceptOrderAlert;
import com.brirafen.stage.widget.dialog.JdPackageDialog;
import com.brirafen.stage.widget.dialog.JdPayDialog;
import com.brirafen.stage.widget.dialog.LoadingDialog;
import com.brirafen.stage.widget.dialog.MessageDialog;
import com.brirafen.stage.widget.dialog.MessageDialog2;
import com.brirafen.stage.widget.dialog.PretendDetectDialog;
import com.brirafen.stage.widget.view.DigitInputWatcher;
import com.lwb.framelibrary.utils.ToastUtil;

import com.bigkoo.pickerview.OptionsPickerView;
import app.contract.JdPackageView2;
import app.util.BitmapUtils;
import app.util.SoundPlayer;
import app.util.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the presenter's view callback and as the click listener for the reason row and the
 * result-count label.
 */
public class PackageOutFragment extends BaseStageFragment<JdPackageView2, PackageOutPresenter> implements
        JdPackageView2, View.OnClickListener {

    /**
     * The presenter fills these three lists in place in initData. The picker later reads them by
     * the selected index, so the list for the current pageType must hold entries before the picker
     * opens.
     */
    private List<String> signOptions = new ArrayList<>();
    private List<String> rejectOptions = new ArrayList<>();
    private List<String> returnOptions = new ArrayList<>();

    /**
     * Created lazily in showPhotoCheckDialog. The 8002 branch of onActivityResult and
     * onPackageResult dereference it, so they depend on that dialog having been opened first.
     */
    private PretendDetectDialog cameraDialog; // 拍照可以

    private LoadingDialog loadingDialog;
    /**
     * One instance is shared by the cash-pay, arrive-pay, audit and tip dialogs. Each of them
     * replaces the content and the listener, so only the most recently opened one's buttons act.
     */
    MessageDialog tipDialog; // 提示框
    /**
     * Shared by showReCastDialog and showBagDialog; each call replaces the packages, the text and
     * the listener.
     */
    private JdPackageDialog reasonDialog;
    private JdPayDialog payDialog; // 支付窗口
    private InterceptOrderAlert interceptDialog;

    /**
     * Counts how often the QR dialog has been reopened after a failed payment. showPayResult
     * resets it to 0 and onPayFailed raises it to 1, so one reopen is allowed per pay result.
     */
    private int payCount;
    private JDPayBean payBean;

    /**
     * Set in showInformation only for full waybill numbers. showRecastFlag reads it when
     * re-collection is not allowed and checks it for null first.
     */
    private Information pendingInfo; // 将要出仓的

    // 视图组件
    TextView signReasonView;// 送货情况
    TextView scanTypeView; //  扫描方式
    TextView expressNameView; // 快递公司
    EditText expressNumberInput;// 快递单号
    TextView signTypeView; // 签收类型
    RelativeLayout chooseReasonLayout; // 选择原因布局
    /**
     * 当前页面的类型
     * 签收类型 301, 拒收类型 303, 退回类型 304
     */
    private int pageType = 301;
    /**
     * 签收类别名
     */
    private String signTypeName = "签收";

    /**
     * 当前快递公司
     */
    private int expressCompanyId = 1;

    /**
     * 紧急情况处理,当外部通过扫描的形式进入时
     */
    private String initExpressNo = null;// 初始扫描单号

    @Override
    public int getLayoutId() {
        return R.layout.fragment_package_out;
    }

    @Override
    public void bindViews(Bundle savedInstanceState, View view) {
        signReasonView = view.findViewById(R.id.tv_sign_reason);
        scanTypeView = view.findViewById(R.id.tv_scan_type);
        expressNameView = view.findViewById(R.id.tv_express_name);
        expressNumberInput = view.findViewById(R.id.et_express_number);
        signTypeView = view.findViewById(R.id.tv_sign_type);
        chooseReasonLayout = view.findViewById(R.id.rl_choose_reason);
        chooseReasonLayout.setOnClickListener(this);
        view.findViewById(R.id.tv_result_count).setOnClickListener(this);

        // Bundle.getInt returns 0 when the key is absent. None of the 301/303/304 branches then
        // match, and the default labels stay in place.
        pageType = getArguments().getInt("page_type");
        updateSignType();
        Log.e("signType", pageType + "");
    }


    @Override
    public PackageOutPresenter createPresenter() {
        return new PackageOutPresenter(mContext);
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter receives the same list objects this fragment later hands to the picker, so
        // no copy is needed.
        getPresenter().fillReasonLists(signOptions, rejectOptions, returnOptions);
    }

    @Override
    protected void initListener() {
        super.initListener();
        expressNumberInput.addTextChangedListener(new DigitInputWatcher(expressNumberInput) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Clearing the field posts the same "delete" event as a non-waybill scan or a
                // cancelled bag dialog.
                if (expressNumberInput.getText().toString().length() == 0) {
                    postDeleteEvent();
                }
            }
        });

        // The IME "next" action starts a lookup with the trimmed text. Returning true consumes the
        // action, so focus does not move on.
        expressNumberInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                getPresenter().loadInformation(expressNumberInput.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    /**
     * Takes effect only if it is called before onActivityCreated, which is where the initial
     * number is loaded. The same field also decides whether finishWithResult closes the activity.
     */
    public void setInitExpressNo(String initExpressNo) {
        this.initExpressNo = initExpressNo;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view tag marks that the initial number was already loaded on this view instance, so
        // a repeated onActivityCreated does not start a second lookup.
        if (StringUtils2.isNotEmpty(initExpressNo) && expressNumberInput.getTag() == null) {// 扫描不为空, 且标志为空
            expressNumberInput.setText(initExpressNo);
            getPresenter().loadInformation(initExpressNo);// 触发扫码事件
            // 设置标志位
            expressNumberInput.setTag(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8001 comes back from the system camera started by takePhoto. 8002 comes back from
        // MyCameraActivity, opened by the photo-check dialog.
        switch (requestCode) {
            case 8001:
                if (resultCode == Activity.RESULT_OK) {
                    // On success the order is submitted with the current input text and with the
                    // Information that fillExpress stored just before takePhoto. If compression
                    // fails, only a toast is shown and nothing is submitted.
                    boolean isImageOk = BitmapUtils.compressImage(photoPath, 600);
                    if (isImageOk) {
                        submitExpress(expressNumberInput.getText().toString().trim(), information.getReceiverMobile());

                    } else {
                        ToastUtil.showToast(getString(R.string.take_picture_fail_warning));
                    }
                }
                break;

            case 8002: // 处理照相返回结果
                if (resultCode != Activity.RESULT_OK) return;

                // MyCameraActivity returns its file path in the "pictureUrl" extra. Here the
                // result of compressImage is ignored, and the dialog is refreshed with that path
                // either way.
                photoPath = data.getStringExtra("pictureUrl");
                BitmapUtils.compressImage(photoPath, 600);
                cameraDialog.setPicturePath(photoPath);
                cameraDialog.refresh();
                break;
        }

    }

    /**
     * A scan that repeats the text already in the field is dropped, so the same label scanned
     * twice does not start two lookups. Any scan that is not a waybill number posts the "delete"
     * event and leaves the field unchanged.
     */
    public void onScanResult(final String result, String scanType) {
        // 如果文本相等，不继续执行
        if (expressNumberInput.getText().toString().equals(result)) {
            return;
        }
        // 判断扫描的是否是快递单号
        if (StringUtils2.isWaybillNumber(result)) {
            expressNumberInput.setText(result);
            getPresenter().loadInformation(result);
        } else {
            postDeleteEvent();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_choose_reason:// 选择原因
                // Hides the soft keyboard first, so it does not cover the picker.
                hideKeyboard(signReasonView);
                if (pageType == 301) { // 签收
                    showReasonPicker(getString(R.string.package_out_dialog_by_sign_title));

                } else if (pageType == 303) {// 拒收
                    showReasonPicker(getString(R.string.package_out_dialog_by_reject_sign_title));

                } else if (pageType == 304) {// 退回
                    showReasonPicker(getString(R.string.package_out_dialog_by_return_title));
                }
                break;
            case R.id.tv_result_count:
                // The list screen receives the current pageType under the "sign_type" extra.
                startActivity(new Intent(mContext, PackageOutListActivity.class)
                        .putExtra("sign_type", pageType));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // reset input
        resetInput(2);
    }

    /**
     * Sets the per-type word used in the bag dialog text, along with the default label and reason
     * text. For 303 and 304 the default reason is the same string.
     */
    public void updateSignType() {
        if (pageType == 301) {
            signTypeName = "签收";
            signTypeView.setText(getString(R.string.sign_type_text));
            signReasonView.setText(getString(R.string.package_out_sign_by_self_text));
        } else if (pageType == 303) {
            signTypeName = "拒收";
            signTypeView.setText(getString(R.string.package_out_reject_sign_reason_text));
            signReasonView.setText(getString(R.string.package_out_sign_by_no_people_text));
        } else if (pageType == 304) {
            signTypeName = "退回";
            signTypeView.setText(getString(R.string.package_out_sign_return_reason_text));
            signReasonView.setText(getString(R.string.package_out_sign_by_no_people_text));
        }
    }

    /**
     * @param expressNo 运单号
     * @param mobile    收件人手机号
     */
    public void submitExpress(String expressNo, String mobile) {
        // The express company is resolved from the name currently shown, not from the
        // expressCompanyId field. A result of -1 aborts with a hint before any Order field is set.
        Order order = new Order();
        int expressCode = ExpressCompanyController.getExpressCodeWithExpName
                (expressNameView.getText().toString().trim());

        expressCompanyId = expressCode;
        if (expressCompanyId == -1) {
            ToastUtil.showToast(getString(R.string.select_courier_company_hint));
            return;
        }

        int code = -1;

        // The order id joins the number and the company code as text; for example "12345" with
        // code 3 gives "123453".
        order.setId(expressNo + expressCompanyId);
        order.setExpressNo(expressNo);
        order.setReceiverMobile(mobile);
        // The placeholder restored by resetInput is not stored as a company name.
        if (!"快递公司".equals(expressNameView.getText().toString().trim())) {
            order.setExpressCompanyName(expressNameView.getText().toString().trim());
        }
        order.setExpressCompanyId(expressCompanyId + "");
        // The timestamp is stored in seconds, not milliseconds.
        order.setTime(System.currentTimeMillis() / 1000);
        order.setType(pageType);
        order.setUpStatus(0);
        order.setPhotoStatus(0);

        // Only rejection mode maps the reason text, in two steps: the text becomes a code, and the
        // code becomes a reasonType string. For example "收件人拒收" gives code 2, which gives
        // reasonType "25". Text from none of the cases keeps code -1 and sets no reasonType.
        if (pageType == 303) {
            //  收件人拒收／ 地址信息错误／ 发件人要求退回／ 无人签收／ 拦截订单
            String reasonString = signReasonView.getText().toString();
            switch (reasonString) {
                case "收件人拒收":
                    code = 2;
                    break;
                case "地址信息错误":
                    code = 3;
                    break;
                case "发件人要求退回":
                    code = 1;
                    break;
                case "无人签收":
                    code = 0;
                    break;
                case "拦截订单":
                    code = 4;
                    break;
                default:
                    break;
            }
            switch (code) {
                case 1:
                    order.setReasonType("3");
                    break;
                case 2:
                    order.setReasonType("25");
                    break;
                case 3:
                    order.setReasonType("8201");
                    break;
                case 4:
                    order.setReasonType("30");
                    break;
                case 0:
                    order.setReasonType("6");
                    break;
                default:
                    break;
            }
        }

        // The shown reason text is stored as the remark for every page type.
        order.setExpressOutRemark(signReasonView.getText().toString());
        SoundPlayer.getInstance().play(R.raw.ok);
        // photoPath holds whatever path the last camera start or MyCameraActivity result left
        // behind, and canSubmitPackageOut is re-evaluated at this point.
        getPresenter().outWarehouse(order, pageType, canSubmitPackageOut(), photoPath);
    }

    @Override
    public void onPaid(Information information, String message, int payMethod) {
        // Pay method 1 suppresses the toast and the fill-in.
        if (payMethod == 1) return;

        // Any other pay method, such as the cash payment (2) from showCashPayDialog, continues
        // into fillExpress and so into submission.
        ToastUtil.showToast(message);
        fillExpress(information);
    }

    @Override
    public void showLoading() {
        // The dialog is built once and never shown twice on top of itself.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    @Override
    public void onCodeInvalid(String code) {
        ToastUtil.showToast(code);
    }

    /**
     * For pay method 1 the QR dialog is reopened at most once per pay result, and only if one was
     * loaded. payCount is reset only in showPayResult.
     */
    @Override
    public void onPayFailed(String message, Information info, int payMethod) {
        ToastUtil.showToast(message);
        // When the pay method is not 1, a failure still continues into fillExpress after the
        // toast, just like onPaid does.
        if (payMethod == 1) {
            if (this.payBean != null && payCount == 0) {
                payCount++;
                showQrPayDialog(payBean, info);
            }
        } else {
            fillExpress(info);
        }
    }

    @Override
    public void onPhotoCheckRequired(boolean required) {
        // When a photo check is required, nothing happens here and the screen stays open.
        if (!required)
            finishWithResult();

    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void showInformation(final Information info) {
        // A reply is ignored when the field no longer holds its number, so a late answer for an
        // earlier scan cannot act on the current one.
        expressNumberInput.requestFocus();
        String expressNo = expressNumberInput.getText().toString();
        if (!expressNo.equals(info.getExpressNo())) return;
        // The checks run in a fixed order: not yet warehoused, then already out, then everything
        // else. A multi-bag waybill that is not fully warehoused gets its own sound and message.
        if (!info.isExpressIn()) {
            if (info.getBagQuatity() > 1) {
                SoundPlayer.getInstance().play(R.raw.package_warehouse_no_complete_warning);
                ToastUtil.showToast(getString(R.string.waybill_no_jd_warehouse_not_complete_warning));
            } else {
                SoundPlayer.getInstance().play(R.raw.noin);
                ToastUtil.showToast(getString(R.string.waybill_no_warehoused_hint));
            }

        } else if (info.isExpressOut()) {
            SoundPlayer.getInstance().play(R.raw.alreadyout);
            ToastUtil.showToast(getString(R.string.waybill_out_warehoused_hint));
        } else {
            // In sign mode an intercepted order stops at the alert. In the other modes the reason
            // becomes "拦截订单", which in rejection mode maps to reasonType "30" in submitExpress.
            if (info.isInterceptionStatus()) {
                if (pageType == 301) {
                    showInterceptDialog(info.getInterceptionInfo());
                    return;
                }
                signReasonView.setText("拦截订单");
            }
            // For a full waybill number the info is kept in pendingInfo. Several bags load the
            // package list first, which continues in onCommitPackage. A single bag goes to the
            // re-collection check in 303, to the pay lookup in 301, and straight to fillExpress in
            // 304.
            if (StringUtils2.isFullWaybill(expressNo)) {
                pendingInfo = info;
                if (info.getBagQuatity() > 1) {// 超过一个包裹
                    getPresenter().loadJdPackage(StringUtils2.extractWaybillNo(expressNo), info);
                } else {
                    if (pageType == 303) {
                        getPresenter().checkReCast(StringUtils2.extractWaybillNo(expressNo), null);
                    } else if (pageType == 301) {
                        getPresenter().loadPayInfo(StringUtils2.extractWaybillNo(expressNo), info);
                    } else {
                        fillExpress(info);
                    }
                }

            } else {
                // A number that is not a full waybill asks for confirmation of a cash-on-delivery
                // amount above 0 before continuing.
                if (info.getArrivePayAmount() > 0) { // 到付模式　提示应该收取的到付金额
                    showArrivePayDialog(info.getArrivePayAmount(), info);
                } else {
                    fillExpress(info);
                }
            }

        }
    }

    @Override
    public void showRecastFlag(JudgeReCastFlagBean bean, JDPackageBean packageBean) {
        if (bean.getReCastFlag() == 1) { // 可以重新揽件
            if (packageBean == null) {
                // Passes the raw field text; showAuditDialog extracts the waybill number itself
                // when it is confirmed.
                showAuditDialog(expressNumberInput.getText().toString());
            } else {
                showReCastDialog(bean.getExpressNo(), packageBean);
            }

        } else if (bean.getReCastFlag() == 0) { // 不可以重新揽件
            if (packageBean == null) {
                if (pendingInfo != null) {
                    fillExpress(pendingInfo);
                }
            } else {
                if (pendingInfo != null) {
                    showBagDialog(bean.getExpressNo(), packageBean, pendingInfo);
                }
            }
        } else if (bean.getReCastFlag() == 2) {// 正在审核
            showTipDialog(getString(R.string.package_out_commit_result_type_by_reviewing_hint));

        } else if (bean.getReCastFlag() == 3) {// 异常
            showTipDialog(getString(R.string.package_out_commit_result_type_error_hint));
        }
    }

    /**
     * @param flag 0: 代表清空所有
     */
    public void resetInput(int flag) {
        // Clearing restores the placeholder company name, which submitExpress recognises and does
        // not store.
        if (flag == 0) {
            expressNumberInput.setText("");
            expressNameView.setText("快递公司");
            expressNumberInput.requestFocus();
        }
    }

    @Override
    public void showPhotoCheckDialog() {
        if (cameraDialog == null) {
            cameraDialog = new PretendDetectDialog(getContext(), new PretendDetectDialog.OperationListener() {
                @Override
                public void onAppeal(String picturePath) {
                    getPresenter().uploadImage(picturePath, 2);
                }

                @Override
                public void onTakePicture() {// 照相
                    startActivityForResult(new Intent(mContext, MyCameraActivity.class), 8002);
                }

                @Override
                public void onReview(String picturePath) {
                    getPresenter().uploadImage(picturePath, 1);
                }

                @Override
                public void onDismiss() {
                    finishWithResult();
                }
            });
        }
        // updateViewState(0) runs only when the dialog was not already showing, so an open dialog
        // keeps its current state.
        if (!cameraDialog.isShowing()) {
            cameraDialog.show();
            cameraDialog.updateViewState(0);
        }
    }

    @Override
    public void onPayStatusResult(ResponseBooleanBean result) {
        // Whether the activity actually closes after the toast is decided by finishWithResult.
        ToastUtil.showToast(result.getExcuteMsg());
        finishWithResult();
    }

    @Override
    public void onCommitPackage(String expressNo, JDPackageBean bean, Information information) {
        // In rejection mode the loaded packages go through the re-collection check, which then
        // leads to showRecastFlag. Other modes show the bag confirmation directly.
        if (pageType == 303) {//  如果是拒收
            getPresenter().checkReCast(expressNo, bean);

        } else {
            showBagDialog(expressNo, bean, information);
        }
    }

    @Override
    public void onPackageLoadStart() {
        expressNumberInput.requestFocus();
    }

    @Override
    public void onPackageResult(ResponseBooleanBean excuteMsg, int flag) {
        // Relies on cameraDialog having been created by showPhotoCheckDialog, because uploads
        // start only from inside that dialog.
        cameraDialog.showResult(excuteMsg, flag);
    }

    /**
     * @return 是否需要拍照上传
     */
    private boolean canSubmitPackageOut() {
        // Outside PackageOutActivity the method returns true, so fillExpress always takes a photo
        // there.
        if (getActivity() instanceof PackageOutActivity) {
            return ((PackageOutActivity) getActivity()).isTakePictureAllowed();
        }
        return true;
    }

    /**
     * 快递公司设置
     *
     * @param information 包裹信息
     */
    private void fillExpress(Information information) {
        // Copies the company from the looked-up info, so the name shown on screen, which
        // submitExpress resolves, matches the parcel. It also stores information, which the 8001
        // result needs for the receiver's mobile.
        expressCompanyId = information.getExpressCompanyId();
        expressNameView.setText(information.getExpressCompanyName());
        // 设置当前单号
        this.information = information;
        // 是否需要拍照
        if (canSubmitPackageOut()) {
            // 拍照
            takePhoto();
        } else {
            // 直接提交
            submitExpress(information.getExpressNo(), information.getReceiverMobile());
        }


    }

    public static PackageOutFragment newInstance(String initValue, int pageType) {
        PackageOutFragment fragment = new PackageOutFragment();
        Bundle args = new Bundle();
        args.putString("param1", initValue);
        // page_type is read back in bindViews; an argument bundle without it is read as type 0.
        args.putInt("page_type", pageType);
        fragment.setArguments(args);
        return fragment;
    }

// =================================================================================================

    /**
     * 拦截订单弹窗
     */
    private void showInterceptDialog(String message) {
        // Built once. Confirming clears the input. Cancelling only dismisses, so the intercepted
        // number stays in the field.
        if (interceptDialog == null) {
            interceptDialog = new InterceptOrderAlert(getContext());
            interceptDialog.setDialogListener(new MessageDialog2.ActionListener() {
                @Override
                public void onConfirm() {
                    resetInput(0);
                }

                @Override
                public void onCancel() {
                }
            });
        }
        interceptDialog.updateMessage(message);
    }

    /**
     * 扫码支付弹窗
     */
    private void showQrPayDialog(final JDPayBean payInfo, Information information) {
        if (payDialog == null) {
            payDialog = new JdPayDialog(mContext);
        }
        payDialog.show();
        // The amount goes through centsToYuan before it is placed in the red span of the HTML
        // text.
        Spanned s1 = Html.fromHtml("<font color=#666666>" + "此订单需要收取运费" + "</font>" + "<font color=#E54444>" + StringUtils2
                .centsToYuan(payInfo.getAmount()) + "</font>" + "<font color=#666666>" + "元" + "</font>");
        Spanned s2 = Html.fromHtml("<font color=#666666>" + "请用" + "</font>" + "<font color=#456EFC>" + "微信/京东" + "</font>" +
                "<font color=#666666>" + "扫码付款或现金支付" + "</font>");

        payDialog.setTitleText("提示");
        payDialog.setContent(s1);
        payDialog.setContentSecond(s2);
        payDialog.setQrCode(payInfo.getQrCode());
        payDialog.setCancelText("现金支付");
        payDialog.setEnterText("付完了");
        payDialog.setListener(new JdPayDialog.OnPayDialogListener() {
            // After reporting the QR payment (method 1), loadPayInfo asks again. The new
            // showPayResult resets payCount, so a later failure can reopen this dialog once more.
            @Override
            public void onConfirm() {
                payDialog.dismiss();
                getPresenter().payOrder(information, 1);
                getPresenter().loadPayInfo(StringUtils2.extractWaybillNo(information.getExpressNo()), information);
            }

            @Override
            public void onCancel() {
                payDialog.dismiss();
                showCashPayDialog(payInfo, information);
            }
        });
    }

    /**
     * 现金支付弹窗
     */
    private void showCashPayDialog(final JDPayBean payInfo, Information information) {
        if (tipDialog == null) {
            tipDialog = new MessageDialog(mContext);
        }
        tipDialog.show();
        Spanned s1 = Html.fromHtml("<font color=#666666>" + "确定要现金支付" + "</font>" + "<font color=#E54444>" + StringUtils2
                .centsToYuan(payInfo.getAmount()) + "</font>" + "<font color=#666666>" + "元运费吗?" + "</font>");
        tipDialog.setMidVisible(false);
        tipDialog.setTitleText("提示");
        tipDialog.setContent(s1);
        tipDialog.setCancelText("扫码支付");
        tipDialog.setMidVisible(true);
        tipDialog.setListener(new MessageDialog.OnMessageClickListener() {
            @Override
            public void onConfirm() {
                tipDialog.dismiss();
                // 现金支付
                getPresenter().payOrder(information, 2);
            }

            @Override
            public void onCancel() {
                tipDialog.dismiss();
                showQrPayDialog(payInfo, information);
            }
        });
    }

    /**
     * 到付弹窗
     */
    private void showArrivePayDialog(double payAmount, final Information information) {
        // The amount is shown as the raw double, with no cents conversion; for example 12.5
        // appears as "…12.5元".
        if (tipDialog == null) {
            tipDialog = new MessageDialog(mContext);
        }
        tipDialog.show();
        tipDialog.setMidVisible(false);
        tipDialog.setTitleText(getString(R.string.package_out_dialog_by_waybill_title));
        // 输出框
        tipDialog.setContentText(getString(R.string.package_out_dialog_by_waybill_content_text) + payAmount + "元");
        tipDialog.setListener(new MessageDialog.OnMessageClickListener() {
            @Override
            public void onConfirm() {
                tipDialog.dismiss();
                fillExpress(information);
            }

            @Override
            public void onCancel() {
                // Cancelling leaves the number in the field and submits nothing.
                tipDialog.dismiss();
            }
        });
    }

    /**
     * 签收提交界面，单独快递拒收
     *
     * @param waybillNo 快递号
     */
    private void showAuditDialog(final String waybillNo) {
        if (tipDialog == null) {
            tipDialog = new MessageDialog(mContext);
        }
        tipDialog.show();
        tipDialog.setMidVisible(false);
        tipDialog.setTitleText(getString(R.string.common_tips_text));
        tipDialog.setContentText(getString(R.string.package_out_dialog_by_audit_content_text, waybillNo));
        tipDialog.setListener(new MessageDialog.OnMessageClickListener() {
            @Override
            public void onConfirm() {
                tipDialog.dismiss();
                // Checks the payment status for the extracted number. The answer in
                // onPayStatusResult shows a toast and may close the screen.
                getPresenter().checkPayStatus(StringUtils2.extractWaybillNo(waybillNo));
            }

            @Override
            public void onCancel() {
                tipDialog.dismiss();

            }
        });
    }

    /**
     * 提示弹窗
     *
     * @param message 提示信息
     */
    private void showTipDialog(String message) {
        // Both buttons only dismiss; any follow-up action belongs to the caller.
        if (tipDialog == null) {
            tipDialog = new MessageDialog(mContext);
        }
        tipDialog.show();
        tipDialog.setMidVisible(false);
        tipDialog.setTitleText(getString(R.string.common_tips_text));
        tipDialog.setContentText(message);
        tipDialog.setMidVisible(false);
        tipDialog.setListener(new MessageDialog.OnMessageClickListener() {
            @Override
            public void onConfirm() {
                tipDialog.dismiss();

            }

            @Override
            public void onCancel() {
                tipDialog.dismiss();

            }
        });
    }

    /**
     * 拒收二次揽件界面（JD拒收）
     */
    private void showReCastDialog(final String waybillNo, final JDPackageBean packageInfo) {
        if (reasonDialog == null) {
            reasonDialog = new JdPackageDialog(mContext);
        }
        reasonDialog.show();
        reasonDialog.setContentText(getString(R.string.package_out_dialog_by_reject_audit_content_text,
                waybillNo, packageInfo.getBagQuatity()));
        reasonDialog.setPackages(packageInfo);
        reasonDialog.setListener(new JdPackageDialog.OnPackageDialogListener() {
            @Override
            public void onConfirm() {
                reasonDialog.dismiss();
                // Uses the number from the re-collection bean as it is, without extracting it
                // again. This is unlike showAuditDialog.
                getPresenter().checkPayStatus(waybillNo);
            }

            @Override
            public void onCancel() {
                resetInput(0);
            }
        });
    }

    /**
     * 签收类型选择窗
     */
    private void showReasonPicker(String title) {
        // The callback and setPicker pick their list by the same pageType branches, so options1
        // indexes the list that was shown.
        OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(mContext, (options1, options2, options3, v) -> {
            if (pageType == 301) { // 签收
                signReasonView.setText(signOptions.get(options1));
            } else if (pageType == 303) {// 拒收
                signReasonView.setText(rejectOptions.get(options1));
            } else if (pageType == 304) {// 退回
                signReasonView.setText(returnOptions.get(options1));
            }
        });
        pickerBuilder.setTitleText(title);
        pickerBuilder.setCancelColor(mContext.getResources().getColor(R.color.gray_666));
        pickerBuilder.setSubmitColor(mContext.getResources().getColor(R.color.tab_bar_theme));
        OptionsPickerView<String> optionsPicker = pickerBuilder.build();
        if (pageType == 301) { // 签收
            optionsPicker.setPicker(signOptions);
        } else if (pageType == 303) {// 拒收
            optionsPicker.setPicker(rejectOptions);
        } else if (pageType == 304) {// 退回
            optionsPicker.setPicker(returnOptions);
        }
        optionsPicker.setKeyBackCancelable(true);
        optionsPicker.show();
    }

    /**
     * @param waybillNo   单号
     * @param packageInfo 包裹信息
     */
    private void showBagDialog(String waybillNo, final JDPackageBean packageInfo, final Information information) {
        if (reasonDialog == null) {
            reasonDialog = new JdPackageDialog(mContext);
        }
        reasonDialog.show();
        // The text names the bag count and the current action word; for example three bags in sign
        // mode read "…有3个快递包裹，确定全部签收?".
        Spanned message = Html.fromHtml("<font color=#666666>" + "运单号" + "“" + "</font>" + "<font color=#333333>" +
                waybillNo +
                "</font>" + "<font color=#666666>" + "”有" + "</font>" + "<font color=#456EFC>" + packageInfo
                .getBagQuatity() + "</font>" + "<font color=#666666>" + "个快递包裹，确定全部" + signTypeName + "?" + "</font>");
        reasonDialog.setContent(message);
        reasonDialog.setPackages(packageInfo);
        reasonDialog.setListener(new JdPackageDialog.OnPackageDialogListener() {
            @Override
            public void onConfirm() {
                // 判断是否显示微信二维码
                if (pageType == 301) {
                    getPresenter().loadPayInfo(StringUtils2.extractWaybillNo(waybillNo), information);
                } else {
                    fillExpress(information);
                }
            }

            @Override
            public void onCancel() {
                // Cancelling posts "delete" and clears the input, unlike the intercept cancel,
                // which leaves the input in place.
                postDeleteEvent();
                resetInput(0);
            }
        });

    }

    /**
     * 入库成功后返回
     */
    private void finishWithResult() {
        // The activity closes only when this screen was opened with an initial scanned number;
        // otherwise it stays open for the next scan. The caller receives the current field text
        // under "currentExpressNo".
        if (StringUtils2.isNotEmpty(initExpressNo) && getActivity() != null) {// 入参不为空
            Intent data = new Intent();
            data.putExtra("currentExpressNo", expressNumberInput.getText().toString()); // 返回当前单号
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    private String photoPath;
    private Information information;

    private void takePhoto() {
        // The photo file is named after the waybill number. When no camera app exists, photoPath
        // becomes null, no 8001 result follows, and nothing is submitted.
        photoPath = startCamera(expressNumberInput.getText().toString(), 8001);
    }

    private void postDeleteEvent() {
        // The "delete" event is posted on the default EventBus, so every subscriber receives it.
        EventBus.getDefault().post(new MessageEvent("delete"));
    }

    @Override
    public void showPayResult(JDPayBean payBean, Information information) {
        this.payBean = payBean;
        payCount = 0;
        if (payBean.getNeedPay() == 1) {
            showQrPayDialog(payBean, information);
        } else if (payBean.getNeedPay() == 0) {
            ToastUtil.showToast(payBean.getMessageTip());
        } else if (payBean.getNeedPay() == 2) {
            fillExpress(information);
        } else {
            ToastUtil.showToast(payBean.getMessageTip());
        }
    }

    @Override
    public void showPayError(String error) {
        showTipDialog(error);
    }

    @Override
    public void showOutWarehouseResult(int type, OutWarehouseResultInfo resultInfo) {
        // Any type other than 301, including return (304), plays the rejection sound and shows
        // "拒收成功".
        resetInput(0);
        if (type == 301) {
            SoundPlayer.getInstance().play(R.raw.sign_in_success);
            ToastUtil.showToast("签收成功");
        } else {
            SoundPlayer.getInstance().play(R.raw.reject_success);
            ToastUtil.showToast("拒收成功");
        }
        // When a transfer is detected, finishing is left to the photo-check callbacks
        // (onPhotoCheckRequired or the photo dialog's dismiss) instead of happening here.
        if (!handleTransfer(resultInfo)) {
            finishWithResult();
        }
    }

    /**
     * 申请转单流程
     *
     * @param data 返回包裹出仓信息
     * @return 是否为转单
     */
    private boolean handleTransfer(OutWarehouseResultInfo data) {
        // Returns false without a logged-in user or when the relation type is not 1. Only then
        // does the transfer flag on the result decide the outcome.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo == null) return false;
        if (userInfo.getRelationType() != 1) return false;
        if (data.isTransferInterface()) {
            getPresenter().checkPhotoCheckRequired();
        }
        return data.isTransferInterface();
    }

    private String startCamera(String outPutName, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 系统相机
        String photoFile = null;
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            File storageDir = BitmapUtils.getOutputDir(mContext);
            File image = new File(storageDir, outPutName + ".jpg");// 输出的图片名称
            photoFile = image.getAbsolutePath();
            Uri cameraUri;
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                cameraUri = FileProvider.getUriForFile(mContext, "com.brirafen.stage.fileprovider", image);
            } else {
                cameraUri = Uri.fromFile(image);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, requestCode);
        } else {
            // The method returns null in this case, and takePhoto stores that null as photoPath.
            ToastUtil.showToast(getString(R.string.obtain_camera_permission_hint));
        }
        return photoFile;
    }
}
