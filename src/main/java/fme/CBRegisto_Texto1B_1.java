/*
 * Binds one text area of a Frame_Texto1B_1 page to a field named texto. The frame is either looked
 * up by tag or passed in along with a tab index. validar requires the text and caps it at a length
 * the caller gives. validar_qinv applies a 10000 character cap only when the investment table has
 * a class starting with 50.
 */
package fme;

class CBRegisto_Texto1B_1 extends CBRegisto {
  public String getPagina(){ return tag; }
  String titulo="";
  CBRegisto_Texto1B_1(String _tag,String _titulo) {
    super();
    tag=_tag;
    P=(Frame_Texto1B_1)fmeFrame.Paginas.getPage(tag);
    if (P==null) return;
    titulo=_titulo;
    // initialize reads P, so it runs only once the frame is known; a missing frame leaves the
    // record not started and without fields.
    initialize();
  }

  CBRegisto_Texto1B_1(Frame_Texto1B_1 p,String _tag,String _titulo,int idx) {
    super();
    P=p;
    tag=_tag;
    tab_index=idx;
    if (P==null) return;
    titulo=_titulo;
    initialize();
  }
  void initialize() {
    started=true;
    Campos.add(new CHCampo_TextArea("texto" ,P.getJTextArea_Txt(),this));
  }

  Frame_Texto1B_1 P;
  int tab_index=0;

  CHValid_Grp validar(CHValid_Grp err_list,String cp, int MAX_CHS) {
    String tit=titulo;
    if (cp.length()>0) tit+=cp;
    if (err_list==null) err_list=new CHValid_Grp(this,tit);
    extract();
    String erro="Texto demasiado extenso. Por favor, abrevie até "+MAX_CHS+" caracteres.";
    if (getByName("texto").isEmpty()) err_list.add_msg(new CHValid_Msg("texto","%o"));
    if (!getByName("texto").isEmpty() && getByName("texto").v.length()>MAX_CHS) err_list.add_msg(new CHValid_Msg("texto",erro));
    return err_list;
  }

  CHValid_Grp validar_qinv(CHValid_Grp err_list, String cp) {
    String tit=titulo;
    if (cp.length()>0) tit+=cp;
    if (err_list==null) err_list=new CHValid_Grp(this,tit);
    extract();
    // Obrigatório apenas quando existem despesas orçamentadas em classes começadas por 50.
    boolean existe=false;
    for (int i=0 ; i<CBData.QInv.dados.size() ; i++) {
      String desp=CBData.QInv.getColValue("classe",i);
      if (desp.length()>0 && desp.startsWith("50")) { existe=true; break; }
    }
    if (existe) {
      String erro="Texto demasiado extenso. Por favor, abrevie até 10000 caracteres.";
      if (getByName("texto").isEmpty()) err_list.add_msg(new CHValid_Msg("texto","%o"));
      if (!getByName("texto").isEmpty() && getByName("texto").v.length()>10000) err_list.add_msg(new CHValid_Msg("texto",erro));
    }
    return err_list;
  }

}
