// Stand-in for Realm Java (io.realm): only what this app calls.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
