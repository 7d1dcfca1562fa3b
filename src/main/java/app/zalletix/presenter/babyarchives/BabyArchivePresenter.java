/*
 * Drives the baby archive view. Each request method gets an Observable from BabyArchiveModel,
 * binds it to the hosting activity through RxTransformers, and forwards either the parsed bean or
 * the error message to the view. The record list pages with the base presenter's page counter,
 * which is reset on refresh and advanced only after a successful response. After destroy clears
 * the model, both request methods return without doing anything.
 */
package app.zalletix.presenter.babyarchives;

import android.content.Context;

import app.zalletix.model.javabean.babyarchives.ActionBabyInfoListBean;
import app.zalletix.model.javabean.babyarchives.BabyRecordsInfoListBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BaseMvpPresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxTransformers;

public class BabyArchivePresenter extends BaseMvpPresenter<BabyArchivewContract.View>
        implements BabyArchivewContract.Presenter {

    /**
     * Set to null by destroy; each request method checks it first, so calls made after destroy are
     * ignored.
     */
    private BabyArchiveModel archiveModel;

    public BabyArchivePresenter(Context context) {
        super(context);
        this.archiveModel = new BabyArchiveModel();
    }

    @Override
    public void destroy() {
        this.archiveModel = null;
    }

    @Override
    public void reqBabyRecordsInfoList(final boolean refresh) {
        if (this.archiveModel != null) {

            if (refresh){
                // The page index is reset before it is read, so a refresh asks for the first page
                // again instead of the page after the last one loaded.
                resetPageIndex();
            }

            // context must be an RxAppCompatActivity, or the cast throws ClassCastException;
            // !refresh is passed as the transformer's third argument, so refresh and load-more
            // calls differ here.
            this.archiveModel.reqBabyRecordsInfoList(context,getPageIndex(),getPageSize())
                    .compose(RxTransformers.create(((RxAppCompatActivity)context),getView(),!refresh)).subscribe(new BaseSubscriber<BabyRecordsInfoListBean>(getView()) {
                @Override
                public void handleResult(BabyRecordsInfoListBean response) {
                    // The index moves forward only on success, so a failed load-more asks for the
                    // same page on the next call.
                    increasePageIndex();
                    getView().respBabyRecordsInfoList(refresh,response);
                }

                @Override
                public void handleError(Throwable e) {
                    getView().showToast(e.getMessage());
                }
            });
        }
    }

    @Override
    public void reqActionBabyById(String babyId, String actionType, String actionId, String storeId, String customerId) {
        if (this.archiveModel != null) {

            // Unlike the record list, this call passes false as the third argument in every case
            // and does not touch the page counter.
            this.archiveModel.reqActionBabyById(context,babyId,actionType, actionId,storeId,customerId)
                    .compose(RxTransformers.create(((RxAppCompatActivity)context),getView(),false)).subscribe(new BaseSubscriber<ActionBabyInfoListBean>(getView()) {
                @Override
                public void handleResult(ActionBabyInfoListBean response) {
                    getView().respActionBabyById(response);
                }

                @Override
                public void handleError(Throwable e) {
                    getView().showToast(e.getMessage());
                }
            });
        }
    }
}
