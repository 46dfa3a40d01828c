/*
 * Holds one food read from the nutrition table. Callers in the same package, such as the tests,
 * read its fields directly because it has no getters.
 */
package com.talmerix.aakpnutritionguide;

/**
 * One row of omc_nutrition_guide: a food, its portion, its eight nutrient values and its
 * restaurant, all as text.
 */
public class FoodItem {

	String name;
	String portion;
	String sodium;
	String potassium;
	String phosphorus;
	String protein;
	String fat;
	String saturatedFat;
	String carbs;
	String calories;
	String restaurant;

	/**
	 * The parameters follow the table's column order, Food through Restaurant, so a row's columns
	 * can be passed in sequence.
	 */
	FoodItem(String name, String portion, String sodium, String potassium, String phosphorus,
			String protein, String fat, String saturatedFat, String carbs, String calories,
			String restaurant) {
		this.name = name;
		this.portion = portion;
		this.sodium = sodium;
		this.potassium = potassium;
		this.phosphorus = phosphorus;
		this.protein = protein;
		this.fat = fat;
		this.saturatedFat = saturatedFat;
		this.carbs = carbs;
		this.calories = calories;
		this.restaurant = restaurant;
	}
}
