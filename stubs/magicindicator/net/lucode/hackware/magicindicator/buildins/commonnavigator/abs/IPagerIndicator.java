/* Stand-in for the MagicIndicator library (no registry serves it). */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {

    void onSelected(View title);
}
