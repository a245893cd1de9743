/*
 * Produces the investment table XML: the QInv rows, followed either by the QInv_CP rows when that
 * record is started or by technical staff cost rows generated here. For each technician and each
 * activity, it sums the hours in that activity's internal resources table for five years, from the
 * year before the candidacy year to three years after. It emits one Reg element per year that has
 * hours, priced at the technician's hourly cost. Location fields come from the technician's
 * establishment through the establishment, municipality and NUTS II tables.
 */
package fme;

class CBRegisto_QInv_tt extends CBRegisto {
  CBRegisto_QInv_tt() { super(); tag="Inv"; started=true; }
  public String xmlPrint() {
    if (CBData.QInv_CP.started) return CBData.QInv.xmlPrint() +CBData.QInv_CP.xmlPrint();
    else return CBData.QInv.xmlPrint() +custos_pessoal_xml();
  }

  String custos_pessoal_xml() {
    String xml="";
    int ano_cand=_lib.numUnNull(CBData.Params.getByName("ano_cand").v);
    // Without a candidacy year there is no span of years to place hours in, so no staff rows are
    // emitted.
    if (ano_cand==0) return "";
    // para cada técnico ...
    for (int i=0 ; i<CBData.Tecnicos.dados.size() ; i++) {
      CBTabela_Tecnicos t=CBData.Tecnicos;
      // calcula o custo médio hora (previsional)
      double venc_mes=_lib.to_double(t.getColValue("venc_mes",i));
      double taxa_segs=_lib.to_double(t.getColValue("taxa_segs",i));
      double htrab_sem=_lib.to_double(t.getColValue("htrab_sem",i));
      double venc_mes_tss=_lib.round(venc_mes*(1+taxa_segs/100));
      double custo_hora=0;
      // Hourly cost spreads 14 monthly salaries over 48 working weeks. For example, 1000 a month
      // with 23.75% contributions gives 1237.5; times 14 that is 17325, and over 48 weeks of 40
      // hours it comes to about 9.02 before rounding. Zero weekly hours leaves the cost at 0.
      if (htrab_sem>0) custo_hora=_lib.round(venc_mes_tss*14/(48*htrab_sem));
      String n_ordem=t.getColValue("n_ordem",i);
      String nome=t.getColValue("nome",i);
      String entidade=t.getColValue("entidade",i);
      // vamos obter o total de horas de trabalho que vai resultar desta pessoa
      for (int j=0 ; j<CBData.ActLista.dados.size() ; j++ ) {
        // The resources table at index j is paired with the activity at row j of ActLista, whose
        // n_ordem is written as actividade.
        CBTabela_ActRecursosInt rec_int=(CBTabela_ActRecursosInt)CBData.ActLista.Lista_RecursosInt.elementAt(j);
        double n_h_p1=rec_int.getColSum("tecnico",n_ordem,"ano_p1");
        double n_h_0=rec_int.getColSum("tecnico",n_ordem,"ano_0");
        double n_h_1=rec_int.getColSum("tecnico",n_ordem,"ano_1");
        double n_h_2=rec_int.getColSum("tecnico",n_ordem,"ano_2");
        double n_h_3=rec_int.getColSum("tecnico",n_ordem,"ano_3");
        // se houver horas, cria uma linha de investimento para cada ano em que estas horas figuram
        String n_activ=CBData.ActLista.getColValue("n_ordem",j);
        // ii runs over five calendar years, ano_cand-1 to ano_cand+3, matching the columns ano_p1
        // to ano_3; a candidacy year of 2010 covers 2009 through 2013, written as calendario
        // "2009-01" and so on.
        for (int ii=ano_cand-1 ; ii<=ano_cand+3 ; ii++) {
          String reg="<Reg>\n";
          reg+=_lib.xml_encode("n_ordem","");
          reg+=_lib.xml_encode("design",nome);
          reg+=_lib.xml_encode("calendario",ii+"-01");
          reg+=_lib.xml_encode("unidade","");
          reg+=_lib.xml_encode("quantidade","");
          reg+=_lib.xml_encode("custo_unit","");
          // A year with zero hours hits continue before the record is appended, so only years with
          // hours produce a Reg.
          if (ii==ano_cand-1) { if (n_h_p1==0) continue; reg+=_lib.xml_encode("investimento",_lib.to_string(n_h_p1*custo_hora)); reg+=_lib.xml_encode("elegivel",_lib.to_string(n_h_p1*custo_hora)); }
          if (ii==ano_cand)   { if (n_h_0==0)  continue; reg+=_lib.xml_encode("investimento",_lib.to_string(n_h_0*custo_hora));  reg+=_lib.xml_encode("elegivel",_lib.to_string(n_h_0*custo_hora)); }
          if (ii==ano_cand+1) { if (n_h_1==0) continue; reg+=_lib.xml_encode("investimento",_lib.to_string(n_h_1*custo_hora)); reg+=_lib.xml_encode("elegivel",_lib.to_string(n_h_1*custo_hora)); }
          if (ii==ano_cand+2) { if (n_h_2==0) continue; reg+=_lib.xml_encode("investimento",_lib.to_string(n_h_2*custo_hora)); reg+=_lib.xml_encode("elegivel",_lib.to_string(n_h_2*custo_hora)); }
          if (ii==ano_cand+3) { if (n_h_3==0) continue; reg+=_lib.xml_encode("investimento",_lib.to_string(n_h_3*custo_hora)); reg+=_lib.xml_encode("elegivel",_lib.to_string(n_h_3*custo_hora)); }
          reg+=_lib.xml_encode("classe","107");
          reg+=_lib.xml_encode("classe_d","Despesas com pessoal técnico do beneficiário");
          reg+=_lib.xml_encode("actividade",n_activ);
          reg+=_lib.xml_encode("poc","010103");
          reg+=_lib.xml_encode("poc_d","Pessoal dos quadros-Regime de função pública");
          reg+=_lib.xml_encode("reg_exec","05"); // (ajuste direto)
          reg+=_lib.xml_encode("reg_exec_d","Ajuste directo");
          reg+=_lib.xml_encode("publicitacao","99"); // outro
          reg+=_lib.xml_encode("publicitacao_d","Outro");
          reg+=_lib.xml_encode("entidade",entidade);
          // local de prestação do serviço: estabelecimento da empresa a que pertence o técnico;
          // concelho e nuts ii obtidos a partir desse estabelecimento
          String estab=t.getColValue("estab",i);
          reg+=_lib.xml_encode("estab",estab);
          String empresa="0";
          String concelho="",concelho_d="",nuts_ii="",nuts_ii_d="";
          if (estab.length()>0) {
            if (CBData.ListaCoop.started) {
              empresa=t.getColValue("entidade",i);
              // When ListaCoop is started, the company code is the entidade text up to two
              // characters before the first hyphen, e.g. "12 - Name" gives "12"; otherwise the
              // filter uses "0".
              if (empresa.length()>0) empresa=empresa.substring(0,empresa.indexOf("-")-1);
            }
            CTabelas.EstabsF1.set_filter(3,empresa);
            concelho=CTabelas.EstabsF1.lookup(0,estab,2);
            if (concelho.length()>0) {
              concelho_d=CTabelas.Concelhos.lookup(0,concelho,1);  // a coluna onde está o texto
              int idx=CTabelas.Concelhos.getIndexFromCode(concelho);
              // The NUTS II code is the first three characters of column 2 of the row after the
              // concelho's index.
              nuts_ii=CTabelas.Concelhos.getColFromIndex(idx+1,2).substring(0,3);
              if (nuts_ii.length()>0) nuts_ii_d=CTabelas.NUTS_II.lookup(0,nuts_ii,1);
            }
          }
          reg+=_lib.xml_encode("concelho",concelho);
          reg+=_lib.xml_encode("concelho_d",concelho_d);
          reg+=_lib.xml_encode("nuts_ii",nuts_ii);
          reg+=_lib.xml_encode("nuts_ii_d",nuts_ii_d);
          reg+="</Reg>\n";
          xml+=reg;
        }
      }
    }
    return xml;
  }

}
