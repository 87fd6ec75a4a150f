package app.contact.selection;

import com.vicpin.krealmextensions.RealmExtensionsKt;

import java.util.Collection;
import java.util.Iterator;

import v.b.q_2;
import v.b.x_2;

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
        // Any argument that is not a q_2 throws ClassCastException before anything is written.
        q_2 receiver = (q_2) realm;
        h_2.f(receiver, "realm");
        if (RealmExtensionsKt.h((x_2) e.f(collection))) {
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
        return o_2.a;
    }
}
