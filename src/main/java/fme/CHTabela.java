/*
 * Shows a CBTabela's rows in a JTable whose view columns are only the visible data columns, mapped
 * by vis. bind must run first; the set_col_* methods then give widths as shares of width,
 * alignments and editors. Each edit passes through edit, which applies the row or column
 * validator, writes the string into t.dados and calls t.on_update.
 */
package fme;

import java.awt.Component;
import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

// Liga uma CBTabela a uma JTable: modelo sobre t.dados (só colunas visíveis), larguras, alinhamentos e editores.
class CHTabela {
  JTable j;
  CBTabela t;
  int width;
  int[] vis;      // coluna da vista -> coluna de dados
  Model model;
  private boolean busy = false;

  void bind(CBTabela t, JTable j) {
    this.t = t;
    this.j = j;
    int n = 0;
    for (int i = 0; i < t.cols.length; i++) if (t.cols[i].visible) n++;
    vis = new int[n];
    n = 0;
    // Example: visibility flags true, false, true give vis = {0, 2}, so view column 1 shows data
    // column 2.
    for (int i = 0; i < t.cols.length; i++) if (t.cols[i].visible) vis[n++] = i;
    model = new Model();
    j.setModel(model);
    if (j.getTableHeader() != null) j.getTableHeader().setReorderingAllowed(false);
    // Makes the JTable stop editing when focus moves away, so a half-typed value is committed
    // through setValueAt.
    j.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    repaint_col_names();
  }

  boolean rowEditable(int row) {
    return true;
  }

  CFType rowVld(int row) {
    return null;
  }

  static String html(String s) {
    return s == null ? "" : "<html><center>" + s + "</center></html>";
  }

  class Model extends AbstractTableModel {
    private static final long serialVersionUID = 1L;

    public int getRowCount() { return t.dados.size(); }

    public int getColumnCount() { return vis.length; }

    public String getColumnName(int c) { return html(t.cols[vis[c]].col_name); }

    public Class getColumnClass(int c) { return t.cols[vis[c]].is_check ? Boolean.class : String.class; }

    public boolean isCellEditable(int r, int c) { return t.cols[vis[c]].editable && rowEditable(r); }

    public Object getValueAt(int r, int c) {
      CHTabColModel m = t.cols[vis[c]];
      // Rows past the data size and null cells read as "", and check columns treat "true" as
      // checked and anything else as unchecked.
      String v = r < t.dados.size() ? ((String[]) t.dados.elementAt(r))[vis[c]] : "";
      if (v == null) v = "";
      return m.is_check ? Boolean.valueOf(v.equals("true")) : v;
    }

    public void setValueAt(Object val, int r, int c) { edit(r, vis[c], val); }
  }

  void edit(int r, int d, Object val) {
    // busy blocks re-entry while the error dialog or on_update runs, since either can make the
    // table call setValueAt again.
    if (busy || r < 0 || r >= t.dados.size()) return;
    CHTabColModel m = t.cols[d];
    String s = m.is_check ? (Boolean.TRUE.equals(val) ? "true" : "false") : (val == null ? "" : val.toString());
    // A row validator, when present, takes the place of the column validator.
    CFType cf = rowVld(r) != null ? rowVld(r) : m.vld;
    busy = true;
    try {
      if (cf != null) {
        String n = cf.vld(s);
        if (n == null) {
          JOptionPane.showMessageDialog(j, cf.erro != null ? cf.erro : "Valor inválido", "Erro", JOptionPane.ERROR_MESSAGE);
          return;
        }
        s = n;
      }
      String[] row = (String[]) t.dados.elementAt(r);
      // An unchanged value returns before writing, so on_update fires only on real changes; this
      // return and the invalid one both skip the repaint.
      if (s.equals(row[d])) return;
      row[d] = s;
      t.on_update(m.col_tag, r, s);
    } finally {
      busy = false;
    }
    j.repaint();
  }

  /**
   * Finds the TableColumn showing a data column, converting through the view order, and returns
   * null when that column is not visible.
   */
  TableColumn column(int col) {
    for (int k = 0; k < vis.length; k++)
      if (vis[k] == col) return j.getColumnModel().getColumn(j.convertColumnIndexToView(k));
    return null;
  }

  private static int align(String a) {
    if ("C".equals(a)) return SwingConstants.CENTER;
    if ("R".equals(a)) return SwingConstants.RIGHT;
    return SwingConstants.LEFT;
  }

  // largura (share de width) e alinhamento
  private TableColumn format(int col, double share, String align) {
    TableColumn tc = column(col);
    if (tc == null) return null;
    // share is a fraction of width: share 0.25 with width 600 gives 150 pixels.
    int w = (int) (share * width);
    tc.setPreferredWidth(w);
    tc.setWidth(w);
    // Check columns keep the table's Boolean renderer, which draws a check box, so no text
    // renderer is set.
    if (!t.cols[col].is_check) {
      DefaultTableCellRenderer r = new DefaultTableCellRenderer();
      r.setHorizontalAlignment(align(align));
      tc.setCellRenderer(r);
    }
    return tc;
  }

  void set_col_text(int col, double share, String align) {
    TableColumn tc = format(col, share, align);
    if (tc == null || t.cols[col].is_check) return;
    JTextField f = new JTextField();
    f.setFont(j.getFont());
    f.setHorizontalAlignment(align(align));
    tc.setCellEditor(new DefaultCellEditor(f));
  }

  void set_col_check(int col, double share) {
    t.cols[col].is_check = true;
    format(col, share, "C");
  }

  SteppedComboBox set_col_comboS(int col, double share, String align, CTabela table, int tcol, int popupWidth) {
    return combo(col, share, align, table, tcol, popupWidth, 'S');
  }

  SteppedComboBox set_col_comboD(int col, double share, String align, CTabela table, int tcol, int popupWidth) {
    return combo(col, share, align, table, tcol, popupWidth, 'D');
  }

  SteppedComboBox set_col_comboFD(int col, double share, String align, CTabela table, int tcol, int popupWidth) {
    return combo(col, share, align, table, tcol, popupWidth, 'F');
  }

  private SteppedComboBox combo(int col, double share, String align, final CTabela table, final int tcol, int pw,
      final char kind) {
    final SteppedComboBox cbo = new SteppedComboBox();
    cbo.setFont(j.getFont());
    cbo.setPopupWidth(pw);
    if (kind == 'S') table._populateComboBox(cbo);
    TableColumn tc = format(col, share, align);
    if (tc != null) tc.setCellEditor(new DefaultCellEditor(cbo) {
      private static final long serialVersionUID = 1L;

      public Component getTableCellEditorComponent(JTable tb, Object v, boolean sel, int row, int c) {
        // 'D' refills the list from column tcol each time the editor opens and 'F' refills it for
        // the edited row, while 'S' was filled once when the combo was built.
        if (kind == 'D') table._populateComboBox(cbo, tcol);
        if (kind == 'F') t._filter_populate_estabs(cbo, row);
        return super.getTableCellEditorComponent(tb, v, sel, row, c);
      }
    });
    return cbo;
  }

  void stop_editing() {
    // If the editor refuses to commit its value, the edit is cancelled so the table leaves editing
    // mode anyway.
    if (j != null && j.isEditing() && !j.getCellEditor().stopCellEditing()) j.getCellEditor().cancelCellEditing();
  }

  void repaint_col_names() {
    TableColumnModel cm = j.getColumnModel();
    JTableHeader h = j.getTableHeader();
    for (int k = 0; k < cm.getColumnCount(); k++) {
      TableColumn tc = cm.getColumn(k);
      // The model index counts view columns, so vis maps it to the data column whose name goes in
      // the header.
      tc.setHeaderValue(html(t.cols[vis[tc.getModelIndex()]].col_name));
      if (h != null) tc.setHeaderRenderer(h.getDefaultRenderer()); // a altura do cabeçalho conta com todas as colunas
    }
    if (h != null) h.resizeAndRepaint();
  }

  void refresh() {
    if (model != null) model.fireTableDataChanged();
    if (j != null) j.repaint();
  }
}
