/*
 * Hosts a DrawView built in code and added to the board frame. The clear button resets its path,
 * and the save button renders it into a bitmap and writes it through ToolHelper. Saving runs at
 * once when the storage permission is already held; otherwise canWrite asks for it and
 * onRequestPermissionsResult saves once it is granted.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.health.aimanager.igoodluck.R;

import java.io.File;

/**
 * Drawing board: draw with a finger in black on white, clear it, save it as a PNG.
 */
public class DrawActivity extends AppCompatActivity {

    public DrawView drawView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);
        ToolHelper.initToolbar(this, R.string.画图);
        // Created in code rather than from the layout, so the frame only supplies the space the
        // view fills.
        drawView = new DrawView(this);
        ((FrameLayout) findViewById(R.id.draw_board)).addView(drawView);
        findViewById(R.id.draw_clear).setOnClickListener(v -> drawView.clear());
        findViewById(R.id.draw_save).setOnClickListener(v -> {
            if (ToolHelper.canWrite(this)) {
                save();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reached after canWrite asked for the permission; a grant continues the save the button
        // started.
        if (ToolHelper.granted(grantResults)) {
            save();
        } else {
            Toast.makeText(this, R.string.没有存储权限, Toast.LENGTH_SHORT).show();
        }
    }

    public void save() {
        // The bitmap takes the view's current size. The view draws its white background and the
        // path into it, so the PNG has no transparent areas.
        Bitmap bitmap = Bitmap.createBitmap(drawView.getWidth(), drawView.getHeight(), Bitmap.Config.ARGB_8888);
        drawView.draw(new Canvas(bitmap));
        // The millisecond timestamp in the name gives each save its own file name.
        File file = ToolHelper.savePng(bitmap, getString(R.string.画图), "draw_" + System.currentTimeMillis() + ".png");
        Toast.makeText(this, file == null ? getString(R.string.保存失败) : getString(R.string.已保存到) + file.getPath(), Toast.LENGTH_LONG).show();
    }

    /**
     * Keeps every stroke as one path and draws it on a white background.
     */
    public static class DrawView extends View {
        /**
         * All strokes pile up in this one path. moveTo on each touch down starts a new sub-path,
         * so earlier lines stay until clear.
         */
        public final Path path = new Path();
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public DrawView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            // 8 dp in pixels, so the line looks equally thick on any screen density.
            paint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
            // Round caps and joins smooth the ends and the corners where the finger changes
            // direction.
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouchEvent(MotionEvent event) {
            // Down starts a new sub-path at the finger, and each move extends it with a straight
            // segment; up and other actions only redraw.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true claims the gesture, so later move events keep coming to this view.
            return true;
        }

        public void clear() {
            // reset empties the path, so the next onDraw shows only the white background.
            path.reset();
            invalidate();
        }
    }
}
