package app.dial.request;

import com.vicpin.krealmextensions.RealmExtensionsKt;

import java.util.Collection;

import io.realm.Realm;
import io.realm.RealmModel;
import x.Unit;
import x.u.b.Function1;
import x.u.c.Intrinsics;
import x.u.c.Lambda;

public final class SaveAllRealmLambda extends Lambda implements Function1<Realm, Unit> {
    public final Collection saveAll;

    public SaveAllRealmLambda(Collection saveAll) {
        super(1);
        this.saveAll = saveAll;
    }

    @Override
    public final Unit invoke(Realm realm) {
        Intrinsics.f(realm, "realm");
        if (RealmExtensionsKt.isAutoIncrementPK((RealmModel) x.q.e.f(this.saveAll))) {
            RealmExtensionsKt.initPk(this.saveAll, realm);
        }
        for (Object saveable : this.saveAll) {
            if (RealmExtensionsKt.hasPrimaryKey((RealmModel) saveable, realm)) {
                realm.copyToRealmOrUpdate((RealmModel) saveable);
            } else {
                realm.copyToRealm((RealmModel) saveable);
            }
        }
        return Unit.a;
    }
}
