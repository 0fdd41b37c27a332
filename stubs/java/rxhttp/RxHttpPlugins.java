// Stand-in for rxhttp's RxHttpPlugins: the OkHttp client every request uses, and a hook run on
// each request's parameters just before it is sent (headers, base url).
package rxhttp;

import java.util.function.Consumer;
import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

public final class RxHttpPlugins {
    private static final RxHttpPlugins INSTANCE = new RxHttpPlugins();
    private OkHttpClient client;
    private Consumer<RxHttp> onParamAssembly;

    private RxHttpPlugins() {}

    public static RxHttpPlugins init(OkHttpClient client) {
        INSTANCE.client = client;
        return INSTANCE;
    }

    public RxHttpPlugins setOnParamAssembly(Consumer<RxHttp> onParamAssembly) {
        this.onParamAssembly = onParamAssembly;
        return this;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (INSTANCE.client == null) INSTANCE.client = new OkHttpClient();
        return INSTANCE.client;
    }

    public static void onParamAssembly(RxHttp param) {
        if (INSTANCE.onParamAssembly != null) INSTANCE.onParamAssembly.accept(param);
    }
}
