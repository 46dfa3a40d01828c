/*
 * Filters the restaurant list's adapter with the search text on each change and on submit,
 * returning false so the SearchView still runs its default action.
 */
package com.talmerix.aakpnutritionguide.ui;

import android.widget.SearchView;

class RestaurantQueryListener implements SearchView.OnQueryTextListener {
	RestaurantListFragment fragment;

	RestaurantQueryListener(RestaurantListFragment fragment) {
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
