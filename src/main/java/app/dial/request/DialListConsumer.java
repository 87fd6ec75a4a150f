/*
 * Handles a watch-face list response. It rejects a nonzero status, records the sync time and
 * converts each server item into a LocalDialBean. It then replaces the whole cached Realm table
 * with the converted list and shows that list through the presenter's view. The stored time is
 * what DialPresenter later reads back as DIAL_SYNC_TIME.
 */
package app.dial.request;

import com.dradanor.orunningplus.bean.DialBean;
import com.dradanor.orunningplus.bean.LocalDialBean;
import com.vicpin.krealmextensions.RealmConfigStore;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import h.a.a.a.a.healthdata.DialView;
import app.util.AppLogger;
import app.util.PreferenceStore;
import io.reactivex.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import kotlin.jvm.internal.Intrinsics;

public final class DialListConsumer<T> implements Consumer<DialBean> {
    public final DialPresenter presenter;

    public DialListConsumer(DialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(DialBean it) {
        AppLogger.INSTANCE.log("服務器返回正常  " + it);
        // Throwing inside an RxJava consumer ends the stream and hands the exception to the
        // subscriber's error callback, so a failed status never reaches the cache.
        if (it.getStatus() != 0) {
            String msg = "表盘请求失败 " + it + " ";
            throw new IllegalStateException(msg.toString());
        }
        Iterable data = (Iterable) it.getData();
        long j = 1000;
        // Stored in whole seconds, for example 5,500 ms becomes 5, to match the seconds held in
        // lastSyncTime.
        long currentTimeMillis = System.currentTimeMillis() / j;
        PreferenceStore.instance.writeValue("DIAL_SYNC_TIME", currentTimeMillis);
        DialPresenter presnter = this.presenter;
        Objects.requireNonNull(presnter);
        ArrayList arrayList = null;
        if (data != null) {
            // The initial capacity is the data size when data is a Collection, otherwise 10.
            ArrayList localDials = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(data, 10));
            for (Object element : data) {
                DialBean.DataBean item = (DialBean.DataBean) element;
                LocalDialBean localDialBean = new LocalDialBean(item.getId(), item.getAdapterID(), item.getDialName(), item.getDialSize(), item.getDialPreviewPath(), item.getFilePath(), item.getAppDescribe());
                localDials.add(localDialBean);
            }
            arrayList = localDials;
        }
        AppLogger.INSTANCE.log("转换本地数据  " + arrayList);
        // The table is emptied even when data is null, so a response without items leaves no
        // cached dials and the view receives null.
        RealmExtensionsKt.deleteAll(new LocalDialBean());
        if (arrayList != null) {
            Collection saveAll = arrayList;
            // Saving is skipped for an empty list, which also keeps SaveAllRealmLambda from
            // reading a first element that does not exist.
            if (saveAll.size() > 0) {
                // Uses the Realm configuration registered for LocalDialBean when there is one,
                // else the default Realm.
                RealmConfiguration realmConfig = RealmConfigStore.Companion.fetchConfiguration(LocalDialBean.class);
                Realm realm;
                if (realmConfig != null) {
                    Intrinsics.checkParameterIsNotNull(realmConfig, "receiver$0");
                    realm = Realm.getInstance(realmConfig);
                    Intrinsics.checkExpressionValueIsNotNull(realm, "Realm.getInstance(this)");
                } else {
                    realm = Realm.getDefaultInstance();
                    Intrinsics.checkExpressionValueIsNotNull(realm, "Realm.getDefaultInstance()");
                }
                RealmExtensionsKt.transaction(realm, new SaveAllRealmLambda(saveAll));
            }
        }
        DialView view = presnter.view;
        if (view != null) {
            view.showLocalDials(arrayList);
        }
    }
}
