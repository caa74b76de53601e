/*
 * Carries one fired alert with its type code and the prices behind it, and can be parceled so
 * AlarmNotifier can put a list of them in a broadcast Intent. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, since a Parcel is read back by position.
 */
package lt.aldeto.libraries.marketapi.core.alarms;

import android.os.Parcel;
import android.os.Parcelable;

import lt.aldeto.libraries.marketapi.database.models.ModelAlert;

public class ModelMarketNotification implements Parcelable {

    /**
     * The alert that fired, parceled through its own Parcelable code.
     */
    protected ModelAlert alert;
    /**
     * AlarmEvaluator sets codes 1 to 8 here, and AlarmNotifier skips the lastFiredAt update for
     * code 9.
     */
    protected int type;

    /**
     * last price the alert was fired at
     */
    protected Double lastPrice;

    /**
     * corresponding values for the broadcast
     */
    protected Double percent;
    /**
     * AlarmEvaluator fills oldPrice with the previous price and change with the previous change,
     * while percent gets the latest change.
     */
    protected Double oldPrice;
    protected Double change;

    protected String label;

    public ModelMarketNotification() {
    }

    public ModelAlert getAlert() {
        return alert;
    }

    public void setAlert(ModelAlert alert) {
        this.alert = alert;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Double getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(Double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public Double getPercent() {
        return percent;
    }

    public void setPercent(Double percent) {
        this.percent = percent;
    }

    public void setOldPrice(Double oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setChange(Double change) {
        this.change = change;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.alert, flags);
        dest.writeInt(this.type);
        // writeValue tags each value with its type, so a null Double survives the round trip and
        // readValue returns null for it.
        dest.writeValue(this.lastPrice);
        dest.writeValue(this.percent);
        dest.writeValue(this.oldPrice);
        dest.writeValue(this.change);
        dest.writeString(this.label);
    }

    protected ModelMarketNotification(Parcel in) {
        this.alert = in.readParcelable(ModelAlert.class.getClassLoader());
        this.type = in.readInt();
        this.lastPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.percent = (Double) in.readValue(Double.class.getClassLoader());
        this.oldPrice = (Double) in.readValue(Double.class.getClassLoader());
        this.change = (Double) in.readValue(Double.class.getClassLoader());
        this.label = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays when the list extra is unparceled.
     */
    public static final Creator<ModelMarketNotification> CREATOR = new Creator<ModelMarketNotification>() {
        public ModelMarketNotification createFromParcel(Parcel source) {
            return new ModelMarketNotification(source);
        }

        public ModelMarketNotification[] newArray(int size) {
            return new ModelMarketNotification[size];
        }
    };
}
