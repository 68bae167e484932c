/*
 * Shared event hub between dialogs and the screen that registered listeners. getInstance lazily
 * creates one object, and each setter replaces the earlier listener of its kind. Each notify
 * method calls its listener only while one is set, so a notification sent before registration is
 * dropped. The transport and search dialogs report their composed text through notifyItemChanged.
 */
package garteto;

public class VoteDialogCallbacks {

    private static VoteDialogCallbacks instance;

    public static VoteDialogCallbacks getInstance() {
        if (instance == null) {
            instance = new VoteDialogCallbacks();
        }
        return instance;
    }

    private ItemListener textListener;
    /**
     * Only one item listener is held; passing null stops delivery of both item events.
     */
    public void setTextListener(ItemListener listener) {
        this.textListener = listener;
    }

    private RefreshListener refreshListener;
    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    private DismissListener dismissListener;
    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void notifyItemAdded(String text){
        if (textListener != null){
            textListener.onItemAdded(text);
        }
    }


    public void notifyItemChanged(String text){
        if (textListener != null){
            textListener.onItemChanged(text);
        }
    }

    public void notifyRefresh(){
        if (refreshListener != null){
            refreshListener.onRefresh();
        }
    }

    public void notifyDismiss(){
        if (dismissListener != null){
            dismissListener.onDismiss();
        }
    }

    public interface ItemListener {
        void onItemAdded(String text);
        void onItemChanged(String text);
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface DismissListener {
        void onDismiss();
    }

}
