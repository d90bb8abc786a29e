package app.contract;

import com.brirafen.stage.bean.ordinary.ShortMessageBean;
import com.lwb.framelibrary.view.base.BasePresenter;
import com.lwb.framelibrary.view.base.BaseView;

/**
 * Presenter contract for loading tags and message templates, deleting a template and setting the
 * default one.
 */
public interface ShortMessagePresenter<V extends BaseView> extends BasePresenter<V> {

    void loadTags();

    void loadTemplates();

    void deleteTemplate(ShortMessageBean message);

    void setDefaultTemplate(ShortMessageBean message);
}
