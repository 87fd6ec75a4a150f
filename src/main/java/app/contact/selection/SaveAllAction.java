package app.contact.selection;

import com.vicpin.krealmextensions.RealmExtensionsKt;

import java.util.Collection;
import java.util.Iterator;

import v.b.q_2;
import v.b.x_2;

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
        // Any argument that is not a q_2 throws ClassCastException before anything is written.
        q_2 receiver = (q_2) realm;
        Intrinsics.checkParameterIsNotNull(receiver, "realm");
        if (RealmExtensionsKt.h((x_2) CollectionsKt.first(collection))) {
            RealmExtensionsKt.f(collection, receiver);
        }
        // Each element is cast to x_2 as it is reached, so a foreign element throws after the
        // earlier items were already handled.
        Iterator iterator = collection.iterator();
        while(iterator.hasNext()) {
            x_2 item = (x_2)iterator.next();
            if (RealmExtensionsKt.d(item, receiver)) {
                receiver.r(item);
            } else {
                receiver.q(item);
            }
        }
        return Unit.INSTANCE;
    }
}
