/*
 * Writes a collection of Realm objects inside the transaction it runs in. It prepares primary keys
 * when the first object uses an auto-increment key, then inserts or updates each object.
 */
package app.dial.request;

import com.vicpin.krealmextensions.RealmExtensionsKt;

import java.util.Collection;

import io.realm.Realm;
import io.realm.RealmModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SaveAllRealmLambda extends Lambda<Unit> implements Function1<Realm, Unit> {
    public final Collection saveAll;

    public SaveAllRealmLambda(Collection saveAll) {
        super(1);
        this.saveAll = saveAll;
    }

    @Override
    public final Unit invoke(Realm realm) {
        Intrinsics.checkParameterIsNotNull(realm, "realm");
        // The first element decides for the whole collection, so the collection must not be empty;
        // DialListConsumer calls this only after checking the size.
        if (RealmExtensionsKt.isAutoIncrementPK((RealmModel) kotlin.collections.CollectionsKt.first(this.saveAll))) {
            RealmExtensionsKt.initPk(this.saveAll, realm);
        }
        for (Object saveable : this.saveAll) {
            // Objects with a primary key are upserted, replacing any stored row with the same key;
            // objects without one are always inserted as new rows.
            if (RealmExtensionsKt.hasPrimaryKey((RealmModel) saveable, realm)) {
                realm.copyToRealmOrUpdate((RealmModel) saveable);
            } else {
                realm.copyToRealm((RealmModel) saveable);
            }
        }
        return Unit.INSTANCE;
    }
}
