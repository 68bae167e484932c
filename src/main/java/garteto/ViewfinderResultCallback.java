/*
 * Bridges ZXing decoding to the scanner overlay. Each possible result point the decoder reports is
 * passed straight to ViewfinderView.foundResultPoint.
 */
package garteto;

import com.melvivia.digitalkyats.barcoder_reader.view.ViewfinderView;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultCallback implements ResultPointCallback {

  private final ViewfinderView viewfinder;

  public ViewfinderResultCallback(ViewfinderView viewfinder) {
    this.viewfinder = viewfinder;
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    viewfinder.foundResultPoint(point);
  }
}
