package garteto;

/**
 * List row callbacks shared by the selection/listing adapters and the screens hosting them.
 */
public interface ItemEventListener {
    public <T> void onItemClick(T item, int position, T data);

    public <T> void onDeleteClicked(T item, int position, int action);

    public <T> void onSendClicked(T item, int position, int action);

    public void retrieveInternet(int action);
}
