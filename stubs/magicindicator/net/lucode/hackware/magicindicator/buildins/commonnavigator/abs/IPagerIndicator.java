/* Stand-in for the MagicIndicator library, which no registry serves: only what MainDynamicViewHolder calls. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {

    /** Moves the indicator under the selected title. */
    void onSelected(View title);
}
