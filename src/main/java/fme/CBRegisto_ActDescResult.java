/*
 * Binds the "ActResultados" page's text area to a record tagged "DescResult" and checks its length
 * on validation. Both constructors end in initialize, which registers the record on the page and
 * adds the one text field.
 */
package fme;

class CBRegisto_ActDescResult extends CBRegisto {
    Frame_ActResultados PAG;

    @Override
    public String getPagina() {
        return "ActResultados";
    }
    int index = 0;

    CBRegisto_ActDescResult() {
        // When the page lookup returns null, initialize is skipped, so PAG stays null and no field
        // is registered.
        PAG = (Frame_ActResultados) fmeFrame.Paginas.getPage("ActResultados");
        if (PAG == null) {
            return;
        }
        initialize();
    }

     CBRegisto_ActDescResult(Frame_ActResultados page, int idx) {
        index = idx;
        PAG = page;
        initialize();
    }


    void initialize() {
        // validar reads this field back through the page, so it must be set before any validation.
        PAG.CBData_ActDescResult = this;

        tag = "DescResult";
        started = true;

        Campos.add(new CHCampo_TextArea("texto", PAG.getJTextArea_ActDescResult(), this));
    }

    @Override
    void on_update(String tag) {
    }

    @Override
    String on_xml(String tag) {
        return "";
    }

    /*======================================================================================================
     * VALIDACAO DE DADOS
     *======================================================================================================*/
    /**
     * validar()
     * Valida o campo de texto. Os erros encontrados são adicionados à lista.
     *
     * @return Retorna a lista de erros.
     */

    
    CHValid_Grp validar(CHValid_Grp err_list) {
        // Delegates with an empty suffix for the error-group title.
        return validar(err_list, "");
    }

    CHValid_Grp validar(CHValid_Grp err_list, String nt) {
        if (err_list == null) {
            // A fresh group is made only when the caller passes none.
            err_list = new CHValid_Grp(this, "Justificação da calendarização "+nt);
        }

        extract();

        //valida um campo de cada vez
        if (!PAG.CBData_ActResultados.isEmpty()) {
        
            // The length check runs only when the page's results record is non-empty.
            String erro = "Texto demasiado extenso. Por favor, abrevie até 10000 caracteres.";

            if (!PAG.CBData_ActDescResult.getByName("texto").isEmpty()) {

                // Exactly 10000 characters passes, while 10001 adds one message under "texto".
                if (PAG.CBData_ActDescResult.getByName("texto").v.length() > 10000) {
                    err_list.add_msg(new CHValid_Msg("texto", erro));
                }
            }
        }

        return err_list;

    }

}
