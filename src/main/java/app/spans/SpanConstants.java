/*
 * Declares an empty final class with no fields or methods.
 */
package app.spans;

public final class SpanConstants {}
