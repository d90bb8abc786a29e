package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for receipt load, print, save and cancel.
 */
public interface ReceiptPresenter<V extends BaseView> extends BasePresenter<V> {

    void loadReceipt();

    void printReceipt();

    void saveReceipt(String success, boolean msg);

    void cancelReceipt();
}
