/*
 * Child-account actions are addressed by an int list position, and the list load takes a boolean
 * flag.
 */
package app.contract;

import com.lwb.framelibrary.view.base.BasePresenter;

public interface ChildAccountPresenter<V extends ChildAccountView> extends BasePresenter<V> {

    void resetChildPassword(int position);

    void loadChildAccounts(boolean showProgress);

    void removeChild(int position);

    void toggleChildActive(int position);
}
