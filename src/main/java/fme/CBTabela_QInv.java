/*
 * Backs the investment table on the QInv page: it defines 25 columns, sets up their editors, keeps
 * code and description columns paired, recalculates project totals and validates rows. Column
 * changes reach on_update, which translates codes and descriptions through the CTabelas lookups
 * and cascades establishment to municipality to NUTS II by calling itself, then runs
 * calc_dados_projecto. That recalculation writes investment and eligible sums, plus personnel
 * costs from CBData.Tecnicos2, into CBData.DadosProjecto, CBData string fields and the yearly rows
 * of CBData.Finan. on_xml adds description elements when rows are written, and validar gathers
 * per-row errors and warnings into a CHValid_Grp.
 */
package fme;

class CBTabela_QInv extends CBTabela {
    @Override
    public String getPagina()
    {
        return "QInv";
    }

    /**
     * Editors returned by the handler setup in the constructor; on_update and
     * _filter_populate_estabs treat a non-null cboEntidades as the sign that the row's entity
     * column is in use.
     */
    public SteppedComboBox
        cboEstabs = null,
        cboEntidades = null,
        cboActiv = null;

    /**
     * Page that owns the JTable and scroll pane this table is bound to; stays null if the page is
     * not registered.
     */
    Frame_QInv PAG;

    CBTabela_QInv() {
        tag = "Inv2";

        PAG = (Frame_QInv) fmeFrame.Paginas.getPage("QInv");
        // With no page the constructor returns before started is set and before any column or
        // handler exists.
        if (PAG == null)
            return;

        started = true;

        // Columns come in pairs, a code column and a description column ending in _d; on_update
        // keeps each pair consistent through the matching CTabelas table, and on_xml writes the _d
        // value next to its code.
        cols = new CHTabColModel[25];
        cols[0] = new CHTabColModel("n_ordem", "N.º", true, true, true, CFLib.VLD_INT);
        //0.08

        cols[1] = new CHTabColModel("design", "Designação", true, true, true, null);
        //0.25

        cols[2] = new CHTabColModel("excepcao", "Excepção", true, true, true, null);
        // Drawn as a checkbox; the set_col_check call on column 2 further down matches this flag.
        cols[2].is_check = true;
        //0.08

        cols[3] = new CHTabColModel("calendario", "Aquisição<br>(aaaa-mm)", true, true, true, CFLib.VLD_ANO_MES);
        //0.1

        cols[4] = new CHTabColModel("unidade", "Unidade", true, true, true, null);
        //0.1

        cols[5] = new CHTabColModel("quantidade", "Quantidade", true, true, true, CFLib.VLD_VALOR);
        //0.1

        cols[6] = new CHTabColModel("custo_unit", "Custo<br>Unitário", true, true, true, CFLib.VLD_VALOR);
        //0.1

        cols[7] = new CHTabColModel("investimento", "Investimento", true, true, true, CFLib.VLD_VALOR);
        //0.15

        cols[8] = new CHTabColModel("elegivel", "Elegível", true, true, true, CFLib.VLD_VALOR_0);
        //0.15

        cols[9] = new CHTabColModel("classe", "Classificação das Despesas (id)", true, true, false, null);
        cols[10] = new CHTabColModel("classe_d", "Classificação das Despesas", false, true, true, null);
        //0.25

        cols[11] = new CHTabColModel("actividade", "Actividade", true, true, true, null);
        cols[12] = new CHTabColModel("actividade_d", "Actividade", false, true, false, null);
        //0.1

        cols[13] = new CHTabColModel("poc", "POCP (id)", true, true, false, null);
        cols[14] = new CHTabColModel("poc_d", "POCP", false, true, true, null);
        //0.25

        cols[15] = new CHTabColModel("reg_exec", "Regime de<br>Execução (id)", true, true, false, null);
        cols[16] = new CHTabColModel("reg_exec_d", "Regime de<br>Execução", false, true, true, null);
        //0.15

        cols[17] = new CHTabColModel("publicitacao", "Publicitação (id)", true, true, false, null);
        cols[18] = new CHTabColModel("publicitacao_d", "Publicitação", false, true, true, null);
        //0.1

        cols[19] = new CHTabColModel("entidade", "Entidade<br>Beneficiária", true, true, true, null);
        //0.2

        cols[20] = new CHTabColModel("estab", "Estab.", true, true, true, null);
        //0.075, 200

        cols[21] = new CHTabColModel("concelho", "Concelho (id)", true, true, false, null);
        cols[22] = new CHTabColModel("concelho_d", "Concelho", false, false, true, null);
        //0.15

        cols[23] = new CHTabColModel("nuts_ii", "NUT II (id)", false, true, false, null);
        cols[24] = new CHTabColModel("nuts_ii_d", "NUT II", false, false, true, null);
        //0.15

        init_dados(14);
        init_handler(PAG.getJTable_QInv());

        // Keyboard handling for the table is delegated to a listener that receives this table
        // object.
        PAG.getJTable_QInv().addKeyListener(new TableKeyListener(this));

        handler.width = PAG.getJScrollPane_QInv().getWidth();
        handler.set_col_text(0, 0.08, "C");
        handler.set_col_text(1, 0.25, null);
        handler.set_col_check(2, 0.08);
        handler.set_col_text(3, 0.1, null); //Calendário
        handler.set_col_text(4, 0.1, "C"); //Unidade
        handler.set_col_text(5, 0.1, "R"); //Quantidade
        handler.set_col_text(6, 0.1, "R"); //Custo Unitário
        handler.set_col_text(7, 0.15, "R"); //Investimento
        handler.set_col_text(8, 0.15, "R"); //Elegivel
        // Editors for classification, POCP, execution regime and publicity sit on the description
        // columns 10, 14, 16 and 18, so a chosen description fills the code column through
        // on_update; activity, entity and establishment put their editor on the code column
        // instead.
        handler.set_col_comboS(10, 0.25, null, CTabelas.TipoDesp, 1, 470); //Classificação da Despesa
        cboActiv = handler.set_col_comboD(11, 0.1, "C", CTabelas.Actividades, 0, 280); //Actividade
        handler.set_col_comboS(14, 0.25, null, CTabelas.Rubricas, 1, 300); //POC
        handler.set_col_comboS(16, 0.15, null, CTabelas.RegimeExecucao, 1, 270); //Regime de Execução
        handler.set_col_comboS(18, 0.1, null, CTabelas.Publicitacao, 1, 60); //Publicitação
        cboEntidades = handler.set_col_comboS(19, 0.2, null, CTabelas.Empresas, 1, 200); //Entidade
        // The establishment choices depend on the row's entity; see _filter_populate_estabs for
        // how the list is filtered and reselected.
        cboEstabs = handler.set_col_comboFD(20, 0.075, "C", CTabelas.EstabsF1, 1, 200); //Estab
        handler.set_col_text(22, 0.15, null); //Concelho
        handler.set_col_text(24, 0.15, null); //NUTS II

        started = true;
    }

    @Override
    void on_update(String colname, int nRow, String v)
    {
        // Each pair of branches translates both ways: a description change looks it up in column 1
        // and writes column 0 into the code, a code change does the reverse, and an empty value
        // clears the partner without a lookup.
        if (colname.equals("actividade_d")) {
            String actividade = "";
            if (v.length() > 0)
                actividade = CTabelas.Actividades.lookup(1, v, 0);
            setColValue("actividade", nRow, actividade);
        }
        if (colname.equals("actividade")) {
            String actividade_d = "";
            if (v.length() > 0)
                actividade_d = CTabelas.Actividades.lookup(0, v, 1);
            setColValue("actividade_d", nRow, actividade_d);
        }

        if (colname.equals("classe_d")) {
            String classe = "";
            if (v.length() > 0)
                classe = CTabelas.TipoDesp.lookup(1, v, 0);
            setColValue("classe", nRow, classe);
        }
        if (colname.equals("classe")) {
            String classe_d = "";
            if (v.length() > 0)
                classe_d = CTabelas.TipoDesp.lookup(0, v, 1);
            setColValue("classe_d", nRow, classe_d);
        }

        if (colname.equals("poc_d")) {
            String poc = "";
            if (v.length() > 0)
                poc = CTabelas.Rubricas.lookup(1, v, 0);
            setColValue("poc", nRow, poc);
        }
        if (colname.equals("poc")) {
            String poc_d = "";
            if (v.length() > 0)
                poc_d = CTabelas.Rubricas.lookup(0, v, 1);
            setColValue("poc_d", nRow, poc_d);
        }

        if (colname.equals("reg_exec_d")) {
            String reg_exec = "";
            if (v.length() > 0)
                reg_exec = CTabelas.RegimeExecucao.lookup(1, v, 0);
            setColValue("reg_exec", nRow, reg_exec);
        }
        if (colname.equals("reg_exec")) {
            String reg_exec_d = "";
            if (v.length() > 0)
                reg_exec_d = CTabelas.RegimeExecucao.lookup(0, v, 1);
            setColValue("reg_exec_d", nRow, reg_exec_d);
        }

        if (colname.equals("publicitacao_d")) {
            String publicitacao = "";
            if (v.length() > 0)
                publicitacao = CTabelas.Publicitacao.lookup(1, v, 0);
            setColValue("publicitacao", nRow, publicitacao);
        }
        if (colname.equals("publicitacao")) {
            String publicitacao_d = "";
            if (v.length() > 0)
                publicitacao_d = CTabelas.Publicitacao.lookup(0, v, 1);
            setColValue("publicitacao_d", nRow, publicitacao_d);
        }

        // While XML is being read, an establishment not known to the entity's PromLocal table is
        // cleared; otherwise its municipality is looked up and cascaded, and the entity's
        // intervention data is refreshed.
        if (colname.equals("estab")) {
            boolean existe = false;
            if (CBData.reading_xml && v.length() > 0) {
                String empresa = "0";
                // Without the cooperative list started, the entity stays 0 and the single
                // CBData.PromLocal is checked.
                if (CBData.ListaCoop.started) {
                    empresa = getColValue("entidade", nRow);
                    if (empresa.length() > 0)
                        empresa = empresa.substring(0, empresa.indexOf("-") - 1);
                }
                int emp = Integer.parseInt(empresa);
                if (emp > 0) {
                    // Entity numbers start at 1, so entity 3 reads element 2 of Lista_PromLocal.
                    CBTabela_PromLocal pl = (CBTabela_PromLocal) CBData.ListaCoop.Lista_PromLocal.elementAt(emp - 1);
                    existe = pl.existe_estab(v);
                } else {
                    existe = CBData.PromLocal.existe_estab(v);
                }
                if (!existe) {
                    // The nested call with an empty value clears concelho and NUTS II and
                    // recalculates; the establishment is then blanked and this call stops.
                    on_update("estab", nRow, "");
                    setColValue("estab", nRow, "");
                    return;
                }
            }

            String concelho = "";
            if (v.length() > 0) {
                String empresa = "0";
                if (CBData.ListaCoop.started) {
                    empresa = getColValue("entidade", nRow);
                    if (empresa.length() > 0)
                        empresa = empresa.substring(0, empresa.indexOf("-") - 1);
                }
                // Filtering EstabsF1 on column 3 to the entity code makes the lookup of the
                // establishment code in column 0 return that entity's municipality from column 2.
                CTabelas.EstabsF1.set_filter(3, empresa);
                concelho = CTabelas.EstabsF1.lookup(0, v, 2);
            }

            setColValue("concelho", nRow, concelho);
            // Cascades into the concelho branch below, which fills concelho_d and both NUTS II
            // columns.
            on_update("concelho", nRow, concelho);

            // With the entity column in use the entity's number is passed to upd_interv_proj,
            // otherwise 0.
            if (cboEntidades != null) {
                String empresa = getColValue("entidade", nRow);
                if (empresa.length() > 0) {
                    empresa = empresa.substring(0, empresa.indexOf("-") - 1);
                    CBData.PromLocal.upd_interv_proj( Integer.parseInt(empresa) );
                }
            } else {
                CBData.PromLocal.upd_interv_proj(0);
            }
        }
        if (colname.equals("concelho")) {
            // During XML loading a municipality on a row with no establishment is dropped together
            // with its NUTS II values.
            if (CBData.reading_xml && v.length() > 0) {
                String estab = getColValue("estab", nRow);
                if (estab.length() == 0) {
                    setColValue("concelho", nRow, "");
                    setColValue("concelho_d", nRow, "");
                    on_update("nuts_ii", nRow, "");
                    setColValue("nuts_ii", nRow, "");
                    return;
                }
            }

            String concelho_d = "";
            if (v.length() > 0) {
                concelho_d = CTabelas.Concelhos.lookup(0, v, 1);
            }
            setColValue("concelho_d", nRow, concelho_d);

            if (v.length() > 0) {
                // The NUTS II code is the first three characters of column 2 of the municipality's
                // row; "999" leaves both NUTS II columns blank.
                int idx = CTabelas.Concelhos.getIndexFromCode( v ) + 1;
                String nuts = CTabelas.Concelhos.getColFromIndex(idx, 2).substring(0, 3);
                if (nuts.length() > 0 && !nuts.equals("999")) {
                    setColValue("nuts_ii", nRow, nuts);
                    on_update("nuts_ii", nRow, nuts);
                } else {
                    setColValue("nuts_ii", nRow, "");
                    setColValue("nuts_ii_d", nRow, "");
                }
            } else {
                setColValue("nuts_ii", nRow, "");
                on_update("nuts_ii", nRow, "");
            }
        }

        // A new entity invalidates the establishment, so it is cleared and the clearing flows on
        // through concelho and NUTS II.
        if (colname.equals("entidade")) {
            if (cboEntidades != null) {
                setColValue("estab", nRow, "");
                on_update("estab", nRow, "");
            }
        }

        if (colname.equals("nuts_ii")) {
            String nuts_ii_d = "";
            if (v.length() > 0)
                nuts_ii_d = CTabelas.NUTS_II.lookup(0, v, 1);
            setColValue("nuts_ii_d", nRow, nuts_ii_d);
        }

        // Runs after every column change, including each nested call from the cascades above, so
        // totals follow the current values.
        calc_dados_projecto();

        handler.j.repaint();
    }

    /**
     * Refills the establishment combo for one row: an empty entity gives a single blank item,
     * otherwise the EstabsF1 rows filtered to that entity; without an entity column the filter
     * value is "0". The stored establishment is then reselected with its table index shifted by
     * one, e.g. index 0 selects combo item 1.
     */
    void _filter_populate_estabs(SteppedComboBox cboEstabs, int row)
    {
        String empresa = "";
        if (cboEntidades != null) {
            empresa = getColValue("entidade", row);
            if (empresa.length() > 0)
                empresa = empresa.substring(0, empresa.indexOf("-") - 1);
        } else {
            empresa = "0";
        }

        String estabs = getColValue("estab", row);

        if (empresa.length() == 0) {
            cboEstabs.removeAllItems();
            cboEstabs.addItem("");
        } else {
            CTabelas.EstabsF1.set_filter(3, empresa);
            CTabelas.EstabsF1._populateComboBox(cboEstabs, 0);
        }

        if (estabs.length() > 0) {
            int n = CTabelas.EstabsF1.getIndexFromCode(estabs);
            if (n >= 0)
                cboEstabs.setSelectedIndex(n + 1);
        }
    }

    @Override
    String on_xml(String tag, int row, String v)
    {
        // Called per tag while a row is written; it returns extra elements for that tag so each
        // code travels with its description, and concelho also carries the NUTS II code and
        // description. Any other tag yields an empty string.
        String s = "";

        if (tag.equals("classe"))
            s += _lib.xml_encode("classe_d", getColValue("classe_d", row));

        if (tag.equals("actividade"))
            s += _lib.xml_encode("actividade_d", getColValue("actividade_d", row));

        if (tag.equals("poc"))
            s += _lib.xml_encode("poc_d", getColValue("poc_d", row));

        if (tag.equals("reg_exec"))
            s += _lib.xml_encode("reg_exec_d", getColValue("reg_exec_d", row));

        if (tag.equals("publicitacao"))
            s += _lib.xml_encode("publicitacao_d", getColValue("publicitacao_d", row));

        if (tag.equals("concelho")) {
            s += _lib.xml_encode("concelho_d", getColValue("concelho_d", row));
            s += _lib.xml_encode("nuts_ii", getColValue("nuts_ii", row));
            s += _lib.xml_encode("nuts_ii_d", getColValue("nuts_ii_d", row));
        }

        return s;
    }

    /**
     * Recomputes project figures from this table and the personnel costs in CBData.Tecnicos2;
     * nothing is written until CBData.Finan has started, and the yearly breakdown runs only when
     * ano_cand is set.
     */
    void calc_dados_projecto()
    {
        double c_pessoal = _lib.round(CBData.Tecnicos2.getSum("custo_total"));
        if (!CBData.Finan.started)
            return;

        double inv = _lib.round(getSum("investimento"));
        // Totals add personnel cost to the table sum, e.g. 10000 invested plus 2500 personnel
        // gives investimento 12500 while inv_geral stays 10000; the eligible total gets the same
        // personnel amount.
        CBData.DadosProjecto.getByName("inv_geral").setStringValue( _lib.to_string(inv) );
        CBData.DadosProjecto.getByName("inv_pessoal").setStringValue( _lib.to_string(c_pessoal) );
        CBData.DadosProjecto.getByName("investimento").setStringValue( _lib.to_string(inv + c_pessoal) );

        CBData.investimento = _lib.to_string(inv + c_pessoal);

        double eleg = _lib.round(getSum("elegivel"));
        CBData.elegivel = _lib.to_string(eleg + c_pessoal);

        String ano_cand = CBData.Params.getByName("ano_cand").getStringValue();

        if (ano_cand.length() > 0) {
            // Rows 8 and 9 of CBData.Finan take investment and eligible values; columns 2 to 6
            // hold the years ano-1 to ano+3, e.g. with ano_cand 2020 column 2 is 2019 and column 6
            // is 2023, each adding the matching personnel column from Tecnicos2.
            int row_inv = 8;
            int row_eleg = 9;

            int ano = Integer.parseInt(ano_cand);

            double pessoal_1 = _lib.round(CBData.Tecnicos2.getSum("custo_p1"));
            String inv_1 = _lib.to_string( _lib.round(getSum("investimento", Integer.toString(ano-1)) + pessoal_1) );
            ((String []) CBData.Finan.dados.elementAt(row_inv))[2] = inv_1;
            String eleg_1 = _lib.to_string( _lib.round(getSum("elegivel", Integer.toString(ano-1)) + pessoal_1) );
            ((String []) CBData.Finan.dados.elementAt(row_eleg))[2] = eleg_1;

            double pessoal0 = _lib.round(CBData.Tecnicos2.getSum("custo_0"));
            String inv0 = _lib.to_string( _lib.round(getSum("investimento", Integer.toString(ano)) + pessoal0) );
            ((String []) CBData.Finan.dados.elementAt(row_inv))[3] = inv0;
            String eleg0 = _lib.to_string( _lib.round(getSum("elegivel", Integer.toString(ano)) + pessoal0) );
            ((String []) CBData.Finan.dados.elementAt(row_eleg))[3] = eleg0;

            double pessoal1 = _lib.round(CBData.Tecnicos2.getSum("custo_1"));
            String inv1 = _lib.to_string( _lib.round(getSum("investimento", Integer.toString(ano+1)) + pessoal1) );
            ((String []) CBData.Finan.dados.elementAt(row_inv))[4] = inv1;
            String eleg1 = _lib.to_string( _lib.round(getSum("elegivel", Integer.toString(ano+1)) + pessoal1) );
            ((String []) CBData.Finan.dados.elementAt(row_eleg))[4] = eleg1;

            double pessoal2 = _lib.round(CBData.Tecnicos2.getSum("custo_2"));
            String inv2 = _lib.to_string( _lib.round(getSum("investimento", Integer.toString(ano+2)) + pessoal2) );
            ((String []) CBData.Finan.dados.elementAt(row_inv))[5] = inv2;
            String eleg2 = _lib.to_string( _lib.round(getSum("elegivel", Integer.toString(ano+2)) + pessoal2) );
            ((String []) CBData.Finan.dados.elementAt(row_eleg))[5] = eleg2;

            double pessoal3 = _lib.round(CBData.Tecnicos2.getSum("custo_3"));
            String inv3 = _lib.to_string( _lib.round(getSum("investimento", Integer.toString(ano+3)) + pessoal3) );
            ((String []) CBData.Finan.dados.elementAt(row_inv))[6] = inv3;
            String eleg3 = _lib.to_string( _lib.round(getSum("elegivel", Integer.toString(ano+3)) + pessoal3) );
            ((String []) CBData.Finan.dados.elementAt(row_eleg))[6] = eleg3;

            // Passes the change of rows 8 and 9 to the Finan table through its own on_update.
            CBData.Finan.on_update("val_p1", row_inv, "");
            CBData.Finan.on_update("val_p1", row_eleg, "");

            //Dados para validação interna
            double internac = 0.0;
            double nute_101 = 0.0;
            double nute_102 = 0.0;
            double nute_103 = 0.0;
            double nute_104 = 0.0;
            double nute_105 = 0.0;
            double inv_0 = 0.0;

            // Sums investment overall and per NUTS II code 101 to 105, then stores each share as a
            // percentage, e.g. 600 in code 105 out of 1000 sets nuts_ii_105 to 60.
            for(int i=0; i<dados.size(); i++){
                inv_0 += _lib.to_double(getColValue("investimento", i));

                if(getColValue("nuts_ii", i).equals("101"))
                    nute_101 += _lib.to_double(getColValue("investimento", i));

                if(getColValue("nuts_ii", i).equals("102"))
                    nute_102 += _lib.to_double(getColValue("investimento", i));

                if(getColValue("nuts_ii", i).equals("103"))
                    nute_103 += _lib.to_double(getColValue("investimento", i));

                if(getColValue("nuts_ii", i).equals("104"))
                    nute_104 += _lib.to_double(getColValue("investimento", i));

                if(getColValue("nuts_ii", i).equals("105"))
                    nute_105 += _lib.to_double(getColValue("investimento", i));
            }

            double perc_internac = internac/inv*100;
            CBData.perc_internac = _lib.to_string(perc_internac);

            double perc_nute_101 = nute_101/inv_0*100;
            CBData.nuts_ii_101 = _lib.to_string(perc_nute_101);

            double perc_nute_102 = nute_102/inv_0*100;
            CBData.nuts_ii_102 = _lib.to_string(perc_nute_102);

            double perc_nute_103 = nute_103/inv_0*100;
            CBData.nuts_ii_103 = _lib.to_string(perc_nute_103);

            double perc_nute_104 = nute_104/inv_0*100;
            CBData.nuts_ii_104 = _lib.to_string(perc_nute_104);

            double perc_nute_105 = nute_105/inv_0*100;
            CBData.nuts_ii_105 = _lib.to_string(perc_nute_105);

            boolean year_out = false;

            for(int i=0; i<dados.size(); i++){
                if(getColValue("calendario", i).length() == 7) {
                    int ano_qi = Integer.parseInt(getColValue("calendario", i).substring(0, 4));

                    if (ano_qi < ano - 1 || ano_qi > ano + 1) {
                        year_out = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Adds this table's messages to err_list and returns it; a group passed in is extended, and
     * one titled for the investment table is created only when none is given.
     */
    CHValid_Grp validar(CHValid_Grp err_list)
    {
        // Ends any cell edit in progress before the rows in dados are read.
        handler.stop_editing();

        TabError e[];
        int ii;

        if (err_list == null)
            err_list = new CHValid_Grp(this, "Quadro de Investimentos");

        if (isEmpty()) {
            err_list.add_msg( new CHValid_Msg("q_invest", "Lista vazia") );
        }

        for (int i = 0; i < dados.size(); i++) {
            StringBuffer mask;

            // One character per column, 25 in all; the R positions fall on number, designation,
            // calendar, investment, eligible, classification, activity, POCP, execution regime,
            // entity and establishment, and gaps there are reported as an incomplete line.
            mask = new StringBuffer("RR-R---RR-RR--R-R--RR----");
            e = isIncompletAll(i, mask.toString());
            for(ii = 0; e != null && ii < e.length; ii++) {
                err_list.add_msg( new CHValid_Msg("incomplet", e[ii].msg("Linha %L incompleta: %T - %o")) );
            }

            int col_calend = CBData.QInv.getColIndex("calendario");
            String dt_inicio = CBData.DadosProjecto.getByName("dt_inicio").v;
            String dt_fim = CBData.DadosProjecto.getByName("dt_fim").v;
            String dt_qi, calend;

            calend = ((String[]) dados.elementAt(i))[col_calend];
            //2010-04 <> 2010-01-01

            if (dt_inicio.length() == 10) {
                // Dates are compared as text, a yyyy-mm calendar value against the first seven
                // characters of a yyyy-mm-dd date, e.g. 2010-01 against 2010-04-15 is earlier and
                // adds the start warning with flag 'W'; the end check uses the constructor without
                // that flag. Only full-length values are compared.
                dt_qi = dt_inicio;

                if (calend.length() == 7) {
                    dt_qi = calend;
                    if (dt_qi.compareTo(dt_inicio.substring(0, 7)) < 0) {
                        err_list.add_msg( new CHValid_Msg("dt_inicio", 'W', "Linha " + (i+1) + ": " +
                            "Calendarização Ano-Mês anterior à Data de Início do Projecto" ) );
                    }
                }
            }

            if (dt_fim.length() == 10) {
                dt_qi = dt_fim;

                if (calend.length() == 7) {
                    dt_qi = calend;
                    if (dt_fim.substring(0, 7).compareTo(dt_qi) < 0) {
                        err_list.add_msg( new CHValid_Msg("dt_fim", "Linha " + (i+1) + ": " +
                            "Calendarização Ano-Mês posterior à Data de Fim do Projecto" ) );
                    }
                }
            }

            // When the reference year is above 0 and the row has a calendar value, its year must
            // lie from ano_cand-1 to ano_cand+3, e.g. 2019 to 2023 for 2020.
            int ano_cand = _lib.numUnNull( CBData.Params.getByName("ano_cand").v );
            if (calend.length() > 0 && ano_cand > 0) {
                String ano_calend = calend.substring(0, 4);
                if (Integer.parseInt(ano_calend) > ano_cand + 3) {
                    err_list.add_msg( new CHValid_Msg("calendario",
                        "Linha " + (i+1) + ": " +
                        "Calendarização Ano-Mês - ano posterior a " + (ano_cand + 3) + " (Ano de Referência + 3)") );
                }
                if (Integer.parseInt(ano_calend) < ano_cand - 1) {
                    err_list.add_msg( new CHValid_Msg("calendario",
                        "Linha " + (i+1) + ": " +
                        "Calendarização Ano-Mês - ano anterior a " + (ano_cand - 1) + " (Ano de Referência - 1)") );
                }
            }

            double inv = _lib.to_double( ((String[]) CBData.QInv.dados.elementAt(i))[CBData.QInv.getColIndex("investimento")] );
            double eleg = _lib.to_double( ((String[]) CBData.QInv.dados.elementAt(i))[CBData.QInv.getColIndex("elegivel")] );
            // Both amounts are rounded before comparing, so a difference that disappears on
            // rounding is not reported.
            if (_lib.round(eleg) > _lib.round(inv)) {
                err_list.add_msg( new CHValid_Msg("elegivel", "Linha " + (i+1) + ": " +
                    "o Elegível não pode ser superior ao Investimento") );
            }

            // An eligible amount on a row classified as code 999 gives only a warning.
            if (eleg > 0 && getColValue("classe", i).equals("999")) {
                err_list.add_msg( new CHValid_Msg("calendario", 'W', "Linha " + (i+1) + ": " +
                    "despesa classificada como 'Despesas não elegíveis' com valor Elegível > 0") );
            }

            // Municipality code 9999 adds a message that investment abroad is not allowed.
            if (getColValue("concelho", i).equals("9999")) {
                err_list.add_msg( new CHValid_Msg("concelho", "Linha " + (i+1) + ": " +
                    "Não pode apresentar investimentos no Estrangeiro") );
            }
        }

        ((String) CParseConfig.hconfig.get("aviso")).split("_");
        String aviso_n_pode_algarve = "Nos termos do Aviso de Abertura, a operação não deverá incluir investimentos localizados na região "+
                                      "NUTS II Algarve";

        // Reads the NUTS II 105 share last stored by calc_dados_projecto rather than recomputing
        // it; any positive share adds the Algarve warning.
        if(_lib.to_double(CBData.nuts_ii_105) > 0)
            err_list.add_msg( new CHValid_Msg("concelho", 'W', aviso_n_pode_algarve));

        return err_list;
    }

}
