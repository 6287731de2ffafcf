/*
 * Runtime annotation for types and fields that names a class in value, plus a nullSafe flag that
 * defaults to true.
 */
package app.serialize;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface AdapterClass {
    boolean nullSafe() default true;

    Class<?> value();
}
