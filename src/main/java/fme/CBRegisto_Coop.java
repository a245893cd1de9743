/*
 * Registers a declaration checkbox and a justification text area from the cooperation-list page.
 * It validates both against the operacao value held in CBData.DadosProjecto. With operacao "2",
 * both are required. With any other value, filling them in is reported instead.
 */
package fme;

class CBRegisto_Coop extends CBRegisto {
    Frame_ListaCoop P;
    public String getPagina() { return "ListaCoop"; }

    CBRegisto_Coop() {
        tag="Coop";
        P=(Frame_ListaCoop)fmeFrame.Paginas.getPage("ListaCoop");
        if (P==null) return;
        started=true;


        String opt_v[]={"1"};
        // "1" is the only value this option field takes. dummy receives the page's clearing
        // checkbox.
        CHCampo_Opt opt=new CHCampo_Opt("declaracao",opt_v,this);
        opt.addComponent(P.getJCheckBox_Declaracao());
        opt.dummy=P.jCheckBox_DeclaracaoClear;
        Campos.add(opt);
        Campos.add(new CHCampo_TextArea("fundamento",P.getJTextArea_Fundam(),this));
    }
    
    CHValid_Grp validar_1(CHValid_Grp err_list) {
        if (err_list==null) err_list=new CHValid_Grp(this,"Comprometo-me a verificar que cada beneficiário participante...");
        extract();

        // A ticked declaration outside operacao "2" is reported under the "empty" tag. An empty
        // declaration with operacao "2" gets the required message. Any other combination adds
        // nothing.
        if (getByName("declaracao").v.equals("1") && !CBData.DadosProjecto.getByName("operacao").v.equals("2"))
            err_list.add_msg(new CHValid_Msg("empty","Neste Caso Não Preenche"));
        else if (getByName("declaracao").isEmpty() && CBData.DadosProjecto.getByName("operacao").v.equals("2"))
            err_list.add_msg(new CHValid_Msg("declaracao","%o"));

        return err_list;
    }

    CHValid_Grp validar_2(CHValid_Grp err_list) {
        if (err_list==null) err_list=new CHValid_Grp(this,"Factores que induziram a opção pela modalidade de operação transversal");
        extract();
        String erro="Texto demasiado extenso. Por favor, abrevie até 10000 caracteres.";

        if (!getByName("fundamento").isEmpty() && !CBData.DadosProjecto.getByName("operacao").v.equals("2"))
            err_list.add_msg(new CHValid_Msg("empty","Neste Caso Não Preenche"));
        else if (getByName("fundamento").isEmpty() && CBData.DadosProjecto.getByName("operacao").v.equals("2"))
            err_list.add_msg(new CHValid_Msg("fundamento","%o"));
 
        // The 10000-character cap runs independently of the operacao check, so one field can
        // produce two messages.
        if (!getByName("fundamento").isEmpty()
            && getByName("fundamento").v.length()>10000)
            err_list.add_msg(new CHValid_Msg("fundamento",erro));
        
        return err_list;
    }
    void on_update(String tag) {}
}
