package badge;

/**
 * A view that shows a badge through its BadgeHelper.
 */
public interface Badgeable {

    BadgeHelper setBadgeCount(int count);

    BadgeHelper setBadgeColor(int color);

    BadgeHelper setBadgeShown(boolean isShow);
}
