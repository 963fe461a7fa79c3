// Stand-in for Realm (io.realm): part of a small in-memory replacement.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
