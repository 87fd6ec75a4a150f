// Stand-in for Kotlin-Realm-Extensions (com.vicpin.krealmextensions, not served by any registry
// here): only what this app calls, over the io.realm stand-in. Each call opens the Realm of the
// model's class, works in it (writes in one transaction), closes it; queries return copies.
package com.vicpin.krealmextensions

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmModel
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort
import io.realm.annotations.PrimaryKey
import java.util.concurrent.ConcurrentHashMap

typealias Query<T> = RealmQuery<T>.() -> Unit

/** Gives the id field (fieldName) of new objects of the annotated class the next free number. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class AutoIncrementPK(val fieldName: String = "id")

/** The Realm configuration of each model class that does not use the default one. */
class RealmConfigStore {
    companion object {
        private val configurations = ConcurrentHashMap<Class<out RealmModel>, RealmConfiguration>()

        fun init(modelClass: Class<out RealmModel>, realmCfg: RealmConfiguration) {
            configurations[modelClass] = realmCfg
        }

        fun fetchConfiguration(modelClass: Class<out RealmModel>): RealmConfiguration? = configurations[modelClass]
    }
}

private fun <R> RealmModel.withRealm(block: (Realm) -> R): R {
    val realm = RealmConfigStore.fetchConfiguration(javaClass)?.let { Realm.getInstance(it) } ?: Realm.getDefaultInstance()
    try {
        return block(realm)
    } finally {
        realm.close()
    }
}

private fun <T : RealmModel> T.find(realm: Realm, query: Query<T>): RealmResults<T> =
    realm.where(javaClass).apply(query).findAll()

fun <T : RealmModel> T.queryAll(): List<T> = withRealm { it.copyFromRealm(it.where(javaClass).findAll()) }

fun <T : RealmModel> T.query(query: Query<T>): List<T> = withRealm { it.copyFromRealm(find(it, query)) }

fun <T : RealmModel> T.queryFirst(): T? = withRealm { realm -> realm.where(javaClass).findFirst()?.let { realm.copyFromRealm(it) } }

fun <T : RealmModel> T.queryFirst(query: Query<T>): T? =
    withRealm { realm -> find(realm, query).firstOrNull()?.let { realm.copyFromRealm(it) } }

fun <T : RealmModel> T.queryLast(query: Query<T>): T? =
    withRealm { realm -> find(realm, query).lastOrNull()?.let { realm.copyFromRealm(it) } }

fun <T : RealmModel> T.querySorted(fieldName: String, order: Sort, query: Query<T>): List<T> =
    withRealm { it.copyFromRealm(find(it, query).sort(fieldName, order)) }

/** Stores this object, replacing the stored one with the same primary key if the class has one. */
fun <T : RealmModel> T.save() = listOf(this).saveAll()

fun <T : Collection<RealmModel>> T.saveAll() {
    if (isEmpty()) return
    first().withRealm { realm ->
        transaction(realm) {
            if (first().isAutoIncrementPK()) initPk(it)
            forEach { item -> if (item.hasPrimaryKey(it)) it.copyToRealmOrUpdate(item) else it.copyToRealm(item) }
        }
    }
}

/** Stores this object, replacing the one with the same primary key (a class without one is refused). */
fun <T : RealmModel> T.createOrUpdate() = withRealm { realm ->
    transaction(realm) {
        if (isAutoIncrementPK()) listOf(this).initPk(it)
        it.copyToRealmOrUpdate(this)
    }
}

fun <T : RealmModel> T.deleteAll() = withRealm { realm -> transaction(realm) { it.delete(javaClass) } }

fun <T : RealmModel> T.delete(myQuery: Query<T>) = withRealm { realm -> transaction(realm) { find(it, myQuery).deleteAllFromRealm() } }

fun transaction(realm: Realm, action: (Realm) -> Unit) = realm.executeTransaction { action(it) }

fun <T : RealmModel> T.isAutoIncrementPK(): Boolean = javaClass.isAnnotationPresent(AutoIncrementPK::class.java)

fun <T : RealmModel> T.hasPrimaryKey(realm: Realm): Boolean =
    generateSequence<Class<*>>(javaClass) { it.superclass }.any { c -> c.declaredFields.any { it.isAnnotationPresent(PrimaryKey::class.java) } }

/** Numbers the objects whose id is still null or 0 from one past the largest stored id. */
fun <T : RealmModel> Collection<T>.initPk(realm: Realm) {
    val name = first().javaClass.getAnnotation(AutoIncrementPK::class.java).fieldName
    var next = (realm.where(first().javaClass).max(name)?.toLong() ?: 0L) + 1
    forEach { item ->
        val field = generateSequence<Class<*>>(item.javaClass) { it.superclass }.firstNotNullOf { c -> c.declaredFields.find { it.name == name } }
        field.isAccessible = true
        if ((field.get(item) as Number?)?.toLong() ?: 0L == 0L) {
            field.set(item, if (field.type == Long::class.javaPrimitiveType || field.type == Long::class.javaObjectType) next++ else (next++).toInt())
        }
    }
}
