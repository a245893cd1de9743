/*
 * Binds a criteria text area of the page named by tag to a field texto and validates it against a
 * 5000 character cap, requiring it only while obrigatorio stays true.
 */
package fme;

class CBRegisto_TextoCriterios extends CBRegisto {
  public String getPagina(){ return tag; }
  String titulo="";
  boolean obrigatorio=true;
  CBRegisto_TextoCriterios(String _tag,String _titulo) {
    tag=_tag;
    titulo=_titulo;
    Frame_TextoCriterios P=(Frame_TextoCriterios)fmeFrame.Paginas.getPage(tag);
    if (P==null) return;
    started=true;
    Campos.add( new CHCampo_TextArea("texto",P.getJTextArea_Txt(),this));
  }

  CHValid_Grp validar(CHValid_Grp err_list) {
    if (err_list==null) err_list=new CHValid_Grp(this,titulo);
    extract();
    String erro="Texto demasiado extenso. Por favor, abrevie até 5000 caracteres.";
    // Setting obrigatorio to false before validar lets empty text pass with no message.
    if (getByName("texto").isEmpty() && obrigatorio) err_list.add_msg(new CHValid_Msg("texto","%o"));
    if (!getByName("texto").isEmpty() && getByName("texto").v.length()> 5000) err_list.add_msg(new CHValid_Msg("texto",erro));
    return err_list;
  }

}
