/*
 * Loads one day's blood pressure readings for the bound device and reports them to the attached
 * view. It finds the reading with the highest systolic value and the one with the lowest diastolic
 * value. It sends each as "sbp/dbp" with its time, then sends the whole list. While no view is
 * attached every view call is skipped.
 */
package bloodpressure;

import com.dradanor.orunningplus.bean.BPBean;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import app.mvp.base.MvpView;
import app.util.DateUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BloodPressurePresenterImpl implements BloodPressurePresenter {
    public BloodPressureView view;

    @Override
    public void loadBloodPressure(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        List<BPBean> bloodPressure = RealmExtensionsKt.query(
                new BPBean(), new BloodPressureQuery(date));
        // entry with the highest systolic value
        Iterator<BPBean> maxIterator = bloodPressure.iterator();
        BPBean maxBean = null;
        if(maxIterator.hasNext()){
            maxBean = maxIterator.next();
            if(maxIterator.hasNext()){
                // The strict comparison keeps the first of tied systolic values; because the query
                // returns readings newest first, that is the latest one.
                int value = maxBean.getSbp();
                do{
                    BPBean next = maxIterator.next();
                    int nextValue = next.getSbp();
                    if(value<nextValue){
                        maxBean = next;
                        value = nextValue;
                    }
                }while(maxIterator.hasNext());
            }
        }
        BPBean bloodPressureMax = maxBean;

        // entry with the lowest diastolic value
        Iterator<BPBean> minIterator = bloodPressure.iterator();
        BPBean minBean = null;
        if(minIterator.hasNext()){
            minBean = minIterator.next();
            if(minIterator.hasNext()){
                // The minimum is chosen by diastolic value, so the max and min entries can be
                // different readings or the same one.
                int value = minBean.getDbp();
                do{
                    BPBean next = minIterator.next();
                    int nextValue = next.getDbp();
                    if(value>nextValue){
                        minBean = next;
                        value = nextValue;
                    }
                }while (minIterator.hasNext());
            }
        }
        BPBean bloodPressureMin = minBean;

        if (bloodPressureMax != null && bloodPressureMin != null) {
            if (view != null) {
                DateUtils.Companion helper = DateUtils.Companion;
                // Each end is shown with both values and its clock time, e.g. sbp 128 and dbp 84
                // at 14:05 give "128/84" and "14:05".
                view.showRange(bloodPressureMax.getSbp() + "/" + bloodPressureMax.getDbp(),
                        helper.formatDate(bloodPressureMax.getDate(), "HH:mm"),
                        bloodPressureMin.getSbp() + "/" + bloodPressureMin.getDbp(),
                        helper.formatDate(bloodPressureMin.getDate(), "HH:mm"));
            }
        } else {
            if (view != null) {
                // Dash placeholders for a day without readings; max and min are null together only
                // when the list is empty.
                view.showRange("--/--", "-- : --", "--/--", "-- : --");
            }
        }
        if (view != null) {
            // The list arrives newest first, in the query's sort order.
            view.showData(bloodPressure);
        }
    }


    @Override
    public void attachView(BloodPressureView mRootView) {
        Intrinsics.checkNotNullParameter(mRootView, "mRootView");
        this.view = mRootView;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
