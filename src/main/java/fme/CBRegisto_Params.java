/*
 * Holds the candidacy year and the framing justification from the "Params" page. On construction
 * it enables the file and action menus and may replace the allowed year range with values from
 * configuration. init seeds the year from the current date, clamped into that range. on_update
 * pushes year changes to each record registered through bind_ano_cand_update, then recomputes
 * technical staff costs. validar_1 checks the year and validar_2 the justification, and each
 * builds its own group when none is passed.
 */
package fme;

import java.util.Date;
import java.util.Vector;

class CBRegisto_Params extends CBRegisto {
  public String getPagina(){ return "Params"; }
  CBRegisto_Params() {
    tag="Parametros";
    Frame_Params P=(Frame_Params)fmeFrame.Paginas.getPage("Params");
    if (P==null) return;
    started=true;
    Campos.add( new CHCampo_Text("ano_cand",P.getJTextField_AnoCand(),CFLib.VLD_ANO_CAND,this));
    Campos.add( new CHCampo_TextArea("fundamento",P.getJTextArea_Fundam(),this));
    fmeFrame.jMenuFile_Imprimir.setEnabled(true); // este menu está disponível na primeira página
    fmeFrame.jMenuAccoes_ValidarPagina.setEnabled(true);
    fmeFrame.jMenuAccoes_Validar.setEnabled(true);
    fmeFrame.jMenuAccoes_Limpar.setEnabled(true);
    fmeFrame.jMenuAccoes_Enviar.setEnabled(true);

    fmeFrame.jMenuFile_Save.setEnabled(true);
    fmeFrame.jMenuFile_SaveAs.setEnabled(true);

    // Config values replace the static bounds kept in CFType_AnoCand, which validar_1 and init
    // then read.
    if (CParseConfig.hconfig.get("ano_cand_inicial")!=null) CFType_AnoCand.ano_inicial=Integer.parseInt(CParseConfig.hconfig.get("ano_cand_inicial").toString());
    if (CParseConfig.hconfig.get("ano_cand_final")!=null) CFType_AnoCand.ano_final=Integer.parseInt(CParseConfig.hconfig.get("ano_cand_final").toString());
  }

  CHValid_Grp validar_1(CHValid_Grp err_list) {
    if (err_list==null) err_list=new CHValid_Grp(this,"Enquadramento no Aviso de Abertura");
    extract();
    if (getByName("ano_cand").isEmpty()) {
      err_list.add_msg(new CHValid_Msg("ano_cand","Ano de Referência - %o"));
    }
    else {
      int ano=Integer.parseInt(getByName("ano_cand").v);
      // Both bounds are inclusive: with a range of 2007 to 2013, 2013 passes and 2014 is rejected.
      if (ano<CFType_AnoCand.ano_inicial || ano>CFType_AnoCand.ano_final) err_list.add_msg(new CHValid_Msg("ano_cand","Ano de Candidatura inválido"));
    }
    return err_list;
  }

  CHValid_Grp validar_2(CHValid_Grp err_list) {
    if (err_list==null) err_list=new CHValid_Grp(this,"Fundamentação do enquadramento no Aviso de Abertura");
    extract();
    if (getByName("fundamento").isEmpty()) err_list.add_msg(new CHValid_Msg("fundamento","%o"));
    String erro="Texto demasiado extenso. Por favor, abrevie até 1000 caracteres.";
    if (!getByName("fundamento").isEmpty() && getByName("fundamento").v.length()>1000) err_list.add_msg(new CHValid_Msg("fundamento",erro));
    return err_list;
  }
  void init(){
    Date d=new Date();
    int ano=d.getYear()+1900; // 0 baseado em 1900
    // Clamping means a date past the final year still yields the last allowed year; for example,
    // 2015 with a final year of 2013 becomes 2013.
    if (ano<CFType_AnoCand.ano_inicial) ano=CFType_AnoCand.ano_inicial;
    else if (ano>CFType_AnoCand.ano_final) ano=CFType_AnoCand.ano_final;
    getByName("ano_cand").setStringValue(""+ano);
    on_update("ano_cand");
  }

  void on_update(String tag){
    if (tag.equals("ano_cand")) {
      // Listeners are notified in the order they were bound, and all of them before the staff cost
      // recalculation.
      for (int i=0 ; i<ano_cand_updates.size() ; i++ ) {
        ((CBData_Comum)ano_cand_updates.elementAt(i)).on_external_update(tag);
      }
      CBData.Tecnicos2.calc_custo_pessoal(); // anos do pessoal técnico (QInv_CP) e do Financ
      return;
    }
  }
  Vector ano_cand_updates=new Vector();
  void bind_ano_cand_update(CBData_Comum d){
    ano_cand_updates.add(d);
  }

}
