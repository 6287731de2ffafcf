/*
 * Prints the content behind a Uri by copying its bytes unchanged into the print framework's output
 * file. onLayout reports a document-type info without a page count. onWrite streams from the
 * ContentResolver to the destination descriptor and checks for cancellation between chunks.
 */
package app.list3;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class UriPrintAdapter extends PrintDocumentAdapter {
    public final Uri uri;
    public final Context context;

    public UriPrintAdapter(Context context, Uri uri) {
        this.uri = uri;
        this.context = context;
    }

    @Override
    public final void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        // A cancelled layout is reported and no info is built.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder("AllPDF").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT);
        PrintDocumentInfo info = builder.build();
        // true reports the layout as changed.
        callback.onLayoutFinished(info, true);
    }

    @Override
    public final void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        ContentResolver resolver = context.getContentResolver();
        try (InputStream inputStream = resolver.openInputStream(uri);
             OutputStream outputStream = new FileOutputStream(destination.getFileDescriptor())) {
            byte[] buffer = new byte[1024];
            int bytesRead;
            // Copies in 1024-byte chunks until read returns 0 or -1 at end of stream, checking for
            // cancellation before each write.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                if (cancellationSignal.isCanceled()) {
                    // After this return, try-with-resources still closes both streams.
                    callback.onWriteCancelled();
                    return;
                }
                outputStream.write(buffer, 0, bytesRead);
            }
            // The whole source is passed through, so all pages are reported whichever pages were
            // requested.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from opening, reading or writing ends the job, with its toString text
            // as the failure message.
            callback.onWriteFailed(e.toString());
        }
    }
}
