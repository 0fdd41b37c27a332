// Stand-in for rxhttp's Converter: reads a response body with Gson.
package rxhttp.wrapper.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.lang.invoke.MethodType;
import java.lang.reflect.Type;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class Converter {
    private static final Gson GSON = new Gson();

    private Converter() {}

    /**
     * The body as {@code rawType<types...>} ({@code rawType} alone when no types are given); a
     * primitive type argument (Kotlin's {@code typeOf<Boolean>()}) stands for its box. A String
     * type gets the body text itself. A non-2xx status throws.
     */
    @SuppressWarnings("unchecked")
    public static <R> R convertTo(Response response, Type rawType, Type... types) throws IOException {
        ResponseBody body = response.body();
        String text = body == null ? "" : body.string();
        if (!response.isSuccessful()) {
            throw new IOException("HTTP status " + response.code() + " " + response.message() + " for " + response.request().url());
        }
        for (int i = 0; i < types.length; i++) {
            if (types[i] instanceof Class && ((Class<?>) types[i]).isPrimitive()) types[i] = MethodType.methodType((Class<?>) types[i]).wrap().returnType();
        }
        Type type = types.length == 0 ? rawType : TypeToken.getParameterized(rawType, types).getType();
        if (type == String.class) return (R) text;
        return (R) GSON.fromJson(text, type);
    }
}
