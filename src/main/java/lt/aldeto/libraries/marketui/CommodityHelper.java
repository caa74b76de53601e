/*
 * Holds static lookup data and formatting helpers for showing commodities. A fixed list of
 * categories groups stock ids under a title string resource and an icon, and findCategory picks a
 * category by that resource id. A map from stock id to readable name backs getDisplayName, which
 * falls back to the commodity's own name when the map has no entry. The class also creates the
 * decimal formats used for prices and maps alert types 1 to 4 onto codes 801 to 804.
 */
package lt.aldeto.libraries.marketui;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lt.aldeto.libraries.marketapi.database.models.ModelGlobalCommodity;

public class CommodityHelper {

    /**
     * Categories keep the order given here, and findCategory returns the first one whose title
     * resource matches. The local category has a null id list in place of stock ids.
     */
    public static final List<CommodityCategory> categories = new LinkedList<>(
            Arrays.asList(
                    new CommodityCategory(
                            R.string.grains,
                            R.drawable.ic_grain,
                            Arrays.asList("C", "O", "RR", "S", "BO", "SM", "ECO",
                                    "EBM", "W")
                    ),
                    new CommodityCategory(
                            R.string.metals,
                            R.drawable.ic_metals,
                            Arrays.asList("GC", "SI", "PL", "PA", "HG")
                    ),
                    new CommodityCategory(
                            R.string.energy,
                            R.drawable.ic_energy3,
                            Arrays.asList("CL", "NG", "RB")
                    ),
                    new CommodityCategory(
                            R.string.livestock,
                            R.drawable.ic_livestock,
                            Arrays.asList("LC", "FC", "LH")
                    ),
                    new CommodityCategory(
                            R.string.soft,
                            R.drawable.ic_softs,
                            Arrays.asList("CC", "KC", "CT", "SB", "OJ", "LB")
                    ),
                    new CommodityCategory(
                            R.string.currency,
                            R.drawable.ic_other,
                            Arrays.asList("EURUSD", "EURCAD", "EURRUB",
                                    "EURBRL", "EURGBP", "EURAUD",
                                    "USDRUB",
                                    "USDBRL",
                                    "USDGBP",
                                    "USDAUD",
                                    "USDEUR",
                                    "USDCAD")
                    ),
                    new CommodityCategory(
                            R.string.local,
                            R.drawable.ic_local,
                            null
                    )
            )
    );

    /**
     * Keyed by the global commodity's stock id and filled once in the static block. getDisplayName
     * only reads this map, and a key written twice keeps the later value.
     */
    public static final Map<String, String> commodityNames = new HashMap<String, String>();

    static {
        // grains
        commodityNames.put("C", "Corn");
        commodityNames.put("O", "Oats");
        commodityNames.put("RR", "Rough Rices");
        commodityNames.put("S", "Soybeans");
        commodityNames.put("BO", "Soybeans oil");
        commodityNames.put("SM", "Soybean meal");

        // metals
        commodityNames.put("GC", "Gold");
        commodityNames.put("SI", "Silver");
        commodityNames.put("PL", "Platinum");
        commodityNames.put("PA", "Palladium");
        commodityNames.put("HG", "Copper");

        // energy
        commodityNames.put("CL", "Crud Oil");
        commodityNames.put("NG", "Natural gas");
        commodityNames.put("RB", "RBOB gasoline");

        // Livestock
        commodityNames.put("LC", "Live Cattle");
        commodityNames.put("FC", "Feeder Cattle");
        commodityNames.put("LH", "Leans Hogs");

        commodityNames.put("ECO", "Rapeseed");
        commodityNames.put("EBM", "Milling Wheat");
        commodityNames.put("ZW", "Wheat");
        commodityNames.put("W", "Wheat");
        commodityNames.put("ZS", "Soybean");
        commodityNames.put("ZC", "Corn");
        commodityNames.put("ZM", "Soybean Meal");

        // Currency
        commodityNames.put("EURUSDSP", "EUR/USD");
        commodityNames.put("EURCADSP", "EUR/CAD");

        // soft
        commodityNames.put("CC", "Cocoa");
        commodityNames.put("KC", "Coffe");
        commodityNames.put("CT", "Cotton");
        commodityNames.put("SB", "Sugar");
        commodityNames.put("OJ", "Orange Juice");
        commodityNames.put("LB", "Lumber");

        // Currency
        commodityNames.put("EURRUB", "EUR/RUB");
        commodityNames.put("EURBRL", "EUR/BRL");
        commodityNames.put("EURGBP", "EUR/GBP");
        commodityNames.put("EURAUD", "EUR/AUD");
    }

    /**
     *  Creates the format for displaying prices in tables,
     *  with two to four decimal places.
     */
    public static DecimalFormat createPriceFormat(){

        // The format always shows two decimals and adds up to two more when needed, with no
        // thousands grouping. For example, 1234.5 is shown as "1234.50", and 3.14159 is rounded to
        // "3.1416".
        return new DecimalFormat("#####0.00##");
    }
    /**
     *  Creates the format for displaying alternative prices in tables,
     *  with two to four decimal places.
     */
    public static DecimalFormat createAltPriceFormat(){

        // This format uses the same pattern as createPriceFormat, and each call returns a new
        // instance, so callers do not share one format object.
        return new DecimalFormat("#####0.00##");
    }

    /**
     *  Maps alert types 1 to 4 onto the notification type codes 801 to 804.
     */
    public static int getTypeCode(int notificationCode) {

        // For example, alert type 3 maps to 803.
        switch (notificationCode) {
            case 1:
                return 801;
            case 2:
                return 802;
            case 3:
                return 803;
            case 4:
                return 804;
        }
        // Any value outside 1 to 4, including the types 5 to 9 that the receiver handles, throws
        // here rather than returning a default code.
        throw new IllegalArgumentException("no such type");
    }

    /**
     * Returns the readable name for the commodity's stock id,
     * or the commodity's own name when none is known.
     */
    public static String getDisplayName(ModelGlobalCommodity globalNow) {

        // A stock id that is not in the map gives null here, which falls through to the
        // commodity's name.
        String translated = commodityNames.get(globalNow.getStockId());

        if(translated != null)
            return translated;

        // For example, a commodity with stock id "GC" shows as "Gold", whatever its own name is.
        return globalNow.getName();
    }

    /**
     * Matches the given string resource id against each category's title resource and returns the
     * first match. A null or unmatched id returns null, so callers must check for null.
     */
    public static CommodityCategory findCategory(Integer categoryId) {

        for (CommodityCategory commodityCategory : categories)
            if(commodityCategory.getTitleRes().equals(categoryId)) return commodityCategory;

        return null;
    }
}
