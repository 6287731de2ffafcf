package app.cymerix;

import java.util.Comparator;

/**
 * Several orderings in one class; kind selects which one compare uses. Kind 0 orders eCPM segments.
 * (The crash-report file and media-player orderings merged in here, library code that no caller
 * asks for, are left out.)
 */
public final class ComparatorAdapter implements Comparator {
    public final int kind;

    public ComparatorAdapter(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                EcpmSegment ecpmSegment = (EcpmSegment) first;
                // Arguments swapped, giving descending eCPM; AdSegmentsController.selectSegment
                // relies on this order.
                return Double.compare(((EcpmSegment) second).avgEcpm, ecpmSegment.avgEcpm);
            default:
                return 0;
        }
    }
}
