package app.contact.selection;

import com.vicpin.krealmextensions.RealmExtensionsKt;

import java.util.Collection;
import java.util.Iterator;

import io.realm.Realm;
import io.realm.RealmModel;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Writes every model of the collection into the given realm
public final class SaveAllAction extends Lambda implements Function1 {

    public final Collection collection;

    public SaveAllAction(Collection collection) {
        super(1);
        this.collection = collection;
    }

    @Override
    public Object invoke(Object realm) {
        // Any argument that is not a Realm throws ClassCastException before anything is written.
        Realm receiver = (Realm) realm;
        Intrinsics.checkParameterIsNotNull(receiver, "realm");
        if (RealmExtensionsKt.isAutoIncrementPK((RealmModel) CollectionsKt.first(collection))) {
            RealmExtensionsKt.initPk(collection, receiver);
        }
        // Each element is cast to RealmModel as it is reached, so a foreign element throws after the
        // earlier items were already handled.
        Iterator iterator = collection.iterator();
        while(iterator.hasNext()) {
            RealmModel item = (RealmModel)iterator.next();
            if (RealmExtensionsKt.hasPrimaryKey(item, receiver)) {
                receiver.copyToRealmOrUpdate(item);
            } else {
                receiver.copyToRealm(item);
            }
        }
        return Unit.INSTANCE;
    }
}
