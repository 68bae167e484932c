package garteto;

/**
 * Adds a refresh() hook on top of MessageCallback2.
 */
public interface RefreshableView extends MessageCallback2 {
  public void refresh();
}
