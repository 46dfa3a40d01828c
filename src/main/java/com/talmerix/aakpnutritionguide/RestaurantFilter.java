/*
 * Narrows a RestaurantAdapter's full list to the names that contain the typed text, ignoring case,
 * and swaps the result into the adapter's shown list. performFiltering only reads allRestaurants;
 * publishResults assigns filteredRestaurants and refreshes the adapter.
 */
package com.talmerix.aakpnutritionguide;

import android.annotation.SuppressLint;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Locale;

class RestaurantFilter extends Filter {

	final RestaurantAdapter adapter;

	RestaurantFilter(RestaurantAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults filterResults = new FilterResults();

		// A null or empty constraint hands back the full list itself rather than a copy.
		if (constraint == null || constraint.length() == 0) {

			filterResults.values = adapter.allRestaurants;
			filterResults.count = adapter.allRestaurants.size();

		} else {

			ArrayList<String> filterItems = new ArrayList<String>();

			for (String f : (ArrayList<String>) adapter.allRestaurants) {
				// Uppercasing both sides with Locale.US makes "grill" match "Main St Grill" the
				// same way on every device locale.
				if (f.toUpperCase(Locale.US).contains(constraint.toString().toUpperCase(Locale.US))) {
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
		
		adapter.filteredRestaurants = (ArrayList) results.values;
		// Zero matches marks the data invalid; otherwise the adapter is told it changed.
		if (results.count == 0) {
			adapter.notifyDataSetInvalidated();
		} else {
			adapter.notifyDataSetChanged();
		}

	}

}
