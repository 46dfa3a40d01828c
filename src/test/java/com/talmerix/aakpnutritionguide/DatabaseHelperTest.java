/*
 * Checks, under Robolectric, how DatabaseHelper treats the database file at one fixed path. A
 * missing, other-version or unreadable file is replaced by the bundled copy stamped version 2. A
 * version 2 file is kept and queried as it stands.
 */
package com.talmerix.aakpnutritionguide;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final String path = context.getFilesDir().getPath() + "aakp_notion4.db";

	/**
	 * Opening read-only means checking the version never creates or changes the file.
	 */
	private int version() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		int version = db.getVersion();
		db.close();
		return version;
	}

	/** Writes a database of the given version whose one table holds the given rows. */
	private void writeDatabase(int version, String[]... rows) {
		// Deleting first keeps any earlier file's tables and version from mixing with the new
		// ones.
		new File(path).delete();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
		db.execSQL("CREATE TABLE omc_nutrition_guide (Food TEXT, Portion TEXT, Sodium TEXT, Potassium TEXT,"
				+ " Phosphorus TEXT, Protein TEXT, Fat TEXT, SaturatedFat TEXT, Carbs TEXT, Calories TEXT, Restaurant TEXT)");
		for (String[] row : rows) {
			db.execSQL("INSERT INTO omc_nutrition_guide VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", row);
		}
		// The helper keeps a file stamped 2, so these rows are queried instead of the bundled
		// seven.
		db.setVersion(version);
		db.close();
	}

	@Test
	public void copiesTheBundledDatabaseWhenTheFileIsMissingAndStampsVersion2() throws Exception {
		new File(path).delete();

		// The bundled database holds seven foods, which is how the copy is recognised.
		ArrayList foods = new DatabaseHelper(context).getAllFoods();

		assertEquals(2, version());
		assertEquals(7, foods.size());
	}

	@Test
	public void replacesAFileOfAnotherVersionOrOneThatWontOpen() throws Exception {
		writeDatabase(1);
		assertEquals(7, new DatabaseHelper(context).getAllFoods().size());
		assertEquals(2, version());

		// Plain bytes give a file SQLite cannot open, and the helper must replace it rather than
		// fail.
		FileOutputStream out = new FileOutputStream(path);
		out.write("not a database".getBytes());
		out.close();
		assertEquals(7, new DatabaseHelper(context).getAllFoods().size());
	}

	@Test
	public void keepsAVersion2FileAndQueriesItTrimmedSortedAndWithoutNulls() throws Exception {
		// Trace of what follows: "Pie  " is listed trimmed as Pie. Bread, with a null portion, is
		// left out. Tea stays among the foods, but its blank restaurant is not listed. Sorting
		// puts Apple first.
		writeDatabase(2,
				row("Pie  ", "1 slice", "Diner"),
				row("Apple", "1", "Diner"),
				row("Bread", null, "Diner"),
				row("Tea", "1", "  "),
				row("Soup", "1", "Cafe"));
		DatabaseHelper database = new DatabaseHelper(context);

		assertEquals(Arrays.asList("Apple", "Pie", "Soup", "Tea"), names(database.getAllFoods()));
		assertEquals(Arrays.asList("Apple", "Pie"), names(database.queryFoods("Diner")));
		assertEquals(Arrays.asList("Cafe", "Diner"), database.getRestaurants());
	}

	private static String[] row(String food, String portion, String restaurant) {
		// The nutrient columns get fixed digits, so only name, portion and restaurant vary between
		// rows.
		return new String[] {food, portion, "1", "2", "3", "4", "5", "6", "7", "8", restaurant};
	}

	private static ArrayList<String> names(ArrayList<FoodItem> foods) {
		ArrayList<String> names = new ArrayList<String>();
		for (FoodItem food : foods) {
			names.add(food.name);
		}
		return names;
	}
}
