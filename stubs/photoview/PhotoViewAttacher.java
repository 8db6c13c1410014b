// Stand-in for the PhotoView library's attacher, which no registry serves: zooms its view about a focal point.
package photoview;

import android.widget.ImageView;

public class PhotoViewAttacher {
    private final ImageView imageView;
    private float minScale = 1.0f;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    public float getMinimumScale() {
        return minScale;
    }

    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        imageView.setPivotX(focalX);
        imageView.setPivotY(focalY);
        if (animate) {
            imageView.animate().scaleX(scale).scaleY(scale).start();
        } else {
            imageView.setScaleX(scale);
            imageView.setScaleY(scale);
        }
    }
}
