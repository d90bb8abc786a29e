package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

import java.util.List;

/**
 * Presenter for batch phone processing and record edits.
 */
public interface BatchPresenter<V extends BaseView> extends BasePresenter<V> {
    void processBatch(List<String> phones);

    void updateRecord(String recordId, String number);

    void deleteRecord(String recordId);
}
