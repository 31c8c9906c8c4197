/*
 * Empty type with no fields or methods; its instances carry no data.
 */
package com.zalvanex.lokacicustomer.models;

public class ModelComboServiceList {
}
