package app.binding.callback;

import android.view.View;

/**
 * A data-binding click listener: forwards a view click to its handler with the source id the
 * binding gave it.
 */
public final class ClickListener implements View.OnClickListener {

    public final ClickHandler handler;

    public final int sourceId;

    public ClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId);
    }

    public interface ClickHandler {
        void onClick(int sourceId);

        /** A toolbar navigation click; bindings without a toolbar ignore it. */
        default void onNavigationClick(int sourceId) {
        }
    }
}
