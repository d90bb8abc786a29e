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
        this.mobile = ((LastedListBean) signListFragment.signList.get(position)).getReceiverMobile();
    }

    final SignListFragment fragment;
    final int position;
    final String mobile;

    @Override
    public void onNext(Boolean hasPermission) {
        if (hasPermission) {
            // The number was read when the row was tapped, so a reload while the permission
            // prompt was open does not change which receiver is dialled.
            // An empty mobile number does nothing, with no message shown.
            if (StringUtils2.isNotEmpty(mobile)) {
                fragment.dialPhone(mobile);
            }
        } else {
            ToastUtil.showToast(fragment.getString(R.string.call_phone_permission_warning));
        }
    }
}
