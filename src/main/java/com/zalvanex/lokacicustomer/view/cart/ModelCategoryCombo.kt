/*
 * Data holder for a name and type, with type defaulting to 1; position is required.
 */
package com.zalvanex.lokacicustomer.view.cart

data class ModelCategoryCombo(
    val type: Int = 1,
    val name: String = "",
    val position: Int
)
