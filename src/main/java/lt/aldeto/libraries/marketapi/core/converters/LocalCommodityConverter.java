/*
 * Builds a ModelLocalCommodity from each CompanyPrice and never returns null. The date is the
 * conversion time, and the commodity id joins company id and culture id. Change values come from
 * the API's price and old price. Currency and exchange name are left null for LocalDataWriter to
 * fill with defaults.
 */
package lt.aldeto.libraries.marketapi.core.converters;

import lt.aldeto.libraries.marketapi.api.models.CompanyPrice;
import lt.aldeto.libraries.marketapi.database.models.ModelLocalCommodity;
import lt.aldeto.libraries.marketapi.helpers.NumberParser;

/**
 * Converts from CompanyPrice API model to ModelLocalCommodity database entity.
 */
public class LocalCommodityConverter
        extends Converter<CompanyPrice, ModelLocalCommodity> {


    public ModelLocalCommodity convert(CompanyPrice companyPrice) {

        ModelLocalCommodity localCommodity = new ModelLocalCommodity();

        // The time of conversion, not a time reported by the API.
        localCommodity.setDate(System.currentTimeMillis());
        localCommodity.setCultureId(companyPrice.getCultureId());
        // For example, company id C and culture id K give "C-K".
        localCommodity
                .setCommodityId(companyPrice.getCompanyId() + "-" + companyPrice.getCultureId());
        localCommodity.setMarketCompanyId(companyPrice.getCompanyId());

        Double newPrice = NumberParser.parseDouble(companyPrice.getPrice());
        Double oldPrice = NumberParser.parseDouble(companyPrice.getOldPrice());

        localCommodity.setLastPrice(newPrice);

        Double lastChange = null;
        Double lastPerc = null;

        // For example, price 11.0 and old price 10.0 give change 1.0 and percent 10.0. If either
        // price is missing, both stay null. LocalDataWriter then replaces both with values from
        // computeChange.
        if(localCommodity.getLastPrice() != null && oldPrice != null) {
            lastPerc = ((localCommodity.getLastPrice() - oldPrice) / oldPrice) * 100;
            lastChange = localCommodity.getLastPrice() - oldPrice;

        }

        localCommodity.setLastChange(lastChange);
        localCommodity.setLastPercent(lastPerc);

        localCommodity.setCurrency(null);
        localCommodity.setName(companyPrice.getCulture());

        localCommodity.setCompany(companyPrice.getCompany());
        // The API link is stored in the symbol field.
        localCommodity.setSymbol(companyPrice.getLink());
        localCommodity.setExchangeName(null);

        return localCommodity;
    }

}
