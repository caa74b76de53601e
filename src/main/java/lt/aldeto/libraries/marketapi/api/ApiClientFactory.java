/*
 * Builds Retrofit instances, each over a fresh OkHttpClient whose connect timeout comes from the
 * caller and defaults to 10000 ms. The API classes call this with a Gson converter and turn the
 * result into MarketService proxies.
 */
package lt.aldeto.libraries.marketapi.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ApiClientFactory {

    public static Retrofit createService(Converter.Factory converterFactory, String baseUrl) {
        return createService(converterFactory, baseUrl, 10000);
    }

    public static Retrofit createService(Converter.Factory converterFactory, String baseUrl, long timeout) {

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // timeout of the HTTP client, in milliseconds
        httpBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);

        // Only the connect timeout is set, so read and write timeouts keep OkHttp's defaults.
        // Retrofit throws IllegalArgumentException for a base URL that has path segments but no
        // trailing slash.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl).client(httpBuilder.build());

        if (converterFactory != null)
            builder.addConverterFactory(converterFactory);

        return builder.build();
    }
}
