/*
 * Asks for location permission, then finds the device's position once and logs a reverse-geocoded
 * description of it. getLocations stores the application context and, once permission is granted,
 * uses the cached fix or waits for the first update. Either path ends in logAddressInBackground,
 * which calls convertAddress on an io thread. The shared instance holds the LocationManager and
 * context that the listener reads later, so getLocations must run before any update arrives.
 */
package cn.sylarel.merchants.app.store.uitls;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@ModuleAnnotation("app.store")
public class LocationUtils {


    /**
     * Created on the first getInstance call and returned on every later one, so all callers share
     * the context, manager and listener below.
     */
    private static LocationUtils locationUtils;
    /**
     * Assigned only inside the permission callback. locationListener calls removeUpdates on it,
     * which works because updates are requested only after this assignment.
     */
    private LocationManager locationManager;

    public static LocationUtils getInstance() {
        if (locationUtils == null) {
            locationUtils = new LocationUtils();
        }
        return locationUtils;
    }

    /**
     * Overwritten on every getLocations call. The listener uses the application context of
     * whichever context was passed last to geocode updates, so the shared instance keeps no
     * activity.
     */
    private Context mContext;

    @SuppressLint("CheckResult")
    public void getLocations(final Context context, Activity activity) {
        mContext = context.getApplicationContext();
        // RxPermissions is built on the activity, while everything after it keeps only the
        // application context.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // RxPermissions emits true only when both permissions are granted. On false
                // nothing happens and no location is looked up.
                if (aBoolean) {
                    try {
                        locationManager =
                                (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                        Criteria criteria = new Criteria();
                        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                        criteria.setAltitudeRequired(false);
                        criteria.setBearingRequired(false);
                        criteria.setCostAllowed(true);
                        criteria.setPowerRequirement(Criteria.POWER_LOW);
                        // With enabledOnly set to true, this may return null when no provider is
                        // on. getLastKnownLocation then throws IllegalArgumentException, which the
                        // generic catch below absorbs.
                        String bestProvider = locationManager.getBestProvider(criteria, true);
                        Location lastKnownLocation = locationManager.getLastKnownLocation(bestProvider);
                        // With no cached fix, updates are requested at most every 50000 ms (50 s)
                        // or after 1 m of movement, and removed once the first one comes.
                        // Otherwise the cached fix is geocoded at once, off the main thread, as
                        // convertAddress blocks.
                        if (lastKnownLocation == null) {
                            locationManager.requestLocationUpdates(bestProvider, 50000, 1, locationListener);
                        } else {
                            logAddressInBackground(lastKnownLocation);
                        }
                        Log.d("aa", "sds");
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }

    /**
     * 此方法只接收纬度和经度参数，返回地理位置的描述
     */
    public String convertAddress(Context context, double latitude, double longitude) {
        // Locale.CHINA sets the language in which the Geocoder returns address names.
        Geocoder ge = new Geocoder(context, Locale.CHINA);
        try {
            // Asks for at most one result, and the lookup blocks. An IOException, such as a
            // network failure, ends in the empty string returned below, as does a null or empty
            // list.
            List<Address> addressList = ge.getFromLocation(latitude, longitude, 1);
            if (addressList != null && !addressList.isEmpty()) {
                Address address = addressList.get(0);
                // Joins eleven values with underscores in a fixed order, and any address part the
                // Geocoder left null shows up as the text null.
                return address.getCountryName() + "_" +
                        address.getFeatureName() + "_" +
                        address.getLocality() + "_" +
                        address.getPostalCode() + "_" +
                        address.getCountryCode() + "_" +
                        address.getAdminArea() + "_" +
                        address.getSubAdminArea() +"_"+
                        address.getThoroughfare()+"_"+
                        address.getSubLocality()+"_" +
                        address.getLatitude()+"_" +
                        address.getLongitude();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Geocodes the location on an io thread, as convertAddress blocks and location callbacks come
     * on the main thread, and logs the address.
     */
    @SuppressLint("CheckResult")
    private void logAddressInBackground(Location location) {
        // Observable.just emits the one location, and subscribeOn moves the callback onto an io
        // thread.
        Observable.just(location).subscribeOn(Schedulers.io()).subscribe(new Action1<Location>() {
            @Override
            public void call(Location location) {
                Log.d("aa", convertAddress(mContext, location.getLatitude(), location.getLongitude()));
            }
        });
    }

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Unregistering before geocoding makes this a one-shot listener, so at most one update
            // is handled per request.
            locationManager.removeUpdates(this);
            logAddressInBackground(location);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

}
