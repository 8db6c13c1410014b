/*
 * Plain holder of descriptive response fields and a string map of extras, with no behaviour of its
 * own.
 */
package auth;

import java.util.Map;

public class ResponseInfo {
    public String code;
    public String title;
    public String label;
    public String locale;
    public String region;
    public String description;
    public String version;
    public String source;

    public Map<String,String> extras;
    public String category;
}
