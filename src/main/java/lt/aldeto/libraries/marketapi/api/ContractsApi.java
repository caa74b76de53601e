/*
 * Wraps a per-instance Retrofit MarketService to fetch FuturesContract lists from the one path
 * given at construction.
 */
package lt.aldeto.libraries.marketapi.api;

import java.io.IOException;
import java.util.List;

import lt.aldeto.libraries.marketapi.api.models.FuturesContract;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ContractsApi{
    protected String path;

    protected MarketService service;

    public ContractsApi(String apiUrl, String path) {

        Retrofit retrofitClient = ApiClientFactory.createService(GsonConverterFactory.create(), apiUrl);

        service = retrofitClient.create(MarketService.class);

        this.path = path;
    }

    public Response<List<FuturesContract>> fetchContracts() throws IOException {

       // A new Call is made on every fetch, so this can run repeatedly. It blocks, and a non-2xx
       // reply gives a null body.
       return service.fetchContracts(this.path).execute();
    }
}
