/*
 * Reports a click on an item by its id string and list position.
 */
package com.zalvanex.lokacicustomer.interfaces

interface OnItemClickListener {
    fun onItemClick(id: String, position: Int)
}
