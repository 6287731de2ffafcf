/*
 * Maps seven file extensions (pdf, doc, docx, xls, xlsx, ppt and pptx) to localized labels read
 * from the given context. Being a plain HashMap, it keeps no insertion order, so callers that
 * iterate it see the keys in hash order.
 */
package app.bottomsheet;

import android.content.Context;

import java.util.HashMap;

import pdf.reader.editor.office.R;

public final class FileTypeLabels extends HashMap<String, String> {
    public FileTypeLabels(Context context) {
        super();
        put("pdf", context.getString(R.string.pdf));
        put("doc", context.getString(R.string.doc));
        put("docx", context.getString(R.string.docx));
        put("xls", context.getString(R.string.xls));
        put("xlsx", context.getString(R.string.xlsx));
        put("ppt", context.getString(R.string.ppt));
        put("pptx", context.getString(R.string.pptx));
    }
}
