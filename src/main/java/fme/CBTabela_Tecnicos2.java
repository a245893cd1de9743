/*
 * Builds and maintains the table of technical staff shown on the "Tecnicos2" page. It has 21
 * columns for identity, pay inputs and per-year hours and costs, under a two-row header whose year
 * labels follow the "ano_cand" parameter. When a cost-related cell changes, calc_custo_tecnico
 * works out monthly pay with social charges and the hourly cost. It sums the hours that the
 * resource tables under CBData.ActLista assign to the row's n_ordem and writes the hours and costs
 * back. It then refreshes the page total and asks CBData.QInv_CP and CBData.QInv to recompute. The
 * started flag, set in initialize, gates on_external_update.
 */
package fme;

class CBTabela_Tecnicos2 extends CBTabela {

    /**
     * Page whose table, scroll pane and total field this object drives; initialize dereferences it
     * without a null check, so it must be set first.
     */
    Frame_Tecnicos2 PAG;

    public String getPagina() { return "Tecnicos2"; }

    // lista de entidades
    public SteppedComboBox cboEntidades = null;

    // referencia invariante dentro do contexto deste elemento
    CBTabela_Tecnicos2() {
        tag = "Tecnicos2";

        // referencia invariante dentro do contexto deste elemento
        PAG = (Frame_Tecnicos2)fmeFrame.Paginas.getPage("Tecnicos2");
        // When the page is not registered, initialize is skipped, so started stays false, cols
        // stays unset and on_external_update returns at once.
        if (PAG==null) return;

        // inicializar handler
        initialize();
    }

    /**
     * Takes the page directly with no null check; a null page fails in initialize at the first use
     * of PAG.
     */
    CBTabela_Tecnicos2(Frame_Tecnicos2 p) {
        tag = "Tecnicos2";

        // referencia invariante dentro do contexto deste elemento
        PAG = p;

        // inicializar handler
        initialize();
    }

    // inicializar handler
    void initialize() {

        // referencia handler
        PAG.CBData_Tecnicos2 = this;

        // forçar gravação do xml para esta tabela
        force_xml = true;

        // iniciar
        started = true;

        // criar tabela
        cols = new CHTabColModel[21];
        // The order of this array fixes the indices used by set_col_text and by the header add_col
        // calls below, so inserting a column means shifting every one of those indices.
        cols[0] = new CHTabColModel("n_ordem", "Nº", true, false, true, null);
        cols[1] = new CHTabColModel("nif", "NIF", true, false, true, CFLib.VLD_NIF);
        cols[2] = new CHTabColModel("nome", "Nome", true, false, true, null);
        cols[3] = new CHTabColModel("entidade", "Entidade<br>Beneficiária", true, false, true, null);
        cols[4] = new CHTabColModel("estab", "Estab.", true, false, true, null);
        cols[5] = new CHTabColModel("taxa_segs", "Taxa de<br>Encargos<br>Sociais", true, false, true, CFLib.VLD_PERC);
        cols[6] = new CHTabColModel("htrab_sem", "Horas de<br>Trabalho<br>Semanais", true, false, true, CFLib.VLD_VALOR);
        cols[7] = new CHTabColModel("venc_mes", "Remuneração<br>Bruta<br>Mensal", true, false, true, CFLib.VLD_VALOR);
        cols[8] = new CHTabColModel("venc_mes_tss", "Remuneração<br>Mensal", true, false, true, CFLib.VLD_VALOR);
        cols[9] = new CHTabColModel("custo_hora", "Custo/hora", true, false, true, CFLib.VLD_VALOR);
        cols[10] = new CHTabColModel("n_horas_p1", "Nº Horas<br>ano -1", true, false, true, CFLib.VLD_NUM);
        cols[11] = new CHTabColModel("n_horas_0", "Nº Horas<br>ano 0", true, false, true, CFLib.VLD_NUM);
        cols[12] = new CHTabColModel("n_horas_1", "Nº Horas<br>ano 1", true, false, true, CFLib.VLD_NUM);
        cols[13] = new CHTabColModel("n_horas_2", "Nº Horas<br>ano 2", true, false, true, CFLib.VLD_NUM);
        cols[14] = new CHTabColModel("n_horas_3", "Nº Horas<br>ano 3", true, false, true, CFLib.VLD_NUM);
        cols[15] = new CHTabColModel("custo_p1", "Custo total<br>ano -1", true, false, true, CFLib.VLD_VALOR);
        cols[16] = new CHTabColModel("custo_0", "Custo total<br>ano 0", true, false, true, CFLib.VLD_VALOR);
        cols[17] = new CHTabColModel("custo_1", "Custo total<br>ano 1", true, false, true, CFLib.VLD_VALOR);
        cols[18] = new CHTabColModel("custo_2", "Custo total<br>ano 2", true, false, true, CFLib.VLD_VALOR);
        cols[19] = new CHTabColModel("custo_3", "Custo total<br>ano 3", true, false, true, CFLib.VLD_VALOR);
        cols[20] = new CHTabColModel("custo_total", "Custo total", true, false, true, CFLib.VLD_VALOR);
        // Runs after cols is filled, because the table data is built from the column array.
        init_dados(1);

        // associar handler a objecto gráfico
        init_handler(PAG.getJTable_Tecnicos2());

        // key event handler
        PAG.getJTable_Tecnicos2().addKeyListener(new TableKeyListener(this));

        // definir a largura para todas as colunas
        handler.width =  PAG.getJScrollPane_Tecnicos2().getWidth()-20;

        // definir a largura e o alinhamento das colunas
        on_external_update("");
        // Each call gives a column index, its share of the width and its alignment code, and the
        // indices follow the cols array order.
        handler.set_col_text(0,  0.05 ,  "C");
        handler.set_col_text(1, 0.10, null);
        handler.set_col_text(2, 0.30, null);
        handler.set_col_text(3, 0.12, null);
        handler.set_col_text(4, .075,  "C");
        handler.set_col_text(5, .09, "R");
        handler.set_col_text(6, .09, "R");
        handler.set_col_text(7, .12, "R");
        handler.set_col_text(8, .12, "R");
        handler.set_col_text(9, .12, "R");
        handler.set_col_text(10, .08, "R");
        handler.set_col_text(11, .08, "R");
        handler.set_col_text(12, .08, "R");
        handler.set_col_text(13, .08, "R");
        handler.set_col_text(14, .08, "R");
        handler.set_col_text(15, .13, "R");
        handler.set_col_text(16, .13, "R");
        handler.set_col_text(17, .13, "R");
        handler.set_col_text(18, .13, "R");
        handler.set_col_text(19, .13, "R");
        handler.set_col_text(20, .13, "R");

        // mensagens de notificacao de actualizacao externa
        CBData.Params.bind_ano_cand_update(this);
    }

    // on external update
    public void on_external_update(String tag) {
        // Calls that arrive before initialize sets started are ignored; initialize sets started
        // before building cols, so its own call here is safe to index cols.
        if (!started) return;
        // These default labels stay in place when the tag is not "ano_cand" or the year is not
        // positive; initialize passes "" and so shows them until a year update arrives.
        String[] anos = new String[]{"Ano -1","Ano 0","Ano 1","Ano 2","Ano 3"};
        if (tag.equals("ano_cand")) {
            int ano = (int)CBData.Params.getByName("ano_cand").valueAsDouble();
            // For example, ano_cand = 10 gives the labels "9", "10", "11", "12" and "13" for years
            // -1 to 3.
            if (ano>0) {
                anos[4] = Integer.toString(ano+3);
                anos[3] = Integer.toString(ano+2);
                anos[2] = Integer.toString(ano+1);
                anos[1] = Integer.toString(ano+0);
                anos[0] = Integer.toString(ano-1);
            }
            // The column names are renamed by key through getColIndex, while the header built
            // below reads anos directly.
            cols[getColIndex("n_horas_p1")].col_name = "Nº Horas - " + anos[0];
            cols[getColIndex("n_horas_0")].col_name = "Nº Horas - " + anos[1];
            cols[getColIndex("n_horas_1")].col_name = "Nº Horas - " + anos[2];
            cols[getColIndex("n_horas_2")].col_name = "Nº Horas - " + anos[3];
            cols[getColIndex("n_horas_3")].col_name = "Nº Horas - " + anos[4];
            cols[getColIndex("custo_p1")].col_name = "Custo Total - " + anos[0];
            cols[getColIndex("custo_0")].col_name = "Custo Total - " + anos[1];
            cols[getColIndex("custo_1")].col_name = "Custo Total - " + anos[2];
            cols[getColIndex("custo_2")].col_name = "Custo Total - " + anos[3];
            cols[getColIndex("custo_3")].col_name = "Custo Total - " + anos[4];
        }
        // A new header UI is built two rows high on every call and then installed on the table,
        // replacing any earlier header.
        ui = new GroupableTableHeaderUI();
        ui.setH(2, PAG.getJTable_Tecnicos2());
        ui.add_col(0,0, 1,2, "Nº");
        ui.add_col(1,0, 1,2, "NIF");
        ui.add_col(2,0, 1,2, "Nome");
        ui.add_col(3,0, 1,2, "<html><center>Entidade<br>Beneficiária</center></html>");
        ui.add_col(4,0, 1,2, "<html><center>Estab.</center></html>");
        ui.add_col(5,0, 1,2, "<html><center>Taxa de<br>Encargos<br>Sociais</center></html>");
        ui.add_col(6,0, 1,2, "<html><center>Horas de<br>Trabalho<br>Semanais</center></html>");
        ui.add_col(7,0, 1,2, "<html><center>Remuneração<br>Bruta<br>Mensal</center></html>");
        ui.add_col(8,0, 1,2, "<html><center>Remuneração<br>Mensal</center></html>");
        ui.add_col(9,0, 1,2, "<html><center>Custo/hora</center></html>");
        // The five yearly hour columns 10–14 are grouped under one top cell. The cost group covers
        // columns 15–20, and its last column is labelled "Total".
        ui.add_col(10,0, 5,1, "Nº Horas");
        ui.add_col(10,1, 1,1, anos[0]);
        ui.add_col(11,1, 1,1, anos[1]);
        ui.add_col(12,1, 1,1, anos[2]);
        ui.add_col(13,1, 1,1, anos[3]);
        ui.add_col(14,1, 1,1, anos[4]);
        ui.add_col(15,0, 6,1, "Custo Total");
        ui.add_col(15,1, 1,1, anos[0]);
        ui.add_col(16,1, 1,1, anos[1]);
        ui.add_col(17,1, 1,1, anos[2]);
        ui.add_col(18,1, 1,1, anos[3]);
        ui.add_col(19,1, 1,1, anos[4]);
        ui.add_col(20,1, 1,1, "Total");
        PAG.getJTable_Tecnicos2().getTableHeader().setUI(ui);
    }

    /**
     * Wraps a value in a centred div inside html tags, so "A" becomes "<html><div
     * align='center'>A</div></html>".
     */
    String html_col(String v) {
        // auxiliar
        String s = "<html>";
        s += "<div align='center'>";
        s += v;
        s += "</div>";
        s += "</html>";
        return s;
    }

    // calcular custo do tecnico
    void calc_custo_tecnico(int nRow) {
        // inicializar variaveis
        double venc_mes = 0;
        // An empty cell counts as 0, but non-numeric text makes Double.parseDouble throw
        // NumberFormatException.
        if (!getColValue("venc_mes",nRow).equals(""))
            venc_mes = Double.parseDouble(getColValue("venc_mes",nRow));
        double taxa_segs = 0;
        if (!getColValue("taxa_segs",nRow).equals(""))
            taxa_segs = Double.parseDouble(getColValue("taxa_segs",nRow));
        double htrab_sem = 0;
        if (!getColValue("htrab_sem",nRow).equals(""))
            htrab_sem = Double.parseDouble(getColValue("htrab_sem",nRow));

        // remuneração mensal com encargos sociais - atribuindo 2 decimais
        double venc_mes_tss = _lib.round(venc_mes * (1+taxa_segs/100));
        // For example, venc_mes 1000 with taxa_segs 23.75 gives 1000 × 1.2375 = 1237.5.
        setColValue("venc_mes_tss", nRow, _lib.to_string(venc_mes_tss));

        // custo hora por colaborador
        double custo_hora=0;
        if (htrab_sem>0) {
            // This computes venc_mes_tss × 14 / (48 × htrab_sem); for example, 1237.5 × 14 / (48 ×
            // 40) = 9.0234375, which rounds to 9.02. A value of 0 or less for htrab_sem leaves the
            // cost at 0 and avoids dividing by zero.
            custo_hora = _lib.round(venc_mes_tss * 14 / (12*4*htrab_sem));
        }
        setColValue("custo_hora", nRow, _lib.to_string(custo_hora));

        // buscar horas totais por ano
        String n_ordem = getColValue("n_ordem", nRow);
        double ano_p1=0;
        double ano_0=0;
        double ano_1=0;
        double ano_2=0;
        double ano_3=0;

        // The loop is bounded by the ActLista row count but indexes Lista_RecursosInt, so it needs
        // that list to have at least as many elements as there are activity rows.
        for (int i=0; i<CBData.ActLista.dados.size(); i++) {
            // buscar referencia aos recursos internos
            CBTabela_ActRecursosInt rec_int = (CBTabela_ActRecursosInt)CBData.ActLista.Lista_RecursosInt.elementAt(i);
            // Each resource table contributes the sum of the given year column, keyed by this
            // row's n_ordem in its "tecnico" column.
            ano_p1 += rec_int.getColSum("tecnico", n_ordem, "ano_p1");
            ano_0 += rec_int.getColSum("tecnico", n_ordem, "ano_0");
            ano_1 += rec_int.getColSum("tecnico", n_ordem, "ano_1");
            ano_2 += rec_int.getColSum("tecnico", n_ordem, "ano_2");
            ano_3 += rec_int.getColSum("tecnico", n_ordem, "ano_3");
        }

        // horas totais
        double n_horas_tt = ano_p1+ano_0+ano_1+ano_2+ano_3;

        // actualizar horas por ano
        setColValue("n_horas_p1",nRow,_lib.to_string(ano_p1));
        setColValue("n_horas_0",nRow,_lib.to_string(ano_0));
        setColValue("n_horas_1",nRow,_lib.to_string(ano_1));
        setColValue("n_horas_2",nRow,_lib.to_string(ano_2));
        setColValue("n_horas_3",nRow,_lib.to_string(ano_3));

        // custo total por ano
        setColValue("custo_p1",nRow,_lib.to_string(ano_p1 * custo_hora));
        setColValue("custo_0",nRow,_lib.to_string(ano_0 * custo_hora));
        setColValue("custo_1",nRow,_lib.to_string(ano_1 * custo_hora));
        setColValue("custo_2",nRow,_lib.to_string(ano_2 * custo_hora));
        setColValue("custo_3",nRow,_lib.to_string(ano_3 * custo_hora));
        // The total uses all five years' hours times the same rate, so it equals the sum of the
        // five yearly costs.
        setColValue("custo_total", nRow, _lib.to_string(n_horas_tt * custo_hora));

        // apresentar total
        PAG.getJTextField_Total().setText(_lib.to_format(getSum("custo_total")));

        // linhas de investimento com pessoal técnico
        CBData.QInv_CP.custos_pessoal_xml();

        // calcular dados do projecto
        CBData.QInv.calc_dados_projecto();
    }

    // numerar
    void numerar(int nCol) {
        // Overwrites column nCol of every row with 1, 2, 3 and so on in the current row order,
        // whatever the column held before.
        int n=1;
        for (int i=0; i<dados.size(); i++) {
            String[] d = (String[])dados.elementAt(i);
            d[nCol] = Integer.toString(n++);
        }
    }

    // ON UPDATE
    void on_update(String colname, int nRow, String v) {
        // Edits to the identity columns return before any recalculation.
        if (colname.equals("n_ordem") ||
            colname.equals("nif") ||
            colname.equals("nome")) {
            return;
        }
        // While XML is being read no costs are recomputed, so loaded rows keep their stored values
        // until recalculated, for example by calc_custo_pessoal.
        if (!CBData.reading_xml)
          calc_custo_tecnico(nRow);
    }

    void calc_custo_pessoal() {
        // Each row's recalculation also refreshes the page total and triggers the QInv_CP and QInv
        // updates, so these run once per row.
        for (int i=0; i<dados.size(); i++)
            calc_custo_tecnico(i);
    }

    // XML
    String on_xml(String tag, int row, String v) {
        // Adds no extra XML for any tag.
        String s="";
        return s;
    }

    // VALIDAR
    CHValid_Grp validar(CHValid_Grp err_list) {
        // Uses an empty suffix for the error group title.
        return validar(err_list,"");
    }

    /**
     * The nt suffix is appended to the group title; no row checks follow, so the list comes back
     * without new messages.
     */
    CHValid_Grp validar(CHValid_Grp err_list, String nt) {
        // criar lista de erros se não existir
        if (err_list==null)
            err_list = new CHValid_Grp(this, "Pessoal técnico do(s) beneficiário(s) a afectar à operação"+nt);

        // se ainda não iniciou não validar
        if (!started) return err_list;

        // terminar
        return err_list;
    }
}
