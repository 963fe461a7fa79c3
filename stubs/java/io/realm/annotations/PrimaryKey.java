// Stand-in for Realm (io.realm), whose native library cannot load on a desktop JVM: part of a small
// in-memory replacement. Marks the field that keys the stored objects of a class.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
