/* Stand-in for the MagicIndicator library (no registry serves it). */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
}
