/*
 * Inner JSON object of the quote reply. getResult returns the decoded Quote list itself, or null
 * when "result" is absent.
 */
package lt.aldeto.libraries.marketapi.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuoteList {

    @SerializedName("result")
    @Expose
    private List<Quote> result = null;

    public List<Quote> getResult() {
        return result;
    }
}
