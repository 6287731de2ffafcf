// Stand-in for the ML Kit document scanner (com.google.android.gms:play-services-mlkit-document-scanner): a device
// whose camera gives the image files it holds; the scan result is those pages and a PDF of them.
package com.google.mlkit.vision.documentscanner;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * ML Kit reads this result from the returned intent with fromActivityResultIntent. This stub has
 * no such method, so the result is read back as the Parcelable extra.
 */
public final class GmsDocumentScanningResult implements Parcelable {
    private final List<Page> pages;
    private final Pdf pdf;

    public GmsDocumentScanningResult(List<Page> pages, Pdf pdf) {
        this.pages = pages;
        this.pdf = pdf;
    }

    public List<Page> getPages() {
        return pages;
    }

    public Pdf getPdf() {
        return pdf;
    }

    /**
     * Unlike ML Kit's Page, this Page has no getImageUri(). Its URI is read only by writeToParcel.
     */
    public static final class Page {
        private final Uri imageUri;

        public Page(Uri imageUri) {
            this.imageUri = imageUri;
        }
    }

    public static final class Pdf {
        private final Uri uri;
        private final int pageCount;

        public Pdf(Uri uri, int pageCount) {
            this.uri = uri;
            this.pageCount = pageCount;
        }

        public Uri getUri() {
            return uri;
        }

        public int getPageCount() {
            return pageCount;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pages.size());
        for (Page page : pages) {
            dest.writeParcelable(page.imageUri, flags);
        }
        dest.writeParcelable(pdf == null ? null : pdf.uri, flags);
        dest.writeInt(pdf == null ? 0 : pdf.pageCount);
    }

    public static final Creator<GmsDocumentScanningResult> CREATOR = new Creator<GmsDocumentScanningResult>() {
        @Override
        public GmsDocumentScanningResult createFromParcel(Parcel in) {
            int count = in.readInt();
            ArrayList<Page> pages = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                pages.add(new Page(in.readParcelable(Uri.class.getClassLoader())));
            }
            Uri pdfUri = in.readParcelable(Uri.class.getClassLoader());
            int pageCount = in.readInt();
            return new GmsDocumentScanningResult(pages, pdfUri == null ? null : new Pdf(pdfUri, pageCount));
        }

        @Override
        public GmsDocumentScanningResult[] newArray(int size) {
            return new GmsDocumentScanningResult[size];
        }
    };
}
