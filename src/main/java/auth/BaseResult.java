/*
 * Shared outcome fields; a new result starts unsuccessful with an empty error code.
 */
package auth;

public class BaseResult {
    public boolean success = false;
    public String errorCode = "";
}
