/*
 * Holds one futures contract row decoded by Gson from the contracts endpoint, keyed by camelCase
 * JSON names. Every value, prices and times included, is kept as the raw string from the JSON, so
 * callers must parse what they need, for example times through DateFormats.parseDate with a
 * matching pattern. Each field has a setter that overwrites it without any check, which lets
 * callers fill or adjust instances after decoding. Every getter returns the stored field directly.
 */
package lt.aldeto.libraries.marketapi.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FuturesContract {

    /**
     * name, market, fullName, id and symbol identify the contract. A key absent from the JSON
     * leaves its field null.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("market")
    @Expose
    private String market;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    /**
     * id is kept as a string; Gson turns a numeric JSON id into its text rather than rejecting it.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("symbol")
    @Expose
    private String symbol;
    @SerializedName("incoterm")
    @Expose
    private String incoterm;
    /**
     * Maturity month and year arrive as two separate strings. Ordering contracts by expiry means
     * parsing both, because string comparison is lexical.
     */
    @SerializedName("maturityMonth")
    @Expose
    private String maturityMonth;
    @SerializedName("maturityYear")
    @Expose
    private String maturityYear;
    /**
     * lastTradingDate, like the other dates and times, keeps whatever format the server sends;
     * nothing here checks it.
     */
    @SerializedName("lastTradingDate")
    @Expose
    private String lastTradingDate;
    @SerializedName("currency")
    @Expose
    private String currency;
    /**
     * Each price field from last to ask is followed by its *Time companion. The two are decoded
     * independently, so one can be null while the other is set.
     */
    @SerializedName("last")
    @Expose
    private String last;
    @SerializedName("lastTime")
    @Expose
    private String lastTime;
    /**
     * change and percentChange are kept as sent; nothing here recomputes them from last and close.
     */
    @SerializedName("change")
    @Expose
    private String change;
    @SerializedName("percentChange")
    @Expose
    private String percentChange;
    @SerializedName("open")
    @Expose
    private String open;
    @SerializedName("openTime")
    @Expose
    private String openTime;
    @SerializedName("close")
    @Expose
    private String close;
    @SerializedName("closeTime")
    @Expose
    private String closeTime;
    @SerializedName("high")
    @Expose
    private String high;
    @SerializedName("highTime")
    @Expose
    private String highTime;
    @SerializedName("low")
    @Expose
    private String low;
    @SerializedName("lowTime")
    @Expose
    private String lowTime;
    @SerializedName("bid")
    @Expose
    private String bid;
    @SerializedName("bidTime")
    @Expose
    private String bidTime;
    @SerializedName("ask")
    @Expose
    private String ask;
    @SerializedName("askTime")
    @Expose
    private String askTime;
    // volume
    @SerializedName("volume")
    @Expose
    private String volume;
    // cashflow
    @SerializedName("cashFlow")
    @Expose
    private String cashFlow;

    public String getName() {
        return name;
    }

    /**
     * Setters store the argument as given, null included, and return nothing, so they cannot be
     * chained.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setIncoterm(String incoterm) {this.incoterm = incoterm;}

    public String getMaturityMonth() {
        return maturityMonth;
    }

    public void setMaturityMonth(String maturityMonth) {
        this.maturityMonth = maturityMonth;
    }

    public String getMaturityYear() {
        return maturityYear;
    }

    public void setMaturityYear(String maturityYear) {
        this.maturityYear = maturityYear;
    }

    public String getLastTradingDate() {
        return lastTradingDate;
    }

    public void setLastTradingDate(String lastTradingDate) {
        this.lastTradingDate = lastTradingDate;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Returns the raw text, so a caller must handle null and a value that does not parse as a
     * number.
     */
    public String getLast() {
        return last;
    }

    public void setLast(String last) {this.last = last;}

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getPercentChange() {
        return percentChange;
    }

    public void setPercentChange(String percentChange) {
        this.percentChange = percentChange;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getHighTime() {
        return highTime;
    }

    public void setHighTime(String highTime) {
        this.highTime = highTime;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getLowTime() {
        return lowTime;
    }

    public void setLowTime(String lowTime) {
        this.lowTime = lowTime;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBidTime() {
        return bidTime;
    }

    public void setBidTime(String bidTime) {
        this.bidTime = bidTime;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {this.ask = ask;}

    public String getAskTime() {
        return askTime;
    }

    public void setAskTime(String askTime) {this.askTime = askTime;}

    /**
     * volume and cashFlow are strings like the prices, so large values never overflow during
     * decoding.
     */
    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {this.volume = volume;}

    public String getCashFlow() {
        return cashFlow;
    }

    /**
     * The class defines no equals, hashCode or toString, so instances compare by identity.
     */
    public void setCashFlow(String cashFlow) {this.cashFlow = cashFlow;}
}
