package imagefile;

import com.bumptech.glide.load.Key;

/**
 * One image laid out as a PDF page: the picture file and the page settings the preview and the
 * converter draw it with.
 */
public interface ImageFileModel extends Key {
    String getPath();

    /**
     * 3 portrait, 4 landscape.
     */
    int getOrientation();

    /**
     * Degrees clockwise.
     */
    int getRotation();

    /**
     * 1 the image's own size, 2 an A4 sheet.
     */
    int getPageSizeType();

    /**
     * 5 no margin, 6 a margin.
     */
    int getMarginType();

    /**
     * 8 mirrored, 7 not.
     */
    int getMirrorType();
}
