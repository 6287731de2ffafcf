// Stand-in for the ML Kit document scanner client (play-services-mlkit-document-scanner, inlined in the app):
// the scanner's options.
package docscan;

/**
 * Copies the directly set fields of a Builder, whose result formats default to {101} and whose
 * flags default to false.
 */
public final class ScannerOptions {
    public final int[] resultFormats;
    public final boolean galleryImportAllowed;
    public final boolean enableAllNewFeatures;
    public final boolean filterAllowed;
    public final boolean shadowRemovalAllowed;
    public final boolean stainRemovalAllowed;

    public ScannerOptions(Builder builder) {
        this.resultFormats = builder.resultFormats;
        this.galleryImportAllowed = builder.galleryImportAllowed;
        this.enableAllNewFeatures = builder.enableAllNewFeatures;
        this.filterAllowed = builder.filterAllowed;
        this.shadowRemovalAllowed = builder.shadowRemovalAllowed;
        this.stainRemovalAllowed = builder.stainRemovalAllowed;
    }

    public static final class Builder {
        public int[] resultFormats = {101};
        public boolean galleryImportAllowed;
        public boolean enableAllNewFeatures;
        public boolean filterAllowed;
        public boolean shadowRemovalAllowed;
        public boolean stainRemovalAllowed;
    }
}
