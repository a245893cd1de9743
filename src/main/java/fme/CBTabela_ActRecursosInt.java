/*
 * Holds one activity's staff-hours grid. Each row picks a technician by name from a combo filled
 * from CTabelas.RecursoInt, keeps the matching code and the entity copied from CBData.Tecnicos, a
 * description of the work, and hours for five years around the candidacy year. initialize wires
 * the table into its page, builds a two-level header through on_external_update and subscribes to
 * candidacy-year changes. on_update keeps the code and entity cells in step with the chosen name.
 * validar checks that rows are complete and that non-zero hours fall inside the activity's start
 * and end years, read from CBData.ActLista.
 */
package fme;

import javax.swing.JComboBox;

class CBTabela_ActRecursosInt extends CBTabela
{ 
	public String getPagina(){return "ActRecursos";}
	
	Frame_ActRecursos  PAG ;
	// componentes da pagina que derivam desta tabela
	JComboBox tecnicos;
	public SteppedComboBox cboTarefas = null;
	
	int tab_index=0;

	CBTabela_ActRecursosInt()
	{
		// Without the "ActRecursos" page the constructor returns early, so no columns, data or
		// handler are set up.
		PAG= (Frame_ActRecursos)  fmeFrame.Paginas.getPage("ActRecursos");
		if (PAG==null) return;
		initialize();
	}
	

	CBTabela_ActRecursosInt(Frame_ActRecursos p, int idx)
	{
		// tab_index is appended to the JTable name and picks the CBData.ActLista row (tab_index-1)
		// whose dates validar checks against.
		tab_index=idx;
		
		PAG=p;			
		initialize();		
	}

	
	void initialize()
	{
		PAG.CBData_ActRecursosInt = this;
		tag="ActRecursosInt";
		started=true;

			
		// validar and the header rely on this order: index 0 is the code, 1–3 are text, and 4–8
		// are the five year columns.
		cols=new CHTabColModel[9];

		cols[0]=new CHTabColModel("tecnico", 		null, 				true, false,false, null);
		cols[1]=new CHTabColModel("tecnico_d", 		"Técnico", 			true, true, true, null);
		cols[2]=new CHTabColModel("entidade", 		"Entidade<br>Beneficiária", 			true, false, true, null);
		cols[3]=new CHTabColModel("design", 		"Conteúdo Funcional da Participação", 			true, true, true, null);
		
		cols[4]=new CHTabColModel("ano_p1",  "Ano -1", 			true, true, true, CFLib.VLD_NUM_0);
		cols[5]=new CHTabColModel("ano_0",  "Ano 0", 			true, true, true, CFLib.VLD_NUM_0);
		cols[6]=new CHTabColModel("ano_1",  "Ano 1", 			true, true, true, CFLib.VLD_NUM_0);
		cols[7]=new CHTabColModel("ano_2",  "Ano 2", 			true, true, true, CFLib.VLD_NUM_0);
		cols[8]=new CHTabColModel("ano_3",  "Ano 3", 			true, true, true, CFLib.VLD_NUM_0);
		
		init_dados(  10 );

		
		init_handler(PAG.getJTable_ActRecursosInt()); 
		PAG.getJTable_ActRecursosInt().addKeyListener( new TableKeyListener(this) );
		handler.width = PAG.getJScrollPane_ActRecursosInt().getWidth()-20;
		
		PAG.getJTable_ActRecursosInt().setName(PAG.getJTable_ActRecursosInt().getName()+"_"+tab_index);
		
		// An empty tag skips relabelling, so the header first shows "Ano -1" to "Ano 3".
		on_external_update(""); 

		
		// hdrs & widths
		tecnicos =  handler.set_col_comboS( 1 , 0.15, null,  CTabelas.RecursoInt, 1, 200 ); 
		// With the 0.15 of the technician combo column above, the width fractions add up to 1.00
		// (0.15 + 0.11 + 0.34 + 5 × 0.08).
		handler.set_col_text( 2 , 0.11, null  );
		handler.set_col_text( 3 , 0.34, null  );
		handler.set_col_text( 4 , 0.08, "R" );
		handler.set_col_text( 5 , 0.08, "R" );
		handler.set_col_text( 6 , 0.08, "R" );
		handler.set_col_text( 7 , 0.08, "R" );
		handler.set_col_text( 8 , 0.08, "R" );

		CBData.Params.bind_ano_cand_update(this);

	}




	void on_update(String colname,int nRow,String v)
	{

		// Staff costs are recalculated after every edit except while CBData is reading XML.
		if(!CBData.reading_xml) CBData.Tecnicos2.calc_custo_pessoal();

		if(colname.equals("tecnico_d"))
		{
			String tecnico="";
			// The code is looked up by name, from column 1 to column 0 of RecursoInt. An empty
			// name leaves both the code and the entity empty.
			if(v.length()>0) tecnico=CTabelas.RecursoInt.lookup(1, v, 0);
			setColValue("tecnico", nRow, tecnico);

			// entidade
			String entidade="";
			if(tecnico.length()>0)
			{
				// The code is used as a 1-based row number in CBData.Tecnicos, so code "3" reads
				// row 2. A non-numeric code makes parseInt throw.
				entidade = CBData.Tecnicos.getColValue("entidade", Integer.parseInt(tecnico)-1);
			}
			setColValue("entidade", nRow, entidade);
			// The recursive call matches neither branch, so it only reruns the cost recalculation.
			on_update("entidade",nRow,entidade);
		}

		if(colname.equals("tarefa_d"))
		{
			String tarefa="";
			setColValue("tarefa", nRow, tarefa);
		}
		
	}

	String on_xml(String tag, int row, String v)
	{
		String r="";
		// No extra XML is emitted for any tag.
		return r;
	}

	public void on_external_update(String tag) 
	{
		if(!started) return;

		String[] anos ={"Ano -1","Ano 0","Ano 1","Ano 2","Ano 3"};
		
		if(tag.equals("ano_cand"))
		{
			// gets candidate year param
			int ano=(int)CBData.Params.getByName("ano_cand").valueAsDouble();
			// For a year N > 0 the labels become N-1 to N+3. For N ≤ 0 the "Ano" defaults stay.
			if(ano>0){ anos[4]=Integer.toString(ano+3); anos[3]=Integer.toString(ano+2); anos[2]=Integer.toString(ano+1); anos[1]=Integer.toString(ano+0); anos[0]=Integer.toString(ano-1); }
			
			cols[getColIndex("ano_p1")].col_name="Número de Horas - "+anos[0];
			cols[getColIndex("ano_0")].col_name="Número de Horas - "+anos[1];
			cols[getColIndex("ano_1")].col_name="Número de Horas - "+anos[2];
			cols[getColIndex("ano_2")].col_name="Número de Horas - "+anos[3];
			cols[getColIndex("ano_3")].col_name="Número de Horas - "+anos[4];
		}
		
		// creates 2 lvl header header
		ui = new GroupableTableHeaderUI(); 

		// Two header rows. In add_col the technician, entity and description cells span both rows,
		// while "Número de Horas" spans five columns above the year labels.
		ui.setH(2, PAG.getJTable_ActRecursosInt());

		// Header positions are one below the cols indices, so the years sit at 3–7 here and at 4–8
		// in cols.
		ui.add_col( 0,0,1,2,"Técnico");
		ui.add_col( 1,0,1,2,"<html><center>Entidade<br>Beneficiária</center></html>");
		ui.add_col( 2,0,1,2,"<html><center>Conteúdo Funcional da Participação</center></html>");
		ui.add_col( 3,0,5,1,"Número de Horas");
		
		ui.add_col( 3,1,1,1,anos[0]);
		ui.add_col( 4,1,1,1,anos[1]);
		ui.add_col( 5,1,1,1,anos[2]);
		ui.add_col( 6,1,1,1,anos[3]);
		ui.add_col( 7,1,1,1,anos[4]);
		
		// A fresh header UI is installed on each call so that changed labels take effect.
		PAG.getJTable_ActRecursosInt().getTableHeader().setUI(ui); 
		
	}
	/**
	 * Runs the check with no suffix on the group title.
	 */
	CHValid_Grp validar(    CHValid_Grp err_list){return validar(err_list,""); }
	CHValid_Grp validar(    CHValid_Grp err_list, String nt)
	{		
		if(err_list==null) err_list = new CHValid_Grp(this,"Pessoal técnico do(s) beneficiário(s)" + nt);
		
		if(!started) return err_list;
		
		if(isEmpty()) err_list.add_msg(new CHValid_Msg("actrecursosint","Lista vazia"));
		
		for(int j=0;j< dados.size(); j++)
		{
			// ano anterior ao da candidatura (-1 sem Ano de Referência: as colunas dos anos ficam por verificar)
			int ano=_lib.numUnNull(CBData.Params.getByName("ano_cand").v)-1;
			// Dates count only when they are 10 characters long, and only their first four
			// characters (the year) are used.
			String dt_act_i = 	CBData.ActLista.getColValue("data_ini", tab_index-1);
			String dt_act_f = 	CBData.ActLista.getColValue("data_fim", tab_index-1);

			// The mask has one character per column. "-RRR" skips the code column and requires
			// columns 1–3. Each year column adds "R" only if its year lies within the activity's
			// years. Example: ano = Y-1 and an activity spanning Y to Y+1 give "-RRR-RR--".
			String mask="-RRR";		
			for (int ai=4; ai<=8; ai++)
			{
				int v_ano = ano + ai-4;
				if(dt_act_i.length()==10 && v_ano>=Integer.parseInt(dt_act_i.substring(0,4))
					&& dt_act_f.length()==10 && v_ano<=Integer.parseInt(dt_act_f.substring(0,4))) mask += "R"; else mask += "-";
			}
			
			// test if any field is clear == error
			TabError e[] = isIncompletAll( j,mask );
			// Each incomplete field found by isIncompletAll adds its own message.
			for (int ii=0; e!=null && ii<e.length; ii++)
			{
				err_list.add_msg(new CHValid_Msg("incomplet",e[ii].msg("Linha %L incompleta: %T - %o")));	
			}
			
			//testa ano dentro da data da actividade
			if (ano>=0) for (int a=4; a<=8; a++)
			{
	
				// ano starts at the year of column 4 and goes up once per column, so it always
				// names the year of column a.
				String v= 	getColValue(cols[a].col_tag,j);

				// Only hours that are neither empty nor "0" are checked against the activity's
				// start and end years.
				if(v.length()>0 && !v.equals("0") && dt_act_i.length()==10) if(ano<Integer.parseInt(dt_act_i.substring(0,4))){
					err_list.add_msg( new CHValid_Msg("data_ini","Linha "+(j+1)+": "+ano+" - anterior à Data de Início da própria actividade"));
				}
				
				if(v.length()>0 && !v.equals("0") && dt_act_f.length()==10) if(ano>Integer.parseInt(dt_act_f.substring(0,4))){
					err_list.add_msg( new CHValid_Msg("data_ini","Linha "+(j+1)+": "+ano+" -  posterior à Data de Fim da própria actividade"));
				}
				
				ano++;
			}
			
			
		}
		
		return err_list;
	}
}
