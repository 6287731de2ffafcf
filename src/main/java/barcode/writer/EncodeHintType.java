package barcode.writer;

/**
 * Hint keys that can be passed to the barcode writers.
 */
public enum EncodeHintType {

    ERROR_CORRECTION,

    CHARACTER_SET,

    DATA_MATRIX_SHAPE,

    /**
     * Deprecated entries stay declared, so code that still references them keeps compiling.
     */
    @Deprecated
    MIN_SIZE,

    @Deprecated
    MAX_SIZE,

    MARGIN,

    PDF417_COMPACT,

    PDF417_COMPACTION,

    PDF417_DIMENSIONS,

    AZTEC_LAYERS,

    QR_VERSION,

    GS1_FORMAT,
}
