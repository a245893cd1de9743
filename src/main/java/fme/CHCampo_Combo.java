/*
 * Binds a JComboBox filled from a CTabela, where item 0 is the empty choice and item i shows table
 * row i-1; v keeps the code column of the chosen row.
 */
package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JComboBox;

// Campo escolhido de uma tabela (CTabelas): v = código do item escolhido
class CHCampo_Combo extends CHCampo {
    JComboBox c;
    CTabela t;
    boolean setting = false;

    CHCampo_Combo(String tag, String tableName, JComboBox c, CBRegisto reg) {
        super(tag, null, reg);
        this.c = c;
        t = CTabelas.getTable(tableName);
        setting = true;
        t._populateComboBox(c);
        setting = false;
        c.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { if (!setting) vldOnline(); }
        });
    }

    String valor_widget() {
        int i = c.getSelectedIndex();
        return i <= 0 ? "" : t.getColFromIndex(i, t.cCol);
    }

    void show() {
        // Maps a code back to a combo index by adding one for the empty first item, and an empty v
        // selects item 0.
        int i = v.length() == 0 ? 0 : t.getIndexFromCode(v) + 1;
        if (i < 0 || i >= c.getItemCount() || i == c.getSelectedIndex()) return;
        // setting mutes the action listener, so a change made here does not run vldOnline again.
        setting = true;
        try { c.setSelectedIndex(i); } finally { setting = false; }
    }
}
