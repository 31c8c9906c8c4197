/*
 * Takes a user id and coordinates as strings but keeps none of them as properties.
 */
package com.zalvanex.lokacicustomer.models

class ModelHomeData1(
    User_ID: String,
    latitude: String,
    longitude: String

)
