/*
 * Parses the bytes held by a PasswordDialog into a DOM Document using the shared XmlParserConfig
 * factory and its entity resolver.
 */
package app.xml;

import android.util.Log;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import dialog.PasswordDialog;

import io.bom.BomInput;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import xmlconfig.XmlParserConfig;

public final class XmlDocumentParser {

    @Nullable
    public static Document parseDocument(@Nullable PasswordDialog input) throws SAXException, IOException {
        DocumentBuilder builder = null;
        try {
            DocumentBuilder newBuilder = XmlParserConfig.documentBuilderFactory.newDocumentBuilder();
            builder = newBuilder;
            builder.setEntityResolver(new XmlParserConfig.XmlEntityResolver());
        } catch(ParserConfigurationException e) {
            // A configuration failure is only logged, not rethrown.
            Log.e("kq.b", e.getMessage());
        }

        InputSource inputSource = null;
        // The input's data and encoding are wrapped in a BomInput before parsing.
        if(input != null) {
            BomInput stream = new BomInput(new ByteArrayInputStream(input.getData()), input.encoding);
            inputSource = new InputSource(stream);
        }

        // Null input returns null without parsing; parse errors reach the caller as SAXException
        // or IOException.
        return inputSource == null ? null : builder.parse(inputSource);
    }
}
