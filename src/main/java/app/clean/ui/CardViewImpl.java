package app.clean.ui;

/**
 * The card view's drawing for one platform level; initStatic sets up what all its cards share.
 */
public abstract class CardViewImpl {

    public abstract void initStatic();
}
