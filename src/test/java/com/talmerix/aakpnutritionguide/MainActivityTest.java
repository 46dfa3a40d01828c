/*
 * Drives MainActivity under Robolectric against the bundled seven foods and three restaurants. It
 * checks tabs, sorted lists, search filtering and the restaurant drill-down with Back. The helpers
 * read whichever list fragment fills the container, type into the menu's SearchView, and run the
 * main looper so posted work finishes before each assertion.
 */
package com.talmerix.aakpnutritionguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.talmerix.aakpnutritionguide.ui.FoodListFragment;
import com.talmerix.aakpnutritionguide.ui.RestaurantFoodFragment;
import com.talmerix.aakpnutritionguide.ui.RestaurantListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void startMainActivity() {
		// setup() runs create, start and resume and makes the window visible, so the first tab's
		// list is in place for every test.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private Fragment shown() {
		// Always returns the container's current fragment, so after a tab switch or a drill-down
		// this gives the new one.
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private ListView list() {
		return ((ListFragment) shown()).getListView();
	}

	/** What the shown list holds: food names, or restaurant names. */
	private List<String> items() {
		ListView list = list();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// Restaurant lists hold plain strings and food lists hold FoodItem objects. Each is
			// reduced to its display name.
			items.add(item instanceof FoodItem ? ((FoodItem) item).name : (String) item);
		}
		return items;
	}

	private void idle() {
		// Fragment commits and filter results are posted to the main looper, and idling runs them
		// before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void search(String query) {
		SearchView searchView = (SearchView) shadowOf(activity).getOptionsMenu()
				.findItem(R.id.action_search).getActionView();
		// Passing false sets the text without submitting it, so any filtering comes from the text
		// change alone.
		searchView.setQuery(query, false);
		idle();
	}

	private void showRestaurants() {
		activity.getActionBar().selectTab(activity.getActionBar().getTabAt(1));
		idle();
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheFoodsTabFirstAndTheRestaurantsOnTheirTab() {
		assertTrue(shown() instanceof FoodListFragment);
		assertEquals(activity.getString(R.string.tab_foods), activity.getActionBar().getSelectedTab().getText());

		showRestaurants();

		assertTrue(shown() instanceof RestaurantListFragment);
	}

	@Test
	public void listsEveryFoodSortedWithItsValuesAndABlankZeroPotassium() {
		assertEquals(Arrays.asList("Bean Burrito", "Cheeseburger", "Chicken Salad", "Chicken Taco",
				"French Fries", "Garden Soup", "Vanilla Shake"), items());
		assertEquals("Nutrition Guide", activity.getTitle());

		// Position 6 is Vanilla Shake, last in sort order. A null old view makes the adapter build
		// a fresh row.
		View row = list().getAdapter().getView(6, null, list());
		assertEquals("Vanilla Shake", text(row, R.id.food_name));
		assertEquals("12 oz", text(row, R.id.portion));
		assertEquals("190", text(row, R.id.sodiumval));
		// A single space is expected here: the blank the test name ties to a zero potassium.
		assertEquals(" ", text(row, R.id.potassiumval));
		assertEquals("280", text(row, R.id.phoshorusval));
		assertEquals("9", text(row, R.id.proteinval));
		assertEquals("12", text(row, R.id.fatval));
		assertEquals("8", text(row, R.id.saturatedFatval));
		assertEquals("60", text(row, R.id.carbsval));
		assertEquals("380", text(row, R.id.caloriesval));
		assertEquals("RESTAURANT:   Burger Barn", text(row, R.id.restaurant));
	}

	@Test
	public void searchNarrowsTheFoodsInAnyCaseAndAnEmptyQueryBringsThemAllBack() {
		// Mixed case still finds both Chicken foods, so matching ignores case.
		search("cHICK");
		assertEquals(Arrays.asList("Chicken Salad", "Chicken Taco"), items());

		search("");
		assertEquals(7, items().size());
	}

	@Test
	public void listsTheRestaurantsSortedAndSearchNarrowsThem() {
		showRestaurants();
		assertEquals(Arrays.asList("Burger Barn", "Green Garden", "Taco Town"), items());

		// "GAR" matches the second word of Green Garden, so matching is not limited to the name's
		// first letters.
		search("GAR");
		assertEquals(Arrays.asList("Green Garden"), items());
	}

	@Test
	public void aRestaurantOpensItsFoodsUnderItsNameAndBackReturns() {
		showRestaurants();
		// Position 1 in the sorted restaurants is Green Garden. The click passes no view, only the
		// position.
		list().performItemClick(null, 1, 0);
		idle();

		assertTrue(shown() instanceof RestaurantFoodFragment);
		assertEquals("Green Garden", activity.getTitle());
		assertEquals(Arrays.asList("Chicken Salad", "Garden Soup"), items());
		// On this screen, search narrows only the chosen restaurant's foods.
		search("soup");
		assertEquals(Arrays.asList("Garden Soup"), items());

		// The down and up pair makes a full key press. Back pops the drill-down, and the title
		// returns to the app's.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();

		assertTrue(shown() instanceof RestaurantListFragment);
		assertEquals("Nutrition Guide", activity.getTitle());
	}

	@Test
	public void anotherTabDropsTheRestaurantsFoodsFromTheBackStack() {
		showRestaurants();
		list().performItemClick(null, 0, 0);
		idle();

		activity.getActionBar().selectTab(activity.getActionBar().getTabAt(0));
		idle();

		assertTrue(shown() instanceof FoodListFragment);
		// Zero entries shows that the drill-down was removed, not merely covered.
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void aPauseBeforeTheSearchMenuIsBuiltLeavesTheListsRunning() {
		// The foods, paused before the activity is first drawn.
		Robolectric.buildActivity(MainActivity.class).create().start().resume().pause();

		// A restaurant's foods, paused before the menu is rebuilt for them.
		showRestaurants();
		list().performItemClick(null, 1, 0);
		// Running the pending transactions puts the restaurant's foods in place at once, so the
		// pause and resume reach that fragment before the looper runs anything else.
		activity.getSupportFragmentManager().executePendingTransactions();
		controller.pause().resume();
		idle();

		// Both Green Garden foods must still be listed after the pause and resume.
		assertEquals(Arrays.asList("Chicken Salad", "Garden Soup"), items());
	}
}
