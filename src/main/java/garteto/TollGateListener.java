package garteto;

import com.melvivia.digitalkyats.model.toll.TollGateDetail;

/**
 * Host of the toll-ticket steps (TollGenerateQRFragment and the pickers, fee, confirmation and
 * receipt screens that replace it in the container).
 */
public interface TollGateListener {

    /** A gate was picked in DestinationSelectFragment; isSource tells which end. */
    void onGateSelected(TollGateDetail tollGateDetail, boolean isSource);

    /** Shows the given text as the screen title. */
    void onError(String title);

    /** Another step is about to replace the current one. */
    void onLoading();

    /** A picked gate was taken over by the route step. */
    void onComplete();

    /** The ticket is paid: the steps before the receipt can no longer be gone back to. */
    void onClose();
}
