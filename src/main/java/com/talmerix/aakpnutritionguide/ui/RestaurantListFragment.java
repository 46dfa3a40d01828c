/*
 * Lists restaurants read through DatabaseHelper and opens a chosen restaurant's foods in
 * RestaurantFoodFragment. onAttach builds the helper, which onActivityCreated then queries before
 * wrapping the rows in RestaurantAdapter and asking for an options menu. The menu's SearchView
 * feeds RestaurantQueryListener, which filters that adapter. A click stores the row's text under
 * "RestaurantName" in a Bundle and swaps the container to the food fragment on the back stack.
 * When the user comes back, onResume puts the app name back as the title.
 */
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
import com.talmerix.aakpnutritionguide.R;
import com.talmerix.aakpnutritionguide.RestaurantAdapter;

import java.io.IOException;
import java.util.ArrayList;

public class RestaurantListFragment extends ListFragment {

	private Activity activity;

	RestaurantAdapter adapter;
	private ArrayList restaurants = new ArrayList();
	/**
	 * One Bundle serves every click: each click overwrites its "RestaurantName" entry and hands
	 * the same object to the new fragment.
	 */
	private Bundle arguments = new Bundle();
	/**
	 * Static, so all instances share one helper and each onAttach replaces it.
	 */
	private static DatabaseHelper database;
	private SearchView searchView;
	private MenuItem searchItem;
	private SearchView.OnQueryTextListener queryListener;

	public void loadRestaurants() {
		restaurants.clear();
		// The list from getRestaurants replaces the field, so the adapter built in
		// onActivityCreated wraps this new list.
		restaurants = database.getRestaurants();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.restaurant_list_fragment, container,
				false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// Reset so a failed construction leaves null, not the helper from an earlier attach. An
		// IOException ends the start with its cause.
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
		SearchManager searchManager = (SearchManager) activity
				.getSystemService(Context.SEARCH_SERVICE);
		ComponentName componentName = activity.getComponentName();
		SearchableInfo searchableInfo = searchManager
				.getSearchableInfo(componentName);
		searchView.setSearchableInfo(searchableInfo);
		searchView.setFocusable(false);
		searchView.setOnQueryTextListener(queryListener);
		searchView.setOnCloseListener((SearchView.OnCloseListener) queryListener);
		// Replaces the query listener set above; RestaurantQueryListener reads adapter, which
		// onActivityCreated assigns before it requests this menu.
		searchView.setOnQueryTextListener(new RestaurantQueryListener(this));
		super.onCreateOptionsMenu(menu, inflater);
	}

	// Opens the foods of the clicked restaurant in the container
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The row's toString is the name RestaurantFoodFragment reads back to set the title and to
		// query that restaurant's foods.
		arguments.putString("RestaurantName", getListView().getItemAtPosition(position).toString());
		RestaurantFoodFragment restaurantFoodFragment = new RestaurantFoodFragment();
		restaurantFoodFragment.setArguments(arguments);

		// addToBackStack lets Back return to this list, where onResume resets the title that the
		// food fragment changed.
		getFragmentManager().beginTransaction().replace(R.id.container, restaurantFoodFragment).addToBackStack(null).commit();
			
		
	}

	// Loads the restaurants and attaches the list adapter
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Integer arrowImage = R.drawable.ic_action_next_item_blue;
		loadRestaurants();
		adapter = new RestaurantAdapter(getActivity(), restaurants, arrowImage);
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
		if (searchView != null && !searchView.isIconified()) {
			searchItem.collapseActionView();
		}
	}
}
