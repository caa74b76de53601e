/*
 * Extends the commodity model with a symbol and an exchange name. They are parcelled as two
 * strings after the inherited fields, and the Parcel constructor reads them back in the same order
 * after super(in).
 */
package lt.aldeto.libraries.marketapi.database.models;

import android.os.Parcel;

public class ModelLocalCommodity extends ModelCommodity {

	protected String symbol;
	protected String exchangeName;

	public ModelLocalCommodity() {
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getExchangeName() {
		return exchangeName;
	}

	public void setExchangeName(String exchangeName) {
		this.exchangeName = exchangeName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// writeString accepts null, so either field may be unset when the object is parcelled.
		dest.writeString(this.symbol);
		dest.writeString(this.exchangeName);
	}

	protected ModelLocalCommodity(Parcel in) {
		super(in);
		this.symbol = in.readString();
		this.exchangeName = in.readString();
	}

	/**
	 * This static creator is what Android uses to rebuild this subtype.
	 */
	public static final Creator<ModelLocalCommodity> CREATOR = new Creator<ModelLocalCommodity>() {
		public ModelLocalCommodity createFromParcel(Parcel source) {
			return new ModelLocalCommodity(source);
		}

		public ModelLocalCommodity[] newArray(int size) {
			return new ModelLocalCommodity[size];
		}
	};
}
