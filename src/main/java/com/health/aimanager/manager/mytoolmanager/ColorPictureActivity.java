/*
 * Holds one picked bitmap and the last colour string read from it. The pick button opens the image
 * chooser, and onActivityResult decodes the result into bitmap and shows it. Touches on the image
 * call readColor, and copy puts the stored hex on the clipboard. Touches only prompt until a
 * bitmap exists, and copy only prompts until a colour has been read.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.health.aimanager.igoodluck.R;

/**
 * Colour picker: pick an image, touch it, read the colour under the finger as #RRGGBB and copy it.
 */
public class ColorPictureActivity extends AppCompatActivity {

    public ImageView imageView;
    public View swatch;
    public TextView hexText;
    /**
     * Null until an image is picked; the touch listener checks it before readColor, which reads it
     * without a check.
     */
    public Bitmap bitmap;
    /**
     * Set only by readColor on a touch inside the bitmap; null means nothing has been read yet.
     */
    public String hex;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picture);
        ToolHelper.initToolbar(this, R.string.取色器);
        imageView = findViewById(R.id.color_image);
        swatch = findViewById(R.id.color_swatch);
        hexText = findViewById(R.id.color_hex);
        findViewById(R.id.color_pick).setOnClickListener(v -> ToolHelper.pickImage(this));
        findViewById(R.id.color_copy).setOnClickListener(v -> copy());
        imageView.setOnTouchListener((v, event) -> {
            if (bitmap == null) {
                Toast.makeText(this, R.string.请先选择图片, Toast.LENGTH_SHORT).show();
                // Returning false leaves the touch unconsumed, so the rest of that gesture is not
                // delivered to this listener.
                return false;
            }
            // Runs for down, move and up alike, so dragging across the image keeps updating the
            // colour.
            readColor(event);
            return true;
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picked = ToolHelper.loadPicked(this, resultCode, data);
        // A cancelled pick or an undecodable image keeps the earlier bitmap, if there is one.
        if (picked == null) {
            Toast.makeText(this, R.string.请先选择图片, Toast.LENGTH_SHORT).show();
            return;
        }
        bitmap = picked;
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Maps the touch point back through the image matrix to the bitmap pixel under it.
     */
    public void readColor(MotionEvent event) {
        // Touch coordinates include the view's padding, but the image matrix maps into the content
        // area, so the padding is removed first.
        float[] point = {event.getX() - imageView.getPaddingLeft(), event.getY() - imageView.getPaddingTop()};
        Matrix inverse = new Matrix();
        // The image matrix maps bitmap pixels to view content, and its inverse maps a touch back.
        // With a scale of 2, a touch at (100, 60) in the content lands on pixel (50, 30).
        imageView.getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        int x = (int) point[0];
        int y = (int) point[1];
        // Touches on empty space around a scaled image map outside the bitmap and are skipped,
        // leaving the previous colour shown.
        if (x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()) {
            return;
        }
        int color = bitmap.getPixel(x, y);
        // Masking drops the alpha byte, so exactly six hex digits follow the '#'.
        hex = String.format("#%06X", color & 0xFFFFFF);
        hexText.setText(hex + "  RGB(" + Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + ")");
        swatch.setBackgroundColor(color);
    }

    public void copy() {
        if (hex == null) {
            Toast.makeText(this, R.string.点击图片取色, Toast.LENGTH_SHORT).show();
            return;
        }
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("color", hex));
        Toast.makeText(this, R.string.复制成功, Toast.LENGTH_SHORT).show();
    }
}
