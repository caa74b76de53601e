/*
 * Abstract base for the local and global price models. It holds an id; stock, commodity and market
 * company ids; the last price, change and percent; a currency; and a date. It defines the first
 * segment of every subtype's parcel layout, so subtypes supply their own CREATOR and call the
 * protected Parcel constructor before reading their own fields.
 */
package lt.aldeto.libraries.marketapi.database.models;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ModelPrice implements Parcelable {

	/**
	 * As a primitive int, a new instance has id 0 until setId is called; PriceTable fills it from
	 * the id column.
	 */
	protected int id;
	protected String stockId;
	protected String commodityId;
	protected String marketCompanyId;
	/**
	 * The three last-price values are boxed Doubles, so each can be null on its own.
	 */
	protected Double lastPrice;
	protected Double lastChange;
	protected Double lastPercent;
	protected String currency;
	/**
	 * A boxed Long, so null means no date was set.
	 */
	protected Long date;

	public ModelPrice() {
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStockId() {
		return stockId;
	}

	public void setStockId(String stockId) {
		this.stockId = stockId;
	}

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getMarketCompanyId() {
		return marketCompanyId;
	}

	public void setMarketCompanyId(String marketCompanyId) {
		this.marketCompanyId = marketCompanyId;
	}

	public Double getLastPrice() {
		return lastPrice;
	}

	public void setLastPrice(Double lastPrice) {
		this.lastPrice = lastPrice;
	}

	public Double getLastChange() {
		return lastChange;
	}

	public void setLastChange(Double lastChange) {
		this.lastChange = lastChange;
	}

	public Double getLastPercent() {
		return lastPercent;
	}

	public void setLastPercent(Double lastPercent) {
		this.lastPercent = lastPercent;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Long getDate() {
		return date;
	}

	public void setDate(Long date) {
		this.date = date;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The layout is: id, the three ids as strings, three tagged Doubles, currency, then the
		// tagged date. Subclasses append after it, so any change here must be matched in the
		// constructor below.
		dest.writeInt(this.id);
		dest.writeString(this.stockId);
		dest.writeString(this.commodityId);
		dest.writeString(this.marketCompanyId);
		dest.writeValue(this.lastPrice);
		dest.writeValue(this.lastChange);
		dest.writeValue(this.lastPercent);
		dest.writeString(this.currency);
		dest.writeValue(this.date);
	}

	protected ModelPrice(Parcel in) {
		this.id = in.readInt();
		this.stockId = in.readString();
		this.commodityId = in.readString();
		this.marketCompanyId = in.readString();
		this.lastPrice = (Double) in.readValue(Double.class.getClassLoader());
		this.lastChange = (Double) in.readValue(Double.class.getClassLoader());
		this.lastPercent = (Double) in.readValue(Double.class.getClassLoader());
		this.currency = in.readString();
		this.date = (Long) in.readValue(Long.class.getClassLoader());
	}
}
