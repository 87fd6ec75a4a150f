// Stand-in for Realm Java (io.realm): only what this app calls.
package io.realm;

/** Marks a class whose objects a Realm can store. */
public interface RealmModel {
}
