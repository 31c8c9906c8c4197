/*
 * Lets Retrofit return a response body as a String, Int, Double or Boolean by reading the whole
 * body as text and parsing it. For any other type it returns null, so Retrofit tries the next
 * factory in the order they were added.
 */
package com.zalvanex.lokacicustomer.util

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

public class PrimitiveConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation?>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if(type == String::class.java){
            return Converter<ResponseBody, String?> { value ->
                value.string()
            }
        }

        // Both the primitive and the boxed class are checked, because Kotlin's Int can map to
        // either. For example, a body of "42" gives 42, while "4.2" throws NumberFormatException.
        if(type == Int::class.java || type == Int::class.javaObjectType){
            return Converter<ResponseBody, Int?> { value ->
                value.string().toInt()
            }
        }

        if(type == Double::class.java || type == Double::class.javaObjectType){
            return Converter<ResponseBody, Double?> { value ->
                value.string().toDouble()
            }
        }
        // toBoolean gives true only for "true" in any letter case. Every other body, including
        // "1", gives false.
        if(type == Boolean::class.java || type == Boolean::class.javaObjectType){
            return Converter<ResponseBody, Boolean?> { value ->
                value.string().toBoolean()
            }
        }
        return null
    }

    companion object {
        fun create(): PrimitiveConverterFactory {
            return PrimitiveConverterFactory()
        }
    }
}
