/*
 * Multi-line text field with no validator, stored into v when focus leaves it; show rewrites the
 * text only when it differs from v and then puts the caret at the start.
 */
package fme;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import javax.swing.JTextArea;

// Campo de texto longo: actualiza ao sair do campo
class CHCampo_TextArea extends CHCampo {
    JTextArea a;

    CHCampo_TextArea(String tag, JTextArea a, CBRegisto reg) {
        super(tag, null, reg);
        this.a = a;
        a.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) { vldOnline(); }
        });
    }

    String valor_widget() { return a.getText(); }

    void show() {
        if (!a.getText().equals(v)) {
            a.setText(v);
            a.setCaretPosition(0);
        }
    }
}
