// Stand-in for the MagicIndicator library's IPagerIndicator (the mark under the selected tab);
// MainActivity draws none.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
