/*
 * Adds a presenter to LdyBaseActivity. When the base onCreate hook runs, the result of
 * createPresenter is attached with this activity as its view, and onCreateMvp follows. onDestroy
 * detaches and destroys the presenter before the base teardown.
 */
package app.zalletix.base;

import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.androidframe.framework.v1.support.presenter.BaseMvpPresenter;

public abstract class LdyBaseMvpActivity<V extends MvpView, P extends BaseMvpPresenter<V>> extends LdyBaseActivity {
    private P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate() {
        presenter = createPresenter();
        // This unchecked cast holds only if the subclass itself implements V.
        presenter.attachView((V) this);
        onCreateMvp();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        presenter.destroy();
        super.onDestroy();
    }

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    protected abstract void onCreateMvp();
}
