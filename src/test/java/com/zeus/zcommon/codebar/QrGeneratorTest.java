/*
 * Drives the QR screen as the launcher starts it: it types text, generates a code, reads the image
 * back with ZXing, then returns the result to the launcher and checks what the launcher toasts. An
 * empty text must produce no code and a cancelled result.
 */
package com.zeus.zcommon.codebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zeus.zcommon.R;
import com.zeus.zcommon.TestSupport;
import com.zeus.zcommon.ZCommonActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QrGeneratorTest {

    private ZCommonActivityTest launcher;
    private Intent request;
    private ZCActivityQrGenator qr;

    @Before
    public void open() {
        launcher = TestSupport.launch();
        TestSupport.click(TestSupport.content(launcher), "Qr Generation ");
        // The QR screen is started for a result, and keeping this intent lets returnToLauncher
        // answer that same request.
        request = shadowOf(launcher).getNextStartedActivityForResult().intent;
        qr = Robolectric.buildActivity(ZCActivityQrGenator.class, request).setup().get();
    }

    private void generate(String text) {
        ((EditText) qr.findViewById(R.id.etQrText)).setText(text);
        qr.findViewById(R.id.btnQrGenerate).performClick();
    }

    private void returnToLauncher() {
        assertTrue(qr.isFinishing());
        // Hands the finished screen's result code and data back to the launcher, then idles so the
        // launcher's posted work, such as the toast, runs.
        shadowOf(launcher).receiveResult(request, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        TestSupport.idle();
    }

    @Test
    public void generatedCodeReadsBackAndAcceptReturnsTheText() throws Exception {
        generate("hola zcommon");
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.ivQr)).getDrawable()).getBitmap();
        // Copies the ARGB pixels into ZXing's luminance source; decoding them proves the image
        // holds the typed text.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("hola zcommon", new QRCodeReader().decode(image).getText());

        qr.findViewById(R.id.btnQrAccept).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());
        returnToLauncher();
        // The launcher toasts the text it got back.
        assertEquals("hola zcommon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyTextMakesNoCodeAndBackReturnsNothing() {
        generate("");
        assertEquals(View.VISIBLE, qr.findViewById(R.id.tvQrMessage).getVisibility());
        // With no code, the image stays empty and the accept button stays hidden.
        assertNull(((ImageView) qr.findViewById(R.id.ivQr)).getDrawable());
        assertEquals(View.GONE, qr.findViewById(R.id.btnQrAccept).getVisibility());
        qr.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(qr).getResultCode());
        returnToLauncher();
        // Robolectric resets toasts between tests, so null means the launcher showed none for a
        // cancelled result.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
