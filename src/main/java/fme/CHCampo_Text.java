/*
 * Single-line text field checked through vldOnline both when focus leaves it and when Enter is
 * pressed.
 */
package fme;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import javax.swing.JTextField;

// Campo de texto de uma linha: valida ao sair do campo e com Enter
class CHCampo_Text extends CHCampo {
    JTextField f;

    CHCampo_Text(String tag, JTextField f, CFType vld, CBRegisto reg) {
        super(tag, vld, reg);
        this.f = f;
        f.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) { vldOnline(); }
        });
        f.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { vldOnline(); }
        });
    }

    String valor_widget() { return f.getText(); }

    void show() {
        // The text is rewritten only when it differs from v, which leaves the caret alone on
        // redisplay; after a rewrite the caret goes to 0 so a long value shows from its start.
        if (!f.getText().equals(v)) {
            f.setText(v);
            f.setCaretPosition(0);
        }
    }
}
