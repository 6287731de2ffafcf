// Stand-in for MagicIndicator's navigator interface (not served).
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset);

    void onPageSelected(int position);

    void onAttachToMagicIndicator();
}
