/*
 * Pairs an ingredient label, fixed at construction, with a checked flag that callers change
 * through setChecked and read back with isChecked.
 */
package com.pelretec.ricette;

public class IngredientItem {
    private String label;
    private boolean checked;

    public IngredientItem(String label, boolean checked){
        this.label = label;
        this.checked = checked;
    }

    public String getLabel() {
        return label;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
