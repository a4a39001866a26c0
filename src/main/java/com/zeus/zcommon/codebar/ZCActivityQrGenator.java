/*
 * Lets the user turn typed text into a QR image and send that text back to the caller. A click on
 * generate runs generate, which first clears the old image, the stored text and the accept button.
 * Because of that, an empty or failed attempt never leaves an older code that can be accepted. On
 * success it stores the text in mText and shows accept. The accept click returns mText as the
 * result and closes. toBitmap turns ZXing's bit matrix into a black-and-white bitmap one pixel at
 * a time.
 */
package com.zeus.zcommon.codebar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zeus.zcommon.R;
import com.zeus.zcommon.common.Validator;
import com.zeus.zcommon.common.ZCommonLog;
import com.zeus.zcommon.util.OnSingleClickListener;

/**
 * The user types a text and generates its QR code; accepting returns the text under
 * EXTRA_RAW_DATA_STRING with RESULT_OK.
 */
public class ZCActivityQrGenator extends AppCompatActivity {

    private static final String TAG = ZCActivityQrGenator.class.getSimpleName();
    public static final String EXTRA_RAW_DATA_STRING = "raw_data_string";
    /**
     * Width and height in pixels requested from QRCodeWriter; the matrix it returns sets the
     * bitmap size in toBitmap.
     */
    private static final int QR_SIZE = 400;

    private EditText etQrText;
    private ImageView ivQr;
    private TextView tvQrMessage;
    private Button btnQrAccept;
    /**
     * Text of the code now on screen; null until a generation succeeds and reset at the start of
     * each generate, so accept only returns text that has an image.
     */
    private String mText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zcommon_activity_qr_generator);
        etQrText = findViewById(R.id.etQrText);
        ivQr = findViewById(R.id.ivQr);
        tvQrMessage = findViewById(R.id.tvQrMessage);
        btnQrAccept = findViewById(R.id.btnQrAccept);

        findViewById(R.id.btnQrGenerate).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                generate(etQrText.getText().toString());
            }
        });
        btnQrAccept.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Returns mText rather than what the field holds now, so edits typed after
                // generating are not sent back.
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_RAW_DATA_STRING, mText));
                finish();
            }
        });
    }

    private void generate(String text) {
        mText = null;
        ivQr.setImageDrawable(null);
        btnQrAccept.setVisibility(View.GONE);
        // Null or empty text shows the message view and stops, leaving no image and accept hidden.
        if (!Validator.isString(text)) {
            tvQrMessage.setVisibility(View.VISIBLE);
            return;
        }
        tvQrMessage.setVisibility(View.GONE);
        try {
            ivQr.setImageBitmap(toBitmap(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE)));
            mText = text;
            btnQrAccept.setVisibility(View.VISIBLE);
        } catch (WriterException e) {
            ZCommonLog.e(TAG, "generate", e);
        }
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        // Fills in row-major order at index y * width + x; at width 400 the cell (3, 2) lands at
        // 803, which matches the stride of width passed to setPixels.
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
