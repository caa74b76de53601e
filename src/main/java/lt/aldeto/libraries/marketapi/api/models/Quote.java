/*
 * Holds one quote from the quote endpoint's result list, decoded by Gson. Its JSON keys are the
 * same names that MarketSymbols.queryFields asks the server for. Numbers arrive as boxed Double,
 * Long or Integer, so a missing or null key reads back as null; expireDate is the exception.
 */
package lt.aldeto.libraries.marketapi.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Quote {

    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("regularMarketPreviousClose")
    @Expose
    private Double regularMarketPreviousClose;
    @SerializedName("bid")
    @Expose
    private Double bid;
    @SerializedName("ask")
    @Expose
    private Double ask;
    @SerializedName("regularMarketChangePercent")
    @Expose
    private Double regularMarketChangePercent;
    @SerializedName("exchange")
    @Expose
    private String exchange;
    @SerializedName("regularMarketPrice")
    @Expose
    private Double regularMarketPrice;
    /**
     * regularMarketTime is a Long, kept in whatever unit the server sends and not converted here.
     */
    @SerializedName("regularMarketTime")
    @Expose
    private Long regularMarketTime;
    @SerializedName("regularMarketChange")
    @Expose
    private Double regularMarketChange;
    @SerializedName("regularMarketOpen")
    @Expose
    private Double regularMarketOpen;
    @SerializedName("regularMarketDayHigh")
    @Expose
    private Double regularMarketDayHigh;
    @SerializedName("regularMarketDayLow")
    @Expose
    private Double regularMarketDayLow;
    /**
     * Gson reads this as a 32-bit int, so a volume above Integer.MAX_VALUE, or one with a nonzero
     * fraction, makes decoding of the whole response fail.
     */
    @SerializedName("regularMarketVolume")
    @Expose
    private Integer regularMarketVolume;
    @SerializedName("shortName")
    @Expose
    private String shortName;
    @SerializedName("symbol")
    @Expose
    private String symbol;
    /**
     * Being a primitive long, expireDate reads as 0 when the key is missing or null, not as null.
     */
    @SerializedName("expireDate")
    @Expose
    private long expireDate;

    /**
     * Returns 0 when the server sent no expiry, and callers cannot tell that from a real 0.
     */
    public long getExpireDate() {return expireDate;}

    public String getCurrency() {
        return currency;
    }

    public Double getRegularMarketPreviousClose() {
        return regularMarketPreviousClose;
    }

    public Double getBid() {
        return bid;
    }

    public Double getAsk() {
        return ask;
    }

    public Double getRegularMarketChangePercent() {
        return regularMarketChangePercent;
    }

    public String getExchange() {
        return exchange;
    }

    public Double getRegularMarketPrice() {
        return regularMarketPrice;
    }

    public Long getRegularMarketTime() {
        return regularMarketTime;
    }

    public Double getRegularMarketChange() {
        return regularMarketChange;
    }

    public Double getRegularMarketOpen() {
        return regularMarketOpen;
    }

    public Double getRegularMarketDayHigh() {
        return regularMarketDayHigh;
    }

    public Double getRegularMarketDayLow() {
        return regularMarketDayLow;
    }

    public Integer getRegularMarketVolume() {
        return regularMarketVolume;
    }

    public String getShortName() {
        return shortName;
    }

    public String getSymbol() {
        return symbol;
    }

}
