/*
 * Declares the GET endpoints as Retrofit calls: each takes its whole request path through @Url and
 * asks for JSON, and its return type tells the Gson converter which model to build.
 */
package lt.aldeto.libraries.marketapi.api;

import java.util.List;

import lt.aldeto.libraries.marketapi.api.models.CompanyPrice;
import lt.aldeto.libraries.marketapi.api.models.DatasetResponse;
import lt.aldeto.libraries.marketapi.api.models.FuturesContract;
import lt.aldeto.libraries.marketapi.api.models.QuoteEnvelope;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface MarketService{

    @Headers({ "Accept: application/json" })
    @GET
    Call<List<FuturesContract>> fetchContracts(@Url String path);

    /**
     * Nothing is sent until the returned Call is executed, and each Call can run once.
     */
    @GET
    @Headers({ "Accept: application/json" })
    Call<QuoteEnvelope> fetchQuote(@Url String path);

    @GET
    @Headers({ "Accept: application/json" })
    Call<DatasetResponse> fetchDataset(@Url String path);

    @GET
    @Headers({ "Accept: application/json" })
    Call<List<CompanyPrice>> fetchCompanies(@Url String path);
}
