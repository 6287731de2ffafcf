package function;

import kotlin.jvm.functions.Function0;

/** A value made on demand. */
public interface Provider extends Function0<Object> {
}
