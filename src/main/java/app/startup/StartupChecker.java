package app.startup;

import com.tom_roush.pdfbox.cos.COSArray;
import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.cos.COSInputStream;
import com.tom_roush.pdfbox.cos.COSStream;

import com.tom_roush.pdfbox.filter.DecodeResult;

import com.tom_roush.pdfbox.io.IOUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.tom_roush.pdfbox.pdmodel.common.COSArrayList;
import com.tom_roush.pdfbox.pdmodel.common.PDStream;

import solvalin.content.XObject;

/**
 * Re-applies the last item parsed from the file's stream, but only when the stream's filter chain
 * ends with JPXDecode.
 */
public final class StartupChecker extends XObject {
    public StartupChecker(PDStream file) throws IOException {
        super(file, COSName.IMAGE);

        COSStream stream = file.getCOSObject();
        COSName filterKey = COSName.FILTER;
        COSBase filterValue = stream.getDictionaryObject(filterKey);
        List<?> filters;
        if (filterValue instanceof COSName) {
            COSName single = (COSName) filterValue;
            filters = new COSArrayList<>(single, single, stream, filterKey);
        } else if (filterValue instanceof COSArray) {
            COSArray array = (COSArray) filterValue;
            filters = new ArrayList<>(array.toList());
        } else {
            filters = null;
        }
        // A missing filter, or one that is neither a name nor an array, counts as empty and
        // returns here. So does a chain whose last entry isn't JPXDecode.
        if (filters == null || filters.isEmpty() || !COSName.JPX_DECODE.equals(filters.get(filters.size() - 1))) return;

        // Only decode when at least one of these entries is missing from the stream
        boolean flag = false;
        for (COSName k : Arrays.asList(
                COSName.WIDTH,
                COSName.HEIGHT,
                COSName.COLORSPACE
        )) if (!stream.containsKey(k)) {
            flag = true;
            break;
        }

        if (!flag) return;

        COSInputStream result = null;

        try {
            result = file.createInputStream();

            // An empty parse yields DecodeResult.DEFAULT, so addAll always receives a value.
            DecodeResult element = result.getDecodeResult();
            stream.addAll(element.getParameters());
        } finally {
            // Runs even when parsing or applying throws. result is still null if createInputStream
            // itself threw.
            IOUtils.closeQuietly(result);
        }
    }
}
