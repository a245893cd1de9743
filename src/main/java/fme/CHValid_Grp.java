/*
 * Stores validation results as a tree: each group holds messages plus subgroups. conta walks the
 * tree recursively, counting tipo 'W' as warnings and everything else as errors. texto prints the
 * tree, adding two spaces of indent per level.
 */
package fme;

import java.util.Vector;

// Grupo de mensagens de validação (página, secção), com subgrupos
class CHValid_Grp {
    CBData_Comum d;
    String titulo;
    Vector msgs = new Vector();
    Vector grps = new Vector();

    CHValid_Grp(CBData_Comum d, String titulo) { this.d = d; this.titulo = titulo; }

    CHValid_Grp(String caption) { this(null, caption); }

    void add_msg(CHValid_Msg m) { if (m != null) msgs.add(m); }

    void add_grp(CHValid_Grp g) { if (g != null) grps.add(g); }

    int n_erros() { return conta(false); }

    int n_avisos() { return conta(true); }

    private int conta(boolean aviso) {
        int n = 0;
        for (int i = 0; i < msgs.size(); i++)
            if ((((CHValid_Msg) msgs.elementAt(i)).tipo == 'W') == aviso) n++;
        for (int i = 0; i < grps.size(); i++) n += ((CHValid_Grp) grps.elementAt(i)).conta(aviso);
        return n;
    }

    String texto(String indent) {
        // A group with nothing in it or its subgroups prints nothing, not even its title.
        if (n_erros() + n_avisos() == 0) return "";
        StringBuilder s = new StringBuilder();
        if (titulo != null && titulo.length() > 0) s.append(indent).append(titulo).append("\n");
        for (int i = 0; i < msgs.size(); i++) {
            CHValid_Msg m = (CHValid_Msg) msgs.elementAt(i);
            s.append(indent).append("  ").append(m.tipo == 'W' ? "Aviso: " : "Erro: ")
             .append(m.texto == null ? "" : m.texto.replace("%o", "preenchimento obrigatório")).append("\n");
        }
        for (int i = 0; i < grps.size(); i++) s.append(((CHValid_Grp) grps.elementAt(i)).texto(indent + "  "));
        return s.toString();
    }
}
