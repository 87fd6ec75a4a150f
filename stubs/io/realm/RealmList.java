// Stand-in for Realm Java (io.realm): only what this app calls. A to-many field of a model; a copy
// into or out of the in-memory store copies the list (not its elements).
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
