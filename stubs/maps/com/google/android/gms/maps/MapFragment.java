// Stand-in for Google Maps' MapFragment (play-services-maps can't be had here): instead of a map it
// shows the pins and the camera that it is given, as text on a plain green background.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MapFragment extends Fragment {

	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		view.setBackgroundColor(0xFFCDE6C7);
		view.setTextColor(0xFF1B1B1B);
		map = new GoogleMap(view);
		return view;
	}

	public GoogleMap getMap() {
		return map;
	}
}
