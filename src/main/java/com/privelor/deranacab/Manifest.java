/*
 * Holds the app's maps-receive permission name as a constant.
 */
package com.privelor.deranacab;

public final class Manifest {

	public static final class permission {
		public static final String MAPS_RECEIVE = "com.privelor.deranacab.permission.MAPS_RECEIVE";
	}
}
