/*
 * Holds the project's core data from the Proj_1 page: name, dominant type, operation mode,
 * schedule, investment totals and a training answer. Other records read these values through
 * CBData.DadosProjecto, for example operacao. Editing operacao refreshes CTabelas.Empresas.
 * Editing either date recomputes n_meses from the fractional-month method. Three validators cover
 * description and type, schedule, and training, and each calls extract first.
 */
package fme;

import java.util.Date;

class CBRegisto_DadosProjecto extends CBRegisto {
    public Frame_Proj_1 PAG;
    public String getPagina() { return "Proj_1"; }

    CBRegisto_DadosProjecto() {
        tag="DadosProjecto";
        PAG=(Frame_Proj_1)fmeFrame.Paginas.getPage("Proj_1");
        if (PAG==null) return;
        started=true;

        Campos.add(new CHCampo_Text("acronimo",PAG.getJTextField_Acronimo(),null,this));
        Campos.add(new CHCampo_Text("designacao",PAG.getJTextField_Designacao(),null,this));
        Campos.add(new CHCampo_Combo("tipo_dom","TipoProjDom",PAG.getJComboBox_TipologiaDom(),this));

        // operacao accepts only "1" or "2", and two checkboxes are attached to it. dummy holds the
        // page's clearing checkbox.
        CHCampo_Opt opt_c=new CHCampo_Opt("operacao",this);
        opt_c.setOptions("1","2");
        opt_c.addComponent(PAG.getJCheckBox_Individual());
        opt_c.addComponent(PAG.getJCheckBox_Transversal());

        opt_c.dummy=PAG.jCheckBox_OperacaoClear;
        Campos.add(opt_c);
        Campos.add(new CHCampo_Text("dt_inicio",PAG.getJTextField_Inicio(),CFLib.VLD_DATA,this));
        Campos.add(new CHCampo_Text("n_meses",PAG.getJTextField_Meses(),CFLib.VLD_VALOR_S,this));
        Campos.add(new CHCampo_Text("dt_fim",PAG.getJTextField_Fim(),CFLib.VLD_DATA,this));

        Campos.add(new CHCampo_Text("inv_geral",PAG.getJTextField_InvOutros(),CFLib.VLD_VALOR,null));
        Campos.add(new CHCampo_Text("inv_pessoal",PAG.getJTextField_InvPessoal(),CFLib.VLD_VALOR,null));
        Campos.add(new CHCampo_Text("investimento",PAG.getJTextField_InvTotal(),CFLib.VLD_VALOR,null));

        CHCampo_Opt opt_f=new CHCampo_Opt("formacao",this);
        opt_f.setOptions("1","0");
        opt_f.addComponent(PAG.getJCheckBox_Sim());
        opt_f.addComponent(PAG.getJCheckBox_Nao());
        opt_f.dummy=PAG.jCheckBox_FormacaoClear;
        Campos.add(opt_f);
    }

    void on_update(String tag) {
        // Every edit to operacao refreshes CTabelas.Empresas, whatever the new value.
        if (tag.equals("operacao")) CTabelas.Empresas.refresh();
        
        if (tag.equals("dt_inicio") || tag.equals("dt_fim")) {
            String dt_inicio=getByName("dt_inicio").v;
            String dt_fim=getByName("dt_fim").v;
            // A blank date, or an end that sorts before the start as fixed-width text, clears
            // n_meses so that no stale count remains.
            if (dt_inicio.length()==0 || dt_fim.length()==0 || dt_fim.compareTo(dt_inicio)<0) {
                getByName("n_meses").setStringValue("");
                return;
            }
            getByName("n_meses").setStringValue(Double.toString(n_meses(dt_inicio,dt_fim)));
        }
    }
    /**
     * Reads the year at 0-4, the month at 5-7 and the day at 8-10. Shorter or differently laid-out
     * text can make substring or parseInt throw. Worked example, 2021-02-10 to 2021-04-20: 1 whole
     * month, plus 19/28 ≈ 0.679 (2021 % 4 != 0), plus 20/30 ≈ 0.667, giving ≈ 2.345.
     */
    double n_meses(String dt_inicio,String dt_fim) {
        int ano_i=Integer.parseInt(dt_inicio.substring(0,4));
        int ano_f=Integer.parseInt(dt_fim.substring(0,4));
        int mes_i=Integer.parseInt(dt_inicio.substring(5,7));
        int mes_f=Integer.parseInt(dt_fim.substring(5,7));
        int dia_i=Integer.parseInt(dt_inicio.substring(8,10));
        int dia_f=Integer.parseInt(dt_fim.substring(8,10));
        double n_meses = (ano_f-ano_i)*12 + (mes_f-mes_i-1);
        double mes=mes_i;
        double d=0;
        if (mes==1||mes==3||mes==5||mes==7||mes==8||mes==10||mes==12) d=31;
        if (mes==4||mes==6||mes==9||mes==11) d=30;
        // Any year divisible by 4 gets a 29-day February.
        if (mes==2 && ano_i%4==0) d=29;
        if (mes==2 && ano_i%4!=0) d=28;
        n_meses += (d-dia_i+1)/d;

        mes=mes_f;
        if (mes==1||mes==3||mes==5||mes==7||mes==8||mes==10||mes==12) d=31;
        if (mes==4||mes==6||mes==9||mes==11) d=30;
        if (mes==2 && ano_f%4==0) d=29;
        if (mes==2 && ano_f%4!=0) d=28;
        // d is a double, so this division keeps the fraction even though dia_f is an int.
        n_meses += dia_f/d;
        return n_meses;
    }

    String on_xml(String tag) {
        String s="";
        // For tipo_dom the XML also carries tipo_dom_d. It is an empty element when no code is
        // chosen, and otherwise the code's description looked up in CTabelas.TipoProjDom.
        if (tag.equals("tipo_dom")) {
            String c=getByName(tag).getStringValue();
            if (c.length()==0) s+="<tipo_dom_d/>\n";
            else s+=_lib.xml_encode("tipo_dom_d",CTabelas.TipoProjDom.getDesign(c));
        }
        return s;
    }

    CHValid_Grp validar_1(CHValid_Grp err_list) {
        if (err_list==null) err_list=new CHValid_Grp(this,"Descrição e Tipologia");
        extract();

        if (getByName("designacao").isEmpty())
            err_list.add_msg(new CHValid_Msg("designacao","Designação - %o"));
        
        if (getByName("tipo_dom").isEmpty())
            err_list.add_msg(new CHValid_Msg("tipo_dom","Tipologia Dominante - %o"));
        else {
            String sector=CBData.Promotor.getByName("sector").v;
            // Dominant types "16" and "17" are rejected when the chosen sector is anything other
            // than "05" or "16". With no sector chosen, the check is skipped.
            if (!sector.equals("") && !sector.equals("05") && !sector.equals("16")) {
                String tip=getByName("tipo_dom").v;
                if (tip.equals("16") || tip.equals("17"))
                    err_list.add_msg(new CHValid_Msg("tipol_assoc","Tipologia Dominante - não aplicável ao sector seleccionado"));
            }
        }
        
        // Tipologia adds its messages to this same group, so they appear under "Descrição e
        // Tipologia".
        CBData.Tipologia.validar(err_list);

        if (getByName("operacao").isEmpty())
            err_list.add_msg(new CHValid_Msg("operacao","Operação - %o"));

	return err_list;
    }
    
    CHValid_Grp validar_2(CHValid_Grp err_list) {
        if (err_list==null) err_list=new CHValid_Grp(this,"Calendarização");
        extract();

        if (getByName("dt_inicio").isEmpty())
            err_list.add_msg(new CHValid_Msg("dt_inicio","Data de Início da Operação - %o"));

        if (getByName("dt_fim").isEmpty())
            err_list.add_msg(new CHValid_Msg("dt_fim","Data de Fim da Operação - %o"));

        // These dates feed only the ordering check. When either one is null, the comparison is
        // skipped.
        Date dt_inicio=CFLib.VLD_DATA.parse_date(getByName("dt_inicio").v);
        Date dt_fim=CFLib.VLD_DATA.parse_date(getByName("dt_fim").v);

        if (dt_inicio!=null && dt_fim!=null && dt_fim.before(dt_inicio))
            err_list.add_msg(new CHValid_Msg("dt_inicio","Data de Início não pode ser posterior à Data de Fim da Operação"));

	return err_list;
    }

    CHValid_Grp validar_3(CHValid_Grp err_list) {
        if (err_list==null) err_list=new CHValid_Grp(this,"Formação");
        extract();

        // The options are "1" and "0", and only the empty string counts as unanswered.
        if (getByName("formacao").v.equals(""))
            err_list.add_msg(new CHValid_Msg("formacao","Pretende apresentar um Programa de Formação associado ao projecto? - %o"));

	return err_list;
    }

}
