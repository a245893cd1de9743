/*
 * Holds the company lookup for combo boxes, with column 0 holding the number and column 1 holding
 * "number - name". refresh rebuilds the list from the rows of CBData.ListaCoop and puts entity "0"
 * with the promoter's name first. It then reloads the entity combos of ActLista, Tecnicos and
 * QInv, where each of these is started and has its combo set, with a blank item followed by every
 * description.
 */
package fme;

import javax.swing.JComboBox;

class CEmpresas extends CTabela {
    /**
     * Remembers the combo most recently passed to _populateComboBox.
     */
    JComboBox j;
    /**
     * The list starts with a single blank row.
     */
    CEmpresas() {
        name="Empresas";
        cCol=0;
        dCol=1;
        String[] d;
        d = new String[2];
        d[0]="";
        d[1]="";
        data_table.add(d);
        j = null;
    }

    public boolean _populateComboBox(JComboBox cbo, int cCol) {
        j=cbo;
        // The cCol argument is ignored, and column 0 is always passed on.
        return super._populateComboBox(cbo, 0);
    }

    public boolean _populateComboBox(JComboBox cbo) {
        j=cbo;
        return super._populateComboBox(cbo);
    }

    // refrescar lista de empresas
    void refresh() {
        // limpar a lista de empresas

        for (int k=data_table.size(); k>CBData.ListaCoop.dados.size(); k--)
            data_table.removeElementAt(k-1);
        // The table is first trimmed to the ListaCoop row count, and then the row at index 0,
        // which holds the entity 0 added by the last refresh, is dropped. With 4 rows and 3
        // companies this leaves 2 rows, which are overwritten in place while the third is
        // appended.
        if (data_table.size()>0) data_table.removeElementAt(0);
        String[] d;
        d = new String[2];
        d[0]="";
        d[1]="";

        // repopular a lista
        for (int i=0; i < CBData.ListaCoop.dados.size(); i++) {
            String n_empresa = CBData.ListaCoop.getColValue("n_ordem",i);
            // A company with an empty n_ordem is skipped, so whatever row sits at that index stays
            // as it is.
            if (n_empresa.length()>0) {
                // dados
                d =  new String[2];
                d[0] = n_empresa;
                d[1] = CBData.ListaCoop.getColValue("n_ordem",i)+" - "+CBData.ListaCoop.getColValue("nome",i);
                // Existing arrays are reused in place, which keeps row i matched to company i.
                if (i>=data_table.size())
                    data_table.add(d);
                else {
                    ((String[])data_table.elementAt(i))[0] = d[0];
                    ((String[])data_table.elementAt(i))[1] = d[1];
                }
            }
        }

        // dados da entidade 0
        d =  new String[2];
        d[0] = "0";
        d[1] = "0 - " + CBData.Promotor.getByName("nome").v;
        // Entity 0 is inserted at index 0 so that it always comes first, ahead of the companies.
        data_table.insertElementAt(d, 0);

        // listagens definidas
        if (CBData.ActLista.started && CBData.ActLista.cboEntidades!=null) {
            // Each combo is cleared and given an empty first item, then the descriptions in table
            // order.
            CBData.ActLista.cboEntidades.removeAllItems();
            CBData.ActLista.cboEntidades.addItem("");
            for (int i=0; i<data_table.size(); i++) {
                String[] item = (String[])data_table.elementAt(i);
                CBData.ActLista.cboEntidades.addItem(item[1]);
            }
        }

        // listagens definidas
        if (CBData.Tecnicos.started && CBData.Tecnicos.cboEntidades!=null) {
            CBData.Tecnicos.cboEntidades.removeAllItems();
            CBData.Tecnicos.cboEntidades.addItem("");
            for (int i=0; i<data_table.size(); i++) {
                String[] item = (String[])data_table.elementAt(i);
                CBData.Tecnicos.cboEntidades.addItem(item[1]);
            }
        }

        // se ja existe na QI
        if (CBData.QInv.started && CBData.QInv.cboEntidades!=null) {
            CBData.QInv.cboEntidades.removeAllItems();
            CBData.QInv.cboEntidades.addItem("");
            for (int i=0; i<data_table.size(); i++) {
                String[] item = (String[])data_table.elementAt(i);
                CBData.QInv.cboEntidades.addItem(item[1]);
            }
        }
    }
}
