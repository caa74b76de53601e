/*
 * Holds one price alert: a numeric condition code, an optional price interval and target price,
 * the commodity it refers to, creation and trigger timestamps, and a local flag. Besides plain
 * accessors, it is a Parcelable: writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package lt.aldeto.libraries.marketapi.database.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelAlert implements Parcelable {

	protected int id;
	/**
	 * A plain int with no meaning defined in this class; it is parcelled with writeInt, so unlike
	 * the boxed fields it can never be null.
	 */
	protected int condition;
	/**
	 * Boxed so that an unset bound or target stays null, and writeValue and readValue keep that
	 * null across a parcel round trip.
	 */
	protected Double intervalMin;
	protected Double intervalMax;
	protected Double targetPrice;

	// commodity data
	protected String symbol;
	protected String stockId;
	protected String marketCompany;

	// dates
	protected Long createdTime;
	protected Long triggeredTime;

	// status
	protected boolean local;

	public ModelAlert() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCondition() {
		return condition;
	}

	public void setCondition(int condition) {
		this.condition = condition;
	}

	public Double getIntervalMin() {
		return intervalMin;
	}

	public void setIntervalMin(Double intervalMin) {
		this.intervalMin = intervalMin;
	}

	public Double getIntervalMax() {
		return intervalMax;
	}

	public void setIntervalMax(Double intervalMax) {
		this.intervalMax = intervalMax;
	}

	public Double getTargetPrice() {
		return targetPrice;
	}

	public void setTargetPrice(Double targetPrice) {
		this.targetPrice = targetPrice;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getStockId() {
		return stockId;
	}

	public void setStockId(String stockId) {
		this.stockId = stockId;
	}

	public String getMarketCompany() {
		return marketCompany;
	}

	public void setMarketCompany(String marketCompany) {
		this.marketCompany = marketCompany;
	}

	public Long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Long createdTime) {
		this.createdTime = createdTime;
	}

	public Long getTriggeredTime() {
		return triggeredTime;
	}

	public void setTriggeredTime(Long triggeredTime) {
		this.triggeredTime = triggeredTime;
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	@Override
	public int describeContents() {
		// Zero marks that the parcelled content holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeInt(this.condition);
		dest.writeValue(this.intervalMin);
		dest.writeValue(this.intervalMax);
		dest.writeValue(this.targetPrice);
		dest.writeString(this.symbol);
		dest.writeString(this.stockId);
		dest.writeString(this.marketCompany);
		dest.writeValue(this.createdTime);
		dest.writeValue(this.triggeredTime);
		// The boolean goes as a single byte, 1 for true and 0 for false, and the reader treats any
		// nonzero byte as true.
		dest.writeByte(local ? (byte) 1 : (byte) 0);
	}

	protected ModelAlert(Parcel in) {
		this.id = in.readInt();
		this.condition = in.readInt();
		this.intervalMin = (Double) in.readValue(Double.class.getClassLoader());
		this.intervalMax = (Double) in.readValue(Double.class.getClassLoader());
		this.targetPrice = (Double) in.readValue(Double.class.getClassLoader());
		this.symbol = in.readString();
		this.stockId = in.readString();
		this.marketCompany = in.readString();
		this.createdTime = (Long) in.readValue(Long.class.getClassLoader());
		this.triggeredTime = (Long) in.readValue(Long.class.getClassLoader());
		this.local = in.readByte() != 0;
	}

	/**
	 * Android looks up this static CREATOR field to rebuild alerts, and arrays of them, from a
	 * Parcel.
	 */
	public static final Creator<ModelAlert> CREATOR = new Creator<ModelAlert>() {
		public ModelAlert createFromParcel(Parcel source) {
			return new ModelAlert(source);
		}

		public ModelAlert[] newArray(int size) {
			return new ModelAlert[size];
		}
	};
}
