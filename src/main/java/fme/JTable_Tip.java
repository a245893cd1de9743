package fme;

import java.awt.event.MouseEvent;
import javax.swing.JTable;

// JTable cujo tooltip é o texto da célula sob o rato.
class JTable_Tip extends JTable {
  private static final long serialVersionUID = 1L;

  JTable_Tip(int n) {
    super();
    if (n < 0) setTableHeader(null); // -1: tabela sem cabeçalho
  }

  JTable_Tip(int n, int width) {
    this(n);
  }

  public String getToolTipText(MouseEvent e) {
    int r = rowAtPoint(e.getPoint()), c = columnAtPoint(e.getPoint());
    if (r < 0 || c < 0) return null;
    Object v = getValueAt(r, c);
    return v instanceof String && ((String) v).trim().length() > 0 ? (String) v : null;
  }
}
