// Stand-in for Google Maps' GoogleMap: writes each pin and the camera's place into the stand-in's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

	private final TextView view;

	GoogleMap(TextView view) {
		this.view = view;
	}

	public void addMarker(MarkerOptions options) {
		view.append("Pin: " + options.getTitle() + " " + options.getPosition() + "\n");
	}

	public void moveCamera(CameraUpdate update) {
		view.append("Camera: " + update.target + " zoom " + update.zoom + "\n");
	}
}
