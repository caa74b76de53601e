/*
 * Converts a FuturesContract into a ModelGlobalCommodity row. It returns null when the last time
 * is missing, and GlobalDataWriter skips the contract in that case. Every other field is copied
 * only when non-null. Prices go through NumberParser, maturity and volume through ValueParser, and
 * times through parseTimestamp using the pattern ApiModelMapper writes.
 */
package lt.aldeto.libraries.marketapi.core.converters;

import lt.aldeto.libraries.marketapi.api.models.FuturesContract;
import lt.aldeto.libraries.marketapi.database.models.ModelGlobalCommodity;
import lt.aldeto.libraries.marketapi.helpers.DateFormats;
import lt.aldeto.libraries.marketapi.helpers.NumberParser;
import lt.aldeto.libraries.marketapi.helpers.ValueParser;

/**
 * Converts instance of FuturesContract from raw API model to more convenient local Commodity model.
 */
public class GlobalCommodityConverter extends Converter<FuturesContract, ModelGlobalCommodity> {

    private static final String TAG = GlobalCommodityConverter.class.getSimpleName();

    /**
     * Fields that are null on the contract stay unset on the result. The date, taken from the last
     * time, is the time GlobalDataWriter passes when evaluating alerts.
     */
    public ModelGlobalCommodity convert(FuturesContract futuresContract) {
        ModelGlobalCommodity commodity = null;

        if(futuresContract.getLastTime() != null) {
            commodity = new ModelGlobalCommodity();
            commodity.setDate(parseTimestamp(futuresContract.getLastTime()));

            if (futuresContract.getId() != null) {
                // The stock id is the id with the suffix stripped; the full API symbol goes to
                // commodity id just below.
                commodity.setStockId(futuresContract.getId());
            }
            if(futuresContract.getSymbol() != null ){
                commodity.setCommodityId(futuresContract.getSymbol());
            }
            if (futuresContract.getMarket() != null) {
                commodity.setMarketCompanyId(futuresContract.getMarket());
            }
            if (futuresContract.getLast() != null) {
                commodity.setLastPrice(NumberParser.parseDouble(futuresContract.getLast()));
            }
            if (futuresContract.getChange() != null) {
                commodity.setLastChange(NumberParser.parseDouble(futuresContract.getChange()));
            }
            if (futuresContract.getPercentChange() != null) {
                // The "%" is removed before parsing, so "1.25%" becomes 1.25.
                commodity.setLastPercent(NumberParser.parseDouble(futuresContract.getPercentChange().replace("%", "")));
            }
            if(futuresContract.getCurrency() != null) {
                commodity.setCurrency(futuresContract.getCurrency());
            }
            if(futuresContract.getName() != null){
                commodity.setName(futuresContract.getName());
            }
            // Market is stored both as market company id and as its name.
            if(futuresContract.getMarket() != null){
                commodity.setMarketCompanyName(futuresContract.getMarket());
            }
            // Full name goes into the symbol field; the API symbol is stored as commodity id above.
            if(futuresContract.getFullName() != null){
                commodity.setSymbol(futuresContract.getFullName());
            }
            if(futuresContract.getMaturityYear() != null){
                // Maturity year and month arrive as digit strings from ApiModelMapper, e.g. "3".
                // As numbers, GlobalDataWriter uses them to build the unmatched-alert label.
                commodity.setMaturityYear(ValueParser.parseValue(futuresContract.getMaturityYear()));
            }
            if(futuresContract.getMaturityMonth() != null){
                commodity.setMaturityMonth(ValueParser.parseValue(futuresContract.getMaturityMonth()));
            }
            if (futuresContract.getOpen() != null) {
                commodity.setOpen(NumberParser.parseDouble(futuresContract.getOpen()));
            }
            if (futuresContract.getOpenTime() != null) {
                // ApiModelMapper sets this and the other time fields to "", and they are parsed as
                // they are. Unlike GlobalPriceConverter, close time has no fallback here.
                commodity.setOpenTime(parseTimestamp(futuresContract.getOpenTime()));
            }
            if (futuresContract.getClose() != null) {
                commodity.setClose(NumberParser.parseDouble(futuresContract.getClose()));
            }
            if (futuresContract.getCloseTime() != null) {
                commodity.setCloseTime(parseTimestamp(futuresContract.getCloseTime()));
            }
            if (futuresContract.getHigh() != null) {
                commodity.setHigh(NumberParser.parseDouble(futuresContract.getHigh()));
            }
            if (futuresContract.getHighTime() != null) {
                commodity.setHighTime(parseTimestamp(futuresContract.getHighTime()));
            }
            if (futuresContract.getLow() != null) {
                commodity.setLow(NumberParser.parseDouble(futuresContract.getLow()));
            }
            if (futuresContract.getLowTime() != null) {
                commodity.setLowTime(parseTimestamp(futuresContract.getLowTime()));
            }
            if (futuresContract.getBid() != null) {
                commodity.setBid(NumberParser.parseDouble(futuresContract.getBid()));
            }
            if (futuresContract.getBidTime() != null) {
                commodity.setBidTime(parseTimestamp(futuresContract.getBidTime()));
            }
            if (futuresContract.getAsk() != null) {
                commodity.setAsk(NumberParser.parseDouble(futuresContract.getAsk()));
            }
            if (futuresContract.getAskTime() != null) {
                commodity.setAskTime(parseTimestamp(futuresContract.getAskTime()));
            }
            if (futuresContract.getVolume() != null) {
                // Volume goes through ValueParser like maturity, not through NumberParser like
                // prices.
                commodity.setVolume(ValueParser.parseValue(futuresContract.getVolume()));
            }
            if (futuresContract.getCashFlow() != null) {
                commodity.setCashFlow(NumberParser.parseDouble(futuresContract.getCashFlow()));
            }


        }
        return commodity;
    }

    /**
     * One pattern with no zone is used for every time field in this class.
     */
    private Long parseTimestamp(String dateTime) {
        return DateFormats.parseDate("yyyy-MM-dd'T'HH:mm:ss", dateTime);
    }

    }
