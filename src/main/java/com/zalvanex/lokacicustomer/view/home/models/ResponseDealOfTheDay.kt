package com.zalvanex.lokacicustomer.view.home.models

// One page of deals of the day.
data class ResponseDealOfTheDay(val response: ArrayList<ResponseHome.DealOfTheDay>?)
