package app.billing2;

/**
 * How a screen's sku list is shown: which sku is selected first, and whether prices are shown per
 * period of one unit (for example per month).
 */
public final class ProductListener {
    public int selectedIndex;
    public boolean showPerPeriodPrice;
    public int perPeriodType;
}
