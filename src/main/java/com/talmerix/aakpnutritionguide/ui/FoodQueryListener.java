/*
 * Passes each text change or submit from the food list's SearchView into the fragment adapter's
 * filter; returning false leaves the SearchView's default handling in place.
 */
package com.talmerix.aakpnutritionguide.ui;

import android.widget.SearchView;

class FoodQueryListener implements SearchView.OnQueryTextListener{
		FoodListFragment foodFragment;    

	    FoodQueryListener(FoodListFragment foodFragment) {
	        this.foodFragment = foodFragment;
	    }
	      
		@Override
	    public boolean onQueryTextChange(String newText) {
	    	// Filter.filter runs asynchronously, so this call returns before the filtered results
	    	// are published.
	    	foodFragment.adapter.getFilter().filter(newText);
			foodFragment.adapter.notifyDataSetChanged();
	        return false;
	    }
		
		@Override
	    public boolean onQueryTextSubmit(String query) {
			foodFragment.adapter.getFilter().filter(query);
			foodFragment.adapter.notifyDataSetChanged();
	        return false;
	    }
  }
