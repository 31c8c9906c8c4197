package com.zalvanex.lokacicustomer.view.activities;

/**
 * The van map opened from SearchActivity's van option: the same map, categories and time-slot
 * flow as ZalvanexVanActivity, whose casts in the van fragments it satisfies.
 */
public class ZalvanexVanMap extends ZalvanexVanActivity {
}
