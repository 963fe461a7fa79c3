// Stand-in for Realm (io.realm): part of a small in-memory replacement. A list field of a stored
// object; Gson fills it through the no-args constructor.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {
}
