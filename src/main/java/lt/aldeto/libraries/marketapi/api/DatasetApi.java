package lt.aldeto.libraries.marketapi.api;

import java.io.IOException;

import lt.aldeto.libraries.marketapi.api.models.DatasetResponse;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DatasetApi {

    protected String path;

    protected MarketService service;

    /**
     * Builds a separate client per instance. path is stored unchanged and used as the whole request
     * path.
     */
    public DatasetApi(String apiUrl, String path) {

        Retrofit retrofitClient = ApiClientFactory.createService(GsonConverterFactory.create(), apiUrl);

        service = retrofitClient.create(MarketService.class);

        this.path = path;
    }

    /**
     * Runs the request on the calling thread, so it must not run on the main thread. Failed
     * transport throws IOException.
     */
    public Response<DatasetResponse> fetchDataset() throws IOException {

        return service.fetchDataset(path).execute();
    }
}
