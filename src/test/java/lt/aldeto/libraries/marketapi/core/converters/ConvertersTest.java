/*
 * Checks the conversion of Gson-parsed API models into database rows. A FuturesContract becomes a
 * ModelGlobalCommodity or a ModelGlobalPrice, and ApiModelMapper.convertRecords turns quote
 * records into contracts. The cases cover unparseable and empty fields, records that carry only an
 * id, and timestamps that must come out in UTC whatever the device zone is.
 */
package lt.aldeto.libraries.marketapi.core.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.TimeZone;

import lt.aldeto.libraries.marketapi.api.models.FuturesContract;
import lt.aldeto.libraries.marketapi.api.models.Quote;
import lt.aldeto.libraries.marketapi.database.models.ModelGlobalCommodity;
import lt.aldeto.libraries.marketapi.database.models.ModelGlobalPrice;

@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {

    private final Gson gson = new Gson();

    @Test
    public void contractWithMissingFieldsConvertsWhatItHas() {
        // The last value "n/a" and the empty maturity year cannot be parsed, so both are expected
        // as null, while "1.5%" is read as 1.5 without its percent sign.
        FuturesContract contract = gson.fromJson("{\"id\":\"EBM\",\"symbol\":\"EBMH27\",\"lastTime\":\"2026-12-15T17:30:00\","
                + "\"last\":\"n/a\",\"percentChange\":\"1.5%\",\"maturityYear\":\"\"}", FuturesContract.class);
        ModelGlobalCommodity commodity = new GlobalCommodityConverter().convert(contract);
        assertEquals("EBM", commodity.getStockId());
        assertEquals("EBMH27", commodity.getCommodityId());
        // The lastTime 2026-12-15T17:30:00, read as UTC, gives 1797355800000 ms: 1797292800 s is
        // that day's midnight, plus 63000 s for 17:30.
        assertEquals(Long.valueOf(1797355800000L), commodity.getDate());
        assertNull(commodity.getLastPrice());
        assertEquals(1.5, commodity.getLastPercent(), 0.0);
        assertNull(commodity.getMaturityYear());
        assertNull(commodity.getMarketCompanyId());

        // A contract with nothing but an id must convert to null for both converters rather than
        // to a half-filled row.
        assertNull(new GlobalCommodityConverter().convert(gson.fromJson("{\"id\":\"EBM\"}", FuturesContract.class)));
        assertNull(new GlobalPriceConverter().convert(gson.fromJson("{\"id\":\"EBM\"}", FuturesContract.class)));
    }

    @Test
    public void quotesBecomeContractsWithUtcTimesAndNeighbourCurrencies() {
        // The device zone is switched to Europe/Vilnius and restored at the end, so the checks
        // show that times are written in UTC rather than local time.
        TimeZone deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Vilnius"));
        // Only the second quote names a currency; the first, third and fourth are expected to take
        // USD from the records around them.
        List<Quote> quotes = gson.fromJson("[" + quote("CH27.CBT", null) + "," + quote("CK27.CBT", "\"USD\"") + ","
                + quote("EURUSD=X", null) + "," + quote("SF27.CBT", null) + "]", new TypeToken<List<Quote>>() { }.getType());
        List<FuturesContract> contracts = ApiModelMapper.convertRecords(quotes);
        // The symbol CH27.CBT is expected to map to the id C.
        assertEquals("C", contracts.get(0).getId());
        assertEquals("USD", contracts.get(0).getCurrency());
        assertEquals("USD", contracts.get(2).getCurrency());
        assertEquals("USD", contracts.get(3).getCurrency());
        // regularMarketTime 1797368400 s is 21:00 UTC on 2026-12-15; Vilnius time would read
        // 23:00, so this string proves UTC output.
        assertEquals("2026-12-15T21:00:00", contracts.get(0).getLastTime());

        ModelGlobalPrice price = new GlobalPriceConverter().convert(contracts.get(0));
        // The price date is regularMarketTime in milliseconds, and the close time is expireDate
        // 1797292800 in milliseconds.
        assertEquals(Long.valueOf(1797368400000L), price.getDate());
        assertEquals(Long.valueOf(1797292800000L), price.getCloseTime());
        TimeZone.setDefault(deviceZone);
    }

    /**
     * Builds one quote with fixed prices and times. The currency is inserted raw, so null yields a
     * JSON null and a quoted string yields a value.
     */
    private static String quote(String symbol, String currency) {
        return "{\"symbol\":\"" + symbol + "\",\"currency\":" + currency + ",\"regularMarketPrice\":445.25,"
                + "\"regularMarketTime\":1797368400,\"regularMarketChange\":2.5,\"regularMarketChangePercent\":0.56,"
                + "\"regularMarketOpen\":442.75,\"regularMarketPreviousClose\":442.75,\"regularMarketDayHigh\":446.0,"
                + "\"regularMarketDayLow\":441.0,\"expireDate\":1797292800}";
    }
}
