/*
 * Keeps the beneficiary entities of a transversal operation, each row paired by position with its
 * own establishments table in Lista_PromLocal. Adding, inserting, deleting and clearing rows all
 * adjust Lista_PromLocal as well, so index k matches row k. on_row puts the chosen entity's table
 * into the single shared scroll pane, and refrescar rebuilds the Empresas and EstabsF1 lookups
 * after changes. del_ins_ok refuses an insert or delete while activities, technicians or
 * investments reference an entity that would be renumbered.
 */
package fme;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// Entidades beneficiárias de uma operação transversal; Lista_PromLocal: os estabelecimentos de cada uma (mesma ordem)
class CBTabela_ListaCoop extends CBTabela {
  Frame_ListaCoop P;
  /**
   * Element k is the CBTabela_PromLocal of row k; every entity owns a separate JTable.
   */
  Vector Lista_PromLocal = new Vector();
  public String getPagina() { return "ListaCoop"; }

  CBTabela_ListaCoop() {
    tag = "ListaCoop";
    P = (Frame_ListaCoop) fmeFrame.Paginas.getPage("ListaCoop");
    if (P == null) return;
    started = true;
    cols = new CHTabColModel[2];
    cols[0] = new CHTabColModel("n_ordem", "N.º", true, false, true, null);
    cols[1] = new CHTabColModel("nome", "Nome", true, true, true, null);
    init_dados(0);
    init_handler(P.getJTable_ListaCoop());
    P.getJTable_ListaCoop().addKeyListener(new TableKeyListener(this));
    handler.width = P.getJScrollPane_ListaCoop().getWidth() - 20;
    handler.set_col_text(0, 0.08, "C");
    handler.set_col_text(1, 0.9, null);
    // Acting only once the selection stops adjusting avoids swapping the view on every
    // intermediate event while the user drags.
    handler.j.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) on_row(handler.j.getSelectedRow());
      }
    });
  }

  CBTabela_PromLocal estabs(int k) {
    return (CBTabela_PromLocal) Lista_PromLocal.elementAt(k);
  }

  CBTabela_PromLocal nova_entidade() {
    // Each entity gets a new JTable from the frame, but all of them share one scroll pane, so only
    // one is visible at a time.
    return new CBTabela_PromLocal(P.nova_JTable_PromLocal(), P.getJScrollPane_PromLocal());
  }

  // a tabela de estabelecimentos à vista na página; null se nenhuma
  CBTabela_PromLocal estabs_sel() {
    Component v = P.getJScrollPane_PromLocal().getViewport().getView();
    // Matches by object identity: the visible table is whichever one is currently the viewport's
    // view.
    for (int k = 0; k < Lista_PromLocal.size(); k++) if (estabs(k).handler.j == v) return estabs(k);
    return null;
  }

  // mostra os estabelecimentos da entidade i; i fora da lista mantém a que está, se ainda existir
  void on_row(int i) {
    if (P == null) return;
    JScrollPane sp = P.getJScrollPane_PromLocal();
    JTable j = null;
    // Example: refrescar passes -1, so the table already shown is kept if its entity is still in
    // the list; if that entity was deleted, j stays null and the pane is emptied.
    if (i >= 0 && i < Lista_PromLocal.size()) j = estabs(i).handler.j;
    else if (estabs_sel() != null) j = estabs_sel().handler.j;
    if (sp.getViewport().getView() != j) {
      sp.setViewportView(j);
      // The header follows the view so the column titles always belong to the table shown; a null
      // view clears both.
      sp.setColumnHeaderView(j == null ? null : j.getTableHeader());
    }
    // The label uses the shown table's current position, so after an insert above it the number
    // shown moves up.
    int k = Lista_PromLocal.indexOf(estabs_sel());
    P.getJLabel_PromLocal().setText(k < 0 ? "Estabelecimentos (seleccione uma entidade)" : "Estabelecimentos da Entidade N.º " + (k + 1));
    sp.revalidate();
    sp.repaint();
  }

  void refrescar() {
    CTabelas.Empresas.refresh();
    CTabelas.EstabsF1.refresh();
    on_row(-1);
  }

  void numerar(int col) {
    // Rows are renumbered 1..n in list order; refrescar follows because EstabsF1 takes each
    // entity's number from n_ordem.
    for (int i = 0; i < dados.size(); i++) ((String[]) dados.elementAt(i))[col] = Integer.toString(i + 1);
    refrescar();
  }

  void on_update(String col, int row, String v) {
    refrescar();
  }

  // cada linha nova (Nova Linha, leitura do ficheiro) com a sua tabela de estabelecimentos
  void add_row() {
    super.add_row();
    // Pairs every appended row with a new establishments table, keeping both lists the same
    // length.
    Lista_PromLocal.add(nova_entidade());
  }

  boolean on_ins_row(boolean remove_empty) {
    int n = handler.j.getSelectedRow();
    if (n < 0) return false;
    CBTabela_PromLocal t = nova_entidade();
    ins_row_at(n, remove_empty);
    // The table goes in at the same index as the new row.
    Lista_PromLocal.insertElementAt(t, n);
    while (Lista_PromLocal.size() > dados.size()) Lista_PromLocal.removeElementAt(Lista_PromLocal.size() - 1);
    on_row(n);
    return true;
  }

  boolean on_del_row(boolean cascade) {
    int n = handler.j.getSelectedRow();
    int m = dados.size();
    super.on_del_row(true);
    // Compares row counts before and after the delete, so a delete that removed nothing leaves the
    // pairing untouched.
    if (n < 0 || dados.size() == m) return false;
    Lista_PromLocal.removeElementAt(n);
    return true;
  }

  public void Clear() {
    if (!started) return;
    super.Clear();
    Lista_PromLocal.clear();
    refrescar();
  }

  // apagar ou inserir renumera as entidades seguintes: recusado se alguma já é usada
  boolean del_ins_ok(String option) {
    // k is the 1-based number of the selected entity; with no selection it is 0, the loop is
    // skipped and the operation is allowed.
    int k = handler.j.getSelectedRow() + 1;
    CBTabela[] ts = { CBData.ActLista, CBData.Tecnicos, CBData.QInv };
    for (int t = 0; k > 0 && t < ts.length; t++) {
      if (ts[t] == null || !ts[t].started) continue;
      for (int i = 0; i < ts[t].dados.size(); i++) {
        // Example: with entity 2 selected, any row whose entity reads "3 - ..." gives n_entidade 3
        // ≥ 2 and blocks the change, because entities from k onward would be renumbered.
        if (CBTabela_PromLocal.n_entidade(ts[t].getColValue("entidade", i)) >= k) {
          JOptionPane.showMessageDialog(null, "Já existem Actividades, Técnicos ou Investimentos atribuídos à Entidade com o N.º "
              + k + " ou superior.\nImpossível " + option + " Linha!", option + " Linha", JOptionPane.ERROR_MESSAGE, null);
          return false;
        }
      }
    }
    return true;
  }

  CHValid_Grp validar(CHValid_Grp err_list) {
    if (err_list == null) err_list = new CHValid_Grp(this, "Entidades Beneficiárias da Operação Transversal");
    if (!started) return err_list;
    // Entities are required only when the operation field equals "2"; otherwise any data present
    // is reported as an error.
    if (!CBData.DadosProjecto.getByName("operacao").v.equals("2")) {
      if (!isEmpty()) err_list.add_msg(new CHValid_Msg("empty", "Neste Caso Não Preenche"));
      return err_list;
    }
    if (dados.size() == 0) err_list.add_msg(new CHValid_Msg("nome", "Entidades - %o"));
    for (int i = 0; i < dados.size(); i++) {
      if (getColValue("nome", i).trim().length() == 0)
        err_list.add_msg(new CHValid_Msg("nome", "Linha " + (i + 1) + ": Nome - %o"));
      // Each entity's establishments are validated as a subgroup titled with its number.
      err_list.add_grp(estabs(i).validar(new CHValid_Grp(estabs(i), "Estabelecimentos da Entidade N.º " + (i + 1))));
    }
    return err_list;
  }
}
