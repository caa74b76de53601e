/*
 * Converts a FuturesContract into a ModelGlobalPrice history row. It returns null when the last
 * time is missing. Fields are copied only when non-null, with the same parsing as
 * GlobalCommodityConverter but without name, symbol or maturity. An empty close time falls back to
 * the last trading date. GlobalDataWriter saves the row only when a close time results.
 */
package lt.aldeto.libraries.marketapi.core.converters;

import android.util.Log;

import lt.aldeto.libraries.marketapi.api.models.FuturesContract;
import lt.aldeto.libraries.marketapi.database.models.ModelGlobalPrice;
import lt.aldeto.libraries.marketapi.helpers.DateFormats;
import lt.aldeto.libraries.marketapi.helpers.NumberParser;
import lt.aldeto.libraries.marketapi.helpers.ValueParser;

/**
 * Converts instance of FuturesContract from raw API model to more convenient local Price model.
 */
public class GlobalPriceConverter extends Converter<FuturesContract, ModelGlobalPrice> {

    private static final String TAG = GlobalPriceConverter.class.getSimpleName();

    public ModelGlobalPrice convert(FuturesContract futuresContract) {

        ModelGlobalPrice price = null;
        if(futuresContract.getLastTime() != null) {
            price = new ModelGlobalPrice();

            if (futuresContract.getLastTime() != null) {
                // The row's date is the time of the last trade.
                price.setDate(parseTimestamp(futuresContract.getLastTime()));
            }
            if (futuresContract.getId() != null) {
                price.setStockId(futuresContract.getId());
            }
            if (futuresContract.getSymbol() != null) {
                price.setCommodityId(futuresContract.getSymbol());
            }
            if (futuresContract.getMarket() != null) {
                price.setMarketCompanyId(futuresContract.getMarket());
            }
            if (futuresContract.getLast() != null) {
                price.setLastPrice(NumberParser.parseDouble(futuresContract.getLast()));
            }
            // Only logged; the row is still returned with a null last price.
            if(price.getLastPrice() == null){
                Log.d(TAG, futuresContract.getFullName() + " last price null");
            }
            if (futuresContract.getChange() != null) {
                price.setLastChange(NumberParser.parseDouble(futuresContract.getChange()));
            }
            if (futuresContract.getPercentChange() != null) {
                // The "%" is removed before parsing, so "1.25%" becomes 1.25.
                price.setLastPercent(NumberParser.parseDouble(futuresContract.getPercentChange().replace("%","")));
            }
            if (futuresContract.getCurrency() != null) {
                price.setCurrency(futuresContract.getCurrency());
            }
            if (futuresContract.getOpen() != null) {
                price.setOpen(NumberParser.parseDouble(futuresContract.getOpen()));
            }
            if (futuresContract.getOpenTime() != null) {
                price.setOpenTime(parseTimestamp(futuresContract.getOpenTime()));
            }
            if (futuresContract.getClose() != null) {
                price.setClose(NumberParser.parseDouble(futuresContract.getClose()));
            }
            if (futuresContract.getCloseTime() != null) {
                // An empty close time falls back to the last trading date, parsed with the pattern
                // ApiModelMapper writes it in. GlobalDataWriter saves history only when a close
                // time results.
                if(futuresContract.getCloseTime().equals("")){
                    price.setCloseTime(DateFormats.parseDate("MM/dd/yyyy", futuresContract.getLastTradingDate()));
                }else{
                    price.setCloseTime(parseTimestamp(futuresContract.getCloseTime()));
                }
            }
            if (futuresContract.getHigh() != null) {
                price.setHigh(NumberParser.parseDouble(futuresContract.getHigh()));
            }
            if (futuresContract.getHighTime() != null) {
                price.setHighTime(parseTimestamp(futuresContract.getHighTime()));
            }
            if (futuresContract.getLow() != null) {
                price.setLow(NumberParser.parseDouble(futuresContract.getLow()));
            }
            if (futuresContract.getLowTime() != null) {
                price.setLowTime(parseTimestamp(futuresContract.getLowTime()));
            }
            if (futuresContract.getBid() != null) {
                price.setBid(NumberParser.parseDouble(futuresContract.getBid()));
            }
            if (futuresContract.getBidTime() != null) {
                price.setBidTime(parseTimestamp(futuresContract.getBidTime()));
            }
            if (futuresContract.getAsk() != null) {
                price.setAsk(NumberParser.parseDouble(futuresContract.getAsk()));
            }
            if (futuresContract.getAskTime() != null) {
                price.setAskTime(parseTimestamp(futuresContract.getAskTime()));
            }
            if (futuresContract.getVolume() != null) {
                // Volume goes through ValueParser, prices through NumberParser.
                price.setVolume(ValueParser.parseValue(futuresContract.getVolume()));
            }
            if (futuresContract.getCashFlow() != null) {
                price.setCashFlow(NumberParser.parseDouble(futuresContract.getCashFlow()));
            }
        }
        return price;
    }


    /**
     * The same pattern GlobalCommodityConverter uses, so both rows from one contract get the same
     * times.
     */
    private Long parseTimestamp(String dateTime) {
        return DateFormats.parseDate("yyyy-MM-dd'T'HH:mm:ss", dateTime);
    }


}
