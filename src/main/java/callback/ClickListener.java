package callback;

import android.view.View;

/**
 * The click callback that the hand-kept bindings create for their click expressions: it hands each
 * click to its binding together with the callback's id.
 */
public final class ClickListener implements View.OnClickListener {
    private final ClickHandler handler;
    private final int sourceId;

    public ClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onCallbackClick(sourceId, view);
    }

    public interface ClickHandler {
        void onCallbackClick(int sourceId, View view);
    }
}
