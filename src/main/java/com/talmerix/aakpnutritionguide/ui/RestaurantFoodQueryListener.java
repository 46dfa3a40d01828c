/*
 * Feeds the restaurant food list's search text, on every change and on submit, into that
 * fragment's adapter filter, returning false so the SearchView keeps its default action.
 */
package com.talmerix.aakpnutritionguide.ui;

import android.widget.SearchView;

class RestaurantFoodQueryListener implements SearchView.OnQueryTextListener {

	RestaurantFoodFragment fragment;
	

	RestaurantFoodQueryListener(RestaurantFoodFragment fragment) {
		this.fragment = fragment;
		
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		fragment.adapter.getFilter().filter(newText);
		fragment.adapter.notifyDataSetChanged();
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		fragment.adapter.getFilter().filter(query);
		fragment.adapter.notifyDataSetChanged();
		return false;
	}
}
