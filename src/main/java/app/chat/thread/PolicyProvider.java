package app.chat.thread;

import dagger.internal.Factory;

public final class PolicyProvider implements Factory<MessageMapper> {

    @Override
    public final MessageMapper get() {
        // Builds a new MessageMapper per call; Holder shares only the provider.
        return new MessageMapper();
    }

    public static final class Holder {
        public static final PolicyProvider INSTANCE = new PolicyProvider();
    }
}
