/*
 * Subclasses ArrayList, so the response itself is a list of name and phone-number entries.
 */
package com.zalvanex.lokacicustomer.models

class ResponseUserContacts : ArrayList<ResponseUserContacts.ResponseUserContactsItem>() {
    data class ResponseUserContactsItem(
        val name: String,
        val phoneNumber: String
    )
}
