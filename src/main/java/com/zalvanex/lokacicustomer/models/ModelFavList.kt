/*
 * Read-only favourite worker record: worker and vendor ids, name, description, profile image,
 * company and gender, all as non-null strings.
 */
package com.zalvanex.lokacicustomer.models

class ModelFavList(val worker_id : String,val worker_name: String,
                   val worker_description:String,
                   val profile_img:String,
                   val company_name:String,
                   val gender:String,
                   val vender_ID:String

)
