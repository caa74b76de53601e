/*
 * Converts a company price from the API into a local price row, stamped with the current time.
 */
package lt.aldeto.libraries.marketapi.core.converters;

import lt.aldeto.libraries.marketapi.api.models.CompanyPrice;
import lt.aldeto.libraries.marketapi.database.models.ModelLocalPrice;
import lt.aldeto.libraries.marketapi.helpers.NumberParser;

public class LocalPriceMapper extends Converter<CompanyPrice, ModelLocalPrice> {

    public ModelLocalPrice toLocalPrice(CompanyPrice externalPrice) {
        ModelLocalPrice localPrice = new ModelLocalPrice();
        localPrice.setDate(System.currentTimeMillis());
        localPrice.setStockId(externalPrice.getCultureId());
        // The commodity id joins the company and culture ids, so company 12 and culture 7 give
        // "12-7".
        localPrice.setCommodityId(externalPrice.getCompanyId() + "-" + externalPrice.getCultureId());
        localPrice.setMarketCompanyId(externalPrice.getCompanyId());

        localPrice.setLastPrice(NumberParser.parseDouble(externalPrice.getPrice()));
        Double lastChange = null;
        Double percentageChange = null;
        Double previousPrice = NumberParser.parseDouble(externalPrice.getOldPrice());
        // Change and percent stay null unless both prices parse. Example: price 110 and old price
        // 100 give change 10 and percent 10, and an old price of 0 makes the percent infinite or
        // NaN.
        if (localPrice.getLastPrice() != null && previousPrice != null) {
            lastChange = localPrice.getLastPrice() - previousPrice;
            percentageChange = (lastChange / previousPrice) * 100;
        }
        localPrice.setLastChange(lastChange);
        localPrice.setLastPercent(percentageChange);

        localPrice.setCurrency(null);
        localPrice.setExchangeCode(null);

        return localPrice;
    }
}
