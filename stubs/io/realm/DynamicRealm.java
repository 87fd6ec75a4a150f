// Stand-in for Realm Java (io.realm): only what this app calls.
package io.realm;

/** The store as a migration sees it: by class name and field name. */
public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(Realm.Store store) {
        schema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
