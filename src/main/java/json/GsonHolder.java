package json;

import com.google.gson.Gson;

/**
 * The one Gson instance the app serialises with.
 */
public class GsonHolder {

    private static final Gson gson = new Gson();

    public static Gson getSingletonGson() {
        return gson;
    }
}
