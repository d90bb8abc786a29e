package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;

/**
 * The presenter is bound to ChildAccountView rather than a plain BaseView.
 */
public interface ChildAccountPresenter<V extends ChildAccountView> extends BasePresenter<V> {

    /**
     * Operations address rows by list position.
     */
    void loadChildPage(int position);

    void setChildEnabled(boolean enabled);

    void removeChild(int position);

    void refreshChildAt(int position);
}
