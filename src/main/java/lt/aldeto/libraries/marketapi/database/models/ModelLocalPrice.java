/*
 * Adds an exchange code to the price model; it is written as one string after the ModelPrice
 * fields and read back in the same position after super(in).
 */
package lt.aldeto.libraries.marketapi.database.models;

import android.os.Parcel;

public class ModelLocalPrice extends ModelPrice {

	protected String exchangeCode;

	public ModelLocalPrice() {
	}

	public String getExchangeCode() {
		return exchangeCode;
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// This must stay last, since it is the final value the Parcel constructor reads.
		dest.writeString(this.exchangeCode);
	}

	protected ModelLocalPrice(Parcel in) {
		super(in);
		this.exchangeCode = in.readString();
	}

	/**
	 * The static creator Android uses to unparcel this subtype.
	 */
	public static final Creator<ModelLocalPrice> CREATOR = new Creator<ModelLocalPrice>() {
		public ModelLocalPrice createFromParcel(Parcel source) {
			return new ModelLocalPrice(source);
		}

		public ModelLocalPrice[] newArray(int size) {
			return new ModelLocalPrice[size];
		}
	};
}
