/*
 * Holds one shopping-list row as plain strings: the food, the recipe or quantity it came from, and
 * the S/N crossed-off flag, which is the only field that can change after construction.
 */
package com.pelretec.ricette;

/**
 * Voce della lista della spesa: alimento, ricetta (o quantita') e barrato S/N.
 */
public class CarrelloItem {
	private String itemName;
	private String recipeName;
	private String crossedOff;

	public CarrelloItem(String itemName, String recipeName, String crossedOff) {
		this.itemName = itemName;
		this.recipeName = recipeName;
		this.crossedOff = crossedOff;
	}

	public String getItemName() {
		return itemName;
	}

	public String getRecipeName() {
		return recipeName;
	}

	public String getCrossedOff() {
		return crossedOff;
	}

	public void setCrossedOff(String crossedOff) {
		this.crossedOff = crossedOff;
	}
}
