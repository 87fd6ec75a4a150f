// Stand-in for Realm Java (io.realm): only what this app calls.
package io.realm;

/** Base class of the app's models. */
public abstract class RealmObject implements RealmModel {

    /** Removes this object from the Realm that stores it; only stored objects, inside a transaction. */
    public final void deleteFromRealm() {
        Realm.remove(this);
    }
}
