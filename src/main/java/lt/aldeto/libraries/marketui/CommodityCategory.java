package lt.aldeto.libraries.marketui;

import java.util.List;

/**
 * One row of the categories list: a title (its string resource, which also identifies the
 * category), an icon and the symbols of its commodities (null for the local category).
 */
public class CommodityCategory {

    protected final Integer titleRes;
    protected final int iconRes;
    protected final List<String> commodities;

    public CommodityCategory(int titleRes, int iconRes, List<String> commodities) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.commodities = commodities;
    }

    public Integer getTitleRes() {
        return titleRes;
    }

    public Integer getTitle() {
        return titleRes;
    }

    public int getNameResId() {
        return titleRes;
    }

    public int getIconResId() {
        return iconRes;
    }

    public List<String> getCommodities() {
        return commodities;
    }
}
