package garteto;

import com.melvivia.digitalkyats.barcoder_reader.view.ViewfinderView;

/**
 * Forwards each point found during decoding straight to the viewfinder so the view can draw it.
 */
public final class ViewfinderResultCallback implements ResultPointCallback {

  private final ViewfinderView viewfinder;

  public ViewfinderResultCallback(ViewfinderView viewfinder) {
    this.viewfinder = viewfinder;
  }

  @Override
  public void foundResultPoint(NormalizedPoint point) {
    viewfinder.foundResultPoint(point);
  }
}
