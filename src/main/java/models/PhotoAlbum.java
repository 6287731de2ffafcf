/*
 * Holds a named album with one representative photo and an item list that starts empty for callers
 * to fill.
 */
package models;

import java.util.ArrayList;

public final class PhotoAlbum
{
    public final String name;
    public final PhotoImage photo;
    public final ArrayList<PhotoImage> items;

    public PhotoAlbum(String name, PhotoImage photo)
    {
        this.name = name;
        this.photo = photo;
        this.items = new ArrayList<>();
    }
}
