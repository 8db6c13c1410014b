/*
 * Null-tolerant emptiness checks, in which null counts as empty for both text and collections.
 */
package app.analytics;

import java.util.Collection;

public class StringUtils2 {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
