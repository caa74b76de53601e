/*
 * Extends the commodity model with quote data for a globally traded instrument: a symbol and a
 * maturity month and year. It also holds open, close, high, low, bid and ask, each paired with its
 * own timestamp, plus volume and cash flow. Every value field is boxed, so any of them can be
 * absent. When parcelled, the inherited ModelCommodity fields go first through the super calls,
 * and this class's fields follow in a fixed order that the Parcel constructor reads back the same
 * way.
 */
package lt.aldeto.libraries.marketapi.database.models;

import android.os.Parcel;

public class ModelGlobalCommodity extends ModelCommodity {

	protected String symbol;
	/**
	 * Maturity is kept as two separate nullable Integers rather than as a date, and no range check
	 * is made, so any int can be stored.
	 */
	protected Integer maturityMonth;
	protected Integer maturityYear;
	/**
	 * Each Double price is paired with a Long field of the same name plus Time; the two are set
	 * and parcelled independently, so either can be null without the other.
	 */
	protected Double open;
	protected Long openTime;
	protected Double close;
	protected Long closeTime;
	protected Double high;
	protected Long highTime;
	protected Double low;
	protected Long lowTime;
	protected Double bid;
	protected Long bidTime;
	protected Double ask;
	protected Long askTime;
	/**
	 * Volume is an Integer, so it can hold at most Integer.MAX_VALUE, while cashFlow is a Double.
	 */
	protected Integer volume;
	protected Double cashFlow;

	public ModelGlobalCommodity() {
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public Integer getMaturityMonth() {
		return maturityMonth;
	}

	public void setMaturityMonth(Integer maturityMonth) {
		this.maturityMonth = maturityMonth;
	}

	public Integer getMaturityYear() {
		return maturityYear;
	}

	public void setMaturityYear(Integer maturityYear) {
		this.maturityYear = maturityYear;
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

	/**
	 * Lists only the fields declared in this class, under labels with an m prefix; inherited
	 * commodity fields do not appear, and null values print as the text null.
	 */
	@Override
	public String toString() {
		return "ModelGlobalCommodity{" +
				"mSymbol='" + symbol + '\'' +
				", mMaturityMonth=" + maturityMonth +
				", mMaturityYear=" + maturityYear +
				", mOpen=" + open +
				", mOpenTime=" + openTime +
				", mClose=" + close +
				", mCloseTime=" + closeTime +
				", mHigh=" + high +
				", mHighTime=" + highTime +
				", mLow=" + low +
				", mLowTime=" + lowTime +
				", mBid=" + bid +
				", mBidTime=" + bidTime +
				", mAsk=" + ask +
				", mAskTime=" + askTime +
				", mVolume=" + volume +
				", mCashFlow=" + cashFlow +
				'}';
	}

	@Override
	public int describeContents() {
		// Zero means no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parent fields must be written before this class's own, because the Parcel constructor
		// calls super(in) first and reads in that order.
		super.writeToParcel(dest, flags);
		dest.writeString(this.symbol);
		dest.writeValue(this.maturityMonth);
		dest.writeValue(this.maturityYear);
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
		// Volume goes through writeValue, so it is tagged as an Integer and read back with an
		// Integer cast; changing its type on only one side would break that cast.
		dest.writeValue(this.volume);
		dest.writeValue(this.cashFlow);
	}

	protected ModelGlobalCommodity(Parcel in) {
		// This call must stay first: the parent consumes its part of the parcel before the fields
		// below are read, mirroring writeToParcel.
		super(in);
		this.symbol = in.readString();
		this.maturityMonth = (Integer) in.readValue(Integer.class.getClassLoader());
		this.maturityYear = (Integer) in.readValue(Integer.class.getClassLoader());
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
	 * Android finds this static CREATOR by name to rebuild instances of this exact subtype from a
	 * Parcel.
	 */
	public static final Creator<ModelGlobalCommodity> CREATOR = new Creator<ModelGlobalCommodity>() {
		public ModelGlobalCommodity createFromParcel(Parcel source) {
			return new ModelGlobalCommodity(source);
		}

		public ModelGlobalCommodity[] newArray(int size) {
			return new ModelGlobalCommodity[size];
		}
	};
}
