/*
 * Selects sport records whose macAddress equals the given address or is empty, by joining two
 * equality conditions with or(). SportHistoryPresenterImpl.queryDeviceSports passes in the bound
 * device's address.
 */
package h.a.a.a.a.healthdata;

import com.dradanor.orunningplus.bean.SportBean;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SportAddressQuery implements Function1<RealmQuery<SportBean>, Unit> {

    public final String address;

    public SportAddressQuery(String address) {
        this.address = address;
    }

    @Override
    public Unit invoke(RealmQuery<SportBean> query) {
        query.equalTo("macAddress", address);
        query.or();
        query.equalTo("macAddress", "");
        return Unit.INSTANCE;
    }
}
