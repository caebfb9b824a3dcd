// Stand-in for android-image-cropper's CropImageActivity: without UI, cuts the largest centred region of the asked
// aspect ratio from the given image, saves it as a JPEG in the cache dir and returns its file URI.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops without showing anything to the user, always taking the largest centred region of the
 * asked ratio, whereas the library's activity lets the user move and resize the crop window first.
 */
public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(intent.getData())) {
                source = BitmapFactory.decodeStream(in);
            }
            if (source == null) {
                throw new IOException("Cannot decode image " + intent.getData());
            }
            long ratioX = intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, 1);
            long ratioY = intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_Y, 1);
            int width = source.getWidth();
            int height = source.getHeight();
            if (width * ratioY > height * ratioX) {
                width = (int) (height * ratioX / ratioY);
            } else {
                height = (int) (width * ratioY / ratioX);
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            File file = new File(getCacheDir(), "cropped.jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }
}
