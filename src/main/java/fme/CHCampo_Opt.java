/*
 * Maps a set of check boxes to one value. The first selected box within values gives the value,
 * and show ticks each box whose value equals v and unticks the others.
 */
package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JCheckBox;

// Opções em caixas de verificação: a n-ésima caixa corresponde ao n-ésimo valor
class CHCampo_Opt extends CHCampo {
    String[] values = new String[0];
    Vector boxes = new Vector();
    JCheckBox dummy;

    CHCampo_Opt(String tag, CBRegisto reg) { super(tag, null, reg); }

    CHCampo_Opt(String tag, String[] values, CBRegisto reg) {
        super(tag, null, reg);
        setOptions(values);
    }

    void setOptions(String... values) { this.values = values; }

    void addComponent(JCheckBox b) {
        boxes.add(b);
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { vldOnline(); }
        });
    }

    String valor_widget() {
        for (int i = 0; i < boxes.size() && i < values.length; i++)
            if (((JCheckBox) boxes.elementAt(i)).isSelected()) return values[i];
        return "";
    }

    void show() {
        boolean found = false;
        for (int i = 0; i < boxes.size() && i < values.length; i++)
            if (values[i].equals(v)) { ((JCheckBox) boxes.elementAt(i)).setSelected(true); found = true; }
        // When v matches no box, dummy, if one was given, is selected in place of a real option.
        if (!found && dummy != null) dummy.setSelected(true);
        for (int i = 0; i < boxes.size(); i++) {
            JCheckBox b = (JCheckBox) boxes.elementAt(i);
            if (!b.isSelected() || (i < values.length && values[i].equals(v))) continue;
            // A button in a ButtonGroup cannot be turned off with setSelected(false), so the whole
            // group selection is cleared; boxes without a group are unticked directly.
            ButtonGroup g = b.getModel() instanceof DefaultButtonModel ? ((DefaultButtonModel) b.getModel()).getGroup() : null;
            if (g != null) g.clearSelection();
            else b.setSelected(false);
        }
    }
}
