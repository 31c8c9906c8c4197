package com.zalvanex.lokacicustomer.view.home.models

// One page of student offers.
data class ResponseStudentOffers(val response: ArrayList<ResponseHome.Students>?)
