/*
 * Mutable record of a nearby vendor: coordinates, email, id, company, address, image, distance and
 * rating. It also carries flags for image, service and sanitization. Every value is kept as a
 * string, so callers must parse numbers and flags themselves.
 */
package com.zalvanex.lokacicustomer.models

class ModelNearbyVendorsList(var latitude: String,
                             var longitude: String,
                             var vender_email: String,
                             var vender_ID: String,
                             var company_name: String,
                             var address: String,
                             var image_url: String,
                             var distance: String,
                             var rating: String,
                             var isImage: String,
                             var forService: String,
                             var is_sanitized: String

)
