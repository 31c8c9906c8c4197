/*
 * Nested list type: an outer list whose elements are lists of ModelCartList.
 */
package com.zalvanex.lokacicustomer.view.cart

import com.zalvanex.lokacicustomer.models.ModelCartList

class ResponseCart : ArrayList<ResponseCart.ResponseCartSubList>(){
    class ResponseCartSubList : ArrayList<ModelCartList>()
}
