/*
 * Builds one of four objects on each invoke, chosen by the kind given at construction. Kind 0
 * gives a ConcurrentHashMap, 1 an SSL socket factory, 2 whatever TextLine.create returns, and any
 * other value a configured Gson instance. Kinds 0, 1 and the default build a new object on every
 * call, so callers must keep the result themselves if they want to share it.
 */
package app.util.factory;

import kotlin.jvm.functions.Function0;
import docreader.lib.epub.data.entities.BookChapter;
import app.store.SearchHistoryStore;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import docreader.lib.epub.ui.book.read.page.entities.TextLine;
import docreader.lib.epub.utils.IntJsonDeserializer;
import docreader.lib.epub.utils.MapDeserializerDoubleAsIntFix;
import docreader.lib.epub.utils.StringJsonDeserializer;

import java.security.SecureRandom;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class ObjectFactory implements Function0<Object> {
    public final int kind;
    public ObjectFactory(int type) {
        this.kind = type;
    }
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new ConcurrentHashMap<>();
            case 1:
                // SSLContext.getInstance and init throw checked exceptions that invoke cannot
                // declare, so any failure is rethrown wrapped in a RuntimeException; certificate
                // checks use SearchHistoryStore.trustManager.
                try {
                    SSLContext sslContext = SSLContext.getInstance("SSL");
                    sslContext.init(null, new TrustManager[]{SearchHistoryStore.trustManager}, new SecureRandom());
                    return sslContext.getSocketFactory();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            case 2:
                return TextLine.create();
            default:
                // Custom deserializers cover the chapter map type, ints and strings. Untyped
                // numbers parse as Long when integral and as Double otherwise, so 7 gives 7L and
                // 7.5 gives 7.5. Output keeps characters such as < unescaped and is
                // pretty-printed.
                return new GsonBuilder().registerTypeAdapter(new BookChapter.MapTypeToken().getType(), new MapDeserializerDoubleAsIntFix()).registerTypeAdapter(Integer.TYPE,new IntJsonDeserializer()).registerTypeAdapter(String.class, new StringJsonDeserializer()).setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).disableHtmlEscaping().setPrettyPrinting().create();
        }
    }
}
