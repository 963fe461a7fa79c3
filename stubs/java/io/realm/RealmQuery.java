// Stand-in for Realm (io.realm): part of a small in-memory replacement. A query over the stored
// objects of one class, by field name.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {

    private final List<E> found;

    RealmQuery(List<E> objects) {
        found = new ArrayList<>(objects);
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        found.removeIf(object -> !Objects.equals(Realm.valueOf(object, fieldName), value));
        return this;
    }

    public E findFirst() {
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(found);
    }

    /**
     * Nulls come first in ascending order and last in descending order.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        Comparator<E> order = Comparator.comparing(object -> (Comparable) Realm.valueOf(object, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        found.sort(sortOrder == Sort.ASCENDING ? order : order.reversed());
        return findAll();
    }
}
