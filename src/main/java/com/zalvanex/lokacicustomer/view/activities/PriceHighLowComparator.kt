/*
 * Sorts services by price in descending order; prices are cut to whole numbers first, so 9.99 and
 * 9.01 compare equal.
 */
package com.zalvanex.lokacicustomer.view.activities

import com.zalvanex.lokacicustomer.models.ModelServiceList

internal object PriceHighLowComparator : Comparator<ModelServiceList> {
    override fun compare(lhs: ModelServiceList, rhs: ModelServiceList): Int {
        val lhsValues = lhs.price.toDouble().toLong()
        val rhsValues = rhs.price.toDouble().toLong()
        return if (rhsValues < lhsValues) -1 else if (rhsValues == lhsValues) 0 else 1
    }
}
