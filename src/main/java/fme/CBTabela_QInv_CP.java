/*
 * Builds and fills an investment table shown on the "Tecnicos2" page, with one row per expense and
 * 24 columns that mostly come in code/description pairs. The constructor fetches that page,
 * defines the columns, binds the table handler to the page's JTable and sets relative column
 * widths. custos_pessoal_xml then empties the table and rebuilds it from the staff table and the
 * per-activity internal-resource tables. It turns each technician's monthly pay into an hourly
 * cost, multiplies it by the hours booked per activity and period, and merges rows that share
 * activity, period, entity and establishment.
 */
package fme;

class CBTabela_QInv_CP extends CBTabela {

	public String getPagina() {
		return "Tecnicos2";
	}
	Frame_Tecnicos2 P;
	CBTabela_QInv_CP() {
		tag = "Inv_CP";
		P = (Frame_Tecnicos2) fmeFrame.Paginas.getPage("Tecnicos2");
		
		// Without the page the constructor returns before the columns, data and handler are set
		// up, so the table is never bound.
		if (P == null)
			return;
		started = true;

		// Each code column (classe, poc, reg_exec, publicitacao, concelho, nuts_ii) has a matching
		// "_d" description column; the ones built with true, true, false get no width below.
		cols = new CHTabColModel[24];
		cols[0] = new CHTabColModel("n_ordem",	"N.º",					true,	false,	true,	CFLib.VLD_INT);
		cols[1] = new CHTabColModel("design",	"Designação",			true,	false,	true,	null);
		cols[2] = new CHTabColModel("calendario","Aquisição<br>(aaaa-mm)",true,	false,	true,	CFLib.VLD_ANO_MES);
		cols[3] = new CHTabColModel("unidade",	"Unidade",				true,	false,	true,	null);
		cols[4] = new CHTabColModel("quantidade","Quantidade",			true,	false,	true,	CFLib.VLD_VALOR);
		cols[5] = new CHTabColModel("custo_unit","Custo<br>Unitário",	true,	false,	true,	CFLib.VLD_VALOR);
		cols[6] = new CHTabColModel("investimento","Investimento",		true,	false,	true,	CFLib.VLD_VALOR);
		cols[7] = new CHTabColModel("elegivel",	"Elegível",				true,	false,	true,	CFLib.VLD_VALOR_0);

		cols[8] = new CHTabColModel("classe",	"Classificação das Despesas (id)",
																		true,	true,	false,	null);
		cols[9] = new CHTabColModel("classe_d",	"Classificação das Despesas",
																		true,	false,	true,	null);

		cols[10] = new CHTabColModel("actividade",	"Actividade",			true,	false,	true,	null);
		cols[11] = new CHTabColModel("actividade_d","Actividade",			true,	true,	false,	null);

		cols[12] = new CHTabColModel("poc",		"POCP (id)",			true,	true,	false,	null);
		cols[13] = new CHTabColModel("poc_d",	"POCP",					true,	false,	true,	null);

		cols[14] = new CHTabColModel("reg_exec","Regime de<br>Execução (id)",
																		true,	true,	false,	null);
		cols[15] = new CHTabColModel("reg_exec_d","Regime de<br>Execução",	true,	false,	true,	null);

		cols[16] = new CHTabColModel("publicitacao","Publicitação (id)",true,	true,	false,	null);
		cols[17] = new CHTabColModel("publicitacao_d","Publicitação",	true,	false,	true,	null);

		cols[18] = new CHTabColModel("entidade","Entidade<br>Beneficiária",	true,	false,	true,	null);
		cols[19] = new CHTabColModel("estab",	"Estab.",				true,	false,	true,	null);
		cols[20] = new CHTabColModel("concelho","Concelho (id)",		true,	true,	false,	null);
		cols[21] = new CHTabColModel("concelho_d","Concelho",			true,	false,	true,	null);
		cols[22] = new CHTabColModel("nuts_ii",	"NUT II (id)",			true,	true,	false,	null);
		cols[23] = new CHTabColModel("nuts_ii_d","NUT II",				true,	false,	true,	null);

		// Starts with zero rows, as custos_pessoal_xml does before refilling.
		init_dados(0);
		init_handler(P.getJTable_QInv());
		P.getJTable_QInv().addKeyListener(new TableKeyListener(this));	// report control keys
		
		// Width fractions below are applied to the scroll pane's current width, so the pane must
		// already be laid out.
		handler.width = P.getJScrollPane_QInv().getWidth();
		handler.set_col_text(0,					.08,	"C");
		handler.set_col_text(1,					.25,	null);
		handler.set_col_text(2,					.10,	null);
		handler.set_col_text(3,					.10,	"C");
		handler.set_col_text(4,					.10,	"R");
		handler.set_col_text(5,					.10,	"R");
		handler.set_col_text(6,					.15,	"R");
		handler.set_col_text(7,					.15,	"R");

		handler.set_col_text(9,					.25,	null);

		handler.set_col_text(10,				.10,	"C");

		handler.set_col_text(13,				.25,	null);

		handler.set_col_text(15,				.15,	null);

		handler.set_col_text(17,				.10,	null);

		handler.set_col_text(18,				.20,	null);
		handler.set_col_text(19,				.075,	"C");
		handler.set_col_text(21,				.15,	null);
		handler.set_col_text(23,				.15,	null);

		// Set again here, once the handler and widths are in place.
		started = true;
	}

	void custos_pessoal_xml() {
		// elimina todos os registos da tabela
		init_dados(0);

		// With no candidature year the table is left empty, because init_dados(0) has already run.
		int ano_cand = _lib.numUnNull(CBData.Params.getByName("ano_cand").v);
		if (ano_cand == 0)
			return;
		
		for (int i=0; i<CBData.Tecnicos.dados.size(); i++) {
			CBTabela_Tecnicos t = CBData.Tecnicos;
			double venc_mes = _lib.to_double(t.getColValue("venc_mes", i));
			double taxa_segs = _lib.to_double(t.getColValue("taxa_segs", i));
			double htrab_sem = _lib.to_double(t.getColValue("htrab_sem", i));
			// Vencimento total mensal incluindo Segurança Social
			double venc_mes_tss = _lib.round(venc_mes * (1 + taxa_segs / 100.0));
			// Custo hora
			double custo_hora = 0;
			// With weekly hours of 0 the hourly cost stays 0, yet rows are still created with
			// investment 0. Example: venc_mes 1000, taxa_segs 23.75 gives 1237.5; with htrab_sem
			// 40 that is 1237.5*14/(48*40), about 9.02 per hour.
			if (htrab_sem > 0)
				custo_hora = _lib.round(venc_mes_tss * 14 / (48 * htrab_sem));
				
			String n_ordem = t.getColValue("n_ordem", i);
			String entidade = t.getColValue("entidade", i);
			String estab = t.getColValue("estab", i);

			// percorre Actividades e verifica presença do recurso
			for (int j=0; j<CBData.ActLista.dados.size(); j++) {
				// The internal-resource tables are read by the same index j as ActLista rows, so
				// the two lists must stay in step.
				CBTabela_ActRecursosInt rec_int = (CBTabela_ActRecursosInt) CBData.ActLista.Lista_RecursosInt.elementAt(j);
				// One hour total per period for this technician, looked up by the technician's
				// n_ordem.
				double n_h_p1 = rec_int.getColSum("tecnico", n_ordem, "ano_p1");
				double n_h_0 = rec_int.getColSum("tecnico", n_ordem, "ano_0");
				double n_h_1 = rec_int.getColSum("tecnico", n_ordem, "ano_1");
				double n_h_2 = rec_int.getColSum("tecnico", n_ordem, "ano_2");
				double n_h_3 = rec_int.getColSum("tecnico", n_ordem, "ano_3");
				String n_activ = CBData.ActLista.getColValue("n_ordem", j);
				String d_activ = CBData.ActLista.getColValue("activ_d", j);

				// Five periods, ano_cand-1 to ano_cand+3, each stored as calendario "<year>-01";
				// each period uses its own hour total.
				for (int ii=ano_cand-1; ii<=ano_cand+3; ii++) {	// anos P1 a P3
					// A period with zero hours is skipped, so it produces no row.
					double inv = 0;
					if (ii == ano_cand-1) {
						if (n_h_p1 == 0)
							continue;
						inv = n_h_p1 * custo_hora;
					}
					if (ii == ano_cand) {
						if (n_h_0 == 0)
							continue;
						inv = n_h_0 * custo_hora;
					}
					if (ii == ano_cand+1) {
						if (n_h_1 == 0)
							continue;
						inv = n_h_1 * custo_hora;
					}
					if (ii == ano_cand+2) {
						if (n_h_2 == 0)
							continue;
						inv = n_h_2 * custo_hora;
					}
					if (ii == ano_cand+3) {
						if (n_h_3 == 0)
							continue;
						inv = n_h_3 * custo_hora;
					}
					
					// verifica se existe já uma linha para a Actividade/Ano
					boolean existe = false;
					// Rows from different technicians for the same activity, period, entity and
					// establishment are merged: the new cost is added to the stored investment,
					// and elegivel is set to the same total.
					for (int qi=0; qi<dados.size(); qi++) {
						if ( getColValue("actividade", qi).equals(n_activ) && 
							 getColValue("calendario", qi).equals(ii + "-01") &&
							 getColValue("entidade", qi).equals(entidade) && 
							 getColValue("estab", qi).equals(estab) ) {
							inv += _lib.to_double(getColValue("investimento", qi));
							setColValue("investimento", qi, _lib.to_string(inv));
							setColValue("elegivel", qi, _lib.to_string(inv));
							existe = true;
							break;
						}
					}
					
					if (existe)
						continue;
					
					// No matching row, so a new one is appended and filled at the last index.
					add_row();
					int n = dados.size()-1;

					setColValue("design", n, "Pessoal técnico");
					setColValue("calendario", n, ii + "-01");
					setColValue("investimento", n, _lib.to_string(inv));
					setColValue("elegivel", n, _lib.to_string(inv));
					// Every generated row gets the same fixed classification, POCP,
					// execution-regime and publicity codes with their descriptions.
					setColValue("classe", n, "107");
					setColValue("classe_d", n, "Despesas com pessoal técnico do beneficiário");
					setColValue("actividade", n, n_activ);
					setColValue("actividade_d", n, d_activ);
					setColValue("poc", n, "010103");
					setColValue("poc_d", n, "Pessoal dos quadros-Regime de função pública");
					setColValue("reg_exec", n, "05");
					setColValue("reg_exec_d", n, "Ajuste directo");
					setColValue("publicitacao", n, "99");
					setColValue("publicitacao_d", n, "Outro");
					setColValue("entidade", n, entidade);
					setColValue("estab", n, estab);

					// calcula concelho, NUT II
					String concelho = "";
					String concelho_d = "";
					String nuts_ii = "";
					String nuts_ii_d = "";
					
					// Location fields stay blank when the technician has no establishment or the
					// lookup finds no council.
					if (estab.length() > 0) {
						// The establishment table is filtered on "0" unless the cooperative list
						// is started. In that case the entity's text before the dash is used,
						// dropping one more character, so "123 - Name" gives "123".
						String empresa = "0";
						if (CBData.ListaCoop.started) {
							empresa = t.getColValue("entidade", i);
							if (empresa.length() > 0)
								empresa = empresa.substring(0, empresa.indexOf("-")-1);
						}
						// The filter on column 3 restricts the lookup, which matches estab in
						// column 0 and returns column 2 as the council code.
						CTabelas.EstabsF1.set_filter(3, empresa);
						concelho = CTabelas.EstabsF1.lookup(0, estab, 2);
						if (concelho.length() > 0) {
							concelho_d = CTabelas.Concelhos.lookup(0, concelho, 1);
							int idx = CTabelas.Concelhos.getIndexFromCode(concelho) + 1;
							// The NUT II code is the first three characters of column 2 of the
							// council row at the returned index plus one.
							nuts_ii = CTabelas.Concelhos.getColFromIndex(idx, 2).substring(0, 3);
							if (nuts_ii.length() > 0)
								nuts_ii_d = CTabelas.NUTS_II.lookup(0, nuts_ii, 1);
						}
					}
						
					setColValue("concelho", n, concelho);
					setColValue("concelho_d", n, concelho_d);
					setColValue("nuts_ii", n, nuts_ii);
					setColValue("nuts_ii_d", n, nuts_ii_d);
				}
			}
		}

		// redesenha
		handler.j.revalidate();
		// Without revalidate and repaint the JTable would keep showing the rows from before the
		// rebuild.
		handler.j.repaint();
	}
}
