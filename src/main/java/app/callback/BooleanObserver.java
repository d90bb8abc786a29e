package app.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a single yes/no answer (e.g. a permission request); subclasses only handle onNext.
 */
public abstract class BooleanObserver implements Observer<Boolean> {

    /**
     * The Disposable is not kept, so the subscription cannot be cancelled from here.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
