package util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates the objects a class names as type arguments of its generic superclass.
 */
public class GenericUtil {

    /**
     * A new instance of the i-th type argument of o's superclass, or null when that argument is
     * no class with a public no-argument constructor.
     */
    public static Object getT(Object o, int i) {
        try {
            Type type = o.getClass().getGenericSuperclass();
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[i];
            return ((Class<?>) argument).newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
