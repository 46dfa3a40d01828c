/*
 * Feeds restaurant name strings into list rows, each with the name and one icon shared by every
 * row, and works with RestaurantFilter to narrow them by name. allRestaurants keeps the full list
 * and filteredRestaurants the shown one; both start as the constructor's list. The filter replaces
 * filteredRestaurants, and every count and lookup indexes into it.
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

public class RestaurantAdapter extends ArrayAdapter implements Filterable {

	private Filter filter = null; 
	
	private final Activity activity;
    
	ArrayList filteredRestaurants = null; // Filtered data
	
	ArrayList allRestaurants = null; // Original data
    
	/**
	 * One drawable resource id, decoded for every row.
	 */
	private final Integer iconResId;
	
    public RestaurantAdapter(Activity activity, ArrayList restaurant, Integer iconResId) {
        super(activity, R.layout.restaurant_list_row, restaurant);
        this.activity = activity;
        this.filteredRestaurants = restaurant;
        this.allRestaurants = restaurant;
        this.iconResId = iconResId;
    }
   
    public String getRestaurant(int position)
    {
    	return (String) filteredRestaurants.get(position);
    }
    
	@Override
	public int getCount() {
		return filteredRestaurants.size();
	}

	@Override
	public Filter getFilter() {
		if (filter == null) filter = new RestaurantFilter(this);
		return filter;
	}
	
	@Override
	public Object getItem(int position) {
		return getRestaurant(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the string's hashCode, so identical names share an id.
		return ((String) filteredRestaurants.get(position)).hashCode();
	}
	
	 @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        View vi = convertView;
	        RestaurantViewHolder holder;

	        // A new row is inflated without a parent and its two views are cached in a
	        // RestaurantViewHolder tag; a reused row takes that holder back.
	        if (vi == null) {
	        	holder = new RestaurantViewHolder();
	            LayoutInflater inflater = activity.getLayoutInflater();
	            vi = inflater.inflate(R.layout.restaurant_list_row, null, true);

	            holder.nameView = (TextView) vi.findViewById(R.id.txt);
	            holder.iconView = (ImageView) vi.findViewById(R.id.img);
	            vi.setTag(holder);
	        }
	        else
	        {
	        	holder = (RestaurantViewHolder)vi.getTag();
	        }
	        
	        
	        String name = (String) filteredRestaurants.get(position);
	        
	        // A null entry leaves the row showing whatever it held before reuse.
	        if (name != null) {
	        	
	        	holder.nameView.setText(name);
	        	holder.iconView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), iconResId));
	        }
	        return vi;
	    }
	  	@Override
	    public void notifyDataSetChanged() {
	        super.notifyDataSetChanged();
	    }
}
