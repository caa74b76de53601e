/*
 * Extends the price model with a full quote: open, close, high, low, bid and ask, each with a Long
 * timestamp, plus volume and cash flow, all nullable. Parcelling writes the nine ModelPrice fields
 * first through super.writeToParcel and then these fourteen in a fixed order. The Parcel
 * constructor chains super(in) and reads them back in the same order.
 */
package lt.aldeto.libraries.marketapi.database.models;

import android.os.Parcel;

public class ModelGlobalPrice extends ModelPrice {

	/**
	 * These are private, unlike the protected fields of the other models, so subclasses reach them
	 * only through the accessors.
	 */
	private Double open;
	private Long openTime;
	private Double close;
	private Long closeTime;
	private Double high;
	private Long highTime;
	private Double low;
	private Long lowTime;
	private Double bid;
	private Long bidTime;
	private Double ask;
	private Long askTime;
	private Integer volume;
	private Double cashFlow;

	public ModelGlobalPrice() {
	}

	public Double getOpen() {
		return open;
	}

	public void setOpen(Double open) {
		this.open = open;
	}

	public Long getOpenTime() {
		return openTime;
	}

	public void setOpenTime(Long openTime) {
		this.openTime = openTime;
	}

	public Double getClose() {
		return close;
	}

	public void setClose(Double close) {
		this.close = close;
	}

	public Long getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(Long closeTime) {
		this.closeTime = closeTime;
	}

	public Double getHigh() {
		return high;
	}

	public void setHigh(Double high) {
		this.high = high;
	}

	public Long getHighTime() {
		return highTime;
	}

	public void setHighTime(Long highTime) {
		this.highTime = highTime;
	}

	public Double getLow() {
		return low;
	}

	public void setLow(Double low) {
		this.low = low;
	}

	public Long getLowTime() {
		return lowTime;
	}

	public void setLowTime(Long lowTime) {
		this.lowTime = lowTime;
	}

	public Double getBid() {
		return bid;
	}

	public void setBid(Double bid) {
		this.bid = bid;
	}

	public Long getBidTime() {
		return bidTime;
	}

	public void setBidTime(Long bidTime) {
		this.bidTime = bidTime;
	}

	public Double getAsk() {
		return ask;
	}

	public void setAsk(Double ask) {
		this.ask = ask;
	}

	public Long getAskTime() {
		return askTime;
	}

	public void setAskTime(Long askTime) {
		this.askTime = askTime;
	}

	public Integer getVolume() {
		return volume;
	}

	public void setVolume(Integer volume) {
		this.volume = volume;
	}

	public Double getCashFlow() {
		return cashFlow;
	}

	public void setCashFlow(Double cashFlow) {
		this.cashFlow = cashFlow;
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent's nine fields come first, and the constructor below relies on that by calling
		// super(in) before it reads anything.
		super.writeToParcel(dest, flags);
		dest.writeValue(this.open);
		dest.writeValue(this.openTime);
		dest.writeValue(this.close);
		dest.writeValue(this.closeTime);
		dest.writeValue(this.high);
		dest.writeValue(this.highTime);
		dest.writeValue(this.low);
		dest.writeValue(this.lowTime);
		dest.writeValue(this.bid);
		dest.writeValue(this.bidTime);
		dest.writeValue(this.ask);
		dest.writeValue(this.askTime);
		// The Integer volume and the Double cash flow are written with type tags, and null is
		// written as its own tag, so unset values read back as null.
		dest.writeValue(this.volume);
		dest.writeValue(this.cashFlow);
	}

	protected ModelGlobalPrice(Parcel in) {
		// Consumes the ModelPrice portion first; the fourteen reads that follow must keep the
		// exact order and types of writeToParcel, or casts can fail or fields can swap values.
		super(in);
		this.open = (Double) in.readValue(Double.class.getClassLoader());
		this.openTime = (Long) in.readValue(Long.class.getClassLoader());
		this.close = (Double) in.readValue(Double.class.getClassLoader());
		this.closeTime = (Long) in.readValue(Long.class.getClassLoader());
		this.high = (Double) in.readValue(Double.class.getClassLoader());
		this.highTime = (Long) in.readValue(Long.class.getClassLoader());
		this.low = (Double) in.readValue(Double.class.getClassLoader());
		this.lowTime = (Long) in.readValue(Long.class.getClassLoader());
		this.bid = (Double) in.readValue(Double.class.getClassLoader());
		this.bidTime = (Long) in.readValue(Long.class.getClassLoader());
		this.ask = (Double) in.readValue(Double.class.getClassLoader());
		this.askTime = (Long) in.readValue(Long.class.getClassLoader());
		this.volume = (Integer) in.readValue(Integer.class.getClassLoader());
		this.cashFlow = (Double) in.readValue(Double.class.getClassLoader());
	}

	/**
	 * Android looks up this static CREATOR to rebuild a ModelGlobalPrice, or an array of them,
	 * from a Parcel.
	 */
	public static final Creator<ModelGlobalPrice> CREATOR = new Creator<ModelGlobalPrice>() {
		public ModelGlobalPrice createFromParcel(Parcel source) {
			return new ModelGlobalPrice(source);
		}

		public ModelGlobalPrice[] newArray(int size) {
			return new ModelGlobalPrice[size];
		}
	};
}
