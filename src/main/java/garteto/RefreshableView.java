package garteto;

/**
 * Adds a refresh() hook on top of MessageView.
 */
public interface RefreshableView extends MessageView {
  public void refresh();
}
