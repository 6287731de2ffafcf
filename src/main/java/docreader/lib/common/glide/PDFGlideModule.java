package docreader.lib.common.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import java.io.InputStream;

import ap.ImageFileModel;
import app.pdf.preview.PdfPreviewKey;
import syvevel.PageCacheKey;

public class PDFGlideModule extends j8.a_2 {

    /**
     * One registration per model type; the model class, the InputStream data class and the factory
     * go together, so a new preview key needs its own class and factory here.
     */
    @Override
    public final void b(@NonNull Context context, @NonNull Glide glide, Registry registry) {
        registry.a(ImageFileModel.class, InputStream.class, new ConvertPageModelLoader.ConvertPageLoaderFactory());
        registry.a(PdfPreviewKey.class, InputStream.class, new PDFPageModelLoader.PDFPageLoaderFactory());
        registry.a(PageCacheKey.class, InputStream.class, new PPTPreviewModelLoader.PPTPreviewLoaderFactory());
    }
}
