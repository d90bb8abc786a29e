package app.orderlist;

import com.brirafen.stage.R;
import com.lwb.framelibrary.utils.ToastUtil;

import app.callback.BooleanObserver;
import app.util.StringUtils2;

/**
 * Handles the CALL_PHONE permission result for a single list row. The position refers to
 * fragment.messages as it was when the row was tapped.
 */
class CallPermissionObserver extends BooleanObserver {
    final int position;
    final MessageListFragment fragment;
    final String receiverMobile;

    CallPermissionObserver(MessageListFragment fragment, int position){
        this.fragment = fragment;
        this.position = position;
        this.receiverMobile = fragment.messages.get(position).getReceiverMobile();
    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            // The number was read when the row was tapped, so a reload while the permission
            // prompt was open does not change which receiver is dialled.
            String phoneNum = receiverMobile;
            if (StringUtils2.isNotEmpty(phoneNum)) {
                fragment.callPhone(phoneNum);
            }
        } else {
            ToastUtil.showToast(fragment.getString(R.string.call_phone_permission_warning));
        }
    }
}
