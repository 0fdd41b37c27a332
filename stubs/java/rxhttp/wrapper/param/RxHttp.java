// Stand-in for rxhttp's generated RxHttp class: builds a POST (a JSON body, an urlencoded form, or a
// multipart form when files were added) and hands it on to OkHttp. The coroutine side is in
// rxhttp/AwaitExt.kt.
package rxhttp.wrapper.param;

import com.google.gson.Gson;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.io.File;
import java.net.URLConnection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.utils.Converter;

public class RxHttp {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();

    private final boolean json;
    private String url;
    private Map<String, Object> params;
    private final List<Map.Entry<String, File>> files = new ArrayList<>();
    private final Headers.Builder headers = new Headers.Builder();

    private RxHttp(String url, boolean json) {
        this.url = url;
        this.json = json;
    }

    public static RxHttp postJson(String url) {
        return new RxHttp(url, true);
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(url, false);
    }

    public RxHttp add(String key, Object value) {
        if (params == null) params = new LinkedHashMap<>();
        params.put(key, value);
        return this;
    }

    public RxHttp addAll(Map<String, ?> map) {
        if (params == null) params = new LinkedHashMap<>();
        params.putAll(map);
        return this;
    }

    public RxHttp addFiles(String key, List<String> paths) {
        for (String path : paths) files.add(new AbstractMap.SimpleEntry<>(key, new File(path)));
        return this;
    }

    public RxHttp addHeader(String name, String value) {
        headers.set(name, value);
        return this;
    }

    /** Prefixes a relative url (one without a scheme) with {@code domain}. */
    public RxHttp setDomainIfAbsent(String domain) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = domain.endsWith("/") || url.startsWith("/") ? domain + url : domain + "/" + url;
        }
        return this;
    }

    /** A new call for this request, after the {@link RxHttpPlugins} hook has seen it. */
    public Call newCall() {
        RxHttpPlugins.onParamAssembly(this);
        Request request = new Request.Builder().url(url).headers(headers.build()).post(body()).build();
        return RxHttpPlugins.getOkHttpClient().newCall(request);
    }

    private RequestBody body() {
        if (json) {
            // Nothing added at all: an empty body; an empty map: "{}".
            return params == null ? RequestBody.create(new byte[0], null) : RequestBody.create(GSON.toJson(params), JSON);
        }
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) for (Map.Entry<String, Object> e : params.entrySet()) form.add(e.getKey(), String.valueOf(e.getValue()));
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) for (Map.Entry<String, Object> e : params.entrySet()) multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
        for (Map.Entry<String, File> e : files) {
            File file = e.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(file, mediaType));
        }
        return multipart.build();
    }

    /** The response body as text, fetched on the io scheduler; a non-2xx status is an error. */
    public Observable<String> toObservableString() {
        return Observable.<String>create(emitter -> {
            Call call = newCall();
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                emitter.onNext(Converter.convertTo(response, String.class));
                emitter.onComplete();
            } catch (Exception e) {
                emitter.tryOnError(e); // after a dispose (a cancelled call) nobody is listening
            }
        }).subscribeOn(Schedulers.io());
    }
}
