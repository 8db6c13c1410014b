/*
 * Supplies Glide's ListPreloader with one fixed width and height taken from a measured view. A
 * ViewSizeTarget asks Glide for the view's size and is called back through onSizeReady, which
 * stores the pair and drops the target. Until then getPreloadSize returns null. After that, each
 * call returns a fresh copy, so callers cannot change the stored size.
 */
package imageload;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.ListPreloader;

import java.util.Arrays;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;

import com.bumptech.glide.request.transition.Transition;

public class PreloadSizeProvider<T> implements ListPreloader.PreloadSizeProvider<T>, SizeReadyCallback {
    public int[] size;
    @Nullable
    public ViewSizeTarget viewTarget;

    public PreloadSizeProvider() {
    }

    public PreloadSizeProvider(@NonNull View view) {
        viewTarget = new ViewSizeTarget(view);
        viewTarget.getSize(this);
    }

    @Nullable
    @Override
    public int[] getPreloadSize(@NonNull T item, int adapterPosition, int itemPosition) {
        return size == null ? null : Arrays.copyOf(size, size.length);
    }

    @Override
    public void onSizeReady(final int width, final int height) {
        // For example, a view measured at 200 by 100 yields {200, 100} for every item, whatever
        // its adapter or item position.
        size = new int[] {width, height};

        // the target is only needed until the size is known
        viewTarget = null;
    }

    public void setView(@NonNull View view) {
        // Measuring starts only once: a size that is already known, or a target that is still
        // waiting, makes this call do nothing.
        if(size == null && viewTarget == null) {
            viewTarget = new ViewSizeTarget(view);
            viewTarget.getSize(this);
        }
    }

    // target used only to measure the view; loads are ignored
    public static final class ViewSizeTarget extends ViewTarget<View, Object> {
        public ViewSizeTarget(@NonNull View view) {
            super(view);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {

        }

        @Override
        public void onResourceReady(@NonNull Object resource,
                                    @Nullable Transition<? super Object> transition) {

        }
    }
}
