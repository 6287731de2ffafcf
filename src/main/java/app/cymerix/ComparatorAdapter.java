package app.cymerix;

import io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector;
import io.bidmachine.media3.extractor.text.cea.Cea708Decoder;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

import ranking.RankedQueue;
import storage.FileStore;

/**
 * Several orderings in one class; kind selects which one compare uses.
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
            case 1:
                RankedQueue.Entry entry = (RankedQueue.Entry) first;
                RankedQueue.Entry otherEntry = (RankedQueue.Entry) second;
                // Ascending by rank, so lower ranks come first.
                return Integer.compare(entry.key.rank, otherEntry.key.rank);
            case 2:
                File file = (File) first;
                File file2 = (File) second;
                Charset charset = FileStore.CHARSET;
                String name = file.getName();
                // Compares only the first NAME_PREFIX_LENGTH characters; a shorter name throws
                // StringIndexOutOfBoundsException.
                int i = FileStore.NAME_PREFIX_LENGTH;
                return name.substring(0, i).compareTo(file2.getName().substring(0, i));
            case 3:
                return DefaultTrackSelector.f((Integer) first, (Integer) second);
            case 4:
                return DefaultTrackSelector.g_2.b((DefaultTrackSelector.g_2) first, (DefaultTrackSelector.g_2) second);
            default:
                return Cea708Decoder.a_2.a((Cea708Decoder.a_2) first, (Cea708Decoder.a_2) second);
        }
    }
}
