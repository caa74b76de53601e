/*
 * Top-level JSON wrapper for the dataset endpoint. getDataset returns null when the "dataset" key
 * is missing.
 */
package lt.aldeto.libraries.marketapi.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DatasetResponse {
    @SerializedName("dataset")
    @Expose
    private Dataset dataset;

    public Dataset getDataset() {
        return dataset;
    }
}
