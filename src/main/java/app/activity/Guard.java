/*
 * An empty final class with no members that cannot be extended.
 */
package app.activity;

public final class Guard
{
}
