// Stand-in for Realm (io.realm): part of a small in-memory replacement. Base class of stored classes.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
