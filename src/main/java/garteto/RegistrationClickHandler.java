package garteto;

import android.view.View;

/**
 * Click listener of a binding: passes each click on to the binding with the callback id it was made with.
 */
public final class RegistrationClickHandler implements View.OnClickListener {
    final ClickCallback mListener;
    final int mSourceId;

    public RegistrationClickHandler(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        mListener.onClick(mSourceId, view);
    }

    public interface ClickCallback {
        void onClick(int sourceId, View view);
    }
}
