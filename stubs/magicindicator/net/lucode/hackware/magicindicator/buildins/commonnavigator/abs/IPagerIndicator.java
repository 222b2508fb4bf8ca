/* Stand-in for the MagicIndicator library (no registry serves it): what MainDynamicViewHolder calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {

    void onSelected(View title);
}
