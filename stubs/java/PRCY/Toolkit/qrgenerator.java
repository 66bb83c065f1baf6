// Stand-in for the B4X library class qrgenerator, written from the project's callers only: draws the
// ZXing QR matrix of a text, black on white, into a square JavaFX image of the size given at init.
package PRCY.Toolkit;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import javafx.scene.image.PixelWriter;
import javafx.scene.image.WritableImage;

public class qrgenerator extends B4AClass.ImplB4AClass {
    private int size;

    public String _initialize(BA ba, int size) {
        if (this.ba == null) this.ba = new anywheresoftware.b4j.objects.FxBA("PRCY.Toolkit", "PRCY.Toolkit.qrgenerator", this);
        this.size = Math.max(1, size);
        return "";
    }

    /** the QR code of text as a size x size bitmap; high error correction, since callers draw a logo on it */
    public B4XViewWrapper.B4XBitmapWrapper CreateQRCode(String text) throws WriterException {
        java.util.Map<EncodeHintType, Object> hints = new java.util.EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        WritableImage img = new WritableImage(size, size);
        PixelWriter w = img.getPixelWriter();
        int mw = m.getWidth();
        int mh = m.getHeight();
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                boolean dark = x < mw && y < mh && m.get(x, y);
                w.setArgb(x, y, dark ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), img);
    }
}
