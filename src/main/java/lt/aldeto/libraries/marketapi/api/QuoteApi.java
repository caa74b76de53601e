/*
 * Fetches quotes wrapped in a QuoteEnvelope through a MarketService proxy built over a
 * per-instance Gson Retrofit client.
 */
package lt.aldeto.libraries.marketapi.api;

import java.io.IOException;

import lt.aldeto.libraries.marketapi.api.models.QuoteEnvelope;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class QuoteApi {
    protected String path;

    protected MarketService service;

    /**
     * path is the request path: relative to apiUrl, or replacing it when absolute.
     */
    public QuoteApi(String apiUrl, String path) {

        Retrofit retrofitClient = ApiClientFactory.createService(GsonConverterFactory.create(), apiUrl);

        service = retrofitClient.create(MarketService.class);

        this.path = path;
    }

    public Response<QuoteEnvelope> fetchQuote() throws IOException {

        // The quotes sit at body().getQuoteResponse().getResult(). body() is null on a non-2xx
        // reply, and network failures throw IOException.
        return service.fetchQuote(path).execute();
    }
}
