/*
 * Gathers sizes and colour references for drawing a sheet grid, its row and column headers, and
 * the drag handles and hints on those headers. Most sizes come from DensityUtils.dpToPx and are
 * computed only once, when the class is first initialised. The R.color fields hold Android
 * resource ids rather than colour values.
 */
package docreader.lib.reader.office.constant;

import app.device.DensityUtils;

import pdf.reader.editor.office.R;

public final class SSConstant {
    /**
     * This value, SHEET_SPACE_TO_BORDER and INDENT_TO_PIXEL do not go through dpToPx, so they stay
     * the same on every screen density.
     */
    public static final float COLUMN_CHAR_WIDTH = 10;
    public static final int DEFAULT_ROW_HEIGHT = DensityUtils.dpToPx(15);
    public static final int DEFAULT_COLUMN_WIDTH = DensityUtils.dpToPx(52);
    public static final int MIN_COLUMN_WIDTH = DensityUtils.dpToPx(20);
    public static final int SHEET_SPACE_TO_BORDER = 2;
    public static final int INDENT_TO_PIXEL = 34;
    public static final int DEFAULT_ROW_HEADER_WIDTH = DensityUtils.dpToPx(36);
    public static final int DEFAULT_COLUMN_HEADER_HEIGHT = DensityUtils.dpToPx(22);

    public static final int HEADER_FILL_COLOR = R.color.light_bg;
    public static final int HEADER_UNSELECT_TEXT_COLOR = R.color.text_desc;
    public static final int HEADER_SELECTED_TEXT_COLOR = R.color.white;
    public static final int HEADER_GRIDLINES_COLOR = R.color.border_medium;
    public static final int GRIDLINES_COLOR = R.color.border_medium;

    public static final int COLUMN_HEADER_TEXT_FONT_SIZE = DensityUtils.dpToPx(14);
    public static final int ROW_HEADER_TEXT_FONT_SIZE = DensityUtils.dpToPx(11);
    /**
     * Has the same value as COLUMN_HEADER_TEXT_FONT_SIZE.
     */
    public static final int HEADER_TEXT_FONT_SIZE = DensityUtils.dpToPx(14);

    public static final int FULL_ACTIVE_COLOR = R.color.excel_selected_bg_color;
    public static final int HINT_ACTIVE_COLOR = R.color.excel_bar_hint_color;

    public static final int COL_HEADER_DRAG_WIDTH = DensityUtils.dpToPx(10);
    public static final int ROW_HEADER_DRAG_HEIGHT = DensityUtils.dpToPx(10);

    /**
     * Fractional dp inputs such as 3.5 and 0.9 still end up as whole pixels, because each result
     * is stored as an int.
     */
    public static final int HEADER_DRAG_CALIBRATION_VERTICAL_PADDING = DensityUtils.dpToPx(3.5f);
    public static final int HEADER_DRAG_CALIBRATION_HORIZONTAL_PADDING = DensityUtils.dpToPx(3.5f);
    public static final int HEADER_DRAG_CALIBRATION_LENGTH = DensityUtils.dpToPx(10);
    public static final int HEADER_DRAG_CALIBRATION_HEIGHT = DensityUtils.dpToPx(8);
    public static final int HEADER_DRAG_CALIBRATION_STROKE = DensityUtils.dpToPx(0.9f);

    public static final int DRAG_HINT_ARROW_SPACE = DensityUtils.dpToPx(20);
    public static final int DRAG_HINT_ARROW_WIDTH = DensityUtils.dpToPx(10);
    public static final int DRAG_HINT_ARROW_HEIGHT = DensityUtils.dpToPx(10);

    /**
     * Shares its colour resource with FULL_ACTIVE_COLOR.
     */
    public static final int DRAG_HANDLER_BACKGROUND_COLOR = R.color.excel_selected_bg_color;
    public static final int DRAG_HANDLER_COLOR = R.color.white;
}
