/*
 * Holds the expected results of one activity, each row giving a result, its indicator and a target
 * value. CBTabela_ActLista.criar builds one per activity on its own page, which is why the
 * constructor takes the page rather than looking it up. validar requires at least one non-empty
 * row and all three cells on each non-empty row.
 */
package fme;

/** Resultados esperados de uma actividade (um por separador da página ActResultados). */
class CBTabela_ActResultados extends CBTabela {
  public String getPagina() { return "ActResultados"; }

  Frame_ActResultados PAG;

  CBTabela_ActResultados(Frame_ActResultados page) {
    PAG = page;
    // The page keeps a back-reference to this table.
    PAG.CBData_ActResultados = this;
    tag = "ActResultados";
    started = true;
    cols = new CHTabColModel[3];
    cols[0] = new CHTabColModel("resultado", "Resultado esperado", true, true, true, null);
    cols[1] = new CHTabColModel("indicador", "Indicador de resultado", true, true, true, null);
    cols[2] = new CHTabColModel("meta", "Meta", true, true, true, CFLib.VLD_VALOR);
    // Starts with three empty rows, and Clear restores three.
    init_dados(3);
    init_handler(PAG.getJTable_ActResultados());
    PAG.getJTable_ActResultados().addKeyListener(new TableKeyListener(this));
    handler.width = PAG.getJScrollPane_ActResultados().getWidth() - 20;
    handler.set_col_text(0, 0.45, null);
    handler.set_col_text(1, 0.40, null);
    handler.set_col_text(2, 0.15, "R");
  }

  CHValid_Grp validar(CHValid_Grp err_list, String nt) {
    if (err_list == null) err_list = new CHValid_Grp(this, "Resultados esperados da Actividade" + nt);
    if (!started) return err_list;
    handler.stop_editing();
    // The nt argument is appended to the group title to name the activity.
    if (isEmpty()) err_list.add_msg(new CHValid_Msg("actresultados", "Lista vazia"));
    for (int j = 0; j < dados.size(); j++) {
      // isIncompletAll returns null for blank rows, so unused rows among the initial three are not
      // flagged.
      TabError[] e = isIncompletAll(j, "RRR");
      for (int i = 0; e != null && i < e.length; i++)
        err_list.add_msg(new CHValid_Msg("incomplet", e[i].msg("Linha %L incompleta: %T - %o")));
    }
    return err_list;
  }
}
