/*
 * Groups the eleven text views of one food row, one for each FoodItem field, together with the
 * row's separator image.
 */
package com.talmerix.aakpnutritionguide;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a food row's views so getView skips findViewById on reuse.
 */
class FoodViewHolder {

	TextView foodName;
	TextView portion;
	TextView sodium;
	TextView potassium;
	TextView phosphorus;
	TextView protein;
	TextView fat;
	TextView saturatedFat;
	TextView carbs;
	TextView calories;
	TextView restaurant;

	ImageView separator;

}
