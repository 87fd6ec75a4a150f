// Stand-in for Realm Java (io.realm): only what this app calls.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Conditions on the fields of one model class. Conditions are joined by AND; or() starts a new
 * group, and an object matches when all conditions of any one group hold. beginGroup..endGroup
 * stands as one condition.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private List<List<Predicate<Object>>> groups = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(new ArrayList<>());
    }

    private RealmQuery<E> where(String fieldName, Predicate<Object> condition) {
        Field field = Realm.field(clazz, fieldName);
        groups.get(groups.size() - 1).add(object -> condition.test(Realm.get(object, field)));
        return this;
    }

    /** Numbers compare by value whatever their boxed type (an int field matches a Long 3). */
    private static boolean same(Object value, Object expected) {
        if (value instanceof Number && expected instanceof Number) {
            Number a = (Number) value;
            Number b = (Number) expected;
            boolean decimal = a instanceof Float || a instanceof Double || b instanceof Float || b instanceof Double;
            return decimal ? a.doubleValue() == b.doubleValue() : a.longValue() == b.longValue();
        }
        return Objects.equals(value, expected);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return where(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return where(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return where(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return where(fieldName, v -> same(v, value));
    }

    /** Both ends included. */
    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        return where(fieldName, v -> v != null && !((Date) v).before(from) && !((Date) v).after(to));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return where(fieldName, Objects::isNull);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return where(fieldName, Objects::nonNull);
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    /** The first field orders the results, the next ones break its ties. */
    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        for (int i = 0; i < fieldNames.length; i++) {
            Comparator<Object> next = Realm.comparator(clazz, fieldNames[i], sortOrders[i]);
            order = order == null ? next : order.thenComparing(next);
        }
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        List<E> found = new ArrayList<>();
        Realm.LOCK.lock();
        try {
            for (RealmModel object : realm.objectsOf(clazz)) {
                if (groups.stream().anyMatch(group -> group.stream().allMatch(condition -> condition.test(object)))) {
                    found.add(clazz.cast(object));
                }
            }
        } finally {
            Realm.LOCK.unlock();
        }
        if (order != null) {
            found.sort(order);
        }
        return new RealmResults<>(realm, clazz, found);
    }

    public E findFirst() {
        List<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    /** The largest value of a number field among the matching objects, or null when none matches. */
    public Number max(String fieldName) {
        Field field = Realm.field(clazz, fieldName);
        Number max = null;
        for (E object : findAll()) {
            Number value = (Number) Realm.get(object, field);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }

    /** The groups around the open beginGroup calls, innermost first. */
    private final java.util.ArrayDeque<List<List<Predicate<Object>>>> outer = new java.util.ArrayDeque<>();

    public RealmQuery<E> beginGroup() {
        outer.push(groups);
        groups = new ArrayList<>();
        groups.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> endGroup() {
        List<List<Predicate<Object>>> inner = groups;
        groups = outer.pop();
        groups.get(groups.size() - 1).add(object -> inner.stream().anyMatch(group -> group.stream().allMatch(condition -> condition.test(object))));
        return this;
    }
}
