/*
 * Presenter over a NoticeView that loads the notice methods and the current one, and saves one
 * without taking arguments.
 */
package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;

public interface DeliveryPresenter<V extends NoticeView> extends BasePresenter<V> {

    void saveNoticeMethod();

    void loadCurrentNoticeMethod();

    void loadNoticeMethods();
}
