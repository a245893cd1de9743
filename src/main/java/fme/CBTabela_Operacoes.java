/*
 * A three-column table (code, designation, amount) of other operations on the "Proj_1" page. The
 * JTable and scroll pane are passed in, so one class serves several tables, each with its own tag
 * and title. Amounts use VLD_VALOR.
 */
package fme;

import javax.swing.JScrollPane;
import javax.swing.JTable;

// Outras operações (no âmbito do SAMA ou do QCAIII) da página "Proj_1"
class CBTabela_Operacoes extends CBTabela {
  String titulo;
  public String getPagina() { return "Proj_1"; }

  CBTabela_Operacoes(String _tag, String _titulo, JTable j, JScrollPane sp) {
    tag = _tag;
    titulo = _titulo;
    started = true;
    cols = new CHTabColModel[3];
    cols[0] = new CHTabColModel("codigo", "Código", true, true, true, null);
    cols[1] = new CHTabColModel("designacao", "Designação", true, true, true, null);
    cols[2] = new CHTabColModel("montante", "Montante", true, true, true, CFLib.VLD_VALOR);
    init_dados(5);
    init_handler(j);
    j.addKeyListener(new TableKeyListener(this));
    handler.width = sp.getWidth() - 20;
    handler.set_col_text(0, 0.2, "C");
    handler.set_col_text(1, 0.58, null);
    handler.set_col_text(2, 0.2, "R");
  }

  CHValid_Grp validar(CHValid_Grp err_list) {
    if (err_list == null) err_list = new CHValid_Grp(this, titulo);
    for (int i = 0; i < dados.size(); i++) {
      TabError[] e = isIncompletAll(i, "RRR");
      // e is null when the row reports nothing; otherwise each incomplete cell adds one message.
      for (int k = 0; e != null && k < e.length; k++)
        err_list.add_msg(new CHValid_Msg("incomplet", e[k].msg("Linha %L incompleta: %T - %o")));
    }
    return err_list;
  }
}
