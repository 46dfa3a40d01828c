/*
 * Narrows a FoodAdapter's full list to the items whose names contain the typed text, ignoring
 * case, and swaps the result into the adapter's shown list. performFiltering only reads allFoods
 * and builds a new list; publishResults assigns it to filteredFoods and refreshes the adapter.
 */
package com.talmerix.aakpnutritionguide;

import android.annotation.SuppressLint;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

class FoodFilter extends Filter {

	final FoodAdapter adapter;

	FoodFilter(FoodAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults filterResults = new FilterResults();

		// A null or empty constraint returns the full list itself, not a copy.
		if (constraint == null || constraint.length() == 0) {

			filterResults.values = adapter.allFoods;
			filterResults.count = adapter.allFoods.size();

		} else {

			ArrayList<FoodItem> filterItems = new ArrayList<FoodItem>();

			for (FoodItem f : (ArrayList<FoodItem>) adapter.allFoods) {
				// Both sides are uppercased, so "chi" matches "Chicken Soup" as "CHICKEN SOUP"
				// contains "CHI". Locale.US keeps the case mapping the same whatever the device
				// locale.
				if (f.name.toUpperCase(Locale.US).contains(constraint.toString().toUpperCase(Locale.US))) {
					filterItems.add(f);
				}
			}
			filterResults.values = filterItems;
			filterResults.count = filterItems.size();
		}
		
		return filterResults;
	}

	@Override
	protected void publishResults(CharSequence constraint, final FilterResults results) {
		
		adapter.filteredFoods = (ArrayList) results.values;
		// No matches makes the adapter report its data invalid; any match count notifies a change.
		if (results.count == 0) {
			adapter.notifyDataSetInvalidated();
		} else {
			adapter.notifyDataSetChanged();
		}

	}

}
