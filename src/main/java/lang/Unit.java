package lang;

/** Kotlin's Unit, the value of a call that gives nothing. */
public final class Unit {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
