/*
 * onCreate decodes the image, works out the frame and keeps both in fields. The screen shows an
 * outlined copy, and crop later cuts from the unmarked bitmap. The launch intent feeds both steps:
 * the aspect extras to onCreate, and the max and output extras to crop.
 */
package black.light.icons.ddt.core.wallpaper.crop;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import black.light.icons.ddt.R;

import com.crashlytics.android.Crashlytics;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Frames the image's centred aspect_x:aspect_y part; done crops, fits it to max_x by max_y and sets it. */
public class CropImageActivity extends AppCompatActivity {

    Bitmap image;
    Rect frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        Intent intent = getIntent();
        image = BitmapFactory.decodeFile(intent.getData().getPath());
        // Missing aspect extras default to the image's own size, which frames the whole image.
        int w = image.getWidth(), h = image.getHeight(), x = intent.getIntExtra("aspect_x", w), y = intent.getIntExtra("aspect_y", h);
        // For example, a 1000x800 image at 16:9 gives width min(1000, 1422) = 1000 and height
        // min(800, 562) = 562, so the frame runs from 0,119 to 1000,681.
        int width = Math.min(w, h * x / y), height = Math.min(h, w * y / x);
        frame = new Rect((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
        // Canvas needs a mutable bitmap, and drawing on a copy leaves image clean for cropping.
        Bitmap framed = image.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // An image 1000 px wide gives a 7 px stroke.
        paint.setStrokeWidth(w / 200 + 2);
        paint.setColor(Color.WHITE);
        new Canvas(framed).drawRect(frame, paint);
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(framed);
        findViewById(R.id.crop_done).setOnClickListener(v -> crop(intent));
        findViewById(R.id.crop_cancel).setOnClickListener(v -> finish());
    }

    void crop(Intent intent) {
        // Capped at 1 so a small frame is never enlarged, and missing max extras give 1. For
        // example, max 500x500 on a 1000x562 frame gives min(0.5, 0.89) = 0.5, so the result is
        // 500x281.
        float scale = Math.min(1f, Math.min(intent.getIntExtra("max_x", frame.width()) / (float) frame.width(), intent.getIntExtra("max_y", frame.height()) / (float) frame.height()));
        Bitmap cropped = Bitmap.createBitmap(image, frame.left, frame.top, frame.width(), frame.height());
        cropped = Bitmap.createScaledBitmap(cropped, Math.round(frame.width() * scale), Math.round(frame.height() * scale), true);
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            // The wallpaper is set only after the file is written; an IOException from either step
            // shows the error toast instead.
            WallpaperManager.getInstance(this).setBitmap(cropped);
        } catch (IOException e) {
            Crashlytics.logException(e);
            Toast.makeText(this, R.string.wallpaper_error, Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
