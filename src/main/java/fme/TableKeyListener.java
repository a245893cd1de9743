/*
 * Clears the selected editable cell of a CBTabela's JTable on Delete, writing through setValueAt;
 * it does nothing while a cell editor is open or nothing is selected.
 */
package fme;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JTable;

// Tecla Delete: limpa a célula editável seleccionada (validação e on_update pelo modelo).
class TableKeyListener extends KeyAdapter {
  CBTabela t;

  TableKeyListener(CBTabela t) {
    this.t = t;
  }

  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() != KeyEvent.VK_DELETE || t.handler == null) return;
    JTable j = t.handler.j;
    if (j.isEditing()) return;
    int r = j.getSelectedRow(), c = j.getSelectedColumn();
    if (r < 0 || c < 0 || !j.isCellEditable(r, c)) return;
    // Boolean columns get FALSE (an unticked box), all others an empty string.
    j.setValueAt(j.getColumnClass(c) == Boolean.class ? Boolean.FALSE : "", r, c);
    e.consume();
  }
}
