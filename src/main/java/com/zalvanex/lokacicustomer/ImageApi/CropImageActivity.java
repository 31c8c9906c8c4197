/*
 * Builds the crop screen in code: a CropImageView above a row of two equal buttons, set up from
 * the padding and guideline extras that CropImage.ActivityBuilder puts in the launching intent.
 * The source uri comes from saved state after recreation, otherwise from the intent, and when
 * neither has one a system picker is started. A picked uri is written back into the activity's own
 * intent, where onSaveInstanceState reads it. loadImage decodes the uri downscaled and upright,
 * and saveCroppedImage writes the view's crop to the cache directory and finishes with its file
 * uri; a cancelled pick or a load that throws IOException or SecurityException finishes with
 * RESULT_CANCELED.
 */
package com.zalvanex.lokacicustomer.ImageApi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crop screen started by CropImage.activity(..).start(..). Without a source image it first lets the
 * user pick one; "Crop" returns the cropped image as a JPEG file uri.
 */
public class CropImageActivity extends AppCompatActivity {

    /**
     * onActivityResult uses this code to recognise the picker's result; it is separate from
     * CropImage's request code, which only the caller sees.
     */
    private static final int PICK_IMAGE_REQUEST_CODE = 200;
    // Longest side the picked image is decoded at.
    private static final int MAX_SIZE = 2048;

    /**
     * Each onCreate builds a new view and loadImage resets its crop window, so a window the user
     * adjusted is not kept across recreation.
     */
    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cropImageView = new CropImageView(this);
        cropImageView.setBackgroundColor(Color.BLACK);
        Intent intent = getIntent();
        // The 0.1f fallback matches the ActivityBuilder default, so an intent built without the
        // builder still gets the same initial window.
        cropImageView.setInitialCropWindowPaddingRatio(intent.getFloatExtra(CropImage.CROP_IMAGE_EXTRA_PADDING_RATIO, 0.1f));
        // An enum goes into the intent as a Serializable; when the extra is missing this yields
        // null and the view keeps its ON_TOUCH default.
        CropImageView.Guidelines guidelines = (CropImageView.Guidelines) intent.getSerializableExtra(CropImage.CROP_IMAGE_EXTRA_GUIDELINES);
        if (guidelines != null) cropImageView.setGuidelines(guidelines);

        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No data intent is set, so the caller's CropImage.getActivityResult(null) returns
                // null.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed save leaves the screen open, so the user can press Crop again.
                saveCroppedImage();
            }
        });
        LinearLayout buttons = new LinearLayout(this);
        // Zero width with weight 1 on both buttons splits the row in half whatever the label
        // lengths.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(crop, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Zero height with weight 1 gives the crop view all the height left after the button row
        // takes its wrap_content height.
        root.addView(cropImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Uri source = intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        // Saved state takes priority, so after recreation the uri that onSaveInstanceState stored
        // is used; it may be null if no image had been picked yet.
        if (savedInstanceState != null) source = savedInstanceState.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        if (source != null) {
            loadImage(source);
        } else if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(Intent.createChooser(pick, "Select image"), PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to super and otherwise ignored.
        if (requestCode != PICK_IMAGE_REQUEST_CODE) return;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Putting the picked uri into the activity's intent is what lets onSaveInstanceState
            // find it later.
            getIntent().putExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE, data.getData());
            loadImage(data.getData());
        } else {
            // Backing out of the picker, or a result without a uri, ends the crop screen with no
            // image.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Puts null when nothing has been chosen yet; onCreate then finds no source and, since
        // saved state exists, does not reopen the picker.
        outState.putParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE, getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE));
    }

    private void loadImage(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight without allocating pixels; each
            // pass opens a new stream because a consumed stream cannot be rewound.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Doubles the sample size until the longest side fits MAX_SIZE: a 4000x3000 image
            // gives 4000 > 2048, then 4000/2 = 2000, so inSampleSize 2 and a bitmap of about
            // 2000x1500.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            // decodeStream returns null for data it cannot decode; throwing here sends that case
            // down the same toast-and-cancel path.
            if (bitmap == null) throw new IOException("Cannot decode " + uri);
            int degrees;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                // A third pass reads the EXIF orientation; getRotationDegrees gives 0 when the
                // image has no orientation tag, and then no rotation is done.
                degrees = new ExifInterface(in).getRotationDegrees();
            }
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                // Rotating the bitmap itself makes the view and the later crop work in upright
                // coordinates; the final true filters the rotated pixels.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            cropImageView.setImageBitmap(bitmap);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to load the image", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void saveCroppedImage() {
        Bitmap cropped = cropImageView.getCroppedImage();
        // getCroppedImage returns null only while no bitmap is loaded, so the click is then
        // ignored.
        if (cropped == null) return;
        // The timestamp gives each crop its own file in the cache directory.
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to save the image", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(file)));
        finish();
    }
}
