/*
 * Supplies data binding adapters that let layout attributes put a marker on a map, load an image
 * URL through Glide, set a drawable or a resource id, and attach checked-change listeners to
 * checkboxes and radio buttons. Each adapter is a companion function that the binding layer calls
 * with the target view and the bound value. The adapters keep no state between calls.
 */
package com.zalvanex.lokacicustomer.util

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class BindingUtils {

    companion object {

        @BindingAdapter("initMap")
        fun initMap(mapView: MapView?, latLng:LatLng) {
            // The map's lifecycle is started here with an empty bundle so that the map can load; a
            // null view skips this step and the marker step.
            mapView?.onCreate(Bundle())
            // The marker is added only once the map is ready, with an empty title, so it is placed
            // after this method has already returned.
            mapView?.getMapAsync { googleMap ->
                val marker = MarkerOptions().position(latLng).title("")
                googleMap.addMarker(marker)
            }
        }

        @JvmStatic
        @BindingAdapter("app:myImage")
        fun setMyImage(imageView: ImageView, url: String?){
            Glide.with(imageView.context).load(url).into(imageView);
        }

        @BindingAdapter("imageResource")
        fun setImageDrawable(view: ImageView, drawable: Drawable) {
            view.setImageDrawable(drawable)
        }
        @BindingAdapter("android:src")
        fun setImageResource(view: ImageView, resource: Int) {
            view.setImageResource(resource)
        }
        @JvmStatic
        @BindingAdapter("app:checkedChangedListener")
        fun bindCheckboxListener(
            checkBox: CheckBox, listener: CompoundButton.OnCheckedChangeListener) {
            // Setting the listener replaces any listener set earlier on this checkbox.
            checkBox.setOnCheckedChangeListener(listener)
        }
        @JvmStatic
        @BindingAdapter("app:radioCheckedChangedListener")
        fun bindCheckboxListener(
            checkBox: RadioButton, listener: CompoundButton.OnCheckedChangeListener) {
            // This overload takes the same listener type as the checkbox one, so one handler can
            // serve both kinds of button.
            checkBox.setOnCheckedChangeListener(listener)
        }

    }

}
