/*
 * Builds the main screen as two action-bar tabs and swaps a fresh list fragment into the container
 * whenever a tab is chosen. The tabs use the framework ActionBar, but the lists live in the
 * support fragment manager, so the framework transaction passed to each callback goes unused.
 */
package com.talmerix.aakpnutritionguide;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.talmerix.aakpnutritionguide.ui.FoodListFragment;
import com.talmerix.aakpnutritionguide.ui.RestaurantListFragment;

/**
 * Offers the foods and the restaurants as two action-bar tabs; the selected tab's list fills the
 * container.
 */
public class MainActivity extends FragmentActivity implements ActionBar.TabListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// In tab mode, adding the first tab selects it. That runs onTabSelected, which shows the
		// foods list without any transaction here.
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.addTab(actionBar.newTab().setText(R.string.tab_foods).setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(R.string.tab_restaurants).setTabListener(this));
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, android.app.FragmentTransaction unused) {
		// A restaurant's foods, left on the back stack by the other tab, are dropped first.
		FragmentManager fragmentManager = getSupportFragmentManager();
		// A null name with the inclusive flag empties the whole back stack, so Back after a switch
		// cannot return to the other tab's screen.
		fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		// Position 0 is the foods tab and any other position gets the restaurants. Every selection
		// builds a new fragment.
		fragmentManager.beginTransaction().replace(R.id.container,
				tab.getPosition() == 0 ? new FoodListFragment() : new RestaurantListFragment()).commit();
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, android.app.FragmentTransaction unused) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, android.app.FragmentTransaction unused) {
	}
}
