/*
 * Keeps one picked bitmap, shown in the image view, and cuts it into nine tiles on save. The save
 * button prompts until an image exists and saves only if canWrite reports the permission.
 * Otherwise the grant arrives in onRequestPermissionsResult, which calls save.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.health.aimanager.igoodluck.R;

import java.io.File;

/**
 * Nine-grid: pick a photo and save it cut into 3×3 tiles, numbered 1 to 9 row by row.
 */
public class PictureNineActivity extends AppCompatActivity {

    public ImageView imageView;
    public Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_nine);
        ToolHelper.initToolbar(this, R.string.九宫格切图);
        imageView = findViewById(R.id.nine_image);
        findViewById(R.id.nine_pick).setOnClickListener(v -> ToolHelper.pickImage(this));
        findViewById(R.id.nine_save).setOnClickListener(v -> {
            if (bitmap == null) {
                Toast.makeText(this, R.string.请先选择图片, Toast.LENGTH_SHORT).show();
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
            // The permission is only requested after the save button has seen a bitmap, so save
            // has an image to cut here.
            save();
        } else {
            Toast.makeText(this, R.string.没有存储权限, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each tile is a third of the width by a third of the height; leftover edge pixels are dropped.
     */
    public void save() {
        // Integer division: a 1000×800 image gives 333×266 tiles, which drops one pixel column on
        // the right and two pixel rows at the bottom.
        int width = bitmap.getWidth() / 3;
        int height = bitmap.getHeight() / 3;
        // One timestamped prefix for all nine files keeps a set together and apart from other
        // saves.
        String name = "nine_" + System.currentTimeMillis() + "_";
        File file = null;
        for (int i = 0; i < 9; i++) {
            // i % 3 picks the column and i / 3 the row, so i = 5 is the tile at column 2, row 1,
            // saved as number 6.
            Bitmap tile = Bitmap.createBitmap(bitmap, i % 3 * width, i / 3 * height, width, height);
            file = ToolHelper.savePng(tile, getString(R.string.九宫格), name + (i + 1) + ".png");
            // Stops at the first failed write; tiles already written stay on disk, and the toast
            // reports failure.
            if (file == null) {
                break;
            }
        }
        // On success the toast shows the folder rather than one file, because nine files were
        // written there.
        Toast.makeText(this, file == null ? getString(R.string.保存失败) : getString(R.string.已保存到) + file.getParent(), Toast.LENGTH_LONG).show();
    }
}
