/* Stand-in for the MagicIndicator library, which no registry serves: only what MainDynamicViewHolder calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void setSelected(boolean selected);
}
