// Stand-in for Realm (io.realm): part of a small in-memory replacement. A class whose objects are stored.
package io.realm;

public interface RealmModel {
}
