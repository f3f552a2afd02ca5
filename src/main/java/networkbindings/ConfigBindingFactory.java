package networkbindings;

import android.app.Application;

import device.DeviceInfo;
import javax.inject.Provider;
import network.NetworkMonitor;

/**
 * Config bindings by kind: 0 the device info and 1 the network monitor (from the application),
 * 2 the app configuration (from its factory).
 */
public final class ConfigBindingFactory implements dagger.internal.Factory {
    public final Object module;
    public final Provider provider;
    public final int kind;

    public ConfigBindingFactory(Object module, Provider provider, int kind) {
        this.module = module;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return new DeviceInfo((Application) provider.get());
            case 1:
                return new NetworkMonitor((Application) provider.get());
            default:
                return dagger.internal.Preconditions.checkNotNullFromProvides(provider.get());
        }
    }
}
