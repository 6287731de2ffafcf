/*
 * Immutable pairing of a name and a photo with the position given at construction.
 */
package models;

public final class PhotoThumbnail
{
    public final String name;
    public final PhotoImage photo;
    public final int position;

    public PhotoThumbnail(String name, PhotoImage photo, int position)
    {
        this.name = name;
        this.photo = photo;
        this.position = position;
    }
}
