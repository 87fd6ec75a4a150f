package app.dial.request;

import com.vicpin.krealmextensions.RealmExtensionsKt;

import java.util.Collection;

import v.b.Realm;
import v.b.x_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SaveAllRealmLambda extends Lambda implements Function1<Realm, Unit> {
    public final Collection saveAll;

    public SaveAllRealmLambda(Collection saveAll) {
        super(1);
        this.saveAll = saveAll;
    }

    @Override
    public final Unit invoke(Realm realm) {
        Intrinsics.checkParameterIsNotNull(realm, "realm");
        if (RealmExtensionsKt.h((x_2) kotlin.collections.CollectionsKt.first(this.saveAll))) {
            RealmExtensionsKt.f(this.saveAll, realm);
        }
        for (Object saveable : this.saveAll) {
            if (RealmExtensionsKt.d((x_2) saveable, realm)) {
                realm.r((x_2) saveable);
            } else {
                realm.q((x_2) saveable);
            }
        }
        return Unit.INSTANCE;
    }
}
