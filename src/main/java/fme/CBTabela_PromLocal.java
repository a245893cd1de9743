package fme;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

// Estabelecimentos de uma entidade: o promotor (página "Promotor") ou cada entidade da ListaCoop
class CBTabela_PromLocal extends CBTabela {
  String pagina, titulo;
  public String getPagina() { return pagina; }

  CBTabela_PromLocal() {
    tag = "PromLocal";
    pagina = "Promotor";
    titulo = "Estabelecimentos do Promotor";
    Frame_Promotor P = (Frame_Promotor) fmeFrame.Paginas.getPage("Promotor");
    if (P == null) return;
    initialize(P.getJTable_PromLocal(), P.getJScrollPane_PromLocal());
  }

  CBTabela_PromLocal(JTable j, JScrollPane sp) {
    tag = "PromLocalCoop";
    pagina = "ListaCoop";
    titulo = "Estabelecimentos da Entidade";
    force_xml = true; // um elemento por entidade, mesmo vazio: a leitura associa-os pela ordem
    initialize(j, sp);
  }

  void initialize(JTable j, JScrollPane sp) {
    started = true;
    cols = new CHTabColModel[5];
    cols[0] = new CHTabColModel("n_estab", "N.º", true, false, true, null);
    cols[1] = new CHTabColModel("design", "Designação", true, true, true, null);
    cols[2] = new CHTabColModel("concelho", "Concelho (id)", true, true, false, null);
    cols[3] = new CHTabColModel("concelho_d", "Concelho", false, true, true, null);
    cols[4] = new CHTabColModel("interv", "Intervém na<br>Operação", true, false, true, null);
    cols[4].is_check = true;
    init_dados(1);
    init_handler(j);
    j.addKeyListener(new TableKeyListener(this));
    handler.width = sp.getWidth() - 20;
    handler.set_col_text(0, 0.08, "C");
    handler.set_col_text(1, 0.5, null);
    handler.set_col_comboS(3, 0.27, null, CTabelas.Concelhos, 1, 250);
    handler.set_col_check(4, 0.15);
    numerar(0);
  }

  public void Clear() {
    super.Clear();
    numerar(0);
  }

  void numerar(int col) {
    for (int i = 0; i < dados.size(); i++) ((String[]) dados.elementAt(i))[col] = Integer.toString(i + 1);
    handler.j.repaint();
    if (CBData.ListaCoop != null) CTabelas.EstabsF1.refresh();
  }

  void on_update(String col, int row, String v) {
    if (col.equals("concelho_d")) setColValue("concelho", row, v.length() > 0 ? CTabelas.Concelhos.lookup(1, v, 0) : "");
    if (col.equals("concelho")) setColValue("concelho_d", row, v.length() > 0 ? CTabelas.Concelhos.lookup(0, v, 1) : "");
    CTabelas.EstabsF1.refresh();
    if (!col.startsWith("concelho") || CBData.reading_xml) return;
    // as linhas de investimento deste estabelecimento derivam dele o concelho e a NUTS II; as do pessoal técnico também
    String n = getColValue("n_estab", row);
    int e = entidade();
    for (int i = 0; i < CBData.QInv.dados.size(); i++)
      if (usa(CBData.QInv, i, e, n)) CBData.QInv.on_update("estab", i, n);
    CBData.Tecnicos2.calc_custo_pessoal();
  }

  String on_xml(String col, int row, String v) {
    return col.equals("concelho") ? _lib.xml_encode("concelho_d", getColValue("concelho_d", row)) : "";
  }

  boolean existe_estab(String n) {
    for (int i = 0; i < dados.size(); i++) if (n.length() > 0 && n.equals(getColValue("n_estab", i))) return true;
    return false;
  }

  // 0 = promotor, k = k-ésima entidade da ListaCoop, -1 = nenhuma
  int entidade() {
    if (tag.equals("PromLocal")) return 0;
    int k = CBData.ListaCoop.Lista_PromLocal.indexOf(this);
    return k < 0 ? -1 : k + 1;
  }

  // "k - Nome" -> k; "" conta como 0 quando não há ListaCoop
  static int n_entidade(String v) {
    v = v.trim();
    if (v.length() == 0) return CBData.ListaCoop != null && CBData.ListaCoop.started ? -1 : 0;
    int k = v.indexOf(" - ");
    try {
      return Integer.parseInt((k < 0 ? v : v.substring(0, k)).trim());
    } catch (NumberFormatException ex) {
      return -1;
    }
  }

  static boolean usa(CBTabela t, int e, String n) {
    if (t == null || !t.started) return false;
    for (int i = 0; i < t.dados.size(); i++)
      if (usa(t, i, e, n)) return true;
    return false;
  }

  // a linha i de t usa o estabelecimento n da entidade e
  static boolean usa(CBTabela t, int i, int e, String n) {
    return n.equals(t.getColValue("estab", i)) && n_entidade(t.getColValue("entidade", i)) == e;
  }

  boolean usado(int row, int e) {
    String n = getColValue("n_estab", row);
    return n.length() > 0 && (usa(CBData.Tecnicos, e, n) || usa(CBData.QInv, e, n));
  }

  // intervém = usado por uma linha do Pessoal Técnico ou do Quadro de Investimentos; entidade 0 = todas;
  // entidade k: a tabela de k e, nas outras, as linhas ainda marcadas (a linha pode ter mudado de entidade)
  void upd_interv_proj(int entidade) {
    int n = CBData.ListaCoop != null && CBData.ListaCoop.started ? CBData.ListaCoop.Lista_PromLocal.size() : 0;
    for (int e = 0; e <= n; e++) {
      CBTabela_PromLocal t = e == 0 ? CBData.PromLocal : (CBTabela_PromLocal) CBData.ListaCoop.Lista_PromLocal.elementAt(e - 1);
      if (t == null || !t.started) continue;
      for (int i = 0; i < t.dados.size(); i++)
        if (entidade == 0 || e == entidade || t.getColValue("interv", i).equals("true"))
          t.setColValue("interv", i, t.usado(i, e) ? "true" : "false");
    }
  }

  // apagar ou inserir renumera os seguintes: recusado se algum deles já é usado
  boolean del_ins_ok(String option) {
    int n = handler.j.getSelectedRow();
    int e = entidade();
    for (int i = n; n >= 0 && i < dados.size(); i++) {
      if (usado(i, e)) {
        JOptionPane.showMessageDialog(null, "O Estabelecimento N.º " + getColValue("n_estab", i)
            + " já é usado no Pessoal Técnico ou no Quadro de Investimentos.\nImpossível " + option + " Linha!",
            option + " Linha", JOptionPane.ERROR_MESSAGE, null);
        return false;
      }
    }
    return true;
  }

  CHValid_Grp validar(CHValid_Grp err_list) {
    if (err_list == null) err_list = new CHValid_Grp(this, titulo);
    int n = 0;
    for (int i = 0; i < dados.size(); i++) {
      if (getColValue("design", i).trim().length() == 0 && getColValue("concelho", i).length() == 0) continue;
      n++;
      TabError[] e = isIncompletAll(i, "-R-R-");
      for (int k = 0; e != null && k < e.length; k++)
        err_list.add_msg(new CHValid_Msg("incomplet", e[k].msg("Linha %L incompleta: %T - %o")));
    }
    if (n == 0) err_list.add_msg(new CHValid_Msg("estab", "Estabelecimentos - %o"));
    return err_list;
  }
}
