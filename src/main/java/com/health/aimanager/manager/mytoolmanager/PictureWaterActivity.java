/*
 * Keeps one picked bitmap and stamps the typed text onto a copy when saving. The save button
 * checks, in order, that an image exists, that the trimmed text is not empty and that storage can
 * be written. A missing permission is requested, and the save resumes in
 * onRequestPermissionsResult once it is granted. The stamped copy replaces the preview and is
 * written as a PNG while the picked bitmap stays unmarked, so a second save starts from the clean
 * image.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.health.aimanager.igoodluck.R;

import java.io.File;

/**
 * Watermark: pick a photo, type a text, save a copy with the text in its lower right corner.
 */
public class PictureWaterActivity extends AppCompatActivity {

    public ImageView imageView;
    public EditText waterText;
    public Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_water);
        ToolHelper.initToolbar(this, R.string.图片水印);
        imageView = findViewById(R.id.water_image);
        waterText = findViewById(R.id.water_text);
        findViewById(R.id.water_pick).setOnClickListener(v -> ToolHelper.pickImage(this));
        findViewById(R.id.water_save).setOnClickListener(v -> {
            if (bitmap == null) {
                Toast.makeText(this, R.string.请先选择图片, Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(waterText.getText().toString().trim())) {
                Toast.makeText(this, R.string.请输入水印文字, Toast.LENGTH_SHORT).show();
            } else if (ToolHelper.canWrite(this)) {
                save();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picked = ToolHelper.loadPicked(this, resultCode, data);
        if (picked == null) {
            Toast.makeText(this, R.string.请先选择图片, Toast.LENGTH_SHORT).show();
            return;
        }
        bitmap = picked;
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ToolHelper.granted(grantResults)) {
            save();
        } else {
            Toast.makeText(this, R.string.没有存储权限, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws the text right-aligned near the bottom right, its size a fifteenth of the photo width.
     */
    public void save() {
        // The copy is mutable, which a Canvas needs to draw on, and working on a copy leaves the
        // original unmarked.
        Bitmap marked = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // A black shadow offset by one pixel keeps the white text readable on light areas.
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        // Text size scales with the photo: a 3000 px wide photo gets 200 px text and a 100 px
        // margin.
        paint.setTextSize(marked.getWidth() / 15f);
        // With right alignment, the x passed to drawText is where the text ends, so it ends one
        // margin from the right edge.
        paint.setTextAlign(Paint.Align.RIGHT);
        float margin = paint.getTextSize() / 2;
        // The y value is the baseline, so descenders can dip into the bottom margin. The text is
        // trimmed the same way as in the empty check.
        new Canvas(marked).drawText(waterText.getText().toString().trim(), marked.getWidth() - margin, marked.getHeight() - margin, paint);
        imageView.setImageBitmap(marked);
        File file = ToolHelper.savePng(marked, getString(R.string.水印), "water_" + System.currentTimeMillis() + ".png");
        Toast.makeText(this, file == null ? getString(R.string.保存失败) : getString(R.string.已保存到) + file.getPath(), Toast.LENGTH_LONG).show();
    }
}
