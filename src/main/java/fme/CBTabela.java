/*
 * Stores a grid of string cells: one String[] per row in dados, indexed by position in cols, with
 * columns looked up by col_tag. Accessors return "" for any unknown column, out-of-range row or
 * null cell, which keeps sums and checks free of null handling. The on_* methods serve the table's
 * buttons: they commit the cell being edited, confirm the action, change dados, then call the
 * numerar hook and refresh the handler. Subclasses override the no-op hooks (numerar, del_ins_ok,
 * on_update, on_xml) and the row primitives to keep dependent data in step. XML reading fills rows
 * in order through the idx_xml cursor.
 */
package fme;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.JTable;

// Tabela de dados: colunas (cols) e linhas (dados: String[] por linha), mostrada numa JTable pelo handler.
abstract class CBTabela extends CBData_Comum {
  /**
   * Must be set before init_dados, since empty_row sizes each row by cols.length.
   */
  CHTabColModel[] cols;
  Vector dados = new Vector();
  CHTabela handler;
  GroupableTableHeaderUI ui;
  /**
   * In quadro tables this column keeps its value on clear and is never overwritten by autocalc.
   */
  int keyCol = -1;
  boolean force_xml = false;
  /**
   * Row being filled while reading XML. It is -1 before the first Reg and Clear resets it.
   */
  int idx_xml = -1;
  /**
   * Row count that Clear restores for tables that are not quadros.
   */
  private int n_inicial = 0;

  /**
   * Cells start as "" rather than null, which code such as em_branco in subclasses relies on.
   */
  private String[] empty_row() {
    String[] r = new String[cols.length];
    Arrays.fill(r, "");
    return r;
  }

  private void refresh_handler() {
    if (handler != null) handler.refresh();
  }

  private boolean quadro() {
    return handler instanceof CHTabQuadro;
  }

  void init_dados(int n) {
    n_inicial = n;
    dados.removeAllElements();
    for (int i = 0; i < n; i++) dados.add(empty_row());
    refresh_handler();
  }

  void init_handler(JTable j) {
    init_handler(new CHTabela(), j);
  }

  void init_handler(CHTabela h, JTable j) {
    handler = h;
    h.bind(this, j);
  }

  int getColIndex(String col) {
    if (cols == null) return -1;
    for (int i = 0; i < cols.length; i++) if (cols[i].col_tag.equals(col)) return i;
    return -1;
  }

  String getColValue(String col, int row) {
    int c = getColIndex(col);
    if (c < 0 || row < 0 || row >= dados.size()) return "";
    String v = ((String[]) dados.elementAt(row))[c];
    return v == null ? "" : v;
  }

  /**
   * Null is stored as "". A bad column or row is ignored silently. Only the table is repainted,
   * without a full refresh.
   */
  void setColValue(String col, int row, String v) {
    int c = getColIndex(col);
    if (c < 0 || row < 0 || row >= dados.size()) return;
    ((String[]) dados.elementAt(row))[c] = v == null ? "" : v;
    if (handler != null && handler.j != null) handler.j.repaint();
  }

  /**
   * Sums sumCol over rows whose kCol equals keyValue exactly. Non-numeric text goes through
   * _lib.to_double.
   */
  double getColSum(String kCol, String keyValue, String sumCol) {
    double s = 0;
    for (int i = 0; i < dados.size(); i++)
      if (getColValue(kCol, i).equals(keyValue)) s += _lib.to_double(getColValue(sumCol, i));
    return s;
  }

  double getSum(String col) {
    return getSum(col, "");
  }

  /**
   * Only rows whose calendario starts with year are counted. The empty string matches every row,
   * so getSum(col) is a plain column total. In a table with no calendario column, only year ""
   * matches anything.
   */
  double getSum(String col, String year) {
    double s = 0;
    for (int i = 0; i < dados.size(); i++)
      if (getColValue("calendario", i).startsWith(year)) s += _lib.to_double(getColValue(col, i));
    return s;
  }

  /**
   * A cell is empty when null, blank after trim, or, in a checkbox column, "false". An unticked
   * box therefore does not make a row non-empty.
   */
  private boolean cellEmpty(int row, int c) {
    String v = ((String[]) dados.elementAt(row))[c];
    return v == null || v.trim().length() == 0 || (cols[c].is_check && v.equals("false"));
  }

  public boolean isEmpty() {
    for (int i = 0; i < dados.size(); i++) if (!isRowEmpty(i)) return false;
    return true;
  }

  boolean isRowEmpty(int row) {
    for (int c = 0; c < cols.length; c++) if (!cellEmpty(row, c)) return false;
    return true;
  }

  /**
   * mask has one character per column, and 'R' marks a required cell. Columns past the mask length
   * are not checked, so "-RRR-" checks columns 1 to 3. The method returns null for an out-of-range
   * or wholly empty row, or when nothing required is blank.
   */
  TabError[] isIncompletAll(int row, String mask) {
    if (row < 0 || row >= dados.size() || isRowEmpty(row)) return null;
    Vector e = new Vector();
    for (int c = 0; c < cols.length && c < mask.length(); c++)
      if (mask.charAt(c) == 'R' && cellEmpty(row, c))
        e.add(new TabError(row, cols[c].col_name != null ? cols[c].col_name : cols[c].col_tag));
    return e.isEmpty() ? null : (TabError[]) e.toArray(new TabError[e.size()]);
  }

  /**
   * Values are trimmed and blanks skipped, so several empty cells never count as duplicates.
   */
  boolean isUnique(String col) {
    HashSet s = new HashSet();
    for (int i = 0; i < dados.size(); i++) {
      String v = getColValue(col, i).trim();
      if (v.length() > 0 && !s.add(v)) return false;
    }
    return true;
  }

  void add_row() {
    dados.add(empty_row());
    refresh_handler();
  }

  void del_row_at(int n) {
    if (n >= 0 && n < dados.size()) dados.removeElementAt(n);
    refresh_handler();
  }

  /**
   * n is clamped to 0..size. With remove_empty, an empty last row is dropped so the row count
   * stays the same, but never the row just inserted (last > n).
   */
  void ins_row_at(int n, boolean remove_empty) {
    n = Math.max(0, Math.min(n, dados.size()));
    dados.insertElementAt(empty_row(), n);
    int last = dados.size() - 1;
    if (remove_empty && last > n && isRowEmpty(last)) dados.removeElementAt(last);
    refresh_handler();
  }

  void clearRow(int n) {
    String[] r = (String[]) dados.elementAt(n);
    // In a quadro, the key column and non-editable columns without a validator keep their content,
    // and every other cell is blanked.
    for (int c = 0; c < cols.length; c++)
      if (!(quadro() && (c == keyCol || (!cols[c].editable && cols[c].vld == null)))) r[c] = "";
  }

  public void Clear() {
    if (handler != null) handler.stop_editing();
    // Quadro tables keep their fixed rows and only blank them. Others go back to n_inicial empty
    // rows.
    if (quadro()) for (int i = 0; i < dados.size(); i++) clearRow(i);
    else init_dados(n_inicial);
    idx_xml = -1;
    refresh_handler();
  }

  // linhas com fórmula "$soma(+a,+b,...)": soma das linhas a, b, ... em cada coluna calculável
  void autocalc() {
    if (!quadro() || ((CHTabQuadro) handler).row_autocalc == null) return;
    String[] f = ((CHTabQuadro) handler).row_autocalc;
    for (int r = 0; r < f.length && r < dados.size(); r++) {
      if (f[r] == null || !f[r].startsWith("$soma(")) continue;
      String[] termos = f[r].substring(6, f[r].indexOf(')')).split(",");
      for (int c = 0; c < cols.length; c++) {
        if (c == keyCol || cols[c].disable_row_calc) continue;
        double s = 0;
        boolean any = false;
        for (int k = 0; k < termos.length; k++) {
          int linha = Integer.parseInt(termos[k].trim());
          if (linha >= dados.size() || cellEmpty(linha, c)) continue;
          any = true;
          s += _lib.to_double(((String[]) dados.elementAt(linha))[c]);
        }
        ((String[]) dados.elementAt(r))[c] = any ? _lib.to_string(s) : "";
      }
    }
    // handler is not null here, since quadro() already required a CHTabQuadro.
    if (handler != null) handler.j.repaint();
  }

  private int selected(String titulo) {
    if (handler == null) return -1;
    // Editing stops first so the value typed in a cell is stored before the selected row is used.
    handler.stop_editing();
    int n = handler.j.getSelectedRow();
    if (n < 0 || n >= dados.size()) {
      JOptionPane.showMessageDialog(null, "Não seleccionou nenhuma linha na tabela!", titulo,
          JOptionPane.INFORMATION_MESSAGE);
      return -1;
    }
    return n;
  }

  private void select(int n) {
    if (handler != null && n >= 0 && n < dados.size() && handler.j.getColumnCount() > 0)
      handler.j.changeSelection(n, 0, false, false);
  }

  boolean on_add_row() {
    if (handler != null) handler.stop_editing();
    add_row();
    // numerar runs after every structural change, because row numbers are position-based and
    // subclasses rewrite them there.
    numerar(0);
    refresh_handler();
    select(dados.size() - 1);
    return true;
  }

  boolean on_ins_row() {
    // Needs a selected row, then lets the subclass veto, for example when later rows are in use
    // elsewhere.
    if (selected("Inserir Linha") < 0 || !del_ins_ok("Inserir")) return false;
    boolean r = on_ins_row(false);
    numerar(0);
    refresh_handler();
    return r;
  }

  /**
   * The new empty row goes in at the selected index, pushing the selected row down.
   */
  boolean on_ins_row(boolean remove_empty) {
    int n = handler.j.getSelectedRow();
    if (n < 0) return false;
    ins_row_at(n, remove_empty);
    return true;
  }

  boolean on_del_row() {
    if (selected("Apagar Linha") < 0 || !del_ins_ok("Apagar")) return false;
    boolean r = on_del_row(false);
    numerar(0);
    refresh_handler();
    return r;
  }

  /**
   * cascade only adds a warning to the prompt. The default button is "Não", so pressing Enter
   * cancels.
   */
  boolean on_del_row(boolean cascade) {
    int n = selected("Apagar Linha");
    if (n < 0) return false;
    Object[] op = { "   Sim   ", "   Não   " };
    int q = JOptionPane.showOptionDialog(null, "<html>A linha seleccionada "
        + (cascade ? "<strong><u>e toda a informação associada</u></strong> " : "")
        + "será eliminada. Pretende continuar?</html>", "Apagar Linha", JOptionPane.YES_NO_OPTION,
        JOptionPane.QUESTION_MESSAGE, null, op, op[1]);
    if (q != JOptionPane.YES_OPTION) return false;
    del_row_at(n);
    return true;
  }

  boolean on_copy_row() {
    int n = selected("Copiar Linha");
    if (n < 0) return false;
    // The clone is a new array of immutable Strings, so the copy is independent. It is appended at
    // the end, not after its source.
    dados.add(((String[]) dados.elementAt(n)).clone());
    numerar(0);
    refresh_handler();
    select(dados.size() - 1);
    return true;
  }

  boolean on_up_row() {
    int n = selected("Subir Linha");
    // Also rejects the top row, which has no row above to swap with.
    if (n <= 0) return false;
    Object a = dados.elementAt(n);
    dados.setElementAt(dados.elementAt(n - 1), n);
    dados.setElementAt(a, n - 1);
    numerar(0);
    refresh_handler();
    select(n - 1);
    return true;
  }

  /**
   * Hooks with no-op defaults. Subclasses override them to veto, renumber, react to cell changes
   * or append extra XML after a column.
   */
  boolean del_ins_ok(String option) {
    return true;
  }

  void numerar(int col) {
  }

  void on_update(String col, int row, String v) {
  }

  String on_xml(String col, int row, String v) {
    return "";
  }

  void _filter_populate_estabs(SteppedComboBox cbo, int row) {
  }

  public void xmlBegin(String path) {
    idx_xml++;
    // Rows already present, such as the initial empty ones, are reused first. Extra rows are added
    // only when the file holds more Reg elements than the table has rows.
    if (idx_xml >= dados.size()) add_row();
  }

  public void xmlValue(String name, String v) {
    int c = getColIndex(name);
    // Unknown names, columns with xml off, and values before any Reg are ignored. on_update then
    // lets the subclass update derived cells.
    if (c < 0 || !cols[c].xml || idx_xml < 0) return;
    setColValue(name, idx_xml, v);
    on_update(name, idx_xml, v);
  }

  public String xmlPrint() {
    StringBuffer s = new StringBuffer();
    for (int i = 0; i < dados.size(); i++) {
      // Empty rows are not written, so after a reload the remaining rows close up and their
      // indexes can shift.
      if (isRowEmpty(i)) continue;
      s.append("<Reg>\n");
      for (int c = 0; c < cols.length; c++) {
        if (!cols[c].xml) continue;
        String v = getColValue(cols[c].col_tag, i);
        s.append(_lib.xml_encode(cols[c].col_tag, v)).append(on_xml(cols[c].col_tag, i, v));
      }
      s.append("</Reg>\n");
    }
    return s.toString();
  }
}
