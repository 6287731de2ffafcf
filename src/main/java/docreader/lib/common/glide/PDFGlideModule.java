/*
 * Glide module that registers the app's three custom model loaders, each turning a key object into
 * an InputStream of a rendered page or preview that Glide then decodes.
 */
package docreader.lib.common.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import imagefile.ImageFileModel;
import app.pdf.preview.PdfPreviewKey;
import syvevel.PageCacheKey;

@GlideModule
public class PDFGlideModule extends AppGlideModule {

    @Override
    public final void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // append places each loader after any already registered for the same model and data type,
        // so those are tried first.
        registry.append(ImageFileModel.class, InputStream.class, new ConvertPageModelLoader.ConvertPageLoaderFactory());
        registry.append(PdfPreviewKey.class, InputStream.class, new PDFPageModelLoader.PDFPageLoaderFactory());
        registry.append(PageCacheKey.class, InputStream.class, new PPTPreviewModelLoader.PPTPreviewLoaderFactory());
    }
}
