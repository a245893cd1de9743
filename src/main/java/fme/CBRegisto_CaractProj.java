/*
 * Binds three text areas of a project-characterisation page to one record: diagnosis, descriptive
 * memo and one more. Each area has its own validator. validar_1 and validar_2 require their text
 * and cap it at 5000 characters. validar_3 requires its text only when CBData.nuts_ii_103 is
 * positive. Each validator calls extract before it reads values, and it creates a titled group
 * only when it receives null.
 */
package fme;

class CBRegisto_CaractProj extends CBRegisto {
    
    Frame_CaractProj PAG;
    public String getPagina() { return "CaractProj"; }
    
    CBRegisto_CaractProj() {
        // tag is set before the page lookup, so it holds even when the page is missing and
        // initialize is skipped.
        tag="CaractProj";
        PAG=(Frame_CaractProj)fmeFrame.Paginas.getPage("CaractProj");
        if (PAG==null) return;
        initialize();
    }

    /**
     * page must be non-null, because initialize reads its text areas immediately.
     */
    CBRegisto_CaractProj(Frame_CaractProj page) {
        tag="CaractProj";
        PAG=page;
        initialize();
    }

    void initialize() {
        started=true;

        Campos.add(new CHCampo_TextArea("diagnostico",PAG.getJTextArea_Diagnostico(),this));
        Campos.add(new CHCampo_TextArea("memo_desc",PAG.getJTextArea_MemDesc(),this));
        Campos.add(new CHCampo_TextArea("dif_lisboa",PAG.getJTextArea_DifLisboa(),this));
        return;

    }

    void on_update(String tag) {}

    String on_xml(String tag) {
        String s="";
        return s;
    }

    CHValid_Grp validar_1(CHValid_Grp err_list) {
        if (err_list==null) err_list=new CHValid_Grp(this,"Diagnóstico");
        extract();
        String erro="Texto demasiado extenso. Por favor, abrevie até 5000 caracteres.";

        if (getByName("diagnostico").isEmpty())
            err_list.add_msg(new CHValid_Msg("diagnostico","%o"));

        if (!getByName("diagnostico").isEmpty()
            && getByName("diagnostico").v.length()>5000)
            err_list.add_msg(new CHValid_Msg("diagnostico",erro));

        return err_list;
    }

    CHValid_Grp validar_2(CHValid_Grp err_list) {
        if (err_list==null) err_list=new CHValid_Grp(this,"Memória Descritiva");
        extract();
        String erro="Texto demasiado extenso. Por favor, abrevie até 5000 caracteres.";

        if (getByName("memo_desc").isEmpty())
            err_list.add_msg(new CHValid_Msg("memo_desc","%o"));

        if (!getByName("memo_desc").isEmpty()
            && getByName("memo_desc").v.length()>5000)
            err_list.add_msg(new CHValid_Msg("memo_desc",erro));

        return err_list;
    }


    CHValid_Grp validar_3(CHValid_Grp err_list) {
        if (err_list==null) err_list=new CHValid_Grp(this,"Justificação dos efeitos de difusão dos investimentos...");
        extract();
        String erro="Texto demasiado extenso. Por favor, abrevie até 5000 caracteres.";

        // When the shared nuts_ii_103 value converts to zero or less, an empty field is accepted,
        // but the 5000-character cap below still applies to any text.
        if (getByName("dif_lisboa").isEmpty() && _lib.to_double(CBData.nuts_ii_103)>0)
            err_list.add_msg(new CHValid_Msg("dif_lisboa","%o"));

        if (!getByName("dif_lisboa").isEmpty()
            && getByName("dif_lisboa").v.length()>5000)
            err_list.add_msg(new CHValid_Msg("dif_lisboa",erro));

        return err_list;
    }


}
