/*
 * Static registry of lookup tables. The file-backed tables are loaded by init. EstabsF1,
 * RecursoInt and Actividades are rebuilt from the form's current data whenever refresh is called,
 * and they change only then. For that reason the code that edits establishments refreshes EstabsF1
 * after each change.
 */
package fme;

// Tabelas de consulta: ficheiros em /fme/tabelas e tabelas derivadas dos dados do formulário
class CTabelas {
    static CTabela Empresas = new CEmpresas();

    // [n_estab, designacao, concelho, entidade] dos estabelecimentos do Promotor (0) e das entidades da ListaCoop
    static CTabela EstabsF1 = new CTabela("EstabsF1") {
        void refresh() {
            data_table.clear();
            // The promoter's establishments carry entity "0".
            if (CBData.PromLocal != null && CBData.PromLocal.started) add(CBData.PromLocal, "0");
            if (CBData.ListaCoop == null || !CBData.ListaCoop.started || CBData.ListaCoop.Lista_PromLocal == null) return;
            // Stops at the shorter of the two lists; each entity's establishments carry that row's
            // n_ordem as their entity.
            for (int k = 0; k < CBData.ListaCoop.Lista_PromLocal.size() && k < CBData.ListaCoop.dados.size(); k++)
                add((CBTabela_PromLocal) CBData.ListaCoop.Lista_PromLocal.elementAt(k), CBData.ListaCoop.getColValue("n_ordem", k));
        }

        void add(CBTabela_PromLocal t, String entidade) {
            if (t == null) return;
            for (int i = 0; i < t.dados.size(); i++) {
                String n = t.getColValue("n_estab", i), d = t.getColValue("design", i), c = t.getColValue("concelho", i);
                // Numbered rows with neither designation nor municipality are skipped, such as a
                // new blank row numbered "1".
                if (n.length() > 0 && (d.length() > 0 || c.length() > 0)) data_table.add(new String[] {n, d, c, entidade});
            }
        }
    };

    // [n_ordem, nome] dos técnicos
    static CTabela RecursoInt = new CTabela("RecursoInt") {
        void refresh() {
            data_table.clear();
            if (CBData.Tecnicos == null || !CBData.Tecnicos.started) return;
            for (int i = 0; i < CBData.Tecnicos.dados.size(); i++) {
                String nome = CBData.Tecnicos.getColValue("nome", i);
                // Technicians without a name are left out.
                if (nome.length() > 0) data_table.add(new String[] {CBData.Tecnicos.getColValue("n_ordem", i), nome});
            }
        }
    };

    // [n_ordem, activ_d] das actividades
    static CTabela Actividades = new CTabela("Actividades") {
        void refresh() {
            data_table.clear();
            if (CBData.ActLista == null || !CBData.ActLista.started) return;
            for (int i = 0; i < CBData.ActLista.dados.size(); i++) {
                String n = CBData.ActLista.getColValue("n_ordem", i);
                // Activities need an n_ordem; an empty activ_d is still kept.
                if (n.length() > 0) data_table.add(new String[] {n, CBData.ActLista.getColValue("activ_d", i)});
            }
        }
    };

    static CTabela TipoProjDom = new CTabela("TipoProjDom"), TipoProjAssoc = new CTabela("TipoProjAssoc"),
        TipoDesp = new CTabela("TipoDesp"), Rubricas = new CTabela("Rubricas"),
        RegimeExecucao = new CTabela("RegimeExecucao"), Publicitacao = new CTabela("Publicitacao"),
        Concelhos = new CTabela("Concelhos"), NUTS_II = new CTabela("NUTS_II"),
        CatProfissional = new CTabela("CatProfissional"), NiveisQual = new CTabela("NiveisQual"),
        Sectores = new CTabela("Sectores");

    /**
     * Only these are loaded by init and found by getTable, so getTable("EstabsF1") returns null.
     */
    static CTabela[] ficheiros = {TipoProjDom, TipoProjAssoc, TipoDesp, Rubricas, RegimeExecucao, Publicitacao,
        Concelhos, NUTS_II, CatProfissional, NiveisQual, Sectores};

    static void init() {
        for (int i = 0; i < ficheiros.length; i++) ficheiros[i].load();
    }

    static CTabela getTable(String name) {
        // Case-sensitive exact match on the table name.
        for (int i = 0; i < ficheiros.length; i++) if (name.equals(ficheiros[i].name)) return ficheiros[i];
        return null;
    }
}
