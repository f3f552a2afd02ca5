package app.chat.thread;

import kp.b_2;

public final class PolicyProvider implements b_2 {

    @Override
    public final Object get() {
        // Builds a new MessageMapper per call; Holder shares only the provider.
        return new MessageMapper();
    }

    public static final class Holder {
        public static final PolicyProvider INSTANCE = new PolicyProvider();
    }
}
