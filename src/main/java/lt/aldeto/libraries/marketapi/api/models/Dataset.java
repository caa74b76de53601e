/*
 * Holds one time-series dataset decoded by Gson and lets it pass between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor copy the fields in one fixed order, and
 * Android rebuilds instances through CREATOR.
 */
package lt.aldeto.libraries.marketapi.api.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Dataset implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer datasetId;
    @SerializedName("dataset_code")
    @Expose
    private String datasetCode;
    @SerializedName("database_code")
    @Expose
    private String databaseCode;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("refreshed_at")
    @Expose
    private String refreshedAt;
    @SerializedName("newest_available_date")
    @Expose
    private String newestAvailableDate;
    @SerializedName("oldest_available_date")
    @Expose
    private String oldestAvailableDate;
    @SerializedName("column_names")
    @Expose
    private List<String> columnNames = null;
    @SerializedName("frequency")
    @Expose
    private String frequency;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * limit, transform and columnIndex are typed as Object, so Gson picks the runtime type from
     * the JSON value: a number becomes Double, a string String, an array a List, and null stays
     * null.
     */
    @SerializedName("limit")
    @Expose
    private Object limit;
    @SerializedName("transform")
    @Expose
    private Object transform;
    @SerializedName("column_index")
    @Expose
    private Object columnIndex;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * Rows are lists of strings. Gson reads a JSON number cell as its text, so 12.5 becomes
     * "12.5".
     */
    @SerializedName("data")
    @Expose
    private List<List<String>> data = null;
    @SerializedName("database_id")
    @Expose
    private Integer databaseId;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Dataset(Parcel in) {
        // readValue restores null as well as a number, which matches writeValue for these boxed
        // Integers.
        this.datasetId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.datasetCode = in.readString();
        this.databaseCode = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.refreshedAt = in.readString();
        this.newestAvailableDate = in.readString();
        this.oldestAvailableDate = in.readString();
        // createStringArrayList pairs with writeStringList and gives back null for a null list.
        this.columnNames = in.createStringArrayList();
        this.frequency = in.readString();
        this.type = in.readString();
        this.limit = in.readValue(Dataset.class.getClassLoader());
        this.transform = in.readValue(Dataset.class.getClassLoader());
        this.columnIndex = in.readValue(Dataset.class.getClassLoader());
        this.startDate = in.readString();
        this.endDate = in.readString();
        // readArrayList returns an ArrayList whose inner rows also come back as ArrayLists,
        // whatever list type Gson produced.
        this.data = in.readArrayList(Dataset.class.getClassLoader());
        this.databaseId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Returns the stored list itself, so changes by the caller show in this object. It is null
     * when the JSON had no column_names.
     */
    public List<String> getColumnNames() {
        return columnNames;
    }

    public List<List<String>> getData() {
        return data;
    }

    public static final Creator<Dataset> CREATOR = new Creator<Dataset>() {
        @Override
        public Dataset createFromParcel(Parcel in) {
            return new Dataset(in);
        }

        @Override
        public Dataset[] newArray(int size) {
            return new Dataset[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.datasetId);
        dest.writeString(this.datasetCode);
        dest.writeString(this.databaseCode);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.refreshedAt);
        dest.writeString(this.newestAvailableDate);
        dest.writeString(this.oldestAvailableDate);
        dest.writeStringList(this.columnNames);
        dest.writeString(this.frequency);
        dest.writeString(this.type);
        // Parcel.writeValue handles only the types it knows, such as strings, boxed numbers, lists
        // and maps; any other runtime type held in these Object fields makes it throw.
        dest.writeValue(this.limit);
        dest.writeValue(this.transform);
        dest.writeValue(this.columnIndex);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeList(this.data);
        dest.writeValue(this.databaseId);
    }
}
