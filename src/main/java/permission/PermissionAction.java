package permission;

/**
 * Called with the permissions a request ended with.
 */
public interface PermissionAction<T> {

    void onAction(T data);
}
