/*
 * Mutable paging window starting at offset zero with seven items per page.
 */
package models;

public final class PagingState
{
    public int offset = 0;
    public int limit = 7;
}
