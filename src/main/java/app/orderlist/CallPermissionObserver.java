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

    CallPermissionObserver(MessageListFragment fragment, int position){
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (aBoolean) {
            // The lookup uses the stored position. If the list was reloaded while the permission
            // prompt was open, this may be a different row, or an index past the end.
            String phoneNum = fragment.messages.get(position).getReceiverMobile();
            if (StringUtils2.isNotEmpty(phoneNum)) {
                fragment.callPhone(phoneNum);
            }
        } else {
            ToastUtil.showToast(fragment.getString(R.string.call_phone_permission_warning));
        }
    }
}
