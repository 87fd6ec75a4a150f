// Stand-in for Realm Java (io.realm:realm-android-library, whose native library loads only on
// Android devices): only what this app calls. Objects live in memory for the life of the process.
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A handle on one in-memory store (one per configuration name) that keeps each model class's
 * objects in a list, for the life of the application (process). One lock serialises the write transactions of all threads and every read.
 */
public class Realm {
    static final Map<String, Store> STORES = new HashMap<>();
    static final ReentrantLock LOCK = new ReentrantLock();
    private static RealmConfiguration defaultConfiguration;

    final Store store;
    /** The lists as they were at beginTransaction, put back when the transaction is cancelled. */
    private Map<Class<?>, List<RealmModel>> snapshot;
    private boolean closed;

    static final class Store {
        long version;
        final Map<Class<?>, List<RealmModel>> objects = new HashMap<>();
        final Map<String, RealmObjectSchema> schemas = new HashMap<>();

        Store(long version) {
            this.version = version;
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(Store store) {
        this.store = store;
    }

    /** The application the stores belong to: a new one is a new process, which starts empty. */
    private static Context application;

    /**
     * A different application context empties every store, whereas Realm keeps its data in files
     * on the device, so it outlives both the process and a new Context.
     */
    public static synchronized void init(Context context) {
        if (application != context.getApplicationContext()) {
            application = context.getApplicationContext();
            LOCK.lock();
            try {
                STORES.clear();
            } finally {
                LOCK.unlock();
            }
        }
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    /** Opens the store of the configuration's name; an older store is migrated (or emptied) first. */
    public static Realm getInstance(RealmConfiguration configuration) {
        LOCK.lock();
        try {
            Store store = STORES.get(configuration.name);
            if (store == null) {
                store = new Store(configuration.schemaVersion);
                STORES.put(configuration.name, store);
            } else if (store.version > configuration.schemaVersion) {
                throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                        + " is less than last set version " + store.version);
            } else if (store.version < configuration.schemaVersion) {
                if (configuration.migration != null) {
                    configuration.migration.migrate(new DynamicRealm(store), store.version, configuration.schemaVersion);
                } else if (configuration.deleteRealmIfMigrationNeeded) {
                    store.objects.clear();
                    store.schemas.clear();
                } else {
                    throw new IllegalStateException("Migration is required from version " + store.version
                            + " to " + configuration.schemaVersion);
                }
                store.version = configuration.schemaVersion;
            }
            return new Realm(store);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * No instance is tied to the thread that opened it, so any thread may query or write through
     * it, where Realm throws an IllegalStateException for access from the wrong thread.
     */
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (snapshot != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        LOCK.lock();
        snapshot = new HashMap<>();
        store.objects.forEach((clazz, list) -> snapshot.put(clazz, new ArrayList<>(list)));
    }

    public void commitTransaction() {
        checkInTransaction();
        snapshot = null;
        LOCK.unlock();
    }

    /**
     * Only the lists are put back, so field values changed on stored objects during the
     * transaction stay changed, while Realm rolls those changes back as well.
     */
    public void cancelTransaction() {
        checkInTransaction();
        store.objects.clear();
        store.objects.putAll(snapshot);
        snapshot = null;
        LOCK.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (snapshot != null) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /** Stores a copy of object and returns that copy; a primary key already stored is refused. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkInTransaction();
        if (find(object) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + object.getClass().getSimpleName());
        }
        // The stored copy is a plain Java object, so setting its fields outside a transaction
        // changes the store, where Realm throws for a write outside a transaction.
        E copy = copy(object);
        objectsOf(object.getClass()).add(copy);
        return copy;
    }

    /** Like copyToRealm, but the stored object with the same primary key takes object's values. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        RealmModel existing = find(object);
        if (existing == null) {
            return copyToRealm(object);
        }
        // Linked objects and list elements are kept as given: they are not added to the store or
        // updated in it, as Realm does for them.
        copyFields(object, existing);
        return (E) existing;
    }

    /**
     * Any object is copied, whether stored or not, and only one level deep, so lists are new but
     * hold the same elements; Realm refuses an object it does not manage with
     * IllegalArgumentException and copies linked objects too.
     */
    public <E extends RealmModel> E copyFromRealm(E object) {
        checkOpen();
        return copy(object);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        store.objects.remove(clazz);
    }

    public void deleteAll() {
        checkInTransaction();
        store.objects.clear();
    }

    public void close() {
        if (snapshot != null) {
            cancelTransaction();
        }
        closed = true;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkInTransaction() {
        checkOpen();
        if (snapshot == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    List<RealmModel> objectsOf(Class<?> clazz) {
        return store.objects.computeIfAbsent(clazz, key -> new ArrayList<>());
    }

    private RealmModel find(RealmModel object) {
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object value = get(object, key);
            for (RealmModel stored : objectsOf(object.getClass())) {
                if (Objects.equals(get(stored, key), value)) {
                    return stored;
                }
            }
        }
        return null;
    }

    /** Removes a stored object (found by identity) inside a write transaction of this thread. */
    static void remove(RealmModel object) {
        LOCK.lock();
        try {
            for (Store store : STORES.values()) {
                List<RealmModel> list = store.objects.get(object.getClass());
                for (int i = 0; list != null && i < list.size(); i++) {
                    if (list.get(i) == object) {
                        // held once here, once more by an open transaction
                        if (LOCK.getHoldCount() < 2) {
                            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
                        }
                        list.remove(i);
                        return;
                    }
                }
            }
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        } finally {
            LOCK.unlock();
        }
    }

    /** The fields Realm keeps: every instance field of the class and its superclasses but @Ignore ones. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isAnnotationPresent(Ignore.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in '" + clazz.getSimpleName() + "'");
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static Comparator<Object> comparator(Class<?> clazz, String name, Sort order) {
        Field field = field(clazz, name);
        Comparator<Object> comparator = Comparator.comparing(
                object -> (Comparable<Object>) get(object, field), Comparator.nullsFirst(Comparator.naturalOrder()));
        return order == Sort.DESCENDING ? comparator.reversed() : comparator;
    }

    /** A new object of the same class (through its no-argument constructor) with the same values. */
    @SuppressWarnings("unchecked")
    static <E> E copy(E object) {
        try {
            java.lang.reflect.Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("A Realm model needs a no-argument constructor: " + object.getClass(), e);
        }
    }

    static void copyFields(Object from, Object to) {
        for (Field field : fields(from.getClass())) {
            Object value = get(from, field);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                list.addAll((RealmList<?>) value);
                value = list;
            }
            set(to, field, value);
        }
    }
}
