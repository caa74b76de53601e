/*
 * Maps quote records to FuturesContract objects in input order. Only quotes that have both a
 * regular market price and a regular market time are kept. Epoch-second times become UTC strings
 * in the patterns that the global converters parse later. Numbers are stored as strings, and
 * unused time fields are set to empty strings. A final pass fills empty currencies from a
 * neighbouring contract.
 */
package lt.aldeto.libraries.marketapi.core.converters;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import lt.aldeto.libraries.marketapi.api.models.FuturesContract;
import lt.aldeto.libraries.marketapi.api.models.Quote;

public class ApiModelMapper {

    /**
     * quoteResponseList must not be null. Each kept quote must also have change, change percent,
     * open, previous close, day high and day low, because toString is called on them without
     * checks.
     */
    public static List<FuturesContract> convertRecords(List<Quote> quoteResponseList) {

        List<FuturesContract> futuresContractList = new ArrayList<>();


        for (Quote q : quoteResponseList) {
            if ((q.getRegularMarketPrice() != null) && (q.getRegularMarketTime() != null)) {
                FuturesContract futuresContract = new FuturesContract();

                futuresContract.setName(q.getShortName());
                futuresContract.setMarket(q.getExchange());
                futuresContract.setFullName(q.getShortName());
                // The id is the symbol with its suffix removed by stripSuffix; the full symbol is
                // kept separately.
                futuresContract.setId(stripSuffix(q.getSymbol()));
                futuresContract.setSymbol(q.getSymbol());
                futuresContract.setIncoterm("");
                futuresContract.setMaturityMonth(extractMonth(Long.valueOf(q.getExpireDate())));
                futuresContract.setMaturityYear(extractYear(Long.valueOf(q.getExpireDate())));

                // Stored as MM/dd/yyyy in UTC; GlobalPriceConverter parses it with the same
                // pattern as the close-time fallback.
                futuresContract.setLastTradingDate(formatDate(q.getRegularMarketTime()));

                if(q.getCurrency() != null){
                    futuresContract.setCurrency(q.getCurrency());
                }else{
                    // symbols containing "=X" carry the currency code after the first three characters
                    if(q.getSymbol().contains("=X")){
                        // For example, "ABCDEF=X" gives substring(3, 6), which is "DEF".
                        futuresContract.setCurrency(q.getSymbol().substring(3, q.getSymbol().length()-2));
                    }else {
                        futuresContract.setCurrency("");
                    }
                }

                futuresContract.setLast(q.getRegularMarketPrice().toString());
                futuresContract.setLastTime(formatIsoDateTime(q.getRegularMarketTime()));
                futuresContract.setChange(q.getRegularMarketChange().toString());
                futuresContract.setPercentChange(q.getRegularMarketChangePercent().toString());
                futuresContract.setOpen(q.getRegularMarketOpen().toString());
                futuresContract.setOpenTime("");
                // An empty close time makes GlobalPriceConverter use the last trading date
                // instead.
                futuresContract.setClose(q.getRegularMarketPreviousClose().toString());
                futuresContract.setCloseTime("");
                futuresContract.setHigh(q.getRegularMarketDayHigh().toString());
                futuresContract.setHighTime("");
                futuresContract.setLow(q.getRegularMarketDayLow().toString());
                futuresContract.setLowTime("");
                // Bid, ask and volume stay null when absent, and the converters skip null fields.
                if(q.getBid() != null) {
                    futuresContract.setBid(q.getBid().toString());
                }
                futuresContract.setBidTime("");
                if(q.getAsk() != null) {
                    futuresContract.setAsk(q.getAsk().toString());
                }
                futuresContract.setAskTime("");
                if(q.getRegularMarketVolume()!= null) {
                    futuresContract.setVolume(q.getRegularMarketVolume().toString());
                }
                futuresContract.setCashFlow("");
                futuresContractList.add(futuresContract);
            }
        }

        //Fill missing currencies from the next contract with the same id, if not, then from the previous
        int size = futuresContractList.size();
        // A single forward pass means an entry filled from its next neighbour can then serve as
        // the previous neighbour for the entry after it. For example, ids A, A, A with currencies
        // "", "", "USD" leave the first empty, because its next neighbour is still "" when it is
        // checked.
        for(int i = 0; i < size; i++){
            if( futuresContractList.get(i).getCurrency().equals("")){
                // Only the next entry must share the id; the previous entry is used whatever its
                // id. The first entry has no previous one and the last no next one.
                if (i+1<size && futuresContractList.get(i).getId().equals(futuresContractList.get(i + 1).getId())
                        && !futuresContractList.get(i + 1).getCurrency().equals("")) {
                    futuresContractList.get(i).setCurrency(futuresContractList.get(i + 1).getCurrency());
                } else if (i-1 >= 0 && !futuresContractList.get(i - 1).getCurrency().equals("")) {
                    futuresContractList.get(i).setCurrency(futuresContractList.get(i - 1).getCurrency());
                }
            }

        }


        return futuresContractList;

    }

    /**
     * Symbols longer than 5 characters without "=X" lose their last 7 characters; others lose
     * their last 2. For example, "ABCDEF=X" becomes "ABCDEF".
     */
    private static String stripSuffix(String symbol){
        if(symbol.length()>5 && !symbol.contains("=X")){
          return symbol.substring(0, symbol.length() - 7);
        }else{
           return symbol.substring(0, symbol.length() - 2);
        }
    }

    private static String formatDate(Long date){

        SimpleDateFormat s = new SimpleDateFormat("MM/dd/yyyy");
        s.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance();
        // The input is epoch seconds; the output is in UTC, as DateFormats.parseDate reads it.
        calendar.setTimeInMillis(date*1000);

        return s.format(calendar.getTime());

    }

    private static String formatIsoDateTime(Long date){

        // This pattern and zone match the ones the global converters use to parse last time.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        s.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date*1000);

        return s.format(calendar.getTime());

    }

    /**
     * Uses the default Calendar time zone rather than UTC, so the year follows the device's local
     * time.
     */
    private static String extractYear(Long timestamp)
    {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(timestamp*1000));
        return String.valueOf(c.get(Calendar.YEAR));
    }

    /**
     * Calendar.MONTH starts at 0, hence the +1. The result is not padded, e.g. "3", and
     * GlobalDataWriter pads it when building the label.
     */
    private static String extractMonth(Long timestamp)
    {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(timestamp*1000));
        return String.valueOf( c.get(Calendar.MONTH)+1);
    }

}
