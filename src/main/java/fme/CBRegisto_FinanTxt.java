/*
 * Binds the funding-sources text area of the "Financ" page to a single field named texto, and
 * validates it as required text of at most 10000 characters.
 */
package fme;

class CBRegisto_FinanTxt extends CBRegisto {
  public String getPagina(){ return "Financ"; }
  CBRegisto_FinanTxt() {
    tag="TxtFinanc";
    P=(Frame_Financ)fmeFrame.Paginas.getPage("Financ");
    if (P==null) return;
    started=true;
    Campos.add( new CHCampo_TextArea("texto",P.getJTextArea_Fundam(),this));
  }

  Frame_Financ P;
  CHValid_Grp validar(CHValid_Grp err_list) {
    if (err_list==null) err_list=new CHValid_Grp(this,"Descrição das Fontes de Financiamento");
    extract();
    String erro="Texto demasiado extenso. Por favor, abrevie até 10000 caracteres.";
    if (getByName("texto").isEmpty()) err_list.add_msg(new CHValid_Msg("texto","%o"));
    // The length check runs only on non-empty text, so an empty field gives just the
    // required-field message and never both.
    if (!getByName("texto").isEmpty() && getByName("texto").v.length()>10000) err_list.add_msg(new CHValid_Msg("texto",erro));
    return err_list;
  }

}
