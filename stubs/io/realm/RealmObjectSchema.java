// Stand-in for Realm Java (io.realm): only what this app calls.
package io.realm;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The field names of one class of a store. Added and renamed fields are recorded here; the stored
 * objects are Java objects, so transform is the only step that changes their values.
 */
public class RealmObjectSchema {
    private final Realm.Store store;
    private final String className;
    private final Set<String> fields;

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    RealmObjectSchema(Realm.Store store, String className, Set<String> fields) {
        this.store = store;
        this.className = className;
        this.fields = fields;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        if (!fields.add(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        if (!fields.contains(currentFieldName) || fields.contains(newFieldName)) {
            throw new IllegalArgumentException("Cannot rename '" + currentFieldName + "' to '" + newFieldName + "' in " + className);
        }
        fields.remove(currentFieldName);
        fields.add(newFieldName);
        return this;
    }

    /** Runs function on every stored object of this class. */
    public RealmObjectSchema transform(Function function) {
        for (Map.Entry<Class<?>, List<RealmModel>> entry : store.objects.entrySet()) {
            if (entry.getKey().getSimpleName().equals(className)) {
                entry.getValue().forEach(object -> function.apply(new DynamicRealmObject(object)));
            }
        }
        return this;
    }
}
