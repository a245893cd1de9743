package fme;

import java.util.Arrays;

// Handler de tabelas de linhas fixas: edição, fórmula ($soma) e validador próprios de cada linha.
class CHTabQuadro extends CHTabela {
  boolean[] row_editable;
  String[] row_autocalc;
  CFType[] row_vld;

  void start_rows() {
    int n = t.dados.size();
    row_editable = new boolean[n];
    Arrays.fill(row_editable, true);
    row_autocalc = new String[n];
    row_vld = new CFType[n];
  }

  boolean rowEditable(int row) {
    return row_editable == null || row >= row_editable.length || row_editable[row];
  }

  CFType rowVld(int row) {
    return row_vld != null && row < row_vld.length ? row_vld[row] : null;
  }
}
