/*
 * Holds a worker profile payload with service entries, reviews, images, and rating totals kept as
 * strings.
 */
package com.zalvanex.lokacicustomer.models

class ModelWorkerProfileResponse(
    var services: ArrayList<ModelWorkerProfileData>,
    var reviews: ArrayList<ModelServiceReviewList>,
    var workerImages: ArrayList<ModelDashboardSliderList>,
    var avg_rating: String,
    var totalRating: String,
    var totalReviews: String,
)
