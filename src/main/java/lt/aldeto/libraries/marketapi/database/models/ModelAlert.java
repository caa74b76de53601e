package lt.aldeto.libraries.marketapi.database.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Alert that can be passed through a Parcel. Nullable limits and times use writeValue so that null
 * survives the round trip.
 */
public class ModelAlert implements Parcelable {

	protected int alertType;
	protected int condition;
	protected Double upperLimit;
	protected Double lowerLimit;
	protected Double targetPrice;

	// commodity data
	protected String symbol;
	protected String commodityName;
	protected String marketCompany;

	// dates
	protected Long createdTime;
	protected Long triggeredTime;

	// status
	protected boolean active;

	public ModelAlert() {
	}

	public int getAlertType() {
		return alertType;
	}

	public void setAlertType(int alertType) {
		this.alertType = alertType;
	}

	public int getCondition() {
		return condition;
	}

	public void setCondition(int condition) {
		this.condition = condition;
	}

	public Double getUpperLimit() {
		return upperLimit;
	}

	public void setUpperLimit(Double upperLimit) {
		this.upperLimit = upperLimit;
	}

	public Double getLowerLimit() {
		return lowerLimit;
	}

	public void setLowerLimit(Double lowerLimit) {
		this.lowerLimit = lowerLimit;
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

	public String getCommodityName() {
		return commodityName;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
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

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.alertType);
		dest.writeInt(this.condition);
		// writeValue tags the type, so a null Double or Long comes back as null. writeDouble or
		// writeLong could not carry null.
		dest.writeValue(this.upperLimit);
		dest.writeValue(this.lowerLimit);
		dest.writeValue(this.targetPrice);
		dest.writeString(this.symbol);
		dest.writeString(this.commodityName);
		dest.writeString(this.marketCompany);
		dest.writeValue(this.createdTime);
		dest.writeValue(this.triggeredTime);
		// The boolean is stored as one byte and reads back as true for any nonzero byte.
		dest.writeByte(active ? (byte) 1 : (byte) 0);
	}

	/**
	 * Reads fields in the same order that writeToParcel writes them.
	 */
	protected ModelAlert(Parcel in) {
		this.alertType = in.readInt();
		this.condition = in.readInt();
		this.upperLimit = (Double) in.readValue(Double.class.getClassLoader());
		this.lowerLimit = (Double) in.readValue(Double.class.getClassLoader());
		this.targetPrice = (Double) in.readValue(Double.class.getClassLoader());
		this.symbol = in.readString();
		this.commodityName = in.readString();
		this.marketCompany = in.readString();
		this.createdTime = (Long) in.readValue(Long.class.getClassLoader());
		this.triggeredTime = (Long) in.readValue(Long.class.getClassLoader());
		this.active = in.readByte() != 0;
	}

	public static final Creator<ModelAlert> CREATOR = new Creator<ModelAlert>() {
		public ModelAlert createFromParcel(Parcel source) {
			return new ModelAlert(source);
		}

		public ModelAlert[] newArray(int size) {
			return new ModelAlert[size];
		}
	};
}
