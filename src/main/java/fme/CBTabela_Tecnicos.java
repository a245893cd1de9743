/*
 * Keeps the technical-staff grid of a Frame_Tecnicos page in step with the parallel table
 * CBData.Tecnicos2, which gets each row add, insert, delete, XML row growth and renumbering at the
 * same index. initialize defines twelve columns and their editors and binds to the page's JTable.
 * on_update renumbers the rows on every edit and spreads the change: it syncs code and description
 * pairs, copies rounded numbers into Tecnicos2, checks establishments against the row's entity and
 * pushes entity changes into the activity resource tables. del_ins_ok blocks row changes that
 * activities depend on, and validar reports incomplete rows and repeated NIFs.
 */
package fme;

import javax.swing.JOptionPane;

class CBTabela_Tecnicos extends CBTabela {	
	
	/**
	 * Page that owns the JTable and scroll pane; initialize reads it and stores this instance on
	 * it.
	 */
	Frame_Tecnicos PAG;
	public String getPagina() { return "Tecnicos"; }
	
	/**
	 * Set by initialize to the entity editor; when it is non-null, the entity column's "code -
	 * name" text picks which establishments are offered.
	 */
	public SteppedComboBox cboEntidades=null;
	public SteppedComboBox cboEstabs=null;


	

CBTabela_Tecnicos() {
	super();
	tag="Tecnicos";
	// If the page is not registered, the constructor returns before initialize, so no columns or
	// handler are set up.
	PAG=(Frame_Tecnicos) fmeFrame.Paginas.getPage("Tecnicos");
	if (PAG==null) return;
	initialize();
  }

CBTabela_Tecnicos(Frame_Tecnicos p) {
  super();
  tag="Tecnicos";
	PAG=p;
  initialize();
  }
  
@SuppressWarnings("rawtypes")
void initialize() {
	
	PAG.CBData_Tecnicos=this;
	force_xml=true;
  started=true;
  // the data columns
  cols=new CHTabColModel[12];
  	cols[0]=new CHTabColModel("n_ordem","Nº",true,false,true,null);
  	cols[1]=new CHTabColModel("nif","NIF",true,true,true,CFLib.VLD_NIF);
  	cols[2]=new CHTabColModel("nome","Nome",true,true,true,null);
  	// Holds the professional-category code with no header; on_update keeps it and cat_prof_d
  	// matched both ways.
  	cols[3]=new CHTabColModel("cat_prof",null,true,false,false,null);
  	cols[4]=new CHTabColModel("cat_prof_d","Categoria<br>Profissional",false,true,true,null);
  	cols[5]=new CHTabColModel("grau_acad",null,true,false,false,null);
  	cols[6]=new CHTabColModel("grau_acad_d","Nível de<br>Habilitações",false,true,true,null);
  	cols[7]=new CHTabColModel("taxa_segs","Taxa de<br>Encargos<br>Sociais",true,true,true,CFLib.VLD_PERC);
  	cols[8]=new CHTabColModel("htrab_sem","Horas de<br>Trabalho<br>Semanais",true,true,true,CFLib.VLD_VALOR);
  	cols[9]=new CHTabColModel("venc_mes","Remuneração<br>Bruta<br>Mensal",true,true,true,CFLib.VLD_VALOR);
  	cols[10]=new CHTabColModel("entidade","Entidade<br>Beneficiária",true,true,true,null);
  	cols[11]=new CHTabColModel("estab","Estab.",true,true,true,null);
  init_dados(1);
  init_handler(PAG.getJTable_Tecnicos());
  PAG.getJTable_Tecnicos().addKeyListener(new TableKeyListener(this));
  // Table width is set 20 pixels narrower than its scroll pane.
  handler.width=PAG.getJScrollPane_Tecnicos().getWidth()-20;
  on_external_update("");
	handler.set_col_text(0,0.05,"C");
  // remaining ...
  handler.set_col_text(1,0.1,null);
  handler.set_col_text(2,0.3,null);
  handler.set_col_comboS(4,0.2,null,CTabelas.CatProfissional,1,150);
  handler.set_col_comboS(6,0.1,null,CTabelas.NiveisQual,1,100);
  handler.set_col_text(7,0.09,"R");
  handler.set_col_text(8,0.09,"R");
  handler.set_col_text(9,0.12,"R");
  cboEntidades=handler.set_col_comboS(10,0.12,null,CTabelas.Empresas,1,200);
  cboEstabs=handler.set_col_comboFD(11,0.075,"C",CTabelas.EstabsF1,1,200);
	CBData.Params.bind_ano_cand_update(this);
  }

// on_del_row
boolean on_del_row(boolean cascade) {
  // Stops editing first so a pending cell value is saved before the selected row is read.
  handler.stop_editing();
  int n=handler.j.getSelectedRow();
  int m=handler.j.getRowCount();
  // Needs a selected row inside the table. The preselected dialog choice is "Não", and the row is
  // removed from both tables only on "Sim".
  if (n<m && n!=-1) {
		Object[] options = {"   Sim   ","   Não   "};
		int q = JOptionPane.showOptionDialog(null, 
				"<html>"+"A linha seleccionada "+(cascade?"<strong><u>e toda a informação associada</u></strong> ":"")+"será eliminada. Pretende continuar?</html>","Apagar Linha",
				JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,null,options,options[1]);
		if (q==JOptionPane.YES_OPTION) {
  		del_row_at(n);
  		// Deleting at the same index in Tecnicos2 keeps the two tables row-aligned.
  		CBData.Tecnicos2.del_row_at(n);
		  handler.j.revalidate();
		  handler.j.repaint();
		  return true;
			}
  	}
	else 
		JOptionPane.showMessageDialog(null,"Não seleccionou nenhuma linha na tabela!",
			"Apagar Linha",JOptionPane.INFORMATION_MESSAGE,null);
  return false;  
  }

// on_add_row
boolean on_add_row() {
  add_row();
  CBData.Tecnicos2.add_row();
  handler.j.revalidate();
  handler.j.repaint();
  return true;
  }  

/**
 * Does nothing and returns false when no row is selected. Otherwise it inserts at the selected
 * index in both tables.
 */
boolean on_ins_row(boolean remove_empty) {
  handler.stop_editing();
  int n=handler.j.getSelectedRow();
  if (n>=0) {
	  ins_row_at(n,remove_empty);
	  CBData.Tecnicos2.ins_row_at(n,remove_empty);
	  handler.j.revalidate();
	  handler.j.repaint();
	  return true;
  	}
  return false;
	}

public void xmlBegin(String path) 
{
// Each XML record moves to the next row and grows both tables when needed. For example, with 3
// rows and idx_xml reaching 3, one row is added to each.
idx_xml++;
if (idx_xml>=dados.size()) {
  add_row();
  CBData.Tecnicos2.add_row();
  }
}

 /**
  * Returns true when the selected row has no number or the activity list is not started. Otherwise
  * it shows an error and returns false if any activity resource row names this technician number
  * or a higher one.
  */
 boolean del_ins_ok(String option) {
	 boolean emp_ok=false;
	 handler.stop_editing();
	 int n=handler.j.getSelectedRow();
	 int m=handler.j.getRowCount();
    String msg="";
    String n_ordem=getColValue("n_ordem",n);
	  if (n_ordem.length()>0) {
	    if (!CBData.ActLista.started) return true;
	    for (int x=0;x< CBData.ActLista.Lista_RecursosInt.size();x++) {
	      CBTabela_ActRecursosInt rec_int;
	  	  rec_int=(CBTabela_ActRecursosInt) CBData.ActLista.Lista_RecursosInt.elementAt(x);
	      for (int j=0;j<rec_int.dados.size();j++) {
	        String tecnico=rec_int.getColValue("tecnico",j);
	        // Compares as integers because numerar renumbers rows 1..n, so a change at row 3
	        // shifts numbers 3 and up. For example, n_ordem "3" against tecnico "5" blocks the
	        // change.
	        if (tecnico.length()>0 && Integer.parseInt(tecnico)>=Integer.parseInt(n_ordem)) {
	          emp_ok=true;
	          msg="Já existem Actividades atribuídas ao Técnico com o N.º "+n_ordem+" ou superior.\n"+
	            "Impossível "+option+" Linha!";
	          break;
	          }
	        }
	      if (emp_ok) {
	        JOptionPane.showMessageDialog(null,msg,option+" Linha",JOptionPane.ERROR_MESSAGE,null);
	        return false;
	        }
	      	}
	    return true;
	  	}
	  else 
      return true;
		}
 
 
/**
 * Writes 1..size into column nCol of this table and of Tecnicos2. Tecnicos2 must hold at least as
 * many rows.
 */
void numerar(int nCol) {
  int n=0;
  for (int i=0;i<dados.size();i++) {
    n++;
    ((String[]) dados.elementAt(i))[nCol]=Integer.toString(n);
    ((String[]) CBData.Tecnicos2.dados.elementAt(i))[nCol]=Integer.toString(n);
    }
	}

/**
 * The entity is stored as "code - name", and the code is cut before " -" ("12 - X" gives "12").
 * With no entity editor the code is "0". An empty code leaves the combo with one blank item;
 * otherwise EstabsF1 is filtered on its column 3 by that code.
 */
void _filter_populate_estabs(SteppedComboBox cboEstabs,int row) {
	String empresa="";
  if (cboEntidades!=null) {
  	empresa=getColValue("entidade",row);
    if(empresa.length()>0)
        empresa=empresa.substring(0,empresa.indexOf("-")-1);
	} else
    empresa="0";
  String estabs=getColValue("estab",row);
  if (empresa.length()==0) {
    cboEstabs.removeAllItems();
    cboEstabs.addItem("");
  } else {
    CTabelas.EstabsF1.set_filter(3,empresa);
    CTabelas.EstabsF1._populateComboBox(cboEstabs,0);
 		}
  // posicionar o estab
  if (estabs.length()>0) {
		int n=CTabelas.EstabsF1.getIndexFromCode(estabs);
		// Selects the row's current establishment, if found, at one past its EstabsF1 index.
		if (n>=0) cboEstabs.setSelectedIndex(n+1);
  	}
	}
@SuppressWarnings("rawtypes")
void on_update(String colname,int nRow,String v) {
	// Renumbering on every edit keeps n_ordem sequential in both tables after any change.
	numerar(0);
  // cat_prof
  if (colname.equals("cat_prof")) {
    String cat_prof_d="";
    // Looks the code up in column 0 and returns column 1; the branches below do the reverse. An
    // empty value clears the paired column.
    if (v.length()>0) 
      cat_prof_d=CTabelas.CatProfissional.lookup(0,v,1);
    setColValue("cat_prof_d",nRow,cat_prof_d);
    }
  // cat_prof_d
  if (colname.equals("cat_prof_d")) {
    String cat_prof="";
    if (v.length()>0) 
  		cat_prof=CTabelas.CatProfissional.lookup(1,v,0);
    setColValue("cat_prof",nRow,cat_prof);
    }
  // grau_academico
  if (colname.equals("grau_acad")) {
    String grau_acad_d="";
    if (v.length()>0) 
      grau_acad_d=CTabelas.NiveisQual.lookup(0,v,1);
    setColValue("grau_acad_d",nRow,grau_acad_d);
    }
  // grau_academico_d
  if (colname.equals("grau_acad_d")) {
    String grau_acad="";
    if (v.length()>0) 
      grau_acad=CTabelas.NiveisQual.lookup(1,v,0);
    setColValue("grau_acad",nRow,grau_acad);
    }
  // nif / nome ->tab
  if (colname.equals("nif") || colname.equals("nome"))
    {
    CBData.Tecnicos2.setColValue(colname,nRow,v);
    if (colname.equals("nome")) {
      // A name change is also written into the activity tables through upd_tecnicos_act.
      upd_tecnicos_act();
    	}
    }
  // taxa_segs / horas trab semanais / venc_mes -> tab
  if (colname.equals("taxa_segs") || 
      colname.equals("htrab_sem") ||
      colname.equals("venc_mes")) {
    // Empty or "0" clears the value in Tecnicos2. Otherwise the stored cell value, not v, is
    // rounded with _lib.round, and Tecnicos2 is told of the change.
    if (v.length()>0 && !v.equals("0")) {
      String d=((String[]) dados.elementAt(nRow))[getColIndex(colname)];
      CBData.Tecnicos2.setColValue(colname,nRow,""+_lib.round(Double.parseDouble(d)));
      CBData.Tecnicos2.on_update(colname,nRow,""+_lib.round(Double.parseDouble(d)));
    	} 
    else {
      CBData.Tecnicos2.setColValue(colname,nRow,"");
      CBData.Tecnicos2.on_update(colname,nRow,"");
    	}
    }
  // estab -> tab
  if (colname.equals("estab")) 
    {
    CBData.Tecnicos2.setColValue(colname,nRow,v);
    boolean existe=false;
    // Applies only while reading XML. Entity code k > 0 checks the PromLocal entry at index k-1
    // (entity 1 is index 0), and code 0 checks CBData.PromLocal.
    if (CBData.reading_xml && v.length()>0) {
    	String empresa="0";
    	if(CBData.ListaCoop.started) {
	      empresa=getColValue("entidade",nRow);

	      if(empresa.length()>0){
	        empresa=empresa.substring(0,empresa.indexOf("-")-1);
	    	}
    	}
    	int emp=Integer.parseInt(empresa);
    	if(emp>0){
    		CBTabela_PromLocal pl=(CBTabela_PromLocal) CBData.ListaCoop.Lista_PromLocal.elementAt(emp-1);
    		existe=pl.existe_estab(v);
    	}else{
    		existe=CBData.PromLocal.existe_estab(v);
    	}
      // Clears an establishment that its entity does not own and returns early, skipping the
      // filter and project update below.
      if (!existe) {
      	on_update("estab",nRow,"");
       	setColValue("estab",nRow,"");
       	return;
       	}
      }
  	if (v.length()>0) {
    	String empresa="0";
    	if(CBData.ListaCoop.started) {
	      empresa=getColValue("entidade",nRow);

	      if(empresa.length()>0){
	        empresa=empresa.substring(0,empresa.indexOf("-")-1);
	    	}
    	}
    	CTabelas.EstabsF1.set_filter(3,empresa);
      }	    	
  	//actualizar ppr:
    if (cboEntidades!=null) {
    	String empresa=getColValue("entidade",nRow);
    	if(empresa.length()>0){
    		empresa=empresa.substring(0,empresa.indexOf("-")-1);
      	CBData.PromLocal.upd_interv_proj(Integer.parseInt(empresa)); // apenas esta entidade
      }
    }else{
   		CBData.PromLocal.upd_interv_proj(0);// todas as entidades
    }
	
    }
  // entidade -> tab + estabelecimento
  if (colname.equals("entidade")) 
    {
    CBData.Tecnicos2.setColValue(colname,nRow,v);
  	String n_ordem=getColValue("n_ordem",nRow);
  	if(n_ordem.length()>0){
      // Copies the new entity into every activity resource row whose tecnico equals this row's
      // number.
      for (int j=0;j< CBData.ActLista.dados.size();j++) {
	      CBTabela_ActRecursosInt rec_int;
    	  rec_int=(CBTabela_ActRecursosInt) CBData.ActLista.Lista_RecursosInt.elementAt(j);
    	  for (int i=0;i<rec_int.dados.size();i++) {
      		String tecnico=rec_int.getColValue("tecnico",i);
      		if(tecnico.equals(n_ordem)){
      			rec_int.setColValue("entidade",i,v);
      		}
    	  }
      }
  	}

  	//actualizar estabelecimento:
    if (cboEntidades!=null) {
    	//actualizar estab:
     setColValue("estab",nRow,"");
    	// A new entity drops the old establishment, which may belong to the previous entity. The
    	// recursive call with "" then refreshes the project data.
    	on_update("estab",nRow,"");
    }

    }
  


  }

/**
 * When the cat_prof or grau_acad tag is written, the matching description is added as an extra
 * element. Other tags get an empty string.
 */
String on_xml(String tag,int row,String v) {
  String s="";
 
  
  if (tag.equals("cat_prof")) s+=_lib.xml_encode("cat_prof_d",getColValue("cat_prof_d",row));
  if (tag.equals("grau_acad")) s+=_lib.xml_encode("grau_acad_d",getColValue("grau_acad_d",row));
  return s;
  }

CHValid_Grp validar(CHValid_Grp err_list) {
	  return validar(err_list,"");
}

CHValid_Grp validar(CHValid_Grp err_list,String nt) {
  if (err_list==null)
    err_list=new CHValid_Grp(this,"Pessoal técnico do(s) beneficiário(s) a afectar à operação"+nt);
  // Before initialize has run, the list is returned with nothing added.
  if (!started) return err_list;
  for (int j=0;j<dados.size();j++) {
   // One character per column, with 'R' at nif, nome, cat_prof_d, grau_acad_d, htrab_sem,
   // venc_mes, entidade and estab. Empty rows are skipped.
   String mask="-RR-R-R-RRRR";
    if (!isRowEmpty(j)) {
      TabError[] e;
      e=isIncompletAll(j,mask);
      for (int ii=0;e!=null && ii<e.length;ii++)
        err_list.add_msg(new CHValid_Msg("incomplet",e[ii].msg("Linha %L incompleta: %T - %o")));
      }
    }
  // One message covers all repeats, however many NIFs are duplicated.
  if (!isUnique("nif")) 
    err_list.add_msg(new CHValid_Msg("unique","Não podem existir NIF's repetidos"));
  return err_list;
  }
  
  
// lista de técnicos: nomes e listas das actividades
void upd_tecnicos_act() {
      // Refreshes the RecursoInt lookup first so names just edited are found below.
      CTabelas.RecursoInt.refresh();
      // actualizar nome do técnico nas actividades
      for (int i=0;i<CBData.ActLista.Lista_RecursosInt.size();i++) {
        CBTabela_ActRecursosInt tab;
        tab=(CBTabela_ActRecursosInt) CBData.ActLista.Lista_RecursosInt.elementAt(i);
        tab.handler.stop_editing(); // forçar gravação
        for (int j=0;j<tab.dados.size();j++) {
          String tecnico=tab.getColValue("tecnico",j);
          if (tecnico.length()>0) {
            // Rows with no technician are left as they are. Others get the name looked up from the
            // code.
            String tecnico_d=CTabelas.RecursoInt.lookup(0,tecnico,1);
            tab.setColValue("tecnico_d",j,tecnico_d);
          	}
        	}
      	 // Activity tables that have a technician combo get it rebuilt from the refreshed lookup.
      	 if (tab.tecnicos!=null) CTabelas.RecursoInt._populateComboBox(tab.tecnicos);
      	} 
  }
}
