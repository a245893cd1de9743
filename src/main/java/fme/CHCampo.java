/*
 * Keeps a field's stored value v apart from its widget: subclasses read the widget in valor_widget
 * and redraw it from v in show. extract copies the widget into v without any message, while
 * vldOnline validates, reports errors and notifies the owning record.
 */
package fme;

import javax.swing.JOptionPane;

// Campo de um registo: valor v ligado a um widget, com validação opcional
abstract class CHCampo {
    String tag;
    String v = "";
    CBRegisto reg;
    CFType vld;
    boolean busy = false;

    CHCampo(String tag, CFType vld, CBRegisto reg) { this.tag = tag; this.vld = vld; this.reg = reg; }

    abstract String valor_widget();

    abstract void show();

    boolean isEmpty() { return v.trim().length() == 0; }

    void setStringValue(String s) {
        v = s == null ? "" : s;
        show();
    }

    String getStringValue() { return v; }

    double valueAsDouble() { return _lib.to_double(v); }

    void extract() {
        String s = valor_widget();
        String n = vld == null ? s : vld.vld(s);
        if (n != null) v = n;
    }

    void vldOnline() {
        // busy stops re-entry, since the error dialog or show can fire the same focus or action
        // listener again.
        if (busy) return;
        busy = true;
        try {
            String s = valor_widget();
            String n = vld == null ? s : vld.vld(s);
            if (n == null) {
                JOptionPane.showMessageDialog(null, vld.erro, "Validação", JOptionPane.ERROR_MESSAGE);
                show();
                return;
            }
            v = n;
            show();
        } finally {
            busy = false;
        }
        // Reached only with a valid value, because the return inside try leaves the method once
        // finally has run, so on_update never sees a rejected entry.
        if (reg != null) reg.on_update(tag);
    }

    void clear() {
        v = "";
        show();
    }
}
