// Stand-in for the PhotoView library (zoomable ImageView), which no registry serves: the view and its attacher.
package com.health.aimanager.manager.wxmanager.photoview;

import android.content.Context;
import android.widget.ImageView;

import photoview.PhotoViewAttacher;

public class PhotoView extends ImageView {
    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        super(context);
        attacher = new PhotoViewAttacher(this);
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }
}
