/*
 * Contract for a card adapter: each position's CardView, the item count and a base elevation.
 */
package com.bellarel.caricature.maker.Adapter;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;
    CardView getCardViewAt(int position);

    int getCount();

    float getBaseElevation();

}
