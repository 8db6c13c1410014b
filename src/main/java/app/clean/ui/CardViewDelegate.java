/*
 * Callbacks a card implementation uses to read a card view's settings and to push back its
 * background, minimum size and shadow padding.
 */
package app.clean.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface CardViewDelegate {

    Drawable getCardBackground();

    View getCardView();

    boolean getPreventCornerOverlap();

    boolean getUseCompatPadding();

    void setCardBackground(Drawable drawable);

    void setMinWidthHeightInternal(int widthInt, int heightInt);

    void setShadowPadding(int left, int top, int right, int bottom);
}
