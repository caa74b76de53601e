/*
 * Fetches the company price list as CompanyPrice objects through a Retrofit client built per
 * instance, sending the stored path as the request URL.
 */
package lt.aldeto.libraries.marketapi.api;

import java.io.IOException;
import java.util.List;

import lt.aldeto.libraries.marketapi.api.models.CompanyPrice;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CompaniesApi{

    protected String path;

    protected MarketService service;

    public CompaniesApi(String apiUrl, String path) {

        Retrofit retrofitClient = ApiClientFactory.createService(GsonConverterFactory.create(), apiUrl);

        service = retrofitClient.create(MarketService.class);

        this.path = path;
    }

    public Response<List<CompanyPrice>> fetchCompanies() throws IOException {

        // Blocks the calling thread. A network error throws IOException, and an HTTP error status
        // gives a Response whose body is null.
        return service.fetchCompanies(path).execute();
    }

}
