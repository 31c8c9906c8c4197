package com.zalvanex.lokacicustomer.models

// The same request holder as ModelHomeData1.
typealias ModelHomeData = ModelHomeData1
