/*
 * Sorts services by service_rating, highest first; the fractional part is dropped before
 * comparing, so ratings 4.8 and 4.1 tie at 4.
 */
package com.zalvanex.lokacicustomer.view.activities

import com.zalvanex.lokacicustomer.models.ModelServiceList

internal object RatingHighLowComparator : Comparator<ModelServiceList> {
    override fun compare(lhs: ModelServiceList, rhs: ModelServiceList): Int {
        val lhsValues = lhs.service_rating.toDouble().toLong()
        val rhsValues = rhs.service_rating.toDouble().toLong()
        return if (rhsValues < lhsValues) -1 else if (rhsValues == lhsValues) 0 else 1
    }
}
