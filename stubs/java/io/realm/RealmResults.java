// Stand-in for Realm (io.realm): part of a small in-memory replacement. The objects a query found,
// as they were when it ran.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> implements OrderedRealmCollection<E> {

    RealmResults(Collection<E> found) {
        super(found);
    }
}
