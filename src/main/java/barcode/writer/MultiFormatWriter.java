/*
 * Encodes barcode contents by choosing a format-specific writer from the BarcodeFormat and
 * forwarding the call to it. A new writer is built on every call, so no state carries over between
 * encodes. A WriterException from the chosen writer passes straight to the caller.
 */
package barcode.writer;

import java.util.EnumMap;

import aztec.AztecWriter;
import bits.BitMatrix;
import datamatrix.DataMatrixWriter;
import oned.CodaBarWriter;
import oned.Code128Writer;
import oned.Code39Writer;
import oned.Code93Writer;
import oned.EAN13Writer;
import oned.EAN8Writer;
import oned.ITFWriter;
import oned.UPCAWriter;
import oned.UPCEWriter;
import pdf417.PDF417Writer;
import qrcode.QRCodeWriter;

/**
 * Picks the writer for the requested format and delegates to it.
 */
public final class MultiFormatWriter implements Writer2 {

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, EnumMap hints) throws WriterException {

        Writer2 writer;
        switch (format) {
            case AZTEC:
                writer = new AztecWriter();
                break;
            case CODABAR:
                writer = new CodaBarWriter();
                break;
            case CODE_39:
                writer = new Code39Writer();
                break;
            case CODE_93:
                writer = new Code93Writer();
                break;
            case CODE_128:
                writer = new Code128Writer();
                break;
            case DATA_MATRIX:
                writer = new DataMatrixWriter();
                break;
            case EAN_8:
                writer = new EAN8Writer();
                break;
            case EAN_13:
                writer = new EAN13Writer();
                break;
            case ITF:
                writer = new ITFWriter();
                break;
            case PDF_417:
                writer = new PDF417Writer();
                break;
            case QR_CODE:
                writer = new QRCodeWriter();
                break;
            case UPC_A:
                writer = new UPCAWriter();
                break;
            case UPC_E:
                writer = new UPCEWriter();
                break;
            // These formats, and any value without a case, throw IllegalArgumentException, which
            // is unchecked and not a WriterException, so a catch of WriterException alone will not
            // take it. A null format throws NullPointerException at the switch.
            case MAXICODE:
            case RSS_14:
            case RSS_EXPANDED:
            case UPC_EAN_EXTENSION:
            default:
                throw new IllegalArgumentException("No encoder available for format " + format);
        }
        // Contents, format and hints reach the writer unchanged; none are checked here.
        return writer.encode(contents, format, hints);
    }

}
