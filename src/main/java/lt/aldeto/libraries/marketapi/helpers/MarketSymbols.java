/*
 * Builds the request strings for two market sources. buildSymbolsQuery walks symbolExchanges and,
 * from monthCodes, contractCount and the current month and year, turns each futures symbol into a
 * generic code plus contractCount monthly contract codes, and each currency pair into one code. It
 * then prefixes queryFields. buildDatasetUrl instead looks a symbol up in datasetCodes and appends
 * the trim range. All state is static, set at class load and only read by the shown methods.
 */
package lt.aldeto.libraries.marketapi.helpers;

import android.support.v4.util.Pair;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * It knows what traded contracts to get, and in what exchange.
 */
public class MarketSymbols{

    /**
     * Each pair is symbol then exchange. "CCY" marks a currency pair, and any other exchange marks
     * a futures symbol. Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException.
     */
    public static List<Pair<String, String>> symbolExchanges =
            Arrays.asList(
                    new Pair("C", "CBT"),
                    new Pair("O", "CBT"),
                    new Pair("RR", "CBT"),
                    new Pair("S", "CBT"),
                    new Pair("BO", "CBT"),
                    new Pair("SM", "CBT"),
                    new Pair("GC", "CMX"),
                    new Pair("SI", "CMX"),
                    new Pair("PL", "NYM"),
                    new Pair("PA", "NYM"),
                    new Pair("HG", "CMX"),
                    new Pair("CL", "NYM"),
                    new Pair("NG", "NYM"),
                    new Pair("RB", "NYM"),
                    new Pair("LC", "CME"),
                    new Pair("FC", "CME"),
                    new Pair("LH", "CME"),
                    new Pair("CC", "NYB"),
                    new Pair("KC", "NYB"),
                    new Pair("CT", "NYB"),
                    new Pair("SB", "NYB"),
                    new Pair("OJ", "NYB"),

                    new Pair("LB", "CME"),
                    new Pair("W", "CBT"),

                    new Pair("EURUSD", "CCY"),
                    new Pair("EURCAD", "CCY"),
                    new Pair("EURRUB", "CCY"),
                    new Pair("EURBRL", "CCY"),
                    new Pair("EURGBP", "CCY"),
                    new Pair("EURAUD", "CCY"),

                    new Pair("USDRUB", "CCY"),
                    new Pair("USDBRL", "CCY"),
                    new Pair("USDGBP", "CCY"),
                    new Pair("USDAUD", "CCY"),
                    new Pair("USDEUR", "CCY"),
                    new Pair("USDCAD", "CCY")
            );

    /**
     * Indexed by Calendar.MONTH, 0 for January through 11 for December. "Z" is the last entry, and
     * the loop uses it to roll into the next year.
     */
    protected static List<String> monthCodes = Arrays.asList(

            "F", "G", "H", "J", "K", "M","N","Q","U","V","X","Z"

    );

    /**
     * Starts with "&" so it can follow other query parameters. The field names match Quote's JSON
     * keys.
     */
    protected static String queryFields =

        "&fields=symbol,currency,shortName,regularMarketPrice,regularMarketChange,regularMarketChangePercent,regularMarketTime,regularMarketOpen,regularMarketOpen,regularMarketPreviousClose,exchange,ask,bid,regularMarketDayLow,regularMarketDayHigh,regularMarketVolume,expireDate";

    // number of monthly contracts requested per futures symbol
    protected static int contractCount = 12;

    public static String buildSymbolsQuery() {

        // Gives a two-digit year for years 2000 to 2099. Values below 10 are not zero-padded, so 5
        // stays 5 rather than 05.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR) % 2000;
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH);

        String contracts = "";

        for (Pair<String, String> exchangePair : MarketSymbols.symbolExchanges) {

            if (exchangePair.second.equals("CCY")) { // currency pair example.: EURRUB=X

                contracts += exchangePair.first + "=X,";

            } else {

                // and futures contract code - like 'C=F'
                contracts += exchangePair.first + "=F,";

                int monthStartsFrom = currentMonth;
                int yearStartsFrom = currentYear;

                // For symbol "C" on "CBT" with month index 10 and year y, this loop appends
                // "CXy.CBT," and then "CZy.CBT,". "Z" then resets the index to 0 and raises the
                // year, giving "CF(y+1).CBT,", and so on for 12 codes.
                for (int i = 0; i < contractCount; i++) {
                    String monthCode = MarketSymbols.monthCodes.get(monthStartsFrom);
                    contracts += exchangePair.first + monthCode + yearStartsFrom + "." + exchangePair.second + ",";

                    if (MarketSymbols.monthCodes.get(monthStartsFrom).equals("Z")) {
                        monthStartsFrom = 0;
                        yearStartsFrom++;
                    } else {
                        monthStartsFrom++;
                    }
                }
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append(queryFields);
        sb.append("&symbols=");
        // Drops the trailing comma. An empty symbolExchanges would leave contracts empty, and
        // substring(0, -1) would then throw StringIndexOutOfBoundsException. With the current
        // lists the result holds 324 symbols: 13 for each of the 24 futures and one for each of
        // the 12 currency pairs.
        sb.append(contracts.substring(0, contracts.length()-1));

        return sb.toString();
    }

    // dataset codes bound to symbol codes
    private static Map<String, String> datasetCodes = new HashMap<>();

    static {

        // The keys need not match symbolExchanges: ECO and EBM appear only here, and the USD
        // currency pairs have no entry.
        datasetCodes.put("C",   "CHRIS/CME_C1");
        datasetCodes.put("O",   "CHRIS/CME_O1");
        datasetCodes.put("RR",  "CHRIS/CME_RR1");
        datasetCodes.put("S",   "CHRIS/CME_S1");
        datasetCodes.put("BO",  "CHRIS/CME_BO1");
        datasetCodes.put("SM",  "CHRIS/CME_SM1");
        datasetCodes.put("GC",  "CHRIS/CME_GC1");
        datasetCodes.put("SI",  "CHRIS/CME_SI1");
        datasetCodes.put("PL",  "CHRIS/CME_PL1");
        datasetCodes.put("PA",  "CHRIS/CME_PA1");
        datasetCodes.put("HG",  "CHRIS/CME_HG1");
        datasetCodes.put("CL",  "CHRIS/CME_CL1");
        datasetCodes.put("NG",  "CHRIS/CME_NG1");
        datasetCodes.put("RB",  "CHRIS/ICE_N1");
        datasetCodes.put("LC",  "CHRIS/CME_LC1");
        datasetCodes.put("FC",  "CHRIS/CME_FC1");
        datasetCodes.put("LH",  "CHRIS/CME_LN1");
        datasetCodes.put("ECO", "CHRIS/LIFFE_ECO1");
        datasetCodes.put("EBM", "CHRIS/LIFFE_EBM1");
        datasetCodes.put("CC",  "CHRIS/ICE_CC1");
        datasetCodes.put("KC",  "CHRIS/ICE_KC1");
        datasetCodes.put("CT",  "CHRIS/ICE_CT1");
        datasetCodes.put("SB",  "CHRIS/ICE_SB1");
        datasetCodes.put("OJ",  "CHRIS/ICE_OJ1");

        datasetCodes.put("LB",  "CHRIS/CME_LB1");
        datasetCodes.put("W",   "CHRIS/CME_W1");

        // currency pairs fetched from ECB

        datasetCodes.put("EURUSD",  "ECB/EURUSD");
        datasetCodes.put("EURCAD",  "ECB/EURCAD");
        datasetCodes.put("EURRUB",  "ECB/EURRUB");
        datasetCodes.put("EURBRL",  "ECB/EURBRL");
        datasetCodes.put("EURGBP",  "ECB/EURGBP");
        datasetCodes.put("EURAUD",  "ECB/EURAUD");

    }

    public static String buildDatasetUrl(String symbol, String startDate, String endDate) {
        // An unknown symbol maps to an empty code, so the result starts with ".json". start and
        // end are inserted unencoded; for example ("W", s, e) gives
        // "CHRIS/CME_W1.json?trim_start=s&trim_end=e".
        String fullDatasetCode = datasetCodes.containsKey(symbol) ? datasetCodes.get(symbol) : "";
        return  fullDatasetCode + ".json?trim_start=" + startDate + "&trim_end=" + endDate;
    }
}
