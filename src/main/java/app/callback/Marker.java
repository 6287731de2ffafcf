/*
 * An empty interface; implementers gain a type but no methods.
 */
package app.callback;

public interface Marker
{
}
