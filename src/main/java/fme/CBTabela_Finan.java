/*
 * Holds the financing structure as a fixed ten-row grid. Each row has a source code, a label, five
 * yearly values, a total and a share of the financing total. initialize assigns codes and default
 * labels to the rows, marks the total rows read-only and installs the row formulas. Every edit to
 * a yearly value recomputes that row's total, runs the formulas, sums row 7 into the financing
 * total and refreshes each row's percentage. on_external_update renames the year columns from the
 * candidacy year, and validar requires financing (row 7) to equal investment (row 8) both overall
 * and per year.
 */
package fme;

class CBTabela_Finan  extends CBTabela
{
	
	public String getPagina(){return "Financ";}
	
	String p3="",p2="",rubrica="";
	int tab_index=0;
	
	Frame_Financ PAG=null;


	CBTabela_Finan()
	{		
		// Without the "Financ" page the constructor returns before initialize.
		PAG =  ((Frame_Financ)fmeFrame.Paginas.getPage("Financ"));
		if(PAG==null) return;
		initialize();
	}

	CBTabela_Finan(Frame_Financ pag, int idx)
	{
		PAG=pag;
		tab_index = idx;
		initialize();
	}

	
	void initialize()
	{
	
		tag="Financ";
		started=true;
		
		// Indices are hard-coded elsewhere: 2–6 hold the yearly values, 7 the total and 8 the
		// percentage.
		cols=new CHTabColModel[9];

		cols[0]=new CHTabColModel("rubrica" 	,"Rúbricas", 	true, false,false, null);
		cols[1]=new CHTabColModel("rubrica_d" 	,"Rúbricas", 	false, false, true, null);
		cols[2]=new CHTabColModel("val_p1" 	,"Ano -1", 	true, true, true, CFLib.VLD_VALOR_S);
		cols[3]=new CHTabColModel("val_0" 	,"Ano 0", 	true, true, true, CFLib.VLD_VALOR_S);
		cols[4]=new CHTabColModel("val_1" 	,"Ano 1", 	true, true, true, CFLib.VLD_VALOR_S);
		cols[5]=new CHTabColModel("val_2" 	,"Ano 2", 	true, true, true, CFLib.VLD_VALOR_S);
		cols[6]=new CHTabColModel("val_3" 	,"Ano 3", 	true, true, true, CFLib.VLD_VALOR_S);
		cols[7]=new CHTabColModel("total" 	,"Total", 	false, false, true, CFLib.VLD_VALOR_S);
		cols[8]=new CHTabColModel("perc" 	,"%", 		true, false, false, CFLib.VLD_VALOR_S);

		init_dados(  10 );
		
		// A CHTabQuadro handler is required because the later casts use its row arrays and
		// formulas.
		init_handler(new CHTabQuadro(), PAG.getJTable_Financ());
		PAG.getJTable_Financ().addKeyListener( new TableKeyListener(this) );
		handler.width = PAG.getJScrollPane_Financ().getWidth()-1;

		//definir cols que nao sao calculadas automaticamente
		cols[0].disable_row_calc=true;		
		// The code, label and percentage columns are marked disable_row_calc.
		cols[1].disable_row_calc=true;
		cols[8].disable_row_calc=true;
       
		// init dados
		((CHTabQuadro)handler).start_rows();

		// no row edit.able
		((CHTabQuadro)handler).row_editable[1] = false;
		((CHTabQuadro)handler).row_editable[7] = false;
		((CHTabQuadro)handler).row_editable[8] = false;
		((CHTabQuadro)handler).row_editable[9] = false;
		
		
		// keycol
		keyCol=0;
		
		// atribuir codigos/ids as rubricas
		((String[])dados.elementAt(0))[0]="06";         // comparticipaçao comunitaria
		((String[])dados.elementAt(1))[0]="07";         // comparticipaçao nacional
		((String[])dados.elementAt(2))[0]="0701";
		((String[])dados.elementAt(3))[0]="0702";
		((String[])dados.elementAt(4))[0]="0703";
		((String[])dados.elementAt(5))[0]="0704";       // ADR
		((String[])dados.elementAt(6))[0]="0799";
		((String[])dados.elementAt(7))[0]="90";         // financiamento total
		((String[])dados.elementAt(8))[0]="91";         // investimento total
		((String[])dados.elementAt(9))[0]="92";         // investimento elegivel total


		// defaults de nomes
		((String[])dados.elementAt(0))[1]="Comparticipação FEDER";
		((String[])dados.elementAt(1))[1]="Comparticipação Nacional";
		((String[])dados.elementAt(2))[1]="    OE"; 
		((String[])dados.elementAt(3))[1]="    Capítulo 50º";
		((String[])dados.elementAt(4))[1]="    AL";
		((String[])dados.elementAt(5))[1]="    ADR";
		((String[])dados.elementAt(6))[1]="    Outras Fontes";
		((String[])dados.elementAt(7))[1]="FINANCIAMENTO TOTAL";
		((String[])dados.elementAt(8))[1]="INVESTIMENTO TOTAL";
		((String[])dados.elementAt(9))[1]="INVESTIMENTO ELEGÍVEL TOTAL";
		
		
		
		// hdrs & widths
		handler.set_col_text(  1 , 0.30, null  );
		// Columns 2–7 (five years plus the total) each get 0.14 of the width.
		handler.set_col_text(  2 , 0.14, "R" );
		handler.set_col_text(  3 , 0.14, "R" );
		handler.set_col_text(  4 , 0.14, "R" );
		handler.set_col_text(  5 , 0.14, "R" );
		handler.set_col_text(  6 , 0.14, "R" );
		handler.set_col_text(  7 , 0.14, "R" );
		
		((CHTabQuadro)handler).row_autocalc[1]="$soma(+2,+3,+4,+5,+6)";
		((CHTabQuadro)handler).row_autocalc[7]="$soma(+0,+2,+3,+4,+5,+6)";
		
		CBData.Params.bind_ano_cand_update(this);
	}

	public void on_external_update(String tag) 
	{
		if(!started) return;
		
		if(tag.equals("ano_cand"))
		{
			// gets candidate year param
			int ano=(int)CBData.Params.getByName("ano_cand").valueAsDouble();
			// Labels become plain years with no check on the value. A candidacy year N gives N-1
			// to N+3, and 0 gives -1 to 3.
			cols[2].col_name = Integer.toString(ano-1);
			cols[3].col_name = Integer.toString(ano);
			cols[4].col_name = Integer.toString(ano+1);
			cols[5].col_name = Integer.toString(ano+2);
			cols[6].col_name = Integer.toString(ano+3);
			
			// Only the stored names were changed, so the header has to be repainted to show them.
			handler.repaint_col_names();
		}
	}
	
	public void Clear()
	{
		// limpar automaticamente rubricas
		for (int i=0; i<dados.size()-2; i++)
		{
			// dados.size()-2 stops at row 7, so the two investment rows (8 and 9) are not cleared.
			clearRow(i);
		}
		
		idx_xml=-1;	
		handler.j.repaint();
	}

	void on_update(String colname,int nRow,String v)
	{
		// Totals and percentages change only for the yearly columns (val_…). The autocalc and
		// repaint at the end run for every edit.
		if(colname.startsWith("val_"))
		{
			// calcula total de cada linha
			double total=0;
			double valorP1 = _lib.to_double(((String[])dados.elementAt(nRow))[2]);
			double valor0 = _lib.to_double(((String[])dados.elementAt(nRow))[3]);
			double valor1 = _lib.to_double(((String[])dados.elementAt(nRow))[4]);
			double valor2 = _lib.to_double(((String[])dados.elementAt(nRow))[5]);
			double valor3 = _lib.to_double(((String[])dados.elementAt(nRow))[6]);
			
			// The row total is the rounded sum of columns 2–6, for example 100 + 200 + 0 + 0 + 300
			// = 600.
			total = _lib.round(valorP1+valor0+valor1+valor2+valor3);
			((String[])dados.elementAt(nRow))[getColIndex("total")]  = Double.toString(total);
			// autocalc applies the formulas from initialize: row 1 sums rows 2–6 and row 7 sums
			// rows 0 and 2–6. It must run before row 7 is read below, or the financing total would
			// miss this edit.
			autocalc();
			handler.j.repaint();
			
			
			// calcula financiamento total
			double financiamento = _lib.to_double(((String[])dados.elementAt(7))[2])+_lib.to_double(((String[])dados.elementAt(7))[3])+
				_lib.to_double(((String[])dados.elementAt(7))[4])+_lib.to_double(((String[])dados.elementAt(7))[5])+
				_lib.to_double(((String[])dados.elementAt(7))[6]);
			((String[])dados.elementAt(7))[getColIndex("total")]  = Double.toString(financiamento);
			
			// calcula percentagens de investimento
			for (int i=0; i<dados.size()-2; i++)
			{
				// Each row's total is recomputed from its raw values rather than read from the
				// total column, for rows 0–7.
				double perc=0; total=0;
				valorP1 = _lib.to_double(((String[])dados.elementAt(i))[2]);
				valor0 = _lib.to_double(((String[])dados.elementAt(i))[3]);
				valor1 = _lib.to_double(((String[])dados.elementAt(i))[4]);
				valor2 = _lib.to_double(((String[])dados.elementAt(i))[5]);
				valor3 = _lib.to_double(((String[])dados.elementAt(i))[6]);

				total = _lib.round(valorP1+valor0+valor1+valor2+valor3);
				// Example: a row total of 600 against financing of 1000 gives 60. When the rounded
				// financing is not positive, every percentage is blanked instead of dividing by
				// it.
				if(_lib.round(financiamento) > 0)
				{
					perc=_lib.round(total/financiamento*100);
					((String[])dados.elementAt(i))[getColIndex("perc")]  = Double.toString(perc);
				}
				else((String[])dados.elementAt(i))[getColIndex("perc")]  = "";
			}
		}
		
		autocalc();
		handler.j.repaint();
	}

	String on_xml(String tag, int row, String v)
	{
		String s="";
		// Writes the row's label as a rubrica_d element next to the code.
		if(tag.equals("rubrica"))s += _lib.xml_encode("rubrica_d",((String[])dados.elementAt(row))[1]);
		return s;
	}
	

	CHValid_Grp validar( CHValid_Grp err_list, String cp)
	{
		String titulo = "Estrutura de Financiamento (Recursos Financeiros)";
		if(cp.length()>0) titulo += cp;
	
		
		if(err_list==null) err_list = new CHValid_Grp(this,titulo);
		
		// Both totals are rounded before comparing, so differences below _lib.round's precision
		// are ignored.
		double fin_total=_lib.round(_lib.to_double(getColValue("total",7)));
		double inv_total=_lib.round(_lib.to_double(getColValue("total",8)));
		
		// A zero financing total adds a message with the "%o" template.
		if(fin_total==0) err_list.add_msg( new CHValid_Msg("finan","%o"));
		if(inv_total!= fin_total) err_list.add_msg( new CHValid_Msg("finan","O Financiamento Total é diferente do Investimento Total"));   
		
		for(int j=2; j<=6; j++)
		{
			double inv=_lib.round(_lib.to_double(((String[])dados.elementAt(8))[j]));
			double fin=_lib.round(_lib.to_double(((String[])dados.elementAt(7))[j]));
			if(inv!=fin){
				// cols[j].col_name carries the year label after a candidacy-year update, so the
				// message names the mismatched year.
				err_list.add_msg( new CHValid_Msg("finan","Financiamento diferente do Investimento Total ("+cols[j].col_name+")"));
			}
		}
		
		return err_list;
	}
}
