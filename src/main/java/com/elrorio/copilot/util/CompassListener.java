/*
 * Turns accelerometer and magnetometer readings into a compass heading in degrees for the native
 * layer. Each event replaces the stored gravity or magnetic vector. The two vectors then give a
 * rotation matrix, which is remapped for the current screen rotation. Its azimuth is converted to
 * a 0–360 degree value and passed to setCompassHeading. Events are ignored while there is no
 * native app or when their accuracy is unreliable.
 */
package com.elrorio.copilot.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;

import com.elrorio.copilot.CopilotApplication;
import com.elrorio.copilot.NativeApp;

public class CompassListener implements SensorEventListener {

	private final double rad2deg = (180.0 / Math.PI);

	// records the gravity and magnetic vector as determined from the
	// accelerometer and magnetometer readings
	private float[] gravity = new float[3];
	private float[] geomag  = new float[3];
	
	@Override	
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		NativeApp nativeApp = NativeApp.getNativeApp();
		if (nativeApp != null && event.accuracy != SensorManager.SENSOR_STATUS_UNRELIABLE) {

			switch (event.sensor.getType()) {
			case Sensor.TYPE_ACCELEROMETER:
				// Cloning keeps a private copy of the readings, so later events cannot change the
				// stored vector.
				gravity = event.values.clone();
				break;
			case Sensor.TYPE_MAGNETIC_FIELD:
				geomag = event.values.clone();
				break;
			}

			// compute the compass heading 
			float[] inR = new float[9];
			if( (gravity != null) && (geomag != null) ) {
				boolean success = SensorManager.getRotationMatrix(inR, null, gravity, geomag);

				// When the two vectors give no usable rotation matrix, no heading is sent for this
				// event.
				if( success ) {
					float[] values = new float[3];

					// Call remapCoordinateSystem() to adjust the returned
					// rotation matrix to the current screen orientation.
					float[] outR = new float[9]; 
					int orientation = CopilotApplication.getSelf().getOrientation();
					// Landscape rotations swap the device axes, so the heading follows the
					// screen's top edge rather than the device's.
					switch( orientation ) {
					  case Surface.ROTATION_90:
						SensorManager.remapCoordinateSystem(inR, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, outR);
					    break;
					  case Surface.ROTATION_270:
						SensorManager.remapCoordinateSystem(inR, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, outR);
					    break;
					  default:
					    // Default portrait
					    outR = inR.clone();
					}

					SensorManager.getOrientation(outR, values);
					
					double azimuth = (values[0] * rad2deg);
					// Azimuth comes back from -180 to 180 degrees. For example, -π/2 radians gives
					// -90, which becomes 270.
					if( azimuth < 0.0 ) {
						azimuth += 360.0;
					}
					nativeApp.setCompassHeading(azimuth);
				}
			} 
		}
	}

}
