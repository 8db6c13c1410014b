/*
 * Callback that receives a dismissal together with an integer type code.
 */
package app.dialog2;

public interface DismissListener {
    void dismiss(int type);
}
