package entity;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * A kept signature: the JSON file holding its strokes, its id (creation time) and how it was
 * drawn. strokes is filled when the file is read.
 */
public final class LoadRequest {
    public final long id;
    public final String path;
    public float width;
    public float height;
    public float stroke;
    public int color;
    public ArrayList<ArrayList<PointF>> strokes = new ArrayList<>();

    public LoadRequest(long id, String path) {
        this.id = id;
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LoadRequest && ((LoadRequest) o).id == id && ((LoadRequest) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
