/*
 * Orders services by distance_org, smallest first, after cutting each value to a whole number; for
 * example 1.8 sorts level with 1.2, ahead of 2.0.
 */
package com.zalvanex.lokacicustomer.view.activities

import com.zalvanex.lokacicustomer.models.ModelServiceList

internal object DistanceLowHighComparator : Comparator<ModelServiceList> {
    override fun compare(lhs: ModelServiceList, rhs: ModelServiceList): Int {
        val lhsValues = lhs.distance_org.toDouble().toLong()
        val rhsValues = rhs.distance_org.toDouble().toLong()
        return if (lhsValues < rhsValues) -1 else if (lhsValues == rhsValues) 0 else 1
    }
}
