/*
 * Copies a prebuilt SQLite database from the app's assets into its files-directory path whenever
 * the copy there is missing, unreadable or not at version 2, then answers read-only queries over
 * its omc_nutrition_guide table. The constructor runs the version check and any copy before a
 * query can run. queryFoods and getRestaurants each open their own connection through the
 * overridden getReadableDatabase, read rows into a fresh list and close the connection before
 * returning. queryFoods also stores its result through setFoods.
 */
package com.talmerix.aakpnutritionguide;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Used as the asset name, as the file name appended to the files-directory path, and as the
     * name passed to SQLiteOpenHelper.
     */
    private static String databaseName = "aakp_notion4.db";
    /**
     * Static, so every helper instance shares it; each query method points it at the connection it
     * just opened and closes it before returning.
     */
    private static SQLiteDatabase currentDatabase = null;
    private final String databasePath;
    private final Context context;
    /**
     * Holds whatever list was last passed to setFoods, which queryFoods does on each call that
     * doesn't throw.
     */
    private ArrayList foods = new ArrayList();
    
    public DatabaseHelper(Context context) throws IOException {
        // Version 2 here must match the value copyDatabase stamps and isDatabaseVersionValid
        // checks, or the asset would be copied again on every construction.
        super(context, databaseName, null, 2);
        
        this.context = context;
        databasePath = context.getFilesDir().getPath();
        
        // Any IOException from reading the asset or writing the file escapes the constructor, so
        // no helper is built on a half-copied file.
        if (!isDatabaseVersionValid())
        {
        	copyDatabase();
        }
    }
    
    /**
     * Overwrites the target file with the asset's bytes in 1024-byte chunks. The nested finally
     * blocks close the output stream first and the input stream second, even when a read or write
     * throws.
     */
    private void copyDatabase() throws IOException {
    	
        Log.i("NutritionGuide", "DatabaseHelper - Copying in new Database");
        
        InputStream inputStream = context.getAssets().open(databaseName);
        String outputFileName = databasePath + databaseName;
        try {
            OutputStream outputStream = new FileOutputStream(outputFileName);
            try {
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream, which ends the loop.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }

                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } finally {
            inputStream.close();
        }
        
        // Stamping version 2 after the copy is what lets isDatabaseVersionValid accept this file
        // on the next construction; without it the asset's own stored version would decide.
        SQLiteDatabase newDatabase = SQLiteDatabase.openDatabase(outputFileName, null, SQLiteDatabase.OPEN_READWRITE);
        
        newDatabase.setVersion(2);
        newDatabase.close();
        
    }

    /**
     * Returns true only when the file opens read-only and reports version 2. A missing file makes
     * openDatabase throw SQLiteException, so the result is false. checkDatabase also serves as the
     * result flag: it is set to null whenever the file is rejected.
     */
    private boolean isDatabaseVersionValid() {
    	SQLiteDatabase checkDatabase = null;
        try {
            checkDatabase = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READONLY);
            if (checkDatabase.getVersion() != 2) {
            	checkDatabase.close();
            	checkDatabase = null;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            // A file that opens but can't be read, such as one that isn't a database, is invalid too.
            if (checkDatabase != null) {
            	checkDatabase.close();
            	checkDatabase = null;
            }
        }
        
        // The accepted handle is closed here; only its null or non-null state is used after this.
        if (checkDatabase != null)
        {
        	checkDatabase.close();
        }
        
        return checkDatabase != null;
    }
    
    /**
     * Runs sql with no bind arguments, so callers must escape any values they build into it, as
     * queryFoods does with sqlEscapeString.
     */
    public Cursor runQuery(SQLiteDatabase db,String sql)
    {
    	return db.rawQuery(sql, null);
    }
    
    public ArrayList getAllFoods()
    {
    	return queryFoods("AAKP");
    }
    /**
     * Passing "AAKP", as getAllFoods does, takes the query with no restaurant filter; any other
     * value is escaped and matched against Restaurant. Both queries trim each column and skip rows
     * with any null column, sorted by Food.
     */
    public ArrayList queryFoods(String restaurant) {
        currentDatabase = null;
        
        ArrayList allFoodList = new ArrayList();
               
        try {
            currentDatabase = getReadableDatabase();           
            // The eleven selected columns, in order, are what FoodItem receives as cursor indices
            // 0 to 10. For example, a stored Food of " Apple " comes back as "Apple".
            Cursor cursor = (restaurant=="AAKP")?runQuery(currentDatabase, "SELECT RTRIM(LTRIM(Food)), RTRIM(LTRIM(Portion)), RTRIM(LTRIM(Sodium)), RTRIM(LTRIM(Potassium)), RTRIM(LTRIM(Phosphorus)), RTRIM(LTRIM(Protein)), RTRIM(LTRIM(Fat)), RTRIM(LTRIM(SaturatedFat)), RTRIM(LTRIM(Carbs)), RTRIM(LTRIM(Calories)), RTRIM(LTRIM(Restaurant)) FROM omc_nutrition_guide WHERE Food IS NOT NULL AND Portion IS NOT NULL AND Sodium IS NOT NULL AND Potassium IS NOT NULL AND Phosphorus IS NOT NULL AND Protein IS NOT NULL AND Fat IS NOT NULL AND SaturatedFat IS NOT NULL AND Carbs IS NOT NULL AND Calories IS NOT NULL AND Restaurant IS NOT NULL ORDER BY Food ASC"):
            	runQuery(currentDatabase, "SELECT RTRIM(LTRIM(Food)), RTRIM(LTRIM(Portion)), RTRIM(LTRIM(Sodium)), RTRIM(LTRIM(Potassium)), RTRIM(LTRIM(Phosphorus)), RTRIM(LTRIM(Protein)), RTRIM(LTRIM(Fat)), RTRIM(LTRIM(SaturatedFat)), RTRIM(LTRIM(Carbs)), RTRIM(LTRIM(Calories)), RTRIM(LTRIM(Restaurant)) FROM omc_nutrition_guide WHERE Restaurant = "+DatabaseUtils.sqlEscapeString(String.valueOf(restaurant))+" AND Food IS NOT NULL AND Portion IS NOT NULL AND Sodium IS NOT NULL AND Potassium IS NOT NULL AND Phosphorus IS NOT NULL AND Protein IS NOT NULL AND Fat IS NOT NULL AND SaturatedFat IS NOT NULL AND Carbs IS NOT NULL AND Calories IS NOT NULL AND Restaurant IS NOT NULL ORDER BY Food ASC");
            
            if (cursor != null) {
                // With no rows the loop never runs, so the caller gets an empty list, not null.
                if (cursor.getCount() > 0) {                                        
                    while (cursor.moveToNext()) {
                        allFoodList.add(new FoodItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10)));
                    }
                }
            }
            
            currentDatabase.close();
            cursor.close();
        } catch (SQLException sqlException) {
            throw sqlException;
        }
        setFoods(allFoodList);
        return allFoodList;
    }
    /**
     * Empties the list held so far, then keeps foodList by reference in its place.
     */
    public void setFoods(ArrayList foodList)
    {
    	foods.clear();
    	foods=foodList;
    }
    /**
     * Returns restaurant names sorted, with one row per distinct stored value because of GROUP BY,
     * each trimmed; a name made only of spaces trims to "" and is dropped by the length check.
     */
    public ArrayList getRestaurants()
    {
    	currentDatabase = null;
        
        ArrayList restaurantList = new ArrayList();
        
        try {
            currentDatabase = getReadableDatabase();           
            Cursor cursor = runQuery(currentDatabase, "SELECT RTRIM(LTRIM(Restaurant)) FROM omc_nutrition_guide WHERE Restaurant IS NOT NULL GROUP BY Restaurant ORDER BY Restaurant");
            
            if (cursor != null) {
                if (cursor.getCount() > 0) {                                        
                    while (cursor.moveToNext()) {
                    	String restaurant = cursor.getString(0);
                    	if(restaurant.length() > 0)
                    		restaurantList.add(restaurant);
                    }
                }
            }
            
            currentDatabase.close();
            cursor.close();
        } catch (SQLException sqlException) {
            throw sqlException;
        }
        
        return restaurantList;
        
    }
	/**
	 * Opens the file by path rather than through the helper's managed connection, so each call
	 * returns a new handle that the caller must close.
	 */
	@Override
	public SQLiteDatabase getReadableDatabase() {
		return SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		return SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
	}
	/**
	 * The schema comes from the copied asset, so nothing is created or migrated here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) { }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
}
