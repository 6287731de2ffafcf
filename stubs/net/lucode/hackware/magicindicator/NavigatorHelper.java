// Stand-in for MagicIndicator's NavigatorHelper (not served): keeps the pager's scroll state.
package net.lucode.hackware.magicindicator;

public class NavigatorHelper {
    public int scrollState;
    public int currentIndex;
}
