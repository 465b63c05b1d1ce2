package com.cyvoria.findmylostphone.lostphone;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.SmsManager;

/**
 * Sends each number it is started with a maps link to the phone's last known location, or else to
 * the first fix that the GPS or network provider gives, and then stops itself.
 */
public class LocationService extends Service implements LocationListener {
    public static final String NUMBERS = "numbers";
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private LocationManager locationManager;
    private String[] numbers;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY below means the service is not restarted with a null intent after being
        // killed, so this intent is always one from startService.
        numbers = intent.getStringArrayExtra(NUMBERS);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // GPS is tried before network; the first cached fix found is sent at once, and then no
        // updates are requested.
        for (String provider : PROVIDERS) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                onLocationChanged(last);
                return START_NOT_STICKY;
            }
        }
        for (String provider : PROVIDERS) {
            if (locationManager.isProviderEnabled(provider)) {
                // Time and distance 0 ask for a fix as soon as one is ready; the first fix sends
                // the link and stops the service.
                locationManager.requestLocationUpdates(provider, 0, 0, this);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        String link = "https://maps.google.com/?q=" + location.getLatitude() + "," + location.getLongitude();
        for (String number : numbers) {
            SmsManager.getDefault().sendTextMessage(number, null, link, null, null);
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            // stopSelf does not unregister the listener, so the updates are removed here.
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
