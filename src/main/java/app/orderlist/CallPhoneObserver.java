package app.orderlist;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.ordinary.LastedListBean;
import com.lwb.framelibrary.utils.ToastUtil;

import app.callback.BooleanObserver;
import app.util.StringUtils2;

// Dials the receiver of the item once the call permission is granted.
class CallPhoneObserver extends BooleanObserver {
    CallPhoneObserver(SignListFragment signListFragment, int position) {
        this.fragment = signListFragment;
        this.position = position;
    }

    final SignListFragment fragment;
    final int position;

    @Override
    public void onNext(Boolean hasPermission) {
        if (hasPermission) {
            // The position is read when permission is granted, so the list must still have an item
            // at that index.
            String mobile = ((LastedListBean) fragment.signList.get(position)).getReceiverMobile();
            // An empty mobile number does nothing, with no message shown.
            if (StringUtils2.isNotEmpty(mobile)) {
                fragment.dialPhone(mobile);
            }
        } else {
            ToastUtil.showToast(fragment.getString(R.string.call_phone_permission_warning));
        }
    }
}
