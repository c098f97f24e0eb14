// Stand-in for Play services' GoogleApiClient (not on these machines): a client the app builds connects at once and reaches the stand-in's services (fused location, settings, geofencing). Part of the Play services stand-in (README), installed by robolectric.properties.
package standin.playservices;

import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The built client reaches the stand-in at once on connect. */
@Implements(GoogleApiClient.Builder.class)
public class ApiClient {
    @RealObject
    private GoogleApiClient.Builder builder;
    private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();

    @Implementation
    protected GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks listener) {
        callbacks.add(listener);
        return builder;
    }

    @Implementation
    protected GoogleApiClient build() {
        return new GoogleApiClient() {
            private boolean connected;

            @Override
            public void connect() {
                // This connects at once and calls onConnected synchronously inside connect(). The
                // real client returns immediately and connects in the background, calling back
                // later.
                connected = true;
                for (ConnectionCallbacks listener : callbacks) {
                    listener.onConnected(null);
                }
            }

            @Override
            public void disconnect() {
                connected = false;
            }

            @Override
            public boolean isConnected() {
                return connected;
            }

            @Override
            public ConnectionResult blockingConnect() {
                connect();
                return ConnectionResult.RESULT_SUCCESS;
            }

            @Override
            public ConnectionResult blockingConnect(long time, @NonNull TimeUnit unit) {
                return blockingConnect();
            }

            @Override
            public PendingResult<Status> clearDefaultAccountAndReconnect() {
                throw new UnsupportedOperationException();
            }

            @Override
            public void reconnect() {
                disconnect();
                connect();
            }

            @Override
            public void stopAutoManage(@NonNull android.support.v4.app.FragmentActivity activity) {
            }

            // This is always false, because connect() finishes before it returns, unlike the real
            // client, which reports connecting until the background connection completes.
            @Override
            public boolean isConnecting() {
                return false;
            }

            @NonNull
            @Override
            public ConnectionResult getConnectionResult(@NonNull com.google.android.gms.common.api.Api<?> api) {
                return ConnectionResult.RESULT_SUCCESS;
            }

            @Override
            public boolean hasConnectedApi(@NonNull com.google.android.gms.common.api.Api<?> api) {
                // This is true for any API once connected, even one never added to the builder,
                // unlike the real client.
                return connected;
            }

            @Override
            public void registerConnectionCallbacks(@NonNull ConnectionCallbacks listener) {
                callbacks.add(listener);
            }

            @Override
            public boolean isConnectionCallbacksRegistered(@NonNull ConnectionCallbacks listener) {
                return callbacks.contains(listener);
            }

            @Override
            public void unregisterConnectionCallbacks(@NonNull ConnectionCallbacks listener) {
                callbacks.remove(listener);
            }

            @Override
            public void registerConnectionFailedListener(@NonNull OnConnectionFailedListener listener) {
            }

            @Override
            public boolean isConnectionFailedListenerRegistered(@NonNull OnConnectionFailedListener listener) {
                return false;
            }

            @Override
            public void unregisterConnectionFailedListener(@NonNull OnConnectionFailedListener listener) {
            }

            @Override
            public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            }
        };
    }
}
