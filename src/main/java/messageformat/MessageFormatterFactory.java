package messageformat;

import app.chat.messages.MessageItemMapper;
import dagger.internal.Factory;

/** Makes the threads list's row mapper (MessageItemMapper); a new one on every call. */
public final class MessageFormatterFactory implements Factory<MessageItemMapper> {

    @Override
    public MessageItemMapper get() {
        return new MessageItemMapper();
    }

    public static final class Holder {
        public static final MessageFormatterFactory INSTANCE = new MessageFormatterFactory();
    }
}
