/*
 * Stand-in for Realm's io.realm.annotations.PrimaryKey (the real Realm needs its native library
 * and annotation processor). Marks the field the in-memory Realm matches rows on.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
