package app.contact.selection;

import com.vicpin.krealmextensions.RealmExtensionsKt;

import java.util.Collection;
import java.util.Iterator;

import io.realm.Realm;
import io.realm.RealmModel;

import x.o_2;
import x.q.e;
import x.u.b.l;
import x.u.c.h_2;
import x.u.c.i;

// Writes every model of the collection into the given realm
public final class SaveAllAction extends i implements l {

    public final Collection collection;

    public SaveAllAction(Collection collection) {
        super(1);
        this.collection = collection;
    }

    @Override
    public Object invoke(Object realm) {
        // Any argument that is not a Realm throws ClassCastException before anything is written.
        Realm receiver = (Realm) realm;
        h_2.f(receiver, "realm");
        if (RealmExtensionsKt.isAutoIncrementPK((RealmModel) e.f(collection))) {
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
        return o_2.a;
    }
}
