/*
 * Mutable holder of left, top, right and bottom floats, printed as "[left,top,right,bottom]". The
 * list constructor reads the first four elements in that order.
 */
package geom;

import java.util.List;

/**
 * Four float numbers in a dedicated named type.
 */
public final class Quad {

    public float left;
    public float top;
    public float right;
    public float bottom;
    
    @Override
    public final String toString() {
        return "[" + left + "," + top + "," + right + "," + bottom + "]";
    }

    public Quad() {
    }

    public Quad(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }


    /**
     * A list shorter than four throws; elements past the fourth are ignored.
     */
    public Quad(List<Number> list) {
        left = list.get(0).floatValue();
        top = list.get(1).floatValue();
        right = list.get(2).floatValue();
        bottom = list.get(3).floatValue();
    }
}
