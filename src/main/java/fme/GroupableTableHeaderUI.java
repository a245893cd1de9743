/*
 * Paints a multi-row table header from cells given by add_col in view column indices. boxes merges
 * those cells with filler boxes for every area they leave uncovered, rowH picks one row height
 * that fits each box's wrapped HTML text, and paint draws every box with the header's default
 * renderer at column offsets and multiples of that height. getPreferredSize uses the same height,
 * so the size reserved matches what is painted.
 */
package fme;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableColumnModel;
import javax.swing.text.View;

// Cabeçalho de tabela em vários níveis: células com colspan/rowspan (colunas da vista) definidas por add_col;
// as colunas sem célula mostram o seu próprio título em todos os níveis.
class GroupableTableHeaderUI extends BasicTableHeaderUI {
  int rows = 1;
  private Vector cells = new Vector();   // Object[]{int[]{col,row,colspan,rowspan}, texto}

  void setH(int rows, JTable j) {
    // At least one row is kept, and the table argument is not used.
    this.rows = Math.max(1, rows);
  }

  void add_col(int col, int row, int colspan, int rowspan, String text) {
    cells.add(new Object[] { new int[] { col, row, Math.max(1, colspan), Math.max(1, rowspan) }, text });
  }

  private Vector boxes() {
    TableColumnModel cm = header.getColumnModel();
    int n = cm.getColumnCount();
    boolean[][] cov = new boolean[n][rows];
    Vector b = new Vector();
    for (int i = 0; i < cells.size(); i++) {
      int[] g = (int[]) ((Object[]) cells.elementAt(i))[0];
      // Cells that start beyond the current column or row count are dropped, and spans reaching
      // past the edges are clipped when coverage is marked.
      if (g[0] >= n || g[1] >= rows) continue;
      b.add(cells.elementAt(i));
      for (int x = g[0]; x < g[0] + g[2] && x < n; x++)
        for (int y = g[1]; y < g[1] + g[3] && y < rows; y++) cov[x][y] = true;
    }
    for (int x = 0; x < n; x++)
      for (int y = 0; y < rows;) {
        if (cov[x][y]) { y++; continue; }
        int y2 = y;
        while (y2 < rows && !cov[x][y2]) y2++;
        // Each uncovered vertical run of a column becomes one filler box, titled only when it
        // spans every row. Example: with rows 2 and a cell at (0,0) spanning 2 columns, column 0
        // gets a blank box in row 1, and an uncovered column 2 gets one 2-row box with its own
        // title.
        Object v = y == 0 && y2 == rows ? cm.getColumn(x).getHeaderValue() : "";
        b.add(new Object[] { new int[] { x, y, 1, y2 - y }, v });
        y = y2;
      }
    return b;
  }

  private int x_coluna(int col) {
    int x = 0;
    for (int k = 0; k < col; k++) x += header.getColumnModel().getColumn(k).getWidth();
    return x;
  }

  private int largura(int[] g) {
    int w = 0;
    for (int k = g[0]; k < g[0] + g[2] && k < header.getColumnModel().getColumnCount(); k++)
      w += header.getColumnModel().getColumn(k).getWidth();
    return w;
  }

  // componente da célula com o texto html disposto na largura que tem (pode quebrar linhas)
  private Component rend(Object[] box) {
    int[] g = (int[]) box[0];
    Component c = header.getDefaultRenderer().getTableCellRendererComponent(header.getTable(), box[1], false, false, -1, g[0]);
    View v = c instanceof JComponent ? (View) ((JComponent) c).getClientProperty(BasicHTML.propertyKey) : null;
    if (v != null) {
      Insets in = ((JComponent) c).getInsets();
      // The HTML view gets the box width minus the insets, so its preferred height reflects line
      // wrapping at that width.
      v.setSize(Math.max(1, largura(g) - in.left - in.right), 0);
    }
    return c;
  }

  private int height(Object[] box) {
    Component c = rend(box);
    View v = c instanceof JComponent ? (View) ((JComponent) c).getClientProperty(BasicHTML.propertyKey) : null;
    if (v == null) return c.getPreferredSize().height;
    Insets in = ((JComponent) c).getInsets();
    return (int) v.getPreferredSpan(View.Y_AXIS) + in.top + in.bottom;
  }

  private int rowH(Vector b) {
    int h = header.getFontMetrics(header.getFont()).getHeight() + 6;
    for (int i = 0; i < b.size(); i++) {
      Object[] box = (Object[]) b.elementAt(i);
      int rs = ((int[]) box[0])[3];
      // A box spanning rs rows spreads its height over them, rounded up: 35 pixels over 2 rows
      // needs rows of 18.
      h = Math.max(h, (height(box) + rs - 1) / rs);
    }
    return h;
  }

  public void paint(Graphics g, JComponent c) {
    TableColumnModel cm = header.getColumnModel();
    int n = cm.getColumnCount();
    if (n == 0) return;
    Vector b = boxes();
    int h = rowH(b);
    Rectangle clip = g.getClipBounds();
    for (int i = 0; i < b.size(); i++) {
      Object[] box = (Object[]) b.elementAt(i);
      int[] gg = (int[]) box[0];
      Rectangle r = new Rectangle(x_coluna(gg[0]), gg[1] * h, largura(gg), gg[3] * h);
      if (clip == null || r.intersects(clip))
        rendererPane.paintComponent(g, rend(box), header, r.x, r.y, r.width, r.height, true);
    }
    // Clears the renderer pane of the components added while painting.
    rendererPane.removeAll();
  }

  public Dimension getPreferredSize(JComponent c) {
    return new Dimension(header.getColumnModel().getTotalColumnWidth(), rows * rowH(boxes()));
  }
}
