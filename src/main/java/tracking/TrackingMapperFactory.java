package tracking;

import java.util.Collections;
import java.util.Map;

/**
 * The tracking mapper of the analytics tracker: event names to the names the analytics service
 * takes. Analytics is a stand-in here (analytics.AnalyticsTracker), so nothing is renamed.
 */
public final class TrackingMapperFactory implements dagger.internal.Factory<Map<String, String>> {
    @Override
    public final Map<String, String> get() {
        return Collections.emptyMap();
    }

    public static final class InstanceHolder {
        public static final TrackingMapperFactory INSTANCE = new TrackingMapperFactory();
    }
}
