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
 * Lists the foods of one restaurant, named by the "RestaurantName" argument, with the same search
 * filtering as the full food list.
 */
public class RestaurantFoodFragment extends ListFragment {

	/**
	 * Static, so it outlives the instance. When no arguments are set, the name left by the last
	 * instance that had them is used.
	 */
	private static String restaurantName;

	private Activity activity;

	FoodAdapter adapter;

	private static DatabaseHelper database;
	private ArrayList foods = new ArrayList();
	private SearchView searchView;
	private MenuItem searchItem;
	private SearchView.OnQueryTextListener queryListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the framework attaches the view itself.
		return inflater.inflate(R.layout.food_list_fragment, container, false);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// Reset so a failed construction leaves null, not an earlier helper shared through the
		// static field. An IOException ends the start with its cause.
		database = null;
		try {
			database = new DatabaseHelper(this.activity);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.frag_main, menu);
		searchItem = menu.findItem(R.id.action_search);

		searchView = (SearchView) searchItem.getActionView();
		// Get the searchable configuration of the activity
		SearchManager searchManager = (SearchManager) activity
				.getSystemService(Context.SEARCH_SERVICE);
		ComponentName componentName = activity.getComponentName();
		SearchableInfo searchableInfo = searchManager
				.getSearchableInfo(componentName);
		// Add the information to the SearchView
		searchView.setSearchableInfo(searchableInfo);
		searchView.setFocusable(false);
		// Replaced below, since SearchView keeps a single query listener.
		searchView.setOnQueryTextListener(queryListener);
		searchView.setOnCloseListener((SearchView.OnCloseListener) queryListener);
		searchView
				.setOnQueryTextListener(new RestaurantFoodQueryListener(this));
	
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Clicks on a food do nothing.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
	}

	public void loadFoods(String restName) {
		foods.clear();
		foods = database.queryFoods(restName);

	}

	// Reads the restaurant name from the arguments, loads its foods and attaches the list adapter
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			// This key must match the one RestaurantListFragment puts.
			restaurantName = arguments.getString("RestaurantName");
			getActivity().setTitle(restaurantName);
		}

		loadFoods(restaurantName);
		adapter = new FoodAdapter(getActivity(), foods);
		setListAdapter(adapter);
		setHasOptionsMenu(true);
	}

	// Collapses the search view if it is open
	@Override
	public void onPause() {
		super.onPause();
		// searchView is assigned only in onCreateOptionsMenu, so it is null until the menu is built.
		if (searchView != null && !searchView.isIconified()) {
			searchItem.collapseActionView();
		}
	}

}
