package lt.aldeto.libraries.marketapi.database.models;

import android.os.Parcel;

/**
 * Price row of a tradable commodity: adds the stock and market company names and the tracking
 * flag (the CommodityTable columns). Its name is the stock name and its company the market
 * company name.
 */
public abstract class ModelCommodity extends ModelPrice {

	protected String stockName;
	protected String marketCompanyName;
	protected boolean tracking;

	public ModelCommodity() {
	}

	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public String getMarketCompanyName() {
		return marketCompanyName;
	}

	public void setMarketCompanyName(String marketCompanyName) {
		this.marketCompanyName = marketCompanyName;
	}

	public boolean getTracking() {
		return tracking;
	}

	public void setTracking(boolean tracking) {
		this.tracking = tracking;
	}

	public String getName() {
		return stockName;
	}

	public void setName(String name) {
		this.stockName = name;
	}

	public String getCompany() {
		return marketCompanyName;
	}

	public void setCompany(String company) {
		this.marketCompanyName = company;
	}

	/**
	 * A local crop (culture) id is the stock id its company prices are grouped by.
	 */
	public void setCultureId(String cultureId) {
		this.stockId = cultureId;
	}

	/**
	 * Key of the current-price and commodity-alert maps: the commodity id.
	 */
	public String getKey() {
		return commodityId;
	}

	/**
	 * Key of the highest-price and stock-alert maps: the stock id.
	 */
	public String getCommodityKey() {
		return stockId;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Read back in this order by the Parcel constructor, after the ModelPrice fields.
		super.writeToParcel(dest, flags);
		dest.writeString(this.stockName);
		dest.writeString(this.marketCompanyName);
		dest.writeByte(this.tracking ? (byte) 1 : (byte) 0);
	}

	protected ModelCommodity(Parcel in) {
		super(in);
		this.stockName = in.readString();
		this.marketCompanyName = in.readString();
		this.tracking = in.readByte() != 0;
	}
}
