/*
 * Feeds FoodItem objects into list rows that show their nutrient values, and works with FoodFilter
 * to narrow the list by name. allFoods keeps the full list and filteredFoods the shown one; both
 * start as the constructor's list. FoodFilter reads allFoods and replaces filteredFoods, and
 * getCount, getItem, getItemId and getView all index into filteredFoods. Each row view is inflated
 * once and reused through a FoodViewHolder stored as its tag.
 */
package com.talmerix.aakpnutritionguide;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class FoodAdapter extends ArrayAdapter implements Filterable {

	/**
	 * Created on the first getFilter call and reused afterwards.
	 */
	private Filter filter = null; 
	
	private Activity activity = null;
    
	ArrayList filteredFoods = null; // Filtered data
	
	ArrayList allFoods = null; // Original data
    
    public FoodAdapter(Activity activity, ArrayList foods) {
        // ArrayAdapter also receives the list, but counts and items here come from the overrides
        // below, which read filteredFoods.
        super(activity, R.layout.data_food_list_row, foods);
        filteredFoods = foods;
        allFoods = foods;
        this.activity = activity;
    }
   
    /**
     * position indexes the current filtered list, so the same position can give a different item
     * after filtering.
     */
    public FoodItem getFood(int position)
    {
    	return (FoodItem) filteredFoods.get(position);
    }
    
	@Override
	public int getCount() {
		return filteredFoods.size();
	}

	@Override
	public Filter getFilter() {
		if (filter == null) filter = new FoodFilter(this);
		return filter;
	}
	
	@Override
	public Object getItem(int position) {
		return getFood(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from hashCode, so two items with the same hash share an id.
		return ((FoodItem) filteredFoods.get(position)).hashCode();
	}
	
	 @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        View vi = convertView;
	        FoodViewHolder holder;
	        FoodItem foodInfo = (FoodItem) filteredFoods.get(position);
	        
	        // A new row looks up each child view once and caches it in the holder; a reused row
	        // gets the holder back from its tag. The row layout must contain every id looked up
	        // here.
	        if (convertView == null) {
	        	holder = new FoodViewHolder();
	            LayoutInflater inflater = activity.getLayoutInflater();
	            vi = inflater.inflate(R.layout.data_food_list_row, parent, false);
	            holder.foodName = (TextView) vi.findViewById(R.id.food_name);
	            holder.portion = (TextView) vi.findViewById(R.id.portion);
	
	            holder.sodium = (TextView) vi.findViewById(R.id.sodiumval);
	            holder.potassium = (TextView) vi.findViewById(R.id.potassiumval);
	            holder.phosphorus = (TextView) vi.findViewById(R.id.phoshorusval);
	            holder.protein = (TextView) vi.findViewById(R.id.proteinval);
	            holder.fat = (TextView) vi.findViewById(R.id.fatval);
	            holder.saturatedFat = (TextView) vi.findViewById(R.id.saturatedFatval);
	            holder.carbs = (TextView) vi.findViewById(R.id.carbsval);
	            holder.calories = (TextView) vi.findViewById(R.id.caloriesval);
	            holder.restaurant = (TextView) vi.findViewById(R.id.restaurant);
	            holder.separator = (ImageView) vi.findViewById(R.id.line_sperator);
	            vi.setTag(holder);
	        }
	        else
	        {
	        	holder = (FoodViewHolder)vi.getTag();
	        }
	        
	        if (foodInfo != null) {
	        	
	        	holder.foodName.setText(foodInfo.name);
	        	holder.portion.setText(foodInfo.portion);
	        	holder.sodium.setText(foodInfo.sodium);
	        	// Only the exact text "0" is shown blank; "0.0" or "00" is shown as stored, since
	        	// contentEquals compares the whole string.
	        	if(foodInfo.potassium.contentEquals("0")){
	        		holder.potassium.setText(" ");
	        	}else{
	        	holder.potassium.setText(foodInfo.potassium);
	        	}
	        	if(foodInfo.phosphorus.contentEquals("0")){
	        		holder.phosphorus.setText(" ");
	        	}else{
	        	holder.phosphorus.setText(foodInfo.phosphorus);
	        	}
	        	holder.protein.setText(foodInfo.protein);
	        	holder.fat.setText(foodInfo.fat);
	        	holder.saturatedFat.setText(foodInfo.saturatedFat);
	        	holder.carbs.setText(foodInfo.carbs);
	        	holder.calories.setText(foodInfo.calories);
	        	holder.restaurant.setText("RESTAURANT:   " + foodInfo.restaurant);
	        	holder.separator.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.line_separator));
	        	
	        }
	        return vi;
	    }
	  	@Override
	    public void notifyDataSetChanged() {
	        super.notifyDataSetChanged();
	    }
}
