// Stand-in for Realm Java (io.realm): only what this app calls.
package io.realm;

import java.util.LinkedHashSet;

/** The classes of a store: those it holds objects of, and those a migration created. */
public class RealmSchema {
    private final Realm.Store store;

    RealmSchema(Realm.Store store) {
        this.store = store;
    }

    public RealmObjectSchema create(String className) {
        if (contains(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(store, className, new LinkedHashSet<>());
        store.schemas.put(className, schema);
        return schema;
    }

    /** The schema of className, or null when the store knows no such class. */
    public RealmObjectSchema get(String className) {
        RealmObjectSchema schema = store.schemas.get(className);
        if (schema != null) {
            return schema;
        }
        for (Class<?> clazz : store.objects.keySet()) {
            if (clazz.getSimpleName().equals(className)) {
                LinkedHashSet<String> fields = new LinkedHashSet<>();
                Realm.fields(clazz).forEach(field -> fields.add(field.getName()));
                schema = new RealmObjectSchema(store, className, fields);
                store.schemas.put(className, schema);
                return schema;
            }
        }
        return null;
    }

    public boolean contains(String className) {
        return get(className) != null;
    }
}
