package fme;

import java.awt.Dimension;
import javax.swing.JComboBox;

// JComboBox cuja lista aberta pode ser mais larga do que a caixa (popupWidth).
class SteppedComboBox extends JComboBox {
  private static final long serialVersionUID = 1L;
  /**
   * 0 means the popup never widens.
   */
  private int popupWidth = 0;
  private boolean layingOut = false;

  void setPopupWidth(int w) {
    popupWidth = w;
  }

  public void doLayout() {
    try {
      layingOut = true;
      super.doLayout();
    } finally {
      layingOut = false;
    }
  }

  // a lista aberta toma a largura de getSize(): alarga-se fora do layout
  public Dimension getSize() {
    Dimension d = super.getSize();
    if (!layingOut) d.width = Math.max(d.width, popupWidth);
    return d;
  }
}
