package com.zalvanex.lokacicustomer.models

// The { success, message } reply: the same thing as ModelResponse.
typealias ResponseCommon = ModelResponse
