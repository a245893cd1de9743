/*
 * Binds the indicators justification text area of the "Indic" page to a field named texto. Unlike
 * the funding text, validation leaves it optional and only rejects text longer than 10000
 * characters.
 */
package fme;

class CBRegisto_IndicTxt extends CBRegisto {
  public String getPagina(){ return "Indic"; }
  CBRegisto_IndicTxt() {
    tag="TxtIndic";
    P=(Frame_Indic)fmeFrame.Paginas.getPage("Indic");
    if (P==null) return;
    started=true;
    Campos.add( new CHCampo_TextArea("texto",P.getJTextArea_Fundam(),this));
  }

  Frame_Indic P;

  CHValid_Grp validar(CHValid_Grp err_list) {
    if (err_list==null) err_list=new CHValid_Grp(this,"Fundamentação dos Indicadores");
    extract();
    String erro="Texto demasiado extenso. Por favor, abrevie até 10000 caracteres.";
    if (!getByName("texto").isEmpty() && getByName("texto").v.length()>10000) err_list.add_msg(new CHValid_Msg("texto",erro));
    return err_list;
  }
}
