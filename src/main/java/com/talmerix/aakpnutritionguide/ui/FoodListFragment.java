package com.talmerix.aakpnutritionguide.ui;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;

import com.talmerix.aakpnutritionguide.DatabaseHelper;
import com.talmerix.aakpnutritionguide.FoodAdapter;
import com.talmerix.aakpnutritionguide.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists every food from the database and narrows it with the search view in the options menu.
 */
public class FoodListFragment extends ListFragment {
	private Activity activity;
	FoodAdapter adapter;
	private ArrayList foods = new ArrayList();
	private static DatabaseHelper  database;
	private SearchView searchView;
	private MenuItem searchItem;
	private SearchView.OnQueryTextListener queryListener;
	
	/**
	 * Replaces foods with a fresh list from the database. The adapter is built from whatever list
	 * this leaves in the field.
	 */
	public void loadFoods(){
		foods.clear();
		foods = database.getAllFoods();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.food_list_fragment, container, false);
	}
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);	
		this.activity = activity;
		// Reset first, so a failed construction leaves null rather than the helper from an earlier
		// attach. The static field is shared by every instance of this class.
		database = null;
		try {
			database = new DatabaseHelper(this.activity);
		} catch (IOException e) {
			// The start ends here with the failure's cause, not later at the first query.
			throw new RuntimeException(e);
		}
		
		
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    inflater.inflate(R.menu.frag_main, menu);
	    searchItem = menu.findItem(R.id.action_search);
	       
	    searchView = (SearchView) searchItem.getActionView();
	    // Get the searchable configuration of the activity
	     SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
	     ComponentName componentName = activity.getComponentName();
	     SearchableInfo searchableInfo = searchManager.getSearchableInfo(componentName);
	     // Add the information to the SearchView
	     searchView.setSearchableInfo(searchableInfo);
	    searchView.setFocusable(false);
	    // SearchView keeps a single query listener, so the one set two lines below replaces this
	    // one.
	    searchView.setOnQueryTextListener(queryListener);
	    searchView.setOnCloseListener((SearchView.OnCloseListener) queryListener);
	    searchView.setOnQueryTextListener(new FoodQueryListener(this));	    
	    super.onCreateOptionsMenu(menu, inflater);
	}
	
	/**
	 * Clicks on a food do nothing.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
	}
	
	// Loads the foods and attaches the list adapter
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);	
	
	loadFoods();
	adapter = new FoodAdapter(getActivity(), foods);
	setListAdapter(adapter);
	setHasOptionsMenu(true);
	
    
    }
	
	// Restores the app name as the title
	@Override
    public void onResume() {
      super.onResume();
      getActivity().setTitle(getResources().getString(R.string.app_name));
    }
    
	// Collapses the search view if it is open
	@Override
    public void onPause() {
        super.onPause();
        // searchView is assigned only in onCreateOptionsMenu, so it is null until the menu is built.
        if(searchView != null && !searchView.isIconified()) {
            searchItem.collapseActionView();
        }
    }
}
