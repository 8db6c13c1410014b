/*
 * Holds one of two style codes, TYPE_SILENT or TYPE_ALERT, without checking the value.
 */
package app.file;

public class NotifyStyle {
    public final static int TYPE_SILENT = 1;
    public final static int TYPE_ALERT = 2;

    public int type;

    public NotifyStyle(int type) {
        this.type = type;
    }
}
