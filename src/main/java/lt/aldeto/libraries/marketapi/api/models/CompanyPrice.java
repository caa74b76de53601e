/*
 * Holds one company price row decoded by Gson from the companies endpoint. The JSON keys differ
 * from the field names, and every value, prices included, stays a string.
 */
package lt.aldeto.libraries.marketapi.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanyPrice {
    @SerializedName("kaina")
    @Expose
    private String price;

    @SerializedName("company")
    @Expose
    private String company;

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("company_id")
    @Expose
    private String companyId;

    @SerializedName("kultura")
    @Expose
    private String culture;

    @SerializedName("kultura_id")
    @Expose
    private String cultureId;

    @SerializedName("old_kaina")
    @Expose
    private String oldPrice;

    public String getPrice() {
        return price;
    }

    public String getCompany() {
        return company;
    }

    public String getLink() {
        return link;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCulture() {
        return culture;
    }

    public String getCultureId() {
        return cultureId;
    }

    public String getOldPrice() {
        return oldPrice;
    }
}
