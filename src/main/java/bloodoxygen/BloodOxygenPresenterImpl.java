/*
 * Loads one day's blood oxygen readings for the bound device and pushes them to the attached view.
 * It first sends the highest and lowest values, then the full list. All view calls are skipped
 * while no view is attached, so calling load after detachView is harmless.
 */
package bloodoxygen;

import com.dradanor.orunningplus.bean.BOBean;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import app.mvp.base.MvpView;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class BloodOxygenPresenterImpl implements BloodOxygenPresenter {
    /**
     * Set by attachView and cleared by detachView; each view call below checks it for null.
     */
    public BloodOxygenView view;

    @Override
    public void loadBloodOxygen(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        // The same result list is walked twice below, once for the maximum and once for the
        // minimum.
        List<BOBean> listBloodOxygen = RealmExtensionsKt.query(
                new BOBean(), new BloodOxygenQuery(date));
        // entry with the highest blood oxygen value
        Iterator<BOBean> maxIterator = listBloodOxygen.iterator();
        BOBean maxBean = null;
        if(maxIterator.hasNext()){
            maxBean = maxIterator.next();
            if(maxIterator.hasNext()){
                int value = maxBean.getBloodOxygen();
                do{
                    BOBean next = maxIterator.next();
                    int nextValue = next.getBloodOxygen();
                    // The strict comparison keeps the first entry among equal maxima, e.g. values
                    // 95, 98, 98 keep the first 98.
                    if(value<nextValue){
                        maxBean=next;
                        value=nextValue;
                    }
                }while(maxIterator.hasNext());
            }
        }
        BOBean bloodOxygenMax = maxBean;

        // entry with the lowest blood oxygen value
        Iterator<BOBean> minIterator = listBloodOxygen.iterator();
        BOBean minBean = null;
        if(minIterator.hasNext()){
            minBean = minIterator.next();
            if(minIterator.hasNext()){
                int value = minBean.getBloodOxygen();
                do{
                    BOBean next = minIterator.next();
                    int nextValue = next.getBloodOxygen();
                    // The strict comparison likewise keeps the first of equal minima.
                    if(value>nextValue){
                        minBean = next;
                        value = nextValue;
                    }
                }while (minIterator.hasNext());
            }
        }
        BOBean bloodOxygenMin = minBean;

        // Both ends are null only when the list is empty; one reading fills both.
        if (bloodOxygenMax != null && bloodOxygenMin != null) {
            if (view != null) {
                view.showRange(bloodOxygenMax.getBloodOxygen(), bloodOxygenMin.getBloodOxygen());
            }
        } else {
            if (view != null) {
                // Zeros signal that the day has no readings.
                view.showRange(0, 0);
            }
        }
        if (view != null) {
            // Sent even for an empty list, so the view can clear earlier data.
            view.showData(listBloodOxygen);
        }

    }

    @Override
    public void attachView(BloodOxygenView mRootView) {
        Intrinsics.checkNotNullParameter(mRootView, "mRootView");
        this.view = mRootView;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
