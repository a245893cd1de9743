/*
 * Holds the list of activities. Each row owns four per-activity objects kept in parallel Vectors,
 * plus one tab in each of three pages. Every override that changes rows goes through criar,
 * remover and sync, so the four lists always match dados.size() position by position. renumerar
 * then rewrites tab titles and indexes as 1-based positions. Edits to designation or dates are
 * copied into that activity's description record, and selecting a row selects the same tab on all
 * three pages.
 */
package fme;

import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Lista de actividades; mantém, linha a linha, os objectos e separadores de cada actividade. */
class CBTabela_ActLista extends CBTabela {
  public String getPagina() { return "ActLista"; }

  Frame_ActLista PAG;
  Frame_ActPrecedentes_N pPrec;
  Frame_ActResultados_N pRes;
  Frame_ActRecursos_N pRec;
  public SteppedComboBox cboEntidades = null;
  public Vector Lista_Descricao = new Vector();
  public Vector Lista_Resultados = new Vector();
  public Vector Lista_DescResult = new Vector();
  public Vector Lista_RecursosInt = new Vector();
  /**
   * Guards on_row against re-entry: selecting the table row from inside it fires the selection
   * listener again.
   */
  private boolean em_on_row = false;
  /**
   * Columns mirrored into the activity's CBRegisto_ActDescricao on each edit.
   */
  private static final String[] COPIA = {"activ_d", "data_ini", "data_fim"};

  CBTabela_ActLista() {
    tag = "ActLista";
    PAG = (Frame_ActLista) fmeFrame.Paginas.getPage("ActLista");
    // Without the page, no columns or objects are created and started stays false, so CBData.xml
    // leaves this table out.
    if (PAG == null) return;
    initialize();
  }

  void initialize() {
    pPrec = (Frame_ActPrecedentes_N) fmeFrame.Paginas.getPage("ActPrecedentes");
    pRes = (Frame_ActResultados_N) fmeFrame.Paginas.getPage("ActResultados");
    pRec = (Frame_ActRecursos_N) fmeFrame.Paginas.getPage("ActRecursos");
    started = true;
    cols = new CHTabColModel[5];
    cols[0] = new CHTabColModel("n_ordem", "Nº", true, false, true, null);
    cols[1] = new CHTabColModel("activ_d", "Designação", true, true, true, null);
    cols[2] = new CHTabColModel("data_ini", "Data de Início", true, true, true, CFLib.VLD_DATA);
    cols[3] = new CHTabColModel("data_fim", "Data de Fim", true, true, true, CFLib.VLD_DATA);
    cols[4] = new CHTabColModel("entidade", "Entidade", true, true, true, null);
    // pPrec is already set, so init_dados runs sync, and the first activity's objects and tabs
    // exist from construction.
    init_dados(1);
    init_handler(PAG.getJTable_ActLista());
    PAG.getJTable_ActLista().addKeyListener(new TableKeyListener(this));
    handler.width = PAG.getJScrollPane_ActLista().getWidth() - 20;
    handler.set_col_text(0, 0.06, "C");
    handler.set_col_text(1, 0.37, null);
    handler.set_col_text(2, 0.16, "C");
    handler.set_col_text(3, 0.16, "C");
    cboEntidades = handler.set_col_comboS(4, 0.25, null, CTabelas.Empresas, 1, 200);
    PAG.getJTable_ActLista().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        // Intermediate events while the selection is still changing are ignored.
        if (!e.getValueIsAdjusting()) on_row(handler.j.getSelectedRow());
      }
    });
  }

  private JTabbedPane[] separadores() {
    return new JTabbedPane[] {pPrec.getJTabbedPane(), pRes.getJTabbedPane(), pRec.getJTabbedPane()};
  }

  /** cria os objectos e separadores da actividade da linha i */
  void criar(int i) {
    // Tab titles and object indexes are 1-based, so row 0 is activity "1".
    String t = "" + (i + 1);
    CBRegisto_ActDescricao d = new CBRegisto_ActDescricao(pPrec.nova_pagina(t, i), i + 1);
    Frame_ActResultados fr = pRes.nova_pagina(t, i);
    CBRegisto_ActDescResult dr = new CBRegisto_ActDescResult(fr, i + 1);
    CBTabela_ActResultados r = new CBTabela_ActResultados(fr);
    CBTabela_ActRecursosInt rec = new CBTabela_ActRecursosInt(pRec.nova_pagina(t, i), i + 1);
    rec.on_external_update("ano_cand");
    // These two tables are written even when empty. Leitor matches repeated tags by order, so
    // skipping one would shift later activities' data onto the wrong activity.
    r.force_xml = true;
    rec.force_xml = true;
    // Inserting at i shifts later activities' objects up one place. renumerar below corrects their
    // indexes.
    Lista_Descricao.insertElementAt(d, i);
    Lista_DescResult.insertElementAt(dr, i);
    Lista_Resultados.insertElementAt(r, i);
    Lista_RecursosInt.insertElementAt(rec, i);
    renumerar();
    copiar(i);
  }

  /** apaga os objectos e separadores da actividade i */
  void remover(int i) {
    // Each of the three pages loses its tab at position i, if it has one.
    JTabbedPane[] tp = separadores();
    for (int k = 0; k < tp.length; k++)
      if (i < tp[k].getTabCount()) tp[k].removeTabAt(i);
    // The resources table is taken off Params.ano_cand_updates before it is dropped from the list.
    CBData.Params.ano_cand_updates.remove(Lista_RecursosInt.elementAt(i));
    Lista_Descricao.removeElementAt(i);
    Lista_DescResult.removeElementAt(i);
    Lista_Resultados.removeElementAt(i);
    Lista_RecursosInt.removeElementAt(i);
    renumerar();
  }

  void renumerar() {
    JTabbedPane[] tp = separadores();
    // Walks every activity so indexes and tab titles match list positions after any insert or
    // delete.
    for (int i = 0; i < Lista_Descricao.size(); i++) {
      for (int k = 0; k < tp.length; k++)
        if (i < tp[k].getTabCount()) tp[k].setTitleAt(i, "" + (i + 1));
      ((CBRegisto_ActDescricao) Lista_Descricao.elementAt(i)).index = i + 1;
      ((CBRegisto_ActDescResult) Lista_DescResult.elementAt(i)).index = i + 1;
      ((CBTabela_ActRecursosInt) Lista_RecursosInt.elementAt(i)).tab_index = i + 1;
    }
    numerar(0);
    if (handler != null) handler.refresh();
    actualizar();
  }

  /** acerta as listas por actividade com as linhas da tabela (no fim da lista) */
  void sync() {
    while (Lista_Descricao.size() < dados.size()) criar(Lista_Descricao.size());
    while (Lista_Descricao.size() > dados.size()) remover(Lista_Descricao.size() - 1);
  }

  void copiar(int i) {
    CBRegisto_ActDescricao d = (CBRegisto_ActDescricao) Lista_Descricao.elementAt(i);
    for (int k = 0; k < COPIA.length; k++) d.getByName(COPIA[k]).setStringValue(getColValue(COPIA[k], i));
    // Worked example: editing data_fim on row 2 copies designation, start and end into the third
    // activity's record, then calls on_update("data_ini") on that record.
    d.on_update("data_ini");
  }

  void actualizar() {
    // Refreshes the shared activities table only for the live list, not for other instances.
    if (CBData.ActLista == this) CTabelas.Actividades.refresh();
  }

  void custos() {
    // Skipped while a file is being read, and while Tecnicos2 or QInv are not yet built during
    // CBData.init.
    if (CBData.ActLista == this && CBData.Tecnicos2 != null && CBData.QInv != null && !CBData.reading_xml)
      CBData.Tecnicos2.calc_custo_pessoal();
  }

  void init_dados(int n) {
    super.init_dados(n);
    // Guarded because the tab pages are absent when initialize never ran.
    if (pPrec != null) sync();
  }

  void add_row() {
    super.add_row();
    // sync only appends or drops at the end, which suits a row added last.
    sync();
  }

  void ins_row_at(int n, boolean remove_empty) {
    super.ins_row_at(n, remove_empty);
    // Worked example: with 3 rows, inserting at 1 leaves 4 rows and 3 activities. criar(1) then
    // makes the new activity at the same position, so the old second activity becomes the third.
    // sync afterwards finds nothing to do.
    if (Lista_Descricao.size() < dados.size()) criar(n);
    sync();
  }

  void del_row_at(int n) {
    super.del_row_at(n);
    // Removes the objects at the deleted position rather than the last ones, so the remaining
    // objects stay with their rows.
    if (Lista_Descricao.size() > dados.size()) remover(n);
    sync();
    custos();
  }

  boolean on_del_row(boolean cascade) {
    // Always shows the stronger warning, since deleting a row also deletes the activity's objects
    // and tabs.
    return super.on_del_row(true);
  }

  public void Clear() {
    while (!Lista_Descricao.isEmpty()) remover(Lista_Descricao.size() - 1);
    // All activities' objects go first. super.Clear then resets to one empty row, and sync
    // recreates that activity's objects.
    super.Clear();
    custos();
  }

  void numerar(int col) {
    // Column col, here always 0, gets each row's 1-based position.
    for (int i = 0; i < dados.size(); i++) ((String[]) dados.elementAt(i))[col] = "" + (i + 1);
  }

  void on_update(String col, int row, String v) {
    for (int k = 0; k < COPIA.length; k++)
      if (col.equals(COPIA[k]) && row < Lista_Descricao.size()) copiar(row);
    // Every edit refreshes the shared activities table, not only edits to copied columns.
    actualizar();
  }

  /** selecciona a actividade i nos três separadores e na tabela */
  void on_row(int i) {
    if (em_on_row || i < 0) return;
    em_on_row = true;
    try {
      JTabbedPane[] tp = separadores();
      for (int k = 0; k < tp.length; k++)
        if (i < tp[k].getTabCount() && tp[k].getSelectedIndex() != i) tp[k].setSelectedIndex(i);
      // Keeps the table row in step when a tab selection leads here.
      if (handler != null && i < handler.j.getRowCount() && handler.j.getSelectedRow() != i)
        handler.j.setRowSelectionInterval(i, i);
    }
    finally {
      em_on_row = false;
    }
  }

  /** linha sem valores além do número de ordem */
  boolean em_branco(int j) {
    // Column 0 is skipped, because numerar always fills it. A row holding only its number counts
    // as blank.
    String[] r = (String[]) dados.elementAt(j);
    for (int c = 1; c < r.length; c++)
      if (r[c].length() > 0) return false;
    return true;
  }

  CHValid_Grp validar(CHValid_Grp err_list) {
    if (err_list == null) err_list = new CHValid_Grp(this, "Lista de Actividades");
    if (!started) return err_list;
    handler.stop_editing();
    // Start and end dates of the operation, used as bounds for each activity.
    String op_i = CBData.DadosProjecto.getByName("dt_inicio").v;
    String op_f = CBData.DadosProjecto.getByName("dt_fim").v;
    boolean vazia = true;
    for (int j = 0; j < dados.size(); j++) {
      if (em_branco(j)) continue;
      vazia = false;
      // Designation, start date and end date are required. The number and entity are not.
      TabError[] e = isIncompletAll(j, "-RRR-");
      for (int i = 0; e != null && i < e.length; i++)
        err_list.add_msg(new CHValid_Msg("incomplet", e[i].msg("Linha %L incompleta: %T - %o")));
      String di = getColValue("data_ini", j), df = getColValue("data_fim", j), l = "Linha " + (j + 1) + ": ";
      // Dates are compared as strings, and only when both values are exactly 10 characters long.
      // Shorter or empty dates are not compared.
      if (di.length() == 10 && df.length() == 10 && di.compareTo(df) > 0)
        err_list.add_msg(new CHValid_Msg("data_ini", l + "Data de Início posterior à Data de Fim"));
      if (di.length() == 10 && op_i.length() == 10 && di.compareTo(op_i) < 0)
        err_list.add_msg(new CHValid_Msg("data_ini", l + "Data de Início anterior à Data de Início da Operação"));
      if (df.length() == 10 && op_f.length() == 10 && df.compareTo(op_f) > 0)
        err_list.add_msg(new CHValid_Msg("data_fim", l + "Data de Fim posterior à Data de Fim da Operação"));
    }
    // Reported only when every row is blank apart from its number.
    if (vazia) err_list.add_msg(new CHValid_Msg("actlista", "Lista vazia"));
    return err_list;
  }
}
