// Stand-in for Realm Java (io.realm): only what this app calls.
package io.realm;

/** A stored object seen through its field names. */
public class DynamicRealmObject {
    private final RealmModel object;

    DynamicRealmObject(RealmModel object) {
        this.object = object;
    }

    public void setFloat(String fieldName, float value) {
        Realm.set(object, Realm.field(object.getClass(), fieldName), value);
    }
}
