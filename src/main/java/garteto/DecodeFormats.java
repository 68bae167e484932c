package garteto;

import com.google.zxing.BarcodeFormat;

import java.util.EnumSet;
import java.util.Set;

/**
 * The bar code format groups DecodeThread asks the reader to try: product codes, industrial 1D
 * codes, QR, Data Matrix, Aztec and PDF 417.
 */
final class DecodeFormats {

    static final Set<BarcodeFormat> formats1 = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED);
    static final Set<BarcodeFormat> formats2 = EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
    static final Set<BarcodeFormat> formats3 = EnumSet.of(BarcodeFormat.QR_CODE);
    static final Set<BarcodeFormat> formats4 = EnumSet.of(BarcodeFormat.DATA_MATRIX);
    static final Set<BarcodeFormat> formats5 = EnumSet.of(BarcodeFormat.AZTEC);
    static final Set<BarcodeFormat> formats6 = EnumSet.of(BarcodeFormat.PDF_417);

    private DecodeFormats() {
    }
}
