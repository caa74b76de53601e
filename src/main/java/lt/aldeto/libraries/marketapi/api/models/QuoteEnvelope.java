/*
 * Outer JSON object of the quote reply. Its quoteResponse holds the QuoteList, and
 * getQuoteResponse returns null when that key is absent.
 */
package lt.aldeto.libraries.marketapi.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuoteEnvelope {

    @SerializedName("quoteResponse")
    @Expose
    private QuoteList quoteResponse;

    public QuoteList getQuoteResponse() {
        return quoteResponse;
    }

}
