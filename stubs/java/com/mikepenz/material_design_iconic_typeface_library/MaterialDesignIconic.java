// Stand-in for the Material Design Iconic font: the icons the app names.
package com.mikepenz.material_design_iconic_typeface_library;

public class MaterialDesignIconic {
    public enum Icon { gmi_receipt, gmi_shopping_cart, gmi_cutlery, gmi_comment_alt }
}
