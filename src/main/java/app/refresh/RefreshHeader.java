/*
 * A RefreshComponent subtype that adds no methods and is the type returned for a layout's header.
 */
package app.refresh;

public interface RefreshHeader extends RefreshComponent {

}
