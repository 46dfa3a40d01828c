/*
 * Caches a restaurant row's name and icon views, which RestaurantAdapter stores as the row's tag
 * so that reused rows skip the view lookups.
 */
package com.talmerix.aakpnutritionguide;

import android.widget.ImageView;
import android.widget.TextView;

class RestaurantViewHolder {
	
	TextView nameView;
	
	ImageView iconView;
	
}
