// Stand-in for Realm (io.realm): part of a small in-memory replacement. An ordered list of stored objects.
package io.realm;

import java.util.List;

public interface OrderedRealmCollection<E> extends List<E> {
}
