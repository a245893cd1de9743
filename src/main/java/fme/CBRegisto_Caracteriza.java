/*
 * Registers one text area of the activity-list page, which describes how the operation's
 * activities fit together. It validates that text as required and at most 10000 characters long.
 */
package fme;

class CBRegisto_Caracteriza extends CBRegisto {

    Frame_ActLista PAG;
    public String getPagina() { return "ActLista"; }

    CBRegisto_Caracteriza() {
        tag="Caracteriza";
        PAG=(Frame_ActLista)fmeFrame.Paginas.getPage("ActLista");
        if (PAG==null) return;
        initialize();
    }

    /**
     * page must be non-null, because initialize reads its text area immediately.
     */
    CBRegisto_Caracteriza(Frame_ActLista page) {
        tag="Caracteriza";
        PAG=page;
        initialize();
    }

    void initialize() {
        started=true;
        Campos.add(new CHCampo_TextArea("texto",PAG.getJTextArea_Caracteriza(),this));
    }
    void on_update(String tag) {}

    String on_xml(String tag) {
        String s="";
        return s;
    }

    CHValid_Grp validar(CHValid_Grp err_list) {
        if (err_list==null) err_list=new CHValid_Grp(this,"Articulação entre as Actividades da Operação");
        // extract runs first so that the checks see the current field contents.
        extract();
        String erro="Texto demasiado extenso. Por favor, abrevie até 10000 caracteres.";

        if (getByName("texto").isEmpty())
            err_list.add_msg(new CHValid_Msg("texto","%o"));

        if (!getByName("texto").isEmpty()
            && getByName("texto").v.length()>10000)
            err_list.add_msg(new CHValid_Msg("texto",erro));

        return err_list;
    }

}
