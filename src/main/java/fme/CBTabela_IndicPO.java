/*
 * Builds the twelve-row table of operation indicators that sits on the "Indic" page, checks it for
 * errors and adds extra fields to its XML output. The constructor looks up the page, sets up five
 * columns, binds a CHTabQuadro handler to the page's JTable and fills in each row's number,
 * description and unit. Only the pre- and post-operation columns are left for the user to fill in.
 * validar reports incomplete rows and checks that trained staff never outnumber involved staff.
 * on_xml adds each row's description and unit next to its indicator number.
 */
package fme;

class CBTabela_IndicPO extends CBTabela {
  @Override public String getPagina() { return "Indic"; }

  Frame_Indic P;

  CBTabela_IndicPO() {
    tag = "Indicadores";
    // If the page is missing, the cast gives null and the table stays unstarted.
    P = (Frame_Indic)fmeFrame.Paginas.getPage(getPagina());
    // started is set only after the page is found, so without it the constructor returns with no
    // columns, data or handler.
    if (P == null) return; started = true;
    
    cols           = new CHTabColModel[5];
    cols[0]        = new CHTabColModel("indicador", "N.º", true, false, true, null);
    cols[1]        = new CHTabColModel("indicador_d", "Indicador", false, false, true, null);
    cols[2]        = new CHTabColModel("unidade", "Unidade", false, false, true, null);
    cols[3]        = new CHTabColModel("pre_op", "Pré-Operação", true, true, true, null);
    cols[4]        = new CHTabColModel("pos_op", "Pós-Operação", true, true, true, null);
    // The fixed-text assignments below use rows 0 to 11, so they rely on this creating at least
    // twelve rows.
    init_dados(12);
    init_handler(new CHTabQuadro(), P.getJTable_IndicPO());
    P.getJTable_IndicPO().addKeyListener(new TableKeyListener(this));
    // The width is taken from the scroll pane, minus 2, before any column size is set from it.
    handler.width = P.getJScrollPane_IndicPO().getWidth()-2;

    handler.set_col_text(0, 0.04, "C");
    handler.set_col_text(1, 0.552, null);
    handler.set_col_text(2, 0.110, "C");
    handler.set_col_text(3, 0.150, "R");
    handler.set_col_text(4, 0.150, "R");

    ((CHTabQuadro)handler).start_rows();
    ((CHTabQuadro)handler).row_vld[0]  = CFLib.VLD_NUM_0;
    ((CHTabQuadro)handler).row_vld[1]  = CFLib.VLD_NUM_0;
    ((CHTabQuadro)handler).row_vld[2]  = CFLib.VLD_NUM_0;
    ((CHTabQuadro)handler).row_vld[5]  = CFLib.VLD_NUM_0;
    ((CHTabQuadro)handler).row_vld[6]  = CFLib.VLD_NUM_0;
    ((CHTabQuadro)handler).row_vld[8]  = CFLib.VLD_VALOR_0;
    ((CHTabQuadro)handler).row_vld[9]  = CFLib.VLD_NUM_0;
    ((CHTabQuadro)handler).row_vld[10] = CFLib.VLD_NUM_0;
    ((CHTabQuadro)handler).row_vld[11] = CFLib.VLD_NUM_0;
    // Column 0, which holds the indicator number, is used as the row key.
    keyCol = 0;

    // Rows are numbered from 1, so row index 10 shows as indicator 11 and index 11 as indicator
    // 12, which are the numbers the staff messages in validar quote.
    for (int i=0; i < dados.size(); i++)
      ((String[])dados.elementAt(i))[0] = Integer.toString(i+1);

    ((String[])dados.elementAt(0))[1] = "Centros de Atendimento Multiserviço criados";
    ((String[])dados.elementAt(1))[1] = "Pontos de Contacto Único criados (Internet, presencial ou telefónico)";
    ((String[])dados.elementAt(2))[1] = "Tempo médio de espera em fila (para concluir uma transacção)";
    ((String[])dados.elementAt(3))[1] = "Disponibilidade de serviços on-line";
    ((String[])dados.elementAt(4))[1] = "Cumprimento de, pelo menos, o nível AA das regras de acessibilidade (W3C) nos serviços on-line";
    ((String[])dados.elementAt(5))[1] = "N.º médio de interacções, em processos administrativos, com cidadãos e empresas (para concluir um processo)";
    ((String[])dados.elementAt(6))[1] = "N.º de utentes dos canais \"Internet e telefone\" da entidade";
    ((String[])dados.elementAt(7))[1] = "Emissão de factura electrónica";
    ((String[])dados.elementAt(8))[1] = "Custo anual das comunicações da entidade";
    ((String[])dados.elementAt(9))[1] = "N.º de sistemas de informação da entidade que inter-operam entre si ou com outros";
    ((String[])dados.elementAt(10))[1] = "Funcionários envolvidos na Operação";
    ((String[])dados.elementAt(11))[1] = "Funcionários formados em atendimento, TIC e gestão de conhecimento no âmbito da na operação";

    ((String[])dados.elementAt(0))[2] = "N.º";
    ((String[])dados.elementAt(1))[2] = "N.º";
    ((String[])dados.elementAt(2))[2] = "Minutos";
    ((String[])dados.elementAt(3))[2] = "Sim/Não";
    ((String[])dados.elementAt(4))[2] = "Sim/Não";
    ((String[])dados.elementAt(5))[2] = "N.º";
    ((String[])dados.elementAt(6))[2] = "N.º";
    ((String[])dados.elementAt(7))[2] = "Sim/Não";
    ((String[])dados.elementAt(8))[2] = "Euros";
    ((String[])dados.elementAt(9))[2] = "N.º";
    ((String[])dados.elementAt(10))[2] = "N.º";
    ((String[])dados.elementAt(11))[2] = "N.º";
  }


  /**
   * Callers can pass in an existing group to add messages to; with null a new group titled for
   * this table is made.
   */
  CHValid_Grp validar(CHValid_Grp err_list) {
    if (err_list == null) err_list = new CHValid_Grp(this, "Indicadores do PO");
    for (int j=0; j < dados.size(); j++) {
      String mask = "RRRRR";
      // Each row is checked against the same five-letter mask, one letter per column, and every
      // error that comes back becomes an "incomplet" message.
      TabError[] e = isIncompletAll(j, mask);
      for (int ii=0; e!=null && ii < e.length; ii++) err_list.add_msg(new CHValid_Msg("incomplet", e[ii].msg("Linha %L incompleta: %T - %o") ));
    }

    double pre_op_11 = _lib.to_double(getColValue("pre_op", 11));
    double pre_op_10 = _lib.to_double(getColValue("pre_op", 10));
    double pos_op_11 = _lib.to_double(getColValue("pos_op", 11));
    double pos_op_10 = _lib.to_double(getColValue("pos_op", 10));

    // The staff comparison runs only when both cells hold text; with an empty cell no message is
    // given. Example: pre-operation 5 involved and 7 trained gives 7 > 5, so an error is added.
    if (!getColValue("pre_op", 11).equals("") && !getColValue("pre_op", 10).equals("")) {

      if (pre_op_11 > pre_op_10)
        err_list.add_msg(new CHValid_Msg("incomplet", "Pré-Operação - o Nº de Funcionários formados em atendimento (12) não pode ser superior ao Nº de Funcionários envolvidos na Operação (11)"));

    }

    if (!getColValue("pos_op", 11).equals("") && !getColValue("pos_op", 10).equals("")) {

      if (pos_op_11 > pos_op_10)
        err_list.add_msg(new CHValid_Msg("incomplet", "Pós-Operação - o Nº de Funcionários formados em atendimento (12) não pode ser superior ao Nº de Funcionários envolvidos na Operação (11)"));

    }

    // The same group is returned, with any new messages added to it.
    return err_list;
  }

  
  // Redifinir a montagem do XML para cada linha
  @Override String on_xml(String tag, int row, String v) { String s = ""; 
    // Only the "indicador" column gets the extra fields; for any other tag the method returns an
    // empty string.
    if (tag.equals("indicador")) { 
      s+=_lib.xml_encode("indicador_d", getColValue("indicador_d", row)); 
      s+=_lib.xml_encode("unidade",     getColValue("unidade", row)); 
    }
    return s; 
  }
}
