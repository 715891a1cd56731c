/*
 * Obtains the device advertising ID from a background thread, first through the Play services
 * AdvertisingIdClient API and, when that is unusable or yields nothing, by binding directly to the
 * advertising ID service and calling it over a raw Binder transaction. getAdvertisingId chooses
 * the path. fetchFromGooglePlay binds with a ServiceConnectionWaiter, which hands the connected
 * IBinder across threads through a one-slot queue. AdvertisingIdServiceProxy wraps that binder to
 * send transaction 1 and read back the ID string. The service is unbound in a finally block
 * whether the call succeeds or fails.
 */
package com.brirara.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

final class AdvertisingIdProvider {

    /**
     * Immutable holder for one advertising ID string.
     */
    static final class AdvertisingIdResult {
        private final String id;

        AdvertisingIdResult(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    private static final TagLogger LOG = new TagLogger(AdvertisingIdProvider.class);

    /**
     * Must run off the main thread because both fetch paths block. It returns the API result when
     * Play services reports itself usable and that call yields an ID; otherwise it falls back to
     * the bind path.
     */
    AdvertisingIdResult getAdvertisingId(Context context) throws IOException {

        AdvertisingIdResult advertisingIdResult;

        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }

        advertisingIdResult = null;

        // isGooglePlayServicesAvailable returns 0 (ConnectionResult.SUCCESS) only when Play
        // services is usable; any other code skips straight to the bind path.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
            advertisingIdResult = fetchFromPlayServicesApi(context);
        }

        // A null from the API path, whether from missing data or a caught Play services exception,
        // also falls through to the bind path.
        return advertisingIdResult == null ?
                fetchFromGooglePlay(context) :
                advertisingIdResult;
    }

    /**
     * Returns null rather than throwing for the two Play services exceptions and for a missing
     * info or ID, so the caller can retry through the bind path; an IOException from the client
     * still propagates.
     */
    private AdvertisingIdResult fetchFromPlayServicesApi(Context context) throws IOException {
        try {
            AdvertisingIdClient.Info adInfo =
                    AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (adInfo == null || adInfo.getId() == null) {
                return null;
            }
            return new AdvertisingIdResult(adInfo.getId());
        }
        catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            LOG.error("Cant get advertising ID wit google API", e);
            return null;
        }
    }

    private AdvertisingIdResult fetchFromGooglePlay(Context context) throws IOException {
        try {
            // Only checks that the Play Store package is installed; flag 0 requests no extra
            // package details.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        }
        catch (PackageManager.NameNotFoundException e) {
            throw new IOException("Google Play not found");
        }

        // The waiter exists before binding so the system can deliver onServiceConnected to it
        // while this thread blocks in takeBinder.
        ServiceConnectionWaiter serviceConnectionWaiter = new ServiceConnectionWaiter();

        final Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");

        try {
            // When bindService returns false no binder will arrive, so takeBinder is not called
            // and the method ends at the IOException below.
            if (context.bindService(intent, serviceConnectionWaiter, Context.BIND_AUTO_CREATE)) {
                AdvertisingIdServiceProxy idService = new AdvertisingIdServiceProxy(
                        serviceConnectionWaiter.takeBinder());
                return new AdvertisingIdResult(idService.getAdvertisingIdString());
            }
            else {
                LOG.debug("Can't bind to service for getting advertising ID");
            }
        }
        catch (InterruptedException | RemoteException e) {
            throw new IOException("Problem during connection to Google Play", e);
        }
        finally {
            // Runs on every exit from the try, including after a failed bind, so the connection is
            // released on success and failure alike.
            context.unbindService(serviceConnectionWaiter);
        }

        throw new IOException("Google Play connection failed");
    }

    /**
     * Bridges the asynchronous connection callback to the blocked caller through a capacity-one
     * queue.
     */
    private static final class ServiceConnectionWaiter implements ServiceConnection {

        private final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue(1);
        private AtomicBoolean consumed = new AtomicBoolean(false);

        public IBinder takeBinder() throws InterruptedException {
            if (consumed.compareAndSet(true, true)) {
                throw new IllegalStateException("Binder already consumed");
            }
            // Blocks until onServiceConnected puts a binder; the cast is needed because the queue
            // is a raw type.
            return (IBinder) binderQueue.take();
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // put waits if the single slot is already full, for example if the service
                // connects again before the first binder is taken.
                binderQueue.put(iBinder);
            }
            catch (InterruptedException e) {
                LOG.error("Can't put service to queue", e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }

    /**
     * Minimal hand-written client for the advertising ID service that speaks its Binder protocol
     * without a generated AIDL stub.
     */
    private static final class AdvertisingIdServiceProxy implements IInterface {

        private IBinder binder;

        public AdvertisingIdServiceProxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        /**
         * Writes the interface token, sends transaction code 1 synchronously (flags 0), rethrows
         * any remote exception recorded in the reply, and reads the ID as the first reply string.
         * Both parcels are recycled in finally, so they go back to the pool even on failure.
         */
        public String getAdvertisingIdString() throws RemoteException {
            Parcel parcel = Parcel.obtain();
            Parcel parcel2 = Parcel.obtain();

            try {
                parcel.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, parcel, parcel2, 0);
                parcel2.readException();
                return parcel2.readString();
            }
            finally {
                parcel2.recycle();
                parcel.recycle();
            }
        }
    }
}
