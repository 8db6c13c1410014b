/*
 * Callback that receives the item a dialog asks to delete.
 */
package app.lansanix;

public interface FileDeleter {
    void delete(Object object);
}
