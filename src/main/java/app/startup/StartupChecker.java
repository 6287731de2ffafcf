/*
 * Builds an XObject from a PDF file and may then rewrite its stream. This happens when the filter
 * chain ends in PdfKey.EOF and at least one of three filter entries is absent; the contents are
 * then parsed and the last parsed item's value is applied to the stream.
 */
package app.startup;

import solvalin.cos.PdfArray;
import solvalin.cos.PdfBase;
import solvalin.cos.PdfKey;
import solvalin.cos.PdfParseResult;
import solvalin.cos.PdfStream;

import solvalin.filter.PdfItem;

import solvalin.io.StreamUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import solvalin.model.PdfEntryList;
import solvalin.model.PdfFile;

import solvalin.content.XObject;

public final class StartupChecker extends XObject {
    public StartupChecker(PdfFile file) throws IOException {
        super(file, PdfKey.TYPE_XOBJECT);

        PdfStream stream = file.stream;
        PdfKey filterKey = PdfKey.FILTER;
        PdfBase filterValue = stream.getObject(filterKey);
        List<?> filters;
        // A single filter name is wrapped into a list and an array is copied; any other value, or
        // none, leaves filters null.
        if (filterValue instanceof PdfKey) {
            PdfKey single = (PdfKey) filterValue;
            filters = new PdfEntryList<>(single, single, stream, filterKey);
        } else if (filterValue instanceof PdfArray) {
            PdfArray array = (PdfArray) filterValue;
            filters = new ArrayList<>(array.items);
        } else {
            filters = null;
        }
        // Decoding continues only if the last filter is EOF; a missing, empty or otherwise-ending
        // chain stops here.
        if (filters == null || filters.isEmpty() || !PdfKey.EOF.equals(filters.get(filters.size() - 1))) return;

        // Only decode when at least one of these entries is missing from the stream
        boolean flag = false;
        for (PdfKey k : Arrays.asList(
                PdfKey.FILTER_ASCII_HEX,
                PdfKey.FILTER_ASCII85,
                PdfKey.FILTER_LZW
        )) if (!stream.hasEntry(k)) {
            flag = true;
            break;
        }

        if (!flag) return;

        PdfParseResult result = null;

        try {
            result = stream.parseContents();

            List<PdfItem> elements = result.items;
            // With no parsed items, PdfItem.EMPTY is used instead.
            PdfItem element = elements.isEmpty() ? PdfItem.EMPTY : elements.get(elements.size() - 1);
            stream.applyEntry(element.value);
        } finally {
            // result stays null if parseContents throws, and it is passed to closeQuietly in
            // either case.
            StreamUtils.closeQuietly(result);
        }
    }
}
