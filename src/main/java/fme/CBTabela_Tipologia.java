/*
 * Keeps the associated-typology table on page Proj_1, where each row holds a typology code and its
 * description from CTabelas.TipoProjAssoc, and editing either one fills the other by lookup. When
 * the code is written to XML, the description is written alongside it. validar checks each code
 * against the promoter's sector and against the project's main typology, and it also rejects
 * repeated codes.
 */
package fme;

class CBTabela_Tipologia extends CBTabela
{

    // pagina associada
    public String getPagina() { return "Proj_1"; }

    // pagina associada
    Frame_Proj_1 P;

    // construtor
    CBTabela_Tipologia() {
        // interligação à pagina
        P = (Frame_Proj_1)fmeFrame.Paginas.getPage("Proj_1");
        // When the page is missing, the constructor returns before started, tag or cols are set.
        if (P == null)
            return;
        started = true;

        // etiqueta do elemento
        tag = "TipoAssoc";

        force_xml = true;

        // inicializar a tabela e restantes membros
        cols = new CHTabColModel[2];
        // The code column and the description column are configured with different flags, and only
        // column 1 gets the combo below.
        cols[0] = new CHTabColModel("tipologia", "Tipologia (id)", true, false, false, null);
        cols[1] = new CHTabColModel("tipologia_d", "Tipologia", false, true, true, null);

        // inicializar a tabela e restantes membros
        init_dados(2);

        // associar handler a objecto gráfico
        init_handler(P.getJTable_TipologiaAssoc());

        // key event handler
        P.getJTable_TipologiaAssoc().addKeyListener(new TableKeyListener(this));

        // definir a largura para todas as colunas
        handler.width = P.getJScrollPane_TipologiaAssoc().getWidth() - 2;

        // definir a largura e o alinhamento das colunas
        handler.set_col_comboS(1, 1.0, null, CTabelas.TipoProjAssoc, 1, 475);
    }

    // ON UPDATE
    void on_update(String colname, int nRow, String v)
    {
        // Choosing a description looks up its code (column 1 to column 0), and an empty choice
        // clears the code.
        if (colname.equals("tipologia_d"))
        {
            String tipologia = "";
            if (v.length() > 0)
                tipologia = CTabelas.TipoProjAssoc.lookup(1, v, 0);
            setColValue("tipologia", nRow, tipologia);
        }
        // This is the reverse lookup, which fills the description from a code, for example one
        // read from XML.
        if (colname.equals("tipologia"))
        {
            String tipologia_d = "";
            if (v.length() > 0)
                tipologia_d = CTabelas.TipoProjAssoc.lookup(0, v, 1);
            setColValue("tipologia_d", nRow, tipologia_d);
        }
    }

    // XML
    String on_xml(String tag, int row, String v) {
        String s="";
        // Alongside the tipologia element, the encoded description is emitted as tipologia_d.
        if (tag.equals("tipologia")) {
            s+=_lib.xml_encode("tipologia_d", getColValue("tipologia_d",row));
        }
        return s;
    }

    // VALIDAR
    CHValid_Grp validar(CHValid_Grp err_list)
    {
        // criar lista de erros se não existir
        if (err_list==null)
            err_list = new CHValid_Grp(this, "Tipologia(s) Associada(s)");

        // An empty sector skips the sector check, and an empty tipo_dom skips the main-typology
        // check.
        String sector = CBData.Promotor.getByName("sector").v;
        String tipo_dom = CBData.DadosProjecto.getByName("tipo_dom").v;

        for (int i=0; i<dados.size(); i++){
            String tip = getColValue("tipologia", i);
            // Codes "16" and "17" pass only with sector "", "05" or "16"; sector "03" with code
            // "17" adds a message for that row.
            if (!sector.equals("") && 
                   !sector.equals("05") && 
                   !sector.equals("16") && 
                  (tip.equals("16") || 
                   tip.equals("17"))){
                err_list.add_msg(new CHValid_Msg("tipol_assoc", 
                    "Tipologia(s) Associada(s) - Linha " + (i + 1) + 
                    ": Tipologia não aplicável ao sector seleccionado"));
            }
            // A row whose code equals the project's main typology counts as a repeat and adds one
            // message per matching row.
            if (tip.equals(tipo_dom) && !tipo_dom.equals("")){
                err_list.add_msg(new CHValid_Msg("tipol_assoc", 
                    "Tipologia(s) Associada(s) - Linha " + (i + 1) + 
                    ": Não podem existir tipologias repetidas"));
            }
      
        }
        // Repeats among the rows themselves add one message for the whole table.
        if (!isUnique("tipologia")) err_list.add_msg(
            new CHValid_Msg("tipol_assoc", 
                "Tipologia(s) Associada(s) - Não podem existir tipologias repetidas"));
        
        // terminar
        return err_list;
    }
}
